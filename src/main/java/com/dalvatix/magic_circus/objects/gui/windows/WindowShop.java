/*
 * Shows a shop window that pages through purchasable items one at a time, in two tabs: bonuses and
 * bundles paid for in coins, and gold packs bought through an in-app purchase. Switching tabs goes
 * through SetState, which picks the tab's list, resets the index to the first item and calls
 * InitCurrentItem. InitCurrentItem removes every item from the window, then attaches the one at
 * the current index and fills its description and cost labels. Each UpdateWindow call refreshes
 * the coin label and reacts to the tab, arrow, item, OK and buy buttons.
 */
package com.dalvatix.magic_circus.objects.gui.windows;

import com.dalvatix.magic_circus.logic.api.GoogleAnalyticsApi;
import com.dalvatix.magic_circus.logic.api.GoogleApi;
import com.dalvatix.magic_circus.logic.helpers.DBHelper;
import com.dalvatix.magic_circus.logic.items.ItemType;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.gui.Label;
import com.dalvatix.magic_circus.objects.gui.LabelWrapped;
import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.objects.gui.buttons.Button;
import com.dalvatix.magic_circus.objects.gui.shop_items.ShopItem;
import com.dalvatix.magic_circus.objects.gui.shop_items.ShopItemFactory;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffectGemHorizontalLight;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffectGemLightning;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

import java.util.ArrayList;

public class WindowShop extends Window {

    /**
     * Tab identifiers passed to the constructor and SetState; they also select the branch in every
     * switch on _State.
     */
    public static final int STATE_BONUSES = 0;
    public static final int STATE_GOLD = 1;

    /**
     * Starts at -1 so that the constructor's SetState call differs from it and builds the first
     * tab.
     */
    private int _State = -1;
    /**
     * Index into _CurrentItemList of the item on show; it is reset to 0 on every tab change and
     * kept within the list's bounds by MoveLeft and MoveRight.
     */
    private int _CurrentItemId = 0;

    private ArrayList<ShopItem> _Bonuses = new ArrayList<>();
    private ArrayList<ShopItem> _Gold = new ArrayList<>();
    /**
     * Points at either _Bonuses or _Gold rather than holding its own items, and is set in Reset
     * from _State.
     */
    private ArrayList<ShopItem> _CurrentItemList = null;

    //Currently active
    private ShopItem _Current;

    private LabelWrapped _LabelDescription;
    private Label _LabelCost;
    private Label _LabelCostValue;

    private LabelWrapped _LabelPlayerGold;

    private ShopItem _Prev;
    private ShopItem _Next;
    private Button _ButtonRight;
    private Button _ButtonLeft;
    private Button _ButtonStateBonuses;
    private Button _ButtonStateGold;
    private Button _ButtonBuy;

    public WindowShop(int typeState) {
        super();
        SetTexture(TextureInterface.TexWindowShop);
        ScaleToWidth(0.925f);
        SetCenterCoef(0.5f, 0.5f);
        InitButtons();
        InitLabels();
        InitItems();
        SetState(typeState);
    }

    private void InitLabels() {
        // The description wraps at 70% of the window width.
        _LabelDescription = new LabelWrapped(Fonts.FontDescriptions, "", GetW() * 0.7f);
        AddChild(_LabelDescription);
        _LabelDescription.SetCenterCoef(0.5f, 0.65f);
        // The coin label is built here and rewritten on every UpdateWindow, so coins gained or
        // spent show up without rebuilding the window.
        _LabelPlayerGold = new LabelWrapped(Fonts.FontDescriptionsX, Vocab.TextYourGold[Vocab.Lang] + "\n" + PlayerData.Get().GetCoins(), GetW() * 0.45f);
        AddChild(_LabelPlayerGold);
        _LabelPlayerGold.SetCenterCoef(0.5f, 0.17f);
        _LabelCostValue = new Label(Fonts.FontDescriptions, "");
        AddChild(_LabelCostValue);
        // The cost value's X set here is replaced in InitCost, which places it just right of the
        // cost caption.
        _LabelCostValue.SetCenterCoef(0.56f, 0.525f);
        _LabelCost = new Label(Fonts.FontDescriptions, Vocab.TextCost[Vocab.Lang] + ":");
        AddChild(_LabelCost);
        _LabelCost.SetCenterCoef(0.44f, 0.525f);
    }

    private void InitItems() {
        // Both ranges go into the same coin-priced list, bonuses first and then bundles, so paging
        // runs through bonuses into bundles.
        for(int i = ItemType.ITEM_FIRST_BONUS; i <= ItemType.ITEM_LAST_BONUS; i++) {
            _Bonuses.add(ShopItemFactory.GetShopItem(i));
        }
        for(int i = ItemType.ITEM_FIRST_BUNDLE; i <= ItemType.ITEM_LAST_BUNDLE; i++) {
            _Bonuses.add(ShopItemFactory.GetShopItem(i));
        }
        // Item types 100 through 105 inclusive fill the gold tab with six entries.
        for(int i = 100; i <= 105; i++) {
            _Gold.add(ShopItemFactory.GetShopItem(i));
        }
    }

    /**
     * Detaching all items of both lists, not just the shown one, keeps a single item attached
     * after a tab switch too. It also clears the labels and item references before InitCurrentItem
     * attaches the new item.
     */
    private void Reset() {
        for (ShopItem item : _Bonuses) {
            RemoveChild(item);
        }
        for (ShopItem item : _Gold) {
            RemoveChild(item);
        }
        InitCurrentItemList();
        _LabelDescription.SetText("");
        _LabelCostValue.SetText("");
        _Prev = null;
        _Next = null;
        _Current = null;
    }

    private void InitCurrentItem() {
        Reset();
        // With an empty list nothing is attached and _Current stays null.
        if(_CurrentItemList.size() == 0) return;
        ShopItem curr = _CurrentItemList.get(_CurrentItemId);
        if(curr != null) {
            AddChild(curr);
            curr.ScaleToFit(0.225f, 0.175f);
            curr.SetCenterCoef(0.5f, 0.375f);
            curr.SetShaderEffect(new ShaderEffectGemLightning(0.03f));
            InitDescription(curr);
            InitCost(curr);
            _Current = curr;
        }
    }

    private void InitDescription(ShopItem item) {
        switch (_State) {
            case STATE_BONUSES:
                if(ItemType.IsBonus(item.GetItemType())) {
                    _LabelDescription.SetText(ItemType.GetItemDescription(item.GetItemType()) + "\n" + Vocab.TextYouHave[Vocab.Lang] + PlayerData.Get().GetItemNum(item.GetItemType()));
                } else {
                    _LabelDescription.SetText(ItemType.GetItemDescription(item.GetItemType()));
                }
                break;
            case STATE_GOLD:
                // The shown gold amount is the reward times the sale factor, truncated to int: a
                // reward of 333 and a factor of 1.5 give 499.5, shown as 499.
                int value = (int)(ItemType.GetGoldRewardForInApp(item.GetItemType()) * DBHelper.GetSaleCoef(item.GetItemType()));
                // Every "%" in the localized template is replaced by the computed amount.
                _LabelDescription.SetText(Vocab.TextDescriptionInAppGold[Vocab.Lang].replace("%", "" + value));
                break;
        }
        _LabelDescription.SetCenterCoef(0.5f, 0.62f);
    }

    private void InitCost(ShopItem item) {
        String cost = "";
        switch (_State) {
            case STATE_BONUSES:
                cost += ItemType.GetItemCost(item.GetItemType());
                break;
            case STATE_GOLD:
                // The integer cost minus 0.01 becomes a float price, so a cost of 2 is shown as
                // 1.99 followed by "$".
                cost += (ItemType.GetItemCost(item.GetItemType()) - 0.01f) + "$";
                break;
        }
        _LabelCostValue.SetText(cost);
        _LabelCostValue.SetCenterCoefY(0.525f);
        // The value starts 1.15 times the caption's width after the caption's left edge, leaving a
        // gap of 15% of that width.
        _LabelCostValue.SetX(_LabelCost.GetOffsetX() + _LabelCost.GetW() * 1.15f);
    }

    private void InitButtons() {
        // AddButtonOk comes from Window; UpdateWindow reads _ButtonOk to close the shop.
        AddButtonOk(0.275f, 0.865f);
        _ButtonLeft = new Button();
        AddChild(_ButtonLeft);
        _ButtonLeft.SetTexture(TextureInterface.TexArrowLeft);
        _ButtonLeft.ScaleToWidth(0.07f);
        _ButtonLeft.SetCenterCoef(0.15f, 0.375f);
        _ButtonLeft.SetShaderEffect(new ShaderEffectGemHorizontalLight(0.15f, 0.05f, 4));
        _ButtonRight = new Button();
        AddChild(_ButtonRight);
        _ButtonRight.SetTexture(TextureInterface.TexArrowRight);
        _ButtonRight.ScaleToWidth(0.07f);
        _ButtonRight.SetCenterCoef(0.85f, 0.375f);
        _ButtonRight.SetShaderEffect(new ShaderEffectGemHorizontalLight(0.15f, 0.05f, 4));
        _ButtonStateBonuses = new Button();
        // Both tab buttons start with inactive textures; InitCurrentButtonShopTexture switches the
        // active one when a tab is chosen.
        AddBackgroundChild(_ButtonStateBonuses);
        _ButtonStateBonuses.SetTexture(TextureInterface.TexButtonShopBonusesInactive);
        _ButtonStateBonuses.ScaleToWidth(0.15f);
        _ButtonStateBonuses.SetCenterCoef(0.95f, 0.21f);
        _ButtonStateGold = new Button();
        AddBackgroundChild(_ButtonStateGold);
        _ButtonStateGold.SetTexture(TextureInterface.TexButtonShopGoldInactive);
        _ButtonStateGold.ScaleToWidth(0.15f);
        _ButtonStateGold.SetCenterCoef(0.95f, 0.29f);
        _ButtonBuy = new Button(TextureInterface.TexButtonOrange);
        AddChild(_ButtonBuy);
        _ButtonBuy.ScaleToWidth(0.275f);
        _ButtonBuy.SetCenterCoef(0.5f, 0.76f);
        _ButtonBuy.SetLabel(Fonts.FontTitles, Vocab.TextBuy[Vocab.Lang] + "!", 0.5f, 0.5f);
        _ButtonBuy.SetShaderEffect(new ShaderEffectGemHorizontalLight(0.2f, 0.04f, 4));
    }

    private void InitCurrentItemList() {
        switch (_State) {
            case STATE_BONUSES:
                _CurrentItemList = _Bonuses;
                break;
            case STATE_GOLD:
                _CurrentItemList = _Gold;
                break;
        }
    }

    @Override
    protected void UpdateWindow() {
        // Rebuilt every update so coin changes from Buy or from a finished in-app purchase appear
        // straight away.
        _LabelPlayerGold.SetText(Vocab.TextYourGold[Vocab.Lang] + "\n" + PlayerData.Get().GetCoins());
        _LabelPlayerGold.SetCenterCoef(0.5f, 0.17f);
        //States
        if(_ButtonStateBonuses.IsPressed()) {
            // Tab buttons are handled before the arrows, so an arrow press in the same update
            // moves within the newly chosen list.
            SetState(STATE_BONUSES);
        }
        if(_ButtonStateGold.IsPressed()) {
            SetState(STATE_GOLD);
        }
        //Buttons
        if(_ButtonRight.IsPressed()) {
            MoveRight();
        }
        if(_ButtonLeft.IsPressed()) {
            MoveLeft();
        }
        //Items
        if(_Prev != null && _Prev.IsJustTouched()) {
            MoveLeft();
        }
        if(_Next != null && _Next.IsJustTouched()) {
            MoveRight();
        }
        if(_ButtonOk.IsPressed()) {
            Disappear();
        }
        // Buy runs last, after any tab change or move in this update, so it acts on whichever item
        // is current by then.
        if(_ButtonBuy.IsPressed()) {
            Buy();
        }
    }

    private void Buy() {
        switch (_State) {
            case STATE_BONUSES:
                int cost = ItemType.GetItemCost(_Current.GetItemType());
                // The purchase goes through only if coins cover the cost; equal amounts are
                // enough.
                if(PlayerData.Get().GetCoins() >= cost) {
                    PlayerData.Get().ChangeCoins(-cost);
                    // A bundle is unpacked into its bonuses, while a single bonus raises its owned
                    // count by one.
                    if(ItemType.IsBundle(_Current.GetItemType())) {
                        PlayerData.Get().UnpackBonusesBundle(_Current.GetItemType());
                    } else {
                        PlayerData.Get().ChangeItemNum(_Current.GetItemType(), 1);
                    }
                    // Rebuilding the description updates the owned count shown for bonuses.
                    InitDescription(_Current);
                    GoogleAnalyticsApi.Get().SendEvent("BUY: " + _Current.GetItemType());
                } else{
                    WindowGui.Get().AddWindow(new WindowText(Vocab.TextNotEnoughCoins[Vocab.Lang]));
                    // When coins fall short, a message window opens and the shop jumps to the gold
                    // tab at its first pack.
                    SetState(STATE_GOLD);
                }
                break;
            case STATE_GOLD:
                GoogleAnalyticsApi.Get().SendEvent("BUY GOLD: " + _Current.GetItemType());
                // No coins are added here; the new total reaches the label on a later UpdateWindow
                // once PlayerData changes.
                GoogleApi.Get().BuyInApp(ItemType.GetInAppGoldId(_Current.GetItemType()));
                break;
        }
    }

    private void SetState(int typeState) {
        // Choosing the tab already shown does nothing, so the current index is kept.
        if(_State != typeState) {
            _State = typeState;
            _CurrentItemId = 0;
            InitCurrentButtonShopTexture();
            InitCurrentItem();
        }
    }

    private void InitCurrentButtonShopTexture() {
        switch (_State) {
            case STATE_BONUSES:
                _ButtonStateBonuses.SetTexture(TextureInterface.TexButtonShopBonusesActive);
                _ButtonStateGold.SetTexture(TextureInterface.TexButtonShopGoldInactive);
                break;
            case STATE_GOLD:
                _ButtonStateBonuses.SetTexture(TextureInterface.TexButtonShopBonusesInactive);
                _ButtonStateGold.SetTexture(TextureInterface.TexButtonShopGoldActive);
                break;
        }
    }

    private void MoveRight() {
        // Moves stop at the ends of the list instead of wrapping; each move rebuilds the shown
        // item.
        if(_CurrentItemId < _CurrentItemList.size()-1) {
            _CurrentItemId++;
            InitCurrentItem();
        }
    }

    private void MoveLeft() {
        if(_CurrentItemId > 0) {
            _CurrentItemId--;
            InitCurrentItem();
        }
    }

}
