// Stand-in for ML Kit subject segmentation, written for this project: no segmentation model is available here;
// InputImage just holds the bitmap and rotation the app passes in.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    @NonNull
    public static InputImage fromBitmap(@NonNull Bitmap bitmap, int rotationDegrees) {
        if (rotationDegrees % 90 != 0) throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        return new InputImage(bitmap, rotationDegrees);
    }

    @Nullable
    public Bitmap getBitmapInternal() { return bitmap; }

    public int getRotationDegrees() { return rotationDegrees; }

    public int getWidth() { return bitmap.getWidth(); }

    public int getHeight() { return bitmap.getHeight(); }
}
