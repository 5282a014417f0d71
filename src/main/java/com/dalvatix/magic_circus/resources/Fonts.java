/*
 * Generates every bitmap font once at load time from TrueType files, scaling sizes by screen width
 * against a 720-pixel base. LoadFonts reads Globals.Width and Vocab.Lang, so both must be set
 * before it runs.
 */
package com.dalvatix.magic_circus.resources;

import com.dalvatix.magic_circus.logic.Globals;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class Fonts
{
    public Fonts()
    {

    }

    public static BitmapFont FontTitles;
    public static BitmapFont FontTitlesX;
    public static BitmapFont FontTitlesLarge;
    public static BitmapFont FontTitlesLargeX;
    public static BitmapFont FontNums;
    public static BitmapFont FontNumsShadow;
    public static BitmapFont FontNumsLargeBorder;
    public static BitmapFont FontDescriptions;
    public static BitmapFont FontDescriptionsX;
    public static BitmapFont FontNumsMenu;

    public static void LoadFonts()
    {
        // E.g. width 1080 gives coeff 1.5, so FontTitles is 48 px; sizes are truncated by the int
        // cast.
        float coeff = Globals.Width / 720.0f;

        // Only the four title fonts switch to Violet for Russian; number fonts stay Freakshow and
        // descriptions use Arial in every language.
        FontTitles = LoadFont(Vocab.Lang == Vocab.RUSSIAN ? "Violet" : "Freakshow", (int)(32 * coeff));
        FontTitlesX = LoadFont(Vocab.Lang == Vocab.RUSSIAN ? "Violet" : "Freakshow", (int)(42 * coeff));
        FontTitlesLarge = LoadFont(Vocab.Lang == Vocab.RUSSIAN ? "Violet" : "Freakshow", (int)(52 * coeff));
        FontTitlesLargeX = LoadFont(Vocab.Lang == Vocab.RUSSIAN ? "Violet" : "Freakshow", (int)(64 * coeff));
        FontNums = LoadFont("Freakshow", (int)(40 * coeff));
        // The shadow offset is applied equally on X and Y, with no border.
        FontNumsShadow = LoadFont("Freakshow", (int)(40 * coeff), 0, (int)(3 * coeff));
        // Border only, no shadow.
        FontNumsLargeBorder = LoadFont("Freakshow", (int)(80 * coeff), (int)(5 * coeff), 0);
        FontDescriptions = LoadFont("Arial", (int)(35 * coeff));
        FontDescriptionsX = LoadFont("Arial", (int)(41 * coeff));
        FontNumsMenu = LoadFont("ArialB", (int)(34 * coeff));

    }

	private static BitmapFont LoadFont(String fontName, int fontSize)
    {
        return LoadFont(fontName, fontSize, 0, 0);
    }

    private static BitmapFont LoadFont(String fontName, int fontSize, int border, int shadow)
    {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/"+fontName+".ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Appended to the default character set, so every font gets Cyrillic glyphs whatever the
        // language.
        parameter.characters += "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщьыъэюя";//For lang - RUS
        parameter.size = fontSize;
        parameter.borderWidth = border;
        parameter.shadowOffsetX = shadow;
        parameter.shadowOffsetY = shadow;
        BitmapFont bitFont = generator.generateFont(parameter);
        // Each call opens and disposes its own generator, so the .ttf is read again for each font.
        generator.dispose();

        return(bitFont);
    }
}
