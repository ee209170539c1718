/*
 * Names the three pie groupings (program, academy, location), each with a code name equal to its
 * constant name and a display label. Jackson writes a constant as its code name through toValue
 * and reads it back through create. fromCodeName gives a lookup that returns null on no match, and
 * findAllReportType hands out a list of all three in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum TypeOfPieEnum {

	PROGRAM_WISE("PROGRAM_WISE","Program Wise"),ACADEMY_WISE("ACADEMY_WISE","Academy Wise"),LOCATION_WISE("LOCATION_WISE","Location Wise");

	private String codeName;
	private String codeValue;
	
	private TypeOfPieEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static TypeOfPieEnum fromCodeName(String codeName) {

		// Matches fixed literals, not the codeName field. An unknown code returns null, and a null
		// argument throws NullPointerException, as any switch on a null String does.
		switch (codeName) {
		case "PROGRAM_WISE":
			return PROGRAM_WISE;
		case "ACADEMY_WISE":
			return ACADEMY_WISE;
		case "LOCATION_WISE":
			return LOCATION_WISE;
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
		builder.append(this.codeName);
		return builder.toString();
	}

	@JsonCreator
	public static TypeOfPieEnum create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Only codeName is compared, and case matters: "ACADEMY_WISE" returns ACADEMY_WISE, but
		// the label "Academy Wise" matches nothing and throws.
		for (TypeOfPieEnum v : values()) {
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

	public static List<TypeOfPieEnum> reportType = new ArrayList<>();
	static {
		reportType.add(PROGRAM_WISE);
		reportType.add(ACADEMY_WISE);
		reportType.add(LOCATION_WISE);
	}
	
	public static  List<TypeOfPieEnum> findAllReportType() {
		return reportType;
	}


}
