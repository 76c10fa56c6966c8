/*
 * Connects the author view and model: it forwards ids to the model and passes the model's result
 * to the view.
 */
package author_detail;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenterImpl;

public class AuthorPresenterImpl extends MvpPresenterImpl<AuthorView, CommonRequest,
        CommonResponse> implements AuthorPresenter {
    private AuthorModel authorModel;
    private AuthorView authorView;

    @Override
    public void getAuthorContent(String u_id, String author_id) {
        authorModel.getAuthorContent(this, u_id, author_id);
    }

    @Override
    public void setAuthorContent(AuthorData authorData) {
        authorView.setAuthorContent(authorData);
    }

    /**
     * Must run before getAuthorContent or setAuthorContent, because it sets both fields those
     * methods use.
     */
    @Override
    public void attachView(AuthorView view) {
        super.attachView(view);
        authorView = getView();
        authorModel = new AuthorModelImpl();
    }
}
