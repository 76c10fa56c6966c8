/*
 * Fetches an author's content over the network and reports the outcome to the presenter. Progress
 * is shown before the request starts. On failure, progress is hidden and the error message is
 * passed on; on success, the result goes to setAuthorContent.
 */
package author_detail;

import callback.CosmopolitanCallBack;

import mvp.MVpModelImp;

import network.ErrorCodes;
import network.RestClient;

class AuthorModelImpl extends MVpModelImp implements AuthorModel {

    @Override
    public void getAuthorContent(final AuthorPresenterImpl authorPresenter, String u_id, String author_id) {
        authorPresenter.displayProgress();

        // The request runs through the shared RestClient instance, and its callback reports back
        // through the same presenter that was passed in.
        RestClient.getInstance().getAuthorContent(u_id, author_id, new CosmopolitanCallBack<AuthorData>() {

            @Override
            public void onFailure(String message, ErrorCodes errorCode) {
                authorPresenter.hideProgress();
                authorPresenter.callOnError(message);
            }

            @Override
            public void onSuccess(AuthorData result) {
                authorPresenter.setAuthorContent(result);
            }
        });
    }
}
