/*
 * Shows hamburger menu items as rows with a capitalized title and a separator after each group's
 * last item. Group sizes come from mViewGroupLastIndex and are summed to find where each group
 * ends. Taps on the row or on its title text are reported to the CustomItemClickListener with the
 * holder position.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrito.cosmopolitan.R;

import home.HamburgerData;

import java.util.List;

import utils.CustomItemClickListener;

public class CustomRecyclerDrawerAdapter extends RecyclerView.Adapter<CustomRecyclerDrawerAdapter.ViewHolder> {

    public List<HamburgerData.DataBean.HamburgerMenuBean.MenuBean> drawerItemList;
    private CustomItemClickListener clickListener;
    private int layoutResID;
    private List<Integer> mViewGroupLastIndex;
    private int mViewGroupIndex;
    private int mCurrentViewGroupContent;

    public CustomRecyclerDrawerAdapter(Context context, int layoutResID,
                                       List<HamburgerData.DataBean.HamburgerMenuBean.MenuBean> listItems,
                                       List<Integer> mViewGroupLastIndex,
                                       CustomItemClickListener itemListener) {
        drawerItemList = listItems;
        this.layoutResID = layoutResID;
        clickListener = itemListener;
        this.mViewGroupLastIndex = mViewGroupLastIndex;
        mViewGroupIndex = 0;
        // Needs at least one group size; an empty list throws here.
        mCurrentViewGroupContent = mViewGroupLastIndex.get(mViewGroupIndex);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResID, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener is attached once per created holder and reads the position at click time,
        // so it still reports the right row after recycling.
        view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clickListener.onItemClick(v, viewHolder.getPosition());
                                    }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Uppercases the first letter and leaves the rest unchanged, so "home" becomes "Home". An
        // empty title throws.
        holder.itemName.setText(drawerItemList.get(position).getTitle().substring(0, 1).toUpperCase()
                + drawerItemList.get(position).getTitle().substring(1));
        // Rows are bound in any order and again, so the groups are walked from the first on every
        // bind up to the group that holds this position. For example, sizes [3, 4, 2] give ends
        // 3, 7 and 9, so separators follow positions 2 and 6. The last item never gets one.
        mViewGroupIndex = 0;
        mCurrentViewGroupContent = mViewGroupLastIndex.get(mViewGroupIndex);
        while (position > (mCurrentViewGroupContent - 1) && mViewGroupIndex < mViewGroupLastIndex.size() - 1)
            mCurrentViewGroupContent += mViewGroupLastIndex.get(++mViewGroupIndex);
        // Show a separator after the last item of each menu group
        if (position >= (mCurrentViewGroupContent - 1) && position < drawerItemList.size() - 1) {
            holder.seperator.setVisibility(View.VISIBLE);
        } else {
            holder.seperator.setVisibility(View.GONE);
        }
        // The title text gets its own listener too, reporting the same position as a row tap.
        holder.itemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                clickListener.onItemClick(v,holder.getPosition());
            }

        });
    }


    @Override
    public int getItemCount() {
        // One row per menu item; group sizes do not change the count.
        return drawerItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View seperator;
        TextView itemName;

        ViewHolder(View itemView) {
            super(itemView);
            seperator = itemView.findViewById(R.id.line_seperator);
            itemName = itemView.findViewById(R.id.itemname);
        }
    }
}
