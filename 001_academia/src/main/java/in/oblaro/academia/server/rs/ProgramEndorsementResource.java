/*
 * Provides one read-only endpoint that lists all program endorsements as name-value pairs, open to
 * the COREERP, ENQUIRY and PUBLIC authorities.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramEndorsement;
import in.oblaro.academia.server.service.ProgramEndorsementService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("programEndorsementResource")
@Path("/programEndorsement")
public class ProgramEndorsementResource {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ProgramEndorsementService programEndorsementService;

	/**
	 * Fetches every endorsement from the service and maps each one to a WSNameValue with Dozer,
	 * keeping the service's order; an empty result gives an empty list.
	 */
	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAll() {
		List<ProgramEndorsement> programCategories = programEndorsementService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(programCategories.size());
		for (ProgramEndorsement programEndorsement : programCategories) {
			WSNameValue  wsNameValue = mapper.map(programEndorsement, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

}
