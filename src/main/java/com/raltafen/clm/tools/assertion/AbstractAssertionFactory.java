package com.raltafen.clm.tools.assertion;

import com.raltafen.clm.tools.assertion.model.SAMLData;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oasis.names.tc.saml._2_0.assertion.AssertionType;
import oasis.names.tc.saml._2_0.assertion.AttributeType;
import oasis.names.tc.saml._2_0.assertion.NameIDType;
import oasis.names.tc.saml._2_0.assertion.ObjectFactory;
import oasis.names.tc.saml._2_0.assertion.SubjectType;

import org.apache.xml.security.Init;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.glassfish.jaxb.runtime.marshaller.NamespacePrefixMapper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Class d'acces aux methodes communes aux assertions
 */
public class AbstractAssertionFactory {

    /**
     * Error key looked up in the errors bundle. Every failure in these factories is wrapped under
     * it, with the cause message as the format argument.
     */
    protected static final String TOOLS_ASS_000 = "TOOLS_ASS_000";

    /** URN x509 */
    protected static final String X_509_SUBJECT_NAME = "urn:oasis:names:tc:SAML:1.1:nameid-format:X509SubjectName";

    /** Document builder */
    private final DocumentBuilder dbuild;

    /** Marshall XML */
    private final Marshaller marshaller;

    /** Unmarshall XML */
    private final Unmarshaller unmarshaller;

    /** DocumentBuilderFactory */
    private final DocumentBuilderFactory dbf;

    /** Factory pour les classes generees OASIS */
    private final ObjectFactory oasisFactory = new ObjectFactory();

    /** Signeur d'assertion */
    private AssertionSigner assertionSigner;

    /**
     * @return the marshaller
     */
    public Marshaller getMarshaller() {
        return marshaller;
    }

    /**
     * @return the dbf
     */
    public DocumentBuilderFactory getDbf() {
        return dbf;
    }

    /**
     * Getter
     * 
     * @return ObjectFactory
     */
    public ObjectFactory getOasisFactory() {
        return oasisFactory;
    }

    /**
     * Getter
     * 
     * @return the assertionSigner
     */
    public AssertionSigner getAssertionSigner() {
        return assertionSigner;
    }

    /**
     * @param assertionSigner the assertionSigner to set
     */
    public void setAssertionSigner(final AssertionSigner assertionSigner) {
        this.assertionSigner = assertionSigner;
    }

    /**
     * Constructeur
     * 
     * @throws AssertionException exception a la creation
     */
    public AbstractAssertionFactory() throws AssertionException {
        try {
            this.assertionSigner = new AssertionSigner();

            // The context is built from a package name, so that package must hold the generated
            // ObjectFactory for the assertion types.
            final JAXBContext jc = JAXBContext.newInstance("oasis.names.tc.saml._2_0.assertion");
            this.marshaller = jc.createMarshaller();

            // Only the SAML 2.0 assertion namespace is forced to the prefix saml. Every other
            // namespace keeps the prefix JAXB suggests.
            final NamespacePrefixMapper mapper = new NamespacePrefixMapper() {

                @Override
                public String getPreferredPrefix(final String namespaceUri, final String suggestion,
                        final boolean requirePrefix) {
                    String prefix = suggestion;
                    // prefixage special du namespace de "oasis.names.tc.saml._2_0.assertion"
                    if ("urn:oasis:names:tc:SAML:2.0:assertion".equals(namespaceUri)) {
                        prefix = "saml";
                    }
                    return prefix;
                }
            };
            // This property name belongs to the Glassfish JAXB runtime. Another JAXB
            // implementation would reject it, and the constructor would then fail with
            // TOOLS_ASS_000.
            this.marshaller.setProperty("org.glassfish.jaxb.namespacePrefixMapper", mapper);

            this.unmarshaller = jc.createUnmarshaller();

            // Chargement de la fabrique pour les documents XML
            this.dbf = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed so that elements can be looked up by namespace URI, as
            // the signer does for NameID.
            this.dbf.setNamespaceAware(true);
            // External entities are neither expanded nor fetched when strings are parsed through
            // transformToNode.
            this.dbf.setExpandEntityReferences(false);
            // Pas de resolution des entites externes
            this.dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            this.dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The parser is built once and reused by every transformToNode call. DocumentBuilder
            // and Marshaller are not thread-safe, so one factory instance should not serve
            // concurrent threads.
            this.dbuild = this.dbf.newDocumentBuilder();

        } catch (final Exception e) {
            throw new AssertionException(TOOLS_ASS_000, e, e.getMessage());
        }
    }

    /**
     * Serialises a node to text without the XML declaration, so the output starts directly with
     * the element.
     */
    protected static String assertionToString(final Node a) throws TransformerException {
        final TransformerFactory tf = TransformerFactory.newInstance();
        tf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        final Transformer transformer = tf.newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        final StringWriter sw = new StringWriter();
        transformer.transform(new DOMSource(a), new StreamResult(sw));
        return sw.getBuffer().toString();
    }

    /**
     * Base64 of the UTF-8 bytes of the serialised XML, on a single line.
     */
    protected static String assertionToBase64String(final Node a)
            throws TransformerFactoryConfigurationError, TransformerException {
        final String assertionXML = assertionToString(a);
        return new String(Base64.getEncoder().encode(assertionXML.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
    }
    
    /**
     * Exclusive canonical form, without comments, of a node: what an XML-DSig exc-c14n transform
     * gives for it.
     */
    protected static byte[] exclusiveC14n(final Node node) throws XMLSecurityException {
        Init.init();
        final ByteArrayOutputStream c14n = new ByteArrayOutputStream();
        Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS).canonicalizeSubtree(node, c14n);
        return c14n.toByteArray();
    }

    /**
     * Marshall assertion
     * 
     * @param a AssertionType
     * @throws AssertionException exception au marshalling
     * @return Document
     */
    protected Document marshall(final AssertionType a) throws AssertionException {
        try {
            // Wrapping in the Assertion JAXBElement gives the root element its SAML name.
            final JAXBElement<AssertionType> assertion = oasisFactory.createAssertion(a);
            // Each call gets a fresh document, so no two results share a tree.
            final Document assertionDoc = dbf.newDocumentBuilder().newDocument();
            assertionDoc.normalize();
            this.marshaller.marshal(assertion, assertionDoc);
            return assertionDoc;
        } catch (final Exception e) {
            throw new AssertionException(TOOLS_ASS_000, e, e.getMessage());
        }
    }

    /**
     * Unmarshal assertion
     * 
     * @param node Noeud XML
     * @return AssertionType
     * @throws AssertionException exception a l'unmarshalling
     */
    protected AssertionType unmarshall(final Node node) throws AssertionException {
        try {
            return unmarshaller.unmarshal(node, AssertionType.class).getValue();
        } catch (final Exception e) {
            throw new AssertionException(TOOLS_ASS_000, e, e.getMessage());
        }
    }

    /**
     * Initialise l'assertionType
     * 
     * @return AssertionType
     */
    protected AssertionType initAssertionType() {
        final AssertionType assertion = getOasisFactory().createAssertionType();
        // An xs:ID must not start with a digit and a UUID may, hence the underscore. The result is
        // 37 characters long.
        assertion.setID("_" + UUID.randomUUID());
        assertion.setIssueInstant(DateUtils.INSTANCE.currentXMLDateUTC());
        assertion.setVersion("2.0");
        return assertion;
    }

    /**
     * Creation d'un NameIDType pour la Propriete Assertion Issuer
     * 
     * @param strIssuer Chaine issuer
     * @param format    Format du nom
     * @return NameIDType
     */
    protected NameIDType getIssuer(final String strIssuer, final String format) {
        // The issuer carries a value and an optional format, never qualifiers.
        return getNameIDType(null, null, format, strIssuer);
    }

    /**
     * Creation d'un SubjectType
     * 
     * @param nameQualifier   Valeur de nameQualifier
     * @param spNameQualifier Valeur de SPNameQualifier
     * @param nameId          valeur du NameID
     * @return SubjectType
     */
    protected SubjectType getSubject(final String nameQualifier, final String spNameQualifier, final String nameId) {
        // The subject NameID has no Format, and its qualifiers are set only when not null.
        final NameIDType nameIDType = getNameIDType(nameQualifier, spNameQualifier, null, nameId);
        final JAXBElement<NameIDType> nameIDElement = getOasisFactory().createNameID(nameIDType);
        final SubjectType subjectType = getOasisFactory().createSubjectType();
        subjectType.getContent().add(nameIDElement);
        return subjectType;
    }

    /**
     * Creation d'un NameIDType
     * 
     * @param nameQualifier   Valeur de nameQualifier
     * @param spNameQualifier Valeur de SPNameQualifier
     * @param format          format du nom
     * @param nameId          valeur du NameID
     * @return NameIDType
     */
    private NameIDType getNameIDType(final String nameQualifier, final String spNameQualifier, final String format,
            final String nameId) {
        final NameIDType nameIDType = getOasisFactory().createNameIDType();
        if (nameQualifier != null) {
            nameIDType.setNameQualifier(nameQualifier);
        }

        if (spNameQualifier != null) {
            nameIDType.setSPNameQualifier(spNameQualifier);
        }
        if (format != null) {
            nameIDType.setFormat(format);
        }
        // The value is set even when it is null.
        nameIDType.setValue(nameId);

        return nameIDType;
    }

    /**
     * Creation d'un attribute
     * 
     * @param attrName  Nom attribut
     * @param attrValue Valeur
     * @return AttributeType
     */
    protected AttributeType getAttribute(final String attrName, final String attrValue) {

        final AttributeType statement = new AttributeType();
        statement.setName(attrName);
        // Each attribute holds exactly one value.
        statement.getAttributeValue().add(attrValue);
        return statement;
    }

    /**
     * Transformer noeud
     * 
     * @param st Document String
     * @return Element
     * @throws IOException  exception a la creation
     * @throws SAXException exception a la creation
     */
    protected Element transformToNode(final String st) throws IOException, SAXException {

        final Document document = dbuild.parse(new ByteArrayInputStream(st.getBytes(StandardCharsets.UTF_8)));
        return document.getDocumentElement();
    }

    /**
     * Generation de la SAML Data
     * 
     * @param assertion Document XML
     * @param samlOut   Assertion
     * @return SAMLData
     */
    protected SAMLData getSAMLData(final Document assertion, final AssertionType samlOut) {
        final SAMLData result = new SAMLData();
        // samlOut must carry an issue instant and an issuer, otherwise this throws
        // NullPointerException.
        result.setAssertionPS(assertion.getDocumentElement());
        result.setAssertionPSDate(samlOut.getIssueInstant().toGregorianCalendar());
        result.setAssertionPSIssuer(samlOut.getIssuer().getValue());
        result.setId(samlOut.getID());
        return result;
    }
}
