/*
 * Declares marksheet detail operations for evaluation groups: a paged grid of entities, generation
 * from an AssessmentGroupMarksheetCommonModel, and job detail lookups per admission.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroupMarksheetDetails;
import in.oblaro.academia.server.model.AssessmentGroupMarksheetCommonModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;

import java.util.List;

public interface EvaluationGroupMarksheetDetailsService extends GenericService<EvaluationGroupMarksheetDetails>{

	public List<EvaluationGroupMarksheetDetails> gridData(DataListCriteria dataListCriteria);

	/**
	 * Returns a Long rather than the generated entities.
	 */
	public Long generateEvaluationGroupMarksheet(AssessmentGroupMarksheetCommonModel assessmentGroupMarksheet);

	public List<MarksheetJobDetailsModel> findAllEvalGroupMarksheetJobDetailsByAdmissionId(Long admissionId,
			Long gridId);
	
}
