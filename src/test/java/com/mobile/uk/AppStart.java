package com.mobile.uk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README): runs the app on Robolectric as Android would, with the stand-in servers of
 * stubs/, and shows the screen it reaches: the activity, its texts, and target/screen.png.
 * Run alone with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = AppHost.launch();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.print(AppHost.visibleTexts(root));
        // Relative to the working directory; target/ must already exist or opening the file fails.
        File picture = new File("target/screen.png");
        writePicture(root, picture);
        System.out.println("Picture: " + picture.getPath());
    }

    static void writePicture(View root, File file) throws Exception {
        // GraphicsMode NATIVE makes the drawing put real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value; 100 is passed anyway.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
