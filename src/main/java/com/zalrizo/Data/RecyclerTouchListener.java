/*
 * Feeds each touch event it receives into a GestureDetector. The detector's callbacks find the row
 * under the finger with findChildViewUnder and pass it, with its adapter position, to the
 * ClickListener. onInterceptTouchEvent always returns false, so the detector only observes events
 * and the RecyclerView still handles them.
 */
package com.zalrizo.Data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a row into ClickListener.onClick(row, adapter position) and a long press into
 * onLongClick. It intercepts nothing, so scrolling and the rows' own buttons keep working.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a row
                    // being removed or not yet laid out, so onClick can receive -1.
                    clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
                }
                // The tap counts as handled even when it lands on empty space and child is null.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
