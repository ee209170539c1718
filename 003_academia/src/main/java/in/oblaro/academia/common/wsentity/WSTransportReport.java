/*
 * Carries one flat row of a transport fee report: student, admission and program labels, the
 * service route name, fee amounts, and currency details for converting them. It extends
 * WSVersionableEntity. Every field is set from outside and none is computed here, so the class
 * enforces no link between fields, for example between the balance and the billable and adjusted
 * amounts. Accessors are not declared in field order, but each field has exactly one getter and
 * one setter.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTransportReport extends WSVersionableEntity {
	/**
	 * Amounts are boxed Doubles, so unset values are null, and arithmetic on them is binary
	 * floating point: 0.1 + 0.2 gives 0.30000000000000004. Nothing here rounds.
	 */
	private Double billableAmount;
	private Double adjustedAmount;
	private Double balanceAmount;
	private String programPeriodName;
	/**
	 * studentId is a String, while the user, person and admission ids below are Longs.
	 */
	private String studentId;
	private String batchName;
	private String admissionCode;
	private Long userId;
	private Long personId;
	private Long admissionId;
	private String studentName;
	private String serviceRouteName;
	private String programName;
	private String sectionCode;
	/**
	 * Three separate currency ids are held side by side, and none is derived from another here.
	 */
	private Long currencyId;
	private Long baseCurrencyId;
	private Long acadLocBaseCurrencyId;
	private String currencyCode;
	private String currencyName;
	private String baseCurrencyName;
	private String baseCurrencyCode;
	/**
	 * The rate is held both as a Double and, in currencyExchangeRate, as a String; the setters do
	 * not keep the two in step.
	 */
	private Double exchangeRate;
	/**
	 * A converted amount; the class does not compute it from exchangeRate.
	 */
	private Double currconvertedAmount;	
	private String currencyExchangeRate;
	private Double currencyConvertedFee;
	private Double currencyConvertedPaid;
	/**
	 * Another converted amount, held alongside currconvertedAmount, currencyConvertedFee and
	 * currencyConvertedPaid; none of these is derived from the others here.
	 */
	private Double orgCurrconvertedAmount;
	
	public String getCurrencyName() {
		return currencyName;
	}

	public Double getCurrconvertedAmount() {
		return currconvertedAmount;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public void setCurrconvertedAmount(Double currconvertedAmount) {
		this.currconvertedAmount = currconvertedAmount;
	}

	public String getBaseCurrencyCode() {
		return baseCurrencyCode;
	}

	public String getBaseCurrencyName() {
		return baseCurrencyName;
	}

	public Double getExchangeRate() {
		return exchangeRate;
	}

	public void setBaseCurrencyCode(String baseCurrencyCode) {
		this.baseCurrencyCode = baseCurrencyCode;
	}

	public void setBaseCurrencyName(String baseCurrencyName) {
		this.baseCurrencyName = baseCurrencyName;
	}

	public void setExchangeRate(Double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getCurrencyExchangeRate() {
		return currencyExchangeRate;
	}

	public void setCurrencyExchangeRate(String currencyExchangeRate) {
		this.currencyExchangeRate = currencyExchangeRate;
	}

	public Double getCurrencyConvertedFee() {
		return currencyConvertedFee;
	}

	public Double getCurrencyConvertedPaid() {
		return currencyConvertedPaid;
	}

	public void setCurrencyConvertedFee(Double currencyConvertedFee) {
		this.currencyConvertedFee = currencyConvertedFee;
	}

	public void setCurrencyConvertedPaid(Double currencyConvertedPaid) {
		this.currencyConvertedPaid = currencyConvertedPaid;
	}

	public Double getBillableAmount() {
		return billableAmount;
	}
	public void setBillableAmount(Double billableAmount) {
		this.billableAmount = billableAmount;
	}
	public Double getAdjustedAmount() {
		return adjustedAmount;
	}
	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}
	public Double getBalanceAmount() {
		return balanceAmount;
	}
	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}
	public String getProgramPeriodName() {
		return programPeriodName;
	}
	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}
	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Long getPersonId() {
		return personId;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getServiceRouteName() {
		return serviceRouteName;
	}
	public void setServiceRouteName(String serviceRouteName) {
		this.serviceRouteName = serviceRouteName;
	}
	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}
	
	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}

	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Long getAcadLocBaseCurrencyId() {
		return acadLocBaseCurrencyId;
	}

	public void setAcadLocBaseCurrencyId(Long acadLocBaseCurrencyId) {
		this.acadLocBaseCurrencyId = acadLocBaseCurrencyId;
	}
	/**
	 * Returns the stored value as set, or null if never set.
	 */
	public Double getOrgCurrconvertedAmount() {
		return orgCurrconvertedAmount;
	}

	public void setOrgCurrconvertedAmount(Double orgCurrconvertedAmount) {
		this.orgCurrconvertedAmount = orgCurrconvertedAmount;
	}
	
}
