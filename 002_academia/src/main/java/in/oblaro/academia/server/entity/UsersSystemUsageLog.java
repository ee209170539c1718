/*
 * Logs one access to a feature, in users_system_usage_log: which User, which FeaturePrivilege, at
 * which AcademyLocation, and when. It has no Envers auditing. All three links are lazy, so listing
 * entries reads just their keys until a related object is touched.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One use of a system feature by a user, at an academy location.
 */
@Entity
@Table(name = "users_system_usage_log")
@SequenceGenerator(name = "generator", sequenceName = "users_system_usage_log_seq")
public class UsersSystemUsageLog extends BaseEntity {

    private User user;
    private Date accessTime;
    private AcademyLocation academyLocation;
    private FeaturePrivilege featurePrivilege;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * TIMESTAMP keeps the time of day, so uses within one day stay ordered, e.g. 10:02 before
     * 10:15.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "accessTime")
    public Date getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(Date accessTime) {
        this.accessTime = accessTime;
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
     * Links through featurePrivilegeId, so counting rows per privilege gives how often each
     * feature was used.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "featurePrivilegeId")
    public FeaturePrivilege getFeaturePrivilege() {
        return featurePrivilege;
    }

    public void setFeaturePrivilege(FeaturePrivilege featurePrivilege) {
        this.featurePrivilege = featurePrivilege;
    }
}
