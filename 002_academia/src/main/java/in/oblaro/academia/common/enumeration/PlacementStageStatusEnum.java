/*
 * Defines the three stages a placement can be in, each with an upper-case code and a display
 * label. Jackson writes a constant as its code through toValue and reads it back through create,
 * which throws IllegalArgumentException for a null or unknown code. fromCodeName does the same
 * lookup but returns null for an unknown code. The static list gives callers every constant in
 * declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PlacementStageStatusEnum {

	INPROGRESS("INPROGRESS", "Inprogress"), 
	SELECTED("SELECTED", "Selected"),
	REJECTED("REJECTED", "Rejected");
	

	private String codeName;
	private String codeValue;
	/**
	 * The static block fills this list once. The list is public and the getter returns it without
	 * copying, so any entry a caller adds or removes shows up in every later
	 * getPlacementStageStatusEnums result.
	 */
	public static List<PlacementStageStatusEnum> placementStageStatusEnums = new ArrayList<>();
	
	static {
		placementStageStatusEnums.add(INPROGRESS);
		placementStageStatusEnums.add(SELECTED);
		placementStageStatusEnums.add(REJECTED);
	}

	PlacementStageStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static PlacementStageStatusEnum fromCodeName(String codeName) {
		// Switching on a null string throws NullPointerException, so callers must pass a non-null
		// code. Any other unmatched code, such as the label "Selected", returns null.
		switch (codeName) {
		case "INPROGRESS":
			return INPROGRESS;
		case "SELECTED":
			return SELECTED;
		case "REJECTED":
			return REJECTED;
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
	public static PlacementStageStatusEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Compares against the current codeName field. A code changed through setCodeName is
		// matched here, but not by the literal cases in fromCodeName.
		for (PlacementStageStatusEnum v : values()) {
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
	public static List<PlacementStageStatusEnum> getPlacementStageStatusEnums() {
		return placementStageStatusEnums;
	}
}
