/*
 * Maps a tertiary enrolment target to manage_target_tertiary for a location, intake year, program,
 * staff member and mode of delivery, with a target type, an actual target figure and a
 * registration flag. Its qualification detail rows hang off it as a lazy one-to-many that cascades
 * every operation, so saving or deleting this row saves or deletes them too. Envers keeps each
 * change in manage_target_tertiary_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ManageTargetType;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "manage_target_tertiary_history")
@Entity
@Table(name = "manage_target_tertiary")
@SequenceGenerator(name = "generator", sequenceName = "manage_target_tertiary_seq")
public class ManageTargetTertiary extends BaseEntity {
    private AcademyLocation academyLocation;
    private IntakeYear intakeYear;
    private ManageTargetType manageTargetType;
    /**
     * Long rather than Integer, matching the Long targets on the qualification detail rows; null
     * when no figure is set.
     */
    private Long actualTarget;
    private Program program;
    private User staff;

    private ModeOfDelivery modeOfDelivery;
    /**
     * A Boolean despite its name, so it holds only true, false or null.
     */
    private Boolean registrationType;

    /**
     * Starts as an empty set, so a new target can take detail rows without a null check.
     */
    private Set<ManageTargetTertiaryQualificationDetails> manageTargetTertiaryQualificationDetails = new HashSet<>();

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "intakeYearId")
    public IntakeYear getIntakeYear() {
        return intakeYear;
    }

    public void setIntakeYear(IntakeYear intakeYear) {
        this.intakeYear = intakeYear;
    }

    /**
     * Stored by constant name, so renaming a ManageTargetType constant breaks saved rows;
     * ManageTargetTertiaryDetails stores the same type the same way.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "manageTargetType")
    public ManageTargetType getManageTargetType() {
        return manageTargetType;
    }

    public void setManageTargetType(ManageTargetType manageTargetType) {
        this.manageTargetType = manageTargetType;
    }

    @Column(name = "actualTarget")
    public Long getActualTarget() {
        return actualTarget;
    }

    public void setActualTarget(Long actualTarget) {
        this.actualTarget = actualTarget;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "staffId")
    public User getStaff() {
        return staff;
    }

    public void setStaff(User staff) {
        this.staff = staff;
    }

    /**
     * mappedBy leaves the foreign key to each detail's manageTargetTertiary, so a detail is linked
     * only once that back-reference is set. Cascade ALL comes without orphan removal, so removing
     * a detail from this set does not delete its row.
     */
    @OneToMany(mappedBy = "manageTargetTertiary", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    public Set<ManageTargetTertiaryQualificationDetails> getManageTargetTertiaryQualificationDetails() {
        return manageTargetTertiaryQualificationDetails;
    }

    public void setManageTargetTertiaryQualificationDetails(Set<ManageTargetTertiaryQualificationDetails> manageTargetTertiaryQualificationDetails) {
        this.manageTargetTertiaryQualificationDetails = manageTargetTertiaryQualificationDetails;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "modeOfDeliveryId")
    public ModeOfDelivery getModeOfDelivery() {
        return modeOfDelivery;
    }

    public void setModeOfDelivery(ModeOfDelivery modeOfDelivery) {
        this.modeOfDelivery = modeOfDelivery;
    }

    @Column(name = "registrationType")
    public Boolean getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(Boolean registrationType) {
        this.registrationType = registrationType;
    }
}
