/*
 * Builds a bottom popup menu of action rows for one Stuff item. The constructor inflates the
 * layout and sends every row except Cancel to one listener supplied by the caller. It also
 * dismisses the popup when Cancel is pressed or when the user taps above the menu panel.
 * SetOptionsViewType chooses which rows show and tags each row with the item, so the shared
 * listener can tell the action from the view id and read the item back from the view tag.
 */
package com.mineren.tongban.dialog.TitleMenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mineren.tongban.R;
import com.mineren.tongban.bean.Stuff;

public class OptionPopup extends PopupWindow {
    LinearLayout btnShare;
    LinearLayout btnSaleList;
    LinearLayout btnUp;
    LinearLayout btnDown;
    LinearLayout btnComment;
    LinearLayout btnEdit;
    LinearLayout btnDelete;
    LinearLayout btnCancel;

    /**
     * Root of the inflated layout; it is both the popup content and the view whose touch listener
     * detects taps outside the panel.
     */
    private View mMenuView;

    public OptionPopup(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the popup size comes from the setWidth and
        // setHeight calls below, not from a parent's layout params.
        mMenuView = inflater.inflate(R.layout.view_option_popup_menu, null);

        btnShare = (LinearLayout) mMenuView.findViewById(R.id.btnShare);
        btnSaleList = (LinearLayout) mMenuView.findViewById(R.id.btnSaleList);
        btnUp = (LinearLayout) mMenuView.findViewById(R.id.btnUp);
        btnDown = (LinearLayout) mMenuView.findViewById(R.id.btnDown);
        btnComment = (LinearLayout) mMenuView.findViewById(R.id.btnComment);
        btnEdit = (LinearLayout) mMenuView.findViewById(R.id.btnEdit);
        btnDelete = (LinearLayout) mMenuView.findViewById(R.id.btnDelete);
        btnCancel = (LinearLayout) mMenuView.findViewById(R.id.btnCancel);

        // 取消按钮
        btnCancel.setOnClickListener(new View.OnClickListener() {

            // Cancel is handled here and never reaches itemsOnClick.
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置按钮监听
        btnShare.setOnClickListener(itemsOnClick);
        // The same listener instance serves all seven action rows, so it has to tell them apart by
        // v.getId().
        btnSaleList.setOnClickListener(itemsOnClick);
        btnUp.setOnClickListener(itemsOnClick);
        btnDown.setOnClickListener(itemsOnClick);
        btnComment.setOnClickListener(itemsOnClick);
        btnEdit.setOnClickListener(itemsOnClick);
        btnDelete.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Both pop_layout's top and event.getY() are in mMenuView's coordinates, so y <
                // top means the touch fell in the area above the panel. For example, with the
                // panel top at 900 px a lift at y=400 dismisses and a lift at y=1000 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Dismissal waits for the finger to lift, not for the first contact.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes the gesture, which is what lets this listener go on to
                // receive the ACTION_UP after an ACTION_DOWN.
                return true;
            }
        });
    }

    /**
     * Every row is first made visible and tagged with stuff, so reusing the popup for another item
     * does not keep rows hidden by an earlier call. Rows are then hidden by type, and Cancel is
     * never touched.
     */
    public void SetOptionsViewType(int type, int flag, Stuff stuff) {
        btnShare.setVisibility(View.VISIBLE);
        btnShare.setTag(stuff);
        btnSaleList.setVisibility(View.VISIBLE);
        btnSaleList.setTag(stuff);
        btnUp.setVisibility(View.VISIBLE);
        btnUp.setTag(stuff);
        btnDown.setVisibility(View.VISIBLE);
        btnDown.setTag(stuff);
        btnComment.setVisibility(View.VISIBLE);
        btnComment.setTag(stuff);
        btnEdit.setVisibility(View.VISIBLE);
        btnEdit.setTag(stuff);
        btnDelete.setVisibility(View.VISIBLE);
        btnDelete.setTag(stuff);

        // Rows left visible by type: 2 keeps Share, SaleList and Delete; 6 keeps Share, Edit and
        // Delete; 3 and 4 keep only Delete; any unlisted type keeps all seven.
        switch (type) {
            case 1:
            case 5:
                btnSaleList.setVisibility(View.GONE);
                // flag为1时隐藏上架，否则隐藏下架
                if (flag == 1) {
                    // With type 1 or 5 and flag 1 the rows are Share, Down, Comment, Edit and
                    // Delete; with any other flag Up replaces Down.
                    btnUp.setVisibility(View.GONE);
                } else {
                    btnDown.setVisibility(View.GONE);
                }
                break;
            case 2:
                btnUp.setVisibility(View.GONE);
                btnDown.setVisibility(View.GONE);
                btnComment.setVisibility(View.GONE);
                btnEdit.setVisibility(View.GONE);
                break;
            case 6:
                btnSaleList.setVisibility(View.GONE);
                btnUp.setVisibility(View.GONE);
                btnDown.setVisibility(View.GONE);
                btnComment.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
                btnShare.setVisibility(View.GONE);
                btnSaleList.setVisibility(View.GONE);
                btnUp.setVisibility(View.GONE);
                btnDown.setVisibility(View.GONE);
                btnComment.setVisibility(View.GONE);
                btnEdit.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
