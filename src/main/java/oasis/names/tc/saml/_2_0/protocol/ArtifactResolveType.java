package oasis.names.tc.saml._2_0.protocol;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArtifactResolveType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArtifactResolveType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:oasis:names:tc:SAML:2.0:protocol}RequestAbstractType">
 *       &lt;sequence>
 *         &lt;element name="Artifact" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArtifactResolveType", propOrder = "artifact")
public class ArtifactResolveType extends RequestAbstractType
{

    /**
     * Here required only marks the element as mandatory in the schema. Nothing in this class stops
     * the artifact from being null.
     */
    @XmlElement(name = "Artifact", required = true)
    protected String artifact;

    /**
     * Gets the value of the artifact property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getArtifact() {
        // Null until the value is set or unmarshalled.
        return artifact;
    }

    /**
     * Sets the value of the artifact property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setArtifact(String value) {
        // The artifact string is stored as given, without any check of its content.
        this.artifact = value;
    }

}
