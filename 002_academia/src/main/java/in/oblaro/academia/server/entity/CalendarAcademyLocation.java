/*
 * Links a calendar to an academy location. As the owner of the "calendar" foreign key, it is what
 * Calendar.getCalendarAcademyLocations lists, and Envers audits it in
 * calendar_academy_locations_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "calendar_academy_locations_history")
@Entity
@Table(name = "calendar_academy_locations")
@SequenceGenerator(name = "generator", sequenceName = "calendar_academy_locations_seq")
public class CalendarAcademyLocation extends VersionableEntity {

    private Calendar calendar;

    private AcademyLocation academyLocation;

    @ManyToOne(fetch = FetchType.LAZY)
    @NotAudited
    @JoinColumn(name = "calendarId")
    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * This reference is audited, which Envers allows only if AcademyLocation is audited as well.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }
}
