/*
 * Maps enq_assignment_hours: the daily time window for one academy location, given as a from time
 * and a to time. History is kept in enq_assignment_hours_history.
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
@AuditTable("enq_assignment_hours_history")
@Entity
@Table(name = "enq_assignment_hours")
@SequenceGenerator(name = "generator", sequenceName = "enq_assignment_hours_seq")
public class EnqAssignmentHours extends BaseEntity {

    private AcademyLocation academyLocation;
    private Date workingFromTime;
    private Date workingToTime;

    /**
     * unique and nullable = false make this many-to-one behave as one-to-one. Every row needs a
     * location, and in a schema generated from this mapping no two rows can share the same
     * location.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId", unique = true, nullable = false)
    public AcademyLocation getAcademyLocation() {
        return this.academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * TIME keeps only the time of day. A Date at 09:30 on any day is stored as 09:30:00 and reads
     * back with the day part dropped. The column is required.
     */
    @Temporal(TemporalType.TIME)
    @Column(name = "workingFromTime", nullable = false, length = 8)
    public Date getWorkingFromTime() {
        return this.workingFromTime;
    }

    public void setWorkingFromTime(Date workingFromTime) {
        this.workingFromTime = workingFromTime;
    }

    /**
     * Same TIME handling as the from time. Nothing here checks that the to time falls after the
     * from time.
     */
    @Temporal(TemporalType.TIME)
    @Column(name = "workingToTime", nullable = false, length = 8)
    public Date getWorkingToTime() {
        return this.workingToTime;
    }

    public void setWorkingToTime(Date workingToTime) {
        this.workingToTime = workingToTime;
    }

}
