/*
 * Feeds a ViewPager from a fixed list of story detail fragments, returning the fragment at each
 * position and the list size as the page count.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class DetailsPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> storyDetailFragmentList;

    public DetailsPagerAdapter(FragmentManager fm, List<Fragment> detailFragments) {
        super(fm);
        this.storyDetailFragmentList = detailFragments;
    }

    @Override
    public Fragment getItem(int position) {
        // With a null list the count is 0, so the pager should never ask for an item; if it does,
        // null is returned.
        if (storyDetailFragmentList != null) {
            return storyDetailFragmentList.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (storyDetailFragmentList != null) {
            return storyDetailFragmentList.size();
        }
        return 0;
    }
}
