package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 2130968952;

    public static final int cardCornerRadius = 2130968953;

    public static final int cardElevation = 2130968954;

    public static final int cardMaxElevation = 2130968956;

    public static final int cardPreventCornerOverlap = 2130968957;

    public static final int cardUseCompatPadding = 2130968958;

    public static final int cardViewStyle = 2130968959;

    public static final int contentPadding = 2130969053;

    public static final int contentPaddingBottom = 2130969054;

    public static final int contentPaddingLeft = 2130969056;

    public static final int contentPaddingRight = 2130969057;

    public static final int contentPaddingTop = 2130969059;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131099874;

    /**
     * Some colors used by CardView
     */
    public static final int cardview_light_background = 2131099875;

    public static final int cardview_shadow_end_color = 2131099876;

    public static final int cardview_shadow_start_color = 2131099877;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131165540;

    public static final int cardview_default_elevation = 2131165541;

    public static final int cardview_default_radius = 2131165542;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2131886105;

    public static final int CardView = 2131886336;

    public static final int CardView_Dark = 2131886337;

    public static final int CardView_Light = 2131886338;

    private style() {}
  }

  public static final class styleable {
    public static final int CardView_android_minHeight = 1;

    public static final int CardView_android_minWidth = 0;

    public static final int CardView_cardBackgroundColor = 2;

    public static final int CardView_cardCornerRadius = 3;

    public static final int CardView_cardElevation = 4;

    public static final int CardView_cardMaxElevation = 5;

    public static final int CardView_cardPreventCornerOverlap = 6;

    public static final int CardView_cardUseCompatPadding = 7;

    public static final int CardView_contentPadding = 8;

    public static final int CardView_contentPaddingBottom = 9;

    public static final int CardView_contentPaddingLeft = 10;

    public static final int CardView_contentPaddingRight = 11;

    public static final int CardView_contentPaddingTop = 12;

    /**
     * <p>Attributes that can be used with a CardView.
     * <p>Includes the following declarations:</p>
     * <ul>
     * <li><code>{@link #CardView_android_minWidth androidx.cardview:android_minWidth}</code></li>
     * <li><code>{@link #CardView_android_minHeight androidx.cardview:android_minHeight}</code></li>
     * <li><code>{@link #CardView_cardBackgroundColor androidx.cardview:cardBackgroundColor}</code></li>
     * <li><code>{@link #CardView_cardCornerRadius androidx.cardview:cardCornerRadius}</code></li>
     * <li><code>{@link #CardView_cardElevation androidx.cardview:cardElevation}</code></li>
     * <li><code>{@link #CardView_cardMaxElevation androidx.cardview:cardMaxElevation}</code></li>
     * <li><code>{@link #CardView_cardPreventCornerOverlap androidx.cardview:cardPreventCornerOverlap}</code></li>
     * <li><code>{@link #CardView_cardUseCompatPadding androidx.cardview:cardUseCompatPadding}</code></li>
     * <li><code>{@link #CardView_contentPadding androidx.cardview:contentPadding}</code></li>
     * <li><code>{@link #CardView_contentPaddingBottom androidx.cardview:contentPaddingBottom}</code></li>
     * <li><code>{@link #CardView_contentPaddingLeft androidx.cardview:contentPaddingLeft}</code></li>
     * <li><code>{@link #CardView_contentPaddingRight androidx.cardview:contentPaddingRight}</code></li>
     * <li><code>{@link #CardView_contentPaddingTop androidx.cardview:contentPaddingTop}</code></li>
     * </ul>
     * @see #CardView_android_minWidth
     * @see #CardView_android_minHeight
     * @see #CardView_cardBackgroundColor
     * @see #CardView_cardCornerRadius
     * @see #CardView_cardElevation
     * @see #CardView_cardMaxElevation
     * @see #CardView_cardPreventCornerOverlap
     * @see #CardView_cardUseCompatPadding
     * @see #CardView_contentPadding
     * @see #CardView_contentPaddingBottom
     * @see #CardView_contentPaddingLeft
     * @see #CardView_contentPaddingRight
     * @see #CardView_contentPaddingTop
     */
    public static final int[] CardView = {
      16843071, 16843072, 2130968952, 2130968953, 2130968954, 2130968956, 2130968957, 2130968958, 2130969053, 2130969054, 2130969056, 2130969057, 2130969059
    };

    private styleable() {}
  }
}
