/*
 * Forwards tag requests to a TagModelImpl and its results to the attached TagView. attachView must
 * run first because it assigns both references.
 */
package tag;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenterImpl;

public class TagPresenterImpl extends MvpPresenterImpl<TagView, CommonRequest, CommonResponse> implements TagPresenter {

    private TagModel tagModel;
    private TagView tagView;

    @Override
    public void getTagContent(String tagUrl, String tagPage) {

        tagModel.getTagContent(this,tagUrl,tagPage);
    }

    @Override
    public void setTagContent(TagData tagData) {

        tagView.setTagContent(tagData);
    }

    @Override
    public void attachView(TagView view) {
        super.attachView(view);

        tagView = getView();
        // A new model is created on each attach.
        tagModel = new TagModelImpl();
    }
}
