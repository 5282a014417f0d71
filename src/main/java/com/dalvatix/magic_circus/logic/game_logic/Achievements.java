/*
 * Reports game progress to online achievements through GoogleApi, keeping three ordered lists of
 * achievement string-resource ids: adventurer, collector and bonus. Each public hook starts a
 * background thread that returns at once when GoogleApi is not connected. Otherwise it pushes a
 * value to every id in one list, then calls RevealAchievements on that same list. Each list's
 * order forms a chain in which an unlocked entry reveals the next one. Get returns a lazily
 * created shared instance.
 */
package com.dalvatix.magic_circus.logic.game_logic;

import com.dalvatix.magic_circus.R;
import com.dalvatix.magic_circus.logic.api.GoogleApi;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;

import java.util.ArrayList;

public class Achievements
{
    private static Achievements _Instance = null;
    private ArrayList<Integer> _AdventureAchievements= new ArrayList<>();	//id of achievements-adventurer
    private ArrayList<Integer> _CollectAchievements = new ArrayList<>();		//id of achievements-collectioner
    private ArrayList<Integer> _BonusesAchievements = new ArrayList<>();	//id of bonus achievements

    public static Achievements Get()
    {
        if(_Instance == null)
            _Instance = new Achievements();

        return _Instance;
    }

    /**
     * Fills the three lists here and nowhere else, so the worker threads only ever read them.
     */
    public Achievements()
    {
        InitAdventureAchievements();
        InitCollectAchievements();
        InitBonusesAchievements();
    }

    private void InitCollectAchievements()
    {
        _CollectAchievements.add(R.string.achievement_collectioner_i);
        _CollectAchievements.add(R.string.achievement_collectioner_ii);
        _CollectAchievements.add(R.string.achievement_collectioner_iii);
        _CollectAchievements.add(R.string.achievement_collectioner_iv);
        _CollectAchievements.add(R.string.achievement_collectioner_v);
        _CollectAchievements.add(R.string.achievement_collectioner_vi);
    }

    private void InitAdventureAchievements()
    {
        // Order of insertion is the chain order: adventurer_i unlocked reveals adventurer_ii, and
        // so on.
        _AdventureAchievements.add(R.string.achievement_adventurer_i);
        _AdventureAchievements.add(R.string.achievement_adventurer_ii);
        _AdventureAchievements.add(R.string.achievement_adventurer_iii);
        _AdventureAchievements.add(R.string.achievement_adventurer_iv);
        _AdventureAchievements.add(R.string.achievement_adventurer_v);
    }
    private void InitBonusesAchievements()
    {
        //no bonus achievements registered yet
    }

    /**
     * Returns immediately and does the work on a new thread. Every bonus id is incremented by num,
     * so with the list empty nothing is sent and the reveal loop makes no passes.
     */
    public void IncrementBonusesAchievements(final int num)
    {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if(!GoogleApi.Get().IsConnected())
                    return;

                for(int i = 0; i < _BonusesAchievements.size(); i++) {
                    GoogleApi.Get().IncrementAchievment(_BonusesAchievements.get(i) , num);
                }

                RevealAchievements(_BonusesAchievements);
            }
        }).start();

    }

    /**
     * Adds num to all six collector achievements at once, so every tier advances in step; pass the
     * amount just gained, not a running total.
     */
    public void IncrementCollectAchievments(final int num)
    {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if(!GoogleApi.Get().IsConnected())
                    return;

                for(int i = 0; i < _CollectAchievements.size(); i++) {
                    GoogleApi.Get().IncrementAchievment(_CollectAchievements.get(i), num);
                }

                RevealAchievements(_CollectAchievements);
            }
        }).start();

    }

    public void OnLevelCompleted()
    {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if(!GoogleApi.Get().IsConnected())
                    return;

                // Uses the saved total of completed levels, so every adventurer achievement is set
                // to the same absolute value; after 12 levels all five receive 12.
                int levelsNum = PlayerData.Get().GetNumOfLevelsCompleted();

                for(int i = 0; i < _AdventureAchievements.size(); i++)
                    GoogleApi.Get().SetAchievmentValue(_AdventureAchievements.get(i) , levelsNum);

                RevealAchievements(_AdventureAchievements);
            }
        }).start();
    }

    //reveals the next achievement of a chain once the previous one is unlocked
    private void RevealAchievements(final ArrayList<Integer> linkedAchievs)
    {
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Stops one short of the end because the last id has no successor; for the five
                // adventurer ids it checks indices 0 to 3.
                for(int i = 0; i < linkedAchievs.size()-1; i++)
                {
                    if(GoogleApi.Get().GotAchievment(linkedAchievs.get(i)))
                        GoogleApi.Get().RevealAchievment(linkedAchievs.get(i + 1));
                }

            }
        }).start();
    }

}
