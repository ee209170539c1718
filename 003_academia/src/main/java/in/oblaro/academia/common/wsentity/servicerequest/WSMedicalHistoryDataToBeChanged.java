/*
 * Holds the medical-history values a personal data change asks to apply: condition text, start
 * date, doctor details, remarks and two ids. As a WSDataToBeChanged subclass, it can fill the
 * dataToBeChanged slot of WSPersonalDataChangeRequestDetail. Apart from dateSince, every property
 * uses plain Jackson binding.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSMedicalHistoryDataToBeChanged extends WSDataToBeChanged {
    private String medicalCondition;

    /**
     * Only this field has a custom deserializer in this class; the other properties are strings
     * and Longs that Jackson binds directly.
     */
    private Date dateSince;

    private String consultingDoctor;

    private String remarks;

    /**
     * Boxed id that stays null until set, so null can mark an entry that has no medical-history id
     * yet.
     */
    private Long medicalHistoryId;

    /**
     * Kept alongside the free-text medicalCondition; nothing here keeps the two consistent.
     */
    private Long conditionTypeId;

    /**
     * The doctor's phone number is split into a country code and a number, both strings, so
     * leading zeros or a plus sign survive as given.
     */
    private String doctorTelephoneCountryCode;

    private String doctorTelephoneNo;

    public String getMedicalCondition() {
        return medicalCondition;
    }

    public void setMedicalCondition(String medicalCondition) {
        this.medicalCondition = medicalCondition;
    }

    public Date getDateSince() {
        return dateSince;
    }

    /**
     * Applies only when Jackson reads dateSince; writing it out uses the default Date form.
     */
    @JsonDeserialize(using = DateDeserializer.class)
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

    public Long getMedicalHistoryId() {
        return medicalHistoryId;
    }

    public void setMedicalHistoryId(Long medicalHistoryId) {
        this.medicalHistoryId = medicalHistoryId;
    }

    public Long getConditionTypeId() {
        return conditionTypeId;
    }

    public void setConditionTypeId(Long conditionTypeId) {
        this.conditionTypeId = conditionTypeId;
    }

    public String getDoctorTelephoneCountryCode() {
        return doctorTelephoneCountryCode;
    }

    public void setDoctorTelephoneCountryCode(String doctorTelephoneCountryCode) {
        this.doctorTelephoneCountryCode = doctorTelephoneCountryCode;
    }

    public String getDoctorTelephoneNo() {
        return doctorTelephoneNo;
    }

    public void setDoctorTelephoneNo(String doctorTelephoneNo) {
        this.doctorTelephoneNo = doctorTelephoneNo;
    }
}
