/*
 * Models an entry as CREDIT or DEBIT, each with a code and a label. Jackson writes the code
 * through toValue, and create reads it back, failing on anything else. fromCodeName is the variant
 * that returns null for unknown codes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EntryTypeEnum {

	CREDIT("CREDIT", "Credit"), DEBIT("DEBIT", "Debit");

	private String codeName;

	private String codeValue;
	/**
	 * Both constants in declaration order; getEntryType hands out this same mutable list.
	 */
	public static List<EntryTypeEnum> entryTypeEnum = new ArrayList<>();

	static {
		entryTypeEnum.add(CREDIT);
		entryTypeEnum.add(DEBIT);
	}

	EntryTypeEnum(String code1, String code2) {
		this.codeName = code1;
		this.codeValue = code2;

	}

	public String toCodeName() {
		return codeName;
	}

	public static EntryTypeEnum fromCodeName(String codeName) {
		// A null code throws NullPointerException from the switch; "Credit" returns null because
		// the match is case-sensitive.
		switch (codeName) {
		case "CREDIT":
			return CREDIT;
		case "DEBIT":
			return DEBIT;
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

	@JsonCreator
	public static EntryTypeEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (EntryTypeEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Mutates the shared constant, changing what toValue writes and what create accepts.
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

	public static List<EntryTypeEnum> getEntryType() {
		return entryTypeEnum;
	}
}
