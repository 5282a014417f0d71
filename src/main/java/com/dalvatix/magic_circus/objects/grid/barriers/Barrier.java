/*
 * Holds the shared state of grid obstacles as protected flags. Subclasses set these flags in their
 * constructors, and some change them later, for example in Crash; the public getters only read
 * them. Each subclass must supply Crash and may override OnFall, which does nothing here.
 */
package com.dalvatix.magic_circus.objects.grid.barriers;

import com.dalvatix.magic_circus.objects.grid.GridObject;

public abstract class Barrier extends GridObject
{
    protected boolean _AllowMove = true;
    protected boolean _AllowFallThrough = false;
    protected boolean _CanFall = false;

    protected boolean _IsCave = false;
    protected boolean _IsDone = false;

    protected boolean _IsBlock = false;
    protected boolean _IsCrashedBySplash = false;

    /**
     * Difficulty weight returned by GetDifficultValue; subclasses overwrite it, so a hard
     * BarrierBlock, for example, ends with 2 + 1 = 3.
     */
    protected int _Value = 1;

    public boolean AllowMove()
    {
        return _AllowMove;
    }

    public boolean AllowFallThrough()
    {
        return _AllowFallThrough;
    }

    public boolean IsCave()
    {
        return _IsCave;
    }
    public boolean IsDone()
    {
        return _IsDone;
    }

    public int GetDifficultValue()
    {
        return _Value;
    }
    public boolean IsBlock()
    {
        return _IsBlock;
    }
    public boolean IsCrashedBySplash()
    {
        return _IsCrashedBySplash;
    }
    public boolean CanFall()
    {
        return _CanFall;
    }
    public abstract void Crash();
    public void OnFall()
    {

    }
}
