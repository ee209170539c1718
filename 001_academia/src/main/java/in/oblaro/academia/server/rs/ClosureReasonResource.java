/*
 * Serves the closure reason list at /closureReason/findAll, mapping each ClosureReason from the
 * service into a WSNameValue. Spring's cache abstraction stores the result in the standardMaster
 * cache under the fixed key closure_reason. After the first call the service is not queried again
 * until that entry is evicted, so changes to closure reasons show up only after eviction.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.service.ClosureReasonService;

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

/**
 * <p>
 * Handle the CRUD Method of closure Reason
 * </p>
 */
@Component
@Path("/closureReason")
public class ClosureReasonResource {

	@Autowired
	private ClosureReasonService closureReasonService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'closure_reason'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<ClosureReason> closureReasonList = closureReasonService.findAll();
		List<WSNameValue> wsClosureReasonList = new ArrayList<>(closureReasonList.size());
		for (ClosureReason closureReason : closureReasonList) {
			WSNameValue wsClosureReason = mapper.map(closureReason, WSNameValue.class);
			wsClosureReasonList.add(wsClosureReason);
		}
		return wsClosureReasonList;
	}

}
