/*
 * Draws a bonus bundle as an open box with a cap, two rabbit ears that sway in opposite
 * directions, and _Size bouncing bonus icons. Ears and bonuses are built in ScaleToFit, so it must
 * run before Update, which swings the ears from a phase angle advanced every frame. Rescaling
 * rebuilds both after removing the old ones.
 */
package com.dalvatix.magic_circus.objects.gui.shop_items;

import com.dalvatix.magic_circus.logic.items.ItemType;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.gui.shop_items.elements.BonusJumping;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

import java.util.ArrayList;

public class ShopItemBundleBox extends ShopItem
{
    private static final float ROTATION_DEFAULT = 15.0f;
    private static final float ROTATION_OFFSET = 10.0f;
    private static final float ROTATION_SPEED = 0.1f;
    protected int _Size;
    protected ArrayList<BonusJumping> _Bonuses = new ArrayList<>();
    private DisplayObject _Cap;
    private DisplayObject _EarLeft, _EarRight;
    private float _RotationAngle = 0;

    public ShopItemBundleBox(int itemType, int size)
    {
        super(itemType);
        SetTexture(TextureInterface.TexCapDown);
        _Cap = new DisplayObject(TextureInterface.TexCapUp);
        AddBackgroundChild(_Cap);
        _Size = size;
    }

    @Override
    public void Update()
    {
        super.Update();
        // The phase advances 0.1 per update and wraps to stay in [0, 2π). At phase 0 the ears sit
        // at -15 and 15; at π/2 the sine is 1, giving -5 and 5; at 3π/2 they reach -25 and 25.
        _RotationAngle += ROTATION_SPEED;
        if (_RotationAngle >= 2*Math.PI)
            _RotationAngle -= 2*Math.PI;

        _EarLeft.SetRotation(-ROTATION_DEFAULT + (float)Math.sin(_RotationAngle)*ROTATION_OFFSET);
        _EarRight.SetRotation(ROTATION_DEFAULT - (float)Math.sin(_RotationAngle)*ROTATION_OFFSET);
    }

    private void InitEars()
    {
        // Old ears are removed first so that a second ScaleToFit does not leave stale ears behind.
        RemoveChild(_EarLeft);
        RemoveChild(_EarRight);

        _EarRight = new DisplayObject(TextureInterface.TexRabbitEar);
        AddBackgroundChild(_EarRight);
        _EarRight.ScaleToWidth(0.17f);
        _EarRight.SetCenterCoef(0.6f, 0.0f);
        _EarRight.SetHotSpot(0.5f, 0.9f);
        _EarRight.SetRotation(ROTATION_DEFAULT);

        _EarLeft = new DisplayObject(TextureInterface.TexRabbitEarBack);
        AddBackgroundChild(_EarLeft);
        _EarLeft.ScaleToWidth(0.17f);
        _EarLeft.SetCenterCoef(0.55f, 0.0f);
        _EarLeft.SetHotSpot(0.5f, 0.9f);
        _EarLeft.SetRotation(-ROTATION_DEFAULT);



    }
    @Override
    public void ScaleToFit(float width, float height)
    {
        super.ScaleToFit(width, height);
        _Cap.ScaleToWidth(1.0f);
        _Cap.SetCenterCoef(0.5f, 0.2f);
        // _LightItem exists only after super.ScaleToFit has run, so this line must stay after that
        // call.
        _LightItem.SetCenterCoefY(0.2f);
        InitEars();
        InitBonuses();
    }

    protected void InitBonuses()
    {
        for (int i = 0; i < _Bonuses.size(); i++)
            RemoveChild(_Bonuses.get(i));
        _Bonuses.clear();
        // Types cycle through the bonus range, and horizontal slots repeat every four: i = 0..3
        // sit at 0.25, 0.40, 0.55 and 0.70, and i = 4 returns to 0.25. Width and vertical position
        // get random jitter of up to 0.15.
        for (int i = 0; i < _Size; i++)
        {
            int type = ItemType.ITEM_FIRST_BONUS + i%ItemType.NUM_OF_BONUSES;
            BonusJumping bonus = new BonusJumping();
            AddBackgroundChild(bonus);
            //Textures
            bonus.SetTexture(ItemType.GetItemImage(type));
            bonus.ScaleToWidth(0.25f + (float)(Math.random()*0.15f));
            bonus.SetCenterCoef(0.25f + 0.15f*(i%4), 0.05f + (float)(Math.random()*0.15f));
            //Add
            _Bonuses.add(bonus);
        }
    }

    @Override
    public void SetCenterCoef(float x, float y)
    {
        // Adds 0.05 to the vertical coefficient of every centering request made on the box.
        super.SetCenterCoef(x, y+0.05f);
    }


}
