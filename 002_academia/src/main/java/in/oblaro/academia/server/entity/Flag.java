/*
 * Audited flag definition: a code and name, a coordinator user, an optional business rule,
 * scheduling fields, a start and end date, and initiated and approval markers. Its score bands are
 * FlagConfigurationDetail rows that own the foreign key back to the flag, and every persistence
 * operation on a flag cascades to them. Three counts are transient, never stored or audited, and
 * stay at zero unless a caller fills them in after loading. FlagRoles and FlagUsers point at a
 * flag from their own tables.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("flag_history")
@Entity
@Table(name = "flag")
@SequenceGenerator(name = "generator", sequenceName = "flag_seq")
public class Flag extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String flagCode;
    private String flagName;
    private User flagCordinator;
    /**
     * Primitive, so these markers are never null and a new flag starts inactive, unscheduled, not
     * initiated and not approved.
     */
    private boolean flagStatus = false;
    private BusinessRule businessRule;
    private boolean whetherSchedule = false;
    private String scheduleType;
    private String scheduleValue;
    private Date startDate;
    private Date endDate;
    private boolean isInitiated = false;
    private boolean approveStatus = false;
    /**
     * Transient counters start at 0 and the entity never computes them itself; each stays 0 unless
     * a caller sets it.
     */
    private long flagConfigurationDetailCount = 0;
    private long mappedStudentCount = 0;
    private long studentsNotifiedCount = 0;
    /**
     * Starts as an empty set so getFlagConfigurationDetail returns a collection rather than null
     * until the setter replaces it.
     */
    private Set<FlagConfigurationDetail> flagConfigurationDetail = new HashSet<FlagConfigurationDetail>(0);

    public boolean isWhetherSchedule() {
        return whetherSchedule;
    }

    public void setWhetherSchedule(boolean whetherSchedule) {
        this.whetherSchedule = whetherSchedule;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getScheduleValue() {
        return scheduleValue;
    }

    public void setScheduleValue(String scheduleValue) {
        this.scheduleValue = scheduleValue;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "businessRuleId")
    public BusinessRule getBusinessRule() {
        return businessRule;
    }

    public void setBusinessRule(BusinessRule businessRule) {
        this.businessRule = businessRule;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "flagCordinatorId")
    public User getFlagCordinator() {
        return flagCordinator;
    }

    public void setFlagCordinator(User flagCordinator) {
        this.flagCordinator = flagCordinator;
    }

    public String getFlagCode() {
        return flagCode;
    }

    public void setFlagCode(String flagCode) {
        this.flagCode = flagCode;
    }

    public String getFlagName() {
        return flagName;
    }

    public void setFlagName(String flagName) {
        this.flagName = flagName;
    }

    public boolean isFlagStatus() {
        return flagStatus;
    }

    public void setFlagStatus(boolean flagStatus) {
        this.flagStatus = flagStatus;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Named getIsInitiated rather than isInitiated, so the bean property is isInitiated;
     * getApproveStatus follows the same get-prefix pattern.
     */
    public boolean getIsInitiated() {
        return isInitiated;
    }

    public void setIsInitiated(boolean initiated) {
        this.isInitiated = initiated;
    }

    public boolean getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(boolean approveStatus) {
        this.approveStatus = approveStatus;
    }

    @Transient
    public long getFlagConfigurationDetailCount() {
        return flagConfigurationDetailCount;
    }

    public void setFlagConfigurationDetailCount(long flagConfigurationDetailCount) {
        this.flagConfigurationDetailCount = flagConfigurationDetailCount;
    }

    @Transient
    public long getMappedStudentCount() {
        return mappedStudentCount;
    }

    public void setMappedStudentCount(long mappedStudentCount) {
        this.mappedStudentCount = mappedStudentCount;
    }

    /**
     * mappedBy = "flag" makes FlagConfigurationDetail.flag the owning side, so adding a detail to
     * this set without calling its setFlag writes no flagId. CascadeType.ALL carries persist,
     * merge and remove of the flag to every detail in the set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "flag", cascade = CascadeType.ALL)
    public Set<FlagConfigurationDetail> getFlagConfigurationDetail() {
        return flagConfigurationDetail;
    }

    public void setFlagConfigurationDetail(Set<FlagConfigurationDetail> flagConfigurationDetail) {
        this.flagConfigurationDetail = flagConfigurationDetail;
    }

    /**
     * Like the other counts it maps to no column, so a value set here is lost once the flag is
     * reloaded.
     */
    @Transient
	public long getStudentsNotifiedCount() {
		return studentsNotifiedCount;
	}

	public void setStudentsNotifiedCount(long studentsNotifiedCount) {
		this.studentsNotifiedCount = studentsNotifiedCount;
	}
}
