/*
 * Records, for one User, a number from the external library system, a status string and the user
 * type. The user link loads lazily, and every change is audited.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.UserTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A user (student or staff) copied to the Koha library system: kohaUserId is the Koha borrower
 * number, status "Done" marks a finished sync.
 */
@Audited
@AuditTable("academic_koha_sync_history")
@Entity
@Table(name = "academic_koha_sync")
@SequenceGenerator(name = "generator", sequenceName = "academic_koha_sync_seq")
public class AcademicKohaSync extends BaseEntity {

    private User user;
    /**
     * A Long wrapper, so it stays null until a number is assigned.
     */
    private Long kohaUserId;
    /**
     * status is free text with no fixed set of values in this class, so writers and readers must
     * agree on the exact spelling and case.
     */
    private String status;
    private UserTypeEnum userType;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Column(name = "kohaUserId")
    public Long getKohaUserId() {
        return kohaUserId;
    }

    public void setKohaUserId(Long kohaUserId) {
        this.kohaUserId = kohaUserId;
    }

    @Column(name = "status")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * EnumType.STRING stores the constant's name. Renaming a UserTypeEnum constant leaves old rows
     * unreadable, while reordering constants is harmless.
     */
    @Column(name = "userType")
    @Enumerated(EnumType.STRING)
    public UserTypeEnum getUserType() {
        return userType;
    }

    public void setUserType(UserTypeEnum userType) {
        this.userType = userType;
    }
}
