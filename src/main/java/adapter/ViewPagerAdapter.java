/*
 * Supplies the pages of a horizontal menu: position 0 is always a HomeFragment, and every later
 * position is a CategoryFragment for that menu entry's title. The page count and every tab title
 * come from the same menu list, so entry 0's title labels the home page.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fragments.CategoryFragment;
import fragments.HomeFragment;

import home.HorizontalMenuData;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<HorizontalMenuData.DataBean.HorizontalMenuBean> horizontalMenuBeans;

    public ViewPagerAdapter(FragmentManager fm, List<HorizontalMenuData.DataBean.HorizontalMenuBean> horizontalMenuBeen) {
        super(fm);
        this.horizontalMenuBeans = horizontalMenuBeen;
    }


    @Override
    public Fragment getItem(int position) {
        // A new fragment is created whenever the pager asks for a page; FragmentStatePagerAdapter
        // saves and restores the state of the pages it removes.
        switch(position){
            case 0:
                return HomeFragment.newInstance();
           default:
               return CategoryFragment.newInstance(horizontalMenuBeans.get(position).getTitle());
        }
    }

    @Override
    public int getCount() {
        return horizontalMenuBeans.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return horizontalMenuBeans.get(position).getTitle();
            default:
                return horizontalMenuBeans.get(position).getTitle();
        }
    }
}
