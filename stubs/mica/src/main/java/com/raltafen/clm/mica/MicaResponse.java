package com.raltafen.clm.mica;

import java.util.Properties;

/**
 * Stand-in : réponse du middleware à une demande de signature, avec les données de la carte.
 */
public class MicaResponse {

    private final byte[] signature;
    private final Properties carte;

    MicaResponse(final byte[] signature, final Properties carte) {
        this.signature = signature;
        this.carte = carte;
    }

    /** @return la signature RSA PKCS#1 v1.5 de l'empreinte */
    public byte[] getSignature() {
        return signature;
    }

    /** @return le type de la carte */
    public String getTypeVitale() {
        return carte.getProperty("type");
    }

    /** @return la nature de la carte */
    public String getNature() {
        return carte.getProperty("nature");
    }

    /** @return le numéro de série logique, ou null */
    public String getNumSerieLogique() {
        return carte.getProperty("numSerieLogique");
    }

    /** @return le numéro de fabricant, ou null */
    public String getNumFabricant() {
        return carte.getProperty("numFabricant");
    }

    /** @return la clé mère, ou null */
    public String getCleMere() {
        return carte.getProperty("cleMere");
    }
}
