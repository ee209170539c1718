/*
 * Serves the application program approval reasons as name/value pairs and requires the COREERP
 * authority. It loads them from the service and converts each one with Dozer. The method is marked
 * @Cacheable in the "standardMaster" cache, so Spring caching can return the stored list without
 * reaching the service again.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationProgramApprovalReasons;
import in.oblaro.academia.server.service.ApplicationProgramApprovalReasonsService;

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
@Path("/applicationProgramApprovalReasons")
@Api(value = "Application Program Approval Reasons")
public class ApplicationProgramApprovalReasonsResource {

	@Autowired
	private ApplicationProgramApprovalReasonsService applicationProgramApprovalReasonsService;
	
	@Autowired
	private	DozerBeanMapper 			mapper;

	/**
	 * The cache key is a quoted SpEL string constant, so every caller shares one entry. It differs
	 * from the rejection-reasons key, so both lists can sit in the same cache.
	 */
	@GET
	@Path( "/findAll" )
	@Produces({MediaType.APPLICATION_JSON})
    @Cacheable(value = "standardMaster", key = "'application_prog_approval_reasons'")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		List<ApplicationProgramApprovalReasons> approvalReasons = applicationProgramApprovalReasonsService.findAll();
		// The result list is sized to the source and keeps the service's order, holding one
		// name/value entry per reason.
		List<WSNameValue> wsApprovalReasons = new ArrayList<>(approvalReasons.size());
		for (ApplicationProgramApprovalReasons approvalReason : approvalReasons) {
			// Dozer creates a new WSNameValue from each reason entity, so the service's entities
			// are not returned directly.
			WSNameValue nameValue = mapper.map(approvalReason, WSNameValue.class);
			wsApprovalReasons.add(nameValue);
		}
		return wsApprovalReasons;
	}
}
