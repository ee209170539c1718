/*
 * Declares data access for class-teacher remarks on students, adding lookups by period, course,
 * subject, program and student ids, plus remark user types. Depending on the method, results come
 * back as entities, as name/value pairs, as plain strings or as SubjectTypeLevelRemarkModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.entity.ClassTeacherStudentRemark;
import in.oblaro.academia.server.entity.RemarkUserType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentRemarkModelForNdcTranscript;
import in.oblaro.academia.server.model.SubjectTypeLevelRemarkModel;

import java.util.List;
import java.util.Set;

public interface ClassTeacherStudentRemarkDAO extends GenericDAO<ClassTeacherStudentRemark, Long> {
    /**
     * Takes the logged-in user's type id, role code and user id alongside the academic filters and
     * a list of student ids.
     */
    List<ClassTeacherStudentRemark> findAllClassTeacherRemarks(EvaluationLevelEnum evaluationLevel,
            String subjectType, Long subjectId, Long periodId,
            Long courseId, List<Long> studentIds, Long loggedInUserTypeId, String loggedInRoleCode, Long loggedInUserId);

    /**
     * Overloaded: this form takes one program id and an EvaluationLevelEnum, while the form below
     * takes sets of program and user type ids and a list of remark types.
     */
    List<NameValueModel> findClassTeacherRemark(Long programId, Long periodId, Long courseId, Long subjectId,
            EvaluationLevelEnum evaluationLevel, String subjectType);

    List<SubjectTypeLevelRemarkModel> findClassTeacherRemarkTypeLevel(Set<Long> programIds, Long periodId, Long courseId,
            Long subjectId, Long studentId, List<String> remarkType, Set<Long> usertypeId);

    List<SubjectTypeLevelRemarkModel> findClassTeacherRemark(Set<Long> programIds, Long periodId, Long courseId,
			List<String> remarkType, Set<Long> usertypeId);

	List<RemarkUserType> findAllRemarkUserType();

    List<ClassTeacherStudentRemark> findByUserTypeId(Long loggedInUserId);

	/**
	 * Returns a Long for a user type code rather than a RemarkUserType entity.
	 */
	Long findAllRemarkUserTypeByCode(String usertypeCode);

	Long findUserRemarkTypeId(Long remarkId);

	List<Long> getStudentRemarkIdsByCriteria(List<Long> studentIds, Long loggedInUsertypeId);

    List<NameValueModel> findAllRemarksByIds(Long periodId, Long courseId, Long subjectId);

    List<SubjectTypeLevelRemarkModel> findAllStudentLevelRemarks(Set<Long> studentIds, Long periodId, Long courseId,
            Set<Long> subjectIds);

    List<String> findAllTeacherRemarksByIds(Long periodId, Long courseId, Long subjectId);

    List<NameValueModel> findAllSubTypeRemarksByIds(Long periodId, Long courseId, Long subjectId);
    
    /**
     * Returns one StudentRemarkModelForNdcTranscript for a single period, course, student and
     * subject.
     */
    public StudentRemarkModelForNdcTranscript findStudentRemarkForNdcTranscript(Long periodId, Long courseId, Long studentId, Long subjectId);
}
