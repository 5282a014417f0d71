/*
 * Shows an integer score as a row of digit tiles, each a textured object carrying a one-digit
 * Label. This panel is a child of the parent panel, and the tiles are its children. SetScore drops
 * the old tiles, splits the clamped score into digits, sizes the panel from the parent's width and
 * lays the tiles out left to right.
 */
package com.dalvatix.magic_circus.objects.gui;

import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.resources.Colors;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

import java.util.ArrayList;

public class PanelScore extends DisplayObject
{
    private DisplayObject _PanelParent;

    private ArrayList<DisplayObject> _Nums = new ArrayList<>();

    public static final float MAX_SCALE_TO_WIDTH_COEF = 0.45f;
    public static final float SCALE_TO_WIDTH_NUM_COEF = 0.05f;
    public static final float OFFSET_WIDTH_COEF = -0.005f;

    public static final int SCORE_MAX = 999999;


    public PanelScore(DisplayObject panel_parent)
    {
        _PanelParent = panel_parent;
        _PanelParent.AddChild(this);
    }

    public void SetScore(int score)
    {
        //reset prev score
        Reset();

        //clamp new score
        if(score > SCORE_MAX)
            score = SCORE_MAX;

        //setup nums
        if(score != 0)
        {
            // Digits come out lowest first and are inserted at the front, so 305 yields tiles 3,
            // 0, 5 in reading order.
            while(score > 0)
            {
                DisplayObject _num = GetNum(score % 10);
                _Nums.add(0, _num);

                score /= 10;
            }
        }
        else
        {
            DisplayObject _num = GetNum(0);
            _Nums.add(_num);
        }

        //modify parent
        float _width = (_Nums.size() * SCALE_TO_WIDTH_NUM_COEF + (_Nums.size() - 1) * OFFSET_WIDTH_COEF);
        float _height = _Nums.get(0).GetH();
        // Three digits give a width coefficient of 3*0.05 + 2*(-0.005) = 0.14 of the parent's
        // width; the height comes from the first tile.
        SetSize(_PanelParent.GetW() * _width, _height);

        //move nums
        float dx = _PanelParent.GetW() * 0.045f;

        for(int i = 0; i< _Nums.size(); i++)
        {
            AddChild(_Nums.get(i));
            _Nums.get(i).SetPosition(i * dx, 0);
        }

        SetCenterCoef(0.5f, 0.35f);
    }

    private DisplayObject GetNum(int n)
    {
        DisplayObject _num = new DisplayObject(TextureInterface.TexPanelScore);
        // ScaleToWidth runs while the tile is a child of the parent panel; the tile is detached
        // again before SetScore adds it to this panel.
        _PanelParent.AddChild(_num);
        _num.ScaleToWidth(SCALE_TO_WIDTH_NUM_COEF);
        _PanelParent.RemoveChild(_num);

        Label _num_label = new Label(Fonts.FontNums, n + "");
        _num_label.SetColor(Colors.COLOR_BROWN);
        _num.AddChild(_num_label);
        _num_label.SetCenterCoef(0.5f, 0.425f);

        return _num;
    }

    private void Reset()
    {
        for(int i = 0; i < _Nums.size(); i++)
        {
            RemoveChild(_Nums.get(i));
        }

        _Nums.clear();

        SetSize(0, 0);
    }
}
