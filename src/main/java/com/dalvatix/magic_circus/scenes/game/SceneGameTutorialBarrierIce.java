/*
 * Runs the base game scene with no change in behavior, only adding one tutorial text window to the
 * shared window GUI when it is constructed.
 */
package com.dalvatix.magic_circus.scenes.game;

import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.objects.gui.windows.WindowText;
import com.dalvatix.magic_circus.resources.Vocab;

public class SceneGameTutorialBarrierIce extends SceneGame
{
    public SceneGameTutorialBarrierIce()
    {
        WindowGui.Get().AddWindowLast(new WindowText(Vocab.TextTutorialBarrierIce[Vocab.Lang]));
    }
}
