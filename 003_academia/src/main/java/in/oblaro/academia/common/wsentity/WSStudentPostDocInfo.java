/*
 * Carries one postdoctoral record as a flat bean that JAXB can write and read as XML: contract
 * dates, earlier qualification and doctorate, field and department, up to four funding sources
 * each with a sub-entry and an amount, audit stamps, attached documents and a termination date.
 * Each field has a plain getter and setter with no checks, so fields may be null and may be filled
 * in any order, on top of whatever WSBaseEntity adds.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root-element marker lets JAXB marshal an instance on its own; since the fields are private,
 * the bound properties follow the public getter and setter pairs and take their names from the
 * getters.
 */
@XmlRootElement
public class WSStudentPostDocInfo extends WSBaseEntity {

	/**
	 * Most references are WSNameValue pairs rather than full objects, so this bean holds only what
	 * a caller put in them and looks nothing up itself.
	 */
	private WSNameValue person;
	/**
	 * The Date fields are stored and handed back as the same mutable objects, so a caller that
	 * changes a Date it got from a getter changes this record too.
	 */
	private Date contractStartDate;
	private Date contractEndDate;
	private String qualificationName;
	private String qualificationInstitution;
	private WSNameValue obtainedDoctorateFieldOfStudy;
	private Date doctorateObtainedDate;
	private WSNameValue postDocFieldOfStudy;
	private WSNameValue department;
	/**
	 * These four fields start with a capital letter, yet their getters and setters use the usual
	 * camel-case names, so anything that goes through the accessors sees financialResourceOne and
	 * so on.
	 */
	private WSNameValue FinancialResourceOne;
	private WSNameValue FinancialResourceTwo;
	private WSNameValue FinancialResourceThree;
	private WSNameValue FinancialResourceFour;
	/**
	 * The child entries mirror the four resources by number; nothing here ties a child to its
	 * resource, so keeping the pairs consistent is up to the caller.
	 */
	private WSNameValue FinancialResourceChildOne;
	private WSNameValue FinancialResourceChildTwo;
	private WSNameValue FinancialResourceChildThree;
	private WSNameValue FinancialResourceChildFour;
	/**
	 * Amounts are boxed Doubles, so null means no amount was given and must be checked before
	 * unboxing; the number in each name matches the resource with the same number.
	 */
	private Double financialResourceOneAmount;
	private Double financialResourceTwoAmount;
	private Double financialResourceThreeAmount;
	private Double financialResourceFourAmount;
	private Date auditDate;
	private WSNameValue auditId;
	/**
	 * Starts as an empty list so a fresh instance returns a non-null list that callers can add to
	 * directly; the setter replaces the list outright and can put null back.
	 */
	private List<WSEncryptedDocument> studentPostDocInfoDocuments = new ArrayList<>(0);
	private Date dateOfTermination;

	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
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

	public WSNameValue getObtainedDoctorateFieldOfStudy() {
		return obtainedDoctorateFieldOfStudy;
	}

	public void setObtainedDoctorateFieldOfStudy(WSNameValue obtainedDoctorateFieldOfStudy) {
		this.obtainedDoctorateFieldOfStudy = obtainedDoctorateFieldOfStudy;
	}

	public Date getDoctorateObtainedDate() {
		return doctorateObtainedDate;
	}

	public void setDoctorateObtainedDate(Date doctorateObtainedDate) {
		this.doctorateObtainedDate = doctorateObtainedDate;
	}

	public WSNameValue getPostDocFieldOfStudy() {
		return postDocFieldOfStudy;
	}

	public void setPostDocFieldOfStudy(WSNameValue postDocFieldOfStudy) {
		this.postDocFieldOfStudy = postDocFieldOfStudy;
	}

	public WSNameValue getDepartment() {
		return department;
	}

	public void setDepartment(WSNameValue department) {
		this.department = department;
	}

	public WSNameValue getFinancialResourceOne() {
		return FinancialResourceOne;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the plain
	 * assignment reaches the field without this.
	 */
	public void setFinancialResourceOne(WSNameValue financialResourceOne) {
		FinancialResourceOne = financialResourceOne;
	}

	public WSNameValue getFinancialResourceTwo() {
		return FinancialResourceTwo;
	}

	public void setFinancialResourceTwo(WSNameValue financialResourceTwo) {
		FinancialResourceTwo = financialResourceTwo;
	}

	public WSNameValue getFinancialResourceThree() {
		return FinancialResourceThree;
	}

	public void setFinancialResourceThree(WSNameValue financialResourceThree) {
		FinancialResourceThree = financialResourceThree;
	}

	public WSNameValue getFinancialResourceFour() {
		return FinancialResourceFour;
	}

	public void setFinancialResourceFour(WSNameValue financialResourceFour) {
		FinancialResourceFour = financialResourceFour;
	}

	public Date getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	public WSNameValue getAuditId() {
		return auditId;
	}

	public void setAuditId(WSNameValue auditId) {
		this.auditId = auditId;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing through it changes this
	 * record.
	 */
	public List<WSEncryptedDocument> getStudentPostDocInfoDocuments() {
		return studentPostDocInfoDocuments;
	}

	public void setStudentPostDocInfoDocuments(List<WSEncryptedDocument> studentPostDocInfoDocuments) {
		this.studentPostDocInfoDocuments = studentPostDocInfoDocuments;
	}

	public Date getDateOfTermination() {
		return dateOfTermination;
	}

	public void setDateOfTermination(Date dateOfTermination) {
		this.dateOfTermination = dateOfTermination;
	}

	public WSNameValue getFinancialResourceChildOne() {
		return FinancialResourceChildOne;
	}

	public void setFinancialResourceChildOne(WSNameValue financialResourceChildOne) {
		FinancialResourceChildOne = financialResourceChildOne;
	}

	public WSNameValue getFinancialResourceChildTwo() {
		return FinancialResourceChildTwo;
	}

	public void setFinancialResourceChildTwo(WSNameValue financialResourceChildTwo) {
		FinancialResourceChildTwo = financialResourceChildTwo;
	}

	public WSNameValue getFinancialResourceChildThree() {
		return FinancialResourceChildThree;
	}

	public void setFinancialResourceChildThree(WSNameValue financialResourceChildThree) {
		FinancialResourceChildThree = financialResourceChildThree;
	}

	public WSNameValue getFinancialResourceChildFour() {
		return FinancialResourceChildFour;
	}

	public void setFinancialResourceChildFour(WSNameValue financialResourceChildFour) {
		FinancialResourceChildFour = financialResourceChildFour;
	}

	public Double getFinancialResourceOneAmount() {
		return financialResourceOneAmount;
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

	/**
	 * The setter for the first amount sits here, apart from its getter; the order of methods has
	 * no effect on behaviour.
	 */
	public void setFinancialResourceOneAmount(Double financialResourceOneAmount) {
		this.financialResourceOneAmount = financialResourceOneAmount;
	}

}
