/*
 * Lets a RecyclerView list mix ad rows with ordinary items. getItemViewType marks an item as an ad
 * row when its isAdv is set. Ad rows are inflated and bound here, and every other row is passed to
 * the subclass. The list is kept by reference, so items the caller adds later appear after a
 * notify call.
 */
package common.adv;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrito.cosmopolitan.R;

import java.util.List;

import utils.DFPConstant;

/**
 * List adapter that draws the items marked isAdv as ad rows and hands every other row to the
 * subclass through getCustomViewHolder / setCustomViewHolder.
 */
public abstract class ADVBaseAdapter<VH extends RecyclerView.ViewHolder, T extends ADVBase>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Unless a subclass overrides getItemViewType, getCustomViewHolder only ever receives
     * TYPE_ITEM.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 1;

    /**
     * Shared with the caller, which may append pages; getItemCount reads its current size.
     */
    protected List<T> list;

    public ADVBaseAdapter(List<T> list) {
        this.list = list;
    }

    protected abstract RecyclerView.ViewHolder getCustomViewHolder(ViewGroup parent, int viewType);

    protected abstract void setCustomViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        return list.get(position).isAdv() ? TYPE_AD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adv_row, parent, false);
            return new AdViewHolder(view);
        }
        return getCustomViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // equals is called on the item's id, so an item marked isAdv must carry a non-null
            // advId.
            String advId = list.get(position).getAdvId();
            // A recycled holder keeps its ad while it shows the same unit.
            if (!advId.equals(adHolder.advId)) {
                adHolder.advId = advId;
                // The old ad view is removed before a new unit loads, so a recycled row never
                // shows two ads.
                adHolder.adsLayout.removeAllViews();
                new DFPConstant().initBigAdWithBorder(holder.itemView.getContext(),
                        adHolder.adsLayout, advId, adHolder.rootLayout);
            }
        } else {
            setCustomViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row holding one medium-rectangle ad.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        final RelativeLayout rootLayout;
        final LinearLayout adsLayout;
        /**
         * Unit currently loaded in this row. It is null in a new holder, so the first bind always
         * loads an ad.
         */
        String advId;

        AdViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.bottomAdRootLayout);
            adsLayout = itemView.findViewById(R.id.ads_layout);
        }
    }
}
