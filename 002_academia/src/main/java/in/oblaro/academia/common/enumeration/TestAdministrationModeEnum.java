package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The Enum TestAdministrationModeEnum.
 */
public enum TestAdministrationModeEnum {

	/** The not applicable. */
	NOT_APPLICABLE("NOT_APPLICABLE", "Not Applicable"),

	/** The single occurrence. */
	SINGLE_OCCURRENCE("SINGLE_OCCURRENCE", "Single Occurrence"),

	/** The single center n single room. */
	SINGLE_CENTER_N_SINGLE_ROOM("SINGLE_CENTER_N_SINGLE_ROOM", "Single Center & Single Room"),

	/** The batches n single center. */
	BATCHES_N_SINGLE_CENTER("BATCHES_N_SINGLE_CENTER", "Batches & Single Center"),

	/** The single room. */
	SINGLE_ROOM("SINGLE_ROOM", "Single Room"),

	/** The others. */
	OTHERS("OTHERS", "Others");

	/** The code name. */
	private String codeName;

	/** The code value. */
	private String codeValue;
	
	/** The test administration modes. */
	public static List<TestAdministrationModeEnum> testAdministrationModes = new ArrayList<>();
	
	// static block to initiate codes
	static {
		
		// The list is filled in declaration order, so it matches values(). A new constant must be
		// added here as well to appear in it.
		testAdministrationModes.add(NOT_APPLICABLE);
		testAdministrationModes.add(SINGLE_OCCURRENCE);
		testAdministrationModes.add(SINGLE_CENTER_N_SINGLE_ROOM);
		testAdministrationModes.add(BATCHES_N_SINGLE_CENTER);
		testAdministrationModes.add(SINGLE_ROOM);
		testAdministrationModes.add(OTHERS);

	}

	/**
	 * Instantiates a new test administration mode enum.
	 *
	 * @param codeName  the code name
	 * @param codeValue the code value
	 */
	private TestAdministrationModeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	/**
	 * To code name.
	 *
	 * @return the string
	 */
	public String toCodeName() {
		return codeName;
	}

	/**
	 * From code name.
	 *
	 * @param codeName the code name
	 * @return the test administration mode enum
	 */
	public static TestAdministrationModeEnum fromCodeName(String codeName) {
		// A switch on a String throws NullPointerException for a null codeName. Any code not
		// listed returns null.
		switch (codeName) {
		case "NOT_APPLICABLE":
			return NOT_APPLICABLE;
		case "SINGLE_OCCURRENCE":
			return SINGLE_OCCURRENCE;
		case "SINGLE_CENTER_N_SINGLE_ROOM":
			return SINGLE_CENTER_N_SINGLE_ROOM;
		case "BATCHES_N_SINGLE_CENTER":
			return BATCHES_N_SINGLE_CENTER;
		case "SINGLE_ROOM":
			return SINGLE_ROOM;
		case "OTHERS":
			return OTHERS;
		}
		return null;
	}

	/**
	 * To string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Gets the code value.
	 *
	 * @return the code value
	 */
	public String getCodeValue() {
		return codeValue;
	}

	/**
	 * To value.
	 *
	 * @return the string
	 */
	@JsonValue
	public String toValue() {
		// JSON carries codeName, e.g. "SINGLE_ROOM", not the display label "Single Room". create
		// must accept exactly this text so a round trip gives back the same constant.
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	/**
	 * Creates the.
	 *
	 * @param value the value
	 * @return the test administration mode enum
	 */
	@JsonCreator
	public static TestAdministrationModeEnum create(String value) {
		// Null and unknown values both throw IllegalArgumentException, so deserialization fails
		// instead of producing a null field.
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (TestAdministrationModeEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Gets the code name.
	 *
	 * @return the code name
	 */
	public String getCodeName() {
		return codeName;
	}

	/**
	 * Sets the code name.
	 *
	 * @param codeName the new code name
	 */
	public void setCodeName(String codeName) {
		// Changing the code on a shared constant also changes what toValue writes and what create
		// matches. fromCodeName keeps matching its literal names.
		this.codeName = codeName;
	}

	/**
	 * Sets the code value.
	 *
	 * @param codeValue the new code value
	 */
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	/**
	 * Gets the test administration modes.
	 *
	 * @return the test administration modes
	 */
	public static List<TestAdministrationModeEnum> getTestAdministrationModes() {
		return testAdministrationModes;
	}

}
