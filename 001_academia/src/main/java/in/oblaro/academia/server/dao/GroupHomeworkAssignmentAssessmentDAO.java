/*
 * Reads GroupHomeworkAssignmentAssessment rows keyed by Long by assignment, admission or
 * examination result. It also declares one filtered query that returns ExaminationResult entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentAssessment;

import java.util.List;

public interface GroupHomeworkAssignmentAssessmentDAO extends GenericDAO<GroupHomeworkAssignmentAssessment, Long> {

	/**
	 * Returns ExaminationResult entities rather than assessments, from seventeen parameters. These
	 * include unnamed id, id2 and id3 Longs and three Booleans that positional calls can
	 * transpose.
	 */
	List<ExaminationResult> findExaminationResultByEvalSeqDetailIdForHoweworkAssignment(DataListCriteria dataListCriteria, Long assignmentId, Boolean status, Long batchId, Long programId, Long staffId,
			Long seatTypeId, Long centerId, Long roomId, Long id, Long sequenceId, String searchKey, String code, Boolean active, Boolean markAsPresent, Long id2, Long id3);

	List<GroupHomeworkAssignmentAssessment> findAllGroupAssessmenttHoweworkAssignment(List<Long> assignmentId);

	GroupHomeworkAssignmentAssessment findAllGroupAssessment(Long assignmentId, Long admissionId);

	/**
	 * Takes the same list of assignment ids as the finder above, but returns Long values instead
	 * of entities.
	 */
	List<Long> getAllGroupHoweworkAssignmentAssessment(List<Long> assignmentId);

	GroupHomeworkAssignmentAssessment findByExaminationResult(Long examinationResultId);
	
}
