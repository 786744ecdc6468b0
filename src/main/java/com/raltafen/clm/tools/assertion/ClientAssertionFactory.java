/*
 * Builds a SAML assertion for a software client and signs it with RSA-SHA256 using a key pair from
 * the JVM-configured keystore. The String overload reads the keystore path, passwords and alias
 * from system properties and takes the private key and certificate from that alias. It then checks
 * the certificate's common name against the caller's cn and delegates to the certificate-based
 * overload. That overload builds, marshals and signs the assertion and returns it as SAMLData; the
 * String overload then returns the serialized assertion in Base64. Checked failures are rethrown
 * as AssertionException with code TOOLS_ASS_000.
 */
package com.raltafen.clm.tools.assertion;

import com.raltafen.clm.tools.assertion.model.SAMLData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.security.auth.x500.X500Principal;
import javax.xml.transform.TransformerException;

import oasis.names.tc.saml._2_0.assertion.AssertionType;
import oasis.names.tc.saml._2_0.assertion.AttributeStatementType;
import oasis.names.tc.saml._2_0.assertion.NameIDType;
import oasis.names.tc.saml._2_0.assertion.SubjectType;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.w3c.dom.Document;

public class ClientAssertionFactory extends AbstractAssertionFactory
{
    /** Logger. */
    private static final Logger logger = LogManager.getLogger(ClientAssertionFactory.class);

    /**
     * Default constructor of the assertion factory
     *
     * @throws AssertionException the assertion exception
     */
    public ClientAssertionFactory() throws AssertionException {
        super();
    }

    /**
     * Creates the assertion client b 64.
     *
     * @param synAppId the syn app id
     * @param cn the cn
     * @return the string
     * @throws AssertionException the assertion exception
     */
    public String createAssertionClient(String synAppId, String cn) throws AssertionException {
        logger.debug("createAssertionClient, syncAppId : {}", synAppId);
        try {
            // récupération du keystore configuré dans le jvm
            try (InputStream stream = new FileInputStream(new File(System.getProperty("javax.net.ssl.keyStore")))) {
                KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
                keystore.load(stream, System.getProperty("javax.net.ssl.keyStorePassword").toCharArray());
                KeyStore.ProtectionParameter entryPassword = new KeyStore.PasswordProtection(System.getProperty("javax.net.ssl.privateKeyPassword").toCharArray());

                // The alias must name a private key entry protected by the privateKeyPassword
                // property, since the next two lines cast the entry to KeyStore.PrivateKeyEntry.
                KeyStore.Entry entry = keystore.getEntry(System.getProperty("javax.net.ssl.key.alias"), entryPassword);

                PrivateKey pk = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                X509Certificate cert = (X509Certificate) ((KeyStore.PrivateKeyEntry) entry).getCertificate();
                X500Principal x500Principal = cert.getSubjectX500Principal();
                X500Name x500name = new X500Name(x500Principal.getName());
                // Takes the first CN value of the certificate subject, so the subject must contain
                // a CN; for example a subject of CN=app01, O=Org gives commonName app01.
                String commonName = IETFUtils.valueToString(x500name.getRDNs(BCStyle.CN)[0].getFirst().getValue());
                // The cn check runs only when synAppId is non-empty; otherwise cn is ignored. For
                // example, synAppId S1 with cn app02 against a certificate CN of app01 throws
                // TOOLS_ASS_002.
                if (StringUtils.isNotEmpty(synAppId) && !commonName.equals(cn)) {
                    throw new AssertionException("TOOLS_ASS_002");
                }
                // The assertion subject uses the CN read from the certificate, not the cn
                // argument.
                SAMLData samlData = createAssertionClient(cert, pk, commonName, synAppId);
                // The serialized assertion is encoded to UTF-8 bytes and then to Base64; since
                // Base64 output is ASCII, decoding it as UTF-8 on the next line gives the same
                // text.
                byte[] assertionBase64 = Base64.getEncoder().encode(assertionToString(samlData.getAssertionPS()).getBytes(StandardCharsets.UTF_8));
                return new String(assertionBase64, StandardCharsets.UTF_8);
            }
        } catch (TransformerException | NoSuchAlgorithmException | CertificateException | IOException | KeyStoreException | UnrecoverableEntryException e) {
            throw new AssertionException(TOOLS_ASS_000, e, e.getMessage());
        }
    }

    /**
     * Creates the assertion client.
     *
     * @param cert the cert
     * @param pk the pk
     * @param cn the cn
     * @param synAppId the syn app id
     * @return the sAML data
     * @throws AssertionException the assertion exception
     */
    public SAMLData createAssertionClient(X509Certificate cert, PrivateKey pk, String cn, String synAppId)
            throws AssertionException {
        try {
            long start = System.currentTimeMillis();
            AssertionType assertion = this.initAssertionType();

            // Set Issuer
            final NameIDType issuer = this.getIssuer(cert.getIssuerX500Principal().getName(), X_509_SUBJECT_NAME);
            assertion.setIssuer(issuer);

            // Set Subject
            final SubjectType subject = this.getSubject("Software", null, cn);
            assertion.setSubject(subject);
            // The SynAppId attribute statement is added only for a non-empty synAppId, so an empty
            // or null value yields an assertion with issuer and subject only.
            if (StringUtils.isNotEmpty(synAppId)) {
                // Set Attribute
                final var assertionStatementType = new AttributeStatementType();
                final var attribute = this.getAttribute("SynAppId", synAppId);
                assertionStatementType.getAttributeOrEncryptedAttribute().add(attribute);
                assertion.getStatementOrAuthnStatementOrAuthzDecisionStatement().add(assertionStatementType);

            }
            // Signing happens after marshalling because the signature is computed over the DOM
            // element and refers to it through the assertion ID; changes to the assertion after
            // this point would not be in the signed document.
            final var document = this.marshall(assertion);
            this.getAssertionSigner().signAssertion(cert, pk, assertion.getID(), document.getDocumentElement(),
                    "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");

            long end = System.currentTimeMillis();
            logger.debug("assertion creation took {} ms", end - start);
            return this.getSAMLData(document, assertion);
        } catch (Exception e) {
            // Every exception, including runtime ones, is wrapped here, so callers only see
            // AssertionException.
            throw new AssertionException(TOOLS_ASS_000, e, e.getMessage());
        }
    }
}
