package com.raltafen.clm.tools.assertion;

import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Classe de signature d'assertion SAML
 */
public class AssertionSigner {

	/** LOGGER. */
	private static final Logger logger = LogManager.getLogger(AssertionSigner.class);

    private static final String JDK_SIGNATURE_FACTORY_PROVIDER_CLASS = "org.jcp.xml.dsig.internal.dom.XMLDSigRI";
	private static final String APACHE_SIGNATURE_FACTORY_PROVIDER_CLASS = "org.apache.xml.dsig.internal.dom.XMLDSigRI";
	private static final String APACHE_JCP_SIGNATURE_FACTORY_PROVIDER_CLASS = "org.apache.jcp.xml.dsig.internal.dom.XMLDSigRI";

	/** SignatureFactory */
	private final XMLSignatureFactory fac;

	/**
	 * Constructeur.
	 */
	public AssertionSigner() {
		// The provider is null when none of the three classes can be instantiated; the default
		// DOM provider is then used.
		final Provider provider = initProvider();
		logger.debug("provider : {} ", null != provider ? provider.getInfo() : "null");
		fac = null != provider ? XMLSignatureFactory.getInstance("DOM", provider)
				: XMLSignatureFactory.getInstance("DOM");
	}

	/**
	 * Signature de l'assertion
	 * 
	 * @param certificate certificat d'authentification
	 * @param key         cle de signature
	 * @param id          identifiant de l'assertion
	 * @param subject     Corps de l'assertion a signer
	 * @param alg         algorithme de signature
	 * @throws AssertionException exception a la creation
	 */
	public void signAssertion(final X509Certificate certificate, final Key key, final String id, final Element subject,
			final String alg) throws AssertionException {
		try {
			// The reference targets the element whose declared ID attribute equals id, hence the
			// leading #.
			final Reference ref = prepareReference("#" + id, "http://www.w3.org/2001/04/xmlenc#sha256");
			final SignedInfo si = prepareSignedInfo(ref, alg);
			final KeyInfo ki = prepareKeyInfo(certificate);
			logger.debug(ki.getId());

			// The parent of the first NameID in the SAML 2.0 assertion namespace anchors the
			// signature. Without one (no Subject), the element after Issuer does.
			final Element nameid = (Element) subject
					.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "NameID").item(0);
			final Node nextSibling = nameid != null ? nameid.getParentNode() : subject.getFirstChild().getNextSibling();

			// Declares ID as an identifier attribute so the #id reference can be resolved. Without
			// it the referenced element cannot be found during signing.
			subject.setIdAttribute("ID", true);

			// Create a DOMSignContext and specify the private key and
			// location of the resulting XMLSignature's parent element
			final DOMSignContext dsc = nextSibling != null ? new DOMSignContext(key, subject, nextSibling)
					: new DOMSignContext(key, subject);
			// The signature becomes a child of the signed element, placed just before the element
			// that holds NameID, that is before Subject, or last when Issuer is alone.
			final XMLSignature signature = fac.newXMLSignature(si, ki);
			signature.sign(dsc);
		} catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | DOMException | XMLSignatureException
				| MarshalException e) {
			throw new AssertionException("TOOLS_ASS_005", e, e.getMessage());
		}

	}

	/**
	 * Initialisation du provider du JSR105. ordre de recherche du Provider. <br>
	 * 1 - jcp : org.apache.jcp.xml.dsig.internal.dom.XMLDSigRI<br>
	 * 2 - xml sig : org.apache.xml.dsig.internal.dom.XMLDSigRI<br>
	 * 3 - orace : org.jcp.xml.dsig.internal.dom.XMLDSigRI<br>
	 * 
	 * @return le provider ou null si aucun de ceux si dessus n'a été trouvé.
	 */
	private Provider initProvider() {

		// Tried in order: Apache JCP, Apache XML, then JDK. The first class that instantiates is
		// kept.
		Provider provider = getProviderInstance(APACHE_JCP_SIGNATURE_FACTORY_PROVIDER_CLASS);
		if (null == provider) {

			provider = getProviderInstance(APACHE_SIGNATURE_FACTORY_PROVIDER_CLASS);
			if (null == provider) {

				provider = getProviderInstance(JDK_SIGNATURE_FACTORY_PROVIDER_CLASS);

			}
		}

		return provider;
	}

	/**
	 * Récupération du provider JSR105.
	 * 
	 * @param defaultProviderClassname : classe d'instanciation de Provider par
	 *                                 défaut, utilisée si la propriété système
	 *                                 jsr105Provider n'est pas définie.
	 *
	 * @return Provider, ou null si le provider ne peut être instancié
	 * 
	 */
	private Provider getProviderInstance(final String defaultProviderClassname) {
		Provider provider;
		// When the system property jsr105Provider is set, it replaces the given class name on
		// every attempt.
		final String providerClassname = System.getProperty("jsr105Provider", defaultProviderClassname);
		try {
			// Any failure, such as an absent class or one that is not a Provider, yields null
			// instead of an exception.
			Class<?> clazz = Class.forName(providerClassname);
			provider = (Provider) clazz.getDeclaredConstructor().newInstance();

			logger.debug("Provider loaded : {}}", defaultProviderClassname);

		} catch (final Exception ex) {
			provider = null;
			logger.error("Error loading {}}", defaultProviderClassname);
		}
		return provider;
	}
	
	
	/**
	 * Prepare la reference (Digest Value)
	 * 
	 * @param id         URI de la reference
	 * @param algoDigest algorithme de digest
	 * @return Reference
	 * @throws InvalidAlgorithmParameterException
	 * @throws NoSuchAlgorithmException
	 */
	private Reference prepareReference(final String id, final String algoDigest)
			throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
		final List<Transform> transformList = new ArrayList<>();

		// The enveloped transform first strips the Signature from the digested content, then
		// exclusive canonicalisation runs. Swapping them changes the digest.
		transformList.add(fac.newTransform(CanonicalizationMethod.ENVELOPED, (TransformParameterSpec) null));
		transformList.add(fac.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null));

		return fac.newReference(id, fac.newDigestMethod(algoDigest, null), transformList, null, null);
	}

	/**
	 * Prepare the SignedInfo (CanonicalizationMethod, SignatureMethod, Reference)
	 * 
	 * @param reference
	 * @param alg       algorithme de signature
	 * @return SignedInfo
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidAlgorithmParameterException
	 */
	private SignedInfo prepareSignedInfo(final Reference reference, final String alg)
			throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
		// SignedInfo is canonicalised with exclusive c14n, without inclusive namespace prefixes.
		final CanonicalizationMethod cm = fac.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE,
				(C14NMethodParameterSpec) null);

		// alg must be a signature method URI known to the provider, otherwise the failure is
		// wrapped as TOOLS_ASS_005.
		final SignatureMethod signatureMethod = fac.newSignatureMethod(alg, null);

		return fac.newSignedInfo(cm, signatureMethod, Collections.singletonList(reference));
	}



	/**
	 * Prepare KeyInfo object and embed X509Certificate
	 * 
	 * @param certificate the certificate
	 * @return KeyInfo
	 */
	private KeyInfo prepareKeyInfo(final X509Certificate certificate) {

		final KeyInfoFactory kif = fac.getKeyInfoFactory();

		// The whole certificate is embedded in KeyInfo, not just a reference to it.
		final X509Data certData = kif.newX509Data(Collections.singletonList(certificate));

		return kif.newKeyInfo(Collections.singletonList(certData));
	}
}
