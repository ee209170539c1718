/*
 * Stores an isVisible flag for one academy location id as an Envers-audited row of
 * student_journey_dashboard_setting.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_journey_dashboard_setting_history")
@Entity
@Table(name = "student_journey_dashboard_setting")
@SequenceGenerator(name = "generator", sequenceName = "student_journey_dashboard_setting_seq")
public class StudentJourneyDashboardSetting extends BaseEntity {
    
    /**
     * This is a plain numeric id, not an entity relation, so JPA maps no foreign key and does not
     * check that the location exists.
     */
    private Long academyLocationId;
    /**
     * The value is false for rows built with the no-argument constructor.
     */
    private Boolean isVisible = Boolean.FALSE;
    
    /**
     * JPA needs this no-argument constructor to instantiate the entity when loading rows.
     */
    public StudentJourneyDashboardSetting() {
    }

    /**
     * Values are stored as given, so passing null for isVisible replaces the false default with
     * null.
     */
    public StudentJourneyDashboardSetting(Long academyLocationId, Boolean isVisible) {
        this.academyLocationId = academyLocationId;
        this.isVisible = isVisible;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    
    public Boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }
        
}
