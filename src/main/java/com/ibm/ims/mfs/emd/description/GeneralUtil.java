package com.ibm.ims.mfs.emd.description;

/**
 * Small helpers shared by the MFS data description classes.
 */
public class GeneralUtil {

	public GeneralUtil() {
	}

	/**
	 * Turns an XML name into a valid Java identifier. Characters that cannot be part of a Java
	 * identifier become '_', and a name whose first character cannot start one gets a '_'
	 * prefix. For example "PP2_DATE" stays "PP2_DATE", "2ND-FIELD" becomes "_2ND_FIELD".
	 * A null name gives null and an empty name gives "_".
	 */
	public String getUnicodeJavaNameFromXMLName(String xmlName) {

		if (xmlName == null) {
			return null;
		}
		if (xmlName.length() == 0) {
			return "_";
		}

		StringBuffer result = new StringBuffer(xmlName.length() + 1);

		if (!Character.isJavaIdentifierStart(xmlName.charAt(0))) {
			result.append('_');
		}

		// The first character is still copied after the prefix. So "2ND" gives "_2ND" and "-X"
		// gives "__X", and the result is the name's length or one longer.
		for (int i = 0; i < xmlName.length(); i++) {

			char c = xmlName.charAt(i);

			// Ignorable characters are accepted by the compiler but dropped from the name,
			// so they are replaced as well.
			if (Character.isJavaIdentifierPart(c) && !Character.isIdentifierIgnorable(c)) {
				result.append(c);
			}
			else {
				result.append('_');
			}
		}
		return result.toString();
	}
}
