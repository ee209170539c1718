/*
 * Holds one election's settings as a bean on top of what WSBaseEntity supplies: names and
 * descriptions in English and another language, the academic term, voting and admin-capture
 * windows, two optional referendum questions, voting pools and audit fields. Each field has a
 * plain getter and setter, and nothing is validated or derived. The four time setters carry
 * Jackson 1.x @JsonDeserialize annotations, so when Jackson binds JSON to this class those
 * properties are read through TimeDeserializer, while the date properties use the mapper's usual
 * Date handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;
import java.util.Set;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSElection extends WSBaseEntity {

    private String electionCode;
    /**
     * electionTypeCSM, academicTerm and lastUpdatedBy are WSNameValue objects, stored and returned
     * as the same references the setters received.
     */
    private WSNameValue electionTypeCSM;
    private String electionName;
    private String electionNameInOtherLanguage;
    private WSNameValue academicTerm;
    /**
     * The Boolean wrappers here and below have three states: true, false, or null when never set.
     * Unboxing a null one in a plain if throws NullPointerException, so callers need a null check
     * first.
     */
    private Boolean isAdminCaptureVote;
    /**
     * Each window is split into a date field and a separate time field, such as votingStartDate
     * with votingStartTime. The class never combines a date with its time, and no check keeps
     * start before end.
     */
    private Date votingStartDate;
    private Date votingEndDate;
    private Date adminCaptureStartDate;
    private Date adminCaptureEndDate;
    /**
     * Each referendum flag is stored apart from its question texts. Setting isReferendumOne to
     * false leaves the question strings unchanged, and a question can be set while its flag is
     * still null.
     */
    private Boolean isReferendumOne;
    private String referendumOneQuestionInEnglish;
    private String referendumOneQuestionInOtherLang;
    private Boolean isReferendumTwo;
    private String referendumTwoQuestionInEnglish;
    private String referendumTwoQuestionInOtherLang;
    private String electionDescriptionInEnglish;
    private String electionDescriptionInOtherLang;
    private Boolean isActive;
    /**
     * The TimeDeserializer annotation affects only reading JSON; writing these values uses
     * whatever Date handling the mapper is configured with.
     */
    private Date votingStartTime;
    private Date votingEndTime;
    private Date adminCaptureStartTime;
    private Date adminCaptureEndTime;
    /**
     * The set is kept by reference, not copied, and is null until set. Its iteration order depends
     * on the Set implementation the caller passes, and duplicates are decided by
     * WSElectionVotingPool equality.
     */
    private Set<WSElectionVotingPool> electionVotingPools;
    private Boolean isDeleted;
    /**
     * A primitive int, so unlike the Boolean and Date fields it defaults to 0 rather than null. It
     * is set on its own and is not computed from electionVotingPools.
     */
    private int voterPoolSize;
    private Date lastUpdate;
    private WSNameValue lastUpdatedBy;

    public String getElectionCode() {
        return this.electionCode;
    }

    public WSNameValue getElectionTypeCSM() {
        return this.electionTypeCSM;
    }

    public String getElectionName() {
        return this.electionName;
    }

    public String getElectionNameInOtherLanguage() {
        return electionNameInOtherLanguage;
    }

    public WSNameValue getAcademicTerm() {
        return this.academicTerm;
    }

    /**
     * Because it is named getIsAdminCaptureVote, bean tools such as Jackson see a property called
     * isAdminCaptureVote, matching setIsAdminCaptureVote. The same pattern holds for
     * isReferendumOne, isReferendumTwo, isActive and isDeleted.
     */
    public Boolean getIsAdminCaptureVote() {
        return this.isAdminCaptureVote;
    }

    public Date getVotingStartDate() {
        return this.votingStartDate;
    }

    public Date getVotingEndDate() {
        return this.votingEndDate;
    }

    public Date getAdminCaptureStartDate() {
        return this.adminCaptureStartDate;
    }

    public Date getAdminCaptureEndDate() {
        return this.adminCaptureEndDate;
    }

    public Boolean getIsReferendumOne() {
        return this.isReferendumOne;
    }

    public String getReferendumOneQuestionInOtherLang() {
        return referendumOneQuestionInOtherLang;
    }

    public Boolean getIsReferendumTwo() {
        return this.isReferendumTwo;
    }

    public String getReferendumTwoQuestionInOtherLang() {
        return referendumTwoQuestionInOtherLang;
    }

    public String getElectionDescriptionInOtherLang() {
        return electionDescriptionInOtherLang;
    }

    public Boolean getIsActive() {
        return this.isActive;
    }

    public void setElectionCode(String electionCode) {
        this.electionCode = electionCode;
    }

    public void setElectionTypeCSM(WSNameValue electionTypeCSM) {
        this.electionTypeCSM = electionTypeCSM;
    }

    public void setElectionName(String electionName) {
        this.electionName = electionName;
    }

    public void setElectionNameInOtherLanguage(String electionNameInOtherLanguage) {
        this.electionNameInOtherLanguage = electionNameInOtherLanguage;
    }

    public void setAcademicTerm(WSNameValue academicTerm) {
        this.academicTerm = academicTerm;
    }

    public void setIsAdminCaptureVote(Boolean isAdminCaptureVote) {
        this.isAdminCaptureVote = isAdminCaptureVote;
    }

    public void setVotingStartDate(Date votingStartDate) {
        this.votingStartDate = votingStartDate;
    }

    public void setVotingEndDate(Date votingEndDate) {
        this.votingEndDate = votingEndDate;
    }

    public void setAdminCaptureStartDate(Date adminCaptureStartDate) {
        this.adminCaptureStartDate = adminCaptureStartDate;
    }

    public void setAdminCaptureEndDate(Date adminCaptureEndDate) {
        this.adminCaptureEndDate = adminCaptureEndDate;
    }

    public void setIsReferendumOne(Boolean isReferendumOne) {
        this.isReferendumOne = isReferendumOne;
    }

    public void setReferendumOneQuestionInOtherLang(String referendumOneQuestionInOtherLang) {
        this.referendumOneQuestionInOtherLang = referendumOneQuestionInOtherLang;
    }

    public void setIsReferendumTwo(Boolean isReferendumTwo) {
        this.isReferendumTwo = isReferendumTwo;
    }

    public void setReferendumTwoQuestionInOtherLang(String referendumTwoQuestionInOtherLang) {
        this.referendumTwoQuestionInOtherLang = referendumTwoQuestionInOtherLang;
    }

    public void setElectionDescriptionInOtherLang(String electionDescriptionInOtherLang) {
        this.electionDescriptionInOtherLang = electionDescriptionInOtherLang;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

	public Date getVotingStartTime() {
		return votingStartTime;
	}

	public Date getVotingEndTime() {
		return votingEndTime;
	}

	public Date getAdminCaptureStartTime() {
		return adminCaptureStartTime;
	}

	public Date getAdminCaptureEndTime() {
		return adminCaptureEndTime;
	}

	/**
	 * Jackson applies TimeDeserializer to this property when binding JSON input. A direct call to
	 * the setter from Java bypasses it and stores the Date unchanged.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setVotingStartTime(Date votingStartTime) {
		this.votingStartTime = votingStartTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setVotingEndTime(Date votingEndTime) {
		this.votingEndTime = votingEndTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setAdminCaptureStartTime(Date adminCaptureStartTime) {
		this.adminCaptureStartTime = adminCaptureStartTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setAdminCaptureEndTime(Date adminCaptureEndTime) {
		this.adminCaptureEndTime = adminCaptureEndTime;
	}

	public Set<WSElectionVotingPool> getElectionVotingPools() {
		return electionVotingPools;
	}

	public void setElectionVotingPools(Set<WSElectionVotingPool> electionVotingPools) {
		this.electionVotingPools = electionVotingPools;
	}

	public String getReferendumOneQuestionInEnglish() {
		return referendumOneQuestionInEnglish;
	}

	public String getReferendumTwoQuestionInEnglish() {
		return referendumTwoQuestionInEnglish;
	}

	public String getElectionDescriptionInEnglish() {
		return electionDescriptionInEnglish;
	}

	public void setReferendumOneQuestionInEnglish(String referendumOneQuestionInEnglish) {
		this.referendumOneQuestionInEnglish = referendumOneQuestionInEnglish;
	}

	public void setReferendumTwoQuestionInEnglish(String referendumTwoQuestionInEnglish) {
		this.referendumTwoQuestionInEnglish = referendumTwoQuestionInEnglish;
	}

	public void setElectionDescriptionInEnglish(String electionDescriptionInEnglish) {
		this.electionDescriptionInEnglish = electionDescriptionInEnglish;
	}

	/**
	 * isDeleted and isActive are independent flags; this class never sets either one from the
	 * other.
	 */
	public Boolean getIsDeleted() {
		return isDeleted;
	}
	
	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
	public int getVoterPoolSize() {
		return voterPoolSize;
	}

	public void setVoterPoolSize(int voterPoolSize) {
		this.voterPoolSize = voterPoolSize;
	}
	/**
	 * lastUpdate and lastUpdatedBy are plain fields that no other setter here touches, so they
	 * change only when set directly.
	 */
	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public WSNameValue getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(WSNameValue lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

}
