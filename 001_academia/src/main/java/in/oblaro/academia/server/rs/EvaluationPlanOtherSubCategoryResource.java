/*
 * Serves evaluation-plan other sub-categories as name-value JSON lists to callers with the COREERP
 * authority. Each endpoint asks EvaluationPlanOtherSubCategoryService for
 * EvaluationPlanOtherSubCategory entities, then copies them one by one through Dozer into
 * WSNameValue objects in the service's order. Only the full list is cached.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationPlanOtherSubCategory;
import in.oblaro.academia.server.service.EvaluationPlanOtherSubCategoryService;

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
@Path("/evaluationPlanOtherSubCategory")
public class EvaluationPlanOtherSubCategoryResource {

	@Autowired
	private EvaluationPlanOtherSubCategoryService evaluationPlanOtherSubCategoryService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Cached in standardMaster under the fixed key evaluation_plan_other_sub_category, which
	 * differs from the category resource's key, so the two lists stay separate entries in the
	 * shared cache. The method name matches the category resource's, but it returns
	 * sub-categories.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'evaluation_plan_other_sub_category'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationPlanOtherCategory() {
		List<EvaluationPlanOtherSubCategory> list = evaluationPlanOtherSubCategoryService.findAll();
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (EvaluationPlanOtherSubCategory evaluationPlanOtherSubCategory : list) {
			values.add(mapper.map(evaluationPlanOtherSubCategory, WSNameValue.class));
		}
		return values;
	}

	/**
	 * Returns the sub-categories the service finds for the category id passed as query parameter
	 * id; a missing parameter reaches the service as null.
	 */
	@GET
	@Path("/findAllSubCategoryByCategoryId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findSubCategoryByCategoryId(@QueryParam("id") Long id) {
		List<EvaluationPlanOtherSubCategory> evaluationPlanOtherSubCategorys = evaluationPlanOtherSubCategoryService
				.findSubCategoryByCategoryId(id);
		List<WSNameValue> values = new ArrayList<>(evaluationPlanOtherSubCategorys.size());
		for (EvaluationPlanOtherSubCategory evaluationPlanOtherSubCategory : evaluationPlanOtherSubCategorys) {
			WSNameValue values1 = mapper.map(evaluationPlanOtherSubCategory, WSNameValue.class);
			values.add(values1);
		}
		return values;
	}

	/**
	 * Passes the plan id (query name id) together with the level-one and level-two ids to
	 * findUnMappedOtherSubCategoryForEP and maps whatever the service returns; the exposed path
	 * getOtherSubCategoryForEP differs from the Java method name.
	 */
	@GET
	@Path("/getOtherSubCategoryForEP")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findUnMappedOtherSubCategoryForEP(@QueryParam("id") Long id,
			@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId) {
		List<EvaluationPlanOtherSubCategory> evaluationPlanOtherSubCategorys = evaluationPlanOtherSubCategoryService
				.findUnMappedOtherSubCategoryForEP(id, evaluationPlanLevelOneId, evaluationPlanLevelTwoId);
		List<WSNameValue> values = new ArrayList<>(evaluationPlanOtherSubCategorys.size());
		for (EvaluationPlanOtherSubCategory evaluationPlanOtherSubCategory : evaluationPlanOtherSubCategorys) {
			WSNameValue wsNameValue = mapper.map(evaluationPlanOtherSubCategory, WSNameValue.class);
			values.add(wsNameValue);
		}
		return values;
	}
}
