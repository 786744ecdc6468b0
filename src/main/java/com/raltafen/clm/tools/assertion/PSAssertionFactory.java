package com.raltafen.clm.tools.assertion;

import com.raltafen.clm.cryptolib.CryptoLibException;
import com.raltafen.clm.cryptolib.CryptoLibWrapper;
import com.raltafen.clm.tools.assertion.model.SAMLData;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.xml.transform.TransformerException;

import oasis.names.tc.saml._2_0.assertion.AssertionType;
import oasis.names.tc.saml._2_0.assertion.AttributeStatementType;
import oasis.names.tc.saml._2_0.assertion.AttributeType;
import oasis.names.tc.saml._2_0.assertion.NameIDType;
import oasis.names.tc.saml._2_0.assertion.SubjectType;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Classe de création d'assertion SAML CPS, signée par dispositif logiciel ou non.
 * 
 */
public class PSAssertionFactory extends AbstractAssertionFactory {

    /**
     * This must stay identical to the SignedInfo inside SIGNATURE_PATTERN after exclusive
     * canonicalization. That form writes empty elements as start and end tag pairs and, for a
     * standalone SignedInfo, carries the namespace declaration itself. The software device signs
     * the bytes of this string, so changing either pattern alone breaks verification.
     */
    private static final String SIGNED_INFO_PATTERN = "<SignedInfo xmlns=\"http://www.w3.org/2000/09/xmldsig#\"><CanonicalizationMethod Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"></CanonicalizationMethod><SignatureMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#rsa-sha256\"></SignatureMethod><Reference URI=\"#[REF_URI]\"><Transforms><Transform Algorithm=\"http://www.w3.org/2000/09/xmldsig#enveloped-signature\"></Transform><Transform Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"></Transform></Transforms><DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmlenc#sha256\"></DigestMethod><DigestValue>[DIGEST_VALUE]</DigestValue></Reference></SignedInfo>";
    /**
     * Placeholders are filled by plain string replacement in prepareSignatureNode. The algorithms
     * listed here must match SIGNED_INFO_PATTERN.
     */
    private static final String SIGNATURE_PATTERN = "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\"><SignedInfo><CanonicalizationMethod Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"/><SignatureMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#rsa-sha256\"/><Reference URI=\"#[REF_URI]\"><Transforms><Transform Algorithm=\"http://www.w3.org/2000/09/xmldsig#enveloped-signature\"/><Transform Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"/></Transforms><DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmlenc#sha256\"/><DigestValue>[DIGEST_VALUE]</DigestValue></Reference></SignedInfo><SignatureValue>[SIGNATURE_VALUE]</SignatureValue><KeyInfo><X509Data><X509Certificate>[CERTIFICATE_X509]</X509Certificate></X509Data></KeyInfo></Signature>";

    /**
     * Logger.
     */
    private static final Logger logger = LogManager.getLogger(PSAssertionFactory.class);

    /**
     * Contrusteur par défaut
     *
     * @throws AssertionException
     *             Exception assertion
     */
    public PSAssertionFactory() throws AssertionException {
        super();
    }

    /**
     * Créé une assertion SAML signée par défaut (DISPLAY_ALL_ERRORS).
     *
     * @return assertion SAML signée
     * @throws AssertionException
     *             Exception assertion
     */
    public String createAssertion() throws AssertionException {
        // No synAppId attribute is added, and any certificate with a non-blank CN is accepted.
        return createAssertion(null, null);
    }

    /**
     * Créé une assertion SAML signée, avec les options supplémentaires synchro et utilisateur.
     *
     * @param synAppId
     *            La synAppId square
     * @param cn
     *            Le cn
     * @return L'assertion SAML
     * @throws AssertionException
     *             Exception assertion
     */
    public String createAssertion(String synAppId, String cn) throws AssertionException {
        // Mode par défaut
        return createCryptolibSignedAssertion(synAppId, cn, CryptoLibWrapper.Mode.DISPLAY_ALL_ERRORS);
    }

    /**
     * Créé une assertion SAML signée, avec l'option synchro et mode.
     * 
     * @param synAppId
     *            La synAppId square
     * @param unsignedMode
     *            false = mode dispositif médical, true = mode dispositif logiciel, afficher les erreurs de signature.
     * @return L'assertion SAML
     * @throws AssertionException
     *             Exception assertion
     */
    public String createAssertion(String synAppId, boolean unsignedMode) throws AssertionException {
        // true selects DISPLAY_ALL_ERRORS and false selects DISPLAY_UNSIGNED_ERRORS.
        return createCryptolibSignedAssertion(synAppId, null, unsignedMode ? CryptoLibWrapper.Mode.DISPLAY_ALL_ERRORS : CryptoLibWrapper.Mode.DISPLAY_UNSIGNED_ERRORS);
    }

    /**
     * Créé une assertion SAML signée, avec l'option synchro et les certificat.
     *
     * @param certif
     *            Le certificat X509
     * @param privateKey
     *            La clé privée
     * @param synAppId
     *            La synAppId square
     * @param cn
     *            Le cn
     * @return L'assertion SAML
     * @throws AssertionException
     *             Exception assertion
     */
    public SAMLData createAssertion(X509Certificate certif, PrivateKey privateKey, String synAppId, String cn) throws AssertionException {
        Map<String, String> customAttributes = new HashMap<>();
        if (StringUtils.isNotEmpty(synAppId)) {
            // The attribute is named SyncAppId here, unlike SynAppId in ClientAssertionFactory. An
            // empty or null synAppId leaves the map empty.
            customAttributes.put("SyncAppId", synAppId);
        }
        // A PrivateKey resolves to the Key overload. cn is passed in the issuerName slot and
        // becomes the Subject name, while the Issuer is taken from the certificate.
        return createAssertion(certif, privateKey, cn, customAttributes);
    }

    /**
     * Créé une assertion SAML.
     *
     * @param issuer
     *            L'émetteur
     * @param cn
     *            Le cn
     * @param additionalAttributes
     *            Les attributs additionnels
     * @return L'assertion SAML
     * @throws AssertionException
     *             Exception assertion
     */
    public String createUnsignedAssertionPS(String issuer, String cn, Map<String, String> additionalAttributes) throws AssertionException {
        try {
            NameIDType issuerName = this.getIssuer(issuer, X_509_SUBJECT_NAME);
            SubjectType subject = this.getSubject(null, null, cn);
            return assertionToString(this.produceUnsignedAssertion(issuerName, subject, additionalAttributes).getAssertionPS());
        } catch (TransformerException ex) {
            throw new AssertionException(TOOLS_ASS_000, ex, ex.getMessage());
        }
    }

    /**
     * Crée l'assertion PSC
     *
     * @param issuer
     *            le nom du dispositif émetteur
     * @param cn
     *            le identifiant du PS (matriculxxx, le cn de son certificat,...)
     * @param additionalAttributes
     *            les attributs supplémentaire
     * @return le SAMLData
     * @throws AssertionException
     *             the assertion exception
     */
    public SAMLData createPSCAssertion(String issuer, String cn, Map<String, String> additionalAttributes) throws AssertionException {
        // The Issuer has no name format, and the result is never signed.
        NameIDType issuerName = this.getIssuer(issuer, null);
        SubjectType subject = this.getSubject("PSC", null, cn);
        return this.produceUnsignedAssertion(issuerName, subject, additionalAttributes);
    }

    /**
     * Créé une assertion SAML avec le contexte du dispositif médical à vide pour être signé.
     *
     * @param psCertificate
     *            certificat du PS
     * @param issuerName
     *            Le nom du dispositif médical émetteur
     * @param additionalAttributes
     *            Les attributs additionnels
     * @return L'assertion SAML
     * @throws AssertionException
     *             Exception assertion
     */
    public SAMLData createUnsignedAssertion(X509Certificate psCertificate, String issuerName, Map<String, String> additionalAttributes) throws AssertionException {
        try {
            // If the certificate lacks the card-type extension, the assertion has no Subject.
            AssertionType assertion = this.getUnsignedAssertion(psCertificate, issuerName, additionalAttributes);
            return this.getSAMLData(this.marshall(assertion), assertion);
        } catch (Exception e) {
            throw new AssertionException(TOOLS_ASS_000, e, e.getMessage());
        }
    }

    /**
     * Crée une assertion SAML signé par le dispositif médical directement.
     *
     * @param psCertificate
     *            certificat du PS
     * @param medicalDeviceKey
     *            Clé privée du dispositif (ou associé au dispositif)
     * @param issuerName
     *            Le nom du dispositif médical émetteur
     * @param additionalAttributes
     *            Les attributs additionnels
     * @return L'assertion SAML
     * @throws AssertionException
     *             Exception assertion
     */
    public SAMLData createAssertion(X509Certificate psCertificate, Key medicalDeviceKey, String issuerName, Map<String, String> additionalAttributes)
            throws AssertionException {
        try {
            long start = System.currentTimeMillis();
            AssertionType assertion = this.getUnsignedAssertion(psCertificate, issuerName, additionalAttributes);
            Document doc = this.marshall(assertion);
            // The Issuer is the subject DN of the PS certificate. The signature covers the element
            // whose ID is the assertion ID.
            this.getAssertionSigner().signAssertion(psCertificate, medicalDeviceKey, assertion.getID(), doc.getDocumentElement(),
                    "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");
            long end = System.currentTimeMillis();
            logger.debug("assertion created in {} ms", end - start);
            return this.getSAMLData(doc, assertion);
        } catch (Exception e) {
            throw new AssertionException(TOOLS_ASS_000, e, e.getMessage());
        }
    }

    /**
     * prepareDataToSign : Renvoi la chaine de caractre encodée en base 64 de la signature à effectuer par le dispositif Logiciel.
     *
     * @param refId
     *            refId
     * @param digestAssertion
     *            digestAssertion
     * @return nodes SignedInfo
     */
    public String prepareDataToSign(String refId, String digestAssertion) {
        // refId is the assertion ID without the leading #, which the pattern adds. digestAssertion
        // is the Base64 value from computeDigest. Both are inserted as given, without escaping.
        String pattern = SIGNED_INFO_PATTERN.replace("[REF_URI]", refId).replace("[DIGEST_VALUE]", digestAssertion);
        return Base64.getEncoder().encodeToString(pattern.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Applique la partie signature générée par le dispositif logiciel sur l'assertion non signé.
     * 
     * Les paramètres sont sous forme de Base64.
     *
     * @param samlData
     *            assertion
     * @param digestAssertion
     *            digestAssertion
     * @param signature
     *            signature
     * @param certif
     *            Le certificat X509
     * @return assertion signée
     * @throws AssertionException
     *             Exception assertion
     */
    public SAMLData applySignature(SAMLData samlData, String digestAssertion, String signature, X509Certificate certif) throws AssertionException {
        try {
            // A new Document is built from the assertion, and samlData is then pointed at its
            // root. The same samlData object is returned.
            AssertionType assertion = this.unmarshall(samlData.getAssertionPS());
            Document doc = this.marshall(assertion);
            // digestAssertion must be the value passed to prepareDataToSign; otherwise the
            // DigestValue no longer matches the SignedInfo that was signed.
            Element node = this.prepareSignatureNode(samlData.getId(), digestAssertion, signature, certif);
            // Index 1 is the node after the first child, normally Issuer, so the Signature lands
            // right after Issuer as the SAML schema orders it. This assumes there are no
            // whitespace text nodes. With a single child, item(1) is null and insertBefore appends
            // at the end.
            Node issuer = doc.getDocumentElement().getChildNodes().item(1);
            Node newNode = doc.importNode(node, true);
            doc.getDocumentElement().insertBefore(newNode, issuer);
            samlData.setAssertionPS(doc.getDocumentElement());
            return samlData;
        } catch (Exception e) {
            // Code 33 keeps only the message, not the cause.
            throw new AssertionException("33", e.getMessage());
        }
    }

    /**
     * Calcule l'empreinte SHA-256, encodée en Base64, de l'assertion.
     *
     * @param unsignedAssertion
     *            L'assertion non signée
     * @return l'empreinte
     * @throws AssertionException
     *             Exception assertion
     */
    public String computeDigest(Node unsignedAssertion) throws AssertionException {
        try {
            // The hash is taken over the exclusive canonical form, as the Reference transforms
            // state: unused namespace declarations are dropped there.
            MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
            mDigest.update(exclusiveC14n(unsignedAssertion));

            return Base64.getEncoder().encodeToString(mDigest.digest());
        } catch (XMLSecurityException | NoSuchAlgorithmException e) {
            // The cause is dropped; both failures give TOOLS_ASS_006.
            throw new AssertionException("TOOLS_ASS_006", "digest invalide");
        }
    }

    /**
     * Créé une assertion SAML signée par le dispositif logiciel Cryptolib, avec l'option synchro et utilisateur.
     * 
     * @param synAppId
     *            La synAppId square
     * @param cn
     *            Le cn
     * @param mode
     *            Le mode Cryptolib
     * @return L'assertion signée
     * @throws AssertionException
     *             L'exception
     */
    private String createCryptolibSignedAssertion(String synAppId, String cn, CryptoLibWrapper.Mode mode) throws AssertionException {
        // The user check runs before any assertion is built, so a CN mismatch signs nothing.
        try {
            // Récupération du certificat et de la clé de signature
            CryptoLibWrapper.setMode(mode);
            // These reads follow the static setMode call, so they run under the requested mode.
            X509Certificate signatureCertificate = CryptoLibWrapper.getSignatureCertificate();
            PrivateKey signaturePrivateKey = CryptoLibWrapper.getSignaturePrivateKey();

            // Vérification de l'utilisateur dans l'assertion
            verifyUser(signatureCertificate, cn);

            // Création de l'assertion SAML
            SAMLData assertionPS = this.createAssertion(signatureCertificate, signaturePrivateKey, synAppId, cn);
            // Returns the Base64 form of the signed assertion element.
            return assertionToBase64String(assertionPS.getAssertionPS());
        } catch (TransformerException | CryptoLibException e) {
            throw new AssertionException(TOOLS_ASS_000, e, e.getMessage());
        }

    }

    /**
     * Génère l'assertion SAML à vide sans signature.
     * 
     * @param certif
     *            Le Certificat
     * @param cn
     *            Le CN
     * @param attributes
     *            Les attributs additionnels
     * @return L'assertion
     */
    private AssertionType getUnsignedAssertion(X509Certificate certif, String cn, Map<String, String> attributes) {
        // The Issuer is the subject DN of the certificate here, unlike ClientAssertionFactory,
        // which uses the issuer DN.
        NameIDType issuer = this.getIssuer(certif.getSubjectDN().toString(), X_509_SUBJECT_NAME);
        SubjectType subject = this.prepareSubjectType(certif, cn);
        return this.getUnsignedAssertion(issuer, subject, attributes);
    }

    /**
     * Produce un assertion à vide à partir d'un issuer, d'un subjectType et des attributs supplémentaires.
     *
     * @param nameIDType
     *            The name ID type
     * @param subjectType
     *            The subject type
     * @param additionalAttributes
     *            the additional attributes
     * @return the SAML data
     * @throws AssertionException
     *             the assertion exception
     */
    private SAMLData produceUnsignedAssertion(NameIDType nameIDType, SubjectType subjectType, Map<String, String> additionalAttributes)
            throws AssertionException {
        try {
            AssertionType assertion = this.getUnsignedAssertion(nameIDType, subjectType, additionalAttributes);
            Document doc = this.marshall(assertion);
            return this.getSAMLData(doc, assertion);
        } catch (Exception e) {
            throw new AssertionException(TOOLS_ASS_000, e, e.getMessage());
        }
    }

    /**
     * Génère l'assertion SAML à vide sans signature.
     * 
     * @param issuer
     *            L'émetteur
     * @param subjectType
     *            Le sujet
     * @param attributes
     *            Les attributs additionnels
     * @return L'assertion
     */
    private AssertionType getUnsignedAssertion(NameIDType issuer, SubjectType subjectType, Map<String, String> attributes) {
        // A null issuer or subject is simply left out of the assertion.
        AssertionType assertion = this.initAssertionType();

        // Set Issuer
        if (issuer != null) {
            assertion.setIssuer(issuer);
        }

        // Set Subject
        if (subjectType != null) {
            assertion.setSubject(subjectType);
        }

        // Each entry gets its own AttributeStatement. With a HashMap, the attribute order is
        // unspecified.
        if (attributes != null) {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                final AttributeStatementType assertionStatementType = new AttributeStatementType();
                final AttributeType attribute = this.getAttribute(entry.getKey(), entry.getValue());
                assertionStatementType.getAttributeOrEncryptedAttribute().add(attribute);
                assertion.getStatementOrAuthnStatementOrAuthzDecisionStatement().add(assertionStatementType);
            }
        }
        return assertion;
    }

    /**
     * Prépare le subject type.
     * 
     * @param certificate
     *            Le certificat X509
     * @param cn
     *            Le CN
     * @return Le subject
     */
    private SubjectType prepareSubjectType(X509Certificate certificate, String cn) {
        // A null card type leaves the assertion without a Subject, and cn is then not used.
        String cardType = this.getGIPCardType(certificate);
        return (cardType != null) ? this.getSubject(cardType, null, cn) : null;
    }

    /**
     * Retourne le type de CPS désigné par le certificat.
     * 
     * @param certificate
     *            Le certificat X509
     * @return le code du type de carte
     */
    private String getGIPCardType(X509Certificate certificate) {
        // Only a 5-byte extension value is accepted, and its last byte selects the card type. Any
        // other length or byte value gives null.
        final byte[] extensionValue = certificate.getExtensionValue("1.2.250.1.71.1.2.2");
        if (extensionValue == null || extensionValue.length != 5) {
            return null;
        }
        switch (extensionValue[4]) {
        case 0:
            return "CPS";
        case 1:
            return "CPF";
        case 2:
            return "CDE-CPE";
        case 3:
            return "CPA";
        default:
            break;
        }
        return null;
    }

    /**
     * Contrôle de l'utilisateur affecté au certificat et au CN.
     * 
     * @param certificate
     *            Le certificat X509
     * @param cn
     *            Le CN
     * @throws AssertionException
     *             L'exception, si l'utilisateur n'est pas correct
     */
    private void verifyUser(X509Certificate certificate, String cn) throws AssertionException {
        try {
            LdapName ldapName = new LdapName(certificate.getSubjectDN().getName());
            // getRdns lists RDNs from right to left, so with several CN values the rightmost one
            // in the DN string is taken. The type match ignores case.
            String cnAssigned = ldapName.getRdns().stream().filter(attr -> "CN".equalsIgnoreCase(attr.getType())).map(Rdn::getValue)
                    .findFirst().map(Object::toString).orElse(null);
            // A blank certificate CN is always rejected. cn is compared exactly, and only when it
            // is non-empty.
            if (StringUtils.isBlank(cnAssigned) || StringUtils.isNotEmpty(cn) && !cnAssigned.equals(cn)) {
                throw new AssertionException("TOOLS_ASS_001");
            }
        } catch (InvalidNameException e) {
            // The parse error itself is not kept.
            throw new AssertionException(TOOLS_ASS_000, "Certificat X509 invalide");
        }
    }

    /**
     * Prépare les informations de signature.
     * 
     * @param id
     *            L'id de l'assertion
     * @param digestAssertion
     *            L'empreinte de l'assertion signée
     * @param signature
     *            La signature
     * @param certif
     *            Le Certificat X509
     * @return le noeud de signature à insérer dans l'assertion
     * @throws IOException
     *             L'exception
     * @throws SAXException
     *             L'exception
     * @throws CertificateEncodingException
     *             L'exception
     */
    private Element prepareSignatureNode(String id, String digestAssertion, String signature, X509Certificate certif)
            throws IOException, SAXException, CertificateEncodingException {
        // The certificate goes in as Base64 of its DER encoding. id, digest and signature are
        // inserted as given, without escaping.
        return transformToNode(SIGNATURE_PATTERN.replace("[REF_URI]", id).replace("[DIGEST_VALUE]", digestAssertion)
                .replace("[SIGNATURE_VALUE]", signature)
                .replace("[CERTIFICATE_X509]", Base64.getEncoder().encodeToString(certif.getEncoded())));
    }
}
