/*
 * Lets ActionScript make the AIR surface render into a smaller buffer that is scaled up to fill
 * the screen. setScale queues apply on the UI thread. apply finds the first SurfaceView under the
 * window's decor view and fixes its buffer size with the aspect ratio kept. It installs a touch
 * listener that rescales pointer coordinates, and after a delay writes the new bounds into AIR's
 * private view fields by reflection. The size fields and touchScale are shared by apply, the touch
 * listener and getInfo. They are written on the UI thread, while getInfo reads them from the
 * calling thread and reports zeros until apply has run.
 */
package id.jalverix.scale;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ScaleContext extends FREContext {

    /**
     * Written only by apply; all four sizes stay 0 until the first setScale has been applied.
     */
    private int bufW = 0;
    private int bufH = 0;
    private int viewW = 0;
    private int viewH = 0;
    /**
     * Ensures the listener is installed once; later setScale calls only change touchScale, which
     * the listener reads on each event.
     */
    private boolean touchHooked = false;
    private float touchScale = 1.0f;   // bufW / viewW

    @Override public void dispose() {}

    @Override public Map<String, FREFunction> getFunctions() {
        Log.i("NS2Scale", "getFunctions");
        Map<String, FREFunction> m = new HashMap<String, FREFunction>();

        m.put("setScale", new FREFunction() {
            public FREObject call(FREContext c, FREObject[] args) {
                int height = 0;
                // A missing or non-integer argument leaves height at 0, which restores the native
                // size.
                try { if (args.length > 0) height = args[0].getAsInt(); } catch (Exception e) {}
                final Activity act = c.getActivity();
                Log.i("NS2Scale", "setScale " + height + " activity=" + act);
                // Without an activity nothing is queued and the sizes are left unchanged.
                if (act == null) return str("no activity");
                final int target = height;
                // View and surface changes must happen on the UI thread; the "queued" reply below
                // comes back before apply runs, so it does not show whether scaling succeeded.
                act.runOnUiThread(new Runnable() {
                    public void run() { apply(act, target); }
                });
                return str("queued " + height);
            }
        });

        m.put("getInfo", new FREFunction() {
            public FREObject call(FREContext c, FREObject[] args) {
                // Reports sizes as, for example, "2400x1080 -> 1600x720", or "0x0 -> 0x0" before
                // any apply.
                return str(viewW + "x" + viewH + " -> " + bufW + "x" + bufH);
            }
        });

        return m;
    }

    // ---- apply on UI thread ---------------------------------------------
    private void apply(final Activity act, int height) {
        try {
            View decor = act.getWindow().getDecorView();
            final SurfaceView sv = find(decor);
            if (sv == null) { Log.i("NS2Scale", "no surface view"); return; }

            viewW = sv.getWidth();
            viewH = sv.getHeight();
            // A surface not yet laid out stops here, after viewW and viewH have already been
            // overwritten with its zero size.
            if (viewW <= 0 || viewH <= 0) return;

            // height is the buffer height in pixels; 0 or less, or at least the view height, means no
            // scaling.
            if (height <= 0 || height >= viewH) {
                // Restore: native size from layout, unscaled touches.
                sv.getHolder().setSizeFromLayout();
                bufW = viewW; bufH = viewH; touchScale = 1.0f;
                setBounds(sv, bufW, bufH);
                return;
            }

            bufH = height;
            // The aspect ratio is kept. For example, a 2400x1080 view with height 720 gives 1600x720
            // and touchScale of about 0.667.
            bufW = Math.round(viewW * ((float) height / viewH));
            // The same factor is used for both axes, because height and width shrink by the same
            // ratio apart from rounding.
            touchScale = (float) bufW / viewW;

            // Render into a smaller buffer that is scaled up to fill the view ...
            sv.getHolder().setFixedSize(bufW, bufH);
            // ... and map touch coordinates from view space into buffer space.
            if (!touchHooked) {
                touchHooked = true;
                sv.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent ev) {
                        // With no scaling the event is not consumed, so the view handles the
                        // original touch itself.
                        if (touchScale == 1.0f) return false;
                        int n = ev.getPointerCount();
                        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
                        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
                        for (int i = 0; i < n; i++) {
                            pp[i] = new MotionEvent.PointerProperties();
                            ev.getPointerProperties(i, pp[i]);
                            pc[i] = new MotionEvent.PointerCoords();
                            ev.getPointerCoords(i, pc[i]);
                            pc[i].x *= touchScale;
                            pc[i].y *= touchScale;
                        }
                        // Builds a copy of the event with the scaled coordinates and all other
                        // properties carried over, with x and y precision set to 1.0.
                        MotionEvent ne = MotionEvent.obtain(
                                ev.getDownTime(), ev.getEventTime(), ev.getAction(),
                                n, pp, pc, ev.getMetaState(), ev.getButtonState(),
                                1.0f, 1.0f, ev.getDeviceId(), ev.getEdgeFlags(),
                                ev.getSource(), ev.getFlags());
                        // The copy goes straight to the view's own handler and is recycled
                        // afterwards; returning true consumes the original event.
                        v.onTouchEvent(ne);
                        ne.recycle();
                        return true;
                    }
                });
            }
            // Update AIR's bounds once the surface has had time to resize.
            sv.postDelayed(new Runnable() {
                // bufW and bufH are read when this runs, after 300 ms, so a setScale applied in
                // the meantime decides the bounds that are written.
                public void run() { setBounds(sv, bufW, bufH); }
            }, 300L);
            Log.i("NS2Scale", "view " + viewW + "x" + viewH
                    + " -> fixed " + bufW + "x" + bufH);
        } catch (Exception e) {
            Log.e("NS2Scale", "apply failed", e);
        }
    }

    /** Sets AIR's view bounds to the given size and notifies the runtime of the change. */
    private void setBounds(SurfaceView sv, int w, int h) {
        try {
            Class<?> c = sv.getClass();
            // Walks up the class chain because the view may be a subclass; the private fields are
            // looked up on the class with this exact name.
            while (c != null && !c.getName().equals("com.adobe.air.AIRWindowSurfaceView")) {
                c = c.getSuperclass();
            }
            if (c == null) { Log.i("NS2Scale", "not an AIR view"); return; }
            Field fw = c.getDeclaredField("mBoundWidth");  fw.setAccessible(true);
            Field fh = c.getDeclaredField("mBoundHeight"); fh.setAccessible(true);
            int cw = fw.getInt(sv), ch = fh.getInt(sv);
            Log.i("NS2Scale", "bounds " + cw + "x" + ch + " -> " + w + "x" + h);
            // The native size-change callback runs only when the stored bounds actually differ,
            // with the new size and false as its third argument.
            if (cw != w || ch != h) {
                fw.setInt(sv, w);
                fh.setInt(sv, h);
                Method m = c.getDeclaredMethod("nativeOnSizeChangedListener", int.class, int.class, boolean.class);
                m.setAccessible(true);
                m.invoke(sv, w, h, false);
            }
        } catch (Throwable t) {
            // Any reflection failure, such as a renamed field or method, is logged and ignored,
            // leaving the bounds as they were.
            Log.e("NS2Scale", "setBounds failed", t);
        }
    }

    // ---- helpers ----------------------------------------------------------
    private static SurfaceView find(View v) {
        // Depth-first search that returns the first SurfaceView in child order, or null if the
        // tree has none.
        if (v instanceof SurfaceView) return (SurfaceView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                SurfaceView r = find(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static FREObject str(String s) {
        // Returns null instead of throwing if the string cannot be converted.
        try { return FREObject.newObject(s); } catch (Exception e) { return null; }
    }
}
