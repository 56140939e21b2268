/*
 * Supplies row height and padding chosen by the platform code that the shared settings report,
 * plus two fixed colours.
 */
package com.cynedor.ui;

import java.awt.Color;

import com.cynedor.util.Settings2;

public class Metrics
{
  protected static Settings2 localizer = Settings2.getInstance();

  /**
   * Platform code 3 gives 10, code 2 gives 12, and any other code gives 15.
   */
  public static int getRowHeight()
  {
    if (localizer.getPlatform() == 3)
      return 10;
    if (localizer.getPlatform() == 2)
      return 12;
    return 15;
  }

  public static int getPadding()
  {
    if (localizer.getPlatform() == 3)
      return 2;
    if (localizer.getPlatform() == 2)
      return 2;
    return 3;
  }

  public static final Color lightLavender = new Color(204, 204, 255);
  public static final Color paleBlue = new Color(237, 243, 254);
}
