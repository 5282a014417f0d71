/*
 * Builds the adventure selection screen: background, title, a back button, two arrow buttons and a
 * row of adventure pack buttons, with at most three packs shown at once. Update polls the buttons
 * each frame. The arrows move an offset over the pack list, and InitCurrentAdventures rebuilds the
 * visible row from that offset. Back asks SceneManager for the menu scene.
 */
package com.dalvatix.magic_circus.scenes;

import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.objects.decorate.Background;
import com.dalvatix.magic_circus.objects.gui.Label;
import com.dalvatix.magic_circus.objects.gui.buttons.Button;
import com.dalvatix.magic_circus.objects.gui.buttons.ButtonAdventure;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

import java.util.ArrayList;

public class SceneAdventureSelect extends Scene {

    private ArrayList<ButtonAdventure> _ButtonAdventures = new ArrayList<ButtonAdventure>();
    private Button _ButtonBack, _ButtonLeft, _ButtonRight;
    private int _CurrentAdventuresOffset = 0;

    public SceneAdventureSelect()
    {
        // The selected pack id is reset to 0 every time this screen is built.
        GameSettings.LevelPackId = 0;
        InitializeBackground();
        InitializeLabel();
        InitializeButtons();
    }

    private void InitializeButtons()
    {
        InitAdventurePackButtons();

        _ButtonBack = new Button(TextureInterface.TexButtonOrange);
        AddChild(_ButtonBack);
        _ButtonBack.ScaleToWidth(0.175f);
        _ButtonBack.SetCenterCoef(0.5f, 0.9f);
        _ButtonBack.SetLabel(Fonts.FontTitles, Vocab.TextMenu[Vocab.Lang], 0.5f, 0.45f);

        _ButtonRight = new Button(TextureInterface.TexArrowRight);
        AddChild(_ButtonRight);
        _ButtonRight.ScaleToWidth(0.1f);
        _ButtonRight.SetCenterCoef(0.65f, 0.9f);

        _ButtonLeft = new Button(TextureInterface.TexArrowLeft);
        AddChild(_ButtonLeft);
        _ButtonLeft.ScaleToWidth(0.1f);
        _ButtonLeft.SetCenterCoef(0.35f, 0.9f);
    }

    private void InitAdventurePackButtons() {

        // Only pack 0 is listed, so exactly one adventure button is created.
        int[] packs = {0};

        for(int i=0; i<packs.length; i++){
            ButtonAdventure buttonAdventure = new ButtonAdventure(packs[i], 0.27f);
            _ButtonAdventures.add(buttonAdventure);
            // This runs inside the loop, so the visible row is rebuilt after each pack is added.
            InitCurrentAdventures();
        }
    }

    private void InitCurrentAdventures() {

        int pos = 0;

        // All pack buttons are detached first, so only the current window of up to three ends up
        // attached.
        for(int i=0; i<_ButtonAdventures.size(); i++)
            RemoveChild(_ButtonAdventures.get(i));

        for(int i=_CurrentAdventuresOffset; i<_CurrentAdventuresOffset+3 && i<_ButtonAdventures.size(); i++)
        {
            ButtonAdventure buttonAdventure = _ButtonAdventures.get(i);
            AddChild(buttonAdventure);
            // For pos 0, 1 and 2 the slots sit at x 0.18, 0.50 and 0.82 of the width.
            buttonAdventure.SetCenterCoef(0.18f+pos*0.32f, 0.5f);
            pos++;
        }
    }

    private void InitializeLabel()
    {
        Label labelSelectAdventure = new Label(Fonts.FontTitles, Vocab.TextSelectAdventure[Vocab.Lang]);
        AddChild(labelSelectAdventure);
        labelSelectAdventure.SetCenterCoef(0.5f, 0.075f);
    }

    private void InitializeBackground()
    {
        AddChild(new Background());
    }

    @Override
    public void Update()
    {
        super.Update();

        if(_ButtonBack.IsPressed())
            SceneManager.Get().SetScene(SceneType.SCENE_MENU);

        // Right advances only while a button lies beyond the three shown (offset + 3 < size); with
        // one pack, size - 3 is -2, so the offset stays 0.
        if(_ButtonRight.IsPressed() && _CurrentAdventuresOffset < _ButtonAdventures.size() - 3) {
            _CurrentAdventuresOffset++;
            InitCurrentAdventures();
        }

        if(_ButtonLeft.IsPressed() && _CurrentAdventuresOffset > 0) {
            _CurrentAdventuresOffset--;
            InitCurrentAdventures();
        }
    }
}
