package com.raltafen.clm.cryptolib;

/**
 * Stand-in : erreur d'accès à la carte CPS (pas de carte, carte illisible).
 */
public class CryptoLibException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message description de l'erreur
     * @param cause   cause, peut être null
     */
    public CryptoLibException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
