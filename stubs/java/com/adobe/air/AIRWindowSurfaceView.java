package com.adobe.air;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * Stand-in for the Adobe AIR runtime's game surface (a host program, not served here). What it is
 * handed, the stage size and the touches, goes on to the runtime: here a log line under "AIR".
 */
public class AIRWindowSurfaceView extends SurfaceView {
    private int mBoundWidth;
    private int mBoundHeight;

    public AIRWindowSurfaceView(Context context) { super(context); }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBoundWidth = w;
        mBoundHeight = h;
        nativeOnSizeChangedListener(w, h, false);
    }

    private void nativeOnSizeChangedListener(int w, int h, boolean fullScreen) {
        Log.i("AIR", "stage " + w + "x" + h);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        Log.i("AIR", "touch " + ev.getAction() + " " + ev.getX() + "," + ev.getY());
        return true;
    }
}
