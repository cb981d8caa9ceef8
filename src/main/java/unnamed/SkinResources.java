package unnamed;

import android.graphics.Rect;

import com.dorlavia.wine.free.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * A skin's properties file on the class path: the texture drawable ("image") and its size, the
 * texture size limits relative to the view ("scale.width", "scale.height"), each sprite's pixel
 * rectangle "left,top,width,height" and the point lists.
 */
public final class SkinResources {
    public final ResourceBundle strings;
    public final int resourceId;
    public final int imageWidth;
    public final int imageHeight;
    public final int scaleWidth;
    public final int scaleHeight;
    /** World units per texture pixel. */
    public float scale = 1.0f;

    public SkinResources(String path) {
        try (InputStream in = SkinResources.class.getResourceAsStream(path)) {
            strings = new PropertyResourceBundle(in);
            resourceId = R.drawable.class.getField(strings.getString("image")).getInt(null);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("skin " + path, e);
        }
        imageWidth = getInt("image.width");
        imageHeight = getInt("image.height");
        scaleWidth = getInt("scale.width");
        scaleHeight = getInt("scale.height");
    }

    private int getInt(String key) {
        return Integer.parseInt(strings.getString(key).trim());
    }

    /** Kind 1 is a sprite, kind 2 a plain patch; both are read as a pixel rectangle. */
    public SkinSprite get(int kind, String key) {
        String[] parts = strings.getString(key).split(",");
        int left = Integer.parseInt(parts[0].trim());
        int top = Integer.parseInt(parts[1].trim());
        Rect rect = new Rect(left, top, left + Integer.parseInt(parts[2].trim()), top + Integer.parseInt(parts[3].trim()));
        return new SkinSprite(rect, imageWidth, imageHeight);
    }
}
