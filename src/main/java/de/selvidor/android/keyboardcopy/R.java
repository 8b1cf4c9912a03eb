package de.selvidor.android.keyboardcopy;

public final class R {

    public static final class array {
        public static final int config_autoBrightnessButtonBacklightValues = 2130903040;
        public static final int config_autoBrightnessKeyboardBacklightValues = 2130903041;
        public static final int config_autoBrightnessLcdBacklightValues = 2130903042;
        public static final int config_autoBrightnessLevels = 2130903043;
        public static final int config_calendarDateVibePattern = 2130903044;
        public static final int config_callBarringMMI = 2130903045;
        public static final int config_cdma_dun_supported_types = 2130903046;
        public static final int config_cdma_home_system = 2130903047;
        public static final int config_clockTickVibePattern = 2130903048;
        public static final int config_data_usage_network_types = 2130903049;
        public static final int config_defaultNotificationVibePattern = 2130903050;
        public static final int config_default_vm_number = 2130903051;
        public static final int config_disabledUntilUsedPreinstalledImes = 2130903052;
        public static final int config_globalActionsList = 2130903053;
        public static final int config_gpsParameters = 2130903054;
        public static final int config_keySystemUuidMapping = 2130903055;
        public static final int config_keyboardTapVibePattern = 2130903056;
        public static final int config_locationProviderPackageNames = 2130903057;
        public static final int config_longPressVibePattern = 2130903058;
        public static final int config_masterVolumeRamp = 2130903059;
        public static final int config_mobile_hotspot_provision_app = 2130903060;
        public static final int config_mobile_tcp_buffers = 2130903061;
        public static final int config_notificationFallbackVibePattern = 2130903062;
        public static final int config_notificationSignalExtractors = 2130903063;
        public static final int config_oemUsbModeOverride = 2130903064;
        public static final int config_onlySingleDcAllowed = 2130903065;
        public static final int config_operatorConsideredNonRoaming = 2130903066;
        public static final int config_protectedNetworks = 2130903067;
        public static final int config_safeModeDisabledVibePattern = 2130903068;
        public static final int config_safeModeEnabledVibePattern = 2130903069;
        public static final int config_sameNamedOperatorConsideredRoaming = 2130903070;
        public static final int config_scrollBarrierVibePattern = 2130903071;
        public static final int config_serialPorts = 2130903072;
        public static final int config_sms_convert_destination_number_support = 2130903073;
        public static final int config_sms_enabled_locking_shift_tables = 2130903074;
        public static final int config_sms_enabled_single_shift_tables = 2130903075;
        public static final int config_statusBarIcons = 2130903076;
        public static final int config_telephonyHardware = 2130903077;
        public static final int config_testLocationProviders = 2130903078;
        public static final int config_tether_bluetooth_regexs = 2130903079;
        public static final int config_tether_dhcp_range = 2130903080;
        public static final int config_tether_upstream_types = 2130903081;
        public static final int config_tether_usb_regexs = 2130903082;
        public static final int config_tether_wifi_regexs = 2130903083;
        public static final int config_tether_wimax_regexs = 2130903084;
        public static final int config_twoDigitNumberPattern = 2130903085;
        public static final int config_usbHostBlacklist = 2130903086;
        public static final int config_virtualKeyVibePattern = 2130903087;
        public static final int dial_string_replace = 2130903088;
        public static final int networkAttributes = 2130903091;
        public static final int networks_not_clear_data = 2130903092;
        public static final int no_ems_support_sim_operators = 2130903093;
        public static final int radioAttributes = 2130903094;

        private array() {
        }
    }

    public static final class attr {
        public static final int background = 2130968627;
        public static final int codes = 2130968651;
        public static final int horizontalGap = 2130968725;
        public static final int iconPreview = 2130968727;
        public static final int isModifier = 2130968735;
        public static final int isRepeatable = 2130968736;
        public static final int isSticky = 2130968737;
        public static final int keyBackground = 2130968739;
        public static final int keyEdgeFlags = 2130968740;
        public static final int keyHeight = 2130968741;
        public static final int keyIcon = 2130968742;
        public static final int keyLabel = 2130968743;
        public static final int keyOutputText = 2130968744;
        public static final int keyPreviewHeight = 2130968745;
        public static final int keyPreviewLayout = 2130968746;
        public static final int keyPreviewOffset = 2130968747;
        public static final int keyTextColor = 2130968748;
        public static final int keyTextSize = 2130968749;
        public static final int keyWidth = 2130968750;
        public static final int keyboardMode = 2130968751;
        public static final int keyboardViewStyle = 2130968752;
        public static final int labelTextSize = 2130968753;
        public static final int popupCharacters = 2130968794;
        public static final int popupKeyboard = 2130968795;
        public static final int popupLayout = 2130968796;
        public static final int rowEdgeFlags = 2130968811;
        public static final int shadowColor = 2130968819;
        public static final int shadowRadius = 2130968820;
        public static final int state_long_pressable = 2130968834;
        public static final int textAppearance = 2130968847;
        public static final int verticalCorrection = 2130968888;
        public static final int verticalGap = 2130968889;

        private attr() {
        }
    }

    public static final class bool {
        public static final int ImsConnectedDefaultValue = 2131034112;
        public static final int config_actionMenuItemAllCaps = 2131034115;
        public static final int config_allowActionMenuItemTextWithIcon = 2131034116;
        public static final int config_allowAllRotations = 2131034117;
        public static final int config_alwaysUseCdmaRssi = 2131034118;
        public static final int config_animateScreenLights = 2131034119;
        public static final int config_annoy_dianne = 2131034120;
        public static final int config_auto_attach_data_on_creation = 2131034121;
        public static final int config_automatic_brightness_available = 2131034122;
        public static final int config_avoidGfxAccel = 2131034123;
        public static final int config_batterySdCardAccessibility = 2131034124;
        public static final int config_bluetooth_address_validation = 2131034125;
        public static final int config_bluetooth_default_profiles = 2131034126;
        public static final int config_bluetooth_le_peripheral_mode_supported = 2131034127;
        public static final int config_bluetooth_sco_off_call = 2131034128;
        public static final int config_bluetooth_wide_band_speech = 2131034129;
        public static final int config_built_in_sip_phone = 2131034130;
        public static final int config_camera_sound_forced = 2131034131;
        public static final int config_carDockEnablesAccelerometer = 2131034132;
        public static final int config_carrier_volte_vt_available = 2131034133;
        public static final int config_cellBroadcastAppLinks = 2131034134;
        public static final int config_closeDialogWhenTouchOutside = 2131034135;
        public static final int config_deskDockEnablesAccelerometer = 2131034136;
        public static final int config_device_volte_vt_available = 2131034137;
        public static final int config_disableMenuKeyInLockScreen = 2131034138;
        public static final int config_disableUsbPermissionDialogs = 2131034139;
        public static final int config_dontPreferApn = 2131034140;
        public static final int config_dozeAfterScreenOff = 2131034141;
        public static final int config_dreamsActivatedOnDockByDefault = 2131034142;
        public static final int config_dreamsActivatedOnSleepByDefault = 2131034143;
        public static final int config_dreamsEnabledByDefault = 2131034144;
        public static final int config_dreamsEnabledOnBattery = 2131034145;
        public static final int config_dreamsSupported = 2131034146;
        public static final int config_duplicate_port_omadm_wappush = 2131034147;
        public static final int config_enableActivityRecognitionHardwareOverlay = 2131034148;
        public static final int config_enableFusedLocationOverlay = 2131034149;
        public static final int config_enableGeocoderOverlay = 2131034150;
        public static final int config_enableGeofenceOverlay = 2131034151;
        public static final int config_enableHardwareFlpOverlay = 2131034152;
        public static final int config_enableLockBeforeUnlockScreen = 2131034153;
        public static final int config_enableLockScreenRotation = 2131034154;
        public static final int config_enableLockScreenTranslucentDecor = 2131034155;
        public static final int config_enableMultiUserUI = 2131034156;
        public static final int config_enableNetworkLocationOverlay = 2131034157;
        public static final int config_enableScreenshotChord = 2131034158;
        public static final int config_enableTranslucentDecor = 2131034159;
        public static final int config_enableWallpaperService = 2131034160;
        public static final int config_enableWifiDisplay = 2131034161;
        public static final int config_enable_emergency_call_while_sim_locked = 2131034162;
        public static final int config_enable_puk_unlock_screen = 2131034163;
        public static final int config_forceDefaultOrientation = 2131034164;
        public static final int config_hasPermanentDpad = 2131034165;
        public static final int config_hasRecents = 2131034166;
        public static final int config_hotswapCapable = 2131034167;
        public static final int config_intrusiveNotificationLed = 2131034168;
        public static final int config_lidControlsSleep = 2131034169;
        public static final int config_mms_content_disposition_support = 2131034170;
        public static final int config_networkSamplingWakesDevice = 2131034171;
        public static final int config_powerDecoupleAutoSuspendModeFromDisplay = 2131034172;
        public static final int config_powerDecoupleInteractiveModeFromDisplay = 2131034173;
        public static final int config_requireRadioPowerOffOnSimRefreshReset = 2131034174;
        public static final int config_restartRadioAfterProvisioning = 2131034175;
        public static final int config_restart_radio_on_pdp_fail_regular_deactivation = 2131034176;
        public static final int config_reverseDefaultRotation = 2131034177;
        public static final int config_safe_media_volume_enabled = 2131034178;
        public static final int config_sendAudioBecomingNoisy = 2131034179;
        public static final int config_sf_limitedAlpha = 2131034180;
        public static final int config_sf_slowBlur = 2131034181;
        public static final int config_showMenuShortcutsWhenKeyboardPresent = 2131034182;
        public static final int config_showNavigationBar = 2131034183;
        public static final int config_sip_wifi_only = 2131034184;
        public static final int config_sms_capable = 2131034185;
        public static final int config_sms_decode_gsm_8bit_data = 2131034186;
        public static final int config_sms_force_7bit_encoding = 2131034187;
        public static final int config_sms_utf8_support = 2131034188;
        public static final int config_speed_up_audio_on_mt_calls = 2131034189;
        public static final int config_stkNoAlphaUsrCnf = 2131034190;
        public static final int config_supportAutoRotation = 2131034191;
        public static final int config_suspendWhenScreenOffDueToProximity = 2131034192;
        public static final int config_swipeDisambiguation = 2131034193;
        public static final int config_switch_phone_on_voice_reg_state_change = 2131034194;
        public static final int config_syncstorageengine_masterSyncAutomatically = 2131034195;
        public static final int config_telephony_use_own_number_for_voicemail = 2131034196;
        public static final int config_ui_enableFadingMarquee = 2131034197;
        public static final int config_unplugTurnsOnScreen = 2131034198;
        public static final int config_useAttentionLight = 2131034199;
        public static final int config_useDevInputEventForAudioJack = 2131034200;
        public static final int config_useFixedVolume = 2131034201;
        public static final int config_useMasterVolume = 2131034202;
        public static final int config_useVolumeKeySounds = 2131034203;
        public static final int config_use_strict_phone_number_comparation = 2131034204;
        public static final int config_voice_capable = 2131034205;
        public static final int config_wifiDisplaySupportsProtectedBuffers = 2131034206;
        public static final int config_wifi_background_scan_support = 2131034207;
        public static final int config_wifi_batched_scan_supported = 2131034208;
        public static final int config_wifi_dual_band_support = 2131034209;
        public static final int config_wifi_enable_5GHz_preference = 2131034210;
        public static final int config_wifi_enable_disconnection_debounce = 2131034211;
        public static final int config_wifi_framework_cellular_handover_enable_user_triggered_adjustment = 2131034212;
        public static final int config_wifi_framework_enable_associated_autojoin_scan = 2131034213;
        public static final int config_wifi_framework_enable_associated_network_selection = 2131034214;
        public static final int config_wifi_only_link_same_credential_configurations = 2131034215;
        public static final int config_wimaxEnabled = 2131034216;
        public static final int config_windowEnableCircularEmulatorDisplayOverlay = 2131034217;
        public static final int config_windowIsRound = 2131034218;
        public static final int config_windowShowCircularMask = 2131034219;
        public static final int editable_voicemailnumber = 2131034220;
        public static final int imsServiceAllowTurnOff = 2131034221;
        public static final int skipHoldBeforeMerge = 2131034222;
        public static final int skip_restoring_network_selection = 2131034223;
        public static final int useImsAlwaysForEmergencyCall = 2131034224;

        private bool() {
        }
    }

    public static final class color {
        public static final int config_defaultNotificationColor = 2131099690;

        private color() {
        }
    }

    public static final class dimen {
        public static final int config_minScalingSpan = 2131165272;
        public static final int config_minScalingTouchMajor = 2131165273;
        public static final int config_prefDialogWidth = 2131165274;
        public static final int config_viewConfigurationTouchSlop = 2131165275;
        public static final int config_viewMaxFlingVelocity = 2131165276;
        public static final int config_viewMinFlingVelocity = 2131165277;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int btn_close = 2131230803;
        public static final int btn_close_normal = 2131230804;
        public static final int btn_close_pressed = 2131230805;
        public static final int btn_close_selected = 2131230806;
        public static final int btn_keyboard_key = 2131230807;
        public static final int btn_keyboard_key_dark_normal_holo = 2131230808;
        public static final int btn_keyboard_key_dark_normal_off_holo = 2131230809;
        public static final int btn_keyboard_key_dark_normal_on_holo = 2131230810;
        public static final int btn_keyboard_key_dark_pressed_holo = 2131230811;
        public static final int btn_keyboard_key_dark_pressed_off_holo = 2131230812;
        public static final int btn_keyboard_key_dark_pressed_on_holo = 2131230813;
        public static final int btn_keyboard_key_fulltrans = 2131230814;
        public static final int btn_keyboard_key_fulltrans_normal = 2131230815;
        public static final int btn_keyboard_key_fulltrans_normal_off = 2131230816;
        public static final int btn_keyboard_key_fulltrans_normal_on = 2131230817;
        public static final int btn_keyboard_key_fulltrans_pressed = 2131230818;
        public static final int btn_keyboard_key_fulltrans_pressed_off = 2131230819;
        public static final int btn_keyboard_key_fulltrans_pressed_on = 2131230820;
        public static final int btn_keyboard_key_ics = 2131230821;
        public static final int btn_keyboard_key_light_normal_holo = 2131230822;
        public static final int btn_keyboard_key_light_pressed_holo = 2131230823;
        public static final int btn_keyboard_key_normal = 2131230824;
        public static final int btn_keyboard_key_normal_off = 2131230825;
        public static final int btn_keyboard_key_normal_on = 2131230826;
        public static final int btn_keyboard_key_pressed = 2131230827;
        public static final int btn_keyboard_key_pressed_off = 2131230828;
        public static final int btn_keyboard_key_pressed_on = 2131230829;
        public static final int btn_keyboard_key_trans = 2131230830;
        public static final int btn_keyboard_key_trans_normal = 2131230831;
        public static final int btn_keyboard_key_trans_normal_off = 2131230832;
        public static final int btn_keyboard_key_trans_normal_on = 2131230833;
        public static final int btn_keyboard_key_trans_pressed = 2131230834;
        public static final int btn_keyboard_key_trans_pressed_off = 2131230835;
        public static final int btn_keyboard_key_trans_pressed_on = 2131230836;
        public static final int btn_keyboard_key_trans_selected = 2131230837;
        public static final int keyboard_background = 2131230868;
        public static final int keyboard_key_feedback = 2131230869;
        public static final int keyboard_key_feedback_background = 2131230870;
        public static final int keyboard_key_feedback_more_background = 2131230871;
        public static final int keyboard_popup_panel_background = 2131230872;
        public static final int keyboard_popup_panel_trans_background = 2131230873;

        private drawable() {
        }
    }

    public static final class fraction {
        public static final int config_dimBehindFadeDuration = 2131296256;
        public static final int config_maximumScreenDimRatio = 2131296257;

        private fraction() {
        }
    }

    public static final class id {
        public static final int closeButton = 2131361863;
        public static final int keyboardView = 2131361891;

        private id() {
        }
    }

    public static final class integer {
        public static final int config_MaxConcurrentDownloadsAllowed = 2131427331;
        public static final int config_activityDefaultDur = 2131427332;
        public static final int config_activityShortDur = 2131427333;
        public static final int config_bluetooth_max_advertisers = 2131427334;
        public static final int config_bluetooth_max_scan_filters = 2131427335;
        public static final int config_carDockKeepsScreenOn = 2131427336;
        public static final int config_carDockRotation = 2131427337;
        public static final int config_cdma_3waycall_flash_delay = 2131427338;
        public static final int config_criticalBatteryWarningLevel = 2131427339;
        public static final int config_cursorWindowSize = 2131427340;
        public static final int config_datause_notification_type = 2131427341;
        public static final int config_datause_polling_period_sec = 2131427342;
        public static final int config_datause_threshold_bytes = 2131427343;
        public static final int config_datause_throttle_kbitsps = 2131427344;
        public static final int config_defaultNotificationLedOff = 2131427345;
        public static final int config_defaultNotificationLedOn = 2131427346;
        public static final int config_defaultUiModeType = 2131427347;
        public static final int config_deskDockKeepsScreenOn = 2131427348;
        public static final int config_deskDockRotation = 2131427349;
        public static final int config_doubleTapOnHomeBehavior = 2131427350;
        public static final int config_downloadDataDirLowSpaceThreshold = 2131427351;
        public static final int config_downloadDataDirSize = 2131427352;
        public static final int config_dreamsBatteryLevelDrainCutoff = 2131427353;
        public static final int config_dreamsBatteryLevelMinimumWhenNotPowered = 2131427354;
        public static final int config_dreamsBatteryLevelMinimumWhenPowered = 2131427355;
        public static final int config_extraFreeKbytesAbsolute = 2131427356;
        public static final int config_extraFreeKbytesAdjust = 2131427357;
        public static final int config_globalActionsKeyTimeout = 2131427358;
        public static final int config_immersive_mode_confirmation_panic = 2131427359;
        public static final int config_lidKeyboardAccessibility = 2131427360;
        public static final int config_lidNavigationAccessibility = 2131427361;
        public static final int config_lidOpenRotation = 2131427362;
        public static final int config_lightSensorWarmupTime = 2131427363;
        public static final int config_lockSoundVolumeDb = 2131427364;
        public static final int config_longAnimTime = 2131427365;
        public static final int config_longPressOnHomeBehavior = 2131427366;
        public static final int config_longPressOnPowerBehavior = 2131427367;
        public static final int config_lowBatteryCloseWarningBump = 2131427368;
        public static final int config_lowBatteryWarningLevel = 2131427369;
        public static final int config_lowMemoryKillerMinFreeKbytesAbsolute = 2131427370;
        public static final int config_lowMemoryKillerMinFreeKbytesAdjust = 2131427371;
        public static final int config_maxResolverActivityColumns = 2131427372;
        public static final int config_max_pan_devices = 2131427373;
        public static final int config_maximumScreenDimDuration = 2131427374;
        public static final int config_mediumAnimTime = 2131427375;
        public static final int config_minimumScreenOffTimeout = 2131427376;
        public static final int config_mobile_mtu = 2131427377;
        public static final int config_multiuserMaximumUsers = 2131427378;
        public static final int config_networkPolicyDefaultWarning = 2131427379;
        public static final int config_networkTransitionTimeout = 2131427380;
        public static final int config_notificationServiceArchiveSize = 2131427381;
        public static final int config_notificationsBatteryFullARGB = 2131427382;
        public static final int config_notificationsBatteryLedOff = 2131427383;
        public static final int config_notificationsBatteryLedOn = 2131427384;
        public static final int config_notificationsBatteryLowARGB = 2131427385;
        public static final int config_notificationsBatteryMediumARGB = 2131427386;
        public static final int config_ntpPollingInterval = 2131427387;
        public static final int config_ntpPollingIntervalShorter = 2131427388;
        public static final int config_ntpRetry = 2131427389;
        public static final int config_ntpThreshold = 2131427390;
        public static final int config_ntpTimeout = 2131427391;
        public static final int config_overrideHasPermanentMenuKey = 2131427392;
        public static final int config_radioScanningTimeout = 2131427393;
        public static final int config_safe_media_volume_index = 2131427394;
        public static final int config_screenBrightnessDark = 2131427395;
        public static final int config_screenBrightnessDim = 2131427396;
        public static final int config_screenBrightnessDoze = 2131427397;
        public static final int config_screenBrightnessSettingDefault = 2131427398;
        public static final int config_screenBrightnessSettingMaximum = 2131427399;
        public static final int config_screenBrightnessSettingMinimum = 2131427400;
        public static final int config_shortAnimTime = 2131427401;
        public static final int config_shortPressOnPowerBehavior = 2131427402;
        public static final int config_shutdownBatteryTemperature = 2131427403;
        public static final int config_soundEffectVolumeDb = 2131427404;
        public static final int config_toastDefaultGravity = 2131427405;
        public static final int config_undockedHdmiRotation = 2131427407;
        public static final int config_valid_wappush_index = 2131427408;
        public static final int config_virtualKeyQuietTimeMillis = 2131427409;
        public static final int config_volte_replacement_rat = 2131427410;
        public static final int config_wifi_driver_stop_delay = 2131427411;
        public static final int config_wifi_framework_5GHz_preference_boost_factor = 2131427412;
        public static final int config_wifi_framework_5GHz_preference_boost_threshold = 2131427413;
        public static final int config_wifi_framework_5GHz_preference_penalty_factor = 2131427414;
        public static final int config_wifi_framework_5GHz_preference_penalty_threshold = 2131427415;
        public static final int config_wifi_framework_associated_full_scan_backoff = 2131427416;
        public static final int config_wifi_framework_associated_full_scan_max_interval = 2131427417;
        public static final int config_wifi_framework_associated_full_scan_max_total_dwell_time = 2131427418;
        public static final int config_wifi_framework_associated_full_scan_rx_packet_threshold = 2131427419;
        public static final int config_wifi_framework_associated_full_scan_tx_packet_threshold = 2131427420;
        public static final int config_wifi_framework_associated_partial_scan_max_num_active_channels = 2131427421;
        public static final int config_wifi_framework_associated_partial_scan_max_num_passive_channels = 2131427422;
        public static final int config_wifi_framework_associated_partial_scan_rx_packet_threshold = 2131427423;
        public static final int config_wifi_framework_associated_partial_scan_tx_packet_threshold = 2131427424;
        public static final int config_wifi_framework_associated_scan_interval = 2131427425;
        public static final int config_wifi_framework_current_association_hysteresis_high = 2131427426;
        public static final int config_wifi_framework_current_association_hysteresis_low = 2131427427;
        public static final int config_wifi_framework_max_auth_errors_to_blacklist = 2131427428;
        public static final int config_wifi_framework_max_connection_errors_to_blacklist = 2131427429;
        public static final int config_wifi_framework_network_black_list_min_time_milli = 2131427430;
        public static final int config_wifi_framework_network_switch_rx_packet_threshold = 2131427431;
        public static final int config_wifi_framework_network_switch_tx_packet_threshold = 2131427432;
        public static final int config_wifi_framework_scan_interval = 2131427433;
        public static final int config_wifi_framework_wifi_score_bad_link_speed_24 = 2131427434;
        public static final int config_wifi_framework_wifi_score_bad_link_speed_5 = 2131427435;
        public static final int config_wifi_framework_wifi_score_bad_rssi_threshold_24GHz = 2131427436;
        public static final int config_wifi_framework_wifi_score_bad_rssi_threshold_5GHz = 2131427437;
        public static final int config_wifi_framework_wifi_score_good_link_speed_24 = 2131427438;
        public static final int config_wifi_framework_wifi_score_good_link_speed_5 = 2131427439;
        public static final int config_wifi_framework_wifi_score_good_rssi_threshold_24GHz = 2131427440;
        public static final int config_wifi_framework_wifi_score_good_rssi_threshold_5GHz = 2131427441;
        public static final int config_wifi_framework_wifi_score_low_rssi_threshold_24GHz = 2131427442;
        public static final int config_wifi_framework_wifi_score_low_rssi_threshold_5GHz = 2131427443;
        public static final int config_wifi_scan_interval_p2p_connected = 2131427444;
        public static final int config_wifi_supplicant_scan_interval = 2131427445;
        public static final int db_connection_pool_size = 2131427446;
        public static final int db_journal_size_limit = 2131427447;
        public static final int db_wal_autocheckpoint = 2131427448;
        public static final int status_bar_notification_info_maxnum = 2131427449;

        private integer() {
        }
    }

    public static final class layout {
        public static final int keyboard_key_preview = 2131558433;
        public static final int keyboard_popup_keyboard = 2131558434;

        private layout() {
        }
    }

    public static final class string {
        public static final int config_activityRecognitionHardwarePackageName = 2131623982;
        public static final int config_appsAuthorizedForSharedAccounts = 2131623983;
        public static final int config_chooseAccountActivity = 2131623984;
        public static final int config_chooseTypeAndAccountActivity = 2131623985;
        public static final int config_customAdbPublicKeyConfirmationComponent = 2131623986;
        public static final int config_customResolverActivity = 2131623987;
        public static final int config_customVpnConfirmDialogComponent = 2131623988;
        public static final int config_datause_iface = 2131623989;
        public static final int config_defaultNetworkScorerPackageName = 2131623990;
        public static final int config_default_dns_server = 2131623991;
        public static final int config_dozeComponent = 2131623992;
        public static final int config_dreamsDefaultComponent = 2131623993;
        public static final int config_ethernet_iface_regex = 2131623994;
        public static final int config_ethernet_tcp_buffers = 2131623995;
        public static final int config_fusedLocationProviderPackageName = 2131623996;
        public static final int config_geocoderProviderPackageName = 2131623997;
        public static final int config_geofenceProviderPackageName = 2131623998;
        public static final int config_hardwareFlpPackageName = 2131623999;
        public static final int config_isoImagePath = 2131624000;
        public static final int config_mms_user_agent = 2131624001;
        public static final int config_mms_user_agent_profile_url = 2131624002;
        public static final int config_networkLocationProviderPackageName = 2131624003;
        public static final int config_ntpServer = 2131624004;
        public static final int config_persistentDataPackageName = 2131624005;
        public static final int config_tether_apndata = 2131624006;
        public static final int config_useragentprofile_url = 2131624007;
        public static final int config_webViewPackageName = 2131624008;
        public static final int config_wifi_p2p_device_type = 2131624009;
        public static final int config_wifi_random_mac_oui = 2131624010;
        public static final int config_wifi_tcp_buffers = 2131624011;
        public static final int config_wimaxManagerClassname = 2131624012;
        public static final int config_wimaxNativeLibLocation = 2131624013;
        public static final int config_wimaxServiceClassname = 2131624014;
        public static final int config_wimaxServiceJarLocation = 2131624015;
        public static final int config_wimaxStateTrackerClassname = 2131624016;
        public static final int db_default_journal_mode = 2131624021;
        public static final int db_default_sync_mode = 2131624022;
        public static final int db_wal_sync_mode = 2131624023;
        public static final int default_sms_application = 2131624024;
        public static final int default_wallpaper_component = 2131624025;
        public static final int gsm_alphabet_default_charset = 2131624035;
        public static final int image_wallpaper_component = 2131624038;
        public static final int keyboard_headset_required_to_hear_password = 2131624045;
        public static final int keyboard_password_character_no_headset = 2131624046;
        public static final int keyboardview_keycode_alt = 2131624050;
        public static final int keyboardview_keycode_cancel = 2131624051;
        public static final int keyboardview_keycode_delete = 2131624052;
        public static final int keyboardview_keycode_done = 2131624053;
        public static final int keyboardview_keycode_enter = 2131624054;
        public static final int keyboardview_keycode_mode_change = 2131624055;
        public static final int keyboardview_keycode_shift = 2131624056;
        public static final int mobile_provisioning_apn = 2131624059;
        public static final int mobile_provisioning_url = 2131624060;
        public static final int mobile_redirected_provisioning_url = 2131624061;
        public static final int widget_default_class_name = 2131624083;
        public static final int widget_default_package_name = 2131624084;

        private string() {
        }
    }

    public static final class style {
        public static final int MyWidget = 2131689633;
        public static final int MyWidget_KeyboardView = 2131689634;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] Keyboard = new int[]{2130968725, 2130968741, 2130968750, 2130968889};
        public static final int[] KeyboardView = new int[]{2130968627, 2130968739, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968752, 2130968753, 2130968796, 2130968819, 2130968820, 2130968888};
        public static final int[] KeyboardViewPreviewState = {2130968834};
        public static final int[] Keyboard_Key = {2130968651, 2130968727, 2130968735, 2130968736, 2130968737, 2130968740, 2130968742, 2130968743, 2130968744, 2130968751, 2130968794, 2130968795};
        public static final int[] Keyboard_Row = {2130968751, 2130968811};
        public static final int KeyboardViewPreviewState_state_long_pressable = 0;
        public static final int KeyboardView_background = 0;
        public static final int KeyboardView_keyBackground = 1;
        public static final int KeyboardView_keyPreviewHeight = 2;
        public static final int KeyboardView_keyPreviewLayout = 3;
        public static final int KeyboardView_keyPreviewOffset = 4;
        public static final int KeyboardView_keyTextColor = 5;
        public static final int KeyboardView_keyTextSize = 6;
        public static final int KeyboardView_keyboardViewStyle = 7;
        public static final int KeyboardView_labelTextSize = 8;
        public static final int KeyboardView_popupLayout = 9;
        public static final int KeyboardView_shadowColor = 10;
        public static final int KeyboardView_shadowRadius = 11;
        public static final int KeyboardView_verticalCorrection = 12;
        public static final int Keyboard_Key_codes = 0;
        public static final int Keyboard_Key_iconPreview = 1;
        public static final int Keyboard_Key_isModifier = 2;
        public static final int Keyboard_Key_isRepeatable = 3;
        public static final int Keyboard_Key_isSticky = 4;
        public static final int Keyboard_Key_keyEdgeFlags = 5;
        public static final int Keyboard_Key_keyIcon = 6;
        public static final int Keyboard_Key_keyLabel = 7;
        public static final int Keyboard_Key_keyOutputText = 8;
        public static final int Keyboard_Key_keyboardMode = 9;
        public static final int Keyboard_Key_popupCharacters = 10;
        public static final int Keyboard_Key_popupKeyboard = 11;
        public static final int Keyboard_Row_keyboardMode = 0;
        public static final int Keyboard_Row_rowEdgeFlags = 1;
        public static final int Keyboard_horizontalGap = 0;
        public static final int Keyboard_keyHeight = 1;
        public static final int Keyboard_keyWidth = 2;
        public static final int Keyboard_verticalGap = 3;
        public static final int[] Theme = {2130968847};
        public static final int Theme_textAppearance = 0;

        private styleable() {
        }
    }

    private R() {
    }
}
