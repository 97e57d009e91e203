// Stand-in for the Fyber ad SDK, which no registry serves: why an ad request could not be made.
package com.fyber.requesters;

public class RequestError {
    private final String description;

    public RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "RequestError: " + description;
    }
}
