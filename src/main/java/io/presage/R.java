package io.presage;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int btn_presage_mraid_close = 2131099736;
        public static final int ic_presage_notification_icon = 2131099773;
    }

    public static final class layout {
        private layout() {
        }

        public static final int presage_notification = 2131296308;

    }

    public static final class string {
        private string() {
        }

        public static final int presage_app_install_notification_title = 2131427525;
        public static final int presage_app_install_wait = 2131427526;
    }

    public static final class style {
        private style() {
        }

        public static final int Presage_AdScreen = 2131493036;
        public static final int Presage_AdScreen_Translucent = 2131493037;

    }

}
