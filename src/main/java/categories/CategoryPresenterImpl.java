/*
 * Connects a category view to its model. Attaching stores the view and makes a new model, and a
 * fetch goes to the model with this presenter as the receiver. Results reach the view only while
 * one is attached.
 */
package categories;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpPresenterImpl;

public class CategoryPresenterImpl
        extends MvpPresenterImpl<CategoryView, CommonRequest, CommonResponse>
        implements CategoryPresenter {
    private CategoryView categoryView;
    private CategoryModel categoryModel;

    @Override
    public void attachView(CategoryView view) {
        super.attachView(view);
        this.categoryView = getView();
        categoryModel = new CategoryModelImpl();

    }

    @Override
    public void getCategoryContent(String categoryId, String subCategory) {
        // attachView must have run first, because that is where the model is created.
        categoryModel.getCategoryContent(this, categoryId, subCategory);

    }

    @Override
    public void setCategoryContent(CategoryData data) {
        // Results that arrive after detachView find a null view and are dropped.
        if (categoryView != null) {
            categoryView.setCategoryContent(data);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        categoryView = null;
    }
}
