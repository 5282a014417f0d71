/*
 * Shows a titled window with three gem boxes in a row and an OK button that closes it.
 */
package com.dalvatix.magic_circus.objects.gui.windows;

import com.dalvatix.magic_circus.objects.gui.shop_items.ShopItemGemBox;
import com.dalvatix.magic_circus.resources.Vocab;

import java.util.ArrayList;

public class WindowShopGemSet extends Window {
    private ArrayList<ShopItemGemBox> _GemSets = new ArrayList<>();

    public WindowShopGemSet() {
        super(0.8f, 0.85f);
        AddText(Vocab.TextGems[Vocab.Lang], 0.1f);
        InitGemSets();
        AddButtonOk(0.22f, 0.875f);
    }

    private void InitGemSets() {
        // Boxes get indices 0 to 2 and centers at x 0.2, 0.5 and 0.8 of the window width.
        for(int i = 0; i < 3; i++) {
            ShopItemGemBox gemBox = new ShopItemGemBox(0.175f, i);
            AddChild(gemBox);
            gemBox.SetCenterCoef(0.2f + 0.3f*i, 0.45f);
            _GemSets.add(gemBox);
        }
    }

    @Override
    protected void UpdateWindow() {
        if(_ButtonOk.IsPressed()) {
            Disappear();
        }
    }
}
