/**
 * Stand-in for the card data model: only what the CPS card stand-in hands to the library.
 */
module regulatory.model {
    exports com.raltafen.clm.model;
}
