package pch.apps.pchsweeps.ui.animations.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.Repositionable;

/**
 * Interface with the Drawable animation library to perform common utility functions.
 */
public class AnimateUtils {
  /**
   * Gets the X and Y distances from the original position.
   *
   * @param obj the drawable object
   * @param pos the current position
   * @return distance
   */
  public static Point getDistanceFromOriginal(Repositionable obj, Point pos) {
    Point dist = new Point();
    // Half the object's size is added, so the measure is taken from its center; for example, an
    // original x of 100, width 40 and pos x of 150 gives |100-150+20| = 30.
    dist.x = Math.abs(obj.getOriginalPosition().x - pos.x + (obj.getObjectWidth() / 2));
    dist.y = Math.abs(obj.getOriginalPosition().y - pos.y + (obj.getObjectHeight() / 2));
    return dist;
  }

  /**
   * Mirror vector if we have surpassed the target point.
   *
   * @param vector  the vector to mirror
   * @param current the current position
   * @param target  the point to compare with
   */
  public static void mirrorIfPastTarget(Point vector, Point current, Point target) {
    // Compares with >=, so a point exactly on the target also flips; each axis is checked on its
    // own and the vector is changed in place.
    if (current.x >= target.x) vector.x *= -1;
    if (current.y >= target.y) vector.y *= -1;
  }

  /**
   * Add a rounded border to a bitmap.
   *
   * @param bitmap the bitmap to modify
   * @return a new bitmap with rounded corners
   */
  public static Bitmap toRoundedCorners(Bitmap bitmap, float cornerRadius) {
    // The result is a new bitmap with the same size and config; the source is left unchanged.
    Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
        bitmap.getConfig());
    Canvas canvas = new Canvas(rounded);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // The shader paints the source pixels inside the rounded rectangle, so the corners outside it
    // stay transparent.
    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), cornerRadius, cornerRadius, paint);
    return rounded;
  }

  public static int calculateInSampleSize(
      BitmapFactory.Options options, int reqWidth, int reqHeight) {
    final int height = options.outHeight;
    final int width = options.outWidth;
    // 1 means no downsampling; it stays 1 when the image already fits in the requested size.
    int inSampleSize = 1;

    if (height > reqHeight || width > reqWidth) {

      final int halfHeight = height / 2;
      final int halfWidth = width / 2;

      // Calculate the largest inSampleSize value that is a power of 2 and keeps both
      // height and width larger than the requested height and width.
      while ((halfHeight / inSampleSize) >= reqHeight
          && (halfWidth / inSampleSize) >= reqWidth) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }

  public static Bitmap decodeSampledBitmap(Resources res, int id, int requiredWidth, int requiredHeight) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the bounds into options and decodes no pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(res, id, options);
    options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);
    // Must be reset so that the second pass decodes real pixels at the chosen sample size.
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeResource(res, id, options);
  }

  /**
   * Scale a bitmap to a square of the given size.
   *
   * @param bitmap the bitmap to scale
   * @param size   the width and height of the result, in pixels
   * @return a new, filtered bitmap of size x size
   */
  public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
    return Bitmap.createScaledBitmap(bitmap, size, size, true);
  }
}
