/*
 * Chooses the display class for a shop item type: the two bundle types get a bundle box with 4 or
 * 6 animated bonuses, and every other type gets a plain ShopItem.
 */
package com.dalvatix.magic_circus.objects.gui.shop_items;

import com.dalvatix.magic_circus.logic.items.ItemType;

public class ShopItemFactory
{
    public static ShopItem GetShopItem(int itemType)
    {
        ShopItem shopItem = null;
        switch (itemType)
        {
            case ItemType.ITEM_BONUS_BUNDLE_5:
                shopItem = new ShopItemBundleBox(itemType, 4);
                break;
            case ItemType.ITEM_BONUS_BUNDLE_10:
                shopItem = new ShopItemBundleBox(itemType, 6);
                break;
            default:
                shopItem = new ShopItem(itemType);
                break;
        }
        return shopItem;
    }
}
