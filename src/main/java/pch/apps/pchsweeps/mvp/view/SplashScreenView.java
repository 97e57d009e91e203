package pch.apps.pchsweeps.mvp.view;

import java.util.List;

/**
 * View that prefetches the home screen images and is told when the load has finished.
 */
public interface SplashScreenView extends View
{
    void prefetchImages(List<String> regularUrls, List<String> invisibleUrls);

    void onLoadFinished(Boolean success);
}
