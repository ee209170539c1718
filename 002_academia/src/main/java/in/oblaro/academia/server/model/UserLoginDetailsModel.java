/*
 * Holds one user's login and session figures as a plain mutable bean with no logic of its own:
 * callers fill it through the setters and read it back through the getters. No value here is
 * derived from another, and nothing is checked. It overrides neither equals nor hashCode, so two
 * instances with the same values still compare as different objects.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class UserLoginDetailsModel {
    
    /**
     * Primitive long, so it reads 0 until set and can never be null, unlike userId and the other
     * wrapper fields.
     */
    private long id;
    private Long userId;
    private String userCode;
    private String userName;
    private String userGroup;
    /**
     * timeSpent and averageTime are stored as given; averageTime is not computed from timeSpent
     * and noOfSession here, so a caller that changes one must set the other itself.
     */
    private Double timeSpent;
    private Double averageTime;
    private Long noOfSession;
    private Long numberAutoLogout;
    private Long noOfLoginFailed;
    /**
     * Boxed Boolean with three states: null means never set, which differs from false.
     */
    private Boolean whetherTimeout;
    /**
     * Stored by reference, so changing the Date passed in, or the one a getter returns, changes
     * this object too.
     */
    private Date loginTime;
    private Date logoutTime;
    
    public String getUserCode() {
        return userCode;
    }
    
    public String getUserName() {
        return userName;
    }
    
    public String getUserGroup() {
        return userGroup;
    }
    
    public Double getTimeSpent() {
        return timeSpent;
    }
    
    public Double getAverageTime() {
        return averageTime;
    }
    
    public Long getNoOfSession() {
        return noOfSession;
    }
    
    public Long getNumberAutoLogout() {
        return numberAutoLogout;
    }
    
    public Long getNoOfLoginFailed() {
        return noOfLoginFailed;
    }
    
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }
    
    public void setTimeSpent(Double timeSpent) {
        this.timeSpent = timeSpent;
    }
    
    public void setAverageTime(Double averageTime) {
        this.averageTime = averageTime;
    }
    
    public void setNoOfSession(Long noOfSession) {
        this.noOfSession = noOfSession;
    }
    
    public void setNumberAutoLogout(Long numberAutoLogout) {
        this.numberAutoLogout = numberAutoLogout;
    }
    
    public void setNoOfLoginFailed(Long noOfLoginFailed) {
        this.noOfLoginFailed = noOfLoginFailed;
    }
    
    /**
     * Returns 0, not null, for a row whose id was never set.
     */
    public long getId() {
        return id;
    }
    
    public Boolean getWhetherTimeout() {
        return whetherTimeout;
    }
    
    public Date getLoginTime() {
        return loginTime;
    }
    
    public Date getLogoutTime() {
        return logoutTime;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public void setWhetherTimeout(Boolean whetherTimeout) {
        this.whetherTimeout = whetherTimeout;
    }
    
    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }
    
    public void setLogoutTime(Date logoutTime) {
        this.logoutTime = logoutTime;
    }
    
    public Long getUserId() {
        return userId;
    }
    
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    
}
