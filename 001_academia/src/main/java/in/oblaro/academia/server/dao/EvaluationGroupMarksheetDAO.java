/*
 * Declares the DAO for EvaluationGroupMarksheet, adding one listing of
 * AssessmentGroupMarksheetModel rows filtered by program, batch, period and a result-visibility
 * flag.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationGroupMarksheet;
import in.oblaro.academia.server.model.AssessmentGroupMarksheetModel;

import java.util.List;

public interface EvaluationGroupMarksheetDAO extends GenericDAO<EvaluationGroupMarksheet, Long> {

	List<AssessmentGroupMarksheetModel> findAllAssessmentGroupMarksheetData(Long programId, Long batchId, Long periodId, Boolean isResultVisibileInMarkSheet);

}
