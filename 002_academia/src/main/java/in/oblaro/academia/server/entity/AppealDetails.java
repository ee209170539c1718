/*
 * Records one appeal against a DisciplinaryActionSU: the appeal date, the AppealOutcome reached,
 * misconduct details and remarks. Mapping annotations sit on the getters and the setters only
 * assign fields, so links are made by passing DisciplinaryActionSU and AppealOutcome instances to
 * the setters. Envers @Audited keeps each change as a revision in appeal_details_su_history.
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

@Entity
@Table(name = "appeal_details_su")
@Audited
@AuditTable("appeal_details_su_history")
@SequenceGenerator(name = "generator", sequenceName = "Appeal_Details_su_seq")
public class AppealDetails extends BaseEntity {

    private DisciplinaryActionSU disciplinaryAction;
    private Date appealDate;
    private AppealOutcome appealOutcome;
    private String misConductDetails;
    private String remarks;

    /**
     * Lazy, so this getter may hand back an uninitialised proxy whose fields can only be read
     * while a persistence session is still open; the disciplinaryActionId column holds the foreign
     * key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "disciplinaryActionId")
    public DisciplinaryActionSU getDisciplinaryAction() {
        return disciplinaryAction;
    }

    public void setDisciplinaryAction(DisciplinaryActionSU disciplinaryAction) {
        this.disciplinaryAction = disciplinaryAction;
    }

    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day set on the Date is lost
     * after a round trip through the database.
     */
    @Column
    @Temporal(TemporalType.DATE)
    public Date getAppealDate() {
        return appealDate;
    }

    public void setAppealDate(Date appealDate) {
        this.appealDate = appealDate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "appealOutcomeId")
    public AppealOutcome getAppealOutcome() {
        return appealOutcome;
    }

    public void setAppealOutcome(AppealOutcome appealOutcome) {
        this.appealOutcome = appealOutcome;
    }

    @Column
    public String getMisConductDetails() {
        return misConductDetails;
    }

    public void setMisConductDetails(String misConductDetails) {
        this.misConductDetails = misConductDetails;
    }

    @Column
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

}
