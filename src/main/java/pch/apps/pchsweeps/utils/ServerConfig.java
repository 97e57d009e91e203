package pch.apps.pchsweeps.utils;

/**
 * Chooses the servers the app talks to.
 */
public interface ServerConfig {

    /**
     * Sets every root in {@link Constants.URLS}. Runs once per process, before any request.
     */
    void configureServer();
}
