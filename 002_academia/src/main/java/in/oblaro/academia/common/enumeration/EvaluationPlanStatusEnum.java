package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Statuses of an Evaluation Plan.
 *
 */
public enum EvaluationPlanStatusEnum {
	
	
	 /** The status pending. */
 	STAUS_PENDING ("PENDING", "PENDING"),
    /** The conducted. */
    CONDUCTED ("CONDUCTED", "CONDUCTED"),
    /** The results entered. */
    RESULTS_ENTERED ("RESULT_ENTERED","RESULT_ENTERED"),
    /** The results approved */
    RESULTS_APPROVED ("RESULT_APPROVED", "RESULT_APPROVED"),
    /** the completed */
    COMPLETED("COMPLETED", "COMPLETED"),
    /** the open */
    OPEN("OPEN", "OPEN"),
    /** The closed */
    CLOSED("CLOSED", "CLOSED"),
    /** The mark to grade transformed. */
    MARK_TO_GRADE_TRANFORMED("MARK_TO_GRADE_TRANFORMED", "MARK_TO_GRADE_TRANFORMED");
    
    /** The code name. */
    private String codeName;
    
    /** The code value. */
    private String codeValue;
    
    
    /** The evaluation plan status. */
    public static List<EvaluationPlanStatusEnum> evaluationPlanStatus;
    
    /** The evaluation remark default status. */
    public static List<EvaluationPlanStatusEnum> evaluationRemarkDefaultStatus;
    
    static {
    	 // Runs after all constants are constructed, so none of the added values is null. OPEN is
    	 // left out of this list and appears only in evaluationRemarkDefaultStatus.
    	 evaluationPlanStatus = new ArrayList<>();
    	 evaluationPlanStatus.add(STAUS_PENDING);
    	 evaluationPlanStatus.add(CONDUCTED);
    	 evaluationPlanStatus.add(RESULTS_ENTERED);
    	 evaluationPlanStatus.add(RESULTS_APPROVED);
    	 evaluationPlanStatus.add(COMPLETED);
    	 evaluationPlanStatus.add(CLOSED);
    	 evaluationPlanStatus.add(MARK_TO_GRADE_TRANFORMED);
    	 
    	 		
   
    	 // The order is CLOSED then OPEN, and callers iterating this list see them in that order.
    	 evaluationRemarkDefaultStatus = new ArrayList<>();
    	 evaluationRemarkDefaultStatus.add(CLOSED);
    	 evaluationRemarkDefaultStatus.add(OPEN);		
	}
    
    
    /**
     * Instantiates a new evaluation plan status enum.
     *
     * @param codeName the code name
     * @param codeValue the code value
     */
    EvaluationPlanStatusEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    /**
     * To code name.
     *
     * @return the string
     */
    public String toCodeName() {
        return this.codeName;
    }

    /**
     * From code name.
     *
     * @param codeName the code name
     * @return the evaluation plan status enum
     */
    public static EvaluationPlanStatusEnum fromCodeName(String codeName) {
        // Keys are the code names, as in create, such as "PENDING" and "RESULT_ENTERED". Unknown
        // names return null,
        // and a null argument throws NullPointerException from the String switch.
        switch (codeName) {
            case "PENDING":
                return EvaluationPlanStatusEnum.STAUS_PENDING;
                
            case "CONDUCTED":
                return EvaluationPlanStatusEnum.CONDUCTED;
                
            case "RESULT_ENTERED":
                return EvaluationPlanStatusEnum.RESULTS_ENTERED;
                
            case "RESULT_APPROVED":
                return EvaluationPlanStatusEnum.RESULTS_APPROVED;
                
            case "COMPLETED":
                return EvaluationPlanStatusEnum.COMPLETED;
            case "OPEN":
                return EvaluationPlanStatusEnum.OPEN;
            case "CLOSED":
                return EvaluationPlanStatusEnum.CLOSED;
            case "MARK_TO_GRADE_TRANFORMED":
                return EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED;
    		default:
                return null;
        }
    }

    @Override
    public String toString(){
        // Returns the constant name, such as "STAUS_PENDING", which can differ from the JSON form
        // produced by toValue ("PENDING").
        return super.toString();
    }

    /**
     * To value.
     *
     * @return the string
     */
    @JsonValue
    public String toValue() {
        // Jackson writes each constant as its codeName, so the JSON form follows any setCodeName
        // change made at runtime.
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
    }

    /**
     * Creates the.
     *
     * @param value the value
     * @return the evaluation plan status enum
     */
    @JsonCreator
    public static EvaluationPlanStatusEnum create(String value) {
        // Null input throws IllegalArgumentException, as does any string not exactly equal to a
        // codeName (case-sensitive). Unlike fromCodeName, it never returns null.
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(EvaluationPlanStatusEnum v : values()) {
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
        // Constants are shared singletons, so changing codeName alters toValue output and create
        // lookup for every user of this constant.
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
     * Gets the evaluation plan status enum.
     *
     * @return the evaluation plan status enum
     */
    public static List<EvaluationPlanStatusEnum> getEvaluationPlanStatusEnum() {
		// Returns the shared mutable list itself, so additions or removals by a caller are seen by
		// all later callers.
		return evaluationPlanStatus;
	}
    
    /**
     * Gets the evaluation remark default status.
     *
     * @return the evaluation remark default status
     */
    public static List<EvaluationPlanStatusEnum> getEvaluationRemarkDefaultStatus() {
		return evaluationRemarkDefaultStatus;
	}

	
}
