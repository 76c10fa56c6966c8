/*
 * Serves a ViewPager from a caller-supplied list of photo detail fragments, one page per element
 * in list order. A null list gives zero pages, and getItem then returns null.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fragments.PhotoDetailFragment;

import java.util.List;

public class PhotoDetailsPagerAdapter extends FragmentStatePagerAdapter {
    private List<PhotoDetailFragment> photoDetailFragmentList;

    public PhotoDetailsPagerAdapter(FragmentManager fm, List<PhotoDetailFragment> photoDetailFragmentList) {
        super(fm);
        this.photoDetailFragmentList = photoDetailFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        if (photoDetailFragmentList != null) {
            // The pager only asks for positions below getCount, so the index stays within the
            // list.
            return photoDetailFragmentList.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (photoDetailFragmentList != null) {
            return photoDetailFragmentList.size();
        }
        return 0;
    }
}
