/*
 * Declares lookups and a bulk mapping operation for EvaluationPlanAcademyLocation, on top of
 * GenericService for that entity. Its filters are evaluation plan id, academy location ids and
 * status.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanAcademyLocation;
import in.oblaro.academia.server.entity.EvaluationPlanAcademyLocation;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationPlanAcademyLocationService extends GenericService<EvaluationPlanAcademyLocation> {

	List<EvaluationPlanAcademyLocation> findByCriteria(Long academyLocationId, Long evaluationPlanId);

	List<EvaluationPlanAcademyLocation> gridData(DataListCriteria dataListCriteria, Long evaluationPlanId,
			String status);

	/**
	 * Takes a list of entities and reports the outcome as a String rather than a Boolean; the
	 * implementation decides what that text contains.
	 */
	String mapUnmappedAcademyLocations(List<EvaluationPlanAcademyLocation> evaluationPlanAcademyLocations);

	List<NameValueModel> findAllEvaluationPlanByAl(Long evaluationPlanId, List<Long> loginUserAcademyLocationIds);

	List<NameValueModel> findAllPlanByAlAndName(Long evaluationPlanId, String status);

	/**
	 * Returns WSEvaluationPlanAcademyLocation web-service objects rather than the entities that
	 * findByCriteria and gridData return.
	 */
	List<WSEvaluationPlanAcademyLocation> findAllByplan(Long evaluationPlanId, String status);


}
