/*
 * Scene-graph node that draws a texture region with position, size, scale, rotation, tint, alpha,
 * blend mode and an optional shader, and owns foreground and background child lists. Positions are
 * stored as offsets from the parent and resolved to absolute values by walking the parent chain,
 * with y measured downward from the top of the screen. Update rotates the node and then updates
 * its children; Draw tints the batch, draws background children, then the node, then foreground
 * children, and restores the batch. Size helpers use the parent's size as reference, or the
 * screen's when there is no parent.
 */
package com.dalvatix.magic_circus.objects;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.Input;
import com.dalvatix.magic_circus.logic.Tools;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffect;
import com.dalvatix.magic_circus.resources.Shaders;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.ArrayList;

public class DisplayObject {
    private TextureRegion _Texture;
    private float _x = 0, _y = 0, _w = 0, _h = 0;
    private float _Rotation = 0;
    private  float _RotationSpeed = 0;
    private float _ScaleX = 1, _ScaleY = 1;
    private float _Alpha = 1;
    /**
     * Pivot for scale and rotation as a fraction of the size; 0.5 is the centre. SetHotSpot stores
     * y inverted.
     */
    private float _HotspotX = 0.5f, _HotspotY = 0.5f;
    private float _R = 1, _G = 1, _B = 1;
    protected boolean _IsToDelete = false;
    /**
     * Drawn after the node itself, so they appear on top of it; _BackgroundChilds are drawn before
     * it.
     */
    private ArrayList<DisplayObject> _Childs = new ArrayList<>();
    private ArrayList<DisplayObject> _BackgroundChilds = new ArrayList<>();
    private DisplayObject _Parent = null;
    private ShaderProgram _Shader = null;
    private ShaderEffect _ShaderEffect = null;


    /**
     * Standard alpha blending by default; SetBlendAdditive switches the destination factor to
     * GL_ONE.
     */
    private int _BlendSrcFunc = GL20.GL_SRC_ALPHA;
    private int _BlendDstFunc = GL20.GL_ONE_MINUS_SRC_ALPHA;

    public DisplayObject()
    {
    }

    public DisplayObject(Texture texture)
    {
        SetTexture(texture);
    }

    public DisplayObject(TextureRegion texture)
    {
        SetTexture(texture);
    }

    public void Update()
    {
        UpdateRotation();
        // Foreground children update before background children.
        UpdateChilds();
    }

    private void UpdateRotation()
    {
        if (_RotationSpeed != 0)
            Rotate(_RotationSpeed * Globals.DeltaTime);
    }

    public void Draw(SpriteBatch spr)
    {
        Color color = spr.getColor();
        float r = color.r, g = color.g, b = color.b, a = color.a;
        // Multiplies the batch's current tint instead of replacing it, so children drawn inside
        // this call inherit it: parent alpha 0.5 and child alpha 0.5 draw at 0.25.
        spr.setColor(_R * r, _G * g, _B * b, _Alpha * a);
        spr.setBlendFunction(_BlendSrcFunc, _BlendDstFunc);

        DrawBackgroundChilds(spr);

        DrawObject(spr);

        DrawChilds(spr);

        // Resets the blend to standard alpha and puts back the saved tint, so nodes drawn later
        // start from the batch state this call found.
        spr.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        spr.setColor(r, g, b, a);
    }

    protected void DrawObject(SpriteBatch spr)
    {

        if (_Texture != null)
        {
            if (_Shader != null)
            {
                // The batch must be ended to flush pending sprites before the shader changes; the
                // uniforms are set between end and begin.
                spr.end();
                spr.setShader(_Shader);
                UpdateShader();
                spr.begin();
            }

            // Converts top-down y to the batch's bottom-up space: with a screen height of 800, y
            // 100 and height 50 put the sprite's bottom edge at 650. Rotation is negated for the
            // same axis flip.
            spr.draw(_Texture, GetX(), Gdx.graphics.getHeight() - (GetY() + GetH()), _w * _HotspotX, _h * _HotspotY, _w, _h, _ScaleX, _ScaleY, -_Rotation);

            if (_Shader != null)
            {
                // Ends again to flush this sprite with the custom shader before switching back to
                // Shaders.ShaderDefault.
                spr.end();
                spr.setShader(Shaders.ShaderDefault);
                spr.begin();
            }
        }

    }

    /**
     * Combines the global touch state from Input with a hit test of the absolute rectangle from
     * GetX, GetY, GetW and GetH.
     */
    public boolean IsTouched()
    {
        return Input.IsTouched() && IsMouseOver();
    }

    public boolean IsJustTouched()
    {
        return Input.IsJustTouched() && IsMouseOver();
    }

    public boolean IsMouseOver()
    {
        return Tools.IsRectTouched(GetX(), GetY(), GetW(), GetH());
    }

    public void SetTexture(Texture texture)
    {
        // Wraps the whole texture in a new region.
        SetTexture(new TextureRegion(texture));
    }

    public void SetTexture(TextureRegion texture)
    {
        _Texture = texture;
    }


    public TextureRegion GetTexture()
    {
        return _Texture;
    }

    public void SetX(float x)
    {
        _x = x;
    }

    public float GetX()
    {
        // Sums offsets up the parent chain: a child at 20 under a parent at 100, itself under a
        // node at 50, reports 170.
        return _Parent == null ? _x : _Parent.GetX() + _x;
    }

    public float GetCenterX()
    {
        return GetX() + GetW() / 2.0f;
    }

    //Если таковой имеется, то сдвиг по иксу от родителя, иначе координата x
    public float GetCenterOffsetX()
    {
        return GetOffsetX() + GetW() / 2.0f;
    }
    public float GetCenterOffsetY()
    {
        return GetOffsetY() + GetH() / 2.0f;
    }

    public float GetOffsetX()
    {
        return _x;
    }

    public float GetOffsetY()
    {
        return _y;
    }

    public void SetY(float y){  _y = y;  }
    public float GetY(){  return _Parent == null ? _y : _Parent.GetY() + _y;  }
    public float GetCenterY()
    {
        return GetY() + GetH() / 2.0f;
    }
    public void SetPosition(float x, float y)
    {
        SetX(x);
        SetY(y);
    }
    public void SetPositionCoef(float x, float y)
    {
        SetPositionCoefX(x);
        SetPositionCoefY(y);
    }
    public void SetPositionCoefX(float x)
    {
        // Coefficient of the parent width, or the screen width with no parent: 0.25 of a 400-wide
        // parent gives an offset of 100.
        SetX(GetParentWidth() * x);
    }
    public void SetPositionCoefY(float y)
    {
        SetY(GetParentHeight() * y);
    }
    public void SetCenterCoefX(float x)
    {
        // Width must be set first: coefficient 0.5, a 400-wide parent and an own width of 100 give
        // x 150.
        SetPositionCoefX(x);
        MoveX(-GetW() / 2);
    }
    public void SetCenterCoefY(float y)
    {
        SetPositionCoefY(y);
        MoveY(-GetH() / 2);
    }
    public void SetCenterCoef(float x, float y)
    {
        SetCenterCoefX(x);
        SetCenterCoefY(y);
    }
    public void SetCenterPosition(float x, float y)
    {
        SetCenterX(x);
        SetCenterY(y);
    }
    public void SetCenterX(float x)
    {
        // Size must be set first, since half of the current width or height is subtracted.
        SetX(x);
        Move(-GetW() / 2.0f, 0);
    }
    public void SetCenterY(float y)
    {
        SetY(y);
        Move(0, -GetH() / 2.0f);
    }
    public void SetW(float w){  _w = w;  }
    public void SetH(float h){  _h = h; }
    public void SetSize(float w, float h)
    {
        SetW(w);
        SetH(h);
    }

    public void SetSizeOfParent()
    {
        SetW(GetParentWidth());
        SetH(GetParentHeight());
    }

    /**
     * Keeps the region's aspect ratio and needs a texture: a 1080-wide screen, coefficient 0.5 and
     * a 200x100 region give width 540 and height 270.
     */
    public void ScaleToWidth(float coef)
    {
        if (_Parent == null)
        {
            SetW(Gdx.graphics.getWidth() * coef);
            SetH(GetTexture().getRegionHeight() * GetW() / GetTexture().getRegionWidth());
        }
        else
        {
            SetW(_Parent.GetW() * coef);
            SetH(GetTexture().getRegionHeight() * GetW() / GetTexture().getRegionWidth());
        }
    }
    public void ScaleToFit(float maxXCoef, float maxYCoef)
    {
        ScaleToWidth(maxXCoef);
        // Switches to height scaling when the width-based height is more than the allowed fraction
        // of the parent height, so the result fits both limits.
        if (GetH() / GetParentHeight() > maxYCoef)
            ScaleToHeight(maxYCoef);
    }
    public void ScaleToHeight(float coef)
    {
        if (_Parent == null)
        {
            SetH(Gdx.graphics.getHeight() * coef);
            SetW(GetTexture().getRegionWidth() * GetH() / GetTexture().getRegionHeight());
        }
        else
        {
            SetH(_Parent.GetH() * coef);
            SetW(GetTexture().getRegionWidth() * GetH() / GetTexture().getRegionHeight());
        }
    }
    ////Масштабировать до размера квадрата
    public void ScaleToSquare(float scaleCoef)
    {
        ScaleToWidth(scaleCoef);

        // Same fallback as ScaleToFit with one coefficient for both axes, so the object fits a box
        // of that fraction of the parent's width and height.
        if (GetH() > GetParentHeight() * scaleCoef)
            ScaleToHeight(scaleCoef);
    }

    public float GetW(){  return _w; }
    public float GetH(){  return _h; }
    public float GetParentWidth()
    {
        return HaveParent() ? _Parent.GetW() : Gdx.graphics.getWidth();
    }
    public float GetParentHeight()
    {
        return HaveParent() ? _Parent.GetH() : Gdx.graphics.getHeight();
    }
    public void MoveX(float mx)
    {
        _x += mx;
    }
    public void MoveY(float my){ _y += my; }
    public void Move(float mx, float my)
    {
        MoveX(mx);
        MoveY(my);
    }
    public void MoveCoef(float mx, float my)
    {
        // Moves by fractions of the parent size, or of the screen size with no parent.
        MoveX((_Parent == null ? Gdx.graphics.getWidth() : _Parent.GetW()) * mx);
        MoveY((_Parent == null ? Gdx.graphics.getHeight() : _Parent.GetH()) * my);
    }


    public void SetScale(float scale)
    {
        _ScaleY = scale;
        _ScaleX = scale;
    }
    public void SetScaleX(float scale){ _ScaleX = scale;  }
    public float GetScaleX(){  return _ScaleX;  }
    public float GetScaleY(){ return _ScaleY;  }
    public float GetScale(){  return _ScaleX;  }
    /**
     * Adds the same amount to both axes; GetScale reports only the x scale.
     */
    public void AddScale(float scale){  _ScaleX += scale; _ScaleY+=scale; }

    public void SetRotation(float r)
    {
        _Rotation = r;
    }
    public void SetRotationSpeed(float r)
    {
        _RotationSpeed = r;
    }

    public float GetRotation()
    {
        return _Rotation;
    }

    public float GetRotationRad()
    {
        return (GetRotation() * 3.14f / 180);
    }

    public void Rotate(float degreeDelta)
    {
        _Rotation+=degreeDelta;
    }

    public void SetHotSpot(float x, float y)
    {
        _HotspotX = x;
        // Inverted because the batch measures the origin from the bottom while positions here are
        // top-down, so y 0 means the top edge.
        _HotspotY = 1.0f - y;
    }

    protected void SetParent(DisplayObject parent)
    {
        _Parent = parent;
    }
    public boolean HaveParent()
    {
        return _Parent != null;
    }
    public DisplayObject GetParent()
    {
        return _Parent;
    }

    public void AddChild(DisplayObject child)
    {
        // A child already in either list is not added again or moved between lists, but its parent
        // is set in every case.
        if (!ContainsChild(child))
        _Childs.add(child);
        child.SetParent(this);

    }

    public void AddChildBeforeChild(DisplayObject child, DisplayObject child2)
    {
        // Inserts child at child2's index so it is drawn and updated just before child2; does
        // nothing if child2 is not a foreground child or child already is one.
        if (_Childs.contains(child2) && !_Childs.contains(child))
        {
            _Childs.add(_Childs.indexOf(child2), child);
            child.SetParent(this);
        }
    }

    public void AddBackgroundChild(DisplayObject child)
    {
        if (!ContainsChild(child))
            _BackgroundChilds.add(child);
        child.SetParent(this);


    }

    public boolean ContainsChild(DisplayObject child)
    {
        return _Childs.contains(child) || _BackgroundChilds.contains(child);
    }

    private void DrawChilds(SpriteBatch spr)
    {
        for (int i = 0; i < _Childs.size(); i++)
            _Childs.get(i).Draw(spr);
    }

    private void DrawBackgroundChilds(SpriteBatch spr)
    {
        for (int i = 0; i < _BackgroundChilds.size(); i++)
            _BackgroundChilds.get(i).Draw(spr);
    }

    private void UpdateChilds()
    {
        for (int i = 0; i < _Childs.size(); i++)
            _Childs.get(i).Update();
        for (int i = 0; i < _BackgroundChilds.size(); i++)
            _BackgroundChilds.get(i).Update();
    }

    public void RemoveChild(DisplayObject child)
    {
        if (_BackgroundChilds.contains(child))
            _BackgroundChilds.remove(child);

         if (_Childs.contains(child))
            _Childs.remove(child);
    }

    public void SetAlpha(float val)
    {
        // Clamped to 0..1; SetColor writes alpha without this clamp.
        _Alpha = val;
        if (_Alpha > 1) _Alpha = 1;
        if (_Alpha < 0) _Alpha = 0;
    }

    public float GetAlpha()
    {
        // Effective alpha multiplies up the parent chain; GetOwnAlpha returns the stored value
        // alone.
        return _Alpha * (HaveParent() ? _Parent.GetAlpha() : 1);
    }

    public float GetOwnAlpha()
    {
        return  _Alpha;
    }

    public void SetColor(float r, float g, float b, float a)
    {
        _R = r;
        _G = g;
        _B = b;
        _Alpha = a;
    }
    public void SetColor(int col)
    {
        // libGDX reads the int as RGBA8888, so 0xFF000080 gives red 1, green and blue 0 and alpha
        // about 0.5.
        Color c = new Color(col);
        _R = c.r;
        _G = c.g;
        _B = c.b;
        _Alpha = c.a;
    }

    public void SetBlendAdditive()
    {
        _BlendSrcFunc = GL20.GL_SRC_ALPHA;
        _BlendDstFunc = GL20.GL_ONE;
    }

    public boolean IsToDelete()
    {
        return _IsToDelete;
    }
    public void SetToDelete()
    {
        _IsToDelete = true;
    }

    public void SetShaderEffect(ShaderEffect effect)
    {
        _ShaderEffect = effect;
        // A null effect switches back to Shaders.ShaderDefault.
        if (_ShaderEffect == null)
            SetShader(Shaders.ShaderDefault);
        else
            SetShader(_ShaderEffect.GetShader());
    }

    public void SetShader(ShaderProgram shader)
    {
        _Shader = shader;
    }

    private void UpdateShader()
    {
        // Passes the region's texture coordinates so the shader receives the region's bounds
        // within the texture; the effect and the subclass hook then add their own uniforms while
        // the program is bound.
        _Shader.begin();
        Put("u_u1", GetTexture().getU());
        Put("u_u2", GetTexture().getU2());
        Put("u_v1", GetTexture().getV());
        Put("u_v2", GetTexture().getV2());

        if (_ShaderEffect != null)
            _ShaderEffect.UpdateShader();
        OnUpdateShader();
        _Shader.end();
    }

    /**
     * Subclass hook called while the shader is bound, after the effect's uniforms; Put sets values
     * here.
     */
    protected void OnUpdateShader()
    {

    }

    protected void Put(String var,float val)
    {
        // Looks up the uniform location again on each call.
        _Shader.setUniformf(_Shader.getUniformLocation(var), val);
    }
}
