/*
 * Lists the filter fields offered for mark entry, from user and program down to exam room and
 * import group, each with a code name and a display label. A mutable static list built at class
 * load is handed out by findAllMarkEntryFilters. JSON reads and writes these constants by code
 * name through toValue and create, while fromCodeName maps the same strings leniently. Setters can
 * change a constant's code name or label at run time for the whole application.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum MarkEntryFilterEnum {
	
	USER("USER","User"),
	PROGRAM("PROGRAM","Program"),
	BATCH("BATCH","Batch"),
	PERIOD("PERIOD","Period"),
	SECTION("SECTION", "Section"),
	COURSE("COURSE","Course"),
	COURSE_VARIANT("COURSE_VARIANT","Course Variant"),
	PLAN("PLAN","Plan"),
	EVENT("EVENT","Event"),
	EVALUATION_GROUP("EVALUATION_GROUP","Assessment Group"),
	STUDENT("STUDENT","Student"),
	EXAM_CENTER("EXAM_CENTER", "Exam Center"),
	EXAM_DATE("EXAM_DATE","Exam Date"),
	EXAM_BATCH("EXAM_BATCH","Exam Batch"),
	EXAM_ROOM("EXAM_ROOM", "Exam Room"),
	EXAMINATION_UNIQUE_CODE("EXAMINATION_UNIQUE_CODE", "Examination Unique Code"),
	IMPORT_GROUP("IMPORT_GROUP", "Import Group");
	
	private String codeName;
	private String codeValue;
	/**
	 * findAllMarkEntryFilters returns this ArrayList itself, not a copy, so any add or remove by
	 * one caller is seen by every later caller.
	 */
	public static List<MarkEntryFilterEnum> markEntryFilters;

	static {
		// Filled in the same order as the declarations, so its order matches values().
		markEntryFilters = new ArrayList<>();
		markEntryFilters.add(USER);
		markEntryFilters.add(PROGRAM);
		markEntryFilters.add(BATCH);
		markEntryFilters.add(PERIOD);
		markEntryFilters.add(SECTION);
		markEntryFilters.add(COURSE);
		markEntryFilters.add(COURSE_VARIANT);
		markEntryFilters.add(PLAN);
		markEntryFilters.add(EVENT);
		markEntryFilters.add(EVALUATION_GROUP);
		markEntryFilters.add(STUDENT);
		markEntryFilters.add(EXAM_CENTER);
		markEntryFilters.add(EXAM_DATE);
		markEntryFilters.add(EXAM_BATCH);
		markEntryFilters.add(EXAM_ROOM);
		markEntryFilters.add(EXAMINATION_UNIQUE_CODE);
		markEntryFilters.add(IMPORT_GROUP);
	}

	private MarkEntryFilterEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName(){
		return codeName;
	}
	
	 public static MarkEntryFilterEnum fromCodeName(String codeName){
		 
		 // Matches fixed literals that equal the constant names. A null codeName throws
		 // NullPointerException and an unmatched string returns null. Because it ignores the
		 // codeName field, it keeps working after setCodeName changes a code.
		 switch (codeName) {
		 
		 case "USER":
			 return USER;
		 case "PROGRAM":
			 return PROGRAM;
		 case "BATCH":
			 return BATCH;
		 case "PERIOD":
			 return PERIOD;
		 case "SECTION":
			 return SECTION;
		 case "COURSE":
			 return COURSE;
		 case "COURSE_VARIANT":
			 return COURSE_VARIANT;
		 case "PLAN":
			 return PLAN;
		 case "EVENT":
			 return EVENT;
		 case "EVALUATION_GROUP":
			 return EVALUATION_GROUP;
		 case "STUDENT":
			 return STUDENT;
		 case "EXAM_CENTER":
			 return EXAM_CENTER;
		 case "EXAM_DATE":
			 return EXAM_DATE;
		 case "EXAM_BATCH":
			 return EXAM_BATCH;
		 case "EXAM_ROOM":
			 return EXAM_ROOM;
		 case "EXAMINATION_UNIQUE_CODE":
			 return EXAMINATION_UNIQUE_CODE;
		 case "IMPORT_GROUP":
			 return IMPORT_GROUP;
		 }
		 
		 return null;
	 }

	@Override
	public String toString() {
		return super.toString();
	}
	
	/**
	 * Serializes the code name, so COURSE_VARIANT becomes "COURSE_VARIANT", never its label
	 * "Course Variant".
	 */
	@JsonValue
	public String toValue() {
    	StringBuilder builder = new StringBuilder();
    	builder.append(codeName);
		return builder.toString();
    }

    /**
     * Compares exactly and case-sensitively against each constant's current codeName: "EXAM_ROOM"
     * gives EXAM_ROOM, while "exam_room", null or any unmatched value throws
     * IllegalArgumentException.
     */
    @JsonCreator
    public static MarkEntryFilterEnum create(String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(MarkEntryFilterEnum v : values()) {            
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Changes the code for every holder of this constant. After EXAM_DATE's code becomes "DATE",
	 * create("EXAM_DATE") throws, but fromCodeName("EXAM_DATE") still returns EXAM_DATE.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	/**
	 * The label is the text shown for a filter; for example EVALUATION_GROUP carries "Assessment
	 * Group".
	 */
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public static List<MarkEntryFilterEnum> findAllMarkEntryFilters() {
		return markEntryFilters;
	}
	
	
	
}
