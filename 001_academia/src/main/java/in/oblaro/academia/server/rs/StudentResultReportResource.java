/*
 * Serves the list of result-report columns and their visibility to callers holding either the
 * STUDENT or the COREERP authority. The Dozer mapper copies each stored column row into a generic
 * name-value object, and two of that object's fields are then overwritten with the column's code
 * and its visibility.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.StudentResultReportCSM;
import in.oblaro.academia.server.service.StudentResultReportService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/stduentResultReport")
@EnableCaching
public class StudentResultReportResource {
	
	@Autowired
	private StudentResultReportService reportService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAllVisiblity")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('STUDENT') or hasAuthority('COREERP')")
	public List<WSNameValue> findAllVisiblity() {
		List<StudentResultReportCSM> columnList = reportService.findAll();
		// Sized to the row count, since exactly one output object is produced per stored column.
		List<WSNameValue> returnList = new ArrayList<>(columnList.size());
		
		WSNameValue wsNameValue;
		
		for(StudentResultReportCSM columnListNew : columnList) {
			// The mapper runs first so the two explicit setters below win over whatever it copied:
			// programShortName ends up holding the column code and requireacademicStanding the
			// isVisible value.
			wsNameValue = mapper.map(columnListNew, WSNameValue.class);
			wsNameValue.setProgramShortName(columnListNew.getColumnCode());
			wsNameValue.setRequireacademicStanding(columnListNew.getIsVisible());
			returnList.add(wsNameValue); 
		}
		return returnList;
	}

}
