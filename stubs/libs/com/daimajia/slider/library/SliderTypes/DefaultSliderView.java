// Stand-in for AndroidImageSlider (com.daimajia:slider, not served by any registry): DefaultSliderView.
// A slide that is just its image, loaded with Picasso and cropped to fill the slider.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class DefaultSliderView extends BaseSliderView {

    private ImageView imageView;

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(getUrl());
            bindClick(imageView);
            if (!TextUtils.isEmpty(getUrl())) {
                Picasso.with(mContext).load(getUrl()).into(imageView);
            }
        }
        return imageView;
    }
}
