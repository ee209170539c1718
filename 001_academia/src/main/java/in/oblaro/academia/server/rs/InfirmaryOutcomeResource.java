/*
 * Exposes GET /infirmaryOutcome/findAll, which returns the infirmary outcomes of one InfirmaryType
 * as name-value pairs, each mapped from its entity with Dozer; the caller needs the COREERP
 * authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.InfirmaryOutcome;
import in.oblaro.academia.server.service.InfirmaryOutcomeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * 
 * 
 * API used for getting all infirmary outcome based on infirmary type
 */
@Component
@Path("/infirmaryOutcome")
public class InfirmaryOutcomeResource {
	@Autowired
	private InfirmaryOutcomeService infirmaryOutcomeService;
	
	@Autowired
	private DozerBeanMapper mapper;
   
	/**
	 * @param type
	 * @return
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll(@QueryParam("type") InfirmaryType type){
		
		// JAX-RS converts the type query string to the enum; a missing parameter arrives as null
		// and is passed on as is.
		List<InfirmaryOutcome> infirmaryOutcomes = infirmaryOutcomeService.findAllByType(type);
		// Sized to the outcome count, with entries kept in the order the service returns them.
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(infirmaryOutcomes.size());
		for (InfirmaryOutcome infirmaryOutcome : infirmaryOutcomes) {
			WSNameValue wsNameValue = mapper.map(infirmaryOutcome, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
		
	}
}
