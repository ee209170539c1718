/*
 * Declares the EvaluationPlanPrograms service: a filtered listing of mapped programs, name-value
 * lookups, bulk deletion by id list, and bulk creation tied to academic sections.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationPlanPrograms;
import in.oblaro.academia.server.model.EvaluationPlanProgramsModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationPlanProgramsService extends GenericService<EvaluationPlanPrograms> {

	/**
	 * Takes seven single-value filters after the DataListCriteria, mostly Long, with status as a
	 * String.
	 */
	List<EvaluationPlanProgramsModel> findAllMappedProgramList(DataListCriteria dataListCriteria, Long evaluationPlanId,
			Long course, Long evaluationBatchId, Long periodId, Long organization,
			String status, Long id);

	List<NameValueModel> findAllMappedEvalListByPeriodId(Long evaluationPeriodId, Long evaluationBatchId, Long evaluationProgramId);

	List<NameValueModel> findAllMappedProgramsOtherEval(Long courseId, String courseStage, Long evaluationSequenceId, Long evaluationPeriodId);
	
	/**
	 * Reports the outcome of the bulk delete as a String rather than a count or Boolean.
	 */
	String deleteAll(List<Long> ids);

	/**
	 * Returns void, so a caller gets no created ids or count back.
	 */
	void createAllWithSections(List<EvaluationPlanPrograms> evaluationPlanPrograms, List<Long> academicSectionIds,Long evaluationPlanId);

}
