/*
 * Runs the base game scene unchanged, only queuing two tutorial text windows at construction.
 */
package com.dalvatix.magic_circus.scenes.game;

import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.objects.gui.windows.WindowText;
import com.dalvatix.magic_circus.resources.Vocab;

public class SceneGameTutorialButtonBarrier extends SceneGame
{
    public SceneGameTutorialButtonBarrier()
    {
        //Adding explanatory text
        WindowGui.Get().AddWindowLast(new WindowText(Vocab.TextTutorialButtonBarrierA[Vocab.Lang]));
        // Queued after the first window, so the two texts keep this order.
        WindowGui.Get().AddWindowLast(new WindowText(Vocab.TextTutorialButtonBarrierB[Vocab.Lang]));
    }
}
