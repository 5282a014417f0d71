/*
 * Integer codes for the gem, ice and chain grid object kinds.
 */
package com.dalvatix.magic_circus.objects.grid;

public class GridObjectType
{
    public static final int TYPE_GEM = 0;
    public static final int TYPE_ICE = 1;
    public static final int TYPE_CHAIN = 2;
}
