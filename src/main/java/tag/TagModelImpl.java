/*
 * Fetches a page of tag content through the shared RestClient. It shows progress first, then
 * passes either the TagData or the failure message back to the presenter.
 */
package tag;

import callback.CosmopolitanCallBack;

import mvp.MVpModelImp;

import network.ErrorCodes;
import network.RestClient;

public class TagModelImpl extends MVpModelImp implements TagModel {


    @Override
    public void getTagContent(final TagPresenterImpl tagPresenter, String tagUrl, String page) {

        tagPresenter.displayProgress();

        RestClient.getInstance().getTagContent(tagUrl, page, new CosmopolitanCallBack<TagData>() {
            @Override
            public void onFailure(String message, ErrorCodes errorCodes) {
                tagPresenter.hideProgress();
                tagPresenter.callOnError(message);
            }

            @Override
            public void onSuccess(TagData tagData) {

                // The parsed result goes straight to setTagContent, which forwards it to the view.
                tagPresenter.setTagContent(tagData);
            }
        });
    }
}
