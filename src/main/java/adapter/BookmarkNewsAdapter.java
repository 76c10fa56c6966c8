/*
 * Lists bookmarked stories stored in the local database as STORY records, one row each with title,
 * date and image. Tapping a row's trash icon deletes that record from the database and from the
 * in-memory list. It then hands the shortened list to a BookmarkListingFragment instance and
 * refreshes the rows. Tapping a story-type row opens StoryDetailActivity with the whole list and
 * the row's index. The list is kept by reference, so deletions change the same list that
 * getStoryList returns.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;

import db.DBManager;
import db.STORY;

import fragments.BookmarkListingFragment;

import java.util.ArrayList;
import java.util.List;

public class BookmarkNewsAdapter extends RecyclerView.Adapter<BookmarkNewsAdapter.ViewHolder> {

    private final Activity mActivity;
    private List<STORY> storyList;
    /**
     * This adapter creates this fragment instance itself rather than receiving it; storyUpdate is
     * called on it with the list after each deletion.
     */
    private BookmarkListingFragment bookmarkListingFragment = new BookmarkListingFragment();


    /**
     * Keeps the caller's list without copying it; trash taps remove entries from that same list.
     */
    public BookmarkNewsAdapter(FragmentActivity activity, List<STORY> storyList) {
        this.mActivity = activity;
        this.storyList = storyList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so the root's XML layout size attributes are not applied to the
        // row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_news_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setBindViewHolder(storyList.get(position));
        holder.img_trash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database record is deleted before the in-memory entry, using the row's
                // position now; a second tap before the rows are bound again finds none.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                // deleteStory receives both the record and its id, read from the list before the
                // entry is removed.
                DBManager.getInstance(mActivity).deleteStory(storyList.get(position),storyList.get(position).getStory_id());
                storyList.remove(position);
                bookmarkListingFragment.storyUpdate(storyList);
                // notifyItemRemoved animates the removal. The range change rebinds the following
                // rows, whose positions have now shifted down by one.
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, storyList.size());
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_title;
        private ImageView img_bookmark;
        private TextView txt_date;
        private ImageView img_trash;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_title = itemView.findViewById(R.id.bookmark_news_title);
            img_bookmark = itemView.findViewById(R.id.img_news_bookmark);
            txt_date = itemView.findViewById(R.id.bookmark_date);
            img_trash = itemView.findViewById(R.id.bookmark_trash);
        }

        public void setBindViewHolder(final STORY story) {
            txt_title.setText(story.getTitle());
            txt_date.setText(story.getDate());
            // Shows the placeholder while loading and caches only the decoded resource on disk,
            // not the original download.
            Glide.with(mActivity).load(story.getImage_url()).apply(new RequestOptions().placeholder(R.drawable.cosmo_placeholder).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(img_bookmark);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   // Only rows whose type is "story", ignoring case, open a detail screen; other
                   // rows do nothing.
                   if (story.getType().equalsIgnoreCase("story")) {

                        String id = story.getStory_id();
                        int i = 0;
                        // POS is the last index whose id matches, ignoring case. Example: ids [a,
                        // b, c] and a tap on c give POS 2; with unique ids it is the row's own
                        // index.
                        for (int j = 0; j < storyList.size(); j++) {
                            if (id.equalsIgnoreCase(storyList.get(j).getStory_id())) {
                                i = j;
                            }
                        }
                        Intent mIntent = new Intent(mActivity, StoryDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("type", story.getType());
                        mBundle.putInt("POS", i);
                        mBundle.putString("TITLE", story.getTitle());
                        mBundle.putString("From","bookmarknews");
                        // The cast needs the list to be an ArrayList at runtime, or a
                        // ClassCastException is thrown. STORY must be Parcelable for the list to
                        // go into the Bundle.
                        mBundle.putParcelableArrayList("BookmarkNewsList", (ArrayList<? extends Parcelable>) storyList);
                        mIntent.putExtras(mBundle);
                        mActivity.startActivity(mIntent);
                    }

                }
            });
        }
    }
    /**
     * Returns the live list, including any removals made by trash taps.
     */
    public List<STORY> getStoryList(){
        return storyList;
    }
}
