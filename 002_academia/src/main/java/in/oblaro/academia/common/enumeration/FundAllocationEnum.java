/*
 * Kinds of aid a fund can be allocated as, each with a code name and a display label. fromCodeName
 * maps a code name back to a constant through a fixed switch. A static list exposes all four
 * constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum FundAllocationEnum {
	
	CASH("CASH","Cash"),
	BOOKS("BOOKS","Books"),
	MEALS("MEALS","Meals"),
	ACCOMODATION("ACCOMODATION","Accommodation");
	
	private String codeName;
	private String codeValue;
	FundAllocationEnum (String codeName,String codeValue) {
		this.codeName=codeName;
		this.codeValue=codeValue;
	}
	
	public String toCodeName(){
		return this.codeName;
	}
	
	public static FundAllocationEnum fromCodeName(String codeName){
		
		// Null throws NullPointerException. A label such as "Cash" returns null, because only the
		// exact code name "CASH" is a case.
		switch(codeName){
		
		case "CASH":
			return CASH;
			
		case "BOOKS":
			return BOOKS;
			
		case "MEALS":
			return MEALS;

		case "ACCOMODATION":
			return ACCOMODATION;
						
		}
		return null;
	}
	
	
	
	@Override
	public String toString() {
		// Returns the constant name, which equals the code name for every constant here until
		// setCodeName changes the field.
		return super.toString();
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
	 * A shared mutable list, returned as is by getFundAllocationEnums.
	 */
	public static List<FundAllocationEnum> fundAllocationEnums;
	
	static {
		fundAllocationEnums = new ArrayList<FundAllocationEnum>();
		fundAllocationEnums.add(CASH);
		fundAllocationEnums.add(BOOKS);
		fundAllocationEnums.add(MEALS);
		fundAllocationEnums.add(ACCOMODATION);
	}
	public static List<FundAllocationEnum> getFundAllocationEnums(){
		return fundAllocationEnums;
		
	}
	
	
	
}
