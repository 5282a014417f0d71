/*
 * Bounds of the simple gem type range, from 0 to 5.
 */
package com.dalvatix.magic_circus.objects.grid;

public class GemType
{
    public static final int FIRST_SIMPLE_GEM_TYPE = 0;
    public static final int LAST_SIMPLE_GEM_TYPE = 5;
}
