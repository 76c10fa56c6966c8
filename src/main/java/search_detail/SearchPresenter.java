package search_detail;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenter;

/**
 * Search screen contract. getSearchContent starts a request, and setSearchContent delivers its
 * result to the view.
 */
public interface SearchPresenter extends MvpPresenter<Search_View, CommonRequest, CommonResponse> {

    void getSearchContent(String searchKey, String page);

    void setSearchContent(SearchData searchData);
}
