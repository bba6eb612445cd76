/*
 * Shows a square editing area with a background picture and one movable text sticker, then saves
 * that area as a PNG and opens ShareActivity with the file path. The text, its style values and
 * the chosen background all arrive as Intent extras. onCreate reads them, wires the views in ui(),
 * queues the sticker for after layout and then picks the background. A gallery URI wins over a
 * drawable resource, and the resource defaults to the first main picture. Picking a thumbnail or a
 * gallery image updates selected_imageRes and selected_imageUri, and shayriEdit sends these under
 * the same extra keys to ShayriEditActivity.
 */
package com.belmenex.writepunjabitextonphoto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmenex.writepunjabitextonphoto.R;
import com.belmenex.writepunjabitextonphoto.RVClickListener;
import com.belmenex.writepunjabitextonphoto.adapter.BackgroundAdapter;
import com.belmenex.writepunjabitextonphoto.motionviews.viewmodel.Font;
import com.belmenex.writepunjabitextonphoto.motionviews.viewmodel.TextLayer;
import com.belmenex.writepunjabitextonphoto.motionviews.widget.MotionView;
import com.belmenex.writepunjabitextonphoto.motionviews.widget.entity.TextEntity;
import com.belmenex.writepunjabitextonphoto.utils.DisplayHelper;
import com.belmenex.writepunjabitextonphoto.utils.Helper;

public class ShayriBackgroundEditorActivity extends Activity{
    private static final int REQUEST_GALLERY = 102;
    private static final int REQUEST_STORAGE = 101;
    ImageView mMainImage;
    FrameLayout mContainer;
    LinearLayout mShayriBGContainer;
    private RecyclerView mBackground;
    /**
     * Thumbnails shown in the picker list. A click at pos shows bgsMain[pos], so both arrays must
     * keep the same length and order; tapping the third thumbnail (pos 2) shows main3.
     */
    int[] bgs = {
            R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
            R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8,
            R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12,
            R.drawable.bg13, R.drawable.bg14, R.drawable.bg15
    };

    int[] bgsMain ={
            R.drawable.main1,R.drawable.main2,R.drawable.main3,R.drawable.main4,
            R.drawable.main5,R.drawable.main6,R.drawable.main7,R.drawable.main8,
            R.drawable.main9,R.drawable.main10,R.drawable.main11,R.drawable.main12,
            R.drawable.main13,R.drawable.main14,R.drawable.main15
    };
    private BackgroundAdapter adapter;
    protected MotionView motionView;
    Context mContext;
    Helper helper ;
    TextView mShayari;
    String path;
    String status;
    private int text_size = 20;
    private int text_color = Color.BLACK;
    private int shadow_color = Color.BLACK;
    private int shadow_size = 0;

    /**
     * -1 means no resource has been chosen; onCreate replaces it with bgsMain[0].
     */
    private int selected_imageRes = -1;
    /**
     * Null means no gallery image; when set, it is shown instead of selected_imageRes.
     */
    private String selected_imageUri = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shayri_background_editor);
        mContext = this;
        helper = new Helper(mContext);
        status = getIntent().getStringExtra("status");

        // These defaults of 0 replace the field initializers, so a missing extra gives text size
        // 0, and a missing color gives 0, which is a fully transparent color int.
        text_size = getIntent().getIntExtra("text_size", 0);
        text_color = getIntent().getIntExtra("text_color", 0);
        shadow_color = getIntent().getIntExtra("shadow_color", 0);
        shadow_size = getIntent().getIntExtra("shadow_size", 0);
        // Passing the field as the default keeps -1 when the extra is absent, which the check
        // after ui() relies on.
        selected_imageRes = getIntent().getIntExtra("selected_imageRes",selected_imageRes);
        selected_imageUri = getIntent().getStringExtra("selected_imageUri");

        path = Environment.getExternalStorageDirectory().toString() + "/" + helper.getAppName();

        // Must run before addTextSticker and the image setup, because both use views that ui()
        // assigns.
        ui();
        addTextSticker();
        if (selected_imageRes==-1){
            selected_imageRes = bgsMain[0];
        }
        if(selected_imageUri !=null){
            mMainImage.setImageURI(Uri.parse(selected_imageUri));
        }else {
            mMainImage.setImageResource(selected_imageRes);
        }
        // make the editing area square
        mContainer.getLayoutParams().height = DisplayHelper.getDisplayWidth(mContext);

    }

    private void ui() {
        mContainer = findViewById(R.id.frame_container);
        motionView = findViewById(R.id.main_motion_view);
        mShayriBGContainer = findViewById(R.id.ll_shayri_bg_selection);
        mBackground = findViewById(R.id.rv_bg);
        mBackground.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mMainImage = findViewById(R.id.iv_shayri_bg);
        adapter = new BackgroundAdapter(mContext, bgs, new RVClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Clearing the URI makes the resource the active choice, both for display and for
                // the extras sent by shayriEdit, where a non-null URI would otherwise win.
                selected_imageUri = null;
                selected_imageRes = bgsMain[pos];
                mMainImage.setImageResource(selected_imageRes);
            }
        });
        mBackground.setAdapter(adapter);
    }
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Saves the current composition, passes its path and the "edit" source to ShareActivity, and
     * finishes so that going back skips this screen.
     */
    public void done(View view) {
        String path = saveImage();
        Intent intent = new Intent(mContext,ShareActivity.class);
        intent.putExtra("path",path);
        intent.putExtra("from","edit");
        startActivity(intent);
        finish();

    }

    private String saveImage() {
        // Closes the background picker before the container is drawn into a bitmap.
        mShayriBGContainer.setVisibility(View.GONE);
        Bitmap bitmap = helper.getBitmap(mContainer);
        int height = mContainer.getHeight();
        int width = mContainer.getWidth();
        // Appending the current time in milliseconds gives each save a distinct file name.
        String fileName = helper.getAppName() + System.currentTimeMillis() + ".png";
        // The bitmap is scaled and center-cropped to the container's own size; note that height is
        // passed before width.
        return helper.saveImage(helper.getScaleCenterCropBitmap(bitmap, height, width), helper.getOutputPath(), fileName);
    }

    protected void addTextSticker() {

        // The view has no measured size until layout, so the sticker is built inside a
        // global-layout callback, where width and height are real.
        motionView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes this run once; otherwise every later
                        // layout pass would add another sticker.
                        motionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int width = motionView.getMeasuredWidth();
                        int height = motionView.getMeasuredHeight();

                        TextLayer textLayer = createTextLayer();
                        TextEntity textEntity = new TextEntity(textLayer, width, height);

                        motionView.addEntityAndPosition(textEntity);

                        // move text sticker up
                        PointF center = textEntity.absoluteCenter();
                        // Halving y moves the sticker to half its distance from the top; a center
                        // at y=540 moves to y=270.
                        center.y = center.y * 0.5F;
                        textEntity.moveCenterTo(center);

                        // redraw
                        motionView.invalidate();

                    }
                });
    }



    /**
     * Builds the sticker's text layer from the values read in onCreate; the style is fixed at
     * creation, so later field changes do not reach an existing sticker.
     */
    private TextLayer createTextLayer() {
        TextLayer textLayer = new TextLayer();
        Font font = new Font();

        font.setColor(text_color);
        font.setShadow_radius(shadow_size);
        font.setShadow_color(shadow_color);
        font.setSize(this.text_size);
        textLayer.setFont(font);
        textLayer.setText(status);

        return textLayer;
    }
    /**
     * Toggles the background picker panel between visible and gone.
     */
    public void shayriBG(View view) {
        if(mShayriBGContainer.getVisibility()==View.VISIBLE){
            mShayriBGContainer.setVisibility(View.GONE);
        }else {
            mShayriBGContainer.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Forwards the full current state under the same keys onCreate reads; this activity is not
     * finished, so it stays on the back stack.
     */
    public void shayriEdit(View view) {
        Intent intent = new Intent(mContext,ShayriEditActivity.class);
        intent.putExtra("text_size",text_size);
        intent.putExtra("text_color",text_color);
        intent.putExtra("shadow_color",shadow_color);
        intent.putExtra("shadow_size",shadow_size);
        intent.putExtra("status",status);
        intent.putExtra("selected_imageRes",selected_imageRes);
        intent.putExtra("selected_imageUri",selected_imageUri);

        startActivity(intent);
    }

    /**
     * Finishes after starting CategoryActivity so that Back from there does not return here.
     */
    public void shayri(View view) {
        startActivity(new Intent(mContext,CategoryActivity.class));
        finish();

    }

    /**
     * Closes the picker without toggling, so repeated calls keep it hidden.
     */
    public void hideContainer(View view) {
        mShayriBGContainer.setVisibility(View.GONE);
    }

    public void openGallery(View view) {
        helper.chooseImage(REQUEST_GALLERY);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gallery request is handled; the result replaces any drawable background until a
        // thumbnail is tapped again.
        if (requestCode == REQUEST_GALLERY) {
            if (resultCode == RESULT_OK) {
                // data holds the picked image uri
                selected_imageUri = data.getData() + "";
                mMainImage.setImageURI(Uri.parse(selected_imageUri));
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(mContext, "Cancelled image load", Toast.LENGTH_SHORT).show();

            } else
                Toast.makeText(mContext, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
        }
    }
}
