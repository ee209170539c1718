/*
 * Describes a candidate together with the applicant that replaced them. The first group of fields
 * holds the candidate's own rank, quota rank, program status and offer letter dates. The
 * replacedBy fields hold the replacing applicant's ids, name, stage status and application status.
 * It extends WSVersionableEntity and is a plain holder with paired getters and setters, so no
 * field is derived or checked. JAXB can bind it as a root element, and Jackson reads both offer
 * letter dates through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCandidateByReplaced extends WSVersionableEntity {

    /**
     * Rank and quota rank are boxed, so null stands for an unset value rather than zero.
     */
    private Long rank;
    private Long quotaRank;
    private ApplicationProgramStatus applicationProgramStatus;
    private Date offerLetterAcceptanceDate;
    private Date offerLetterSentDate;
    /**
     * The replacing side keeps two separate Long ids, one for its record and one for its
     * application person. Its application id is a String kept apart from both.
     */
    private Long replacedByPrimaryId;
    private String replacedByAppId;
    private String replacedByAppName;
    private ApplicationProgramStageStatusEnum replacedByStageStatus;
    private Long replacedByAppPersonPrimaryId;
    private ApplicationStatus replacedByAppStatus;

    public Long getRank() {
        return rank;
    }

    public void setRank(Long rank) {
        this.rank = rank;
    }

    public Long getQuotaRank() {
        return quotaRank;
    }

    public void setQuotaRank(Long quotaRank) {
        this.quotaRank = quotaRank;
    }

    public ApplicationProgramStatus getApplicationProgramStatus() {
        return applicationProgramStatus;
    }

    public void setApplicationProgramStatus(ApplicationProgramStatus applicationProgramStatus) {
        this.applicationProgramStatus = applicationProgramStatus;
    }

    public Long getReplacedByPrimaryId() {
        return replacedByPrimaryId;
    }

    public void setReplacedByPrimaryId(Long replacedByPrimaryId) {
        this.replacedByPrimaryId = replacedByPrimaryId;
    }

    public String getReplacedByAppId() {
        return replacedByAppId;
    }

    public void setReplacedByAppId(String replacedByAppId) {
        this.replacedByAppId = replacedByAppId;
    }

    public String getReplacedByAppName() {
        return replacedByAppName;
    }

    public void setReplacedByAppName(String replacedByAppName) {
        this.replacedByAppName = replacedByAppName;
    }

    public ApplicationProgramStageStatusEnum getReplacedByStageStatus() {
        return replacedByStageStatus;
    }

    public void setReplacedByStageStatus(ApplicationProgramStageStatusEnum replacedByStageStatus) {
        this.replacedByStageStatus = replacedByStageStatus;
    }

    public Long getReplacedByAppPersonPrimaryId() {
        return replacedByAppPersonPrimaryId;
    }

    public void setReplacedByAppPersonPrimaryId(Long replacedByAppPersonPrimaryId) {
        this.replacedByAppPersonPrimaryId = replacedByAppPersonPrimaryId;
    }

    public ApplicationStatus getReplacedByAppStatus() {
        return replacedByAppStatus;
    }

    public void setReplacedByAppStatus(ApplicationStatus replacedByAppStatus) {
        this.replacedByAppStatus = replacedByAppStatus;
    }

    public Date getOfferLetterAcceptanceDate() {
        return offerLetterAcceptanceDate;
    }

    /**
     * The annotation sits on the setter, so it only affects reading JSON into this field. Writing
     * the field out through the getter is not customised here.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setOfferLetterAcceptanceDate(Date offerLetterAcceptanceDate) {
        this.offerLetterAcceptanceDate = offerLetterAcceptanceDate;
    }

    public Date getOfferLetterSentDate() {
        return offerLetterSentDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setOfferLetterSentDate(Date offerLetterSentDate) {
        this.offerLetterSentDate = offerLetterSentDate;
    }
}
