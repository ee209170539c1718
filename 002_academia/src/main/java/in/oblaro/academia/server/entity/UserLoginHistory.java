/*
 * Records one sign-in session as a row of user_login_history: who signed in (a User or an
 * ExternalUser), from which academy location and portal, the tokens issued, the client's IP,
 * browser and device, and when the session began and ended. Like the failed-login record, it has
 * no Envers annotations, so changes such as writing the logout time overwrite the row and leave no
 * history. whetherLatest and whetherTimeout are nullable flags that callers set, and nothing in
 * this class keeps only one row per user marked latest.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PortalEnum;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One login session of a user: its access token, when it began and ended, and where it came from. The
 * latest session of a user has whetherLatest set; applicants also carry the external user.
 */
@Entity
@Table(name = "user_login_history")
@SequenceGenerator(name = "generator", sequenceName = "user_login_history_seq")
public class UserLoginHistory extends BaseEntity {

    private User user;
    private ExternalUser externalUser;
    private AcademyLocation academyLocation;
    private PortalEnum appUsageportal;
    private String accessToken;
    private String googleAccessToken;
    private String ipAddress;
    private Date loginTime;
    private Date logoutTime;
    private Double timeSpent;
    private Boolean whetherLatest;
    private Boolean whetherTimeout;
    private String browserName;
    private String browserVersion;
    private String loginDeviceName;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Joins on externalUsersId, with a plural s, unlike the other foreign key columns here; keep
     * that spelling in queries and migrations.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "externalUsersId")
    public ExternalUser getExternalUser() {
        return externalUser;
    }

    public void setExternalUser(ExternalUser externalUser) {
        this.externalUser = externalUser;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * Stored as the PortalEnum constant's name, so renaming a constant breaks older rows while
     * reordering does not.
     */
    @Column(name = "appUsageportal")
    @Enumerated(EnumType.STRING)
    public PortalEnum getAppUsageportal() {
        return appUsageportal;
    }

    public void setAppUsageportal(PortalEnum appUsageportal) {
        this.appUsageportal = appUsageportal;
    }

    /**
     * The two tokens are separate nullable string columns, so a session can carry either, both or
     * neither.
     */
    @Column(name = "accessToken")
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Column(name = "googleAccessToken")
    public String getGoogleAccessToken() {
        return googleAccessToken;
    }

    public void setGoogleAccessToken(String googleAccessToken) {
        this.googleAccessToken = googleAccessToken;
    }

    @Column(name = "ipAddress")
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "loginTime")
    public Date getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * Both times are TIMESTAMPs. logoutTime starts null on a new object and stays null until a
     * caller sets it, so a null value marks a session with no recorded end.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "logoutTime")
    public Date getLogoutTime() {
        return logoutTime;
    }

    public void setLogoutTime(Date logoutTime) {
        this.logoutTime = logoutTime;
    }

    /**
     * A nullable Double with no unit fixed here. It is stored as set, and this class does not work
     * it out from loginTime and logoutTime.
     */
    @Column(name = "timeSpent")
    public Double getTimeSpent() {
        return timeSpent;
    }

    public void setTimeSpent(Double timeSpent) {
        this.timeSpent = timeSpent;
    }

    /**
     * A Boolean wrapper, so null, true and false are three distinct stored states, and a query
     * filtering on true skips the null rows.
     */
    @Column(name = "whetherLatest")
    public Boolean getWhetherLatest() {
        return whetherLatest;
    }

    public void setWhetherLatest(Boolean whetherLatest) {
        this.whetherLatest = whetherLatest;
    }

    @Column(name = "whetherTimeout")
    public Boolean getWhetherTimeout() {
        return whetherTimeout;
    }

    public void setWhetherTimeout(Boolean whetherTimeout) {
        this.whetherTimeout = whetherTimeout;
    }

    @Column(name = "browserName")
    public String getBrowserName() {
        return browserName;
    }

    public void setBrowserName(String browserName) {
        this.browserName = browserName;
    }

    @Column(name = "browserVersion")
    public String getBrowserVersion() {
        return browserVersion;
    }

    public void setBrowserVersion(String browserVersion) {
        this.browserVersion = browserVersion;
    }

    @Column(name = "loginDeviceName")
    public String getLoginDeviceName() {
        return loginDeviceName;
    }

    public void setLoginDeviceName(String loginDeviceName) {
        this.loginDeviceName = loginDeviceName;
    }
}
