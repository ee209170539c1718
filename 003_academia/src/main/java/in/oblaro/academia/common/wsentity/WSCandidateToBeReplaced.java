/*
 * Holds the same shape as the replacing-candidate entity, but for the other side of a replacement.
 * It holds a candidate's own rank, quota rank, program status and offer letter dates, plus
 * replacedToBe fields with the ids, name, stage status and application status of the applicant to
 * be replaced. It adds one flag, whetherReplaceAfterStage, which starts as false. It extends
 * WSVersionableEntity and does no validation or derivation. JAXB binds it as a root element, and
 * Jackson reads both offer letter dates through DateDeserializer.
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
public class WSCandidateToBeReplaced extends WSVersionableEntity {

    /**
     * Boxed Long, so null means the rank was not supplied rather than zero.
     */
    private Long rank;
    private Long quotaRank;
    private ApplicationProgramStatus applicationProgramStatus;
    private Date offerLetterAcceptanceDate;
    private Date offerLetterSentDate;
    /**
     * The Long primary id and the Long app-person id identify different records. replacedToBeAppId
     * is a separate String id.
     */
    private Long replacedToBePrimaryId;
    private String replacedToBeAppId;
    private String replacedToBeAppName;
    private ApplicationProgramStageStatusEnum replacedToBeStageStatus;
    private Long replacedToBeAppPersonPrimaryId;
    private ApplicationStatus replacedToBeAppStatus;
    /**
     * Starts as false, so a new instance, or a JSON body that leaves this field out, reports false
     * instead of null. A caller can still store null through the setter, so code that unboxes the
     * value should allow for that.
     */
    private Boolean whetherReplaceAfterStage = false;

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

    public Long getReplacedToBePrimaryId() {
        return replacedToBePrimaryId;
    }

    public void setReplacedToBePrimaryId(Long replacedToBePrimaryId) {
        this.replacedToBePrimaryId = replacedToBePrimaryId;
    }

    public String getReplacedToBeAppId() {
        return replacedToBeAppId;
    }

    public void setReplacedToBeAppId(String replacedToBeAppId) {
        this.replacedToBeAppId = replacedToBeAppId;
    }

    public String getReplacedToBeAppName() {
        return replacedToBeAppName;
    }

    public void setReplacedToBeAppName(String replacedToBeAppName) {
        this.replacedToBeAppName = replacedToBeAppName;
    }

    public ApplicationProgramStageStatusEnum getReplacedToBeStageStatus() {
        return replacedToBeStageStatus;
    }

    public void setReplacedToBeStageStatus(ApplicationProgramStageStatusEnum replacedToBeStageStatus) {
        this.replacedToBeStageStatus = replacedToBeStageStatus;
    }

    public Long getReplacedToBeAppPersonPrimaryId() {
        return replacedToBeAppPersonPrimaryId;
    }

    public void setReplacedToBeAppPersonPrimaryId(Long replacedToBeAppPersonPrimaryId) {
        this.replacedToBeAppPersonPrimaryId = replacedToBeAppPersonPrimaryId;
    }

    public ApplicationStatus getReplacedToBeAppStatus() {
        return replacedToBeAppStatus;
    }

    public void setReplacedToBeAppStatus(ApplicationStatus replacedToBeAppStatus) {
        this.replacedToBeAppStatus = replacedToBeAppStatus;
    }

    public Date getOfferLetterAcceptanceDate() {
        return offerLetterAcceptanceDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setOfferLetterAcceptanceDate(Date offerLetterAcceptanceDate) {
        this.offerLetterAcceptanceDate = offerLetterAcceptanceDate;
    }

    public Date getOfferLetterSentDate() {
        return offerLetterSentDate;
    }

    /**
     * Like the acceptance date, this date goes through DateDeserializer only when it is read in.
     * The getter carries no annotation.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setOfferLetterSentDate(Date offerLetterSentDate) {
        this.offerLetterSentDate = offerLetterSentDate;
    }

    public Boolean getWhetherReplaceAfterStage() {
        return whetherReplaceAfterStage;
    }

    public void setWhetherReplaceAfterStage(Boolean whetherReplaceAfterStage) {
        this.whetherReplaceAfterStage = whetherReplaceAfterStage;
    }
}
