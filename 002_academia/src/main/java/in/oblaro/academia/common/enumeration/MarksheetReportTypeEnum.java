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
	 * A mutable list shared across all callers. findAllMarksheetReport adds to it and removes from
	 * it in place.
	 */
	public static List<MarksheetReportTypeEnum> marksheetReportTypeEnums;

	static {
		// CAST_CATEGORY_REPORT is not added at class load. It enters the list only through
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
     * The list returned is the shared static list itself, not a copy. Its contents depend on every
     * earlier call. For example, a call with periodId null removes both consolidated reports for
     * all callers until a later call passes a periodId. CAST_CATEGORY_REPORT is never removed once
     * added. A null isReportConfigured throws NullPointerException when it is unboxed.
     */
    public static List<MarksheetReportTypeEnum> findAllMarksheetReport(Long periodId, Boolean isReportConfigured){
		// This list only collects the two entries to remove. It is never returned.
		List<MarksheetReportTypeEnum> returnList = new ArrayList<>(0);
    	if(periodId == null) {
			returnList.add(CONSOLIDATED_GRADE_REPORT);
			returnList.add(CONSOLIDATED_MARKS_REPORT);
			marksheetReportTypeEnums.removeAll(returnList);
		} else {
			if (!marksheetReportTypeEnums.contains(CONSOLIDATED_GRADE_REPORT)) {
				marksheetReportTypeEnums.add(CONSOLIDATED_GRADE_REPORT);
			}
			if (!marksheetReportTypeEnums.contains(CONSOLIDATED_MARKS_REPORT)) {
				marksheetReportTypeEnums.add(CONSOLIDATED_MARKS_REPORT);
			}
		}
		// The caste category report is only offered when it is configured.
		if (isReportConfigured && !marksheetReportTypeEnums.contains(CAST_CATEGORY_REPORT)) {
			marksheetReportTypeEnums.add(CAST_CATEGORY_REPORT);
		}
    	return marksheetReportTypeEnums;
	}

}
