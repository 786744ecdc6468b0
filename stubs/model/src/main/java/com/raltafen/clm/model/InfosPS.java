package com.raltafen.clm.model;

/**
 * Stand-in : informations du professionnel de santé porteur de la carte CPS.
 */
public class InfosPS {

    private final String idNatPS;

    /**
     * @param idNatPS identifiant national du professionnel de santé
     */
    public InfosPS(final String idNatPS) {
        this.idNatPS = idNatPS;
    }

    /**
     * @return l'identifiant national du professionnel de santé
     */
    public String getIdNatPS() {
        return idNatPS;
    }
}
