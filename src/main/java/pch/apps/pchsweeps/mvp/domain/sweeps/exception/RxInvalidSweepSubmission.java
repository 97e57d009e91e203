package pch.apps.pchsweeps.mvp.domain.sweeps.exception;

/**
 * exception thrown when the response from the sweep submission is invalid.
 */

public class RxInvalidSweepSubmission extends RuntimeException
{
}
