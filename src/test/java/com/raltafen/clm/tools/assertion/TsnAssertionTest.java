/*
 * Checks TSN tokens, which are Base64-encoded samlp:Response documents wrapping a signed saml2
 * assertion. A token is built either from a keystore named by file path or classpath name, with
 * password and alias, or from a card located through the cryptolib.card and
 * cryptolib.card.password properties. Each test decodes the response, then checks status, issuer,
 * subject, timing conditions, authentication context class and signature. The AfterEach hook
 * clears the card path so no later test finds a card.
 */
package com.raltafen.clm.tools.assertion;

import static com.raltafen.clm.tools.assertion.TestCards.SAML;
import static com.raltafen.clm.tools.assertion.TestCards.child;
import static com.raltafen.clm.tools.assertion.TestCards.decode;
import static com.raltafen.clm.tools.assertion.TestCards.entry;
import static com.raltafen.clm.tools.assertion.TestCards.validates;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * J11, J12: TSN tokens. This class builds no other factory, and surefire gives it its own JVM,
 * so the TSN JAXB context is the first one built, as for a caller that only asks for tokens.
 */
class TsnAssertionTest {

    /**
     * This is the namespace of the samlp elements, such as StatusCode.
     */
    private static final String PROTOCOL = "urn:oasis:names:tc:SAML:2.0:protocol";
    /**
     * Equals the CN of TestCards.card(0), which is "81000000000" followed by type digit 0.
     */
    private static final String CARD_CN = "810000000000";

    @AfterEach
    void removeCard() {
        System.clearProperty("cryptolib.card");
    }

    @Test
    void tokenFromAKeystoreFile() throws Exception {
        final Path file = TestCards.client();
        final X509Certificate cert = (X509Certificate) entry(file).getCertificate();
        // Maps each mode to the suffix its AuthnContextClassRef must have; each mode gets a fresh
        // token from the same keystore.
        final Map<TSNAssertionAuthentificationMode, String> classRefs = Map.of(
                TSNAssertionAuthentificationMode.LOGIN_PASSWORD, "Password",
                TSNAssertionAuthentificationMode.CERTIFICATE, "SoftwarePKI",
                TSNAssertionAuthentificationMode.CPS_CARD, "SmartcardPKI");
        for (final Map.Entry<TSNAssertionAuthentificationMode, String> mode : classRefs.entrySet()) {
            // Taken just before the token is created, so the NotBefore check below measures from
            // the moment of the call.
            final Instant now = Instant.now();
            final Element response = decode(new TSNAssertionFactory().create(file.toString(), TestCards.PASSWORD,
                    "key", "user-1", mode.getKey()));
            assertEquals("samlp:Response", response.getTagName());
            assertEquals("urn:oasis:names:tc:SAML:2.0:status:Success",
                    child(response, PROTOCOL, "StatusCode").getAttribute("Value"));
            final Element assertion = child(response, SAML, "Assertion");
            assertEquals("saml2", assertion.getPrefix());
            // The Issuer is my-app, which is the CN of the client certificate alone, not its full
            // DN.
            assertEquals("my-app", child(assertion, SAML, "Issuer").getTextContent());
            assertEquals("user-1", child(assertion, SAML, "NameID").getTextContent());
            assertEquals("urn:oasis:names:tc:SAML:2.0:cm:bearer",
                    child(assertion, SAML, "SubjectConfirmation").getAttribute("Method"));
            final Element conditions = child(assertion, SAML, "Conditions");
            final Instant notBefore = Instant.parse(conditions.getAttribute("NotBefore"));
            // NotBefore must lie ten minutes before now, within five seconds; for example, now
            // 12:00:00 accepts NotBefore between 11:49:55 and 11:50:05.
            assertTrue(Duration.between(notBefore, now).minusMinutes(10).abs().getSeconds() < 5);
            // Validity lasts exactly one hour from NotBefore, and the session ends at the same
            // instant as NotOnOrAfter.
            assertEquals(Duration.ofHours(1),
                    Duration.between(notBefore, Instant.parse(conditions.getAttribute("NotOnOrAfter"))));
            assertEquals(conditions.getAttribute("NotOnOrAfter"),
                    child(assertion, SAML, "AuthnStatement").getAttribute("SessionNotOnOrAfter"));
            // The AudienceRestriction element is present but has no content.
            assertEquals(0, child(conditions, SAML, "AudienceRestriction").getChildNodes().getLength());
            assertEquals("urn:oasis:names:tc:SAML:2.0:ac:classes:" + mode.getValue(),
                    child(assertion, SAML, "AuthnContextClassRef").getTextContent());
            assertTrue(validates(assertion, cert));
        }
    }

    @Test
    void keystoreFromTheClasspathOrRefused() throws Exception {
        final Path file = TestCards.client();
        // Copying the file into target/test-classes puts it on the test classpath, so the bare
        // name tsn-classpath.p12 is found through the classpath.
        Files.copy(file, Path.of("target", "test-classes", "tsn-classpath.p12"), StandardCopyOption.REPLACE_EXISTING);
        final Element response = decode(new TSNAssertionFactory().create("tsn-classpath.p12", TestCards.PASSWORD,
                "key", "user-1", TSNAssertionAuthentificationMode.CERTIFICATE));
        assertTrue(validates(child(response, SAML, "Assertion"), (X509Certificate) entry(file).getCertificate()));

        // A wrong password for a keystore that is found, and a path found neither on disk nor on
        // the classpath, must both fail with TOOLS_ASS_004.
        for (final String[] bad : new String[][] { { "tsn-classpath.p12", "wrong" }, { "target/none.p12", "x" } }) {
            final AssertionException e = assertThrows(AssertionException.class, () -> new TSNAssertionFactory()
                    .create(bad[0], bad[1], "key", "user-1", TSNAssertionAuthentificationMode.CERTIFICATE));
            assertEquals("TOOLS_ASS_004", e.getCode());
        }
    }

    @Test
    void tokenFromTheCpsCard() throws Exception {
        final Path card = TestCards.card(0);
        final X509Certificate cert = (X509Certificate) entry(card).getCertificate();
        // The card is card(0), so its certificate gives the CPS qualifier and the CN CARD_CN.
        System.setProperty("cryptolib.card", card.toString());
        System.setProperty("cryptolib.card.password", TestCards.PASSWORD);
        final Element assertion = child(decode(new TSNAssertionFactory().create(CARD_CN)), SAML, "Assertion");
        assertEquals(cert.getSubjectDN().toString(), child(assertion, SAML, "Issuer").getTextContent());
        final Element nameId = child(assertion, SAML, "NameID");
        assertEquals("CPS", nameId.getAttribute("NameQualifier"));
        assertEquals(CARD_CN, nameId.getTextContent());
        assertEquals("urn:oasis:names:tc:SAML:2.0:ac:classes:SmartcardPKI",
                child(assertion, SAML, "AuthnContextClassRef").getTextContent());
        assertTrue(validates(assertion, cert));
        // The no-argument create() also signs with the card's key, and it names no expected id.
        assertTrue(validates(child(decode(new TSNAssertionFactory().create()), SAML, "Assertion"), cert));

        // An id other than the card's CN gives TOOLS_ASS_001, and once the card property is
        // removed the no-argument call gives TOOLS_ASS_004.
        assertEquals("TOOLS_ASS_001",
                assertThrows(AssertionException.class, () -> new TSNAssertionFactory().create("other")).getCode());
        System.clearProperty("cryptolib.card");
        assertEquals("TOOLS_ASS_004",
                assertThrows(AssertionException.class, () -> new TSNAssertionFactory().create()).getCode());
    }
}
