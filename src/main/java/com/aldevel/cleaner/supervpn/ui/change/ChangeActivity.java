/*
 * Hosts a ViewPager with two fragment pages: the free server list and then the VIP selection. The
 * page titles come from the shell_free and shell_vip strings. start launches the screen from any
 * Context with an explicit intent that carries no extras.
 */
package com.aldevel.cleaner.supervpn.ui.change;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.banner.BannerPagerAdapter;
import app.vip.select.ServerSelectFragment;
import app.vpn.serverlist.ServerListFragment;

import com.aldevel.cleaner.base.view.BaseActivity;
import com.aldevel.cleaner.supervpn.R;

import java.util.Arrays;

import ui.BaseFragment;

/**
 * Server lists: the free page first, the VIP page second. A tap in either list finishes this screen.
 */
public class ChangeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        ViewPager viewPager = findViewById(R.id.change_pager);
        // Fragments and titles are matched by index (0 is free, 1 is VIP), so both lists must stay
        // in the same order.
        viewPager.setAdapter(new BannerPagerAdapter(getSupportFragmentManager(),
                Arrays.<BaseFragment>asList(new ServerListFragment(), new ServerSelectFragment()),
                Arrays.asList(getString(R.string.shell_free), getString(R.string.shell_vip))));
    }
}
