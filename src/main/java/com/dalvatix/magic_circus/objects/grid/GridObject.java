/*
 * Base for grid items that ease toward a pixel destination with accelerating speed, or fall and
 * bounce until they settle. Grid indices are stored separately from the pixel destination.
 * MoveToGridPosition sets both and lets Update animate the move, while PlaceAtGrid jumps there at
 * once. Fall switches Update into falling mode, which lasts until the object comes to rest on its
 * destination Y.
 */
package com.dalvatix.magic_circus.objects.grid;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.badlogic.gdx.Gdx;

public class GridObject extends DisplayObject
{
    protected static final float MOVE_SPEED_MAX_COEF = 0.1F;
    protected static final float MOVE_SPEED_INC_COEF = 0.00125F;

    protected int _GridX;
    protected int _GridY;

    protected float _DestX;
    protected float _DestY;

    protected float _MoveX;
    protected float _MoveY;

    protected float _MoveInc;
    protected float _MaxMoveY;

    protected boolean _IsActive = false;
    private boolean _IsFalling = false;

    public GridObject()
    {
        InitDefaultParameters();
    }

    private void InitDefaultParameters()
    {
        // The acceleration comes from the libGDX screen width and the speed cap from
        // Globals.Width: a width of 800 gives an increment of 1 and a cap of 80.
        _MoveInc = MOVE_SPEED_INC_COEF * Gdx.graphics.getWidth();
        _MaxMoveY = Globals.Width * MOVE_SPEED_MAX_COEF;
    }

    @Override
    public void Update()
    {
        super.Update();
        if(_IsFalling)
            UpdateFalling();
        else
            UpdateMovement();
    }

    protected void UpdateMovement()
    {
        if(GetX() != _DestX)
        {
            // Speed builds up toward the destination on each update. Position snaps to the
            // destination once the remaining gap is smaller than the current step, which keeps it
            // from overshooting back and forth.
            if(GetX() < _DestX) _MoveX += _MoveInc * Globals.DeltaTime;
            if(GetX() > _DestX) _MoveX -= _MoveInc * Globals.DeltaTime;
            if(Math.abs(GetX()-_DestX) < Math.abs(_MoveX))
            {
                SetX(_DestX);
                _MoveX = 0;
            }
        }

        if(GetY() != _DestY)
        {
            if(GetY() < _DestY) _MoveY += _MoveInc * Globals.DeltaTime;
            if(GetY() > _DestY) _MoveY -= _MoveInc * Globals.DeltaTime;
            if(Math.abs(GetY()-_DestY) < Math.abs(_MoveY))
            {
                SetY(_DestY);
                _MoveY = 0;
            }
        }

        // The cap only limits positive Y speed. Negative Y speed and X speed are not capped.
        if(_MoveY > _MaxMoveY) _MoveY = _MaxMoveY;

        Move(_MoveX, _MoveY);
    }

    private void UpdateFalling()
    {
        // Sideways drift decays by 5% per update while falling.
        if(_MoveX != 0) _MoveX *= 0.95f;

        if(GetY() < _DestY) _MoveY += _MoveInc * Globals.DeltaTime;

        // A fast arrival bounces back with its speed divided by a random 7.5 to 11.5. A slow one
        // settles and leaves falling mode. For a height of 1000 the threshold is 7.5, so arriving
        // at speed 40 bounces at about -40/9.5, or -4.2.
        if(GetY() + _MoveY >= _DestY)
        {
            if(_MoveY > Globals.Height * 0.0075f)
                _MoveY = (float) (-_MoveY / (7.5 + Math.random()*4));
            else
            {
                SetY(_DestY);
                _MoveY = 0;
                _IsFalling = false;
            }
        }

        if(_MoveY > _MaxMoveY) _MoveY = _MaxMoveY;

        Move(_MoveX, _MoveY);
    }

    public void Fall()
    {
        _IsFalling = true;
    }

    public void FallOutOfScreen()
    {
        Fall();
        // The target is 10% beyond the screen height. The random sideways drift is within 20% of
        // the object's width either way.
        _DestY = Globals.Height * 1.1f;
        _MoveX = (float) ((-0.5+Math.random())*GetW()*0.4f);
    }

    @Override
    public void SetPosition(float x, float y)
    {
        // Setting the position also sets the destination, so UpdateMovement has nothing left to
        // move.
        super.SetPosition(x, y);
        SetDestination(x, y);
    }

    /**
     * Records the grid indices only; the pixel position and destination are left unchanged.
     */
    public void SetGridPosition(int grx, int gry)
    {
        _GridX = grx;
        _GridY = gry;
    }

    public void PlaceAtGrid(int grx, int gry)
    {
        MoveToGridPosition(grx, gry);
        SetPosition(_DestX, _DestY);
    }

    public void MoveToGridPosition(int grx, int gry)
    {
        SetGridPosition(grx, gry);
        SetDestination(GameSettings.GemOffsetX + (GameSettings.GemSize * grx), GameSettings.GemOffsetY + (GameSettings.GemSize * gry));
    }

    public void SetDestination(float dx, float dy)
    {
        _DestX = dx;
        _DestY = dy;
    }

    public int GetGridX()
    {
        return _GridX;
    }

    public int GetGridY()
    {
        return _GridY;
    }

    public void Activate()
    {
        _IsActive = true;
    }

    public void Deactivate()
    {
        _IsActive = false;
    }

    public boolean IsActive()
    {
        return _IsActive;
    }

    public boolean IsAtDestination()
    {
        // Exact float comparison works here because both movement modes snap to the destination
        // when they arrive.
        return _DestX == GetX() && _DestY == GetY();
    }
}
