package ui.button;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

/** Corner sizes of a shape. */
public final class ShapeCornerSizes {

  /** The size of the top left corner. */
  public final CornerSize topLeft;

  /** The size of the top right corner. */
  public final CornerSize topRight;

  /** The size of the bottom right corner. */
  public final CornerSize bottomRight;

  /** The size of the bottom left corner. */
  public final CornerSize bottomLeft;

  /**
   * Parameter order is topLeft, bottomLeft, topRight, bottomRight, which is not the field order.
   * Swapped arguments silently move corners.
   */
  public ShapeCornerSizes(final CornerSize topLeft, final CornerSize bottomLeft, final CornerSize topRight, final CornerSize bottomRight) {
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomRight = bottomRight;
    this.bottomLeft = bottomLeft;
  }

   /**
    * One shared zero-size corner used for every square corner.
    */
   public static final AbsoluteCornerSize zeroSize = new AbsoluteCornerSize(0.0F);
}
