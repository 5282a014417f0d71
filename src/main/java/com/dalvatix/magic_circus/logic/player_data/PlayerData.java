/*
 * Keeps the player's progress and settings in memory as a lazily created singleton and mirrors
 * them to SharedPreferences, with some saves also passed on to DBHelper. Initialize must run once
 * before use: it sizes the arrays from the level pack and item counts, optionally wipes
 * preferences, loads stored values over the defaults, then applies developer overrides. Each
 * setter updates the in-memory state and then calls one of the save methods. Those methods write
 * the general data, the per-level arrays, or both. GemSettings.SelectedGemSet and the GameSound
 * states are read and written here alongside the class's own fields.
 */
package com.dalvatix.magic_circus.logic.player_data;

import android.content.SharedPreferences;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.Tools;
import com.dalvatix.magic_circus.logic.Tutorials;
import com.dalvatix.magic_circus.logic.api.GoogleAnalyticsApi;
import com.dalvatix.magic_circus.logic.api.GoogleApi;
import com.dalvatix.magic_circus.logic.game_logic.GemSettings;
import com.dalvatix.magic_circus.logic.helpers.DBHelper;
import com.dalvatix.magic_circus.logic.items.ItemType;
import com.dalvatix.magic_circus.logic.levels.LevelPack;
import com.dalvatix.magic_circus.logic.levels.LevelPackSettings;
import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.objects.gui.windows.WindowDailyReward;
import com.dalvatix.magic_circus.resources.GameSound;
import com.dalvatix.magic_circus.scenes.SceneManager;
import com.dalvatix.magic_circus.scenes.SceneType;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Calendar;

public class PlayerData
{
	/**
	 * Upper bound for the daily reward streak counter; once it is reached, every further
	 * consecutive day shows the reward for this count.
	 */
	private static final int MAX_NUM_OF_DAILY_REWARDS_COUNT = 6;
	
	public static final String GAME_URL = "market://details?id=com.dalvatix.magic_circus"; //Ури приложения в интернете
	public static final String TWITTER_URL = "https://twitter.com/ExampleStudio";

	private static PlayerData _Instance = null;
	/**
	 * Created on first call; the instance holds no arrays until Initialize runs.
	 */
	public static PlayerData Get()
	{
		if(_Instance == null)
			_Instance = new PlayerData();
		return _Instance;
	}
	
	/**
	 * Order matters: the arrays must exist before LoadLocal fills them, and the reset must clear
	 * preferences before loading so the defaults are kept. Developer overrides come last so they
	 * replace loaded values.
	 */
	public void Initialize()
	{
		InitArrays();
		if(Globals.DevResetData)
			ResetData();
		LoadData();
		CheckDevOptions();
	}
	
	/**
	 * The coin and bonus overrides go through methods that save, so they persist. Opened levels
	 * are set without saving and stay in memory until some later SaveLevels call.
	 */
	private void CheckDevOptions()
	{
		if(Globals.DevOpenLevels)
		{
			for(int i = 0; i < LevelPack.NUM_OF_PACKS; i++)
				for(int j = 0; j < LevelPackSettings.GetLevelsNum(i); j++)
					SetLevelRatingWithoutSave(i, j, 3);
		}
		if(Globals.DevDisableVote)
			_IsVoted = false;
		if(Globals.DevGold)
			ChangeCoins(99999);
		if(Globals.DevBonuses)
		{
			for(int i = 0; i <= ItemType.ITEM_LAST_BONUS; i++)
				SetItemNum(i, 100);
		}
	}
	
	//Очистка данных в телефоне
	private void ResetData()
	{
		// Clearing removes SAVE_EXISTS too, so the following LoadLocal returns early and every
		// value stays at its default.
		Tools.GetPreferences().edit().clear().commit();
	}
	
	private void SetTestLevels(int levelPack, int levelsNum)
	{
		for(int i = 0; i < levelsNum && i < _LevelCompleteRates[levelPack].length; i++)
			_LevelCompleteRates[levelPack][i] = 3;
	}
	
	private void InitArrays()
	{
		_LevelCompleteRates = new int[LevelPack.NUM_OF_PACKS][];
		_CatTreasures = new int[LevelPack.NUM_OF_PACKS][];
		for(int i = 0; i < LevelPack.NUM_OF_PACKS; i++)
		{
			_LevelCompleteRates[i] = new int[LevelPackSettings.GetLevelsNum(i)];
			_CatTreasures[i] = new int[LevelPackSettings.GetLevelsNum(i)];
			for(int j = 0; j < LevelPackSettings.GetLevelsNum(i); j++)
			{
				_LevelCompleteRates[i][j] = 0;
				_CatTreasures[i][j] = 0;
			}
		}
		
		// Three gem sets are assumed here and in loading, saving and HasGemSet, so these sizes
		// must match.
		_GemSets = new boolean[3];
		
		_Items = new ArrayList<Integer>();
		// Every item count starts at zero and every tutorial as not completed, which is also what
		// remains when no save exists.
		for(int i = 0; i < ItemType.NUM_OF_ITEMS; i++)
			_Items.add(0);
		
		_Tutorials = new ArrayList<Boolean>();
		for(int i = 0; i < Tutorials.NUM_OF_TUTORIALS; i++)
			_Tutorials.add(false);
	}
	
	private void LoadData()
	{
		LoadLocal();
		DBHelper.LoadDB();
	}
	
	private void LoadLocal()
	{
		SharedPreferences preferences = Tools.GetPreferences();
		// SAVE_EXISTS is written only by SaveLocalData, so without it nothing is read. Levels
		// saved by SaveLocalLevels alone are not loaded until a data save has also happened.
		boolean initialized = preferences.getBoolean(PlayerSaveParameter.SAVE_EXISTS, false);
		if(!initialized)
			return;
		
		for(int j = 0; j < LevelPack.NUM_OF_PACKS; j++)
		{
			for(int i = 0; i < LevelPackSettings.GetLevelsNum(j); i++)
			{
				// A missing key reads as 0, meaning the level is not completed and its treasure is
				// not taken.
				_LevelCompleteRates[j][i] = preferences.getInt(GetLevelString(j, i), 0);
				_CatTreasures[j][i] = preferences.getInt(GetCatTreasureString(j, i), 0);
			}
		}
		
		for(int i = 0; i < ItemType.NUM_OF_ITEMS; i++)
			_Items.set(i, preferences.getInt(PlayerSaveParameter.ITEM + i, 0));
		
		for(int i = 0; i < Tutorials.NUM_OF_TUTORIALS; i++)
			_Tutorials.set(i, preferences.getBoolean(PlayerSaveParameter.TUTORIALS + i, false));
		
		for(int i = 0; i < 3; i++)
			_GemSets[i] = preferences.getBoolean(PlayerSaveParameter.GEM_SETS + i, false);
		// The selected set lives in GemSettings rather than in this class, but it is persisted
		// here.
		GemSettings.SelectedGemSet = preferences.getInt(PlayerSaveParameter.SELECTED_GEM_SET, 0);
		
		_IsVoted = preferences.getBoolean(PlayerSaveParameter.VOTED, false);
		_AdsDisabled = preferences.getBoolean(PlayerSaveParameter.ADS_DISABLED, false);
		_DailyRewardAddedDay = preferences.getInt(PlayerSaveParameter.DAILY_REWARD_DAY, 0);
		// A missing count defaults to 1, the first day of a streak.
		_DailyRewardCount = preferences.getInt(PlayerSaveParameter.DAILY_REWARD_COUNT, 1);
		
		GameSound.SetMusicState(preferences.getBoolean(PlayerSaveParameter.MUSIC_ON, true), false);
		GameSound.SetSoundState(preferences.getBoolean(PlayerSaveParameter.SOUND_ON, true), false);
		
		_IsEffectsEnabled = preferences.getBoolean(PlayerSaveParameter.EFFECTS, true);
	}
	
	/**
	 * Builds keys such as level1_12 for pack 1, level 12; the underscore keeps that apart from
	 * pack 11, level 2.
	 */
	private String GetLevelString(int levelPack, int number)
	{
		return PlayerSaveParameter.LEVEL + levelPack + "_" + number;
	}
	
	private String GetCatTreasureString(int levelPack, int number)
	{
		return PlayerSaveParameter.CAT_TREASURE + levelPack + "_" + number;
	}
	
	/*Настройки*/
	private boolean _IsEffectsEnabled = true;
	public boolean IsEffectsEnabled()
	{
		return _IsEffectsEnabled;
	}
	public void SetEffectsState(boolean effects)
	{
		_IsEffectsEnabled = effects;
		
		SaveLocalData();
	}
	
	/*Прогрес уровней (помечаем кто пройден и сколько звезд собрано)*/
	private int[][] _LevelCompleteRates; //Масив пройденых уровней
	private boolean _IsVoted = false; //Проголосовали или нет
	private boolean _AdsDisabled = false; //Отключена реклама
	/**
	 * The day number from GetDayNum when a reward was last shown, and the streak position of the
	 * next reward.
	 */
	private int _DailyRewardAddedDay = 0, _DailyRewardCount = 1;
	
	/*Настройки с гемами (какие открыты)*/
	private boolean[] _GemSets; //Масив настроек
	
	/*Наборы (сколько чего есть)*/
	private ArrayList<Integer> _Items; //Масив итемов
	
	/*Туториалы (какие пройдены)*/
	private ArrayList<Boolean> _Tutorials; //Масив туториалов, которые уже пройдены
	
	/*Получали ли юзеры котят*/
	private int[][] _CatTreasures;

	//Сохранить данные
	public void SaveData()
	{
		// Writes the general data locally and then to the database; the per-level arrays are not
		// included.
		SaveLocalData();
		DBHelper.SaveDBData();
	}
	
	public void SaveLevels()
	{
		SaveLocalLevels();
		DBHelper.SaveDBLevels();
	}
	
	//Принудительное сохранение
	public void SaveForced()
	{
		SaveLocal();
		DBHelper.SaveToDB(true);
	}
	
	//Сохранить все локально
	public void SaveLocal()
	{
		SaveLocalData();
		SaveLocalLevels();
	}
	
	//Локальное сохранение
	public void SaveLocalData()
	{
		SharedPreferences preferences = Tools.GetPreferences();
		// All puts go into one editor and are written together by the commit at the end, which
		// SharedPreferences performs synchronously.
		SharedPreferences.Editor prefEditor = preferences.edit();

		//Отмечаем что данные сохранены
		prefEditor.putBoolean(PlayerSaveParameter.SAVE_EXISTS, true);
		
		//Отключена ли реклама
		prefEditor.putBoolean(PlayerSaveParameter.ADS_DISABLED, _AdsDisabled);
		
		//Общие наборы
		for(int i = 0; i < ItemType.NUM_OF_ITEMS; i++)
			prefEditor.putInt(PlayerSaveParameter.ITEM + i, _Items.get(i));
		
		//Сеты с гемами
		for(int i = 0; i < 3; i++)
			prefEditor.putBoolean(PlayerSaveParameter.GEM_SETS + i, _GemSets[i]);
		prefEditor.putInt(PlayerSaveParameter.SELECTED_GEM_SET, GemSettings.SelectedGemSet);
		
		prefEditor.putBoolean(PlayerSaveParameter.VOTED, _IsVoted);
		
		prefEditor.putInt(PlayerSaveParameter.DAILY_REWARD_COUNT, _DailyRewardCount);
		prefEditor.putInt(PlayerSaveParameter.DAILY_REWARD_DAY, _DailyRewardAddedDay);
		
		//Звуки
		prefEditor.putBoolean(PlayerSaveParameter.SOUND_ON, GameSound.IsSoundOn());
		prefEditor.putBoolean(PlayerSaveParameter.MUSIC_ON, GameSound.IsMusicOn());
		
		prefEditor.putBoolean(PlayerSaveParameter.EFFECTS, _IsEffectsEnabled);
		
		//Обучение
		for(int i = 0; i < Tutorials.NUM_OF_TUTORIALS; i++)
			prefEditor.putBoolean(PlayerSaveParameter.TUTORIALS + i, _Tutorials.get(i));
		
		//Применяем настройки
		prefEditor.commit();
	}
	
	//Сохранить уровни
	private void SaveLocalLevels()
	{
		SharedPreferences preferences = Tools.GetPreferences();
		SharedPreferences.Editor prefEditor = preferences.edit();

		for(int j = 0; j < LevelPack.NUM_OF_PACKS; j++)
		{
			for(int i = 0; i < LevelPackSettings.GetLevelsNum(j); i++)
			{
				prefEditor.putInt(GetLevelString(j, i), _LevelCompleteRates[j][i]);
				prefEditor.putInt(GetCatTreasureString(j, i), _CatTreasures[j][i]);
			}
		}
		
		//Применяем настройки
		prefEditor.commit();
	}
	
	//Получить номер последнего пройденого уровня в паке
	public int GetLastCompletedLevel(int levelPack)
	{
		// Returns the index before the first level rated 0. Ratings 3, 2, 0 give 1, and a pack
		// whose first level is unrated gives -1; levels after the first gap are ignored.
		for(int i = 0; i < LevelPackSettings.GetLevelsNum(levelPack); i++)
			if(_LevelCompleteRates[levelPack][i] == 0)
				return i - 1;
		
		// Every level has a rating, so the last index is returned.
		return LevelPackSettings.GetLevelsNum(levelPack) - 1;
	}
	
	public int GetNumOfLevelsCompleted()
	{
		int answ = 0;
		for(int i = 0; i < LevelPack.NUM_OF_PACKS; i++)
			answ += GetLastCompletedLevel(i) + 1;
		return answ;
	}
	
	//Получить звездность уровня в паке
	public int GetLevelRating(int levelPack, int level)
	{
		if(_LevelCompleteRates.length < levelPack ||
			_LevelCompleteRates[levelPack].length <= level)
			return 0;
		else
			return _LevelCompleteRates[levelPack][level];
	}
	
	//Заменить наивысший результат прохождения уровня
	public void SetLevelRating(int levelPack, int level, int rate)
	{
		// A rating lower than or equal to the stored one is ignored and nothing is saved. A higher
		// one is stored, and the level arrays are saved locally and to the database.
		if(_LevelCompleteRates.length >= levelPack &&
			_LevelCompleteRates[levelPack][level] < rate) //Не перезаписываем
		{
			_LevelCompleteRates[levelPack][level] = rate;
			
			SaveLevels();
		}
	}
	
	//Заменить наивысший результат прохождения уровня без сохранения
	public void SetLevelRatingWithoutSave(int levelPack, int level, int rate)
	{
		if(_LevelCompleteRates.length >= levelPack &&
			_LevelCompleteRates[levelPack].length > level &&
			_LevelCompleteRates[levelPack][level] < rate) //Не перезаписываем
			_LevelCompleteRates[levelPack][level] = rate;
	}
	
	public int GetItemNum(int itemNum)
	{
		return _Items.get(itemNum);
	}
	
	//Добавить конкретное количество конкретного бонуса
	public void ChangeItemNum(int itemNum, int value)
	{
		_Items.set(itemNum, _Items.get(itemNum) + value);

		// After the change, every item count below zero, not only this one, is raised to 0; for
		// example, 2 coins changed by -5 end at 0.
		for(int i = 0; i < _Items.size(); i++)
			if(_Items.get(i) < 0)
				_Items.set(i, 0);
		
		SaveData();
	}
	
	//Добавить набор бонусов
	public void UnpackBonusesBundle(int type)
	{
		int num = ItemType.GetBundleValue(type);
		
		// Adds the bundle amount to each bonus item from 0 through ITEM_LAST_BONUS. Each
		// ChangeItemNum call saves, so this saves once per item.
		for(int i = 0; i <= ItemType.ITEM_LAST_BONUS; i++)
			ChangeItemNum(i, num);
	}
	
	//Имеется ли у игрока такой тип гемов
	public boolean HasGemSet(int gemSet)
	{
		// Set 0 is always available, and the other two depend on the stored flags. An index
		// outside 0 to 2 gives false.
		if(gemSet == 0)
			return true;
		if(gemSet >= 0 && gemSet < 3)
			return _GemSets[gemSet];
		
		return false;
	}
	
	//Открыть новый набор гемов
	public void UnlockGemSet(int gemSet)
	{
		_GemSets[gemSet] = true;
		
		//Сохраняем
		SaveLocalData();
	}

	//Поменять выбранный набор гемов
	public void SetSelectedGemSet(int gemSet)
	{
		GemSettings.SelectedGemSet = gemSet;
		
		//Сохраняем
		SaveLocalData();
	}
	
	//Изменить количество предмета
	public void SetItemNum(int id, int value)
	{
		_Items.set(id, value);
		SaveData();
	}
	
	//Изменить количество предмета без сохранения
	public void SetItemNumWithoutSave(int id, int value)
	{
		_Items.set(id, value);
	}
	
	//Получить количество монет
	public int GetCoins()
	{
		return _Items.get(ItemType.ITEM_COINS);
	}
	
	//Изменить количество монет
	public void ChangeCoins(int num)
	{
		// Adds num to the coin count without the clamping that ChangeItemNum applies, then saves
		// locally and to the database.
		_Items.set(ItemType.ITEM_COINS, _Items.get(ItemType.ITEM_COINS) + num);
		SaveData();
	}
	
	//Проголосовать за игру
	public void Vote()
	{
		// Acts only once: the flag is set, the store page opened, the event sent, the flag saved
		// and the menu scene shown.
		if(!_IsVoted)
		{
			_IsVoted = true;

			Gdx.net.openURI(GAME_URL);

			GoogleAnalyticsApi.Get().SendEvent("Vote");
			
			SaveLocalData();
			
			SceneManager.Get().SetScene(SceneType.SCENE_MENU);
		}
	}
	
	public boolean IsVoted()
	{
		return _IsVoted;
	}
	
	//Получено ли сокровище котенка
	public boolean HasGotCatTreasure(int levelPack, int levelId)
	{
		return _CatTreasures[levelPack][levelId] == 1;
	}
	//Сокровище котенка получено
	public void GainCatTreasure(int levelPack, int levelId)
	{
		_CatTreasures[levelPack][levelId] = 1;
		SaveLevels();
	}
	
	//Отключить рекламу
	public void DisableAds()
	{
		// Only the first call changes anything; it reloads the menu scene and then saves the flag.
		if(!_AdsDisabled)
		{
			//Отключаем рекламу
			_AdsDisabled = true;

			SceneManager.Get().SetScene(SceneType.SCENE_MENU);
			
			SaveLocalData();
		}
	}
	
	//Отключена ли реклама
	public boolean IsAdsDisabled()
	{
		// Developer flags take precedence. Otherwise ads count as disabled when the local flag is
		// set or GoogleApi reports them disabled.
		if(Globals.DevForcedAds)
			return false;
		if(Globals.DevDisableAds)
			return true;
		if(_AdsDisabled || !GoogleApi.Get().CheckAdsDisabled())
			return _AdsDisabled;
		else
			return true;
	}
	
	//Нужно ли добавить Daily-награду
	public boolean NeedToAddDailyReward()
	{
		Calendar cal = Calendar.getInstance();
		
		//Если прошел день
		if(GetDayNum(cal) != _DailyRewardAddedDay)
			return true;
		else
			return false;
	}
	
	//Получить число предыдущего дня
	private int GetPreviousDayNum()
	{
		Calendar cal = Calendar.getInstance();
		// Yesterday is found through Calendar.add rather than by subtracting 1 from the day
		// number, because the first day of a year would otherwise not match the last day of the
		// year before.
		cal.add(Calendar.DATE, -1);
		return GetDayNum(cal);
	}
	
	// The year and the day of the year, so that the same date of another month is another day
	private static int GetDayNum(Calendar cal)
	{
		return cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
	}
	
	//Непосредственное добавление daily-награды
	public void AddDailyReward()
	{
		// The streak continues only if the last reward was yesterday; otherwise it restarts at 1.
		// A second call on the same day sees today as the stored day and also restarts, so callers
		// check NeedToAddDailyReward first.
		int previousDay = GetPreviousDayNum();
		
		if(previousDay != _DailyRewardAddedDay) //Если пропущен день
			_DailyRewardCount = 1;
		
		WindowGui.Get().AddWindow(new WindowDailyReward(_DailyRewardCount));
		
		//Запоминаем текущий день
		Calendar cal = Calendar.getInstance();
		_DailyRewardAddedDay = GetDayNum(cal);
		
		// The next reward's count goes up by one and is held at the maximum, so a streak already
		// at 6 stays at 6.
		_DailyRewardCount++;
		if(_DailyRewardCount > MAX_NUM_OF_DAILY_REWARDS_COUNT)
			_DailyRewardCount = MAX_NUM_OF_DAILY_REWARDS_COUNT;
		
		SaveLocalData();
	}
	
	//Получить имя аккаунта в телефоне
	public String GetAccountName()
	{
		return GoogleApi.Get().GetAccountName();
	}
	
	/**
	 * Проверить пройден ли туториал
	 */
	public boolean IsTutorialCompleted(int tutorialId)
	{
		// The index must be below Tutorials.NUM_OF_TUTORIALS, the list size set in InitArrays.
		return _Tutorials.get(tutorialId);
	}
	
	/**
	 * Отметить в локальной базе, что туториал завершен
	 */
	public void SetTutorialCompleted(int tutorialId)
	{
		_Tutorials.set(tutorialId, true);
		
		//Сохраняем
		SaveLocalData();
	}
}
