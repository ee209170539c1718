/*
 * Defines two actions, TO_MAP_STUDENT and TO_UNMAP_STUDENT, each holding a code equal to its name
 * plus display text. Codes travel through JSON via toValue on output and create on input.
 * fromCodeName is a lookup that yields null for unknown codes, and a static block lists both
 * constants, in order, in the public modeOfTransactionEnums list.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ModeOfTransactionEnum
{

	TO_MAP_STUDENT("TO_MAP_STUDENT","To Map Student"),

	TO_UNMAP_STUDENT("TO_UNMAP_STUDENT","To Unmap Student");

	private String codeName;
	private String codeValue;
	public static List<ModeOfTransactionEnum> modeOfTransactionEnums;

	ModeOfTransactionEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	static {
		modeOfTransactionEnums = new ArrayList<>();
		modeOfTransactionEnums.add(TO_MAP_STUDENT);
		modeOfTransactionEnums.add(TO_UNMAP_STUDENT);
	}


	public String toCodeName() {
		return codeName;
	}

	/**
	 * A null codeName throws NullPointerException in the switch. Any other unmatched string, such
	 * as the display text "To Map Student", returns null.
	 */
	public static ModeOfTransactionEnum fromCodeName(String codeName) {
		switch (codeName) {
			case "TO_MAP_STUDENT":
				return TO_MAP_STUDENT;
			case "TO_UNMAP_STUDENT":
				return TO_UNMAP_STUDENT;
			default:
				return null;
		}
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	/**
	 * Scans values() and compares the stored codeName, so it reflects any setCodeName call. It
	 * throws IllegalArgumentException rather than returning null.
	 */
	@JsonCreator
	public static ModeOfTransactionEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ModeOfTransactionEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}


	public String getCodeName() {
		return codeName;
	}


	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}


	public String getCodeValue() {
		return codeValue;
	}


	/**
	 * Mutates the shared constant, so the new display text is visible to every holder of that
	 * constant.
	 */
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}


	public static List<ModeOfTransactionEnum> getModeOfTransactionEnums() {
		return modeOfTransactionEnums;
	}


}
