package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The Enum ThesisStatusEnum.
 */
public enum ThesisStatusEnum {
	
	/** The approved. */
	APPROVED("APPROVED", "Approved"),
	
	/** The cancelled. */
	CANCELLED("CANCELLED", "Cancelled"),
	
	/** The nominated. */
	NOMINATED("NOMINATED", "Nominated"),
	
	/** The rejected. */
	REJECTED("REJECTED", "Rejected"),
	
	/** The submitted. */
	SUBMITTED("SUBMITTED", "Submitted");
	
	/** The code name. */
	private String codeName;
	
	/** The code value. */
	private String codeValue;
	
	/** The enums. */
	public static List<ThesisStatusEnum> enums = new ArrayList<>();
	
	/** The enumtwo. */
	public static List<ThesisStatusEnum> enumtwo = new ArrayList<>();
	
	// static block to initiate values
	static {
		// enums holds every status in declaration order. enumtwo holds only APPROVED and REJECTED,
		// the pair returned by getThesisAcceptedRejectEnum.
		enums.add(APPROVED);
		enums.add(CANCELLED);
		enums.add(NOMINATED);
		enums.add(REJECTED);
		enums.add(SUBMITTED);
		
		enumtwo.add(APPROVED);
		enumtwo.add(REJECTED);
		
	}
	
	/**
	 * Instantiates a new thesis status enum.
	 *
	 * @param codeName the code name
	 * @param codeValue the code value
	 */
	private ThesisStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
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
		// Changing this on a shared constant alters JSON output and create matching for every
		// user.
		this.codeName = codeName;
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
	 * Sets the code value.
	 *
	 * @param codeValue the new code value
	 */
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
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
	 * To value.
	 *
	 * @return the string
	 */
	@JsonValue
	public String toValue() {
		// JSON carries codeName, e.g. "APPROVED", which create maps back to the same constant.
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	/**
	 * Creates the.
	 *
	 * @param value the value
	 * @return the thesis status enum
	 */
	@JsonCreator
	public static ThesisStatusEnum create(String value) {
		// Null and unknown values both throw IllegalArgumentException rather than returning null.
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ThesisStatusEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	public static ThesisStatusEnum fromCodeName(String codeName) {
		// A String switch throws NullPointerException for a null codeName. Unknown codes return
		// null.
		switch(codeName){
		case "APPROVED": return APPROVED;
		case "CANCELLED": return CANCELLED;
		case "NOMINATED": return NOMINATED;
		case "REJECTED": return REJECTED;
		case "SUBMITTED": return SUBMITTED;
		}
		return null;
	}

	/**
	 * Both getters return the live public lists, so a caller's edits show up everywhere.
	 */
	public static List<ThesisStatusEnum> getThesisStatusEnum(){
		return enums;
	}

	public static List<ThesisStatusEnum> getThesisAcceptedRejectEnum() {
		return enumtwo;
	}
	
}
