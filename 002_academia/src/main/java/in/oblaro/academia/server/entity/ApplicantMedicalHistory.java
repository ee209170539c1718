/*
 * JPA entity for one medical condition of an applicant person. It is soft-deletable, versionable
 * and audited into its own history table. Besides its plain fields it takes part in the
 * custom-field mechanism through ICustomDataEntity. getCustomFieldEntityEnum tags it as
 * APPLICANT_MEDICAL_HISTORY. loadCustomData and insertCustomData read and replace the same eagerly
 * loaded set of ApplicantMedicalHistoryCustomData that JPA maps through
 * getApplicantMedicalHistoryCustomData. retrieveCustomDataClass gives the element type of that
 * set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ApplicantMedicalHistoryCustomData;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@SequenceGenerator(name="generator", sequenceName = "applicant_medical_history_seq")
@Table(name="applicant_medical_history")
@Entity
@AuditTable(value="applicant_medical_history_history")
public class ApplicantMedicalHistory extends SoftDeletableVersionableEntity implements ICustomDataEntity<ApplicantMedicalHistoryCustomData> {

    private ApplicantPerson person;
    private MedicalConditionType conditionType;
    private String medicalCondition;
    private Date dateSince;
    private String consultingDoctor;
    private String remarks;
    private String doctorTelephoneCountryCode;
    private String doctorTelephoneNo;
    /**
     * Starts as an empty set, so a new instance never returns null here unless a caller passes
     * null to the setter.
     */
    private Set<ApplicantMedicalHistoryCustomData> applicantMedicalHistoryCustomData = new HashSet<>(0);

    /**
     * The join column is declared not null, so the person must be set before the record is saved.
     * It is fetched lazily, only on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicantPersonId", nullable = false)
    public ApplicantPerson getPerson() {
        return person;
    }

    public void setPerson(ApplicantPerson person) {
        this.person = person;
    }


    /**
     * Optional link to a MedicalConditionType, loaded lazily. The free-text medicalCondition field
     * below is stored separately from it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "medicalConditonId")
    public MedicalConditionType getConditionType() {
        return conditionType;
    }

    public void setConditionType(MedicalConditionType conditionType) {
        this.conditionType = conditionType;
    }

    public String getMedicalCondition() {
        return medicalCondition;
    }

    public void setMedicalCondition(String medicalCondition) {
        this.medicalCondition = medicalCondition;
    }

    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day set on the Date is not
     * stored.
     */
    @Temporal(TemporalType.DATE)
    public Date getDateSince() {
        return dateSince;
    }

    public void setDateSince(Date dateSince) {
        this.dateSince = dateSince;
    }


    public String getConsultingDoctor() {
        return consultingDoctor;
    }

    public void setConsultingDoctor(String consultingDoctor) {
        this.consultingDoctor = consultingDoctor;
    }


    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Column lengths cap the country code at 10 and the number at 20 characters.
     */
    @Column(name="doctorTelephoneCountryCode", length=10)
    public String getDoctorTelephoneCountryCode() {
        return doctorTelephoneCountryCode;
    }

    public void setDoctorTelephoneCountryCode(String doctorTelephoneCountryCode) {
        this.doctorTelephoneCountryCode = doctorTelephoneCountryCode;
    }

    @Column(name="doctorTelephoneNo", length=20)
    public String getDoctorTelephoneNo() {
        return doctorTelephoneNo;
    }

    public void setDoctorTelephoneNo(String doctorTelephoneNo) {
        this.doctorTelephoneNo = doctorTelephoneNo;
    }

    @Transient
    @Override
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
        return CustomFieldEntityEnum.APPLICANT_MEDICAL_HISTORY;
    }
    /**
     * The custom-data rows own the foreign key through their applicantMedicalHistory property, so
     * each row must point back to this record to be linked. CascadeType.ALL saves and deletes them
     * with it, and EAGER loads them on every fetch.
     */
    @OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy="applicantMedicalHistory")
    public Set<ApplicantMedicalHistoryCustomData> getApplicantMedicalHistoryCustomData() {
        return applicantMedicalHistoryCustomData;
    }

    public void setApplicantMedicalHistoryCustomData(Set<ApplicantMedicalHistoryCustomData> applicantMedicalHistoryCustomData) {
        this.applicantMedicalHistoryCustomData = applicantMedicalHistoryCustomData;
    }

    /**
     * Returns the live mapped set itself, so changes made through it go straight to what JPA
     * persists.
     */
    @Override
    public Set<ApplicantMedicalHistoryCustomData> loadCustomData() {
        return getApplicantMedicalHistoryCustomData();
    }

    /**
     * Replaces the whole set through the setter rather than merging into the existing one.
     */
    @Override
    public void insertCustomData(Set<ApplicantMedicalHistoryCustomData> t) {
        setApplicantMedicalHistoryCustomData(t);
    }

    /**
     * Returns the element class of the custom-data set, matching the type parameter given to
     * ICustomDataEntity.
     */
    @Override
    public Class<ApplicantMedicalHistoryCustomData> retrieveCustomDataClass() {
        return ApplicantMedicalHistoryCustomData.class;
    }
}
