package com.raltafen.clm.tools.assertion;

import com.raltafen.clm.mica.MICA;
import com.raltafen.clm.mica.MicaException;
import com.raltafen.clm.mica.MicaResponse;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Signature d'assertion
 */
public class AssertionSignature {

    private static final Logger log = LogManager.getLogger(AssertionSignature.class);

    private String doc;
    private String id;

    /**
     * Construit la classe avec le document a signer et son identifiant
     * 
     * @param docToSign document xml a signer
     * @param tagId     identifiant de l'assertion
     */
    public AssertionSignature(final String docToSign, final String tagId) {
        this.doc = docToSign;
        this.id = tagId;
    }

    /**
     * Signe un document xml
     * 
     * @param cardId  identifiant de carte pour la signature CPS
     * @return document signé sous forme de chaine
     * @throws AssertionException erreur assertion
     * @throws MicaException      erreur mica
     */
    public String signDocument(final String cardId) throws AssertionException, MicaException {

        log.debug(">> signDocument");
        byte[] messageDigest;
        try {
            // Digest of the UTF-8 bytes of the unsigned assertion text. The signature is inserted
            // only afterwards, so the digest never covers it.
            messageDigest = MessageDigest.getInstance("SHA-256").digest(doc.getBytes(StandardCharsets.UTF_8));
        } catch (final NoSuchAlgorithmException ex) {
            throw new AssertionException("Digest Algorithm SHA-256 non suport\u00e9");

        }
        // The card type is read before signing so that the algorithm named in SignedInfo matches
        // the card that signs.
        final AssertionSignedInfo signedInfo = new AssertionSignedInfo(doc, id, findAlgo(cardId),
                "http://www.w3.org/2001/04/xmlenc#sha256", messageDigest);
        log.debug("signedInfo : " + signedInfo.get());
        // The canonical SignedInfo bytes are hashed again with SHA-256 in signWithMica, and only
        // that digest is sent to MICA.
        final MicaResponse micaSignature = signWithMica(signedInfo.getC14n().getBytes(), cardId);
        final String signatureValue = "<SignatureValue>"
                + Base64.getEncoder().encodeToString(micaSignature.getSignature()) + "</SignatureValue>";
        // construction du KeyInfo
        final String keyInfo = KeyInfoBuilder.buildAssertion(micaSignature.getTypeVitale(),
                micaSignature.getNature(), micaSignature.getNumSerieLogique(), micaSignature.getNumFabricant(),
                micaSignature.getCleMere());

        // Construction de la signature globale (Ballise Signature)
        final String signature = "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">" + signedInfo.get()
                + signatureValue + keyInfo + "</Signature>";
        log.debug("XML Signature : " + signature);

        // Positionne la signature dans le document immédiatement avant le Subject
        final StringBuilder docWithSignatureBuffer = new StringBuilder(doc);
        // The template puts Issuer before Subject, so the Signature lands between them. The
        // document must contain a literal <Subject> tag, otherwise indexOf returns -1 and insert
        // throws.
        final int beforeNameIDIndex = docWithSignatureBuffer.indexOf("<Subject>");
        docWithSignatureBuffer.insert(beforeNameIDIndex, signature);

        log.debug("Document signé : " + docWithSignatureBuffer.toString());

        log.debug("<< signDocument");
        return docWithSignatureBuffer.toString();
    }

    /**
     * Trouve l'algo de signature
     * 
     * @param cardId identifiant de carte, peut être null
     * @return URI de l'algorithme de signature
     * @throws AssertionException erreur lors de la lecture du type de carte
     */
    private String findAlgo(final String cardId) throws AssertionException {
        try {
            final MICA mica = new MICA();
            // Définition de l'algo de signature en fonction du type de carte
            final String typeVitale = (cardId != null) ? mica.getTypeCarte(cardId) : mica.getTypeCarte();
            final String alg;
            // Matched by substring of the card type. V1IGEA is tested before V1SCOT, and any other
            // type falls back to the V2 algorithm.
            if (typeVitale.contains("V1IGEA")) {
                alg = "http://www.sesam-vitale.fr/xmldsig/2011/06/V1IGEA-SHA256/20";
            } else if (typeVitale.contains("V1SCOT")) {
                alg = "http://www.sesam-vitale.fr/xmldsig/2011/06/V1SCOT-SHA256/6";
            } else {
                // SV2 et carte CPS => algo SV2
                alg = "http://www.sesam-vitale.fr/xmldsig/2011/06/V2-SHA256";
            }
            return alg;
        } catch (final MicaException e) {
            throw new AssertionException("TOOLS_ASS_005", e, e.getMessage());
        }
    }

    /**
     * Signe le Signed Info de Sesam Vitale avec la carte de CPS
     */
    private MicaResponse signWithMica(final byte[] signedInfoBytes, final String cardId)
            throws MicaException, AssertionException {
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-256");
            final byte[] digest = md.digest(signedInfoBytes);
            final MICA mica = new MICA();
            if (cardId == null) {
                return mica.signeAssertion(digest);
            } else {
                return mica.signeAssertion(cardId, digest);
            }

        } catch (final NoSuchAlgorithmException e) {
            throw new AssertionException("TOOLS_ASS_005", e, e.getMessage());
        }

    }
}
