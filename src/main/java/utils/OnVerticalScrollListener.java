/*
 * Turns RecyclerView scroll callbacks into four optional hooks that subclasses override, choosing
 * exactly one hook, or none, per callback.
 */
package utils;

import android.support.v7.widget.RecyclerView;

/**
 * This is the scroll listener for verticle list, for any type of event(scrolled up,down,top,bottom)
 */
public abstract class OnVerticalScrollListener extends RecyclerView.OnScrollListener {

    public OnVerticalScrollListener() {
        super();
    }

    public void onScrolledUp() {
    }

    public void onScrolledDown() {
    }

    public void onScrolledToTop() {
    }

    public void onScrolledToBottom() {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The edge checks run first, so a scroll that reaches the top reports only
        // onScrolledToTop, not onScrolledUp; a list too short to scroll also reports top, and a
        // zero dy away from both edges calls nothing.
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        } else if (dy < 0) {
            onScrolledUp();
        } else if (dy > 0) {
            onScrolledDown();
        }
    }
}
