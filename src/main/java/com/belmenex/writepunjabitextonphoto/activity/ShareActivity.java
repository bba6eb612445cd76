/*
 * Shows one picture, taken from the "path" extra, and shares it through Facebook, WhatsApp,
 * Instagram or a general share. The "from" extra decides what back does: "edit" restarts
 * MainActivity as a fresh task, and any other value goes back normally.
 */
package com.belmenex.writepunjabitextonphoto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belmenex.writepunjabitextonphoto.MainActivity;
import com.belmenex.writepunjabitextonphoto.R;
import com.belmenex.writepunjabitextonphoto.utils.DisplayHelper;
import com.belmenex.writepunjabitextonphoto.utils.ImageUtilHelper;

public class ShareActivity extends Activity {

    private Context mContext;
    private String path;
    private ImageView imageView;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_share);
        mContext = ShareActivity.this;
        path = getIntent().getStringExtra("path");
        from = getIntent().getStringExtra("from");
        imageView = findViewById(R.id.iv_image);
        // The path string is parsed into a Uri and loaded directly into the view.
        imageView.setImageURI(Uri.parse(path));
        // Sets the height to the display width minus 10dp before the first layout pass, so the
        // image area fits within the screen width.
        imageView.getLayoutParams().height = DisplayHelper.getDisplayWidth(mContext) - DisplayHelper.dpToPx(mContext, 10);
    }

    @Override
    public void onBackPressed() {
        // Every caller must supply "from"; without it the field is null and this comparison
        // throws.
        if (from.equals("edit")) {
            Intent intent = new Intent(mContext, MainActivity.class);
            // NEW_TASK with CLEAR_TASK empties the whole task, so back from home cannot reach the
            // editing screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    public void goBack(View view) {
        onBackPressed();
    }

    public void facebook(View view) {
        ImageUtilHelper.shareOnFacebook(mContext, Uri.parse(path));
    }

    public void whtsapp(View view) {
        ImageUtilHelper.shareWhatsApp(mContext, Uri.parse(path));
    }

    public void insta(View view) {
        ImageUtilHelper.shareOnInstagram(mContext, Uri.parse(path));
    }

    public void more(View view) {
        // The general share takes the raw path string, while the three app shares take a parsed
        // Uri.
        ImageUtilHelper.shareBitmapImage(mContext,path);
    }
}
