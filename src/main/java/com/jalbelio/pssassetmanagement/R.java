package com.jalbelio.pssassetmanagement;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int layout_animation_right = 2130771997;
        public static int slide_in = 2130772001;
        public static int slide_in_left = 2130772002;
        public static int slide_in_right = 2130772003;
        public static int slide_out = 2130772004;
        public static int slide_out_left = 2130772005;
        public static int slide_out_right = 2130772006;

        private anim() {
        }
    }

    public static final class array {
        public static int active_inactive = 0x7f030000;
        public static int charging_mode = 0x7f030001;
        public static int com_google_android_gms_fonts_certs = 0x7f030002;
        public static int com_google_android_gms_fonts_certs_dev = 0x7f030003;
        public static int com_google_android_gms_fonts_certs_prod = 0x7f030004;
        public static int condition = 0x7f030005;
        public static int dtr_new_repaired = 0x7f030006;
        public static int lt_output_circuit = 0x7f030007;
        public static int periodicity = 0x7f030008;
        public static int periodicity_aee = 0x7f030009;
        public static int periodicity_eee = 0x7f03000a;
        public static int periodicity_eee_mrt = 0x7f03000b;
        public static int periodicity_jee = 0x7f03000c;
        public static int power_transformer_make = 0x7f03000d;
        public static int preloaded_fonts = 0x7f03000e;
        public static int scheme = 0x7f03000f;
        public static int select_yes_no = 0x7f030010;
        public static int silica_gel_color = 0x7f030011;
        public static int under_warranty = 0x7f030012;
        public static int vcb_indoor_outdoor = 0x7f030013;
        public static int voltage_level = 0x7f030014;

        private array() {
        }
    }

    public static final class color {
        public static int background = 2131099677;
        public static int black = 2131099682;
        public static int brown = 2131099689;
        public static int checkboxtint = 2131099699;
        public static int dark_blue = 2131099711;
        public static int dark_blue_1 = 2131099712;
        public static int equipment_background = 2131099755;
        public static int green = 2131099760;
        public static int grey = 2131099761;
        public static int grey1 = 2131099762;
        public static int lavender1 = 2131099765;
        public static int lemon = 2131099766;
        public static int light_blue_1 = 2131099767;
        public static int light_brown1 = 2131099768;
        public static int light_green = 2131099769;
        public static int purple_200 = 2131100246;
        public static int purple_500 = 2131100247;
        public static int purple_700 = 2131100248;
        public static int red1 = 2131100250;
        public static int splash_loading = 2131100257;
        public static int teal_200 = 2131100264;
        public static int teal_700 = 2131100265;
        public static int white = 2131100271;
        public static int yellow_1 = 2131100272;

        private color() {
        }
    }

    public static final class drawable {
        public static int background1 = 2131230808;
        public static int background10 = 2131230809;
        public static int background11 = 2131230810;
        public static int background12 = 2131230811;
        public static int background13 = 2131230812;
        public static int background2 = 2131230813;
        public static int background24 = 2131230814;
        public static int background26 = 2131230815;
        public static int background3 = 2131230816;
        public static int background4 = 2131230817;
        public static int background40 = 2131230818;
        public static int background5 = 2131230819;
        public static int background6 = 2131230820;
        public static int background7 = 2131230821;
        public static int background8 = 2131230822;
        public static int background9 = 2131230823;
        public static int background_botton_dialog = 2131230824;
        public static int background_gradient_1 = 2131230825;
        public static int background_image_1 = 2131230826;
        public static int background_image_2 = 2131230827;
        public static int background_image_3 = 2131230828;
        public static int background_image_4 = 2131230829;
        public static int background_loading_dialog = 2131230830;
        public static int backgroung25 = 2131230831;
        public static int bg_circle_icon = 2131230832;
        public static int check_box_tint = 2131230841;
        public static int custom_progress_bar = 2131230861;
        public static int ic_launcher_background = 2131230877;
        public static int ic_launcher_foreground = 2131230878;
        public static int icon_account = 2131230886;
        public static int icon_add = 2131230887;
        public static int icon_add_box = 2131230888;
        public static int icon_back = 2131230889;
        public static int icon_battery = 2131230890;
        public static int icon_battery_charging = 2131230891;
        public static int icon_build_circle = 2131230892;
        public static int icon_calendar = 2131230893;
        public static int icon_camera = 2131230894;
        public static int icon_cancel = 2131230895;
        public static int icon_cancel_presentation = 2131230896;
        public static int icon_clear = 2131230897;
        public static int icon_delete = 2131230898;
        public static int icon_delete_forever = 2131230899;
        public static int icon_dot = 2131230900;
        public static int icon_dot_red = 2131230901;
        public static int icon_dowload2 = 2131230902;
        public static int icon_engineering_24 = 2131230903;
        public static int icon_filter_frames_24 = 2131230904;
        public static int icon_find_replace = 2131230905;
        public static int icon_handyman_24 = 2131230906;
        public static int icon_health_and_safety = 2131230907;
        public static int icon_home = 2131230908;
        public static int icon_info = 2131230909;
        public static int icon_location_off = 2131230910;
        public static int icon_location_on = 2131230911;
        public static int icon_lock = 2131230912;
        public static int icon_offline_bolt = 2131230913;
        public static int icon_password = 2131230914;
        public static int icon_power_settings = 2131230915;
        public static int icon_sms_failed = 2131230916;
        public static int icon_swap_vert = 2131230917;
        public static int icon_unfold = 2131230918;
        public static int icon_update = 2131230919;
        public static int icon_update_24 = 2131230920;
        public static int icon_vertical_distribute = 2131230921;
        public static int icon_warning = 2131230922;
        public static int image = 2131230923;
        public static int image_abswitch = 2131230924;
        public static int image_background = 2131230925;
        public static int image_battery = 2131230926;
        public static int image_battery1 = 2131230927;
        public static int image_battery2 = 2131230928;
        public static int image_lightning_arrester = 2131230929;
        public static int image_pss1 = 2131230930;
        public static int image_tranformer = 2131230931;
        public static int image_transformer2 = 2131230932;
        public static int image_transformer3 = 2131230933;
        public static int image_transfromer1 = 2131230934;
        public static int image_vcb = 2131230935;
        public static int lock = 2131230936;
        public static int log_nbpdcl2 = 2131230937;
        public static int logo_sbpdcl2 = 2131230938;
        public static int pam_logo1 = 2131230981;
        public static int pam_logo2 = 2131230982;
        public static int texticon = 2131230986;
        public static int top_background = 2131230989;

        private drawable() {
        }
    }

    public static final class font {
        public static int abril_fatface = 2131296256;
        public static int aldrich = 2131296257;
        public static int alegreya_sc = 2131296258;
        public static int amarante = 2131296259;
        public static int arbutus = 2131296260;
        public static int architects_daughter = 2131296261;

        private font() {
        }
    }

    public static final class id {
        public static int appCompatButton = 2131361874;
        public static int app_menu_home = 2131361875;
        public static int app_menu_userInfo = 2131361876;
        public static int autoCompleteTextView_division = 2131361882;
        public static int autoCompleteTextView_section = 2131361883;
        public static int autoCompleteTextView_selectedPSS = 2131361884;
        public static int autoCompleteTextView_subDivision = 2131361885;
        public static int btn_cancel = 2131361900;
        public static int btn_later = 2131361901;
        public static int btn_update = 2131361902;
        public static int button_dss = 2131361904;
        public static int button_login = 2131361905;
        public static int button_pss = 2131361906;
        public static int button_saveDetails = 2131361907;
        public static int button_submitPeriodicity = 2131361908;
        public static int button_uploadCheckPoints = 2131361909;
        public static int cardView_abSwitch = 2131361913;
        public static int cardView_addABSwitch = 2131361914;
        public static int cardView_addBattery = 2131361915;
        public static int cardView_addBatteryChanger = 2131361916;
        public static int cardView_addDTR = 2131361917;
        public static int cardView_addGeneralHealth = 2131361918;
        public static int cardView_addLightningArrester = 2131361919;
        public static int cardView_addMeter = 2131361920;
        public static int cardView_addMeteringUnit = 2131361921;
        public static int cardView_addPowerTransformer = 2131361922;
        public static int cardView_addVCB = 2131361923;
        public static int cardView_battery = 2131361924;
        public static int cardView_batteryCharger = 2131361925;
        public static int cardView_dss = 2131361926;
        public static int cardView_dtr = 2131361927;
        public static int cardView_generalHealth = 2131361928;
        public static int cardView_lightningArrester = 2131361929;
        public static int cardView_meter = 2131361930;
        public static int cardView_meteringUnit = 2131361931;
        public static int cardView_powerTransformer = 2131361932;
        public static int cardView_routineABSwitch = 2131361933;
        public static int cardView_routineBattery = 2131361934;
        public static int cardView_routineBatteryCharger = 2131361935;
        public static int cardView_routineDTR = 2131361936;
        public static int cardView_routineGeneralHealth = 2131361937;
        public static int cardView_routineLightningArrester = 2131361938;
        public static int cardView_routineMaintainsPowerTransformer = 2131361939;
        public static int cardView_routineMeter = 2131361940;
        public static int cardView_routineMeteringUnit = 2131361941;
        public static int cardView_routineVCB = 2131361942;
        public static int cardView_takeABSwitchPhoto = 2131361943;
        public static int cardView_takeBatteryChargerPhoto = 2131361944;
        public static int cardView_takeBatteryPhoto = 2131361945;
        public static int cardView_takeLAPhoto = 2131361946;
        public static int cardView_takePhoto = 2131361947;
        public static int cardView_takePowerTransformerPhoto = 2131361948;
        public static int cardView_takePowerTrasformerPhoto = 2131361949;
        public static int cardView_takeVCBPhoto = 2131361950;
        public static int cardView_vcb = 2131361951;
        public static int checkbox_rememberMe = 2131361960;
        public static int container = 2131361978;
        public static int createText = 2131361986;
        public static int d_ga_cancel = 2131361991;
        public static int d_ga_message = 2131361992;
        public static int d_ga_ok = 2131361993;
        public static int d_ga_title = 2131361994;
        public static int d_linearLayout_defective = 2131361995;
        public static int d_ll_periodicity = 2131361996;
        public static int d_ll_transformerList = 2131361997;
        public static int d_pte_cancel = 2131361998;
        public static int d_pte_editText_capacity = 2131361999;
        public static int d_pte_editText_ptrNo = 2131362000;
        public static int d_pte_editText_remarks = 2131362001;
        public static int d_pte_editText_serialNo = 2131362002;
        public static int d_pte_spinner_scheme = 2131362003;
        public static int d_pte_spinner_status = 2131362004;
        public static int d_pte_spinner_transformerMake = 2131362005;
        public static int d_pte_spinner_underWarranty = 2131362006;
        public static int d_pte_textView_dateOfCommission = 2131362007;
        public static int d_pte_textView_dateOfDefective = 2131362008;
        public static int d_pte_textView_dateOfManufacturing = 2131362009;
        public static int d_spinner_periodicity = 2131362010;
        public static int dialogBottom_imageView_cancelButton = 2131362024;
        public static int dialogBottom_textView_appVersion = 2131362025;
        public static int dialogBottom_textView_division = 2131362026;
        public static int dialogBottom_textView_imei = 2131362027;
        public static int dialogBottom_textView_pss = 2131362028;
        public static int dialogBottom_textView_section = 2131362029;
        public static int dialogBottom_textView_subDivision = 2131362030;
        public static int dialogBottom_textView_userID = 2131362031;
        public static int dialogBottom_textView_userName = 2131362032;
        public static int dialogBottom_textView_userRole = 2131362033;
        public static int dialog_autoCompleteTextView_selectedPSS = 2131362034;
        public static int dialog_button_ok = 2131362036;
        public static int dialog_loading_message = 2131362037;
        public static int dialog_loading_title = 2131362038;
        public static int dialog_recyclerView_transformerList = 2131362039;
        public static int dialog_spinner_selectFeeder = 2131362040;
        public static int drawerLayout = 2131362057;
        public static int editText_ABSwitchName = 2131362063;
        public static int editText_LAName = 2131362064;
        public static int editText_batteryChargerSlNo = 2131362065;
        public static int editText_batterySlNo = 2131362066;
        public static int editText_capacity = 2131362067;
        public static int editText_dtrCapacity = 2131362068;
        public static int editText_dtrLocation = 2131362069;
        public static int editText_dtrMeterNo = 2131362070;
        public static int editText_dtrNumber = 2131362071;
        public static int editText_dtrSlNo = 2131362072;
        public static int editText_meterInitialReading = 2131362073;
        public static int editText_meterSlNo = 2131362074;
        public static int editText_meteringUnitSlNo = 2131362075;
        public static int editText_ptrNo = 2131362076;
        public static int editText_remarks = 2131362077;
        public static int editText_serialNo = 2131362078;
        public static int editText_transformerMake = 2131362079;
        public static int editText_trwUniqueID = 2131362080;
        public static int editText_vcbName = 2131362081;
        public static int editText_vcbSlNo = 2131362082;
        public static int et_remarks = 2131362091;
        public static int et_value = 2131362092;
        public static int gen_msg1 = 2131362108;
        public static int gen_title = 2131362109;
        public static int header = 2131362120;
        public static int imageView6 = 2131362135;
        public static int imageView_abSwitchRoutineMaintenance = 2131362136;
        public static int imageView_backABSwitchFragment = 2131362137;
        public static int imageView_backABSwitchList = 2131362138;
        public static int imageView_backBatteryChargerFragment = 2131362139;
        public static int imageView_backBatteryChargerList = 2131362140;
        public static int imageView_backBatteryFragment = 2131362141;
        public static int imageView_backBatteryList = 2131362142;
        public static int imageView_backGeneralHealthFragment = 2131362143;
        public static int imageView_backLAFragment = 2131362144;
        public static int imageView_backLAList = 2131362145;
        public static int imageView_backMeterActivity = 2131362146;
        public static int imageView_backMeteringUnitActivity = 2131362147;
        public static int imageView_backPeriodicity = 2131362148;
        public static int imageView_backPowerTransformer = 2131362149;
        public static int imageView_backTransformerList = 2131362150;
        public static int imageView_backVCBFragment = 2131362151;
        public static int imageView_backVCBList = 2131362152;
        public static int imageView_batteryChargerRoutineMaintenance = 2131362153;
        public static int imageView_batteryRoutineMaintenance = 2131362154;
        public static int imageView_cancel = 2131362155;
        public static int imageView_close = 2131362156;
        public static int imageView_generalHealthRoutineMaintenance = 2131362157;
        public static int imageView_lightningArresterRoutineMaintenance = 2131362158;
        public static int imageView_locationIcon = 2131362159;
        public static int imageView_meterRoutineMaintenance = 2131362160;
        public static int imageView_meteringUnitRoutineMaintenance = 2131362161;
        public static int imageView_nav_header_logo = 2131362162;
        public static int imageView_nav_header_logo_sbpdcl = 2131362163;
        public static int imageView_photo = 2131362164;
        public static int imageView_powerTransformerRoutineMaintenance = 2131362165;
        public static int imageView_takeABSwitchPhoto = 2131362166;
        public static int imageView_takeBatteryChargerPhoto = 2131362167;
        public static int imageView_takeBatteryPhoto = 2131362168;
        public static int imageView_takeGeneralHealthPhoto = 2131362169;
        public static int imageView_takeLightningArresterPhoto = 2131362170;
        public static int imageView_takeMeterPhoto = 2131362171;
        public static int imageView_takePowerTransformer = 2131362172;
        public static int imageView_vcbRoutineMaintenance = 2131362173;
        public static int imageView_vcbTakePhoto = 2131362174;
        public static int linearLayout = 2131362194;
        public static int linearLayout2 = 2131362195;
        public static int linearLayout_actionTaken = 2131362196;
        public static int linearLayout_condition = 2131362197;
        public static int linearLayout_container_photo = 2131362198;
        public static int linearLayout_defective = 2131362199;
        public static int linearLayout_dssEquipments = 2131362200;
        public static int linearLayout_indicator = 2131362201;
        public static int linearLayout_location = 2131362202;
        public static int linearLayout_mode = 2131362203;
        public static int linearLayout_photo = 2131362204;
        public static int linearLayout_photo_all = 2131362205;
        public static int linearLayout_progress = 2131362206;
        public static int linearLayout_pssDetails = 2131362207;
        public static int linearLayout_pssEquipments = 2131362208;
        public static int linearLayout_transformerMake = 2131362209;
        public static int linearLayout_trwUniqueID = 2131362210;
        public static int linearLayout_uploadPending = 2131362211;
        public static int ll_ABSwichList = 2131362214;
        public static int ll_ABSwitchActivity = 2131362215;
        public static int ll_DTRActivity = 2131362216;
        public static int ll_LAList = 2131362217;
        public static int ll_abSwitch = 2131362218;
        public static int ll_addNewABSwitch = 2131362219;
        public static int ll_addNewBattery = 2131362220;
        public static int ll_addNewBatteryCharger = 2131362221;
        public static int ll_addNewDTR = 2131362222;
        public static int ll_addNewGeneralActivity = 2131362223;
        public static int ll_addNewLightningArrester = 2131362224;
        public static int ll_addNewMeter = 2131362225;
        public static int ll_addNewMeteringUnit = 2131362226;
        public static int ll_addNewPowerTransformer = 2131362227;
        public static int ll_addNewVcb = 2131362228;
        public static int ll_batteryActivity = 2131362229;
        public static int ll_batteryChargerActivity = 2131362230;
        public static int ll_batteryChargerList = 2131362231;
        public static int ll_batteryList = 2131362232;
        public static int ll_checkPoints = 2131362233;
        public static int ll_generalHealthActivity = 2131362234;
        public static int ll_generalHealthList = 2131362235;
        public static int ll_homeActivity = 2131362236;
        public static int ll_lightningArrester = 2131362237;
        public static int ll_lightningArresterActivity = 2131362238;
        public static int ll_meterActivity = 2131362239;
        public static int ll_meteringUnitActivity = 2131362240;
        public static int ll_periodicity = 2131362241;
        public static int ll_powerTransformerActivity = 2131362242;
        public static int ll_transformerList = 2131362243;
        public static int ll_vcbActivity = 2131362244;
        public static int ll_vcbList = 2131362245;
        public static int location = 2131362246;
        public static int lottieAnimationView = 2131362247;
        public static int main = 2131362249;
        public static int navigationView = 2131362306;
        public static int nv_abSwitch = 2131362325;
        public static int nv_battery = 2131362326;
        public static int nv_batteryCharger = 2131362327;
        public static int nv_generalHealth = 2131362328;
        public static int nv_home = 2131362329;
        public static int nv_lightningArrester = 2131362330;
        public static int nv_logout = 2131362331;
        public static int nv_powerTransformer = 2131362332;
        public static int nv_vcb = 2131362333;
        public static int progressBar = 2131362355;
        public static int r_abSwitchID = 2131362358;
        public static int r_abSwitchIDName = 2131362359;
        public static int r_capacity = 2131362360;
        public static int r_commissionDate = 2131362361;
        public static int r_headerName = 2131362362;
        public static int r_make = 2131362363;
        public static int r_name = 2131362364;
        public static int r_number = 2131362365;
        public static int r_ptrno = 2131362366;
        public static int r_serialNo = 2131362367;
        public static int r_status = 2131362368;
        public static int r_systemVoltage = 2131362369;
        public static int r_tv_abSwitchID = 2131362370;
        public static int r_vcbName = 2131362371;
        public static int r_voltage = 2131362372;
        public static int r_warranty = 2131362373;
        public static int recyclerView_ABSwitch = 2131362377;
        public static int recyclerView_battery = 2131362378;
        public static int recyclerView_batteryCharger = 2131362379;
        public static int recyclerView_generalHealth = 2131362380;
        public static int recyclerView_lightningArrester = 2131362381;
        public static int recyclerView_powerTransformer = 2131362382;
        public static int recyclerView_vcb = 2131362383;
        public static int rv_ABSwitchList = 2131362394;
        public static int rv_LAList = 2131362395;
        public static int rv_abSwitchID = 2131362396;
        public static int rv_batteryChargerList = 2131362397;
        public static int rv_batteryList = 2131362398;
        public static int rv_capacity = 2131362399;
        public static int rv_count = 2131362400;
        public static int rv_generalHealth = 2131362401;
        public static int rv_make = 2131362402;
        public static int rv_name = 2131362403;
        public static int rv_ptrNo = 2131362404;
        public static int rv_routineMaintains = 2131362405;
        public static int rv_slNo = 2131362406;
        public static int rv_status = 2131362407;
        public static int rv_systemVoltage = 2131362408;
        public static int rv_transformerList = 2131362409;
        public static int rv_vcbList = 2131362410;
        public static int rv_vcbName = 2131362411;
        public static int rv_voltage = 2131362412;
        public static int spinner_ABSwitchIsActive = 2131362454;
        public static int spinner_LAIsActive = 2131362455;
        public static int spinner_LAVoltage = 2131362456;
        public static int spinner_actionTaken = 2131362457;
        public static int spinner_batteryChargerIsActive = 2131362458;
        public static int spinner_batteryChargerMake = 2131362459;
        public static int spinner_batteryChargerUnderWarranty = 2131362460;
        public static int spinner_batteryIsActive = 2131362461;
        public static int spinner_batteryMake = 2131362462;
        public static int spinner_batteryUnderWarranty = 2131362463;
        public static int spinner_condition = 2131362464;
        public static int spinner_dtrCapacity = 2131362465;
        public static int spinner_dtrLTOutputCircuit = 2131362466;
        public static int spinner_dtrMake = 2131362467;
        public static int spinner_dtrStatus = 2131362468;
        public static int spinner_dtrUnderWarranty = 2131362469;
        public static int spinner_dtr_new_repaired = 2131362470;
        public static int spinner_feeder = 2131362471;
        public static int spinner_generalHealthIsActive = 2131362472;
        public static int spinner_meterMake = 2131362473;
        public static int spinner_meterStatus = 2131362474;
        public static int spinner_meteringUnitMake = 2131362475;
        public static int spinner_meteringUnitStatus = 2131362476;
        public static int spinner_modeOfCharging = 2131362477;
        public static int spinner_periodicity = 2131362478;
        public static int spinner_scheme = 2131362479;
        public static int spinner_status = 2131362480;
        public static int spinner_transformerMake = 2131362481;
        public static int spinner_underWarranty = 2131362482;
        public static int spinner_vcbMake = 2131362483;
        public static int spinner_vcbStatus = 2131362484;
        public static int spinner_vcbType_indoor_outdoor = 2131362485;
        public static int spinner_vcbUnderWarranty = 2131362486;
        public static int spinner_vcbVoltageLevel = 2131362487;
        public static int textInputEditText_password = 2131362532;
        public static int textInputEditText_userID = 2131362533;
        public static int textInputLayout_division = 2131362534;
        public static int textInputLayout_pss = 2131362535;
        public static int textInputLayout_section = 2131362536;
        public static int textInputLayout_subDivision = 2131362537;
        public static int textView = 2131362542;
        public static int textView_ABSwitchID = 2131362543;
        public static int textView_LADateOfCommission = 2131362544;
        public static int textView_LAName = 2131362545;
        public static int textView_abSwitch = 2131362546;
        public static int textView_appName = 2131362547;
        public static int textView_appVersion = 2131362548;
        public static int textView_battery = 2131362549;
        public static int textView_batteryCharger = 2131362550;
        public static int textView_batteryChargerDateOfCommission = 2131362551;
        public static int textView_batteryChargerSlNo = 2131362552;
        public static int textView_batteryDateOfCommission = 2131362553;
        public static int textView_batterySlNo = 2131362554;
        public static int textView_circle = 2131362555;
        public static int textView_dateOfCommission = 2131362556;
        public static int textView_dateOfDefective = 2131362557;
        public static int textView_dateOfManufacturing = 2131362558;
        public static int textView_division = 2131362559;
        public static int textView_dtrDateOfCommission = 2131362560;
        public static int textView_generalHealthID = 2131362561;
        public static int textView_imei = 2131362562;
        public static int textView_latitude = 2131362563;
        public static int textView_lightningArrester = 2131362564;
        public static int textView_longitude = 2131362565;
        public static int textView_nav_header_companyName = 2131362566;
        public static int textView_nav_header_companyName_sbpdcl = 2131362567;
        public static int textView_pssStatus = 2131362568;
        public static int textView_section = 2131362569;
        public static int textView_subDivision = 2131362570;
        public static int textView_totalCapacityPSS = 2131362571;
        public static int textView_transformerCount = 2131362572;
        public static int textView_uploadPending = 2131362573;
        public static int textView_userLocationLabel = 2131362574;
        public static int textView_vcb11kv = 2131362575;
        public static int textView_vcb33kv = 2131362576;
        public static int textView_vcbDateOfCommission = 2131362577;
        public static int textView_vcbName = 2131362578;
        public static int toolBar = 2131362593;
        public static int toolbar = 2131362594;
        public static int tv_button_submit = 2131362606;
        public static int tv_button_upload = 2131362607;
        public static int tv_checkPointName = 2131362608;
        public static int tv_dialog_message = 2131362609;
        public static int tv_dialog_title = 2131362610;
        public static int tv_linearLayout_spinner = 2131362611;
        public static int tv_periodicity = 2131362612;
        public static int tv_position = 2131362613;
        public static int tv_ptrNo = 2131362614;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_dsshome = 2131558428;
        public static int activity_dtr = 2131558429;
        public static int activity_home = 2131558430;
        public static int activity_login = 2131558431;
        public static int activity_select_option = 2131558432;
        public static int activity_splash = 2131558433;
        public static int app_bar_home = 2131558434;
        public static int content_home = 2131558435;
        public static int dialog_bottom_user_info = 2131558452;
        public static int dialog_general_alert = 2131558453;
        public static int dialog_loading = 2131558454;
        public static int dialog_power_transformer_routine_maintains = 2131558455;
        public static int dialog_power_trasnformer_entry = 2131558456;
        public static int dialog_select_feeder = 2131558457;
        public static int dialog_select_pss = 2131558458;
        public static int dialog_transformer_list = 2131558459;
        public static int dialog_update = 2131558460;
        public static int fragment_a_b_switch = 2131558461;
        public static int fragment_battery = 2131558462;
        public static int fragment_battery_charger = 2131558463;
        public static int fragment_d_s_s_home = 2131558464;
        public static int fragment_general_health = 2131558465;
        public static int fragment_general_healthiness = 2131558466;
        public static int fragment_lightning_arrester = 2131558467;
        public static int fragment_meter = 2131558468;
        public static int fragment_metering_unit = 2131558469;
        public static int fragment_power_transformer = 2131558470;
        public static int fragment_routine_maintains_transformer = 2131558471;
        public static int fragment_v_c_b = 2131558472;
        public static int general_alert = 2131558473;
        public static int nav_home_header = 2131558522;
        public static int reccycler_battery_list = 2131558529;
        public static int recyceler_la = 2131558530;
        public static int recycler_ab_switch = 2131558531;
        public static int recycler_ab_switch_list = 2131558532;
        public static int recycler_battery = 2131558533;
        public static int recycler_check_point = 2131558534;
        public static int recycler_check_point_2 = 2131558535;
        public static int recycler_check_point_3 = 2131558536;
        public static int recycler_dtr_list = 2131558537;
        public static int recycler_la = 2131558538;
        public static int recycler_la_list = 2131558539;
        public static int recycler_power_transformer = 2131558540;
        public static int recycler_transformer_list = 2131558541;
        public static int recycler_vcb = 2131558542;
        public static int recycler_vcb_list = 2131558543;

        private layout() {
        }
    }

    public static final class menu {
        public static int app_bar_menu = 2131623936;
        public static int nav_home_menu = 2131623937;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_adaptive_back = 2131689473;
        public static int ic_launcher_adaptive_fore = 2131689474;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int animation_loading = 2131820544;
        public static int animation_loading2 = 2131820545;
        public static int animation_loading3 = 2131820546;
        public static int animation_loading4 = 2131820547;
        public static int jalbelio = 2131820548;
        public static int bsphclstagging = 2131820549;

        private raw() {
        }
    }

    public static final class string {
        public static int CloseDrawer = 2131886080;
        public static int OpenDrawer = 2131886081;
        public static int PowerTransformerMake = 2131886082;
        public static int app_name = 2131886111;
        public static int hello_blank_fragment = 2131886149;

        private string() {
        }
    }

    public static final class style {
        public static int DialogAnimation = 2131951892;
        public static int ProgressBarTheme = 2131951927;
        public static int Theme_PSSAssetManagement = 2131952191;
        public static int ToolbarStyle = 2131952290;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int file_paths = 2132082690;
        public static int network_security_config = 2132082691;

        private xml() {
        }
    }
}
