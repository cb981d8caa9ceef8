package unnamed;

/**
 * The layers of the installed skin that the render steps draw: the bottle (fill), the glass mask
 * (background), the glass top (surface) and the glass (terrain, behind the liquid).
 */
public final class LevelRegistry {
    public static Element fillLayer;
    public static Element backgroundLayer;
    public static Element surfaceLayer;
    public static Element terrainLayer;

    public static void bind(LevelConfig skin) {
        fillLayer = skin.bottle;
        backgroundLayer = skin.glassMask;
        surfaceLayer = skin.glassTop;
        terrainLayer = skin.glass;
    }
}
