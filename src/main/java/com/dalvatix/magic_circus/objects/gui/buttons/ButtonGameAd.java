/*
 * Swinging, pulsing promo button that logs an analytics event and opens its link through Gdx.net
 * when pressed.
 */
package com.dalvatix.magic_circus.objects.gui.buttons;

import com.dalvatix.magic_circus.logic.api.GoogleAnalyticsApi;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class ButtonGameAd extends Button
{
    private float _Dt = 0;
    private float _DtSpeed = 0.025f;

    private String _Link;

    public ButtonGameAd(Texture tex, String ad_link)
    {
        SetTexture(tex);
        ScaleToWidth(0.13f);
        SetCenterCoef(0.2f, 0.45f);

        _Link = ad_link;
    }

    @Override
    public void Update()
    {
        super.Update();

        //swing back and forth between -1 and 1
        _Dt += _DtSpeed;
        // _Dt steps 0.025 per update regardless of DeltaTime, so one sweep from -1 to 1 takes 80
        // updates; rotation spans -5 to 5 and scale 1.0 to 1.04.
        if((_Dt >= 1 && _DtSpeed > 0) || (_Dt <= -1 && _DtSpeed < 0))
            _DtSpeed = -_DtSpeed;

        //set effect
        SetRotation(_Dt * 5);

        float _scale_coef = 0.04f;
        SetScale(1.0f + Math.abs(_Dt) * _scale_coef);


        //check touch
        if(IsPressed())
        {
            GoogleAnalyticsApi.Get().SendEvent("Button AD clicked");
            Gdx.net.openURI(_Link);
        }
    }
}
