/*
 * Declares data access for EvaluationGroupCenterMaster rows with Long keys. Lookups by evaluation
 * group id return NameValueModel pairs or the entities, and a separate lookup finds a resource by
 * exam center id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationGroupCenterMaster;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationGroupCenterMasterDAO extends GenericDAO<EvaluationGroupCenterMaster, Long> {

	

	List<NameValueModel> findCenterMasterByEvaluationGroupId(Long groupId);

	NameValueModel findResourceByExamCenterId(Long examId);

	List<EvaluationGroupCenterMaster> findAllCenterMasterByEvaluationGroupId(Long evaluationGroupId);

	NameValueModel findCenterTypeByEvaluationGroupId(Long evaluationgroupId);

}
