package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The Enum TermRegistrationTypeEnum.
 */
public enum TermRegistrationTypeEnum {
	
	/** The program batch section. */
	PROGRAM_BATCH_SECTION("PROGRAM_BATCH_SECTION", "ProgramBatchSection"),
	
	/** The course section. */
	COURSE_SECTION("COURSE_SECTION", "CourseSection"),
	
	/** The academic term. */
	ACADEMIC_TERM("ACADEMIC_TERM", "AcademicTerm");
	
	/** The code name. */
	private String codeName;
    
    /** The code value. */
    private String codeValue;
    
    /** The section types. */
    protected static List<TermRegistrationTypeEnum> sectionTypes = new ArrayList<>();
	
	/** The section types for timetable. */
	protected static List<TermRegistrationTypeEnum> sectionTypesForTimeTable = new ArrayList<>();
    
    // static block to initiate codes
    static{
    	// The static block runs after all constants are built, so the lists can hold them.
    	// sectionTypes leaves out ACADEMIC_TERM, while the timetable list holds all three.
    	sectionTypes.add(PROGRAM_BATCH_SECTION);
    	sectionTypes.add(COURSE_SECTION);
    	
    	sectionTypesForTimeTable.add(PROGRAM_BATCH_SECTION);
    	sectionTypesForTimeTable.add(COURSE_SECTION);
    	sectionTypesForTimeTable.add(ACADEMIC_TERM);
    }
    
    /**
     * Instantiates a new term registration type enum.
     *
     * @param codeName the code name
     * @param codeValue the code value
     */
    TermRegistrationTypeEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }
    
    /**
     * To code name.
     *
     * @return the string
     */
    public String toCodeName() {
        return codeName;
    }

    /**
     * From code name.
     *
     * @param codeName the code name
     * @return the term registration type enum
     */
    public static TermRegistrationTypeEnum fromCodeName(String codeName){
    	// Each constant's codeName is compared with equals, so a null argument finds no match and
    	// yields null instead of throwing.
    	for (TermRegistrationTypeEnum sectionType : TermRegistrationTypeEnum.values()) {
    		if(sectionType.codeName.equals(codeName)){
    			return sectionType;
    		}
    	}
		return null;
    }

    /**
     * To string.
     *
     * @return the string
     */
@Override
    public String toString() {
        return super.toString();
    }

    /**
 * To value.
 *
 * @return the string
 */
@JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
    }

    /**
     * Creates the.
     *
     * @param value the value
     * @return the term registration type enum
     */
    @JsonCreator
    public static TermRegistrationTypeEnum create(String value) {
        // Unlike the other create methods in this package, a null or unknown value here yields
        // null rather than an IllegalArgumentException, so callers must check the result.
        if (value == null) {
            return null;
        }
        for(TermRegistrationTypeEnum v : values()) {
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Gets the code name.
     *
     * @return the code name
     */
    public String getCodeName() {
		return codeName;
	}

	/**
	 * Sets the code name.
	 *
	 * @param codeName the new code name
	 */
	public void setCodeName(String codeName) {
		// Constants are shared singletons, so this changes the code for every user and for JSON
		// reading and writing.
		this.codeName = codeName;
	}

	/**
	 * Gets the code value.
	 *
	 * @return the code value
	 */
	public String getCodeValue() {
		return codeValue;
	}

	/**
	 * Sets the code value.
	 *
	 * @param codeValue the new code value
	 */
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	/**
	 * Gets the section types.
	 *
	 * @return the section types
	 */
	public static List<TermRegistrationTypeEnum> getSectionTypes() {
		// Returns the live static list, so changes made by one caller are seen by every other
		// caller.
		return sectionTypes;
	}
	
	/**
	 * Gets the section types for timetable.
	 *
	 * @return the section types for timetable
	 */
	public static List<TermRegistrationTypeEnum> getSectionTypesForTimetable() {
		return sectionTypesForTimeTable;
	}

}
