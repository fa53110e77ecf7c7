package air.id.jalverix;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int opaque_blue = 0x7f030013;
    }

    public static final class drawable {
        private drawable() {}

        public static int air_72px_mobile_eula = 0x7f050005;
        public static int banner = 0x7f050006;
        public static int home = 0x7f05001c;
        public static int ic_adobe_logo = 0x7f05001d;
        public static int ic_adobe_tm_logo = 0x7f05001e;
        public static int ic_harman_logo = 0x7f05001f;
        public static int icon = 0x7f050020;
        public static int mp_warning_32x32_n = 0x7f050021;
        public static int ouya_icon = 0x7f05002f;
        public static int splash_landscape = 0x7f050030;
        public static int splash_portrait = 0x7f050031;
    }

    public static final class id {
        private id() {}

        public static int CertDetailsScrollView = 0x7f060000;
        public static int CertificateDetails = 0x7f060001;
        public static int Footer = 0x7f060002;
        public static int Header = 0x7f060003;
        public static int Line1 = 0x7f060004;
        public static int Line2 = 0x7f060005;
        public static int NegativeButton = 0x7f060006;
        public static int NeutralButton = 0x7f060007;
        public static int PositiveButton = 0x7f060008;
        public static int ROW1 = 0x7f060009;
        public static int ROW2 = 0x7f06000a;
        public static int ServerName = 0x7f06000b;
        public static int TrustQuestion = 0x7f06000c;
        public static int WarningImage = 0x7f06000d;
        public static int adview = 0x7f060036;
        public static int button_cancel = 0x7f060041;
        public static int button_ok = 0x7f060042;
        public static int empty = 0x7f06004b;
        public static int file_save_button = 0x7f06004d;
        public static int file_save_label = 0x7f06004e;
        public static int file_save_name = 0x7f06004f;
        public static int file_save_panel = 0x7f060050;
        public static int filecheck = 0x7f060051;
        public static int filename = 0x7f060052;
        public static int filepath = 0x7f060053;
        public static int list = 0x7f060062;
    }

    public static final class layout {
        private layout() {}

        public static int activity_static_page = 0x7f080000;
        public static int expandable_chooser_row = 0x7f080005;
        public static int expandable_multiple_chooser_row = 0x7f080006;
        public static int main = 0x7f080007;
        public static int multiple_file_selection_panel = 0x7f080008;
        public static int splash_screen_layout = 0x7f08000f;
        public static int ssl_certificate_warning = 0x7f080010;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int icon = 0x7f090000;
        public static int ouya_icon = 0x7f090001;
    }

    public static final class raw {
        private raw() {}

        public static int adobelogo = 0x7f0a0000;
        public static int debugger = 0x7f0a0001;
        public static int debuginfo = 0x7f0a0002;
        public static int icon = 0x7f0a0004;
        public static int mms_cfg = 0x7f0a0005;
        public static int rgba8888 = 0x7f0a0006;
        public static int ss_cfg = 0x7f0a0007;
        public static int ss_sgn = 0x7f0a0008;
        public static int startga = 0x7f0a0009;
    }

    public static final class string {
        private string() {}

        public static int IDA_CERTIFICATE_DETAILS = 0x7f0b0000;
        public static int IDA_CURL_INTERFACE_ALLSESS = 0x7f0b0001;
        public static int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE = 0x7f0b0002;
        public static int IDA_CURL_INTERFACE_CNAME_MSG = 0x7f0b0003;
        public static int IDA_CURL_INTERFACE_NOSESS = 0x7f0b0004;
        public static int IDA_CURL_INTERFACE_OK = 0x7f0b0005;
        public static int IDA_CURL_INTERFACE_SERVER = 0x7f0b0006;
        public static int IDA_CURL_INTERFACE_THISSESS = 0x7f0b0007;
        public static int IDA_CURL_INTERFACE_TRUSTSER = 0x7f0b0008;
        public static int IDA_CURL_INTERFACE_UNVERSER_2 = 0x7f0b0009;
        public static int IDA_CURL_INTERFACE_VIEW_CERT = 0x7f0b000a;
        public static int IDA_CURL_SSL_SECURITY_WARNING = 0x7f0b000b;
        public static int app_name = 0x7f0b000d;
        public static int app_version = 0x7f0b000e;
        public static int audio_files = 0x7f0b000f;
        public static int button_cancel = 0x7f0b0010;
        public static int button_exit = 0x7f0b0011;
        public static int button_install = 0x7f0b0012;
        public static int button_install_air_from_playstore = 0x7f0b0013;
        public static int button_ok = 0x7f0b0014;
        public static int empty_file_list = 0x7f0b0028;
        public static int file_download = 0x7f0b002d;
        public static int file_save_as = 0x7f0b002e;
        public static int file_upload = 0x7f0b002f;
        public static int image_files = 0x7f0b0035;
        public static int text_air_missing_header = 0x7f0b004c;
        public static int text_air_missing_text = 0x7f0b004d;
        public static int text_dont_show_again = 0x7f0b004e;
        public static int text_gamepreview_loading = 0x7f0b004f;
        public static int text_gamepreview_loading_error = 0x7f0b0050;
        public static int text_install_gamepreview_app = 0x7f0b0051;
        public static int text_install_runtime = 0x7f0b0052;
        public static int text_runtime_on_external_storage = 0x7f0b0053;
        public static int text_runtime_required = 0x7f0b0054;
        public static int title_adobe_air = 0x7f0b0055;
        public static int video_files = 0x7f0b0056;
    }

    public static final class style {
        private style() {}

        public static int Theme_NoShadow = 0x7f0c0006;
    }

    public static final class xml {
        private xml() {}

        public static int provider_paths = 0x7f0e0002;
    }
}
