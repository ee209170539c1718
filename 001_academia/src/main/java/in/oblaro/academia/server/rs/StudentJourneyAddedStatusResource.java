/*
 * Serves student-journey added statuses as a list of name-value pairs, keeping only records whose
 * visibility flag is true; the single endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatus;
import in.oblaro.academia.server.service.StudentJourneyAddedStatusService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/StudentJourneyAddedStatusCSM")
public class StudentJourneyAddedStatusResource {
	@Autowired
	private StudentJourneyAddedStatusService studentJourneyAddedStatusService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<StudentJourneyAddedStatus> studentJourneyAddedStatusServiceList = studentJourneyAddedStatusService
				.findAllStudentJourneyAddedStatusCSM();
		List<WSNameValue> nameValues = new ArrayList<>();
		// Hidden records are skipped, and visible ones keep the order the service returned them
		// in. Each visible record copies its id, code, value and sequence into a new WSNameValue.
		for (StudentJourneyAddedStatus records : studentJourneyAddedStatusServiceList) {
			if (records.getVisibility()) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(records.getId());
				wsNameValue.setCode(records.getCode());
				wsNameValue.setValue(records.getValue());
				wsNameValue.setSequence(records.getSequence());
				nameValues.add(wsNameValue);
			}
		}
		return nameValues;
	}
}
