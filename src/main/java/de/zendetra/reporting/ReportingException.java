package de.zendetra.reporting;

/**
 * Exception for failures in remote reporting.
 */
public class ReportingException extends Exception{

    /**
     * Constructor.
     */
    public ReportingException() {
        // intentionally empty
    }

    /**
     * Constructor.
     *
     * @param message the message.
     */
    public ReportingException(final String message) {
        super(message);
    }

    /**
     * Constructor.
     *
     * @param message the message.
     * @param throwable the throwable.
     */
    public ReportingException(final String message, final Throwable throwable) {
        super(message, throwable);
    }
}
