/*
 * Unchecked exception with only the default constructor, so it carries no message or cause.
 */
package pch.apps.pchsweeps.mvp.domain.game.exception;

public class RxGameDownloadFailedException extends RuntimeException
{
}
