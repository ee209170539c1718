/*
 * Declares StudentLevelRemarkStatus operations: a criteria-driven grid, a save from a
 * WSStudentLevelRemarkModel that returns a Long, and a status lookup.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentLevelRemarkModel;
import in.oblaro.academia.server.entity.StudentLevelRemarkStatus;
import in.oblaro.academia.server.model.EvaluationLevelStatusModel;

import java.util.List;

public interface StudentLevelRemarkStatusService extends GenericService<StudentLevelRemarkStatus> {

	List<StudentLevelRemarkStatus> gridData(DataListCriteria criteria);

	Long saveStudentLevelRemarkStatus(WSStudentLevelRemarkModel wsStudentLevelRemarkStatus);

	/**
	 * Takes Long ids mixed with userId and indexRemarkStatus as Strings, and returns
	 * EvaluationLevelStatusModel rows.
	 */
	List<EvaluationLevelStatusModel> findStatusId(Long examId, Long idsWise, Long courseId, Long assessmentId,
			Long categoryId, String userId, String indexRemarkStatus);

}
