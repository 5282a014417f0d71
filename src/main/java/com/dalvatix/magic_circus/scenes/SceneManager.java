/*
 * Owns the single current scene and switches scenes behind a full-screen fade overlay. SetScene
 * records a target; UpdateSceneChanging raises the overlay's alpha, swaps in a SceneFactory scene
 * at full opacity, then lowers the alpha again. Update runs the transition, then WindowGui, then
 * the scene, but the scene only while no switch is pending. Draw paints scene, windows and overlay
 * in that order.
 */
package com.dalvatix.magic_circus.scenes;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.api.GoogleAnalyticsApi;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SceneManager
{
	private static final float ALPHA_SPEED = 0.05f;
	
	private static SceneManager _Instance = null;
	
	private Scene _CurrentScene;
	private int _NextSceneType = SceneType.SCENE_NULL;
	private int _PrevSceneType = SceneType.SCENE_NULL;
	private boolean _IsSceneChanged = false;
	private int _SceneType = SceneType.SCENE_NULL;
	
	private DisplayObject _Fade;
	
	private SceneManager()
	{
		// No scene exists yet, so SetScene builds the menu at once instead of queuing a fade; that
		// path never touches _Fade, which is created afterwards.
		SetScene(SceneType.SCENE_MENU);

		_Fade = new DisplayObject();
		_Fade.SetTexture(TextureInterface.TexFade);
		_Fade.SetSizeOfParent();
	}
	

	public static SceneManager Get() 
	{
		if (_Instance == null)
			_Instance = new SceneManager();
		return _Instance;
	}
	
	public void Update()
	{	
		UpdateSceneChanging();
		WindowGui.Get().Update(); 

		if (_CurrentScene != null && _NextSceneType == SceneType.SCENE_NULL)
			_CurrentScene.Update();	
	}
	
	private void UpdateSceneChanging()
	{
		if (_NextSceneType != SceneType.SCENE_NULL)
		{
			if (_Fade.GetAlpha() < 1)
			{
				// Alpha changes by DeltaTime * 0.05 per update, so with a DeltaTime of 1 the fade
				// takes 20 updates in and 20 out.
				_Fade.SetAlpha(_Fade.GetAlpha() + Globals.DeltaTime*ALPHA_SPEED);
				if (_Fade.GetAlpha() >= 1)
				{
					// _NextSceneType is still set here, so SetScene takes its immediate branch and
					// clears it, which starts the fade-out.
					SetScene(_NextSceneType);
					_Fade.SetAlpha(1);
				}
			}	
		}
		else 
		{
			if (_Fade.GetAlpha() > 0)
			{
				_Fade.SetAlpha(_Fade.GetAlpha() - Globals.DeltaTime*ALPHA_SPEED);
				if (_Fade.GetAlpha() <= 0)
					_Fade.SetAlpha(0);
			}
		}
	}

	public boolean IsFadeOut()
	{
		return _Fade.GetAlpha() == 0;
	}
	
	public void Draw(SpriteBatch spr)
	{		
		if (_CurrentScene != null)
			_CurrentScene.Draw(spr);
		
		WindowGui.Get().Draw(spr);
		
		_Fade.Draw(spr);
	}
	
	public void SetScene(int sceneType)
	{
		// With a scene present and no switch pending, the call only queues the target. A call
		// while a switch is pending, or with no scene yet, swaps at once without a fade.
		if (_NextSceneType == SceneType.SCENE_NULL && _CurrentScene != null)
			_NextSceneType = sceneType;
		else
		{	
			WindowGui.Get().Clear();
						
			_NextSceneType = SceneType.SCENE_NULL;
			_PrevSceneType = _SceneType;
			_SceneType = sceneType;
			_CurrentScene = SceneFactory.GetScene(sceneType);
			
			GoogleAnalyticsApi.Get().SendScene(sceneType);
			_IsSceneChanged = true;
		}
	}
	
	public int GetCurrentSceneType()
	{
		return _SceneType;
	}
	
	public int GetPrevSceneType() 
	{	
		return _PrevSceneType;
	}
	
	/**
	 * One-shot flag: reading it clears it, so only the first caller after a swap sees true.
	 */
	public boolean IsSceneChanged()
	{	
		if (_IsSceneChanged)
		{
			_IsSceneChanged = false;
			return true;
		}
		else
			return false;
	}
	
	public void OnConnectedDB()
	{		
		if (_CurrentScene != null)
			_CurrentScene.OnConnectedDB();
	}
}
