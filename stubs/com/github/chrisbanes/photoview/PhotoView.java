// Stand-in for PhotoView (com.github.chrisbanes.photoview), written for this project: a plain ImageView
// without pinch-zoom, so layouts and view bindings that name PhotoView inflate and work.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.annotation.Nullable;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) { super(context); }

    public PhotoView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }

    public PhotoView(Context context, @Nullable AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
