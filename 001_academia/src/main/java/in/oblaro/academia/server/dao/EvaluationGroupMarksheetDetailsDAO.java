/*
 * Declares queries for EvaluationGroupMarksheetDetails: a grid listing shaped only by
 * DataListCriteria, and a publish-status check that returns name-value rows instead of a Boolean.
 * A third query lists marksheet job details for one application within an academic year.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroupMarksheetDetails;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationGroupMarksheetDetailsDAO extends GenericDAO<EvaluationGroupMarksheetDetails, Long> {

	List<EvaluationGroupMarksheetDetails> gridData(DataListCriteria criteria);

	List<NameValueModel> checkEvaluationGroupMarksheetPublishStatus(Long evaluationGroupId, Long batchId, Long periodId, Long academicYearId,
			Long locationId, Long statusId);

	List<MarksheetJobDetailsModel> findAllEvalGroupMarksheetJobDetailsByAdmissionId(Long academicYearId, Long applicationId);

}
