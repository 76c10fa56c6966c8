package testsupport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.balysv.materialripple.MaterialRippleLayout;

import org.robolectric.shadows.ShadowDialog;

/** Drives a paged list as a user does: scroll to its end, tap a row. */
public final class ListPages {

    private ListPages() {
    }

    /** Lays the list out, scrolls to its end and waits until the page it asked for has arrived. */
    public static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
        Feed.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Taps the row at position, created and bound by the list's adapter. A row in a ripple layout
     * passes the tap on to the card it wraps.
     */
    @SuppressWarnings("unchecked")
    public static void tap(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        click(holder.itemView);
    }

    /** One row holder bound to position from, then bound again to position to, as a scrolled list reuses it. */
    @SuppressWarnings("unchecked")
    public static View recycled(RecyclerView list, int from, int to) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(from));
        adapter.onBindViewHolder(holder, from);
        adapter.onBindViewHolder(holder, to);
        return holder.itemView;
    }

    /** Taps a view; a ripple wrapper hands its listener to the view inside it. */
    public static void click(View view) {
        (view instanceof MaterialRippleLayout ? ((ViewGroup) view).getChildAt(0) : view).performClick();
    }
}
