/*
 * Lays out a titled panel with a grid of app items sized to the screen, trying 6, 4 and then 2
 * square boxes until a box reaches a minimum taken from a measured button. With no list, the
 * constructor shows a LoadingView and starts a ListItemLoader. With a list, showItems builds the
 * GridView, picks the spacing, runs updateLayout and attaches the adapter and click listener.
 * updateLayout reads the display size, measures the title for the height it reserves, sets boxSize
 * through computeBoxSize, then sets the grid's columns and width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavia.android.util.moreapps.App;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public abstract class AppGridView extends LinearLayout {
    public static final String logTag = Diagnostics.createTag(AppGridView.class, "max-u ");
    public final LinearLayout titleLayout;
    public GridView gridView;
    public List items;
    public final boolean highlight;
    public int screenHeight;
    public int screenWidth;
    public int boxSize = -1;
    public int minBoxSize = -1;
    public final int titlePadding;
    public final int outerPadding;
    public int columnMode;
    public int footerHeight;
    public boolean fallbackPadding;
    public int spacing;
    public Display display;
    public final String label;

    /**
     * 96 dp, so the largest box is 1.5 times that, 144 dp.
     */
    private int getIconSize() {
        getContext();
        return DimenUtil.dp(96);
    }

    public abstract void initApps(Context context, App app);

    public AppGridView(Context context, List list, String label) {
        super(context);
        this.highlight = true;
        getContext();
        this.titlePadding = DimenUtil.dp(16);
        getContext();
        this.outerPadding = DimenUtil.dp(5);
        View button = Views.createButton(getContext());
        // Measuring with 0, 0 (UNSPECIFIED) gives the button's natural width; the minimum box is
        // 1.35 times it, so a 100 px button gives 135.
        button.measure(0, 0);
        this.minBoxSize = (int) (((float) button.getMeasuredWidth()) * 1.35f);
        setOrientation(1);
        setBackgroundColor(Views.BACKGROUND_COLOR);
        setGravity(17);
        setPadding(this.outerPadding, this.outerPadding, this.outerPadding, this.outerPadding);
        this.titleLayout = new LinearLayout(getContext());
        TextView textView = new TextView(getContext());
        Palette palette = ColorScheme.current;
        textView.setTextSize(1, 30.0f);
        textView.setGravity(17);
        int status = Strings.status;
        textView.setText(Strings.get("otherAppsInterstitial.title", "android-util"));
        textView.setTextColor(-1);
        textView.setPadding(0, 0, 0, this.titlePadding);
        this.titleLayout.addView(textView);
        this.titleLayout.addView(Views.createDivider(getContext()));
        this.titleLayout.setGravity(1);
        addView(this.titleLayout);
        // With no list, a LoadingView is shown and a ListItemLoader task is started with this
        // view; no grid is created here.
        if (list == null) {
            LoadingView loadingView = new LoadingView(getContext());
            loadingView.setLoadingColor(0);
            loadingView.showLoading();
            addView(loadingView);
            Task listItemLoader = new ListItemLoader(this, 2);
            try {
                listItemLoader.execute();
            } catch (RejectedExecutionException e) {
                Diagnostics.logException(logTag, e);
            }
        } else {
            showItems(list);
        }
        // label is set after showItems, so it is still null while showItems and updateLayout run
        // from here.
        this.label = label;
    }

    public static int maxBoxSizeOf(AppGridView view) {
        return view.getMaxBoxSize();
    }

    private int getMaxBoxSize() {
        return (int) (((float) getIconSize()) * 1.5f);
    }

    // Box size for the current column mode: 6 boxes (3x2 or 2x3), 4 boxes (2x2) or 2 boxes side by side.
    public final void computeBoxSize() {
        // Worked example, portrait 1080 x 1920 with outerPadding 10, spacing 10, footerHeight 200:
        // availableWidth 1030, availableHeight 1670; the default mode gives boxWidth 515 and
        // boxHeight (1670 - 10) / 3 = 553, so boxSize is 515 unless the 1.5-icon cap is smaller.
        int availableWidth = (this.screenWidth - (this.outerPadding * 2)) - (this.spacing * 3);
        int availableHeight = ((this.screenHeight - (this.outerPadding * 2)) - this.footerHeight) - (this.spacing * 3);
        int halfWidth = availableWidth / 2;
        int halfHeight = availableHeight / 2;
        int boxWidth = halfWidth;
        int boxHeight = availableHeight;
        switch (this.columnMode) {
        case 2:
            break;
        case 4:
            boxHeight = halfHeight;
            break;
        default:
            if (this.screenWidth > this.screenHeight) {
                boxWidth = (availableWidth - this.spacing) / 3;
                boxHeight = halfHeight;
                break;
            } else {
                boxHeight = (availableHeight - this.spacing) / 3;
                break;
            }
        }
        this.boxSize = Math.min(Math.min(boxWidth, boxHeight), getMaxBoxSize());
    }

    public final void updateLayout() {
        if (this.display == null) {
            this.display = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
        }
        // Before showItems creates gridView this returns without changing anything.
        if (this.display != null && this.gridView != null) {
            this.screenWidth = this.display.getWidth();
            this.screenHeight = this.display.getHeight();
            // The title is measured at most screen width wide (Integer.MIN_VALUE is AT_MOST) with
            // unspecified height; its height plus titlePadding is kept out of the box calculation.
            this.titleLayout.measure(View.MeasureSpec.makeMeasureSpec(this.screenWidth, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(0, 0));
            this.footerHeight = this.titleLayout.getMeasuredHeight() + this.titlePadding;
            // Modes are tried from 6 boxes down; the first whose box reaches minBoxSize wins, and
            // mode 2 is kept even when its box is still too small.
            this.columnMode = 6;
            computeBoxSize();
            if (this.boxSize < this.minBoxSize) {
                this.columnMode = 4;
                computeBoxSize();
                if (this.boxSize < this.minBoxSize) {
                    this.columnMode = 2;
                    computeBoxSize();
                }
            }
            this.gridView.setColumnWidth(this.boxSize);
            // Three columns only in landscape six-box mode; every other case uses two.
            int columns = (this.screenWidth <= this.screenHeight || this.columnMode <= 4) ? 2 : 3;
            this.gridView.setNumColumns(columns);
            int width = columns * this.boxSize;
            // With fallback padding the grid has its own padding, so only the columns - 1 inner
            // gaps count; otherwise columns + 1 spacings are added. Example: 3 columns of 200 with
            // spacing 10 give 620 or 640, plus the grid's padding.
            int spacedWidth = width + (((this.fallbackPadding ? -1 : 1) + columns) * this.spacing);
            width = spacedWidth + this.gridView.getPaddingLeft();
            int gridWidth = width + this.gridView.getPaddingRight();
            ViewGroup.LayoutParams layoutParams = this.gridView.getLayoutParams();
            // A GridView not yet added has no layout params, as on the first call from showItems,
            // so new ones are made.
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(gridWidth, -2);
            }
            layoutParams.width = gridWidth;
            layoutParams.height = -2;
            this.gridView.setLayoutParams(layoutParams);
            this.gridView.invalidate();
        }
    }

    public void onDataReady() {
    }

    public final void showItems(List list) {
        this.items = list;
        this.gridView = new GridView(getContext());
        Rect rect = new Rect();
        // The selector drawable's top padding becomes the spacing between cells.
        this.gridView.getSelector().getPadding(rect);
        this.spacing = rect.top;
        // When the selector has no padding, 5 dp is used and also set as grid padding;
        // fallbackPadding tells updateLayout to count one spacing fewer.
        if (this.spacing == 0) {
            this.fallbackPadding = true;
            getContext();
            this.spacing = DimenUtil.dp(5);
            this.gridView.setPadding(this.spacing, this.spacing, this.spacing, this.spacing);
        }
        // Runs only after spacing and fallbackPadding are set, because the width calculation uses
        // both.
        updateLayout();
        this.gridView.setBackgroundColor(this.highlight ? Views.HIGHLIGHT_COLOR : Views.PLAIN_COLOR);
        // Stretch mode 0 is NO_STRETCH, so columns keep the boxSize width set in updateLayout.
        this.gridView.setStretchMode(0);
        this.gridView.setVerticalSpacing(this.spacing);
        this.gridView.setHorizontalSpacing(this.spacing);
        this.gridView.setAdapter(new AppAdapter(this));
        this.gridView.setOnItemClickListener(new AppClickListener(this));
        addView(this.gridView);
    }
}
