/*
 * Hosts the assets fragment in the main FrameLayout, adding it through a single fragment
 * transaction when the screen starts.
 */
package com.example.exchange.myapplication.view.activity.mine;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.view.fragment.asset.AssetsFragment;

public class MineAssetActivity extends BaseActivity {


    @BindView(R.id.main)
    FrameLayout main;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private AssetsFragment assetsFragment;

    @Override
    public void init() {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // assetsFragment is only assigned in this method, so on a fresh instance it is null and
        // the add branch runs; the show branch applies only if init runs again on the same
        // instance.
        if (assetsFragment == null){
            assetsFragment = new AssetsFragment();
            transaction.add(R.id.main,assetsFragment);
        }else {
            transaction.show(assetsFragment);
        }
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at the
        // cost that the transaction may not be restored.
        transaction.commitAllowingStateLoss();


    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mine_asset;
    }







}
