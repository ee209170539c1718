/*
 * The active or inactive state of a finance hold, with the code name as the JSON form through
 * toValue and create under Jackson 1.x. fromCodeName and create accept the same strings but act
 * differently on a miss: fromCodeName returns null and create throws IllegalArgumentException.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FinanceHoldStatus {
	
	ACTIVE("ACTIVE","Active"),
	/**
	 * Its label is the same text as its code name.
	 */
	INACTIVE("INACTIVE","INACTIVE");
	
	
	private String codeName;
	private String codeValue;
	FinanceHoldStatus (String codeName,String codeValue) {
		this.codeName=codeName;
		this.codeValue=codeValue;
	}
	
	public String toCodeName(){
		return this.codeName;
	}
	
	public static FinanceHoldStatus fromCodeName(String codeName){
		
		// Null input throws NullPointerException before any case is tried.
		switch(codeName){
		
		case "ACTIVE":
			return ACTIVE;
			
		case "INACTIVE":
			return INACTIVE;
			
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
	public static FinanceHoldStatus create(String value) {
		if(value == null)
			throw new IllegalArgumentException();
		// Matches against the current codeName field, so after setCodeName the old string no
		// longer deserializes.
		for(FinanceHoldStatus v : values())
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
	
	/**
	 * A mutable list shared by every caller of getfinanceHoldStatus.
	 */
	public static List<FinanceHoldStatus> financeHoldStatus;
	static {
		financeHoldStatus = new ArrayList<>();
		financeHoldStatus.add(ACTIVE);
		financeHoldStatus.add(INACTIVE);
		
	}
	public static List<FinanceHoldStatus> getfinanceHoldStatus(){
		return financeHoldStatus;
	}
}
