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
 * JPA entity which holds saction details related to a disciplinaray case.
 *
 */
@Audited
@AuditTable(value = "disciplinary_sanction_details_su_history")
@Entity
@Table(name = "disciplinary_sanction_details_su")
@SequenceGenerator(name = "generator", sequenceName = "disciplinary_sanction_details_su_seq")
public class SanctionDetails extends BaseEntity {

    /**
     * Instance variable which holds the reference of the disciplinary action to
     * whom this sanction detail belongs to.
     */
    private DisciplinaryActionSU disciplinaryAction;

    /**
     * Instance variable which holds the reference of the type of sanction.
     */
    private SanctionType sanctionType;

    /**
     * Instance variable which holds the sanction date.
     */
    private Date sanctionDate;

    /**
     * Instance variable which holds the sanction recall date.
     */
    private Date sanctionRecallDate;

    /**
     * Instance variable which holds the number of hours for community service.
     */
    private Long communityServiceHours;

    /**
     * Instance variable which holds the sevrice completion date.
     */
    private Date serviceCompletionDate;

    /**
     * Instance variable which holds the flag indicating whether the sanction is
     * completed.
     */
    private Boolean whetherSanctionCompleted;

    /**
     * Instance variable which holds the reference of the appeal outcome related to
     * this sanction.
     */
    private AppealOutcome appealOutcome;

    /**
     * Instance variable which holds the number of hours of sanction.
     */
    private Long sanctionHours;

    /**
     * Getter method for {@link #disciplinaryAction} instance variable.
     *
     * @return {@link #disciplinaryAction} instance variable.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "disciplinaryActionId")
    public DisciplinaryActionSU getDisciplinaryAction() {
        // Mapping annotations sit on the getters, so the persistence provider uses property access
        // and reads and writes this entity through these accessors. Any logic added to a getter or
        // setter also runs on load and flush. With lazy fetch, the value returned here may be an
        // uninitialized proxy that needs an open session before its fields can be read.
        return disciplinaryAction;
    }

    /**
     * Setter method for {@link #disciplinaryAction} instance variable.
     *
     * @param disciplinaryAction Value to set for {@link #disciplinaryAction}
     *                           instance variable.
     */
    public void setDisciplinaryAction(DisciplinaryActionSU disciplinaryAction) {
        // Because the class is audited, a changed value here becomes a new revision row in
        // disciplinary_sanction_details_su_history when the transaction commits.
        this.disciplinaryAction = disciplinaryAction;
    }

    /**
     * Getter method for {@link #sanctionType} instance variable.
     *
     * @return {@link #sanctionType} instance variable.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sanctionTypeId")
    public SanctionType getSanctionType() {
        return sanctionType;
    }

    /**
     * Setter method for {@link #sanctionType} instance variable.
     *
     * @param sanctionType Value to set for {@link #sanctionType} instance variable.
     */
    public void setSanctionType(SanctionType sanctionType) {
        this.sanctionType = sanctionType;
    }

    /**
     * Getter method for {@link #sanctionDate} instance variable.
     *
     * @return {@link #sanctionDate} instance variable.
     */
    @Column
    @Temporal(TemporalType.DATE)
    public Date getSanctionDate() {
        // TemporalType.DATE keeps only the calendar day, so a time of day set here is lost after
        // save and reload. The recall date and the service completion date behave the same way.
        return sanctionDate;
    }

    /**
     * Setter method for {@link #sanctionDate} instance variable.
     *
     * @param sanctionDate Value to set for {@link #sanctionDate} instance variable.
     */
    public void setSanctionDate(Date sanctionDate) {
        this.sanctionDate = sanctionDate;
    }

    /**
     * Getter method for {@link #sanctionRecallDate} instance variable.
     *
     * @return {@link #sanctionRecallDate} instance variable.
     */
    @Column
    @Temporal(TemporalType.DATE)
    public Date getSanctionRecallDate() {
        return sanctionRecallDate;
    }

    /**
     * Setter method for {@link #sanctionRecallDate} instance variable.
     *
     * @param sanctionRecallDate Value to set for {@link #sanctionRecallDate}
     *                           instance variable.
     */
    public void setSanctionRecallDate(Date sanctionRecallDate) {
        this.sanctionRecallDate = sanctionRecallDate;
    }

    /**
     * Getter method for {@link #communityServiceHours} instance variable.
     *
     * @return {@link #communityServiceHours} instance variable.
     */
    @Column(name = "serviceHours")
    public Long getCommunityServiceHours() {
        // The property name differs from its column. This value is stored in serviceHours, so
        // native SQL must use that name, while JPQL uses communityServiceHours.
        return communityServiceHours;
    }

    /**
     * Setter method for {@link #communityServiceHours} instance variable.
     *
     * @param communityServiceHours Value to set for {@link #communityServiceHours}
     *                              instance variable.
     */
    public void setCommunityServiceHours(Long communityServiceHours) {
        this.communityServiceHours = communityServiceHours;
    }

    /**
     * Getter method for {@link #serviceCompletionDate} instance variable.
     *
     * @return {@link #serviceCompletionDate} instance variable.
     */
    @Column
    @Temporal(TemporalType.DATE)
    public Date getServiceCompletionDate() {
        return serviceCompletionDate;
    }

    /**
     * Setter method for {@link #serviceCompletionDate} instance variable.
     *
     * @param serviceCompletionDate Value to set for {@link #serviceCompletionDate}
     *                              instance variable.
     */
    public void setServiceCompletionDate(Date serviceCompletionDate) {
        this.serviceCompletionDate = serviceCompletionDate;
    }

    /**
     * Getter method for {@link #whetherSanctionCompleted} instance variable.
     *
     * @return {@link #whetherSanctionCompleted} instance variable.
     */
    @Column
    public Boolean getWhetherSanctionCompleted() {
        // This is a wrapper Boolean, so the column can hold null. When testing completion, callers
        // must treat null as a third state, separate from false.
        return whetherSanctionCompleted;
    }

    /**
     * Setter method for {@link #whetherSanctionCompleted} instance variable.
     *
     * @param whetherSanctionCompleted Value to set for
     *                                 {@link #whetherSanctionCompleted} instance
     *                                 variable.
     */
    public void setWhetherSanctionCompleted(Boolean whetherSanctionCompleted) {
        this.whetherSanctionCompleted = whetherSanctionCompleted;
    }

    /**
     * Getter method for {@link #appealOutcome} instance variable.
     *
     * @return {@link #appealOutcome} instance variable.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "appealOutcomeId")
    public AppealOutcome getAppealOutcome() {
        // The appeal outcome is fetched lazily like the other associations and stays null until a
        // reference is set.
        return appealOutcome;
    }

    /**
     * Setter method for {@link #appealOutcome} instance variable.
     *
     * @param appealOutcome Value to set for {@link #appealOutcome}
     *                      instance variable.
     */
    public void setAppealOutcome(AppealOutcome appealOutcome) {
        this.appealOutcome = appealOutcome;
    }

    /**
     * Getter method for {@link #sanctionHours} instance variable.
     *
     * @return {@link #sanctionHours} instance variable.
     */
    @Column
    public Long getSanctionHours() {
        // These hours are kept apart from communityServiceHours in their own column. Both are
        // nullable Longs, so unboxing without a null check can throw.
        return sanctionHours;
    }

    /**
     * Setter method for {@link #sanctionHours} instance variable.
     *
     * @param sanctionHours Value to set for {@link #sanctionHours} instance
     *                      variable.
     */
    public void setSanctionHours(Long sanctionHours) {
        this.sanctionHours = sanctionHours;
    }
}
