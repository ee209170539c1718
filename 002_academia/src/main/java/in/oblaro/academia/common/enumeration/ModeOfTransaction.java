/*
 * Defines two transaction modes, REALTIME and BATCH, each with a code equal to its constant name
 * and display text. JSON uses the code through toValue and create, and fromCodeName is the lookup
 * that returns null for unknown codes. A static block fills the shared modeOfTransactions list
 * with both constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ModeOfTransaction {

	REALTIME("REALTIME","Real Time"), 
	BATCH("BATCH","Batch");

	private String codeName;
	private String codeValue;
	public static List<ModeOfTransaction> modeOfTransactions;

	ModeOfTransaction(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	
	static {
		modeOfTransactions = new ArrayList<>();
		modeOfTransactions.add(REALTIME);
		modeOfTransactions.add(BATCH);
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Unknown codes give null. A null argument throws NullPointerException because the switch
	 * dereferences the string.
	 */
	public static ModeOfTransaction fromCodeName(String codeName) {
		switch (codeName) {
		case "REALTIME":
			return REALTIME;
		case "BATCH":
			return BATCH;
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
	 * Jackson uses this on input. Unlike fromCodeName, it throws IllegalArgumentException for null
	 * or unmatched input, so "Batch", which is the display text, is rejected.
	 */
	@JsonCreator
	public static ModeOfTransaction create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ModeOfTransaction v : values()) {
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


	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}


	/**
	 * Returns the shared list itself rather than a copy.
	 */
	public static List<ModeOfTransaction> getModeOfTransactions() {
		return modeOfTransactions;
	}

	
}
