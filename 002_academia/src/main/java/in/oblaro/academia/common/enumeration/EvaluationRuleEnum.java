/*
 * Defines three combining rules, each with a code name and a display value, plus two preset
 * subsets. JSON output writes the code name through toValue, and JSON input maps it back through
 * create, which throws on unknown text. fromCodeName does the same lookup from fixed literals but
 * returns null instead of throwing.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EvaluationRuleEnum {
    SUM     ("SUM", "Sum"),
    AVERAGE ("AVERAGE", "Average"),
    BESTOF  ("BESTOF", "BESTOF");

    private String codeName;
    private String codeValue;

    public static List<EvaluationRuleEnum> evaluationRules;
    public static List<EvaluationRuleEnum> coursesRules;
    static {
		evaluationRules = new ArrayList<>();
		evaluationRules.add(SUM);
		evaluationRules.add(AVERAGE);
		evaluationRules.add(BESTOF);
	}
    static {
		coursesRules = new ArrayList<>();
    	coursesRules.add(SUM);
    	coursesRules.add(AVERAGE);
    }




    EvaluationRuleEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }

    public static EvaluationRuleEnum fromCodeName(String codeName) {
        // A null argument throws NullPointerException from the String switch. Unknown names, such
        // as the display value "Sum", return null.
        switch (codeName) {
            case "SUM":
                return EvaluationRuleEnum.SUM;
            case "AVERAGE":
                return EvaluationRuleEnum.AVERAGE;
            case "BESTOF":
                return EvaluationRuleEnum.BESTOF;
    		default:
                return null;
        }
    }

    @Override
    public String toString(){
        return super.toString();
    }

    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
    }

    @JsonCreator
    public static EvaluationRuleEnum create(String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        // Matching is exact and case-sensitive against the current codeName, so "sum" finds
        // nothing and reaches the throw.
        for(EvaluationRuleEnum v : values()) {
            if(value.equals(v.codeName)) {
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

	public static List<EvaluationRuleEnum> getEvaluationRules() {
		return evaluationRules;
	}
	
	public static List<EvaluationRuleEnum> getCoursesRules() {
		return coursesRules;
	}

}
