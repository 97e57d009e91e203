package pch.apps.pchsweeps.mvp.view;

/**
 * View that ends the processing animation screen, with success or cancelled.
 */
public interface ProcessingAnimationView extends View
{
    void finishWithSuccess();

    void finishCancelled();
}
