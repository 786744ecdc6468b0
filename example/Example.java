/*
 * Prints a Vitale assertion as XML text, then creates a PKCS12 keystore with the JDK's keytool if
 * none exists and uses it to build a TSN token. The token is printed twice: as Base64, then
 * decoded as UTF-8 text. The keystore step has to come first, because the TSN factory reads that
 * file with the store password and alias given here.
 */
import com.raltafen.clm.tools.assertion.TSNAssertionAuthentificationMode;
import com.raltafen.clm.tools.assertion.TSNAssertionFactory;
import com.raltafen.clm.tools.assertion.VitaleAssertionFactory;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Exemple d'appel de la bibliothèque : une assertion Vitale, puis un jeton TSN signé avec un
 * keystore fait par keytool (target/example.p12).
 */
public class Example {

    public static void main(final String[] args) throws Exception {
        final Node vitale = new VitaleAssertionFactory().createAssertion("FINESS123", "12345", "1850175123456",
                "1985-01-17");
        System.out.println("Assertion Vitale :\n" + toString(vitale) + "\n");

        final File keystore = new File("target/example.p12");
        // The key pair is generated only on the first run and reused afterwards, so its store
        // password and alias must match the arguments of the TSN call below.
        if (!keystore.exists()) {
            final Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", "changeit", "-alias",
                    "serveur", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname",
                    "CN=Serveur exemple,O=Exemple,C=FR").inheritIO().start();
            // Waiting for keytool and checking its exit code stops the run before the factory
            // reads a missing or partial keystore.
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool a échoué");
            }
        }
        final String token = new TSNAssertionFactory().create(keystore.getPath(), "changeit", "serveur", "user-42",
                TSNAssertionAuthentificationMode.CERTIFICATE);
        System.out.println("Jeton TSN (Base64) :\n" + token + "\n");
        System.out.println("Jeton TSN décodé :\n" + new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8));
    }

    private static String toString(final Node node) throws Exception {
        final Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // Without the XML declaration, the printout holds only the assertion element.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        final StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(node), new StreamResult(writer));
        return writer.toString();
    }
}
