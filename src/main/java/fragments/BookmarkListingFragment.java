/*
 * Shows one tab of saved bookmarks. onCreateView reads a position and a serialized STORY list from
 * the arguments, then initView sorts that list by its type text into story, gallery and video
 * lists. It shows the story list for position 0 or the gallery list for position 1 in a
 * RecyclerView, or the alert text when that list is empty. newInstance is the way to fill those
 * arguments, and onCreateView needs them because it reads getArguments() without a null check.
 */
package fragments;

import adapter.BookmarkNewsAdapter;
import adapter.BookmarkPhotoAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseFragment;

import com.ralrito.cosmopolitan.R;

import db.STORY;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookmarkListingFragment extends BaseFragment {

    /**
     * Tab index read from the "pos" argument: 0 selects stories and 1 galleries, while any other
     * value leaves the list and alert as the layout sets them.
     */
    private int mPosition;
    private BookmarkNewsAdapter bookmarkNewsAdapter;
    private BookmarkPhotoAdapter bookmarkPhotoAdapter;
    /**
     * Starts empty; onCreateView replaces it with the list read back from the arguments before
     * initView walks it.
     */
    private List<STORY> mFavouriteList = new ArrayList<>();
    private List<STORY> mStoryList = new ArrayList<>();
    private List<STORY> mPhotoList = new ArrayList<>();
    private List<STORY> mVideoList = new ArrayList<>();

    /*
     * Inflates the layout, reads the arguments and builds the view
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookmark_listing_item_fragment, container, false);
        // getArguments() is read without a null check, so the fragment needs arguments such as
        // those newInstance sets.
        mPosition = getArguments().getInt("pos");
        // Unchecked cast of whatever Serializable was stored under "favourite_list"; a value that
        // is not a list fails here with a ClassCastException.
        mFavouriteList = (List<STORY>) getArguments().getSerializable("favourite_list");
        // initView must run after both fields are set, because it reads mPosition and
        // mFavouriteList.
        initView(view);
        return view;
    }

    /*
     * Called from onCreateView(), this function splits the bookmarks by type
     * and shows the list for the selected position
     * */
    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.favorite_content);
        TextView textView = view.findViewById(R.id.alert);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setAutoMeasureEnabled(true);
        // The split lists are fields, so they are emptied first: a view built again on the same
        // fragment splits the bookmarks anew.
        mStoryList.clear();
        mPhotoList.clear();
        mVideoList.clear();
        // Entries with a null or empty type are skipped, the rest are matched ignoring case, and
        // other types are dropped; for example the types story, GALLERY, "" and audio give one
        // story entry and one photo entry.
        for (int i = 0; i < mFavouriteList.size(); i++){
            if (!TextUtils.isEmpty(mFavouriteList.get(i).getType())) {
                if (mFavouriteList.get(i).getType().equalsIgnoreCase("story")) {
                    mStoryList.add(mFavouriteList.get(i));
                } else if (mFavouriteList.get(i).getType().equalsIgnoreCase("gallery")) {
                    mPhotoList.add(mFavouriteList.get(i));
                } else if (mFavouriteList.get(i).getType().equalsIgnoreCase("video")) {
                    mVideoList.add(mFavouriteList.get(i));
                }
            }
        }
        if (mPosition == 1) {
            if (mPhotoList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                bookmarkPhotoAdapter = new BookmarkPhotoAdapter(getActivity(), mPhotoList);
                recyclerView.setAdapter(bookmarkPhotoAdapter);
                bookmarkPhotoAdapter.notifyDataSetChanged();
            } else {
                // An empty list hides the RecyclerView and shows the alert text in its place.
                recyclerView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
        } else if (mPosition == 0) {
            if (mStoryList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                bookmarkNewsAdapter = new BookmarkNewsAdapter(getActivity(), mStoryList);
                recyclerView.setAdapter(bookmarkNewsAdapter);
                bookmarkNewsAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * Notifies the news adapter that its data has changed
     * */
    private void refresh() {
        // bookmarkNewsAdapter is set only when position 0 had stories, so it is null before that
        // or on the gallery tab.
        bookmarkNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*
     * Creates a new fragment holding the position and the bookmark list as arguments
     * */
    public Fragment newInstance(int position, List<STORY> favouriteList) {
        // A different new fragment is returned; the instance this is called on only serves to call
        // it.
        BookmarkListingFragment fragment = new BookmarkListingFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        // The list must itself be Serializable, such as an ArrayList, or this cast throws a
        // ClassCastException.
        args.putSerializable("favourite_list", (Serializable) favouriteList);
        fragment.setArguments(args);
        fragment.mFavouriteList = favouriteList;
        return fragment;
    }

    public void storyUpdate( List<STORY> storyUpdateList) {
        // Only the field changes and no adapter is told; the next initView calls clear() on this
        // same list object before refilling it from mFavouriteList.
        mStoryList = storyUpdateList;
    }
    /*
     * Returns the layout resource of this fragment
     * */
    @Override
    protected int getResLayout() {
        return R.layout.bookmark_listing_item_fragment;
    }
}
