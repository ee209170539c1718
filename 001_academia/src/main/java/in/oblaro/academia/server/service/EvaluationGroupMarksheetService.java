/*
 * Declares one query beyond GenericService, listing assessment group marksheet models filtered by
 * location, program, batch and a Boolean status.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationGroupMarksheet;
import in.oblaro.academia.server.model.AssessmentGroupMarksheetModel;

import java.util.List;

public interface EvaluationGroupMarksheetService extends GenericService<EvaluationGroupMarksheet>{

	public List<AssessmentGroupMarksheetModel> findAllAssessmentGroupMarksheetData(Long academyLocationId, Long programId,
			Long batchId, Boolean status);

	
}
