/*
 * Provides the shared fixtures of the assertion tests. These are PKCS#12 keystores generated once
 * under target/test-cards by the JDK's keytool, loading of their single key entry, namespace-aware
 * parsing, Base64 decoding, serialization back to text and XML-DSig validation of an assertion.
 * Keystore files are reused across tests and runs for as long as they exist, so every caller
 * relies on the same password and the alias "key".
 */
package com.raltafen.clm.tools.assertion;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Test helper: PKCS#12 certificates made by keytool, XML parsing and XML-DSig validation.
 */
final class TestCards {

    /**
     * One password serves both the store and its key entry, because keytool gives the key in a
     * PKCS12 store the store password.
     */
    static final String PASSWORD = "secret";
    static final String SAML = "urn:oasis:names:tc:SAML:2.0:assertion";
    static final Path DIR = Path.of("target", "test-cards");

    private TestCards() {
    }

    /** The client certificate, CN my-app, without card type. */
    static Path client() throws Exception {
        return keystore("client", "CN=my-app,O=Raltafen,C=FR");
    }

    /** A card certificate, CN 81000000000 + type, its card-type extension ending in type (0: CPS). */
    static Path card(final int type) throws Exception {
        // For type 3 the subject is CN=810000000003 and the extension value ends in 3; type 0
        // gives CN=810000000000.
        return keystore("card" + type, "CN=81000000000" + type + ",O=Cabinet,C=FR", "1.2.250.1.71.1.2.2=0A010" + type);
    }

    /** A PKCS#12 file with one RSA 2048 key entry (alias "key"), made once by keytool. */
    private static Path keystore(final String name, final String dname, final String... extensions) throws Exception {
        final Path file = DIR.resolve(name + ".p12");
        // An existing file is reused as it is, so a changed dname or extension here takes effect
        // only after the file under target/test-cards is deleted.
        if (!Files.exists(file)) {
            Files.createDirectories(DIR);
            // keytool is taken from the running JVM's java.home rather than from the PATH.
            final List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-keystore", file.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD,
                    "-alias", "key", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", dname));
            for (final String ext : extensions) {
                cmd.add("-ext");
                cmd.add(ext);
            }
            // inheritIO sends keytool's output to the test console, and any nonzero exit status
            // stops the calling test with an IllegalStateException.
            if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) {
                throw new IllegalStateException("keytool failed for " + name);
            }
        }
        return file;
    }

    static KeyStore.PrivateKeyEntry entry(final Path keystore) throws Exception {
        final KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        // The entry is read under the alias "key" that keystore() passes to keytool, using the
        // same password the store was loaded with.
        return (KeyStore.PrivateKeyEntry) ks.getEntry("key", new KeyStore.PasswordProtection(PASSWORD.toCharArray()));
    }

    static Element parse(final String xml) throws Exception {
        final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required because child() looks elements up by namespace URI, and
        // getPrefix and getLocalName are only filled in by a namespace-aware parser.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement();
    }

    static Element decode(final String base64) throws Exception {
        return parse(new String(java.util.Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
    }

    static String text(final Node node) throws Exception {
        final Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // The output starts directly with the root element, without an XML declaration.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        final StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(node), new StreamResult(writer));
        return writer.toString();
    }

    static Element child(final Node parent, final String ns, final String name) {
        // Returns the first matching element at any depth, not only a direct child, or null when
        // there is none; the cast fails if parent is not an Element.
        return (Element) ((Element) parent).getElementsByTagNameNS(ns, name).item(0);
    }

    /** The JDK's XML-DSig validation of the assertion's enveloped signature, its ID registered. */
    static boolean validates(final Element assertion, final java.security.cert.X509Certificate cert)
            throws Exception {
        // A parsed DOM does not treat ID as an ID attribute, so the signature's same-document
        // Reference can only be resolved once ID is registered.
        assertion.setIdAttribute("ID", true);
        // Validation uses the given certificate's public key, not any key info carried in the
        // signature, with the Signature element found inside the assertion as the context node.
        final DOMValidateContext context = new DOMValidateContext(cert.getPublicKey(),
                child(assertion, XMLSignature.XMLNS, "Signature"));
        // The "DOM" factory here comes from the platform's default lookup, whatever jsr105Provider
        // a test has set.
        final XMLSignature signature = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(context);
        return signature.validate(context);
    }
}
