/*
 * Hosts four tab fragments in one container and switches between them by showing the chosen one
 * and hiding the rest. initView builds the tab views and fragments, reusing any the system
 * restored. initData shows tab 0 and starts a silent update check, and setListener wires the tab
 * clicks and an event 8196 listener. The profile tab has its own field because it is reloaded on
 * event 8196, when tab 3 is picked and after a login result, and is swapped for a fresh instance
 * after logout.
 */
package com.mineren.tongban.app.module.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.event.EventListener;
import com.mineren.tongban.event.EventManager;
import com.mineren.tongban.utils.UpdateUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 主界面：首页、发现、定制、我的 四个标签，共用 main_container
 */
public class MainActivity extends BaseActivity {

    /**
     * tabs[i] and fragments[i] belong to the same tab; selectTab walks both arrays with the same
     * index.
     */
    private TextView[] tabs;
    private Fragment[] fragments;
    /**
     * The same object as fragments[3]; the two are reassigned together after logout.
     */
    private Fragment_Profile fragmentProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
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
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_find),
                (TextView) findViewById(R.id.tab_custom), (TextView) findViewById(R.id.tab_profile)};
        // Fragments the system restored (after a recreate) are reused under their tags, not added twice.
        fragments = new Fragment[]{tab(0, new Fragment_Home()), tab(1, new Fragment_Find()),
                tab(2, new Fragment_Custom()), tab(3, new Fragment_Profile())};
        fragmentProfile = (Fragment_Profile) fragments[3];
    }

    /**
     * The tag "tab" + index is the one selectTab uses when adding, so a fragment restored by the
     * system is found again. For example, index 2 looks for "tab2".
     */
    private Fragment tab(int index, Fragment fragment) {
        Fragment old = getFragmentManager().findFragmentByTag("tab" + index);
        return old != null ? old : fragment;
    }

    @Override
    protected void initData() {
        // Every launch starts on tab 0.
        selectTab(0);
        // 静默检查更新
        new UpdateUtils(this, netClient).checkUpdate(false);
    }

    @Override
    protected void setListener() {
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i, so each click listener keeps its own tab index.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        // 8196: profile or orders changed
        EventManager.ins().registListener(8196, new EventListener() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object data) {
                loadMy();
            }
        });
    }

    /**
     * Shows one tab's fragment (added on first use) and hides the others. The transaction runs at
     * once, so 我的 has its views when loadMy is called.
     */
    private void selectTab(int index) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == index;
            tabs[i].setTextColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.tab_text_normal));
            tabs[i].setBackgroundResource(selected ? R.drawable.me_order_bottom_border : R.color.white);
            if (selected) {
                // A fragment is added only the first time its tab is chosen, under its tag; later
                // switches only show and hide it.
                if (!fragments[i].isAdded()) {
                    ft.add(R.id.main_container, fragments[i], "tab" + i);
                }
                ft.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
        // Without this, the commit would run later and fragmentProfile.isAdded() in loadMy would
        // still be false the first time tab 3 is picked, so nothing would load.
        fm.executePendingTransactions();
        if (index == 3) {
            loadMy();
        }
    }

    /**
     * 加载我的（未登录时打开登录，结果 8229）
     */
    private void loadMy() {
        // The profile fragment is not attached before tab 3 has ever been shown, or just after
        // logout replaced it. In that case nothing loads here; it loads when the tab is next
        // selected.
        if (fragmentProfile.isAdded()) {
            fragmentProfile.loadMy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8229://登录
                // A cancelled login goes back to tab 0 instead of leaving an empty profile tab on
                // screen.
                if (resultCode == RESULT_OK) {
                    loadMy();
                } else {
                    selectTab(0);
                }
                break;
            case 8230://设置：退出登录
                if (resultCode == RESULT_OK) {
                    // 我的 starts over logged out, without the last user's name, avatar and counts
                    if (fragmentProfile.isAdded()) {
                        // This removal is committed without being run at once; the
                        // executePendingTransactions inside selectTab(0) below runs it together
                        // with the tab switch.
                        getFragmentManager().beginTransaction().remove(fragmentProfile).commit();
                    }
                    // The new instance is not added yet, and selectTab(0) skips it because it is
                    // neither selected nor added; it is added the next time tab 3 is chosen.
                    fragments[3] = fragmentProfile = new Fragment_Profile();
                    selectTab(0);
                }
                break;
            case 8201://消息：未读数
                // This acts only when the messages screen returns result code 8201 itself. A
                // missing "UnReadCount" extra counts as 0.
                if (resultCode == 8201 && data != null && fragmentProfile.isAdded()) {
                    fragmentProfile.setUnReadNumber(data.getIntExtra("UnReadCount", 0));
                }
                break;
        }
    }
}
