/*
 * Shows an Animation through the DisplayObject texture: Update advances it after the base update
 * and copies its current frame, so SetAnimation must precede Update, SetFrame or IsAnimationEnded.
 */
package com.dalvatix.magic_circus.objects;

public class AnimatedObject extends  DisplayObject{
    private Animation _Animation;

    public void SetAnimation(Animation animation)
    {
        _Animation = animation;
        SetTexture(_Animation.GetCurrentFrame());
    }

    public void SetFrame(int val)
    {
        _Animation.SetFrame(val);
        SetTexture(_Animation.GetCurrentFrame());
    }

    public boolean IsAnimationEnded()
    {
        return  _Animation.IsEnded();
    }

    @Override
    public void Update()
    {
        super.Update();
        _Animation.Update();
        SetTexture(_Animation.GetCurrentFrame());
    }
}
