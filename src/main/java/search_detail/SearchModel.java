package search_detail;

import mvp.MvpModel;

/**
 * Loads one page of search results and reports the result to the given presenter.
 */
public interface SearchModel extends MvpModel {

    void getSearchContent(SearchPresenterImpl presenter, String searchKey, String page);
}
