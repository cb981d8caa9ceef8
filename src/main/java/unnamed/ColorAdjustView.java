/*
 * A black-backed editor that stacks a set of bitmap layers into one offscreen buffer and shows it
 * in an ImageView, recoloured from eight sliders. The constructor loads each layer (the map keys
 * are resource ids), makes it mutable and sizes the buffer from the first layer. It then builds
 * the sliders according to settings.layoutMode and draws once. redraw turns the slider positions
 * into a ColorPalette through getColorHue and draws every layer nbPass times with the palette's
 * colour filter and transfer mode. getProgress writes the slider positions back into the shared
 * HueProgress settings object.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ColorAdjustView extends BaseAdjustLayout {
	/**
	 * Maps each layer bitmap to its ColorFilterSource in the insertion order of the constructor's
	 * map; redraw draws the layers in this order.
	 */
	public final LinkedHashMap layerFilters;
	public ValueSlider brightnessSlider;
	public ValueSlider contrastSlider;
	public ValueSlider hueSlider;
	public ValueSlider lumBSlider;
	public ValueSlider lumGSlider;
	public ValueSlider lumRSlider;
	public ValueSlider modeSlider;
	public ValueSlider passSlider;
	public final ImageView imageView;
	public final HueProgress settings;
	/**
	 * Size of the first layer; every layer is drawn with this rectangle as both source and
	 * destination.
	 */
	public Rect bounds;
	/**
	 * ARGB_8888 offscreen target that the ImageView shows; redraw clears it and paints it again.
	 */
	public Bitmap buffer;
	public final Canvas canvas;
	/**
	 * Flags 3 are ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG; this single Paint is reconfigured before
	 * each layer draw.
	 */
	public final Paint paint;
	public ColorAdjustView(Context context1, LinkedHashMap layerFilters, HueProgress settings, SharedPreferences preferences) { 
		super(context1);
		// The field gets a fresh map; the parameter of the same name only supplies the entries
		// copied in below.
		this.layerFilters = new LinkedHashMap();
		// -16777216 is 0xFF000000, opaque black.
		this.setBackgroundColor(-16777216);
		this.settings = settings;
		
		Paint defaultPaint = DimenUtil.paint;
		paint = new Paint(3);
		Iterator iterator = layerFilters.entrySet().iterator();
		
		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			Object value = entry.getKey();
			// Map keys must be Integer resource ids.
			Bitmap bitmap = DimenUtil.loadBitmap(context1.getResources(), (Integer)value);
			// Only the first layer sets bounds; later layers of another size are still drawn with
			// these bounds.
			if(bounds == null) { 
				
				bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); 
			}

			if(bitmap != null && !bitmap.isMutable()) { 
				
				bitmap = DimenUtil.copyToMutable(bitmap); 
			}
			
			this.layerFilters.put(bitmap, (ColorFilterSource)entry.getValue());
		}

		// Needs at least one layer: with an empty map bounds is still null here and this line
		// throws.
		buffer = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(buffer);
		imageView = new ImageView(context1);
		RelativeLayout.LayoutParams centerParams = LayoutDefaults.centerParams;
		
		// Layer type 1 is LAYER_TYPE_SOFTWARE.
		imageView.setLayerType(1, null);

		setCenter(imageView);
		LinearLayout viewLayout = new LinearLayout(context1);
		viewLayout.setOrientation(1);
		// Ordinal 0 shows all eight sliders with labels, 1 shows only the hue slider, and 2 shows
		// hue and brightness. In modes 1 and 2 the other sliders are still created but never
		// attached, so they keep their stored values and still feed redraw.
		int layoutMode = settings.layoutMode.ordinal();
		
		TextView labelHue = new TextView(context1);  TextView labelLumR = new TextView(context1);
		TextView labelLumG = new TextView(context1);  TextView labelLumB = new TextView(context1);
		TextView labelContrast = new TextView(context1);    TextView labelBrightness = new TextView(context1); 
		TextView labelMode = new TextView(context1);  TextView labelPass = new TextView(context1);
		

		hueSlider = null;
		lumRSlider = null;
		lumGSlider = null;
		lumBSlider = null;
		contrastSlider = null;
		brightnessSlider = null;
		modeSlider = null;
		passSlider = null;
		
		switch(layoutMode) { 
			case 0: 
				hueSlider = createSlider(context1, settings.hueMin, settings.hueMax,
						settings.hue, labelHue, "Hue", viewLayout);
						
				// The luminance sliders span 0..1000; getLumR, getLumG and getLumB read them back
				// as 0.0..1.0.
				lumRSlider = createSlider(context1, 0, 1000,
						settings.lumR, labelLumR, "LumR", viewLayout);
						
				lumGSlider = createSlider(context1, 0, 1000,
						settings.lumG, labelLumG, "LumG", viewLayout);
						
				lumBSlider = createSlider(context1, 0, 1000,
						settings.lumB, labelLumB, "LumB", viewLayout);
						
				contrastSlider = createSlider(context1, 0, 20,
						settings.contrast, labelContrast, "Cont", viewLayout);
						
				brightnessSlider = createSlider(context1, settings.brightnessMin, settings.brightnessMax,
						settings.brightness, labelBrightness, "Lum", viewLayout);
						
				// The range starts at -1 so that one position means no transfer mode (see
				// getColorHue).
				modeSlider = createSlider(context1, -1, settings.modeMax,
						settings.mode, labelMode, "Mode", viewLayout);
						
				passSlider = createSlider(context1, settings.passMin, settings.passMax,
						settings.nbPass, labelPass, "Pass", viewLayout);
						
				break;
			case 1: 
				hueSlider = createSlider(context1, settings.hueMin, settings.hueMax,
						settings.hue, null, "Hue", viewLayout); 
						
				// The hue slider is shown without a label in this mode, so it gets 10dp padding on
				// every side instead.
				hueSlider.setPadding(DimenUtil.dp(10), DimenUtil.dp(10), DimenUtil.dp(10), DimenUtil.dp(10));
				lumRSlider = createSlider(context1, 0, 1000,
						settings.lumR, null, "LumR", null);
				lumGSlider = createSlider(context1, 0, 1000,
						settings.lumG, null, "LumG", null);
				lumBSlider = createSlider(context1, 0, 1000,
						settings.lumB, null, "LumB", null);
				contrastSlider = createSlider(context1, 0, 20,
						settings.contrast, null, "Cont", null);
				brightnessSlider = createSlider(context1, settings.brightnessMin, settings.brightnessMax,
						settings.brightness, null, "Lum", null);
						
				modeSlider = createSlider(context1, -1, settings.modeMax,
						settings.mode, null, "Mode", null);
						
				passSlider = createSlider(context1, settings.passMin, settings.passMax,
						settings.nbPass, null, "Pass", null);
						
				break;
			case 2:
				hueSlider = createSlider(context1, settings.hueMin, settings.hueMax,
						settings.hue, null, "Hue", viewLayout);
						
				hueSlider.setPadding(DimenUtil.dp(10), DimenUtil.dp(10), DimenUtil.dp(10), DimenUtil.dp(10));
				lumRSlider = createSlider(context1, 0, 1000,
						settings.lumR, null, "LumR", null);
				lumGSlider = createSlider(context1, 0, 1000,
						settings.lumG, null, "LumG", null);
				lumBSlider = createSlider(context1, 0, 1000,
						settings.lumB, null, "LumB", null);
				contrastSlider = createSlider(context1, 0, 20,
						settings.contrast, null, "Cont", null);
				brightnessSlider = createSlider(context1, settings.brightnessMin, settings.brightnessMax,
						settings.brightness, null, "Lum", viewLayout);
				
				brightnessSlider.setPadding(DimenUtil.dp(10), DimenUtil.dp(10), DimenUtil.dp(10), DimenUtil.dp(10));
				
				modeSlider = createSlider(context1, -1, settings.modeMax,
						settings.mode, null, "Mode", null);
						
				passSlider = createSlider(context1, settings.passMin, settings.passMax,
						settings.nbPass, null, "Pass", null);
						
				break;
		}

		setBottom(viewLayout);
		imageView.setPadding(0, DimenUtil.dp(10), 0, 0);
		imageView.setAdjustViewBounds(true);
		imageView.setImageBitmap(buffer);
		imageView.setBackgroundColor(settings.backgroundColor);
		// Draws once so the image shows the stored settings before any slider moves.
		redraw();
	}

	/**
	 * Slider progress starts at 0, so the range min..max is shifted down by min: max becomes
	 * max-min and the progress becomes progressVal-min. Example: min 10, max 50, value 30 gives
	 * max 40 and progress 20. A label, when given, reads "name :value" and is 90dp wide.
	 */
	public final ValueSlider createSlider(Context context, int min, int max, int progressVal, TextView textView, String name, LinearLayout addTo) { 
		ValueSlider slider = new ValueSlider(context);
		ViewGroup layout = new LinearLayout(context);
		SliderChangeListener listener;
		
		// Both branches build the same listener; it receives min so it can add the offset back,
		// and textView is null when there is no label.
		if(textView != null) { 
			textView.setText(MessageFormat.format("{0} :{1}", name, progressVal));
			textView.setWidth(DimenUtil.dp(90));
			listener = new SliderChangeListener(this, textView, name, min);
		} else { 
			listener = new SliderChangeListener(this, textView, name, min);
		}
		
		slider.setMax(max - min);
		slider.setProgress(progressVal - min);
		slider.setOnSeekBarChangeListener(listener);
		
		if(textView != null) { 
			layout.addView(textView, new LinearLayout.LayoutParams(-2, -1));
		}
		
		layout.addView(slider, new LinearLayout.LayoutParams(-1, -1));
		// With addTo null the slider is built and wired but not placed in any layout.
		if(addTo != null) { 
			addTo.addView(layout);
		}

		return slider;
	}

	/**
	 * The getters come in pairs: the *Progress forms are what getProgress stores into settings,
	 * and the plain forms feed ColorPalette.
	 */
	private int getBrightnessProgress() { 
		int minBrightness = settings.brightnessMin; 
		int progress = brightnessSlider.getProgress(); 
		
		int brightnessProgress = minBrightness + progress; 
		return brightnessProgress;
	}

	private float getBrightness() { 
		int minBrightness = settings.brightnessMin;
		int progress = brightnessSlider.getProgress();
		float brightness = (float)(progress + minBrightness);
		return brightness;
	}

	private float getContrast() { 
		settings.getClass();
		float progress = contrastSlider.getProgress();
		return progress;
	}

	private int getContrastProgress() {
		settings.getClass();
		int progress = contrastSlider.getProgress();
		return progress;
	}
	
	/**
	 * Unlike getHueProgress, this subtracts 180, so the palette hue is the stored hue minus 180;
	 * e.g. hueMin 0 and progress 200 store 200 but give a palette hue of 20.
	 */
	private int getHue() { 
		int minHue = settings.hueMin;
		int progress = hueSlider.getProgress();
		int hue = minHue + progress - 180;
		return hue;
	}
	
	private int getHueProgress() { 
		int minHue = settings.hueMin;

		int progress = hueSlider.getProgress();
		int hueProgress = minHue + progress;
		return hueProgress;
	}

	private float getLumB() { 
		settings.getClass();
		int progress = lumBSlider.getProgress();
		// Progress 0..1000 maps to 0.0..1.0; e.g. 250 gives 0.25.
		float lumB = 0.0F + (float)progress / 1000.0F;
		return lumB;
	}

	private int getLumBProgress() {
		settings.getClass();
		int progress = lumBSlider.getProgress();
		return progress;
	}

	private float getLumG() { 
		settings.getClass();
		float lumG = 0.0F + (float)lumGSlider.getProgress() / 1000.0F;
		return lumG;
	}

	private int getLumGProgress() { 
		settings.getClass();
		int progress = lumGSlider.getProgress();
		return progress;
	}
	
	private float getLumR() { 
		settings.getClass();
		float lumR = 0.0F + (float)lumRSlider.getProgress() / 1000.0F;
		return lumR;
	}
	
	private int getLumRProgress() { 
		settings.getClass();
		int lumR = lumRSlider.getProgress();
		return lumR;
	}
	
	/**
	 * Removes the +1 shift from createSlider, so progress 0 gives -1, which getColorHue treats as
	 * no transfer mode.
	 */
	private int getMode() { 
		settings.getClass();
		int progress = modeSlider.getProgress();
		return progress - 1;
	}
	
	private int getModeProgress() {
		settings.getClass();
		int progress = modeSlider.getProgress();
		return progress - 1;
	}
	
	/**
	 * Also the number of times redraw draws each layer; a value of 0 leaves the buffer cleared.
	 */
	private int getNbPass() { 
		int minPass = settings.passMin;
		int progress = passSlider.getProgress();
		return minPass + progress;
	}

	private int getNbPassProgress() { 
		int minPass = settings.passMin;
		int progress = passSlider.getProgress();
		return minPass + progress;
	}

	public final void redraw() { 
		PorterDuff.Mode clear = PorterDuff.Mode.CLEAR;
		Canvas canvasMods = canvas;
		
		// CLEAR mode wipes the buffer to transparent whatever colour is passed.
		canvasMods.drawColor(-16777216, clear);
		// One palette is built per redraw; its colour filter is rebuilt for every layer on every
		// pass.
		ColorPalette palette = getColorHue();
		int nbPass = getNbPass();
		
		// Each pass draws every layer again on top of what earlier passes left in the buffer.
		for(int i = 0; i < nbPass; i++) { 
		
			for(Iterator entries = this.layerFilters.entrySet().iterator(); entries.hasNext(); ) { 
				Map.Entry entry = (Map.Entry)entries.next();
				ColorMatrixColorFilter filter = palette.toColorFilter();
				Paint paintClone = this.paint;
				paintClone.setColorFilter(filter);
				android.graphics.Xfermode transferMode = palette.xfermode;
				// A null xfermode returns the paint to default source-over drawing.
				paintClone.setXfermode(transferMode);
				((ColorFilterSource)entry.getValue()).getClass();
				Bitmap bitmap = (Bitmap)entry.getKey();
				canvasMods.drawBitmap(bitmap, bounds, bounds, paintClone);
			}
		}

		// The ImageView already holds buffer, so invalidating it is enough to show the new pixels.
		imageView.invalidate();
	}
	/**
	 * Mutates and returns the same HueProgress object passed to the constructor, not a copy.
	 */
	public HueProgress getProgress() { 
		int hueProgress = this.getHueProgress();
		
		this.settings.hue = hueProgress;
		this.settings.lumR = this.getLumRProgress();
		this.settings.lumG = this.getLumGProgress();
		this.settings.lumB = this.getLumBProgress();
		this.settings.contrast = this.getContrastProgress();
		this.settings.brightness = this.getBrightnessProgress();
		this.settings.mode = this.getModeProgress();
		this.settings.nbPass = this.getNbPassProgress();
		return this.settings;
	}

	public ColorPalette getColorHue() { 
	
		ColorPalette palette = new ColorPalette();
		palette.hue = getHue();
		palette.lumR = getLumR();
		palette.lumG = getLumG();
		palette.lumB = getLumB();
		palette.contrast = getContrast();
		palette.brightness = getBrightness();
		int mode = getMode();
		
		// Only 0..15 index MODES; -1 or any value past 15 leaves the palette without a transfer
		// mode.
		if(mode >= 0 && mode < 16) {
		
			palette.xfermode = new PorterDuffXfermode(ColorPalette.MODES[mode]);
		} else {
		
			palette.xfermode = null;
		}

		palette.nbPass = getNbPass();
		return palette;
	}
}
