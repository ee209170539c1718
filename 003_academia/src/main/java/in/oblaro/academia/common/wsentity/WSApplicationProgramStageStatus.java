/*
 * Records the state of one application program stage: a status value, a remark, the approval date
 * and approver, a force-to-promote flag and an unsuccessful reason. The approver and the reason
 * are name/value pairs, so each carries a label as well as a key. Base identity fields come from
 * WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSApplicationProgramStageStatus extends WSBaseEntity {

    private Long applicationProgramStageId;

    private ApplicationProgramStageStatusEnum status;

    private String remark;

    private Date approvedDate;

    private WSNameValue approvedBy;

    /**
     * A boxed Boolean, so it has three states: null, true and false; unboxing it while it is null
     * throws NullPointerException.
     */
    private Boolean forceToPromote;

    private WSNameValue unsuccessfulReason;

    public Long getApplicationProgramStageId() {
        return applicationProgramStageId;
    }

    public void setApplicationProgramStageId(Long applicationProgramStageId) {
        this.applicationProgramStageId = applicationProgramStageId;
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    /**
     * The annotation sits on the setter, so Jackson 1.x routes an incoming JSON date through
     * DateDeserializer and accepts the format that class handles; it has no effect when the object
     * is written out.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public WSNameValue getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(WSNameValue approvedBy) {
        this.approvedBy = approvedBy;
    }

    public ApplicationProgramStageStatusEnum getStatus() {
        return status;
    }

    public void setStatus(ApplicationProgramStageStatusEnum status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Boolean getForceToPromote() {
        return forceToPromote;
    }

    public void setForceToPromote(Boolean forceToPromote) {
        this.forceToPromote = forceToPromote;
    }

    public WSNameValue getUnsuccessfulReason() {
        return unsuccessfulReason;
    }

    public void setUnsuccessfulReason(WSNameValue unsuccessfulReason) {
        this.unsuccessfulReason = unsuccessfulReason;
    }
}
