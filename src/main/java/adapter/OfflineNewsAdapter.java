/*
 * Lists the stories saved for offline reading, each with its title, date, image and a trash icon.
 * Trash deletes the entry from the download database and from the shared list, then refreshes the
 * view. Tapping a story-type row opens StoryDetailActivity with the whole list and that row's
 * index, then finishes the hosting activity.
 */
package adapter;

import DBdownload.DBDownloadManager;
import DBdownload.OFFLINE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;

import fragments.OfflineListingFragment;

import java.util.ArrayList;
import java.util.List;

public class OfflineNewsAdapter extends RecyclerView.Adapter<OfflineNewsAdapter.ViewHolder> {
    /**
     * The caller's list itself is stored, so removals here change it, and getStoryList returns
     * that same object.
     */
    private List<OFFLINE> storyList;
    private Activity mActivity;

    /**
     * storyUpdate is called on this instance, which the adapter creates itself.
     */
    private OfflineListingFragment offlineListingFragment = new OfflineListingFragment();

    public OfflineNewsAdapter(FragmentActivity activity, List<OFFLINE> storyList) {
        this.mActivity = activity;
        this.storyList = storyList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.bookmark_news_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OfflineNewsAdapter.ViewHolder holder, final int position) {
        holder.setBindViewHolder(storyList.get(position));

        // The listener captures the position it was bound with, so a row's index is right only
        // until the list changes and rows are bound again.
        holder.img_trash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The database row is deleted first, using the item and its story id, while the
                // item can still be read at this index.
                DBDownloadManager.getInstance(mActivity)
                        .deleteStory(storyList.get(position), storyList.get(position).getStory_id());


                // remove(int) removes by index, not by object.
                storyList.remove(position);

                offlineListingFragment.storyUpdate(storyList);

                /*reload the listing */
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, storyList.size());
                // notifyDataSetChanged rebinds every row, so each trash listener picks up its new
                // position after the shift.
                notifyDataSetChanged();
            }
        });

    }

    public List<OFFLINE> getStoryList() {
        return storyList;
    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_title, txt_date;
        private ImageView img_bookmark, img_trash;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.bookmark_news_title);
            img_bookmark = itemView.findViewById(R.id.img_news_bookmark);
            txt_date = itemView.findViewById(R.id.bookmark_date);
            img_trash = itemView.findViewById(R.id.bookmark_trash);
        }


        public void setBindViewHolder(final OFFLINE offline) {
            txt_title.setText(offline.getTitle());
            txt_date.setText(offline.getDate());
            Glide.with(mActivity).load(offline.getImage()).into(img_bookmark);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Only story-type entries open; any other type makes the tap do nothing. A
                        // null type throws and is caught below.
                        if (offline.getType().equalsIgnoreCase("story")) {
                            final String id = offline.getStory_id();
                            int pos = 0;
                            // Case-insensitive id match that keeps the last hit. For a list with
                            // no duplicate ids it gives the tapped row's own index.
                            for (int i = 0; i < storyList.size(); i++) {
                                if (id.equalsIgnoreCase(storyList.get(i).getStory_id())) {
                                    pos = i;
                                }
                            }
                            Intent intent = new Intent(mActivity, StoryDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", offline.getType());
                            bundle.putInt("POS", pos);
                            bundle.putString("TITLE", offline.getTitle());
                            bundle.putString("From", "offline_news");
                            bundle.putString("Category", offline.getCategoryname());
                            // The cast needs storyList to be an ArrayList; otherwise it throws
                            // into the catch.
                            bundle.putParcelableArrayList("OfflineNewsList", (ArrayList<? extends Parcelable>) storyList);
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mActivity.startActivity(intent);
                            // Finishing after the launch takes the listing activity off the back
                            // stack.
                            mActivity.finish();
                        }
                    } catch (Exception e) {
                        // Any exception from building or launching the intent is logged with its
                        // message, and nothing else happens on that tap.
                        Log.d("Too Large Exception", e.getMessage());
                    }
                }
            });
        }
    }
}
