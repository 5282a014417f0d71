/*
 * Makes an icon hop at random: while waiting it has about a 1% chance per update to jump, and
 * during a jump it rises, falls under constant gravity and spins, then snaps back to its start
 * height on landing.
 */
package com.dalvatix.magic_circus.objects.gui.shop_items.elements;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.objects.DisplayObject;

public class BonusJumping extends DisplayObject
{
    private static final int STATE_WAITING = 0;
    private static final int STATE_JUMPING = 1;
    private float _StartY;
    private float _MoveYSpeed = 0;
    private float _RotateSpeed = 0;
    private int _State = STATE_WAITING;

    @Override
    public void Update()
    {
        super.Update();
        switch (_State)
        {
            case STATE_WAITING:
                if (Math.random()>0.99f)
                    Jump();
                break;
            case STATE_JUMPING:
                Move(0, _MoveYSpeed);
                Rotate(_RotateSpeed);
                _MoveYSpeed += 0.001f*Globals.Height;
                // The speed check limits landing to the falling half of the arc.
                if ((_MoveYSpeed >0) && (GetOffsetY() >= _StartY))
                {
                    SetY(_StartY);
                    _State = STATE_WAITING;
                }
                break;
        }
    }


    private void Jump()
    {
        _StartY = GetOffsetY();
        // Negative speed moves upward, and both speed and gravity scale with Globals.Height. With
        // a height of 1000 the start speed is -5 to -12 and gravity adds 1 per update, so a jump
        // lasts about 10 to 24 updates.
        _MoveYSpeed = (float)(-(0.005f + Math.random()*0.007f)*Globals.Height);
        _RotateSpeed = Math.random()>0.5 ? (_MoveYSpeed) : (-_MoveYSpeed);
        _State = STATE_JUMPING;
    }


}
