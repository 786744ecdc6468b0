package com.raltafen.clm.tools.assertion;

import java.util.ResourceBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Erreur de generation d'assertion
 */
public class AssertionException extends Exception {
    /** LOGGER. */
    private static final Logger LOGGER = LogManager.getLogger(AssertionException.class);
	
    /** code d'erreur. */
	private String code;
	
	/**
	 * Loaded once at class initialisation. A missing bundle makes every construction of this
	 * exception fail.
	 */
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.raltafen.clm.tools.assertion.i18n.errors");
	
	/**
	 * getErrorLabel.
	 * 
	 * @param key
	 *            key
	 * @param params
	 *            parametres d'entree
	 * @return String
	 */
	public static String getErrorLabel(final String key, final Object... params) {
		String msg;
		try {
			// Falls back to the raw key when the key is absent or formatting fails, so free text
			// passed as a code becomes the message itself.
			msg = String.format(BUNDLE.getString(key), params);
		} catch (final Exception e) {
			msg = key;
		}
		return msg;
	}
	
	/**
	 * Constructeur
	 * 
	 * @param code code d'erreur
	 */
	public AssertionException(final String code) {
		super(getErrorLabel(code));
		this.code = code;
		// Every construction is logged at error level, so catching and rewrapping logs the same
		// failure again.
		LOGGER.error(code + " : " + getMessage());
	}
	
	/**
	 * Constructeur
	 * 
	 * @param code
	 *            code d'erreur
	 * @param params
	 *            parametres
	 */
	public AssertionException(final String code, final Object... params) {
		super(getErrorLabel(code, params));
		this.code = code;
		LOGGER.error(code + " : " + getMessage());
	}
	/**
	 * Constructeur
	 * 
	 * @param code code d'erreur
	 * @param cause exception a encapsuler
	 * @param params parametres
	 */
	public AssertionException(final String code, final Throwable cause, final Object... params) {
		super(getErrorLabel(code, params), cause);
		this.code = code;
		LOGGER.error(code + " : " + getMessage(), cause);
	}
	
	/**
	 * Getter
	 * 
	 * @return code
	 */
	public String getCode() {
		return code;
	}
	
}
