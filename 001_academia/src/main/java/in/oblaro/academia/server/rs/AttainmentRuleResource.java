/*
 * REST endpoints under /attainmentRuleResource manage attainment rules as generic WSNameValueModel
 * objects, and each endpoint requires the COREERP authority. The Dozer mapper converts every
 * request between the web model and the AttainmentRule entity, and AttainmentRuleService performs
 * the storage work. Single-item operations report status strings, while the bulk create and bulk
 * delete return nothing and let exceptions propagate. A rule whose mapping check reports existing
 * mappings is refused an update.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.AttainmentRule;
import in.oblaro.academia.server.exam.obe.service.AttainmentRuleService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/attainmentRuleResource")
public class AttainmentRuleResource {

	private static final String SUCCESS = "SUCCESS";
	private static final String DUPLICATE = "DUPLICATE";
	private static final String DEPENDENCY_EXIST = "DEPENDENCY_EXIST";
	
	
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AttainmentRuleService attainmentRuleService;

	@GET
	@Path("/gridData")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSNameValueModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		// Sort, page and limit become criteria for the listed rows, while totalCount comes from a
		// call with null criteria, so the count does not depend on the page requested.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<AttainmentRule> attainmentRuleList = attainmentRuleService.gridData(dataListCriteria);
		Long totalCount = (long) attainmentRuleService.gridData(null).size();

		List<WSNameValueModel> wsEventQuestionDetailsMappingList = new ArrayList<>(attainmentRuleList.size());
		for (AttainmentRule attainmentRule : attainmentRuleList) {
			WSNameValueModel wsEventQuestionDetailsMapping = mapper.map(attainmentRule, WSNameValueModel.class);
			wsEventQuestionDetailsMappingList.add(wsEventQuestionDetailsMapping);
		}
		return new GridData<WSNameValueModel>(page, totalCount,
				wsEventQuestionDetailsMappingList, limit);
	}

	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSNameValueModel WSNameValueModel) {
		AttainmentRule attainmentRule = mapper.map(WSNameValueModel, AttainmentRule.class);
		try {
			// Any exception from the service is reported as DUPLICATE.
			attainmentRuleService.create(attainmentRule);
		} catch (Exception e) {
			return DUPLICATE;
		}
		return SUCCESS;
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSNameValueModel> wsEventQuestionDetailsMappingList) {
		// All items are mapped and then created in one service call; nothing is returned, so a
		// failure reaches the client as an exception.
		List<AttainmentRule> attainmentRuleList = new ArrayList<>(wsEventQuestionDetailsMappingList.size());
		for (WSNameValueModel wsEventQuestionDetailsMapping : wsEventQuestionDetailsMappingList) {
			attainmentRuleList.add(mapper.map(wsEventQuestionDetailsMapping, AttainmentRule.class));
		}
		attainmentRuleService.createAll(attainmentRuleList);
	}

	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSNameValueModel wsEventQuestionDetailsMapping) {
		// The mapping check runs before any mapping or write, so a rule already in use is left
		// unchanged and DEPENDENCY_EXIST is returned instead of DUPLICATE.
		if (attainmentRuleService.isMappingDone(wsEventQuestionDetailsMapping.getId())) {
			return DEPENDENCY_EXIST;
		}
		AttainmentRule attainmentRule = mapper.map(wsEventQuestionDetailsMapping, AttainmentRule.class);
		try {
			attainmentRuleService.update(attainmentRule);
		} catch (Exception e) {
			return DUPLICATE;
		}
		return SUCCESS;
	}

	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id) {
		try {
			// Any exception from the delete is reported as DEPENDENCY_EXIST.
			attainmentRuleService.delete(id);

		} catch (Exception e) {
			return DEPENDENCY_EXIST;
		}
		return SUCCESS;
	}

	@DELETE
	@Path("/deleteAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void deleteAll(@FormParam("ids") List<Long> ids) {
		// Unlike delete, no status is returned and exceptions are not caught.
		attainmentRuleService.deleteAllInstance(attainmentRuleService.findEntityInstanceByIds(ids));
	}

	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValueModel findById(@QueryParam("id") Long id) {
		AttainmentRule attainmentRule = attainmentRuleService.findById(id);
		return mapper.map(attainmentRule, WSNameValueModel.class);
	}

	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAll() {
		// Every rule is returned without paging, each converted to a name-value model in the order
		// the service gives.
		List<AttainmentRule> attainmentRuleList = attainmentRuleService.findAll();
		List<WSNameValueModel> returnList = new ArrayList<WSNameValueModel>();
		for (AttainmentRule attainmentRule : attainmentRuleList) {
			returnList.add(mapper.map(attainmentRule, WSNameValueModel.class));
		}
		return returnList;
	}
}
