/*
 * Describes a hostel room type with its status and the fee plan, rule and stage it is tied to,
 * both by id and by display name. It extends BaseEntity and adds only private fields with plain
 * accessors.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.server.entity.BaseEntity;

public class HostelRoomTypeModel extends BaseEntity {

    private String roomType;

    /**
     * The ids and names of the fee plan, rule and stage are separate fields, so nothing here keeps
     * an id matched to its name.
     */
    private Long feePlanRuleStageId;

    /**
     * Uses the Status enumeration, so only its constants or null can be stored.
     */
    private Status status;

    private String feePlanName;

    private String feePlanRule;

    private String feePlanStage;

    private Long feePlanId;

    private Long feePlanRuleId;

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public Long getFeePlanRuleStageId() {
        return feePlanRuleStageId;
    }

    public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
        this.feePlanRuleStageId = feePlanRuleStageId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getFeePlanName() {
        return feePlanName;
    }

    public void setFeePlanName(String feePlanName) {
        this.feePlanName = feePlanName;
    }

    public String getFeePlanRule() {
        return feePlanRule;
    }

    public void setFeePlanRule(String feePlanRule) {
        this.feePlanRule = feePlanRule;
    }

    public String getFeePlanStage() {
        return feePlanStage;
    }

    public void setFeePlanStage(String feePlanStage) {
        this.feePlanStage = feePlanStage;
    }

    public Long getFeePlanId() {
        return feePlanId;
    }

    public void setFeePlanId(Long feePlanId) {
        this.feePlanId = feePlanId;
    }

    public Long getFeePlanRuleId() {
        return feePlanRuleId;
    }

    public void setFeePlanRuleId(Long feePlanRuleId) {
        this.feePlanRuleId = feePlanRuleId;
    }
}
