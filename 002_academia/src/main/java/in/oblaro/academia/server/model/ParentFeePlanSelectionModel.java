/*
 * Carries one fee plan offered for selection: its id, name, type and currency code, the rules
 * attached to it, and a single rule id and name pair held apart from that list. It is a plain
 * mutable holder with no validation, and ParentPaymentChoiceModel keeps a list of these for each
 * student.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

public class ParentFeePlanSelectionModel {
    private Long feePlanId;
    private String feePlanName;
    private List<FeePlanRuleModel> feePlanRules;
    private String currencyCode;
    private String feePlanType;
    /**
     * The rule name and id below are set and read separately; nothing here checks that they
     * describe the same rule or that the rule appears in feePlanRules.
     */
    private String feeRuleNameOnlyForEditAndView;
    private Long feeRuleIdOnlyForEditAndView;


    /**
     * Starts the rule list as an empty ArrayList so getFeePlanRules gives a list that can be
     * iterated or appended to at once; only a later setFeePlanRules(null) makes it null.
     */
    public ParentFeePlanSelectionModel() {
        feePlanRules = new ArrayList<>();
    }


    public Long getFeePlanId() {
        return feePlanId;
    }

    public void setFeePlanId(Long feePlanId) {
        this.feePlanId = feePlanId;
    }

    public String getFeePlanName() {
        return feePlanName;
    }

    public void setFeePlanName(String feePlanName) {
        this.feePlanName = feePlanName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rules through the result
     * changes this model.
     */
    public List<FeePlanRuleModel> getFeePlanRules() {
        return feePlanRules;
    }

    public void setFeePlanRules(List<FeePlanRuleModel> feePlanRules) {
        this.feePlanRules = feePlanRules;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getFeePlanType() {
        return feePlanType;
    }

    public void setFeePlanType(String feePlanType) {
        this.feePlanType = feePlanType;
    }

    public String getFeeRuleNameOnlyForEditAndView() {
        return feeRuleNameOnlyForEditAndView;
    }

    public void setFeeRuleNameOnlyForEditAndView(String feeRuleNameOnlyForEditAndView) {
        this.feeRuleNameOnlyForEditAndView = feeRuleNameOnlyForEditAndView;
    }

    public Long getFeeRuleIdOnlyForEditAndView() {
        return feeRuleIdOnlyForEditAndView;
    }

    public void setFeeRuleIdOnlyForEditAndView(Long feeRuleIdOnlyForEditAndView) {
        this.feeRuleIdOnlyForEditAndView = feeRuleIdOnlyForEditAndView;
    }

}
