/*
 * Captures the applicant's financial background as coded answers: household income band, how
 * studies will be funded, and whether the household receives a child grant, a state pension or a
 * school-fees bursary. Every answer is a String and every property is marked required in the API
 * documentation. The class itself only stores and returns the values.
 */
package in.oblaro.academia.common.wsentity.aim.sunshine;

import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SocioEconomicInfo {
	
	/**
	 * Codes are kept as text, so "1" and " 1" are different values. An out-of-range code such as
	 * "7" is accepted without complaint.
	 */
	@ApiModelProperty(required = true, position = 1, value = "What is the combined annual income of your parents/guardians, "
			+ "before deductions? Matches to INKOMGRP on KODELYS on legacy systems. 1=Less than R350k, "
			+ "2=R350k-R600k, 3=More than R600k, 4=Prefer not to say.")
	private String parentIncomeGroup;
		
	@ApiModelProperty(required = true, position = 2, value = "How are you primarily going to pay for your studies? "
			+ "Matches to BTL-BRON on KODELYS on legacy systems. 1=Parents pay, 2=Bursary, 3=Sponsor, 4=Bank Loan, 5=I do not know, 6=Self.")
	private String financialSupport;
	
	/**
	 * A String here can hold the third "not sure" answer the description lists, which a boolean
	 * could not.
	 */
	@ApiModelProperty(required = true, position = 3, value = "Indicates if any child in the applicant's household receives a government grant (Y, N, not sure)")
	private String childAllowance;
	
	@ApiModelProperty(required = true, position = 4, value = "Indicates if anyone in the applicant's household receives a government pension")
	private String statePension;
	
	@ApiModelProperty(required = true, position = 5, value = "Indicates if the applicant received a bursary for school fees (excludes sport bursary etc.)")
	private String schoolFeesBursary;
	
	public String getChildAllowance() {
		return childAllowance;
	}
	public void setChildAllowance(String childAllowance) {
		this.childAllowance = childAllowance;
	}
	public String getStatePension() {
		return statePension;
	}
	public void setStatePension(String statePension) {
		this.statePension = statePension;
	}
	public String getSchoolFeesBursary() {
		return schoolFeesBursary;
	}
	public void setSchoolFeesBursary(String schoolFeesBursary) {
		this.schoolFeesBursary = schoolFeesBursary;
	}
	public String getParentIncomeGroup() {
		return parentIncomeGroup;
	}
	public void setParentIncomeGroup(String parentIncomeGroup) {
		this.parentIncomeGroup = parentIncomeGroup;
	}
	public String getFinancialSupport() {
		return financialSupport;
	}
	public void setFinancialSupport(String financialSupport) {
		this.financialSupport = financialSupport;
	}
	
}
