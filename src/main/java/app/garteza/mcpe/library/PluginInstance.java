/*
 * Passes a local zip file to an installed game through a FileProvider content URI. initPlugin must
 * run first, since every instance method uses the Activity and authority it stores.
 */
package app.garteza.mcpe.library;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class PluginInstance {
    // Instance of the Activity that we use
    // to invoke the intent
    private static Activity unityActivity;
    /**
     * Must match the authority of a FileProvider declared in the app's manifest.
     */
    private static String authority;

    public static void initPlugin(Activity activity, String packageName) {
        unityActivity = activity;
        authority = packageName + ".provider";
    }

    public void Toast(String s) {
        Toast.makeText(unityActivity, s, Toast.LENGTH_LONG).show();
    }

    public void launchResourceInGame(File file) {
        // Built before the installed check, so a file outside the provider's paths fails even if
        // the game is missing.
        Uri publicUri = FileProvider.getUriForFile(unityActivity, authority, file);
        Intent importIntent = unityActivity.getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");

        // Check if MCPE is available.
        if (importIntent != null) {
            importIntent.setAction(Intent.ACTION_VIEW);
            importIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Lets the receiving app read the content URI without storage permission.
            importIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            importIntent.setDataAndType(publicUri, "application/zip");
            unityActivity.startActivity(importIntent);
        } else {
            Toast.makeText(unityActivity, "Please install Minecraft PE first", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isMCPEInstalled() {
        boolean MCPEInstalled = false;
        try {
            // Absence throws NameNotFoundException, leaving the flag false.
            unityActivity.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
            MCPEInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return MCPEInstalled;
    }
}
