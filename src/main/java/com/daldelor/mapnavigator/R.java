package com.daldelor.mapnavigator;

public final class R {
    public static final class styleable {
        public static final int[] LoadingImageView = {
            0x7f030043, 0x7f03009b, 0x7f03009c
        };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] MapAttrs = {
            0x7f030026, 0x7f03003a, 0x7f03003b, 0x7f03003c, 0x7f03003d, 0x7f03003e,
            0x7f03003f, 0x7f030040, 0x7f0300a6, 0x7f0300a7, 0x7f0300a8, 0x7f0300a9,
            0x7f0300bd, 0x7f0300bf, 0x7f030121, 0x7f030122, 0x7f030123, 0x7f030124,
            0x7f030125, 0x7f030126, 0x7f030127, 0x7f030128, 0x7f030134
        };
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraMaxZoomPreference = 2;
        public static final int MapAttrs_cameraMinZoomPreference = 3;
        public static final int MapAttrs_cameraTargetLat = 4;
        public static final int MapAttrs_cameraTargetLng = 5;
        public static final int MapAttrs_cameraTilt = 6;
        public static final int MapAttrs_cameraZoom = 7;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;
        public static final int MapAttrs_liteMode = 12;
        public static final int MapAttrs_mapType = 13;
        public static final int MapAttrs_uiCompass = 14;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 16;
        public static final int MapAttrs_uiScrollGestures = 17;
        public static final int MapAttrs_uiTiltGestures = 18;
        public static final int MapAttrs_uiZoomControls = 19;
        public static final int MapAttrs_uiZoomGestures = 20;
        public static final int MapAttrs_useViewLifecycle = 21;
        public static final int MapAttrs_zOrderOnTop = 22;
    };
    public static final class style {
        public static final int AppBaseTheme = 0x7f0e0004;
        public static final int AppTheme = 0x7f0e0005;
    }
    public static final class string {
        public static final int app_name = 0x7f0d004f;
        public static final int hello_world = 0x7f0d0093;
        public static final int action_settings = 0x7f0d004c;
        public static final int common_google_play_services_enable_button = 0x7f0d006c;
        public static final int common_google_play_services_enable_text = 0x7f0d006d;
        public static final int common_google_play_services_enable_title = 0x7f0d006e;
        public static final int common_google_play_services_install_button = 0x7f0d006f;
        public static final int common_google_play_services_install_title = 0x7f0d0071;
        public static final int common_google_play_services_notification_ticker = 0x7f0d0073;
        public static final int common_google_play_services_unknown_issue = 0x7f0d0074;
        public static final int common_google_play_services_unsupported_text = 0x7f0d0075;
        public static final int common_google_play_services_update_button = 0x7f0d0076;
        public static final int common_google_play_services_update_text = 0x7f0d0077;
        public static final int common_google_play_services_update_title = 0x7f0d0078;
        public static final int common_google_play_services_updating_text = 0x7f0d0079;
        public static final int common_open_on_phone = 0x7f0d007b;
        public static final int common_signin_button_text = 0x7f0d007c;
        public static final int common_signin_button_text_long = 0x7f0d007d;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f06003f;
        public static final int activity_vertical_margin = 0x7f060040;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f090004;
    }
    public static final class id {
        public static final int action_settings = 0x7f080046;
        public static final int adjust_width = 0x7f08004d;
        public static final int adjust_height = 0x7f08004c;
        public static final int normal = 0x7f0800fe;
        public static final int satellite = 0x7f080151;
        public static final int hybrid = 0x7f0800c0;
        public static final int terrain = 0x7f080175;
        public static final int none = 0x7f0800fd;
        public static final int wrap_content = 0x7f0801a6;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f07006d;
        public static final int ic_launcher = 0x7f070092;
    }
    public static final class attr {
        public static final int cameraBearing = 0x7f03003a;
        public static final int cameraTargetLat = 0x7f03003d;
        public static final int cameraTargetLng = 0x7f03003e;
        public static final int cameraTilt = 0x7f03003f;
        public static final int cameraZoom = 0x7f030040;
        public static final int circleCrop = 0x7f030043;
        public static final int imageAspectRatio = 0x7f03009b;
        public static final int imageAspectRatioAdjust = 0x7f03009c;
        public static final int liteMode = 0x7f0300bd;
        public static final int mapType = 0x7f0300bf;
        public static final int uiCompass = 0x7f030121;
        public static final int uiMapToolbar = 0x7f030122;
        public static final int uiRotateGestures = 0x7f030123;
        public static final int uiScrollGestures = 0x7f030124;
        public static final int uiTiltGestures = 0x7f030125;
        public static final int uiZoomControls = 0x7f030126;
        public static final int uiZoomGestures = 0x7f030127;
        public static final int useViewLifecycle = 0x7f030128;
        public static final int zOrderOnTop = 0x7f030134;
    }
    public static final class menu {
        public static final int main = 0x7f0b0004;
    }
}
