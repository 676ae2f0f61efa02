/*
 * Maps names to fixed integer identifiers and performs no work of its own. The identifiers are
 * grouped by kind into fourteen static nested classes, from anim through xml, and other code reads
 * them by qualified name, such as AppResources.layout.activity_main. Each field is set once, from
 * the literal shown, when its own nested class is first touched. The fields are public static but
 * not final, so they are not compile-time constants and any code can reassign them. No value in
 * one nested class equals a value in another, because each class keeps its values in a separate
 * numeric range.
 */
package com.telteza.beyondmart;

/**
 * Holds only nested classes and cannot be instantiated or extended, because it is final and its
 * one constructor is private. Every field below is a plain int, so the compiler cannot tell one
 * kind of identifier from another. Passing AppResources.id.drawer_layout (2131362172) where a
 * layout identifier is expected compiles as readily as passing AppResources.layout.drawer_layout
 * (2131558498). The nested class used in each reference is the only thing that keeps the kinds
 * apart.
 */
public final class AppResources {
    /**
     * Blocks construction from outside, since AppResources has no instance state and only
     * qualified static access is intended; no code here calls this constructor.
     */
    private AppResources() {}
    /**
     * Thirteen identifiers whose values rise with declaration order, from 2130771996 to
     * 2130772024. The values are not contiguous, so one identifier cannot be derived from another
     * by adding an offset. For example, fade_in + 1 gives 2130772001, which is fade_out, but
     * fade_out + 1 gives 2130772002, which no field here holds. The next field,
     * layout_animation_fall_down, is 2130772003.
     */
    public static final class anim {
        /**
         * fab_hide, fab_hide_motion, fab_show and fab_show_motion take the four consecutive values
         * 2130771996 to 2130771999. Each name with the _motion suffix is a separate int from its
         * partner, and nothing here links the two, so changing one literal leaves the other as it
         * was.
         */
        public static int fab_hide = 2130771996;
        public static int fab_hide_motion = 2130771997;
        public static int fab_show = 2130771998;
        public static int fab_show_motion = 2130771999;
        public static int fade_in = 2130772000;
        public static int fade_out = 2130772001;
        /**
         * The two layout_animation fields are consecutive (2130772003 and 2130772004). After them
         * the values jump by sixteen to shimmer_animation, so the position of a name in this class
         * says nothing about the size of the gap before the next value.
         */
        public static int layout_animation_fall_down = 2130772003;
        public static int layout_animation_slide_in = 2130772004;
        /**
         * At 2130772020 this field sits well above its neighbour above, layout_animation_slide_in
         * (2130772004). Only the literal values matter to callers, and nothing depends on these
         * gaps.
         */
        public static int shimmer_animation = 2130772020;
        /**
         * The four slide fields run 2130772021 to 2130772024 in the order left in, right in, left
         * out, right out. A lookup that pairs an "in" identifier with an "out" one by arithmetic
         * would need an offset of two under these literals. Nothing here enforces that offset.
         */
        public static int slide_in_left = 2130772021;
        public static int slide_in_right = 2130772022;
        public static int slide_out_left = 2130772023;
        public static int slide_out_right = 2130772024;
        /**
         * Every nested class ends with a private no-argument constructor like this one, so none of
         * them can be instantiated from outside. Because nested classes may reach each other's
         * private members, only code inside AppResources could call it, and none here does.
         */
        private anim() {}
    }
    /**
     * Holds a single identifier, 2130837513. Reading it loads and initializes this nested class
     * alone. Touching a field here never initializes anim, color or any other sibling, because
     * each nested class is initialized independently on first use.
     */
    public static final class animator {
        public static int lift_animation = 2130837513;
        private animator() {}
    }
    /**
     * Holds one identifier, 2130903041. It lies above every animator value and below every color
     * value, which keeps it distinct from both neighbouring groups.
     */
    public static final class array {
        public static int syrian_provinces = 2130903041;
        private array() {}
    }
    /**
     * The color identifiers run from 2131099673 to 2131100645 and rise with declaration order.
     * Many names overlap in meaning but are separate fields with separate values: colorPrimary is
     * 2131099774, primary is 2131100556, primary_color is 2131100557 and bm_primary is 2131099690.
     * Editing one literal does not affect the others.
     */
    public static final class color {
        /**
         * accent_green (2131099673) and accent_red (2131099676) are three apart, with nothing
         * declared between them. The lowest value in this class belongs to this first field.
         */
        public static int accent_green = 2131099673;
        public static int accent_red = 2131099676;
        public static int background = 2131099679;
        public static int backgroundAd = 2131099680;
        public static int black = 2131099685;
        public static int blue = 2131099686;
        /**
         * The bm_ fields form one unbroken run, 2131099687 to 2131099707, twenty-one values for
         * twenty-one names. Any code that indexes into this run by offset from bm_background
         * depends on this exact ordering, which nothing in the class enforces.
         */
        public static int bm_background = 2131099687;
        public static int bm_border = 2131099688;
        public static int bm_on_dark = 2131099689;
        public static int bm_primary = 2131099690;
        public static int bm_primary_dark = 2131099691;
        public static int bm_primary_soft = 2131099692;
        public static int bm_rating = 2131099693;
        public static int bm_secondary = 2131099694;
        public static int bm_secondary_dark = 2131099695;
        public static int bm_secondary_soft = 2131099696;
        public static int bm_shadow = 2131099697;
        public static int bm_success = 2131099698;
        public static int bm_success_soft = 2131099699;
        public static int bm_surface = 2131099700;
        public static int bm_surface_alt = 2131099701;
        public static int bm_surface_tint = 2131099702;
        public static int bm_text_muted = 2131099703;
        public static int bm_text_primary = 2131099704;
        public static int bm_text_secondary = 2131099705;
        public static int bm_warning = 2131099706;
        public static int bm_warning_soft = 2131099707;
        public static int bottom_nav_color = 2131099708;
        public static int bottom_nav_selected = 2131099709;
        public static int bottom_nav_unselected = 2131099710;
        /**
         * The call_ fields start at 2131099719, nine above bottom_nav_unselected (2131099710).
         * Inside the call_ run, call_end_button_ripple (2131099727) is followed by
         * call_primary_accent at 2131099730, so two values are skipped there too.
         */
        public static int call_accept_button = 2131099719;
        public static int call_background_bottom = 2131099720;
        public static int call_background_top = 2131099721;
        public static int call_control_active = 2131099722;
        public static int call_control_background = 2131099723;
        public static int call_control_icon = 2131099724;
        public static int call_decline_button = 2131099725;
        public static int call_end_button = 2131099726;
        public static int call_end_button_ripple = 2131099727;
        public static int call_primary_accent = 2131099730;
        public static int call_ring_color = 2131099731;
        public static int call_text_primary = 2131099732;
        public static int call_text_secondary = 2131099733;
        public static int call_waveform_active = 2131099734;
        public static int call_waveform_inactive = 2131099735;
        /**
         * The three cart_summary_orange fields are consecutive, 2131099740 to 2131099742. The
         * chat_ fields that follow run without a gap from 2131099743 to 2131099762, so the two
         * runs meet exactly at the boundary.
         */
        public static int cart_summary_orange = 2131099740;
        public static int cart_summary_orange_dark = 2131099741;
        public static int cart_summary_orange_light = 2131099742;
        public static int chat_background_bottom = 2131099743;
        public static int chat_background_top = 2131099744;
        public static int chat_border_soft = 2131099745;
        public static int chat_canvas_glow = 2131099746;
        public static int chat_primary = 2131099747;
        public static int chat_primary_deep = 2131099748;
        public static int chat_primary_glow = 2131099749;
        public static int chat_primary_soft = 2131099750;
        public static int chat_read_accent = 2131099751;
        public static int chat_received_file_card = 2131099752;
        public static int chat_sent_file_card = 2131099753;
        public static int chat_sent_meta = 2131099754;
        public static int chat_sent_text = 2131099755;
        public static int chat_shadow = 2131099756;
        public static int chat_success = 2131099757;
        public static int chat_surface_card = 2131099758;
        public static int chat_surface_muted = 2131099759;
        public static int chat_text_hint = 2131099760;
        public static int chat_text_primary = 2131099761;
        public static int chat_text_secondary = 2131099762;
        /**
         * The chip_ status fields (chip_cancelled 2131099764 through chip_shipping 2131099769) are
         * distinct from the status_ fields further down. For example, chip_cancelled is 2131099764
         * while status_cancelled is 2131100594. Whichever one a caller reads is the one it gets;
         * they are never aliases.
         */
        public static int chip_background_selector = 2131099763;
        public static int chip_cancelled = 2131099764;
        public static int chip_color = 2131099765;
        public static int chip_completed = 2131099766;
        public static int chip_default = 2131099767;
        public static int chip_preparing = 2131099768;
        public static int chip_shipping = 2131099769;
        /**
         * Several names here are also declared in the id class with different values.
         * color.colorPrimary is 2131099774 but id.colorPrimary is 2131362089, and
         * color.colorSecondary is 2131099778 while id.colorSecondary is 2131362090. Static
         * on-demand imports of both classes would make the simple name colorPrimary ambiguous and
         * fail to compile.
         */
        public static int colorAccent = 2131099770;
        public static int colorBackground = 2131099771;
        public static int colorError = 2131099772;
        public static int colorGray = 2131099773;
        public static int colorPrimary = 2131099774;
        public static int colorPrimaryDark = 2131099775;
        public static int colorPrimaryLight = 2131099776;
        public static int colorPrimaryVariant = 2131099777;
        public static int colorSecondary = 2131099778;
        public static int colorSuccess = 2131099779;
        public static int colorSurface = 2131099780;
        public static int colorTextPrimary = 2131099781;
        public static int colorTextSecondary = 2131099782;
        public static int colorWarning = 2131099783;
        /**
         * dark_gray (2131099795) sits twelve above colorWarning (2131099783), and
         * default_text_color follows at 2131099796. The next field, error, jumps to 2131099841.
         */
        public static int dark_gray = 2131099795;
        public static int default_text_color = 2131099796;
        public static int error = 2131099841;
        public static int glass_bg = 2131099853;
        public static int glass_glow = 2131099854;
        public static int gradient_end = 2131099855;
        public static int gradient_start = 2131099856;
        public static int gray_500 = 2131099857;
        public static int gray_600 = 2131099858;
        public static int green = 2131099859;
        public static int green_600 = 2131099860;
        public static int light_gray = 2131099863;
        /**
         * This field jumps from light_gray (2131099863) to 2131100299, a gap of 436. The values in
         * this class are sparse, so the count of fields (175) says nothing about the width of the
         * range they cover. The name main is also used in the menu class, where it holds
         * 2131689475.
         */
        public static int main = 2131100299;
        public static int mainText = 2131100300;
        public static int off_white = 2131100528;
        public static int orange_500 = 2131100529;
        public static int orange_600 = 2131100530;
        public static int orange_accent = 2131100531;
        public static int orange_gradient_center = 2131100532;
        public static int orange_gradient_end = 2131100533;
        public static int orange_gradient_start = 2131100534;
        public static int orange_primary = 2131100535;
        public static int orange_secondary = 2131100536;
        /**
         * The order_ fields run without a break from 2131100537 to 2131100555, nineteen values.
         * They are fully separate from the similar bm_ and chat_ families; for example
         * order_primary is 2131100546 and bm_primary is 2131099690.
         */
        public static int order_background = 2131100537;
        public static int order_border = 2131100538;
        public static int order_danger = 2131100539;
        public static int order_danger_soft = 2131100540;
        public static int order_dark = 2131100541;
        public static int order_info = 2131100542;
        public static int order_info_soft = 2131100543;
        public static int order_ink = 2131100544;
        public static int order_muted = 2131100545;
        public static int order_primary = 2131100546;
        public static int order_primary_dark = 2131100547;
        public static int order_primary_soft = 2131100548;
        public static int order_shadow = 2131100549;
        public static int order_success = 2131100550;
        public static int order_success_soft = 2131100551;
        public static int order_surface = 2131100552;
        public static int order_surface_alt = 2131100553;
        public static int order_warning = 2131100554;
        public static int order_warning_soft = 2131100555;
        /**
         * primary (2131100556), primary_color (2131100557) and primary_container_modern
         * (2131100558) are consecutive. After them primary_modern jumps to 2131100563, which shows
         * that fields with a shared prefix do not always sit next to each other in value.
         */
        public static int primary = 2131100556;
        public static int primary_color = 2131100557;
        public static int primary_container_modern = 2131100558;
        public static int primary_modern = 2131100563;
        public static int primarytheme = 2131100568;
        public static int profile = 2131100569;
        public static int purple_200 = 2131100570;
        public static int purple_500 = 2131100571;
        public static int purple_700 = 2131100572;
        public static int rating_gold = 2131100573;
        public static int red = 2131100574;
        public static int red_600 = 2131100575;
        public static int restaurant_primary = 2131100576;
        public static int restaurant_primary_dark = 2131100577;
        public static int restaurant_primary_soft = 2131100578;
        public static int sale = 2131100581;
        public static int secondary = 2131100582;
        public static int secondary_container_modern = 2131100583;
        public static int secondary_modern = 2131100584;
        public static int secondarytheme = 2131100589;
        public static int selected_text_color = 2131100590;
        public static int selector_icon_color = 2131100591;
        public static int selector_text_color = 2131100592;
        public static int shadow_neon = 2131100593;
        /**
         * status_cancelled, status_completed, status_preparing and status_shipping take 2131100594
         * to 2131100597 in that order. This is the same alphabetical order as the four chip_
         * counterparts, but the offset between the two families is 830, not a round number.
         */
        public static int status_cancelled = 2131100594;
        public static int status_completed = 2131100595;
        public static int status_preparing = 2131100596;
        public static int status_shipping = 2131100597;
        public static int success = 2131100598;
        public static int success_green = 2131100599;
        public static int surface_dim = 2131100600;
        public static int teal_200 = 2131100607;
        public static int teal_500 = 2131100608;
        public static int teal_700 = 2131100609;
        public static int textAd = 2131100610;
        public static int textColorPrimary = 2131100611;
        public static int textColorSecondary = 2131100612;
        public static int textColorTertiary = 2131100613;
        public static int textSecondary = 2131100614;
        public static int text_primary = 2131100615;
        public static int text_secondary = 2131100616;
        public static int wave = 2131100644;
        /**
         * white is the highest color value, 2131100645, one above wave. Every drawable value is
         * larger than it, which keeps the two classes from overlapping.
         */
        public static int white = 2131100645;
        private color() {}
    }
    /**
     * Drawable identifiers run from 2131230849 to 2131231403 and rise with declaration order.
     * Several simple names appear in more than one class. drawable.close is 2131230964, id.close
     * is 2131362081 and string.close is 2131951689, so a reference must always be qualified with
     * the right nested class.
     */
    public static final class drawable {
        public static int about = 2131230849;
        public static int accountdrawer = 2131230850;
        public static int accountmain = 2131230851;
        public static int advsearch = 2131230852;
        public static int allcarshopsdrawer = 2131230853;
        public static int animated_gradient_placeholder = 2131230854;
        public static int animated_placeholder = 2131230855;
        public static int arrow_left = 2131230856;
        public static int arrowmain = 2131230857;
        /**
         * aweb (2131230860) follows arrowmain (2131230857) with two values skipped. From
         * badge_background at 2131230861 the run continues without a gap for a long stretch.
         */
        public static int aweb = 2131230860;
        public static int badge_background = 2131230861;
        public static int badge_unverified = 2131230862;
        public static int badge_verified = 2131230863;
        /**
         * The baseline_ fields take 2131230864 to 2131230871, eight consecutive values. The
         * numeric parts of their names, such as the 24 at the end, are just part of the identifier
         * and are not read by any code here.
         */
        public static int baseline_1x_mobiledata_24 = 2131230864;
        public static int baseline_access_time_24 = 2131230865;
        public static int baseline_add_24 = 2131230866;
        public static int baseline_arrow_back_24 = 2131230867;
        public static int baseline_calendar_month_24 = 2131230868;
        public static int baseline_dashboard_customize_24 = 2131230869;
        public static int baseline_filter_alt_off_24 = 2131230870;
        public static int baseline_verified_user_24 = 2131230871;
        /**
         * The bg_ fields occupy one unbroken run from 2131230872 (bg_badge_white) to 2131230925
         * (bg_view_all_btn), fifty-four values in a row.
         */
        public static int bg_badge_white = 2131230872;
        public static int bg_bottom_sheet = 2131230873;
        public static int bg_call_animated_pattern = 2131230874;
        public static int bg_call_gradient = 2131230875;
        public static int bg_call_ring = 2131230876;
        public static int bg_call_type_badge = 2131230877;
        public static int bg_carousel_card = 2131230878;
        public static int bg_cart_icon = 2131230879;
        public static int bg_chat_action = 2131230880;
        public static int bg_chat_canvas = 2131230881;
        public static int bg_chat_contact_card = 2131230882;
        public static int bg_chat_date_chip = 2131230883;
        public static int bg_chat_emoji_tile = 2131230884;
        public static int bg_chat_input_shell = 2131230885;
        public static int bg_chat_quick_reaction = 2131230886;
        public static int bg_chat_received = 2131230887;
        public static int bg_chat_search = 2131230888;
        public static int bg_chat_send_button = 2131230889;
        public static int bg_chat_sent = 2131230890;
        public static int bg_chat_status_chip = 2131230891;
        public static int bg_chat_topbar = 2131230892;
        public static int bg_chat_unread_badge = 2131230893;
        public static int bg_chip_soft = 2131230894;
        public static int bg_chip_success = 2131230895;
        public static int bg_chip_warning = 2131230896;
        public static int bg_circle_step_active = 2131230897;
        public static int bg_circle_step_completed = 2131230898;
        public static int bg_circle_step_inactive = 2131230899;
        public static int bg_closed_label = 2131230900;
        public static int bg_count_badge = 2131230901;
        public static int bg_dashboard_hero = 2131230902;
        public static int bg_dashboard_stat_glass = 2131230903;
        public static int bg_delivery_info = 2131230904;
        public static int bg_home_screen = 2131230905;
        public static int bg_order_status = 2131230906;
        public static int bg_progress_step_active = 2131230907;
        public static int bg_progress_step_completed = 2131230908;
        public static int bg_progress_step_inactive = 2131230909;
        public static int bg_quantity_badge = 2131230910;
        public static int bg_quantity_control = 2131230911;
        public static int bg_restaurant_dashboard_button = 2131230912;
        public static int bg_restaurant_dashboard_tonal = 2131230913;
        public static int bg_search_shell = 2131230914;
        public static int bg_section_rounded = 2131230915;
        public static int bg_shimmer_card_dark = 2131230916;
        public static int bg_shimmer_card_light = 2131230917;
        public static int bg_shimmer_item = 2131230918;
        public static int bg_spinner_luxury = 2131230919;
        public static int bg_surface_card = 2131230920;
        public static int bg_swipe_delete = 2131230921;
        public static int bg_text_blur = 2131230922;
        public static int bg_toolbar_floating_button = 2131230923;
        public static int bg_topbar = 2131230924;
        public static int bg_view_all_btn = 2131230925;
        public static int blog_svgrepo_com = 2131230926;
        public static int blur_overlay = 2131230927;
        public static int border = 2131230928;
        public static int border1 = 2131230929;
        public static int border2 = 2131230930;
        public static int border6 = 2131230931;
        public static int borderbar = 2131230932;
        public static int borderbar_red = 2131230933;
        public static int borderbar_white = 2131230934;
        public static int borderbutton = 2131230935;
        public static int bottom_sheet_background = 2131230936;
        public static int btn = 2131230937;
        public static int btn_bg = 2131230938;
        /**
         * btn_circle (2131230943) follows btn_bg (2131230938) with four values skipped, and button
         * (2131230949) follows btn_drawable_red (2131230944) with another four skipped. So names
         * that sort next to each other can still be several values apart.
         */
        public static int btn_circle = 2131230943;
        public static int btn_drawable_red = 2131230944;
        public static int button = 2131230949;
        public static int buttonbackground = 2131230950;
        /**
         * drawable.cart (2131230951), drawable.cart_fab (2131230952) and drawable.ic_cart
         * (2131231133) are three separate identifiers. string.cart (2131951677) shares this simple
         * name but belongs to a different class and range.
         */
        public static int cart = 2131230951;
        public static int cart_fab = 2131230952;
        public static int cell_border = 2131230953;
        public static int check = 2131230954;
        public static int checkbox_tint = 2131230955;
        public static int checkcomplete = 2131230956;
        public static int checkfirst = 2131230957;
        public static int checkone = 2131230958;
        public static int circle_background = 2131230959;
        public static int circle_bg = 2131230960;
        public static int circle_border = 2131230961;
        public static int circle_green = 2131230962;
        public static int circle_shape = 2131230963;
        public static int close = 2131230964;
        /**
         * closed_eye (2131230965), eye (2131231087), eye_closed (2131231088) and eyeoff
         * (2131231089) are four independent ints. Code that toggles between an open and a closed
         * image must name the exact pair it uses, because nothing here groups them.
         */
        public static int closed_eye = 2131230965;
        public static int comment = 2131230966;
        /**
         * compass (2131230986) comes after comment (2131230966) with nineteen values skipped.
         * completedorders then follows at 2131230989.
         */
        public static int compass = 2131230986;
        public static int completedorders = 2131230989;
        public static int curved_background = 2131230990;
        public static int default_category_bg = 2131230991;
        public static int delivery = 2131230992;
        public static int dialog_background = 2131230998;
        public static int dialog_rounded_background = 2131230999;
        public static int dish = 2131231000;
        public static int dotted_line = 2131231001;
        public static int drivermap = 2131231002;
        public static int edittext_background = 2131231003;
        public static int error_food = 2131231004;
        public static int error_image = 2131231005;
        public static int eye = 2131231087;
        public static int eye_closed = 2131231088;
        public static int eyeoff = 2131231089;
        public static int facebook = 2131231090;
        public static int favorite = 2131231091;
        public static int filter = 2131231092;
        public static int filter_button_background = 2131231093;
        public static int filternew = 2131231094;
        public static int fire = 2131231095;
        public static int glass_overlay = 2131231096;
        public static int gmail = 2131231097;
        public static int gradient_background = 2131231100;
        public static int gradient_overlay = 2131231101;
        public static int gradient_overlay_bottom = 2131231102;
        public static int header_gradient = 2131231103;
        public static int help = 2131231104;
        /**
         * home (2131231105), home1 (2131231106), homemain (2131231107) and ic_home (2131231158)
         * are distinct drawable identifiers. id.home (2131362340) is unrelated to any of them
         * despite the shared name.
         */
        public static int home = 2131231105;
        public static int home1 = 2131231106;
        public static int homemain = 2131231107;
        public static int ic_ac = 2131231108;
        public static int ic_account = 2131231109;
        public static int ic_add = 2131231110;
        public static int ic_add_box = 2131231111;
        public static int ic_add_post = 2131231112;
        public static int ic_arrow_left = 2131231115;
        public static int ic_arrow_right = 2131231116;
        public static int ic_banner_foreground = 2131231117;
        public static int ic_baseline_keyboard_arrow_right_24 = 2131231118;
        public static int ic_bt = 2131231119;
        public static int ic_call_accept = 2131231120;
        public static int ic_call_end = 2131231127;
        public static int ic_call_mute = 2131231128;
        public static int ic_call_speaker = 2131231129;
        public static int ic_call_video = 2131231130;
        public static int ic_call_voice = 2131231131;
        public static int ic_car_placeholder = 2131231132;
        public static int ic_cart = 2131231133;
        public static int ic_chat_attach = 2131231134;
        public static int ic_chat_emoji = 2131231135;
        public static int ic_chat_file = 2131231136;
        public static int ic_chat_gallery = 2131231137;
        public static int ic_chat_mic = 2131231138;
        public static int ic_chat_open = 2131231139;
        public static int ic_chat_pause = 2131231140;
        public static int ic_chat_play = 2131231141;
        public static int ic_chat_stop = 2131231142;
        public static int ic_check_circle = 2131231143;
        public static int ic_circle_outline = 2131231144;
        public static int ic_clear_background = 2131231145;
        public static int ic_close = 2131231148;
        public static int ic_color = 2131231149;
        public static int ic_crosshair = 2131231150;
        public static int ic_delete = 2131231151;
        public static int ic_edit = 2131231152;
        public static int ic_empty_cart = 2131231153;
        public static int ic_filter = 2131231154;
        public static int ic_gym = 2131231156;
        public static int ic_history = 2131231157;
        public static int ic_home = 2131231158;
        public static int ic_hospital = 2131231159;
        public static int ic_launcher_background = 2131231161;
        public static int ic_launcher_foreground = 2131231162;
        public static int ic_location = 2131231163;
        public static int ic_logo = 2131231164;
        public static int ic_logout = 2131231165;
        public static int ic_map = 2131231169;
        public static int ic_menu_camera = 2131231170;
        public static int ic_menu_gallery = 2131231171;
        public static int ic_menu_slideshow = 2131231172;
        /**
         * ic_milage (2131231173) and ic_mileage (2131231174) are consecutive but separate fields.
         * A lookup by name must use the exact spelling, because each name maps to a different
         * value.
         */
        public static int ic_milage = 2131231173;
        public static int ic_mileage = 2131231174;
        public static int ic_nav = 2131231179;
        public static int ic_notification = 2131231180;
        public static int ic_odometer = 2131231181;
        public static int ic_office = 2131231182;
        public static int ic_park = 2131231183;
        public static int ic_phone = 2131231184;
        public static int ic_photo_capture = 2131231187;
        public static int ic_placeholder = 2131231188;
        public static int ic_profile = 2131231189;
        public static int ic_province = 2131231190;
        public static int ic_remove = 2131231191;
        public static int ic_restaurant = 2131231192;
        public static int ic_school = 2131231195;
        public static int ic_search = 2131231196;
        public static int ic_seat = 2131231198;
        public static int ic_shop = 2131231199;
        public static int ic_star_outline = 2131231200;
        public static int ic_transmission = 2131231201;
        public static int ic_work = 2131231202;
        public static int icon_card = 2131231204;
        public static int icon_off = 2131231205;
        public static int icon_on = 2131231206;
        public static int image = 2131231207;
        public static int imagesample = 2131231208;
        public static int imgbackground = 2131231209;
        public static int indicator_dot = 2131231211;
        public static int indicator_dot_active = 2131231212;
        public static int info = 2131231213;
        public static int info_card_background = 2131231214;
        public static int instagram = 2131231215;
        public static int letter_j = 2131231216;
        public static int light_wave1 = 2131231217;
        public static int like = 2131231218;
        public static int location_2 = 2131231219;
        public static int location_pin1 = 2131231220;
        public static int location_pin3 = 2131231221;
        public static int login = 2131231222;
        public static int loginmain = 2131231223;
        /**
         * drawable.mainicon (2131231235) and mipmap.mainicon (2131755014) share a name but not a
         * value. The drawable class also declares mainicon_background, while mipmap has
         * mainicon_foreground and mainicon_round, so the two classes are not mirrors of each
         * other.
         */
        public static int mainicon = 2131231235;
        public static int mainicon_background = 2131231236;
        public static int meat = 2131231266;
        public static int media = 2131231267;
        public static int minus = 2131231268;
        public static int monty = 2131231269;
        public static int more = 2131231270;
        public static int morelist = 2131231271;
        public static int mylocation = 2131231309;
        public static int name = 2131231310;
        public static int neon_button = 2131231312;
        public static int neumorphic_card = 2131231313;
        public static int night_moon_svgrepo_com = 2131231314;
        public static int notfavorite = 2131231315;
        public static int notification = 2131231316;
        public static int online_badge = 2131231330;
        public static int orange_gradients = 2131231331;
        public static int orders = 2131231332;
        public static int orderslog = 2131231333;
        public static int ordersready = 2131231334;
        public static int otp_box_background = 2131231335;
        public static int otp_error_background = 2131231336;
        public static int otp_success_background = 2131231337;
        public static int pill_delivery = 2131231338;
        public static int placeholder_food = 2131231339;
        public static int placeholder_image = 2131231340;
        public static int plus = 2131231341;
        public static int primarybuttombackground = 2131231342;
        public static int progress_bar_color = 2131231343;
        public static int qr = 2131231344;
        public static int resturant = 2131231345;
        public static int resturatnmap = 2131231346;
        public static int ripple_effect = 2131231347;
        public static int rounded_badge_red = 2131231348;
        public static int rounded_status_background = 2131231349;
        public static int sample_meal_image = 2131231350;
        public static int search = 2131231351;
        public static int search_bar_background = 2131231352;
        public static int search_card = 2131231353;
        public static int search_decor = 2131231354;
        public static int searchmain = 2131231355;
        public static int section_background = 2131231356;
        public static int selected_border = 2131231357;
        public static int selected_category_bg = 2131231358;
        public static int selector_background = 2131231359;
        public static int shimmer_item = 2131231360;
        public static int side_nav_bar = 2131231361;
        public static int signup = 2131231362;
        public static int skeleton_background = 2131231363;
        public static int skeleton_backgroundcurved = 2131231364;
        public static int subcategory_button_bg = 2131231365;
        public static int subcategory_button_selected_bg = 2131231366;
        public static int terms = 2131231367;
        public static int theme = 2131231369;
        public static int toggle_off = 2131231370;
        public static int toggle_on = 2131231371;
        public static int unit_button_bg = 2131231393;
        public static int unit_chip_bg = 2131231394;
        public static int unit_chip_selector = 2131231395;
        public static int upload = 2131231396;
        public static int vecteezy_letter_j_logo_luxury_concept_17209644 = 2131231397;
        public static int wave_light = 2131231398;
        public static int wavelight1 = 2131231399;
        public static int wavybackground = 2131231400;
        public static int whatsapp = 2131231401;
        /**
         * zoom_in (2131231402) and zoom_ou (2131231403) are the two highest drawable values.
         * string.zoom_in (2131952020) is a different identifier in the string class.
         */
        public static int zoom_in = 2131231402;
        public static int zoom_ou = 2131231403;
        private drawable() {}
    }
    /**
     * Seventeen font identifiers run from 2131296256 to 2131296273. The only gap is 2131296271,
     * between metropolis_semibold (2131296270) and tintabold (2131296272), so a loop that steps by
     * one from cakra would land on that unused value once.
     */
    public static final class font {
        public static int cakra = 2131296256;
        public static int cherisa = 2131296257;
        public static int jungle1 = 2131296258;
        public static int jungle2 = 2131296259;
        public static int jungle3 = 2131296260;
        public static int jungle4 = 2131296261;
        /**
         * The four madani fields take 2131296262 to 2131296265, and the five metropolis fields
         * take 2131296266 to 2131296270. Together they form one unbroken run of nine values.
         */
        public static int madaniblack = 2131296262;
        public static int madanibold = 2131296263;
        public static int madanidemo = 2131296264;
        public static int madaniregular = 2131296265;
        public static int metropolis_bold = 2131296266;
        public static int metropolis_light = 2131296267;
        public static int metropolis_m = 2131296268;
        public static int metropolis_regular = 2131296269;
        public static int metropolis_semibold = 2131296270;
        public static int tintabold = 2131296272;
        public static int tintalight = 2131296273;
        private font() {}
    }
    /**
     * The largest group, running from 2131361793 to 2131363024. In declaration order, names
     * starting with a capital letter (Accountdrawer, Bolg, Spiceal2offers, Spiceal3offers,
     * Spicealoffers) come before the lowercase ones and also hold the lowest values. Near-synonyms
     * such as backButton, back_button and btnBack are separate fields with separate values.
     */
    public static final class id {
        public static int Accountdrawer = 2131361793;
        public static int Bolg = 2131361796;
        /**
         * Spiceal2offers (2131361809), Spiceal3offers (2131361810) and Spicealoffers (2131361811)
         * are consecutive. The digit in each name does not match its position, so the numbered
         * names cannot be mapped to values by arithmetic on the digit.
         */
        public static int Spiceal2offers = 2131361809;
        public static int Spiceal3offers = 2131361810;
        public static int Spicealoffers = 2131361811;
        public static int about_btn = 2131361814;
        public static int accountInfoText = 2131361849;
        public static int actionCard = 2131361851;
        public static int actionIcon = 2131361852;
        public static int actionTitle = 2131361853;
        public static int action_settings = 2131361870;
        public static int activeOrdersText = 2131361873;
        public static int adImageView = 2131361875;
        public static int add = 2131361876;
        public static int addButton = 2131361877;
        public static int addContactButton = 2131361878;
        public static int addToCartButton = 2131361879;
        public static int addcard = 2131361880;
        public static int added_list = 2131361881;
        public static int added_section = 2131361882;
        public static int addlayout = 2131361883;
        public static int allContent1Section = 2131361889;
        public static int allContentSection = 2131361890;
        public static int all_items_recycler = 2131361891;
        public static int allcontet = 2131361892;
        public static int allcontet1 = 2131361893;
        public static int allrestlayout = 2131361894;
        public static int allresturants = 2131361895;
        public static int appBar = 2131361899;
        public static int appBarLayout = 2131361900;
        public static int app_bar = 2131361901;
        public static int applyButton = 2131361902;
        public static int attachButton = 2131361906;
        public static int attachmentImage = 2131361907;
        public static int attachmentMediaCard = 2131361908;
        /**
         * backButton (2131361914), backButton_collapsed (2131361915), backButton_expanded
         * (2131361916) and back_button (2131361917) are consecutive, and btnBack sits apart at
         * 2131361934. A caller must pick the exact field it means, since each one names a
         * different target.
         */
        public static int backButton = 2131361914;
        public static int backButton_collapsed = 2131361915;
        public static int backButton_expanded = 2131361916;
        public static int back_button = 2131361917;
        public static int bestSellingSection = 2131361924;
        public static int bestmeallayout = 2131361925;
        public static int bestrestlayout = 2131361926;
        public static int bottomCard = 2131361929;
        public static int bottomSheetRoot = 2131361930;
        public static int btnAddNewAddress = 2131361933;
        public static int btnBack = 2131361934;
        public static int btnCancel = 2131361935;
        public static int btnChangeStyle = 2131361936;
        public static int btnClose = 2131361937;
        public static int btnConfirm = 2131361938;
        public static int btnConfirmLocation = 2131361939;
        public static int btnDeleteAddress = 2131361940;
        public static int btnDeleteCart = 2131361941;
        /**
         * The twelve btnFilter fields (2131361942 to 2131361953) and the twelve cardFilter fields
         * (2131362005 to 2131362016) list the same suffixes in the same order. So each cardFilter
         * value is its btnFilter partner plus 63; for Blur, 2131361942 + 63 = 2131362005. This
         * offset holds only because of the literals shown, and changing either run breaks any code
         * that relies on it.
         */
        public static int btnFilterBlur = 2131361942;
        public static int btnFilterBrightness = 2131361943;
        public static int btnFilterContrast = 2131361944;
        public static int btnFilterCool = 2131361945;
        public static int btnFilterGrayscale = 2131361946;
        public static int btnFilterHighContrast = 2131361947;
        public static int btnFilterInvert = 2131361948;
        public static int btnFilterOriginal = 2131361949;
        public static int btnFilterSaturation = 2131361950;
        public static int btnFilterSepia = 2131361951;
        public static int btnFilterVintage = 2131361952;
        public static int btnFilterWarm = 2131361953;
        public static int btnLogin = 2131361954;
        public static int btnMyLocation = 2131361955;
        public static int btnPreviewCart = 2131361956;
        public static int btnRefreshGlobal = 2131361957;
        public static int btnResend = 2131361958;
        public static int btnResetPassword = 2131361959;
        public static int btnSave = 2131361960;
        public static int btnSignup = 2131361961;
        public static int btnSubmit = 2131361962;
        public static int btnSubmitReview = 2131361963;
        public static int btnZoomIn = 2131361964;
        public static int btnZoomOut = 2131361965;
        public static int btn_agree_terms = 2131361966;
        public static int btn_call_help = 2131361967;
        public static int btn_cancel = 2131361968;
        public static int btn_close = 2131361969;
        public static int btn_close_about = 2131361970;
        public static int btn_close_help = 2131361971;
        public static int btn_close_privacy = 2131361972;
        public static int btn_close_terms = 2131361973;
        public static int btn_confirm = 2131361974;
        public static int btn_email_help = 2131361975;
        public static int btn_gps = 2131361976;
        public static int btn_manual = 2131361977;
        public static int btn_saved_addresses = 2131361978;
        public static int btn_view_all = 2131361979;
        public static int btn_whatsapp_help = 2131361980;
        public static int btnclose = 2131361981;
        public static int callButton = 2131361983;
        public static int callDriverBtn = 2131361984;
        public static int callDurationText = 2131361985;
        public static int callStatusText = 2131361986;
        public static int callTimeText = 2131361987;
        public static int callTypeIcon = 2131361988;
        public static int callerNameText = 2131361989;
        public static int cameraOptionCard = 2131361990;
        public static int cancelAttachmentButton = 2131361991;
        public static int cancelBtn = 2131361992;
        public static int cancelButton = 2131361993;
        public static int cancelReason = 2131361994;
        public static int cancelReasonText = 2131361995;
        public static int cancelRecordingButton = 2131361996;
        public static int cancelResetButton = 2131361997;
        public static int cancelSelection = 2131361998;
        /**
         * captinRatingBar (2131362001), captinimg (2131362002) and captinname (2131362003) keep
         * their spelling as written. Any code that looks them up by name must use it exactly.
         */
        public static int captinRatingBar = 2131362001;
        public static int captinimg = 2131362002;
        public static int captinname = 2131362003;
        public static int cardAddress = 2131362004;
        public static int cardFilterBlur = 2131362005;
        public static int cardFilterBrightness = 2131362006;
        public static int cardFilterContrast = 2131362007;
        public static int cardFilterCool = 2131362008;
        public static int cardFilterGrayscale = 2131362009;
        public static int cardFilterHighContrast = 2131362010;
        public static int cardFilterInvert = 2131362011;
        public static int cardFilterOriginal = 2131362012;
        public static int cardFilterSaturation = 2131362013;
        public static int cardFilterSepia = 2131362014;
        public static int cardFilterVintage = 2131362015;
        public static int cardFilterWarm = 2131362016;
        public static int cardView = 2131362017;
        public static int carouselSection1 = 2131362018;
        public static int carouselSection2 = 2131362019;
        public static int carousel_banner = 2131362020;
        public static int carousel_viewpager = 2131362021;
        public static int carousel_viewpager1 = 2131362022;
        public static int carousel_viewpager2 = 2131362023;
        public static int cartButton = 2131362024;
        public static int cartIcon = 2131362025;
        public static int cartItemsCount = 2131362026;
        public static int cartRecyclerView = 2131362027;
        public static int cartSuggestionsSection = 2131362028;
        public static int cartSummaryCard = 2131362029;
        public static int cartTitle = 2131362030;
        public static int cartTotalText = 2131362031;
        public static int cartsuggestionsRecyclerView = 2131362032;
        public static int catCount = 2131362033;
        public static int catName = 2131362034;
        public static int categoriesContainer = 2131362035;
        public static int categoriesRecyclerView = 2131362036;
        public static int category = 2131362037;
        public static int categoryButton = 2131362038;
        public static int categoryCount = 2131362039;
        public static int categoryImage = 2131362040;
        public static int categoryImageView = 2131362041;
        public static int categoryName = 2131362042;
        public static int categoryRecyclerView = 2131362043;
        public static int categoryRestaurantsRecyclerView = 2131362044;
        public static int categoryText = 2131362045;
        public static int categoryTitle = 2131362046;
        public static int categoryTitleText = 2131362047;
        public static int categoryimg = 2131362048;
        public static int categorylayout = 2131362049;
        public static int categoryname = 2131362050;
        public static int centerCrosshair = 2131362053;
        public static int chatSignalText = 2131362059;
        /**
         * The chip fields run from 2131362062 to 2131362072, with chipGroup (2131362068) between
         * chipFreeDelivery and chipHighRating in both name order and value order. The sort chips
         * chipSortByName and chipSortByRating are separate from sortByName (2131362794) and
         * sortByRating (2131362795) below.
         */
        public static int chipActive = 2131362062;
        public static int chipAll = 2131362063;
        public static int chipCancelled = 2131362064;
        public static int chipCompleted = 2131362065;
        public static int chipFastDelivery = 2131362066;
        public static int chipFreeDelivery = 2131362067;
        public static int chipGroup = 2131362068;
        public static int chipHighRating = 2131362069;
        public static int chipRecent = 2131362070;
        public static int chipSortByName = 2131362071;
        public static int chipSortByRating = 2131362072;
        public static int clear = 2131362075;
        public static int clearSearch = 2131362076;
        public static int close = 2131362081;
        public static int close1 = 2131362082;
        public static int closeBtn = 2131362083;
        public static int closeEmojiButton = 2131362084;
        public static int collapsing = 2131362086;
        public static int collapsingToolbar = 2131362087;
        public static int collapsing_toolbar = 2131362088;
        public static int colorPrimary = 2131362089;
        public static int colorSecondary = 2131362090;
        public static int colorVariant = 2131362091;
        public static int commentEditText = 2131362092;
        public static int confirmOrderButton = 2131362094;
        public static int confirmPasswordLayout = 2131362095;
        public static int contactImage = 2131362097;
        public static int contactName = 2131362098;
        public static int contactStatus = 2131362099;
        public static int container = 2131362100;
        public static int contentFrame = 2131362102;
        public static int contentScroll = 2131362104;
        public static int controlCard = 2131362106;
        public static int controlsCard = 2131362107;
        public static int coordinator_layout = 2131362111;
        public static int coverImage = 2131362114;
        public static int currentLocationText = 2131362118;
        /**
         * cursor1 to cursor5 take 2131362119 to 2131362123, so cursorN = 2131362118 + N for N from
         * 1 to 5. The otp fields follow the same pattern at a different base: otp1 is 2131362597
         * and otp4 is 2131362597 + 3 = 2131362600. These formulas hold only for the current
         * literals.
         */
        public static int cursor1 = 2131362119;
        public static int cursor2 = 2131362120;
        public static int cursor3 = 2131362121;
        public static int cursor4 = 2131362122;
        public static int cursor5 = 2131362123;
        public static int dateText = 2131362128;
        public static int decreaseButton = 2131362133;
        public static int deleteButton = 2131362135;
        public static int delete_icon = 2131362136;
        public static int delibery = 2131362137;
        public static int deliveryAddressText = 2131362138;
        public static int deliveryCost = 2131362139;
        public static int deliveryFeeText = 2131362140;
        public static int deliveryPrice = 2131362141;
        public static int deliveryText = 2131362142;
        public static int deliveryTime = 2131362143;
        public static int deliverycost = 2131362144;
        public static int detailsButton = 2131362151;
        public static int details_card = 2131362152;
        public static int dialog_message = 2131362154;
        public static int dialog_title = 2131362155;
        public static int discountBadge = 2131362162;
        public static int distanceText = 2131362164;
        public static int divider = 2131362165;
        public static int drawer_layout = 2131362172;
        public static int driverInfoCard = 2131362173;
        public static int driverStatusText = 2131362174;
        public static int driverinfo = 2131362175;
        public static int editAddressName = 2131362181;
        public static int editNoteText = 2131362182;
        public static int editnote = 2131362185;
        public static int emailButton = 2131362187;
        public static int email_field = 2131362188;
        public static int emojiButton = 2131362190;
        public static int emojiSectionsContainer = 2131362191;
        /**
         * The empty-state fields (emptyAnimation 2131362192 through empty_section 2131362202) form
         * one unbroken run of eleven values. emptyStateView, globalEmptyState and txtEmptyState
         * are still three different identifiers.
         */
        public static int emptyAnimation = 2131362192;
        public static int emptyCartIcon = 2131362193;
        public static int emptyCartText = 2131362194;
        public static int emptyCartView = 2131362195;
        public static int emptyMessage = 2131362196;
        public static int emptyState = 2131362197;
        public static int emptyStateContainer = 2131362198;
        public static int emptyStateLayout = 2131362199;
        public static int emptyStateView = 2131362200;
        public static int emptyTitle = 2131362201;
        public static int empty_section = 2131362202;
        public static int etComment = 2131362210;
        public static int etConfirmNewPassword = 2131362211;
        public static int etConfirmPassword = 2131362212;
        public static int etEmail = 2131362213;
        public static int etNewPassword = 2131362214;
        public static int etPassword = 2131362215;
        public static int etPhoneNumber = 2131362216;
        public static int etPhoneNumberdialog = 2131362217;
        public static int etUsername = 2131362218;
        public static int etemail = 2131362219;
        public static int existing_list = 2131362220;
        public static int existing_section = 2131362221;
        public static int exploreButton = 2131362275;
        public static int fabAddFavorite = 2131362276;
        public static int fab_edit = 2131362277;
        public static int facebook_btn = 2131362278;
        public static int facebookbtndialog = 2131362279;
        public static int fastdelivery = 2131362281;
        public static int favoriteButton = 2131362282;
        public static int favoriteButton_collapsed = 2131362283;
        public static int favoriteButton_expanded = 2131362284;
        public static int favoriteMealsMainRecyclerView = 2131362285;
        public static int favoriteMealsRecyclerView = 2131362286;
        public static int favoriteRecyclerView = 2131362287;
        public static int favorite_btn = 2131362288;
        public static int fileActionIcon = 2131362289;
        public static int fileCard = 2131362290;
        public static int fileHintText = 2131362291;
        public static int fileNameText = 2131362292;
        public static int fileOptionCard = 2131362293;
        public static int filterButton = 2131362298;
        public static int filterChipGroup = 2131362299;
        public static int filtersContainer = 2131362300;
        public static int filtersScroll = 2131362301;
        public static int filterstate = 2131362302;
        public static int finalTotal = 2131362303;
        public static int foreground_layout = 2131362315;
        public static int frame_root = 2131362318;
        public static int freedelivery = 2131362319;
        public static int fullShimmerLayout = 2131362320;
        public static int globalEmptyState = 2131362325;
        public static int gov = 2131362327;
        public static int govSpinner = 2131362328;
        public static int grandtotal = 2131362329;
        public static int headerCard = 2131362335;
        public static int help_btn = 2131362337;
        public static int home = 2131362340;
        public static int homedrawer = 2131362342;
        public static int ic_center_marker = 2131362346;
        public static int icon = 2131362352;
        public static int iconImage = 2131362353;
        public static int iconListView = 2131362354;
        public static int iconName = 2131362355;
        public static int icon_background = 2131362356;
        public static int image = 2131362362;
        public static int imageOptionCard = 2131362363;
        public static int imageProcessingRoot = 2131362364;
        public static int imageRestaurant = 2131362365;
        public static int imageView = 2131362366;
        public static int image_background = 2131362367;
        public static int imgAddressIcon = 2131362373;
        public static int imgAddressIconlayout = 2131362374;
        public static int imgLogo = 2131362375;
        public static int imgbtn = 2131362376;
        public static int increaseButton = 2131362377;
        public static int info = 2131362379;
        public static int infoCard = 2131362380;
        public static int inputCard = 2131362383;
        public static int instabtndialog = 2131362384;
        public static int instagram_btn = 2131362385;
        public static int itemCount = 2131362390;
        public static int itemImage = 2131362391;
        public static int itemName = 2131362392;
        public static int itemPrice = 2131362393;
        public static int itemQuantity = 2131362394;
        public static int itemTotal = 2131362395;
        public static int itemsContainer = 2131362397;
        public static int itemsCountBadge = 2131362398;
        public static int itemsRecyclerView = 2131362399;
        public static int itemsText = 2131362400;
        public static int lastMessageText = 2131362404;
        /**
         * line12 (2131362415) and line23 (2131362416) are consecutive, but line34 is 2131362418,
         * not 2131362417. Deriving the third from the second by adding one would give a value that
         * no field here holds.
         */
        public static int line12 = 2131362415;
        public static int line23 = 2131362416;
        public static int line34 = 2131362418;
        public static int loaderAnimation = 2131362422;
        public static int loadingAnimation = 2131362423;
        public static int loadingIndicator = 2131362424;
        public static int locationAddressText = 2131362425;
        public static int locationButton = 2131362426;
        public static int locationOptionCard = 2131362427;
        public static int locationStatusText = 2131362428;
        public static int locationText = 2131362429;
        public static int location_field = 2131362430;
        public static int logout_btn = 2131362431;
        public static int logoutdrawer = 2131362432;
        public static int mainSectionsSection = 2131362437;
        public static int mainTitle = 2131362438;
        public static int maincard = 2131362439;
        public static int mainunitcontainer = 2131362440;
        public static int map = 2131362441;
        public static int mapView = 2131362442;
        public static int mealDescription = 2131362467;
        public static int mealImage = 2131362468;
        public static int mealName = 2131362469;
        public static int mealPrice = 2131362470;
        public static int mealnewPrice = 2131362471;
        public static int mealoldPrice = 2131362472;
        public static int mealsCount = 2131362473;
        public static int mealsLayout = 2131362474;
        public static int mealsTitle = 2131362475;
        public static int menu_card = 2131362478;
        public static int message = 2131362481;
        public static int messageCard = 2131362482;
        public static int messageDriverBtn = 2131362483;
        public static int messageInput = 2131362484;
        public static int messageText = 2131362485;
        public static int more = 2131362494;
        public static int mostRequestedSection = 2131362495;
        public static int myLocationBtn = 2131362521;
        public static int myorders = 2131362522;
        public static int nameText = 2131362523;
        public static int name_field = 2131362524;
        public static int nativeAdContainer = 2131362525;
        public static int nav_gallery = 2131362526;
        public static int nav_header_close = 2131362527;
        public static int nav_header_email = 2131362528;
        public static int nav_header_image = 2131362529;
        public static int nav_header_name = 2131362530;
        public static int nav_home = 2131362531;
        public static int nav_home_icon = 2131362532;
        public static int nav_home_text = 2131362533;
        public static int nav_orders = 2131362534;
        public static int nav_orders_icon = 2131362535;
        public static int nav_orders_text = 2131362536;
        public static int nav_profile = 2131362537;
        public static int nav_profile_icon = 2131362538;
        public static int nav_profile_text = 2131362539;
        public static int nav_slideshow = 2131362540;
        public static int navigation_view = 2131362548;
        public static int nearbyRestaurantsRecyclerView = 2131362549;
        public static int nearbyRestaurantsSection = 2131362550;
        public static int nestedScrollView = 2131362551;
        public static int newprice = 2131362553;
        public static int nodrivermsg = 2131362555;
        public static int noteTextView = 2131362558;
        public static int notes = 2131362559;
        public static int offersBadge = 2131362564;
        public static int offersCount = 2131362565;
        public static int offersRecyclerView = 2131362566;
        public static int onlineIndicator = 2131362570;
        public static int online_status = 2131362571;
        public static int openStatusText = 2131362572;
        public static int optionsButton = 2131362587;
        public static int orderDateText = 2131362588;
        public static int orderHistoryRecyclerView = 2131362589;
        public static int orderIdText = 2131362590;
        public static int orderInfo = 2131362591;
        public static int orderStatusChip = 2131362592;
        public static int orderStatusText = 2131362593;
        public static int orders = 2131362594;
        public static int othercategories = 2131362595;
        public static int othercategoriesImage = 2131362596;
        /**
         * otp1 to otp5 take 2131362597 to 2131362601, and otpContainer follows at 2131362602. A
         * loop over otp1 + i for i from 0 to 4 stays within the five input fields, but i = 5 would
         * reach the container instead.
         */
        public static int otp1 = 2131362597;
        public static int otp2 = 2131362598;
        public static int otp3 = 2131362599;
        public static int otp4 = 2131362600;
        public static int otp5 = 2131362601;
        public static int otpContainer = 2131362602;
        public static int passwordLayout = 2131362612;
        public static int paymentMethodText = 2131362616;
        public static int phone = 2131362619;
        public static int phoneInput = 2131362620;
        public static int phoneText = 2131362621;
        public static int phone_field = 2131362622;
        public static int policy = 2131362624;
        public static int popularMealsRecyclerView = 2131362626;
        public static int popularMealsSection = 2131362627;
        public static int popular_section_recycler = 2131362628;
        public static int precisionText = 2131362631;
        public static int previewImage = 2131362633;
        public static int priceText = 2131362634;
        public static int profile = 2131362635;
        public static int profileCard = 2131362636;
        public static int profileImage = 2131362637;
        public static int profile_image = 2131362638;
        public static int profile_image_card = 2131362639;
        public static int progressBar = 2131362640;
        public static int progressLayout = 2131362641;
        /**
         * progressStep1 to progressStep4 take 2131362642 to 2131362645. The related progress_bar
         * (2131362646), progress_icon (2131362649), progress_message and progress_title come after
         * them, so stepping one past progressStep4 reaches progress_bar, not a fifth step.
         */
        public static int progressStep1 = 2131362642;
        public static int progressStep2 = 2131362643;
        public static int progressStep3 = 2131362644;
        public static int progressStep4 = 2131362645;
        public static int progress_bar = 2131362646;
        public static int progress_icon = 2131362649;
        public static int progress_message = 2131362650;
        public static int progress_title = 2131362651;
        public static int qrImageView = 2131362652;
        public static int qrbutton = 2131362653;
        public static int quantityControlLayout = 2131362654;
        public static int quantityText = 2131362655;
        public static int quickFilterChips = 2131362656;
        public static int quickReactionsContainer = 2131362657;
        public static int quick_actions_grid = 2131362658;
        public static int quick_actions_label = 2131362659;
        public static int rating = 2131362662;
        public static int ratingBar = 2131362663;
        public static int ratingNumber = 2131362664;
        public static int ratingText = 2131362665;
        public static int realContentLayout = 2131362667;
        public static int recordButton = 2131362668;
        public static int recordingComposerCard = 2131362669;
        public static int recordingStatusText = 2131362670;
        public static int recordingTimeText = 2131362671;
        public static int recordingWaveform = 2131362672;
        public static int recyclerAddresses = 2131362677;
        public static int recyclerView = 2131362678;
        public static int recyclerViewCarts = 2131362679;
        public static int recyclerViewSpecial2 = 2131362680;
        public static int refreshButton = 2131362681;
        public static int remainingTime = 2131362682;
        public static int remainingTimeText = 2131362683;
        public static int restaurantCard = 2131362686;
        public static int restaurantIcon = 2131362687;
        public static int restaurantImage = 2131362688;
        public static int restaurantLocation = 2131362689;
        public static int restaurantName = 2131362690;
        public static int restaurantNameText = 2131362691;
        public static int restaurantNameTextView = 2131362692;
        public static int restaurantRating = 2131362693;
        public static int restaurantRatingBar = 2131362694;
        public static int restaurantStatus = 2131362695;
        public static int restaurantsCount = 2131362696;
        public static int restaurantsLayout = 2131362697;
        public static int restaurantsTitle = 2131362698;
        public static int resturantimg = 2131362699;
        public static int resturantname = 2131362700;
        public static int roleBadge = 2131362708;
        public static int rootLayout = 2131362709;
        public static int saveBtn = 2131362714;
        public static int scroll = 2131362721;
        public static int scrollView = 2131362724;
        public static int scroll_view_privacy = 2131362725;
        public static int scroll_view_terms = 2131362726;
        public static int searchBar = 2131362728;
        public static int searchBarCategory = 2131362729;
        public static int searchBarNew = 2131362730;
        public static int searchButton = 2131362731;
        public static int searchEditText = 2131362732;
        public static int searchIcon = 2131362733;
        public static int searchResultsRecycler = 2131362734;
        public static int search_btn = 2131362737;
        public static int sectionImage = 2131362746;
        public static int sectionName = 2131362747;
        public static int section_background = 2131362748;
        public static int section_items_recycler = 2131362749;
        public static int section_title = 2131362750;
        public static int selectedContactsLayout = 2131362753;
        public static int selectedCount = 2131362754;
        public static int selectedForYouSection = 2131362755;
        public static int selectedforyou = 2131362756;
        public static int selectionIndicator = 2131362757;
        public static int sendButton = 2131362759;
        public static int sendRecordingButton = 2131362760;
        public static int serviceFee = 2131362761;
        public static int sheetRoot = 2131362762;
        public static int shimmerCardRoot = 2131362763;
        public static int shimmerCategories = 2131362764;
        public static int shimmerImage = 2131362765;
        public static int shimmerLayout = 2131362766;
        public static int shimmerLayoutSpecial = 2131362767;
        public static int shimmerSections = 2131362768;
        public static int shimmerSections1 = 2131362769;
        public static int shimmerSubcategory = 2131362770;
        public static int shimmerText1 = 2131362771;
        public static int shimmerText2 = 2131362772;
        public static int shimmerText3 = 2131362773;
        public static int shimmerUnits = 2131362774;
        public static int shimmer_tag = 2131362775;
        public static int shortcutButton = 2131362777;
        public static int showAll = 2131362778;
        public static int showall = 2131362782;
        public static int showorder = 2131362783;
        public static int sortButton = 2131362792;
        public static int sortByFastDelivery = 2131362793;
        public static int sortByName = 2131362794;
        public static int sortByRating = 2131362795;
        public static int sortby = 2131362796;
        public static int sortcategory = 2131362797;
        public static int specialRestaurantsRecyclerView = 2131362799;
        public static int specialrecyclerView = 2131362801;
        public static int status = 2131362822;
        public static int statusIcon = 2131362823;
        public static int statusText = 2131362824;
        /**
         * The step fields alternate icon and text, so stepNIcon = 2131362826 + 2(N − 1) and
         * stepNText is one more. For N = 3 this gives step3Icon 2131362830 and step3Text
         * 2131362831, which match the literals. The pattern ends at step4Text (2131362833), and
         * the next value, 2131362834, belongs to stickyTabLayout.
         */
        public static int step1Icon = 2131362826;
        public static int step1Text = 2131362827;
        public static int step2Icon = 2131362828;
        public static int step2Text = 2131362829;
        public static int step3Icon = 2131362830;
        public static int step3Text = 2131362831;
        public static int step4Icon = 2131362832;
        public static int step4Text = 2131362833;
        public static int stickyTabLayout = 2131362834;
        public static int stopRecordingButton = 2131362836;
        public static int subcategoryButtonsContainer = 2131362838;
        public static int subcategoryContainer = 2131362839;
        public static int subcategoryScroll = 2131362840;
        public static int submitBtn = 2131362842;
        public static int subtitleText = 2131362844;
        public static int subtotalText = 2131362845;
        public static int swipeRefresh = 2131362847;
        public static int swipeRefreshLayout = 2131362848;
        public static int swipe_background = 2131362849;
        public static int syncButton = 2131362850;
        public static int sync_icon = 2131362851;
        public static int tabLayout = 2131362852;
        public static int terms = 2131362869;
        public static int termsTextView = 2131362870;
        public static int textdetals = 2131362885;
        public static int them = 2131362893;
        public static int themeCard = 2131362894;
        public static int themeName = 2131362895;
        public static int themesContainer = 2131362896;
        public static int themesRecyclerView = 2131362897;
        public static int time = 2131362898;
        public static int timeText = 2131362899;
        public static int title = 2131362900;
        public static int titleProcessing = 2131362902;
        public static int titleText = 2131362903;
        public static int titleTextView = 2131362904;
        public static int title_text = 2131362906;
        public static int toolbar = 2131362908;
        public static int top = 2131362910;
        public static int topBar = 2131362911;
        public static int topOverlayButtons = 2131362912;
        public static int totalOrdersText = 2131362915;
        public static int totalPrice = 2131362916;
        public static int totalPriceText = 2131362917;
        public static int totalPriceTextView = 2131362918;
        public static int totalSpentText = 2131362919;
        public static int totalText = 2131362920;
        public static int trackButton = 2131362922;
        /**
         * The tracking fields (trackingCloseBtn 2131362923 through trackingVehicleText 2131362932)
         * are consecutive. trackingRemainingTimeText is separate from remainingTime (2131362682)
         * and remainingTimeText (2131362683).
         */
        public static int trackingCloseBtn = 2131362923;
        public static int trackingDriverPhoneText = 2131362924;
        public static int trackingLicenseText = 2131362925;
        public static int trackingLocationText = 2131362926;
        public static int trackingOrderIdText = 2131362927;
        public static int trackingProgress = 2131362928;
        public static int trackingRemainingTimeText = 2131362929;
        public static int trackingStatusText = 2131362930;
        public static int trackingText = 2131362931;
        public static int trackingVehicleText = 2131362932;
        public static int tvCartDate = 2131362944;
        public static int tvCoordinates = 2131362945;
        public static int tvCreateAccount = 2131362946;
        public static int tvDescription = 2131362947;
        public static int tvForgotPassword = 2131362948;
        public static int tvItemCount = 2131362949;
        public static int tvLogin = 2131362950;
        public static int tvOrderId = 2131362951;
        public static int tvPhoneNumber = 2131362952;
        public static int tvResendPrompt = 2131362953;
        public static int tvRestaurantName = 2131362954;
        public static int tvTimer = 2131362955;
        public static int tvTitle = 2131362956;
        public static int tvTotalPrice = 2131362957;
        public static int tv_app_version = 2131362958;
        public static int tv_build_date = 2131362959;
        public static int txtAddressDate = 2131362960;
        public static int txtAddressDetails = 2131362961;
        public static int txtAddressName = 2131362962;
        public static int txtEmptyState = 2131362963;
        public static int typeRecyclerView = 2131362964;
        public static int unitChipRoot = 2131362970;
        public static int unitImage = 2131362971;
        public static int unitName = 2131362972;
        public static int unitPrice = 2131362973;
        public static int unitsContainer = 2131362974;
        public static int unitunit = 2131362975;
        public static int unreadBadge = 2131362977;
        public static int user = 2131362980;
        public static int userName = 2131362981;
        public static int user_info_container = 2131362982;
        public static int user_name = 2131362983;
        public static int user_title = 2131362984;
        public static int verifyBadge = 2131362985;
        public static int viewCartButton = 2131362988;
        public static int viewFinderOverlay = 2131362989;
        public static int viewMapBtn = 2131362990;
        public static int viewMoreText = 2131362991;
        public static int viewPager = 2131362992;
        public static int voiceActionContainer = 2131363002;
        public static int voiceActionIcon = 2131363003;
        public static int voiceCard = 2131363004;
        public static int voiceDurationText = 2131363005;
        public static int voiceWaveform = 2131363006;
        public static int whatsappButton = 2131363007;
        public static int workingHoursTable = 2131363013;
        public static int zoomInBtn = 2131363021;
        public static int zoomOutBtn = 2131363022;
        /**
         * This is the highest id value, 2131363024. It is still below every layout value, which
         * begins at 2131558428, so no id ever matches a layout identifier.
         */
        public static int zxing_barcode_scanner = 2131363024;
        private id() {}
    }
    /**
     * Layout identifiers run from 2131558428 to 2131558669 and rise with declaration order.
     * Several names also exist in other classes with different values: layout.profile is
     * 2131558635 and id.profile is 2131362635, while layout.signup is 2131558647 and
     * drawable.signup is 2131231362.
     */
    public static final class layout {
        public static int account = 2131558428;
        public static int activity_address_map = 2131558429;
        public static int activity_all_items = 2131558430;
        public static int activity_call = 2131558431;
        public static int activity_call_history = 2131558432;
        public static int activity_cart = 2131558433;
        public static int activity_category_details = 2131558434;
        public static int activity_chat_contacts = 2131558435;
        public static int activity_chat_conversation = 2131558436;
        public static int activity_main = 2131558437;
        public static int activity_manual_location = 2131558438;
        public static int activity_map = 2131558439;
        public static int activity_order_tracking_map = 2131558440;
        public static int activity_rate_order = 2131558441;
        public static int activity_search_results = 2131558442;
        public static int activity_special2 = 2131558443;
        public static int activity_special_offers = 2131558444;
        public static int activity_verify = 2131558445;
        public static int bottom_navigation_view = 2131558446;
        public static int bottom_sheet_about = 2131558447;
        public static int bottom_sheet_address = 2131558448;
        public static int bottom_sheet_categories = 2131558449;
        public static int bottom_sheet_edit_profile = 2131558450;
        public static int bottom_sheet_help = 2131558451;
        public static int bottom_sheet_icon_selection = 2131558452;
        public static int bottom_sheet_multi_cart = 2131558453;
        public static int bottom_sheet_order_details = 2131558454;
        public static int bottom_sheet_order_tracking = 2131558455;
        public static int bottom_sheet_settings = 2131558456;
        public static int bottom_sheet_sort = 2131558457;
        public static int bottom_sheet_terms_conditions = 2131558458;
        /**
         * card_order_item (2131558459) is followed by custom_tab_item at 2131558463, and
         * custom_theme_dialog at 2131558464. Then the dialog_ run starts at 2131558480, leaving a
         * gap of sixteen.
         */
        public static int card_order_item = 2131558459;
        public static int custom_tab_item = 2131558463;
        public static int custom_theme_dialog = 2131558464;
        public static int dialog_about = 2131558480;
        public static int dialog_add_contact = 2131558481;
        public static int dialog_delete_address = 2131558483;
        public static int dialog_edit_note = 2131558484;
        public static int dialog_forgot_password = 2131558485;
        public static int dialog_image_processing = 2131558486;
        public static int dialog_location_settings = 2131558487;
        public static int dialog_mandatory_location = 2131558488;
        public static int dialog_meal_details = 2131558489;
        public static int dialog_order_details = 2131558490;
        public static int dialog_order_rating = 2131558491;
        public static int dialog_progress = 2131558492;
        public static int dialog_progress_custom = 2131558493;
        public static int dialog_reset_password = 2131558494;
        public static int dialog_restaurant_details = 2131558495;
        public static int dialog_sync_summary = 2131558496;
        public static int dialog_theme_selection = 2131558497;
        /**
         * layout.drawer_layout (2131558498) and id.drawer_layout (2131362172) share a name.
         * Because both are int, swapping them compiles but refers to an unrelated identifier.
         */
        public static int drawer_layout = 2131558498;
        public static int empty_state_view = 2131558499;
        public static int favorite_activity = 2131558510;
        public static int fragment_qr_bottom_sheet = 2131558511;
        public static int fragment_qr_code = 2131558512;
        public static int fragment_scanner = 2131558513;
        public static int item_ad_image = 2131558516;
        public static int item_address = 2131558517;
        public static int item_call_history = 2131558518;
        public static int item_cart = 2131558519;
        public static int item_cart_restaurant = 2131558520;
        public static int item_category = 2131558521;
        public static int item_category1 = 2131558522;
        public static int item_category_button = 2131558523;
        public static int item_category_special = 2131558524;
        public static int item_category_title = 2131558525;
        public static int item_categorymarket = 2131558526;
        public static int item_chat_contact = 2131558527;
        public static int item_favorite_restaurant = 2131558528;
        public static int item_icon = 2131558529;
        public static int item_main_section = 2131558530;
        public static int item_meal = 2131558531;
        public static int item_meal_details = 2131558532;
        public static int item_meal_offer = 2131558533;
        public static int item_meal_offer1 = 2131558534;
        public static int item_meal_offerallitems = 2131558535;
        public static int item_meal_resturant_details = 2131558536;
        public static int item_meal_resturant_offer = 2131558537;
        public static int item_meal_special_secondary = 2131558538;
        public static int item_meal_spiceal2 = 2131558539;
        public static int item_message_date = 2131558540;
        public static int item_message_received = 2131558541;
        public static int item_message_sent = 2131558542;
        public static int item_order_detail_small = 2131558543;
        public static int item_order_user = 2131558544;
        public static int item_order_user1 = 2131558545;
        public static int item_quick_action = 2131558546;
        public static int item_restaurant_skeleton = 2131558547;
        public static int item_resturant = 2131558548;
        public static int item_resturant2 = 2131558549;
        public static int item_resturantlist1 = 2131558550;
        public static int item_search_restaurant = 2131558551;
        /**
         * item_section_style1 to item_section_style5 take 2131558552 to 2131558556, so style N is
         * 2131558551 + N. For N = 3 this gives 2131558554, matching item_section_style3. An N
         * outside 1 to 5 lands on a neighbouring field or an unused value.
         */
        public static int item_section_style1 = 2131558552;
        public static int item_section_style2 = 2131558553;
        public static int item_section_style3 = 2131558554;
        public static int item_section_style4 = 2131558555;
        public static int item_section_style5 = 2131558556;
        public static int item_shimmer_card = 2131558557;
        public static int item_simple_spinner = 2131558558;
        public static int item_simple_spinner_text = 2131558559;
        public static int item_theme_card = 2131558560;
        public static int item_unit_chip = 2131558561;
        public static int layout_empty_search = 2131558562;
        public static int marketlayout = 2131558571;
        public static int nav_header_profile = 2131558618;
        public static int orders_history = 2131558634;
        public static int profile = 2131558635;
        public static int resturant_details = 2131558636;
        public static int resturantcategory = 2131558637;
        public static int resturantlayout = 2131558638;
        public static int row_category_count = 2131558639;
        public static int row_category_item = 2131558640;
        public static int sheet_categories_list = 2131558644;
        public static int sheet_chat_attachment_options = 2131558645;
        public static int sheet_chat_emoji_picker = 2131558646;
        public static int signup = 2131558647;
        public static int skeleton_activity_home = 2131558648;
        public static int skeleton_categories_horizontal = 2131558649;
        public static int skeleton_chip = 2131558650;
        public static int skeleton_item_meal = 2131558651;
        public static int skeleton_item_meal1 = 2131558652;
        /**
         * The skeleton_layout_full fields (2131558653 to 2131558657) share a prefix and sit in
         * consecutive values. skeleton_layout_search follows at 2131558658.
         */
        public static int skeleton_layout_full = 2131558653;
        public static int skeleton_layout_full_page_category_details = 2131558654;
        public static int skeleton_layout_full_page_market_section = 2131558655;
        public static int skeleton_layout_full_page_resturant_section = 2131558656;
        public static int skeleton_layout_full_special2 = 2131558657;
        public static int skeleton_layout_search = 2131558658;
        public static int view_cart_summary = 2131558668;
        public static int view_quantity_control = 2131558669;
        private layout() {}
    }
    /**
     * Three menu identifiers at 2131689472, 2131689473 and 2131689475. The value 2131689474
     * between buttonbar1 and main is not used by any field.
     */
    public static final class menu {
        public static int activity_main_drawer = 2131689472;
        public static int buttonbar1 = 2131689473;
        public static int main = 2131689475;
        private menu() {}
    }
    /**
     * Nine consecutive values from 2131755008 to 2131755016. facebook, gmail and mainicon also
     * appear in the drawable class with different numbers, for example drawable.facebook is
     * 2131231090 and mipmap.facebook is 2131755008.
     */
    public static final class mipmap {
        public static int facebook = 2131755008;
        public static int facebook_background = 2131755009;
        public static int gmail = 2131755010;
        public static int gmail_background = 2131755011;
        public static int ic_launcher = 2131755012;
        public static int ic_launcher_round = 2131755013;
        public static int mainicon = 2131755014;
        public static int mainicon_foreground = 2131755015;
        public static int mainicon_round = 2131755016;
        private mipmap() {}
    }
    /**
     * String identifiers run from 2131951644 to 2131952023 and rise with declaration order.
     * Several string names also appear elsewhere: string.orders (2131951964) is distinct from
     * drawable.orders (2131231332) and id.orders (2131362594).
     */
    public static final class string {
        public static int action_settings = 2131951644;
        public static int add = 2131951645;
        public static int add_new_address = 2131951646;
        public static int address_default = 2131951647;
        public static int address_deleted_success = 2131951648;
        public static int address_favorite = 2131951649;
        public static int address_form_title = 2131951650;
        public static int address_icon = 2131951651;
        public static int address_saved_success = 2131951652;
        public static int address_type_home = 2131951653;
        public static int address_type_other = 2131951654;
        public static int address_type_work = 2131951655;
        public static int address_updated_success = 2131951656;
        public static int addresses = 2131951657;
        /**
         * app_name (2131951659) follows addresses (2131951657), and 2131951658 is skipped. Because
         * these fields are not constant variables, editing this literal takes effect in callers
         * without recompiling them.
         */
        public static int app_name = 2131951659;
        public static int cancel = 2131951676;
        public static int cart = 2131951677;
        public static int cart_icon = 2131951678;
        public static int cart_items_count = 2131951679;
        public static int cart_summary_title = 2131951680;
        public static int chat_shortcut_long = 2131951684;
        public static int chat_shortcut_short = 2131951685;
        public static int chats = 2131951686;
        public static int checking_coverage = 2131951687;
        public static int close = 2131951689;
        public static int confirm = 2131951708;
        public static int confirm_location = 2131951709;
        public static int contact_us = 2131951710;
        public static int current_location = 2131951712;
        public static int decrease_quantity = 2131951713;
        public static int delete = 2131951715;
        public static int dialog_delete_message = 2131951716;
        public static int dialog_delete_title = 2131951717;
        public static int dialog_set_default_message = 2131951718;
        public static int dialog_set_default_title = 2131951719;
        public static int did_not_receive_code = 2131951720;
        public static int edit_address = 2131951721;
        public static int edit_addresses = 2131951722;
        public static int empty_favorites = 2131951723;
        public static int empty_recent = 2131951724;
        public static int error_getting_location = 2131951731;
        public static int error_invalid_phone = 2131951733;
        public static int error_location_permission = 2131951734;
        public static int error_no_gps = 2131951735;
        public static int error_required = 2131951736;
        public static int favorite_address = 2131951793;
        public static int favorites = 2131951794;
        public static int grant_permission = 2131951796;
        public static int hint_address_name = 2131951798;
        public static int hint_apartment = 2131951799;
        public static int hint_city = 2131951800;
        public static int hint_district = 2131951801;
        public static int hint_full_address = 2131951802;
        public static int hint_phone = 2131951803;
        public static int hint_street = 2131951804;
        public static int increase_quantity = 2131951812;
        public static int inside_coverage = 2131951814;
        /**
         * The label_ fields (2131951816 to 2131951822) and the hint_ fields (2131951798 to
         * 2131951804) list the same seven topics in the same order. So each label value is its
         * hint partner plus 18; for street, 2131951804 + 18 = 2131951822.
         */
        public static int label_address_name = 2131951816;
        public static int label_apartment = 2131951817;
        public static int label_city = 2131951818;
        public static int label_district = 2131951819;
        public static int label_full_address = 2131951820;
        public static int label_phone = 2131951821;
        public static int label_street = 2131951822;
        public static int later = 2131951823;
        public static int loading_addresses = 2131951833;
        public static int login = 2131951834;
        public static int login_required = 2131951835;
        public static int login_required_message = 2131951836;
        public static int logout = 2131951837;
        public static int logout_confirmation = 2131951838;
        public static int manage_addresses = 2131951855;
        public static int manage_favorites = 2131951856;
        public static int menu_gallery = 2131951886;
        public static int menu_home = 2131951887;
        public static int menu_slideshow = 2131951888;
        public static int more = 2131951889;
        public static int my_location = 2131951952;
        public static int nav_header_desc = 2131951953;
        public static int nav_header_subtitle = 2131951954;
        public static int nav_header_title = 2131951955;
        public static int navigation_drawer_close = 2131951956;
        public static int navigation_drawer_open = 2131951957;
        public static int need_help = 2131951958;
        /**
         * no (2131951959) and yes (2131952018) are far apart because they sit at opposite ends of
         * the alphabetical order. Code that pairs them must name both fields explicitly.
         */
        public static int no = 2131951959;
        public static int no_address_saved = 2131951960;
        public static int no_results = 2131951961;
        public static int not_specified = 2131951962;
        public static int notifications = 2131951963;
        public static int orders = 2131951964;
        public static int outside_coverage = 2131951965;
        public static int payments = 2131951971;
        public static int permission_location_message = 2131951973;
        public static int permission_location_title = 2131951974;
        public static int radius = 2131951978;
        public static int resend_code = 2131951979;
        public static int save = 2131951980;
        public static int save_address = 2131951981;
        public static int save_as_favorite = 2131951982;
        public static int saved_addresses = 2131951983;
        public static int search_addresses = 2131951984;
        public static int search_results = 2131951986;
        public static int select_on_map = 2131951990;
        public static int set_as_default = 2131951991;
        public static int sort_by_date = 2131951994;
        public static int sort_by_distance = 2131951995;
        public static int sort_by_name = 2131951996;
        public static int tap_to_add_address = 2131951998;
        public static int update_address = 2131952010;
        public static int use = 2131952011;
        public static int use_current_location = 2131952012;
        public static int verification_code = 2131952013;
        public static int verification_code_sent = 2131952014;
        public static int verify_icon = 2131952015;
        public static int verify_your_phone = 2131952016;
        public static int view_cart = 2131952017;
        public static int yes = 2131952018;
        /**
         * The zoom string fields run from 2131952019 to 2131952023 without a gap. zoom_to_enable
         * holds the highest string value.
         */
        public static int zoom = 2131952019;
        public static int zoom_in = 2131952020;
        public static int zoom_more = 2131952021;
        public static int zoom_out = 2131952022;
        public static int zoom_to_enable = 2131952023;
        private string() {}
    }
    /**
     * Unlike the groups above, value order here does not follow declaration order. ThemeButton
     * (2132017866) and ThemeSelectionDialog (2132017981) are declared before Theme_BeyondMart
     * (2132017773), which has the lowest of the three values. So any sort of these identifiers by
     * value gives a different order from the one written here.
     */
    public static final class style {
        public static int BasicLuxurySpinner = 2132017446;
        public static int BodyRegular = 2132017447;
        public static int BottomSheetDialogTheme = 2132017448;
        public static int Button_Icon = 2132017449;
        public static int Caption = 2132017450;
        public static int CardView_Avatar = 2132017452;
        public static int CardView_Circle = 2132017453;
        public static int CardView_Elevated = 2132017455;
        public static int CardView_ImageSection = 2132017456;
        public static int CardView_Search = 2132017458;
        public static int CardView_Section = 2132017459;
        public static int CollapsedTitleText = 2132017460;
        public static int CustomBottomSheetDialogTheme = 2132017461;
        public static int CustomDialogTheme = 2132017462;
        public static int DialogAnimation = 2132017463;
        public static int DialogButton = 2132017464;
        public static int ExpandedTitleText = 2132017497;
        public static int FilterButton = 2132017498;
        public static int FloatingActionbtn = 2132017499;
        public static int FullScreenBottomSheet = 2132017500;
        public static int FullScreenBottomSheetStyle = 2132017501;
        public static int FullScreenDialogTheme = 2132017502;
        public static int HeaderBold = 2132017503;
        public static int HeaderMedium = 2132017504;
        public static int ModalBottomSheet = 2132017525;
        public static int NeumorphicCard = 2132017526;
        public static int RoundedImage = 2132017541;
        /**
         * ShapeAppearanceOverlay_CornerSize50Percent (2132017602) and
         * ShapeAppearanceOverlay_TopRoundedCorner (2132017622) are twenty apart. The underscores
         * are part of the Java field names as written.
         */
        public static int ShapeAppearanceOverlay_CornerSize50Percent = 2132017602;
        public static int ShapeAppearanceOverlay_TopRoundedCorner = 2132017622;
        public static int SubmitButton = 2132017623;
        public static int TalabatRatingBar = 2132017624;
        public static int TalabatTheme = 2132017625;
        public static int ThemeButton = 2132017866;
        public static int ThemeSelectionDialog = 2132017981;
        /**
         * The six Theme_BeyondMart fields take 2132017773 to 2132017778 consecutively, starting
         * with the unsuffixed one. So a chosen theme could be found by offset from
         * Theme_BeyondMart, from 0 to 5, but only while these literals stay consecutive.
         */
        public static int Theme_BeyondMart = 2132017773;
        public static int Theme_BeyondMart_Calm = 2132017774;
        public static int Theme_BeyondMart_CalmPink = 2132017775;
        public static int Theme_BeyondMart_DarkMode = 2132017776;
        public static int Theme_BeyondMart_ElegantDarkBlue = 2132017777;
        public static int Theme_BeyondMart_WhiteSilver = 2132017778;
        /**
         * ZxingCaptureTheme (2132018366), primryedittext (2132018368) and secondaryButton
         * (2132018369) are the three highest style values, with 2132018367 unused. Their names
         * keep the spelling shown.
         */
        public static int ZxingCaptureTheme = 2132018366;
        public static int primryedittext = 2132018368;
        public static int secondaryButton = 2132018369;
        private style() {}
    }
    /**
     * Two consecutive values, 2132148224 and 2132148225. They sit above every style value and
     * below every xml value.
     */
    public static final class transition {
        public static int bottom_sheet_slide_down = 2132148224;
        public static int bottom_sheet_slide_up = 2132148225;
        private transition() {}
    }
    /**
     * Five identifiers from 2132213760 to 2132213766. The values 2132213764 and 2132213765 are
     * unused, so network_security_config is not data_extraction_rules + 1.
     */
    public static final class xml {
        public static int backup_rules = 2132213760;
        public static int chat_file_paths = 2132213761;
        public static int chat_shortcuts = 2132213762;
        public static int data_extraction_rules = 2132213763;
        public static int network_security_config = 2132213766;
        /**
         * Also private, like the other nested constructors. The xml values end at 2132213766, the
         * largest in the file, and every value in the file fits well within the positive int
         * range.
         */
        private xml() {}
    }
}
