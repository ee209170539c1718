/*
 * Records which attendance machine is placed at which academy location and resource, with a date
 * until which that placement is active. All three links are lazy many-to-one references held as
 * foreign-key columns, so many placement rows may point at the same machine, location or resource.
 * Changes are audited into the history table.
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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@Entity
@Table(name = "attendance_machine_location")
@AuditTable("attendance_machine_location_history")
@SequenceGenerator(name = "generator", sequenceName = "attendance_machine_location_seq")
public class AttendanceMachineLocation extends BaseEntity {

    private AttendanceMachine attendanceMachine;
    private AcademyLocation academyLocation;
    private Resource resource;
    /**
     * Nullable; this class compares it with no date, so callers decide what a past or null value
     * means.
     */
    private Date activeTillDate;

    /**
     * Lazy: a proxy is returned until it is first accessed.
     */
    @JoinColumn(name = "attendanceMachineId")
    @ManyToOne(fetch = FetchType.LAZY)
    public AttendanceMachine getAttendanceMachine() {
        return attendanceMachine;
    }

    public void setAttendanceMachine(AttendanceMachine attendanceMachine) {
        this.attendanceMachine = attendanceMachine;
    }

    @Column(name = "activeTillDate")
    public Date getActiveTillDate() {
        return activeTillDate;
    }

    public void setActiveTillDate(Date activeTillDate) {
        this.activeTillDate = activeTillDate;
    }

    @JoinColumn(name = "academyLocationId")
    @ManyToOne(fetch = FetchType.LAZY)
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @JoinColumn(name = "resourceId")
    @ManyToOne(fetch = FetchType.LAZY)
    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }
}
