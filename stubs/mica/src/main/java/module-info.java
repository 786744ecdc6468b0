/**
 * Stand-in for the card-signing middleware with a card in the reader: the card is a properties
 * file named by the system property mica.card.
 */
module regulatory.mica {
    exports com.raltafen.clm.mica;
}
