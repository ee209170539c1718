/*
 * Records one IntelliMali transaction row in intelli_mali. Each row holds a student's installment
 * amounts, fund allocation and transaction type flags, and a status, with links to the student,
 * accounting year, program, location, scholarship, allowance and bill header. The class computes
 * nothing: callers set every value through the setters, and Hibernate maps each getter to a column
 * or foreign key. Envers copies each committed change into intelli_mali_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.IntellimaliTransactionStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The generator named generator declared here is backed by intelli_mali_seq.
 */
@Audited
@AuditTable("intelli_mali_history")
@Entity
@Table(name = "intelli_mali")
@SequenceGenerator(name = "generator", sequenceName = "intelli_mali_seq")
public class IntelliMali extends BaseEntity {

	/**
	 * Stored as given; nothing in this class assigns, increments or checks it.
	 */
	private Long sequenceNumber;
	private AccountingYear accountingYear;
	private DropDown instituteCSM;
	private Student student;
	private String suNumber;
	private Program program;
	private AcademyLocation academyLocation;
	private String passPortNumber;
	private Date paymentStartDate;
	/**
	 * Installment count, total and estimated monthly amount are stored independently, and this
	 * class never derives one from the others. A caller that changes totalAmount or
	 * numberOfInstallment must update estMonthlyInstallment itself if the values are meant to
	 * agree.
	 */
	private Long numberOfInstallment;
	private Double totalAmount;
	private Double estMonthlyInstallment;
	/**
	 * The four fund allocation flags are independent nullable Booleans, so any combination,
	 * including none, can be stored, and null is a distinct value from false.
	 */
	private Boolean fundAllocationCash;
	private Boolean fundAllocationBooks;
	private Boolean fundAllocationMeals;
	private Boolean fundAllocationAccommodation;
	private AccommodationProvider accommodationProvider;
	/**
	 * The four transaction type flags are likewise independent: nothing here keeps exactly one of
	 * them true, so code reading a row should not assume they exclude each other.
	 */
	private Boolean transactionTypeNew;
	private Boolean transactionTypeAdditional;
	private Boolean transactionTypeSubstract;
	private Boolean transactionTypeStop;
	private Scholarship scholarship;
	private DropDown allowanceProposed;
	private String comments;
	private BillHeader billHeader;
	private Date transactionDate;
	private User createdBy;
	private IntellimaliTransactionStatus transactionStatus;

	/**
	 * EAGER links (createdBy, accountingYear, student, scholarship, allowanceProposed) are loaded
	 * with every IntelliMali row, so each eager link added makes every query on this entity
	 * heavier.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "createdBy")
	public User getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * LAZY links such as billHeader come back as proxies. Reading their fields after the
	 * persistence session closes throws Hibernate's LazyInitializationException, so load them
	 * inside the transaction or fetch-join them.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billHeaderId")
	public BillHeader getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	/**
	 * Unannotated getter/setter pairs like this one map to a column named after the property under
	 * JPA's default naming, so renaming the getter changes the column it expects.
	 */
	public Long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "accountingYearId")
	public AccountingYear getAccountingYear() {
		return accountingYear;
	}

	public void setAccountingYear(AccountingYear accountingYear) {
		this.accountingYear = accountingYear;
	}

	/**
	 * This join column is named instituteCSM, with no Id suffix like the other foreign keys, and
	 * it has to match the table as written.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "instituteCSM")
	public DropDown getInstituteCSM() {
		return instituteCSM;
	}

	public void setInstituteCSM(DropDown instituteCSM) {
		this.instituteCSM = instituteCSM;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public String getSuNumber() {
		return suNumber;
	}

	public void setSuNumber(String suNumber) {
		this.suNumber = suNumber;
	}

	public String getPassPortNumber() {
		return passPortNumber;
	}

	public void setPassPortNumber(String passPortNumber) {
		this.passPortNumber = passPortNumber;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public Date getPaymentStartDate() {
		return paymentStartDate;
	}

	public void setPaymentStartDate(Date paymentStartDate) {
		this.paymentStartDate = paymentStartDate;
	}

	public Long getNumberOfInstallment() {
		return numberOfInstallment;
	}

	public void setNumberOfInstallment(Long numberOfInstallment) {
		this.numberOfInstallment = numberOfInstallment;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Double getEstMonthlyInstallment() {
		return estMonthlyInstallment;
	}

	public void setEstMonthlyInstallment(Double estMonthlyInstallment) {
		this.estMonthlyInstallment = estMonthlyInstallment;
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

	/**
	 * Declares the column as non-null, so under a schema built from this mapping every row needs
	 * an accommodation provider, whatever fundAllocationAccommodation holds.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accommodationProviderId", nullable = false)
	public AccommodationProvider getAccommodationProvider() {
		return accommodationProvider;
	}

	public void setAccommodationProvider(AccommodationProvider accommodationProvider) {
		this.accommodationProvider = accommodationProvider;
	}

	public Boolean getTransactionTypeNew() {
		return transactionTypeNew;
	}

	public void setTransactionTypeNew(Boolean transactionTypeNew) {
		this.transactionTypeNew = transactionTypeNew;
	}

	public Boolean getTransactionTypeAdditional() {
		return transactionTypeAdditional;
	}

	public void setTransactionTypeAdditional(Boolean transactionTypeAdditional) {
		this.transactionTypeAdditional = transactionTypeAdditional;
	}

	public Boolean getTransactionTypeSubstract() {
		return transactionTypeSubstract;
	}

	public void setTransactionTypeSubstract(Boolean transactionTypeSubstract) {
		this.transactionTypeSubstract = transactionTypeSubstract;
	}

	public Boolean getTransactionTypeStop() {
		return transactionTypeStop;
	}

	public void setTransactionTypeStop(Boolean transactionTypeStop) {
		this.transactionTypeStop = transactionTypeStop;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "scholarshipId")
	public Scholarship getScholarship() {
		return scholarship;
	}

	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "allowanceProposedId")
	public DropDown getAllowanceProposed() {
		return allowanceProposed;
	}

	public void setAllowanceProposed(DropDown allowanceProposed) {
		this.allowanceProposed = allowanceProposed;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	/**
	 * Stored as the enum constant's name, not its ordinal. Reordering IntellimaliTransactionStatus
	 * constants is harmless, but renaming one leaves rows that hold the old name unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "transactionStatus")
	public IntellimaliTransactionStatus getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(IntellimaliTransactionStatus transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

}
