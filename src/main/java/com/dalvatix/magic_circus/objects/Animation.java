/*
 * Holds texture regions and a fractional frame position that each Update advances by frame speed
 * times Globals.DeltaTime, with GetCurrentFrame flooring that position to pick a region. Frames
 * come from slicing a sprite sheet or from AddFrame and AddEmptyFrame. Past the last frame, Update
 * holds it and sets the ended flag, bounces in ping-pong mode, or wraps to zero.
 */
package com.dalvatix.magic_circus.objects;

import com.dalvatix.magic_circus.logic.Globals;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class Animation {
    private ArrayList<TextureRegion> _Frames = new ArrayList<>();
    private float _CurrentFrame;
    private Texture _Texture;
    private float _FrameSpeed;//In frames per second
    private boolean _CanBeEnded = false;
    private boolean _IsEnded = false;
    private boolean _IsPingPong = false;

    private boolean _FlippedX = false;
    private boolean _FlippedY = false;

    public Animation()
    {

    }

    public Animation(Texture tex, int colsCount, int rowsCount, float frameSpeed)
    {
        Initialize(tex, colsCount, rowsCount, frameSpeed);
    }

    public  void Reset()
    {
        _CurrentFrame = 0;
    }

    public void AddEmptyFrame()
    {
        _Frames.add(new TextureRegion());
    }

    public void AddFrame(TextureRegion texture)
    {
        _Frames.add(texture);
    }
    private void Initialize(Texture tex, int colsCount, int rowsCount, float frameSpeed) {
        _Texture = tex;

        for (int y = 0; y < rowsCount; y++)
            for (int x = 0; x < colsCount; x++) {
                // Slices the sheet row by row with integer cell sizes: a 256x128 texture with 4
                // columns and 2 rows gives 64x64 cells, and frame 5 starts at (64, 64).
                _Frames.add(new TextureRegion(tex, (tex.getWidth() / colsCount) * x, (tex.getHeight() / rowsCount) * y, (tex.getWidth() / colsCount), (tex.getHeight() / rowsCount)));
            }
        _FrameSpeed = frameSpeed;
    }

    public void Update()
    {
        // With 8 frames at 10 frames per second and a delta of 0.05, each call adds 0.5; 7.8
        // becomes 8.3, and a looping animation then restarts at exactly 0, dropping the 0.3.
        _CurrentFrame += _FrameSpeed * Globals.DeltaTime;
        if (_CurrentFrame >= _Frames.size()) {
            if (_CanBeEnded) {
                _CurrentFrame = _Frames.size() - 1;
                _IsEnded = true;
            }
            else
            if (_IsPingPong)
            {
                // Holds the last frame and makes a positive speed negative so later updates run
                // backwards.
                _CurrentFrame = _Frames.size()-1;
                if (_FrameSpeed > 0)
                    _FrameSpeed = -_FrameSpeed;
            }
            else
                _CurrentFrame = 0;
        }

        // Running backwards, the position is clamped at 0 and the speed made positive again, so it
        // bounces between both ends.
        if (_IsPingPong)
        {
            if (_FrameSpeed < 0)
                if (_CurrentFrame <= 0)
                {
                    _CurrentFrame = 0;
                    _FrameSpeed = -_FrameSpeed;
                }
        }
    }

    public TextureRegion GetCurrentFrame()
    {

        return _Frames.get((int)GetFrame());
    }

    public TextureRegion GetMiddleFrame()
    {
        return _Frames.get(_Frames.size() / 2);
    }

    public TextureRegion GetFirstFrame()
    {
        return _Frames.get(0);
    }

    public Texture GetTexture()
    {
        return _Texture;
    }

    public void SetFrameSpeed(float speed)
    {
        _FrameSpeed = speed;
    }

    public void RemoveFrames(int offset, int count)
    {
        // Clamps count to the frames left after offset: 10 frames, offset 8, count 5 removes 2.
        // Removing at the same index works because later frames shift down.
        if (offset + count > _Frames.size())
            count = _Frames.size() - offset;

        for (int i = 0; i < count; i++)
            _Frames.remove(offset);
    }

    public void RemoveLastFrames(int count)
    {
        for (int i = 0; i < count; i++)
            _Frames.remove(_Frames.size()-1);
    }

    /**
     * TextureRegion.flip toggles, so an axis is flipped only when the requested state differs;
     * repeating a call with the same state leaves the frames as they are.
     */
    public void SetFlip(boolean x, boolean y)
    {
        if (_FlippedX != x)
            SetFlipX(x);
        if (_FlippedY !=  y)
            SetFlipY(y);
    }

    private void SetFlipX(boolean state)
    {

        _FlippedX = state;
        for (int i = 0; i <  _Frames.size(); i++)
            _Frames.get(i).flip(true, false);
    }
    private void  SetFlipY(boolean state){
        _FlippedY = state;
        for (int i = 0; i <  _Frames.size(); i++)
            _Frames.get(i).flip(false, true);
    }

    public void SetCanBeEndedState(boolean state)
    {
        _CanBeEnded = state;
    }

    public boolean IsEnded()
    {
        return _IsEnded;
    }

    public void SetFrame(int frame)
    {
        // Clears the ended flag only when moved before the last frame, so setting the last frame
        // keeps a finished animation ended.
        _CurrentFrame = frame;
        if (_CurrentFrame < _Frames.size() - 1)
            _IsEnded = false;
    }

    public int GetFrame()
    {
        return (int)Math.floor(_CurrentFrame);
    }

    public void SetPingPong()
    {
        _IsPingPong = true;
    }
}
