package com.sellelor.imageenhancer;

public final class R {

    public static final class anim {
        public static int fragment_close_enter = 2130771996;
        public static int fragment_fade_exit = 2130771997;
        public static int slide_in_bottom = 2130772014;
        public static int slide_in_right = 2130772015;
        public static int slide_in_top = 2130772016;
        public static int slide_out_bottom = 2130772017;
        public static int slide_out_left = 2130772018;
        public static int slide_out_top = 2130772019;

        private anim() {
        }
    }

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 2130903040;
        public static int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static int preloaded_fonts = 2130903043;

        private array() {
        }
    }

    public static final class bool {
        public static int is_phone = 2131034117;

        private bool() {
        }
    }

    public static final class color {
        public static int app_icon_image_enhancer_01_background = 2131099677;
        public static int app_icon_image_enhancer_02_background = 2131099678;
        public static int before_after_slider_color = 2131099683;
        public static int black = 2131099684;
        public static int bottom_nav_color = 2131099685;
        public static int colorAccent = 2131099704;
        public static int colorAccentPrimary = 2131099705;
        public static int colorBackground = 2131099706;
        public static int colorHeadText = 2131099707;
        public static int colorProgress = 2131099708;
        public static int colorSecondaryProgress = 2131099709;
        public static int color_header_bg = 2131099710;
        public static int color_selected = 2131099711;
        public static int color_selected_tint = 2131099712;
        public static int color_unselected = 2131099713;
        public static int font_grey_black = 2131099769;
        public static int gradient_center_color = 2131099772;
        public static int gradient_end_color = 2131099773;
        public static int gradient_start_color = 2131099774;
        public static int light_grey = 2131099777;
        public static int line = 2131099778;
        public static int white = 2131100454;

        private color() {
        }
    }

    public static final class dimen {
        public static int design_bottom_navigation_height = 2131165285;
        public static int icon_image_padding = 2131165340;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_01 = 2131230844;
        public static int bg_blur_bnav_02 = 2131230845;
        public static int bg_blur_level_02 = 2131230846;
        public static int bg_blur_level_04 = 2131230847;
        public static int bg_blur_level_05_bnav = 2131230848;
        public static int bg_bottom_nav = 2131230849;
        public static int bg_main_01 = 2131230850;
        public static int bg_round_accent_01 = 2131230851;
        public static int bg_round_white_01 = 2131230852;
        public static int bg_round_white_test = 2131230853;
        public static int bg_round_white_transparent_01 = 2131230854;
        public static int bg_white_image_01 = 2131230855;
        public static int blurr_bg = 2131230856;
        public static int blurr_bg_small = 2131230857;
        public static int bottom_nav_bg_shape = 2131230858;
        public static int button_shape_01 = 2131230867;
        public static int button_shape_02 = 2131230868;
        public static int button_shape_03 = 2131230869;
        public static int change_icon_bg = 2131230870;
        public static int custom_seekbar_background = 2131230890;
        public static int custom_seekbar_progress = 2131230891;
        public static int custom_seekbar_progress_x = 2131230892;
        public static int custom_seekbar_thumb = 2131230893;
        public static int custom_seekbar_thumb_x = 2131230894;
        public static int dummy_image = 2131230900;
        public static int dummy_image_02 = 2131230901;
        public static int fixed_height_bg = 2131230902;
        public static int ic_alert_warning = 2131230905;
        public static int ic_bemnu_history_01 = 2131230907;
        public static int ic_bemnu_settings_01 = 2131230908;
        public static int ic_bemnu_upscale_01 = 2131230909;
        public static int ic_bmenu_history = 2131230910;
        public static int ic_bmenu_history_fill = 2131230911;
        public static int ic_bmenu_image = 2131230912;
        public static int ic_bmenu_image_fill = 2131230913;
        public static int ic_bmenu_setting = 2131230914;
        public static int ic_bmenu_setting_fill = 2131230915;
        public static int ic_edit_01 = 2131230924;
        public static int ic_launcher_background = 2131230926;
        public static int ic_launcher_foreground = 2131230927;
        public static int ic_new_preferences = 2131230935;
        public static int ic_new_premium_crown = 2131230936;
        public static int ic_new_privacy = 2131230937;
        public static int ic_new_rate = 2131230938;
        public static int ic_new_tell_friend = 2131230939;
        public static int ic_new_terms = 2131230940;
        public static int ic_placeholder = 2131230941;
        public static int ic_share = 2131230943;
        public static int icon_ad_01 = 2131230944;
        public static int icon_add_free = 2131230945;
        public static int icon_bg_removal = 2131230946;
        public static int icon_cartoon_01 = 2131230947;
        public static int icon_cartoon_02 = 2131230948;
        public static int icon_cross_square_01 = 2131230949;
        public static int icon_delete_01 = 2131230950;
        public static int icon_download_01 = 2131230951;
        public static int icon_expland_01 = 2131230952;
        public static int icon_eyes_enhancement = 2131230953;
        public static int icon_flash_healing = 2131230954;
        public static int icon_goback_01 = 2131230955;
        public static int icon_makeover = 2131230956;
        public static int icon_portrait_filters = 2131230957;
        public static int icon_premium_avatar = 2131230958;
        public static int icon_premium_avatar_big = 2131230959;
        public static int icon_regenerate_01 = 2131230960;
        public static int icon_remove_bg = 2131230961;
        public static int icon_setting_01 = 2131230962;
        public static int icon_skin_color_corrector = 2131230963;
        public static int icon_skin_healing = 2131230964;
        public static int icon_teeth_whitening = 2131230965;
        public static int icon_wrinkles_healing = 2131230966;
        public static int my_selector = 2131231025;
        public static int my_shape = 2131231026;
        public static int nav_bg = 2131231027;
        public static int place_holder_icon_01 = 2131231042;
        public static int rounded_background = 2131231043;
        public static int scaled_bg_blur_level_05_bnav = 2131231044;
        public static int selector_dotted_border_white = 2131231045;
        public static int shade_bottom_dark = 2131231046;
        public static int shape_bg_top_round = 2131231047;
        public static int shape_input_grey_border = 2131231048;
        public static int shape_input_grey_dotted_line = 2131231049;
        public static int slider_line_image = 2131231050;
        public static int trophy = 2131231054;

        private drawable() {
        }
    }

    public static final class font {
        public static int inter = 2131296256;
        public static int inter_bold = 2131296257;
        public static int inter_semibold = 2131296258;
        public static int inter_thin = 2131296259;

        private font() {
        }
    }

    public static final class id {
        public static int actionLayout = 2131361846;
        public static int actionUpscale = 2131361848;
        public static int animation_view = 2131361878;
        public static int appbar = 2131361881;
        public static int beforeAfterView = 2131361892;
        public static int beforeAfterViewSingle = 2131361893;
        public static int beforeAfterViewSingleLayout = 2131361894;
        public static int bgImg = 2131361898;
        public static int bottomNav = 2131361901;
        public static int bottomNavCard = 2131361902;
        public static int bottomViewControl = 2131361903;
        public static int btnCancel = 2131361913;
        public static int btnClear = 2131361914;
        public static int btnClickGetOffer = 2131361915;
        public static int btnClose = 2131361916;
        public static int btnDelete = 2131361917;
        public static int btnFreeTier = 2131361918;
        public static int btnGetNow = 2131361919;
        public static int btnGetPremium = 2131361920;
        public static int btnProgress = 2131361921;
        public static int btnSaveSettings = 2131361922;
        public static int btnSettings = 2131361923;
        public static int btnUpscale = 2131361924;
        public static int btnViewContent = 2131361925;
        public static int buttonAction = 2131361926;
        public static int buttonDownload = 2131361927;
        public static int cardView = 2131361932;
        public static int card_view = 2131361933;
        public static int chat_avatar = 2131361943;
        public static int checkInternetButton = 2131361944;
        public static int checkInternetText = 2131361945;
        public static int clickCartoon = 2131361951;
        public static int clickChangePrefs = 2131361952;
        public static int clickClose = 2131361953;
        public static int clickDelete = 2131361954;
        public static int clickExpand = 2131361955;
        public static int clickGetPremium = 2131361956;
        public static int clickGoBack = 2131361957;
        public static int clickItemCardOffer = 2131361958;
        public static int clickLogin = 2131361959;
        public static int clickParams = 2131361960;
        public static int clickPrivacyPolicy = 2131361961;
        public static int clickRateUs = 2131361962;
        public static int clickRemoveAds = 2131361963;
        public static int clickRemoveBg = 2131361964;
        public static int clickSaveWatchAd = 2131361965;
        public static int clickTellAFriend = 2131361966;
        public static int clickTermsOfUse = 2131361967;
        public static int clickWrinklesHealing = 2131361968;
        public static int drawer_layout = 2131362019;
        public static int fullView = 2131362053;
        public static int gold_icon = 2131362058;
        public static int gold_view = 2131362059;
        public static int header_title = 2131362067;
        public static int image = 2131362080;
        public static int imageAvatar = 2131362081;
        public static int imageBox = 2131362082;
        public static int imageView = 2131362083;
        public static int imageViewAfter = 2131362084;
        public static int imageViewBefore = 2131362085;
        public static int img1 = 2131362086;
        public static int img2 = 2131362087;
        public static int img3 = 2131362088;
        public static int img4 = 2131362089;
        public static int img5 = 2131362090;
        public static int img7 = 2131362091;
        public static int imgActionButtonBg = 2131362092;
        public static int imgAdIcon = 2131362093;
        public static int imgAlert = 2131362094;
        public static int imgBanner = 2131362095;
        public static int imgDownloadImage = 2131362096;
        public static int imgIcon = 2131362097;
        public static int imgLogo2 = 2131362098;
        public static int imgPremPop = 2131362099;
        public static int imgPremium = 2131362100;
        public static int imgblur = 2131362101;
        public static int itemHistory = 2131362110;
        public static int itemHome = 2131362111;
        public static int itemImage1 = 2131362112;
        public static int itemImage2 = 2131362113;
        public static int itemImage3 = 2131362114;
        public static int itemSettings = 2131362115;
        public static int itemText1 = 2131362116;
        public static int itemText2 = 2131362117;
        public static int itemText3 = 2131362118;
        public static int item_history = 2131362119;
        public static int item_home = 2131362120;
        public static int item_setting = 2131362121;
        public static int langLayout = 2131362126;
        public static int lang_txt = 2131362127;
        public static int layoutActions = 2131362129;
        public static int layoutImageBox = 2131362130;
        public static int layoutPlaceHolder = 2131362131;
        public static int layoutScale = 2131362132;
        public static int layoutSelectImage = 2131362133;
        public static int layoutSelectedImage = 2131362134;
        public static int loadingRoot = 2131362144;
        public static int loadinglayout = 2131362145;
        public static int main = 2131362148;
        public static int mainImageView = 2131362149;
        public static int mainLayout = 2131362150;
        public static int mainView = 2131362151;
        public static int mainViewCard = 2131362152;
        public static int maincardview = 2131362153;
        public static int myZoomageView = 2131362213;
        public static int noDataLayout = 2131362224;
        public static int photoView = 2131362264;
        public static int photoViewZoom = 2131362265;
        public static int premiumcardImage = 2131362270;
        public static int premiumcardview = 2131362271;
        public static int privacyandtermsWebview = 2131362273;
        public static int progressLoading = 2131362274;
        public static int progress_wheel = 2131362277;
        public static int radioGroup1 = 2131362279;
        public static int rcView = 2131362281;
        public static int rcViewFilters = 2131362282;
        public static int relprice = 2131362284;
        public static int roorLayout = 2131362293;
        public static int rootView = 2131362294;
        public static int scrollView1 = 2131362306;
        public static int seekBar = 2131362318;
        public static int switchToggle = 2131362361;
        public static int textButton = 2131362378;
        public static int textFlash = 2131362380;
        public static int textFlash2 = 2131362381;
        public static int textLoginLogout = 2131362382;
        public static int textPrice = 2131362383;
        public static int textPriceOFF = 2131362384;
        public static int textPriceOFFpercentage = 2131362385;
        public static int textView = 2131362390;
        public static int textView16 = 2131362391;
        public static int titleLayout = 2131362404;
        public static int toolbar = 2131362407;
        public static int topLayout = 2131362409;
        public static int topchiptext = 2131362411;
        public static int totalLayout = 2131362412;
        public static int tv1 = 2131362422;
        public static int tv2 = 2131362423;
        public static int tvActionButtonText = 2131362424;
        public static int tvAfter = 2131362425;
        public static int tvAlertMessage = 2131362426;
        public static int tvAlertSubMessage = 2131362427;
        public static int tvBefore = 2131362428;
        public static int tvCancel = 2131362429;
        public static int tvLabelHD = 2131362430;
        public static int tvLoadmSg = 2131362431;
        public static int tvMessage = 2131362432;
        public static int tvPremiumText = 2131362433;
        public static int tvTitle = 2131362434;
        public static int tvVersion = 2131362435;
        public static int webView = 2131362450;
        public static int webview = 2131362451;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_home = 2131558428;
        public static int activity_language = 2131558429;
        public static int activity_main = 2131558430;
        public static int activity_params = 2131558431;
        public static int activity_premium_page = 2131558432;
        public static int activity_privacy_and_terms = 2131558433;
        public static int activity_results_view = 2131558434;
        public static int activity_single_image_view = 2131558435;
        public static int activity_splash_screen = 2131558436;
        public static int activity_test = 2131558437;
        public static int activity_view_image = 2131558438;
        public static int activity_web_page = 2131558439;
        public static int adapter_item_imagedata = 2131558440;
        public static int adapter_layout_filter = 2131558441;
        public static int bgpaint = 2131558443;
        public static int customradio_button = 2131558447;
        public static int dialog_permission_denied = 2131558463;
        public static int flash_dialog_premium = 2131558464;
        public static int fragment_history = 2131558465;
        public static int fragment_home = 2131558466;
        public static int fragment_language = 2131558467;
        public static int fragment_settings = 2131558468;
        public static int fragment_upscale = 2131558469;
        public static int layout_popup_webview = 2131558472;
        public static int layout_poup_ads_removed = 2131558473;
        public static int layout_poup_remove_ads = 2131558474;
        public static int loading_layout = 2131558475;
        public static int loading_layout_full = 2131558476;
        public static int popup_alert = 2131558534;
        public static int popup_delete = 2131558535;
        public static int popup_premium_01 = 2131558536;
        public static int popup_premium_03 = 2131558537;
        public static int popup_premium_splash_01 = 2131558538;
        public static int popup_watch_ad = 2131558539;
        public static int test2 = 2131558544;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int app_icon_image_enhancer_01 = 2131755008;
        public static int app_icon_image_enhancer_01_foreground = 2131755009;
        public static int app_icon_image_enhancer_01_round = 2131755010;
        public static int app_icon_image_enhancer_02 = 2131755011;
        public static int app_icon_image_enhancer_02_foreground = 2131755012;
        public static int app_icon_image_enhancer_02_round = 2131755013;
        public static int ic_launcher = 2131755014;
        public static int ic_launcher_round = 2131755015;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int loading_01 = 2131886081;

        private raw() {
        }
    }

    public static final class string {
        public static int Language_check_dialog = 2131951616;
        public static int _50_off = 2131951617;
        public static int adUnitId = 2131951645;
        public static int adUnitIdTest = 2131951646;
        public static int admob_app_id = 2131951647;
        public static int admob_app_idTest = 2131951648;
        public static int advanced = 2131951649;
        public static int after = 2131951650;
        public static int ai_image_enhancer = 2131951651;
        public static int ai_image_upscaler = 2131951652;
        public static int all = 2131951653;
        public static int and_all_other_premium_features = 2131951654;
        public static int app_name = 2131951656;
        public static int app_version = 2131951657;
        public static int apply_settings = 2131951659;
        public static int are_you_sure_you_want_to_delete_this_image = 2131951660;
        public static int before = 2131951661;
        public static int cancel = 2131951675;
        public static int cartoon = 2131951945;
        public static int categories = 2131951676;
        public static int change_language = 2131951677;
        public static int change_parameters = 2131951678;
        public static int change_preference = 2131951679;
        public static int choose_an_app = 2131951683;
        public static int choose_an_image = 2131951684;
        public static int clear = 2131951685;
        public static int click_ok_to_continue = 2131951687;
        public static int close = 2131951688;
        public static int collections = 2131951689;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951690;
        public static int continueString = 2131951709;
        public static int default_web_client_id = 2131951712;
        public static int delete = 2131951713;
        public static int delete_all_data_msg = 2131951714;
        public static int delete_all_user_data = 2131951715;
        public static int download = 2131951716;
        public static int enjoy_this_app = 2131951717;
        public static int exit = 2131951720;
        public static int failed_to_process_this_image = 2131951724;
        public static int failed_to_upscale_image = 2131951725;
        public static int faster_processing = 2131951729;
        public static int favourites = 2131951730;
        public static int firebase_database_url = 2131951732;
        public static int free_tier = 2131951733;
        public static int gallery_empty_message = 2131951734;
        public static int gcm_defaultSenderId = 2131951735;
        public static int get = 2131951736;
        public static int get_gold = 2131951737;
        public static int get_it_now = 2131951738;
        public static int get_now = 2131951739;
        public static int get_premium = 2131951740;
        public static int get_the_offer = 2131951741;
        public static int google_api_key = 2131951742;
        public static int google_app_id = 2131951743;
        public static int google_crash_reporting_api_key = 2131951744;
        public static int google_storage_bucket = 2131951745;
        public static int hd_image_quality = 2131951746;
        public static int hd_turned_off = 2131951747;
        public static int hd_turned_on = 2131951748;
        public static int help_support = 2131951749;
        public static int high_quality = 2131951751;
        public static int history = 2131951752;
        public static int home = 2131951753;
        public static int image_deleted = 2131951755;
        public static int language_title = 2131951757;
        public static int language_url = 2131951758;
        public static int limited_time_offer_expires_in_24_hours = 2131951759;
        public static int loading = 2131951760;
        public static int loading_languages = 2131951761;
        public static int my_favourites = 2131951862;
        public static int my_upscaled_images = 2131951863;
        public static int no_connection = 2131951867;
        public static int no_internet = 2131951868;
        public static int ok = 2131951879;
        public static int parameters = 2131951880;
        public static int please_add_review = 2131951886;
        public static int please_connect_to_internet = 2131951887;
        public static int premium = 2131951888;
        public static int premium_articles = 2131951889;
        public static int premium_desc = 2131951890;
        public static int premium_discount = 2131951891;
        public static int premium_feature = 2131951892;
        public static int premium_full_app_consumable = 2131951893;
        public static int premium_sku = 2131951894;
        public static int premium_sub_monthly = 2131951895;
        public static int premium_sub_sixmonth = 2131951896;
        public static int privacy_policy = 2131951897;
        public static int project_id = 2131951898;
        public static int purchase_failed = 2131951899;
        public static int rate_us = 2131951900;
        public static int regenerate = 2131951901;
        public static int remove_ads = 2131951902;
        public static int remove_background = 2131951946;
        public static int remove_fullscreen_ads_with = 2131951903;
        public static int removed_all_ads = 2131951904;
        public static int results = 2131951905;
        public static int retry = 2131951906;
        public static int rewardAdUnitId = 2131951907;
        public static int rewardAdUnitIdTest = 2131951908;
        public static int reward_ad_is_not_available = 2131951909;
        public static int saved_to_gallery = 2131951917;
        public static int scale = 2131951918;
        public static int screenshot_share_message = 2131951919;
        public static int select_an_image = 2131951924;
        public static int select_image_from_gallery = 2131951925;
        public static int select_language_button = 2131951926;
        public static int set_reminders = 2131951927;
        public static int set_to_home_and_lock_screen = 2131951928;
        public static int set_to_home_screen = 2131951929;
        public static int set_to_lock_screen = 2131951930;
        public static int settings = 2131951931;
        public static int something_went_wrong_try_again_later = 2131951934;
        public static int sure_exit_question = 2131951936;
        public static int tell_a_friend = 2131951937;
        public static int terms_of_use = 2131951938;
        public static int themes = 2131951939;
        public static int unlock_all = 2131951940;
        public static int unlock_limitless_image_upscaling_for_a_lifetime_of_creativity = 2131951941;
        public static int upload_an_image_to_upscale = 2131951942;
        public static int upscale = 2131951947;
        public static int upscale_image = 2131951943;
        public static int view_image = 2131951944;
        public static int wrinkles_healing = 2131951948;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_ImageEnhancer = 2132017241;
        public static int BottomNavigationViewStyle = 2132017440;
        public static int HeaderText = 2132017444;
        public static int MyTextAppearance = 2132017465;
        public static int RadioButtonText = 2132017480;
        public static int SubHeadingText = 2132017560;
        public static int Theme_ImageEnhancer = 2132017710;
        public static int Theme_ImageEnhancerX = 2132017711;
        public static int Theme_ImageEnhancerX_Old = 2132017712;
        public static int popup_window_animation = 2132018278;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int file_paths = 2132148226;
        public static int remote_config_defaults = 2132148229;

        private xml() {
        }
    }

    private R() {
    }
}
