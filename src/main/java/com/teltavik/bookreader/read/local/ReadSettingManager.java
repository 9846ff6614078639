/*
 * Stores each reader setting under its own SPUtils key and reads or writes it on every call; none
 * of the values is kept in a field here. getInstance creates the one shared instance on first use
 * with double-checked locking. Night state is stored twice, as a boolean and as an AppCompat mode
 * int, and callers set both together. Getters fall back to defaults when a key is missing:
 * brightness 128, page mode SCROLL, paper style 0, text size 18sp in pixels.
 */
package com.teltavik.bookreader.read.local;

import android.content.res.Resources;
import android.util.TypedValue;

import com.luck.picture.lib.tools.SPUtils;
import com.teltavik.bookreader.widget.page.PageMode;
import com.teltavik.bookreader.widget.page.PageStyle;

/**
 * Reader preferences, stored through SPUtils. Java getters let Kotlin callers use both the
 * property and the getter form.
 */
public class ReadSettingManager {

    /**
     * Stored values are found only by these key strings; changing one leaves values saved under
     * the old key unread.
     */
    private static final String SHARED_READ_BRIGHTNESS = "shared_read_brightness";
    private static final String SHARED_READ_IS_NIGHT_MODE = "shared_read_is_night_mode";
    private static final String SHARED_READ_NIGHT = "shared_read_night";
    private static final String SHARED_READ_PAGE_MODE = "shared_read_page_mode";
    private static final String SHARED_READ_PAGE_STYLE = "shared_read_page_style";
    private static final String SHARED_READ_TEXT_SIZE = "shared_read_text_size";
    private static final String SHARED_READ_TEXT_STYLE = "shared_read_text_style";
    private static final String SHARED_READ_VOLUME_TURN_PAGE = "shared_read_volume_turn_page";
    private static final String SHARED_READ_END_RECOMMEND_COUNT = "shared_read_end_recommend_count";
    private static final String SHARED_READ_END_RECOMMEND_TIME = "shared_read_end_recommend_time";
    private static final String SHARED_HAS_FIRST_CHARGED = "shared_has_first_charged";
    private static final String SHARED_HAS_SHOW_FIRST_CHARGED_DIALOG = "shared_has_show_first_charged_dialog";
    private static final String SHARED_GO_TO_ACTIVE_PAGE_TIME = "shared_go_to_active_page_time";

    // 18sp in pixels, e.g. 54px on an xxhdpi screen
    private static final float DEFAULT_TEXT_SIZE_SP = 18f;

    /**
     * volatile so a thread that sees a non-null value also sees a fully built instance.
     */
    private static volatile ReadSettingManager sInstance = null;


    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    public int getBrightness() {
        // Returns 128 until a brightness has been stored.
        return SPUtils.getInstance().getInt(SHARED_READ_BRIGHTNESS, 128);
    }

    public void setBrightness(int brightness) {
        SPUtils.getInstance().put(SHARED_READ_BRIGHTNESS, brightness);
    }

    public boolean isNightMode() {
        // This boolean is separate from the mode int in getNight; setNightMode writes only the
        // boolean.
        return SPUtils.getInstance().getBoolean(SHARED_READ_IS_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        SPUtils.getInstance().put(SHARED_READ_IS_NIGHT_MODE, nightMode);
    }

    /**
     * 1 forces day, 2 forces night (AppCompatDelegate.MODE_NIGHT_NO / MODE_NIGHT_YES).
     */
    public int getNight() {
        return SPUtils.getInstance().getInt(SHARED_READ_NIGHT, 1);
    }

    public void setNight(int night) {
        SPUtils.getInstance().put(SHARED_READ_NIGHT, night);
    }

    public PageMode getPageMode() {
        // The mode is stored by enum name. A missing key gives SCROLL, and a stored name with no
        // matching constant also gives SCROLL instead of throwing.
        String name = SPUtils.getInstance().getString(SHARED_READ_PAGE_MODE, PageMode.SCROLL.name());
        try {
            return PageMode.valueOf(name);
        } catch (IllegalArgumentException e) {
            return PageMode.SCROLL;
        }
    }

    public void setPageMode(PageMode mode) {
        SPUtils.getInstance().put(SHARED_READ_PAGE_MODE, mode.name());
    }

    /**
     * One of the two paper styles; night is kept apart in isNightMode.
     */
    public PageStyle getPageStyle() {
        // The index is 0 or 1, so only the first two PageStyle constants can come back; the enum
        // has to keep the paper styles in those two positions.
        return PageStyle.values()[getPageStyleIndex()];
    }

    public void setPageStyle(PageStyle pageStyle) {
        // NIGHT is not stored, so the last paper style stays saved and is returned once night mode
        // is off.
        if (pageStyle != PageStyle.NIGHT) {
            SPUtils.getInstance().put(SHARED_READ_PAGE_STYLE, pageStyle.ordinal());
        }
    }

    public int getPageStyleIndex() {
        int index = SPUtils.getInstance().getInt(SHARED_READ_PAGE_STYLE, 0);
        // Any stored number other than 1, such as 2 or -1, reads as 0.
        return index == 1 ? 1 : 0;
    }

    public int getTextSize() {
        // The default is computed from the system display metrics on each call, so it follows the
        // device density while nothing is stored.
        int def = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_TEXT_SIZE_SP, Resources.getSystem().getDisplayMetrics()));
        return SPUtils.getInstance().getInt(SHARED_READ_TEXT_SIZE, def);
    }

    public void setTextSize(int textSize) {
        SPUtils.getInstance().put(SHARED_READ_TEXT_SIZE, textSize);
    }

    /**
     * Font id: 0 default, 1 Merriweather, 2 Roboto Slab, 3 SF Pro.
     */
    public int getTextStyle() {
        return SPUtils.getInstance().getInt(SHARED_READ_TEXT_STYLE, 0);
    }

    public void setTextStyle(int textStyle) {
        SPUtils.getInstance().put(SHARED_READ_TEXT_STYLE, textStyle);
    }

    public boolean isVolumeTurnPage() {
        // Defaults to false; this class has no setter for it.
        return SPUtils.getInstance().getBoolean(SHARED_READ_VOLUME_TURN_PAGE, false);
    }

    public int getFirstShowReaderEndRecommendCount() {
        // Defaults to 0 until a count is stored.
        return SPUtils.getInstance().getInt(SHARED_READ_END_RECOMMEND_COUNT, 0);
    }

    public void setFirstShowReaderEndRecommendCount(int count) {
        SPUtils.getInstance().put(SHARED_READ_END_RECOMMEND_COUNT, count);
    }

    /**
     * Start of the current one-day window; 0 until the first window is stamped.
     */
    public long getFirstShowReaderEndRecommendTime() {
        return SPUtils.getInstance().getLong(SHARED_READ_END_RECOMMEND_TIME, 0L);
    }

    public void setFirstShowReaderEndRecommendTime(long time) {
        SPUtils.getInstance().put(SHARED_READ_END_RECOMMEND_TIME, time);
    }

    /**
     * Defaults to false until setHasFirstCharged(true) is called.
     */
    public boolean getHasFirstCharged() {
        return SPUtils.getInstance().getBoolean(SHARED_HAS_FIRST_CHARGED, false);
    }

    public void setHasFirstCharged(boolean hasFirstCharged) {
        SPUtils.getInstance().put(SHARED_HAS_FIRST_CHARGED, hasFirstCharged);
    }

    public boolean hasShowFirstChargedDialog() {
        return SPUtils.getInstance().getBoolean(SHARED_HAS_SHOW_FIRST_CHARGED_DIALOG, false);
    }

    public void setHasShowFirstChargedDialog(boolean hasShow) {
        SPUtils.getInstance().put(SHARED_HAS_SHOW_FIRST_CHARGED_DIALOG, hasShow);
    }

    public long getGoToActivePageTime() {
        // Returns 0 when unset; this class has no setter for it.
        return SPUtils.getInstance().getLong(SHARED_GO_TO_ACTIVE_PAGE_TIME, 0L);
    }
}
