/*
 * View contract for the author screen, which receives the fetched author data.
 */
package author_detail;

import common.CommonResponse;

import mvp.MvpView;

public interface AuthorView extends MvpView<CommonResponse> {

    public void setAuthorContent(AuthorData authorData);

}
