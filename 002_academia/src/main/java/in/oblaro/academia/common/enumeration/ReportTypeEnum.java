/*
 * Lists report groupings by program or by course, each with a code name and a label. Jackson
 * writes the code name through toValue, and create turns it back into the constant.
 * findAllReportType returns the shared list built in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ReportTypeEnum {
	PROGRAM_WISE	("PROGRAM_WISE"				,"Program Wise"),
	COURSE_WISE		("COURSE_WISE"				,"Course Wise"),
;

private String codeName;
private String codeValue;

public static List<ReportTypeEnum> reportType = new ArrayList<ReportTypeEnum>();
static {
	reportType.add(PROGRAM_WISE);
	reportType.add(COURSE_WISE);
}
ReportTypeEnum(String codeName, String codeValue) {
	this.codeName = codeName;
	this.codeValue = codeValue;
}

public String toCodeName() {
	return codeName;
}

/**
 * Matching is case-sensitive, so "program_wise" returns null; a null argument throws
 * NullPointerException.
 */
public static ReportTypeEnum fromCodeName(String codeName) {
	switch (codeName) {
	case "PROGRAM_WISE":
		return PROGRAM_WISE;
	case "COURSE_WISE":
		return COURSE_WISE;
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
public static ReportTypeEnum create(String value) {
	if (value == null) {
		throw new IllegalArgumentException();
	}
	// Scans every constant comparing codeName exactly; if the loop falls through without a match,
	// IllegalArgumentException is thrown.
	for (ReportTypeEnum v : values()) {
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
public static List<ReportTypeEnum> findAllReportType()
{
	return reportType;
}
}
