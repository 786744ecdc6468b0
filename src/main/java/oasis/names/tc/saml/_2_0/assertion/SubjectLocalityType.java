package oasis.names.tc.saml._2_0.assertion;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

/**
 * <p>Java class for SubjectLocalityType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SubjectLocalityType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="Address" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="DNSName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubjectLocalityType")
public class SubjectLocalityType implements Serializable {

    /**
     * Keep this value fixed so that stored serialized instances stay readable.
     */
    private static final long serialVersionUID = 11082011L;
    /**
     * Both attributes are optional. A null value means the attribute is left out when marshalling.
     */
    @XmlAttribute(name = "Address")
    protected String address;
    /**
     * With field access, binding uses this field and its annotation, so the DNSName spelling of
     * the accessors has no effect on the XML name.
     */
    @XmlAttribute(name = "DNSName")
    protected String dnsName;

    /**
     * Gets the value of the address property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets the value of the address property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAddress(String value) {
        // The value is stored as given, with no check of the address format.
        this.address = value;
    }

    /**
     * Gets the value of the dnsName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDNSName() {
        return dnsName;
    }

    /**
     * Sets the value of the dnsName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDNSName(String value) {
        this.dnsName = value;
    }

}
