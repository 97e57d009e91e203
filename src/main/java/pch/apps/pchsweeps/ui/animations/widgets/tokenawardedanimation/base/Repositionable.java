/*
 * Gives a moved element's starting point and its size, which are the values needed to measure how
 * far it has been displaced.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import android.graphics.Point;

/**
 * A piece of the token award animation that is moved around and measured from where it started
 * (AnimateUtils.getDistanceFromOriginal).
 */
public interface Repositionable {

    /**
     * Where the piece was before it was moved.
     */
    Point getOriginalPosition();

    int getObjectWidth();

    int getObjectHeight();
}
