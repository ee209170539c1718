/*
 * Declares data access for ExamCancellation records keyed by Long, with a grid filtered by
 * ExamCancellationStatusEnum, a Boolean name check and two NameValueModel name lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamCancellation;
import in.oblaro.academia.server.model.ExamCancellationModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExamCancellationDAO extends GenericDAO<ExamCancellation, Long> {
	List<ExamCancellationModel> gridData(DataListCriteria criteria, String search, ExamCancellationStatusEnum status);

	/**
	 * Takes the name together with an id and returns a Boolean rather than the matching rows.
	 */
	Boolean findByExamCancellationName(String criteriaName, Long id);

	List<NameValueModel> findAllExamCancellationNameList(String displayName);

	/**
	 * Narrower than findAllExamCancellationNameList: adds academy, college, batch, period, section
	 * and descriptive answer ids and an active flag to the display-name filter.
	 */
	List<NameValueModel> findExamCancellationNameList(String displayName, Long academyId, Long collegeId, Long batchId,
			Long periodId, Long sectionId, Long descriptiveAnswerId, Boolean active);

}
