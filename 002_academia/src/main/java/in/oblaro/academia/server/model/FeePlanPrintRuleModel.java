/*
 * Holds one rule and stage entry of a printed fee plan together with the fee heads under it. It is
 * the middle level between FeePlanPrintModel, which lists these, and FeePlanPrintFeeHeadModel.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class FeePlanPrintRuleModel extends BaseEntity {

    /**
     * The same field name and type appear in FeePlanPrintMasterModel and
     * FeePlanSubmissionScheduleModel.
     */
    private Long feePlanRuleStageId;

    private String stageName; //Stage to which the rule is applied
    private String feePlanRule; //Name of rule
    private String feeRuleDesc;
    private String ruleApplicable; //Rule Applicable- (Program / Batch / Student Category Name)
    private String droolsName;
    /**
     * Nullable Integer with no default; null and zero are distinct, and nothing here substitutes
     * one for the other.
     */
    private Integer noOfCourses;

    /**
     * Starts empty and is returned live by its getter; the setter swaps in the caller's list,
     * which may be null.
     */
    List<FeePlanPrintFeeHeadModel> feePlanPrintFeeHeadModels = new ArrayList<>();

    public Long getFeePlanRuleStageId() {
        return feePlanRuleStageId;
    }

    public String getStageName() {
        return stageName;
    }

    public String getFeePlanRule() {
        return feePlanRule;
    }

    public String getFeeRuleDesc() {
        return feeRuleDesc;
    }

    public String getRuleApplicable() {
        return ruleApplicable;
    }

    public String getDroolsName() {
        return droolsName;
    }

    public Integer getNoOfCourses() {
        return noOfCourses;
    }

    public List<FeePlanPrintFeeHeadModel> getFeePlanPrintFeeHeadModels() {
        return feePlanPrintFeeHeadModels;
    }

    public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
        this.feePlanRuleStageId = feePlanRuleStageId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setFeePlanRule(String feePlanRule) {
        this.feePlanRule = feePlanRule;
    }

    public void setFeeRuleDesc(String feeRuleDesc) {
        this.feeRuleDesc = feeRuleDesc;
    }

    public void setRuleApplicable(String ruleApplicable) {
        this.ruleApplicable = ruleApplicable;
    }

    public void setDroolsName(String droolsName) {
        this.droolsName = droolsName;
    }

    public void setNoOfCourses(Integer noOfCourses) {
        this.noOfCourses = noOfCourses;
    }

    public void setFeePlanPrintFeeHeadModels(List<FeePlanPrintFeeHeadModel> feePlanPrintFeeHeadModels) {
        this.feePlanPrintFeeHeadModels = feePlanPrintFeeHeadModels;
    }
}
