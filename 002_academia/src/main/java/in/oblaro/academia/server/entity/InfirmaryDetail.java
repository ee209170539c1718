/*
 * Maps one infirmary visit record to the infirmary_details table, and Envers writes each change
 * into infirmary_details_history. Lazy many-to-one foreign keys link the visit to its setting
 * (location, period, section, department, user group) and to the people involved (the user, the
 * doctor, the authority and parent who were informed). They also link it to the chosen reason and
 * outcome, while a one-to-one link points to the creating user. The record owns three child
 * collections: medicine rows, document rows and parent rows. Their foreign keys sit on the child
 * side, so each child must point back at this record before the link is stored.
 */
package in.oblaro.academia.server.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity class to implement the Infirmary functionality
 */
@Audited
@AuditTable(value = "infirmary_details_history")
@Entity
@Table(name = "infirmary_details")
@SequenceGenerator(name = "generator", sequenceName = "infirmary_details_seq")
public class InfirmaryDetail extends BaseEntity {
    /**
     * Every association here is fetched lazily, so Hibernate only loads it on first access, and
     * that access fails if the persistence session has already closed; read the values you need
     * while the session is open.
     */
    private AcademyLocation academyLocation;
    private ProgramBatchPeriodConfiguration period;
    private Section section;
    private User doctorUser;
    private Department department;
    private UsersGroup userGroup;
    private User user;
    /**
     * Boolean wrappers are used for both "informed" flags, so null (never recorded) stays distinct
     * from an explicit false.
     */
    private Boolean whetherAuthorityInformed;
    private User authorityUser;
    private Boolean whetherParentInformed;
    private Person parentUser;
    private String remark;

    /**
     * timeIn and timeOut are stored as timestamps with date and time, while infirmaryDate is
     * stored as a date only, so any time of day set on it is not kept.
     */
    private Date timeIn;
    private Date timeOut;
    private Date infirmaryDate;

    private String type;

    /**
     * The collections start empty rather than null, so a newly built record can take children at
     * once; a setter can still replace them with null.
     */
    private List<InfirmaryMedicineDetail> infirmaryMedicineDetails = new ArrayList<>(0);
    private InfirmaryReason infirmaryReason;
    private InfirmaryOutcome infirmaryOutcome;
    private Set<InfirmaryDetailDocument> infirmaryDetailDocuments = new HashSet<>(0);

    private User createdByUser;
    private Set<InfirmaryParentDetails> personparentIds = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getPeriod() {
        return period;
    }

    public void setPeriod(ProgramBatchPeriodConfiguration period) {
        this.period = period;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sectionId")
    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "doctorUserId")
    public User getDoctorUser() {
        return doctorUser;
    }

    public void setDoctorUser(User doctorUser) {
        this.doctorUser = doctorUser;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "departmentId")
    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    /**
     * The user group is stored in the column userTypeId, not in a column named after the property.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userTypeId")
    public UsersGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UsersGroup userGroup) {
        this.userGroup = userGroup;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Column(name = "whetherAuthorityInformed")
    public Boolean getWhetherAuthorityInformed() {
        return whetherAuthorityInformed;
    }

    public void setWhetherAuthorityInformed(Boolean whetherAuthorityInformed) {
        this.whetherAuthorityInformed = whetherAuthorityInformed;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "authorityUserId")
    public User getAuthorityUser() {
        return authorityUser;
    }

    public void setAuthorityUser(User authorityUser) {
        this.authorityUser = authorityUser;
    }

    @Column(name = "whetherParentInformed")
    public Boolean getWhetherParentInformed() {
        return whetherParentInformed;
    }

    public void setWhetherParentInformed(Boolean whetherParentInformed) {
        this.whetherParentInformed = whetherParentInformed;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parentUserId")
    public Person getParentUser() {
        return parentUser;
    }

    public void setParentUser(Person parentUser) {
        this.parentUser = parentUser;
    }

    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "timeIn")
    public Date getTimeIn() {
        return timeIn;
    }

    public void setTimeIn(Date timeIn) {
        this.timeIn = timeIn;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "timeOut")
    public Date getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(Date timeOut) {
        this.timeOut = timeOut;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "infirmaryDate")
    public Date getInfirmaryDate() {
        return infirmaryDate;
    }

    public void setInfirmaryDate(Date infirmaryDate) {
        this.infirmaryDate = infirmaryDate;
    }

    /**
     * Cascade ALL carries persist, merge and remove from this record to its medicine rows, but
     * mappedBy means only InfirmaryMedicineDetail.infirmaryDetail writes the foreign key, so each
     * row must be given this record through setInfirmaryDetail or it is saved without the link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "infirmaryDetail", cascade = CascadeType.ALL)
    public List<InfirmaryMedicineDetail> getInfirmaryMedicineDetails() {
        return infirmaryMedicineDetails;
    }

    public void setInfirmaryMedicineDetails(List<InfirmaryMedicineDetail> infirmaryMedicineDetails) {
        this.infirmaryMedicineDetails = infirmaryMedicineDetails;
    }

    /**
     * nullable = false declares the reason column NOT NULL, so a record cannot be stored without a
     * reason; InfirmaryReason.getInfirmaryDetails is the read-only inverse of this link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "infirmaryReasonId", nullable = false)
    public InfirmaryReason getInfirmaryReason() {
        return infirmaryReason;
    }

    public void setInfirmaryReason(InfirmaryReason infirmaryReason) {
        this.infirmaryReason = infirmaryReason;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "infirmaryOutcomeId")
    public InfirmaryOutcome getInfirmaryOutcome() {
        return infirmaryOutcome;
    }

    public void setInfirmaryOutcome(InfirmaryOutcome infirmaryOutcome) {
        this.infirmaryOutcome = infirmaryOutcome;
    }

    /**
     * Same ownership and cascade as the medicine rows: each InfirmaryDetailDocument must reference
     * this record, and removing this record also removes its document link rows.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "infirmaryDetail", cascade = CascadeType.ALL)
    public Set<InfirmaryDetailDocument> getInfirmaryDetailDocuments() {
        return infirmaryDetailDocuments;
    }

    public void setInfirmaryDetailDocuments(Set<InfirmaryDetailDocument> infirmaryDetailDocuments) {
        this.infirmaryDetailDocuments = infirmaryDetailDocuments;
    }

    /**
     * Unlike the other properties, type has no mapping annotation, so it takes the provider's
     * default mapping for its name.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Mapped one-to-one onto the column createdByUser, unlike the other user links, which are
     * many-to-one.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "createdByUser")
    public User getCreatedByUser() {
        return createdByUser;
    }

    public void setCreatedByUser(User createdByUser) {
        this.createdByUser = createdByUser;
    }

    /**
     * With orphanRemoval, taking a parent row out of this set deletes that row at flush. Hibernate
     * tracks the loaded set instance, so on a loaded record change the set in place (add, remove,
     * clear) rather than passing a new set to setPersonparentIds, which can make the flush fail.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "infirmaryDetail", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<InfirmaryParentDetails> getPersonparentIds() {
        return personparentIds;
    }

    public void setPersonparentIds(Set<InfirmaryParentDetails> personparentIds) {
        this.personparentIds = personparentIds;
    }
}
