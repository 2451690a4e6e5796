package com.qualatro.moequest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.qualatro.moequest.module.home.MainActivity;

import backend.LieServer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (README): starts the stand-in server on a free loopback port, points the app
 * at it, launches the app from its launcher, prints the texts of the main screen and writes a
 * screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        LieServer server = AppStart.serve();
        System.out.println("stand-in server at " + server.getUrl());
        MainActivity main = AppStart.start();
        View root = main.getWindow().getDecorView();
        for (String text : AppStart.texts(root)) {
            System.out.println("screen: " + text);
        }
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
        server.stop();
    }
}
