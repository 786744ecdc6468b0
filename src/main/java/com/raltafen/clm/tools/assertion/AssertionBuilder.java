package com.raltafen.clm.tools.assertion;

import com.raltafen.clm.mica.MicaException;

import java.io.StringReader;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Assertion sign
 */
public class AssertionBuilder {

    /**
     * Each placeholder occurs once and only its first occurrence is replaced, so the order of
     * replacements does not matter. Issuer comes before Subject, which the signature insertion
     * relies on.
     */
    private static final String ASSERTION_BASE =
            "<Assertion xmlns=\"urn:oasis:names:tc:SAML:2.0:assertion\" ID=\"$ID$\" IssueInstant=\"$IssueInstant$\" Version=\"2.0\"><Issuer>$Issuer$</Issuer><Subject><NameID NameQualifier=\"$NameQualifier$\">$NameID$</NameID></Subject></Assertion>";

    /**
     * Construit une assertion classique (non PSS), éventuellement signée CPS
     * 
     * @param signe        créer une signature CPS
     * @param issuer       RI
     * @param nameQualifier namequalifier
     * @param name         nom
     * @param cardId       identifiant de porteur (peut être null)
     * @return assertion encapsulée dans une impl DOM
     * @throws AssertionException erreur assertion
     * @throws MicaException      erreur mica
     */
    public static Node buildAssertion(final boolean signe, final String issuer, final String nameQualifier,
            final String name, final String cardId) throws AssertionException, MicaException {
        final StringBuilder assertion = new StringBuilder(ASSERTION_BASE);
        // The ID is fixed before signing because the signature references the assertion by this
        // value.
        final String id = "_" + UUID.randomUUID();
        // Mise en place des éléments SAML
        remplace(assertion, "$ID$", id);

        remplace(assertion, "$IssueInstant$", DateUtils.INSTANCE.currentXMLDateUTC().toString());
        // Values are pasted into raw text, so they are escaped first. ID and IssueInstant are
        // generated and need no escaping.
        remplace(assertion, "$Issuer$", echappeXml(issuer));
        remplace(assertion, "$NameQualifier$", echappeXml(nameQualifier));
        remplace(assertion, "$NameID$", echappeXml(name));
        final String sAssertion;
        if (signe) {
            // Signing works on this exact string, and its digest covers these bytes. Nothing may
            // alter the text between here and the insertion of the signature.
            final AssertionSignature signature = new AssertionSignature(assertion.toString(), id);
            sAssertion = signature.signDocument(cardId);
        } else {
            sAssertion = assertion.toString();
        }
        Document doc = null;
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace aware, so the template's default SAML namespace applies to every element.
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(sAssertion)));
            doc.normalize();
            // The template has no declaration or comment, so the first child is the Assertion
            // element.
            return doc.getFirstChild();
        } catch (final Throwable t) {
            throw new AssertionException("Erreur", t);
        }
    }

    /**
     * Replaces the first occurrence of motclef only.
     */
    static void remplace(final StringBuilder sb, final String motclef, final String valeur) {
        final int start = sb.indexOf(motclef);
        final int end = start + motclef.length();
        sb.replace(start, end, valeur);
    }

    /**
     * Escapes the five XML special characters, e.g. a<b&c becomes a&lt;b&amp;c. Null is returned
     * unchanged.
     */
    private static String echappeXml(final String valeur) {
        if (valeur == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(valeur.length());
        for (final char c : valeur.toCharArray()) {
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&apos;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }


}
