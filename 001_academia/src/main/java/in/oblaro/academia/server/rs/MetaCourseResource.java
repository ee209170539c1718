/*
 * Lists meta courses as name/value pairs under /metaCourse/findAll and is open to COREERP and
 * PUBLIC holders alike. Each MetaCourse from the service is mapped by Dozer into a WSNameValue,
 * keeping the service order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.MetaCourse;
import in.oblaro.academia.server.service.MetaCourseService;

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

@Component("metaCourseResource")
@Path("/metaCourse")

public class MetaCourseResource {

	@Autowired
	private MetaCourseService metaCourseService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAll")	
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAll() {
		List<MetaCourse> metaCourses = metaCourseService.findAll();
		// Presized to the number of courses; no courses give an empty list, not null.
		List<WSNameValue> wsNameValueList = new ArrayList<>(metaCourses.size());
		for (MetaCourse metaCourse : metaCourses) {
			WSNameValue wsNameValue = mapper.map(metaCourse,WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}
	
	
	
}
