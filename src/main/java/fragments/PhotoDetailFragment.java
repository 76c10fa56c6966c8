/*
 * Shows one photo with its title, description, date and caption, taken from one of two sources.
 * The first newInstance fills fields from online PhotoData, and the second fills them from a
 * stored PHOTODESC and sets mFrom. initView takes the stored source whenever mFrom is non-null and
 * the online one otherwise, then loads the image with Glide. All inputs live in fields set by the
 * factory methods, not in arguments. The presenter is a plain MvpPresenterImpl, and initView makes
 * no presenter calls.
 */
package fragments;

import OfflinePhoto.PHOTODESC;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;

import common.CommonRequest;
import common.CommonResponse;

import mvp.MvpFragment;
import mvp.MvpPresenter;
import mvp.MvpPresenterImpl;
import mvp.MvpView;

import photo_detail.PhotoData;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PhotoDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PhotoDetailFragment extends MvpFragment<MvpPresenter, MvpView, CommonResponse> {
    private PhotoDetailActivity photoDetailActivity;
    private PhotoData.DataBean.PhotoBean mPhotoItem;
    /**
     * Shown as given in the date field, with no formatting.
     */
    private String updated_datetime;
    /**
     * Parsed as HTML for the title in both modes.
     */
    private String mTitle;
    /**
     * Stored photo, read only when mFrom is set.
     */
    PHOTODESC mPhotodesc;
    public PhotoDetailFragment() {
        // Required empty public constructor
        // The instance is retained, so a configuration change such as a rotation keeps the fields.
        setRetainInstance(true);
    }

    /**
     * Online entry point: it leaves mFrom null, so initView() reads from mPhotoItem and data.
     * These values are kept in fields, not in arguments, so a fragment the system recreates through
     * the empty constructor, such as after the process was ended, has none of them.
     */
    public static PhotoDetailFragment newInstance(PhotoData.DataBean.PhotoBean photoItem, PhotoDetailActivity photoDetailsActivity, String date, String title, PhotoData.DataBean data) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        fragment.photoDetailActivity = photoDetailsActivity;
        fragment.mPhotoItem = photoItem;
        fragment.updated_datetime = date;
        fragment.mTitle = title;
        fragment.data = data;
        return fragment;
    }

    /**
     * Stored-photo entry point: any non-null mFrom, even an empty string, switches initView to
     * mPhotodesc, and mPhotoItem and data stay null.
     */
    public static PhotoDetailFragment newInstance(PhotoDetailActivity photoDetailsActivity, PHOTODESC photoItem, String date, String title,String mFrom) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        fragment.photoDetailActivity = photoDetailsActivity;
        fragment.updated_datetime = date;
        fragment.mTitle = title;
        fragment.mPhotodesc = photoItem;
        fragment.mFrom = mFrom;
        return fragment;
    }

    private ImageView mImage;
    private TextView mPhotoTitle, mPhotoDesc, mPhotoDate,mImageRenderTitle;
    private PhotoData.DataBean data;
    /**
     * Only whether it is null is read.
     */
    private String mFrom;

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenterImpl<MvpView, CommonRequest, CommonResponse>();
    }

    /*
     * Returns the layout resource of this fragment
     * */
    @Override
    protected int getResLayout() {
        return R.layout.photo_detail_screen;
    }

    @Override
    protected void initView(View view) {
        mImage = view.findViewById(R.id.img_image_from_api);
        mPhotoTitle = view.findViewById(R.id.photo_title);
        mPhotoDesc = view.findViewById(R.id.photo_short_desc);
        mPhotoDate = view.findViewById(R.id.photo_date);
        mImageRenderTitle = view.findViewById(R.id.image_render_title);
        // Non-null mFrom selects the stored photo; this branch reads none of the online fields.
        if (mFrom != null){
            mPhotoTitle.setText(Html.fromHtml(mTitle));
            mPhotoDesc.setText(Html.fromHtml(mPhotodesc.getPhoto_desc()));
            mPhotoDate.setText(updated_datetime);
            // The rendered text of Html.fromHtml is tested, so a title whose HTML renders to no
            // text hides the caption view.
            if (!TextUtils.isEmpty(Html.fromHtml(mPhotodesc.getPhoto_title()))){
                mImageRenderTitle.setText(Html.fromHtml(mPhotodesc.getPhoto_title()));
            }else {
                mImageRenderTitle.setVisibility(View.GONE);
            }
            // DiskCacheStrategy.RESOURCE caches the decoded, resized image rather than the source
            // data, and the placeholder shows until loading ends.
            Glide.with(getActivity()).load(mPhotodesc.getOffline_image()).apply(new RequestOptions().placeholder(R.drawable.cosmo_placeholder).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(mImage);
        }else {
            mPhotoTitle.setText(Html.fromHtml(mTitle));
            // A description of just "&nbsp;", matched ignoring case, counts as blank, so the
            // gallery's dek from data is shown instead.
            if (mPhotoItem.getP_description().equalsIgnoreCase("&nbsp;")){
                mPhotoDesc.setText(Html.fromHtml(data.getField_dek()));
            }else {
                mPhotoDesc.setText(Html.fromHtml(mPhotoItem.getP_description()));
            }
            mPhotoDate.setText(updated_datetime);
            if (!TextUtils.isEmpty(Html.fromHtml(mPhotoItem.getP_title()))){
                mImageRenderTitle.setText(Html.fromHtml(mPhotoItem.getP_title()));
            }else {
                mImageRenderTitle.setVisibility(View.GONE);
            }
            // Online mode loads mPhotoItem's image with the same placeholder and cache options.
            Glide.with(getActivity()).load(mPhotoItem.getP_image()).apply(new RequestOptions().placeholder(R.drawable.cosmo_placeholder).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(mImage);
        }
    }
}
