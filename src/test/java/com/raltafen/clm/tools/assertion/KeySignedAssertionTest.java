/*
 * Checks that assertions signed with a private key carry the expected issuer, NameID and
 * attributes, and that the JDK's XML-DSig check accepts their enveloped signature. Keys come from
 * PKCS#12 files that TestCards generates with keytool. Each test builds an assertion through a
 * factory, serializes it and parses it again with namespaces, then validates it against the
 * matching certificate. Two tests steer the factories through system properties, and the AfterEach
 * hook removes the keystore path and provider name so later tests don't inherit them.
 */
package com.raltafen.clm.tools.assertion;

import static com.raltafen.clm.tools.assertion.TestCards.SAML;
import static com.raltafen.clm.tools.assertion.TestCards.child;
import static com.raltafen.clm.tools.assertion.TestCards.decode;
import static com.raltafen.clm.tools.assertion.TestCards.entry;
import static com.raltafen.clm.tools.assertion.TestCards.parse;
import static com.raltafen.clm.tools.assertion.TestCards.text;
import static com.raltafen.clm.tools.assertion.TestCards.validates;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltafen.clm.tools.assertion.model.SAMLData;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.crypto.dsig.XMLSignature;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * J5, J6, J7: assertions signed with the caller's certificate and key.
 */
class KeySignedAssertionTest {

    @AfterEach
    void clearKeystoreProperties() {
        System.clearProperty("javax.net.ssl.keyStore");
        System.clearProperty("jsr105Provider");
    }

    @Test
    void clientAssertionIsSignedWithTheCertificate() throws Exception {
        final KeyStore.PrivateKeyEntry client = entry(TestCards.client());
        final X509Certificate cert = (X509Certificate) client.getCertificate();
        final SAMLData data = new SAMLAssertionFactory().createAssertionClient(cert, client.getPrivateKey(),
                "my-app", "SYN-1", "unused");
        // The text round trip yields a fresh namespace-aware DOM, so the checks and the signature
        // validation see only what was serialized.
        final Element assertion = parse(text(data.getAssertionPS()));
        assertEquals(cert.getIssuerX500Principal().getName(), child(assertion, SAML, "Issuer").getTextContent());
        final Element nameId = child(assertion, SAML, "NameID");
        assertEquals("Software", nameId.getAttribute("NameQualifier"));
        assertEquals("my-app", nameId.getTextContent());
        assertEquals("SynAppId", child(assertion, SAML, "Attribute").getAttribute("Name"));
        // The Signature element must sit directly before Subject, right after Issuer, which is
        // where the SAML 2.0 schema places it among an assertion's children.
        assertEquals("Subject", child(assertion, XMLSignature.XMLNS, "Signature").getNextSibling().getLocalName());
        assertTrue(validates(assertion, cert));

        // Changing the attribute value SYN-1 to SYN-2 after signing must break the digest, which
        // shows that the attribute lies inside the signed content.
        final String tampered = text(data.getAssertionPS()).replace(">SYN-1<", ">SYN-2<");
        assertFalse(validates(parse(tampered), cert));
    }

    @Test
    void signsWithTheDefaultProviderWhenTheNamedOneCannotLoad() throws Exception {
        // the JDK's own provider class is not exported by java.xml.crypto
        System.setProperty("jsr105Provider", "org.jcp.xml.dsig.internal.dom.XMLDSigRI");
        final KeyStore.PrivateKeyEntry client = entry(TestCards.client());
        final X509Certificate cert = (X509Certificate) client.getCertificate();
        // The provider named in the property cannot be loaded from here, so this call must still
        // produce a signature that validates.
        final SAMLData data = new ClientAssertionFactory().createAssertionClient(cert, client.getPrivateKey(),
                "my-app", "SYN-1");
        assertTrue(validates(parse(text(data.getAssertionPS())), cert));
    }

    @Test
    void clientAssertionFromTheJvmKeystoreChecksTheCn() throws Exception {
        // These properties point the JVM keystore at the client PKCS#12 file, so the two-argument
        // overload reads its key and certificate from there, and that certificate's CN is my-app.
        System.setProperty("javax.net.ssl.keyStore", TestCards.client().toString());
        System.setProperty("javax.net.ssl.keyStorePassword", TestCards.PASSWORD);
        System.setProperty("javax.net.ssl.privateKeyPassword", TestCards.PASSWORD);
        System.setProperty("javax.net.ssl.key.alias", "key");
        final Element assertion = decode(new SAMLAssertionFactory().createAssertionClient("SYN-1", "my-app"));
        assertEquals("my-app", child(assertion, SAML, "NameID").getTextContent());
        assertTrue(validates(assertion, (X509Certificate) entry(TestCards.client()).getCertificate()));

        // Asking for someone-else while the keystore certificate's CN is my-app must fail with
        // TOOLS_ASS_002, and the message must be the label that AssertionException gives that
        // code.
        final AssertionException e = assertThrows(AssertionException.class,
                () -> new ClientAssertionFactory().createAssertionClient("SYN-1", "someone-else"));
        assertEquals("TOOLS_ASS_002", e.getCode());
        assertEquals(AssertionException.getErrorLabel("TOOLS_ASS_002"), e.getMessage());
    }

    @Test
    void psAssertionTakesItsQualifierFromTheCardType() throws Exception {
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("NameID", "bob");
        params.put("udalId", "750000001");
        // Entry i is the qualifier expected for TestCards.card(i), whose card-type extension ends
        // in the digit i; for example, type 2 expects CDE-CPE.
        final String[] qualifiers = { "CPS", "CPF", "CDE-CPE", "CPA" };
        for (int type = 0; type < qualifiers.length; type++) {
            final KeyStore.PrivateKeyEntry card = entry(TestCards.card(type));
            final X509Certificate cert = (X509Certificate) card.getCertificate();
            final SAMLData data = new SAMLAssertionFactory().createAssertionPS(cert, card.getPrivateKey(),
                    "device", params);
            final Element assertion = parse(text(data.getAssertionPS()));
            // Here the Issuer is the certificate's subject DN as printed by
            // getSubjectDN().toString(), whereas the client assertion above carries the issuer
            // principal's name.
            assertEquals(cert.getSubjectDN().toString(), child(assertion, SAML, "Issuer").getTextContent());
            assertEquals(qualifiers[type], child(assertion, SAML, "NameID").getAttribute("NameQualifier"));
            assertEquals("device", child(assertion, SAML, "NameID").getTextContent());
            assertEquals(2, assertion.getElementsByTagNameNS(SAML, "AttributeStatement").getLength());
            assertTrue(validates(assertion, cert));
        }
    }

    @Test
    void psAssertionWithoutCardTypeHasNoSubject() throws Exception {
        final KeyStore.PrivateKeyEntry client = entry(TestCards.client());
        final X509Certificate cert = (X509Certificate) client.getCertificate();
        final SAMLData data = new SAMLAssertionFactory().createAssertionPS(cert, client.getPrivateKey(), "SYN-1",
                "bob");
        final Element assertion = parse(text(data.getAssertionPS()));
        // The client certificate has no card-type extension, so this PS assertion must have no
        // Subject element at all.
        assertNull(child(assertion, SAML, "Subject"));
        // In this assertion the attribute is named SyncAppId, while the client assertion above
        // names it SynAppId.
        assertEquals("SyncAppId", child(assertion, SAML, "Attribute").getAttribute("Name"));
        assertTrue(validates(assertion, cert));
    }
}
