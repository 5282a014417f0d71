/*
 * Daily reward popup that picks a random item type, grants it when the window is constructed, and
 * shows the item's image with shine, shader and light effects beside a description and an OK
 * button. Pressing OK, checked only after the base fade-in, starts the fade-out; the reward has
 * already been added by then, whether or not the button is pressed.
 */
package com.dalvatix.magic_circus.objects.gui.windows;

import com.dalvatix.magic_circus.logic.game_logic.Economics;
import com.dalvatix.magic_circus.logic.items.ItemType;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.decorate.Shine;
import com.dalvatix.magic_circus.objects.effects.LightItem;
import com.dalvatix.magic_circus.objects.gui.LabelWrapped;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffectGemLightning;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.GameSound;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

public class WindowDailyReward extends Window
{
    /**
     * Horizontal center coefficient shared by the button, the description and the reward image.
     */
    private static final float CENTER_X = 0.435f;

    private int _RewardItemType;
    private int _RewardCount = 1;

    public WindowDailyReward(int rewardCount)
    {
        super(TextureInterface.TexWindowDailyBonus, 0.97f);
        GameSound.PlaySound(GameSound.SoundTreasure);
        _RewardCount = rewardCount;

        // Creates _ButtonOk, which must exist before the next line moves it.
        AddButtonOk(0.18f,0.8f);
        _ButtonOk.SetCenterCoefX(CENTER_X);
        InitLabels();
        // InitReward chooses _RewardItemType, so it has to run before AddReward reads that field.
        InitReward();
        AddReward();
    }

    private void AddReward()
    {
        // Bonus types add one item each, while coins add Economics.REWARD_DAILY through
        // ChangeCoins.
        switch (_RewardItemType)
        {
            case ItemType.ITEM_BONUS_CRASH: PlayerData.Get().ChangeItemNum(ItemType.ITEM_BONUS_CRASH, 1); break;
            case ItemType.ITEM_BONUS_SWAP: PlayerData.Get().ChangeItemNum(ItemType.ITEM_BONUS_SWAP, 1); break;
            case ItemType.ITEM_BONUS_LIGHTNING: PlayerData.Get().ChangeItemNum(ItemType.ITEM_BONUS_LIGHTNING, 1); break;
            case ItemType.ITEM_BONUS_COLOR: PlayerData.Get().ChangeItemNum(ItemType.ITEM_BONUS_COLOR, 1); break;

            case ItemType.ITEM_COINS: PlayerData.Get().ChangeCoins(Economics.REWARD_DAILY); break;
        }
    }

    private void InitLabels()
    {
        // The description wraps at half the window width.
        LabelWrapped lab = new LabelWrapped(Fonts.FontDescriptions, Vocab.TextDailyRewardDescription[Vocab.Lang], GetW()*0.5f);
        AddChild(lab);
        lab.SetCenterCoef(CENTER_X, 0.6f);
    }

    private void InitReward()
    {
        InitRewardType();
        InitRewardImage();
    }

    private void InitRewardImage()
    {
        DisplayObject rewardImage = new DisplayObject(ItemType.GetItemImage(_RewardItemType));
        AddChild(rewardImage);
        rewardImage.ScaleToFit(0.125f,0.15f);
        rewardImage.SetCenterCoef(CENTER_X, 0.37f);

        rewardImage.AddChild(new Shine());

        rewardImage.SetShaderEffect(new ShaderEffectGemLightning(0.025f));
        rewardImage.AddBackgroundChild(new LightItem(rewardImage, 1.5f));
    }

    private void InitRewardType()
    {
        // Coins come up with probability 1/2. Otherwise crash or swap is picked 50/50 and then,
        // half the time, replaced by lightning or color 50/50, giving each bonus type a 1/8
        // chance.
        int r = ItemType.ITEM_COINS;
        if (Math.random() > 0.5)
        {
            r = ItemType.ITEM_BONUS_CRASH;
            if (Math.random() > 0.5)
                r = ItemType.ITEM_BONUS_SWAP;

            if (Math.random() > 0.5)
            {
                r = ItemType.ITEM_BONUS_LIGHTNING;
                if (Math.random() > 0.5)
                    r = ItemType.ITEM_BONUS_COLOR;
            }
        }
        _RewardItemType = r;
    }

    @Override
    protected void UpdateWindow()
    {
        if (_ButtonOk.IsPressed())
        {
            Disappear();
        }
    }
}
