/*
 * Lists the book binding kinds, with NA for the not-applicable choice, each carrying a code name
 * and a display label. It has no Jackson annotations, so string conversion here goes only through
 * fromCodeName and toCodeName.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum Binding {

	HARDCOVER("HARDCOVER", "Hardcover"),
	PAPERBACK("PAPERBACK", "Paperback"),
	NA("NA","NA");

	private String codeName;
	private String codeValue;

	public static List<Binding> bindings;
	static {
		bindings = new ArrayList<>();
		bindings.add(HARDCOVER);
		bindings.add(PAPERBACK);
		bindings.add(NA);
	}

	private Binding(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	public String toCodeName() {
		return this.codeName;
	}
	/**
	 * A null code name makes the switch throw NullPointerException; an unmatched one yields null.
	 */
	public static Binding fromCodeName(String codeName) {
		switch(codeName) {
			case "HARDCOVER" : return HARDCOVER;
			case "PAPERBACK" : return PAPERBACK;
			case "NA" : return NA;
		}
		return null;
	}
	public String toString() {
		return super.toString();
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
	public static List<Binding> getBindings(){
		return bindings;
	}
}
