/*
 * Holds one DOM node together with a date, an issuer string and an identifier, as a mutable
 * serializable bean. Each setter stores the given reference and each getter returns it unchanged,
 * with no copying or checks, so null is accepted for every field.
 */
package com.raltafen.clm.tools.assertion.model;

import java.io.Serializable;
import java.util.GregorianCalendar;

import org.w3c.dom.Node;

public class SAMLData implements Serializable {

    private static final long serialVersionUID = 1321447911177178002L;


    /**
     * Null until set; callers share the stored node, so edits made through the returned reference
     * also change this object.
     */
    private Node assertionPS = null;

    /**
     * Stored and returned by reference, so changing the returned calendar also changes the date
     * held here.
     */
    private GregorianCalendar assertionPSDate;

    private String assertionPSIssuer;

    private String id = null;


    /**
     * @return the assertionPS
     */
    public Node getAssertionPS() {
        return assertionPS;
    }


    /**
     * @param assertionPS
     *            the assertionPS to set
     */
    public void setAssertionPS(Node assertionPS) {
        this.assertionPS = assertionPS;
    }


    /**
     * @return the assertionPSDate
     */
    public GregorianCalendar getAssertionPSDate() {
        return assertionPSDate;
    }


    /**
     * @param assertionPSDate
     *            the assertionPSDate to set
     */
    public void setAssertionPSDate(GregorianCalendar assertionPSDate) {
        this.assertionPSDate = assertionPSDate;
    }


    /**
     * @return the assertionPSIssuer
     */
    public String getAssertionPSIssuer() {
        return assertionPSIssuer;
    }


    /**
     * @param assertionPSIssuer
     *            the assertionPSIssuer to set
     */
    public void setAssertionPSIssuer(String assertionPSIssuer) {
        this.assertionPSIssuer = assertionPSIssuer;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getId() {
        return id;
    }

}
