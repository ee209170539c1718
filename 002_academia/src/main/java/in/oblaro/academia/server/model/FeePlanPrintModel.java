/*
 * Holds a fee plan for printing as a tree: plan header fields on this object, a list of
 * FeePlanPrintRuleModel entries that each carry their own fee head list, and a list of
 * FeePlanPrintApplyToModel entries. Both lists start empty and are exposed directly through their
 * getters. Callers fill them by adding to the returned list, or replace them wholesale through the
 * setters.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeePlanPrintModel extends BaseEntity {

    /**
     * Long key versus the String feePlanID below; their accessors differ only in the case of one
     * letter.
     */
    private Long feePlanId;
    private String feePlanID; //Which Fee plan ID
    private String feePlanName; //Which Fee plan name
    private String feePlanType; //Regular or Time based program /batch
    private Date validTill; //start date to end date of Time based program/ batch
    private String courseName; //Which Program/Batch
    private String serviceName;
    private Long academyLocationId;
    private String academyLocationName;
    private String addressText;
    private String currencyCode;
    /**
     * Status as plain text only; this model has no enum counterpart, unlike
     * FeePlanPrintMasterModel.
     */
    private String feePlanStatus;

    /**
     * Package-private and not final, so classes in the same package can read or reassign it
     * without the accessors. It is initialised so that a fresh model never hands out a null list.
     */
    List<FeePlanPrintRuleModel> feePlanPrintRuleModels = new ArrayList<>();
    List<FeePlanPrintApplyToModel> feePlanPrintApplyToModels = new ArrayList<>();//"Apply To" Program/Batches

    public Long getFeePlanId() {
        return feePlanId;
    }

    public String getFeePlanID() {
        return feePlanID;
    }

    public String getFeePlanName() {
        return feePlanName;
    }

    public String getFeePlanType() {
        return feePlanType;
    }

    public Date getValidTill() {
        return validTill;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public String getAddressText() {
        return addressText;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getFeePlanStatus() {
        return feePlanStatus;
    }

    /**
     * Returns the backing list itself, so an added rule becomes part of this plan at once.
     */
    public List<FeePlanPrintRuleModel> getFeePlanPrintRuleModels() {
        return feePlanPrintRuleModels;
    }

    public void setFeePlanId(Long feePlanId) {
        this.feePlanId = feePlanId;
    }

    public void setFeePlanID(String feePlanID) {
        this.feePlanID = feePlanID;
    }

    public void setFeePlanName(String feePlanName) {
        this.feePlanName = feePlanName;
    }

    public void setFeePlanType(String feePlanType) {
        this.feePlanType = feePlanType;
    }

    public void setValidTill(Date validTill) {
        this.validTill = validTill;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setFeePlanStatus(String feePlanStatus) {
        this.feePlanStatus = feePlanStatus;
    }

    /**
     * Keeps the caller's list reference; a null argument removes the empty-list guarantee, and
     * later changes the caller makes to the list show through here.
     */
    public void setFeePlanPrintRuleModels(List<FeePlanPrintRuleModel> feePlanPrintRuleModels) {
        this.feePlanPrintRuleModels = feePlanPrintRuleModels;
    }

    public List<FeePlanPrintApplyToModel> getFeePlanPrintApplyToModels() {
        return feePlanPrintApplyToModels;
    }

    public void setFeePlanPrintApplyToModels(List<FeePlanPrintApplyToModel> feePlanPrintApplyToModels) {
        this.feePlanPrintApplyToModels = feePlanPrintApplyToModels;
    }
}
