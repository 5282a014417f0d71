/*
 * Static audio manager: loads sounds and music, keeps one looping background track, and gates all
 * playback behind sound and music flags. LoadMusic and LoadSound must run before any play call,
 * and the flag setters can persist the new state through PlayerData.
 */
package com.dalvatix.magic_circus.resources;

import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;

public class GameSound
{
    public GameSound()
    {

    }

    public static final float MUSIC_VOLUME = 0.5f;
    public static final float SOUND_VOLUME = 0.35f;

    public static Music MusicMenuBackground;
    public static Music MusicGameBackground;

    /**
     * Track currently held as background music; stays null until PlayBackgroundMusic runs with
     * music on.
     */
    private static Music CurrentPlayingMusic = null;

    private static boolean SoundOn = true;
    private static boolean MusicOn = true;

    public static Sound SoundButton;
    public static Sound SoundTreasure;
    public static Sound SoundStar1;
    public static Sound SoundStar2;
    public static Sound SoundStar3;

    private static ArrayList<Sound> SoundsCollectGems;

    public static void LoadSound()
    {
        SoundButton = Gdx.audio.newSound(Gdx.files.internal("sound/Button.ogg"));
        SoundTreasure = Gdx.audio.newSound(Gdx.files.internal("sound/Treasure.ogg"));
        SoundStar1 = Gdx.audio.newSound(Gdx.files.internal("sound/Star1.ogg"));
        SoundStar2 = Gdx.audio.newSound(Gdx.files.internal("sound/Star2.ogg"));
        SoundStar3 = Gdx.audio.newSound(Gdx.files.internal("sound/Star3.ogg"));

        //Collect Gem Sounds
        LoadCollectGemsSounds();
    }

    private static void LoadCollectGemsSounds()
    {
        SoundsCollectGems = new ArrayList<Sound>();

        // Files CollectGem1 to CollectGem4 land at list indices 0 to 3.
        for(int i = 1; i <= 4; i++)
        {
            SoundsCollectGems.add(Gdx.audio.newSound(Gdx.files.internal("sound/CollectGem"+i+".ogg")));
        }
    }

    public static void PlayCollectGemSound(int id)
    {
        if(SoundOn)
        {
            // id is 1-based and clamped to the four sounds: 0 plays index 0, 2 plays index 1, 9
            // plays index 3.
            id--;

            if (id < 0)
            {
                id = 0;
            }

            if (id > 3)
            {
                id = 3;
            }

            SoundsCollectGems.get(id).play(SOUND_VOLUME);
        }
    }

    public static void LoadMusic()
    {
        MusicGameBackground = Gdx.audio.newMusic(Gdx.files.internal("music/GameTheme.ogg"));
        MusicMenuBackground = Gdx.audio.newMusic(Gdx.files.internal("music/MenuTheme.ogg"));
    }

    public static void PlayBackgroundMusic(Music music)
    {
        // With music off nothing is recorded, so a later SetMusicState(true) falls back to the
        // menu track if none was set.
        if(MusicOn)
        {
            if(CurrentPlayingMusic != null)
            {
                // Asking for the track that is already current leaves it running without a
                // restart.
                if(CurrentPlayingMusic == music)
                {
                    return;
                }

                // Uses stop rather than pause, so the replaced track starts over if it is chosen
                // again.
                CurrentPlayingMusic.stop();
            }

            CurrentPlayingMusic = music;
            CurrentPlayingMusic.setLooping(true);
            CurrentPlayingMusic.setVolume(MUSIC_VOLUME);
            CurrentPlayingMusic.play();
        }
    }

    public static void PlaySound(Sound sound)
    {
        if(SoundOn)
        {
            sound.play(SOUND_VOLUME);
        }
    }

    /**
     * Uses the given volume instead of SOUND_VOLUME.
     */
    public static void PlaySound(Sound sound, float volume)
    {
        if(SoundOn)
        {
            sound.play(volume);
        }
    }

    public static void SetSoundState(boolean state, boolean saveData)
    {
        SoundOn = state;

        // With saveData false, only the in-memory flag changes.
        if(saveData)
        {
            PlayerData.Get().SaveLocalData();
        }
    }

    public static void SetMusicState(boolean state, boolean saveData)
    {
        MusicOn = state;

        // Turning music on resumes the current track from where it was paused, or starts the menu
        // track if none has been chosen.
        if(MusicOn)
        {
            if (CurrentPlayingMusic != null)
            {
                CurrentPlayingMusic.setVolume(MUSIC_VOLUME);
                CurrentPlayingMusic.play();
            }
            else
            {
                GameSound.PlayBackgroundMusic(MusicMenuBackground);
            }
        }

        // Turning music off pauses rather than stops, keeping the position for the resume above.
        if(!MusicOn && CurrentPlayingMusic != null)
        {
            CurrentPlayingMusic.pause();
        }

        if(saveData)
        {
            PlayerData.Get().SaveLocalData();
        }
    }

    public static boolean IsSoundOn()
    {
        return(SoundOn);
    }

    public static boolean IsMusicOn()
    {
        return(MusicOn);
    }

}
