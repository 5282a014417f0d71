/*
 * Color constants, each ending in FF, so the alpha byte, lowest in RGBA packing, is fully opaque.
 */
package com.dalvatix.magic_circus.resources;

public class Colors
{
    public Colors()
    {
    }

    /**
     * Colors as packed 32-bit RGBA ints.
     */
    public static final int COLOR_PURPLE = 0xFF66D8FF;
    public static final int COLOR_BROWN = 0x5D1F08FF;
    public static final int COLOR_LIGHT_BROWN = 0xF04F00FF;
    public static final int COLOR_AZURE = 0x6DCFF6FF;
    public static final int COLOR_BROWN_BLUE = 0x5D1F77FF;
    public static final int COLOR_PINK = 0xFF5A96FF;
}
