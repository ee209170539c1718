package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The Enum EvaluationTypeEnum.
 */
public enum EvaluationTypeEnum {
	
	/** Evaluation Type for Academics perspective.*/	
	ACADEMICS("ACADEMICS", "academics"),
	  /** Evaluation Type for External Organisation perspective.*/
    EXTERNAL_ORGANISATION("EXTERNAL_ORGANISATION", "External Organisation"),
    /** Evaluation Type for other perspective.*/
    OTHER("OTHER", "Other"),;	

    /** The code name. */
    private String codeName;
    /**
     * Display text only. create and toValue match and emit codeName.
     */
    private String codeValue;
    
    /** The evaluation types. */
    public static List<EvaluationTypeEnum> evaluationTypes;
    static {
    	// EXTERNAL_ORGANISATION is left out of this list.
    	evaluationTypes = new ArrayList<>();
    	evaluationTypes.add(EvaluationTypeEnum.ACADEMICS);
    	evaluationTypes.add(EvaluationTypeEnum.OTHER);
	}
    /**
     * Instantiates a new evaluation type enum.
     *
     * @param codeName the code name
     * @param codeValue the code value
     */
    EvaluationTypeEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    /**
     * To code name.
     *
     * @return codeName
     */
    public String toCodeName() {
        return this.codeName;
    }

    /**
     * From code name.
     *
     * @param codeName the code name
     * @return the evaluation type enum
     */
    public static EvaluationTypeEnum fromCodeName(String codeName) {
        // Unmatched code names return null. A null argument throws NullPointerException.
        switch (codeName) {
            case "ACADEMICS":
                return EvaluationTypeEnum.ACADEMICS;
            case "EXTERNAL_ORGANISATION":
                return EvaluationTypeEnum.EXTERNAL_ORGANISATION;
            case "OTHER":
                return EvaluationTypeEnum.OTHER;
    		default:
                return null;
        }
    }

    @Override
    public String toString(){
        return super.toString();
    }

    /**
     * To value.
     *
     * @return json value
     */
    @JsonValue
    public String toValue() {
        // The JSON form is codeName, for example "ACADEMICS" rather than the codeValue
        // "academics".
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
    }

    /**
     * Creates the.
     *
     * @param value the value
     * @return the evaluation type enum
     */
    @JsonCreator
    public static EvaluationTypeEnum create(String value) {
        // Null or an unmatched value throws IllegalArgumentException. Matching is exact and
        // case-sensitive.
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(EvaluationTypeEnum v : values()) {
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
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
        // Changes the shared constant for all users, including JSON output and create lookup.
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
	 * getEvaluationTypes.
	 *
	 * @return the list value of Evaluation Type.
	 */
	public static List<EvaluationTypeEnum> getEvaluationTypes() {
		// Returns the shared mutable list, not a copy.
		return evaluationTypes;
	}
    
   
}
