/*
 * Exposes evaluation-plan other categories as name-value JSON lists, restricted to the COREERP
 * authority. Both endpoints load EvaluationPlanOtherCategory entities from the service and copy
 * each through Dozer into a WSNameValue, keeping the service's order. The full list is
 * additionally held in Spring's standardMaster cache.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationPlanOtherCategory;
import in.oblaro.academia.server.service.EvaluationPlanOtherCategoryService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationPlanOtherCategory")
public class EvaluationPlanOtherCategoryResource {

	@Autowired
	private EvaluationPlanOtherCategoryService evaluationPlanOtherCategoryService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Spring caches the returned list in standardMaster under the constant key
	 * evaluation_plan_other_category, so after the first call later requests get the cached list
	 * without reaching the service until that entry is evicted.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'evaluation_plan_other_category'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationPlanOtherCategory() {
		List<EvaluationPlanOtherCategory> list = evaluationPlanOtherCategoryService.findAll();
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (EvaluationPlanOtherCategory evaluationPlanOtherCategory : list) {
			values.add(mapper.map(evaluationPlanOtherCategory, WSNameValue.class));
		}
		return values;
	}

	/**
	 * Narrows the categories to those the service returns for the given plan and level-one entry;
	 * this result is not cached, so each request's arguments reach the service.
	 */
	@GET
	@Path("/findAllOtherCategoryForEvaluationPlan")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllOtherCategoryForEvaluationPlan(
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId) {
		List<EvaluationPlanOtherCategory> list = evaluationPlanOtherCategoryService.findAllOtherCategoryForEvaluationPlan(evaluationPlanId, evaluationPlanLevelOneId);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (EvaluationPlanOtherCategory evaluationPlanOtherCategory : list) {
			WSNameValue wsNameValue = mapper.map(evaluationPlanOtherCategory, WSNameValue.class);
			values.add(wsNameValue);
		}
		return values;
	}
}
