/*
 * Stand-in for the Baidu map SDK's MapView: a plain ViewGroup that holds one stand-in BaiduMap and
 * passes touches to the map's touch listener. It draws no tiles, scale bar or zoom buttons.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in shows no scale bar. */
    public void showScaleControl(boolean show) {
    }

    /** The stand-in shows no zoom buttons. */
    public void showZoomControls(boolean show) {
    }

    /** Nothing is drawn in the background, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing is drawn in the background, so there is nothing to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.dispatchTouch(event);
        return true;
    }

    /** The stand-in map has no child views to place. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
