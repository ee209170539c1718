/*
 * Defines the fixed set of marital statuses, each with a code name and a label, a shared list of
 * all of them, and a lookup from code name to constant.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
public enum MaritalStatus {

	UNMARRIED("UNMARRIED", "unmarried"),
	MARRIED("MARRIED", "married"),
	SINGLE("SINGLE", "Single");

	@Setter private String codeName;
	@Setter private String codeValue;
	/**
	 * Reassigned by the static block to a fixed-size Arrays.asList view, so add or remove throws
	 * UnsupportedOperationException.
	 */
	public  static List<MaritalStatus> mariatalStatuses = new ArrayList<>();

	static {
		mariatalStatuses = Arrays.asList(values());
	}

	private MaritalStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}


    public static List<MaritalStatus> getMariatalStatuses() {
        return mariatalStatuses;
    }

    public String toCodeName() {
		return codeName;
	}

	public static MaritalStatus fromCodeName(String codeName) {

		// A null codeName throws NullPointerException, and an unknown one returns null.
		switch (codeName) {
			case "UNMARRIED":
				return UNMARRIED;
			case "MARRIED":
				return MARRIED;
			case "SINGLE":
				return SINGLE;
		}

		return null;
	}

}
