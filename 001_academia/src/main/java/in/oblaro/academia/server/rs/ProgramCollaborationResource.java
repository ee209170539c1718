/*
 * Serves GET /programCollaboration/findAll for callers holding COREERP or PUBLIC authority. It
 * loads the program collaborations from ProgramCollaborationService and maps each one to
 * WSNameValue with the injected Dozer mapper, keeping the service's order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramCollaboration;
import in.oblaro.academia.server.service.ProgramCollaborationService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("programCollaborationResource")
@Path("/programCollaboration")
public class ProgramCollaborationResource {

	@Autowired
	private ProgramCollaborationService programCollaborationService;
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAll() {
		// An empty service list gives an empty JSON array; the result list is presized to the
		// number of collaborations returned.
		List<ProgramCollaboration> programCollaborations = programCollaborationService.findAll();
		List<WSNameValue> wsNameValueList = new ArrayList<>(programCollaborations.size());
		for (ProgramCollaboration programCollaboration : programCollaborations) {
			WSNameValue wsNameValue = mapper.map(programCollaboration, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

}
