package com.raltafen.clm.tools.assertion;

import com.raltafen.clm.tools.assertion.model.SAMLData;

import java.security.Key;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Node;

/**
 * Classe utilitaire pour la création d'assertion SAML.
 * 
 * @see com.raltafen.clm.tools.assertion.ClientAssertionFactory#ClientAssertionFactory
 * @see com.raltafen.clm.tools.assertion.PSAssertionFactory#PSAssertionFactory
 * 
 * @Deprecated Les nouvelles assertions doivent utiliser
 * {@link com.raltafen.clm.tools.assertion.AbstractAssertionFactory
 * AbstractAssertionFactory} Remplacée par
 * {@link com.raltafen.clm.tools.assertion.PSAssertionFactory PSAssertionFactory}
 * et
 * {@link com.raltafen.clm.tools.assertion.ClientAssertionFactory ClientAssertionFactory}
 */
@Deprecated
public class SAMLAssertionFactory {

	/**
	 * Logger.
	 */
	private static Logger logger = LogManager.getLogger(SAMLAssertionFactory.class);

	/**
	 * Construit une assertion PS à partir des OID définis dans une conf.
	 * 
	 * @return L'assertion SAML codée en base 64
	 * @throws AssertionException
	 */
	public String createAssertionPS() throws AssertionException {
		// Deprecated facade: every call builds a new factory and keeps nothing between calls, so a
		// constructor failure surfaces here as an AssertionException.
		return new PSAssertionFactory().createAssertion();
	}

	/**
	 * Construit une assertion PS à partir d'un id national et d'un mot de passe.
	 * 
	 * @param userId
	 * @param password
	 * @return L'assertion SAML codée en base 64
	 * @throws AssertionException
	 */
	public String createAssertionPS(String userId, String password) throws AssertionException {
		return new PSAssertionFactory().createAssertion(userId, password);
	}

	/**
	 * Construit une assertion PS à partir d'un id national et d'un certificat.
	 * 
	 * @param userId          identifiant
	 * @param withCertificate si vrai, le certificat est ajouté dans la signature
	 * @return L'assertion SAML codée en base 64
	 * @throws AssertionException
	 */
	public String createAssertionPS(String userId, boolean withCertificate) throws AssertionException {
		return new PSAssertionFactory().createAssertion(userId, withCertificate);
	}

	/**
	 * Construit une assertion client.
	 * 
	 * @param issuer  nom de l'issuer <code>Le lanceur d'alerte</code>
	 * @param alertId identifiant de l'alerte
	 * @return l'assertion SAML sous forme de chaine
	 * @throws AssertionException
	 */
	public String createAssertionClient(String issuer, String alertId) throws AssertionException {
		return new ClientAssertionFactory().createAssertionClient(issuer, alertId);
	}

	/**
	 * 
	 * @param cert     certificat X509
	 * @param pk       clé privée
	 * @param issuer   nom de l'issuer <code>Le lanceur d'alerte</code>
	 * @param audience DN de la cible du token
	 * @param unused   non utilisé
	 * @return l'assertion SAML et les clés sous forme de SAMLData
	 * @throws AssertionException
	 */
	public SAMLData createAssertionClient(X509Certificate cert, PrivateKey pk, String issuer, String audience,
			String unused) throws AssertionException {
		// The last argument is never forwarded; only the certificate, key, issuer and audience
		// reach the client factory.
		return new ClientAssertionFactory().createAssertionClient(cert, pk, issuer, audience);
	}

	/**
	 * 
	 * @param cert       Le certificat
	 * @param key        Le pavé de clé
	 * @param issuerName Le nom de l'issuer
	 * @param userId     L'identifiant utilisateur à mettre en SubjectId
	 * @return l'assertion SAML et les clés sous forme de SAMLData
	 * @throws AssertionException
	 */
	public SAMLData createAssertionPS(X509Certificate cert, PrivateKey key, String issuerName, String userId)
			throws AssertionException {
		// The key is passed as a PrivateKey here, while the map-based overload below takes any
		// Key.
		return new PSAssertionFactory().createAssertion(cert, key, issuerName, userId);
	}

	/**
	 * @param cert       Le certificat
	 * @param key        Le pavé de clé
	 * @param issuerName Le nom de l'issuer
	 * @param params     La map contenant au minimum les Attributs à ajouter à
	 *                   l'assertion :<br>
	 *                   <ul>
	 *                   <li>NameID : L'identifiant utilisateur</li>
	 *                   <li>DN : L'identifiant utilisateur</li>
	 *                   <li>udalId : le finessGeo de la plateforme sur laquelle la
	 *                   personne est rattachée</li>
	 *                   </ul>
	 * @return l'assertion SAML et les clés sous forme de SAMLData
	 * @throws AssertionException
	 */
	public SAMLData createAssertionPS(X509Certificate cert, Key key, String issuerName, Map<String, String> params)
			throws AssertionException {
		return new PSAssertionFactory().createAssertion(cert, key, issuerName, params);
	}

	public Node createAssertionVitale(String user, String carteVitale) throws AssertionException {
		// NIR and birth date are null, so the Vitale factory adds no attribute statement.
		return new VitaleAssertionFactory().createAssertion(user, carteVitale, null, null);
	}

	public Node createAssertionVitale(String user, String carteVitale, String nirPatient, String dateNai)
			throws AssertionException {
		return new VitaleAssertionFactory().createAssertion(user, carteVitale, nirPatient, dateNai);
	}

	/**
	 * Unlike the two createAssertionVitale overloads, both createAssertion overloads go to the
	 * ApCV factory, not the Vitale one.
	 */
	public Node createAssertion(String user, String carteVitale, String nirPatient, String dateNai, String prestation)
			throws AssertionException {
		return new ApCVAssertionFactory().createAssertion(user, carteVitale, nirPatient, dateNai, prestation);
	}

	public Node createAssertion(String user, String carteVitale, String nirPatient) throws AssertionException {
		// Birth date and prestation are always passed as null from this overload.
		return new ApCVAssertionFactory().createAssertion(user, carteVitale, nirPatient, null, null);
	}

}
