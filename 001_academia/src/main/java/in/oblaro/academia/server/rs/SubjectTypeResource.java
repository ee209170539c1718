/*
 * Serves every subject type as a list of name-value pairs at /subjectType/findAll. It loads all
 * types from SubjectTypeService and converts each one with the Dozer mapper, keeping the order the
 * service returns. The endpoint has no PreAuthorize check.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.SubjectType;
import in.oblaro.academia.server.service.SubjectTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("subjectTypeResource")
@Path("/subjectType")
public class SubjectTypeResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private SubjectTypeService subjectTypeService;
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSNameValue> findAll() {
		List<SubjectType> subjectTypes = subjectTypeService.findAll();
		// Sized to the loaded list, since each type produces exactly one pair.
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(subjectTypes.size());
		for (SubjectType subjectType : subjectTypes) {
			WSNameValue wsNameValue = mapper.map(subjectType, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
}
