// Stand-in for ML Kit subject segmentation, written for this project: no segmentation model is available here;
// the result type exists for callers' signatures; this stand-in never produces one with a bitmap.
package com.google.mlkit.vision.segmentation.subject;

import android.graphics.Bitmap;
import androidx.annotation.Nullable;

public class SubjectSegmentationResult {
    @Nullable private final Bitmap foregroundBitmap;

    public SubjectSegmentationResult(@Nullable Bitmap foregroundBitmap) { this.foregroundBitmap = foregroundBitmap; }

    @Nullable
    public Bitmap getForegroundBitmap() { return foregroundBitmap; }
}
