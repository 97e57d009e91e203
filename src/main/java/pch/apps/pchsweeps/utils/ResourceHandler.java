package pch.apps.pchsweeps.utils;

/**
 * Looks up the app's texts and images by name: the message for each error code (the error
 * dictionary) and the texts and images named after server values, such as the user's level.
 */
public interface ResourceHandler {

    /**
     * The message shown for an error code (Constants.ERRORS codes and the raw ones).
     */
    String getErrorMessage(int code);

    /**
     * The string resource of that name, formatted with arg; "" when there is none.
     */
    String getLabel(String stringResName, String arg);

    /**
     * The drawable resource of that name; 0 when there is none.
     */
    int getDrawableId(String drawableResName);
}
