/*
 * Exposes two JSON POST endpoints under /detfAcademia that take lists of module registrations or
 * module results and pass each list unchanged to DTEFCourseEnrollmentService, returning that
 * service's Boolean as the response body. Both endpoints need the COREERP authority, which Spring
 * Security's @PreAuthorize checks before the method body runs.
 */
package in.oblaro.academia.server.dtef;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.server.model.WSDTEFModuleSearch;
import in.oblaro.academia.server.model.WSPostDTEFModuleResult;
import in.oblaro.academia.server.service.DTEFCourseEnrollmentService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;

@Controller
@Path("/detfAcademia")
@Api
public class DTEFAcademiaResource {

	@Autowired
	private DTEFCourseEnrollmentService dtefCourseEnrollmentService;

	/**
	 * The whole list goes to the service in one call. The endpoint adds no checks of its own, so
	 * an empty list is passed through as is.
	 */
	@POST
	@Path("/DTEFModuleRegistration")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean postDTEFModuleRegistrationData(List<WSDTEFModuleSearch> moduleSearch) {
		return dtefCourseEnrollmentService.processDTEFModuleRegistration(moduleSearch);
	}

	@POST
	@Path("/PostDTEFModuleResult")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean postDTEFModuleResult(List<WSPostDTEFModuleResult> moduleResult) {
		return dtefCourseEnrollmentService.processDTEFModuleResult(moduleResult);
	}

}
