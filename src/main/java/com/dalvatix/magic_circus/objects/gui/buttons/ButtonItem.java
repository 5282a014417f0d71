/*
 * Button showing an item's image with a shader effect. It can carry a count label that is
 * refreshed from PlayerData on every update, and it wobbles while SetActive(true) is in force.
 */
package com.dalvatix.magic_circus.objects.gui.buttons;

import com.dalvatix.magic_circus.logic.items.ItemType;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.gui.Label;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffectGemLightning;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class ButtonItem extends Button
{
    private Label _LabelItemNum;
    private float _LabelCoefX, _LabelCoefY;
    private int _ItemType = 0;

    private float _RotationSpeed = 1.0f;
    private boolean _IsActivated = false;


    public ButtonItem(float scaleToW, int itemType)
    {
        Initialize(scaleToW, itemType);
    }

    //call right after constructor
    public void AddValueIndicator(BitmapFont font, float cx, float cy)
    {
        // Until this runs, _LabelItemNum is null and Update skips the count; cx and cy are stored
        // so the label can be recentred later.
        _LabelItemNum = new Label(font, "0");
        AddChild(_LabelItemNum);
        _LabelItemNum.SetCenterCoef(cx, cy);

        _LabelCoefX = cx;
        _LabelCoefY = cy;
    }

    private void Initialize(float scaleToW, int itemType)
    {
        _ItemType = itemType;

        SetTexture(ItemType.GetItemImage(_ItemType));
        ScaleToWidth(scaleToW);

        //apply_effect
        SetShaderEffect(new ShaderEffectGemLightning(0.05f));
    }

    @Override
    public void Update()
    {
        super.Update();

        UpdateRotation();

        //update text
        if(_LabelItemNum != null)
        {
            _LabelItemNum.SetText(PlayerData.Get().GetItemNum(_ItemType) + "");
            // SetText re-measures the label, so it is recentred each update to stay in place when
            // the digit count changes, e.g. from 9 to 10.
            _LabelItemNum.SetCenterCoef(_LabelCoefX, _LabelCoefY);
        }
    }

    private void UpdateRotation()
    {
        if(_IsActivated)
        {
            // Turns by 1 per update and reverses once the angle passes 20 or -20, so starting from
            // 0 it swings between 21 and -21.
            Rotate(_RotationSpeed);
            if(GetRotation() > 20 && _RotationSpeed > 0)
                _RotationSpeed = -_RotationSpeed;
            if(GetRotation() < -20 && _RotationSpeed < 0)
                _RotationSpeed = -_RotationSpeed;
        }
        else
        {
            // Deactivating snaps the angle back to 0 instead of easing it.
            SetRotation(0);
        }
    }

    public int GetItemType()
    {
        return _ItemType;
    }

    public void SetActive(boolean state)
    {
        _IsActivated = state;
    }
}
