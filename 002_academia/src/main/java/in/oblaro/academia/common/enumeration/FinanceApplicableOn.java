/*
 * Says whether a finance figure is read as a percentage of due fees or as a due fees amount. Each
 * constant holds a code name, which Jackson 1.x uses through toValue and create, and a display
 * label in codeValue. fromCodeName resolves the same code names from fixed literals and returns
 * null on a miss, while create throws.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FinanceApplicableOn {
	
	DUE_FEES_PERCENTAGE("DUE_FEES_PERCENTAGE","Due Fees Percentage"),
	DUE_FEES_AMOUNT("DUE_FEES_AMOUNT","Due Fees Amount");
	
	private String codeName;
	private String codeValue;
	FinanceApplicableOn (String codeName,String codeValue) {
		this.codeName=codeName;
		this.codeValue=codeValue;
	}
	
	public String toCodeName(){
		return this.codeName;
	}
	
	public static FinanceApplicableOn fromCodeName(String codeName){
		
		// A null codeName throws NullPointerException from the string switch.
		switch(codeName){
		
		case "DUE_FEES_PERCENTAGE":
			return DUE_FEES_PERCENTAGE;
		
		case "DUE_FEES_AMOUNT":
			return DUE_FEES_AMOUNT;
			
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
		builder.append(this.codeName);
		return builder.toString();
	}
	
	@JsonCreator
	public static FinanceApplicableOn create(String value) {
		// For example "DUE_FEES_AMOUNT" gives DUE_FEES_AMOUNT, while the label "Due Fees Amount"
		// throws IllegalArgumentException.
		if(value == null)
			throw new IllegalArgumentException();
		for(FinanceApplicableOn v : values())
			if(value.equals(v.codeName))
				return v;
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
	
	public static List<FinanceApplicableOn> financeApplicableOn;
	static {
		financeApplicableOn = new ArrayList<>();
		financeApplicableOn.add(DUE_FEES_PERCENTAGE);
		financeApplicableOn.add(DUE_FEES_AMOUNT);
		
	}
	/**
	 * Returns the shared list of both constants in declaration order, not a copy.
	 */
	public static List<FinanceApplicableOn> getfinanceHoldStatus(){
		return financeApplicableOn;
	}
}
