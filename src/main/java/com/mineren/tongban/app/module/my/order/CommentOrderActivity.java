/*
 * Lets the user rate and review an order, attach up to three photos and submit the result. The
 * rating bar writes its value into tvScore, and that text is what gets sent as the score. Photos
 * picked elsewhere come back through onActivityResult under request code 8199, the same code given
 * to imgHost.Init. There each photo is compressed into the cache and added to imgHost.
 * onSubmitClick posts the order id, comment, score and up to three image paths, then closes the
 * screen on success or stays open on failure.
 */
package com.mineren.tongban.app.module.my.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.bean.My.OrderCancelReason;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.CacheHelper;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.event.EventManager;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.ImageUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PhoneUtils;
import com.mineren.tongban.widget.ImageUploadHost;
import com.mineren.tongban.widget.RatingBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @desc 该订单未评价时，进入评价界面
 */
public class CommentOrderActivity extends BaseActivity {
    private final String TAG = CommentOrderActivity.class.getSimpleName();
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.imgHost)
    ImageUploadHost imgHost;
    @Bind(R.id.tvSummary)
    EditText tvSummary;
    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.tvScore)
    TextView tvScore;


    /**
     * Order id from the launching intent. It stays -1 when the extra is absent, and -1 is then
     * posted as the id.
     */
    long oid=-1;
    List<OrderCancelReason> reasons = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_comment_order);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        txtTitle.setText("评价");
        imgBack.setVisibility(View.VISIBLE);
        oid=getIntent().getLongExtra("oid",-1);
        int maxcount=3;
        // Cell width is the screen width in pixels less 20dp converted to pixels.
        int cellWidth= PhoneUtils.getScreenWidth(CommentOrderActivity.this)-PhoneUtils.dpToPx(20);
        // 8199 must equal the request code checked in onActivityResult, or picked photos are never
        // added.
        imgHost.Init(maxcount,cellWidth,3,8199,1,1);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void setListener() {
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar simpleRatingBar, float rating,
                                        boolean fromUser) {
                // The float is shown as-is, for example 4.5 becomes "4.5". Until the user changes
                // the rating, tvScore keeps its layout text, and that text is what is submitted.
                tvScore.setText(String.valueOf(rating));
            }
        });
    }

    @OnClick(R.id.img_back) public void onBackClick() {
        MFGT.finish(this);
    }

    @OnClick(R.id.btSure) public void onSubmitClick() {
        // The loading indicator is hidden in both callbacks, so it stays up until the request ends
        // either way.
        showLoading();
        String summary=tvSummary.getText().toString();

      RequestParams params = new RequestParams();
      params.put("id", String.valueOf(oid));
      params.put("comment", summary);
      params.put("score", tvScore.getText().toString());


      // Three fixed slots are filled from the host's list and missing ones stay empty strings.
      // With two photos, img1 and img2 hold paths and img3 is sent as "". Items beyond the third
      // are not sent.
      List<String> resList = imgHost.GetItems();
      String img1 = "";
      String img2 = "";
      String img3 = "";
      if (resList.size() > 0) {
        img1 = resList.get(0);
      }
      if (resList.size() > 1) {
        img2 = resList.get(1);
      }
      if (resList.size() > 2) {
        img3 = resList.get(2);
      }
      //----------------图片相关

      params.put("img1", img1);
      params.put("img2", img2);
      params.put("img3", img3);



      netClient.post( "http://api.shop.example/order/Comment",
              params, new BaseJsonRes(context) {
                  @Override public void onMySuccess(String data) {
                      CommonUtils.showShortToast("评价成功");
                      // Event 12292 is sent with zero arguments and no payload before the screen
                      // closes.
                      EventManager.ins().sendEvent(12292, 0, 0, null);
                      hidLoading();

                      CommentOrderActivity.this.finish();
                  }

                  @Override public void onMyFailure(int flag, String msg) {
                      L.e(msg);
                      CommonUtils.showLongToast("评价失败："+msg );
                      hidLoading();
                  }


              });
    }


    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // Other request codes and cancelled picks are ignored, so imgHost keeps its current items.
        if(requestCode==8199){
            if(resultCode== Activity.RESULT_OK){
                // Under RESULT_OK, data is read with no null check.
                List<String> resList = data.getStringArrayListExtra("select_result");
                if(resList.size()>0){
                    for(int i=0;i<resList.size();i++) {

                        // Each pick gets a new file name, so several photos do not overwrite one
                        // another in the cache directory.
                        String photoName = ImageUtils.getPhotoFileName();
                        Uri source = Uri.parse("file:///" + resList.get(i));
                        Uri des = Uri.parse(CacheHelper.getPhotoCutCacheDir() + "/" + photoName);

                        // Both bounds passed to compressImage are the screen width.
                        int with = PhoneUtils.getScreenWidth(context);
                        int height = PhoneUtils.getScreenWidth(context);
                        String newPath = des.getPath();
                        ImageUtils.compressImage(source.getPath(), newPath, with, height, 50);
                        // The host stores the compressed copy's path, not the original file's, and
                        // those copies are what onSubmitClick sends.
                        imgHost.AddItem(newPath);
                    }

                }

            }
        }
    }
}
