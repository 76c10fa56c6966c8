package search_detail;

import common.CommonResponse;

import mvp.MvpView;

/**
 * Receives the parsed search results from SearchPresenter.
 */
public interface Search_View extends MvpView<CommonResponse> {

    void setSearchContent(SearchData searchData);
}
