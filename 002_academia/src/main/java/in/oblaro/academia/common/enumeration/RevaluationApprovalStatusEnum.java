/*
 * Lists four approval states, each with a code name and a label. Jackson serializes a state as its
 * code name through toValue. This enum has no create method, so fromCodeName is its only lookup by
 * code, and it returns null for unknown names. The static list hands out all four states in
 * declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonValue;

public enum RevaluationApprovalStatusEnum {

	APPROVED("APPROVED","Approved"),
    NOT_APPROVED("NOT_APPROVED","Not Approved"),
    REJECTED("REJECTED","Rejected"),
    PENDING("PENDING","Pending");

    private String codeName;
    private String codeValue;

    RevaluationApprovalStatusEnum(final String codeName, final String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName(){
        return codeName;
    }

    /**
     * A null argument makes the String switch throw NullPointerException; any unlisted name,
     * including the label "Approved", yields null.
     */
    public static RevaluationApprovalStatusEnum fromCodeName(final String codeName){
        switch(codeName){
            case "APPROVED":
                return APPROVED;
            case "NOT_APPROVED":
                return NOT_APPROVED;
            case "REJECTED":
                return REJECTED;
            case "PENDING":
                return PENDING;
           
        }

        return null;
    }

    @Override
    public String toString() {
        return super.toString();
    }


    @JsonValue
    public String toValue(){
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * @return the codeName
     */
    public String getCodeName() {
        return codeName;
    }

    /**
     * @param : codeName the codeName to set
     */
    public void setCodeName(String codeName) {
        // Changes the shared constant for every caller and its serialized form, but fromCodeName
        // still matches only the literal names.
        this.codeName = codeName;
    }

    /**
     * @return the codeValue
     */
    public String getCodeValue() {
        return codeValue;
    }

    /**
     * @param : codeValue the codeValue to set
     */
    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }
    
    
    public static List<RevaluationApprovalStatusEnum> revalApprovalStatus = new ArrayList<>();
    static{
    	revalApprovalStatus.add(APPROVED);
    	revalApprovalStatus.add(NOT_APPROVED);
    	revalApprovalStatus.add(REJECTED);
    	revalApprovalStatus.add(PENDING);
    	
    }
    
    /**
     * Returns the shared static list itself, not a copy.
     */
    public static List<RevaluationApprovalStatusEnum> findAllRevalApprovalStatus() {
        return revalApprovalStatus;
    }
}
