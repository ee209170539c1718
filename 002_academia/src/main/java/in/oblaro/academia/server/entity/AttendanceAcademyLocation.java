/*
 * Attaches a code to an academy location, one row per pairing in attendance_academy_location, and
 * Envers keeps the history in attendance_academy_location_history.
 */
package in.oblaro.academia.server.entity;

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
@AuditTable(value = "attendance_academy_location_history")
@Entity
@Table(name = "attendance_academy_location")
@SequenceGenerator(name = "generator", sequenceName = "attendance_academy_location_seq")
public class AttendanceAcademyLocation extends BaseEntity {

    private AcademyLocation academyLocation;
    private String code;


    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId", nullable = false)
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * The code is optional and not unique, so one location may carry several rows, even with the
     * same code; only academyLocationId is required.
     */
    @Column(name = "code", length = 255)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
