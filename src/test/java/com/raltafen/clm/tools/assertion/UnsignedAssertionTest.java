/*
 * Checks unsigned assertions: the VITALE and ApCV ones from their facades, value escaping in
 * AssertionBuilder, and PS and PSC assertions from PSAssertionFactory. It also covers a marshal
 * and unmarshal round trip and the wrapping of failures into AssertionException. Assertions are
 * read as DOM elements, taken directly from the factories or parsed from their text. Their
 * attributes are compared as one flattened string built by attributes().
 */
package com.raltafen.clm.tools.assertion;

import static com.raltafen.clm.tools.assertion.TestCards.SAML;
import static com.raltafen.clm.tools.assertion.TestCards.child;
import static com.raltafen.clm.tools.assertion.TestCards.parse;
import static com.raltafen.clm.tools.assertion.TestCards.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltafen.clm.tools.assertion.model.SAMLData;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * J1, J2, J3, J8: unsigned assertions and their facade routes.
 */
class UnsignedAssertionTest {

    /**
     * Flattens every saml:Attribute in document order into "Name=text;" pairs, where text is the
     * whole text content of the Attribute, so several values would run together in one pair.
     */
    private static String attributes(final Element assertion) {
        final StringBuilder sb = new StringBuilder();
        final NodeList list = assertion.getElementsByTagNameNS(SAML, "Attribute");
        for (int i = 0; i < list.getLength(); i++) {
            final Element attribute = (Element) list.item(i);
            sb.append(attribute.getAttribute("Name")).append('=').append(attribute.getTextContent()).append(';');
        }
        return sb.toString();
    }

    @Test
    void vitaleAssertionPadsTheCardAndCarriesNirAndBirthDate() throws Exception {
        final Element assertion = (Element) new VitaleAssertionFactory().createAssertion("FINESS123", "12345",
                "1850175123456", "1985-01-17");
        assertEquals(SAML, assertion.getNamespaceURI());
        assertEquals("saml", assertion.getPrefix());
        assertEquals("2.0", assertion.getAttribute("Version"));
        assertTrue(assertion.getAttribute("ID").startsWith("_"));
        assertTrue(assertion.getAttribute("IssueInstant").endsWith("Z"));
        assertEquals("FINESS123", child(assertion, SAML, "Issuer").getTextContent());
        final Element nameId = child(assertion, SAML, "NameID");
        assertEquals("VITALE", nameId.getAttribute("NameQualifier"));
        // The card number 12345 is left-padded with zeros to twelve digits.
        assertEquals("000000012345", nameId.getTextContent());
        assertEquals(1, assertion.getElementsByTagNameNS(SAML, "AttributeStatement").getLength());
        assertEquals("NIR=1850175123456;DateNai=1985-01-17;", attributes(assertion));

        // The two-argument facade call gives the same padded NameID but no AttributeStatement.
        final Element bare = (Element) new SAMLAssertionFactory().createAssertionVitale("FINESS123", "12345");
        assertEquals("000000012345", child(bare, SAML, "NameID").getTextContent());
        assertEquals(0, bare.getElementsByTagNameNS(SAML, "AttributeStatement").getLength());
    }

    @Test
    void apcvAssertionAlwaysCarriesTheToken() throws Exception {
        // With null as the fourth argument, only the token and the birth date appear as
        // attributes.
        final Element assertion = (Element) new SAMLAssertionFactory().createAssertion("FIN", "42", "token", null,
                "1985-01-17");
        final Element nameId = child(assertion, SAML, "NameID");
        assertEquals("VITALE", nameId.getAttribute("NameQualifier"));
        assertEquals("ApCV", nameId.getAttribute("SPNameQualifier"));
        assertEquals("000000000042", nameId.getTextContent());
        assertEquals("ApCVToken=token;DateNai=1985-01-17;", attributes(assertion));

        // The three-argument call still yields the ApCVToken attribute and nothing else.
        final Element withNir = (Element) new SAMLAssertionFactory().createAssertion("FIN", "42", "token");
        assertEquals("ApCVToken=token;", attributes(withNir));
    }

    @Test
    void templateAssertionEscapesItsValues() throws Exception {
        // The values hold &, " and <, which would corrupt the XML if written in raw; reading them
        // back unchanged shows they were escaped.
        final Element assertion = (Element) AssertionBuilder.buildAssertion(false, "Issuer & Co", "R\"I", "<name>",
                null);
        assertEquals("Assertion", assertion.getLocalName());
        assertEquals("Issuer & Co", child(assertion, SAML, "Issuer").getTextContent());
        assertEquals("R\"I", child(assertion, SAML, "NameID").getAttribute("NameQualifier"));
        assertEquals("<name>", child(assertion, SAML, "NameID").getTextContent());
    }

    @Test
    void psAssertionsAreUnsigned() throws Exception {
        final Map<String, String> attrs = new LinkedHashMap<>();
        attrs.put("udalId", "750000001");
        attrs.put("DN", "CN=bob");
        final PSAssertionFactory factory = new PSAssertionFactory();
        final Element ps = parse(factory.createUnsignedAssertionPS("CN=device", "bob", attrs));
        final Element issuer = child(ps, SAML, "Issuer");
        assertEquals("CN=device", issuer.getTextContent());
        // An unsigned PS assertion gives its Issuer the X.509 subject-name Format.
        assertEquals(AbstractAssertionFactory.X_509_SUBJECT_NAME, issuer.getAttribute("Format"));
        assertEquals("bob", child(ps, SAML, "NameID").getTextContent());
        assertEquals(2, ps.getElementsByTagNameNS(SAML, "AttributeStatement").getLength());
        assertEquals("udalId=750000001;DN=CN=bob;", attributes(ps));

        final SAMLData psc = factory.createPSCAssertion("device", "bob", Map.of());
        final Element assertion = (Element) psc.getAssertionPS();
        assertEquals("PSC", child(assertion, SAML, "NameID").getAttribute("NameQualifier"));
        assertEquals("device", psc.getAssertionPSIssuer());
        // The returned SAMLData carries the assertion's ID, issuer and date alongside the element
        // itself.
        assertEquals(assertion.getAttribute("ID"), psc.getId());
        assertTrue(psc.getAssertionPSDate() != null);
        // getAttribute returns "" for an absent attribute, so the PSC Issuer must carry no Format
        // at all.
        assertEquals("", child(assertion, SAML, "Issuer").getAttribute("Format"));
    }

    @Test
    void marshalledAssertionUnmarshalsBackUnchanged() throws Exception {
        final PSAssertionFactory factory = new PSAssertionFactory();
        final SAMLData data = factory.createPSCAssertion("device", "bob", Map.of("a", "b"));
        final String original = text(data.getAssertionPS());
        // The unmarshalled object, marshalled again, must serialize to exactly the same text as
        // the original assertion.
        assertEquals(original, text(factory.marshall(factory.unmarshall(data.getAssertionPS())).getDocumentElement()));
    }

    @Test
    void failuresAreWrappedWithTheCauseMessage() throws Exception {
        final AssertionException e = assertThrows(AssertionException.class,
                () -> new PSAssertionFactory().createUnsignedAssertion(null, "device", null));
        assertEquals("TOOLS_ASS_000", e.getCode());
        assertTrue(e.getMessage().startsWith("Erreur"));
        assertTrue(e.getMessage().endsWith(e.getCause().getMessage()));
    }
}
