/*
 * Tests assertions signed by a card. Before each test, card 0's keystore and password are exposed
 * through the cryptolib.card properties, and a card description file is written and exposed
 * through mica.card. After each test those properties are cleared. The tests cover where the
 * signature is placed, the digest and RSA value, the card details in the signature, the algorithm
 * URI for each card type, refusal when the card id is wrong or no card is present, and the output
 * of SAMLAssertionFactory.
 */
package com.raltafen.clm.tools.assertion;

import static com.raltafen.clm.tools.assertion.TestCards.SAML;
import static com.raltafen.clm.tools.assertion.TestCards.child;
import static com.raltafen.clm.tools.assertion.TestCards.decode;
import static com.raltafen.clm.tools.assertion.TestCards.entry;
import static com.raltafen.clm.tools.assertion.TestCards.validates;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltafen.clm.mica.MicaException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.xml.crypto.dsig.XMLSignature;

import org.apache.xml.security.Init;
import org.apache.xml.security.c14n.Canonicalizer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * J4, J10: assertions signed by a card, through the MICA and CryptoLib stand-ins.
 */
class CardSignedAssertionTest {

    private static final String DSIG = XMLSignature.XMLNS;
    private static final String CARD_CN = "810000000000";

    /**
     * Certificate from the same keystore the card signs with, so every signature here can be
     * checked against it.
     */
    private X509Certificate cert;

    @BeforeEach
    void insertCards() throws Exception {
        final Path card = TestCards.card(0);
        cert = (X509Certificate) entry(card).getCertificate();
        System.setProperty("cryptolib.card", card.toString());
        System.setProperty("cryptolib.card.password", TestCards.PASSWORD);
        micaCard("CPS-V1IGEA");
    }

    @AfterEach
    void removeCards() {
        // Removes the card properties so the next test sees no card unless its own setup inserts
        // one again.
        System.clearProperty("cryptolib.card");
        System.clearProperty("mica.card");
    }

    /**
     * Writes the card description with fixed id CARTE-1, nature PS and serial 0123456789, plus the
     * given type. Rewriting it between builds lets one test switch card types.
     */
    private static void micaCard(final String type) throws Exception {
        final Path file = TestCards.DIR.resolve("mica.properties");
        Files.writeString(file, "id=CARTE-1\ntype=" + type + "\nnature=PS\nnumSerieLogique=0123456789\n"
                + "keystore=card0.p12\npassword=" + TestCards.PASSWORD + "\n");
        System.setProperty("mica.card", file.toString());
    }

    @Test
    void templateAssertionSignedByTheCard() throws Exception {
        // Runs once with the card's own id and once with null; both must produce the same kind of
        // signed assertion.
        for (final String cardId : new String[] { "CARTE-1", null }) {
            final Element assertion = (Element) AssertionBuilder.buildAssertion(true, "RI", "NQ", "Hélène", cardId);
            final Element signature = child(assertion, DSIG, "Signature");
            // The enveloped signature must sit directly after Issuer and before Subject.
            assertEquals("Issuer", signature.getPreviousSibling().getLocalName());
            assertEquals("Subject", signature.getNextSibling().getLocalName());
            final String id = assertion.getAttribute("ID");
            // The Reference points at the assertion by its ID, e.g. ID "abc" gives URI "#abc".
            assertEquals("#" + id, child(signature, DSIG, "Reference").getAttribute("URI"));
            assertEquals("http://www.w3.org/2001/10/xml-exc-c14n#",
                    child(signature, DSIG, "CanonicalizationMethod").getAttribute("Algorithm"));
            assertEquals(2, signature.getElementsByTagNameNS(DSIG, "Transform").getLength());

            // Expected canonical bytes of the assertion without its signature, written by hand:
            // default namespace, then ID, IssueInstant and Version attributes, with no whitespace.
            // Its SHA-256 in base64 must equal DigestValue, so any change to the assertion's shape
            // breaks this check.
            final String unsigned = "<Assertion xmlns=\"" + SAML + "\" ID=\"" + id + "\" IssueInstant=\""
                    + assertion.getAttribute("IssueInstant") + "\" Version=\"2.0\"><Issuer>RI</Issuer><Subject>"
                    + "<NameID NameQualifier=\"NQ\">Hélène</NameID></Subject></Assertion>";
            assertEquals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest(unsigned.getBytes(StandardCharsets.UTF_8))),
                    child(signature, DSIG, "DigestValue").getTextContent());

            // Init.init is called before the Canonicalizer is used. SignedInfo is canonicalised
            // with exclusive C14N without comments, then checked with SHA256withRSA against the
            // card certificate. The MIME decoder accepts line breaks inside SignatureValue.
            Init.init();
            final ByteArrayOutputStream signedInfo = new ByteArrayOutputStream();
            Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS)
                    .canonicalizeSubtree(child(signature, DSIG, "SignedInfo"), signedInfo);
            final Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initVerify(cert);
            rsa.update(signedInfo.toByteArray());
            assertTrue(rsa.verify(Base64.getMimeDecoder().decode(child(signature, DSIG, "SignatureValue").getTextContent())));

            final String vitale = "http://www.sesam-vitale.fr/xmldsig/2011/12/vitale";
            // Type, Nature and NumSerieLogique are copied from the card description file.
            // NumFabricant and CleMere must be absent because the file gives no value for them.
            assertEquals("CPS-V1IGEA", child(signature, vitale, "Type").getTextContent());
            assertEquals("PS", child(signature, vitale, "Nature").getTextContent());
            assertEquals("0123456789", child(signature, vitale, "NumSerieLogique").getTextContent());
            assertNull(child(signature, vitale, "NumFabricant"));
            assertNull(child(signature, vitale, "CleMere"));
        }
    }

    @Test
    void signatureAlgorithmFollowsTheCardType() throws Exception {
        // Each card type selects its own SignatureMethod URI under a common base; for example,
        // V1SCOT gives base + "V1SCOT-SHA256/6".
        final String base = "http://www.sesam-vitale.fr/xmldsig/2011/06/";
        final String[][] types = { { "CPS-V1IGEA", "V1IGEA-SHA256/20" }, { "V1SCOT", "V1SCOT-SHA256/6" },
                { "SV2", "V2-SHA256" } };
        for (final String[] type : types) {
            micaCard(type[0]);
            final Element assertion = (Element) AssertionBuilder.buildAssertion(true, "RI", "NQ", "bob", null);
            assertEquals(base + type[1], child(assertion, DSIG, "SignatureMethod").getAttribute("Algorithm"));
        }
    }

    @Test
    void templateSigningRefusesAnotherCardOrNone() throws Exception {
        // CARTE-2 does not match the CARTE-1 id in the file, so the build fails with an
        // AssertionException wrapping a MicaException. Once mica.card is cleared, even a null card
        // id fails.
        final AssertionException other = assertThrows(AssertionException.class,
                () -> AssertionBuilder.buildAssertion(true, "RI", "NQ", "bob", "CARTE-2"));
        assertTrue(other.getCause() instanceof MicaException);
        System.clearProperty("mica.card");
        assertThrows(AssertionException.class, () -> AssertionBuilder.buildAssertion(true, "RI", "NQ", "bob", null));
    }

    @Test
    void psAssertionSignedByTheCpsCard() throws Exception {
        // createAssertionPS signs with the card; the NameID qualifier is CPS, and validates checks
        // the signature against the card certificate.
        final SAMLAssertionFactory facade = new SAMLAssertionFactory();
        final Element plain = decode(facade.createAssertionPS());
        assertEquals("CPS", child(plain, SAML, "NameID").getAttribute("NameQualifier"));
        assertTrue(validates(plain, cert));

        // With a sync id and CARD_CN, the NameID carries CARD_CN and a SyncAppId attribute is
        // added. The overload taking false must also validate.
        final Element withUser = decode(facade.createAssertionPS("SYN-1", CARD_CN));
        assertEquals(CARD_CN, child(withUser, SAML, "NameID").getTextContent());
        assertEquals("SyncAppId", child(withUser, SAML, "Attribute").getAttribute("Name"));
        assertTrue(validates(withUser, cert));
        assertTrue(validates(decode(facade.createAssertionPS("SYN-1", false)), cert));

        // Any user other than CARD_CN is refused with TOOLS_ASS_001.
        assertEquals("TOOLS_ASS_001",
                assertThrows(AssertionException.class, () -> facade.createAssertionPS("SYN-1", "other")).getCode());
        // With no card, the error is TOOLS_ASS_000 and its message ends with the cause's message.
        System.clearProperty("cryptolib.card");
        final AssertionException noCard = assertThrows(AssertionException.class, () -> facade.createAssertionPS());
        assertEquals("TOOLS_ASS_000", noCard.getCode());
        assertTrue(noCard.getMessage().endsWith(noCard.getCause().getMessage()));
    }
}
