/*
 * Carries the applicant's part of a readmission service request as a plain bean. It holds answers
 * about changing program, reason texts paired with document references held as strings, a terms
 * flag, a set of parent entries, and the program and section the request was raised from. These
 * are added to whatever WSServiceRequestDetail carries, and the bean is held as the detail of
 * WSReadmissionServiceRequest. Every field is a reference type, so null means not supplied, and no
 * accessor checks or converts a value.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReadmissionRequestParentDetail;

import java.util.HashSet;
import java.util.Set;

public class WSReadmissionRequestDetail extends WSServiceRequestDetail {

	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized earlier
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boolean rather than boolean, so an unanswered question stays null instead of defaulting to
	 * false; callers must null-check before unboxing.
	 */
	private Boolean planningToChangeProgram;

	/**
	 * Stored exactly as given; this class does not validate or resolve the document reference.
	 */
	private String programChangeMotivationDoc;

	private WSNameValue intendedALOfStudy;
	
	private WSNameValue intendedProgramOfStudy;
	
	private String unRegAchievementReason;
	
	private String unRegAchievementDoc;
	
	private String assistanceReason;
	
	private String assistanceDoc;
	
	private String futureSucceedReason;
	
	private String futureSucceedDoc;
	
	private String proofOfPaymentDoc;

	private Boolean termsAndConditions;

	/**
	 * Starts as an empty HashSet, so a freshly built instance returns an empty set rather than
	 * null. Entries that are equal by the element type's equals and hashCode are kept only once.
	 */
	private Set<WSReadmissionRequestParentDetail> readmissionRequestParentDetail = new HashSet<>();

	/**
	 * Program id the request was raised from, kept apart from intendedProgramOfStudy, which is
	 * held as a WSNameValue.
	 */
	private Long reqRaisedProgramId;

	private Long reqRaisedSectionId;

	
	
	public Boolean getPlanningToChangeProgram() {
		return planningToChangeProgram;
	}

	public void setPlanningToChangeProgram(Boolean planningToChangeProgram) {
		this.planningToChangeProgram = planningToChangeProgram;
	}

	public String getProgramChangeMotivationDoc() {
		return programChangeMotivationDoc;
	}

	public void setProgramChangeMotivationDoc(String programChangeMotivationDoc) {
		this.programChangeMotivationDoc = programChangeMotivationDoc;
	}

	public WSNameValue getIntendedALOfStudy() {
		return intendedALOfStudy;
	}

	public void setIntendedALOfStudy(WSNameValue intendedALOfStudy) {
		this.intendedALOfStudy = intendedALOfStudy;
	}

	public WSNameValue getIntendedProgramOfStudy() {
		return intendedProgramOfStudy;
	}

	public void setIntendedProgramOfStudy(WSNameValue intendedProgramOfStudy) {
		this.intendedProgramOfStudy = intendedProgramOfStudy;
	}

	public String getUnRegAchievementReason() {
		return unRegAchievementReason;
	}

	public void setUnRegAchievementReason(String unRegAchievementReason) {
		this.unRegAchievementReason = unRegAchievementReason;
	}

	public String getUnRegAchievementDoc() {
		return unRegAchievementDoc;
	}

	public void setUnRegAchievementDoc(String unRegAchievementDoc) {
		this.unRegAchievementDoc = unRegAchievementDoc;
	}

	public String getAssistanceReason() {
		return assistanceReason;
	}

	public void setAssistanceReason(String assistanceReason) {
		this.assistanceReason = assistanceReason;
	}

	public String getAssistanceDoc() {
		return assistanceDoc;
	}

	public void setAssistanceDoc(String assistanceDoc) {
		this.assistanceDoc = assistanceDoc;
	}

	public String getFutureSucceedReason() {
		return futureSucceedReason;
	}

	public void setFutureSucceedReason(String futureSucceedReason) {
		this.futureSucceedReason = futureSucceedReason;
	}

	public String getFutureSucceedDoc() {
		return futureSucceedDoc;
	}

	public void setFutureSucceedDoc(String futureSucceedDoc) {
		this.futureSucceedDoc = futureSucceedDoc;
	}

	public String getProofOfPaymentDoc() {
		return proofOfPaymentDoc;
	}

	public void setProofOfPaymentDoc(String proofOfPaymentDoc) {
		this.proofOfPaymentDoc = proofOfPaymentDoc;
	}

	public Boolean getTermsAndConditions() {
		return termsAndConditions;
	}

	public void setTermsAndConditions(Boolean termsAndConditions) {
		this.termsAndConditions = termsAndConditions;
	}

	public Set<WSReadmissionRequestParentDetail> getReadmissionRequestParentDetail() {
		return readmissionRequestParentDetail;
	}

	/**
	 * Stores the caller's set reference without copying, so later changes through either reference
	 * are seen by both; passing null makes the getter return null.
	 */
	public void setReadmissionRequestParentDetail(Set<WSReadmissionRequestParentDetail> set) {
		this.readmissionRequestParentDetail = set;
	}

	public Long getReqRaisedProgramId() {
		return reqRaisedProgramId;
	}

	public void setReqRaisedProgramId(Long reqRaisedProgramId) {
		this.reqRaisedProgramId = reqRaisedProgramId;
	}

	public Long getReqRaisedSectionId() {
		return reqRaisedSectionId;
	}

	public void setReqRaisedSectionId(Long reqRaisedSectionId) {
		this.reqRaisedSectionId = reqRaisedSectionId;
	}


}
