/*
 * Declares 108 named int constants for drawable entries, with values rising strictly in
 * declaration order from 2131230730 to 2131231230. Sixty-two carry their number in the declaration
 * and are compile-time constants copied into the classes that read them. The other forty-six are
 * blank finals given their values by the static initializer at the bottom. Reads of those load the
 * field at run time and first initialize this class.
 */
package app.resources;

/**
 * Same shape as the dimension holder: final, no methods, and only public static final int fields
 * with distinct values. Every blank final has a name starting with abc_, and every field outside
 * that prefix is an inline constant.
 */
public final class DrawableResources {
    /**
     * The first and lowest value, 2131230730, is assigned in the static block; the inline field
     * below continues at 2131230731.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_action_bar_item_background_material = 2131230731;
    /**
     * Three blank finals in a row, 2131230732 through 2131230734, followed by two inline entries
     * at 2131230735 and 2131230736.
     */
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230736;
    /**
     * Four blank finals, 2131230737 to 2131230740, then four inline entries up to 2131230744
     * before the next blank run.
     */
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230741;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230742;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230743;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230744;
    /**
     * Three blank finals, 2131230745 to 2131230747, followed by the inline 2131230748.
     */
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131230748;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230752;
    public static final int abc_ic_clear_material = 2131230753;
    /**
     * The single blank final 2131230754 sits between the inline 2131230753 and 2131230755, so the
     * two ways of reading a value alternate even inside one short run.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131230755;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131230758;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131230762;
    public static final int abc_ic_star_black_16dp = 2131230763;
    public static final int abc_ic_star_black_36dp = 2131230764;
    public static final int abc_ic_star_black_48dp = 2131230765;
    public static final int abc_ic_star_half_black_16dp = 2131230766;
    public static final int abc_ic_star_half_black_36dp = 2131230767;
    public static final int abc_ic_star_half_black_48dp = 2131230768;
    public static final int abc_ic_voice_search_api_material = 2131230769;
    public static final int abc_item_background_holo_dark = 2131230770;
    public static final int abc_item_background_holo_light = 2131230771;
    public static final int abc_list_divider_material = 2131230772;
    /**
     * A lone blank final, 2131230773, inside the inline run that covers 2131230762 to 2131230783.
     */
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131230774;
    public static final int abc_list_longpressed_holo = 2131230775;
    public static final int abc_list_pressed_holo_dark = 2131230776;
    public static final int abc_list_pressed_holo_light = 2131230777;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230778;
    public static final int abc_list_selector_background_transition_holo_light = 2131230779;
    public static final int abc_list_selector_disabled_holo_dark = 2131230780;
    public static final int abc_list_selector_disabled_holo_light = 2131230781;
    public static final int abc_list_selector_holo_dark = 2131230782;
    public static final int abc_list_selector_holo_light = 2131230783;
    /**
     * Five blank finals, 2131230784 to 2131230788, directly followed by inline entries from
     * 2131230789.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230790;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230791;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230792;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230793;
    /**
     * Eight blank finals, 2131230794 to 2131230801, then one inline entry, 2131230802. After that
     * come twelve more blank finals, 2131230803 to 2131230814, the longest blank run in the class.
     */
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230802;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * The last abc_ entry and the end of the dense run is 2131230815; the btn_ entries resume at
     * 2131230850, a gap of 35.
     */
    public static final int abc_vector_test = 2131230815;
    public static final int btn_checkbox_checked_mtrl = 2131230850;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230851;
    public static final int btn_checkbox_unchecked_mtrl = 2131230852;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230853;
    /**
     * A gap of six, from 2131230853 to 2131230859, separates the checkbox entries from the radio
     * entries.
     */
    public static final int btn_radio_off_mtrl = 2131230859;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230860;
    public static final int btn_radio_on_mtrl = 2131230861;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230862;
    /**
     * Entries with the notification_ prefix jump to 2131231143 and run one by one to 2131231154,
     * including the notify_panel_ name at the end.
     */
    public static final int notification_action_background = 2131231143;
    public static final int notification_bg = 2131231144;
    public static final int notification_bg_low = 2131231145;
    public static final int notification_bg_low_normal = 2131231146;
    public static final int notification_bg_low_pressed = 2131231147;
    public static final int notification_bg_normal = 2131231148;
    public static final int notification_bg_normal_pressed = 2131231149;
    public static final int notification_icon_background = 2131231150;
    public static final int notification_template_icon_bg = 2131231151;
    public static final int notification_template_icon_low_bg = 2131231152;
    public static final int notification_tile_bg = 2131231153;
    public static final int notify_panel_notification_icon_bg = 2131231154;
    /**
     * These two hold the highest values in the class, 2131231229 and 2131231230.
     */
    public static final int tooltip_frame_dark = 2131231229;
    public static final int tooltip_frame_light = 2131231230;

    static {
        // Runs once, on first initialization of the class, and assigns each of the 46 blank finals
        // exactly once in declaration order. No assignment reads another field, so the order does
        // not affect the results. A field left unassigned here, or assigned twice, stops the class
        // from compiling.
        abc_ab_share_pack_mtrl_alpha = 2131230730;
        abc_btn_borderless_material = 2131230732;
        abc_btn_check_material = 2131230733;
        abc_btn_check_material_anim = 2131230734;
        abc_btn_colored_material = 2131230737;
        abc_btn_default_mtrl_shape = 2131230738;
        abc_btn_radio_material = 2131230739;
        abc_btn_radio_material_anim = 2131230740;
        abc_cab_background_internal_bg = 2131230745;
        abc_cab_background_top_material = 2131230746;
        abc_cab_background_top_mtrl_alpha = 2131230747;
        abc_dialog_material_background = 2131230749;
        abc_edit_text_material = 2131230750;
        abc_ic_ab_back_material = 2131230751;
        abc_ic_commit_search_api_mtrl_alpha = 2131230754;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230756;
        abc_ic_menu_cut_mtrl_alpha = 2131230757;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230759;
        abc_ic_menu_selectall_mtrl_alpha = 2131230760;
        abc_ic_menu_share_mtrl_alpha = 2131230761;
        abc_list_divider_mtrl_alpha = 2131230773;
        abc_menu_hardkey_panel_mtrl_mult = 2131230784;
        abc_popup_background_mtrl_mult = 2131230785;
        abc_ratingbar_indicator_material = 2131230786;
        abc_ratingbar_material = 2131230787;
        abc_ratingbar_small_material = 2131230788;
        abc_seekbar_thumb_material = 2131230794;
        abc_seekbar_tick_mark_material = 2131230795;
        abc_seekbar_track_material = 2131230796;
        abc_spinner_mtrl_am_alpha = 2131230797;
        abc_spinner_textfield_background_material = 2131230798;
        abc_switch_thumb_material = 2131230799;
        abc_switch_track_mtrl_alpha = 2131230800;
        abc_tab_indicator_material = 2131230801;
        abc_text_cursor_material = 2131230803;
        abc_text_select_handle_left_mtrl_dark = 2131230804;
        abc_text_select_handle_left_mtrl_light = 2131230805;
        abc_text_select_handle_middle_mtrl_dark = 2131230806;
        abc_text_select_handle_middle_mtrl_light = 2131230807;
        abc_text_select_handle_right_mtrl_dark = 2131230808;
        abc_text_select_handle_right_mtrl_light = 2131230809;
        abc_textfield_activated_mtrl_alpha = 2131230810;
        abc_textfield_default_mtrl_alpha = 2131230811;
        abc_textfield_search_activated_mtrl_alpha = 2131230812;
        abc_textfield_search_default_mtrl_alpha = 2131230813;
        // The last assignment, 2131230814, is the highest blank-final value; every larger value in
        // the class is an inline constant.
        abc_textfield_search_material = 2131230814;
    }
}
