package com.dalvatix.magic_circus.logic.helpers;

public class DBHelper
{
    public static void LoadDB() {}
    public static void SaveDBData() {}
    public static void SaveDBLevels() {}
    public static void SaveToDB(boolean forced) {}
    public static float GetSaleCoef(int itemType) { return 1; }
}
