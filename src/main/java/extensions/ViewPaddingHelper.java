package extensions;

import android.view.View;

import app.theme.SectionHeaderStyle;

/**
 * Extensions for view properties
 */
public final class ViewPaddingHelper {
  /**
   * Applies the style's padding to this view, or zero padding when there is no style.
   */
  public static final void applyPadding(View view, SectionHeaderStyle paddingStyle) {
    // All four sides are replaced, so any padding set earlier on the view is lost.
    view.setPadding(
        paddingStyle != null ? paddingStyle.left : 0,
        paddingStyle != null ? paddingStyle.top : 0,
        paddingStyle != null ? paddingStyle.right : 0,
        paddingStyle != null ? paddingStyle.bottom : 0);
  }

}
