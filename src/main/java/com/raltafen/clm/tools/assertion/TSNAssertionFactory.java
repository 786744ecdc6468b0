package com.raltafen.clm.tools.assertion;

import com.raltafen.clm.cryptolib.CryptoLibException;
import com.raltafen.clm.cryptolib.CryptoLibWrapper;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.PropertyException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.UUID;

import javax.security.auth.x500.X500Principal;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oasis.names.tc.saml._2_0.assertion.AssertionType;
import oasis.names.tc.saml._2_0.assertion.AudienceRestrictionType;
import oasis.names.tc.saml._2_0.assertion.AuthnContextType;
import oasis.names.tc.saml._2_0.assertion.AuthnStatementType;
import oasis.names.tc.saml._2_0.assertion.ConditionsType;
import oasis.names.tc.saml._2_0.assertion.NameIDType;
import oasis.names.tc.saml._2_0.assertion.ObjectFactory;
import oasis.names.tc.saml._2_0.assertion.SubjectConfirmationDataType;
import oasis.names.tc.saml._2_0.assertion.SubjectConfirmationType;
import oasis.names.tc.saml._2_0.assertion.SubjectType;
import oasis.names.tc.saml._2_0.protocol.ResponseType;
import oasis.names.tc.saml._2_0.protocol.StatusCodeType;
import oasis.names.tc.saml._2_0.protocol.StatusType;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.glassfish.jaxb.runtime.marshaller.NamespacePrefixMapper;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Classe chargée de la création d'assertion d'authentification TSN.
 * 
 * <p>
 * Deux modes de fonctionnement sont possibles, soit en utilisant une carte CPS,
 * soit en utilisant un fichier de keystore.
 * </p>
 * 
 * <ul>
 * <li>En mode carte CPS, faire appel à la méthode {@link #create(String userId)}
 * pour construire le jeton.</li>
 * <li>En mode fichier de keystore, faire appel à la méthode
 * {@link #create(String keyStorePath, String keyStorePassword, String alias, String userId, TSNAssertionAuthentificationMode authentMode)}
 * pour construire le jeton.</li>
 * </ul>
 */
public class TSNAssertionFactory {
	/** log4j logger */
	private static Logger logger = LogManager.getLogger(TSNAssertionFactory.class);

	/** JaxB Marshaller */
	private Marshaller marshaller;

	/** DocumentBuilderFactory */
	private DocumentBuilderFactory dbf;

	/** ObjectFactory SAML */
	private ObjectFactory oasisFactory = new ObjectFactory();

	/** AssertionSigner */
	private AssertionSigner assertionSigner;

	/**
	 * Constructeur.
	 * 
	 * @throws AssertionException
	 */
	public TSNAssertionFactory() throws AssertionException {
		try {
			assertionSigner = new AssertionSigner();

			// on prend juste toutes les données qui seront exposés en namespace oasis
			final JAXBContext jaxbContext = JAXBContext.newInstance("oasis.names.tc.saml._2_0.protocol");
			// The marshaller is built once per factory and reused by every call; JAXB marshallers
			// are not thread-safe, so one instance must not be shared across concurrent calls.
			marshaller = jaxbContext.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://www.w3.org/2001/XMLSchema-instance");
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			// on prévoit de définir les préfixes des namespace pour que le xml ressemble à
			// ce qu'on veut
			final NamespacePrefixMapper mapper = new NamespacePrefixMapper() {

				/*
				 * (non-Javadoc)
				 *
				 * @see org.glassfish.jaxb.runtime.marshaller.NamespacePrefixMapper#
				 * getPreferredPrefix (java.lang.String, java.lang.String, boolean)
				 */
				@Override
				public String getPreferredPrefix(final String namespaceUri, final String suggestion,
						final boolean requirePrefix) {
					// Fixed prefixes for the SAML, XML-DSig, XML-Enc and schema namespaces; any
					// other namespace keeps the prefix JAXB suggests.
					if ("urn:oasis:names:tc:SAML:2.0:assertion".equals(namespaceUri)) {
						return "saml2";
					} else if ("urn:oasis:names:tc:SAML:2.0:protocol".equals(namespaceUri)) {
						return "samlp";
					} else if ("http://www.w3.org/2000/09/xmldsig#".equals(namespaceUri)) {
						return "ds";
					} else if ("http://www.w3.org/2001/04/xmlenc#".equals(namespaceUri)) {
						return "enc";
					} else if ("http://www.w3.org/2001/XMLSchema".equals(namespaceUri)) {
						return "xs";
					}
					return suggestion;
				}

			};
			// This property key is read only by the GlassFish JAXB runtime; another JAXB
			// implementation rejects it with a PropertyException.
			marshaller.setProperty("org.glassfish.jaxb.namespacePrefixMapper", mapper);

			dbf = DocumentBuilderFactory.newInstance();
			// Namespace awareness is required so that getElementsByTagNameNS in makeAssertion
			// finds the Assertion element.
			dbf.setNamespaceAware(true);
			dbf.setExpandEntityReferences(false);
		} catch (PropertyException e) {
			throw new AssertionException(AbstractAssertionFactory.TOOLS_ASS_000, e, e.getMessage());
		} catch (JAXBException e) {
			throw new AssertionException(AbstractAssertionFactory.TOOLS_ASS_000, e, e.getMessage());
		} catch (Throwable e) {
			throw new AssertionException(AbstractAssertionFactory.TOOLS_ASS_000, e, e.getMessage());
		}
	}

	/**
	 * Lit la carte CPS, extrait les informations utiles pour la création
	 * d'assertion TSN et la crée.
	 * 
	 * @return L'assertion SAML codée en base 64
	 * @throws AssertionException
	 */
	public String create() throws AssertionException {
		// A null userId skips the check against the card's national id.
		return create(null);
	}

	/**
	 * Crée une assertion d'authentification TSN
	 * 
	 * @param userId identifiant de l'utilisateur (facultatif)
	 * @return L'assertion SAML codée en base 64
	 * @throws AssertionException
	 */
	public String create(String userId) throws AssertionException {
		logger.debug("TSNAssertionFactory(). userId = " + userId);

		try {
			long start = System.currentTimeMillis();
			// Récupère la valeur de <NameID> à partir de la CPS via CryptoLibWrapper
			String nameID = CryptoLibWrapper.readCard().getInfosPS().getIdNatPS();

			// An empty or null userId is accepted; only a non-empty value that differs from the
			// card's id is rejected.
			if (StringUtils.isNotEmpty(userId) && !userId.equals(nameID)) {
				throw new AssertionException("TOOLS_ASS_001");
			}

			X509Certificate certificate = CryptoLibWrapper.getSignatureCertificate();
			PrivateKey key = CryptoLibWrapper.getSignaturePrivateKey();

			String issuer = certificate.getSubjectDN().toString();

			NameIDType nameIdType = oasisFactory.createNameIDType();

			// extraction de l'extension privée GipCardType
			String authnContextClassRef = "urn:oasis:names:tc:SAML:2.0:ac:classes:SmartcardPKI";
			// getExtensionValue returns the DER-encoded extension value, or null when the
			// certificate lacks it.
			byte[] bytesExtension = certificate.getExtensionValue("1.2.250.1.71.1.2.2");

			if (bytesExtension != null && bytesExtension.length != 0) {
				// Only a 5-byte value is accepted; its last byte selects the card type, and any
				// other length is logged and ignored.
				if (bytesExtension.length != 5) {
					logger.error("Ext GipCardType invalide");
				} else {
					String nameQualifier = null;
					switch (bytesExtension[4]) {
					case 0:
						nameQualifier = "CPS";
						break;
					case 1:
						nameQualifier = "CPF";
						break;
					case 2:
						nameQualifier = "CDE-CPE";
						break;
					case 3:
						nameQualifier = "CPA";
						break;
					default:
						logger.error("GipCardType inconnu " + bytesExtension[4]);
						break;
					}
					// With an unknown card type, a bad length or no extension, the NameID gets
					// neither a qualifier nor a value, and the assertion is still built and
					// signed.
					if (nameQualifier != null) {
						nameIdType.setNameQualifier(nameQualifier);
						nameIdType.setValue(nameID);
					}
				}
			} else {
				logger.debug("Ext GipCardType non trouvé");
			}

			String assertion = makeAssertion(key, certificate, issuer, nameIdType, authnContextClassRef);
			// The signed XML is encoded as UTF-8 and then as Base64, so the token is pure ASCII.
			String samlToken = new String(Base64.getEncoder().encode(assertion.getBytes(StandardCharsets.UTF_8)),
					StandardCharsets.UTF_8);
			long end = System.currentTimeMillis();
			logger.debug("assertion creation took " + (end - start) + "ms");

			return samlToken;

		} catch (DOMException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (CryptoLibException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (DatatypeConfigurationException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (JAXBException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (TransformerException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		}
	}

	/**
	 * Marshall la réponse SAML en document DOM.
	 *
	 * @param response la ResponseSAML
	 * @return le document
	 * @throws ParserConfigurationException
	 * @throws JAXBException
	 */
	private Document marshall(final ResponseType response) throws ParserConfigurationException, JAXBException {
		final JAXBElement<ResponseType> je = new oasis.names.tc.saml._2_0.protocol.ObjectFactory()
				.createResponse(response);
		final Document result = dbf.newDocumentBuilder().newDocument();
		result.normalize();
		marshaller.marshal(je, result);

		return result;
	}

	/**
	 * Crée une assertion d'authentification TSN.
	 *
	 * @param keyStorePath     Le chemin complet du keystore, ou relatif par
	 *                         rapport au classpath
	 * @param keyStorePassword Le mot de passe du keyStore, utilisé aussi pour la
	 *                         clé privée
	 * @param alias            Alias à utiliser
	 * @param userId           l'identifiant de l'appelant
	 * @param authentMode      le mode d'authentification de la cible
	 * @return L'assertion SAML codée en base 64
	 * @throws AssertionException
	 */
	public String create(String keyStorePath, String keyStorePassword, String alias, String userId,
			TSNAssertionAuthentificationMode authentMode) throws AssertionException {
		try {
			long start = System.currentTimeMillis();

			InputStream keyStoreInputStream;

			// The classpath is tried first; only when no resource matches is the same string
			// opened as a file path, and a missing file ends as TOOLS_ASS_004.
			keyStoreInputStream = this.getClass().getClassLoader().getResourceAsStream(keyStorePath);
			if (keyStoreInputStream == null) {
				keyStoreInputStream = new FileInputStream(keyStorePath);
			} else {
				// keyStore is in classpath
				logger.debug("keystore : " + this.getClass().getClassLoader().getResource(keyStorePath));
			}

			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			// The same password opens both the store and the private-key entry. The stream is
			// closed once read, whether the load succeeds or not.
			try (InputStream in = keyStoreInputStream) {
				ks.load(in, keyStorePassword.toCharArray());
			}

			KeyStore.ProtectionParameter pp = new KeyStore.PasswordProtection(keyStorePassword.toCharArray());
			// The alias must name a private-key entry; an unknown alias returns null and the next
			// line then throws an unchecked exception that is not wrapped.
			KeyStore.PrivateKeyEntry certEntry = (KeyStore.PrivateKeyEntry) ks.getEntry(alias, pp);

			PrivateKey privateKey = certEntry.getPrivateKey();
			X509Certificate certificate = (X509Certificate) certEntry.getCertificate();
			X500Principal principal = certificate.getSubjectX500Principal();
			// The issuer is only the first CN value of the subject, e.g. "CN=Server A,O=Org" gives
			// "Server A"; a subject without a CN throws an unchecked exception.
			String issuer = IETFUtils.valueToString(
					new X500Name(principal.getName()).getRDNs(BCStyle.CN)[0].getFirst().getValue());

			NameIDType nameIdType = oasisFactory.createNameIDType();
			nameIdType.setValue(userId);

			// A null or unlisted mode leaves the class reference empty.
			String authnContextClassRef = "";

			if (TSNAssertionAuthentificationMode.LOGIN_PASSWORD.equals(authentMode)) {
				authnContextClassRef = "urn:oasis:names:tc:SAML:2.0:ac:classes:Password";
			} else if (TSNAssertionAuthentificationMode.CERTIFICATE.equals(authentMode)) {
				authnContextClassRef = "urn:oasis:names:tc:SAML:2.0:ac:classes:SoftwarePKI";
			} else if (TSNAssertionAuthentificationMode.CPS_CARD.equals(authentMode)) {
				authnContextClassRef = "urn:oasis:names:tc:SAML:2.0:ac:classes:SmartcardPKI";
			}

			logger.debug("authnContextClassRef : " + authnContextClassRef);

			String assertion = makeAssertion(privateKey, certificate, issuer, nameIdType, authnContextClassRef);
			String samlToken = Base64.getEncoder().encodeToString(assertion.getBytes("UTF-8"));
			long end = System.currentTimeMillis();
			logger.debug("assertion creation took " + (end - start) + "ms");

			return samlToken;

		} catch (DOMException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (DatatypeConfigurationException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (JAXBException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (TransformerException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (KeyStoreException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (CertificateException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (IOException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		} catch (UnrecoverableEntryException e) {
			throw new AssertionException("TOOLS_ASS_004", e, e.getMessage());
		}

	}

	/**
	 * Crée une assertion d'authentification TSN.
	 * 
	 * @param privateKey        Clé privée
	 * @param certificate       Certificat
	 * @param issuerName        Nom de l'émetteur
	 * @param nameIdType        Nom de l'utilisateur
	 * @param authnClassContext Contexte d'authentification
	 * @return l'assertion
	 * @throws ParserConfigurationException
	 * @throws JAXBException
	 * @throws DatatypeConfigurationException
	 * @throws TransformerException
	 * @throws TransformerConfigurationException
	 * @throws TransformerFactoryConfigurationError
	 * @throws AssertionException
	 */
	private String makeAssertion(PrivateKey privateKey, X509Certificate certificate, String issuerName,
			NameIDType nameIdType, String authnClassContext) throws DatatypeConfigurationException,
			ParserConfigurationException, JAXBException, AssertionException, TransformerFactoryConfigurationError,
			TransformerConfigurationException, TransformerException {

		AssertionType assertion = oasisFactory.createAssertionType();
		/* identifiant aléatoire */
		String id = "_" + UUID.randomUUID();
		assertion.setID(id);
		assertion.setIssueInstant(DateUtils.INSTANCE.currentXMLDateUTC());
		assertion.setVersion("2.0");

		NameIDType nameIdIssuerType = oasisFactory.createNameIDType();
		nameIdIssuerType.setFormat(AbstractAssertionFactory.X_509_SUBJECT_NAME);
		nameIdIssuerType.setValue(issuerName);

		assertion.setIssuer(nameIdIssuerType);

		// Subject

		SubjectType subject = oasisFactory.createSubjectType();

		JAXBElement<NameIDType> nameID = oasisFactory.createNameID(nameIdType);
		subject.getContent().add(nameID);
		assertion.setSubject(subject);

		// Subject confirmation date

		SubjectConfirmationType subjectConfirmationType = new SubjectConfirmationType();
		subjectConfirmationType.setMethod("urn:oasis:names:tc:SAML:2.0:cm:bearer");
		subjectConfirmationType.setSubjectConfirmationData(new SubjectConfirmationDataType());
		// The window is computed from one calendar that is shifted twice, so the order matters: if
		// the current UTC time is 12:00, NotBefore is 11:50 and NotOnOrAfter is 12:50.
		GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		c.add(Calendar.MINUTE, -10);
		XMLGregorianCalendar before = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		c.add(Calendar.HOUR, 1);
		XMLGregorianCalendar after = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		// The subject confirmation and the conditions share the same end instant.
		subjectConfirmationType.getSubjectConfirmationData().setNotOnOrAfter(after);

		subject.getContent().add(oasisFactory.createSubjectConfirmation(subjectConfirmationType));

		// Conditions de validité, avec une restriction d'audience vide
		assertion.setConditions(new ConditionsType());
		assertion.getConditions().setNotBefore(before);
		assertion.getConditions().setNotOnOrAfter(after);

		// The audience restriction is added empty, so it names no audience.
		assertion.getConditions().getConditionOrAudienceRestrictionOrOneTimeUse()
				.add(new AudienceRestrictionType());

		// AuthnStatement generation
		AuthnStatementType authnStatementType = new AuthnStatementType();

		authnStatementType.setAuthnInstant(before);
		// The session index reuses the assertion ID.
		authnStatementType.setSessionIndex(assertion.getID());
		authnStatementType.setSessionNotOnOrAfter(after);

		authnStatementType.setAuthnContext(new AuthnContextType());
		JAXBElement<String> classRef = oasisFactory.createAuthnContextClassRef(authnClassContext);
		authnStatementType.getAuthnContext().getContent().add(classRef);
		assertion.getStatementOrAuthnStatementOrAuthzDecisionStatement().add(authnStatementType);

		ResponseType responseType = new ResponseType();
		responseType.setID(id);
		responseType.getAssertionOrEncryptedAssertion().add(assertion);
		responseType.setIssuer(new NameIDType());
		responseType.setStatus(new StatusType());
		responseType.getStatus().setStatusCode(new StatusCodeType());
		responseType.getStatus().getStatusCode().setValue("urn:oasis:names:tc:SAML:2.0:status:Success");

		// Document génération to be signed
		Document doc = marshall(responseType);
		// Only the first Assertion element is signed, and the signature refers to it by its ID.
		Node node = doc.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Assertion").item(0);

		assertionSigner.signAssertion(certificate, privateKey, assertion.getID(), (Element) node,
				"http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");

		// The whole Response document is serialized, not only the signed Assertion.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(doc), new StreamResult(writer));
		return writer.getBuffer().toString();
	}
}
