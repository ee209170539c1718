/*
 * Maps an audited attendance record for one course topic session on one calendar day, with a flag
 * for whole-day attendance.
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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@Entity
@AuditTable(value = "session_attedance_history")
@Table(name = "session_attedance")
@SequenceGenerator(name = "generator", sequenceName = "session_attedance_seq")
public class SessionAttendance extends BaseEntity {
    private CourseTopicSession courseTopicSession;
    private Date dateOfAttendance;
    private Boolean whetherCompleteDay;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseTopicSessionId")
    public CourseTopicSession getCourseTopicSession() {
        return courseTopicSession;
    }

    public void setCourseTopicSession(CourseTopicSession courseTopicSession) {
        this.courseTopicSession = courseTopicSession;
    }

    /**
     * TemporalType.DATE stores only the day, so a value holding 14:30 comes back at midnight of
     * that same day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "dateOfAttendance", length = 10)
    public Date getDateOfAttendance() {
        return dateOfAttendance;
    }

    public void setDateOfAttendance(Date dateOfAttendance) {
        this.dateOfAttendance = dateOfAttendance;
    }

    /**
     * The flag is a nullable Boolean, so it can also be unset rather than only true or false.
     */
    @Column(name = "whetherCompleteDay")
    public Boolean getWhetherCompleteDay() {
        return whetherCompleteDay;
    }

    public void setWhetherCompleteDay(Boolean whetherCompleteDay) {
        this.whetherCompleteDay = whetherCompleteDay;
    }

}
