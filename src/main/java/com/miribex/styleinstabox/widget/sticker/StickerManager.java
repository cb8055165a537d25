/*
 * Builds an ordered list of sticker resources for one category, chosen by an integer mode, and
 * serves it through the WBManager lookups. Modes 0 to 6 each add a hard-coded set of entries whose
 * icon and image are read from bundled assets. A mode of 7 or more selects a downloaded material
 * pack from the supplied list and scans its folder on disk for numbered item entries. The list is
 * filled only in the constructor and nothing here changes it afterwards, so getCount, both getRes
 * overloads and getMode only read state. Every entry is a StickerRes made by initAssetItem; pack
 * entries have their location types switched after creation.
 */
package com.miribex.styleinstabox.widget.sticker;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

/**
 * Callers reach stickers by position or by exact name; positions follow the order in which the
 * constructor and stickerResListAdapter appended them.
 */
public class StickerManager implements WBManager{

	/**
	 * Insertion order is the index order used by getRes(int); the list can be empty when the mode
	 * matches no category or pack.
	 */
	private List<WBRes> resList = new ArrayList<WBRes>();
	/**
	 * Handed to every StickerRes built here, so each resource can resolve its files later.
	 */
	private Context mContext;
	/**
	 * Stored as given, even when it selected nothing, and returned unchanged by getMode.
	 */
	private int mMode;
	
	/**
	 * Exactly one branch runs per mode, so the list holds a single category. A mode above 6 with a
	 * null wbRes, or one at or beyond 7 plus the list size, adds nothing and leaves getCount at 0.
	 * The mode is taken to be zero or more.
	 */
	public StickerManager(Context context, int mode, List<WBMaterialRes> wbRes)
	{
		mContext = context;
		resList.clear();
		mMode = mode;
		// Thirty assets; the name suffix equals the folder number, so christmas_0012 reads
		// sticker/christmas/12/icon.png for its icon and 12/main.png for its image.
		if (mMode == 0)
		{
			resList.add(initAssetItem(mContext, "christmas_0001", "sticker/christmas/1/icon.png", "sticker/christmas/1/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0002", "sticker/christmas/2/icon.png", "sticker/christmas/2/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0003", "sticker/christmas/3/icon.png", "sticker/christmas/3/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0004", "sticker/christmas/4/icon.png", "sticker/christmas/4/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0005", "sticker/christmas/5/icon.png", "sticker/christmas/5/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0006", "sticker/christmas/6/icon.png", "sticker/christmas/6/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0007", "sticker/christmas/7/icon.png", "sticker/christmas/7/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0008", "sticker/christmas/8/icon.png", "sticker/christmas/8/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0009", "sticker/christmas/9/icon.png", "sticker/christmas/9/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0010", "sticker/christmas/10/icon.png", "sticker/christmas/10/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0011", "sticker/christmas/11/icon.png", "sticker/christmas/11/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0012", "sticker/christmas/12/icon.png", "sticker/christmas/12/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0013", "sticker/christmas/13/icon.png", "sticker/christmas/13/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0014", "sticker/christmas/14/icon.png", "sticker/christmas/14/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0015", "sticker/christmas/15/icon.png", "sticker/christmas/15/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0016", "sticker/christmas/16/icon.png", "sticker/christmas/16/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0017", "sticker/christmas/17/icon.png", "sticker/christmas/17/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0018", "sticker/christmas/18/icon.png", "sticker/christmas/18/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0019", "sticker/christmas/19/icon.png", "sticker/christmas/19/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0020", "sticker/christmas/20/icon.png", "sticker/christmas/20/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0021", "sticker/christmas/21/icon.png", "sticker/christmas/21/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0022", "sticker/christmas/22/icon.png", "sticker/christmas/22/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0023", "sticker/christmas/23/icon.png", "sticker/christmas/23/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0024", "sticker/christmas/24/icon.png", "sticker/christmas/24/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0025", "sticker/christmas/25/icon.png", "sticker/christmas/25/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0026", "sticker/christmas/26/icon.png", "sticker/christmas/26/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0027", "sticker/christmas/27/icon.png", "sticker/christmas/27/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0028", "sticker/christmas/28/icon.png", "sticker/christmas/28/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0029", "sticker/christmas/29/icon.png", "sticker/christmas/29/main.png"));
			resList.add(initAssetItem(mContext, "christmas_0030", "sticker/christmas/30/icon.png", "sticker/christmas/30/main.png"));
		}
		else if (mMode == 1)
		{
			// Name suffixes start at 0000 while folders start at 1, so dog_0003 points at
			// sticker/dog/4; keep this offset when adding entries.
			resList.add(initAssetItem(mContext, "dog_0000", "sticker/dog/1/icon.png", "sticker/dog/1/main.png"));
			resList.add(initAssetItem(mContext, "dog_0001", "sticker/dog/2/icon.png", "sticker/dog/2/main.png"));
			resList.add(initAssetItem(mContext, "dog_0002", "sticker/dog/3/icon.png", "sticker/dog/3/main.png"));
			resList.add(initAssetItem(mContext, "dog_0003", "sticker/dog/4/icon.png", "sticker/dog/4/main.png"));
			resList.add(initAssetItem(mContext, "dog_0004", "sticker/dog/5/icon.png", "sticker/dog/5/main.png"));
		}
		else if (mMode == 2)
		{
			// Each emoji uses the same PNG for both icon and image, so no separate thumbnail
			// exists; 32 entries, with the suffix matching the file number.
			resList.add(initAssetItem(mContext, "emoji_0001", "common_sticker/emoji/1.png", "common_sticker/emoji/1.png"));
			resList.add(initAssetItem(mContext, "emoji_0002", "common_sticker/emoji/2.png", "common_sticker/emoji/2.png"));
			resList.add(initAssetItem(mContext, "emoji_0003", "common_sticker/emoji/3.png", "common_sticker/emoji/3.png"));
			resList.add(initAssetItem(mContext, "emoji_0004", "common_sticker/emoji/4.png", "common_sticker/emoji/4.png"));
			resList.add(initAssetItem(mContext, "emoji_0005", "common_sticker/emoji/5.png", "common_sticker/emoji/5.png"));
			resList.add(initAssetItem(mContext, "emoji_0006", "common_sticker/emoji/6.png", "common_sticker/emoji/6.png"));
			resList.add(initAssetItem(mContext, "emoji_0007", "common_sticker/emoji/7.png", "common_sticker/emoji/7.png"));
			resList.add(initAssetItem(mContext, "emoji_0008", "common_sticker/emoji/8.png", "common_sticker/emoji/8.png"));
			resList.add(initAssetItem(mContext, "emoji_0009", "common_sticker/emoji/9.png", "common_sticker/emoji/9.png"));
			resList.add(initAssetItem(mContext, "emoji_0010", "common_sticker/emoji/10.png", "common_sticker/emoji/10.png"));
			resList.add(initAssetItem(mContext, "emoji_0011", "common_sticker/emoji/11.png", "common_sticker/emoji/11.png"));
			resList.add(initAssetItem(mContext, "emoji_0012", "common_sticker/emoji/12.png", "common_sticker/emoji/12.png"));
			resList.add(initAssetItem(mContext, "emoji_0013", "common_sticker/emoji/13.png", "common_sticker/emoji/13.png"));
			resList.add(initAssetItem(mContext, "emoji_0014", "common_sticker/emoji/14.png", "common_sticker/emoji/14.png"));
			resList.add(initAssetItem(mContext, "emoji_0015", "common_sticker/emoji/15.png", "common_sticker/emoji/15.png"));
			resList.add(initAssetItem(mContext, "emoji_0016", "common_sticker/emoji/16.png", "common_sticker/emoji/16.png"));
			resList.add(initAssetItem(mContext, "emoji_0017", "common_sticker/emoji/17.png", "common_sticker/emoji/17.png"));
			resList.add(initAssetItem(mContext, "emoji_0018", "common_sticker/emoji/18.png", "common_sticker/emoji/18.png"));
			resList.add(initAssetItem(mContext, "emoji_0019", "common_sticker/emoji/19.png", "common_sticker/emoji/19.png"));
			resList.add(initAssetItem(mContext, "emoji_0020", "common_sticker/emoji/20.png", "common_sticker/emoji/20.png"));
			resList.add(initAssetItem(mContext, "emoji_0021", "common_sticker/emoji/21.png", "common_sticker/emoji/21.png"));
			resList.add(initAssetItem(mContext, "emoji_0022", "common_sticker/emoji/22.png", "common_sticker/emoji/22.png"));
			resList.add(initAssetItem(mContext, "emoji_0023", "common_sticker/emoji/23.png", "common_sticker/emoji/23.png"));
			resList.add(initAssetItem(mContext, "emoji_0024", "common_sticker/emoji/24.png", "common_sticker/emoji/24.png"));
			resList.add(initAssetItem(mContext, "emoji_0025", "common_sticker/emoji/25.png", "common_sticker/emoji/25.png"));
			resList.add(initAssetItem(mContext, "emoji_0026", "common_sticker/emoji/26.png", "common_sticker/emoji/26.png"));
			resList.add(initAssetItem(mContext, "emoji_0027", "common_sticker/emoji/27.png", "common_sticker/emoji/27.png"));
			resList.add(initAssetItem(mContext, "emoji_0028", "common_sticker/emoji/28.png", "common_sticker/emoji/28.png"));
			resList.add(initAssetItem(mContext, "emoji_0029", "common_sticker/emoji/29.png", "common_sticker/emoji/29.png"));
			resList.add(initAssetItem(mContext, "emoji_0030", "common_sticker/emoji/30.png", "common_sticker/emoji/30.png"));
			resList.add(initAssetItem(mContext, "emoji_0031", "common_sticker/emoji/31.png", "common_sticker/emoji/31.png"));
			resList.add(initAssetItem(mContext, "emoji_0032", "common_sticker/emoji/32.png", "common_sticker/emoji/32.png"));
		}
		else if (mMode == 3)
		{
			// Same one-off numbering as the dog set: boy_0000 maps to folder 1, through boy_0004
			// at folder 5.
			resList.add(initAssetItem(mContext, "boy_0000", "sticker/boy/1/icon.png", "sticker/boy/1/main.png"));
			resList.add(initAssetItem(mContext, "boy_0001", "sticker/boy/2/icon.png", "sticker/boy/2/main.png"));
			resList.add(initAssetItem(mContext, "boy_0002", "sticker/boy/3/icon.png", "sticker/boy/3/main.png"));
			resList.add(initAssetItem(mContext, "boy_0003", "sticker/boy/4/icon.png", "sticker/boy/4/main.png"));
			resList.add(initAssetItem(mContext, "boy_0004", "sticker/boy/5/icon.png", "sticker/boy/5/main.png"));
		}
		else if (mMode == 4)
		{
			// Twenty entries with the same offset, for example face_of_0019 reading
			// sticker/face_of/20.
			resList.add(initAssetItem(mContext, "face_of_0000", "sticker/face_of/1/icon.png", "sticker/face_of/1/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0001", "sticker/face_of/2/icon.png", "sticker/face_of/2/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0002", "sticker/face_of/3/icon.png", "sticker/face_of/3/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0003", "sticker/face_of/4/icon.png", "sticker/face_of/4/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0004", "sticker/face_of/5/icon.png", "sticker/face_of/5/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0005", "sticker/face_of/6/icon.png", "sticker/face_of/6/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0006", "sticker/face_of/7/icon.png", "sticker/face_of/7/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0007", "sticker/face_of/8/icon.png", "sticker/face_of/8/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0008", "sticker/face_of/9/icon.png", "sticker/face_of/9/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0009", "sticker/face_of/10/icon.png", "sticker/face_of/10/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0010", "sticker/face_of/11/icon.png", "sticker/face_of/11/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0011", "sticker/face_of/12/icon.png", "sticker/face_of/12/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0012", "sticker/face_of/13/icon.png", "sticker/face_of/13/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0013", "sticker/face_of/14/icon.png", "sticker/face_of/14/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0014", "sticker/face_of/15/icon.png", "sticker/face_of/15/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0015", "sticker/face_of/16/icon.png", "sticker/face_of/16/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0016", "sticker/face_of/17/icon.png", "sticker/face_of/17/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0017", "sticker/face_of/18/icon.png", "sticker/face_of/18/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0018", "sticker/face_of/19/icon.png", "sticker/face_of/19/main.png"));
			resList.add(initAssetItem(mContext, "face_of_0019", "sticker/face_of/20/icon.png", "sticker/face_of/20/main.png"));
		}
		else if(mMode == 5)
		{
			// Thirteen entries, sun_of_beach_0000 to 0012, read from folders 1 to 13.
			resList.add(initAssetItem(mContext, "sun_of_beach_0000", "sticker/sun_of_beach/1/icon.png", "sticker/sun_of_beach/1/main.png"));
			resList.add(initAssetItem(mContext, "sun_of_beach_0001", "sticker/sun_of_beach/2/icon.png", "sticker/sun_of_beach/2/main.png"));
			resList.add(initAssetItem(mContext, "sun_of_beach_0002", "sticker/sun_of_beach/3/icon.png", "sticker/sun_of_beach/3/main.png"));
			resList.add(initAssetItem(mContext, "sun_of_beach_0003", "sticker/sun_of_beach/4/icon.png", "sticker/sun_of_beach/4/main.png"));
			resList.add(initAssetItem(mContext, "sun_of_beach_0004", "sticker/sun_of_beach/5/icon.png", "sticker/sun_of_beach/5/main.png"));
			resList.add(initAssetItem(mContext, "sun_of_beach_0005", "sticker/sun_of_beach/6/icon.png", "sticker/sun_of_beach/6/main.png"));
			resList.add(initAssetItem(mContext, "sun_of_beach_0006", "sticker/sun_of_beach/7/icon.png", "sticker/sun_of_beach/7/main.png"));
			resList.add(initAssetItem(mContext, "sun_of_beach_0007", "sticker/sun_of_beach/8/icon.png", "sticker/sun_of_beach/8/main.png"));
			resList.add(initAssetItem(mContext, "sun_of_beach_0008", "sticker/sun_of_beach/9/icon.png", "sticker/sun_of_beach/9/main.png"));
			resList.add(initAssetItem(mContext, "sun_of_beach_0009", "sticker/sun_of_beach/10/icon.png", "sticker/sun_of_beach/10/main.png"));
			resList.add(initAssetItem(mContext, "sun_of_beach_0010", "sticker/sun_of_beach/11/icon.png", "sticker/sun_of_beach/11/main.png"));
			resList.add(initAssetItem(mContext, "sun_of_beach_0011", "sticker/sun_of_beach/12/icon.png", "sticker/sun_of_beach/12/main.png"));
			resList.add(initAssetItem(mContext, "sun_of_beach_0012", "sticker/sun_of_beach/13/icon.png", "sticker/sun_of_beach/13/main.png"));
		}
		else if (mMode == 6)
		{
			// Fifteen entries, bigbang_0000 to 0014, read from folders 1 to 15.
			resList.add(initAssetItem(mContext, "bigbang_0000", "sticker/bigbang/1/icon.png", "sticker/bigbang/1/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0001", "sticker/bigbang/2/icon.png", "sticker/bigbang/2/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0002", "sticker/bigbang/3/icon.png", "sticker/bigbang/3/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0003", "sticker/bigbang/4/icon.png", "sticker/bigbang/4/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0004", "sticker/bigbang/5/icon.png", "sticker/bigbang/5/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0005", "sticker/bigbang/6/icon.png", "sticker/bigbang/6/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0006", "sticker/bigbang/7/icon.png", "sticker/bigbang/7/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0007", "sticker/bigbang/8/icon.png", "sticker/bigbang/8/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0008", "sticker/bigbang/9/icon.png", "sticker/bigbang/9/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0009", "sticker/bigbang/10/icon.png", "sticker/bigbang/10/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0010", "sticker/bigbang/11/icon.png", "sticker/bigbang/11/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0011", "sticker/bigbang/12/icon.png", "sticker/bigbang/12/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0012", "sticker/bigbang/13/icon.png", "sticker/bigbang/13/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0013", "sticker/bigbang/14/icon.png", "sticker/bigbang/14/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_0014", "sticker/bigbang/15/icon.png", "sticker/bigbang/15/main.png"));
		}
		else if (wbRes != null && mMode < 7 + wbRes.size()) {
			// Modes from 7 on map to downloaded material packs
			WBMaterialRes res = wbRes.get(mMode - 7);
			// Index is the mode minus 7: with three packs, modes 7, 8 and 9 pick indexes 0, 1 and
			// 2, mode 8 selecting the second pack, and mode 10 fails the bound check above and
			// yields an empty list.
			stickerResListAdapter(res);
		}
	}

	/**
	 * Adds one sticker per numerically named entry inside the pack's content folder, in ascending
	 * numeric order. Adds nothing when the pack reports no content or the folder cannot be listed.
	 */
	private void stickerResListAdapter(WBMaterialRes wbMaterialRes) {
		if(wbMaterialRes.isContentExist()){
			File dir = new File(wbMaterialRes.getContentFilePath());
			// File.list returns null when the path is not a readable directory, which the null
			// check below guards. Plain files with numeric names are listed too, not only
			// subfolders.
			String[] dirs = dir.list();
			List<Integer> itemNames = new ArrayList<Integer>();
			if (dirs != null)
			{
				for (String name : dirs) {
					if(isNumeric(name)){
						// Parsing drops leading zeros: an entry named 01 becomes 1, so its paths
						// below use /1/ rather than /01/, and entries 1 and 01 would both yield
						// item 1 and a duplicated name. A digit string beyond the int range makes
						// Integer.valueOf throw NumberFormatException.
						itemNames.add(Integer.valueOf(name));
					}
				}
				// Sorting integers rather than strings gives the order 2, 9, 10 for entries 10, 2,
				// 9, where string order would put 10 before 2.
				Collections.sort(itemNames);
				for (Integer itemName : itemNames) {
					// For a pack whose unique name is pack and item 3, the name becomes
					// pack_name_3 and the files are content path /3/icon.pdata and /3/main.pdata.
					StickerRes sticker = initAssetItem(mContext, wbMaterialRes.getUniqueName() + "_name_" + itemName, wbMaterialRes.getContentFilePath() + "/" + itemName + "/" + "icon.pdata", wbMaterialRes.getContentFilePath() + "/" + itemName + "/" + "main.pdata");
					// initAssetItem marks both files as assets, so these two calls must come after
					// it to point the icon and image at the downloaded cache instead.
					sticker.setImageType(WBRes.LocationType.CACHE);
					sticker.setIconType(WBRes.LocationType.CACHE);
					resList.add(sticker);
				}
			}
		}
	}
	
	/**
	 * Scans from the last character to the first and rejects on the first non-digit. An empty
	 * string passes because the loop never runs. Character.isDigit also accepts non-ASCII Unicode
	 * digits, which Integer.valueOf can still parse.
	 */
	private boolean isNumeric(String str){
		for (int i = str.length();--i>=0;){
			if (!Character.isDigit(str.charAt(i))){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Produces a sticker whose icon and image are both looked up in the app's assets, with the
	 * given name and paths. Callers that load from elsewhere must reset the location types
	 * afterwards, as stickerResListAdapter does.
	 */
	protected StickerRes initAssetItem(Context context, String name, String iconfileName, String imgfileName)
	{
		StickerRes wres = new StickerRes();
		wres.setContext(mContext);
		wres.setName(name);
		wres.setIconFileName(iconfileName);
		wres.setIconType(WBRes.LocationType.ASSERT);
		wres.setImageFileName(imgfileName);
		wres.setImageType(WBRes.LocationType.ASSERT);
		return wres;
	}
	/**
	 * Same asset-located setup as the other overload, plus a fit type that controls how the image
	 * is scaled when drawn.
	 */
	protected StickerRes initAssetItem(String name, WBImageRes.FitType fitType, String iconfileName, String imgfileName)
	{
		StickerRes wres = new StickerRes();
		wres.setContext(mContext);
		wres.setName(name);
		wres.setIconFileName(iconfileName);
		wres.setIconType(WBRes.LocationType.ASSERT);
		wres.setImageFileName(imgfileName);
		wres.setImageType(WBRes.LocationType.ASSERT);
		wres.setScaleType(fitType);
		return wres;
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
	public WBRes getRes(String name) {
		for(int i = 0; i < resList.size(); i++)
		{
			WBRes res = resList.get(i);
			if(res.getName().compareTo(name) == 0)
			{
				return res;
			}
		}
		return null;
	}

	@Override
	public boolean isRes(String name) {
		return false;
	}
	
	/**
	 * The mode passed to the constructor, returned even when it matched no category and the list
	 * is empty.
	 */
	public int getMode()
	{
		return mMode;
	}
}
