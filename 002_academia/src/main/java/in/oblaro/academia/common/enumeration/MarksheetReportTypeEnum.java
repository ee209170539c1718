package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Getter
public enum MarksheetReportTypeEnum {

	COURSE_WISE_MARKSHEET_REPORT("CourseWiseMarksheetReport","CourseWiseMarksheetReport"),
	EVALUATION_TYPE_WISE_REPORT("EvaluationTypeWiseReport", "EvaluationTypeWiseReport"),
	EVALUATION_SUB_TYPE_WISE_REPORT("EvaluationSubTypeWiseReport", "EvaluationSubTypeWiseReport"),
	EVALUATION_METHOD_WISE_REPORT("EvaluationMethodWiseReport", "EvaluationMethodWiseReport"),
	EVALUATION_EVENT_WISE_REPORT("EvaluationEventWiseReport", "EvaluationEventWiseReport"),
	CONSOLIDATED_GRADE_REPORT("CONSOLIDATED_GRADE_REPORT", "ConsolidatedGradeReport"),
	CONSOLIDATED_MARKS_REPORT("CONSOLIDATED_MARKS_REPORT", "ConsolidatedMarksReport"),
	CAST_CATEGORY_REPORT("CAST_CATEGORY_REPORT", "Caste Category & Religion Wise Subject Grades Report"),
	;
	@Setter private String codeName;
	@Setter private String codeValue;
	/**
	 * A list shared across all callers. findAllMarksheetReport copies it and does not change it.
	 */
	public static List<MarksheetReportTypeEnum> marksheetReportTypeEnums;

	static {
		// CAST_CATEGORY_REPORT is not added at class load. It enters only the list returned by
		// findAllMarksheetReport.
		marksheetReportTypeEnums = new ArrayList<>();
		marksheetReportTypeEnums.add(COURSE_WISE_MARKSHEET_REPORT);
		marksheetReportTypeEnums.add(EVALUATION_TYPE_WISE_REPORT);
		marksheetReportTypeEnums.add(EVALUATION_SUB_TYPE_WISE_REPORT);
		marksheetReportTypeEnums.add(EVALUATION_METHOD_WISE_REPORT);
		marksheetReportTypeEnums.add(EVALUATION_EVENT_WISE_REPORT);
		marksheetReportTypeEnums.add(CONSOLIDATED_GRADE_REPORT);
		marksheetReportTypeEnums.add(CONSOLIDATED_MARKS_REPORT);
	}

	private MarksheetReportTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName(){
		return codeName;
	}
	
	 public static MarksheetReportTypeEnum fromCodeName(String codeName){
		 
		 // Null input throws NullPointerException. A name with no case returns null.
		 switch (codeName) {
		 
		 case "COURSE_WISE_MARKSHEET_REPORT":
			 return COURSE_WISE_MARKSHEET_REPORT;
		 case "EVALUATION_TYPE_WISE_REPORT":
			 return EVALUATION_TYPE_WISE_REPORT;
		 case "EVALUATION_SUB_TYPE_WISE_REPORT":
			 return EVALUATION_SUB_TYPE_WISE_REPORT;
		 case "EVALUATION_METHOD_WISE_REPORT":
			 return EVALUATION_METHOD_WISE_REPORT;
		 case "EVALUATION_EVENT_WISE_REPORT":
			 return EVALUATION_EVENT_WISE_REPORT;
		 case "CONSOLIDATED_GRADE_REPORT":
			 return CONSOLIDATED_GRADE_REPORT;
		 case "CONSOLIDATED_MARKS_REPORT":
			 return CONSOLIDATED_MARKS_REPORT;
		 case "CAST_CATEGORY_REPORT":
			 return CAST_CATEGORY_REPORT;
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

    @JsonCreator
    public static MarksheetReportTypeEnum create(String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(MarksheetReportTypeEnum v : values()) {            
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
    
    /**
     * The list returned is a new copy for each call. A periodId of null leaves out both consolidated
     * reports. CAST_CATEGORY_REPORT is included only when isReportConfigured is true.
     * A null isReportConfigured throws NullPointerException when it is unboxed.
     */
    public static List<MarksheetReportTypeEnum> findAllMarksheetReport(Long periodId, Boolean isReportConfigured){
		// This list is a copy made for this call. It is the one returned.
		List<MarksheetReportTypeEnum> returnList = new ArrayList<>(marksheetReportTypeEnums);
    	if(periodId == null) {
			returnList.remove(CONSOLIDATED_GRADE_REPORT);
			returnList.remove(CONSOLIDATED_MARKS_REPORT);
		} else {
			if (!returnList.contains(CONSOLIDATED_GRADE_REPORT)) {
				returnList.add(CONSOLIDATED_GRADE_REPORT);
			}
			if (!returnList.contains(CONSOLIDATED_MARKS_REPORT)) {
				returnList.add(CONSOLIDATED_MARKS_REPORT);
			}
		}
		// The caste category report is only offered when it is configured.
		if (isReportConfigured && !returnList.contains(CAST_CATEGORY_REPORT)) {
			returnList.add(CAST_CATEGORY_REPORT);
		}
    	return returnList;
	}

}
