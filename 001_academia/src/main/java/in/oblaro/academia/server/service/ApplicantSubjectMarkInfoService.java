/*
 * Declares lookups of applicant subject mark entries by id, by parent id or by a list of ids. Also
 * declares two Boolean checks, each keyed partly by a parent id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;

import java.util.List;

public interface ApplicantSubjectMarkInfoService extends GenericService<ApplicantSubjectMarkInfo> {

	Boolean validateSubjects(Long productId, Long applicantId, Long parentId);
	
	ApplicantSubjectMarkInfo findSubjectById(Long subjectId);

	List<ApplicantSubjectMarkInfo> findSubjectMarkInfoByParentId(Long parentId);

	/**
	 * The table name is a plain String chosen by the caller.
	 */
	Boolean checkValidationForAssessmentLevel(Long parentId, String tableName);

	List<ApplicantSubjectMarkInfo> findSubjectMarksinfoByIds(List<Long> subjectMmarksInfoIds);
	

	
}
