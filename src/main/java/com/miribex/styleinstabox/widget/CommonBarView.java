/*
 * Builds a toolbar of effect buttons and reports which effect the user picked. Each button click
 * creates a new SizeEffectImageRes carrying that button's EffectType and passes it to the
 * registered OnSizeEffectChangedListener. init inflates the layout, wires the clicks and sizes the
 * buttons from the screen width. The public setters then change the blur preview, the add marker,
 * the scale-type icon and label, and the shadow icon. Clicks are dropped until a listener is set.
 */
package com.miribex.styleinstabox.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miribex.styleinstabox.R;
import com.miribex.styleinstabox.resource.size.SizeEffectImageRes;
import com.miribex.styleinstabox.resource.size.SizeEffectImageRes.EffectType;

import org.aurona.lib.sysutillib.ScreenInfoUtil;
import org.aurona.lib.view.image.IgnoreRecycleImageView;

public class CommonBarView extends RelativeLayout {
	/**
	 * Null until setOnSizeEffectChangedListener is called; while it is null, button clicks do
	 * nothing.
	 */
	private OnSizeEffectChangedListener mListener;
	private View item_reset;
	private View item_loves;
	private View item_blur;
	private View item_gradient;
	private View item_shadow;
	private View item_incline;
	private View item_black;
	private View item_mosaic;
	private View item_clinedow;

	private IgnoreRecycleImageView img_blur;
	private View img_add;

	public static final int COMMON_RESET = 0;
	public static final int COMMON_STRAW = 1;
	public static final int COMMON_BLUR = 2;
	public static final int COMMON_GRADIENT = 3;
	public static final int COMMON_SHADOW = 4;
	public static final int COMMON_SCALETYPE = 5;
	public static final int COMMON_MOSAIC = 6;

	/**
	 * Both constructors run init, so the child views exist however the view is created.
	 */
	public CommonBarView(Context context) {
		super(context);
		init(context);
	}

	public CommonBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);

	}

	public void setOnSizeEffectChangedListener(OnSizeEffectChangedListener value) {
		this.mListener = value;
	}

	/**
	 * 销毁工作
	 */
	public void dispose() {

	}

	/**
	 * Inflating with attachToRoot true makes the layout's views children of this view, so the
	 * findViewById calls below and in the setters can find them. Every setter assumes this has
	 * already run.
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.box_view_size_common, this, true);
		item_reset = findViewById(R.id.item_reset);
		setItemOnClickListener(item_reset, EffectType.Normal);

		item_loves = findViewById(R.id.item_loves);
		setItemOnClickListener(item_loves, EffectType.ShadowBlur);

		item_blur = findViewById(R.id.item_blur);
		setItemOnClickListener(item_blur, EffectType._BLUR);

		item_gradient = findViewById(R.id.item_gradient);
		setItemOnClickListener(item_gradient, EffectType._Gradient);

		item_shadow = findViewById(R.id.item_shadow);
		setItemOnClickListener(item_shadow, EffectType._SHDOW);

		item_incline = findViewById(R.id.item_incline);
		setItemOnClickListener(item_incline, EffectType.Degree10Shdow);

		item_clinedow = findViewById(R.id.item_clinedow);
		setItemOnClickListener(item_clinedow, EffectType.Degree10ShadowBlur);

		img_blur = (IgnoreRecycleImageView) findViewById(R.id.img_blur);
		img_add = findViewById(R.id.img_add);

		// The button width comes from the screen width. At 3x density and a 1080px screen, 68dp is
		// 204px; 7 × 204 = 1428 is more than 1080, so the width becomes 1080 / 5.3 = 203. On a
		// 1600px screen at 2x density, 7 × 136 = 952 is less than 1600, so the width is 1600 / 7 =
		// 228.
		int max_num = 7;
		int width = ScreenInfoUtil.dip2px(context, 68);
		if (ScreenInfoUtil.screenWidth(context) > max_num * width) {
			width = ScreenInfoUtil.screenWidth(context) / max_num;
		} else {
			width = (int) (ScreenInfoUtil.screenWidth(context) / 5.3f);
		}
		// If the width falls below 40dp, it is raised to 45dp.
		if(width<ScreenInfoUtil.dip2px(context, 40)){
			width = ScreenInfoUtil.dip2px(context, 45);
		}
		View widget_layout = findViewById(R.id.common_toolbar_container);
		// The container is made seven button widths wide, so on narrow screens it can be wider
		// than the screen.
		widget_layout.getLayoutParams().width = width * max_num;
		findViewById(R.id.item_loves).getLayoutParams().width = width;
		findViewById(R.id.item_blur).getLayoutParams().width = width;
		findViewById(R.id.item_gradient).getLayoutParams().width = width;
		findViewById(R.id.item_shadow).getLayoutParams().width = width;
		findViewById(R.id.item_incline).getLayoutParams().width = width;
		findViewById(R.id.item_reset).getLayoutParams().width = width;
	}

	/**
	 * The final mode is captured per button. Each click builds a new result object, so the
	 * listener never gets the same instance twice.
	 */
	private void setItemOnClickListener(View item, final EffectType mode) {
		item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					SizeEffectImageRes ret = getSizeEffectImageRes(mode);
					mListener.onSizeEffectChanged(ret);
				}
			}
		});

	}

	private SizeEffectImageRes getSizeEffectImageRes(EffectType mode) {
		SizeEffectImageRes ret = new SizeEffectImageRes();
		ret.setEffectType(mode);

		return ret;
	}

	public void setBlurImage(Bitmap bmp) {
		img_blur.setImageBitmap(bmp);
	}

	/**
	 * INVISIBLE, unlike GONE, keeps the marker's space, so the layout does not shift.
	 */
	public void setImgAddVisible(boolean value) {
		if (value) {
			img_add.setVisibility(View.VISIBLE);
		} else {
			img_add.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The views are looked up on each call instead of being kept in fields. Fill and inside each
	 * have their own drawable and string.
	 */
	public void changeDisplayType(boolean isFill) {
		ImageView img_scaletype = (ImageView) findViewById(R.id.img_scaletype);
		TextView txt_scaletype = (TextView) findViewById(R.id.txt_scaletype);
		if (isFill) {
			img_scaletype.setImageResource(R.drawable.square_img_common_scaletype_fill);
			txt_scaletype.setText(R.string.size_common_scale_fill);
		} else {
			img_scaletype.setImageResource(R.drawable.square_img_common_scaletype_inside);
			txt_scaletype.setText(R.string.size_common_scale_inside);
		}
	}

	/**
	 * Switches the shadow icon between its pressed and normal drawables to show the toggle state.
	 */
	public void changeIsShadow(boolean isPressed) {
		ImageView img_shadow = (ImageView) findViewById(R.id.img_shadow);
		if (isPressed) {
			img_shadow.setImageResource(R.drawable.square_img_shadow_pressed);
		} else {
			img_shadow.setImageResource(R.drawable.square_img_shadow);
		}
	}

	public interface OnSizeEffectChangedListener {
		void onSizeEffectChanged(SizeEffectImageRes res);
	}
}
