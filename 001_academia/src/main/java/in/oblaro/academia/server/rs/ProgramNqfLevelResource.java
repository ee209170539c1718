/*
 * Exposes one GET endpoint, open to COREERP or PUBLIC authority, that returns every program NQF
 * level from ProgramNqfLevelService converted into WSNameValue pairs by the Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramNqfLevel;
import in.oblaro.academia.server.service.ProgramNqfLevelService;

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

@Component("programnqflevelresource")
@Path("/findProgramNqfLevel")
public class ProgramNqfLevelResource {
	@Autowired
	private ProgramNqfLevelService programNqfLevelService;
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	
	public List<WSNameValue> findAll() {
		List<ProgramNqfLevel> programnqflevel = programNqfLevelService.findAll();
		// Capacity matches the result size because the loop adds one mapped item per entity.
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(programnqflevel.size());
		for (ProgramNqfLevel programNqfLevel : programnqflevel) {
			// Depends on the mapper matching property names between the level entity and
			// WSNameValue.
			WSNameValue wsNameValue = mapper.map(programNqfLevel,WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

}
