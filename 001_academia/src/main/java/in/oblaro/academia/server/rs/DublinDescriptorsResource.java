/*
 * Lists the Dublin descriptors of one program as name/value pairs for COREERP users. The entities
 * from DublinDescriptorsService are copied one by one into WSNameValue objects, in the order the
 * service returns them.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DublinDescriptors;
import in.oblaro.academia.server.service.DublinDescriptorsService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/dublinDescriptors")
public class DublinDescriptorsResource {
	
	@Autowired
	private DublinDescriptorsService dublinDescriptorsService;	
	
	@GET
	@Path("/findAllDublinDescriptors")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllDublinDescriptors(@QueryParam("programId") Long programId) {
		List<DublinDescriptors> findAllDublinDescriptors = dublinDescriptorsService.findAllDublinDescriptors(programId);
		List<WSNameValue> nameValues = new ArrayList<>();
		// Only the id and the descriptor name are copied, and the name goes into the value field.
		// An empty result from the service gives an empty list.
		for (DublinDescriptors records : findAllDublinDescriptors) {			
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(records.getId());
			wsNameValue.setValue(records.getDublinDescriptorsName());
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}
}
