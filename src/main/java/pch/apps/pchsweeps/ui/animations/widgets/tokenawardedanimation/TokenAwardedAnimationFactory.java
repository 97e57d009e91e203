/*
 * Chooses the token-award animation variant. Each Type value maps to a fresh builder of the
 * matching animation class, and the caller then initializes and builds it.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.ballonburst.BalloonBurstTokenAwardAnimation;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardAnimation;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.original.OriginalTokenAwardAnimation;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.scratch.ScratchTokenAwardAnimation;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.shipblast.ShipBlastTokenAwardAnimation;

public class TokenAwardedAnimationFactory {

  public enum Type
  {
    ORIGINAL,
    BALLOON_BURST,
    SPACESHIP,
    SCRATCH,
  }

  /**
   * Every call returns a new builder. The switch covers all four constants, so any non-null type
   * gives a non-null builder; a null type throws NullPointerException at the switch.
   */
  public static BaseTokenAwardAnimation.TokenAwardedAnimationBuilder createBuilder(Type type) {
    BaseTokenAwardAnimation.TokenAwardedAnimationBuilder builder = null;
    switch (type) {

      case ORIGINAL:
        builder = new OriginalTokenAwardAnimation.OriginalTokenAwardAnimationBuilder();
        break;
      case BALLOON_BURST:
        builder = new BalloonBurstTokenAwardAnimation.BalloonBurstTokenAwardAnimationBuilder();
        break;
      // The SPACESHIP constant selects the ship-blast animation.
      case SPACESHIP:
        builder = new ShipBlastTokenAwardAnimation.ShipBlastTokenAwardAnimationBuilder();
        break;

      case SCRATCH:
        builder = new ScratchTokenAwardAnimation.ScratchTokenAwardAnimationBuilder();
        break;
    }
    return builder;
  }
}
