/*
 * Holds one staff record for a TVET report as sixteen public String fields, each with a plain
 * getter and setter. Every value, dates included, is kept as text, so nothing here parses or
 * validates input, and any field stays null until set. Because the fields are public, callers can
 * skip the accessors; both ways read and write the same state. toString writes all sixteen values
 * to standard output and returns Object's default identity string, not the field listing.
 */
package in.oblaro.academia.reports.tvet.model;

public class StaffTvetModel {

    /**
     * No constructor is declared, so a new instance reports null for every field until a caller
     * assigns it.
     */
    public String nationalId;
    public String personAlternateId;
    public String alternateIdTypeId;
    public String staffTypeId;
    public String staffNumber;
    /**
     * Stored and printed like every other field; nothing in this class gives it a value apart from
     * its setter.
     */
    public String filler01;
    /**
     * Both dates are plain Strings with no enforced format, so whatever text is stored is printed
     * unchanged.
     */
    public String appointmentDate;
    public String terminationDate;
    public String employmentStatusId;
    public String persalNumber;
    public String providerCode;
    public String providerETQEId;
    public String appointmentNatureId;
    public String appointmentTypeId;
    public String remunerationId;
    public String dateStamp;

    /**
     * Each accessor pair reads or writes its field directly, with no trimming, copying or null
     * checks.
     */
    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public String getPersonAlternateId() {
        return personAlternateId;
    }

    public void setPersonAlternateId(String personAlternateId) {
        this.personAlternateId = personAlternateId;
    }

    public String getAlternateIdTypeId() {
        return alternateIdTypeId;
    }

    public void setAlternateIdTypeId(String alternateIdTypeId) {
        this.alternateIdTypeId = alternateIdTypeId;
    }

    public String getStaffTypeId() {
        return staffTypeId;
    }

    public void setStaffTypeId(String staffTypeId) {
        this.staffTypeId = staffTypeId;
    }

    public String getStaffNumber() {
        return staffNumber;
    }

    public void setStaffNumber(String staffNumber) {
        this.staffNumber = staffNumber;
    }

    public String getFiller01() {
        return filler01;
    }

    public void setFiller01(String filler01) {
        this.filler01 = filler01;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getTerminationDate() {
        return terminationDate;
    }

    public void setTerminationDate(String terminationDate) {
        this.terminationDate = terminationDate;
    }

    public String getEmploymentStatusId() {
        return employmentStatusId;
    }

    public void setEmploymentStatusId(String employmentStatusId) {
        this.employmentStatusId = employmentStatusId;
    }

    public String getPersalNumber() {
        return persalNumber;
    }

    public void setPersalNumber(String persalNumber) {
        this.persalNumber = persalNumber;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getProviderETQEId() {
        return providerETQEId;
    }

    public void setProviderETQEId(String providerETQEId) {
        this.providerETQEId = providerETQEId;
    }

    public String getAppointmentNatureId() {
        return appointmentNatureId;
    }

    public void setAppointmentNatureId(String appointmentNatureId) {
        this.appointmentNatureId = appointmentNatureId;
    }

    public String getAppointmentTypeId() {
        return appointmentTypeId;
    }

    public void setAppointmentTypeId(String appointmentTypeId) {
        this.appointmentTypeId = appointmentTypeId;
    }

    public String getRemunerationId() {
        return remunerationId;
    }

    public void setRemunerationId(String remunerationId) {
        this.remunerationId = remunerationId;
    }

    public String getDateStamp() {
        return dateStamp;
    }

    public void setDateStamp(String dateStamp) {
        this.dateStamp = dateStamp;
    }

    @Override
    public String toString() {

        // A null field prints as the text null. For example, an unset terminationDate appears as
        // "TerminationDate =null". Note the ProviderETQEId label has no space before its equals
        // sign, unlike the others.
        System.out.println("NationalId =" + getNationalId() +
                ", PersonAlternateId =" + getPersonAlternateId() +
                ", AlternateIdTypeId =" + getAlternateIdTypeId() +
                ", StaffTypeId =" + getStaffTypeId() +
                ", StaffNumber =" + getStaffNumber() +
                ", Filler01 =" + getFiller01() +
                ", AppointmentDate =" + getAppointmentDate() +
                ", TerminationDate =" + getTerminationDate() +
                ", EmploymentStatusId =" + getEmploymentStatusId() +
                ", PersalNumber =" + getPersalNumber() +
                ", ProviderCode =" + getProviderCode() +
                ", ProviderETQEId=" + getProviderETQEId() +
                ", AppointmentNatureId =" + getAppointmentNatureId() +
                ", AppointmentTypeId =" + getAppointmentTypeId() +
                ", RemunerationId =" + getRemunerationId() +
                ", DateStamp =" + getDateStamp());
        // Returns the class name and hash from Object, so concatenating or logging this object
        // yields that identity text. The field listing only reaches standard output, as a side
        // effect of every call.
        return super.toString();
    }
}
