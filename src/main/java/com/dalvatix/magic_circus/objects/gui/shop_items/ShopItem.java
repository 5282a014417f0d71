/*
 * Displays a purchasable item as its item image with a Shine child, and attaches a light effect
 * the first time the item is scaled to fit.
 */
package com.dalvatix.magic_circus.objects.gui.shop_items;

import com.dalvatix.magic_circus.logic.items.ItemType;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.decorate.Shine;
import com.dalvatix.magic_circus.objects.effects.LightItem;

public class ShopItem extends DisplayObject
{
    protected int _ItemType = 0;
    protected LightItem _LightItem;

    public ShopItem (int itemType)
    {
        _ItemType = itemType;
        SetTexture(ItemType.GetItemImage(_ItemType));
        AddChild(new Shine());

    }

    public int GetItemType()
    {
        return _ItemType;
    }

    @Override
    public void ScaleToFit(float width, float height)
    {
        super.ScaleToFit(width, height);
        // The null check keeps repeated ScaleToFit calls from creating a second light; subclasses
        // rely on _LightItem existing once this super call returns.
        if (_LightItem == null)
        _LightItem = new LightItem(this, 1.5f);
    }
}
