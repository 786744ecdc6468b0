/**
 * Binds this package's types to the SAML 2.0 assertion namespace, qualifies local elements, and
 * writes that namespace with prefix saml.
 */
@XmlSchema(namespace = "urn:oasis:names:tc:SAML:2.0:assertion", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "saml", namespaceURI = "urn:oasis:names:tc:SAML:2.0:assertion"))
package oasis.names.tc.saml._2_0.assertion;

import jakarta.xml.bind.annotation.XmlNs;
import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
