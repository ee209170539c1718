/*
 * Declares data-access operations for EvaluationPlanAcademyLocation entities on top of GenericDAO
 * with Long keys. Its queries filter by plan ids, academic ids and academy location ids, and
 * return entities, web-service models, NameValueModel lists or a set of ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSEvaluationPlanAcademyLocation;
import in.oblaro.academia.server.entity.EvaluationPlanAcademyLocation;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface EvaluationPlanAcademyLocationDAO extends GenericDAO<EvaluationPlanAcademyLocation, Long> {

	public List<EvaluationPlanAcademyLocation> findByCriteria(Long academyLocationId, Long evalPlanId);

	public List<WSEvaluationPlanAcademyLocation> findAcademyLocationByplan(List<Long> planIds, Long academicId,
			String query);

	/**
	 * Returns a Set, so an id found more than once appears only once in the result.
	 */
	public Set<Long> findAllAL(Long academicId, List<Long> evalPlanIds);

	public void deleteEvaluationALByEPId(Long evaluationPlanId);

	public List<NameValueModel> findAllMappedAL(List<Long> planIds, List<Long> academyLocationIdList);

	public List<NameValueModel> findAllEvaluationPlanByAl(Long academicId, List<Long> academyLocationIds);

	public List<NameValueModel> findAllPlanByAlAndName(Long academicId, String query);

}
