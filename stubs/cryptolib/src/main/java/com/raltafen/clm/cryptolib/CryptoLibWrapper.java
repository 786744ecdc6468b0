package com.raltafen.clm.cryptolib;

import com.raltafen.clm.model.CartePS;
import com.raltafen.clm.model.InfosPS;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Stand-in de la carte CPS dans son lecteur. La carte est un fichier PKCS#12 désigné par les
 * propriétés système cryptolib.card et cryptolib.card.password : son entrée de clé donne la clé
 * et le certificat de signature, et l'IdNatPS du porteur est le CN de ce certificat.
 */
public final class CryptoLibWrapper {

    /** Mode d'affichage des erreurs du lecteur. */
    public enum Mode {
        DISPLAY_ALL_ERRORS, DISPLAY_UNSIGNED_ERRORS
    }

    private CryptoLibWrapper() {
    }

    /**
     * Le mode ne règle que les fenêtres d'erreur du lecteur réel ; cette doublure n'en affiche aucune.
     *
     * @param mode mode d'affichage des erreurs
     */
    public static void setMode(final Mode mode) {
        // rien à afficher
    }

    /**
     * @return le certificat de signature de la carte
     * @throws CryptoLibException pas de carte
     */
    public static X509Certificate getSignatureCertificate() throws CryptoLibException {
        return (X509Certificate) readKeyEntry().getCertificate();
    }

    /**
     * @return la clé privée de signature de la carte
     * @throws CryptoLibException pas de carte
     */
    public static PrivateKey getSignaturePrivateKey() throws CryptoLibException {
        return readKeyEntry().getPrivateKey();
    }

    /**
     * @return les données de la carte, dont l'IdNatPS (CN du certificat de signature)
     * @throws CryptoLibException pas de carte
     */
    public static CartePS readCard() throws CryptoLibException {
        try {
            final LdapName dn = new LdapName(getSignatureCertificate().getSubjectX500Principal().getName());
            final String cn = dn.getRdns().stream().filter(rdn -> "CN".equalsIgnoreCase(rdn.getType()))
                    .map(Rdn::getValue).map(Object::toString).findFirst()
                    .orElseThrow(() -> new CryptoLibException("Certificat de la carte sans CN", null));
            return new CartePS(new InfosPS(cn));
        } catch (final javax.naming.InvalidNameException e) {
            throw new CryptoLibException("Certificat de la carte illisible : " + e.getMessage(), e);
        }
    }

    private static KeyStore.PrivateKeyEntry readKeyEntry() throws CryptoLibException {
        final String card = System.getProperty("cryptolib.card");
        final String password = System.getProperty("cryptolib.card.password", "");
        if (card == null) {
            throw new CryptoLibException("Pas de carte CPS dans le lecteur (cryptolib.card non défini)", null);
        }
        try (InputStream in = Files.newInputStream(Path.of(card))) {
            final KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, password.toCharArray());
            for (final String alias : Collections.list(ks.aliases())) {
                if (ks.isKeyEntry(alias)) {
                    return (KeyStore.PrivateKeyEntry) ks.getEntry(alias,
                            new KeyStore.PasswordProtection(password.toCharArray()));
                }
            }
            throw new CryptoLibException("Carte CPS sans clé de signature : " + card, null);
        } catch (final CryptoLibException e) {
            throw e;
        } catch (final Exception e) {
            throw new CryptoLibException("Carte CPS illisible (" + card + ") : " + e.getMessage(), e);
        }
    }
}
