/*
 * Carries the inputs of a payment plan as a JAXB-annotated bean: ids for accounting year,
 * location, student, program and institute, a start date, an instalment count and amounts,
 * allocation and transaction-type flags, and linked scholarship and allowance ids. It only holds
 * values; nothing is computed or validated. Every field is an object type, so null means the value
 * was not supplied.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class IntelliMaliModel {

	private Long accountingYearId;
	private Long academyLocationId;
	private Long studentId;
	private Long programId;
	private Long instituteId;
	private Date paymentStartDate;
	private Long numberOfInstalment;
	private Double totalAmount;
	/**
	 * The four fund allocation flags are independent, so any combination, including none, can be
	 * set. Unboxing a null flag in a plain if throws NullPointerException.
	 */
	private Boolean fundAllocationCash;
	private Boolean fundAllocationBooks;
	private Boolean fundAllocationMeals;
	private Boolean fundAllocationAccommodation;
	/**
	 * The provider id is kept whatever fundAllocationAccommodation holds; nothing clears it when
	 * that flag is false.
	 */
	private Long accommodationProviderId;
	/**
	 * The four transaction-type flags are separate Booleans, and nothing forces exactly one of
	 * them to be true. Three fields start with a capital letter, but JAXB and bean tools go
	 * through the getters, so the property names are transactionTypeAdditional,
	 * transactionTypeSubstract and transactionTypeStop.
	 */
	private Boolean transactionTypeNew;
	private Boolean TransactionTypeAdditional;
	private Boolean TransactionTypeSubstract;
	private Boolean TransactionTypeStop;
	private Long scholarshipid;
	private Long allowanceProposedId;
	/**
	 * The estimated monthly instalment is stored, not computed. With totalAmount 1200.0 and
	 * numberOfInstalment 12 it stays null until a caller sets it, for example to 100.0.
	 */
	private Double estMonthlyInstallment;

	/**
	 * JAXB needs a no-argument constructor to create instances while unmarshalling; this one only
	 * calls super() and leaves every field null.
	 */
	public IntelliMaliModel() {
		super();
	}

	public Long getAccountingYearId() {
		return accountingYearId;
	}

	public void setAccountingYearId(Long accountingYearId) {
		this.accountingYearId = accountingYearId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getInstituteId() {
		return instituteId;
	}

	public void setInstituteId(Long instituteId) {
		this.instituteId = instituteId;
	}

	public Date getPaymentStartDate() {
		return paymentStartDate;
	}

	public void setPaymentStartDate(Date paymentStartDate) {
		this.paymentStartDate = paymentStartDate;
	}

	public Long getNumberOfInstalment() {
		return numberOfInstalment;
	}

	public void setNumberOfInstalment(Long numberOfInstalment) {
		this.numberOfInstalment = numberOfInstalment;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Boolean getFundAllocationCash() {
		return fundAllocationCash;
	}

	public void setFundAllocationCash(Boolean fundAllocationCash) {
		this.fundAllocationCash = fundAllocationCash;
	}

	public Boolean getFundAllocationBooks() {
		return fundAllocationBooks;
	}

	public void setFundAllocationBooks(Boolean fundAllocationBooks) {
		this.fundAllocationBooks = fundAllocationBooks;
	}

	public Boolean getFundAllocationMeals() {
		return fundAllocationMeals;
	}

	public void setFundAllocationMeals(Boolean fundAllocationMeals) {
		this.fundAllocationMeals = fundAllocationMeals;
	}

	public Boolean getFundAllocationAccommodation() {
		return fundAllocationAccommodation;
	}

	public void setFundAllocationAccommodation(Boolean fundAllocationAccommodation) {
		this.fundAllocationAccommodation = fundAllocationAccommodation;
	}

	public Long getAccommodationProviderId() {
		return accommodationProviderId;
	}

	public void setAccommodationProviderId(Long accommodationProviderId) {
		this.accommodationProviderId = accommodationProviderId;
	}

	public Boolean getTransactionTypeNew() {
		return transactionTypeNew;
	}

	public void setTransactionTypeNew(Boolean transactionTypeNew) {
		this.transactionTypeNew = transactionTypeNew;
	}

	public Boolean getTransactionTypeAdditional() {
		return TransactionTypeAdditional;
	}

	public void setTransactionTypeAdditional(Boolean transactionTypeAdditional) {
		TransactionTypeAdditional = transactionTypeAdditional;
	}

	public Boolean getTransactionTypeSubstract() {
		return TransactionTypeSubstract;
	}

	public void setTransactionTypeSubstract(Boolean transactionTypeSubstract) {
		TransactionTypeSubstract = transactionTypeSubstract;
	}

	public Boolean getTransactionTypeStop() {
		return TransactionTypeStop;
	}

	public void setTransactionTypeStop(Boolean transactionTypeStop) {
		TransactionTypeStop = transactionTypeStop;
	}

	public Long getScholarshipid() {
		return scholarshipid;
	}

	public void setScholarshipid(Long scholarshipid) {
		this.scholarshipid = scholarshipid;
	}

	public Long getAllowanceProposedId() {
		return allowanceProposedId;
	}

	public void setAllowanceProposedId(Long allowanceProposedId) {
		this.allowanceProposedId = allowanceProposedId;
	}

	public Double getEstMonthlyInstallment() {
		return estMonthlyInstallment;
	}

	public void setEstMonthlyInstallment(Double estMonthlyInstallment) {
		this.estMonthlyInstallment = estMonthlyInstallment;
	}

}
