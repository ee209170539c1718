/*
 * Defines four status constants with code names equal to their identifiers and display labels, and
 * exposes two fixed subsets of them. Jackson serializes through toValue and deserializes through
 * create, which throws IllegalArgumentException on null or unknown text; fromCodeName returns null
 * for unknown text. One static block fills both lists after the constants exist:
 * findAllPendingCompletedStatus returns [PENDING, COMPLETED] and
 * findAllPendingConductedClosedStatus returns [PENDING, CONDUCTED, CLOSED].
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PendingCompletedStatusEnum {

	PENDING("PENDING", "Pending"),
	COMPLETED("COMPLETED","Completed"),
	CONDUCTED("CONDUCTED","Conducted"),
	CLOSED("CLOSED","Closed");
	
	private String codeName;
	
    private String codeValue;
    
    /**
     * Subset returned by findAllPendingCompletedStatus; CONDUCTED and CLOSED are left out.
     */
    public static List<PendingCompletedStatusEnum> pendingCompletedStatus = new ArrayList<PendingCompletedStatusEnum>();
    
    /**
     * Second subset: PENDING appears in both lists, and COMPLETED appears only in the other.
     */
    public static List<PendingCompletedStatusEnum> pendingConductedClosedStatus = new ArrayList<PendingCompletedStatusEnum>();
    
	
	
	PendingCompletedStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	/**
	 * Null throws NullPointerException; any of the four code names resolves, regardless of which
	 * subset list holds it.
	 */
	public static PendingCompletedStatusEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "PENDING":
		return PENDING;
		case "COMPLETED":
			return COMPLETED;
		case "CONDUCTED":
			return CONDUCTED;
		case "CLOSED":
			return CLOSED;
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
     * Accepts all four code names, even though neither list holds all four; "Closed" throws
     * IllegalArgumentException.
     */
    @JsonCreator
	public static PendingCompletedStatusEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (PendingCompletedStatusEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	static {
		// Both lists are declared above this block, so they exist when it runs; the constructor
		// cannot fill them because the constants are built before static fields.
		PendingCompletedStatusEnum.pendingCompletedStatus.add(PENDING);
		PendingCompletedStatusEnum.pendingCompletedStatus.add(COMPLETED);
		
		PendingCompletedStatusEnum.pendingConductedClosedStatus.add(PENDING);
		PendingCompletedStatusEnum.pendingConductedClosedStatus.add(CONDUCTED);
		PendingCompletedStatusEnum.pendingConductedClosedStatus.add(CLOSED);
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
	
	public static List<PendingCompletedStatusEnum> findAllPendingCompletedStatus() {
		return PendingCompletedStatusEnum.pendingCompletedStatus;
	}

	public static List<PendingCompletedStatusEnum> findAllPendingConductedClosedStatus() {
		return PendingCompletedStatusEnum.pendingConductedClosedStatus;
	}
	
}
