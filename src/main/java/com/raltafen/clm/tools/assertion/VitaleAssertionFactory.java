/*
 * Builds a Carte Vitale SAML assertion with the inherited helpers: the issuer, a subject carrying
 * the card number, and optional NIR and DateNai attributes. It then marshals the assertion and
 * returns a DOM node; any exception is wrapped in an AssertionException with TOOLS_ASS_000.
 */
package com.raltafen.clm.tools.assertion;

import oasis.names.tc.saml._2_0.assertion.AssertionType;
import oasis.names.tc.saml._2_0.assertion.AttributeStatementType;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Node;

/**
 * Fabrique d'assertions SAML Carte Vitale.
 *
 */
public class VitaleAssertionFactory extends AbstractAssertionFactory {

	/**
	 * Constructeur.
	 * @throws AssertionException 
	 */
	public VitaleAssertionFactory() throws AssertionException {
		super();
	}

	public Node createAssertion(String issuerName, String subjectId, String nirPatient, String dateNai) throws AssertionException {
		try {
			AssertionType assertion = initAssertionType();

			assertion.setIssuer(getIssuer(issuerName, null));
			// numéro de carte complété à 12 caractères par des zéros à gauche
			assertion.setSubject(getSubject("VITALE", null,
					StringUtils.leftPad(subjectId, 12, "0")));
			// The attribute statement is added only if at least one of nirPatient or dateNai is
			// non-null; when both are null, the assertion has no statement at all.
			if (nirPatient != null || dateNai != null) {
				AttributeStatementType as = new AttributeStatementType();
				if (nirPatient != null) {
					as.getAttributeOrEncryptedAttribute().add(getAttribute("NIR", nirPatient));
				}
				if (dateNai != null) {
					as.getAttributeOrEncryptedAttribute().add(getAttribute("DateNai", dateNai));
				}
				assertion.getStatementOrAuthnStatementOrAuthzDecisionStatement().add(as);
			}

			// Returns the first child of the marshalled document rather than the document itself.
			return marshall(assertion).getFirstChild();
		} catch (Exception e) {
			throw new AssertionException(TOOLS_ASS_000, e, e.getMessage());
		}
	}
}
