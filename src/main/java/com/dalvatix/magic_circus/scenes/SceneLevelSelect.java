/*
 * Builds the level-map screen for the pack in GameSettings.LevelPackId: background art, pages of
 * level buttons, page arrows, back, reward, item and shop buttons. Every level button is created
 * once, and ShowPage attaches only the current page's slice. Each frame Update polls the controls
 * unless a WindowGui window is open. From there it launches a level through
 * GameSettings.LaunchStory or opens shop and info windows. PlayerData's last completed level picks
 * the opening page and decides which levels may start.
 */
package com.dalvatix.magic_circus.scenes;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.items.ItemType;
import com.dalvatix.magic_circus.logic.levels.LevelPackSettings;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.decorate.Background;
import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.objects.gui.buttons.Button;
import com.dalvatix.magic_circus.objects.gui.buttons.ButtonItem;
import com.dalvatix.magic_circus.objects.gui.buttons.ButtonLevel;
import com.dalvatix.magic_circus.objects.gui.buttons.ButtonReward;
import com.dalvatix.magic_circus.objects.gui.windows.WindowShop;
import com.dalvatix.magic_circus.objects.gui.windows.WindowText;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffectGemHorizontalLight;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.GameSound;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.dalvatix.magic_circus.resources.textures.Textures;

import java.util.ArrayList;

public class SceneLevelSelect extends Scene 
{	
	/**
	 * A page is a grid of 4 columns by 6 rows.
	 */
	private final static int NUM_OF_LEVELS_AT_PAGE = 24;
	private Button _ButtonBack, _ButtonLeft, _ButtonRight, _ButtonShop;
	private Background _Background;
	private ArrayList<ButtonLevel> _ButtonLevels = new ArrayList<ButtonLevel>();
	/**
	 * Holds the subset of _ButtonLevels attached for the current page; ShowPage empties and
	 * refills it.
	 */
	private ArrayList<ButtonLevel> _CurrentLevels = new ArrayList<ButtonLevel>();
	private ArrayList<ButtonItem> _PlayerItems = new ArrayList<ButtonItem>();
	private int _CurrentPage = 0;
	private int _NumOfPages = 0;
	
	
	
	public SceneLevelSelect()
	{
		GameSound.PlayBackgroundMusic(GameSound.MusicMenuBackground);
		InitBackground();
		InitLevelButtons();
		InitControlButtons();
		InitPlayerItems();
		InitShopButton();	
		InitEvents();
	}
	
	private void InitEvents()
	{	
		
	}

	private void InitShopButton() {
		_ButtonShop = new Button(TextureInterface.TexButtonOrange);
		_ButtonShop.ScaleToWidth(0.25f);
		_ButtonShop.SetText(Vocab.TextShop[Vocab.Lang].toUpperCase(), Fonts.FontTitles, 0.5f, 0.5f);
		AddChild(_ButtonShop);
		_ButtonShop.SetCenterCoef(0.5f, 0.05f);
		
		_ButtonShop.SetShaderEffect(new ShaderEffectGemHorizontalLight(0.2f, 0.05f, 5.0f));
		
	}

	private void InitPlayerItems() {
		for(int i=0; i<=ItemType.ITEM_LAST_BONUS; i++)
		{
			ButtonItem buttonItem = new ButtonItem(0.075f, i);
			buttonItem.AddValueIndicator(Fonts.FontNumsMenu, 0.5f, 1.5f);
			AddChild(buttonItem);
			// Indexes 0 and 1 sit at x 0.1 and 0.275. From index 2 on, an extra 0.275 is added, so
			// index 2 lands at 0.725 and the middle stays free for the shop button centred at 0.5.
			buttonItem.SetCenterCoef((i > 1 ? 0.275f : 0) + (0.175f * i + 0.1f), 0.05f);
			_PlayerItems.add(buttonItem);
			
			DisplayObject bg = new DisplayObject(TextureInterface.TexPanelBonus);
			buttonItem.AddBackgroundChild(bg);
			bg.ScaleToWidth(2.3f);
			bg.SetCenterCoef(0.5f, 0.5f);
		}		
	}

	private void InitControlButtons() {
		_ButtonBack = new Button(TextureInterface.TexButtonOrange);
		AddChild(_ButtonBack);
		_ButtonBack.ScaleToWidth(0.35f);
		_ButtonBack.SetText(Vocab.TextBack[Vocab.Lang].toUpperCase(), Fonts.FontTitlesX, 0.5f, 0.5f);
		_ButtonBack.SetCenterCoef(0.5f, 0.94f);
		
		_ButtonLeft = new Button(TextureInterface.TexArrowLeft);
		AddChild(_ButtonLeft);
		_ButtonLeft.ScaleToWidth(0.075f);
		_ButtonLeft.SetCenterCoef(0.2f, 0.94f);
		
		_ButtonRight = new Button(TextureInterface.TexArrowRight);
		AddChild(_ButtonRight);
		_ButtonRight.ScaleToWidth(0.075f);
		_ButtonRight.SetCenterCoef(0.8f, 0.94f);
		
		ButtonReward buttonReward = new ButtonReward();
		AddChild(buttonReward);
		buttonReward.SetCenterCoef(0.5f, 0.85f);
	}

	private void InitLevelButtons() 
	{
		// Rounds up: 50 levels give (50 + 23) / 24 = 3 pages. A pack with no levels still gets one
		// page, so ShowPage's clamp never yields page -1.
		_NumOfPages = (LevelPackSettings.GetLevelsNum(GameSettings.LevelPackId) + NUM_OF_LEVELS_AT_PAGE - 1)/NUM_OF_LEVELS_AT_PAGE;
		if (_NumOfPages == 0)
			_NumOfPages = 1;
		
		for(int i=0; i<LevelPackSettings.GetLevelsNum(GameSettings.LevelPackId); i++)
		{
			final int pos = i % NUM_OF_LEVELS_AT_PAGE;
			final int col = pos % 4;
			// Level 29 has pos 5, col 1 and row 1, so it sits at x 0.383, y 0.295; the last row,
			// row 5, reaches y 0.755.
			final int row = pos / 4;
			
			ButtonLevel buttonLevel = new ButtonLevel(GameSettings.LevelPackId, i);
			buttonLevel.SetCenterCoef(0.15f + 0.23333333f * col, 0.18f + 0.115f * row);
			_ButtonLevels.add(buttonLevel);
		}	
		
		// Opens the page holding the level after the last completed one: a last completed level of
		// 23 gives (23 + 1) / 24 = page 1, where level 24 starts.
		ShowPage((PlayerData.Get().GetLastCompletedLevel(GameSettings.LevelPackId)+1)/NUM_OF_LEVELS_AT_PAGE);
	}
	
	private void ShowPage(int num)
	{
		// Clamps num into 0 .. _NumOfPages - 1, so any value a caller passes shows a valid page.
		if (num < 0)
			num = 0;
		if (num >= _NumOfPages)
			num = _NumOfPages-1;
		
		_CurrentPage = num;

		// The previous page is detached before the new slice is attached, so only one page of
		// buttons is attached at a time.
		for(ButtonLevel buttonLevel:_CurrentLevels)
			RemoveChild(buttonLevel);
		_CurrentLevels.clear();
		
		// The last page stops at the level count: with 50 levels, page 2 holds 2 buttons.
		for(int i=num*NUM_OF_LEVELS_AT_PAGE; i<(num+1)*NUM_OF_LEVELS_AT_PAGE && i<LevelPackSettings.GetLevelsNum(GameSettings.LevelPackId); i++)
		{
			_CurrentLevels.add(_ButtonLevels.get(i));
			AddChild(_ButtonLevels.get(i));
		}
	}

	private void InitBackground() 
	{
		_Background = new Background(Textures.TexBackgroundLevelSelect);
		AddChild(_Background);
		
		DisplayObject bgObjects = new DisplayObject(TextureInterface.TexBackgroundLevelsObjects);
		AddChild(bgObjects);
		bgObjects.ScaleToWidth(1.015f);
		// Positioned after scaling, so GetH is the scaled height and the strip's bottom meets the
		// screen bottom.
		bgObjects.SetPosition(0, Globals.Height - bgObjects.GetH());
		
		DisplayObject moon = new DisplayObject(TextureInterface.TexMoonHalf);
		AddChild(moon);
		moon.ScaleToWidth(0.7f);
		moon.SetCenterCoefX(0.5f);
		moon.SetY(-1);
	}
	
	@Override
	public void Update()
	{
		// While any window is open only the background updates, so the scene's children and
		// buttons are not polled until the window stack is empty.
		if (!WindowGui.Get().IsEmpty())
			_Background.Update();
		else
		{
			super.Update();
			
			if (_ButtonBack.IsPressed())
				SceneManager.Get().SetScene(SceneType.SCENE_MENU);
			if (_ButtonShop.IsPressed())
				WindowGui.Get().AddWindow(new WindowShop(WindowShop.STATE_BONUSES));
			if (_ButtonLeft.IsPressed() && _CurrentPage > 0)
				ShowPage(_CurrentPage-1);
			if (_ButtonRight.IsPressed() && _CurrentPage < _NumOfPages-1)
				ShowPage(_CurrentPage+1);
			
			UpdateLevelButtons();
			UpdatePlayerItems();
		}
	}
	
	private void UpdatePlayerItems() 
	{
		for(ButtonItem buttonItem:_PlayerItems)
			if (buttonItem.IsPressed())
			{				
				// Coins open the gold tab of the shop; every other item opens a window with its
				// text description.
				if (buttonItem.GetItemType() == ItemType.ITEM_COINS)
					WindowGui.Get().AddWindow(new WindowShop(WindowShop.STATE_GOLD));
				else 
					WindowGui.Get().AddWindow(new WindowText(ItemType.GetItemDescription(buttonItem.GetItemType())));
			}
	}

	private void UpdateLevelButtons() {
		for(ButtonLevel buttonLevel:_CurrentLevels)
		{
			if (buttonLevel.IsPressed())
			{
				if (CanStartLevel(buttonLevel.GetLevelPack(), buttonLevel.GetLevelId()))
					GameSettings.LaunchStory(buttonLevel.GetLevelPack(), buttonLevel.GetLevelId());
				else
					WindowGui.Get().AddWindow(new WindowText(Vocab.TextLevelStartError[Vocab.Lang]));
			}
		}	
	}
	
	private boolean CanStartLevel(int levelPack, int levelId)
	{
		// Level 0 is always open; otherwise any level up to one past the last completed may start.
		// A last completed level of 4 allows ids 0 to 5.
		return levelId == 0 || levelId <= PlayerData.Get().GetLastCompletedLevel(levelPack)+1;
	}

	@Override
	public void OnConnectedDB()
	{
		// Requests this same scene type again. With a scene present and no switch pending,
		// SceneManager fades and builds a fresh SceneLevelSelect, so pages and lock states are
		// rebuilt from the PlayerData of that moment.
		SceneManager.Get().SetScene(SceneType.SCENE_LEVEL_SELECT);
	}
}
