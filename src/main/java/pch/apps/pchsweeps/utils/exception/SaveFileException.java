/*
 * An unchecked exception with an optional message, so callers need not declare it.
 */
package pch.apps.pchsweeps.utils.exception;

public class SaveFileException extends RuntimeException {

    public SaveFileException() {
        super();
    }

    public SaveFileException(String detailMessage) {
        super(detailMessage);
    }
}
