/*
 * Shows saved offline entries as rows of title, image and date, lets the user delete one, and
 * opens gallery entries in the photo detail screen. The adapter holds the caller's list by
 * reference, so removals in the trash handler also change that list, and getItemCount always reads
 * its current size. Deleting goes through both download managers, keyed by story id, before the
 * row leaves the list and the listing fragment is handed the shortened list.
 */
package adapter;

import DBdownload.DBDownloadManager;
import DBdownload.OFFLINE;

import OfflinePhoto.OfflinePhotoManager;
import OfflinePhoto.PHOTODESC;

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
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;

import fragments.OfflineListingFragment;

import java.util.ArrayList;
import java.util.List;

public class OfflinePhotoAdapter extends RecyclerView.Adapter<OfflinePhotoAdapter.ViewHolder> {
    private final Activity mActivity;
    private List<OFFLINE> mPhotoList;
    /**
     * Passed to OfflinePhotoManager.deleteStory together with the story id; the same instance is
     * reused for every delete.
     */
    private PHOTODESC photodesc = new PHOTODESC();

    private OfflineListingFragment offlineListingFragment = new OfflineListingFragment();

    public OfflinePhotoAdapter(FragmentActivity mActivity, List<OFFLINE> photoArrayList) {
        this.mActivity = mActivity;
        this.mPhotoList = photoArrayList;
    }

    @Override
    public OfflinePhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the layout's root layout parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bookmark_photo_item, null);

        return new OfflinePhotoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txt_title.setText(mPhotoList.get(position).getTitle());
        Glide.with(mActivity).load(mPhotoList.get(position).getImage_url()).into(holder.img_bookmark);
        holder.txt_date.setText(mPhotoList.get(position).getDate());

        holder.img_trash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored records are removed first, while position still indexes the entry being
                // deleted; after remove() the same index points at the next row.
                DBDownloadManager.getInstance(mActivity).deleteStory(mPhotoList.get(position), mPhotoList.get(position).getStory_id());
                OfflinePhotoManager.getInstance(mActivity).deleteStory(photodesc, mPhotoList.get(position).getStory_id());
                mPhotoList.remove(position);
                offlineListingFragment.storyUpdate(mPhotoList);
                notifyItemRemoved(position);
                // Rebinds the rows after the removed one, because each row's listeners captured
                // the position it had when it was bound.
                notifyItemRangeChanged(position, mPhotoList.size());
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only gallery entries react to a tap; any other type does nothing.
                if (mPhotoList.get(position).getType().equalsIgnoreCase("gallery")) {
                    int offlinePhotoPos = 0;
                    String id = mPhotoList.get(position).getStory_id();
                    // Keeps the last index whose story id matches case-insensitively; with unique
                    // ids this is the tapped position itself, and it stays 0 if nothing matches.
                    for (int i = 0; i < mPhotoList.size(); i++) {
                        if (id.equalsIgnoreCase(mPhotoList.get(i).getStory_id())) {
                            offlinePhotoPos = i;
                        }
                    }
                    Intent intent = new Intent(mActivity, PhotoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", mPhotoList.get(position).getType());
                    bundle.putInt("POS", offlinePhotoPos);
                    bundle.putString("TITLE", mPhotoList.get(position).getTitle());
                    bundle.putString("From", "offlinePhoto");
                    // The cast needs the list given to the constructor to be an ArrayList of
                    // Parcelable elements, otherwise it throws ClassCastException here.
                    bundle.putParcelableArrayList("OfflinePhotoList", (ArrayList<? extends Parcelable>) mPhotoList);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_title;
        private TextView txt_date;
        private ImageView img_bookmark,img_trash;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_photo_title);
            img_bookmark = itemView.findViewById(R.id.bookmark_photo);
            txt_date = itemView.findViewById(R.id.photo_date);
            img_trash = itemView.findViewById(R.id.photo_trash);


        }
    }
}
