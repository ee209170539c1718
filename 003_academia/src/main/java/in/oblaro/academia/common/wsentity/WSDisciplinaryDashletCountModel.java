/*
 * Holds disciplinary and incident counts keyed by both a student id and a person id; every
 * accessor simply reads or writes one Long field.
 */
package in.oblaro.academia.common.wsentity;

public class WSDisciplinaryDashletCountModel {
    
    private Long studentId;
    private Long personId;
    /**
     * The three counts are independent nullable Longs. Nothing here makes disciplinaryCount equal
     * the positive plus negative incident counts, and a missing count stays null rather than 0.
     */
    private Long disciplinaryCount;
    private Long positiveIncidentCount;
    private Long negativeIncidentCount;
    
    public Long getStudentId() {
        return studentId;
    }
    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }
    public Long getPersonId() {
        return personId;
    }
    public void setPersonId(Long personId) {
        this.personId = personId;
    }
    public Long getDisciplinaryCount() {
        return disciplinaryCount;
    }
    public void setDisciplinaryCount(Long disciplinaryCount) {
        this.disciplinaryCount = disciplinaryCount;
    }
    public Long getPositiveIncidentCount() {
        return positiveIncidentCount;
    }
    public void setPositiveIncidentCount(Long positiveIncidentCount) {
        this.positiveIncidentCount = positiveIncidentCount;
    }
    public Long getNegativeIncidentCount() {
        return negativeIncidentCount;
    }
    public void setNegativeIncidentCount(Long negativeIncidentCount) {
        this.negativeIncidentCount = negativeIncidentCount;
    }
       
    
    
}
