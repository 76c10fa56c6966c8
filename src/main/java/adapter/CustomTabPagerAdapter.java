/*
 * Supplies tab fragments for a ViewPager, one per title resource id. mFrom picks the fragment
 * type. "OFFLINE" gives offline listings built from the download list, while "BOOKMARK" or any
 * other value gives bookmark listings built from the story list. Each constructor fills only one
 * of the two lists, and the other stays empty.
 */
package adapter;

import DBdownload.OFFLINE;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import db.STORY;

import fragments.BookmarkListingFragment;
import fragments.OfflineListingFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomTabPagerAdapter extends FragmentStatePagerAdapter {
    private int[] mTitles;
    private final String mFrom;
    private List<OFFLINE> mDownloadList = new ArrayList<>();
    private List<STORY> mStoryList = new ArrayList<>();
    private final Context context;

    public CustomTabPagerAdapter(FragmentManager fm, Context context, int[] mTitles, String mFragmentFrom,
                                 List<OFFLINE> mOfflineList) {
        super(fm);
        this.mTitles = mTitles;
        this.context = context;
        this.mFrom = mFragmentFrom;
        this.mDownloadList = mOfflineList;
    }

    public CustomTabPagerAdapter(FragmentManager supportFragmentManager, int[] mTitles, Context context,
                                 String from, List<STORY> initializeList) {
        super(supportFragmentManager);
        this.mTitles = mTitles;
        this.context = context;
        this.mFrom = from;
        mStoryList=initializeList;
    }

    @Override
    public Fragment getItem(int position) {
        // A switch on a String, so mFrom must be non-null. Each fragment receives its tab position
        // and the full list.
        switch (mFrom) {
            case "BOOKMARK":
                return new BookmarkListingFragment().newInstance(position, mStoryList);
            case "OFFLINE":
                return new OfflineListingFragment().newInstance(position, mDownloadList);
            default:
                return new BookmarkListingFragment().newInstance(position, mStoryList);
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles holds string resource ids, resolved with the stored context.
        return context.getString(mTitles[position]);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

}
