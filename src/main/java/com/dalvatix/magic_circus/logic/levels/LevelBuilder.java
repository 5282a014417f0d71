/*
 * Generates level strings for preset board shapes: a "3:" prefix, then one character per grid
 * cell, row by row, for GRID_HEIGHT rows of GRID_WIDTH cells. Each cell is BarrierId.ID_CAVE when
 * blocked and '0' otherwise. GetLevel picks the shape from its type and returns null for an
 * unknown type.
 */
package com.dalvatix.magic_circus.logic.levels;

import com.dalvatix.magic_circus.logic.game_logic.GameSettings;

public class LevelBuilder
{

	public static final int TYPE_RHOMBUS = 0;
	public static final int TYPE_VERTICAL = 1;
	public static final int TYPE_HORIZONTAL = 2;
	
	public static String GetLevel(int type, int param)
	{
		String level = null;
		
		switch(type)
		{
		case TYPE_RHOMBUS:
			level = GetLevelRhombus(param);
			break;
		case TYPE_VERTICAL:
			level = GetLevelVertical(param);
			break;
		case TYPE_HORIZONTAL:
			level = GetLevelHorizontal(param);
			break;
		}
		
		return level;
	}
	
	// Cells closer than param to any corner become caves ('6')
	private static String GetLevelRhombus(int param)
	{
		String level = "3:";
		
		for(int r = 0; r < GameSettings.GRID_HEIGHT; r++)
		{
			for(int c = 0; c < GameSettings.GRID_WIDTH; c++)
			{
				boolean isCave = false;
				
				// Measures distance from the four corners (0,0), (6,0), (0,7) and (6,7); with
				// param 2, each corner and its two neighbours become caves, and param 0 gives
				// none.
				if(GetCellDistance(c, r, 6, 7) < param ||
						  GetCellDistance(c, r, 0, 0) < param ||
						  GetCellDistance(c, r, 6, 0) < param ||
						  GetCellDistance(c, r, 0, 7) < param)
						isCave = true;
				
				level += (isCave ? BarrierId.ID_CAVE : '0');
			}
		}
		
		return level;
	}
	
	private static String GetLevelVertical(int param)
	{
		String level = "3:";
		
		for(int r = 0; r < GameSettings.GRID_HEIGHT; r++)
		{
			for(int c = 0; c < GameSettings.GRID_WIDTH; c++)
			{
				boolean isCave = false;
				
				// Blocks param columns at each side; param 1 turns only the first and last column
				// into caves.
				if(c < param || c >= GameSettings.GRID_WIDTH - param )
					isCave = true;
				
				level += (isCave ? BarrierId.ID_CAVE : '0');
			}
		}
		
		return level;
	}
	
	private static String GetLevelHorizontal(int param)
	{
		String level = "3:";
		
		for(int r = 0; r < GameSettings.GRID_HEIGHT; r++)
		{
			for(int c = 0; c < GameSettings.GRID_WIDTH; c++)
			{
				boolean isCave = false;
				
				if(r < param || r >= GameSettings.GRID_HEIGHT - param)
					isCave = true;
				
				level += (isCave ? BarrierId.ID_CAVE : '0');
			}
		}
		
		return level;
	}
	
	/**
	 * Uses Manhattan distance, for example (2,1) to (0,0) is 2 + 1 = 3.
	 */
	private static int GetCellDistance(int col1, int row1, int col2, int row2)
	{
		return Math.abs(col1-col2)+Math.abs(row1-row2);
	}
	
}
