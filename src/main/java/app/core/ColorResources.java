/*
 * Holds a fixed table of named int color identifiers as static final constants, with no methods
 * and no instance state. Most values are written inline, so they are compile-time constants that
 * javac copies into any class reading them. Nine are blank finals set in the static block; they
 * are read from this class at run time, and the first such read initializes it. Values rise from
 * top to bottom, with gaps where no constant is declared.
 */
package app.core;

/**
 * Only static members are declared, so the implicit public constructor yields instances that carry
 * nothing, and code reads the constants through the class.
 */
public final class ColorResources {
    /**
     * The first run is consecutive: from 2131034112 here up to 2131034135 at
     * abc_tint_switch_track, 24 values one step apart. No two constants in the class share a
     * value, so each name can be told apart by its int alone.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131034112;
    public static final int abc_background_cache_hint_selector_material_light = 2131034113;
    public static final int abc_btn_colored_borderless_text_material = 2131034114;
    public static final int abc_btn_colored_text_material = 2131034115;
    public static final int abc_color_highlight_material = 2131034116;
    public static final int abc_hint_foreground_material_dark = 2131034117;
    public static final int abc_hint_foreground_material_light = 2131034118;
    public static final int abc_input_method_navigation_guard = 2131034119;
    public static final int abc_primary_text_disable_only_material_dark = 2131034120;
    public static final int abc_primary_text_disable_only_material_light = 2131034121;
    public static final int abc_primary_text_material_dark = 2131034122;
    public static final int abc_primary_text_material_light = 2131034123;
    public static final int abc_search_url_text = 2131034124;
    public static final int abc_search_url_text_normal = 2131034125;
    public static final int abc_search_url_text_pressed = 2131034126;
    public static final int abc_search_url_text_selected = 2131034127;
    public static final int abc_secondary_text_material_dark = 2131034128;
    public static final int abc_secondary_text_material_light = 2131034129;
    public static final int abc_tint_btn_checkable = 2131034130;
    public static final int abc_tint_default = 2131034131;
    public static final int abc_tint_edittext = 2131034132;
    public static final int abc_tint_seek_thumb = 2131034133;
    public static final int abc_tint_spinner = 2131034134;
    public static final int abc_tint_switch_track = 2131034135;
    /**
     * No constant holds 2131034136, so the run resumes one step later.
     */
    public static final int accent_material_dark = 2131034137;
    public static final int accent_material_light = 2131034138;
    public static final int background_floating_material_dark = 2131034139;
    public static final int background_floating_material_light = 2131034140;
    public static final int background_material_dark = 2131034141;
    public static final int background_material_light = 2131034142;
    /**
     * 2131034143 is not used, so this entry sits two above background_material_light at
     * 2131034142.
     */
    public static final int bright_foreground_disabled_material_dark = 2131034144;
    public static final int bright_foreground_disabled_material_light = 2131034145;
    public static final int bright_foreground_inverse_material_dark = 2131034146;
    public static final int bright_foreground_inverse_material_light = 2131034147;
    public static final int bright_foreground_material_dark = 2131034148;
    public static final int bright_foreground_material_light = 2131034149;
    /**
     * Four values, 2131034150 through 2131034153, are unused between
     * bright_foreground_material_light and this constant.
     */
    public static final int button_material_dark = 2131034154;
    public static final int button_material_light = 2131034155;
    public static final int cardview_dark_background = 2131034156;
    public static final int cardview_light_background = 2131034157;
    public static final int cardview_shadow_end_color = 2131034158;
    public static final int cardview_shadow_start_color = 2131034159;
    public static final int checkbox_themeable_attribute_color = 2131034160;
    /**
     * The jump from 2131034160 leaves fifteen values, 2131034161 to 2131034175, without a
     * constant.
     */
    public static final int design_bottom_navigation_shadow_color = 2131034176;
    public static final int design_box_stroke_color = 2131034177;
    public static final int design_dark_default_color_background = 2131034178;
    public static final int design_dark_default_color_error = 2131034179;
    public static final int design_dark_default_color_on_background = 2131034180;
    public static final int design_dark_default_color_on_error = 2131034181;
    public static final int design_dark_default_color_on_primary = 2131034182;
    public static final int design_dark_default_color_on_secondary = 2131034183;
    public static final int design_dark_default_color_on_surface = 2131034184;
    public static final int design_dark_default_color_primary = 2131034185;
    public static final int design_dark_default_color_primary_dark = 2131034186;
    public static final int design_dark_default_color_primary_variant = 2131034187;
    public static final int design_dark_default_color_secondary = 2131034188;
    public static final int design_dark_default_color_secondary_variant = 2131034189;
    public static final int design_dark_default_color_surface = 2131034190;
    public static final int design_default_color_background = 2131034191;
    public static final int design_default_color_error = 2131034192;
    public static final int design_default_color_on_background = 2131034193;
    public static final int design_default_color_on_error = 2131034194;
    public static final int design_default_color_on_primary = 2131034195;
    public static final int design_default_color_on_secondary = 2131034196;
    public static final int design_default_color_on_surface = 2131034197;
    public static final int design_default_color_primary = 2131034198;
    public static final int design_default_color_primary_dark = 2131034199;
    public static final int design_default_color_primary_variant = 2131034200;
    public static final int design_default_color_secondary = 2131034201;
    public static final int design_default_color_secondary_variant = 2131034202;
    public static final int design_default_color_surface = 2131034203;
    /**
     * Declared without a value and assigned 2131034204 in the static block, so it is not a
     * constant expression. It cannot label a switch case, and reading it from another class
     * initializes ColorResources first.
     */
    public static final int design_error;
    /**
     * Inline constants resume at 2131034205, right after design_error's 2131034204, so the
     * static-block values still fill slots in the same rising order.
     */
    public static final int design_fab_shadow_end_color = 2131034205;
    public static final int design_fab_shadow_mid_color = 2131034206;
    public static final int design_fab_shadow_start_color = 2131034207;
    /**
     * These four are blank finals too, taking 2131034208 to 2131034211 in the static block.
     * Dropping any of those assignments fails compilation, since a blank static final must be
     * definitely assigned.
     */
    public static final int design_fab_stroke_end_inner_color;
    public static final int design_fab_stroke_end_outer_color;
    public static final int design_fab_stroke_top_inner_color;
    public static final int design_fab_stroke_top_outer_color;
    /**
     * The inline run resumes at 2131034212 and climbs one per line to 2131034241 at
     * material_on_surface_emphasis_medium.
     */
    public static final int design_icon_tint = 2131034212;
    public static final int design_snackbar_background_color = 2131034213;
    public static final int dim_foreground_disabled_material_dark = 2131034214;
    public static final int dim_foreground_disabled_material_light = 2131034215;
    public static final int dim_foreground_material_dark = 2131034216;
    public static final int dim_foreground_material_light = 2131034217;
    public static final int error_color_material_dark = 2131034218;
    public static final int error_color_material_light = 2131034219;
    public static final int foreground_material_dark = 2131034220;
    public static final int foreground_material_light = 2131034221;
    public static final int highlighted_text_material_dark = 2131034222;
    public static final int highlighted_text_material_light = 2131034223;
    public static final int material_blue_grey_800 = 2131034224;
    public static final int material_blue_grey_900 = 2131034225;
    public static final int material_blue_grey_950 = 2131034226;
    public static final int material_deep_teal_200 = 2131034227;
    public static final int material_deep_teal_500 = 2131034228;
    public static final int material_grey_100 = 2131034229;
    public static final int material_grey_300 = 2131034230;
    public static final int material_grey_50 = 2131034231;
    public static final int material_grey_600 = 2131034232;
    public static final int material_grey_800 = 2131034233;
    public static final int material_grey_850 = 2131034234;
    public static final int material_grey_900 = 2131034235;
    public static final int material_on_primary_disabled = 2131034236;
    public static final int material_on_primary_emphasis_high_type = 2131034237;
    public static final int material_on_primary_emphasis_medium = 2131034238;
    public static final int material_on_surface_disabled = 2131034239;
    public static final int material_on_surface_emphasis_high_type = 2131034240;
    public static final int material_on_surface_emphasis_medium = 2131034241;
    /**
     * This is the largest gap: the 281 values from 2131034242 to 2131034522 belong to no constant
     * here, and this run starts at 2131034523.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131034523;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131034524;
    public static final int mtrl_bottom_nav_item_tint = 2131034525;
    public static final int mtrl_bottom_nav_ripple_color = 2131034526;
    public static final int mtrl_btn_bg_color_selector = 2131034527;
    public static final int mtrl_btn_ripple_color = 2131034528;
    public static final int mtrl_btn_stroke_color_selector = 2131034529;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131034530;
    public static final int mtrl_btn_text_btn_ripple_color = 2131034531;
    public static final int mtrl_btn_text_color_disabled = 2131034532;
    public static final int mtrl_btn_text_color_selector = 2131034533;
    public static final int mtrl_btn_transparent_bg_color = 2131034534;
    public static final int mtrl_calendar_item_stroke_color = 2131034535;
    public static final int mtrl_calendar_selected_range = 2131034536;
    public static final int mtrl_card_view_foreground = 2131034537;
    public static final int mtrl_card_view_ripple = 2131034538;
    public static final int mtrl_chip_background_color = 2131034539;
    public static final int mtrl_chip_close_icon_tint = 2131034540;
    public static final int mtrl_chip_ripple_color = 2131034541;
    public static final int mtrl_chip_surface_color = 2131034542;
    public static final int mtrl_chip_text_color = 2131034543;
    public static final int mtrl_choice_chip_background_color = 2131034544;
    public static final int mtrl_choice_chip_ripple_color = 2131034545;
    public static final int mtrl_choice_chip_text_color = 2131034546;
    /**
     * mtrl_error holds 2131034547, separate from design_error's 2131034204; similar names do not
     * mean shared values.
     */
    public static final int mtrl_error = 2131034547;
    public static final int mtrl_extended_fab_bg_color_selector = 2131034548;
    public static final int mtrl_extended_fab_ripple_color = 2131034549;
    public static final int mtrl_extended_fab_text_color_selector = 2131034550;
    public static final int mtrl_fab_ripple_color = 2131034551;
    /**
     * A blank final assigned 2131034552 in the static block, between mtrl_fab_ripple_color at
     * 2131034551 and mtrl_filled_icon_tint at 2131034553.
     */
    public static final int mtrl_filled_background_color;
    /**
     * The inline run continues one per line through 2131034569 at
     * mtrl_text_btn_text_color_selector.
     */
    public static final int mtrl_filled_icon_tint = 2131034553;
    public static final int mtrl_filled_stroke_color = 2131034554;
    public static final int mtrl_indicator_text_color = 2131034555;
    public static final int mtrl_navigation_item_background_color = 2131034556;
    public static final int mtrl_navigation_item_icon_tint = 2131034557;
    public static final int mtrl_navigation_item_text_color = 2131034558;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131034559;
    public static final int mtrl_outlined_icon_tint = 2131034560;
    public static final int mtrl_outlined_stroke_color = 2131034561;
    public static final int mtrl_popupmenu_overlay_color = 2131034562;
    public static final int mtrl_scrim_color = 2131034563;
    public static final int mtrl_tabs_colored_ripple_color = 2131034564;
    public static final int mtrl_tabs_icon_color_selector = 2131034565;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131034566;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131034567;
    public static final int mtrl_tabs_ripple_color = 2131034568;
    public static final int mtrl_text_btn_text_color_selector = 2131034569;
    /**
     * Both of these are blank finals, set to 2131034570 and 2131034571 below. Unlike inline
     * constants, their values are fetched at run time, so callers compiled earlier see a changed
     * assignment without being recompiled.
     */
    public static final int mtrl_textinput_default_box_stroke_color;
    public static final int mtrl_textinput_disabled_color;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131034572;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131034573;
    /**
     * A blank final at 2131034574; 2131034575 is left unused before
     * notification_action_color_filter.
     */
    public static final int mtrl_textinput_hovered_box_stroke_color;
    public static final int notification_action_color_filter = 2131034576;
    public static final int notification_icon_bg_color = 2131034577;
    /**
     * Three values, 2131034578 to 2131034580, are skipped after notification_icon_bg_color.
     */
    public static final int primary_dark_material_dark = 2131034581;
    public static final int primary_dark_material_light = 2131034582;
    /**
     * 2131034583 is unused, so this constant sits two above primary_dark_material_light.
     */
    public static final int primary_material_dark = 2131034584;
    public static final int primary_material_light = 2131034585;
    public static final int primary_text_default_material_dark = 2131034586;
    public static final int primary_text_default_material_light = 2131034587;
    public static final int primary_text_disabled_material_dark = 2131034588;
    public static final int primary_text_disabled_material_light = 2131034589;
    public static final int ripple_material_dark = 2131034590;
    public static final int ripple_material_light = 2131034591;
    public static final int secondary_text_default_material_dark = 2131034592;
    public static final int secondary_text_default_material_light = 2131034593;
    public static final int secondary_text_disabled_material_dark = 2131034594;
    public static final int secondary_text_disabled_material_light = 2131034595;
    /**
     * 2131034596 is skipped here; from this point the values run to the end without further gaps.
     */
    public static final int switch_thumb_disabled_material_dark = 2131034597;
    public static final int switch_thumb_disabled_material_light = 2131034598;
    public static final int switch_thumb_material_dark = 2131034599;
    public static final int switch_thumb_material_light = 2131034600;
    public static final int switch_thumb_normal_material_dark = 2131034601;
    public static final int switch_thumb_normal_material_light = 2131034602;
    public static final int test_mtrl_calendar_day = 2131034603;
    public static final int test_mtrl_calendar_day_selected = 2131034604;
    public static final int tooltip_background_dark = 2131034605;
    /**
     * This is the highest value in the table, so every constant falls between 2131034112 and
     * 2131034606.
     */
    public static final int tooltip_background_light = 2131034606;

    static {
        // The static block runs once, when the class is initialized, and assigns the nine blank
        // finals. Each value fits the rising sequence beside its inline neighbours; for example,
        // 2131034204 falls between 2131034203 and 2131034205.
        design_error = 2131034204;
        design_fab_stroke_end_inner_color = 2131034208;
        design_fab_stroke_end_outer_color = 2131034209;
        design_fab_stroke_top_inner_color = 2131034210;
        design_fab_stroke_top_outer_color = 2131034211;
        // Each assignment sets a different field and reads none, so their order within the block
        // does not change any result.
        mtrl_filled_background_color = 2131034552;
        mtrl_textinput_default_box_stroke_color = 2131034570;
        mtrl_textinput_disabled_color = 2131034571;
        mtrl_textinput_hovered_box_stroke_color = 2131034574;
    }
}
