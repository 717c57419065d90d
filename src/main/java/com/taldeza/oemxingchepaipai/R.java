package com.taldeza.oemxingchepaipai;

public final class R {

    private R() {

    }

    /**
     * Colors.
     */
    public static final class color {

        private color() {

        }

        public static int text_high_light = 2131100476;

        public static int main_color = 2131100227;

        public static int main_color_88 = 2131100228;

        public static int guide_indicator_checked = 2131099809;
        public static int dialog_title = 2131099780;
        public static int dialog_title_divider = 2131099781;
        public static int btn_grey = 2131099698;
        public static int privacy_policy_and_user_agreement_color = 2131100452;
        public static int grey11 = 2131099805;
    }

    /**
     * Strings.
     */
    public static final class string {

        private string() {

        }

        public static int app_version = 2131886176;

        public static int xingchepaipai_app_name = 2131887169;

        public static int welecome_maikadun = 2131887161;

        public static int phone_files = 2131886904;

        public static int current_device = 2131886293;

        public static int add_device = 2131886152;

        public static int defult_pwd = 2131886302;
        public static int after_sales_telephone = 2131886157;
        public static int flip_state_xcpp = 2131886465;

        public static int connect_wifi_tips = 2131886276;
        public static int privacy_policy_and_user_agreement = 2131886933;
        public static int agreementContent = 2131886159;
    }

    /**
     * layout
     */

    public static final class layout {
        private layout() {

        }

        public static int xingchepaipai_activity_about_client = 2131558677;
        public static int xingchepaipai_dialog_agreement = 2131558678;
        public static int welcome = 2131558673;
        public static int device_item_pad = 2131558482;
        public static int device_manage = 2131558484;
        public static int device_manage_empty = 2131558485;
        public static int device_manage_not_empty = 2131558486;
    }

    /**
     * dimens
     */
    public static final class dimen {

        private dimen() {

        }

        public static int btn_phone_files_width = 2131165291;
        public static int btn_phone_files_height = 2131165290;
        public static int btn_phone_files_chamfer = 2131165289;
        public static int btn_connect_width = 2131165288;
        public static int btn_connect_height = 2131165286;
        public static int btn_connect_height_chamfer = 2131165287;
    }

    /**
     * drawable.
     */
    public static final class drawable {

        private drawable() {

        }

        public static int dev_img = 2131230929;
        public static int ic_launcher = 2131231029;
        public static int pic_default_img = 2131231173;
        public static int pic_fail_img = 2131231175;
        public static int pic_default_view_img = 2131231174;
        public static int pic_fail_view_img = 2131231176;
        public static int refresh_loading = 2131231199;
        public static int icon_loading02 = 2131231063;
        public static int empty = 2131230932;
        public static int icon_loading = 2131231062;
        public static int lock_gray = 2131231076;
        public static int logo = 2131231077;
        public static int logo_icon = 2131231078;
        public static int local_photo_icon = 2131231075;
        public static int mask_layer = 2131231090;
        public static int video_icon = 2131231255;
        public static int setting_icon = 2131231230;
        public static int add_dev_icon = 2131230840;
        public static int header_banner_711 = 2131231015;
        public static int header_banner_740 = 2131231016;
        public static int header_banner_defult = 2131231017;
        public static int arrow = 2131230845;
        public static int photobackground3 = 2131231172;
        public static int share = 2131231231;
        public static int share_vn = 2131231233;
        public static int share_en = 2131231232;
        public static int switch_on = 2131231236;
        public static int switch_off = 2131231235;
        public static int phone_connect = 2131231169;
        public static int phone_connect_en = 2131231170;
        public static int phone_connect_vn = 2131231171;
        public static int camera_blue = 2131230896;
        public static int connect_guide_1 = 2131230919;
        public static int connect_guide_1_pad = 2131230920;
        public static int connect_guide_2 = 2131230921;
        public static int connect_guide_2_en = 2131230922;
        public static int connect_guide_2_pad = 2131230923;
        public static int ic_pause_focus = 2131231043;
        public static int ic_pause_normal = 2131231045;
        public static int ic_play_focus = 2131231047;
        public static int ic_play_normal = 2131231049;
        public static int ic_next_focus = 2131231039;
        public static int ic_next_normal = 2131231041;
        public static int ic_prev_focus = 2131231051;
        public static int ic_prev_normal = 2131231053;
        public static int full_screen = 2131231012;
        public static int seekbar_thumb = 2131231202;
        public static int pic_status_bar_bg = 2131231180;
        public static int pic_status_bar_bg02 = 2131231181;
        public static int pic_start_page = 2131231177;
        public static int pic_start_page_en = 2131231178;
        public static int pic_start_page_vn = 2131231179;
        public static int menu_action_bar_fo = 2131231101;
        public static int menu_action_bg_mid = 2131231102;
        public static int menu_more_bg_top = 2131231116;
        public static int menu_time_bg_btm = 2131231117;
        public static int menu_icon_back = 2131231103;
        public static int menu_icon_back_fo = 2131231104;
        public static int menu_icon_clip = 2131231105;
        public static int menu_icon_copy = 2131231106;
        public static int menu_icon_download = 2131231108;
        public static int menu_icon_more = 2131231109;
        public static int menu_icon_more_fo = 2131231110;
        public static int menu_icon_more_white = 2131231111;
        public static int menu_icon_save = 2131231112;
        public static int menu_icon_share = 2131231113;
        public static int menu_icon_trash = 2131231115;
        public static int menu_icon_detail = 2131231107;
        public static int menu_icon_transcode = 2131231114;
        public static int ic_pause_focus_land = 2131231044;
        public static int ic_pause_normal_land = 2131231046;
        public static int ic_play_focus_land = 2131231048;
        public static int ic_play_normal_land = 2131231050;
        public static int video_time_bg = 2131231256;
        public static int radiobtn_no = 2131231196;
        public static int radiobtn_fo = 2131231195;
        public static int icon_select = 2131231064;
        public static int icon_select_2 = 2131231065;
        public static int pop_menu_icon_copy = 2131231183;
        public static int pop_menu_icon_detail = 2131231184;
        public static int pop_menu_icon_download = 2131231185;
        public static int pop_menu_icon_edit = 2131231186;
        public static int pop_menu_icon_push = 2131231187;
        public static int pop_menu_icon_save = 2131231188;
        public static int pop_menu_icon_share = 2131231189;
        public static int pop_menu_icon_trash = 2131231190;
        public static int ic_prev_focus_land = 2131231052;
        public static int ic_prev_normal_land = 2131231054;
        public static int ic_next_focus_land = 2131231040;
        public static int ic_next_normal_land = 2131231042;
        public static int ic_video_clip_framebar_left = 2131231056;
        public static int ic_video_clip_framebar_right = 2131231057;
        public static int icon_clear = 2131231058;
        public static int icon_eyes_open = 2131231061;
        public static int icon_eyes_close = 2131231060;
        public static int top_icon_battery_0 = 2131231243;
        public static int top_icon_battery_1 = 2131231244;
        public static int top_icon_battery_2 = 2131231245;
        public static int top_icon_battery_3 = 2131231246;
        public static int top_icon_battery_4 = 2131231247;
        public static int top_icon_battery_5 = 2131231248;
        public static int top_icon_wifi_0 = 2131231249;
        public static int top_icon_wifi_1 = 2131231250;
        public static int top_icon_wifi_2 = 2131231251;
        public static int top_icon_wifi_3 = 2131231252;
        public static int top_icon_wifi_4 = 2131231253;
        public static int btn_shooting = 2131230888;
        public static int btn_camera_toggle = 2131230861;
        public static int btn_camera_toggle_press = 2131230863;
        public static int btn_photo = 2131230874;
        public static int btn_photo_fo = 2131230875;
        public static int btn_play = 2131230878;
        public static int btn_play_fo = 2131230879;
        public static int btn_setting = 2131230884;
        public static int btn_setting_fo = 2131230885;
        public static int btn_photo_land = 2131230876;
        public static int btn_photo_land_fo = 2131230877;
        public static int btn_setting_land = 2131230886;
        public static int btn_setting_land_fo = 2131230887;
        public static int btn_takepic = 2131230892;
        public static int btn_takepic_fo = 2131230893;
        public static int btn_takepic_land = 2131230894;
        public static int btn_takepic_land_fo = 2131230895;
        public static int btn_phone_files_bg = 2131230873;
        public static int add_dev_icon_small = 2131230841;
        public static int btn_add_dev_bg = 2131230856;
        public static int camera_icon_connect = 2131230897;
        public static int camera_icon_unconnect = 2131230898;
        public static int btn_bottom_bg_fo = 2131230858;
        public static int btn_bottom_bg_line = 2131230859;
        public static int btn_bottom_bg_nor = 2131230860;
        public static int set_icon_arrow = 2131231229;
        public static int header_device_unconnect = 2131231018;

        public static int radio_to_on = 2131231194;
        public static int radio_to_off = 2131231193;

        public static int xingchepaipai_selector_dialog_button = 2131231262;

        public static int xingchepaipai_settings_nor = 2131231263;

        public static int xingchepaipai_settings_press = 2131231264;

        public static int xingchepaipai_downloaded_press = 2131231261;

        public static int xingchepaipai_downloaded_nor = 2131231260;

        public static int xingchepaipai_center_logo = 2131231258;

        public static int xingchepaipai_device_head = 2131231259;
    }

    /**
     * id
     */
    public static final class id {

        private id() {

        }

        public static int banner = 2131361913;
        public static int guide_iv = 2131362200;
        public static int layout_dev_empty = 2131362322;
        public static int layout_dev_not_empty = 2131362323;
        public static int addDevBig = 2131361883;
        public static int localphone = 2131362345;
        public static int addDevSmall = 2131361884;
        public static int tvAddDevSmall = 2131362769;
        public static int gvDeviceList = 2131362201;
        public static int device_more = 2131362044;
        public static int ibsetting = 2131362243;
        public static int tvWifiName = 2131362794;
        public static int tvWifiName1111 = 2131362795;
        public static int ivCameraIcon = 2131362284;
        public static int connectState = 2131362007;
        public static int ivConnectState = 2131362287;
        public static int checkBox = 2131361989;
        public static int tvUserAgreement = 2131362793;
        public static int tvPrivacyAgreement = 2131362785;
        public static int btnConnect = 2131361939;
        public static int btnLayout = 2131361957;
        public static int leftBtn = 2131362327;
        public static int rightBtn = 2131362533;
        public static int textCheckUpdate = 2131362698;
        public static int textClientVersion = 2131362699;
        public static int textFirmwarePkg = 2131362708;
        public static int textFirmwareVersion = 2131362709;
        public static int textBuildDate = 2131362697;
        public static int deviceItemLayout = 2131362042;
        public static int bottomBar = 2131361924;
        public static int redDot = 2131362524;
        public static int appVersion = 2131361899;
        public static int layoutCheckUpgrade = 2131362309;
        public static int tv_xieyi = 2131362811;
        public static int layout_xieyi = 2131362325;
        public static int layout = 2131362303;
        public static int layout1 = 2131362304;
        public static int layout_after_sales_telephone = 2131362321;
        public static int openWifiTips = 2131362462;
        public static int tvDialogTitle = 2131362776;
    }

    public static final class xml {

        private xml() {

        }

        public static int xingchepaipai_phonepreferences = 2132082700;
    }
}
