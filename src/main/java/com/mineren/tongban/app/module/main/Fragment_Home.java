/*
 * Builds the home screen from one index request and fills it with banners, category icons,
 * per-category cards and full-width ads. initData calls loadIndex, which sends the saved
 * longitude, latitude and city, then on success fills the slider, a row of icons, one card per
 * category with up to five of its items, and a column of ads. Success is the only path that makes
 * the scroll view visible; both callbacks hide the host activity's loading indicator. Every size
 * is derived from the screen width and commonMargin, so loading relies on initView having stored
 * the width and host activity first. The slider's auto-cycle follows onStart/onStop, and page
 * analytics follows onResume/onPause.
 */
package com.mineren.tongban.app.module.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.app.base.BaseFragment;
import com.mineren.tongban.app.module.dyn.ActivityClickListener;
import com.mineren.tongban.app.module.dyn.AdClickListener;
import com.mineren.tongban.bean.AdActivity;
import com.mineren.tongban.bean.Index;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PhoneUtils;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.utils.StringUtils;
import com.mineren.tongban.widget.RoundRectImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Fragment_Home extends BaseFragment {

    /**
     * Used as the page name in both MobclickAgent calls, so start and end events pair up.
     */
    private final String TAG = Fragment_Home.class.getSimpleName();

    //通用边距
    private int commonMargin = PhoneUtils.dpToPx(10);

    //分割条
    private int homeDivideHeight = commonMargin*3/10;

    //屏幕宽度
    private int iScreenWidth = 0;

    //Banner集合
    private List<AdActivity> banners;

    /**
     * Cast from getActivity in initView; the loading indicator is shown and hidden through it, so
     * this fragment must sit in a BaseActivity or the cast throws.
     */
    private BaseActivity baseActivity;

    /**
     * Filled by Fragment_Home$$ViewBinder and nulled again by its unbind.
     */
    @Bind(R.id.tvCityName)
    TextView tvCityName;
    @Bind(R.id.tvSearch)
    TextView tvSearch;
    @Bind(R.id.llytHead)
    LinearLayout llytHead;
    @Bind(R.id.slider)
    SliderLayout slider;
    @Bind(R.id.llytCategory)
    LinearLayout llytCategory;
    @Bind(R.id.llytAds)
    LinearLayout llytAds;
    @Bind(R.id.llytCategoryAds)
    LinearLayout llytCategoryAds;
    @Bind(R.id.rlytSearch)
    RelativeLayout rlytSearch;
    @Bind(R.id.svScroll)
    ScrollView svScroll;

    private long iRestTimes = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==8218&&banners==null){
            }
        }
    };




    @Override
    public int getRootLayoutId() {
        // Root layout; it must contain every id bound in the fields below.
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Width in pixels drives all computed sizes: slider, category icons, card slots and ads.
        iScreenWidth = PhoneUtils.getScreenWidth(context);
        baseActivity = (BaseActivity) getActivity();
    }

    /**
     * One handler serves three ids; the search row and the search text lead to the same screen.
     */
    @OnClick({R.id.rlytSearch, R.id.tvSearch, R.id.tvCityName})
    public void onClick(View view) {
        switch (view.getId()) {
            // No break here, so rlytSearch falls through to the tvSearch case.
            case R.id.rlytSearch:
            case R.id.tvSearch:
                MFGT.gotoSearch(context);
                break;
            case R.id.tvCityName:
                break;

        }
    }

    @Override
    protected void initData() {
        loadIndex();
    }

    @Override
    protected void setListener() {
    }



    /**
     * 首页数据加载
     */
    public void loadIndex(){
        // The loader shown here is hidden in both callbacks, so the request always ends it.
        baseActivity.showLoading();
        // The content stays hidden until success sets it VISIBLE again; after a failure it remains
        // hidden.
        svScroll.setVisibility(View.INVISIBLE);

        // The three stored position values go unchecked into the query as lng, lat and city.
        String lng = PreferenceUtils.getString(context,"PositionLongitude");
        String lat = PreferenceUtils.getString(context,"PositionLatitude");
        String city_name = PreferenceUtils.getString(context,"PositionCityName");
        RequestParams params = new RequestParams();
        params.put("lng",lng);
        params.put("lat",lat);
        params.put("city",city_name);


        // The success callback receives the raw data string and parses it with fastjson into
        // Index.
        netClient.get("https://api.kidsapp.example/app/Index",params,new BaseJsonRes(getActivity()) {
            @Override
            public void onMySuccess(String data) {
                Index objIndex = JSON.parseObject(data,Index.class);
                // size() is called on the banner list directly, so the parsed index must carry
                // one; an empty list hides the slider with GONE so it takes no space.
                banners = objIndex.getBanners();
                if(banners.size()>0){
                    slider.setVisibility(View.VISIBLE);
                    generateBanners(banners);
                }else {
                    slider.setVisibility(View.GONE);
                }

                //一级分类
                generateCategory(objIndex.getCategories());

                //通栏广告
                generateAds(objIndex.getAds());

                // Shown only after all three sections are built, so the user never sees a
                // half-filled screen.
                svScroll.setVisibility(View.VISIBLE);
                baseActivity.hidLoading();
            }

            @Override
            public void onMyFailure(int flag, String msg) {
                // Failure only logs and ends the loader; the scroll view stays invisible.
                L.e(msg);
                baseActivity.hidLoading();
            }
        });
    }


    /**
     * 生成一级分类活动
     * @param categories
     */
    private void generateCategory(List<AdActivity> categories){
        // Both containers are cleared because each loop pass adds one icon to llytCategory and one
        // card to llytCategoryAds.
        llytCategory.removeAllViews();
        // Four square icons per row: with width 1080 and margin 30, (1080-60)/4-60 = 195 px; each
        // icon's 60 px left margin makes 4*(195+60) = 1020 = 1080-60.
        int iItemWidth = (iScreenWidth-commonMargin*2)/4-commonMargin*2;
        llytCategoryAds.removeAllViews();
        for (int i=0;i<categories.size();i++){
            AdActivity item = categories.get(i);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iItemWidth, iItemWidth);
            params.setMargins(commonMargin*2, 0, 0, 0);
            imageView.setLayoutParams(params);
            // The whole AdActivity is attached as the tag, the same way generateAds does, for the
            // shared AdClickListener.
            imageView.setTag(item);
            imageView.setOnClickListener(new AdClickListener(context));
            NetClient.getBinnerBitmap(context, imageView, item.getImg());
            llytCategory.addView(imageView);

            // One card per category, added in the same order as the icons.
            generateCategoryAds(item);
        }
    }


    /**
     * 生成轮播广告图
     * @param banners
     */
    private void generateBanners(List<AdActivity> banners){
        // Full width at 16:9; width 1080 gives 1080*9/16 = 607 px, since integer division drops
        // the half.
        LinearLayout.LayoutParams forSlider = new LinearLayout.LayoutParams(iScreenWidth, iScreenWidth*9/16);
        slider.setLayoutParams(forSlider);
        for(int i=0;i<banners.size();i++) {
            AdActivity item = banners.get(i);
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            textSliderView.image(item.getImg());
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView baseSliderView) {
                    // url and title are read from the clicked slide's own bundle, so each slide
                    // opens its own item instead of whichever item the loop last touched.
                    String url = baseSliderView.getBundle().getString("url");
                    String title = baseSliderView.getBundle().getString("title");

                    MFGT.smartGo(context, url, title);
                }
            });

            // The bundle must be set before getBundle() is used on the next two lines.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("url", item.getURL());
            textSliderView.getBundle().putString("title", item.getTitle());
            slider.addSlider(textSliderView);
        }
        // Transformer, indicator, description animation and the 4000 ms cycle duration are applied
        // once, after all slides are added.
        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new DescriptionAnimation());
        slider.setDuration(4000);
    }


    /**
     * ViewHolder
     */
    static class ViewHolder{
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.ivCategoryIcon)
        ImageView ivCategoryIcon;
        @Bind(R.id.llytCategory0)
        LinearLayout llytCategory0;
        @Bind(R.id.llytCategory1)
        LinearLayout llytCategory1;
        @Bind(R.id.llytCategory2)
        LinearLayout llytCategory2;
        @Bind(R.id.llytCategory3)
        LinearLayout llytCategory3;
        @Bind(R.id.llytCategory4)
        LinearLayout llytCategory4;
        @Bind(R.id.llytCategoryTitle)
        LinearLayout llytCategoryTitle;
        @Bind(R.id.llytPriceBox)
        LinearLayout llytPriceBox;
        @Bind(R.id.llytTags)
        LinearLayout llytTags;
        @Bind(R.id.tvPrice)
        TextView tvPrice;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.ivCover0)
        ImageView ivCover0;
        @Bind(R.id.ivCover1)
        RoundRectImageView ivCover1;
        @Bind(R.id.tvName1)
        TextView tvName1;
        @Bind(R.id.tvPrice1)
        TextView tvPrice1;
        @Bind(R.id.ivCover2)
        RoundRectImageView ivCover2;
        @Bind(R.id.tvName2)
        TextView tvName2;
        @Bind(R.id.tvPrice2)
        TextView tvPrice2;
        @Bind(R.id.ivCover3)
        RoundRectImageView ivCover3;
        @Bind(R.id.tvName3)
        TextView tvName3;
        @Bind(R.id.tvPrice3)
        TextView tvPrice3;
        @Bind(R.id.ivCover4)
        RoundRectImageView ivCover4;
        @Bind(R.id.tvName4)
        TextView tvName4;
        @Bind(R.id.tvPrice4)
        TextView tvPrice4;
        @Bind(R.id.llytCategoryRow0)
        LinearLayout llytCategoryRow0;
        @Bind(R.id.llytCategoryRow1)
        LinearLayout llytCategoryRow1;
        /**
         * Binding in the constructor makes every field usable as soon as the holder exists.
         */
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }



    /**
     * 一级分类下活动
     */
    private void generateCategoryAds(final AdActivity category){
        // Only the first five items get a slot; any beyond index 4 are not shown.
        List<AdActivity> ads = category.getItems();

        // Half-width slots: width 1080 and margin 30 give (1080-30)/2-30 = 495 px wide and
        // 495*9/16 = 278 px tall.
        int itemWidth = (iScreenWidth-commonMargin)/2-commonMargin;
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, itemWidth*9/16);

        // A fresh card is inflated and bound for each category; no view is reused.
        View convertView = View.inflate(context,R.layout.item_index_category_ads,null);
        ViewHolder holder = new ViewHolder(convertView);
        holder.tvTitle.setText(category.getTitle());

        // The title row opens that category's listing with its id and title and an empty second
        // argument.
        holder.llytCategoryTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MFGT.gotoCategory(context, category.getID(), "", category.getTitle());
            }
        });

        //分类Icon
        if(category.getID().toUpperCase().equals("7FE60DE8-7389-4BF8-835A-8ADB94BF3D4C")){
            // The id is upper-cased before comparing, so case in the data does not matter; an id
            // matching none of the four keeps the icon the layout sets.
            holder.ivCategoryIcon.setImageResource(R.mipmap.ic_home_cate_ztly);
        }else if(category.getID().toUpperCase().equals("46A6523E-D589-40CE-B458-3D2114315A11")){
            holder.ivCategoryIcon.setImageResource(R.mipmap.ic_home_cate_czty);
        }else if(category.getID().toUpperCase().equals("9B7C8F9D-F867-42A7-83B9-6B56A36C8DF5")){
            holder.ivCategoryIcon.setImageResource(R.mipmap.ic_home_cate_xqfx);
        }else if(category.getID().toUpperCase().equals("65590BF2-1983-464A-A403-DC0B72E02BEE")){
            holder.ivCategoryIcon.setImageResource(R.mipmap.ic_home_cate_thsg);
        }


        //清空参数
        holder.ivCover0.setVisibility(View.GONE);
        // Shared by slots 1 to 4: slot width and a left margin of commonMargin.
        LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        categoryParams.setMargins(commonMargin,0,0,0);
        // Every slot and both rows start GONE and are reopened one by one below; with no items the
        // card shows only its title row.
        holder.llytCategory0.setVisibility(View.GONE);
        holder.llytCategory1.setVisibility(View.GONE);
        holder.llytCategory2.setVisibility(View.GONE);
        holder.llytCategory3.setVisibility(View.GONE);
        holder.llytCategory4.setVisibility(View.GONE);
        holder.llytCategoryRow0.setVisibility(View.GONE);
        holder.llytCategoryRow1.setVisibility(View.GONE);
        // The nested checks reveal slots 0 up to min(n,5)-1 for n items; with 3 items, slot 0, row
        // 0 and slots 1 and 2 show, and row 1 stays hidden.
        if(ads.size()>0){
            RelativeLayout.LayoutParams paramsPrice = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    commonMargin*4);
            // The price box is right-aligned, 4 margins tall, with a top margin of the full-width
            // 16:9 height minus 2 margins; width 1080 and margin 30 give 607-60 = 547 px.
            paramsPrice.setMargins(0, (iScreenWidth*9/16)-(commonMargin*2),0,0);
            paramsPrice.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.llytPriceBox.setLayoutParams(paramsPrice);
            holder.ivCover0.setVisibility(View.VISIBLE);
            holder.llytCategory0.setVisibility(View.VISIBLE);
            AdActivity item = ads.get(0);
            // The item id goes under the R.id.ID tag key on both the cover and its container, each
            // with its own ActivityClickListener.
            holder.ivCover0.setTag(R.id.ID,item.getID());
            holder.ivCover0.setOnClickListener(new ActivityClickListener(context));
            holder.llytCategory0.setTag(R.id.ID, item.getID());
            holder.llytCategory0.setOnClickListener(new ActivityClickListener(context));
            // An empty cover skips the load, so the image view keeps what the layout shows.
            if(!StringUtils.isEmpty(item.getCover())){
                NetClient.getBinnerBitmap(context, holder.ivCover0, item.getCover());
            }

            holder.tvName.setText(item.getSubName());
            // Slot 0 appends "元" to the price, while slots 1 to 4 prefix "￥".
            holder.tvPrice.setText(item.getPrice()+"元");

            //Tags
            holder.llytTags.removeAllViews();
            if(item.getTags()!=null&&item.getTags().size()>0) {
                for (int i = 0; i < item.getTags().size(); i++) {
                    TextView tvTag = new TextView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(commonMargin,0,0,0);
                    tvTag.setLayoutParams(params);
                    tvTag.setText(item.getTags().get(i));
                    tvTag.setBackgroundResource(R.drawable.corner_view_tag_noback);
                    // getResources needs the fragment attached, which holds while the success
                    // callback builds the screen.
                    tvTag.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
                    // With margin 30 the tag pads 15 px left and right and 6 px top and bottom.
                    tvTag.setPadding(commonMargin/2,commonMargin/5,commonMargin/2,commonMargin/5);
                    holder.llytTags.addView(tvTag);
                }
            }

            // Row 0 holds slots 1 and 2, so it opens as soon as a second item exists.
            if(ads.size()>1){
                holder.llytCategoryRow0.setVisibility(View.VISIBLE);
                holder.llytCategory1.setVisibility(View.VISIBLE);
                holder.llytCategory1.setLayoutParams(categoryParams);
                // itemParams is built once and shared by all four small covers, so they share one
                // size.
                holder.ivCover1.setLayoutParams(itemParams);
                AdActivity item1 = ads.get(1);
                holder.llytCategory1.setTag(R.id.ID,item1.getID());
                holder.llytCategory1.setOnClickListener(new ActivityClickListener(context));
                if(!StringUtils.isEmpty(item1.getCover())){
                    NetClient.getBinnerBitmap(context, holder.ivCover1, item1.getCover());
                }
                holder.tvName1.setText(item1.getSubName());
                holder.tvPrice1.setText("￥"+item1.getPrice());

                if(ads.size()>2){
                    holder.ivCover2.setLayoutParams(itemParams);
                    holder.llytCategory2.setVisibility(View.VISIBLE);
                    holder.llytCategory2.setLayoutParams(categoryParams);
                    AdActivity item2 = ads.get(2);
                    holder.llytCategory2.setTag(R.id.ID,item2.getID());
                    holder.llytCategory2.setOnClickListener(new ActivityClickListener(context));
                    if(!StringUtils.isEmpty(item2.getCover())){
                        NetClient.getBinnerBitmap(context, holder.ivCover2, item2.getCover());
                    }
                    holder.tvName2.setText(item2.getSubName());
                    holder.tvPrice2.setText("￥"+item2.getPrice());

                    // Row 1 holds slots 3 and 4 and opens with the fourth item.
                    if(ads.size()>3){
                        holder.llytCategoryRow1.setVisibility(View.VISIBLE);
                        holder.ivCover3.setLayoutParams(itemParams);
                        holder.llytCategory3.setVisibility(View.VISIBLE);
                        holder.llytCategory3.setLayoutParams(categoryParams);
                        AdActivity item3 = ads.get(3);
                        holder.llytCategory3.setTag(R.id.ID,item3.getID());
                        holder.llytCategory3.setOnClickListener(new ActivityClickListener(context));
                        if(!StringUtils.isEmpty(item3.getCover())){
                            NetClient.getBinnerBitmap(context, holder.ivCover3, item3.getCover());
                        }
                        holder.tvName3.setText(item3.getSubName());
                        holder.tvPrice3.setText("￥"+item3.getPrice());

                        // The fifth item fills the last slot.
                        if(ads.size()>4){
                            holder.ivCover4.setLayoutParams(itemParams);
                            holder.llytCategory4.setVisibility(View.VISIBLE);
                            holder.llytCategory4.setLayoutParams(categoryParams);
                            AdActivity item4 = ads.get(4);
                            holder.llytCategory4.setTag(R.id.ID,item4.getID());
                            holder.llytCategory4.setOnClickListener(new ActivityClickListener(context));
                            if(!StringUtils.isEmpty(item4.getCover())){
                                NetClient.getBinnerBitmap(context, holder.ivCover4, item4.getCover());
                            }
                            holder.tvName4.setText(item4.getSubName());
                            holder.tvPrice4.setText("￥"+item4.getPrice());
                        }
                    }
                }
            }
        }
        // Appended after its icon, so the cards follow the order of the categories.
        llytCategoryAds.addView(convertView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cycling stopped in onStop starts again when the home screen comes back.
        slider.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Cycling stops before super.onStop so the slider does not keep changing slides while the
        // screen is hidden.
        slider.stopAutoCycle();
        super.onStop();
    }

    /**
     * 生成通栏广告图
     * @param ads
     */
    private void generateAds(List<AdActivity> ads){
        // Cleared so a repeated load replaces the ads.
        llytAds.removeAllViews();
        for (int i=0;i<ads.size();i++){
            AdActivity model = ads.get(i);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Full width at 16:5; width 1080 gives 1080*5/16 = 337 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iScreenWidth, iScreenWidth*5/16);
            // The first ad sits flush; the others are set apart by homeDivideHeight,
            // commonMargin*3/10, which is 9 px for a margin of 30.
            if(i==0){
                params.setMargins(0,0,0,0);
            }else {
                params.setMargins(0, homeDivideHeight, 0, 0);
            }
            imageView.setLayoutParams(params);
            NetClient.getBinnerBitmap(context,imageView,model.getImg());
            // The tag and listener match the category icons, so both lists use the same
            // AdClickListener.
            imageView.setTag(model);
            imageView.setOnClickListener(new AdClickListener(context));
            llytAds.addView(imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the page is counted from resume to pause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
