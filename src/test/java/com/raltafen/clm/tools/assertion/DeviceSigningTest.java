/*
 * Tests the split signing flow of PSAssertionFactory. An unsigned assertion is built, its digest
 * computed, and the SignedInfo bytes to sign obtained. Those bytes are signed outside the factory
 * by deviceSigns, using card 0's private key, and applySignature inserts the digest, signature
 * value and certificate. The result must pass validates, and must fail it when the content is
 * changed or the wrong bytes were signed.
 */
package com.raltafen.clm.tools.assertion;

import static com.raltafen.clm.tools.assertion.TestCards.SAML;
import static com.raltafen.clm.tools.assertion.TestCards.child;
import static com.raltafen.clm.tools.assertion.TestCards.entry;
import static com.raltafen.clm.tools.assertion.TestCards.parse;
import static com.raltafen.clm.tools.assertion.TestCards.text;
import static com.raltafen.clm.tools.assertion.TestCards.validates;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltafen.clm.tools.assertion.model.SAMLData;

import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.crypto.dsig.XMLSignature;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * J9: an assertion prepared here, signed by a software device, then completed.
 */
class DeviceSigningTest {

    /**
     * Signs the exact bytes given with SHA256withRSA and returns the value in standard base64, the
     * form applySignature receives.
     */
    private static String deviceSigns(final KeyStore.PrivateKeyEntry device, final byte[] data) throws Exception {
        final Signature rsa = Signature.getInstance("SHA256withRSA");
        rsa.initSign(device.getPrivateKey());
        rsa.update(data);
        return Base64.getEncoder().encodeToString(rsa.sign());
    }

    @Test
    void stepsGiveAnAssertionTheValidatorAccepts() throws Exception {
        final KeyStore.PrivateKeyEntry device = entry(TestCards.card(0));
        final X509Certificate cert = (X509Certificate) device.getCertificate();
        // LinkedHashMap keeps udalId before DN. The loop runs once with these two attributes and
        // once with an empty map.
        final Map<String, String> two = new LinkedHashMap<>();
        two.put("udalId", "750000001");
        two.put("DN", "CN=bob");
        for (final Map<String, String> attributes : new Map[] { two, Map.of() }) {
            final PSAssertionFactory factory = new PSAssertionFactory();
            final SAMLData data = factory.createUnsignedAssertion(cert, "device", attributes);
            // Order matters: the digest covers the unsigned assertion, and prepareDataToSign
            // builds SignedInfo around that digest. Its base64 result is decoded so the device
            // signs the raw bytes.
            final String digest = factory.computeDigest(data.getAssertionPS());
            final byte[] signedInfo = Base64.getDecoder().decode(factory.prepareDataToSign(data.getId(), digest));
            final SAMLData signed = factory.applySignature(data, digest, deviceSigns(device, signedInfo), cert);

            final String xml = text(signed.getAssertionPS());
            final Element assertion = parse(xml);
            assertEquals("Issuer", child(assertion, XMLSignature.XMLNS, "Signature").getPreviousSibling().getLocalName());
            // The number of AttributeStatement elements must equal the number of attributes: 2 for
            // the first run, none for the empty map.
            assertEquals(attributes.size(), assertion.getElementsByTagNameNS(SAML, "AttributeStatement").getLength());
            assertTrue(validates(assertion, cert));
            // Changing one letter of the "device" text breaks validation, which shows the digest
            // covers that content.
            assertFalse(validates(parse(xml.replace(">device<", ">devicE<")), cert));
        }
    }

    @Test
    void signatureOverOtherBytesFailsAndABrokenNodeIsRefused() throws Exception {
        final KeyStore.PrivateKeyEntry device = entry(TestCards.card(0));
        final X509Certificate cert = (X509Certificate) device.getCertificate();
        final PSAssertionFactory factory = new PSAssertionFactory();
        final SAMLData data = factory.createUnsignedAssertion(cert, "device", Map.of("a", "b"));
        final String digest = factory.computeDigest(data.getAssertionPS());
        // The device signs "x" + digest instead of SignedInfo. applySignature still returns an
        // assertion, but it must not validate.
        final SAMLData signed = factory.applySignature(data, digest,
                deviceSigns(device, ("x" + digest).getBytes()), cert);
        assertFalse(validates(parse(text(signed.getAssertionPS())), cert));

        // A digest containing "a<b" makes applySignature throw an AssertionException whose code is
        // "33".
        final AssertionException e = assertThrows(AssertionException.class,
                () -> factory.applySignature(data, "a<b", "c2ln", cert));
        assertEquals("33", e.getCode());
    }
}
