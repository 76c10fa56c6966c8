/*
 * Receives the loaded tag listing from the presenter for display.
 */
package tag;

import common.CommonResponse;

import mvp.MvpView;

public interface TagView extends MvpView<CommonResponse>{

    void setTagContent(TagData tagData);
}
