/*
 * Connects a HomeFragment to its inflated layout. bind looks up each required view by id in the
 * source, casts it to the type of the target field and stores it. It also attaches listeners that
 * forward taps and the notification switch's state to the fragment's handler methods. unbind nulls
 * every field that bind assigned, so it only means something after bind has run on the same
 * target.
 */
package com.cynevio.prepathon.domainV3.view;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder,final T target,Object source){
        View view;
        view = finder.findRequiredView(source,R.id.recycler_view_home,"field 'recyclerView'");
        // castView converts the found view to the declared field type and reuses the id and
        // description in its error if the type does not match.
        target.recyclerView = finder.castView(view,R.id.recycler_view_home,"field 'recyclerView'");
        view = finder.findRequiredView(source,R.id.app_bar,"field 'appbar'");
        target.appbar = finder.castView(view,R.id.app_bar,"field 'appbar'");
        view = finder.findRequiredView(source,R.id.toolbar,"field 'toolbar'");
        target.toolbar = finder.castView(view,R.id.toolbar,"field 'toolbar'");
        view = finder.findRequiredView(source,R.id.page_title,"field 'page_title'");
        target.page_title = finder.castView(view,R.id.page_title,"field 'page_title'");
        view = finder.findRequiredView(source,R.id.loader,"field 'loader'");
        target.loader = finder.castView(view,R.id.loader,"field 'loader'");
        view = finder.findRequiredView(source,R.id.api_error_txt,"field 'api_error_txt'");
        target.api_error_txt = finder.castView(view,R.id.api_error_txt,"field 'api_error_txt'");
        view = finder.findRequiredView(source,R.id.parent,"field 'parent'");
        target.parent = finder.castView(view,R.id.parent,"field 'parent'");
        view = finder.findRequiredView(source,R.id.drawerLayout,"field 'drawerLayout'");
        target.drawerLayout = finder.castView(view,R.id.drawerLayout,"field 'drawerLayout'");
        // The description names both the field and the handler because this one view feeds both.
        // The listener is attached to the same view object that is cast into notificaton.
        view = finder.findRequiredView(source,R.id.notificationToggle,"field 'notificaton' and method " + "'onCheckedChanged'");
        target.notificaton = finder.castView(view,R.id.notificationToggle,"field 'notificaton'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton p0,boolean p1){
                // Only the new checked state is forwarded, because the fragment's handler takes
                // just the boolean. This fires on any state change, including setChecked calls the
                // fragment makes itself.
                target.onCheckedChanged(p1);
            }
        });
        view = finder.findRequiredView(source,R.id.avatar,"field 'avatar'");
        target.avatar = finder.castView(view,R.id.avatar,"field 'avatar'");
        view = finder.findRequiredView(source,R.id.username,"field 'username'");
        target.username = finder.castView(view,R.id.username,"field 'username'");
        view = finder.findRequiredView(source,R.id.settings,"field 'setting' and method 'openDrawer'");
        target.setting = finder.castView(view,R.id.settings,"field 'setting'");
        // Clicks go through DebouncingOnClickListener, which runs doClick once per burst of taps,
        // so a double tap does not call openDrawer twice.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.openDrawer();
            }
        });
        view = finder.findRequiredView(source,R.id.right_side,"field 'rightDrawer'");
        // rightDrawer is typed View, so the found view is stored without a cast.
        target.rightDrawer = view;
        // The feedback, notification, share, logout and edit_avatar views only get click handlers.
        // No field keeps them, which is why unbind does not touch them.
        view = finder.findRequiredView(source,R.id.feedback,"method 'onFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onFeedback();
            }
        });
        view = finder.findRequiredView(source,R.id.notification,"method 'onNotification'");
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onNotification();
            }
        });
        view = finder.findRequiredView(source,R.id.share,"method 'onShare'");
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onShare();
            }
        });
        view = finder.findRequiredView(source,R.id.logout,"method 'onLogout'");
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onLogout();
            }
        });
        view = finder.findRequiredView(source,R.id.edit_avatar,"method 'onEditAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onEditAvatar();
            }
        });
    }

    @Override
    public void unbind(T target){
        target.recyclerView = null;
        target.appbar = null;
        target.toolbar = null;
        target.page_title = null;
        target.loader = null;
        target.api_error_txt = null;
        target.parent = null;
        target.drawerLayout = null;
        target.notificaton = null;
        target.avatar = null;
        target.username = null;
        target.setting = null;
        target.rightDrawer = null;
    }
}
