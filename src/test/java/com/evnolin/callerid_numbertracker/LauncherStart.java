package com.evnolin.callerid_numbertracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, not part of the test run: starts the manifest's MAIN/LAUNCHER activity as a
 * phone's launcher does, under Robolectric, prints its title and the spinner's selected row and
 * writes a screenshot to target/start-screen.png. Run: mvn test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A phone always has an ANDROID_ID; Robolectric's device has none until it is set.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5d6f1c2a9b3e4f70");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Gives null, and the next line throws, if the manifest declares no MAIN/LAUNCHER
        // activity.
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(context, info.activityInfo.name);
        // The launcher activity must be an AppCompatActivity: the cast fails otherwise, and
        // getSupportActionBar is needed below.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        View row = ((Spinner) activity.findViewById(R.id.simple_spinner)).getSelectedView();
        System.out.println("Started " + info.activityInfo.name);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Country: " + ((TextView) row.findViewById(R.id.code_tv)).getText()
                + " " + ((TextView) row.findViewById(R.id.country_tv)).getText());

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so setup() must have laid out the decor
        // view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels reach the bitmap only through the class's NATIVE graphics mode.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; target must already exist, or opening the
        // file throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
