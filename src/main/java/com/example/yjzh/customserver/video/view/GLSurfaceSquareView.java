package com.example.yjzh.customserver.video.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * A GL surface that is always square: the parent's height spec is ignored and the width spec is
 * used for both sides.
 */
public class GLSurfaceSquareView
        extends GLSurfaceView {
    public GLSurfaceSquareView(Context context) {
        super(context);
    }

    public GLSurfaceSquareView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    // Uses the width spec for both dimensions so the view stays square.
    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt1);
    }
}
