/*
 * Connects the search screen to SearchModelImpl: attachView stores the view and a new model,
 * requests go to the model, and results come back through setSearchContent.
 */
package search_detail;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenterImpl;

public class SearchPresenterImpl extends MvpPresenterImpl<Search_View, CommonRequest, CommonResponse> implements SearchPresenter {

    /**
     * Both fields are assigned only in attachView, so a request needs an attached view first.
     */
    private SearchModel searchModel;
    private Search_View searchView;

    @Override
    public void getSearchContent(String searchKey, String page) {

        searchModel.getSearchContent(this, searchKey, page);
    }

    @Override
    public void setSearchContent(SearchData searchData) {

        // The result goes to the view stored at the last attachView, not through getView().
        searchView.setSearchContent(searchData);
    }

    @Override
    public void attachView(Search_View view) {
        super.attachView(view);

        searchView = getView();
        // Each attach replaces the model with a new one.
        searchModel = new SearchModelImpl();
    }
}
