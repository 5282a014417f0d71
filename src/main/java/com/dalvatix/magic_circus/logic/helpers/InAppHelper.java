/*
 * Applies a completed in-app purchase to the player's data. The Intent overload reads the
 * INAPP_PURCHASE_DATA extra, parses it as JSON and hands it to the JSONObject overload, which
 * matches productId against the SKU constants. The ad-removal SKU disables ads directly. Each gold
 * SKU consumes the purchase token through GoogleApi, and only when that succeeds does it credit
 * coins, force a save and log an analytics event.
 */
package com.dalvatix.magic_circus.logic.helpers;

import android.content.Intent;

import com.dalvatix.magic_circus.logic.api.GoogleAnalyticsApi;
import com.dalvatix.magic_circus.logic.api.GoogleApi;
import com.dalvatix.magic_circus.logic.game_logic.Economics;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;

import org.json.JSONObject;

public class InAppHelper
{
    public static final int ID_IN_APPS = 1001;

    public static final String ID_DISABLE_AD = "disable_ad";
    public static final String ID_EXTRA_LEVEL_PACK = "extra_level_pack";
    public static final String ID_GOLD_PER_1_DOLLAR = "gold_per_1_dollar";
    public static final String ID_GOLD_PER_2_DOLLARS = "gold_per_2_dollars";
    public static final String ID_GOLD_PER_3_DOLLARS = "gold_per_3_dollars";
    public static final String ID_GOLD_PER_5_DOLLARS = "gold_per_5_dollars";
    public static final String ID_GOLD_PER_10_DOLLARS = "gold_per_10_dollars";
    public static final String ID_GOLD_PER_15_DOLLARS = "gold_per_15_dollars";

    public static void OnInAppBought(Intent data)
    {
        // Any failure while parsing the payload is caught and printed, so the player receives
        // nothing for it.
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        try
        {
            JSONObject jo = new JSONObject(purchaseData);
            OnInAppBought(jo);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void OnInAppBought(JSONObject jo)
    {
        try
        {
            // getString throws if either field is absent, which skips every branch below.
            String sku = jo.getString("productId");
            String token = jo.getString("purchaseToken");

            // The SKUs are distinct, so at most one of these independent checks matches a given
            // purchase.
            if(sku.equals(ID_DISABLE_AD))
            {
                PlayerData.Get().DisableAds();
            }
            if(sku.equals(ID_GOLD_PER_1_DOLLAR))
            {
                //need to consume item every time it's bought (only for gold)
                int reward = (int)(Economics.COINS_PER_1_DOLLAR * DBHelper.GetSaleCoef(100));
                // Coins are granted only after the token is consumed, so a failed consume credits
                // nothing. Saving right away keeps the credited coins from being lost along with
                // the consumed purchase.
                if(GoogleApi.Get().ConsumePurchase(token))
                {
                    PlayerData.Get().ChangeCoins(reward);
                    PlayerData.Get().SaveForced();
                    GoogleAnalyticsApi.Get().SendEvent("INAPP BOUGHT: " + sku);
                }
            }
            if(sku.equals(ID_GOLD_PER_2_DOLLARS))
            {
                int reward = (int)(Economics.COINS_PER_2_DOLLARS * DBHelper.GetSaleCoef(101));
                if(GoogleApi.Get().ConsumePurchase(token))
                {
                    PlayerData.Get().ChangeCoins(reward);
                    PlayerData.Get().SaveForced();
                    GoogleAnalyticsApi.Get().SendEvent("INAPP BOUGHT: " + sku);
                }
            }
            if(sku.equals(ID_GOLD_PER_3_DOLLARS))
            {
                int reward = (int)(Economics.COINS_PER_3_DOLLARS * DBHelper.GetSaleCoef(102));
                if(GoogleApi.Get().ConsumePurchase(token))
                {
                    PlayerData.Get().ChangeCoins(reward);
                    PlayerData.Get().SaveForced();
                    GoogleAnalyticsApi.Get().SendEvent("INAPP BOUGHT: " + sku);
                }
            }
            if(sku.equals(ID_GOLD_PER_5_DOLLARS))
            {
                int reward = (int)(Economics.COINS_PER_5_DOLLARS * DBHelper.GetSaleCoef(103));
                if(GoogleApi.Get().ConsumePurchase(token))
                {
                    PlayerData.Get().ChangeCoins(reward);
                    PlayerData.Get().SaveForced();
                    GoogleAnalyticsApi.Get().SendEvent("INAPP BOUGHT: " + sku);
                }
            }
            if(sku.equals(ID_GOLD_PER_10_DOLLARS))
            {
                int reward = (int)(Economics.COINS_PER_10_DOLLARS * DBHelper.GetSaleCoef(104));
                if(GoogleApi.Get().ConsumePurchase(token))
                {
                    PlayerData.Get().ChangeCoins(reward);
                    PlayerData.Get().SaveForced();
                    GoogleAnalyticsApi.Get().SendEvent("INAPP BOUGHT: " + sku);
                }
            }
            if(sku.equals(ID_GOLD_PER_15_DOLLARS))
            {
                int reward = (int)(Economics.COINS_PER_15_DOLLARS * DBHelper.GetSaleCoef(105));
                if(GoogleApi.Get().ConsumePurchase(token))
                {
                    PlayerData.Get().ChangeCoins(reward);
                    PlayerData.Get().SaveForced();
                    GoogleAnalyticsApi.Get().SendEvent("INAPP BOUGHT: " + sku);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
