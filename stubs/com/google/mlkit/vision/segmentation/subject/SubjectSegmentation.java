// Stand-in for ML Kit subject segmentation, written for this project: no segmentation model is available here;
// getClient returns a segmenter whose process(...) always fails.
package com.google.mlkit.vision.segmentation.subject;

import androidx.annotation.NonNull;

public class SubjectSegmentation {
    private SubjectSegmentation() {}

    @NonNull
    public static SubjectSegmenter getClient(@NonNull SubjectSegmenterOptions options) { return new SubjectSegmenter(options); }
}
