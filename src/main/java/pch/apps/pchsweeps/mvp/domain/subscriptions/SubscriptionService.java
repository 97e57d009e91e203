package pch.apps.pchsweeps.mvp.domain.subscriptions;

import rx.Observable;

/**
 * Service for fetching and checking subscription status.
 */

public interface SubscriptionService
{
    /**
     * Check if user is mailable
     *
     * @return True if user is mailable, False otherwise.
     */
    boolean isSubscribed();

    /**
     * Sets mailable status
     *
     * @param isMailable true or false
     */
    void setSubscribed(boolean isMailable);

    /**
     * Fetches registration details from server
     *
     * @return observable boolean that is whether or not a user is mailable for PCHCOM
     */
    Observable<Boolean> fetchSubscriptionStatus(boolean setSubscribed);

    /**
     * Checks to see if user has registered in the last hour
     *
     * @param registrationDate registration date
     * @return {@code True} if {@code registrationDate} has been within the last hour. {@code False} otherwise.
     */
    boolean isRegisteredWithinHour(String registrationDate);

}
