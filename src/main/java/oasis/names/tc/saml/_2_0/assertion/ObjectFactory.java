package oasis.names.tc.saml._2_0.assertion;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;
import jakarta.xml.bind.annotation.XmlSchemaType;

import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the oasis.names.tc.saml._2_0.assertion package.
 * 
 * <p>The JAXB context built from this package name starts from this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private static final String NAMESPACE = "urn:oasis:names:tc:SAML:2.0:assertion";
    private final static QName _Assertion_QNAME = new QName(NAMESPACE, "Assertion");
    private final static QName _NameID_QNAME = new QName(NAMESPACE, "NameID");
    private final static QName _SubjectConfirmation_QNAME = new QName(NAMESPACE, "SubjectConfirmation");
    private final static QName _AuthnContextClassRef_QNAME = new QName(NAMESPACE, "AuthnContextClassRef");

    /**
     * Create an instance of {@link AssertionType }
     * 
     */
    public AssertionType createAssertionType() {
        return new AssertionType();
    }

    /**
     * Create an instance of {@link NameIDType }
     * 
     */
    public NameIDType createNameIDType() {
        return new NameIDType();
    }

    /**
     * Create an instance of {@link SubjectType }
     * 
     */
    public SubjectType createSubjectType() {
        return new SubjectType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AssertionType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = NAMESPACE, name = "Assertion")
    public JAXBElement<AssertionType> createAssertion(AssertionType value) {
        return new JAXBElement<AssertionType>(_Assertion_QNAME, AssertionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NameIDType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = NAMESPACE, name = "NameID")
    public JAXBElement<NameIDType> createNameID(NameIDType value) {
        return new JAXBElement<NameIDType>(_NameID_QNAME, NameIDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SubjectConfirmationType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = NAMESPACE, name = "SubjectConfirmation")
    public JAXBElement<SubjectConfirmationType> createSubjectConfirmation(SubjectConfirmationType value) {
        return new JAXBElement<SubjectConfirmationType>(_SubjectConfirmation_QNAME, SubjectConfirmationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = NAMESPACE, name = "AuthnContextClassRef")
    @XmlSchemaType(name = "anyURI")
    public JAXBElement<String> createAuthnContextClassRef(String value) {
        return new JAXBElement<String>(_AuthnContextClassRef_QNAME, String.class, null, value);
    }

}
