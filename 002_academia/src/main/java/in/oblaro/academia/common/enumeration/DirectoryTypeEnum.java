/*
 * Defines four directory kinds, each pairing a code name with a display label; the code name
 * equals the constant name. The code name is the JSON form: toValue writes it and create reads it
 * back. fromCodeName offers a lookup that does not throw on unknown text, and a static list holds
 * all four kinds in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum DirectoryTypeEnum {

	JASPERDIR("JASPERDIR","Jasper Directory"),
	BASEDIR("BASEDIR","Base Directory"),
	MARKSHEET("MARKSHEET","Marksheet Directory"),
	DISPATCHDOCUMENT("DISPATCHDOCUMENT","Dispatch Directory")
	;

	private String codeName;
	private String codeValue;

	/**
	 * The static block below fills this list once. Every caller gets this same mutable instance,
	 * so any change made through it is seen program-wide.
	 */
	public static List<DirectoryTypeEnum> directoryTypeList= new ArrayList<DirectoryTypeEnum>();

	static {
		directoryTypeList.add(JASPERDIR);
		directoryTypeList.add(BASEDIR);
		directoryTypeList.add(MARKSHEET);
		directoryTypeList.add(DISPATCHDOCUMENT);
	}

	private DirectoryTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	/**
	 * This changes the single shared constant for the whole program. create and toValue see the
	 * new name, but fromCodeName still matches its fixed literals.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	@JsonCreator
	public static DirectoryTypeEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (DirectoryTypeEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public String toCodeName() {
		return codeName;
	}

	public static DirectoryTypeEnum fromCodeName(final String codeName) {
		// A null argument throws NullPointerException from the string switch. Unknown text falls
		// to the default branch and returns null.
		switch(codeName) {
			case "JASPERDIR":
				return JASPERDIR;
			case "BASEDIR":
				return BASEDIR;
			case "MARKSHEET":
				return MARKSHEET;
			case "DISPATCHDOCUMENT":
				return DISPATCHDOCUMENT;
			default:return null;
		}
	}
	
	public static List<DirectoryTypeEnum> findAllDirectoryTypeList() {
		return directoryTypeList;
	}
	
}
