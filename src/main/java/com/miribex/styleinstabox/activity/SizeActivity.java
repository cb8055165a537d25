/*
 * Loads the picture named by the "uri" extra, crops it to 960 pixels and shows it in a square
 * SizeView that the user decorates through a bottom bar: frame effects, backgrounds, filters,
 * geometry edits, text and stickers. Each bar item opens one sub-panel in the toolbar container
 * (stickers go in the root layout instead), and resetMenus tears down whichever panel is open
 * before another is built. onCreate must run initView before changeSize, because changeSize passes
 * the square's screen rectangle to the text editor. Blur and shadow requests from the
 * "actionString" extra are only recorded at first and are applied once onResume's one-time crop
 * delivers the bitmap. oriBitmap is shared by the filter panel, the editor round trip and the blur
 * background. Sharing renders the square with its text overlay, saves it and opens ShareActivity.
 */
package com.miribex.styleinstabox.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miribex.styleinstabox.Application.InstaBoxApplication;
import com.miribex.styleinstabox.R;
import com.miribex.styleinstabox.activity.part.Bar_AMenu_Size;
import com.miribex.styleinstabox.activity.part.Bar_BMenu_Filter;
import com.miribex.styleinstabox.activity.part.Bar_BMenu_FilterEffect;
import com.miribex.styleinstabox.activity.part.Bar_BMenu_Size_Edit;
import com.miribex.styleinstabox.activity.part.Bar_BMenu_Sticker;
import com.miribex.styleinstabox.activity.part.Bar_BMenu_Vignette;
import com.miribex.styleinstabox.activity.part.Bar_TMenu_Com2;
import com.miribex.styleinstabox.resource.size.SizeEffectImageRes;
import com.miribex.styleinstabox.view.SizeView;
import com.miribex.styleinstabox.widget.CommonBarView;
import com.miribex.styleinstabox.widget.background.GradientRes;
import com.miribex.styleinstabox.widget.background.VeinsRes;
import com.miribex.styleinstabox.widget.background2.BgRes;
import com.miribex.styleinstabox.widget.background2.BoxBackgroundView;
import com.miribex.styleinstabox.widget.background2.gradient.GradientBarView;
import com.miribex.styleinstabox.widget.label.ISShowTextStickerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.aurona.lib.bitmap.AsyncBitmapCropExecute;
import org.aurona.lib.bitmap.BitmapCrop;
import org.aurona.lib.bitmap.OnBitmapCropListener;
import org.aurona.lib.bitmap.output.save.SaveDIR;
import org.aurona.lib.bitmap.output.save.SaveDoneListener;
import org.aurona.lib.bitmap.output.save.SaveToSD;
import org.aurona.lib.filter.cpu.normal.FastBlurFilter;
import org.aurona.lib.filter.listener.OnFilterFinishedListener;
import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.PreferencesUtil;
import org.aurona.lib.sysutillib.ScreenInfoUtil;
import org.aurona.lib.sysutillib.SysInfoUtil;
import org.aurona.lib.text.EditTextUtil;
import org.aurona.lib.text.util.AndroidBug5497Workaround;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the filter and vignette listeners because the filter panel is wired with
 * setListener(this, this), so its picks arrive in resourceFilterChanged and resourceShotChanged
 * below.
 */
public class SizeActivity extends ActivityFather implements Bar_BMenu_Filter.OnFilterBarViewListener, Bar_BMenu_Vignette.OnShotBarViewListener {

    /**
     * Request code used by fxClick to start EditorActivity and matched in onActivityResult. The
     * sticker store uses its own code, 256.
     */
    static final int EFFECT_ACTIVITY_REQ = 4096;

    /**
     * Stays null when the "uri" extra is missing, which makes onCreate finish and onResume return
     * before cropping.
     */
    private Uri imageUri;

    private RelativeLayout rootLayout;
    /**
     * Container at the bottom that hosts the open sub-panel; resetMenus clears all of its children
     * at once.
     */
    private FrameLayout toolbar;


    /**
     * Last colour picked in the background panel; when a texture is also set, this colour tints
     * it.
     */
    private WBColorRes mColorRes;
    /**
     * When non-null, colour picks produce a tinted tiled texture instead of a flat colour fill.
     */
    private VeinsRes mVeinsRes;


    /**
     * 布局
     */
    private SizeView sizeView;
    /**
     * The panel fields below are non-null only while their panel is open; each click handler reads
     * non-null as "already open" and closes it instead, so a second tap toggles the panel off.
     */
    private Bar_AMenu_Size bar_amenu_size;
    private CommonBarView bar_bmenu_sizeeffect;
    private Bar_BMenu_Size_Edit bar_bmenu_edit;
    private BoxBackgroundView mBackground;
    private GradientBarView mGradientBarView;
    private Bar_BMenu_Sticker bar_bmenu_sticker;
    private Bar_BMenu_FilterEffect bar_bmenu_filtereffect;
    /**
     * Set when the sticker store returns result 256; onResume then reopens the sticker bar once
     * and clears the flag.
     */
    private boolean updateStickerBarFlag;
    /**
     * Makes the 960-pixel crop happen on the first onResume only, so returning from the editor,
     * store or share screens does not reload the picture and lose edits.
     */
    private boolean isCropedImage = false;//切割成960*960的大小
    /**
     * Running product of the edit bar's zoom steps, used to pick which step factor retraces the
     * previous one.
     */
    private float currentScale = 1.0f;
    private ISShowTextStickerView showTextStickerView;
    private EditTextUtil mEditTextUtil;

    /**
     * Cropped source picture. The editor result replaces it, and it feeds the filter panel and the
     * blur background.
     */
    private Bitmap oriBitmap;
    /**
     * Source for the blur background. It is taken from oriBitmap when empty or recycled, so it may
     * be the same object as oriBitmap.
     */
    private Bitmap bgBitmap;

    private AdView adView;
    private com.facebook.ads.AdView facebookBannerAdView;

    /**
     * Set by doAction before the bitmap exists and read in the crop callback in onResume.
     */
    private boolean mBlurAction = false;
    private boolean mShadowAction = false;
    /**
     * True while a shadow is applied, so the plain shadow effect item is not stacked twice.
     */
    private boolean isShadow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size);

        Intent it = getIntent();
        String uri = it.getStringExtra("uri");
        String actionString = it.getStringExtra("actionString");

        if (uri != null) {
            imageUri = Uri.parse(uri);
        }

        // Missing or empty uri: initView never runs, so every view field stays null for the rest
        // of the lifecycle.
        if (uri == null || uri.equals("")) {
            //没找到图片
            Toast.makeText(SizeActivity.this,
                    R.string.warning_no_image,
                    Toast.LENGTH_LONG).show();
            finish();
        } else {
            initView();
            changeSize();
            try {
                // Loads the AsyncTask class before any ad code. If that load or the ad setup
                // throws, ads are forced off and the banner is hidden.
                Class.forName("android.os.AsyncTask");
                if (SysConfig.isShowAd(this)) {
                    loadAdView();
                } else {
                    withoutAd();
                }
            } catch (Throwable ex) {
                SysConfig.forceNotShowAd();
                withoutAd();
            }

            // Only sets flags here; the effects need oriBitmap, which the crop in onResume
            // produces later.
            if (actionString != null) {
                doAction(actionString);
            }
        }
    }

    private void initView() {

        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        Bar_TMenu_Com2 topBar = (Bar_TMenu_Com2) findViewById(R.id.top_Bar);
        topBar.setOnTopBarEventListener(new Bar_TMenu_Com2.OnTopBarEventListener() {
            @Override
            public void onBack() {
                onBackImpl();
            }

            @Override
            public void OnShare() {
                onShareImpl();
            }

        });

        sizeView = (SizeView) findViewById(R.id.size);
        //底部Bar
        bar_amenu_size = (Bar_AMenu_Size) findViewById(R.id.bar_amenu_size);
        // On screens wider than 450dp, the bottom bar gets the full screen width in pixels rather
        // than its layout width.
        int dp = ScreenInfoUtil.screenWidthDp(this);
        if (dp > 450) {
            ViewGroup.LayoutParams lf_bar_amenu_size = bar_amenu_size.getLayoutParams();
            lf_bar_amenu_size.width = ScreenInfoUtil.dip2px(this, dp);
        }
        bar_amenu_size.setOnSizeBottomBarItemClickListener(new Bar_AMenu_Size.OnSizeBottomBarItemClickListener() {
            @Override
            public void OnSizeBottomBarItemClick(Bar_AMenu_Size.SizeBottomItem itemId, boolean isSelect) {
                onSizeBottombarItemClickImpl(itemId, isSelect);
            }
        });

        toolbar = (FrameLayout) findViewById(R.id.toolbar);

        //初始化Bar的显示
        effectClick();
        bar_amenu_size.setSelectorState(Bar_AMenu_Size.SizeBottomItem.EFECT, true);

        FrameLayout textRoot = (FrameLayout) findViewById(R.id.text_root);
        showTextStickerView = (ISShowTextStickerView) findViewById(R.id.show_text_view);
        // Must exist before changeSize runs, because changeSize hands it the square's on-screen
        // rectangle.
        mEditTextUtil = new EditTextUtil(textRoot, showTextStickerView);
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * Expects JSON such as {"actions":[{"action":"blur"},{"action":"shadow"}]} and sets one flag
     * per recognised name; other names are ignored. A malformed string, or an entry without
     * "action", throws JSONException, which is logged, and flags already set in earlier entries
     * stay set.
     */
    private void doAction(String actionString) {

        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(actionString);
            JSONArray jsonActions = jsonObj.getJSONArray("actions");
            for (int i = 0; i < jsonActions.length(); i++) {
                JSONObject jsonObject = jsonActions.getJSONObject(i);
                String action = jsonObject.getString("action");
                if (action != null) {
                    if (action.compareTo("blur") == 0) {
                        mBlurAction = true;
                    }
                    if (action.compareTo("shadow") == 0) {
                        mShadowAction = true;
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Picks the square's side as the smaller of the screen width and the height left after the
     * bars. Phone with ads: 50 + 50 + 2 + 50 + 90 = 242dp reserved; on a 640dp-high, 360dp-wide
     * screen at density 2 that leaves 398dp = 796px of height against 720px of width, so the side
     * is 720px. The same numbers then position the text-editing rectangle over the square.
     */
    @Override
    protected void changeSize() {
        int ad_banner_dp = 0;
        if (SysConfig.isShowAd(this)) {
            ad_banner_dp = 50;
        }
        int topbar_dp = 50;
        int bottombar_dp = 50;
        int subbar_dp = 90;

        // Tablet layout: top and bottom bars grow to 80dp, the image container reserves 170dp
        // below, and the bar content is 480dp wide, or the full screen width when the screen is
        // wider than 480dp.
        if (SysConfig.isPadScreenMode(this)) {
            View top_container = findViewById(R.id.topbar);
            top_container.getLayoutParams().height = ScreenInfoUtil.dip2px(this, 80.0f);

            Bar_TMenu_Com2 topbar = (Bar_TMenu_Com2) findViewById(R.id.top_Bar);
            topbar.fitforPad();
            topbar_dp = 80;


            Bar_AMenu_Size bottomBar = (Bar_AMenu_Size) findViewById(R.id.bar_amenu_size);
            bottomBar.fitforPad();
            bottombar_dp = 80;

            (findViewById(R.id.bar_amenu_content)).getLayoutParams().height = ScreenInfoUtil.dip2px(this, 80.0f);

            RelativeLayout.LayoutParams lf_image_container = (RelativeLayout.LayoutParams) findViewById(R.id.image_container).getLayoutParams();
            lf_image_container.bottomMargin = ScreenInfoUtil.dip2px(this, 170);

            RelativeLayout.LayoutParams lf_toolbar = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            lf_toolbar.bottomMargin = ScreenInfoUtil.dip2px(this, 80.0f);

            (findViewById(R.id.sizeamenu_content)).getLayoutParams().width = ScreenInfoUtil.dip2px(this, 480.0f);
            (findViewById(R.id.bar_amenu_size)).getLayoutParams().width = ScreenInfoUtil.dip2px(this, 480.0f);

            if (ScreenInfoUtil.screenWidthDp(getApplication()) > 480) {
                (findViewById(R.id.sizeamenu_content)).getLayoutParams().width = ScreenInfoUtil.screenWidth(getApplication());
                (findViewById(R.id.bar_amenu_size)).getLayoutParams().width = ScreenInfoUtil.screenWidth(getApplication());
            }


        } else {

            // Phone layout: only screens wider than 420dp stretch the bar content to the full
            // screen width.
            int dp = ScreenInfoUtil.screenWidthDp(getApplication());
            if (dp > 420) {
                (findViewById(R.id.sizeamenu_content)).getLayoutParams().width = ScreenInfoUtil.screenWidth(getApplication());
                (findViewById(R.id.bar_amenu_size)).getLayoutParams().width = ScreenInfoUtil.screenWidth(getApplication());
            }


        }

        int line2 = 2;
        // Total dp taken by the top bar, ad banner, a 2dp line, the bottom bar and the sub-bar
        // area.
        int togol = topbar_dp + ad_banner_dp + line2 + bottombar_dp + subbar_dp;

        int height = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - togol);
        int width = ScreenInfoUtil.screenWidth(SizeActivity.this);
        int actualWidth;
        FrameLayout.LayoutParams ly;
        // The square cannot be wider than the screen or taller than the free space, so the smaller
        // of the two sets both dimensions.
        if (height > width) {
            ly = (FrameLayout.LayoutParams) sizeView.getLayoutParams();
            ly.width = width;
            ly.height = width;
            actualWidth = width;
        } else {
            ly = (FrameLayout.LayoutParams) sizeView.getLayoutParams();
            ly.width = height;
            ly.height = height;
            actualWidth = height;
        }

        View ad_banner = findViewById(R.id.ad_banner);
        RelativeLayout.LayoutParams lf_ad_banner = (RelativeLayout.LayoutParams) ad_banner.getLayoutParams();
        // The ad banner sits directly under the top bar, whose height differs between phone and
        // tablet.
        lf_ad_banner.topMargin = ScreenInfoUtil.dip2px(this, topbar_dp);


        // Vertical offset of the image area from the top of the screen: the top bar plus a line,
        // plus 50dp when a banner is shown.
        int baselineDp = 52;
        if (SysConfig.isPadScreenMode(this)) {
            baselineDp = 82;
        }

        if (SysConfig.isShowAd(this)) {
            baselineDp += 50;
        }
        //实际的高度
        int realHeightDp = ScreenInfoUtil.screenHeightDp(this);

        int actualHeightDp = ScreenInfoUtil.px2dip(this, height);
        int actualWidthDp = ScreenInfoUtil.px2dip(this, actualWidth);


        RelativeLayout.LayoutParams lf_image_container = (RelativeLayout.LayoutParams) findViewById(R.id.image_container).getLayoutParams();
        int top_baseLine = lf_image_container.topMargin;
        int bottom_baseLine = lf_image_container.bottomMargin;

        // Centres the square vertically in the free height. In the example above, (796 - 720) / 2
        // = 38px from the top of the image area, and a left offset of 0.
        int screen_top_baseline = (height - actualWidth) / 2;
        int screen_left_baseline = (ScreenInfoUtil.screenWidth(this) - actualWidth) / 2;

        // The text overlay rectangle is the square's side length, shifted down by the top bars so
        // text lands exactly over the picture.
        mEditTextUtil.setTextSize(new RectF(screen_left_baseline,
                screen_top_baseline + ScreenInfoUtil.dip2px(this, baselineDp),
                screen_left_baseline + actualWidth,
                screen_top_baseline + ScreenInfoUtil.dip2px(this, baselineDp) + actualWidth));
    }


    /**
     * Alternates ad providers across screen openings using a stored counter. The stored value mod
     * 2 picks the provider, then that result plus 1 is saved: no value gives 0 (Admob, saves "1"),
     * next time 1 (Facebook, saves "2"), then 2 % 2 = 0 (Admob again). Nothing is loaded when the
     * WebView may not open.
     */
    @Override
    protected void loadAdView() {
        if (!SysInfoUtil.isWebViewMayNotOpen(this)) {
            try {
                LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
                layout.setVisibility(View.VISIBLE);

                String SSizeAdCount = PreferencesUtil.get(this, "Box_AD_COUNT", "size_ad_count");
                int sizeAdCount = 0;
                if (SSizeAdCount == null) {
                    sizeAdCount = 0;
                } else {
                    sizeAdCount = Integer.parseInt(SSizeAdCount);
                    sizeAdCount = sizeAdCount % 2;
                }
                PreferencesUtil.save(this, "Box_AD_COUNT", "size_ad_count", String.valueOf(sizeAdCount + 1));

                if (sizeAdCount == 0) {
                    /********Admob********/
                    loadAdmobAd(layout);
                } else {
                    /********facebook********/
                    loadFacebookBanner(layout);
                }
            } catch (Exception e) {
                // Exceptions are logged, while other Throwables are swallowed silently, so ad
                // failures never stop the screen.
                e.printStackTrace();
            } catch (Throwable e) {

            }

        }
    }

    @Override
    protected void withoutAd() {
        try {
            View view = findViewById(R.id.ad_banner);
            view.setVisibility(View.INVISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * The banner is added to the container before the request is sent; the listener only forwards
     * each event to the base class.
     */
    private void loadAdmobAd(ViewGroup adBanner) {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        adBanner.addView(adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adView.loadAd(request);

    }

    /**
     * Builds a Facebook banner with the 50dp height, starts loading it, then makes the container
     * visible and adds the banner.
     */
    private void loadFacebookBanner(ViewGroup adBanner) {
        boolean isTablet = false;
        facebookBannerAdView = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        facebookBannerAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }
        });
        facebookBannerAdView.loadAd();

        adBanner.setVisibility(View.VISIBLE);
        adBanner.addView(facebookBannerAdView);
    }


    /**
     * The flag is set before the null check, so a missing uri is never retried. The crop runs
     * asynchronously behind the progress dialog, and the callback stores the bitmap, enables
     * rotation and scaling, applies any blur or shadow recorded by doAction, and dismisses the
     * dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isCropedImage) {
            isCropedImage = true;

            showProcessDialog();
            int width = 960;

            if (imageUri == null) return;
            AsyncBitmapCropExecute.asyncBitmapCrop(InstaBoxApplication.getContext(), imageUri, width, new OnBitmapCropListener() {

                @Override
                public void onBitmapCropFinish(Bitmap bmp) {
                    oriBitmap = bmp;
                    sizeView.setPictureImageBitmap(bmp);
                    sizeView.setSizeRotationEnable(true);
                    sizeView.setSizeScaleEnable(true);

                    if (mBlurAction) {
                        setBlurBackground(1);
                    }

                    if (mShadowAction) {
                        sizeView.setShadow(15);
                    }

                    dismissProcessDialog();
                }
            });
        }
        // Runs on every resume, independent of the one-time crop.
        mEditTextUtil.resume();
        if (updateStickerBarFlag) {
            stickerClick();
            updateStickerBarFlag = false;
        }
    }

    /**
     * Releases both ad views and recycles the bitmaps. Checking isRecycled matters because
     * bgBitmap can be the same object as oriBitmap, and a second recycle of it is skipped.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (facebookBannerAdView != null) {
            facebookBannerAdView.destroy();
            facebookBannerAdView = null;
        }
        if (oriBitmap != null && !oriBitmap.isRecycled()) {
            oriBitmap.recycle();
        }
        oriBitmap = null;

        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
        }
        bgBitmap = null;
        // Without a picture the screen closes from onCreate, before any view is looked up.
        if (sizeView != null) {
            sizeView.resetClear();
        }
        super.onDestroy();
    }

    /**
     * Back first closes an open panel while a bottom item is selected; only when none is selected
     * does it ask whether to leave.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bar_amenu_size.getSelected()) {
                resetMenus();
            } else {
                onBackImpl();
            }
        }

        return false;
    }

    /**
     * Result code 256 comes from the sticker store; since results arrive before onResume, the flag
     * reopens the sticker bar there. An OK editor result takes ownership of the shared swap
     * bitmap, clears the holder without recycling it, swaps it into the view keeping all
     * transforms, and recycles the old source only after the swap and only if it is a different
     * object.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 256) {
            updateStickerBarFlag = true;
        }
        if (requestCode == EFFECT_ACTIVITY_REQ) {
            if (resultCode == Activity.RESULT_OK) {
                final Bitmap bmp = InstaBoxApplication.getSwapBitmap();
                InstaBoxApplication.setSwapBitmapNullWithOutRecycle();
                sizeView.setImageBitmapWithEverythingKeep(bmp, new OnFilterFinishedListener() {
                    @Override
                    public void postFinished() {
                        if (oriBitmap != null && !oriBitmap.isRecycled() && oriBitmap != bmp) {
                            oriBitmap.recycle();
                        }
                        oriBitmap = bmp;
                    }
                }, true);
            }
        }
    }

    /**
     * Blocks repeated share taps until the save callback resets it.
     */
    boolean sharing = false;
    Bitmap shareBitmap;

    /**
     * Renders the square at 960 pixels, stretches the text layer over the whole output, recycles
     * the text layer, and saves the result as JPEG. bmp and shareBitmap are the same object, so
     * both save callbacks recycle it and clear the flag; only a successful save with a uri opens
     * ShareActivity.
     */
    private void onShareImpl() {
        if (!sharing) {
            showProcessDialog();
            sharing = true;
            //进行保存处理
            Bitmap bmp = sizeView.getSizeBitmap(960);
            shareBitmap = bmp;
            Canvas fontCanvas = new Canvas(shareBitmap);
            fontCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Bitmap fontBitmap = mEditTextUtil.getResultBitmap();
            if (fontBitmap != null) {
                fontCanvas.drawBitmap(fontBitmap, new Rect(0, 0, fontBitmap.getWidth(), fontBitmap.getHeight()), new RectF(0, 0, shareBitmap.getWidth(), shareBitmap.getHeight()), null);
                if (!fontBitmap.isRecycled()) {
                    fontBitmap.recycle();
                }
            }

            ShareSaveUtil util = new ShareSaveUtil();
            String app_save_dir = util.getAppSaveDir();
            SaveDIR dir_root = util.getDirRoot();
            SaveToSD.saveImage(this, bmp, dir_root, app_save_dir,
                    Bitmap.CompressFormat.JPEG, new SaveDoneListener() {

                        @Override
                        public void onSavingException(Exception ex) {
                            if (shareBitmap != null && !shareBitmap.isRecycled()) {
                                shareBitmap.recycle();
                            }
                            shareBitmap = null;
                            sharing = false;
                            dismissProcessDialog();
                        }

                        @Override
                        public void onSaveDone(String filePath, Uri uri) {
                            if (uri != null) {
                                Intent intent = new Intent(SizeActivity.this, ShareActivity.class);
                                intent.putExtra("uri", uri.toString());
                                startActivity(intent);
                            }


                            shareBitmap.recycle();
                            shareBitmap = null;
                            sharing = false;
                            dismissProcessDialog();
                        }
                    });
        }
    }

    /**
     * Selecting any item opens its panel. FX is dispatched even when not selected because it
     * launches another screen rather than toggling a panel. Deselecting any other item closes all
     * panels.
     */
    private void onSizeBottombarItemClickImpl(Bar_AMenu_Size.SizeBottomItem itemId, boolean isSelect) {
        if (isSelect || itemId == Bar_AMenu_Size.SizeBottomItem.FX) {
            if (itemId == Bar_AMenu_Size.SizeBottomItem.Edit) {
                editClick();
            } else if (itemId == Bar_AMenu_Size.SizeBottomItem.Background) {
                backgroundClick();
            } else if (itemId == Bar_AMenu_Size.SizeBottomItem.Filter) {
                filterClick();
            } else if (itemId == Bar_AMenu_Size.SizeBottomItem.EFECT) {
                effectClick();
            } else if (itemId == Bar_AMenu_Size.SizeBottomItem.Text) {
                textClick();
            } else if (itemId == Bar_AMenu_Size.SizeBottomItem.Sticker) {
                stickerClick();
            } else if (itemId == Bar_AMenu_Size.SizeBottomItem.FX) {
                fxClick();
            }
        } else {
            resetMenus();
        }
    }

    /**
     * removeAllViews empties the toolbar, but the sticker bar lives in rootLayout, so it is
     * removed there separately. Each open panel is disposed and its field nulled so the click
     * handlers see it as closed.
     */
    private void resetMenus() {
        toolbar.removeAllViews();
        bar_amenu_size.resetSelectorState();
        if (bar_bmenu_sizeeffect != null) {
            bar_bmenu_sizeeffect.dispose();
            bar_bmenu_sizeeffect = null;
        }
        if (bar_bmenu_edit != null) {
            bar_bmenu_edit = null;
        }
        if (bar_bmenu_filtereffect != null) {
            bar_bmenu_filtereffect.dispose();
            bar_bmenu_filtereffect = null;
        }
        if (mBackground != null) {
            mBackground.dispose();
            mBackground = null;
        }

        if (bar_bmenu_sticker != null) {
            rootLayout.removeView(bar_bmenu_sticker);
            bar_bmenu_sticker.dispose();
            bar_bmenu_sticker = null;
        }
        if (mGradientBarView != null) {
            mGradientBarView.dispose();
            toolbar.removeView(mGradientBarView);
        }
        mGradientBarView = null;
    }

    /**
     * Toggles the effect panel. Each effect item maps to a background or shadow preset on the
     * view; the presets that start with resetToOriEffect apply their steps in postFinished, so
     * they land on the reset picture instead of being wiped by the reset.
     */
    private void effectClick() {
        if (bar_bmenu_sizeeffect != null) {
            resetMenus();
        } else {
            resetMenus();
            bar_amenu_size.setSelectorState(Bar_AMenu_Size.SizeBottomItem.EFECT, true);
            bar_bmenu_sizeeffect = new CommonBarView(this, null);
            bar_bmenu_sizeeffect.setOnSizeEffectChangedListener(new CommonBarView.OnSizeEffectChangedListener() {
                @Override
                public void onSizeEffectChanged(SizeEffectImageRes res) {
                    // Normal restores the original effect and clears the shadow marker.
                    if (res.getEffectType() == SizeEffectImageRes.EffectType.Normal) {
                        sizeView.resetToOriEffect(null);
                        isShadow = false;

                    } else if (res.getEffectType() == SizeEffectImageRes.EffectType._SHDOW) {
                        //there is no need to repeat shadow
                        if (!isShadow) {
                            sizeView.setShadow(15);
                            sizeView.zoom(0.99f);
                        }
                        isShadow = true;


                    } else if (res.getEffectType() == SizeEffectImageRes.EffectType.Black) {
                        sizeView.resetToOriEffect(new OnFilterFinishedListener() {
                            @Override
                            public void postFinished() {
                                ColorDrawable drawable = new ColorDrawable(Color.BLACK);
                                sizeView.setSquareBackground(drawable);
                                isShadow = false;

                            }
                        });
                    } else if (res.getEffectType() == SizeEffectImageRes.EffectType._Gradient) {
                        onGradientClickImpl();
                    } else if (res.getEffectType() == SizeEffectImageRes.EffectType._BLUR) {
                        setBlurBackground(1);

                    } else if (res.getEffectType() == SizeEffectImageRes.EffectType.Shadow) {

                        sizeView.resetToOriEffect(new OnFilterFinishedListener() {
                            @Override
                            public void postFinished() {
                                sizeView.setShadow(15);
                                sizeView.zoom(0.99f);
                                isShadow = true;
                            }
                        });

                    } else if (res.getEffectType() == SizeEffectImageRes.EffectType.ShadowBlur) {

                        sizeView.resetToOriEffect(new OnFilterFinishedListener() {
                            @Override
                            public void postFinished() {
                                sizeView.setShadow(15);
                                sizeView.zoom(0.99f);
                                isShadow = true;
                                setBlurBackground(1);
                            }
                        });
                    } else if (res.getEffectType() == SizeEffectImageRes.EffectType.Degree10Shdow) {
                        sizeView.resetToOriEffect(new OnFilterFinishedListener() {
                            @Override
                            public void postFinished() {
                                sizeView.setShadow(15);
                                isShadow = true;
                                sizeView.setRotateDegree(10);
                                sizeView.zoom(0.85f);
                            }
                        });
                    } else if (res.getEffectType() == SizeEffectImageRes.EffectType.Degree10ShadowBlur) {

                        sizeView.resetToOriEffect(new OnFilterFinishedListener() {
                            @Override
                            public void postFinished() {
                                sizeView.setShadow(15);
                                isShadow = true;
                                setBlurBackground(1);
                                sizeView.setRotateDegree(10);
                                sizeView.zoom(0.85f);

                            }
                        });
                    }
                }
            });
            //底部
            int indexOf = toolbar.indexOfChild(bar_bmenu_sizeeffect);
            if (indexOf < 0) {
                int bar_subsize_dp = 70;
                if (SysConfig.isPadScreenMode(this)) {
                    bar_subsize_dp = 70;
                }
                FrameLayout.LayoutParams lf = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        ScreenInfoUtil.dip2px(this, bar_subsize_dp));
                toolbar.addView(bar_bmenu_sizeeffect, lf);
            }
        }
    }

    /**
     * Creates the gradient bar only if none is open. A picked resource sets the gradient and
     * reprocesses the image, a press resets hue to 0 before setting it, and the slider changes hue
     * and reprocesses; the back button disposes and removes the bar itself.
     */
    private void onGradientClickImpl() {
        if (mGradientBarView == null) {
            mGradientBarView = new GradientBarView(this, null);
            //底部
            toolbar.addView(mGradientBarView);

            mGradientBarView.setOnGradientBgChangedListener(new GradientBarView.OnGradientBgChangedListener() {

                @Override
                public void onGradientResourceChanged(WBRes res) {
                    GradientRes gRes = (GradientRes) res;

                    GradientDrawable gradientDrawable = gRes.getGradientDrawable();
                    sizeView.setSquareBackground(gradientDrawable);
                    sizeView.handleImage();

                }

                @Override
                public void onGradientBackOnClick() {
                    if (mGradientBarView != null) {
                        mGradientBarView.dispose();
                        toolbar.removeView(mGradientBarView);
                    }
                    mGradientBarView = null;

                }

                @Override
                public void onGradientSeekbarChanged(float value) {
                    sizeView.setHueValue(value);
                    sizeView.handleImage();
                }

                @Override
                public void onGradientResourceChangedByPressItem(
                        WBRes res) {
                    sizeView.setHueValue(0);
                    GradientRes gRes = (GradientRes) res;

                    GradientDrawable gradientDrawable = gRes.getGradientDrawable();
                    sizeView.setSquareBackground(gradientDrawable);

                }

            });
        }
    }

    /**
     * Toggles the geometry edit panel. The corner slider value is treated as dp and converted to
     * pixels for both corner radii.
     */
    public void editClick() {
        if (bar_bmenu_edit != null) {
            resetMenus();
        } else {
            resetMenus();
            bar_amenu_size.setSelectorState(Bar_AMenu_Size.SizeBottomItem.Edit, true);
            bar_bmenu_edit = new Bar_BMenu_Size_Edit(this);
            bar_bmenu_edit.setOnSizeEditBarViewListener(new Bar_BMenu_Size_Edit.OnSizeEditBarViewListener() {
                @Override
                public void progressChanged(int mode, int progress) {// 圆角
                    progress = ScreenInfoUtil.dip2px(SizeActivity.this, progress);
                    sizeView.setRoundCorner(progress, progress);
                }

                @Override
                public void onEditItemClick(int itemId) {
                    // Item ids: 1 centre, 2 fill, 3 and 4 rotate by +90 and -90, 5 and 6 flip with
                    // 180 and 0, 7 zoom in, 8 zoom out.
                    switch (itemId) {
                        case 1://居中
                            sizeView.picToCenter();
                            break;
                        case 2://填充
                            sizeView.picFill();
                            break;
                        case 3:// 90
                            sizeView.picRotation(90);
                            break;
                        case 4:// -90
                            sizeView.picRotation(-90);
                            break;
                        case 5:// 180
                            sizeView.reversal(180);
                            break;
                        case 6:// 0
                            sizeView.reversal(0);
                            break;
                        case 7://放大

                            // Zoom steps retrace each other: from 1.0, zoom in gives 1.1, and zoom
                            // out while above 1.05 divides by 1.1 back to 1.0; another zoom out
                            // gives 0.9, and zoom in while below 1 divides by 0.9 back to 1.0.
                            if (currentScale >= 1) {
                                sizeView.zoom(1.1f);
                                currentScale *= 1.1f;
                            } else if (currentScale < 1) {
                                sizeView.zoom(1f / 0.9f);
                                currentScale = currentScale * 1f / 0.9f;
                            }

                            break;
                        case 8://缩小
                            if (currentScale <= 1) {
                                sizeView.zoom(0.9f);
                                currentScale *= 0.9f;
                            } else if (currentScale > 1.05f) {
                                sizeView.zoom(1f / 1.1f);
                                currentScale = currentScale * 1f / 1.1f;
                            }
                            break;
                    }
                }

                @Override
                public void onEditBarDisappear() {
                    resetMenus();

                }
            });

            //底部
            int indexOf = toolbar.indexOfChild(bar_bmenu_edit);
            if (indexOf < 0) {

                int bar_subsize_dp = 70;
                if (SysConfig.isPadScreenMode(this)) {
                    bar_subsize_dp = 80;
                }
                FrameLayout.LayoutParams lf = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        ScreenInfoUtil.dip2px(this, bar_subsize_dp));
                toolbar.addView(bar_bmenu_edit, lf);
            }
        }

    }

    /**
     * Needs a live source bitmap because the filter panel receives it as its source image; before
     * the crop finishes, the tap does nothing.
     */
    private void filterClick() {
        if (oriBitmap == null || oriBitmap.isRecycled()) return;
        if (bar_bmenu_filtereffect != null) {
            resetMenus();
        } else {
            resetMenus();
            bar_amenu_size.setSelectorState(Bar_AMenu_Size.SizeBottomItem.Filter, true);

            if (bar_bmenu_filtereffect == null) {
                bar_bmenu_filtereffect = new Bar_BMenu_FilterEffect(this);
                bar_bmenu_filtereffect.setSrcBitmap(oriBitmap);
                bar_bmenu_filtereffect.setListener(this, this);
            }

            FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) bar_bmenu_filtereffect.getLayoutParams();
            if (lf == null) {
                int bar_subsize_dp = 80;
                if (SysConfig.isPadScreenMode(this)) {
                    bar_subsize_dp = 80;
                }
                lf = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        ScreenInfoUtil.dip2px(this, bar_subsize_dp));
            }
            // Pins the 80dp panel to the bottom of the toolbar container.
            lf.gravity = Gravity.BOTTOM;
            int indexOf = toolbar.indexOfChild(bar_bmenu_filtereffect);
            if (indexOf < 0) {
                toolbar.addView(bar_bmenu_filtereffect, lf);
            }
        }
    }

    /**
     * Passes the source to EditorActivity through the application's swap slot; onActivityResult
     * takes the edited bitmap back from the same slot.
     */
    private void fxClick() {
        if (oriBitmap == null || oriBitmap.isRecycled()) return;
        Intent it = new Intent(this, EditorActivity.class);
        it.putExtra("OnSrcBitmapEdit", true);
        InstaBoxApplication.setSwapBitmap(oriBitmap);
        startActivityForResult(it, EFFECT_ACTIVITY_REQ);
    }

    /**
     * Toggles the background panel. A colour fills the square, or tints the texture when one is
     * set; an image resource is tiled; gradient callbacks behave as in onGradientClickImpl.
     */
    private void backgroundClick() {
        if (mBackground != null) {
            resetMenus();
        } else {
            resetMenus();
            bar_amenu_size.setSelectorState(Bar_AMenu_Size.SizeBottomItem.Background, true);

            mBackground = new BoxBackgroundView(this);
            toolbar.addView(mBackground);
            mBackground.setOnNewBgItemClickListener(new BoxBackgroundView.OnNewBgItemClickListener() {

                @Override
                public void onBgChanged(WBRes res, int position) {
                    if (res instanceof WBColorRes) {
                        mColorRes = (WBColorRes) res;
                        int color = mColorRes.getColorValue();

                        if (mVeinsRes == null) {
                            ColorDrawable drawable = new ColorDrawable(color);
                            sizeView.setSquareBackground(drawable);
                        } else {
                            int color2 = Color.WHITE;
                            if (mColorRes != null) {
                                color2 = mColorRes.getColorValue();
                            }

                            Bitmap bmp = mVeinsRes.getLocalImageBitmap();
                            // When a new tinted bitmap is made, the texture bitmap is recycled
                            // because only the tinted copy is used afterwards.
                            Bitmap vBmp = getColorVeinsBitmap(bmp, mColorRes);
                            if (bmp != vBmp && !bmp.isRecycled()) {
                                bmp.recycle();
                            }

                            BitmapDrawable drawable = new BitmapDrawable(getResources(), vBmp);
                            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            drawable.setDither(true);
                            // color2 defaults to white, so MULTIPLY leaves the texture unchanged
                            // when no colour is set.
                            drawable.setColorFilter(color2, PorterDuff.Mode.MULTIPLY);
                            sizeView.setSquareBackgroundWithBound(drawable);
                        }
                    } else if (res instanceof BgRes) {
                        Bitmap bmp = ((BgRes) res).getLocalImageBitmap();
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        drawable.setDither(true);
                        sizeView.setSquareBackgroundWithBound(drawable);
                    }
                }

                @Override
                public void onBgImageSeekbarChanged(float value) {

                }

                @Override
                public void onGradientResourceChanged(WBRes res) {
                    GradientRes gRes = (GradientRes) res;

                    GradientDrawable gradientDrawable = gRes.getGradientDrawable();
                    sizeView.setSquareBackground(gradientDrawable);
                    sizeView.handleImage();

                }

                @Override
                public void onGradientSeekbarChanged(float value) {
                    sizeView.setHueValue(value);
                    sizeView.handleImage();
                }

                @Override
                public void onGradientResourceChangedByPressItem(WBRes res) {
                    sizeView.setHueValue(0);
                    GradientRes gRes = (GradientRes) res;

                    GradientDrawable gradientDrawable = gRes.getGradientDrawable();
                    sizeView.setSquareBackground(gradientDrawable);

                }
            });
        }
    }

    /**
     * Closes any panel first, then starts a new text entry.
     */
    private void textClick() {
        resetMenus();
        mEditTextUtil.addText();
    }

    /**
     * Always rebuilds the sticker bar, anchored to the bottom of the root layout instead of the
     * toolbar.
     */
    private void stickerClick() {
        resetMenus();

        //Sticker的示例控件
        bar_bmenu_sticker = new Bar_BMenu_Sticker(this);
        RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) bar_bmenu_sticker.getLayoutParams();
        if (lf == null) {
            lf = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        lf.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bar_bmenu_sticker.setLayoutParams(lf);
        rootLayout.addView(bar_bmenu_sticker);
        bar_bmenu_sticker.setStickerOnClickListener(new Bar_BMenu_Sticker.OnStickerChangedListener() {
            @Override
            public void resourceChanged(WBRes res) {
                WBImageRes imgRes = (WBImageRes) res;
                imgRes.getImageBitmap(SizeActivity.this, new WBImageRes.OnResImageLoadListener() {

                    @Override
                    public void onImageLoadFinish(Bitmap bitmap) {
                        // Caps the picture at 8 stickers; further picks only show a toast.
                        if (showTextStickerView.getStickerCount() >= 8) {
                            Toast.makeText(SizeActivity.this, R.string.max_sticker_toast, Toast.LENGTH_LONG).show();
                        } else {
                            showTextStickerView.addSticker(bitmap);
                        }
                    }

                    @Override
                    public void onImageLoadFaile() {
                        Toast.makeText(SizeActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                    }
                });
            }

            // Opens the store with request code 256, whose result makes onResume reopen this bar.
            public void moreOnClick() {
                Intent intent = new Intent(SizeActivity.this, StickerOnlineStoreActivity.class);
                startActivityForResult(intent, 256);
            }

            public void backOnClick() {
                resetMenus();

            }
        });
    }


    /**
     * Builds a blurred copy of the source as the square's background: a centre crop scaled to 400
     * by 400, blurred with radius 55 * ratio (55 for ratio 1). A ratio of 0 skips the blur and
     * uses the plain crop; if no crop could be made, the background stays unchanged.
     */
    private void setBlurBackground(float ratio) {
        sizeView.setStrawable(false);
        if (bgBitmap == null || bgBitmap.isRecycled()) {
            bgBitmap = oriBitmap;
        }
        // fall back to a smaller crop when the larger one could not be created
        Bitmap blurBitmap = BitmapCrop.cropCenterScaleBitmap(bgBitmap, 400, 400);
        if (blurBitmap == null || blurBitmap.isRecycled()) {
            try {
                blurBitmap = BitmapCrop.cropCenterScaleBitmap(bgBitmap, 200, 200);
            } catch (Exception e) {
            }

        }
        if (ratio != 0 && blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap = FastBlurFilter.blur(blurBitmap, (int) (55 * ratio), true);
        }
        Log.i("blur", "BlurEnd");
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            BitmapDrawable drawable = new BitmapDrawable(this.getResources(), blurBitmap);
            drawable.setDither(true);
            sizeView.setSquareBackground(drawable);
        }
    }

    /**
     * Returns a new ARGB bitmap of the texture's size, filled with the colour (white when colorRes
     * is null) and then drawn over with the texture, so transparent texture pixels show the
     * colour. A null texture gives null.
     */
    private Bitmap getColorVeinsBitmap(Bitmap veinsBmp, WBColorRes colorRes) {
        Bitmap output;
        if (veinsBmp == null) {
            output = null;
        } else {
            int color2 = Color.WHITE;
            if (colorRes != null) {
                color2 = colorRes.getColorValue();
            }
            output = Bitmap.createBitmap(veinsBmp.getWidth(), veinsBmp.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawColor(color2);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(veinsBmp, 0, 0, paint);
        }
        return output;
    }

    @Override
    public void onShotBarDisappear() {

    }

    /**
     * Applies the chosen vignette; nothing runs when it finishes.
     */
    @Override
    public void resourceShotChanged(WBRes res, String type, int count, int pos) {

        sizeView.setVignette(res, new OnFilterFinishedListener() {

            @Override
            public void postFinished() {

            }
        });
    }

    @Override
    public void onFilterBarDisappear() {

    }

    /**
     * Applies the chosen filter to the view; nothing runs when it finishes.
     */
    @Override
    public void resourceFilterChanged(WBRes res, String type, int count, int pos) {

        sizeView.setFilter(res, new OnFilterFinishedListener() {
            @Override
            public void postFinished() {

            }
        });
    }

    /**
     * Confirmation before leaving: the positive button only dismisses the dialog, and the negative
     * one finishes the activity.
     */
    private void onBackImpl() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.box_back_title));
        builder.setMessage(getResources().getString(R.string.box_back_message));
        builder.setPositiveButton(getResources().getString(R.string.box_back_canel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.box_back_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });

        builder.create().show();
    }

    /**
     * Click listener that starts the same share flow as the top bar.
     */
    protected class shareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onShareImpl();
        }
    }

}
