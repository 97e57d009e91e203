/*
 * Parses a hand-written app-load body with the Gson built by NetworkModule.createGson and checks
 * that menu links come out as a list in document order, that each can be looked up by its key, and
 * that fields missing from the JSON keep their defaults.
 */
package pch.apps.pchsweeps.dagger.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

import pch.apps.pchsweeps.mvp.model.app_load.AppLoadResult;
import pch.apps.pchsweeps.mvp.model.app_load.MenuLink;

/**
 * The app-load body goes through the app's own Gson set-up (NetworkModule with the menu-link
 * deserializer) into AppLoadResult.
 */
public class AppLoadParsingTest {

    @Test
    public void appLoadMenuLinksKeepTheirOrderAndKeys() {
        // menuLinks is an object keyed by title. Sound comes before Rules here, so index 0 of the
        // list must be Sound.
        String json = "{\"gameData\":{\"appData\":{\"pch_app_required_version__android\":\"2.6.0\","
                + "\"menuLinks\":{"
                + "\"Sound\":{\"id\":7,\"actioncontroller\":\"SubscreenController\",\"actionname\":\"SubscreenController-HOME\"},"
                + "\"Rules\":{\"actionUrl\":\"rules.html\",\"pch_app_url\":\"app/rules\"}}},"
                + "\"content\":[]}}";

        AppLoadResult result = new NetworkModule().createGson().fromJson(json, AppLoadResult.class);

        List<MenuLink> links = result.get_gameData().get_appData().get_menuLinks().getMenuLinks();
        assertEquals(2, links.size());
        assertEquals("Sound", links.get(0).getTitle());
        assertEquals(7, links.get(0).get_id());
        assertEquals("SubscreenController", links.get(0).get_actionController());
        assertEquals("SubscreenController-HOME", links.get(0).get_actionName());
        // Rules has no id in the JSON, so its id stays 0. Its actionUrl lands in get_menuActionUrl
        // and pch_app_url in get_actionUrl.
        MenuLink rules = result.get_gameData().get_appData().get_menuLinks().getMenuLink("Rules");
        assertEquals("rules.html", rules.get_menuActionUrl());
        assertEquals("app/rules", rules.get_actionUrl());
        assertEquals(0, rules.get_id());
        // Lookup by title is case-sensitive: the lowercase key finds nothing.
        assertNull(result.get_gameData().get_appData().get_menuLinks().getMenuLink("rules"));
        assertEquals("2.6.0", result.get_gameData().get_appData().get_requiredVersion());
    }
}
