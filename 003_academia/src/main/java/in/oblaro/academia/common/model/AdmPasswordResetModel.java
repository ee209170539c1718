/*
 * Carries the input of a password reset request as a JAXB root element bean: the target user as a
 * single userId or as the userIds string, the newPassword, and filter values such as group,
 * department, location, role and gender, plus a list of BasicSearchCriteriaModel entries. It holds
 * data only, with a getter and setter per field and no validation, so the code that reads it
 * decides which of these fields apply to a given request.
 */
package in.oblaro.academia.common.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AdmPasswordResetModel {

    /**
     * Kept as one String beside the Long userId, so a request can carry both at once; this bean
     * never parses it or checks it against userId.
     */
    private String userIds;

    private Long userId;

    /**
     * Held as a plain String exactly as given; no hashing, checking or clearing happens in this
     * class.
     */
    private String newPassword;

    private String filterUserId;

    private String userCode;

    private Long userGroupId;

    private Long departmentId;

    private Long subDepartmentId;

    private Long genderId;

    private Long academyLocationId;

    private Long roleId;

    /**
     * These Boolean filters have no default and return null when unset, so readers must treat null
     * separately from false.
     */
    private Boolean whetherDeleted;

    private Boolean isWithoutAcademyLocation;

    private Boolean isSimilar;

    private Boolean isResetPassword;

    /**
     * Null until set; setSearchCriterias keeps the given list reference rather than copying it.
     */
    private List<BasicSearchCriteriaModel> searchCriterias;

    public List<BasicSearchCriteriaModel> getSearchCriterias() {
        return searchCriterias;
    }

    public void setSearchCriterias(List<BasicSearchCriteriaModel> searchCriterias) {
        this.searchCriterias = searchCriterias;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public String getFilterUserId() {
        return filterUserId;
    }

    public void setFilterUserId(String filterUserId) {
        this.filterUserId = filterUserId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public Long getSubDepartmentId() {
        return subDepartmentId;
    }

    public void setSubDepartmentId(Long subDepartmentId) {
        this.subDepartmentId = subDepartmentId;
    }

    public Long getGenderId() {
        return genderId;
    }

    public void setGenderId(Long genderId) {
        this.genderId = genderId;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    public Boolean getIsWithoutAcademyLocation() {
        return isWithoutAcademyLocation;
    }

    public void setIsWithoutAcademyLocation(Boolean isWithoutAcademyLocation) {
        this.isWithoutAcademyLocation = isWithoutAcademyLocation;
    }

    public Boolean getIsSimilar() {
        return isSimilar;
    }

    public void setIsSimilar(Boolean isSimilar) {
        this.isSimilar = isSimilar;
    }

    public Boolean getIsResetPassword() {
        return isResetPassword;
    }

    public void setIsResetPassword(Boolean isResetPassword) {
        this.isResetPassword = isResetPassword;
    }
}
