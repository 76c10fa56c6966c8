/*
 * Contract pairing a tag-content request with the setter that the model calls to return its
 * result.
 */
package tag;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenter;

public interface TagPresenter extends MvpPresenter<TagView, CommonRequest, CommonResponse> {

    void getTagContent(String tagUrl, String tagPage);

    void setTagContent(TagData tagData);
}
