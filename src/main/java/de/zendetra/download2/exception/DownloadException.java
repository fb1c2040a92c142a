package de.zendetra.download2.exception;

/**
 * Base for failures while downloading a package.
 */
public class DownloadException extends Exception {

    private static final long serialVersionUID = 1036110029093464925L;

    public DownloadException(String message) {
        super(message);
    }
}
