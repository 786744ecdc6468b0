/**
 * Stand-in for the CPS card in its reader: the card is a PKCS#12 file named by the system
 * properties cryptolib.card and cryptolib.card.password.
 */
module regulatory.cryptolib {
    requires transitive regulatory.model;
    requires java.naming;

    exports com.raltafen.clm.cryptolib;
}
