package com.raltafen.clm.model;

/**
 * Stand-in : données d'une carte CPS lue par le lecteur, réduites aux informations du porteur.
 */
public class CartePS {

    private final InfosPS infosPS;

    /**
     * @param infosPS informations du porteur de la carte
     */
    public CartePS(final InfosPS infosPS) {
        this.infosPS = infosPS;
    }

    /**
     * @return les informations du porteur de la carte
     */
    public InfosPS getInfosPS() {
        return infosPS;
    }
}
