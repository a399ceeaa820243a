package com.zalrizo.Data;

import android.view.View;

/**
 * An interface for implementing Click Listener in the Recycler View.
 */
public interface ClickListener {
    /**
     * Both callbacks receive the touched view and its position in the RecyclerView.
     */
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
