/*
 * Runs one match-three level: it sizes the grid to the screen, builds layered display children,
 * fills the grid with gems that form no run of three, and reads the level's conditions and barrier
 * layout from a colon-separated level string. Each frame, Update first resolves pending matches
 * and animations, then, while no window is open, advances conditions, player input and labels. A
 * player swap or a forced collection sets _IsGemsMoved, and LookForMatches then repeats on every
 * settled frame (collect, score, drop, refill) until a pass finds nothing, which clears the flag
 * and unlocks input. Once the level is completed, leftover time or turns are spent turning random
 * gems into line bonuses before the rating and reward are stored.
 */
package com.dalvatix.magic_circus.scenes.game;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.Input;
import com.dalvatix.magic_circus.logic.Tools;
import com.dalvatix.magic_circus.logic.api.GoogleApi;
import com.dalvatix.magic_circus.logic.game_logic.Achievements;
import com.dalvatix.magic_circus.logic.game_logic.Economics;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.game_logic.GemSettings;
import com.dalvatix.magic_circus.logic.items.ItemType;
import com.dalvatix.magic_circus.logic.levels.BarrierId;
import com.dalvatix.magic_circus.logic.levels.Condition;
import com.dalvatix.magic_circus.logic.levels.ConditionType;
import com.dalvatix.magic_circus.logic.levels.LevelPackSettings;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.decorate.Background;
import com.dalvatix.magic_circus.objects.decorate.Eye;
import com.dalvatix.magic_circus.objects.effects.EffectBonusTime;
import com.dalvatix.magic_circus.objects.effects.EffectHorizontalLightning;
import com.dalvatix.magic_circus.objects.effects.EffectVerticalLightning;
import com.dalvatix.magic_circus.objects.grid.BonusGemType;
import com.dalvatix.magic_circus.objects.grid.Gem;
import com.dalvatix.magic_circus.objects.grid.barriers.Barrier;
import com.dalvatix.magic_circus.objects.grid.barriers.BarrierBlock;
import com.dalvatix.magic_circus.objects.grid.barriers.BarrierButton;
import com.dalvatix.magic_circus.objects.grid.barriers.BarrierCave;
import com.dalvatix.magic_circus.objects.grid.barriers.BarrierRelictFall;
import com.dalvatix.magic_circus.objects.grid.barriers.Chain;
import com.dalvatix.magic_circus.objects.grid.barriers.Ice;
import com.dalvatix.magic_circus.objects.gui.Label;
import com.dalvatix.magic_circus.objects.gui.PanelScore;
import com.dalvatix.magic_circus.objects.gui.ScoreTooltip;
import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.objects.gui.buttons.Button;
import com.dalvatix.magic_circus.objects.gui.buttons.ButtonItem;
import com.dalvatix.magic_circus.objects.gui.windows.WindowCatReward;
import com.dalvatix.magic_circus.objects.gui.windows.WindowLevelComplete;
import com.dalvatix.magic_circus.objects.gui.windows.WindowLevelFailed;
import com.dalvatix.magic_circus.objects.gui.windows.WindowShop;
import com.dalvatix.magic_circus.objects.gui.windows.WindowText;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffectGemHorizontalLight;
import com.dalvatix.magic_circus.resources.Colors;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.GameSound;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.dalvatix.magic_circus.resources.textures.Textures;
import com.dalvatix.magic_circus.scenes.Scene;
import com.dalvatix.magic_circus.scenes.SceneManager;
import com.dalvatix.magic_circus.scenes.SceneType;

import java.util.ArrayList;

/**
 * Children are added in this order: background, sun, interface, gems, burning gems, barriers,
 * effects; the grid arrays index cells as [column][row].
 */
public class SceneGame extends Scene{
	
	///Consts
	final static private int TIME_TO_HINT = 200;
	
	/**
	 * Cap for _ComboNum, the score multiplier and collect-sound index that grows with each cascade
	 * pass after a swap.
	 */
	final static private float MAX_COMBO_NUM = 5;
	final static private float SUN_ROTATION_SPEED = 0.01f;
	/**
	 * Negative and a hundred times the normal rate, so the sun spins quickly the other way once
	 * bonus time starts.
	 */
	final static private float SUN_ROTATION_SPEED_ON_BONUS_TIME = -1f;
	
	
	///Objects
	//Sprites
	private DisplayObject _SpriteInterface;
	/**
	 * Layer for gems resting in the grid; RemoveMatches moves collected gems from here to
	 * _SpriteBurningGems so their burn animation keeps playing after the cell is freed.
	 */
	private DisplayObject _SpriteGems;
	/**
	 * Holds gems that are burning or falling off screen until UpdateDisappearingGems sees
	 * IsDisappeared.
	 */
	private DisplayObject _SpriteBurningGems;
	private DisplayObject _SpriteBarriers;
	private DisplayObject _SpriteEffects;
	
	//Background
	private Background _Background = null;
	private DisplayObject _Sun = null;
	
	//Buttons
	protected ArrayList<ButtonItem> _ButtonsBonus = new ArrayList<ButtonItem>();
	
	//Condition labels
	private Label _LabelScoreNeeded = null;
	private Label _LabelTime = null;
	private Label _LabelTurns = null;
	
	//Panels
	protected Button _ButtonBack = null;
	private Button _ButtonShop = null;
	private PanelScore _PanelScore = null;
	
	private DisplayObject _PanelTop;
	private DisplayObject _PanelBottom;
	private DisplayObject _GridBackground;
	
	//Settings
	private ArrayList<Condition> _Conditions = new ArrayList<Condition>();
	/**
	 * Pool of gem types GetRandomGemType draws from; filled with 0 to NUM_OF_GEMS-1.
	 */
	private ArrayList<Integer> _GemTypes = new ArrayList<Integer>();
	/**
	 * Passed to the failed window and cleared after the first failure, so only the first failure
	 * is offered with it true.
	 */
	private boolean _CanContinueLevel = true;
		
	//Grid objects
	private DisplayObject[][] _GridCells = null;
	/**
	 * Gem per cell, or null for an empty cell, a cave or a block; several methods briefly swap
	 * entries in it and swap them back to test moves.
	 */
	protected Gem[][] _Gems = null;
	/**
	 * Barrier per cell, or null; created in InitGameType, so methods that can run earlier must
	 * allow this array to be null.
	 */
	private Barrier[][] _Barriers = null;
	private Gem _ActiveGem = null;
	
	/**
	 * Gems whose burn or fall-out animation is still playing; they are no longer in _Gems.
	 */
	private ArrayList<Gem> _DisappearingGems = new ArrayList<Gem>();
	/**
	 * Gems that just became bonuses during this pass; they are dropped from the collection list so
	 * they stay on the board.
	 */
	private ArrayList<Gem> _GemsToNotDelete = new ArrayList<Gem>();
	/**
	 * Gems to collect on the next match pass whether or not they form a run, filled by taps with a
	 * bonus item, the crash item, bonus time and colour-plus-line combos.
	 */
	private ArrayList<Gem> _GemsToForceDelete = new ArrayList<Gem>();
	/**
	 * Effects kept until they report IsToDelete.
	 */
	private ArrayList<DisplayObject> _Effects = new ArrayList<DisplayObject>();
	/**
	 * Set when leftover turns or time start turning into bonuses; it reverses the sun and stops
	 * barriers from crashing during that cascade.
	 */
	private boolean _IsBonusTimeShowed = false;
	
	//Rating
	private int _CalculatedRating = 0;
	/**
	 * Guards the rating so it is taken once, from the time or turns left before
	 * CheckBonusesOnLevelCompleted uses them up.
	 */
	private boolean _IsRatingCalculated = false;
	
	//Gems
	private boolean _MatchesFoundAfterGemsSwapped = true;
	/**
	 * Set to false by a player swap and back to true once a pass finds matches; if the first pass
	 * finds none, the swap is undone.
	 */
	private Gem _SwappedGemA = null;
	private Gem _SwappedGemB = null;
	
	//Game play data
	private boolean _IsGameEnded = false;
	/**
	 * True while a swap, forced collection or cascade still has to be checked; it blocks input
	 * through CanControl.
	 */
	private boolean _IsGemsMoved = false;
	/**
	 * Raised after every match pass and after regeneration so the next control frame checks that
	 * at least one move exists.
	 */
	private boolean _NeedToCheckAvailableTurns = false;
	
	protected int _Score = 0;
	/**
	 * Starts at 1, goes up after each scoring pass to at most 5, and is reset to 1 by a pass that
	 * finds no matches.
	 */
	private int _ComboNum = 1;
	private int _TurnsMade = 0;
	/**
	 * Makes one player swap cost a single turn however many cascade passes follow it.
	 */
	private boolean _NeedToIncreaseTurnOnMatches = false;
	/**
	 * Set on the first completion check; it stops the timer while leftover time is turned into
	 * bonuses.
	 */
	private boolean _IsConditionsDone = false;
	/**
	 * Sum of barrier difficulty values, floored at 8; it sets the turn limits for a three-star
	 * rating on barrier levels.
	 */
	private int _DifficultValueOfBarriers = 0;
	
	//Bonus
	private int _ActivatedBonusType = ItemType.ITEM_NULL;
	
	//Hints
	private float _TimerHint = TIME_TO_HINT;
	/**
	 * Gem currently highlighted as a hint; while it is set the hint timer does not run.
	 */
	private Gem _GemHint = null;

	
	/**
	 * The call order matters: grid size first, since every layout uses GemSize; gems before
	 * barriers, since InitBarriers clears gems under caves and blocks; panels before conditions,
	 * since the condition labels attach to the bottom panel.
	 */
	public SceneGame(){
		GoogleApi.Get().ReloadAchievmentBuffer();
		
		GameSound.PlayBackgroundMusic(GameSound.MusicGameBackground);
		
		InitGridSettings();
		InitBackground();
		InitSprites();
		InitInterfaceElements();
		InitGemTypes();
		// GenerateGridWithoutMatches runs here before _Barriers exists, which is why CanPlaceGemAt
		// accepts a null barrier array.
		InitGrid();
		InitGameType();
	}
	
	private void InitGemTypes(){
		for (int i=0; i<GemSettings.NUM_OF_GEMS; i++){
			_GemTypes.add(i);
		}
	}
	
	/**
	 * Each layer takes the scene's full size, so children inside can use screen coordinates.
	 */
	private void InitSprites(){
		_SpriteInterface = new DisplayObject();
		AddChild(_SpriteInterface);
		_SpriteInterface.SetSizeOfParent();
		
		_SpriteGems = new DisplayObject();
		AddChild(_SpriteGems);
		_SpriteGems.SetSizeOfParent();
		
		_SpriteBurningGems = new DisplayObject();
		AddChild(_SpriteBurningGems);
		_SpriteBurningGems.SetSizeOfParent();
		
		_SpriteBarriers = new DisplayObject();
		AddChild(_SpriteBarriers);
		_SpriteBarriers.SetSizeOfParent();
		
		_SpriteEffects = new DisplayObject();
		AddChild(_SpriteEffects);
		_SpriteEffects.SetSizeOfParent();
	}
	
	/**
	 * Only creates the label; UpdateLabels writes the remaining seconds into it each frame.
	 */
	private void InitTimer(float time){
		_LabelTime = new Label(Fonts.FontNumsMenu);
		_PanelBottom.AddChild(_LabelTime);
	}
	
	private void InitBackground(){
		_Background = new Background(Textures.TexBackgroundGame);
		AddChild(_Background);
		
		_Sun = new DisplayObject(TextureInterface.TexSun);
		AddChild(_Sun);
		// The sun is scaled to 55% of the screen width and centred 6.5% down the screen;
		// UpdateEffects turns it every frame.
		_Sun.ScaleToWidth(0.55f);
		_Sun.SetCenterCoef(0.5f, 0.065f);
	}
	
	private void InitInterfaceElements(){
		InitGridBackground();
		InitPanelTop();
		InitPanelBottom();
	}
	
	private void InitPanelTop(){
		_PanelTop = new DisplayObject();
		_PanelTop.SetTexture(TextureInterface.TexPanelGameTop);
		_SpriteInterface.AddChild(_PanelTop);
		_PanelTop.ScaleToWidth(1f);
		_PanelTop.SetPosition(0, 0);
		
		InitButtonsBonuses();
		
		InitEye();
	}
	
	private void InitEye(){
		Eye eye = new Eye(0.185f);
		_PanelTop.AddChild(eye);
		eye.SetCenterCoef(0.5f, 0.44f);
	}
	
	private void InitPanelBottom(){
		_PanelBottom = new DisplayObject();
		_PanelBottom.SetTexture(TextureInterface.TexPanelGameBottom);
		_SpriteInterface.AddChild(_PanelBottom);
		_PanelBottom.ScaleToWidth(1f);
		// Places the panel so its bottom edge sits on the bottom of the screen.
		_PanelBottom.SetPosition(0, Globals.Height - _PanelBottom.GetH());
		
		InitButtonBack();
		InitButtonShop();
		InitPanelScore();
	}
	
	private void InitPanelScore(){
		_PanelScore = new PanelScore(_PanelBottom);		
	}
	
	/**
	 * Builds one item button per bonus item. The index i is also the item type that
	 * UpdateBonusButtons compares with _ActivatedBonusType, so button order must match item type
	 * numbering.
	 */
	private void InitButtonsBonuses(){
		for (int i=0; i<ItemType.NUM_OF_BONUSES; i++){
			ButtonItem buttonBonus = new ButtonItem(0.0825f, i);			
			
			// The two left buttons show their count on their left side and the right buttons on
			// their right side, away from the eye in the middle.
			if (i<2){
				buttonBonus.AddValueIndicator(Fonts.FontNumsMenu, -0.11f, 0.12f);
			}
			else{
				buttonBonus.AddValueIndicator(Fonts.FontNumsMenu, 1.11f, 0.12f);
			}
			
			_PanelTop.AddChild(buttonBonus);
			float xCoef = 0;
			// Hard-coded x positions for indices 0 to 3; any higher index keeps xCoef 0.
			switch (i){
				case 0:
					xCoef = 0.155f;
					break;
				case 1:
					xCoef = 0.305f;
					break;
				case 2:
					xCoef = 0.69f;
					break;
				case 3:
					xCoef = 0.84f;
					break;
			}
			buttonBonus.SetCenterCoef(xCoef, 0.27f);
			_ButtonsBonus.add(buttonBonus);
		}
	}
	
	private void InitButtonBack(){
		_ButtonBack = new Button(TextureInterface.TexButtonBackGame);
		_PanelBottom.AddChild(_ButtonBack);
		_ButtonBack.ScaleToWidth(0.195f);
		_ButtonBack.SetCenterCoef(0.145f, 0.6f);
		// Both bottom buttons are drawn at 35% opacity.
		_ButtonBack.SetAlpha(0.35f);
	}
	
	private void InitButtonShop(){
		_ButtonShop = new Button(TextureInterface.TexButtonShopGame);
		_PanelBottom.AddChild(_ButtonShop);
		_ButtonShop.ScaleToWidth(0.195f);
		_ButtonShop.SetCenterCoef(0.855f, 0.6f);
		_ButtonShop.SetShaderEffect(new ShaderEffectGemHorizontalLight(0.2f, 0.05f, 5f));
		_ButtonShop.SetAlpha(0.35f);
	}
	
	private void InitGridBackground(){
		_GridBackground = new DisplayObject();
		// The frame is 5% larger than the gem area; shifting it back by 2.5% of its size on each
		// side keeps the gems centred in it.
		_GridBackground.SetSize((GameSettings.GRID_WIDTH*GameSettings.GemSize)*1.05f, (GameSettings.GRID_HEIGHT*GameSettings.GemSize)*1.05f);
		_GridBackground.SetPosition(GameSettings.GemOffsetX - _GridBackground.GetW()*0.025f, GameSettings.GemOffsetY - _GridBackground.GetH()*0.025f);
		_SpriteInterface.AddChild(_GridBackground);
		
		InitGridCells();
	}
	
	private void InitGridCells(){
		_GridCells = new DisplayObject[GameSettings.GRID_WIDTH][GameSettings.GRID_HEIGHT];
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<GameSettings.GRID_WIDTH; i++){
				_GridCells[i][j] = new DisplayObject(TextureInterface.TexGridCell);
				_GridCells[i][j].SetAlpha(0.8f);
				_GridCells[i][j].SetSize(GameSettings.GemSize*0.98f, GameSettings.GemSize*0.98f);
				// Cells are children of the background, so the background's own position is
				// subtracted; each cell is 98% of a gem wide and sits 1% in from its slot, leaving
				// thin gaps.
				_GridCells[i][j].SetPosition(GameSettings.GemOffsetX - _GridBackground.GetX() + i*GameSettings.GemSize + GameSettings.GemSize*0.01f, GameSettings.GemOffsetY - _GridBackground.GetY() + j*GameSettings.GemSize + GameSettings.GemSize*0.01f);
				_GridBackground.AddChild(_GridCells[i][j]);
			}
		}
	}
	
	private void InitGameType(){
		_Barriers = new Barrier[GameSettings.GRID_WIDTH][GameSettings.GRID_HEIGHT];
		// Only story levels load conditions and barriers; for any other type the barrier array
		// stays empty and there are no conditions.
		switch (GameSettings.GameType){
			case GameSettings.GAME_TYPE_STORY:
			{
				String level = LevelPackSettings.GetLevel(GameSettings.LevelPackId, GameSettings.LevelId);	
				InitConditions(level);
				InitLevelDescription();
				_CanContinueLevel = true;
			}
			break;
		}
	}
	
	private void InitLevelDescription(){
		// Shown in a text window before play starts; each condition adds one line, with "%"
		// replaced by that condition's value.
		String description = "";
		switch (GameSettings.GameType){
			case GameSettings.GAME_TYPE_STORY:
				if (HasCondition(ConditionType.TYPE_BARRIERS) && IsDestroyableBarrierExists()){
					description += Vocab.TextDescriptionConditionBarriers[Vocab.Lang] + "\n";
				}
				if (HasCondition(ConditionType.TYPE_SCORE)){
					description += Vocab.TextDescriptionConditionScore[Vocab.Lang].replace("%", "" + GetConditionValue(ConditionType.TYPE_SCORE)) + "\n";
				}
				if (HasCondition(ConditionType.TYPE_TIME)){
					// The time value was already multiplied by 60 in InitConditions, so dividing
					// by 60 shows seconds again.
					description += Vocab.TextDescriptionConditionTime[Vocab.Lang].replace("%", "" + GetConditionValue(ConditionType.TYPE_TIME)/60) + "\n";
				}
				if (HasCondition(ConditionType.TYPE_TIME_RESTORE_PER_SCORE)){
					description += Vocab.TextDescriptionConditionTimeRestore[Vocab.Lang] + "\n";
				}
				if (HasCondition(ConditionType.TYPE_TURNS)){
					description += Vocab.TextDescriptionConditionTurns[Vocab.Lang].replace("%", "" + GetConditionValue(ConditionType.TYPE_TURNS)) + "\n";
				}
			break;
		}
		
		WindowGui.Get().AddWindow(new WindowText(description));
	}
	
	private boolean IsDestroyableBarrierExists(){
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<GameSettings.GRID_WIDTH; i++){
				// Caves never count, and barriers that report IsDone no longer count; this is also
				// the win test for the barrier condition.
				if (_Barriers[i][j] != null && _Barriers[i][j].IsCave() == false && _Barriers[i][j].IsDone() == false){
					return true;
				}
			}
		}
		return false;
	}
	
	private void InitConditions(String conditions){
		// The level string alternates condition type and value, e.g. "type:value:type:value"; a
		// trailing odd field is ignored because the loop runs params.length/2 times.
		String[] params = conditions.split(":");
		
		for (int i=0; i<params.length/2; i++){
			int conditionType = Integer.parseInt(params[i*2]);
			if (conditionType == ConditionType.TYPE_BARRIERS){
				// For the barrier condition the value field is the layout string, not a number.
				InitBarriers(params[i*2 + 1]);
				if (IsDestroyableBarrierExists()){
					// The barrier goal is added only if the layout holds a destroyable barrier, so
					// a layout with only caves adds no goal.
					_Conditions.add(new Condition(ConditionType.TYPE_BARRIERS, 0f));
					CalculateDifficultValueOfBarriers();
				}
			}
			else{
				// Every other condition gets its numeric target, e.g. a score to reach or a number
				// of turns.
				_Conditions.add(new Condition(Integer.parseInt(params[i*2]), Integer.parseInt(params[i*2 + 1])));
			}
		}
		
		if (HasCondition(ConditionType.TYPE_TIME)){
			// Time is kept in sixtieths of a second from here on: a level string value of 90
			// becomes 5400, UpdateTimer subtracts DeltaTime from it, and the labels divide by 60.
			GetConditionOfType(ConditionType.TYPE_TIME).Value = GetConditionOfType(ConditionType.TYPE_TIME).Value * 60;
			InitTimer(GetConditionValue(ConditionType.TYPE_TIME));
		}
		
		if (HasCondition(ConditionType.TYPE_TURNS)){
			InitTurnsLabel();
		}
		
		if (HasCondition(ConditionType.TYPE_SCORE)){
			InitScoreNeededLabel();
		}
	}
	
	private void InitScoreNeededLabel(){
		_LabelScoreNeeded = new Label(Fonts.FontNums, "");
		_LabelScoreNeeded.SetColor(Colors.COLOR_LIGHT_BROWN);
		_PanelBottom.AddChild(_LabelScoreNeeded);
	}
	
	/**
	 * Adds the difficulty value of every non-cave barrier, including ones already done.
	 */
	private void CalculateDifficultValueOfBarriers(){
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<GameSettings.GRID_WIDTH; i++){
				if (_Barriers[i][j] != null && _Barriers[i][j].IsCave() == false){
					_DifficultValueOfBarriers += _Barriers[i][j].GetDifficultValue();
				}
			}
		}
		// Example: three barriers worth 2 each sum to 6, which is raised to 8, so three stars need
		// fewer than 8 turns and two stars fewer than 12.
		if (_DifficultValueOfBarriers < 8){
			_DifficultValueOfBarriers = 8;
		}
	}
	
	private void InitTurnsLabel(){
		_LabelTurns = new Label(Fonts.FontNums);
		_PanelBottom.AddChild(_LabelTurns);
	}
	
	private void InitBarriers(String level){
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<GameSettings.GRID_WIDTH; i++){
				// One character per cell in row-major order: cell (i, j) reads index i +
				// j*GRID_WIDTH, so row 1 starts at GRID_WIDTH; other characters leave the cell
				// without a barrier.
				char id = level.charAt(i + j*GameSettings.GRID_WIDTH);
				switch (id){
					case BarrierId.ID_ICE: //ice, level 0
						_Barriers[i][j] = new Ice(i, j, 0);
						break;
					case BarrierId.ID_ICE_HARD: //ice, level 1
						_Barriers[i][j] = new Ice(i, j, 1);
						break;
					case BarrierId.ID_CHAIN: //chain, level 0
						_Barriers[i][j] = new Chain(i, j, 0);
						break;
					case BarrierId.ID_CHAIN_WITH_ICE: //chain, level 1
						_Barriers[i][j] = new Chain(i, j, 1);
						break;
					case BarrierId.ID_CHAIN_WITH_HARD_ICE: //chain, level 2
						_Barriers[i][j] = new Chain(i, j, 2);
						break;
					// A cave removes the gem and the cell tile, leaving a hole that falling gems
					// and barriers pass over.
					case BarrierId.ID_CAVE: //cave
						CheckAndRemoveGem(i, j);
						_GridBackground.RemoveChild(_GridCells[i][j]);
						_Barriers[i][j] = new BarrierCave();
						break;
					case BarrierId.ID_BLOCK_WEAK: //block, type 0
						CheckAndRemoveGem(i, j);
						_Barriers[i][j] = new BarrierBlock(0, i, j);
						break;
					case BarrierId.ID_BLOCK_MEDIUM: //block, type 1
						CheckAndRemoveGem(i, j);
						_Barriers[i][j] = new BarrierBlock(1, i, j);
						break;
					case BarrierId.ID_BLOCK_HARD: //block, type 2
						CheckAndRemoveGem(i, j);
						_Barriers[i][j] = new BarrierBlock(2, i, j);
						break;
					case BarrierId.ID_BUTTON:
						CheckAndRemoveGem(i, j);
						_Barriers[i][j] = new BarrierButton(i, j);
						break;
					case BarrierId.ID_RELICT_FALL:
						CheckAndRemoveGem(i, j);
						_Barriers[i][j] = new BarrierRelictFall(i, j);
						break;
				}
				
				if (_Barriers[i][j] != null){
					_SpriteBarriers.AddChild(_Barriers[i][j]);
				}
			}
		}
	}
	
	private void CheckAndRemoveGem(int i, int j){
		if (_Gems[i][j] != null){
			_SpriteGems.RemoveChild(_Gems[i][j]);
			_Gems[i][j] = null;
		}
	}
	
	private void InitGridSettings(){
		// Example: on a 480×800 screen with an 8-row, 7-column grid, the height rule gives
		// 800*0.85/8 = 85, but 85*7 = 595 exceeds 480*0.92 = 441.6, so GemSize becomes 441.6/7 ≈
		// 63.1.
		GameSettings.GemSize = (Globals.Height*0.85f)/GameSettings.GRID_HEIGHT; //Set by height

		if (GameSettings.GemSize*GameSettings.GRID_WIDTH > Globals.Width * 0.92f){ //If height fits, but width not, than set by width
			GameSettings.GemSize = (Globals.Width * 0.92f)/GameSettings.GRID_WIDTH;
		}
		
		GameSettings.GemOffsetX = (Globals.Width - GameSettings.GemSize*GameSettings.GRID_WIDTH)/2f;
		// Continuing the example, GemOffsetX = (480 - 441.6)/2 = 19.2 and GemOffsetY = (800 -
		// 504.7)*0.49 ≈ 144.7, which leaves a little more space below the grid than above it.
		GameSettings.GemOffsetY = (Globals.Height - GameSettings.GemSize*GameSettings.GRID_HEIGHT)*0.49f;
	}
	
	@Override
	public void Update(){
		// Match resolution and animation cleanup run even while a window is open; conditions,
		// input and labels wait until all windows are closed, which also pauses the timer.
		super.Update();
		
		CheckMatches();
		UpdateDisappearingGems();
		UpdateEffects();
		UpdateBarriers();
		if (WindowGui.Get().IsEmpty()){
			UpdateConditions();
			UpdateControls();
			UpdateInterface();
		}
	}
	
	private void UpdateEffects(){
		// Stepping i back after remove keeps the next element from being skipped.
		for (int i=0; i<_Effects.size(); i++){
			if (_Effects.get(i).IsToDelete()){
				_SpriteEffects.RemoveChild(_Effects.get(i));
				_Effects.remove(i--);
			}
		}
		
		if (_IsBonusTimeShowed){
			_Sun.Rotate(SUN_ROTATION_SPEED_ON_BONUS_TIME*Globals.DeltaTime);
		}
		else{
			_Sun.Rotate(SUN_ROTATION_SPEED*Globals.DeltaTime);
		}
	}
	
	private void UpdateHintTimer(){
		// The countdown runs only while no hint is shown; when it reaches zero it restarts and a
		// new hint is looked for.
		if (_GemHint == null){
			if (_TimerHint > 0){
				_TimerHint -= Globals.DeltaTime;
			}
			if (_TimerHint <= 0){
				_TimerHint = TIME_TO_HINT;
				FindHint();
			}
		}
	}
	
	private void FindHint(){
		// GetPairOfGemsForMatch returns null when no move exists, and then nothing is highlighted.
		Gem[] result = GetPairOfGemsForMatch();
		if (result != null){
			_GemHint = result[0]; //First gem is hint it self
			if (_GemHint != null){
				_GemHint.Activate();
			}
		}
	}
	
	private void ResetHint(){
		if (_GemHint != null){
			_GemHint.Deactivate();
			_GemHint = null;
		}
		
		_TimerHint = TIME_TO_HINT;
	}
	
	
	//Returns pair of gems for match in result[0] and result[1]
	//First gem is responsible for hint
	protected Gem[] GetPairOfGemsForMatch(){
		// Scans cells top to bottom and left to right, and each cell tries right, left, down and
		// up; the first move that makes a run is returned.
		Gem[] result = new Gem[2];
		
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<GameSettings.GRID_WIDTH; i++){
				int targetI = i;
				int targetJ = j;
				boolean matchFound = false;
				if (CheckCombinationsIfMove(i, j, 1, 0)){ //Right
					matchFound = true;
					targetI++;
				}
				else if (CheckCombinationsIfMove(i, j, -1, 0)){ //Left
					matchFound = true;
					targetI--;
				}
				else if (CheckCombinationsIfMove(i, j, 0, 1)){ //Down
					matchFound = true;
					targetJ++;
				}
				else if (CheckCombinationsIfMove(i, j, 0, -1)){ //Up
					matchFound = true;
					targetJ--;
				}
				
				// The move is done for real in _Gems just long enough to see which of the two gems
				// ends up in a run, then swapped back before returning.
				if (matchFound){
					Gem tmp = _Gems[i][j];
					_Gems[i][j] = _Gems[targetI][targetJ];
					_Gems[targetI][targetJ] = tmp;
					ArrayList<Gem> matches = new ArrayList<Gem>();
					matches.addAll(GetHorizontalMatches());
					matches.addAll(GetVerticalMatches());
					// If both gems end up in runs, the second test wins and the gem moved onto the
					// target cell becomes the hint.
					if (matches.contains(_Gems[i][j])){
						result[0] = _Gems[i][j];
						result[1] = _Gems[targetI][targetJ];
					}
					if (matches.contains(_Gems[targetI][targetJ])){
						result[0] = _Gems[targetI][targetJ];
						result[1] = _Gems[i][j];
					}
					tmp = _Gems[i][j];
					_Gems[i][j] = _Gems[targetI][targetJ];
					_Gems[targetI][targetJ] = tmp;
					return result;
				}
			}
		}
		return null;
	}
	
	/**
	 * Runs only when no window is open, so the buttons ignore presses while a window is shown.
	 */
	private void UpdateInterface(){
		UpdateLabels();
		UpdateButtonBack();
		UpdateBonusButtons();
		UpdateButtonShop();
	}
	
	private void UpdateButtonShop(){
		if (_ButtonShop.IsPressed()){
			WindowGui.Get().AddWindow(new WindowShop(WindowShop.STATE_BONUSES));
		}
	}
	
	/**
	 * Pressing the active bonus's button cancels it and refunds the item; pressing another button
	 * while one is active does nothing, because ActivateBonus requires no active bonus.
	 */
	protected void UpdateBonusButtons(){
		for (int i=0; i<_ButtonsBonus.size(); i++){
			ButtonItem buttonBonus = _ButtonsBonus.get(i);
			if (buttonBonus.IsPressed()){
				if (_ActivatedBonusType == i){
					DeactivateBonus();
				}
				else{
					ActivateBonus(buttonBonus.GetItemType());
				}
			}
			buttonBonus.SetActive(i == _ActivatedBonusType);
		}
	}
	
	private void DeactivateBonus(){
		// Refunds the item that ActivateBonus took when the bonus was armed.
		PlayerData.Get().ChangeItemNum(_ActivatedBonusType, 1);
		_ActivatedBonusType = ItemType.ITEM_NULL;
	}

	private void UpdateBarriers(){
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<GameSettings.GRID_WIDTH; i++){
				if (_Barriers[i][j] != null && _Barriers[i][j].IsToDelete()){
					_SpriteBarriers.RemoveChild(_Barriers[i][j]);
					_Barriers[i][j] = null;
				}
			}
		}
	}
	
	/**
	 * While the game runs, each goal is updated and then checked. Once the game has ended, the
	 * scene goes back to level select unless the fail condition has a value above zero again, in
	 * which case play resumes.
	 */
	private void UpdateConditions(){
		if (_IsGameEnded == false){
			for (Condition condition: _Conditions){
				switch (condition.Type){
					case ConditionType.TYPE_SCORE:
						CheckScore();
						break;
					case ConditionType.TYPE_BARRIERS:
						CheckBarriersDestroyed();
						break;
					case ConditionType.TYPE_TIME:
						UpdateTimer();
						break;
				}
			}
			CheckConditions();
		}
		else{
			CheckContinuedLevel();
			if (_IsGameEnded){
				EndGame();
			}
		}
	}
	
	
	/**
	 * Checked only once every gem and barrier has settled. Completion is tested before failure, so
	 * reaching the goal with the last turn or last second is a win; with no conditions at all,
	 * completed stays true.
	 */
	private void CheckConditions(){
		if (IsGemsAtDestination() && _IsGameEnded == false){
			boolean completed = true;
			boolean failed = false;
			for (Condition condition: _Conditions){
				if (condition.NeedToBeCompleted() && condition.IsCompleted() == false){
					completed = false;
				}
				// The fail test looks only at time, or at turns if there is no time condition, and
				// is the same on every loop pass.
				if (GetConditionLose() != null && GetConditionLose().Value <= 0){
					failed = true;
				}
			}
			
			if (completed){
				OnLevelCompleted();
			}
			else if (failed){
				OnLevelFailed();
			}
		}
	}
	
	/**
	 * Time takes priority over turns as the losing condition; null means the level cannot be lost.
	 */
	private Condition GetConditionLose(){
		Condition failCondition = GetConditionOfType(ConditionType.TYPE_TIME);
		if (failCondition == null){
			failCondition = GetConditionOfType(ConditionType.TYPE_TURNS);
		}
		return failCondition;
	}
	
	/**
	 * Needs a time or turn value above zero to resume; a level with no fail condition stays ended.
	 */
	private void CheckContinuedLevel(){
		Condition failCondition = GetConditionLose();
		if (failCondition != null && failCondition.Value > 0){
			_IsGameEnded = false;
		}
	}
	
	private void ActivateBonus(int bonusType){
		// The item is spent as soon as the bonus is armed; only one bonus can be armed at a time,
		// and a count of zero blocks it.
		if (PlayerData.Get().GetItemNum(bonusType) != 0 && _ActivatedBonusType == ItemType.ITEM_NULL){
			_ActivatedBonusType = bonusType;
			PlayerData.Get().ChangeItemNum(bonusType, -1);
		}
	}
	
	private void CheckBarriersDestroyed(){
		if (IsDestroyableBarrierExists() == false && IsGemsAtDestination()){
			GetConditionOfType(ConditionType.TYPE_BARRIERS).SetCompleted();
		}
	}
	
	private void CheckScore(){
		// Waiting for the grid to settle keeps a goal from completing while a cascade is still
		// running.
		if (_Score >= GetConditionValue(ConditionType.TYPE_SCORE) && IsGemsAtDestination()){
			GetConditionOfType(ConditionType.TYPE_SCORE).SetCompleted();
		}
	}
	
	private void UpdateTimer(){
		// The clock stops once the conditions are done, so leftover time can be turned into
		// bonuses without running down.
		if (_IsGameEnded == false && _IsConditionsDone == false){
			Condition condition = GetConditionOfType(ConditionType.TYPE_TIME);
			condition.Value -= Globals.DeltaTime;
			if (condition.Value < 0){
				condition.Value = 0;
			}
		}
	}
	
	/**
	 * Called on every settled check after the goals are met. While CheckBonusesOnLevelCompleted is
	 * still spending leftover time or turns it returns true and the level is not yet closed; the
	 * first call that returns false stores the rating and shows the result windows.
	 */
	private void OnLevelCompleted(){
		_IsConditionsDone = true;
		
		// The rating is taken on the first call, before leftover time or turns are used up,
		// because it depends on how much of them remained.
		if (_IsRatingCalculated == false){
			_CalculatedRating = CalculateLevelRating();
			_IsRatingCalculated = true;
		}
		
		if (CheckBonusesOnLevelCompleted() == false){
			_IsGameEnded = true;
						
			// The rating is read back after saving, so the difference counts only the change in
			// the stored rating, which is what CalculateReward pays for.
			int oldRating = PlayerData.Get().GetLevelRating(GameSettings.LevelPackId, GameSettings.LevelId);
			int currentRating = _CalculatedRating;
			PlayerData.Get().SetLevelRating(GameSettings.LevelPackId, GameSettings.LevelId, currentRating);
			int newRating = PlayerData.Get().GetLevelRating(GameSettings.LevelPackId, GameSettings.LevelId);
			int ratingDifference = newRating - oldRating;
			
			int coins = CalculateReward(ratingDifference);
			PlayerData.Get().ChangeCoins(coins);
			WindowGui.Get().AddWindow(new WindowLevelComplete(currentRating, coins));
			
			CheckGameEvents();
			
			// The cat reward window is shown only for a three-star result, and only the first time
			// that level gets one.
			if (currentRating == 3){
				if (PlayerData.Get().HasGotCatTreasure(GameSettings.LevelPackId, GameSettings.LevelId) == false){
					WindowGui.Get().AddWindow(new WindowCatReward());
					PlayerData.Get().GainCatTreasure(GameSettings.LevelPackId, GameSettings.LevelId);
				}
			}
		}
	}
	
	private void CheckGameEvents(){}
	
	/**
	 * Turns leftover time or turns into bonus gems, at most 5 per call, and returns true while
	 * there is still something to spend. Time example: 95 s is 5700, so 5700/600 = 9, capped at 5,
	 * leaving 2700; the next call gives 4 and leaves 300, which is below 600 and set to 0; the
	 * call after that returns false.
	 */
	private boolean CheckBonusesOnLevelCompleted(){
		boolean result = true;
		Condition condition = GetConditionLose();
		if (condition != null && condition.Value != 0){
			// For turns each remaining turn is one bonus gem; for time each full 10 seconds (600
			// sixtieths) is one.
			int numOfCrystals = (int)condition.Value;
			if (condition.Type == ConditionType.TYPE_TIME){
				numOfCrystals = numOfCrystals / (10*60);
			}
			
			if (numOfCrystals > 5){
				numOfCrystals = 5;
			}
			
			if (condition.Type == ConditionType.TYPE_TIME){
				condition.Value -= 10*numOfCrystals * 60;
				// Less than 10 seconds left would buy no gem, so it is set to 0 to let the next
				// call finish the level.
				if (condition.Value < 10 * 60){
					condition.Value = 0;
				}
			}
			else{
				condition.Value -= numOfCrystals;
				if (condition.Value < 0){
					condition.Value = 0;
				}
			}
			
			// The bonus-time effect is added once; the flag also stops barriers crashing during
			// this cascade.
			if (numOfCrystals > 0 && _IsBonusTimeShowed == false){
				EffectBonusTime effect = new EffectBonusTime();
				_SpriteEffects.AddChild(effect);
				_Effects.add(effect);
				
				_IsBonusTimeShowed = true;
			}
			
			
			// Bonus gems still on the board are collected first; the rest become candidates for
			// new line bonuses.
			ArrayList<Gem> nonBonusGems = new ArrayList<Gem>();
			for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
				for (int i=0; i<GameSettings.GRID_WIDTH; i++){
					if (_Gems[i][j] != null){
						if (_Gems[i][j].IsBonus()){
							ForceCollectGem(_Gems[i][j]);
						}
						if (_Gems[i][j].IsBonus() == false){
							nonBonusGems.add(_Gems[i][j]);
						}
					}
				}
			}
			
			for (int i=0; i<numOfCrystals; i++){
				int gemIndex = (int)Math.floor(Math.random()*nonBonusGems.size());
				// New bonuses alternate between horizontal and vertical, starting with horizontal;
				// each chosen gem leaves the candidate list so it cannot be picked twice.
				nonBonusGems.get(gemIndex).SetBonusType((i%2 == 0) ? BonusGemType.BONUS_TYPE_HORIZONTAL : BonusGemType.BONUS_TYPE_VERTICAL);
				ForceCollectGem(nonBonusGems.get(gemIndex));
				nonBonusGems.remove(gemIndex);
			}
		}
		else{
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Example: gaining 2 stars on level 12 pays 2*COINS_PER_STAR plus 12*COINS_PER_LEVEL, the
	 * level part capped at MAX_COINS_PER_LEVEL, and the total is raised to at least
	 * MIN_REWARD_PER_LEVEL.
	 */
	private int CalculateReward(int collectedStars){
		int reward = collectedStars * Economics.COINS_PER_STAR;
		int coinsPerLevel = GameSettings.LevelId * Economics.COINS_PER_LEVEL;
		if (coinsPerLevel > Economics.MAX_COINS_PER_LEVEL){
			coinsPerLevel = Economics.MAX_COINS_PER_LEVEL;
		}
		reward += coinsPerLevel;
		
		if (reward < Economics.MIN_REWARD_PER_LEVEL){
			reward = Economics.MIN_REWARD_PER_LEVEL;
		}
		
		return reward;
	}
	
	/**
	 * Checks run in the order barriers, score, time, turns, and each later check overrides the
	 * rating of the ones before; with none of these conditions the rating is 3.
	 */
	private int CalculateLevelRating(){
		int rating = 3;
		
		if (HasCondition(ConditionType.TYPE_BARRIERS)){
			rating = 1;
			// Example: with a barrier difficulty of 10, 12 turns gives 2 stars (less than 15) and
			// 9 turns gives 3.
			if (_TurnsMade < _DifficultValueOfBarriers * 1.5f){
				rating = 2; 
			}
			if (_TurnsMade < _DifficultValueOfBarriers){
				rating = 3; 
			}
		}
		
		if (HasCondition(ConditionType.TYPE_SCORE)){
			if (_TurnsMade == 0){
				_TurnsMade = 1;
			}
			// Integer division of the target, not the achieved score: a 6000 target in 4 turns
			// gives 1500 per turn, which is 2 stars; 0 turns is counted as 1 to avoid dividing by
			// zero.
			float scorePerTurn = GetConditionValue(ConditionType.TYPE_SCORE) / _TurnsMade;
			rating = 1;
			if (scorePerTurn >= 1200){
				rating = 2;
			}
			if (scorePerTurn >= 2000){
				rating = 3;
			}
		}
		
		if (HasCondition(ConditionType.TYPE_TIME)){
			Condition conditionTime = GetConditionOfType(ConditionType.TYPE_TIME);
			// Fraction of the starting time left: 40% left gives 2 stars and 50% or more gives 3.
			float timeCoef = conditionTime.Value / conditionTime.StartValue;
			rating = 1;
			if (timeCoef >= 0.3f){
				rating = 2;
			}
			if (timeCoef >= 0.5f){
				rating = 3;
			}
		}
		
		// Unlike the other checks this one does not start from 1, so with less than 30% of the
		// turns left the rating from the earlier checks stays (3 if there were none).
		if (HasCondition(ConditionType.TYPE_TURNS)){
			Condition conditionTurns = GetConditionOfType(ConditionType.TYPE_TURNS);
			float turnsCoef = conditionTurns.Value / conditionTurns.StartValue;
			
			if (turnsCoef >= 0.3f){
				rating = 2;
			}
			if (turnsCoef >= 0.5f){
				rating = 3;
			}
		}
		return rating;
	}
	
	/**
	 * Opens the failed window once and ends the game; UpdateConditions later resumes play if the
	 * fail condition becomes positive again.
	 */
	protected void OnLevelFailed(){
		if (_IsGameEnded == false){
			_IsGameEnded = true;
			
			switch (GameSettings.GameType){
				case GameSettings.GAME_TYPE_STORY:
					WindowGui.Get().AddWindow(new WindowLevelFailed(_CanContinueLevel, GetConditionLose()));
					_CanContinueLevel = false;
					break;
			}
		}
	}
	
	protected void UpdateButtonBack(){
		if (_ButtonBack.IsPressed()){
			EndGame();
		}
	}
	
	/**
	 * Leaves this scene for the level select screen; it is reached from the back button or once an
	 * ended game has no open windows.
	 */
	protected void EndGame(){
		SceneManager.Get().SetScene(SceneType.SCENE_LEVEL_SELECT);
	}
	
	private void UpdateLabels(){
		_PanelScore.SetScore(_Score);
		
		if (HasCondition(ConditionType.TYPE_TURNS)){
			_LabelTurns.SetText("" + GetConditionValue(ConditionType.TYPE_TURNS));
			_LabelTurns.SetCenterCoef(0.5f, 0.78f);
		}
		if (HasCondition(ConditionType.TYPE_SCORE)){
			_LabelScoreNeeded.SetText("" + GetConditionValue(ConditionType.TYPE_SCORE));
			_LabelScoreNeeded.SetCenterCoef(0.5f, 0.56f);
		}
		
		if (HasCondition(ConditionType.TYPE_TIME)){
			// Shows whole seconds: 5400 sixtieths are shown as 90.
			_LabelTime.SetText(GetConditionValue(ConditionType.TYPE_TIME)/60 + "");
			_LabelTime.SetCenterCoef(0.5f, 0.78f);
		}
	}
	
	/**
	 * Burning gems and gems falling off screen stay in this list and on the burning layer until
	 * their animation ends.
	 */
	private void UpdateDisappearingGems(){
		for (int i=0;i<_DisappearingGems.size();i++){
			if (_DisappearingGems.get(i).IsDisappeared()){
				_SpriteBurningGems.RemoveChild(_DisappearingGems.get(i));
				_DisappearingGems.remove(i--);
			}
		}
	}
	
	
	/**
	 * Input is read only when nothing is moving and every gem and barrier has settled; the crash
	 * item replaces normal tapping and dragging while it is armed.
	 */
	protected void UpdateControls(){
		if (CanControl() && _IsGameEnded == false){
			UpdateHintTimer();
			CheckAvailableTurns();
			
			if (_ActivatedBonusType == ItemType.ITEM_BONUS_CRASH){
				UpdateBarrierCrash();
			}
			else{
				UpdateTouch();
			}
		}
	}
	
	/**
	 * Runs once after each settle. If no move can make a run, the whole board falls away and a new
	 * board without runs drops in from above the screen.
	 */
	private void CheckAvailableTurns(){
		if (_NeedToCheckAvailableTurns){
			_NeedToCheckAvailableTurns = false;
			if (CanMakeTurnWithMatches() == false){
				FallAllGems();
				GenerateGridWithoutMatches();
				PlaceGemsAtTop();
			}
		}
	}
	
	private void PlaceGemsAtTop(){
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<GameSettings.GRID_WIDTH; i++){
				if (_Gems[i][j] != null){
					// New gems are generated at their grid positions, then moved up one screen
					// height so Fall brings them down into place.
					_Gems[i][j].Move(0, -Globals.Height);
					_Gems[i][j].Fall();
				}
			}
		}
	}
	
	/**
	 * Each gem leaves _Gems at once but stays on screen in _DisappearingGems until it has fallen
	 * out.
	 */
	private void FallAllGems(){
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<GameSettings.GRID_WIDTH; i++){
				if (_Gems[i][j] != null){
					_Gems[i][j].FallOutOfScreen();
					_DisappearingGems.add(_Gems[i][j]);
					_Gems[i][j] = null;
				}
			}
		}
	}
	
	/**
	 * The first touched gem is collected at once, whatever barrier is on it, and the armed item is
	 * cleared.
	 */
	private void UpdateBarrierCrash(){
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<GameSettings.GRID_WIDTH; i++){
				if (_Gems[i][j] != null){
					if (_Gems[i][j].IsJustTouched()){
						ForceCollectGem(_Gems[i][j]);
						Achievements.Get().IncrementBonusesAchievements(1);
						_ActivatedBonusType = ItemType.ITEM_NULL;
					}
				}		
			}
		}
	}
	
	/**
	 * Reacts when the player lets go of a dragged gem. A drag of at least half a gem width picks
	 * the neighbour on the longer axis; shorter drags are ignored.
	 */
	private void UpdateDrag(){
		if (_ActiveGem != null && _ActiveGem.IsStopDragging()){
			int ax = _ActiveGem.GetGridX();
			int ay = _ActiveGem.GetGridY();
			
			Gem gem = null;
			// Example: with gems 60 wide, a drag of (-40, 10) passes the 30-pixel threshold and,
			// since the horizontal part is larger, targets the left neighbour.
			if (Math.abs(_ActiveGem.GetDragX()) >= _ActiveGem.GetW()/2 || Math.abs(_ActiveGem.GetDragY()) >= _ActiveGem.GetW()/2 	
				){
				if (Math.abs(_ActiveGem.GetDragX()) > Math.abs(_ActiveGem.GetDragY())){
					if (_ActiveGem.GetDragX() < 0 && ax>0) gem = _Gems[ax-1][ay];
					// The upper bounds 6 and 7 are fixed numbers, not read from the grid size
					// settings.
					if (_ActiveGem.GetDragX() > 0 && ax<6) gem = _Gems[ax+1][ay];
				}
				else{
					if (_ActiveGem.GetDragY() < 0 && ay>0) gem = _Gems[ax][ay-1];
					if (_ActiveGem.GetDragY() > 0 && ay<7) gem = _Gems[ax][ay+1];
				}
				
				// The target must have no barrier or one that allows moving; the dragged gem was
				// already checked when it was picked up. The selection is cleared whether or not a
				// swap starts.
				if (gem != null && (_Barriers[gem.GetGridX()][gem.GetGridY()] == null || _Barriers[gem.GetGridX()][gem.GetGridY()].AllowMove())){
					InitiateSwapGems(_ActiveGem, gem);
				}
				DeactivateActiveGem();
			}
		}
	}
	
	private void UpdateTouch(){
		UpdateDrag();
		// Taps are handled only when no gem is being dragged.
		if (_ActiveGem == null || (_ActiveGem != null && _ActiveGem.IsDragging() == false)){
			UpdateGemTouch();
		}
	}
	
	/**
	 * Tap-to-swap: the first tap selects a gem and starts a drag, a second tap on the same gem
	 * deselects it, and a tap on another movable gem tries a swap with the selected one.
	 */
	private void UpdateGemTouch(){
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<GameSettings.GRID_WIDTH; i++){
				if (_Gems[i][j] != null){
					if (_Gems[i][j].IsJustTouched()){
						// An armed lightning or colour item uses up the tap, and the method
						// returns at once.
						if (UpdateActiveBonuses(_Gems[i][j]) == true){
							return;
						}
						if (_ActiveGem == null){
							if (_Barriers[i][j] == null || _Barriers[i][j].AllowMove()){
								ActivateGem(_Gems[i][j]);
								_Gems[i][j].StartDrag();
							}
						}
						else{
							if (_ActiveGem == _Gems[i][j]){
								DeactivateActiveGem();
							}
							else{
								if (_Barriers[i][j] == null || _Barriers[i][j].AllowMove()){
									InitiateSwapGems(_ActiveGem, _Gems[i][j]);
									DeactivateActiveGem();
								}
							}
						}
						// Touch is disabled after the first touched gem is handled in this frame.
						Input.DisableTouch();
					}
				}
			}
		}
	}
	

	/**
	 * Collection happens on the next settled frame, when LookForMatches adds these gems to the
	 * pass.
	 */
	protected void ForceCollectGem(Gem gem){
		_GemsToForceDelete.add(gem);
		_IsGemsMoved = true;
	}
	
	/**
	 * Lightning turns the tapped gem into a cross bonus and colour turns it into a colour bomb;
	 * either way the gem is queued for collection, which makes it fire.
	 */
	private boolean UpdateActiveBonuses(Gem gem){
		boolean activated = true;
		
		if (_ActivatedBonusType == ItemType.ITEM_BONUS_LIGHTNING){
			gem.SetBonusType(BonusGemType.BONUS_TYPE_CROSS);
			_ActivatedBonusType = ItemType.ITEM_NULL;
			ForceCollectGem(gem);
			Achievements.Get().IncrementBonusesAchievements(1);
		}
		else if (_ActivatedBonusType == ItemType.ITEM_BONUS_COLOR){
			gem.SetBonusType(BonusGemType.BONUS_TYPE_COLOR);
			_ActivatedBonusType = ItemType.ITEM_NULL;
			ForceCollectGem(gem);
			Achievements.Get().IncrementBonusesAchievements(1);
		}
		else{
			activated = false;
		}
		
		return activated;
	}
	
	/**
	 * Any move attempt clears the current hint. Gems that are not orthogonal neighbours are not
	 * swapped, unless the swap item is armed.
	 */
	protected void InitiateSwapGems(Gem gem1, Gem gem2){
		ResetHint();
		
		if (CheckDistanceBetweenGems(gem1, gem2)){
			// These flags let LookForMatches charge one turn and undo the swap if its first pass
			// finds no match.
			_NeedToIncreaseTurnOnMatches = true;
			_MatchesFoundAfterGemsSwapped = false;
			_SwappedGemA = gem1;
			_SwappedGemB = gem2;
			_SwappedGemA.ApplyMoveScaleEffect();
			SwapGems(gem1, gem2);
		}
	}
	
	/**
	 * The score uses the current combo, and the combo is raised only afterwards, so the first pass
	 * after a swap scores ×1, the next ×2, up to ×5.
	 */
	private void AddScore(ArrayList<Gem> matchList){
		GameSound.PlayCollectGemSound(_ComboNum);
		int score = CalculateScore(matchList);
		_Score += score;
		if (_ComboNum < MAX_COMBO_NUM){
			_ComboNum++;
		}
	
		AddScoreTooltip(score, matchList);
		RestoreTime(matchList.size());
	}
	
	private void RestoreTime(int numOfGems){
		// 3 gems restore 1 second, 4 restore 2, and 5 or more restore 3; seconds are added as
		// sixtieths. This relies on a time condition being present whenever the restore condition
		// is.
		int totalSecs = numOfGems-2;
		if (totalSecs > 3){
			totalSecs = 3;
		}
		if (HasCondition(ConditionType.TYPE_TIME_RESTORE_PER_SCORE)){
			GetConditionOfType(ConditionType.TYPE_TIME).Value += totalSecs*60;
		}
	}
	
	/**
	 * Score grows with the square of each group's size. Example: 5 gems with 2 collected by bonus
	 * at combo 2 give 3*3*100*2 = 1800 plus 2*2*60*2 = 480, a total of 2280.
	 */
	private int CalculateScore(ArrayList<Gem> matchList){
		int collectedByBonus = 0;
		for (int i=0; i<matchList.size(); i++){
			if (matchList.get(i).IsCollectedByBonus()){
				collectedByBonus++;
			}
		}
		int collectedNotByBonus = matchList.size() - collectedByBonus;
		int scorePerSimpleCollected = collectedNotByBonus * collectedNotByBonus * 100;
		scorePerSimpleCollected = scorePerSimpleCollected * _ComboNum;
		
		int scorePerCollectedByBonus = collectedByBonus * collectedByBonus * 60;
		scorePerCollectedByBonus = scorePerCollectedByBonus * _ComboNum;
		
		return (scorePerCollectedByBonus+scorePerSimpleCollected);
	}
	
	/**
	 * The tooltip appears at the mean centre of the collected gems.
	 */
	private void AddScoreTooltip(int score, ArrayList<Gem> matchList){
		int x = 0;
		int y = 0;
		int color = Colors.COLOR_PURPLE;
		for (int i=0; i<matchList.size(); i++){
			x += matchList.get(i).GetCenterX();
			y += matchList.get(i).GetCenterY();
		}
		
		x = x/matchList.size();
		y = y/matchList.size();
		
		ScoreTooltip tooltip = new ScoreTooltip(score+"", x, y, color);
		tooltip.SetCenterPosition(x, y);
		WindowGui.Get().AddInterfaceObject(tooltip);
	}
	
	/**
	 * Runs only once everything has settled, so each cascade pass sees gems at their final cells.
	 */
	private void CheckMatches(){
		if (_IsGemsMoved && IsGemsAtDestination()){
			LookForMatches();
			
			// The swap item is used up after the pass that follows its swap, whether or not that
			// pass found a match.
			if (_ActivatedBonusType == ItemType.ITEM_BONUS_SWAP){
				Achievements.Get().IncrementBonusesAchievements(1);
				_ActivatedBonusType = ItemType.ITEM_NULL;
			}
		}
	}

	/**
	 * One resolution pass. It gathers runs, forced gems and swapped bonus combos; if any were
	 * found it charges the turn, creates new bonuses, fires bonuses, crashes barriers, burns,
	 * scores and refills, leaving _IsGemsMoved set so another pass runs once the gems land. If
	 * nothing was found it undoes a swap that made no match and unlocks input.
	 */
	private void LookForMatches(){
		ArrayList<Gem> matchesList = new ArrayList<Gem>();
		matchesList.addAll(GetHorizontalMatches());
		matchesList.addAll(GetVerticalMatches());
		// Gems queued during this pass, for example by a colour-plus-line combo, are collected on
		// the next pass because the list is cleared here.
		matchesList.addAll(_GemsToForceDelete);
		_GemsToForceDelete.clear();
		
		ApplyBonusCombinations(matchesList);
		
		if (matchesList.size() > 0){
			_MatchesFoundAfterGemsSwapped = true;
			_NeedToCheckAvailableTurns = true; 
			
			// A player swap costs one turn, taken only on the first pass that finds matches; the
			// flag is then cleared so the cascade passes that follow do not cost more.
			if (_NeedToIncreaseTurnOnMatches){
				_TurnsMade++;
				if (HasCondition(ConditionType.TYPE_TURNS)){
					GetConditionOfType(ConditionType.TYPE_TURNS).Value -= 1;
					if (GetConditionOfType(ConditionType.TYPE_TURNS).Value < 0){
						GetConditionOfType(ConditionType.TYPE_TURNS).Value = 0;
					}
				}
				_NeedToIncreaseTurnOnMatches = false;
			}
			
			// Overlapping runs list the same gem more than once (a run of 4 from column 0 is also
			// found from column 1), so duplicates are removed before grouping.
			RemoveDuplicateGems(matchesList);
			
			LookForBonus(matchesList);
			ResetSwappedGems();
			// Bonuses fire after grouping, so a gem that just became a bonus is skipped and stays
			// on the board.
			ApplyBonuses(matchesList);
			RemoveDuplicateGems(matchesList);
			
			CrashBarriers(matchesList);
			
			// Bonus gems created in this pass are taken out of the list, so they are not burned
			// and not scored.
			RemoveGemsToNotDelete(matchesList);
			RemoveDuplicateGems(matchesList);
			RemoveMatches(matchesList);
			
			AddScore(matchesList);
			
			FallGems();
			GenerateEmptyGems();
		}
		else{
			_ComboNum = 1;
			if (!_MatchesFoundAfterGemsSwapped){
				// With the swap item armed, a swap that makes no match is not undone.
				if (_ActivatedBonusType != ItemType.ITEM_BONUS_SWAP){
					SwapGems(_SwappedGemA, _SwappedGemB);
				}
				_MatchesFoundAfterGemsSwapped = true;
				_NeedToIncreaseTurnOnMatches = false;
			}
			_IsGemsMoved = false;
		}
	}
	
	/**
	 * Drops falling barriers, one cell at a time per pass, through empty cells and over caves
	 * until a gem or a block stops them; it repeats until a whole pass moves nothing.
	 */
	private void FallBarriers(){
		boolean canExit;
		
		do {
			canExit = true;
			// Starts at row 0 and stops before row 7, since a barrier in the bottom row cannot
			// fall.
			for (int j=0; j<7; j++){
				for (int i=0; i<GameSettings.GRID_WIDTH; i++){
					if (_Barriers[i][j] != null && _Barriers[i][j].CanFall()){
						for (int k=j+1; k<GameSettings.GRID_HEIGHT; k++){
							if (_Gems[i][k] != null || (_Barriers[i][k] != null && _Barriers[i][k].IsBlock())){ //Search for free cell (ignoring caves)
								break;
							}
							
							// Caves and pass-through cells are skipped, so a barrier can jump over
							// them to the next open cell.
							if (CanPlaceGemAt(i, k) == false){
								continue;
							}
							
							_Barriers[i][k] = _Barriers[i][j];
							_Barriers[i][j] = null;
							_Barriers[i][k].MoveToGridPosition(i, k);
							_Barriers[i][k].Fall();
							
							// OnFall is called only when the barrier reaches the lowest non-cave
							// row of its column.
							if (k == GetLastRowOnCol(i)){ //If barrier on this function call can fall to the end of col
								_Barriers[i][k].OnFall();
							}
							
							canExit = false;
							
							break;
						}
					}
				}
			}
		} while (canExit == false);
	}
	
	/**
	 * Searches up from row 7 for the first row that is empty or holds a barrier other than a cave;
	 * returns 0 if every row is a cave.
	 */
	private int GetLastRowOnCol(int col){
		int j;
		for (j=7; j>=0; j--){
			if (_Barriers[col][j] == null || _Barriers[col][j].IsCave() == false){
				return j;
			}
		}
		return 0;
	}
	
	/**
	 * First, barriers under collected gems crash, except splash-type ones; then each splash-type
	 * barrier crashes once if any collected gem is at distance 1 from it. Nothing crashes after
	 * the game has ended or during bonus time.
	 */
	private void CrashBarriers(ArrayList<Gem> matchesList){
		if (_IsGameEnded || _IsBonusTimeShowed){
			return;
		}
		
		int i;
		for (i=0; i<matchesList.size(); i++){
			Barrier barrier = _Barriers[matchesList.get(i).GetGridX()][matchesList.get(i).GetGridY()];
			if (barrier != null){
				// Splash-type barriers are left out here, so they are crashed only by the
				// neighbour check below.
				if (barrier.IsCrashedBySplash() == false){
					barrier.Crash();
				}
			}
		}
		
		
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (i=0; i<GameSettings.GRID_WIDTH; i++){
				Barrier barrier = _Barriers[i][j];
				if (barrier != null && barrier.IsCrashedBySplash()){
					for (int k=0; k<matchesList.size(); k++){
						if (Tools.GetDistance(matchesList.get(k).GetGridX(), matchesList.get(k).GetGridY(), 
								barrier.GetGridX(), barrier.GetGridY()) == 1){
							barrier.Crash();
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Also clears _GemsToNotDelete, so a gem is protected only during the pass that made it a
	 * bonus.
	 */
	private void RemoveGemsToNotDelete(ArrayList<Gem> matchesList){
		for (int i=0; i < matchesList.size(); i++){
			if (_GemsToNotDelete.contains(matchesList.get(i))){
				matchesList.remove(i--); 
			}
		}
		_GemsToNotDelete.clear();
	}
	
	/**
	 * Each gem leaves its cell and burns on the burning layer; its grid position is still its old
	 * cell, which is what clears the right entry.
	 */
	private void RemoveMatches(ArrayList<Gem> matchesList){
		Achievements.Get().IncrementCollectAchievments(matchesList.size());
		
		for (int i=0; i < matchesList.size(); i++){
			Gem gem = matchesList.get(i);
			_SpriteGems.RemoveChild(gem);
			_SpriteBurningGems.AddChild(gem);
			gem.Burn();
			_DisappearingGems.add(gem);
			_Gems[gem.GetGridX()][gem.GetGridY()] = null;
		}
	}
	
	private void ResetSwappedGems(){
		_SwappedGemA = null;
		_SwappedGemB = null;
	}
	
	/**
	 * Compares by reference and keeps the first copy, so the remaining gems keep their order.
	 */
	private void RemoveDuplicateGems(ArrayList<Gem> matchesList){
		for (int j=0; j<matchesList.size()-1; j++){
			for (int i=j+1; i<matchesList.size(); i++){
				if (matchesList.get(i) == matchesList.get(j)){
					matchesList.remove(i--);
				}
			}
		}
	}
	
	private void AddGemToList(Gem gem, ArrayList<Gem> list){
		if (list.contains(gem) == false){
			list.add(gem);
		}
	}
	
	/**
	 * Fires each bonus gem in the list, collecting what it hits into bonusMatches, then calls
	 * itself on that list so bonuses that were hit fire as well. Each fired gem is reset to no
	 * bonus first, so recursion stops when a pass finds no bonus gems left; everything hit is
	 * marked as collected by bonus and added to matchesList.
	 */
	private void ApplyBonuses(ArrayList<Gem> matchesList){
		ArrayList<Gem> bonusMatches = new ArrayList<Gem>();
		boolean hasBonuses = false;
		for (int i=0; i<matchesList.size(); i++){
			Gem gem = matchesList.get(i);
			// Gems that became bonuses in this pass are skipped, so they do not fire on the same
			// pass.
			if (gem.IsBonus() && _GemsToNotDelete.contains(gem) == false){
				hasBonuses = true;
				AddGemToList(gem, bonusMatches);
				
				AddBonusEffect(gem);
				
				switch (gem.GetBonusType()){
					case BonusGemType.BONUS_TYPE_VERTICAL:
						ApplyVerticalBonus(gem.GetGridX(), bonusMatches);
						break;
					case BonusGemType.BONUS_TYPE_HORIZONTAL:
						ApplyHorizontalBonus(gem.GetGridY(), bonusMatches);
						break;
					case BonusGemType.BONUS_TYPE_SPLASH:
						ApplySplashBonus(gem.GetGridX(), gem.GetGridY(), bonusMatches);
						break;
					case BonusGemType.BONUS_TYPE_COLOR:
						ApplyColorBonus(gem.GetGemType(), bonusMatches);
						break;
					case BonusGemType.BONUS_TYPE_CROSS:
						ApplyCrossBonus(gem.GetGridX(), gem.GetGridY(), bonusMatches);
						break;
				}
				gem.SetBonusType(BonusGemType.BONUS_TYPE_NONE);
			}
		}
		
		if (hasBonuses){
			ApplyBonuses(bonusMatches);
		}
		
		RemoveDuplicateGems(bonusMatches);
		for (int i=0; i<bonusMatches.size(); i++){
			bonusMatches.get(i).SetCollectedByBonus();
			AddGemToList(bonusMatches.get(i), matchesList);
		}
	}
	
	private void AddBonusEffect(Gem gem){
		DisplayObject effect = null;
		switch (gem.GetBonusType()){
			case BonusGemType.BONUS_TYPE_VERTICAL:
				effect = new EffectVerticalLightning(gem.GetGridX());
				break;
			case BonusGemType.BONUS_TYPE_HORIZONTAL:
				effect = new EffectHorizontalLightning(gem.GetGridY());
				break;
			case BonusGemType.BONUS_TYPE_CROSS:{
				DisplayObject effectA = new EffectVerticalLightning(gem.GetGridX());
				DisplayObject effectB = new EffectHorizontalLightning(gem.GetGridY());
				_Effects.add(effectA);
				_SpriteEffects.AddChild(effectA);
				_Effects.add(effectB);
				_SpriteEffects.AddChild(effectB);
			}
			break;
		}
		if (effect != null){
			_Effects.add(effect);
			_SpriteEffects.AddChild(effect);
		}
	}
	
	private void ApplyHorizontalBonus(int gridY, ArrayList<Gem> matches){
		for (int j=0; j<GameSettings.GRID_WIDTH; j++){
			Gem gem = _Gems[j][gridY];
			if (gem != null){
				AddGemToList(gem, matches);
			}
		}
	}
	
	private void ApplyVerticalBonus(int gridX, ArrayList<Gem> matches){
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			Gem gem = _Gems[gridX][j];
			if (gem != null){
				AddGemToList(gem, matches);
			}
		}
	}
	
	private void ApplyCrossBonus(int gridX, int gridY, ArrayList<Gem> matches){
		ApplyVerticalBonus(gridX, matches);
		ApplyHorizontalBonus(gridY, matches);
	}
	
	/**
	 * Collects every gem within distance 2 of the bomb, as measured by Tools.GetDistance.
	 */
	private void ApplySplashBonus(int gridX, int gridY, ArrayList<Gem> matches){
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int k=0; k<GameSettings.GRID_WIDTH; k++){
				if (_Gems[k][j] != null){
					if (Tools.GetDistance(gridX, gridY, _Gems[k][j].GetGridX(), _Gems[k][j].GetGridY()) <= 2){
						AddGemToList(_Gems[k][j], matches);
					}
				}
			}
		}
	}
	
	private void ApplyColorBonus(int colorType, ArrayList<Gem> matches){
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int k=0; k<GameSettings.GRID_WIDTH; k++){
				if (_Gems[k][j] != null){
					if (_Gems[k][j].GetGemType() == colorType){
						AddGemToList(_Gems[k][j], matches);
					}
				}
			}
		}
	}
	
	/**
	 * Runs only when both swapped gems are bonuses. A recognised pair fires a combo and loses its
	 * bonus types, so ApplyBonuses does not fire them again; pairs with no combo keep their
	 * bonuses and fire one by one.
	 */
	private void ApplyBonusCombinations(ArrayList<Gem> matches){
		if (_SwappedGemA == null || _SwappedGemB == null || _SwappedGemA.IsBonus() == false || _SwappedGemB.IsBonus() == false){
			return;
		}
		
		AddGemToList(_SwappedGemA, matches);
		AddGemToList(_SwappedGemB, matches);
		
		ArrayList<Gem> bonusGems = new ArrayList<Gem>();
		bonusGems.add(_SwappedGemA);
		bonusGems.add(_SwappedGemB);
		boolean isBonusActivated = false;
		for (int i=0; i<bonusGems.size()-1; i++){
			for (int j=i+1; j<bonusGems.size(); j++){
				Gem gemA = bonusGems.get(i);
				Gem gemB = bonusGems.get(j);
				
				//Lightning bonus always goes to gemA
				if (gemB.GetBonusType() == BonusGemType.BONUS_TYPE_HORIZONTAL || gemB.GetBonusType() == BonusGemType.BONUS_TYPE_VERTICAL){
					// The pair is ordered so a line bonus, if any, is gemA and its partner is
					// gemB.
					Gem tmp = gemA;
					gemA = gemB;
					gemB = tmp;
				}
				
				//Lightning + Bomb combination
				if (gemA.GetBonusType() == BonusGemType.BONUS_TYPE_HORIZONTAL && gemB.GetBonusType() == BonusGemType.BONUS_TYPE_SPLASH){
					// Horizontal plus bomb clears the three rows centred on the bomb's row,
					// clipped at the grid edges.
					isBonusActivated = true;
					for (int k=gemB.GetGridY()-1; k<=gemB.GetGridY()+1; k++){
						if (k >= 0 && k < GameSettings.GRID_HEIGHT){
							ApplyHorizontalBonus(k, matches);
						}
					}
				}
				
				// Vertical plus bomb clears the three columns centred on the line gem's column.
				if (gemA.GetBonusType() == BonusGemType.BONUS_TYPE_VERTICAL && gemB.GetBonusType() == BonusGemType.BONUS_TYPE_SPLASH){
					isBonusActivated = true;
					for (int k=gemA.GetGridX()-1; k<=gemA.GetGridX()+1; k++){
						if (k >= 0 && k < GameSettings.GRID_WIDTH){
							ApplyVerticalBonus(k, matches);
						}
					}
				}
				
				//Color bomb + lightning
				if ((gemA.GetBonusType() == BonusGemType.BONUS_TYPE_HORIZONTAL || gemA.GetBonusType() == BonusGemType.BONUS_TYPE_VERTICAL) && gemB.GetBonusType() == BonusGemType.BONUS_TYPE_COLOR){
					// Every gem of the colour bomb's type becomes a random line bonus and is
					// queued for the next pass, where the lines fire.
					isBonusActivated = true;
					for (int k=0; k<GameSettings.GRID_HEIGHT; k++){
						for (int l=0; l<GameSettings.GRID_WIDTH; l++){
							Gem gem = _Gems[l][k];
							if (gem != null){
								if (gem.GetGemType() == gemB.GetGemType()){
									gem.SetBonusType((Math.random() > 0.5) ? BonusGemType.BONUS_TYPE_HORIZONTAL : BonusGemType.BONUS_TYPE_VERTICAL);
									_GemsToForceDelete.add(gem);
								}
							}
						}
					}
				}
				
				//Color bomb + color bomb
				if (gemA.GetBonusType() == BonusGemType.BONUS_TYPE_COLOR && gemB.GetBonusType() == BonusGemType.BONUS_TYPE_COLOR){
					// Two colour bombs clear every column, which is the whole board.
					isBonusActivated = true;
					for (int l=0; l<GameSettings.GRID_WIDTH; l++){
						ApplyVerticalBonus(l, matches);
					}
				}
				
			}
		}
		
		// Every gem in the list, including gems from plain runs, is scored at the lower
		// collected-by-bonus rate.
		for (Gem gem: matches){
			gem.SetCollectedByBonus();
		}
		
		if (isBonusActivated){
			_SwappedGemA.SetBonusType(BonusGemType.BONUS_TYPE_NONE);
			_SwappedGemB.SetBonusType(BonusGemType.BONUS_TYPE_NONE);
		}
	}
	
	/**
	 * True if any legal swap of two orthogonal neighbours would make a run of three.
	 */
	private boolean CanMakeTurnWithMatches(){
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<GameSettings.GRID_WIDTH; i++){
				if (CheckCombinationsIfMove(i, j, 1, 0) ||
						CheckCombinationsIfMove(i, j, -1, 0) ||
						CheckCombinationsIfMove(i, j, 0, 1) ||
						CheckCombinationsIfMove(i, j, 0, -1)){
					return true;
				}
			}
		}
		return false;
	}
	
	protected boolean CheckCombinationsIfMove(int i, int j, int mx, int my){
		
		boolean hasMatch = false;
		// Both cells must hold gems and allow moving; a move off the grid or onto an empty cell is
		// never tested.
		if (_Gems[i][j] != null && i + mx >= 0 && i + mx < GameSettings.GRID_WIDTH && 
				j + my >= 0 && j + my < GameSettings.GRID_HEIGHT &&
			_Gems[i+mx][j+my] != null 	&&
			(_Barriers[i][j] == null || _Barriers[i][j].AllowMove()) && 
			(_Barriers[i+mx][j+my] == null || _Barriers[i+mx][j+my].AllowMove())){
			
			Gem tmp = _Gems[i][j];
			_Gems[i][j] = _Gems[i+mx][j+my];
			_Gems[i+mx][j+my] = tmp;
			
			// The whole board is searched, not just the moved gems; since a settled board has no
			// runs, any run found comes from this swap.
			if (GetHorizontalMatches().size() > 2 || GetVerticalMatches().size() > 2){
				hasMatch = true;
			}
			
			tmp = _Gems[i][j];
			_Gems[i][j] = _Gems[i+mx][j+my];
			_Gems[i+mx][j+my] = tmp;
		}
		
		return hasMatch;
	}
	
	private void LookForBonus(ArrayList<Gem> matches){
		ArrayList<Gem> allGems = new ArrayList<Gem>();
		allGems.addAll(matches);
		
		while (allGems.size() > 0){
			
			ArrayList<Gem> currentGems = new ArrayList<Gem>();
			AddGemToList(allGems.get(0), currentGems);
			allGems.remove(0);
			
			boolean wasGemAdded = true;
			// Groups collected gems into connected same-type clusters: a gem joins a cluster when
			// it is at distance 1 from a member, and the loop repeats until no more gems join.
			while (wasGemAdded){ //Repeat while sequences of gems grow. If growing stopped - no more neighbored gems remaining and if yes - too far
				wasGemAdded = false;
				for (int i=0; i<allGems.size(); i++){
					for (int j=0; j<currentGems.size(); j++){
						Gem gemA = allGems.get(i);
						Gem gemB = currentGems.get(j);
						if (gemA.GetGemType() == gemB.GetGemType() && Tools.GetDistance(gemA.GetGridX(), gemA.GetGridY(), gemB.GetGridX(), gemB.GetGridY()) == 1){
							AddGemToList(allGems.get(i), currentGems);
							allGems.remove(i--);
							wasGemAdded = true;
							break;
						}
					}
				}
			}
			
			if (currentGems.size() > 3){ //Sequences of 4 and more are used to gain bonuses
				// The bonus goes to the swapped gem if it is in the cluster, so the gem the player
				// moved becomes the bonus; cascade clusters pick a random gem.
				if (_SwappedGemA != null && currentGems.contains(_SwappedGemA)){
					SetGemAsBonus(_SwappedGemA, currentGems);
				}
				else if (_SwappedGemB != null && currentGems.contains(_SwappedGemB)){
					SetGemAsBonus(_SwappedGemB, currentGems);
				}
				else{
					SetGemAsBonus(currentGems.get((int)Math.floor(Math.random()*currentGems.size())), currentGems);
				}
			}
		}
	}
	
	/**
	 * Shape decides the bonus: a straight cluster of 5 or more becomes a colour bomb, a straight
	 * cluster of 4 becomes a random horizontal or vertical line, and any bent shape such as an L
	 * or T becomes a splash bomb. A gem that is already a bonus is left alone.
	 */
	private void SetGemAsBonus(Gem gem, ArrayList<Gem> matches){
		if (gem.GetBonusType() == BonusGemType.BONUS_TYPE_NONE){
			int type = BonusGemType.BONUS_TYPE_NONE;
			
			boolean isHorizontal = true;
			int i;
			for (i=0; i<matches.size()-1; i++){
				// Screen coordinates are compared; they equal grid rows and columns here only
				// because matching runs once every gem has settled.
				if (matches.get(i).GetY() != matches.get(i+1).GetY()){
					isHorizontal = false;
				}
			}
		
			boolean isVertical = true;
			for (i=0; i<matches.size()-1; i++){
				if (matches.get(i).GetX() != matches.get(i+1).GetX()){
					isVertical = false;
				}
			}
			
			if (isHorizontal) {
				if (matches.size() > 4){
					type = BonusGemType.BONUS_TYPE_COLOR;
				}
				else if (Math.random() > 0.5) type = BonusGemType.BONUS_TYPE_HORIZONTAL; else type = BonusGemType.BONUS_TYPE_VERTICAL;
			} 
			
			if (isVertical){
				if (matches.size() > 4){
					type = BonusGemType.BONUS_TYPE_COLOR;
				}
				else if (Math.random() > 0.5) type = BonusGemType.BONUS_TYPE_HORIZONTAL; else type = BonusGemType.BONUS_TYPE_VERTICAL;
			}

			if (isHorizontal == false && isVertical == false){
				type = BonusGemType.BONUS_TYPE_SPLASH;
			}
			
			if (type != BonusGemType.BONUS_TYPE_NONE){
				gem.SetBonusType(type);
				// Adding the gem here protects it from being burned in this pass.
				_GemsToNotDelete.add(gem);
			}
			
		}
	}
	
	/**
	 * Returns every gem in a run of three or more in any row; runs are searched from start columns
	 * 0 to 4 only, and overlapping runs are listed again from each start.
	 */
	protected ArrayList<Gem> GetHorizontalMatches(){
		ArrayList<Gem> matchesList = new ArrayList<Gem>();
		
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<5; i++){
				if (_Gems[i][j] != null){
					ArrayList<Gem> matches = LookForHorizontalMatches(i, j);
					if (matches.size() > 2){
						matchesList.addAll(matches);
					}
				}
			}
		}
		
		return matchesList;
	}
	
	/**
	 * Vertical counterpart of GetHorizontalMatches, searching from start rows 0 to 5 only.
	 */
	protected ArrayList<Gem> GetVerticalMatches(){
		ArrayList<Gem> matchesList = new ArrayList<Gem>();
		
		for (int i=0; i<GameSettings.GRID_WIDTH; i++){
			for (int j=0; j<6; j++){
				if (_Gems[i][j] != null){
					ArrayList<Gem> matches = LookForVerticalMatches(i, j);
					if (matches.size() > 2){
						matchesList.addAll(matches);
					}
				}
			}
		}
		
		return matchesList;
	}

	/**
	 * Counts the unbroken run of the start gem's type to its right; the list always starts with
	 * the start gem, so its size is the run length.
	 */
	private ArrayList<Gem> LookForHorizontalMatches(int i, int j){
		ArrayList<Gem> matches = new ArrayList<Gem>();
		matches.add(_Gems[i][j]);
		
		for (int k=i+1; k<GameSettings.GRID_WIDTH; k++){
			if (_Gems[k][j] != null && _Gems[k][j].GetGemType() == _Gems[i][j].GetGemType()){
				matches.add(_Gems[k][j]);
			}
			else break;
		}

		return matches;
	}
	
	/**
	 * A cell can hold a gem unless it is a cave or a block; a null barrier array, as before the
	 * level is loaded, allows every cell.
	 */
	private boolean CanPlaceGemAt(int i, int j){
		return (_Barriers == null || _Barriers[i][j] == null || (_Barriers[i][j].IsCave() == false && _Barriers[i][j].IsBlock() == false)); //Dont place on caves or blocks
	}

	private ArrayList<Gem> LookForVerticalMatches(int i, int j){
		ArrayList<Gem> matches = new ArrayList<Gem>();
		matches.add(_Gems[i][j]);
		
		for (int k=j+1; k<GameSettings.GRID_HEIGHT; k++){
			if (_Gems[i][k] != null && _Gems[i][k].GetGemType() == _Gems[i][j].GetGemType()){
				matches.add(_Gems[i][k]);
			}
			else break;
		}

		return matches;
	}
	
	/**
	 * Euclidean distance of exactly 1 means an orthogonal neighbour; a diagonal gives about 1.414
	 * and is refused. With the swap item armed any two gems pass.
	 */
	private boolean CheckDistanceBetweenGems(Gem gem1, Gem gem2){
		boolean isAdjacent = true;
		
		if (_ActivatedBonusType != ItemType.ITEM_BONUS_SWAP){
			int x1 = gem1.GetGridX();
			int y1 = gem1.GetGridY();
			int x2 = gem2.GetGridX();
			int y2 = gem2.GetGridY();
					
			if ((float)Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2)) != 1){
				isAdjacent = false;
			}
		}
		
		return isAdjacent;
	}
	
	/**
	 * Input waits while a match check is pending and while anything is still moving.
	 */
	private boolean CanControl(){
		if (_IsGemsMoved){
			return false;
		}
		else{
			return IsGemsAtDestination();
		}
	}
	
	/**
	 * Barriers count too, so a falling barrier holds up matching, goals and input.
	 */
	private boolean IsGemsAtDestination(){
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<GameSettings.GRID_WIDTH; i++){
				if ((_Gems[i][j] != null && _Gems[i][j].IsAtDestination() == false) ||
						(_Barriers[i][j] != null && _Barriers[i][j].IsAtDestination() == false)){
					return false;
				}
			}
		}
		
		return true;
	}
	
	private void ActivateGem(Gem gem){
		_ActiveGem = gem;
		_ActiveGem.Activate();
	}
	
	private void DeactivateActiveGem(){
		if (_ActiveGem != null){
			_ActiveGem.Deactivate();
			_ActiveGem = null;
		}
	}
	
	/**
	 * Moves the sprites and the array together and sets _IsGemsMoved so the swap is checked for
	 * matches; an undone swap calls this again with the same pair.
	 */
	private void SwapGems(Gem gem1, Gem gem2){
		int x1 = gem1.GetGridX();
		int y1 = gem1.GetGridY();
		int x2 = gem2.GetGridX();
		int y2 = gem2.GetGridY();
		
		gem1.MoveToGridPosition(x2, y2);
		gem2.MoveToGridPosition(x1, y1);
		
		_Gems[x1][y1] = gem2;
		_Gems[x2][y2] = gem1;
		_IsGemsMoved = true;
	}

	
	/**
	 * Allocates the gem grid and fills it; the barrier layout applied later removes gems under
	 * caves and blocks.
	 */
	private void InitGrid(){
		_Gems = new Gem[GameSettings.GRID_WIDTH][GameSettings.GRID_HEIGHT];
		GenerateGridWithoutMatches();
	}
	
	/**
	 * Rerolls the whole grid until no run of three exists. Within a pass each gem avoids the type
	 * of its left neighbour (from column 2) and the one above (from row 2); the reroll for the
	 * upper neighbour can match the left one again, and the outer loop catches such leftovers.
	 */
	protected void GenerateGridWithoutMatches(){
		do{
			for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
				for (int i=0; i<GameSettings.GRID_WIDTH; i++){
					if (CanPlaceGemAt(i, j)){
						CheckAndRemoveGem(i, j);
						int type = GetRandomGemType();
						if (i>1){
							while (_Gems[i-1][j] != null && type == _Gems[i-1][j].GetGemType()){
								type = GetRandomGemType();
							}
							
						}
						
						if (j>1){
							while (_Gems[i][j-1] != null && type == _Gems[i][j-1].GetGemType()){
								type = GetRandomGemType();
							}
							
						}	
						Gem gem = new Gem(type, i, j);
						_Gems[i][j] = gem;
					}
				}
			}
		} while (GetHorizontalMatches().size() > 2 || GetVerticalMatches().size() > 2);
		
		// Sprites are added only once a board without runs is accepted.
		for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
			for (int i=0; i<GameSettings.GRID_WIDTH; i++){
				if (_Gems[i][j] != null){
					_SpriteGems.AddChild(_Gems[i][j]);
				}
			}
		}
		
		// A board without runs may still have no valid move, so it is checked on the next control
		// frame.
		_NeedToCheckAvailableTurns = true;
	}
	
	private int GetRandomGemType(){
		return _GemTypes.get((int)Math.floor(Math.random()*_GemTypes.size()));
	}
	
	/**
	 * Drops each movable gem to the next open cell below, skipping over caves and pass-through
	 * blocks and stopping at another gem or a solid block; barriers are dropped first on every
	 * pass, and passes repeat until nothing moves.
	 */
	private void FallGems(){
		boolean canExit;
		
		do {
			FallBarriers();
			canExit = true;
			// Rows 0 to 6 are scanned; a gem in row 7 cannot fall further.
			for (int j=0; j<7; j++){
				for (int i=0; i<GameSettings.GRID_WIDTH; i++){
					if (_Gems[i][j] != null && (_Barriers[i][j] == null || _Barriers[i][j].AllowMove())){
						for (int k=j+1; k<GameSettings.GRID_HEIGHT; k++){
							// A solid block stops the fall, but a block that allows falling
							// through is skipped.
							if (_Gems[i][k] != null || (_Barriers[i][k] != null && _Barriers[i][k].IsBlock() && _Barriers[i][k].AllowFallThrough() == false)){
								break;
							}
							
							if (CanPlaceGemAt(i, k) == false){
								continue;
							}
							
							_Gems[i][k] = _Gems[i][j];
							_Gems[i][j] = null;
							_Gems[i][k].MoveToGridPosition(i, k);
							_Gems[i][k].Fall();
								
							canExit = false;
							
							break;
						}
					}
				}
			}
		} while (canExit == false);
	}
	
	/**
	 * Fills each column from the top down until it meets a gem or a solid block; after FallGems
	 * the empty cells lie above those, so the column refills from the top.
	 */
	private void GenerateEmptyGems(){
		for (int i=0; i<GameSettings.GRID_WIDTH; i++){
			for (int j=0; j<GameSettings.GRID_HEIGHT; j++){
				if (_Barriers[i][j] != null && _Barriers[i][j].IsBlock() && _Barriers[i][j].AllowFallThrough() == false){
					break;
				}
				
				if (_Gems[i][j] == null){
					
					// Caves and pass-through blocks are skipped without ending the column, so
					// cells below them can still be filled.
					if (CanPlaceGemAt(i, j)){
						_Gems[i][j] = new Gem(GetRandomGemType(), i, j);
						// Each new gem starts one screen height above its cell and falls into
						// place.
						_Gems[i][j].SetPosition(_Gems[i][j].GetX(), _Gems[i][j].GetY()-Globals.Height);
						_Gems[i][j].MoveToGridPosition(i, j);
						_Gems[i][j].Fall();
						_SpriteGems.AddChild(_Gems[i][j]);
					}
				}
				else break;
			}
		}
	}
	
	private boolean HasCondition(int conditionType){
		for (Condition condition: _Conditions){
			if (condition.Type == conditionType){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the value cut to an int, or 0 if the level has no such condition; for time this is
	 * sixtieths of a second.
	 */
	private int GetConditionValue(int conditionType){
		for (Condition condition: _Conditions){
			if (condition.Type == conditionType){
				return (int)condition.Value;
			}
		}
		return 0;
	}
	
	/**
	 * Returns null when the level has no condition of this type, so callers check HasCondition
	 * first.
	 */
	private Condition GetConditionOfType(int conditionType){
		for (Condition condition: _Conditions){
			if (condition.Type == conditionType){
				return condition;
			}
		}
		return null;
	}
}
