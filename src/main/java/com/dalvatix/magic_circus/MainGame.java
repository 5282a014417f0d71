package com.dalvatix.magic_circus;

import java.util.Locale;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.Input;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.resources.ResourceManager;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.scenes.SceneManager;

/**
 * The game's loop: loads the resources and the player's data, then updates and draws the scenes.
 */
public class MainGame extends ApplicationAdapter
{
	private SpriteBatch _Batch;

	@Override
	public void create()
	{
		Globals.Width = Gdx.graphics.getWidth();
		Globals.Height = Gdx.graphics.getHeight();

		if (!Globals.DevSetEnglish && Locale.getDefault().getLanguage().equals("ru"))
			Vocab.Lang = Vocab.RUSSIAN;

		ResourceManager.LoadResources();
		// After the resources: loading the player's data sets the music state
		PlayerData.Get().Initialize();

		_Batch = new SpriteBatch();
		SceneManager.Get();
	}

	@Override
	public void render()
	{
		// 1 is one frame at 60 frames a second
		Globals.DeltaTime = Gdx.graphics.getDeltaTime() * 60;

		Input.Update();
		SceneManager.Get().Update();

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		_Batch.begin();
		SceneManager.Get().Draw(_Batch);
		_Batch.end();
	}
}
