/*
 * Holds the same readmission answers as the audited detail entity, plus the student, the admission
 * and an isDrafted flag, in table readmission_request_details_temp. It extends BaseEntity directly
 * rather than BaseServiceRequestDetail and carries no Envers annotations, so no history table
 * records its changes. Its parent rows are ReadmissionRequestParentDetailTemp objects rather than
 * the audited parent type. The student, admission, location, program and parent set all load
 * lazily, and the mapping annotations sit on the getters.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ReadmissionRequestParentDetailTemp;
import in.oblaro.academia.server.entity.Student;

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

@Entity
@Table(name = "readmission_request_details_temp")
@SequenceGenerator(name = "generator", sequenceName = "readmission_request_details_temp_seq")
public class ReadmissionRequestDetailTemporary extends BaseEntity {

	private Student studentId;
	private Admission admissionId;
	/**
	 * Null, true or false; unboxing a null value into a boolean throws NullPointerException.
	 */
	private Boolean planningToChangeProgram;
	private String programChangeMotivationDoc;
	private AcademyLocation intendedALOfStudy;
	private Program intendedProgramOfStudy;
	private String unRegAchievementReason;
	private String unRegAchievementDoc;
	private String assistanceReason;
	private String assistanceDoc;
	private String futureSucceedReason;
	private String futureSucceedDoc;
	private String proofOfPaymentDoc;
	private Boolean termsAndConditions;
	/**
	 * Empty from the start, so new objects can be filled without a null check.
	 */
	private Set<ReadmissionRequestParentDetailTemp> readmissionRequestParentDetail = new HashSet<>();
	/**
	 * Starts as Boolean.FALSE, so a newly built row counts as not drafted until setIsDrafted is
	 * called; a caller can still set it to null.
	 */
	private Boolean isDrafted = Boolean.FALSE;

	/**
	 * Many temporary rows may reference one Student; getStudentId returns the lazily loaded
	 * Student object, not a key, and the foreign key is column studentId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudentId() {
		return this.studentId;
	}

	public void setStudentId(Student studentId) {
		this.studentId = studentId;
	}

	/**
	 * Same pattern for Admission through column admissionId; both references stay unloaded until
	 * first accessed in an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmissionId() {
		return this.admissionId;
	}

	public void setAdmissionId(Admission admissionId) {
		this.admissionId = admissionId;
	}

	public Boolean getPlanningToChangeProgram() {
		return this.planningToChangeProgram;
	}

	public void setPlanningToChangeProgram(Boolean planningToChangeProgram) {
		this.planningToChangeProgram = planningToChangeProgram;
	}

	public String getProgramChangeMotivationDoc() {
		return this.programChangeMotivationDoc;
	}

	public void setProgramChangeMotivationDoc(String programChangeMotivationDoc) {
		this.programChangeMotivationDoc = programChangeMotivationDoc;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "intendedALOfStudyId")
	public AcademyLocation getIntendedALOfStudy() {
		return this.intendedALOfStudy;
	}

	public void setIntendedALOfStudy(AcademyLocation intendedALOfStudy) {
		this.intendedALOfStudy = intendedALOfStudy;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "intendedProgramOfStudyId")
	public Program getIntendedProgramOfStudy() {
		return this.intendedProgramOfStudy;
	}

	public void setIntendedProgramOfStudy(Program intendedProgramOfStudy) {
		this.intendedProgramOfStudy = intendedProgramOfStudy;
	}

	public String getProofOfPaymentDoc() {
		return this.proofOfPaymentDoc;
	}

	public void setProofOfPaymentDoc(String proofOfPaymentDoc) {
		this.proofOfPaymentDoc = proofOfPaymentDoc;
	}

	public Boolean getTermsAndConditions() {
		return this.termsAndConditions;
	}

	public void setTermsAndConditions(Boolean termsAndConditions) {
		this.termsAndConditions = termsAndConditions;
	}

	public String getUnRegAchievementReason() {
		return this.unRegAchievementReason;
	}

	public void setUnRegAchievementReason(String unRegAchievementReason) {
		this.unRegAchievementReason = unRegAchievementReason;
	}

	public String getUnRegAchievementDoc() {
		return this.unRegAchievementDoc;
	}

	public void setUnRegAchievementDoc(String unRegAchievementDoc) {
		this.unRegAchievementDoc = unRegAchievementDoc;
	}

	public String getAssistanceReason() {
		return this.assistanceReason;
	}

	public void setAssistanceReason(String assistanceReason) {
		this.assistanceReason = assistanceReason;
	}

	public String getAssistanceDoc() {
		return this.assistanceDoc;
	}

	public void setAssistanceDoc(String assistanceDoc) {
		this.assistanceDoc = assistanceDoc;
	}

	public String getFutureSucceedReason() {
		return this.futureSucceedReason;
	}

	public void setFutureSucceedReason(String futureSucceedReason) {
		this.futureSucceedReason = futureSucceedReason;
	}

	public String getFutureSucceedDoc() {
		return this.futureSucceedDoc;
	}

	public void setFutureSucceedDoc(String futureSucceedDoc) {
		this.futureSucceedDoc = futureSucceedDoc;
	}

	/**
	 * mappedBy names readmissionRequestDetailTempId, the property on
	 * ReadmissionRequestParentDetailTemp that owns the foreign key; if a child's property is not
	 * set to this object, the link is not written. CascadeType.ALL passes persist, merge and
	 * remove on to the children.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "readmissionRequestDetailTempId", cascade = CascadeType.ALL)
	public Set<ReadmissionRequestParentDetailTemp> getReadmissionRequestParentDetail() {
		return readmissionRequestParentDetail;
	}

	public void setReadmissionRequestParentDetail(
													Set<ReadmissionRequestParentDetailTemp> readmissionRequestParentDetail) {
		this.readmissionRequestParentDetail = readmissionRequestParentDetail;
	}

	public Boolean getIsDrafted() {
		return isDrafted;
	}

	/**
	 * The parameter named drafted writes the isDrafted field; passing null replaces the FALSE
	 * default.
	 */
	public void setIsDrafted(Boolean drafted) {
		isDrafted = drafted;
	}

}
