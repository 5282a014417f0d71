/*
 * Shows the level-complete window: a title, an OK button, the star rating, the coin reward and a
 * share button marked +25. The constructor turns sharing on through
 * GameSettings.CanShareLastResult, notifies achievements and sends analytics events. It sends a
 * pack-completed event when the last level of the pack is finished. UpdateWindow polls each frame:
 * it plays the treasure sound once, sends OK to the next level or back to level select, and
 * forwards share presses while sharing is on.
 */
package com.dalvatix.magic_circus.objects.gui.windows;

import com.dalvatix.magic_circus.logic.api.GoogleAnalyticsApi;
import com.dalvatix.magic_circus.logic.api.GoogleApi;
import com.dalvatix.magic_circus.logic.game_logic.Achievements;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.levels.LevelPackSettings;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.effects.AnimationStarAppear;
import com.dalvatix.magic_circus.objects.gui.Label;
import com.dalvatix.magic_circus.objects.gui.buttons.Button;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffectGemLightning;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.GameSound;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.dalvatix.magic_circus.scenes.SceneManager;
import com.dalvatix.magic_circus.scenes.SceneType;

public class WindowLevelComplete extends Window
{
    private boolean _IsSoundPlayed = false;
    private Button _ButtonShare;

    public WindowLevelComplete(int Rating, int Reward)
    {
        super(TextureInterface.TexWindowSmall, 0.9f);
        // Share presses in UpdateWindow act only while this shared flag is true, so each new
        // completion window turns it on again.
        GameSettings.CanShareLastResult = true;

        AddText(Vocab.TextLevelCompleted[Vocab.Lang].toUpperCase(), 0.38f, Fonts.FontTitlesLarge);
        AddButtonOk(0.25f, 0.76f);
        AddStars(Rating);
        AddCoinsLabel(Reward);

        Achievements.Get().OnLevelCompleted();
        InitButtonShare();

        CheckLastLevelCompleteEvent();

        //Events
        GoogleAnalyticsApi.Get().SendEvent("Level Completed: " + GameSettings.LevelPackId + " " + GameSettings.LevelId);
    }

    private void CheckLastLevelCompleteEvent()
    {
        // Levels are indexed from zero, so the last one is the count minus one; with 10 levels,
        // only LevelId 9 sends the pack event.
        if(GameSettings.LevelId == LevelPackSettings.GetLevelsNum(GameSettings.LevelPackId) - 1)
        {
            GoogleAnalyticsApi.Get().SendEvent("Level Pack Completed: " + GameSettings.LevelPackId);
        }
    }

    private void InitButtonShare()
    {
        _ButtonShare = new Button(TextureInterface.TexButtonBlueWide);
        AddChild(_ButtonShare);
        _ButtonShare.ScaleToWidth(0.45f);
        _ButtonShare.SetText(Vocab.TextShare[Vocab.Lang], Fonts.FontTitles, 0.35f, 0.5f);
        _ButtonShare.SetCenterCoef(0.6f, 0.57f);

        // The +25 is only displayed; nothing in this window adds those coins.
        Label LabelShareBonus = new Label(Fonts.FontNums, "+25");
        _ButtonShare.AddChild(LabelShareBonus);
        LabelShareBonus.SetCenterCoef(0.65f, 0.5f);

        DisplayObject Coin = new DisplayObject(TextureInterface.TexCoin);
        _ButtonShare.AddChild(Coin);
        Coin.ScaleToWidth(0.15f);
        // Places the coin after the label's right edge, leaving a gap of 15% of the label width.
        Coin.SetX(LabelShareBonus.GetOffsetX() + LabelShareBonus.GetW() * 1.15f);
        Coin.SetCenterCoefY(0.5f);

        Coin.SetShaderEffect(new ShaderEffectGemLightning(0.025f));
    }

    private void AddStars(int Rating)
    {
        int i;

        // Empty stars sit at x 0.4, 0.5 and 0.6. The filled stars added below reuse the same
        // centres for the first Rating slots, so Rating 2 fills 0.4 and 0.5 and Rating 0 fills
        // none.
        for (i = 0; i < 3; i++)
        {
            DisplayObject Star = new DisplayObject(TextureInterface.TexStarEmpty);
            AddChild(Star);
            Star.ScaleToWidth(0.094f);
            Star.SetCenterCoef(0.4f + 0.1f * i, 0.24f);
        }

        for (i = 0; i < Rating; i++)
        {
            DisplayObject Star = new DisplayObject(TextureInterface.TexStarFill);
            AddChild(Star);
            Star.ScaleToWidth(0.094f);
            Star.SetCenterCoef(0.4f + 0.1f * i, 0.24f);

            Star.SetShaderEffect(new ShaderEffectGemLightning(0.025f));
            Star.AddChild(new AnimationStarAppear(Star, i));
        }
    }

    private void AddCoinsLabel(int Value)
    {
        DisplayObject Coin = new DisplayObject(TextureInterface.TexCoin);
        AddChild(Coin);
        Coin.ScaleToWidth(0.09f);
        Coin.SetCenterCoef(0.25f, 0.57f);

        Coin.SetShaderEffect(new ShaderEffectGemLightning(0.025f));

        Label LabelValue = new Label(Fonts.FontNums, "" + Value);
        Coin.AddChild(LabelValue);
        LabelValue.SetCenterCoef(1.25f, 0.45f);
        // Replaces the X set by SetCenterCoef and keeps its vertical centre, putting the number at
        // 1.15 times the coin width, just right of the coin.
        LabelValue.SetX(Coin.GetW() * 1.15f);
    }

    @Override
    protected void UpdateWindow()
    {
        // Played on the first update rather than in the constructor; the flag limits it to once
        // per window.
        if(!_IsSoundPlayed)
        {
            GameSound.PlaySound(GameSound.SoundTreasure);
            _IsSoundPlayed = true;
        }

        if(_ButtonOk.IsPressed())
        {
            Disappear();

            // LevelId is incremented before GetGameSceneType so the reloaded scene plays the next
            // level; with 10 levels, LevelId 8 moves to 9, while LevelId 9 returns to level
            // select.
            if (GameSettings.LevelId < LevelPackSettings.GetLevelsNum(GameSettings.LevelPackId) - 1)
            {
                GameSettings.LevelId++;
                SceneManager.Get().SetScene(GameSettings.GetGameSceneType());
            }
            else
                SceneManager.Get().SetScene(SceneType.SCENE_LEVEL_SELECT);
        }

        // Checked on every update, so each press made while the flag is true calls the share with
        // the current LevelId.
        if(_ButtonShare.IsPressed() && GameSettings.CanShareLastResult)
            GoogleApi.Get().ShareLevelComplete(GameSettings.LevelId);
    }
}
