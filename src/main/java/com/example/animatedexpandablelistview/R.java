package com.example.animatedexpandablelistview;

public final class R {
  private R() {}

  public static final class dimen {
    public static final int activity_horizontal_margin = 0x7f070054;
    public static final int activity_vertical_margin = 0x7f070055;

    private dimen() {}
  }

  public static final class drawable {
    public static final int ic_launcher = 0x7f0800a4;

    private drawable() {}
  }

  public static final class id {
    public static final int listView = 0x7f09025e;
    public static final int textHint = 0x7f0905e4;
    public static final int textTitle = 0x7f0905f1;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0c002a;
    public static final int group_item = 0x7f0c007f;
    public static final int list_item = 0x7f0c0093;

    private layout() {}
  }

  public static final class string {
    public static final int action_settings = 0x7f110029;
    public static final int app_name = 0x7f11002c;
    public static final int hello_world = 0x7f11008e;

    private string() {}
  }

  public static final class style {
    public static final int AppBaseTheme = 0x7f12000e;
    public static final int AppTheme = 0x7f120010;

    private style() {}
  }
}
