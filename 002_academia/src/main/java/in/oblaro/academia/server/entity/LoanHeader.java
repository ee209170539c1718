/*
 * Maps one loan row of the loan_header table through JPA. The annotations sit on the getters, so
 * Hibernate reads and writes every value through the getters and setters. Each loan ties together
 * a student, a bill header, a program batch seat configuration, a document and a financial
 * institution, all as lazily loaded many-to-one links. Beside them it holds the loan's status,
 * date, amount, rate, subsidy, tenure, number and account. Envers copies each committed change
 * into loan_header_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.ScholarshipStatus;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("loan_header_history")
@Entity
@Table(name = "loan_header")
@SequenceGenerator(name = "generator", sequenceName = "loan_header_seq")
public class LoanHeader extends BaseEntity {

	/**
	 * Stored as the constant's name, so renaming a ScholarshipStatus constant leaves rows already
	 * written unreadable, while reordering the constants is harmless.
	 */
	private ScholarshipStatus loanStatus;
	private Document document;
	private ProgramBatchSeatConfiguration programBatchSeatConfig;
	/**
	 * Kept as a column of its own beside the linked document, and nothing in this class keeps the
	 * two in step.
	 */
	private String documentName;
	private Student student;
	private BillHeader billHeader;
	private Date loanDate;
	private Double loanAmount;
	private Double interestRate;
	private Double subsidy;
	private Long tenure;
	private String loanNumber;
	private String loanAccount;
	private FinancialInstitutionCSM financialInstitution;

	@Column(name = "loanStatus")
	@Enumerated(EnumType.STRING)
	public ScholarshipStatus getLoanStatus() {
		return loanStatus;
	}

	public void setLoanStatus(ScholarshipStatus loanStatus) {
		this.loanStatus = loanStatus;
	}

	/**
	 * Lazy link: the document is fetched on first access, which needs an open session; touching it
	 * after the session closes makes Hibernate throw LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfig() {
		return programBatchSeatConfig;
	}

	public void setProgramBatchSeatConfig(ProgramBatchSeatConfiguration programBatchSeatConfig) {
		this.programBatchSeatConfig = programBatchSeatConfig;
	}

	@Column(name = "documentName")
	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billHeaderId")
	public BillHeader getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	/**
	 * TemporalType.DATE keeps the day only, so any time of day set on the Date is dropped on save
	 * and does not come back on reload.
	 */
	@Column(name = "loanDate")
	@Temporal(TemporalType.DATE)
	public Date getLoanDate() {
		return loanDate;
	}

	public void setLoanDate(Date loanDate) {
		this.loanDate = loanDate;
	}

	/**
	 * Boxed Double, so an unset amount persists as NULL rather than 0, and unboxing that NULL into
	 * a double throws NullPointerException.
	 */
	@Column(name = "loanAmount")
	public Double getLoanAmount() {
		return loanAmount;
	}

	public void setLoanAmount(Double loanAmount) {
		this.loanAmount = loanAmount;
	}

	/**
	 * Boxed like the amount and with no unit fixed in this class, so whoever writes the rate and
	 * subsidy sets their scale.
	 */
	@Column(name = "interestRate")
	public Double getInterestRate() {
		return interestRate;
	}

	public void setInterestRate(Double interestRate) {
		this.interestRate = interestRate;
	}

	@Column(name = "subsidy")
	public Double getSubsidy() {
		return subsidy;
	}

	public void setSubsidy(Double subsidy) {
		this.subsidy = subsidy;
	}

	@Column(name = "tenure")
	public Long getTenure() {
		return tenure;
	}

	public void setTenure(Long tenure) {
		this.tenure = tenure;
	}

	@Column(name = "loanNumber")
	public String getLoanNumber() {
		return loanNumber;
	}

	public void setLoanNumber(String loanNumber) {
		this.loanNumber = loanNumber;
	}

	@Column(name = "loanAccount")
	public String getLoanAccount() {
		return loanAccount;
	}

	public void setLoanAccount(String loanAccount) {
		this.loanAccount = loanAccount;
	}

	/**
	 * Loaded lazily like the other four links, through the financialInstitutionId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "financialInstitutionId")
	public FinancialInstitutionCSM getFinancialInstitution() {
		return financialInstitution;
	}

	public void setFinancialInstitution(FinancialInstitutionCSM financialInstitution) {
		this.financialInstitution = financialInstitution;
	}
}
