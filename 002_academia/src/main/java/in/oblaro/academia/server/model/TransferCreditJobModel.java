/*
 * Holds the fields of one transfer-credit job as a plain serializable record, covering the course,
 * its parent course, their credit and marking settings, the applicant's status and the academic
 * term.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ApplicantTransferCreditStatus;
import lombok.Data;

import java.io.Serializable;

@Data
public class TransferCreditJobModel implements Serializable {

    /**
     * Java serialization compares this value on read, and a mismatch raises InvalidClassException.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Boxed types let every field stay null until set.
     */
    private Float courseCredits;
    private Float parentCourseCredits;
    private Long id;
    private java.lang.Long batchId;
    private java.lang.Long periodId;
    private java.lang.Long courseId;
    private java.lang.Long parentCourseId;
    private java.lang.Long programId;
    private java.lang.Long admissionId;
    private java.lang.Long approveById;
    private java.lang.Long applicationId;
    private java.lang.Double gradePoint;
    private java.lang.String remark;
    private java.lang.String markType;
    private java.lang.String gradeType;
    private java.lang.String courseCode;
    private java.lang.String courseType;
    private java.lang.String institueName;
    private java.lang.String obtainedMarkGrade;
    private java.lang.String equivalenceCourseCode;
    private java.lang.String equivalenceCourseName;
    private java.lang.String equivalenceCourseCredit;
    private java.lang.String courseCutOff;
    private java.lang.String courseMaxMark;
    private java.lang.String courseGradeType;
    private java.lang.String courseMarksGrades;
    private java.lang.String parentCourseCutOff;
    private java.lang.String parentCourseMaxMark;
    private java.lang.String parentCourseGradeType;
    private java.lang.String parentCourseMarksGrades;
    private ApplicantTransferCreditStatus applicantTransferCreditStatus;
    private java.lang.Long academicTermId;
    private java.lang.String academicTermValue;
    /**
     * Because this is a wrapper Boolean, Lombok names the getter getBatchtransferCredit rather
     * than isBatchtransferCredit.
     */
    private java.lang.Boolean batchtransferCredit;
}
