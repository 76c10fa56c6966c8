/*
 * Lists bookmarked photo galleries stored in the local database as STORY records, binding title,
 * image and date directly in onBindViewHolder. Tapping a row's trash icon deletes the record from
 * the database and from the in-memory list. It then passes the list to a BookmarkListingFragment
 * instance and refreshes the rows. Tapping a gallery-type row opens PhotoDetailActivity with the
 * whole list and the row's index.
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
import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;

import db.DBManager;
import db.STORY;

import fragments.BookmarkListingFragment;

import java.util.ArrayList;
import java.util.List;

public class BookmarkPhotoAdapter extends RecyclerView.Adapter<BookmarkPhotoAdapter.ViewHolder> {

    private final Activity mActivity;
    private List<STORY> mPhotoList;
    /**
     * This adapter creates this fragment instance itself; storyUpdate is called on it with the
     * shortened list after each deletion.
     */
    private BookmarkListingFragment bookmarkListingFragment = new BookmarkListingFragment();


    /**
     * Keeps the caller's list without copying it, so deletions change that same list.
     */
    public BookmarkPhotoAdapter(FragmentActivity activity, List<STORY> photoList) {
        this.mActivity = activity;
        this.mPhotoList = photoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_photo_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txt_title.setText(mPhotoList.get(position).getTitle());
        // Shows the placeholder while loading and caches only the decoded resource on disk.
        Glide.with(mActivity).load(mPhotoList.get(position).getImage_url()).apply(new RequestOptions().placeholder(R.drawable.cosmo_placeholder).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(holder.img_bookmark);
        holder.txt_date.setText(mPhotoList.get(position).getDate());
        holder.img_trash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database record is deleted before the in-memory entry, using the row's
                // position now; a second tap before the rows are bound again finds none.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                // The record and its id are both read from the list before the entry is removed.
                DBManager.getInstance(mActivity).deleteStory(mPhotoList.get(position),mPhotoList.get(position).getStory_id());
                mPhotoList.remove(position);
                bookmarkListingFragment.storyUpdate(mPhotoList);
                // The range change rebinds the following rows, so their tap listeners capture
                // the positions that have now shifted down by one.
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mPhotoList.size());
                notifyDataSetChanged();
            }
        });
        // The row tap reads mPhotoList with the position passed at bind time, not the live adapter
        // position the trash handler uses.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows whose type is "gallery", ignoring case, open a detail screen.
                if (mPhotoList.get(position).getType().equalsIgnoreCase("gallery")) {
                    String id = mPhotoList.get(position).getStory_id();
                    int i = 0;
                    // POS is the last index whose id matches, ignoring case. Example: ids [p, q,
                    // r] and a tap on q give POS 1, which equals the row's index when ids are
                    // unique.
                    for (int j = 0; j < mPhotoList.size(); j++) {
                        if (id.equalsIgnoreCase(mPhotoList.get(j).getStory_id())) {
                            i = j;
                        }
                    }
                    Intent mIntent = new Intent(mActivity, PhotoDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("type", mPhotoList.get(position).getType());
                    mBundle.putInt("POS", i);
                    mBundle.putString("TITLE", mPhotoList.get(position).getTitle());
                    mBundle.putString("From","bookmarkPhoto");
                    // The cast needs an ArrayList at runtime, and STORY must be Parcelable to go
                    // into the Bundle.
                    mBundle.putParcelableArrayList("BookmarkPhotoList", (ArrayList<? extends Parcelable>) mPhotoList);
                    mIntent.putExtras(mBundle);
                    mActivity.startActivity(mIntent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Shrinks by one with each trash tap, because the same list is edited in place.
        return mPhotoList.size();
    }

    /**
     * Holds view references only; all binding and listeners are set in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_title;
        private ImageView img_bookmark;
        private TextView txt_date;
        private ImageView img_trash;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_photo_title);
            img_bookmark = itemView.findViewById(R.id.bookmark_photo);
            txt_date = itemView.findViewById(R.id.photo_date);
            img_trash = itemView.findViewById(R.id.photo_trash);
        }
    }
}
