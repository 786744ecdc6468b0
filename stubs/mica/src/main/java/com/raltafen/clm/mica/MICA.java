package com.raltafen.clm.mica;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Collections;
import java.util.Properties;

/**
 * Stand-in du middleware de signature par carte, avec une carte dans le lecteur. La carte est
 * décrite par le fichier de propriétés désigné par la propriété système mica.card : id, type,
 * nature, numSerieLogique, numFabricant, cleMere, keystore (fichier PKCS#12, relatif au fichier
 * de propriétés) et password. La clé de ce keystore signe.
 */
public class MICA {

    /** En-tête DER du DigestInfo SHA-256 (RFC 8017, 9.2). */
    private static final byte[] SHA256_DIGEST_INFO = { 0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48,
            0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20 };

    /**
     * @return le type de la carte présente
     * @throws MicaException pas de carte
     */
    public String getTypeCarte() throws MicaException {
        return readCard(null).getProperty("type");
    }

    /**
     * @param cardId identifiant de la carte attendue
     * @return le type de la carte
     * @throws MicaException pas de carte, ou pas celle demandée
     */
    public String getTypeCarte(final String cardId) throws MicaException {
        return readCard(cardId).getProperty("type");
    }

    /**
     * @param digest empreinte SHA-256 à signer
     * @return la signature et les données de la carte
     * @throws MicaException pas de carte
     */
    public MicaResponse signeAssertion(final byte[] digest) throws MicaException {
        return sign(readCard(null), digest);
    }

    /**
     * @param cardId identifiant de la carte attendue
     * @param digest empreinte SHA-256 à signer
     * @return la signature et les données de la carte
     * @throws MicaException pas de carte, ou pas celle demandée
     */
    public MicaResponse signeAssertion(final String cardId, final byte[] digest) throws MicaException {
        return sign(readCard(cardId), digest);
    }

    private static Properties readCard(final String cardId) throws MicaException {
        final String file = System.getProperty("mica.card");
        if (file == null) {
            throw new MicaException("Pas de carte dans le lecteur (mica.card non défini)", null);
        }
        final Properties carte = new Properties();
        try (InputStream in = Files.newInputStream(Path.of(file))) {
            carte.load(in);
        } catch (final Exception e) {
            throw new MicaException("Pas de carte dans le lecteur : " + e.getMessage(), e);
        }
        if (cardId != null && !cardId.equals(carte.getProperty("id"))) {
            throw new MicaException("La carte " + cardId + " n'est pas dans le lecteur", null);
        }
        return carte;
    }

    private static MicaResponse sign(final Properties carte, final byte[] digest) throws MicaException {
        final String password = carte.getProperty("password", "");
        final Path keystore = Path.of(System.getProperty("mica.card")).resolveSibling(carte.getProperty("keystore", ""));
        try (InputStream in = Files.newInputStream(keystore)) {
            final KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, password.toCharArray());
            for (final String alias : Collections.list(ks.aliases())) {
                if (ks.isKeyEntry(alias)) {
                    final Signature rsa = Signature.getInstance("NONEwithRSA");
                    rsa.initSign((PrivateKey) ks.getKey(alias, password.toCharArray()));
                    rsa.update(SHA256_DIGEST_INFO);
                    rsa.update(digest);
                    return new MicaResponse(rsa.sign(), carte);
                }
            }
            throw new MicaException("Carte sans clé de signature : " + keystore, null);
        } catch (final MicaException e) {
            throw e;
        } catch (final Exception e) {
            throw new MicaException("Signature par la carte impossible : " + e.getMessage(), e);
        }
    }
}
