/*
 * Marks a cave cell through IsCave; it sets no texture and its Crash does nothing.
 */
package com.dalvatix.magic_circus.objects.grid.barriers;

public class BarrierCave extends Barrier
{
    public BarrierCave()
    {
        _IsCave = true;
    }

    public void Crash()
    {
    }
}
