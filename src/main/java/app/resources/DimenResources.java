/*
 * Declares named int constants for dimension entries, with values that rise strictly in
 * declaration order from 2131165947 to 2131166287. Most fields carry their number in the
 * declaration, which makes them compile-time constants that Java copies into every class reading
 * them. The remaining fields are blank finals filled by the static initializer at the end. Reads
 * of those go through the field at run time and first cause this class to be initialized.
 */
package app.resources;

/**
 * The class has no methods and no instance state, only public static final int fields, and final
 * stops subclassing. Every value is distinct, so an int matches at most one name here.
 */
public final class DimenResources {
    /**
     * Values within a run are consecutive: this field is 2131165947 and the next eight step by one
     * to 2131165955. That leaves 2131165956 and 2131165957 for the two blank finals below.
     */
    public static final int abc_action_bar_content_inset_material = 2131165947;
    public static final int abc_action_bar_content_inset_with_nav = 2131165948;
    public static final int abc_action_bar_default_height_material = 2131165949;
    public static final int abc_action_bar_default_padding_end_material = 2131165950;
    public static final int abc_action_bar_default_padding_start_material = 2131165951;
    public static final int abc_action_bar_elevation_material = 2131165952;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165953;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165954;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165955;
    /**
     * Blank final with no initializer; its value 2131165956 is set in the static block, which
     * keeps the numbering unbroken. It is not a constant expression, so it cannot serve as a
     * switch case label or annotation value, and a changed value reaches readers without
     * recompiling them.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165958;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165959;
    public static final int abc_action_button_min_height_material = 2131165960;
    public static final int abc_action_button_min_width_material = 2131165961;
    public static final int abc_action_button_min_width_overflow_material = 2131165962;
    public static final int abc_alert_dialog_button_bar_height = 2131165963;
    public static final int abc_alert_dialog_button_dimen = 2131165964;
    public static final int abc_button_inset_horizontal_material = 2131165965;
    public static final int abc_button_inset_vertical_material = 2131165966;
    public static final int abc_button_padding_horizontal_material = 2131165967;
    public static final int abc_button_padding_vertical_material = 2131165968;
    /**
     * Another blank pair, set to 2131165969 and 2131165970 in the static block, between 2131165968
     * above and 2131165971 below.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131165971;
    public static final int abc_control_inset_material = 2131165972;
    public static final int abc_control_padding_material = 2131165973;
    public static final int abc_dialog_corner_radius_material = 2131165974;
    public static final int abc_dialog_fixed_height_major = 2131165975;
    public static final int abc_dialog_fixed_height_minor = 2131165976;
    public static final int abc_dialog_fixed_width_major = 2131165977;
    public static final int abc_dialog_fixed_width_minor = 2131165978;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165979;
    public static final int abc_dialog_list_padding_top_no_title = 2131165980;
    public static final int abc_dialog_min_width_major = 2131165981;
    public static final int abc_dialog_min_width_minor = 2131165982;
    public static final int abc_dialog_padding_material = 2131165983;
    public static final int abc_dialog_padding_top_material = 2131165984;
    public static final int abc_dialog_title_divider_material = 2131165985;
    public static final int abc_disabled_alpha_material_dark = 2131165986;
    public static final int abc_disabled_alpha_material_light = 2131165987;
    /**
     * Only the icon width and left padding are blank here, at 2131165988 and 2131165989. The right
     * padding at 2131165990 is an inline constant, so readers of the two sides get their values by
     * different routes.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131165990;
    public static final int abc_edit_text_inset_bottom_material = 2131165991;
    public static final int abc_edit_text_inset_horizontal_material = 2131165992;
    public static final int abc_edit_text_inset_top_material = 2131165993;
    public static final int abc_floating_window_z = 2131165994;
    public static final int abc_list_item_height_large_material = 2131165995;
    public static final int abc_list_item_height_material = 2131165996;
    public static final int abc_list_item_height_small_material = 2131165997;
    public static final int abc_list_item_padding_horizontal_material = 2131165998;
    public static final int abc_panel_menu_list_width = 2131165999;
    public static final int abc_progress_bar_height_material = 2131166000;
    /**
     * Set to 2131166001 and 2131166002 in the static block, filling the slots after 2131166000.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131166003;
    public static final int abc_seekbar_track_progress_height_material = 2131166004;
    public static final int abc_select_dialog_padding_start_material = 2131166005;
    public static final int abc_switch_padding = 2131166006;
    public static final int abc_text_size_body_1_material = 2131166007;
    public static final int abc_text_size_body_2_material = 2131166008;
    public static final int abc_text_size_button_material = 2131166009;
    public static final int abc_text_size_caption_material = 2131166010;
    public static final int abc_text_size_display_1_material = 2131166011;
    public static final int abc_text_size_display_2_material = 2131166012;
    public static final int abc_text_size_display_3_material = 2131166013;
    public static final int abc_text_size_display_4_material = 2131166014;
    public static final int abc_text_size_headline_material = 2131166015;
    public static final int abc_text_size_large_material = 2131166016;
    public static final int abc_text_size_medium_material = 2131166017;
    public static final int abc_text_size_menu_header_material = 2131166018;
    public static final int abc_text_size_menu_material = 2131166019;
    public static final int abc_text_size_small_material = 2131166020;
    public static final int abc_text_size_subhead_material = 2131166021;
    public static final int abc_text_size_subtitle_material_toolbar = 2131166022;
    public static final int abc_text_size_title_material = 2131166023;
    public static final int abc_text_size_title_material_toolbar = 2131166024;
    /**
     * Numbering jumps here from 2131166024 to 2131166037, and no field in this class holds a value
     * in between.
     */
    public static final int compat_button_inset_horizontal_material = 2131166037;
    public static final int compat_button_inset_vertical_material = 2131166038;
    public static final int compat_button_padding_horizontal_material = 2131166039;
    public static final int compat_button_padding_vertical_material = 2131166040;
    public static final int compat_control_corner_material = 2131166041;
    public static final int compat_notification_large_icon_max_height = 2131166042;
    public static final int compat_notification_large_icon_max_width = 2131166043;
    /**
     * Further gaps follow: from 2131166043 to 2131166091, then from 2131166092 to 2131166097.
     */
    public static final int disabled_alpha_material_dark = 2131166091;
    public static final int disabled_alpha_material_light = 2131166092;
    public static final int highlight_alpha_material_colored = 2131166097;
    public static final int highlight_alpha_material_dark = 2131166098;
    public static final int highlight_alpha_material_light = 2131166099;
    public static final int hint_alpha_material_dark = 2131166100;
    public static final int hint_alpha_material_light = 2131166101;
    public static final int hint_pressed_alpha_material_dark = 2131166102;
    public static final int hint_pressed_alpha_material_light = 2131166103;
    /**
     * Entries with the notification_ prefix start at 2131166259, a jump of 156 from 2131166103,
     * then run unbroken to 2131166273.
     */
    public static final int notification_action_icon_size = 2131166259;
    public static final int notification_action_text_size = 2131166260;
    public static final int notification_big_circle_margin = 2131166261;
    public static final int notification_content_margin_start = 2131166262;
    public static final int notification_large_icon_height = 2131166263;
    public static final int notification_large_icon_width = 2131166264;
    public static final int notification_main_column_padding_top = 2131166265;
    public static final int notification_media_narrow_margin = 2131166266;
    public static final int notification_right_icon_size = 2131166267;
    public static final int notification_right_side_padding_top = 2131166268;
    public static final int notification_small_icon_background_padding = 2131166269;
    public static final int notification_small_icon_size_as_large = 2131166270;
    public static final int notification_subtext_size = 2131166271;
    public static final int notification_top_pad = 2131166272;
    public static final int notification_top_pad_large_text = 2131166273;
    public static final int tooltip_corner_radius = 2131166280;
    public static final int tooltip_horizontal_padding = 2131166281;
    public static final int tooltip_margin = 2131166282;
    /**
     * Blank finals 2131166283 and 2131166284 sit between the inline 2131166282 above and
     * 2131166285 below.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131166285;
    /**
     * The last two fields are blank finals holding 2131166286 and 2131166287, the highest values
     * in the class.
     */
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        // Runs once, when the class is first initialized, and gives each of the twelve blank
        // finals its only value; Java rejects a missing assignment and a second one. The
        // assignments follow declaration order, but no assignment reads another field, so any
        // order would give the same values.
        abc_action_bar_stacked_max_height = 2131165956;
        abc_action_bar_stacked_tab_max_width = 2131165957;
        abc_cascading_menus_min_smallest_width = 2131165969;
        abc_config_prefDialogWidth = 2131165970;
        abc_dropdownitem_icon_width = 2131165988;
        abc_dropdownitem_text_padding_left = 2131165989;
        abc_search_view_preferred_height = 2131166001;
        abc_search_view_preferred_width = 2131166002;
        tooltip_precise_anchor_extra_offset = 2131166283;
        tooltip_precise_anchor_threshold = 2131166284;
        tooltip_y_offset_non_touch = 2131166286;
        tooltip_y_offset_touch = 2131166287;
    }
}
