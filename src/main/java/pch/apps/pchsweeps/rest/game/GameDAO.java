/*
 * Declares the game lifecycle and score calls. Game ids arrive as int for start and complete, but
 * as String for the details lookup and both score submissions.
 */
package pch.apps.pchsweeps.rest.game;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

public interface GameDAO {
    Observable<Response<ResponseBody>> startGame(int gameId);
    Observable<Response<ResponseBody>> completeGame(int gameId, String email, String globalMemberToken);
    Observable<Response<ResponseBody>> getGameDetails(String gameId);
    Observable<Response<ResponseBody>> submitScore(String gameId, String score);
    Observable<Response<ResponseBody>> submitSbgScore(String securityToken, String gameId, String score);
}
