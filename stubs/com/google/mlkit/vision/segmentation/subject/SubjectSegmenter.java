// Stand-in for ML Kit subject segmentation, written for this project: no segmentation model is available here;
// process(...) returns an already-failed Task (real play-services-tasks) saying so.
package com.google.mlkit.vision.segmentation.subject;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;

public class SubjectSegmenter implements Closeable {
    private final SubjectSegmenterOptions options;

    SubjectSegmenter(SubjectSegmenterOptions options) { this.options = options; }

    @NonNull
    public Task<SubjectSegmentationResult> process(@NonNull InputImage image) {
        return Tasks.forException(new IllegalStateException(
                "Subject segmentation is unavailable: no ML Kit segmentation model is available in this build"));
    }

    @Override
    public void close() {}
}
