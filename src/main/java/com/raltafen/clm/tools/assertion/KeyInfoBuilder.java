/*
 * Builds a KeyInfo XML fragment as a string by filling placeholders in fixed templates. Type and
 * Nature are always written. NumSerieLogique, NumFabricant and CleMere are each appended, in that
 * order, only when their value is not blank. The closing tags are added last.
 */
package com.raltafen.clm.tools.assertion;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe qui permet de générer la partie keyInfo.
 *
 */
public class KeyInfoBuilder extends AssertionBuilder{

	private static final String KEY_INFO_START = "<KeyInfo>\n"
												+ "        <KeyInfo xmlns=\"http://www.sesam-vitale.fr/xmldsig/2011/12/vitale\">\n";

	private static final String KEY_INFO_MANDATORY = "                <Type>$Type$</Type>\n"
													+ "                <Nature>$Nature$</Nature>\n";

	private static final String KEY_NUM_SERIE = "                <NumSerieLogique>$Num_serie$</NumSerieLogique>\n";
	private static final String KEY_NUM_FABRICANT = "                <NumFabricant>$Num_fabricant$</NumFabricant>\n";
	private static final String KEY_CLE_MERE = "                <CleMere>$clef_mere$</CleMere>\n";

	private static final String KEY_INFO_END = "        </KeyInfo>\n"
												+ "</KeyInfo>";

	public static String buildAssertion(String type, String nature, String serie, String fabricant, String cleMere) {
		StringBuilder sb = new StringBuilder(KEY_INFO_START + KEY_INFO_MANDATORY);

		remplace(sb, "$Type$", type);
		remplace(sb, "$Nature$", nature);
		if (StringUtils.isNotBlank(serie)) {
			// Each optional template is appended before its replace call, so that its placeholder
			// is present in the buffer when the value is substituted.
			sb.append(KEY_NUM_SERIE);
			remplace(sb, "$Num_serie$", serie);
		}
		if (StringUtils.isNotBlank(fabricant)) {
			sb.append(KEY_NUM_FABRICANT);
			remplace(sb, "$Num_fabricant$", fabricant);
		}
		if (StringUtils.isNotBlank(cleMere)) {
			sb.append(KEY_CLE_MERE);
			remplace(sb, "$clef_mere$", cleMere);
		}
		sb.append(KEY_INFO_END);
		return sb.toString();
	}
}
