module regulatory.assertion {
    requires regulatory.cryptolib;
    requires regulatory.model;
    requires regulatory.mica;
    requires jakarta.xml.bind;
    requires java.naming;
    requires java.xml.crypto;
    requires org.apache.commons.lang3;
    requires org.apache.logging.log4j;
    requires org.apache.santuario.xmlsec;
    requires org.bouncycastle.provider;
    requires org.glassfish.jaxb.runtime;
    requires org.joda.time;

    // JAXB reaches the generated SAML classes by reflection, so their packages are opened to it.
    // The assertion package is also reached from the protocol context, which opens only its own
    // package to the runtime, so it is opened to the runtime too. The signature and encryption
    // packages are opened to the runtime only.
    opens oasis.names.tc.saml._2_0.protocol to jakarta.xml.bind;
    opens oasis.names.tc.saml._2_0.assertion to jakarta.xml.bind, org.glassfish.jaxb.runtime;
    opens org.w3._2000._09.xmldsig_ to org.glassfish.jaxb.runtime;
    opens org.w3._2001._04.xmlenc_ to org.glassfish.jaxb.runtime;

    exports com.raltafen.clm.tools.assertion;
    exports com.raltafen.clm.tools.assertion.model;

}
