/*
 * Carries one sub hold category: its code and name, a WSNameValue that points to its parent hold
 * category, WSNameValue settings for applying and removing the hold automatically, a
 * FinanceHoldType, several Boolean flags, last-update details and a set of authorization-basis
 * entries. It has no @XmlRootElement. Every member is a plain getter or setter with no checks, so
 * no value depends on another.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FinanceHoldType;

import java.util.Date;
import java.util.Set;

public class WSManageSubHoldCategory extends WSBaseEntity {

    private String subHoldCatCode;
    private String subHoldCatName;
    /**
     * All the flags are Boolean wrappers and start null, which gives them three states. Writing if
     * (getIsActive()) on a new instance unboxes null and throws NullPointerException, whereas
     * Boolean.TRUE.equals(getIsActive()) treats null as false.
     */
    private Boolean isActive;
    /**
     * The parent category and both auto-hold settings are typed WSNameValue. They do not hold a
     * WSManageHoldCategory object, unlike the holdCategoryId field of the mapping class.
     */
    private WSNameValue manageHoldCategory;
    private WSNameValue autoApplyHold;
    private WSNameValue autoRemoveHold;
    /**
     * applyholdType accepts only a FinanceHoldType constant or null. Its lowercase h carries into
     * the accessor names getApplyholdType and setApplyholdType.
     */
    private FinanceHoldType applyholdType;
    private Boolean isAuthorizationUser;
    private Date lastUpdate;
    private WSNameValue lastUpdatedBy;
    /**
     * Because this is a Set, what counts as a duplicate depends on how
     * WSSuHoldCatAuthorizationBasis defines equals and hashCode. The setter keeps the caller's set
     * and the getter returns it, and on a new instance the getter returns null.
     */
    private Set<WSSuHoldCatAuthorizationBasis> subHoldCatAuthorizationBasis;
    private Boolean isParentPortalAccess;
    private Boolean isStudentPortalAccess;
    /**
     * isHoldApplied is stored separately from autoApplyHold and applyholdType, and setting one
     * never updates the others.
     */
    private Boolean isHoldApplied;

    
    public String getSubHoldCatCode() {
        return subHoldCatCode;
    }

    public void setSubHoldCatCode(String subHoldCatCode) {
        this.subHoldCatCode = subHoldCatCode;
    }

    public String getSubHoldCatName() {
        return subHoldCatName;
    }

    public void setSubHoldCatName(String subHoldCatName) {
        this.subHoldCatName = subHoldCatName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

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

    public WSNameValue getManageHoldCategory() {
        return manageHoldCategory;
    }

    public void setManageHoldCategory(WSNameValue manageHoldCategory) {
        this.manageHoldCategory = manageHoldCategory;
    }

    public WSNameValue getAutoApplyHold() {
        return autoApplyHold;
    }

    public void setAutoApplyHold(WSNameValue autoApplyHold) {
        this.autoApplyHold = autoApplyHold;
    }

    public WSNameValue getAutoRemoveHold() {
        return autoRemoveHold;
    }

    public void setAutoRemoveHold(WSNameValue autoRemoveHold) {
        this.autoRemoveHold = autoRemoveHold;
    }

    public Set<WSSuHoldCatAuthorizationBasis> getSubHoldCatAuthorizationBasis() {
        return subHoldCatAuthorizationBasis;
    }

    public void setSubHoldCatAuthorizationBasis(Set<WSSuHoldCatAuthorizationBasis> subHoldCatAuthorizationBasis) {
        this.subHoldCatAuthorizationBasis = subHoldCatAuthorizationBasis;
    }

    public FinanceHoldType getApplyholdType() {
        return applyholdType;
    }

    public void setApplyholdType(FinanceHoldType applyholdType) {
        this.applyholdType = applyholdType;
    }

    public Boolean getIsAuthorizationUser() {
        return isAuthorizationUser;
    }

    public void setIsAuthorizationUser(Boolean isAuthorizationUser) {
        this.isAuthorizationUser = isAuthorizationUser;
    }

    public Boolean getIsParentPortalAccess() {
        return isParentPortalAccess;
    }

    public Boolean getIsStudentPortalAccess() {
        return isStudentPortalAccess;
    }

    public void setIsParentPortalAccess(Boolean isParentPortalAccess) {
        this.isParentPortalAccess = isParentPortalAccess;
    }

    public void setIsStudentPortalAccess(Boolean isStudentPortalAccess) {
        this.isStudentPortalAccess = isStudentPortalAccess;
    }

	public Boolean getIsHoldApplied() {
		return isHoldApplied;
	}

	public void setIsHoldApplied(Boolean isHoldApplied) {
		this.isHoldApplied = isHoldApplied;
	}

}
