/*
 * Extends GenericDAO for applicant subject mark rows with Long ids, grouped under a parent id. It
 * adds subject validation by department and course, an assessment-level check that returns
 * matching rows, single lookup and batch fetch by ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;

import java.util.List;

public interface ApplicantSubjectMarkInfoDAO extends GenericDAO<ApplicantSubjectMarkInfo, Long> {

	Boolean validateSubjects(Long parentId, Long department, Long course);

	ApplicantSubjectMarkInfo findSubjectById(Long academicSubject);

	List<ApplicantSubjectMarkInfo> findSubjectMarkInfoByParentId(Long parentId);

	List<ApplicantSubjectMarkInfo> checkValidationForAssessmentLevel(Long parentId, String assessmentLevel);

	List<ApplicantSubjectMarkInfo> findSubjectMarksinfoByIds(List<Long> ids);
}
