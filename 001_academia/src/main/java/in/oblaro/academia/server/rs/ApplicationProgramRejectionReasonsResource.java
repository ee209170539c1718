/*
 * Serves the application program rejection reasons as name/value pairs to callers with the COREERP
 * authority. The method loads them from the service and converts each one with Dozer. It is marked
 * @Cacheable in the shared "standardMaster" cache under its own key, so Spring caching can answer
 * repeat calls without reaching the service.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationProgramRejectionReasons;
import in.oblaro.academia.server.service.ApplicationProgramRejectionReasonsService;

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
@Path("/applicationProgramRejectionReasons")
@Api(value = "Application Program Rejection Reasons")
public class ApplicationProgramRejectionReasonsResource {

	@Autowired
	private ApplicationProgramRejectionReasonsService applicationProgramRejectionReasonsService;
	
	@Autowired
	private	DozerBeanMapper 			mapper;
	
	/**
	 * The key is a quoted SpEL constant, so one cache entry serves all callers. It differs from
	 * the approval-reasons key, so the two lists do not overwrite each other in the shared cache.
	 */
	@GET
	@Path( "/findAll" )
	@Produces({MediaType.APPLICATION_JSON})
    @Cacheable(value = "standardMaster", key = "'application_prog_rejection_reasons'")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		List<ApplicationProgramRejectionReasons> rejectionReasons = applicationProgramRejectionReasonsService.findAll();
		// The list is sized to the source and keeps the service's order, with one entry per
		// reason.
		List<WSNameValue> wsRejectionReasons = new ArrayList<>(rejectionReasons.size());
		for (ApplicationProgramRejectionReasons rejectionReason : rejectionReasons) {
			// Dozer builds a new WSNameValue from each reason entity, so entities never leave this
			// method directly.
			WSNameValue nameValue = mapper.map(rejectionReason, WSNameValue.class);
			wsRejectionReasons.add(nameValue);
		}
		return wsRejectionReasons;
	}
}
