/*
 * Fetches a category's content through the shared REST client. Progress is shown on the presenter
 * before the request and hidden on both success and failure, before the data or the error message
 * is handed over.
 */
package categories;

import callback.CosmopolitanCallBack;

import mvp.MVpModelImp;

import network.ErrorCodes;
import network.RestClient;

public class CategoryModelImpl extends MVpModelImp implements CategoryModel {
    @Override
    public void getCategoryContent(final CategoryPresenterImpl categoryPresenter, String categoryId, String subCategory) {
        categoryPresenter.displayProgress();

        RestClient.getInstance().getCategoryContent(categoryId, subCategory, new CosmopolitanCallBack<CategoryData>() {
            @Override
            public void onFailure(String errorMessage, ErrorCodes errorCodes) {
                categoryPresenter.hideProgress();
                // Only the message goes on; the error code is dropped here.
                categoryPresenter.callOnError(errorMessage);
            }

            @Override
            public void onSuccess(CategoryData response) {
                categoryPresenter.hideProgress();
                categoryPresenter.setCategoryContent(response);
            }
        });
    }
}
