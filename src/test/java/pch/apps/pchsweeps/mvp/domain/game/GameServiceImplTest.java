/*
 * Drives GameService on one class-wide BackendStandIn, with ann signed in before each test.
 * Rewards are measured as differences in her TokenBankService balance. Each test reads the balance
 * first, because earlier tests of the class may already have added tokens. Games are started or
 * scored once and then repeated. The repeat must fail or award nothing, and the balance must grow
 * by exactly the awards that were given.
 */
package pch.apps.pchsweeps.mvp.domain.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pch.apps.pchsweeps.backend.ServiceChains.error;
import static pch.apps.pchsweeps.backend.ServiceChains.service;

import android.graphics.BitmapFactory;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.game.exception.RxGameScoreSubmitionFailedException;
import pch.apps.pchsweeps.mvp.domain.game.exception.RxGameStartFailedException;
import pch.apps.pchsweeps.mvp.domain.token_bank.TokenBankService;
import pch.apps.pchsweeps.mvp.model.game.instant_win.IWGamePrize;
import pch.apps.pchsweeps.mvp.model.game.user_game_details.Data;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.FileUtils;

/**
 * Game starts, scores and completions of a signed-in member against the back-end stand-in, and the
 * token bank they add to.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServiceImplTest {
    private static BackendStandIn server;
    private GameService games;
    private TokenBankService tokenBank;
    private AppPref pref;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServiceChains.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ServiceChains.stopServer(server);
    }

    @Before
    public void signIn() throws Exception {
        SessionService session = service(SessionService.class);
        session.getAccessToken(true).toBlocking().single();
        session.login("ann@mail.example", "ann-secret").toBlocking().single();
        games = service(GameService.class);
        tokenBank = service(TokenBankService.class);
        pref = service(AppPref.class);
    }

    /**
     * The balance arrives as a string and is parsed to int. A non-numeric value would throw
     * NumberFormatException and fail the test.
     */
    private int balance() {
        return Integer.parseInt(tokenBank.getTokenBalance(pref.getUserEmail(), pref.getGlobalToken()).toBlocking().single().getBalance());
    }

    @Test
    public void sweepsEntryIsTakenOnceADayAndItsTokenBonusPaysPerEntry() {
        int before = balance();

        // The first element of the returned array carries the start code, and "200" means the
        // entry was taken.
        assertEquals("200", games.startSweeps(101).toBlocking().single()[0].getCode());
        Throwable again = error(games.startSweeps(101));
        assertTrue(again instanceof RxGameStartFailedException);
        // The second start of the same sweeps on the same day is refused, and the message carries
        // code 1307.
        assertTrue(again.getMessage().contains("1307"));
        assertEquals("5", games.submitGameScore("102", "2").toBlocking().single());
        // A repeated score is not an error: it returns an award of "0", which is why the balance
        // below counts the 5 only once.
        assertEquals("0", games.submitGameScore("102", "2").toBlocking().single());

        // The total is 10 for the sweeps entry plus 5 for the score. From a balance of 0 the
        // result is 15.
        assertEquals(before + 10 + 5, balance());
    }

    @Test
    public void instantWinAndScratchCardWinOnceWithAPrizeImage() throws Exception {
        int before = balance();

        IWGamePrize instantWin = games.startIWGame(211).toBlocking().single().winner.prize;
        assertEquals("Token", instantWin.prizeType.name);
        // A second play of the same instant win fails, with 555 in the message.
        assertTrue(error(games.startIWGame(211)).getMessage().contains("555"));
        IWGamePrize scratch = games.startSCGame(201).toBlocking().single().winner.prize;

        // Each prize credits half its prizeValue, using integer division. A prizeValue of 25 adds
        // 12, and an odd value loses its remainder.
        assertEquals(before + Integer.parseInt(instantWin.prizeValue) / 2 + Integer.parseInt(scratch.prizeValue) / 2, balance());
        File image = File.createTempFile("prize", ".png");
        // The first image URL of the scratch prize must download and decode as a bitmap 8 pixels
        // high.
        assertTrue(FileUtils.downloadFile(scratch.imageUrl[0], image.getPath()));
        assertEquals(8, BitmapFactory.decodeFile(image.getPath()).getHeight());
    }

    @Test
    public void skillGameScoreCountsOnlyWithItsSessionToken() {
        int before = balance();
        // The detail gives the multiplier D and the security token that the score submission below
        // must carry.
        Data details = games.getUserGameDetail("SBG-301").toBlocking().single().getData();
        assertEquals("bubbles", details.getGame().getAlias());

        // The score is sent multiplied by D. With D = 3 the string is "3720", and the award
        // checked is 124 whatever D is.
        String score = Integer.toString(details.getD() * 1240);
        assertEquals("124", games.submitGameScoreAndGetAward(details.getSecurityToken(), "SBG-301", score).toBlocking().single());
        // The same security token is refused on its second use, so each token counts one score.
        assertTrue(error(games.submitGameScoreAndGetAward(details.getSecurityToken(), "SBG-301", score))
                instanceof RxGameScoreSubmitionFailedException);

        assertEquals(before + 124, balance());
    }

    @Test
    public void gameCompleteIsAcceptedForAKnownEntryOfThePlainMember() {
        String gmt = pref.getPlainGmt();

        // The GMT that login stored as the plain GMT is accepted for entry 401. Any other token is
        // refused with "Unknown member".
        assertTrue(games.completeGame(401, "ann@mail.example", gmt).toBlocking().single().isGameComplete());
        assertTrue(error(games.completeGame(401, "ann@mail.example", "not-her-token")).getMessage().contains("Unknown member"));
    }
}
