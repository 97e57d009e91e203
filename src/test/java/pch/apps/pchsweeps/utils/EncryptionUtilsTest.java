/*
 * Checks that member values leave through EncryptionUtils under the key each caller uses, and come
 * back with that key. The first two tests drive the real GameDAOImpl and UserDetailsServiceImpl
 * against a RecordingMidTierTwoWS, then decrypt what it recorded in its params map. The third test
 * works only through AppPrefImpl, storing values and reading them back. Each test method gets its
 * own pref and midTier, because JUnit builds a new instance of the class for every test.
 */
package pch.apps.pchsweeps.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pch.apps.pchsweeps.dagger.modules.NetworkModule;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsServiceImpl;
import pch.apps.pchsweeps.rest.game.GameDAOImpl;
import pch.apps.pchsweeps.rest.mid_tier_two.RecordingMidTierTwoWS;
import pch.apps.pchsweeps.rest.user_details.UserDetailsDAOImpl;

/**
 * Member values leave the app encrypted under the key string each caller names, and come back
 * with it: the game/complete key, the app key of the stored member values and of the passthrough
 * content, and the SSO blob from which splash recovers a session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptionUtilsTest {

    /**
     * These tests decrypt with APP_KEY and GAME_KEY, so each must equal the key the code under
     * test encrypts with; if one differs, the decrypt assertions fail.
     */
    private static final String APP_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
    private static final String GAME_KEY = "YOUR_ENCRYPTION_KEY";
    private static final String EMAIL = "member@mail.example";
    private static final String GMT = "GMT-4711";

    private final AppPref pref = new AppPrefImpl(RuntimeEnvironment.getApplication());
    /**
     * The assertions read the request params this recorder kept from the call the code under test
     * made, through midTier.params.
     */
    private final RecordingMidTierTwoWS midTier = new RecordingMidTierTwoWS("{}");

    @Test
    public void gameCompleteSendsTheMemberUnderTheGameKey() {
        new GameDAOImpl(midTier, pref).completeGame(12, EMAIL, GMT);

        // Checked first so that a value sent in the clear fails even if the decrypt below happens
        // to accept it.
        assertNotEquals(EMAIL, midTier.params.get("Email"));
        assertEquals(EMAIL, EncryptionUtils.decrypt(midTier.params.get("Email"), GAME_KEY));
        assertEquals(GMT, EncryptionUtils.decrypt(midTier.params.get("GlobalMemberToken"), GAME_KEY));
    }

    @Test
    public void passthroughContentIsTheAspectsUnderTheAppKey() {
        // The service wraps a UserDetailsDAOImpl built around midTier, so the passthrough request
        // lands in the recorded params.
        new UserDetailsServiceImpl(new NetworkModule().createGson(), new UserDetailsDAOImpl(midTier), null, pref)
                .submitPassthrough(EMAIL, GMT, "aid-1");

        String content = EncryptionUtils.decrypt(midTier.params.get("Content"), APP_KEY);
        // The content decrypts to JSON whose aspects array holds the member values by position:
        // index 3 is the aspect named "email", and index 4 carries the token.
        JsonArray aspects = new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("aspects");
        JsonObject email = aspects.get(3).getAsJsonObject();
        assertEquals("email", email.get("name").getAsString());
        assertEquals(EMAIL, email.get("value").getAsString());
        assertEquals(GMT, aspects.get(4).getAsJsonObject().get("value").getAsString());
        // ArticleId goes out unencrypted, and it is 73180 rather than the "aid-1" passed in.
        assertEquals("73180", midTier.params.get("ArticleId"));
    }

    @Test
    public void storedMemberAndSsoBlobOpenWithTheAppKey() {
        // The stored e-mail is kept encrypted under APP_KEY, and getDecryptedEmail opens it with
        // that key.
        pref.setUserEmail(EncryptionUtils.encrypt(EMAIL, APP_KEY));
        assertEquals(EMAIL, pref.getDecryptedEmail());

        // As splash does with the stored SSO value: e-mail and token go back into the prefs.
        String[] member = EncryptionUtils.decrypt(EncryptionUtils.encrypt("other@mail.example|GMT-5", APP_KEY));
        pref.setUserEmail(member[0]);
        pref.setGlobalToken(member[1]);
        assertEquals("other@mail.example", pref.getDecryptedEmail());
        assertEquals("GMT-5", EncryptionUtils.decrypt(pref.getGlobalToken(), APP_KEY));
    }
}
