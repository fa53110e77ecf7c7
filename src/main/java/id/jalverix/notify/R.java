package id.jalverix.notify;

public final class R {
    private R() {}
    public static final class drawable {
        public static int ns2_notify = 0x7f05002e;
        private drawable() {}
    }
    public static final class string {
        public static int gcm_defaultSenderId = 0x7f0b0030;
        public static int google_storage_bucket = 0x7f0b0034;
        public static int project_id = 0x7f0b0043;
        public static int google_api_key = 0x7f0b0031;
        public static int google_crash_reporting_api_key = 0x7f0b0033;
        public static int google_app_id = 0x7f0b0032;
        private string() {}
    }
}
