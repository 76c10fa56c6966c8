/*
 * Contract for fetching an author's content and reporting the result to a presenter.
 */
package author_detail;

import mvp.MvpModel;

public interface AuthorModel extends MvpModel {
    void getAuthorContent(AuthorPresenterImpl authorPresenter, String u_id, String author_id);

}
