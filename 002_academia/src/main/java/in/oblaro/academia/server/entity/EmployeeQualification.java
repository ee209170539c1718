/*
 * Maps employee_qualification: one qualification held by a user. It is described by lookup
 * entities for type, category, name, up to three majors, HEQF level, institution, approval level
 * and use in approval, plus start and end dates and a completion flag. All eleven associations are
 * eager many-to-one links whose key columns sit in this table, so loading one qualification also
 * loads the user and every referenced lookup. Changes are audited into
 * employee_qualification_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("employee_qualification_history")
@Entity
@Table(name = "employee_qualification")
@SequenceGenerator(name = "generator", sequenceName = "employee_qualification_seq")
public class EmployeeQualification extends BaseEntity {

    /**
     * The user who holds this qualification, keyed by the column userId.
     */
    private User user;

    private QualificationType qualificationType;
    private QualificationCategory qualificationCategory;
    private QualificationName qualificationName;
    /**
     * The three majors all point at QualificationMajor through separate columns,
     * qualificationMajor1 to qualificationMajor3. Nothing here ties them together, so any slot may
     * be null and the same major may fill two slots.
     */
    private QualificationMajor qualificationMajor1;
    private QualificationMajor qualificationMajor2;
    private QualificationMajor qualificationMajor3;
    private QualificationHEQFLevel qualificationHEQFLevel;
    private QualificationInstitution qualificationInstitution;
    private QualificationApprovalLevel qualificationApprovalLevel;
    private QualificationUsedInApproval qualificationUsedInApproval;
    /**
     * Both dates default to the moment the object is built. A row saved without calling either
     * setter therefore has the same start and end value, the time of construction.
     */
    private Date qualificationStartDate = new Date();
    private Date qualificationEndDate = new Date();
    /**
     * Defaults to TRUE, so a new qualification counts as completed unless the caller sets it to
     * false.
     */
    private Boolean isCompleted = Boolean.TRUE;

    /**
     * Eager: the user is fetched in the same load even when only the qualification's own fields
     * are needed.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Join column names here equal the property names (qualificationType, qualificationCategory
     * and so on) and carry no Id suffix, unlike userId.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "qualificationType")
    public QualificationType getQualificationType() {
        return qualificationType;
    }

    public void setQualificationType(QualificationType qualificationType) {
        this.qualificationType = qualificationType;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "qualificationCategory")
    public QualificationCategory getQualificationCategory() {
        return qualificationCategory;
    }

    public void setQualificationCategory(QualificationCategory qualificationCategory) {
        this.qualificationCategory = qualificationCategory;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "qualificationName")
    public QualificationName getQualificationName() {
        return qualificationName;
    }

    public void setQualificationName(QualificationName qualificationName) {
        this.qualificationName = qualificationName;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "qualificationMajor1")
    public QualificationMajor getQualificationMajor1() {
        return qualificationMajor1;
    }

    public void setQualificationMajor1(QualificationMajor qualificationMajor1) {
        this.qualificationMajor1 = qualificationMajor1;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "qualificationMajor2")
    public QualificationMajor getQualificationMajor2() {
        return qualificationMajor2;
    }

    public void setQualificationMajor2(QualificationMajor qualificationMajor2) {
        this.qualificationMajor2 = qualificationMajor2;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "qualificationMajor3")
    public QualificationMajor getQualificationMajor3() {
        return qualificationMajor3;
    }

    public void setQualificationMajor3(QualificationMajor qualificationMajor3) {
        this.qualificationMajor3 = qualificationMajor3;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "qualificationHEQFLevel")
    public QualificationHEQFLevel getQualificationHEQFLevel() {
        return qualificationHEQFLevel;
    }

    public void setQualificationHEQFLevel(QualificationHEQFLevel qualificationHEQFLevel) {
        this.qualificationHEQFLevel = qualificationHEQFLevel;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "qualificationInstitution")
    public QualificationInstitution getQualificationInstitution() {
        return qualificationInstitution;
    }

    public void setQualificationInstitution(QualificationInstitution qualificationInstitution) {
        this.qualificationInstitution = qualificationInstitution;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "qualificationApprovalLevel")
    public QualificationApprovalLevel getQualificationApprovalLevel() {
        return qualificationApprovalLevel;
    }

    public void setQualificationApprovalLevel(QualificationApprovalLevel qualificationApprovalLevel) {
        this.qualificationApprovalLevel = qualificationApprovalLevel;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "qualificationUsedInApproval")
    public QualificationUsedInApproval getQualificationUsedInApproval() {
        return qualificationUsedInApproval;
    }

    public void setQualificationUsedInApproval(QualificationUsedInApproval qualificationUsedInApproval) {
        this.qualificationUsedInApproval = qualificationUsedInApproval;
    }

    public Date getQualificationStartDate() {
        return qualificationStartDate;
    }

    public void setQualificationStartDate(Date qualificationStartDate) {
        this.qualificationStartDate = qualificationStartDate;
    }

    /**
     * The setters accept any Date, including null. Nothing in this class checks that the end date
     * falls after the start date.
     */
    public Date getQualificationEndDate() {
        return qualificationEndDate;
    }

    public void setQualificationEndDate(Date qualificationEndDate) {
        this.qualificationEndDate = qualificationEndDate;
    }

    /**
     * The getter is named getIsCompleted, so the property and its default column are named
     * isCompleted.
     */
    public Boolean getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(Boolean isCompleted) {
        this.isCompleted = isCompleted;
    }
}
