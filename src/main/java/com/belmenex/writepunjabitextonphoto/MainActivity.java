/*
 * Home screen: it sizes a frame image and a bottom panel to the display, and it offers a side
 * drawer with share, rate and more-apps entries. The start and gallery buttons first check the
 * storage permissions. When these are granted, the buttons open CategoryActivity or MyWork at
 * once. Otherwise they request the permissions with code 101 or 102, and
 * onRequestPermissionsResult checks again, then either launches the same screen or shows a toast.
 * The drawer field is shared by the back handler, the menu button and item selection.
 */
package com.belmenex.writepunjabitextonphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belmenex.writepunjabitextonphoto.activity.CategoryActivity;
import com.belmenex.writepunjabitextonphoto.activity.MyWork;
import com.belmenex.writepunjabitextonphoto.utils.AppHelper;
import com.belmenex.writepunjabitextonphoto.utils.Helper;
import com.belmenex.writepunjabitextonphoto.utils.JNPPermission;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Context mContext;
    private DrawerLayout drawer;
    private ImageView layout;
    private Helper helper;
    private LinearLayout bottom_pannel;
    /**
     * Read and write external storage are checked and requested as one array, so both buttons need
     * the same grant.
     */
    private String[] permissions = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flags are set before setContentView, so the first layout is already
        // drawn without a status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_main);
        mContext = MainActivity.this;
        helper = new Helper(mContext);
        drawer = findViewById(R.id.drawer_layout);
        layout = findViewById(R.id.linearFrame);
        bottom_pannel = findViewById(R.id.bottom_pannel);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The frame is sized to the display minus two dimension margins. For example, a 1080x1920
        // display with a 40px right margin and a 200px bottom margin gives a 1040x1720 frame
        // pinned to the top.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getDisplayWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.logo_margin_right),
                getDisplayHeight(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.logo_margin_bottom));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.setLayoutParams(params);
        // The panel wraps its content, is centred horizontally at the bottom, and is lifted by
        // pannel_margin_bottom.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.pannel_margin_bottom);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottom_pannel.setLayoutParams(params1);
    }

    /**
     * Casts the context to Activity to reach its window manager, so it must be given an Activity
     * or the cast throws. getDisplayWidth below works the same way but returns widthPixels.
     */
    public static int getDisplayHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_share) {
            AppHelper.shareApp(mContext);
        } else if (id == R.id.nav_rate) {
            AppHelper.rateUs(mContext);
        } else if (id == R.id.nav_more) {
            AppHelper.moreApp(mContext);
        }
        // The drawer closes after any item, including ids that match none of the three branches.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Request code 101 links the permission result back to this button, so the callback can open
     * CategoryActivity once access is granted.
     */
    public void start(View view) {
            if (JNPPermission.hasPermission(mContext, permissions)) {
                startActivity(new Intent(mContext, CategoryActivity.class));
            } else {
                JNPPermission.requestPermission(mContext, permissions, 101);
            }
    }

    /**
     * Mirrors start but uses request code 102, so a grant leads to MyWork instead.
     */
    public void gallery(View view) {
        if (JNPPermission.hasPermission(mContext, permissions)) {
            startActivity(new Intent(mContext, MyWork.class));
        } else {
            JNPPermission.requestPermission(mContext, permissions, 102);
        }
    }

    public void menu(View view) {
        drawer.openDrawer(GravityCompat.START);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The permissions parameter shadows the field, so the check here uses the array the system
        // passed back for this request.
        if (requestCode == 101) {
            if (JNPPermission.hasPermission(mContext, permissions)) {
                startActivity(new Intent(mContext, CategoryActivity.class));
            } else {
                // A denial leaves the user on this screen with the JNPPermission.FAILED_SINGLE
                // message.
                Toast.makeText(mContext, JNPPermission.FAILED_SINGLE, Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 102) {
            if (JNPPermission.hasPermission(mContext, permissions)) {
                startActivity(new Intent(mContext, MyWork.class));
            } else {
                Toast.makeText(mContext, JNPPermission.FAILED_SINGLE, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
