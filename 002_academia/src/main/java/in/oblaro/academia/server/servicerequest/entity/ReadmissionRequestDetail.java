/*
 * Persists a readmission request's answers as a row of readmission_request_details. It holds the
 * program-change choice, the intended academy location and program, paired reason and Doc strings,
 * a payment Doc, the terms flag and a set of parent detail rows. It extends
 * BaseServiceRequestDetail, and @PrimaryKeyJoinColumn makes this table's detailId key join to the
 * key of the parent entity's row, so the two rows together form one object. Envers writes each
 * change to readmission_request_details_history. The mapping annotations sit on the getters, and
 * both entity references and the parent set load lazily.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ReadmissionRequestParentDetail;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * ReadmissionRequestDetail entity.
 */
@Audited
@AuditTable(value = "readmission_request_details_history")
@Entity
@Table(name = "readmission_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "readmission_request_details_seq")
public class ReadmissionRequestDetail extends BaseServiceRequestDetail {

	// Fields

	private static final long serialVersionUID = 1L;
	/**
	 * Boolean wrapper, so it may be null as well as true or false; unboxing a null value into a
	 * boolean throws NullPointerException.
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
	/**
	 * Null means not recorded; nothing in this class requires it to be true before saving.
	 */
	private Boolean termsAndConditions;
	/**
	 * Starts as an empty HashSet rather than null, so callers can add to it or iterate it on a new
	 * object.
	 */
	private Set<ReadmissionRequestParentDetail> readmissionRequestParentDetail = new HashSet<ReadmissionRequestParentDetail>();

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

	/**
	 * Many readmission details may point at one AcademyLocation; the foreign key is column
	 * intendedALOfStudyId of this table, and the lazy fetch leaves a proxy until first use inside
	 * an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "intendedALOfStudyId")
	public AcademyLocation getIntendedALOfStudy() {
		return this.intendedALOfStudy;
	}

	public void setIntendedALOfStudy(AcademyLocation intendedALOfStudy) {
		this.intendedALOfStudy = intendedALOfStudy;
	}

	/**
	 * Same lazy many-to-one pattern for Program, through column intendedProgramOfStudyId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "intendedProgramOfStudyId")
	public Program getIntendedProgramOfStudy() {
		return this.intendedProgramOfStudy;
	}

	public void setIntendedProgramOfStudy(Program intendedProgramOfStudy) {
		this.intendedProgramOfStudy = intendedProgramOfStudy;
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

	/**
	 * Inverse side: each child's readmissionRequestDetail property owns the foreign key, so adding
	 * a child to this set alone does not link it in the database, and the child's back reference
	 * must be set too. CascadeType.ALL carries persist, merge and remove to the children, so
	 * deleting this detail deletes them.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "readmissionRequestDetail", cascade = CascadeType.ALL)
	public Set<ReadmissionRequestParentDetail> getReadmissionRequestParentDetail() {
		return this.readmissionRequestParentDetail;
	}

	public void setReadmissionRequestParentDetail(
													Set<ReadmissionRequestParentDetail> readmissionRequestParentDetail) {
		this.readmissionRequestParentDetail = readmissionRequestParentDetail;
	}
}
