// Stand-in for ML Kit subject segmentation, written for this project: no segmentation model is available here;
// the options only record what was asked for.
package com.google.mlkit.vision.segmentation.subject;

import androidx.annotation.NonNull;

public class SubjectSegmenterOptions {
    private final boolean foregroundBitmap;

    private SubjectSegmenterOptions(boolean foregroundBitmap) { this.foregroundBitmap = foregroundBitmap; }

    public boolean isForegroundBitmapEnabled() { return foregroundBitmap; }

    public static class Builder {
        private boolean foregroundBitmap;

        @NonNull
        public Builder enableForegroundBitmap() {
            foregroundBitmap = true;
            return this;
        }

        @NonNull
        public SubjectSegmenterOptions build() { return new SubjectSegmenterOptions(foregroundBitmap); }
    }
}
