/*
 * Reads and saves, per academy location, the visibility flag held in a
 * StudentJourneyDashboardSetting. The GET endpoint turns an absent setting into false. The POST
 * endpoint passes both query parameters to the service and returns its string reply unchanged.
 * Both endpoints require the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.entity.StudentJourneyDashboardSetting;
import in.oblaro.academia.server.service.StudentJourneyDashboardSettingService;

import java.util.Optional;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentJourneyDashboardSetting")
public class StudentJourneyDashboardSettingResource {
	@Autowired
	private StudentJourneyDashboardSettingService studentJourneyDashboardSettingService;

	@GET
	@Path("/findByAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findByAcademyLocationId(@QueryParam("academyLocationId") Long academyLocationId) {
		Optional<StudentJourneyDashboardSetting> studentJourneyDashboardSettingOptional = studentJourneyDashboardSettingService
				.findByAcademyLocationId(academyLocationId);
		// When no setting exists for the location the answer is false, so a location counts as not
		// visible until a setting is saved.
		if (studentJourneyDashboardSettingOptional.isPresent()) {
			StudentJourneyDashboardSetting studentJourneyDashboardSetting = studentJourneyDashboardSettingOptional
					.get();
			return studentJourneyDashboardSetting.getIsVisible();
		}
		return Boolean.FALSE;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveStudentJourneyDashboardSetting(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("isVisible") Boolean isVisible) {
		// Both values arrive as query parameters even though the method is marked as consuming
		// JSON; no request body is read.
		return studentJourneyDashboardSettingService.saveStudentJourneyDashboardSetting(academyLocationId, isVisible);
	}

}
