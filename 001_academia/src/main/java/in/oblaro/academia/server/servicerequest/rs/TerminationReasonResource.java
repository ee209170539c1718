/*
 * Serves termination reasons under /terminationReason as name-value pairs, converting each entity
 * from TerminationReasonService with the Dozer mapper. One endpoint returns the full list and
 * caches it. The other filters by academy location and queries the service on every call. Both
 * require the COREERP authority.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.TerminationReason;
import in.oblaro.academia.server.servicerequest.service.TerminationReasonService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/terminationReason")
public class TerminationReasonResource {

	@Autowired
	private TerminationReasonService terminationReasonService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Cached in standardMaster under the fixed key termination_reasons, so after the first call
	 * the mapped list comes from the cache. Later changes to reasons do not show until that cache
	 * entry is cleared.
	 */
	@GET
	@Path("/findAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'termination_reasons'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<TerminationReason> terminationReasons = terminationReasonService.findAll();
		// The output list is presized to the entity count and keeps the order the service
		// returned.
		List<WSNameValue> wsTerminationReasons = new ArrayList<>(terminationReasons.size());
		for (TerminationReason terminationReason : terminationReasons) {
			WSNameValue wsterminationReason = mapper.map(terminationReason,WSNameValue.class);
			wsTerminationReasons.add(wsterminationReason);
		}

		return wsTerminationReasons;
	}
	
	/**
	 * Not cached, since the result depends on academyLocationId; each entity is mapped to a
	 * WSNameValue in the service's order.
	 */
	@GET
	@Path("/findAllActiveReasonByAcademyLocationIdForTermination")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllActiveReasonByAcademyLocationIdForTermination(@QueryParam("academyLocationId") Long academyLocationId) {

		List<TerminationReason> findAllActiveReasonByAcademyLocationId =terminationReasonService.findAllActiveReasonByAcademyLocationIdForTermination(academyLocationId);
		List<WSNameValue> wsNameValueModel = new ArrayList<>();
		for (TerminationReason terminationReason : findAllActiveReasonByAcademyLocationId) {
			WSNameValue wsDebarmentReason = mapper.map(terminationReason, WSNameValue.class);
			wsNameValueModel.add(wsDebarmentReason);

		}
		return wsNameValueModel;
	}

}
