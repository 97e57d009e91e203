// Part of the back-end stand-in (see BackendStandIn): the app-wall API, the partner apps offered to
// a device and the store link a chosen offer leads to.
package pch.apps.pchsweeps.backend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import pch.apps.pchsweeps.backend.BackendStandIn.Reply;
import pch.apps.pchsweeps.backend.BackendStandIn.Req;

import static pch.apps.pchsweeps.backend.BackendStandIn.obj;

final class AppWall {
    /** Partner apps: id, name, partner, store app id, tokens for an incentivized install. */
    private static final String[][] APPS = {
            {"pa-1", "Word Stack", "partner-one", "example.partner.wordstack", "150"},
            {"pa-2", "Tile Match", "partner-two", "example.partner.tilematch", "200"},
            {"pa-3", "Daily Puzzle", "partner-one", "example.partner.dailypuzzle", "100"}};

    private final BackendStandIn s;
    private final AtomicInteger clicks = new AtomicInteger();

    AppWall(BackendStandIn standIn) {
        this.s = standIn;
    }

    void register() {
        s.route("GET", "appwall/partnerApps", this::partnerApps);
        s.route("GET", "appwall/getAppStoreURL", this::appStoreUrl);
    }

    /** The offers for this device; tokens only when the wall is incentivized. */
    private Reply partnerApps(Req req) {
        Map<String, String> q = req.query;
        if (Accounts.isEmpty(q.get("arch")) || Accounts.isEmpty(q.get("version")) || q.get("uuid") == null) {
            return Reply.text(400, "arch, version and uuid are required");
        }
        boolean incentivized = "1".equals(q.get("incentivized"));
        List<Object> offers = new ArrayList<>();
        for (String[] app : APPS) {
            offers.add(obj("id", app[0], "name", app[1], "partner", app[2], "store_app_id", app[3],
                    "download_url", s.baseUrl() + "appwall/download/" + app[0] + "?uuid=" + encode(q.get("uuid")),
                    "currency", obj("REALTOKENS", incentivized ? Integer.parseInt(app[4]) : 0)));
        }
        return Reply.json(obj("offers", offers));
    }

    /** Counts the click and answers the offer's link with the click number added. */
    private Reply appStoreUrl(Req req) {
        Map<String, String> q = req.query;
        for (String[] app : APPS) {
            if (app[0].equals(q.get("partnerAppId")) && app[2].equals(q.get("partner"))) {
                String url = Accounts.isEmpty(q.get("redirectURL")) ? s.baseUrl() + "appwall/download/" + app[0] : q.get("redirectURL");
                return Reply.json(obj("redirect_url", url + (url.contains("?") ? "&" : "?") + "click=" + clicks.incrementAndGet()
                        + "&gmt=" + encode(q.get("gmt"))));
            }
        }
        return Reply.text(404, "No such partner app");
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
