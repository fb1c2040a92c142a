/*
 * Marks a download that stopped because it was cancelled rather than because of an error.
 */
package de.zendetra.download2.exception;

public class DownloadCancelledException extends DownloadException {

    private static final long serialVersionUID = 1036110029093464926L;

    public DownloadCancelledException() {
        super("Download cancelled");
    }

}
