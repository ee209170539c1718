/*
 * Records one failed sign-in as a row of user_login_failed_history: the user and academy location
 * it was tied to, the portal, the time, the client's IP, browser and device, and the error text.
 * It carries no Envers annotations, so there is no history table and edits overwrite the row in
 * place. The two links are lazy, so loading a list of failures reads only their keys until a user
 * or location is touched.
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
 * One failed login attempt: who, when, from where (IP, browser, device, portal) and why.
 */
@Entity
@Table(name = "user_login_failed_history")
@SequenceGenerator(name = "generator", sequenceName = "user_login_failed_history_seq")
public class UserLoginFailedHistory extends BaseEntity {

    private User user;
    private AcademyLocation academyLocation;
    private PortalEnum appUsageportal;
    private Date loginTime;
    private String ipAddress;
    private String errorMessage;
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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * EnumType.STRING stores the PortalEnum constant's name, so renaming a constant leaves older
     * rows unreadable, while reordering constants is harmless.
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
     * TIMESTAMP keeps the time of day, so failures can be ordered and counted within a short
     * window, e.g. three between 09:00 and 09:05.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "loginTime")
    public Date getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }

    @Column(name = "ipAddress")
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Column(name = "errorMessage")
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Column(name = "browserName")
    public String getBrowserName() {
        return browserName;
    }

    public void setBrowserName(String browserName) {
        this.browserName = browserName;
    }

    /**
     * Browser name and version sit in separate columns, so a report can group by browser alone.
     */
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
