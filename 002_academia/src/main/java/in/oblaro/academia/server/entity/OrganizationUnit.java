/*
 * Maps one organisation unit row, and Envers copies every change into organization_units_history.
 * Plain columns hold the code, the name, a status flag and a till-date. Lazy many-to-one links
 * point at its currency, supervisory unit, parent unit and responsible user, and a cascading
 * inverse set holds its ALP rows. Each setter only stores its value, so any rule about which units
 * are active or how the tree is shaped lives in the callers.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A unit of the organisation structure (e.g. an IAU): it belongs to a supervisory unit, may sit
 * under a parent unit, has a responsible user and is linked to academy locations through its
 * ALPs. Active while status is true; the expiry job clears status the day after tillDate.
 */
@Audited
@AuditTable(value = "organization_units_history")
@Entity
@Table(name = "organization_units")
@SequenceGenerator(name = "generator", sequenceName = "organization_units_seq")
public class OrganizationUnit extends VersionableEntity {

    private static final long serialVersionUID = 1L;

    private String code;
    private String unitName;
    /**
     * Joined through currencyId. Because the link is lazy, reading it after the session has closed
     * raises Hibernate's lazy initialization error unless it was fetched first.
     */
    private Currency currency;
    private OrganizationSupervisoryUnit organizationSupervisoryUnit;
    /**
     * Points back into this same table, so units form a tree; climbing to the top loads one lazy
     * parent for each level.
     */
    private OrganizationUnit organizationUnit;
    private User users;
    /**
     * A Boolean wrapper, so null can be stored as well as true and false; a caller that unboxes a
     * null value into a boolean gets a NullPointerException.
     */
    private Boolean status;
    /**
     * Stored as a DATE column, so the time of day is dropped on save and only the calendar day
     * reads back.
     */
    private Date tillDate;
    /**
     * Starts as an empty set with zero initial capacity, so a new unit never returns null here
     * unless a caller passes null to the setter.
     */
    private Set<OrganizationUnitALP> organizationUnitALPs = new HashSet<OrganizationUnitALP>(0);

    @Column(name = "code")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "unitName")
    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "currencyId")
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organizationSupervisoryUnitId")
    public OrganizationSupervisoryUnit getOrganizationSupervisoryUnit() {
        return organizationSupervisoryUnit;
    }

    public void setOrganizationSupervisoryUnit(OrganizationSupervisoryUnit organizationSupervisoryUnit) {
        this.organizationSupervisoryUnit = organizationSupervisoryUnit;
    }

    /** The parent unit, if any. */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organizationUnitId")
    public OrganizationUnit getOrganizationUnit() {
        return organizationUnit;
    }

    public void setOrganizationUnit(OrganizationUnit organizationUnit) {
        this.organizationUnit = organizationUnit;
    }

    /** The one user responsible for the unit (granted its locations by PermissionHelper). */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUsers() {
        return users;
    }

    public void setUsers(User users) {
        this.users = users;
    }

    @Column(name = "status")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "tillDate")
    public Date getTillDate() {
        return tillDate;
    }

    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }

    /**
     * Inverse side: each OrganizationUnitALP's organizationUnit property owns the foreign key, so
     * an ALP added only to this set gets no link. Cascade ALL makes saving or deleting the unit
     * also save or delete the ALPs held in the set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "organizationUnit", cascade = CascadeType.ALL)
    public Set<OrganizationUnitALP> getOrganizationUnitALPs() {
        return organizationUnitALPs;
    }

    /**
     * Swapping in another set does not delete the ALPs left out of it, because this mapping has no
     * orphan removal.
     */
    public void setOrganizationUnitALPs(Set<OrganizationUnitALP> organizationUnitALPs) {
        this.organizationUnitALPs = organizationUnitALPs;
    }
}
