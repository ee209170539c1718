/*
 * Stores one lock on a User with when it began, when it was lifted and a free-text reason. Envers
 * copies each insert and update into user_account_locked_history, so the full trail of locks and
 * releases stays queryable.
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

/**
 * A lock of a user account (e.g. after wrong password attempts). The lock is in force while releaseDate
 * is null.
 */
@Audited
@AuditTable("user_account_locked_history")
@Entity
@Table(name = "user_account_locked")
@SequenceGenerator(name = "generator", sequenceName = "user_account_locked_seq")
public class UserAccountLocked extends BaseEntity {

    private User user;
    private Date lockedDate;
    private Date releaseDate;
    private String lockedReason;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date, so two locks on one day stay ordered.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "lockedDate")
    public Date getLockedDate() {
        return lockedDate;
    }

    public void setLockedDate(Date lockedDate) {
        this.lockedDate = lockedDate;
    }

    /**
     * Has the same TIMESTAMP precision as lockedDate, so their difference gives the lock's length,
     * e.g. 10:00 to 10:30 is thirty minutes.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "releaseDate")
    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }

    @Column(name = "lockedReason")
    public String getLockedReason() {
        return lockedReason;
    }

    public void setLockedReason(String lockedReason) {
        this.lockedReason = lockedReason;
    }
}
