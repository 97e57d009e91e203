package pch.apps.pchsweeps.mvp.view;

/**
 * View that starts and stops the processing animation.
 */
public interface ProcessingAnimationView extends View
{
    void startAnimation();

    void stopAnimation();
}
