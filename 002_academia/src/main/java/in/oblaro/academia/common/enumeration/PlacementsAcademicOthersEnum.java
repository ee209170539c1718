/*
 * Classifies an item as placements, academics or others, pairing each constant with an upper-case
 * code and a label that toCodeValue returns. create is Jackson's creator: it maps a code to a
 * constant and throws IllegalArgumentException for null or unknown input, whereas fromCodeName
 * returns null for an unknown code. Each code equals its constant's name.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;

public enum PlacementsAcademicOthersEnum {
	
	PLACEMENTS("PLACEMENTS", "Placements"),
	ACADEMICS("ACADEMICS", "Academics"),
	OTHERS("OTHERS", "Others");
	
	private String codeName;
	private String codeValue;
	public static List<PlacementsAcademicOthersEnum> placementsAcademicOthers = new ArrayList<>();
	
	static {
		placementsAcademicOthers.add(PLACEMENTS);
		placementsAcademicOthers.add(ACADEMICS);
		placementsAcademicOthers.add(OTHERS);
	}
	
	PlacementsAcademicOthersEnum(String codeName, String codeValue){
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return this.codeName;
	}
	
	public String toCodeValue() {
		return this.codeValue;
	}
	
	public static PlacementsAcademicOthersEnum fromCodeName(String codeName) {
		// A null codeName makes the switch throw NullPointerException. Unmatched codes, such as
		// the label "Placements", return null.
		switch(codeName) {
		case "PLACEMENTS":
			return PLACEMENTS;
		case "ACADEMICS":
			return ACADEMICS;
		case "OTHERS":
			return OTHERS;
		default:
			return null;
		}
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	
	@JsonCreator
	public static PlacementsAcademicOthersEnum create(String value) {
		if(value == null) {
			throw new IllegalArgumentException();
		}
		for (PlacementsAcademicOthersEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	/**
	 * Returns the static list built in the static block itself, not a copy.
	 */
	public static List<PlacementsAcademicOthersEnum> getPlacementsAcademicOthersEnum() {
		return placementsAcademicOthers;
	}

}
