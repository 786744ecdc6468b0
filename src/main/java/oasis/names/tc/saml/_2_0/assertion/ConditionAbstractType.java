package oasis.names.tc.saml._2_0.assertion;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

/**
 * <p>Java class for ConditionAbstractType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ConditionAbstractType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConditionAbstractType")
@XmlSeeAlso( {
    // Registers these subclasses with the JAXB context so a condition can be bound to its concrete
    // type. A new condition subclass must be listed here too, or JAXB will not know about it.
    ProxyRestrictionType.class, OneTimeUseType.class, AudienceRestrictionType.class
})
public abstract class ConditionAbstractType implements Serializable
{

    // Several types in these packages use this same value. Changing it breaks deserialization of
    // instances that are already stored.
    private static final long serialVersionUID = 11082011L;

}
