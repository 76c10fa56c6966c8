/*
 * Shows one tab of items saved for offline reading, using the bookmark listing layout.
 * onCreateView reads a position and a serialized OFFLINE list from the arguments. initView then
 * sorts that list by type into story, gallery and video lists. It shows the stories for position 0
 * or the galleries for position 1 in a RecyclerView, or the alert text when that list is empty.
 * newInstance is an instance method that returns a different new fragment with those arguments
 * set.
 */
package fragments;

import DBdownload.OFFLINE;

import adapter.OfflineNewsAdapter;
import adapter.OfflinePhotoAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseFragment;

import com.ralrito.cosmopolitan.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfflineListingFragment extends BaseFragment {

    private int mPosition;
    OfflineNewsAdapter offlineNewsAdapter;
    private OfflinePhotoAdapter offlinePhotoAdapter;
    private List<OFFLINE> mOfflineList = new ArrayList<>();
    private List<OFFLINE> mStoryList = new ArrayList<>();
    private List<OFFLINE> mPhotoList = new ArrayList<>();
    private List<OFFLINE> mVideoList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookmark_listing_item_fragment, container, false);
        // Read without a null check, so arguments like those newInstance sets are required.
        mPosition = getArguments().getInt("pos");
        // Unchecked cast of the Serializable stored under "offline_list"; a value that is not a
        // list throws a ClassCastException here.
        mOfflineList = (List<OFFLINE>) getArguments().getSerializable("offline_list");
        initView(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.favorite_content);
        TextView textView = view.findViewById(R.id.alert);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setAutoMeasureEnabled(true);
        // Emptied first, so a view built again on the same fragment splits the items anew.
        mStoryList.clear();
        mPhotoList.clear();
        mVideoList.clear();
        for (int i = 0; i < mOfflineList.size(); i++){
            // getType() is called directly, so each item needs a non-null type; types are matched
            // ignoring case, and an empty or other type matches nothing and is dropped.
            if(mOfflineList.get(i).getType().equalsIgnoreCase("story")){
                mStoryList.add(mOfflineList.get(i));
            } else if (mOfflineList.get(i).getType().equalsIgnoreCase("gallery")) {
                mPhotoList.add(mOfflineList.get(i));
            } else if (mOfflineList.get(i).getType().equalsIgnoreCase("video")) {
                mVideoList.add(mOfflineList.get(i));
            }
        }
        // Position 1 shows galleries and 0 stories; other positions leave the views as the layout
        // sets them.
        if (mPosition == 1) {
            if (mPhotoList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                offlinePhotoAdapter = new OfflinePhotoAdapter(getActivity(), mPhotoList);
                recyclerView.setAdapter(offlinePhotoAdapter);
                offlinePhotoAdapter.notifyDataSetChanged();
            } else {
                // An empty list shows the alert in place of the list.
                recyclerView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
        } else if (mPosition == 0) {
            if (mStoryList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                offlineNewsAdapter = new OfflineNewsAdapter(getActivity(), mStoryList);
                recyclerView.setAdapter(offlineNewsAdapter);
                offlineNewsAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refresh() {
        // offlineNewsAdapter is set only when position 0 had stories, so it is null otherwise.
        offlineNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public Fragment newInstance(int position, List<OFFLINE> offlineList) {
        OfflineListingFragment fragment = new OfflineListingFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        // The list must be Serializable, such as an ArrayList, or this cast fails.
        args.putSerializable("offline_list", (Serializable) offlineList);
        fragment.setArguments(args);
        fragment.mOfflineList = offlineList;
        return fragment;
    }

    public void storyUpdate( List<OFFLINE> storyUpdateList) {
        // Only the field changes and no adapter is notified; the next initView clears this same
        // list object and refills it from mOfflineList.
        mStoryList = storyUpdateList;
    }
    @Override
    protected int getResLayout() {
        return R.layout.bookmark_listing_item_fragment;
    }
}
