/*
 * Returns every application form collector as a list of name-value pairs for COREERP users,
 * mapping each entity from ApplicationFormCollectorService through Dozer.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationFormCollector;
import in.oblaro.academia.server.service.ApplicationFormCollectorService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationFormCollectorResource")
@Api(value = "Application Form Collector")
public class ApplicationFormCollectorResource {
	@Autowired
	private ApplicationFormCollectorService applicationFormCollectorService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Results are cached in the standardMaster cache under one fixed key, so after the first call
	 * later calls return the cached list without reaching the service until that entry is evicted.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'application_form_collector'")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		List<ApplicationFormCollector> formCollectors = applicationFormCollectorService.findAll();
		List<WSNameValue> wsFormCollectors = new ArrayList<WSNameValue>(formCollectors.size());
		// The output keeps the order the service returns, one pair per collector; an empty result
		// gives an empty list, which is cached as well.
		for (ApplicationFormCollector applicationFormCollector : formCollectors) {
			WSNameValue nameValue = mapper.map(applicationFormCollector, WSNameValue.class);
			wsFormCollectors.add(nameValue);
		}
		return wsFormCollectors;
	}
}
