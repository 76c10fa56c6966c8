package fragments;

import adapter.CategoryAdapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import categories.CategoryData;
import categories.CategoryPresenter;
import categories.CategoryPresenterImpl;
import categories.CategoryView;

import com.ralrito.cosmopolitan.R;

import common.CommonResponse;
import common.adv.GetAdvData;

import java.util.ArrayList;
import java.util.List;

import mvp.MvpFragment;

import utils.EndlessRecyclerViewScrollListener;

public class CategoryFragment extends MvpFragment<CategoryPresenter, CategoryView, CommonResponse> implements CategoryView {

    private RecyclerView mcategoryRecycler;
    private String mCategoryType = "";
    private CategoryAdapter categoryAdapter;
    /**
     * Used as a flag: it stays 0 until the first load-more request. The page number sent for later
     * pages comes from the scroll listener.
     */
    private int initalPage = 0;
    EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private List<CategoryData.DataBean.NewsBean> mNewsList = new ArrayList<>();
    private ArrayList<CategoryData.DataBean.NewsBean> storyBeans = new ArrayList<>();
    private ArrayList<CategoryData.DataBean.NewsBean> photoBeans = new ArrayList<>();

    /*
     * Creates the fragment with the given category type as argument
     * */
    public static CategoryFragment newInstance(String mCategory) {
        CategoryFragment categoryFragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString("CategoryType", mCategory);
        categoryFragment.setArguments(args);
        return categoryFragment;
    }

    /*
     * Creates the presenter used by this fragment
     * */
    @Override
    protected CategoryPresenter createPresenter() {
        return new CategoryPresenterImpl();
    }

    /*
     * Here fragment reads the category type and assigns the ids of the xml
     * so that if used further these ids can be used as one
     * */
    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            mCategoryType = getArguments().getString("CategoryType");
        }
        mcategoryRecycler = view.findViewById(R.id.category_recycler_view);
    }

    /*
     * Requests the category content for the current page through the presenter
     * */
    @Override
    protected void callApi() {
        // Nothing is requested when no category type was passed in.
        if (!TextUtils.isEmpty(mCategoryType)) {
            presenter.getCategoryContent(mCategoryType, String.valueOf(initalPage));
        }
    }

    /*
     * This function is used to set the advertisement to the categories data
     * */
    private void addAdvData(List<CategoryData.DataBean.NewsBean> categoryNews) {
        // mFirst is 1 only while the list is still empty, so the first non-empty batch gets an ad
        // with id 11 right after its first item. An empty batch adds nothing.
        int mFirst = 0;
        if (mNewsList.size() > 0) {
            mFirst = 0;
        } else {
            mFirst = 1;
        }
        for (int i = 0; i < categoryNews.size(); i++) {
            mNewsList.add(categoryNews.get(i));
            if (mFirst == 1 && i == 0) {
                CategoryData.DataBean.NewsBean bean = new CategoryData.DataBean.NewsBean();
                bean.setAdv(true);
                bean.setAdvId(GetAdvData.getInstance(context).getAdvId(11));
                mNewsList.add(bean);
            } else if ((mNewsList.size() - 2) % 6 == 0) {
                CategoryData.DataBean.NewsBean bean = new CategoryData.DataBean.NewsBean();
                bean.setAdv(true);
                bean.setAdvId(GetAdvData.getInstance(context).getAdvId(12));
                mNewsList.add(bean);
            }
        }
    }

    /*
     * This function is called with the category response, adds the
     * advertisements and sends the result to the adapter to be displayed
     * */
    @Override
    public void setCategoryContent(CategoryData category) {
        addAdvData(category.getData().getNews());
        // Only the first response builds the layout manager, the scroll listener and the adapter.
        // Later responses arrive after loadNextDataFromApi() has raised initalPage.
        if (initalPage == 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mcategoryRecycler.setLayoutManager(layoutManager);
            endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    loadNextDataFromApi(page);
                }
            };
            mcategoryRecycler.addOnScrollListener(endlessRecyclerViewScrollListener);
            categoryAdapter = new CategoryAdapter(getActivity(), mNewsList , category.getData().getTitle(),context,initalPage);
            mcategoryRecycler.setAdapter(categoryAdapter);
        } else {
            if (categoryAdapter != null) {
                // The whole list is walked again, so the lists are refilled from empty.
                storyBeans.clear();
                photoBeans.clear();
                for (int i =0 ;i< mNewsList.size() ;i++){
                    // Ad entries are skipped. Every other entry needs a non-null type, and only
                    // story and gallery entries reach the adapter.
                    if (!mNewsList.get(i).isAdv()){
                        if (mNewsList.get(i).getN_type().equalsIgnoreCase("story")){
                            storyBeans.add(mNewsList.get(i));
                        }else if (mNewsList.get(i).getN_type().equalsIgnoreCase("gallery")){
                            photoBeans.add(mNewsList.get(i));
                        }
                    }
                }
                categoryAdapter.setListValues(storyBeans,photoBeans);
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }


    /*
     * Requests the given page of the category content
     * */
    private void loadNextDataFromApi(int page) {
        // Raised before the request is sent, so that its response takes the later-page branch.
        initalPage++;
        presenter.getCategoryContent(mCategoryType, String.valueOf(page));
    }

    /*
     * Returns the layout resource of this fragment
     * */
    @Override
    protected int getResLayout() {
        return R.layout.category_fragment;
    }
}
