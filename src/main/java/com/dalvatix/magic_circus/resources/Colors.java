package com.dalvatix.magic_circus.resources;

public class Colors
{
    public Colors()
    {
    }

    /**
     * Colors as packed 32-bit ints; negative values come from the top bit being set.
     */
    public static final int COLOR_PURPLE = -10036993;
    public static final int COLOR_BROWN = 1562315007;
    public static final int COLOR_LIGHT_BROWN = -263257857;
    public static final int COLOR_AZURE = 1842345727;
    public static final int COLOR_BROWN_BLUE = 1562343423;
    public static final int COLOR_PINK = -10840321;
}
