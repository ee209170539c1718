/*
 * Defines five result outcomes, each pairing an upper-case code name with a readable label. The
 * code name is what Jackson writes through toValue and reads back through create, while
 * fromCodeName offers a lookup that returns null instead of throwing. The static list gives
 * callers every outcome in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ResultStatusForStaticsEnum {

    PASS("PASS","Pass"),
    PASS_WITH_REVALUATION("PASS_WITH_REVALUATION","Pass With Revaluation"),
    PASS_WITHOUT_REVALUATION("PASS_WITHOUT_REVALUATION","Pass Without Revaluation"),
    FAIL("FAIL","Fail"),
    DETAIN("DETAIN","Detain");

    private String codeName;
    private String codeValue;

    ResultStatusForStaticsEnum(final String codeName, final String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName(){
        return codeName;
    }

    /**
     * Matches literal strings, so it keeps working from the original names even after setCodeName
     * changes a constant; a null argument makes the String switch throw NullPointerException, and
     * an unknown name such as "Pass" returns null.
     */
    public static ResultStatusForStaticsEnum fromCodeName(final String codeName){
        switch(codeName){
            case "PASS":
                return PASS;
            case "PASS_WITH_REVALUATION":
                return PASS_WITH_REVALUATION;
            case "PASS_WITHOUT_REVALUATION":
                return PASS_WITHOUT_REVALUATION;
            case "FAIL":
                return FAIL;
            case "DETAIN":
                return DETAIN;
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
     * Compares against the current codeName field, so deserialization follows any setCodeName
     * call; null or unknown text throws IllegalArgumentException rather than returning null.
     */
    @JsonCreator
    public static ResultStatusForStaticsEnum create (String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(ResultStatusForStaticsEnum v : values()) {
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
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
        // Enum constants are single shared instances, so this change is seen by every user of the
        // constant and alters its JSON form.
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

    /**
     * Filled in the static block below, which runs after the constants exist; callers of
     * findAllResultStatusForStatics receive this same list, so changes to it are shared.
     */
    public static List<ResultStatusForStaticsEnum> resultStatus = new ArrayList<>();
    static{
    	resultStatus.add(PASS);
    	resultStatus.add(PASS_WITH_REVALUATION);
    	resultStatus.add(PASS_WITHOUT_REVALUATION);
    	resultStatus.add(FAIL);
    	resultStatus.add(DETAIN);
    	
    }
    
    public static List<ResultStatusForStaticsEnum> findAllResultStatusForStatics() {
        return resultStatus;
    }
}
