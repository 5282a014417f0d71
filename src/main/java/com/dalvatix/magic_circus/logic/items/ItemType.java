/*
 * Gives each item an int code in three ranges (bonuses 0 to 3 with coins at 4, in-app gold packs
 * 100 to 105, bonus bundles 200 to 201) and answers static lookups by switching on that code. A
 * lookup falls back to a default when the code has no case: a null texture, empty text, or zero
 * cost, reward or bundle size. IsBonus and IsBundle test ranges through the FIRST and LAST
 * constants, so new codes must stay contiguous and inside those bounds.
 */
package com.dalvatix.magic_circus.logic.items;

import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ItemType
{

	/**
	 * Counts codes 0 to 4, the four bonuses plus coins.
	 */
	public static final int NUM_OF_ITEMS = 5;
	
	public static final int ITEM_FIRST_BONUS = 0;
	public static final int ITEM_BONUS_CRASH = 0;
	public static final int ITEM_BONUS_SWAP = 1;
	public static final int ITEM_BONUS_LIGHTNING = 2;
	public static final int ITEM_BONUS_COLOR = 3;
	public static final int ITEM_LAST_BONUS = 3;
	
	public static final int NUM_OF_BONUSES = 4;
	
	public static final int ITEM_COINS = 4;
	
	/**
	 * Counts the in-app codes 100 to 105.
	 */
	public static final int NUM_OF_IN_APPS = 6;
	
	public final static int ITEM_NULL = -1;
	
	public static final int ITEM_FIRST_IN_APP = 100;
	public static final int ITEM_IN_APP_GOLD_1 = 100;
	public static final int ITEM_IN_APP_GOLD_2 = 101;
	public static final int ITEM_IN_APP_GOLD_3 = 102;
	public static final int ITEM_IN_APP_GOLD_5 = 103;
	public static final int ITEM_IN_APP_GOLD_10 = 104;
	public static final int ITEM_IN_APP_GOLD_15 = 105;
	public static final int ITEM_LAST_IN_APP = 105;
	
	public static final int ITEM_FIRST_BUNDLE = 200;
	public static final int ITEM_BONUS_BUNDLE_5 = 200;
	public static final int ITEM_BONUS_BUNDLE_10 = 201;
	public static final int ITEM_LAST_BUNDLE = 201;
	
	/**
	 * Bundles have no case and return null, while ITEM_COINS and ITEM_IN_APP_GOLD_1 share the coin
	 * texture.
	 */
	public static TextureRegion GetItemImage(int itemType)
	{
		TextureRegion res = null;
		
		switch(itemType)
		{
		case ITEM_BONUS_CRASH:
			res = TextureInterface.TexBonusCrash;
			break;
		case ITEM_BONUS_SWAP:
			res = TextureInterface.TexBonusSwap;
			break;
		case ITEM_BONUS_LIGHTNING:
			res = TextureInterface.TexBonusGemLightning;
			break;
		case ITEM_BONUS_COLOR:
			res = TextureInterface.TexBonusGemColor;
			break;
		case ITEM_COINS:
			res = TextureInterface.TexCoin;
			break;
		case ITEM_IN_APP_GOLD_1:
			res = TextureInterface.TexCoin;
			break;
		case ITEM_IN_APP_GOLD_2:
			res = TextureInterface.TexCoinsA;
			break;
		case ITEM_IN_APP_GOLD_3:
			res = TextureInterface.TexCoinsB;
			break;
		case ITEM_IN_APP_GOLD_5:
			res = TextureInterface.TexCoinsC;
			break;
		case ITEM_IN_APP_GOLD_10:
			res = TextureInterface.TexCoinsD;
			break;
		case ITEM_IN_APP_GOLD_15:
			res = TextureInterface.TexCoinsE;
			break;
		}
		
		return res;
	}
	
	/**
	 * Text comes from the Vocab table at the current language index, and in-app gold codes have no
	 * case, so they yield an empty string.
	 */
	public static String GetItemDescription(int itemType)
	{
		String res = "";
		
		switch(itemType)
		{
		case ITEM_BONUS_CRASH:
			res = Vocab.TextBonusCrashDescription[Vocab.Lang];
			break;
		case ITEM_BONUS_SWAP:
			res = Vocab.TextBonusSwapDescription[Vocab.Lang];
			break;
		case ITEM_BONUS_LIGHTNING:
			res = Vocab.TextBonusLightningDescription[Vocab.Lang];
			break;
		case ITEM_BONUS_COLOR:
			res = Vocab.TextBonusColorDescription[Vocab.Lang];
			break;
		case ITEM_COINS:
			res = Vocab.TextGold[Vocab.Lang];
			break;
		case ITEM_BONUS_BUNDLE_5:
			// String.replace swaps every '%' in the template for the bundle size, here 5, matching
			// GetBundleValue.
			res = Vocab.TextDescriptionBonusBundle[Vocab.Lang].replace("%", "5");
			break;
		case ITEM_BONUS_BUNDLE_10:
			res = Vocab.TextDescriptionBonusBundle[Vocab.Lang].replace("%", "10");
			break;
		}
		
		return res;
	}
	
	/**
	 * For in-app packs the result is the number in the constant name. Bundles come out cheaper per
	 * bonus than single bonuses at 60 to 80: 1250 for 5 is 250 each and 2200 for 10 is 220 each,
	 * yet that is still above the single price. ITEM_COINS has no case and costs 0.
	 */
	public static int GetItemCost(int itemType)
	{
		int res = 0;
		
		switch(itemType)
		{
		case ITEM_BONUS_CRASH:
			res = 60;
			break;
		case ITEM_BONUS_SWAP:
			res = 60;
			break;
		case ITEM_BONUS_LIGHTNING:
			res = 70;
			break;
		case ITEM_BONUS_COLOR:
			res = 80;
			break;
		case ITEM_IN_APP_GOLD_1:
			res = 1;
			break;
		case ITEM_IN_APP_GOLD_2:
			res = 2;
			break;
		case ITEM_IN_APP_GOLD_3:
			res = 3;
			break;
		case ITEM_IN_APP_GOLD_5:
			res = 5;
			break;
		case ITEM_IN_APP_GOLD_10:
			res = 10;
			break;
		case ITEM_IN_APP_GOLD_15:
			res = 15;
			break;
		case ITEM_BONUS_BUNDLE_5:
			res = 1250;
			break;
		case ITEM_BONUS_BUNDLE_10:
			res = 2200;
			break;
		}

		return res;
	}
	
	/**
	 * Only in-app codes yield gold, and everything else returns 0. Gold per unit of cost rises
	 * with pack size: 1000 for cost 1, but 30000 / 15 = 2000 for the largest pack.
	 */
	public static int GetGoldRewardForInApp(int itemType)
	{
		int res = 0;
		
		switch(itemType)
		{
		case ITEM_IN_APP_GOLD_1:
			res = 1000;
			break;
		case ITEM_IN_APP_GOLD_2:
			res = 2300;
			break;
		case ITEM_IN_APP_GOLD_3:
			res = 3750;
			break;
		case ITEM_IN_APP_GOLD_5:
			res = 6750;
			break;
		case ITEM_IN_APP_GOLD_10:
			res = 15000;
			break;
		case ITEM_IN_APP_GOLD_15:
			res = 30000;
			break;
		}
		
		return res;
	}
	
	public static String GetInAppGoldId(int itemType)
	{
		String res = "";
		
		switch(itemType)
		{
		case ITEM_IN_APP_GOLD_1:
			res = "gold_per_1_dollar";
			break;
		case ITEM_IN_APP_GOLD_2:
			res = "gold_per_2_dollars";
			break;
		case ITEM_IN_APP_GOLD_3:
			res = "gold_per_3_dollars";
			break;
		case ITEM_IN_APP_GOLD_5:
			res = "gold_per_5_dollars";
			break;
		case ITEM_IN_APP_GOLD_10:
			res = "gold_per_10_dollars";
			break;
		case ITEM_IN_APP_GOLD_15:
			res = "gold_per_15_dollars";
			break;
		}
		
		return res;
	}
	
	/**
	 * Gives the number of bonuses in a bundle, or 0 for any other code.
	 */
	public static int GetBundleValue(int itemType)
	{
		int res = 0;
		
		switch(itemType)
		{
		case ITEM_BONUS_BUNDLE_5:
			res = 5;
			break;
		case ITEM_BONUS_BUNDLE_10:
			res = 10;
			break;
		}
		
		return res;
	}
	
	public static boolean IsBundle(int itemType)
	{
		return itemType>=ITEM_FIRST_BUNDLE && itemType<=ITEM_LAST_BUNDLE;
	}
	
	/**
	 * ITEM_COINS (4) lies just past ITEM_LAST_BONUS, so coins do not count as a bonus.
	 */
	public static boolean IsBonus(int itemType)
	{
		return itemType>=ITEM_FIRST_BONUS && itemType<=ITEM_LAST_BONUS;
	}
	
}
