/*
 * Keeps the player's progress in a per-account record on a game server over HTTP through libGDX
 * `Net`. After sign-in, `LoadDB` fetches the record, and the reply is parsed by `KeyValueArray`
 * and merged into `PlayerData` on the GL thread. That merge then allows saving; a 404 marks an
 * unknown account, whose local progress is pushed up at once. The save methods POST `key=value`
 * lines for items, levels or both. `Send` lets only one request be in flight and queues later
 * lines in `_Unsent`, then sends them together when the previous request ends. `GetSaleCoef` reads
 * the shop's multipliers from the same record and falls back to 1.
 */
package com.dalvatix.magic_circus.logic.helpers;

import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.HttpStatus;
import com.dalvatix.magic_circus.R;
import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.api.GoogleApi;
import com.dalvatix.magic_circus.logic.api.KeyValueArray;
import com.dalvatix.magic_circus.logic.items.ItemType;
import com.dalvatix.magic_circus.logic.levels.LevelPack;
import com.dalvatix.magic_circus.logic.levels.LevelPackSettings;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.logic.player_data.PlayerSaveParameter;
import com.dalvatix.magic_circus.scenes.SceneManager;

//copy of the player's progress on the game's server (by account), and the shop's sale coefficients
public class DBHelper
{
    private static final String SALE = "sale";
    /**
     * HTTP timeout in milliseconds (10 s), used for both the load and the saves.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Set only after a load reply has been handled, and never cleared in this class. It is what
     * lets non-forced saves through `CanSend`.
     */
    private static boolean _IsLoaded = false;
    /**
     * Last non-empty server reply. It stays null until one arrives, and `GetSaleCoef` returns 1
     * while it is null.
     */
    private static KeyValueArray _Record = null;
    //one request at a time keeps the saves in order: null while none is on its way, else the lines waiting for it
    private static String _Unsent = null;

    public static void LoadDB()
    {
        // No account means no query parameter for `Request`, so nothing is fetched and the game
        // runs on local data.
        if(Globals.DevDisableDB || PlayerData.Get().GetAccountName() == null)
            return;

        Gdx.net.sendHttpRequest(Request(Net.HttpMethods.GET, null), new Net.HttpResponseListener()
        {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse)
            {
                // Status and body are read here on the network thread, then passed to `OnLoaded`
                // on the GL thread, where `PlayerData` and the scenes are changed.
                final boolean isNewUser = httpResponse.getStatus().getStatusCode() == HttpStatus.SC_NOT_FOUND;
                final String reply = httpResponse.getResultAsString();
                Gdx.app.postRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        OnLoaded(isNewUser, reply);
                    }
                });
            }

            @Override
            public void failed(Throwable t)
            {
                // A failed load leaves `_IsLoaded` false, so ordinary saves stay blocked until a
                // later sign-in loads successfully.
                t.printStackTrace();
            }

            @Override
            public void cancelled()
            {
            }
        });
    }

    //the server's reply (sale coefficients, then the account's record) is merged on the GL thread
    private static void OnLoaded(boolean isNewUser, String reply)
    {
        // An empty reply, as for an account the server doesn't have, leaves any earlier record and
        // local data untouched.
        if(!reply.isEmpty())
        {
            _Record = new KeyValueArray(reply);
            //before the record counts as loaded, so that merging sends nothing back
            Merge();
        }
        // Set even when the reply was empty, so saves from here on reach the server.
        _IsLoaded = true;

        //the server doesn't know this account: it gets the progress made here
        if(isNewUser)
        {
            Globals.IsNewUser = true;
            SaveToDB(true);
        }

        // Lets the current scene react to the merged data; a level select on screen is rebuilt
        // with it.
        SceneManager.Get().OnConnectedDB();
    }

    //ratings keep the better one, items take the server's
    private static void Merge()
    {
        PlayerData data = PlayerData.Get();
        // A key missing from the record leaves the local value. A present item count replaces the
        // local one, for example local item0 of 9 with server `item0=4` gives 4.
        for(int i = 0; i < ItemType.NUM_OF_ITEMS; i++)
            if(_Record.GetString(PlayerSaveParameter.ITEM + i) != null)
                data.SetItemNumWithoutSave(i, _Record.GetInt(PlayerSaveParameter.ITEM + i));

        for(int j = 0; j < LevelPack.NUM_OF_PACKS; j++)
        {
            for(int i = 0; i < LevelPackSettings.GetLevelsNum(j); i++)
            {
                if(_Record.GetString(PlayerSaveParameter.LEVEL + j + "_" + i) != null)
                    data.SetLevelRatingWithoutSave(j, i, _Record.GetInt(PlayerSaveParameter.LEVEL + j + "_" + i));
                // Treasures are only ever granted from the record: "1" gives one not yet held, and
                // any other value takes nothing away.
                if("1".equals(_Record.GetString(PlayerSaveParameter.CAT_TREASURE + j + "_" + i)) && !data.HasGotCatTreasure(j, i))
                    data.GainCatTreasure(j, i);
            }
        }

        // The setters above don't save, so one local save here persists the whole merge.
        data.SaveLocal();
    }

    public static void SaveDBData()
    {
        if(CanSend(false))
            Send(GetDataLines());
    }

    public static void SaveDBLevels()
    {
        if(CanSend(false))
            Send(GetLevelLines());
    }

    public static void SaveToDB(boolean forced)
    {
        if(CanSend(forced))
            Send(GetDataLines() + GetLevelLines());
    }

    //nothing is sent before the record was loaded (a new install must not overwrite it), unless forced
    private static boolean CanSend(boolean forced)
    {
        // Example: signed in with an account but the load not yet answered gives false for
        // `SaveDBData`, and true only for `SaveToDB(true)`.
        return !Globals.DevDisableDB && PlayerData.Get().GetAccountName() != null && (_IsLoaded || forced);
    }

    private static String GetDataLines()
    {
        String lines = "";
        // One line per item type, such as `item0=7`, in the same keys that `Merge` reads back.
        for(int i = 0; i < ItemType.NUM_OF_ITEMS; i++)
            lines += PlayerSaveParameter.ITEM + i + "=" + PlayerData.Get().GetItemNum(i) + "\n";
        return lines;
    }

    private static String GetLevelLines()
    {
        String lines = "";
        for(int j = 0; j < LevelPack.NUM_OF_PACKS; j++)
        {
            for(int i = 0; i < LevelPackSettings.GetLevelsNum(j); i++)
            {
                // Two lines per level, its rating and its treasure as 1 or 0, covering every level
                // of every pack.
                lines += PlayerSaveParameter.LEVEL + j + "_" + i + "=" + PlayerData.Get().GetLevelRating(j, i) + "\n";
                lines += PlayerSaveParameter.CAT_TREASURE + j + "_" + i + "=" + (PlayerData.Get().HasGotCatTreasure(j, i) ? 1 : 0) + "\n";
            }
        }
        return lines;
    }

    private static synchronized void Send(String lines)
    {
        // A request is in flight: the lines wait and go out in one body after it ends, appended
        // after anything already waiting.
        if(_Unsent != null)
        {
            _Unsent += lines;
            return;
        }
        // An empty string marks a request in flight with nothing queued yet.
        _Unsent = "";

        Gdx.net.sendHttpRequest(Request(Net.HttpMethods.POST, lines), new Net.HttpResponseListener()
        {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse)
            {
                // Success, failure and cancellation all end in `OnSent`, so the in-flight mark is
                // cleared whichever way the request ends.
                OnSent();
            }

            @Override
            public void failed(Throwable t)
            {
                t.printStackTrace();
                OnSent();
            }

            @Override
            public void cancelled()
            {
                OnSent();
            }
        });
    }

    /**
     * Synchronized with `Send`, since listener callbacks come from the network thread while saves
     * come from the GL thread. `_Unsent` is cleared before the resend, so `Send` starts a new
     * request rather than queueing the lines again.
     */
    private static synchronized void OnSent()
    {
        String lines = _Unsent;
        _Unsent = null;
        if(!lines.isEmpty())
            Send(lines);
    }

    //the account goes in the query, the lines in the body
    private static Net.HttpRequest Request(String method, String lines)
    {
        // The account name is URL-encoded into the query. For a GET the content is null, so only
        // the query identifies the record.
        String url = GoogleApi.Get().GetActivity().getString(R.string.db_server_url) + "?account=" + Uri.encode(PlayerData.Get().GetAccountName());
        return new HttpRequestBuilder().newRequest().method(method).url(url).content(lines).timeout(TIMEOUT).build();
    }

    public static float GetSaleCoef(int itemType)
    {
        if(_Record == null || _Record.GetString(SALE + itemType) == null)
            return 1;
        // A line such as `sale100=2.5` gives 2.5 for item type 100. A value that doesn't parse as
        // a float throws `NumberFormatException` here.
        return Float.parseFloat(_Record.GetString(SALE + itemType));
    }
}
