/*
 * Pairs one User with one AcademyLocation as a row of application_default_user; both references
 * are required and load lazily. Envers records each revision in application_default_user_history,
 * and ids come from application_default_user_seq.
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

@Audited
@AuditTable(value = "application_default_user_history")
@Entity
@Table(name = "application_default_user")
@SequenceGenerator(name = "generator", sequenceName = "application_default_user_seq")
public class ApplicationDefaultUser extends BaseEntity {

    private User defaultUser;
    private AcademyLocation academyLocation;

    /**
     * With nullable = false on both join columns, a row cannot be stored without both a user and a
     * location.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "defaultUserId", nullable = false)
    public User getDefaultUser() {
        return defaultUser;
    }

    public void setDefaultUser(User defaultUser) {
        this.defaultUser = defaultUser;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId", nullable = false)
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }
}
