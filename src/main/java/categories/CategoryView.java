/*
 * View contract for receiving a loaded category response.
 */
package categories;

import common.CommonResponse;

import mvp.MvpView;

public interface CategoryView extends MvpView<CommonResponse> {

    void setCategoryContent(CategoryData data);

}
