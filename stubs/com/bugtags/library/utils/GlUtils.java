// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): saves the current OpenGL frame (RGBA,
// bottom row first) as a JPEG file.
package com.bugtags.library.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GlUtils {
    public static void saveToFile(GL10 gl, String path, int width, int height) {
        IntBuffer buffer = IntBuffer.allocate(width * height);
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        int[] rgba = buffer.array();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = rgba[y * width + x];
                // bytes R,G,B,A read as a little-endian int: 0xAABBGGRR
                int r = p & 0xff;
                int g = (p >> 8) & 0xff;
                int b = (p >> 16) & 0xff;
                int a = (p >>> 24);
                argb[(height - 1 - y) * width + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
