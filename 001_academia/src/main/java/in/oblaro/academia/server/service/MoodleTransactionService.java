package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.MoodleTransactionType;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MoodleDeEnrollment;
import in.oblaro.academia.server.entity.MoodleTransaction;
import in.oblaro.academia.server.entity.MoodleUser;
import in.oblaro.academia.server.entity.StudentCourseMapping;
import in.oblaro.academia.server.model.StudentDetailForMoodleGrade;
import in.oblaro.academia.server.model.StudentDetailForMoodleMarksGrades;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Declares Moodle transaction operations over GenericService typed to MoodleTransaction. The
 * signatures chain into two paths. Details from getStudentDetailForMoodleGrade feed
 * studentMoodleDetailTransform, and details from getDetailsForMoodleMarksGrades feed
 * examinationResultTransform. Both transforms produce an ExaminationResult, and a list of those
 * matches the input of updateExamResult.
 */
public interface MoodleTransactionService extends GenericService<MoodleTransaction> {

    MoodleTransaction findByAcademiaID(MoodleTransactionType moodleTransactionType, Long academiaId);

    List<MoodleTransaction> getStudentIdBsedOnMoodleTransactionType();

    List<MoodleTransaction> getCourseIdBsedOnMoodleTransactionType();
    Long saveMoodleInfo(MoodleTransaction moodleTransaction);

    Map<Long, Long> findApplicantMoodleId();

    /**
     * Takes an academy id and a Date, as does findStudentFacultCourseMapping, while
     * findStudentFacultCourseUnMapping takes only the academy id.
     */
    List<MoodleUser> findMoodleUsers(Long academyId, Date todayDate);

    List<StudentCourseMapping> findStudentFacultCourseMapping(Long academyId, Date todayDate);

    List<MoodleDeEnrollment> findStudentFacultCourseUnMapping(Long academyId);

    List<StudentDetailForMoodleGrade> getStudentDetailForMoodleGrade(Long studentId);

    ExaminationResult studentMoodleDetailTransform(StudentDetailForMoodleGrade studentDetailForMoodleGrade);

    DropDown getMoodleDropDown(String value);

    List<Grade> getMasterGradeDetails();

    /**
     * Takes the master grade list as an argument, so a caller can fetch it once through
     * getMasterGradeDetails and reuse it for many lookups, by name here or by mark in
     * getGradeDetailByMark.
     */
    Grade getGradeDetailByName(List<Grade> masterGrades, String gradeName,String learningPlanComponentType);

    void updateExamResult(List<ExaminationResult> gradeDetailsFinal);

    List<StudentDetailForMoodleMarksGrades> getDetailsForMoodleMarksGrades(Long studentId);


    ExaminationResult examinationResultTransform(StudentDetailForMoodleMarksGrades studentDetailForMoodleMarksGrades);

    /**
     * Takes the mark as a Double wrapper, so a null mark can be passed in.
     */
    Grade getGradeDetailByMark(List<Grade> masterGradeDetails, String learningPlanComponentType, Double internalMarksObt);


}
