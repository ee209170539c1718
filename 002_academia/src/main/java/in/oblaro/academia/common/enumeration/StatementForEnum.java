/*
 * Names reporting periods for statements, each with a code name and a display value. Two public
 * lists are filled by separate static blocks with the same five constants in the same order;
 * getStatementForEnum returns the first and findAllStatementForEnum the second. For JSON, toValue
 * writes the code name and create reads it back strictly, so a value written by toValue, such as
 * "THREE_MONTH", is understood by create but not by fromCodeName.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum StatementForEnum {


    CURRENT_MONTH("CURRENT_MONTH", "Current Month"),
    LAST_MONTH("LAST_MONTH", "Last Month"),
    THREE_MONTH("THREE_MONTH", "3 Month"),
    SIX_MONTH("SIX_MONTH", "6 Month"),
    YEARLY("YEARLY", "Yearly");

    private String codeName;
    private String codeValue;
    
    /**
     * Initialized in the static block below rather than at its declaration; this is the list
     * getStatementForEnum returns.
     */
    public static List<StatementForEnum> statementForEnumList;

    static {
    	statementForEnumList = new ArrayList<StatementForEnum>(0);
    	statementForEnumList.add(CURRENT_MONTH);
    	statementForEnumList.add(LAST_MONTH);
    	statementForEnumList.add(THREE_MONTH);
    	statementForEnumList.add(SIX_MONTH);
    	statementForEnumList.add(YEARLY);
    }
    
    
    
    /**
     * A separate list with the same contents as statementForEnumList; a change made to one is not
     * seen in the other.
     */
    public static List<StatementForEnum> statementForEnum = new ArrayList<StatementForEnum>();
    
    static {
        
    	statementForEnum.add(CURRENT_MONTH);
    	statementForEnum.add(LAST_MONTH);
    	statementForEnum.add(THREE_MONTH);
    	statementForEnum.add(SIX_MONTH);
    	statementForEnum.add(YEARLY);	
    }

    
    StatementForEnum(String codeName, String codeValue){
        this.codeName=codeName;
        this.codeValue=codeValue;
    }

	public String getCodeName() {
		return codeName;
	}



	public String getCodeValue() {
		return codeValue;
	}



	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}



	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}



	public static List<StatementForEnum> getStatementForEnum() {
		return statementForEnumList;
	}


	@Override
	public String toString(){
         return super.toString();
    }

    @JsonValue
    public String toValue()
    {
        StringBuilder builder=new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    // Matches on the display value, not the code name
    public static StatementForEnum fromCodeName(String codeName) {

        // Null input throws NullPointerException from the string switch. For example, "6 Month"
        // gives SIX_MONTH, while "SIX_MONTH" falls to default and returns null.
        switch (codeName) {
            case "Current Month":
                return StatementForEnum.CURRENT_MONTH;

            case "Last Month":
                return StatementForEnum.LAST_MONTH;

            case "3 Month":
                return StatementForEnum.THREE_MONTH;

            case "6 Month":
                return StatementForEnum.SIX_MONTH;

                case "Yearly":
                    return StatementForEnum.YEARLY;

            default:
                return null;

        }
    }

    /**
     * Jackson entry point that compares against codeName, so "YEARLY" gives YEARLY, while null or
     * any other string throws IllegalArgumentException.
     */
    @JsonCreator
    public static StatementForEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (StatementForEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
    
    public static List<StatementForEnum> findAllStatementForEnum() {
        return statementForEnum;
}


}
