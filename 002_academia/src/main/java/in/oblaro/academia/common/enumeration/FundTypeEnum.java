/*
 * Kinds of fund support, from percentage or amount reductions to scholarships and loans, each with
 * a code name and a display label. fromCodeName turns a code name back into a constant.
 * getFundTypeEnums hands out one shared list of all five constants in declaration order, built in
 * the static block once the constants exist.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum FundTypeEnum {
	
	PERCENTAGE_REDUCTION("PERCENTAGE_REDUCTION","Percentage Reduction"),
	AMOUNT_REDUCTION("AMOUNT_REDUCTION","Amount Reduction"),
	FULL_COST_SCHOLARSHIP("FULL_COST_SCHOLARSHIP","Full Cost Scholarship"),
	PARTIAL_SCHOLARSHIP("PARTIAL_SCHOLARSHIP","Partial Scholarship"),
	STUDENT_LOAN("STUDENT_LOAN","Student Loan");

	private String codeName;
	private String codeValue;
	FundTypeEnum (String codeName,String codeValue) {
		this.codeName=codeName;
		this.codeValue=codeValue;
	}
	
	public String toCodeName(){
		return this.codeName;
	}
	
	public static FundTypeEnum fromCodeName(String codeName){
		
		// Null input throws NullPointerException. Text that is not a case, such as "Student Loan",
		// returns null.
		switch(codeName){
		
		case "PERCENTAGE_REDUCTION":
			return PERCENTAGE_REDUCTION;
			
		case "AMOUNT_REDUCTION":
			return AMOUNT_REDUCTION;
			
		case "FULL_COST_SCHOLARSHIP":
			return FULL_COST_SCHOLARSHIP;
		
		case "PARTIAL_SCHOLARSHIP":
			return PARTIAL_SCHOLARSHIP;
			
		case "STUDENT_LOAN":
			return STUDENT_LOAN;
		}
		return null;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Affects getCodeName and toCodeName for all users of the constant, but not fromCodeName or
	 * toString.
	 */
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
	 * Mutable and shared, so a caller adding to it changes the result of getFundTypeEnums for
	 * everyone.
	 */
	public static List<FundTypeEnum> fundTypeEnums;
	static {
		fundTypeEnums = new ArrayList<>();
		fundTypeEnums.add(PERCENTAGE_REDUCTION);
		fundTypeEnums.add(AMOUNT_REDUCTION);
		fundTypeEnums.add(FULL_COST_SCHOLARSHIP);
		fundTypeEnums.add(PARTIAL_SCHOLARSHIP);
		fundTypeEnums.add(STUDENT_LOAN);
		

	}
	public static List<FundTypeEnum> getFundTypeEnums(){
		return fundTypeEnums;
	}
	
}
