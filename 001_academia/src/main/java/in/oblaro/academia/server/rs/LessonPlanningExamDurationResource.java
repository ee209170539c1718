/*
 * Serves a read-only REST endpoint that lists lesson planning exam durations as id and value pairs
 * for COREERP users. Records come from LessonPlanningExamDurationService and are filtered on their
 * visibility flag before being copied into WSNameValue objects.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LessonPlanningExamDuration;
import in.oblaro.academia.server.service.LessonPlanningExamDurationService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The Class LessonPlanningExamDurationResource.
 *
 */
@Component
@Path("/lessonPlanningExamDurationCsm")
public class LessonPlanningExamDurationResource {

	/** The lesson plan exam duration service. */
	@Autowired
	private LessonPlanningExamDurationService lessonPlanningExamDurationService;

	/**
	 * Find all visible exam durations.
	 *
	 * @return the list
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<LessonPlanningExamDuration> lessonPlanningExamDuration = lessonPlanningExamDurationService.findAllLessonPlanningExamDuration();
		List<WSNameValue> nameValues = new ArrayList<WSNameValue>();
		for (LessonPlanningExamDuration records : lessonPlanningExamDuration) {
			// Records whose visibility is false are dropped, so the result can be shorter than the
			// service list, or empty when none are visible; kept records stay in the service's
			// order.
			if (records.getVisibility()) {
				Long lessonPlanningExamDurationId = records.getId();
				String lessonPlanningExamDurationValue = records.getValue();
				// Only id and value are carried over to the response item.
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(lessonPlanningExamDurationId);
				wsNameValue.setValue(lessonPlanningExamDurationValue);
				nameValues.add(wsNameValue);
			}
		}
		return nameValues;
	}
}
