/*
 * Drives the plugin through a Robolectric activity: a one-byte world file is launched before and
 * after a launcher activity for the game package is registered, expecting first an install-prompt
 * toast, then a zip intent carrying the file's bytes.
 */
package app.garteza.mcpe.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import java.io.*;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PluginInstanceTest {
    @Test
    public void jobsRunAsUnityCallsThem() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PluginInstance.initPlugin(activity, activity.getPackageName());
        PluginInstance plugin = new PluginInstance();
        plugin.Toast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        File file = new File(activity.getExternalFilesDir(null), "w.mcworld");
        // Writes one known byte, 42, so the last assertion can show that the started intent's URI
        // resolves to this file's contents.
        Files.write(file.toPath(), new byte[] {42});
        assertFalse(plugin.isMCPEInstalled());
        plugin.launchResourceInGame(file);
        assertEquals("Please install Minecraft PE first", ShadowToast.getTextOfLatestToast());
        ComponentName game = new ComponentName("com.mojang.minecraftpe", "Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Once this activity and its MAIN/LAUNCHER filter are registered, isMCPEInstalled is
        // expected to turn true.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, filter);
        assertTrue(plugin.isMCPEInstalled());
        plugin.launchResourceInGame(file);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/zip", started.getType());
        // Reads the first byte back through the content resolver; 42 matches what was written
        // above.
        assertEquals(42, activity.getContentResolver().openInputStream(started.getData()).read());
    }
}
