/*
 * Serves drool rule lookups over REST to callers holding the COREERP authority, and hands the work
 * to DroolRulesService. One endpoint returns name/value pairs through the service's cache-named
 * lookup. The other builds a grid page in two steps: it fetches the requested slice, then fetches
 * the whole filtered list to count it.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDroolBatchMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/droolRulesResource")
@Api(value = "Drool Rules")
public class DroolRulesResource {	
	
	@Autowired
	private DroolRulesService droolRulesService;	
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAllDroolRulesByModuleName")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllDroolRulesByModuleName(@QueryParam("moduleName") String moduleName, @QueryParam("droolName") String droolName) {
		// The module name and drool name filters pass through unchanged, and either one may be
		// null if the query omits it.
		return droolRulesService.findAllDroolRulesByModuleNameCache(moduleName, droolName);
	}
	
	@GET
	@Path("/findAllDrools")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDroolBatchMapping> findAllDroolRules(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("moduleName") String moduleName, @QueryParam("droolName") String droolName) {
		 // Sort, page and limit are folded into one criteria object, and only the first service
		 // call below receives it.
		 DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		 List<WSDroolBatchMapping> droolRules = droolRulesService.findAllDroolRules(dataListCriteria, moduleName, droolName);
		 // The count comes from a second query that uses the same filters but null criteria. The
		 // total therefore covers every matching rule, not just the page, at the cost of loading
		 // the full list. For example, if 45 rules match the filters, totalCount is 45 whatever
		 // page is asked for.
		 Long totalCount = (long)droolRulesService.findAllDroolRules(null, moduleName, droolName).size();
		 return new GridData<>(page, totalCount, droolRules , limit);
	}
}
