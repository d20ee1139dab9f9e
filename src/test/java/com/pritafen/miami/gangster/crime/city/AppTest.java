/*
 * Robolectric tests that check the packaged app's manifest, resources and ad-player layouts
 * without a device. Each test reads what it needs from the shared application: the launch intent
 * and manifest meta-data, the generated R classes through reflection, and layouts inflated with a
 * plain LayoutInflater. The tests share no state and can run in any order.
 */
package com.pritafen.miami.gangster.crime.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStartsThePlayerWithTheAppsNameThemeAndPlayServicesVersion() throws Exception {
        PackageManager packageManager = app.getPackageManager();
        Intent launch = packageManager.getLaunchIntentForPackage(app.getPackageName());
        // Takes the launcher class name from the manifest's launch intent; asSubclass fails if it
        // is not an Activity, and setup() drives it through create, start and resume before the
        // checks.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertEquals(app.getString(R.string.app_name), activity.getTitle());
        // Index 0 is windowFullscreen and index 1 windowNoTitle; both default to false, so a theme
        // lacking either attribute fails.
        TypedArray theme = activity.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowFullscreen, android.R.attr.windowNoTitle});
        assertTrue(theme.getBoolean(0, false) && theme.getBoolean(1, false));
        assertEquals(app.getResources().getInteger(R.integer.google_play_services_version),
                packageManager.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void everyConstantOfBothRClassesNamesItsResource() throws Exception {
        // Both generated R classes are checked, the app's and the one in the resources package.
        for (Class<?> r : new Class<?>[] {R.class, com.pritafen.miami.gangster.crime.city.resources.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field field : type.getFields()) {
                    // Each nested class such as R.string holds static int ids, so getInt(null)
                    // reads them; the id must map back to a type named like that class and an
                    // entry named like the field.
                    assertEquals(type.getSimpleName(), app.getResources().getResourceTypeName(field.getInt(null)));
                    assertEquals(field.getName(), app.getResources().getResourceEntryName(field.getInt(null)));
                }
            }
        }
    }

    @Test
    public void adsPlayerLayoutsInflateWithTheirViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(app);
        View pause = inflater.inflate(R.layout.unityads_button_pause, null);
        assertNotNull(((ImageView) pause.findViewById(R.id.unityAdsPauseButton)).getDrawable());
        TextView paused = (TextView) inflater.inflate(R.layout.unityads_view_video_paused, null);
        assertEquals(app.getString(R.string.unityads_tap_to_continue), paused.getText().toString());

        View play = inflater.inflate(R.layout.unityads_view_video_play, null);
        assertTrue(play.findViewById(R.id.unityAdsVideoView) instanceof VideoView);
        TextView skip = play.findViewById(R.id.unityAdsVideoSkipText);
        assertEquals(app.getString(R.string.unityads_skip_video_text), skip.getText().toString());
        for (Field id : R.id.class.getFields()) { // the pause button is the one view not in the play view
            View view = id.getName().equals("unityAdsPauseButton") ? pause : play;
            // Passing the id name as the message reports which view was missing.
            assertNotNull(id.getName(), view.findViewById(id.getInt(null)));
        }
    }
}
