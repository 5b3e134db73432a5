package com.valbedor.mobilepayment;

public final class R {
  public static final class color {
    public static final int blue_btn_bg_color=2131623986;
    public static final int blue_btn_bg_pressed_color=2131623987;
    public static final int button_text_color=2131624012;
    public static final int colorAccent=2131624018;
    public static final int colorPrimary=2131624022;
    public static final int colorPrimaryDark=2131624023;
    public static final int common_bg_text=2131624027;
    public static final int common_btn_blue_bg_color=2131624028;
    public static final int common_btn_gray_bg_color=2131624029;
    public static final int common_field_split=2131624030;
    public static final int common_non_input_bg_color=2131624031;
    public static final int common_prompt_color=2131624033;
    public static final int common_text_color_black=2131624034;
    public static final int common_text_color_gray=2131624035;
    public static final int common_text_color_white=2131624036;
    public static final int common_tv_left_text_color=2131624037;
    public static final int error_stroke_color=2131624105;
    public static final int float_transparent=2131624111;
    public static final int gray_btn_bg_color=2131624148;
    public static final int gray_btn_bg_pressed_color=2131624149;
    public static final int layout_head_color=2131624188;
    public static final int material_blue_grey_80=2131624216;
    public static final int material_blue_grey_90=2131624218;
    public static final int material_blue_grey_95=2131624220;
    public static final int material_deep_teal_20=2131624222;
    public static final int material_deep_teal_50=2131624224;
    public static final int red_btn_bg_color=2131624284;
    public static final int red_btn_bg_pressed_color=2131624285;
    public static final int success_stroke_color=2131624332;
    public static final int sweet_dialog_bg_color=2131624333;
    public static final int text_color=2131624341;
    public static final int trans_success_stroke_color=2131624345;
    public static final int warning_stroke_color=2131624376;
  }
  public static final class dimen {
    public static final int activity_horizontal_margin=2131298308;
    public static final int activity_vertical_margin=2131298371;
  }
  public static final class drawable {
    public static final int cpay_loading_logo=2130837634;
    public static final int cpface_loading_bg=2130837635;
    public static final int good0=2130837668;
    public static final int good1=2130837669;
    public static final int good2=2130837670;
    public static final int good3=2130837671;
    public static final int ic_launcher=2130837679;
    public static final int icon=2130837684;
  }
  public static final class id {
    public static final int btn0=2131755387;
    public static final int et_property1=2131755520;
    public static final int et_property2=2131755522;
    public static final int guide=2131755388;
    public static final int imageView1=2131755421;
    public static final int img_log=2131755477;
    public static final int init_info=2131755478;
    public static final int negativeButton=2131755524;
    public static final int payBYapk=2131755572;
    public static final int payBYjar=2131755573;
    public static final int positiveButton=2131755523;
    public static final int tv_property1=2131755519;
    public static final int tv_property2=2131755521;
    public static final int web_view=2131755459;
  }
  public static final class layout {
    public static final int activity_main=2130968636;
    public static final int activity_mup=2130968642;
    public static final int activity_plugin_main=2130968648;
    public static final int activity_web_view=2130968666;
    public static final int valbedor_initialize_main=2130968677;
    public static final int dialog_normal=2130968704;
    public static final int dialog_progress=2130968707;
    public static final int entry_activity=2130968720;
  }
  public static final class mipmap {
    public static final int ic_launcher=2130903051;
  }
  public static final class string {
    public static final int apk=2131361853;
    public static final int app_name=2131361854;
    public static final int back=2131361858;
    public static final int cp_loading=2131361907;
    public static final int entryTitle=2131361917;
    public static final int hello_world=2131361949;
    public static final int jar=2131361967;
    public static final int menu_settings=2131361991;
    public static final int mp_desk=2131361998;
    public static final int payBYAPK=2131362017;
    public static final int payBYJAR=2131362018;
  }
  public static final class style {
    public static final int AppBaseTheme=2131427340;
    public static final int AppTheme=2131427496;
  }
}
