/*
 * Serves a read-only REST endpoint that lists lesson planning sub-objective CSM entries for
 * COREERP users. Entries from LessonPlanningSubObjectiveCSMService are filtered on visibility, and
 * each kept entry becomes a WSNameValue.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LessonPlanningSubObjectiveCSM;
import in.oblaro.academia.server.service.LessonPlanningSubObjectiveCSMService;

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
 * The Class LessonPlanningSubObjectiveCSMResource.
 *
 */
@Component
@Path("/lessonPlanningSubObjectiveCSM")
public class LessonPlanningSubObjectiveCSMResource {

	/** The lesson plan sub objective CSM service. */
	@Autowired
	private LessonPlanningSubObjectiveCSMService lessonPlanningSubObjectiveCSMService;

	/**
	 * Find all.
	 *
	 * @return the list
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<LessonPlanningSubObjectiveCSM> findAllLessonPlanningSubObjectiveCSMData = lessonPlanningSubObjectiveCSMService.findAllLessonPlanningSubObjectiveCSMData();
		List<WSNameValue> nameValues = new ArrayList<WSNameValue>();
		for (LessonPlanningSubObjectiveCSM records : findAllLessonPlanningSubObjectiveCSMData) {
			// Hidden entries are skipped; the output keeps the service's order and is not sorted
			// by sequence here.
			if (records.getVisibility()) {
				// Unlike the other name-value lists, code and sequence are copied as well as id
				// and value, so clients can key or order entries by them.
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
