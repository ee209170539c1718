/*
 * Links group homework assignments to their assessments and examination results, through one long
 * filtered listing and lookups by group assignment ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentAssessment;

import java.util.List;

public interface GroupHomeworkAssignmentAssessmentService extends GenericService<GroupHomeworkAssignmentAssessment>{

	/**
	 * Returns ExaminationResult rows, not assessments. It takes paging criteria, an evaluation
	 * code, an isExams flag, program, batch, sequence, group, user and admission ids, and grade,
	 * type and done filters.
	 */
	List<ExaminationResult> findExaminationResultByEvalSeqDetailIdForHoweworkAssignment(DataListCriteria criteria, Long evaluationCode,
			Boolean isExams, Long programId, Long batchId, Long detailSeqId, Long evalGroupId, Long userId, Long admnId,
			Long homeworkAssignmentId, Long filterGrade, String filterType, String filterDone,
			Long categorySpecificSettingId, Long groupId);

	/**
	 * Takes a list of group assignment ids and returns the assessment entities. The id-only method
	 * below takes the same list but returns Long values.
	 */
	List<GroupHomeworkAssignmentAssessment> findAllGroupAssessmenttHoweworkAssignment(List<Long> groupHwAssignmentId);

	/**
	 * Returns one assessment for a group assignment id and an evaluation code.
	 */
	GroupHomeworkAssignmentAssessment findAllGroupAssessment(Long grpHomeworkAssignmntId, Long evaluationCode);

	List<Long> getAllGroupHoweworkAssignmentAssessment(List<Long> groupHomeworkAssignmentIds);

}
