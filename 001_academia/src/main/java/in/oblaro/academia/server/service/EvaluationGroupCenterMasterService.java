/*
 * Declares lookups of exam center masters by evaluation group id in two forms: name-value pairs
 * and full entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationGroupCenterMaster;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationGroupCenterMasterService extends GenericService<EvaluationGroupCenterMaster>{

	public List<NameValueModel> findCenterMasterByEvaluationGroupId(Long evaluationGroupId);

	public List<EvaluationGroupCenterMaster> findAllCenterMasterByEvaluationGroupId(Long evaluationGroupId);

}
