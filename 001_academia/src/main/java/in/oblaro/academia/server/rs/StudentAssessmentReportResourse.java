/*
 * Serves the assessment report columns and their visibility to users holding the STUDENT or
 * COREERP authority. It reads all column settings from StudentAssessmentReportService and returns
 * them as name-value pairs.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.StudentAssessmentReportCSM;
import in.oblaro.academia.server.service.StudentAssessmentReportService;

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

@Component
@Path("/studentAssessmentReport")
public class StudentAssessmentReportResourse {

	@Autowired
	private StudentAssessmentReportService evalreportService;
	
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAllVisiblity")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('STUDENT') or hasAuthority('COREERP')")
	public List<WSNameValue> findAllVisiblity() {		
		List<StudentAssessmentReportCSM> columnList = evalreportService.findAll();
		List<WSNameValue> returnList = new ArrayList<>(columnList.size());
		for (StudentAssessmentReportCSM columnListNew : columnList) {
			// After the general mapping, the column code is carried in programShortName and the
			// visibility flag in requireacademicStanding, so clients read those two fields for
			// this data.
			WSNameValue wsNameValue = mapper.map(columnListNew,WSNameValue.class);
			wsNameValue.setProgramShortName(columnListNew.getColumnCode());
			wsNameValue.setRequireacademicStanding(columnListNew.getIsVisible());
			returnList.add(wsNameValue);
			}
		return returnList;			
	}
}
