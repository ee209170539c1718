package in.oblaro.academia.server.report.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One row of the user login frequency or module usage report, filled through Hibernate's
 * aliasToBean from the scalars of UserLoginFrequencyDAOImpl and UserModuleUsageDAOImpl. timeSpent
 * is read as a string scalar; moduleName and menuName are set by the module usage report only.
 */
@XmlRootElement
public class LoginFrequencyResponseModel {

    private Long userId;

    private String code;

    private String printName;

    private String userLoginPeriod;

    private Long count;

    private String timeSpent;

    private String moduleName;

    private String menuName;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public String getUserLoginPeriod() {
        return userLoginPeriod;
    }

    public void setUserLoginPeriod(String userLoginPeriod) {
        this.userLoginPeriod = userLoginPeriod;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public String getTimeSpent() {
        return timeSpent;
    }

    public void setTimeSpent(String timeSpent) {
        this.timeSpent = timeSpent;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
