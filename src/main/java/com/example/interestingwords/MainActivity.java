/*
 * Hosts three pages behind a bottom navigation bar, putting a fresh fragment into the frame layout
 * each time an item is selected. init sets the selection listener, selects the home item and then
 * calls switchPage for home directly, so the home page is on screen when the activity starts. The
 * bar can also be slid out of view and back by animating its vertical translation.
 */
package com.example.interestingwords;

import android.animation.ObjectAnimator;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.LinearInterpolator;

import butterknife.BindView;

import com.example.interestingwords.activity.BaseActivity;
import com.example.interestingwords.fragment.MainFragment;
import com.example.interestingwords.fragment.MineFragment;
import com.example.interestingwords.fragment.PushFragment;

public class MainActivity extends BaseActivity{


    @BindView(R.id.bottom_navigation)
    BottomNavigationView mBottomNavigation;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        super.init();

        // The listener is set before the selection so that taps from here on reach switchPage.
        mBottomNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        mBottomNavigation.setSelectedItemId(R.id.main_home);
        switchPage(R.id.main_home);
    }


    /**
     * Each call builds a new fragment and replaces whatever is in fragment_frame, so a page keeps
     * no state across switches. An id that matches none of the three cases commits an empty
     * transaction and leaves the current page in place.
     */
    private void switchPage(int id){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        switch (id){
            case R.id.main_home:
                fragmentTransaction.replace(R.id.fragment_frame, MainFragment.newInstance());
                break;
            case R.id.push:
                fragmentTransaction.replace(R.id.fragment_frame, PushFragment.newInstance());
                break;
            case R.id.mine:
                fragmentTransaction.replace(R.id.fragment_frame, MineFragment.newInstance());
                break;
        }

        fragmentTransaction.commit();
    }

    /**
     * Returning true tells the bar to show the tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> {
        switchPage(item.getItemId());
        return true;
    };


    /**
     * 显示导航栏
     */
    private void showNavigationView(){
        // Starts one bar height below the resting place and ends at 0; with a 150-pixel bar,
        // translationY runs 150 to 0.
        animationNavigationView(mBottomNavigation.getHeight(), 0);
    }

    /**
     * 隐藏导航栏
     */
    private void hideNavigationView(){
        // The reverse of showing: translationY runs 0 to the bar height, which moves the bar fully
        // down out of its slot.
        animationNavigationView(0, mBottomNavigation.getHeight());
    }

    /**
     * 导航栏动画效果
     */
    private void animationNavigationView(float startFloat, float endFloat){
        // Positive translationY moves the view down. The change runs at a constant rate over 500
        // ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBottomNavigation, "translationY", startFloat, endFloat);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
