/**
 * Binds this package's types to the SAML 2.0 protocol namespace and qualifies local elements; no
 * prefix is declared.
 */
@XmlSchema(namespace = "urn:oasis:names:tc:SAML:2.0:protocol", elementFormDefault = XmlNsForm.QUALIFIED)
package oasis.names.tc.saml._2_0.protocol;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
