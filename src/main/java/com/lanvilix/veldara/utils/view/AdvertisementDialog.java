/*
 * Shows an advertisement image in a dialog with no title and a transparent window background.
 * onCreateView reads an AdvertisementInfo from the arguments under "advertisement" and binds the
 * views. onStart then loads the image into the bound view. Clicking the image logs its link, and
 * clicking the close button dismisses the dialog.
 */
package com.lanvilix.veldara.utils.view;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.veldara.utils.APPUtil;

public class AdvertisementDialog extends DialogFragment {

    @BindView(R.id.advertisement_url)
    RoundedImageView advertisementUrl;
    AdvertisementInfo adInfo;
    Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which is why it comes ahead of inflation;
        // it removes the title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(newColorDrawable(0x00000000));
        Bundle arguments = getArguments();
        // Expects the AdvertisementInfo under "advertisement"; without arguments adInfo stays
        // null, and initView reads it unconditionally.
        if (arguments != null) {
            adInfo = arguments.getParcelable("advertisement");
        }
        View view = inflater.inflate(R.layout.prompt_advertisement, container);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Tints a default ColorDrawable by adding the given colour with PorterDuff ADD; here it is
     * called with the fully transparent 0x00000000 to clear the window background.
     */
    public Drawable newColorDrawable(@ColorInt int color) {
        Drawable mColorDrawable = new ColorDrawable();
        mColorDrawable.setColorFilter(color, PorterDuff.Mode.ADD);
        return mColorDrawable;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onCreateView, so adInfo and the bound image view are ready; it runs
        // again on every start, which reloads the image.
        initView();
    }

    public void initView() {
        // Skips loading when the image string is empty or exactly "1".
        if (!TextUtils.isEmpty(adInfo.getAdvImage()) && !"1".equals(adInfo.getAdvImage())) {
            APPUtil.onLoadUrlImage(context, advertisementUrl, adInfo.getAdvImage());
        }
    }

    /**
     * Both views share this one handler and are told apart by id.
     */
    @OnClick({R.id.advertisement_url, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.advertisement_url:
                Logger.d("点击图片" + adInfo.getAdvLink());
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }
}
