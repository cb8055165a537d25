/*
 * Builds the ordered list of sticker groups for a picker and records how many pages each group
 * needs. In mode 0 the constructor fills the list with built-in groups, then adds each downloaded
 * group. For each downloaded group it also counts the numbered entries in the group's content
 * folder to find a page count. The page counts are kept in a static list, so getPagerCount answers
 * for the most recently built manager.
 */
package com.miribex.styleinstabox.widget.sticker;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBImageRes.FitType;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.WBRes.LocationType;
import org.aurona.lib.resource.manager.WBManager;

/**
 * Supplies the sticker group list: in mode 0 seven built-in asset groups first, then one entry for
 * each downloaded group whose content exists.
 */
public class StickerGroupManager implements WBManager {
	private Context mContext;
	private List<WBRes> resList = new ArrayList<WBRes>();
	private int mMode;
	/**
	 * Static, so all instances share it, and each constructor clears it. Each built-in group gets
	 * one count, and each downloaded group whose folder can be listed gets one count.
	 */
	private static List<Integer> pagerCounts = new ArrayList<Integer>();

	public StickerGroupManager(Context context, int mode,
			List<WBMaterialRes> wbRes) {
		mContext = context;
		mMode = mode;
		resList.clear();
		pagerCounts.clear();
		// Only mode 0 lists the built-in groups.
		if (mMode == 0) {
			// These seven counts follow the order of the seven built-in groups added below.
			pagerCounts.add(1);
			pagerCounts.add(1);
			pagerCounts.add(1);
			pagerCounts.add(1);
			pagerCounts.add(2);
			pagerCounts.add(2);
			pagerCounts.add(2);
			resList.add(initAssetItem(mContext, "christmas",
					"sticker/christmas/1/icon.png",
					"sticker/christmas/1/main.png"));
			resList.add(initAssetItem(mContext, "dog_boy",
					"sticker/dog/1/icon.png", "sticker/dog/1/main.png"));
			resList.add(initAssetItem(mContext, "emoji",
					"common_sticker/emoji/1.png",
					"common_sticker/emoji/1.png"));
			resList.add(initAssetItem(mContext, "boy",
					"sticker/boy/1/icon.png", "sticker/boy/1/main.png"));
			resList.add(initAssetItem(mContext, "face_of",
					"sticker/face_of/1/icon.png",
					"sticker/face_of/1/main.png"));
			resList.add(initAssetItem(mContext, "sun_of_beach",
					"sticker/sun_of_beach/1/icon.png",
					"sticker/sun_of_beach/1/main.png"));
			resList.add(initAssetItem(mContext, "bigbang",
					"sticker/bigbang/1/icon.png", "sticker/bigbang/1/main.png"));
		}
		// With no downloaded groups, only the built-in list (or nothing, outside mode 0) remains.
		if (wbRes == null) {
			return;
		}
		for (WBMaterialRes res : wbRes) {
			// Whether an entry is added is decided separately from the page counting below. A
			// folder that cannot be listed adds no page count.
			stickerGroupResListAdapter(res);
			File file = new File(res.getContentFilePath());
			String[] names = file.list();
			if (names == null)
				continue;
			int sum = 0;
			for (String name : names) {
				// Only entries whose names are all digits count as stickers.
				if (isNumeric(name)) {
					sum++;
				}
			}
			// Rounds sum / 10 up, at ten stickers per page: 23 gives 2.3, which is truncated to 2
			// and then raised to 3. 20 gives exactly 2, and 0 gives 0.
			int pCount = (int) (sum / 10f);
			if (sum / 10f > pCount)
				pCount++;
			pagerCounts.add(pCount);
		}
	}

	/**
	 * Groups without content on disk are skipped. Both the icon and the image point to
	 * group_icon.pdata in the content folder, and their locations are switched from the asset
	 * default to CACHE.
	 */
	private void stickerGroupResListAdapter(WBMaterialRes res) {
		if (res.isContentExist()) {
			StickerRes stickerRes = initAssetItem(
					mContext,
					res.getUniqueName() + "_group_icon",
					res.getContentFilePath() + "/group_icon.pdata",
					res.getContentFilePath() + "/group_icon.pdata");
			stickerRes.setImageType(LocationType.CACHE);
			stickerRes.setIconType(LocationType.CACHE);
			resList.add(stickerRes);
		}
	}

	/**
	 * Scans from the last character and fails at the first non-digit.
	 */
	private boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0;) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Items start with ASSERT as the location for both icon and image. Callers such as
	 * stickerGroupResListAdapter change that afterward.
	 */
	protected StickerRes initAssetItem(Context context, String name,
			String iconName, String imageName) {
		StickerRes item = new StickerRes();
		item.setContext(mContext);
		item.setName(name);
		item.setIconFileName(iconName);
		item.setIconType(LocationType.ASSERT);
		item.setImageFileName(imageName);
		item.setImageType(LocationType.ASSERT);
		return item;
	}

	protected StickerRes initAssetItem(String name, FitType type,
			String iconName, String imageName) {
		StickerRes item = new StickerRes();
		item.setContext(mContext);
		item.setName(name);
		item.setIconFileName(iconName);
		item.setIconType(LocationType.ASSERT);
		item.setImageFileName(imageName);
		item.setImageType(LocationType.ASSERT);
		item.setScaleType(type);
		return item;
	}

	/**
	 * The argument is used as an index into the page counts. Past the end of the list, the default
	 * of 2 is returned.
	 */
	public static int getPagerCount(int mode) {
		return pagerCounts.size() > mode ? pagerCounts.get(mode) : 2;
	}

	@Override
	public int getCount() {
		return resList.size();
	}

	@Override
	public WBRes getRes(int pos) {
		return resList.get(pos);
	}

	@Override
	public boolean isRes(String name) {
		return false;
	}

	/**
	 * Returns the first group whose name matches exactly, or null if none does.
	 */
	@Override
	public WBRes getRes(String name) {
		WBRes r = null;
		for (int i = 0; i < resList.size(); i++) {
			WBRes res = resList.get(i);
			// compareTo == 0 means an exact, case-sensitive match.
			if (res.getName().compareTo(name) == 0) {
				r = res;
				break;
			}
		}
		return r;
	}

	public int getMode() {
		return mMode;
	}

}
