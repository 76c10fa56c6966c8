/*
 * Presenter contract for the author screen: request content by user id and author id, then deliver
 * the result.
 */
package author_detail;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenter;

public interface AuthorPresenter extends MvpPresenter<AuthorView, CommonRequest, CommonResponse> {

    void getAuthorContent(String u_id, String author_id);

    void setAuthorContent(AuthorData authorData);


}
