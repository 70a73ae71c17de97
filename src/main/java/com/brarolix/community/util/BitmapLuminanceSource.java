/*
 * Converts every pixel once in the constructor into an 8-bit grey array, which zxing then reads
 * row by row or whole.
 */
package com.brarolix.community.util;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * A bitmap's pixels as the grey levels zxing reads a QR code from.
 */
public class BitmapLuminanceSource extends LuminanceSource {

    private final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        luminances = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Luma weights 0.299/0.587/0.114 are applied in thousandths, and alpha is ignored.
            // White gives 255, stored as byte -1, which zxing reads as unsigned.
            luminances[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (row == null || row.length < getWidth()) {
            row = new byte[getWidth()];
        }
        // Rows are stored one after another, so row y starts at y * width.
        System.arraycopy(luminances, y * getWidth(), row, 0, getWidth());
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }
}
