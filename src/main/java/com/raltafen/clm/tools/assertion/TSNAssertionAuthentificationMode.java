package com.raltafen.clm.tools.assertion;

/**
 * Mode d'authentification de l'utilisateur d'un jeton TSN créé depuis un keystore, qui donne
 * l'AuthnContextClassRef de l'assertion.
 */
public enum TSNAssertionAuthentificationMode {

    /** Identifiant et mot de passe : Password. */
    LOGIN_PASSWORD,

    /** Certificat logiciel : SoftwarePKI. */
    CERTIFICATE,

    /** Carte CPS : SmartcardPKI. */
    CPS_CARD
}
