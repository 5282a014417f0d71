/*
 * Builds and runs the main menu scene. The constructor starts the menu music, asks the Google API
 * to reload achievements and consume bought purchases, builds the display tree and grants a daily
 * reward if one is due. Each frame, Update animates the background objects and the authors fade.
 * Only when no GUI window is open does it update the buttons and react to presses. The two layers,
 * _SpriteMenu and _SpriteAbout, cross-fade under _State: the layer being left fades out fully
 * before the other fades in, and state-specific buttons are ignored until that fade ends.
 */
package com.dalvatix.magic_circus.scenes;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.api.GoogleAnalyticsApi;
import com.dalvatix.magic_circus.logic.api.GoogleApi;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.decorate.Background;
import com.dalvatix.magic_circus.objects.decorate.Rabbits;
import com.dalvatix.magic_circus.objects.decorate.Sky;
import com.dalvatix.magic_circus.objects.gui.LabelWrapped;
import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.objects.gui.buttons.Button;
import com.dalvatix.magic_circus.objects.gui.buttons.ButtonReward;
import com.dalvatix.magic_circus.objects.gui.buttons.ButtonSwitch;
import com.dalvatix.magic_circus.objects.gui.windows.WindowLoginPlayServices;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffectGemHorizontalLight;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffectGemLightning;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.GameSound;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.dalvatix.magic_circus.resources.textures.Textures;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class SceneMenu extends Scene
{
    //Constants
    private static final int STATE_MENU = 0;
    private static final int STATE_ABOUT = 1;
    /**
     * Degrees (or whatever unit Rotate takes) per unit of Globals.DeltaTime; applied to
     * _RotateImage every frame, including while a window is open.
     */
    private static final float ROTATION_SPEED = 0.3f;
    private static final float FADE_ALPHA = 0.75f;
    /**
     * The authors fade alpha changes by DeltaTime * 0.03 per frame. With DeltaTime 1, it takes 25
     * frames to climb from 0 to 0.75. The rise is not clamped, so the last step can land slightly
     * above FADE_ALPHA.
     */
    private static final float FADE_ALPHA_SPEED = 0.03f;

    //Members
    private Background _Background = null;

    /**
     * Layer containers for the two states; the buttons and label added to them are not updated one
     * by one, only through the layer's Update in UpdateSprites.
     */
    private DisplayObject _SpriteMenu = null;
    private DisplayObject _SpriteAbout = null;

    private Button _ButtonPlay = null;
    private Button _ButtonAchievments = null;
    private Button _ButtonBackAuthors = null;
    /**
     * Added to the scene itself rather than a layer, so it stays visible and pressable in both
     * states.
     */
    private Button _ButtonAG = null;
    /**
     * Updated every unblocked frame, but its presses are not read here.
     */
    private Button _ButtonReward = null;
    private ButtonSwitch _ButtonSound = null;
    private ButtonSwitch _ButtonMusic = null;
    /**
     * Left null when ads are already disabled at construction; every use checks for null first.
     */
    private Button _ButtonDisableAds = null;
    /**
     * Left null unless the voting condition holds at construction.
     */
    private Button _ButtonVote = null;
    /**
     * Left null when ads are disabled, like _ButtonDisableAds.
     */
    private Button _ButtonGameAd = null;

    private LabelWrapped _LabelAuthors = null;
    /**
     * Full-screen dim layer whose alpha moves between 0 and about FADE_ALPHA depending on _State.
     */
    private DisplayObject _FadeAuthors = null;

    private DisplayObject _RotateImage = null;
    /**
     * Sky pieces, rabbits and the rotating image; each is updated every frame regardless of open
     * windows.
     */
    private ArrayList<DisplayObject> _UpdateList = new ArrayList<DisplayObject>();

    private int _State = STATE_MENU;

    //Constructor
    public SceneMenu()
    {
        GameSound.PlayBackgroundMusic(GameSound.MusicMenuBackground);

        // Both requests go out before any menu object is built.
        GoogleApi.Get().ReloadAchievmentBuffer();
        GoogleApi.Get().ConsumeBoughtPurchases();

        InitializeBackground();
        InitializeSky();
        InitializeTitle();
        InitializeRabbits();
        InitializeFade();
        // Must run before InitializeButtons and InitializeLabels, which add children to
        // _SpriteMenu and _SpriteAbout; otherwise those fields would still be null.
        InitializeSprites();
        InitializeButtons();
        InitializeLabels();

        CheckDailyBonus();
    }
    private void CheckGooglePlayServices()
    {
        // Opens the login window only when the service is neither connected nor disabled.
        if (!GoogleApi.Get().IsConnected() && !GoogleApi.Get().IsServiceDisabled())
            WindowGui.Get().AddWindow(new WindowLoginPlayServices());
    }
    private void InitializeRabbits()
    {
        Rabbits rabbits = new Rabbits(this);
        AddChild(rabbits);
        _UpdateList.add(rabbits);
    }
    private void InitializeSky()
    {
        // One Sky object per index for the top row, then one per index for the bottom row; each is
        // also put in _UpdateList so it animates.
        for (int i = 0; i < Sky.NUM_OF_TOP; i++)
        {
            Sky sky = new Sky(true, i);
            _UpdateList.add(sky);
            AddChild(sky);
        }
        for (int i = 0; i < Sky.NUM_OF_BOT; i++)
        {
            Sky sky = new Sky(false, i);
            _UpdateList.add(sky);
            AddChild(sky);
        }
    }
    private void InitializeTitle()
    {
        final DisplayObject logo = new DisplayObject(TextureInterface.TexLogoMagicCircus);
        AddChild(logo);
        logo.ScaleToWidth(0.97f);
        // Same center coefficients as _RotateImage, so the logo sits over the middle of the
        // rotating image.
        logo.SetCenterCoef(0.5f, 0.4f);
    }
    private void CheckDailyBonus()
    {
        // Checking first keeps the reward from being added on every menu visit.
        if (PlayerData.Get().NeedToAddDailyReward())
            PlayerData.Get().AddDailyReward();
    }
    private void InitializeBackground()
    {
        _Background = new Background(Textures.TexBackgroundMenu);
        AddChild(_Background);

        // Scaled to 1.45 of the height so it overfills the screen while it spins; it is half
        // transparent.
        _RotateImage = new DisplayObject(TextureInterface.TexRotateMenu);
        AddChild(_RotateImage);
        _UpdateList.add(_RotateImage);
        _RotateImage.ScaleToHeight(1.45f);
        _RotateImage.SetCenterCoef(0.5f, 0.4f);
        _RotateImage.SetAlpha(0.5f);
    }
    private void InitializeFade()
    {
        _FadeAuthors = new DisplayObject(TextureInterface.TexFade);
        // Starts fully transparent and covers the whole scene; UpdateBackground raises it only in
        // STATE_ABOUT.
        _FadeAuthors.SetSizeOfParent();
        AddChild(_FadeAuthors);
        _FadeAuthors.SetAlpha(0.0f);
    }
    private void InitializeSprites()
    {
        _SpriteMenu = new DisplayObject();
        _SpriteMenu.SetSizeOfParent();
        AddChild(_SpriteMenu);

        _SpriteAbout = new DisplayObject();
        _SpriteAbout.SetSizeOfParent();
        // The about layer starts invisible, so the first cross-fade only brings it in after the
        // menu layer has faded out.
        _SpriteAbout.SetAlpha(0.0f);
        AddChild(_SpriteAbout);
    }
    private void InitializeButtons()
    {
        //Authors Button
        _ButtonAG = new Button(TextureInterface.TexLogoAG);
        AddChild(_ButtonAG);
        _ButtonAG.ScaleToWidth(0.2f);
        _ButtonAG.SetCenterCoef(0.85f, 0.15f);
        _ButtonAG.SetShaderEffect(new ShaderEffectGemLightning(0.025f));

        //Farm Ad Button
        if (!PlayerData.Get().IsAdsDisabled())
        {
            _ButtonGameAd = new Button();
            _ButtonGameAd.SetTexture(Textures.TexIconFarm);
            AddChild(_ButtonGameAd);
            _ButtonGameAd.ScaleToWidth(0.15f);
            _ButtonGameAd.SetCenterCoef(0.65f, 0.15f);
        }

        //Play Button
        if (Vocab.Lang == Vocab.RUSSIAN)
        {
            _ButtonPlay = new Button(TextureInterface.TexButtonPlayRu);
            _SpriteMenu.AddChild(_ButtonPlay);
            _ButtonPlay.ScaleToWidth(0.5f);
            _ButtonPlay.SetCenterCoef(0.5f, 0.625f);
        }
        else
        {
            _ButtonPlay = new Button(TextureInterface.TexButtonPlay);
            _SpriteMenu.AddChild(_ButtonPlay);
            _ButtonPlay.ScaleToWidth(0.5f);
            _ButtonPlay.SetText(Vocab.TextPlay[Vocab.Lang].toUpperCase(), Fonts.FontTitlesLargeX, 0.5f, 0.45f, 1562343423);
            _ButtonPlay.SetCenterCoef(0.5f, 0.625f);
        }
        //Achievments Button
        _ButtonAchievments = new Button(TextureInterface.TexButtonAchievements);
        _SpriteMenu.AddChild(_ButtonAchievments);
        _ButtonAchievments.ScaleToWidth(0.15f);
        _ButtonAchievments.SetCenterCoef(0.5f, 0.75f);

        //Disable Ads Button
        if (!PlayerData.Get().IsAdsDisabled())
        {
            _ButtonDisableAds = new Button(TextureInterface.TexButtonBlueWide);
            _SpriteMenu.AddChild(_ButtonDisableAds);
            _ButtonDisableAds.ScaleToWidth(0.3f);
            _ButtonDisableAds.SetText(Vocab.TextDisableAds[Vocab.Lang], Fonts.FontTitles, 0.5f, 0.5f);
            _ButtonDisableAds.SetCenterCoef(0.18f, 0.07f);
            _ButtonDisableAds.SetShaderEffect(new ShaderEffectGemHorizontalLight(0.25f, 0.035f, 1.5f));
        }

        //Sound Button
        _ButtonSound = new ButtonSwitch(TextureInterface.TexButtonSound);
        AddChild(_ButtonSound);
        _ButtonSound.ScaleToWidth(0.12f);
        _ButtonSound.SetCenterCoef(0.1f, 0.15f);
        // Initialized from the current sound setting so the switch shows the real state.
        _ButtonSound.SetState(GameSound.IsSoundOn());

        //Music Button
        _ButtonMusic = new ButtonSwitch(TextureInterface.TexButtonMusic);
        AddChild(_ButtonMusic);
        _ButtonMusic.ScaleToWidth(0.1f);
        _ButtonMusic.SetCenterCoef(0.25f, 0.15f);
        _ButtonMusic.SetState(GameSound.IsMusicOn());

        //Daily Reward Button
        _ButtonReward = new ButtonReward();
        AddChild(_ButtonReward);
        _ButtonReward.SetCenterCoef(0.18f, 0.23f);

        //Back Button (Authors)
        _ButtonBackAuthors = new Button(TextureInterface.TexButtonOrange);
        _SpriteAbout.AddChild(_ButtonBackAuthors);
        _ButtonBackAuthors.ScaleToWidth(0.35f);
        _ButtonBackAuthors.SetText(Vocab.TextBack[Vocab.Lang], Fonts.FontTitles, 0.5f, 0.45f);
        _ButtonBackAuthors.SetCenterCoef(0.5f, 0.85f);

        //Vote Button
        if (!PlayerData.Get().IsVoted() && PlayerData.Get().GetNumOfLevelsCompleted() > 9)
        {
            _ButtonVote = new Button(TextureInterface.TexButtonOrange);
            AddChild(_ButtonVote);
            _ButtonVote.ScaleToWidth(0.22f);
            _ButtonVote.SetCenterCoef(0.875f, 0.325f);
            _ButtonVote.SetText(Vocab.TextButtonVote[Vocab.Lang], Fonts.FontTitles, 0.5f, 0.45f);
            _ButtonVote.SetShaderEffect(new ShaderEffectGemLightning(0.025f));
        }
    }
    private void InitializeLabels()
    {
        // Wraps the authors text at 90% of the screen width.
        _LabelAuthors = new LabelWrapped(Vocab.TextAuthors[Vocab.Lang], Fonts.FontTitlesLarge, Globals.Width * 0.9f);
        _SpriteAbout.AddChild(_LabelAuthors);
        _LabelAuthors.SetCenterCoef(0.5f, 0.5f);
    }

    @Override
    public void Update()
    {
        // Runs before the window check, so the background keeps animating behind open dialogs.
        UpdateBackground();

        // Any open GUI window blocks all menu input.
        if (WindowGui.Get().IsEmpty())
        {
            UpdateSprites();
            UpdateState();
        }
    }
    private void UpdateBackground()
    {
        _RotateImage.Rotate(Globals.DeltaTime * ROTATION_SPEED);

        for (int i = 0; i < _UpdateList.size(); i++)
            _UpdateList.get(i).Update();

        _Background.Update();

        if (_State == STATE_ABOUT)
        {
            // Brightens the dim layer while the authors screen is active.
            if (_FadeAuthors.GetAlpha() < FADE_ALPHA)
                _FadeAuthors.SetAlpha(_FadeAuthors.GetAlpha() + Globals.DeltaTime * FADE_ALPHA_SPEED);
        }
        else
        {
            if (_FadeAuthors.GetAlpha() > 0.0f)
            {
                // Darkens back toward 0 in the menu state, clamping at 0 so a large DeltaTime
                // cannot leave a negative alpha.
                _FadeAuthors.SetAlpha(_FadeAuthors.GetAlpha() - Globals.DeltaTime * FADE_ALPHA_SPEED);
                if (_FadeAuthors.GetAlpha() < 0.0f)
                    _FadeAuthors.SetAlpha(0.0f);
            }
        }
    }
    private void UpdateSprites()
    {
        _ButtonAG.Update();
        // Pressing the authors logo switches to the about state from either state; the cross-fade
        // then starts in UpdateStateSwitch.
        if (_ButtonAG.IsPressed())
            _State = STATE_ABOUT;

        // Only the current state's layer gets updated, so the hidden layer's buttons receive no
        // input.
        switch (_State)
        {
            case STATE_MENU:
                _SpriteMenu.Update();
                break;
            case STATE_ABOUT:
                _SpriteAbout.Update();
                break;
        }
    }
    private void UpdateState()
    {
        // Global buttons keep working even while the layers are still cross-fading.
        UpdateGlobalButtons();

        // State buttons are handled only once UpdateStateSwitch reports that the fade has
        // finished.
        if (!UpdateStateSwitch())
        {
            switch (_State)
            {
                case STATE_MENU:
                    if (_ButtonPlay.IsPressed())
                    {
                        // Resets the selected pack to the first one before opening level
                        // selection.
                        GameSettings.LevelPackId = 0;
                        SceneManager.Get().SetScene(SceneType.SCENE_LEVEL_SELECT);
                    }
                    if (_ButtonAchievments.IsPressed())
                    {
                        // Achievements need a connected session; otherwise the login window is
                        // offered instead.
                        if (!GoogleApi.Get().IsConnected())
                            WindowGui.Get().AddWindow(new WindowLoginPlayServices());
                        else
                            GoogleApi.Get().ShowAchievmentsWindow();
                    }
                    if (_ButtonDisableAds != null)
                    {
                        if (_ButtonDisableAds.IsPressed())
                        {
                            //Buy
                            if (!GoogleApi.Get().IsConnected())
                                WindowGui.Get().AddWindow(new WindowLoginPlayServices());
                            else if (!PlayerData.Get().IsAdsDisabled())
                                GoogleApi.Get().BuyAdDisable();
                        }
                    }
                    break;
                case STATE_ABOUT:
                    if (_ButtonBackAuthors.IsPressed())
                        _State = STATE_MENU;
                    break;
            }
        }
    }
    private void UpdateGlobalButtons()
    {
        if (_ButtonVote != null)
            if (_ButtonVote.IsPressed())
                PlayerData.Get().Vote();

        if (_ButtonGameAd != null)
        {
            _ButtonGameAd.Update();
            if (_ButtonGameAd.IsPressed())
            {
                // Opens a store listing through the platform and records the click with analytics.
                Gdx.net.openURI("market://details?id=com.example.farm_game");
                GoogleAnalyticsApi.Get().SendEvent("Click Farm");
            }
        }

        //Sound
        _ButtonSound.Update();
        if (_ButtonSound.IsPressed())
            GameSound.SetSoundState(_ButtonSound.IsActive(), true);

        //Music
        _ButtonMusic.Update();
        if (_ButtonMusic.IsPressed())
            GameSound.SetMusicState(_ButtonMusic.IsActive(), true);

        //Daily Reward
        _ButtonReward.Update();
    }
    /**
     * Advances the cross-fade by one step and returns true while a step was taken. Example with
     * DeltaTime 1, going to about from a fully shown menu: the menu drops to 0.25, then clamps to
     * 0; the about layer then rises to 0.75, then clamps to 1. That makes four true frames, then
     * false.
     */
    private boolean UpdateStateSwitch()
    {
        boolean processed = true;
        DisplayObject show = null;
        DisplayObject hide = null;

        switch (_State)
        {
            case STATE_MENU:
                show = _SpriteMenu;
                hide = _SpriteAbout;
                break;
            case STATE_ABOUT:
                show = _SpriteAbout;
                hide = _SpriteMenu;
                break;
        }

        // The hidden layer must reach 0 before the shown layer starts rising, so the two layers
        // never fade at the same time.
        if (hide.GetAlpha() > 0)
        {
            hide.SetAlpha(hide.GetAlpha() - Globals.DeltaTime * 0.75f);
            if (hide.GetAlpha() < 0)
                hide.SetAlpha(0);
        }
        else if (show.GetAlpha() < 1)
        {
            show.SetAlpha(show.GetAlpha() + Globals.DeltaTime * 0.75f);
            if (show.GetAlpha() > 1)
                show.SetAlpha(1);
        }
        else
            processed = false;

        return processed;
    }
}
