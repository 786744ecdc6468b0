package com.raltafen.clm.tools.assertion;

import oasis.names.tc.saml._2_0.assertion.AssertionType;
import oasis.names.tc.saml._2_0.assertion.AttributeStatementType;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Node;

/**
 * Classe generatrice d'assertion ApCV
 */
public class ApCVAssertionFactory extends AbstractAssertionFactory {

    /**
     * Constructor
     * 
     * @throws AssertionException exception a la creation
     */
    public ApCVAssertionFactory() throws AssertionException {
    }

    /**
     * Creation de l'Assertion
     * 
     * @param numFinessRPPS FINESS
     * @param nasFrom identifiant du sujet, complete a 12 caracteres par des zeros
     * @param ApCVToken Jeton APCV Stringifie
     * @param nirBenef NIR
     * @param dateNaiBenef Date de Naissance
     * @return Assertion
     * @throws AssertionException erreur creation assertion
     */
    public Node createAssertion(final String numFinessRPPS, final String nasFrom, final String ApCVToken,
            final String nirBenef, final String dateNaiBenef) throws AssertionException {
        try {
            final AssertionType assertion = initAssertionType();

            assertion.setIssuer(getIssuer(numFinessRPPS, null));
            // Qualifiers are fixed to VITALE and ApCV. The identifier is left-padded with zeros to
            // 12 characters, e.g. 12345 becomes 000000012345. A longer value is kept as is, and
            // null stays null.
            assertion.setSubject(getSubject("VITALE", "ApCV", StringUtils.leftPad(nasFrom, 12, "0")));

            final AttributeStatementType statement = new AttributeStatementType();

            // The token attribute is always added. NIR and DateNai are added only when not null.
            statement.getAttributeOrEncryptedAttribute().add(getAttribute("ApCVToken", ApCVToken));

            if (nirBenef != null) {
                statement.getAttributeOrEncryptedAttribute().add(getAttribute("NIR", nirBenef));
            }
            if (dateNaiBenef != null) {
                statement.getAttributeOrEncryptedAttribute().add(getAttribute("DateNai", dateNaiBenef));
            }

            assertion.getStatementOrAuthnStatementOrAuthzDecisionStatement().add(statement);

            // The first child of the marshalled document is the Assertion root element.
            return marshall(assertion).getFirstChild();

        } catch (final Exception e) {
            throw new AssertionException(TOOLS_ASS_000, e, e.getMessage());
        }
    }

}
