/*
 * Pairs an academia User with a clientUserId string and lists the machine users that point at this
 * pairing. AttendanceMachineUser owns the userMapping link and cascades saves to it, so a mapping
 * can be persisted by saving a machine user. The set here is only the inverse view of that link.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "attendance_user_mapping")
@Audited
@AuditTable("attendance_user_mapping_history")
@SequenceGenerator(name = "generator", sequenceName = "user_mapping_seq")
public class AttendanceUserMapping extends BaseEntity {

    private User academiaUser;
    /**
     * Plain string with no uniqueness or length rule in this class; empty or duplicate values are
     * stored as given.
     */
    private String clientUserId;

    private Set<AttendanceMachineUser> attendanceMachineUsers = new HashSet<>();

    /**
     * Lazy; nothing here limits a User to one mapping, so several mappings may reference the same
     * User.
     */
    @JoinColumn(name = "academiaUserId")
    @ManyToOne(fetch = FetchType.LAZY)
    public User getAcademiaUser() {
        return academiaUser;
    }

    public void setAcademiaUser(User academiaUser) {
        this.academiaUser = academiaUser;
    }

    @Column(name = "clientUserId")
    public String getClientUserId() {
        return clientUserId;
    }

    public void setClientUserId(String clientUserId) {
        this.clientUserId = clientUserId;
    }


    @OneToMany(fetch = FetchType.LAZY, mappedBy = "userMapping")
    public Set<AttendanceMachineUser> getAttendanceMachineUsers() {
        return attendanceMachineUsers;
    }

    public void setAttendanceMachineUsers(Set<AttendanceMachineUser> attendanceMachineUsers) {
        this.attendanceMachineUsers = attendanceMachineUsers;
    }
}
