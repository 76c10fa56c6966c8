package search_detail;

import callback.CosmopolitanCallBack;

import mvp.MVpModelImp;

import network.ErrorCodes;
import network.RestClient;

/**
 * Shows progress and issues the search request. On failure it hides progress before reporting
 * the message. Successful data goes to setSearchContent, whose view hides the progress.
 */
public class SearchModelImpl extends MVpModelImp implements SearchModel {

    @Override
    public void getSearchContent(final SearchPresenterImpl searchPresenter, String searchKey, String page) {

        searchPresenter.displayProgress();

        RestClient.getInstance().getSearchContent(searchKey, page, new CosmopolitanCallBack<SearchData>() {
            @Override
            public void onFailure(String message, ErrorCodes errorCodes) {
                searchPresenter.hideProgress();
                searchPresenter.callOnError(message);
            }

            @Override
            public void onSuccess(SearchData searchData) {

                searchPresenter.setSearchContent(searchData);
            }
        });
    }
}
