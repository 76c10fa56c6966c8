/*
 * Builds the home screen as one RecyclerView fed by HomeParentAdapter and loads its content page
 * by page through HomePresenter. callApi asks for page 0, and setHomeContent builds the adapter
 * from that response, inserts an ad into the topstories section and raises initialPage to 1. After
 * that, each scroll to the bottom raises mPage and requests the next page. Each later response
 * appends its top stories, with an ad, to the first page's topstories section and updates the same
 * adapter. newsBeans, storyBeans and photoBeans build up across all pages.
 */
package fragments;

import adapter.HomeParentAdapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrito.cosmopolitan.R;

import common.CommonResponse;
import common.adv.GetAdvData;

import home.HamburgerData;
import home.HomeData;
import home.HomePresenter;
import home.HomePresenterImpl;
import home.HomeView;
import home.HorizontalMenuData;

import java.util.ArrayList;
import java.util.List;

import mvp.MvpFragment;

import utils.OnVerticalScrollListener;

public class HomeFragment extends MvpFragment<HomePresenter, HomeView, CommonResponse> implements HomeView {
    private RecyclerView mMainRecyclerView;
    /**
     * Only ever 0 or 1: it is 0 until the first response builds the adapter, then 1, which sends
     * every later response down the append branch.
     */
    private int initialPage = 0;
    /**
     * Holds the first response's section list; later pages add their top stories to its topstories
     * section.
     */
    private List<HomeData.DataBean> initialHomeContentData = new ArrayList<>();
    private HomeParentAdapter homeParentAdapter;
    /**
     * Every news item from every page in arrival order; its size before a response marks where
     * that response's items begin.
     */
    private List<HomeData.DataBean.NewsBean> newsBeans = new ArrayList<>();
    private List<HomeData.DataBean.NewsBean> storyBeans = new ArrayList<>();
    private List<HomeData.DataBean.NewsBean> photoBeans = new ArrayList<>();
    /**
     * Starts at 0 and is raised before each request, so the first scroll to the bottom asks for
     * page 1.
     */
    private int mPage;
    /**
     * Counts the responses handled after the first and is passed to notifyTopStoriesAdapter.
     */
    private int mTimes = 0;
    /**
     * Topstories section of the latest later page, replaced on every such response.
     */
    private HomeData.DataBean dataBean = new HomeData.DataBean();

    public HomeFragment() {

    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /*
     * Inflates the layout and builds the view
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getResLayout(), container, false);
        initView(view);
        return view;
    }

    /*
     * Creates the presenter used by this fragment
     * */

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenterImpl();
    }

    /*
     * Here fragment builds the view and assigns the ids of the xml
     * so that if used further these ids can be used as one
     * */
    @Override
    protected void initView(View view) {
        mMainRecyclerView = view.findViewById(R.id.root_recycler_view);
        mMainRecyclerView.setFocusable(false);
        mMainRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mMainRecyclerView.setLayoutManager(mLayoutManager);
        mMainRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
            }

            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
            }

            @Override
            public void onScrolledToBottom() {
                // Raised before the call, so pages 1, 2, 3 and so on are requested in turn.
                mPage++;
                loadNextDataFromApi(mPage);
            }
        });
    }

    /*
     * Requests the first page of the home content through the presenter
     * */
    @Override
    protected void callApi() {
        // Only the first page is requested here, and only until its response has been handled.
        // A view built again after that gets the adapter that holds the pages already shown.
        if (initialPage == 0) {
            presenter.getHomeContent(String.valueOf(initialPage));
        } else {
            mMainRecyclerView.setAdapter(homeParentAdapter);
        }
    }

    /*
     * This function collects the home news, sets the advertisement
     * to the top stories and updates the adapter
     * */
    @Override
    public void setHomeContent(HomeData homeData) {
        Log.e("HomeData", "Success");
        int mFirst = 0;
        // mFirst marks where this response's items start in newsBeans: with 10 items held from
        // earlier pages and 8 new ones, mFirst is 10 and only indexes 10 to 17 are sorted below,
        // so earlier items are not added to storyBeans or photoBeans twice.
        if (newsBeans != null && newsBeans.size() > 0){
            mFirst = newsBeans.size();
        } else {
            mFirst = 0;
        }
        for (int i=0;i< homeData.getData().size();i++ ){
            // Sections with no news list add nothing.
            if (homeData.getData().get(i).getNews() != null){
                newsBeans.addAll(homeData.getData().get(i).getNews());
            }
        }
        for (int i=mFirst; i<newsBeans.size();i++) {
            // Only story and gallery types are kept, matched ignoring case; getN_type() is called
            // without a null check.
            if(newsBeans.get(i).getN_type().equalsIgnoreCase("story")){
                storyBeans.add(newsBeans.get(i));
            }else if(newsBeans.get(i).getN_type().equalsIgnoreCase("gallery")){
                photoBeans.add(newsBeans.get(i));
            }
        }
        if (initialPage == 0) {
            initialHomeContentData = homeData.getData();
            for (int i = 0; i < initialHomeContentData.size(); i++) {
                if (!TextUtils.isEmpty(initialHomeContentData.get(i).getLabel()) && initialHomeContentData.get(i).getLabel().equalsIgnoreCase("topstories")) {
                    HomeData.DataBean.NewsBean bean = new HomeData.DataBean.NewsBean();
                    bean.setAdv(true);
                    bean.setAdvId(GetAdvData.getInstance(context).getAdvId(2));
                    // The ad goes at index 1, right after the first top story, and only when the
                    // section has at least one item.
                    if (initialHomeContentData.get(i).getNews().size() >= 1) {
                        initialHomeContentData.get(i).getNews().add(1, bean);
                    }
                }
            }
            // The adapter is built once, from the first page; later pages only update it.
            homeParentAdapter = new HomeParentAdapter(getActivity(), getContext(), homeData, initialHomeContentData,storyBeans,photoBeans, initialPage);
            mMainRecyclerView.setAdapter(homeParentAdapter);
            // From here on initialPage stays 1, so callApi no longer requests page 0 and later
            // responses take the else branch.
            initialPage++;
        } else {
            // If the response has no topstories section, dataBean stays this empty section, so no
            // top stories are added.
            dataBean = new HomeData.DataBean();
            for (int i = 0; i < homeData.getData().size(); i++) {
                if (!TextUtils.isEmpty(homeData.getData().get(i).getLabel()) && homeData.getData().get(i).getLabel().equalsIgnoreCase("topstories")) {
                    // If several sections are labelled topstories, the last one wins.
                    dataBean = homeData.getData().get(i);
                }
            }
            for (int i = 0; i < initialHomeContentData.size(); i++) {
                if (!TextUtils.isEmpty(initialHomeContentData.get(i).getLabel()) && initialHomeContentData.get(i).getLabel().equalsIgnoreCase("topstories")) {
                    HomeData.DataBean.NewsBean bean = new HomeData.DataBean.NewsBean();
                    bean.setAdv(true);
                    bean.setAdvId(GetAdvData.getInstance(context).getAdvId(2));
                    // The ad goes at index 5, after the fifth new top story, and only when the
                    // page has at least five: 4 items get no ad, while 7 items become 8 with the
                    // ad as the sixth.
                    if (dataBean.getNews().size() >= 5) {
                        dataBean.getNews().add(5, bean);
                    }
                    // The new top stories, ad included, are appended to each topstories section of
                    // the first page; if the first page has none, nothing is appended.
                    initialHomeContentData.get(i).getNews().addAll(dataBean.getNews());
                }
            }
            if (homeParentAdapter != null) {
                mTimes++;
                homeParentAdapter.notifyTopStoriesAdapter(mTimes);
                // The adapter gets the whole first-page section list with the appended stories,
                // plus this page's top stories on their own.
                homeParentAdapter.SetContent(initialHomeContentData, dataBean.getNews(), initialPage);
            }
        }
    }

    /**
     * The home screen ignores hamburger and menu data; these methods exist because HomeView
     * declares them.
     */
    @Override
    public void setHamburger(HamburgerData hamburgerData) {

    }

    @Override
    public void setHorizontalMenuContent(HorizontalMenuData horizontalMenuData) {

    }

    /*
     * Requests the given page of the home content
     * */
    private void loadNextDataFromApi(int page) {
        // Unlike callApi, this asks for the given page whatever initialPage is.
        presenter.getHomeContent(String.valueOf(page));
    }

    /*
     * Returns the layout resource of this fragment
     * */

    @Override
    protected int getResLayout() {
        return R.layout.home_fragment;
    }

}
