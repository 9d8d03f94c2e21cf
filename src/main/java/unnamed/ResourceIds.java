/*
 * Collects Android resource identifiers into nested holder classes. View, animation and dimension
 * IDs are copied from the generated R class, and styleable attribute arrays come with index
 * constants that give each attribute's position in its array. Other code can refer to these
 * holders instead of R directly.
 */
package unnamed;

/**
 * 引用资源类。
 */
public final class ResourceIds {
    /**
     * 引用布局ID类。
     */
    public static final class ViewIds {
        /**
         * Each field copies the R.id entry of the same name, so its value is whatever the resource
         * build assigns. If the matching id resource is removed, this line stops compiling.
         */
        public static final int info = R.id.info;
        public static final int action_divider = R.id.action_divider;
        public static final int forever = R.id.forever;
        public static final int italic = R.id.italic;
        public static final int scale = R.id.scale;
        public static final int chronometer = R.id.chronometer;
        public static final int notification_background = R.id.notification_background;
        public static final int cancel_action = R.id.cancel_action;
        public static final int end_padder = R.id.end_padder;
        public static final int action_text = R.id.action_text;
        public static final int actions = R.id.actions;
        public static final int notification_main_column_container = R.id.notification_main_column_container;
        public static final int blew = R.id.blew;
        public static final int text = R.id.text;
        public static final int media_actions = R.id.media_actions;
        public static final int notification_main_column = R.id.notification_main_column;
        public static final int action_image = R.id.action_image;
        public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
        public static final int text2 = R.id.text2;
        public static final int action0 = R.id.action0;
        public static final int action_container = R.id.action_container;
        public static final int time = R.id.time;
        public static final int right_icon = R.id.right_icon;
        public static final int icon = R.id.icon;
        public static final int icon_group = R.id.icon_group;
        public static final int line1 = R.id.line1;
        public static final int right_side = R.id.right_side;
        public static final int title = R.id.title;
        public static final int above = R.id.above;
        public static final int line3 = R.id.line3;
        public static final int tag_transition_group = R.id.tag_transition_group;
        public static final int progressbar = R.id.progressbar;
        public static final int async = R.id.async;
        public static final int blocking = R.id.blocking;
        public static final int classic = R.id.classic;
        public static final int normal = R.id.normal;

        /**
         * A second group of view IDs, also copied one-to-one from R.id.
         */
        public static final int tvLoadMore = R.id.tvLoadMore;
        public static final int ivArrow = R.id.ivArrow;
        public static final int ivSuccess = R.id.ivSuccess;
        public static final int tvRefresh = R.id.tvRefresh;

        /**
         * Further view IDs copied from R.id, with the same rule that each name must exist as an id
         * resource.
         */
        public static final int swipe_target = R.id.swipe_target;
        public static final int swipe_refresh_header = R.id.swipe_refresh_header;
        public static final int swipe_load_more_footer = R.id.swipe_load_more_footer;
    }

    /**
     * 引用资源图形ID类。
     */
    public static final class AnimIds {
        /**
         * Animation IDs copied from R.anim; each name must exist as an anim resource.
         */
        public static final int rotate_up = R.anim.rotate_up;
        public static final int rotate_down = R.anim.rotate_down;
    }
    /**
     * 引用资源属性ID类。
     */
    public static final class StyleableIds {

        // 以下常量为对应属性在属性数组中的下标
        public static final int FontFamilyFont_android_font = 0;
        /**
         * The index constants do not follow declaration order: fontStyle is 2 and fontWeight is 1.
         * Each one names a slot in FontFamilyFont below; for example, FontFamilyFont_font = 4
         * picks the fifth entry.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        /**
         * Six entries, and the six index constants above use 0 to 5 once each. Reordering or
         * inserting entries would make those constants point at the wrong attribute.
         */
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x7f010161,
                0x7f010162, 0x7f010163,
        };
        /**
         * Positions in the FontFamily array below, each of 0 to 5 used once; for example,
         * fontProviderCerts = 3 selects the fourth entry.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;

        /**
         * The entry order is fixed by the index constants above, not by the order in which those
         * constants are declared.
         */
        public static final int[] FontFamily = {
                0x7f01015b, 0x7f01015c, 0x7f01015d, 0x7f01015e,
                0x7f01015f, 0x7f010160,
        };
        /**
         * Eighteen index constants cover 0 to 17 exactly once, matching the eighteen entries of
         * SwipeToLoadLayout. For example, refresh_enabled = 0 is the first entry and
         * default_to_loading_more_scrolling_duration = 17 is the last.
         */
        public static final int SwipeToLoadLayout_refresh_complete_delay_duration = 10;
        public static final int SwipeToLoadLayout_release_to_refreshing_scrolling_duration = 9;
        public static final int SwipeToLoadLayout_swipe_style = 2;
        public static final int SwipeToLoadLayout_default_to_loading_more_scrolling_duration = 17;
        public static final int SwipeToLoadLayout_default_to_refreshing_scrolling_duration = 12;
        public static final int SwipeToLoadLayout_load_more_complete_to_default_scrolling_duration = 16;
        public static final int SwipeToLoadLayout_refresh_final_drag_offset = 6;
        public static final int SwipeToLoadLayout_load_more_enabled = 1;
        public static final int SwipeToLoadLayout_release_to_loading_more_scrolling_duration = 14;
        public static final int SwipeToLoadLayout_refresh_complete_to_default_scrolling_duration = 11;
        public static final int SwipeToLoadLayout_swiping_to_refresh_to_default_scrolling_duration = 8;
        public static final int SwipeToLoadLayout_load_more_final_drag_offset = 7;
        public static final int SwipeToLoadLayout_drag_ratio = 3;
        public static final int SwipeToLoadLayout_swiping_to_load_more_to_default_scrolling_duration = 13;
        public static final int SwipeToLoadLayout_load_more_trigger_offset = 5;
        public static final int SwipeToLoadLayout_load_more_complete_delay_duration = 15;
        public static final int SwipeToLoadLayout_refresh_trigger_offset = 4;
        public static final int SwipeToLoadLayout_refresh_enabled = 0;

        /**
         * The array must keep at least eighteen entries so that the largest index, 17, stays
         * valid, and the entries must keep their order for the other indices.
         */
        public static final int[] SwipeToLoadLayout = {
                0x7f0101cb, 0x7f0101cc, 0x7f0101cd, 0x7f0101ce,
                0x7f0101cf, 0x7f0101d0, 0x7f0101d1, 0x7f0101d2,
                0x7f0101d3, 0x7f0101d4, 0x7f0101d5, 0x7f0101d6,
                0x7f0101d7, 0x7f0101d8, 0x7f0101d9, 0x7f0101da,
                0x7f0101db, 0x7f0101dc,
        };

    }

    /**
     * 引用资源维度ID类。
     */

    public static final class DimenIds {
        /**
         * Dimension IDs copied from R.dimen; each name must exist as a dimension resource for this
         * class to compile.
         */
        public static final int notification_top_pad = R.dimen.notification_top_pad;
        public static final int compat_button_inset_horizontal_material = R.dimen.compat_button_inset_horizontal_material;
        public static final int notification_content_margin_start = R.dimen.notification_content_margin_start;
        public static final int notification_main_column_padding_top = R.dimen.notification_main_column_padding_top;
        public static final int notification_media_narrow_margin = R.dimen.notification_media_narrow_margin;
        public static final int notification_right_side_padding_top = R.dimen.notification_right_side_padding_top;
        public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin;
        public static final int activity_vertical_margin = R.dimen.activity_vertical_margin;
        public static final int compat_button_inset_vertical_material = R.dimen.compat_button_inset_vertical_material;
        public static final int compat_button_padding_horizontal_material = R.dimen.compat_button_padding_horizontal_material;
        public static final int compat_button_padding_vertical_material = R.dimen.compat_button_padding_vertical_material;
        public static final int compat_control_corner_material = R.dimen.compat_control_corner_material;
        public static final int notification_action_text_size = R.dimen.notification_action_text_size;
        public static final int notification_subtext_size = R.dimen.notification_subtext_size;
        public static final int notification_top_pad_large_text = R.dimen.notification_top_pad_large_text;
        public static final int notification_large_icon_height = R.dimen.notification_large_icon_height;
        public static final int notification_large_icon_width = R.dimen.notification_large_icon_width;
        public static final int notification_action_icon_size = R.dimen.notification_action_icon_size;
        public static final int notification_small_icon_background_padding = R.dimen.notification_small_icon_background_padding;
        public static final int notification_small_icon_size_as_large = R.dimen.notification_small_icon_size_as_large;
        public static final int notification_right_icon_size = R.dimen.notification_right_icon_size;
        public static final int notification_big_circle_margin = R.dimen.notification_big_circle_margin;

        /**
         * Two more dimension IDs, also copied from R.dimen.
         */
        public static final int load_more_footer_height_classic = R.dimen.load_more_footer_height_classic;
        public static final int refresh_header_height_twitter = R.dimen.refresh_header_height_twitter;

    }
}
