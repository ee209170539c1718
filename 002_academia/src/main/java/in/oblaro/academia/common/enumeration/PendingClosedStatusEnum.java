/*
 * Defines four status constants, each with a code name equal to its identifier and a display
 * label. Serialization to JSON goes through toValue, and deserialization goes through create,
 * which needs an exact code name and throws IllegalArgumentException on null or no match.
 * fromCodeName is the lenient lookup. A static list, filled once the constants exist, holds all
 * four in declaration order and is returned by findAllPendingClosedStatus.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PendingClosedStatusEnum {

	PENDING("PENDING", "Pending"),
	CLOSED("CLOSED","Closed"),
	CONDUCTED("CONDUCTED","Conducted"),
	/**
	 * JSON text must match this code name character for character; the display value is not
	 * accepted by create.
	 */
	MARK_TO_GRADE_TRANFORMED("MARK_TO_GRADE_TRANFORMED","Mark to Grade Transformed");
	
	private String codeName;
	
    private String codeValue;
    
    /**
     * Public and mutable; findAllPendingClosedStatus returns it directly, not a copy.
     */
    public static List<PendingClosedStatusEnum> pendingClosedStatus = new ArrayList<PendingClosedStatusEnum>();
	
	
	PendingClosedStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	/**
	 * Each constant's own codeName returns that constant; an unknown codeName returns null.
	 * Null throws NullPointerException.
	 */
	public static PendingClosedStatusEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "PENDING":
		return PENDING;
		case "CLOSED":
			return CLOSED;
		case "CONDUCTED":
			return CONDUCTED;
		case "MARK_TO_GRADE_TRANFORMED":
			return MARK_TO_GRADE_TRANFORMED;
		}
		return null;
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
     * Example: "CONDUCTED" returns CONDUCTED; "Conducted" throws IllegalArgumentException, where
     * fromCodeName would return null.
     */
    @JsonCreator
	public static PendingClosedStatusEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (PendingClosedStatusEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	static {
		// Runs after the list initializer and after every constant exists; the list ends as
		// [PENDING, CLOSED, CONDUCTED, MARK_TO_GRADE_TRANFORMED].
		PendingClosedStatusEnum.pendingClosedStatus.add(PENDING);
		PendingClosedStatusEnum.pendingClosedStatus.add(CLOSED);
		PendingClosedStatusEnum.pendingClosedStatus.add(CONDUCTED);
		PendingClosedStatusEnum.pendingClosedStatus.add(MARK_TO_GRADE_TRANFORMED);
		
	}

	/**
	 * @return the codeName
	 */
	public String getCodeName() {
		return codeName;
	}

	/**
	 * @param codeName the codeName to set
	 */
	public void setCodeName(String codeName) {
		// Changes this shared constant for all callers, including what toValue emits and what
		// create matches.
		this.codeName = codeName;
	}

	/**
	 * @return the codeValue
	 */
	public String getCodeValue() {
		return codeValue;
	}

	/**
	 * @param codeValue the codeValue to set
	 */
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	
	public static List<PendingClosedStatusEnum> findAllPendingClosedStatus() {
		return PendingClosedStatusEnum.pendingClosedStatus;
	}
	
}
