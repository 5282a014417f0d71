/*
 * Builds the interface sub-images by slicing hard-coded rectangles out of the six sheets that
 * Textures loads, TexInterfaceA through TexInterfaceF. Every field is a public static
 * TextureRegion that stays null until Initialize runs. Textures.InitializeTextureAtlases calls
 * Initialize after Textures.LoadTextures has filled the sheets. A region only records a texture
 * and a rectangle, so the sheets' pixels are shared rather than copied.
 */
package com.dalvatix.magic_circus.resources.textures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * All members are static. Every rectangle is tied to the current layout of its sheet, so moving
 * art on a sheet means updating the matching numbers in Initialize.
 */
public class TextureInterface {
    /**
     * Field order does not follow sheet order; which sheet backs each region is decided only in
     * Initialize.
     */
    public static TextureRegion TexPanelGameTop;
    public static TextureRegion TexPanelGameBottom;
    public static TextureRegion TexPanelBonus;
    public static TextureRegion TexLogoMagicCircus;
    public static TextureRegion TexLogoAG;
    public static TextureRegion TexButtonPlay;
    public static TextureRegion TexButtonPlayRu;
    public static TextureRegion TexButtonBackGame;
    public static TextureRegion TexButtonShopGame;
    public static TextureRegion TexRotateMenu;
    public static TextureRegion TexGridCell;
    public static TextureRegion TexBonusCrash;
    public static TextureRegion TexBonusSwap;
    public static TextureRegion TexBonusGemLightning;
    public static TextureRegion TexBonusGemColor;
    public static TextureRegion TexCapDown;
    public static TextureRegion TexCapUp;
    public static TextureRegion TexGemLight;
    public static TextureRegion TexFade;
    public static TextureRegion TexMoonHalf;
    public static TextureRegion TexButtonOrange;
    public static TextureRegion TexButtonBlueWide;
    public static TextureRegion TexCoin;
    public static TextureRegion TexCoins;
    public static TextureRegion TexCoinsA;
    public static TextureRegion TexCoinsB;
    public static TextureRegion TexCoinsC;
    public static TextureRegion TexCoinsD;
    public static TextureRegion TexCoinsE;
    public static TextureRegion TexStar;
    public static TextureRegion TexSun;
    public static TextureRegion TexButtonLevel;
    public static TextureRegion TexStarEmpty;
    public static TextureRegion TexStarFill;
    public static TextureRegion TexBackgroundLevelsObjects;
    public static TextureRegion TexBarrierButtonBackground;
    public static TextureRegion TexBarrierButtonBorder;
    public static TextureRegion TexBarrierButtonGreen;
    public static TextureRegion TexBarrierButtonRed;
    public static TextureRegion TexArrowLeft;
    public static TextureRegion TexArrowRight;
    public static TextureRegion TexLightItem;
    public static TextureRegion TexWindowSmall;
    public static TextureRegion TexSkyUpA;
    public static TextureRegion TexSkyUpB;
    public static TextureRegion TexSkyUpC;
    public static TextureRegion TexSkyUpD;
    public static TextureRegion TexSkyDownA;
    public static TextureRegion TexSkyDownB;
    public static TextureRegion TexSkyDownC;
    public static TextureRegion TexPupil;
    public static TextureRegion TexEye;
    /**
     * TexEyeAnim1 to TexEyeAnim4 are all cut at 150 by 153, so switching frames does not change a
     * region's dimensions; TexEye itself is one pixel shorter at 150 by 152.
     */
    public static TextureRegion TexEyeAnim1;
    public static TextureRegion TexEyeAnim2;
    public static TextureRegion TexEyeAnim3;
    public static TextureRegion TexEyeAnim4;
    public static TextureRegion TexEyeWhite;
    public static TextureRegion TexRabbitEye;
    public static TextureRegion TexRabbitHand;
    public static TextureRegion TexRabbitHandBack;
    public static TextureRegion TexRabbitEar;
    public static TextureRegion TexRabbitEarBack;
    public static TextureRegion TexRabbitBody;
    public static TextureRegion TexButtonMusic;
    public static TextureRegion TexButtonSound;
    public static TextureRegion TexVerticalLightning;
    public static TextureRegion TexHorizontalLightning;
    public static TextureRegion TexShine;
    public static TextureRegion TexWindowShop;
    public static TextureRegion TexButtonShopGoldActive;
    public static TextureRegion TexButtonShopGoldInactive;
    public static TextureRegion TexButtonShopBonusesActive;
    public static TextureRegion TexButtonShopBonusesInactive;
    public static TextureRegion TexBallA;
    public static TextureRegion TexBallB;
    public static TextureRegion TexBonusTime;
    public static TextureRegion TexCatPanelFront;
    public static TextureRegion TexCatHead;
    public static TextureRegion TexCatBack;
    public static TextureRegion TexCatRedLight;
    public static TextureRegion TexCatButtonRed;
    public static TextureRegion TexCatButtonClose;
    public static TextureRegion TexPanelScore;
    public static TextureRegion TexWindow;
    public static TextureRegion TexWindowDailyBonus;
    public static TextureRegion TexButtonAchievements;

    /**
     * Each call creates fresh regions with new TextureRegion(texture, x, y, width, height), where
     * x and y are pixels from the sheet's top-left corner. It must follow Textures.LoadTextures
     * because every region reads one of that class's sheet fields.
     */
    public static void Initialize() {
        // The four barrier-button layers are 148 pixels square on a 150-pixel stride, so x = 0,
        // 150, 300, 450 leaves a 2-pixel gap between neighbours. With the linear filtering set in
        // Textures.LoadTexture, sampling near an edge blends in adjacent pixels, and the gap keeps
        // neighbouring images apart.
        TexBarrierButtonBackground = new TextureRegion(Textures.TexInterfaceF, 0, 0, 148, 148);
        TexBarrierButtonBorder = new TextureRegion(Textures.TexInterfaceF, 150, 0, 148, 148);
        TexBarrierButtonGreen = new TextureRegion(Textures.TexInterfaceF, 300, 0, 148, 148);
        TexBarrierButtonRed = new TextureRegion(Textures.TexInterfaceF, 450, 0, 148, 148);

        // The regions below come from TexInterfaceA. The two game panels sit side by side at x 0
        // and 490, each 480 wide, which leaves 10 pixels between them.
        TexPanelGameTop = new TextureRegion(Textures.TexInterfaceA, 0, 0, 480, 150);
        TexPanelGameBottom = new TextureRegion(Textures.TexInterfaceA, 490, 0, 480, 121);
        TexLogoMagicCircus = new TextureRegion(Textures.TexInterfaceA, 0, 200, 600, 340);
        TexButtonBackGame = new TextureRegion(Textures.TexInterfaceA, 650, 200, 200, 102);
        TexButtonShopGame = new TextureRegion(Textures.TexInterfaceA, 650, 320, 200, 100);

        // The four bonus regions share the row starting at y 550, but each has its own width and
        // height, from 216 by 237 up to 241 by 243, so they do not form a uniform grid.
        TexBonusCrash = new TextureRegion(Textures.TexInterfaceA, 0, 550, 216, 237);
        TexBonusSwap = new TextureRegion(Textures.TexInterfaceA, 220, 550, 241, 243);
        TexBonusGemLightning = new TextureRegion(Textures.TexInterfaceA, 480, 550, 230, 245);
        TexBonusGemColor = new TextureRegion(Textures.TexInterfaceA, 730, 550, 227, 237);

        TexGridCell = new TextureRegion(Textures.TexInterfaceA, 900, 200, 100, 100);

        TexMoonHalf = new TextureRegion(Textures.TexInterfaceA, 0, 820, 400, 144);
        TexButtonPlay = new TextureRegion(Textures.TexInterfaceA, 420, 810, 312, 149);
        TexCapDown = new TextureRegion(Textures.TexInterfaceA, 790, 840, 180, 142);
        TexCapUp = new TextureRegion(Textures.TexInterfaceA, 650, 450, 180, 55);

        // TexFade starts one pixel in from (900, 400) and covers 38 by 38, so its pixels run x
        // 901–938 and y 401–438.
        TexFade = new TextureRegion(Textures.TexInterfaceA, 901, 401, 38, 38);

        // The regions below come from TexInterfaceB. The two arrows are each 110 by 127 and differ
        // only in y, 740 and 890.
        TexPanelBonus = new TextureRegion(Textures.TexInterfaceB, 840, 600, 167, 116);
        TexArrowLeft = new TextureRegion(Textures.TexInterfaceB, 850, 740, 110, 127);
        TexArrowRight = new TextureRegion(Textures.TexInterfaceB, 850, 890, 110, 127);
        TexLightItem = new TextureRegion(Textures.TexInterfaceB, 200, 860, 156, 150);
        TexWindowSmall = new TextureRegion(Textures.TexInterfaceB, 400, 0, 500, 350);

        TexRotateMenu = new TextureRegion(Textures.TexInterfaceB, 0, 0, 380, 380);
        TexButtonOrange = new TextureRegion(Textures.TexInterfaceB, 0, 400, 300, 166);
        TexButtonBlueWide = new TextureRegion(Textures.TexInterfaceB, 400, 370, 350, 88);
        TexCoin = new TextureRegion(Textures.TexInterfaceB, 810, 370, 159, 192);
        TexCoins = new TextureRegion(Textures.TexInterfaceB, 340, 490, 300, 162);
        TexStar = new TextureRegion(Textures.TexInterfaceB, 0, 590, 165, 157);
        TexButtonLevel = new TextureRegion(Textures.TexInterfaceB, 170, 670, 230, 175);
        // TexStarEmpty and TexStarFill are stacked at x 0 and differ by one pixel in each
        // dimension, 132 by 128 versus 131 by 127.
        TexStarEmpty = new TextureRegion(Textures.TexInterfaceB, 0, 760, 132, 128);
        TexStarFill = new TextureRegion(Textures.TexInterfaceB, 0, 890, 131, 127);

        TexBackgroundLevelsObjects = new TextureRegion(Textures.TexInterfaceB, 410, 690, 400, 309);

        // The regions below come from TexInterfaceC. The sky pieces are all 400 wide in two
        // columns at x 0 and 410, but their heights vary from 138 to 212, so each keeps its own
        // height.
        TexSkyUpA = new TextureRegion(Textures.TexInterfaceC, 0, 0, 400, 164);
        TexSkyUpB = new TextureRegion(Textures.TexInterfaceC, 410, 0, 400, 185);
        TexSkyUpC = new TextureRegion(Textures.TexInterfaceC, 0, 200, 400, 138);
        TexSkyUpD = new TextureRegion(Textures.TexInterfaceC, 410, 200, 400, 154);

        TexSkyDownA = new TextureRegion(Textures.TexInterfaceC, 0, 350, 400, 162);
        TexSkyDownB = new TextureRegion(Textures.TexInterfaceC, 410, 360, 400, 212);
        TexSkyDownC = new TextureRegion(Textures.TexInterfaceC, 0, 520, 400, 196);

        // The pupil, eye and animation frames run left to right along y 730 on a 160-pixel stride,
        // at x 0, 160, 320, 480, 640 and 800, each 150 wide.
        TexPupil = new TextureRegion(Textures.TexInterfaceC, 0, 730, 150, 153);
        TexEye = new TextureRegion(Textures.TexInterfaceC, 160, 730, 150, 152);
        TexEyeAnim1 = new TextureRegion(Textures.TexInterfaceC, 320, 730, 150, 153);
        TexEyeAnim2 = new TextureRegion(Textures.TexInterfaceC, 480, 730, 150, 153);
        TexEyeAnim3 = new TextureRegion(Textures.TexInterfaceC, 640, 730, 150, 153);
        TexEyeAnim4 = new TextureRegion(Textures.TexInterfaceC, 800, 730, 150, 153);
        TexEyeWhite = new TextureRegion(Textures.TexInterfaceC, 450, 590, 118, 120);

        // The rabbit pieces are separate regions cut from the right-hand part of the sheet,
        // between x 820 and 1010; TexRabbitEye is only 15 by 12 pixels.
        TexRabbitBody = new TextureRegion(Textures.TexInterfaceC, 820, 0, 190, 257);
        TexRabbitEye = new TextureRegion(Textures.TexInterfaceC, 850, 260, 15, 12);
        TexRabbitHand = new TextureRegion(Textures.TexInterfaceC, 870, 260, 65, 127);
        TexRabbitHandBack = new TextureRegion(Textures.TexInterfaceC, 940, 260, 31, 101);
        TexRabbitEar = new TextureRegion(Textures.TexInterfaceC, 845, 400, 35, 172);
        TexRabbitEarBack = new TextureRegion(Textures.TexInterfaceC, 900, 400, 35, 174);

        TexButtonMusic = new TextureRegion(Textures.TexInterfaceC, 0, 900, 111, 108);
        TexButtonSound = new TextureRegion(Textures.TexInterfaceC, 120, 900, 110, 101);

        // The two lightning regions have swapped dimensions, 57 by 400 and 400 by 57, one standing
        // upright and one lying flat on the sheet.
        TexVerticalLightning = new TextureRegion(Textures.TexInterfaceC, 960, 450, 57, 400);
        TexHorizontalLightning = new TextureRegion(Textures.TexInterfaceC, 370, 920, 400, 57);

        // The regions below come from TexInterfaceD. TexBallA and TexBallB are equal 70-by-70
        // squares placed 80 pixels apart.
        TexWindowShop = new TextureRegion(Textures.TexInterfaceD, 0, 0, 357, 500);
        TexBallA = new TextureRegion(Textures.TexInterfaceD, 360, 0, 70, 70);
        TexBallB = new TextureRegion(Textures.TexInterfaceD, 440, 0, 70, 70);
        TexBonusTime = new TextureRegion(Textures.TexInterfaceD, 520, 0, 500, 95);

        // The cat pieces are assigned out of field order, and their rectangles are scattered
        // across the sheet between x 0 and 921.
        TexCatBack = new TextureRegion(Textures.TexInterfaceD, 0, 510, 268, 400);
        TexCatButtonRed = new TextureRegion(Textures.TexInterfaceD, 400, 100, 71, 73);
        TexCatHead = new TextureRegion(Textures.TexInterfaceD, 400, 200, 178, 240);
        TexCatPanelFront = new TextureRegion(Textures.TexInterfaceD, 280, 510, 291, 450);
        TexCatRedLight = new TextureRegion(Textures.TexInterfaceD, 650, 150, 271, 300);
        TexCatButtonClose = new TextureRegion(Textures.TexInterfaceD, 500, 110, 70, 71);
        TexPanelScore = new TextureRegion(Textures.TexInterfaceD, 600, 500, 70, 100);
        TexWindowDailyBonus = new TextureRegion(Textures.TexInterfaceD, 600, 610, 400, 330);
        TexButtonAchievements = new TextureRegion(Textures.TexInterfaceD, 700, 470, 146, 126);

        // The regions below come from TexInterfaceE. The five coin variants A to E each have their
        // own size, for example 200 by 108 and 181 by 200, so they cannot be swapped without
        // changing layout.
        TexWindow = new TextureRegion(Textures.TexInterfaceE, 0, 0, 373, 400);
        TexSun = new TextureRegion(Textures.TexInterfaceE, 380, 0, 300, 298);
        TexLogoAG = new TextureRegion(Textures.TexInterfaceE, 700, 0, 300, 300);
        TexGemLight = new TextureRegion(Textures.TexInterfaceE, 0, 450, 180, 180);
        TexShine = new TextureRegion(Textures.TexInterfaceE, 200, 450, 100, 100);
        TexButtonPlayRu = new TextureRegion(Textures.TexInterfaceE, 380, 350, 300, 143);
        TexCoinsA = new TextureRegion(Textures.TexInterfaceE, 0, 666, 200, 108);
        TexCoinsB = new TextureRegion(Textures.TexInterfaceE, 370, 540, 181, 200);
        TexCoinsC = new TextureRegion(Textures.TexInterfaceE, 570, 540, 200, 152);
        TexCoinsD = new TextureRegion(Textures.TexInterfaceE, 800, 555, 200, 150);
        TexCoinsE = new TextureRegion(Textures.TexInterfaceE, 760, 330, 200, 193);
        // The active and inactive shop buttons all share one size, 150 by 93. Each inactive
        // variant sits 100 pixels below its active one.
        TexButtonShopGoldActive = new TextureRegion(Textures.TexInterfaceE, 0, 810, 150, 93);
        TexButtonShopGoldInactive = new TextureRegion(Textures.TexInterfaceE, 0, 910, 150, 93);
        TexButtonShopBonusesActive = new TextureRegion(Textures.TexInterfaceE, 170, 810, 150, 93);
        TexButtonShopBonusesInactive = new TextureRegion(Textures.TexInterfaceE, 170, 910, 150, 93);
    }
}
