/*
 * Exposes the South African validation data read-only to COREERP, APPLICANT and PUBLIC callers.
 * findAll converts every service entity into a name/value pair with the Dozer mapper.
 * findByRelevantTo passes the requested form type straight to the service and returns its result
 * unchanged.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSSouthAfricanValidation;
import in.oblaro.academia.server.service.SouthAfricanValidationService;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("southAfricanValidationResource")
@Path("/southAfricanValidation")
public class SouthAfricanValidationResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private SouthAfricanValidationService southAfricanValidationService;

	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {
		// Each entity is mapped to WSNameValueModel and collected into a list declared as
		// WSNameValue, in the order the service returns them.
		List<WSNameValue> returnList = southAfricanValidationService.findAll().stream()
				.map(sav -> mapper.map(sav, WSNameValueModel.class)).collect(Collectors.toList());

		return returnList;
	}
	
	@GET
	@Path("/findByRelevantTo")
	@Consumes({"application/json"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSSouthAfricanValidation findByRelevantTo(@QueryParam("relavantToFormType") String relavantToFormType){
		return southAfricanValidationService.findByRelevantTo(relavantToFormType);
	}
}
