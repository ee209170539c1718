/*
 * Serves one GET endpoint, open to the COREERP authority, that reads the ProgramGroupCESM records
 * returned by the service's findAll, turns each into a name/value object with the injected Dozer
 * mapper, and returns them sorted by value without regard to case.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.ProgramGroupCESM;
import in.oblaro.academia.server.service.ProgramGroupCESMService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("programGroupCESMResource")
@Path("/programGroupCESM")
public class ProgramGroupCESMResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ProgramGroupCESMService programGroupCESMService;

	/**
	 * This method finds all the program group values from program group CESM,
	 * sorted by value ignoring case.
	 * @return returnList - return list of ProgramGroup names
	 * @ws.call /programGroupCESM/findAllProgramGroupCESM
	 * @ws.method GET
	 * @ws.path /programGroupCESM/findAllProgramGroupCESM
	 * @ws.requestHeader Authorization=required
	 */
	@GET
	@Path("/findAllProgramGroupCESM")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize(value="hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramGroupCESM() {
		List<ProgramGroupCESM> programGroupCESMList = programGroupCESMService.findAll();
		// Sized to the entity count, since each entity yields exactly one mapped entry.
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(programGroupCESMList.size()) ;
		for (ProgramGroupCESM programCESM : programGroupCESMList) {
			// Mapping targets the concrete WSNameValueModel class, which the list then holds as
			// WSNameValue.
			WSNameValueModel wsNameValue = mapper.map(programCESM, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		// Both values are lowercased before comparing, so "apple" sorts ahead of "Banana". A plain
		// String comparison would put "Banana" first, because 'B' (66) is below 'a' (97).
		Collections.sort(returnList, (c1, c2) -> c1.getValue().toLowerCase().compareTo(c2.getValue().toLowerCase()));
		return returnList;
	}

}
