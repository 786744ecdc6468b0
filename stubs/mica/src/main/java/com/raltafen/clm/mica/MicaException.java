package com.raltafen.clm.mica;

/**
 * Stand-in : erreur du middleware de signature par carte (pas de carte, mauvaise carte).
 */
public class MicaException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message description de l'erreur
     * @param cause   cause, peut être null
     */
    public MicaException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
