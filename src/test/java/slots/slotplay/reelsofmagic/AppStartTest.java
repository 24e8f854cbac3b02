/*
 * Resolves the package's launcher activity through the package manager under Robolectric, then
 * drives that activity through its startup lifecycle and checks its class, title and theme.
 * Finally, it prints a one-line summary of what started.
 */
package slots.slotplay.reelsofmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.unity3d.player.UnityPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does, from its package's launch intent; the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launchIntentOpensThePlayerActivityTitledOnItsTheme() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and then the next line fails with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by name so the test follows whatever the manifest names; asSubclass
        // throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> named = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the checks below see a
        // fully started activity.
        Activity activity = Robolectric.buildActivity(named, launch).setup().get();
        assertEquals(UnityPlayerActivity.class, activity.getClass());
        assertFalse(activity.isFinishing());
        assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
        assertEquals(R.style.UnityThemeSelector, activity.getThemeResId());
        System.out.println("Started " + launch.getComponent().flattenToShortString() + ", titled \""
                + activity.getTitle() + "\", on theme " + activity.getResources().getResourceEntryName(activity.getThemeResId()));
    }
}
