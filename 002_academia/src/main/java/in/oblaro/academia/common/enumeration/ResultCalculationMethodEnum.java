/*
 * Names the two ways a result may be calculated, weighted sum or weighted percentage, each with a
 * code name and a label. Jackson serialises the code name via toValue and rebuilds the constant
 * via create. fromCodeName is a lenient lookup that returns null on no match, and
 * getResultCalculationTypes returns the shared list filled in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ResultCalculationMethodEnum {

	WEIGHTED_SUM_CALCULATION				("WEIGHTED_SUM_CALCULATION" ,"Weighted Sum Calculation"),
	WEIGHTED_PERCENTAGE_CALCULATION			("WEIGHTED_PERCENTAGE_CALCULATION" ,"Weighted Percentage Calculation"),
	;

private String codeName;
private String codeValue;
public static List<ResultCalculationMethodEnum> resultCalculationTypes = new ArrayList<ResultCalculationMethodEnum>();

static {
	resultCalculationTypes.add(WEIGHTED_SUM_CALCULATION);
	resultCalculationTypes.add(WEIGHTED_PERCENTAGE_CALCULATION);

}
ResultCalculationMethodEnum(String codeName, String 	codeValue) {
	this.codeName = codeName;
	this.codeValue = codeValue;
}

public String toCodeName() {
	return codeName;
}

/**
 * A null argument throws NullPointerException from the switch; any unmatched text returns null.
 */
public static ResultCalculationMethodEnum fromCodeName(String codeName) {
	switch (codeName) {
	case "WEIGHTED_SUM_CALCULATION":
		return WEIGHTED_SUM_CALCULATION;
	case "WEIGHTED_PERCENTAGE_CALCULATION":
		return WEIGHTED_PERCENTAGE_CALCULATION;
	default:
		return null;
	}
}

@Override
public String toString() {
	return super.toString();
}

@org.codehaus.jackson.annotate.JsonValue
public String toValue() {
	StringBuilder builder = new StringBuilder();
	builder.append(codeName);
	return builder.toString();
}

@org.codehaus.jackson.annotate.JsonCreator
public static ResultCalculationMethodEnum create(String value) {
	if (value == null) {
		throw new IllegalArgumentException();
	}
	// Performs an exact, case-sensitive scan; no match, like the null case checked above, ends in
	// IllegalArgumentException.
	for (ResultCalculationMethodEnum v : values()) {
		if (value.equals(v.codeName)) {
			return v;
		}
	}

	throw new IllegalArgumentException();
}

public String getCodeName() {
	return codeName;
}

/**
 * This mutates the shared constant, so create and toValue use the new name for every caller, while
 * fromCodeName keeps its fixed literals.
 */
public void setCodeName(String codeName) {
	this.codeName = codeName;
}

public String getCodeValue() {
	return codeValue;
}

public void setCodeValue(String codeValue) {
	this.codeValue = codeValue;
}
public static List<ResultCalculationMethodEnum> getResultCalculationTypes()
{
	return resultCalculationTypes;
}
}
