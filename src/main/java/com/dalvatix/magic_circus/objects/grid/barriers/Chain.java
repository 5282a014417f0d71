/*
 * A chain that locks its cell against moves and may hold an Ice child in the same cell. The first
 * Crash starts fading the chain and unlocks moves; later crashes go to the ice. Update marks the
 * whole object for deletion once the chain is gone and the ice is absent or marked for deletion.
 * The object is placed before InitIce runs, because the ice reads the grid position.
 */
package com.dalvatix.magic_circus.objects.grid.barriers;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.resources.textures.TextureGridObjects;

public class Chain extends Barrier
{
    private DisplayObject _Chain = null;
    private Ice _Ice = null;
    private boolean _IsChainDisappeared = false;

    public static final int TYPE_CHAIN = 0;
    public static final int TYPE_CHAIN_WITH_ICE = 1;
    public static final int TYPE_CHAIN_WITH_HARD_ICE = 2;

    private static final float ALPHA_SPEED = 0.04f;

    public Chain(int gridX, int gridY, int type)
    {
        _AllowMove = false;
        SetSize(GameSettings.GemSize, GameSettings.GemSize);
        this.PlaceAtGrid(gridX, gridY);

        InitIce(type);

        InitChain();

        InitValue(type);
    }

    private void InitValue(int type)
    {
        // Value is one more than the ice strength: plain chain 1, weak ice 2, hard ice 3; an
        // unknown type keeps the default 1.
        if (type == TYPE_CHAIN) _Value = 1;
        if (type == TYPE_CHAIN_WITH_ICE) _Value = 2;
        if (type == TYPE_CHAIN_WITH_HARD_ICE) _Value = 3;
    }

    private void InitChain()
    {
        _Chain = new DisplayObject(TextureGridObjects.TexChain);
        this.AddChild(_Chain);
        _Chain.ScaleToWidth(1);

    }

    private void InitIce(int type)
    {
        int iceType = Ice.TYPE_WEAK;

        switch (type)
        {
            // A plain chain gets no ice, so _Ice stays null, and CheckState and Crash both treat
            // null as no ice.
            case TYPE_CHAIN: return;

            case TYPE_CHAIN_WITH_ICE: iceType = Ice.TYPE_WEAK; break;
            case TYPE_CHAIN_WITH_HARD_ICE: iceType = Ice.TYPE_HARD; break;
        }

        _Ice = new Ice(_GridX, _GridY, iceType);
        AddChild(_Ice);
        // As a child, the ice sits at offset 0,0, with its destination pinned to that same point.
        _Ice.SetPosition(0,0);
        _Ice.SetDestination(_Ice.GetX(), _Ice.GetY());
    }

    @Override
    public void Update()
    {
        super.Update();

        if(_IsChainDisappeared && _Chain != null)
        {
            UpdateDisappearing();
        }

        CheckState();
    }

    private void CheckState()
    {
        if(_IsChainDisappeared && _Chain == null && (_Ice == null || _Ice.IsToDelete()))
        {
            _IsToDelete = true;
        }
    }

    private void UpdateDisappearing()
    {
        if(_Chain.GetAlpha() > 0)
        {
            _Chain.SetAlpha(_Chain.GetAlpha() - ALPHA_SPEED * Globals.DeltaTime);
            if(_Chain.GetAlpha() <=0 )
            {
                this.RemoveChild(_Chain);
                _Chain = null;
            }
        }
    }

    @Override
    public void Crash()
    {
        if(!_IsChainDisappeared)
        {
            _IsChainDisappeared = true;
            _AllowMove = true;
        }
        else if(_Ice != null)
        {
            // This branch also runs while the chain is still fading, because the flag is already
            // set.
            _Ice.Crash();
        }
    }
}
