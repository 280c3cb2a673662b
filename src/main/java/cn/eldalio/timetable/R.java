package cn.eldalio.timetable;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int npv_lunar_day_with_measure_hint = 2130903040;
        public static int npv_lunar_month_without_measure_hint = 2130903041;
        public static int npv_lunar_year_without_measure_hint = 2130903042;
    }

    public static final class attr {
        private attr() {}

        public static int bold = 2130968652;
        public static int color = 2130968676;
        public static int complete = 2130968688;
        public static int fontSize = 2130968741;
        public static int glcv_GregorianThemeColor = 2130968747;
        public static int glcv_LunarThemeColor = 2130968748;
        public static int glcv_NormalTextColor = 2130968749;
        public static int glcv_ScrollAnimation = 2130968750;
        public static int npv_AlternativeHint = 2130968799;
        public static int npv_AlternativeTextArrayWithMeasureHint = 2130968800;
        public static int npv_AlternativeTextArrayWithoutMeasureHint = 2130968801;
        public static int npv_DividerColor = 2130968802;
        public static int npv_DividerHeight = 2130968803;
        public static int npv_DividerMarginLeft = 2130968804;
        public static int npv_DividerMarginRight = 2130968805;
        public static int npv_EmptyItemHint = 2130968806;
        public static int npv_HintText = 2130968807;
        public static int npv_ItemPaddingHorizontal = 2130968808;
        public static int npv_ItemPaddingVertical = 2130968809;
        public static int npv_MarginEndOfHint = 2130968810;
        public static int npv_MarginStartOfHint = 2130968811;
        public static int npv_MaxValue = 2130968812;
        public static int npv_MinValue = 2130968813;
        public static int npv_RespondChangeInMainThread = 2130968814;
        public static int npv_RespondChangeOnDetached = 2130968815;
        public static int npv_SelectedItemBackground = 2130968816;
        public static int npv_ShowDivider = 2130968817;
        public static int npv_ShownCount = 2130968818;
        public static int npv_TextArray = 2130968819;
        public static int npv_TextColorHint = 2130968820;
        public static int npv_TextColorNormal = 2130968821;
        public static int npv_TextColorSelected = 2130968822;
        public static int npv_TextEllipsize = 2130968823;
        public static int npv_TextSizeHint = 2130968824;
        public static int npv_TextSizeNormal = 2130968825;
        public static int npv_TextSizeSelected = 2130968826;
        public static int npv_WrapSelectorWheel = 2130968827;
        public static int rightText = 2130968860;
        public static int title = 2130968946;
    }

    public static final class color {
        private color() {}

        public static int black = 2131099691;
        public static int divide = 2131099706;
        public static int primary = 2131099768;
        public static int purple_200 = 2131099777;
        public static int purple_500 = 2131099778;
        public static int purple_700 = 2131099779;
        public static int screen = 2131099782;
        public static int teal_200 = 2131099794;
        public static int teal_700 = 2131099795;
        public static int theme = 2131099796;
        public static int white = 2131099883;
    }

    public static final class dimen {
        private dimen() {}

        public static int bigDivide = 2131165265;
        public static int divide = 2131165275;
        public static int gap = 2131165279;
        public static int hexFieldWidth = 2131165283;
        public static int inputSize = 2131165291;
        public static int labelSize = 2131165295;
        public static int margin = 2131165296;
        public static int miniGap = 2131165297;
        public static int miniSize = 2131165298;
        public static int preference_thumbnail_size = 2131165314;
        public static int sliderWidth = 2131165315;
        public static int smallGap = 2131165316;
        public static int smallSize = 2131165317;
    }

    public static final class drawable {
        private drawable() {}

        public static int add = 2131230808;
        public static int dialog_shape_radius = 2131230875;
        public static int help_1 = 2131230899;
        public static int mine_fill = 2131230913;
        public static int minilogo = 2131230914;
        public static int quick = 2131230928;
        public static int shape_contact_radius = 2131230929;
        public static int shape_radius = 2131230930;
    }

    public static final class font {
        private font() {}

        public static int remixicon = 2131296256;
    }

    public static final class id {
        private id() {}

        public static int ads1 = 2131361852;
        public static int bottom_nav = 2131362001;
        public static int container = 2131362131;
        public static int container2 = 2131362132;
        public static int dialog_info = 2131362144;
        public static int dialog_option_wrapper = 2131362145;
        public static int dialog_sure = 2131362146;
        public static int dialog_title = 2131362147;
        public static int header_bar = 2131362181;
        public static int header_left = 2131362182;
        public static int inputBtn = 2131362193;
        public static int picker_day = 2131362268;
        public static int picker_month = 2131362269;
        public static int picker_year = 2131362270;
        public static int readBtn = 2131362282;
        public static int school_importBtn = 2131362310;
        public static int school_title = 2131362311;
        public static int school_upload = 2131362312;
        public static int upgrade_info = 2131362645;
        public static int upgrade_ok = 2131362646;
        public static int upgrade_title = 2131362647;
    }

    public static final class layout {
        private layout() {}

        public static int data = 2131558752;
        public static int dialog_info = 2131558753;
        public static int dialog_option_view = 2131558754;
        public static int layout_upgrade = 2131559058;
        public static int main = 2131559060;
        public static int view_gregorian_lunar_calendar = 2131559716;
        public static int web = 2131559717;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623952;
        public static int ic_launcher_round = 2131623953;
    }

    public static final class raw {
        private raw() {}

        public static int happy = 2131689473;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131755066;
        public static int day = 2131755091;
        public static int month = 2131755158;
        public static int year = 2131755394;
    }

    public static final class style {
        private style() {}

        public static int Theme_App_Starting = 2131820855;
        public static int Theme_Subject_segmentation_compose = 2131820883;
    }

    public static final class styleable {
        private styleable() {}

        public static int GregorianLunarCalendarView_glcv_GregorianThemeColor = 0;
        public static int GregorianLunarCalendarView_glcv_LunarThemeColor = 1;
        public static int GregorianLunarCalendarView_glcv_NormalTextColor = 2;
        public static int GregorianLunarCalendarView_glcv_ScrollAnimation = 3;
        public static int HeaderView_bold = 0;
        public static int HeaderView_color = 1;
        public static int HeaderView_complete = 2;
        public static int HeaderView_fontSize = 3;
        public static int HeaderView_rightText = 4;
        public static int HeaderView_title = 5;
        public static int NumberPickerView_npv_AlternativeHint = 0;
        public static int NumberPickerView_npv_AlternativeTextArrayWithMeasureHint = 1;
        public static int NumberPickerView_npv_AlternativeTextArrayWithoutMeasureHint = 2;
        public static int NumberPickerView_npv_DividerColor = 3;
        public static int NumberPickerView_npv_DividerHeight = 4;
        public static int NumberPickerView_npv_DividerMarginLeft = 5;
        public static int NumberPickerView_npv_DividerMarginRight = 6;
        public static int NumberPickerView_npv_EmptyItemHint = 7;
        public static int NumberPickerView_npv_HintText = 8;
        public static int NumberPickerView_npv_ItemPaddingHorizontal = 9;
        public static int NumberPickerView_npv_ItemPaddingVertical = 10;
        public static int NumberPickerView_npv_MarginEndOfHint = 11;
        public static int NumberPickerView_npv_MarginStartOfHint = 12;
        public static int NumberPickerView_npv_MaxValue = 13;
        public static int NumberPickerView_npv_MinValue = 14;
        public static int NumberPickerView_npv_RespondChangeInMainThread = 15;
        public static int NumberPickerView_npv_RespondChangeOnDetached = 16;
        public static int NumberPickerView_npv_SelectedItemBackground = 17;
        public static int NumberPickerView_npv_ShowDivider = 18;
        public static int NumberPickerView_npv_ShownCount = 19;
        public static int NumberPickerView_npv_TextArray = 20;
        public static int NumberPickerView_npv_TextColorHint = 21;
        public static int NumberPickerView_npv_TextColorNormal = 22;
        public static int NumberPickerView_npv_TextColorSelected = 23;
        public static int NumberPickerView_npv_TextEllipsize = 24;
        public static int NumberPickerView_npv_TextSizeHint = 25;
        public static int NumberPickerView_npv_TextSizeNormal = 26;
        public static int NumberPickerView_npv_TextSizeSelected = 27;
        public static int NumberPickerView_npv_WrapSelectorWheel = 28;
        public static int[] GregorianLunarCalendarView = new int[] {
            R.attr.glcv_GregorianThemeColor,
            R.attr.glcv_LunarThemeColor,
            R.attr.glcv_NormalTextColor,
            R.attr.glcv_ScrollAnimation
        };
        public static int[] HeaderView = new int[] {
            R.attr.bold,
            R.attr.color,
            R.attr.complete,
            R.attr.fontSize,
            R.attr.rightText,
            R.attr.title
        };
        public static int[] NumberPickerView = new int[] {
            R.attr.npv_AlternativeHint,
            R.attr.npv_AlternativeTextArrayWithMeasureHint,
            R.attr.npv_AlternativeTextArrayWithoutMeasureHint,
            R.attr.npv_DividerColor,
            R.attr.npv_DividerHeight,
            R.attr.npv_DividerMarginLeft,
            R.attr.npv_DividerMarginRight,
            R.attr.npv_EmptyItemHint,
            R.attr.npv_HintText,
            R.attr.npv_ItemPaddingHorizontal,
            R.attr.npv_ItemPaddingVertical,
            R.attr.npv_MarginEndOfHint,
            R.attr.npv_MarginStartOfHint,
            R.attr.npv_MaxValue,
            R.attr.npv_MinValue,
            R.attr.npv_RespondChangeInMainThread,
            R.attr.npv_RespondChangeOnDetached,
            R.attr.npv_SelectedItemBackground,
            R.attr.npv_ShowDivider,
            R.attr.npv_ShownCount,
            R.attr.npv_TextArray,
            R.attr.npv_TextColorHint,
            R.attr.npv_TextColorNormal,
            R.attr.npv_TextColorSelected,
            R.attr.npv_TextEllipsize,
            R.attr.npv_TextSizeHint,
            R.attr.npv_TextSizeNormal,
            R.attr.npv_TextSizeSelected,
            R.attr.npv_WrapSelectorWheel
        };
    }

    public static final class xml {
        private xml() {}

        public static int app_widget = 2131951617;
        public static int backup_rules = 2131951618;
        public static int data_extraction_rules = 2131951620;
        public static int network_security_config = 2131951621;
    }
}
