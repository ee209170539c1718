/*
 * Stores one post-doctoral record for a Person: contract dates, the doctorate qualification and
 * its field of study, the post-doc field and department, up to four funding slots, audit stamps, a
 * termination date and a set of attached documents. Each funding slot is a FinancialResource, a
 * FinancialResourceChild and a Double amount that share the number One to Four in their names, and
 * nothing in the class checks that these three agree. Envers keeps revisions in
 * post_doc_info_history, and the document rows follow this record through a cascading collection.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("post_doc_info_history")
@Entity
@Table(name = "post_doc_info")
@SequenceGenerator(name = "generator", sequenceName = "post_doc_info_seq")
public class StudentPostDocInfo extends BaseEntity {
	private Person person;
	private Date contractStartDate;
	private Date contractEndDate;
	private String qualificationName;
	private String qualificationInstitution;
	private ProgramCESM obtainedDoctorateFieldOfStudy;
	private Date doctorateObtainedDate;
	private ProgramCESM postDocFieldOfStudy;
	private Department department;
	private FinancialResource financialResourceOne;
	private FinancialResource financialResourceTwo;
	private FinancialResource financialResourceThree;
	private FinancialResource financialResourceFour;
	private FinancialResourceChild financialResourceChildOne;
	private FinancialResourceChild financialResourceChildTwo;
	private FinancialResourceChild financialResourceChildThree;
	private FinancialResourceChild financialResourceChildFour;
	private Double financialResourceOneAmount;
	private Double financialResourceTwoAmount;
	private Double financialResourceThreeAmount;
	private Double financialResourceFourAmount;
	private Date auditDate;
	private User auditId;
	/**
	 * Starts empty with zero initial capacity, so documents can be added to a new record without a
	 * null check.
	 */
	private Set<StudentPostDocInfoDocument> studentPostDocInfoDocuments = new HashSet<StudentPostDocInfoDocument>(0);
	private Date dateOfTermination;

	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	public Date getContractStartDate() {
		return contractStartDate;
	}

	public void setContractStartDate(Date contractStartDate) {
		this.contractStartDate = contractStartDate;
	}

	public Date getContractEndDate() {
		return contractEndDate;
	}

	public void setContractEndDate(Date contractEndDate) {
		this.contractEndDate = contractEndDate;
	}

	public String getQualificationName() {
		return qualificationName;
	}

	public void setQualificationName(String qualificationName) {
		this.qualificationName = qualificationName;
	}

	public String getQualificationInstitution() {
		return qualificationInstitution;
	}

	public void setQualificationInstitution(String qualificationInstitution) {
		this.qualificationInstitution = qualificationInstitution;
	}

	/**
	 * Every association in this class except the documents is eager, so loading one record also
	 * loads each referenced field of study, department, funding resource, sub-resource and audit
	 * user.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "obtainedDoctorateFieldOfStudyId")
	public ProgramCESM getObtainedDoctorateFieldOfStudy() {
		return obtainedDoctorateFieldOfStudy;
	}

	public void setObtainedDoctorateFieldOfStudy(ProgramCESM obtainedDoctorateFieldOfStudy) {
		this.obtainedDoctorateFieldOfStudy = obtainedDoctorateFieldOfStudy;
	}

	public Date getDoctorateObtainedDate() {
		return doctorateObtainedDate;
	}

	public void setDoctorateObtainedDate(Date doctorateObtainedDate) {
		this.doctorateObtainedDate = doctorateObtainedDate;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "postDocFieldOfStudyId")
	public ProgramCESM getPostDocFieldOfStudy() {
		return postDocFieldOfStudy;
	}

	public void setPostDocFieldOfStudy(ProgramCESM postDocFieldOfStudy) {
		this.postDocFieldOfStudy = postDocFieldOfStudy;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "departmentId")
	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	/**
	 * First funding slot. It pairs by name alone with financialResourceChildOne and
	 * financialResourceOneAmount, and the same pattern repeats for Two, Three and Four.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "financialResourceOneId")
	public FinancialResource getFinancialResourceOne() {
		return financialResourceOne;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "financialResourceChildOneId")
	public FinancialResourceChild getFinancialResourceChildOne() {
		return financialResourceChildOne;
	}

	public void setFinancialResourceChildOne(FinancialResourceChild financialResourceChildOne) {
		this.financialResourceChildOne = financialResourceChildOne;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "financialResourceChildTwoId")
	public FinancialResourceChild getFinancialResourceChildTwo() {
		return financialResourceChildTwo;
	}

	public void setFinancialResourceChildTwo(FinancialResourceChild financialResourceChildTwo) {
		this.financialResourceChildTwo = financialResourceChildTwo;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "financialResourceChildThreeId")
	public FinancialResourceChild getFinancialResourceChildThree() {
		return financialResourceChildThree;
	}

	public void setFinancialResourceChildThree(FinancialResourceChild financialResourceChildThree) {
		this.financialResourceChildThree = financialResourceChildThree;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "financialResourceChildFourId")
	public FinancialResourceChild getFinancialResourceChildFour() {
		return financialResourceChildFour;
	}

	public void setFinancialResourceChildFour(FinancialResourceChild financialResourceChildFour) {
		this.financialResourceChildFour = financialResourceChildFour;
	}

	/**
	 * Amounts are binary floating-point Doubles, so a value such as 0.1 is not stored exactly and
	 * sums of the four amounts can pick up rounding error.
	 */
	public Double getFinancialResourceOneAmount() {
		return financialResourceOneAmount;
	}

	public void setFinancialResourceOneAmount(Double financialResourceOneAmount) {
		this.financialResourceOneAmount = financialResourceOneAmount;
	}

	public Double getFinancialResourceTwoAmount() {
		return financialResourceTwoAmount;
	}

	public void setFinancialResourceTwoAmount(Double financialResourceTwoAmount) {
		this.financialResourceTwoAmount = financialResourceTwoAmount;
	}

	public Double getFinancialResourceThreeAmount() {
		return financialResourceThreeAmount;
	}

	public void setFinancialResourceThreeAmount(Double financialResourceThreeAmount) {
		this.financialResourceThreeAmount = financialResourceThreeAmount;
	}

	public Double getFinancialResourceFourAmount() {
		return financialResourceFourAmount;
	}

	public void setFinancialResourceFourAmount(Double financialResourceFourAmount) {
		this.financialResourceFourAmount = financialResourceFourAmount;
	}

	public void setFinancialResourceOne(FinancialResource financialResourceOne) {
		this.financialResourceOne = financialResourceOne;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "financialResourceTwoId")
	public FinancialResource getFinancialResourceTwo() {
		return financialResourceTwo;
	}

	public void setFinancialResourceTwo(FinancialResource financialResourceTwo) {
		this.financialResourceTwo = financialResourceTwo;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "financialResourceThreeId")
	public FinancialResource getFinancialResourceThree() {
		return financialResourceThree;
	}

	public void setFinancialResourceThree(FinancialResource financialResourceThree) {
		this.financialResourceThree = financialResourceThree;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "financialResourceFourId")
	public FinancialResource getFinancialResourceFour() {
		return financialResourceFour;
	}

	public void setFinancialResourceFour(FinancialResource financialResourceFour) {
		this.financialResourceFour = financialResourceFour;
	}

	/**
	 * Nothing in this class fills auditDate or auditId, and they are ordinary columns kept apart
	 * from the Envers history rows.
	 */
	public Date getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	/**
	 * Returns a User entity rather than a number, joined through the auditId column.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "auditId")
	public User getAuditId() {
		return auditId;
	}

	public void setAuditId(User auditId) {
		this.auditId = auditId;
	}

	/**
	 * Inverse side of the association: the foreign key belongs to
	 * StudentPostDocInfoDocument.studentPostDocInfo. A document added to this set is linked in the
	 * database only once its setStudentPostDocInfo points back here. CascadeType.ALL carries
	 * persist, merge, remove, refresh and detach to the documents, so removing this record removes
	 * its document rows.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentPostDocInfo", cascade = CascadeType.ALL)
	public Set<StudentPostDocInfoDocument> getStudentPostDocInfoDocuments() {
		return this.studentPostDocInfoDocuments;
	}

	/**
	 * Replaces the collection with the caller's set instance as given.
	 */
	public void setStudentPostDocInfoDocuments(Set<StudentPostDocInfoDocument> studentPostDocInfoDocuments) {
		this.studentPostDocInfoDocuments = studentPostDocInfoDocuments;
	}

	public Date getDateOfTermination() {
		return dateOfTermination;
	}

	public void setDateOfTermination(Date dateOfTermination) {
		this.dateOfTermination = dateOfTermination;
	}

}
