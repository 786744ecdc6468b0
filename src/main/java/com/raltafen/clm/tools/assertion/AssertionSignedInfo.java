package com.raltafen.clm.tools.assertion;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * SignedInfo de la signature par carte d'une assertion : canonicalisation exclusive, algorithme
 * de signature de la carte et référence à l'assertion avec son empreinte.
 */
public class AssertionSignedInfo {

    private static final String XMLDSIG_NS = "http://www.w3.org/2000/09/xmldsig#";
    private static final String EXC_C14N = "http://www.w3.org/2001/10/xml-exc-c14n#";

    /** SignedInfo sans déclaration d'espace de noms : il hérite de celui de la balise Signature. */
    private final String signedInfo;

    /**
     * Construit le SignedInfo
     * 
     * @param doc       document à signer, dont l'empreinte est fournie
     * @param id        identifiant de l'assertion, référencé par #id
     * @param alg       URI de l'algorithme de signature
     * @param digestAlg URI de l'algorithme d'empreinte
     * @param digest    empreinte du document
     */
    public AssertionSignedInfo(final String doc, final String id, final String alg, final String digestAlg,
            final byte[] digest) {
        this.signedInfo = "<SignedInfo><CanonicalizationMethod Algorithm=\"" + EXC_C14N + "\"/>"
                + "<SignatureMethod Algorithm=\"" + alg + "\"/><Reference URI=\"#" + id + "\"><Transforms>"
                + "<Transform Algorithm=\"" + XMLDSIG_NS + "enveloped-signature\"/><Transform Algorithm=\"" + EXC_C14N
                + "\"/></Transforms><DigestMethod Algorithm=\"" + digestAlg + "\"/><DigestValue>"
                + Base64.getEncoder().encodeToString(digest) + "</DigestValue></Reference></SignedInfo>";
    }

    /**
     * @return l'élément SignedInfo à placer dans la balise Signature
     */
    public String get() {
        return signedInfo;
    }

    /**
     * Forme canonique exclusive du SignedInfo placé dans la balise Signature : c'est elle qui est
     * signée.
     * 
     * @return le SignedInfo canonique
     * @throws AssertionException erreur de canonicalisation
     */
    public String getC14n() throws AssertionException {
        try {
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            final Document signature = dbf.newDocumentBuilder().parse(new InputSource(
                    new StringReader("<Signature xmlns=\"" + XMLDSIG_NS + "\">" + signedInfo + "</Signature>")));
            return new String(AbstractAssertionFactory.exclusiveC14n(signature.getDocumentElement().getFirstChild()),
                    StandardCharsets.UTF_8);
        } catch (final Exception e) {
            throw new AssertionException("TOOLS_ASS_005", e, e.getMessage());
        }
    }
}
