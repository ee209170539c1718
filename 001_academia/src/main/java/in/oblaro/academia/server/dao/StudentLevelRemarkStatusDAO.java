/*
 * Declares persistence for StudentLevelRemarkStatus entities with Long keys, plus grid, status and
 * level queries that return entities or model types.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentLevelRemarkModel;
import in.oblaro.academia.server.entity.StudentLevelRemarkStatus;
import in.oblaro.academia.server.model.EvaluationLevelStatusModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface StudentLevelRemarkStatusDAO extends GenericDAO<StudentLevelRemarkStatus, Long> {

	List<StudentLevelRemarkStatus> gridData(DataListCriteria dataListCriteria);

	/**
	 * Takes many filters at once, including a WSStudentLevelRemarkModel, a student id list and
	 * creation dates given as String bounds, and returns EvaluationLevelStatusModel rows rather
	 * than entities.
	 */
	List<EvaluationLevelStatusModel> findStatusId(Long levelGroupId, Long levelCategoryId, Long evaluationSettingId,
			Long remarkId, Long departmentId, String type, WSStudentLevelRemarkModel ws, List<Long> studentIds,
			String creationDateFrom, String creationDateTo);

	/**
	 * Returns a single NameValueModel, not a list, filtered by type, program id, student ids, a
	 * registrationPaid flag and one StudentId.
	 */
	NameValueModel findAllLevelForRemark(String type, Long summerProgramId, List<Long> studentIds, Boolean registrationPaid, Long StudentId);

}
