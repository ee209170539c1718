/*
 * Exposes one GET endpoint, open to COREERP or PUBLIC authority, that lists every program mode
 * offering from ProgramModeOfferingService as name-value pairs, each converted by the Dozer
 * mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramModeOffering;
import in.oblaro.academia.server.service.ProgramModeOfferingService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("programmodeofferingresource")
@Path("/findProgramModeOffering")
public class ProgramModeOfferingResource {
	@Autowired
	private ProgramModeOfferingService programModeOfferingService;
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	
	public List<WSNameValue> findAll() {
		List<ProgramModeOffering> programmodeoffering = programModeOfferingService.findAll();
		// Sized to the entity count, since each entity yields exactly one WSNameValue.
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(programmodeoffering.size());
		for (ProgramModeOffering programModeOffering : programmodeoffering) {
			// Dozer copies matching properties by name, so the offering's fields must line up with
			// WSNameValue.
			WSNameValue wsNameValue = mapper.map(programModeOffering,WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

}
