/*
 * Carries one student's program enrollment for integration: student and admission identifiers,
 * campus and qualification, exam period, withdrawal details, and the linked subject set and funder
 * list. Lombok generates getters and setters for every field. getAcademicSubjects and
 * setAcademicSubjects are a second name for the same subjects set.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Getter
@Setter
public class AcademicProgramIntegrationModel {
    /**
     * Transient fields such as these ids are skipped by Java serialization, so they are lost when
     * an instance is serialized that way.
     */
    private transient Long enrollmentId;
    private transient Long admissionId;
    private transient Long personId;
    private String studentCode;
    private String studentName;
    private String admissionNumber;
    private String blockCode;
    private String campus;
    private String qualificationCode;
    private String qualificationName;
    private String examYear;
    private String examMonth;
    private String offeringType;
    private transient Date dateRegistered;
    private transient Date dateOfAdm;
    private String dateOfAdmission;
    private Date withdrawalDate;
    private String withdrawalReason;
    /**
     * Both collections start empty rather than null; the set decides duplicates by
     * AcademicSubjectIntegrationModel's equals and hashCode.
     */
    private Set<AcademicSubjectIntegrationModel> subjects = new HashSet<>();
    private List<AcademicProgramFunderIntegrationModel> academicFunder = new ArrayList<>();
    private transient String subjectCode;
    private transient String subjectName;
    private transient Double fee;
    private Float courseCredits;
    private Long courseVariantId;
    private Long periodId;
    private String externalCourseInstitute;

    // Alias accessors for the subjects set
    public Set<AcademicSubjectIntegrationModel> getAcademicSubjects() {
        return subjects;
    }

    public void setAcademicSubjects(Set<AcademicSubjectIntegrationModel> academicSubjects) {
        // Keeps the caller's set itself, without copying it.
        subjects = academicSubjects;
    }

    @Override
    public String toString() {
        return "AcademicProgramIntegrationModel [enrollmentId=" + enrollmentId + ", personId=" + personId + ", campus="
                + campus + ", offeringType=" + offeringType + ", withdrawalDate=" + withdrawalDate + ", subjectCode="
                + subjectCode + ", subjectName=" + subjectName + ", courseCredits=" + courseCredits + "]";
    }

}
