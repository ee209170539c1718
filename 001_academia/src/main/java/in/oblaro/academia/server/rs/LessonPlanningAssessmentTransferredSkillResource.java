/*
 * Serves one read-only REST endpoint, under /lessionPlanningAssessmentTransferredCsm, that lists
 * every transferred-skill option as an id and value pair for COREERP users. It asks
 * LessonPlanningAssessmentTransferredSkillService for the records and copies only their id and
 * value fields into WSNameValue objects.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkill;
import in.oblaro.academia.server.service.LessonPlanningAssessmentTransferredSkillService;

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
 * The Class LessonPlanningAssessmentTransferredSkillResource.
 *
 */
@Component
@Path("/lessionPlanningAssessmentTransferredCsm")
public class LessonPlanningAssessmentTransferredSkillResource {
	
	/** The lesson planning assessment transferred skill service. */
	@Autowired
	private LessonPlanningAssessmentTransferredSkillService lessonPlanningAssessmentTransferredSkillService;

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
		// Unlike the exam duration and sub-objective lists, no visibility filter is applied, so
		// each record the service returns appears once, in the service's order.
		List<LessonPlanningAssessmentTransferredSkill> lessonPlanningAssessmentTransferredSkill = lessonPlanningAssessmentTransferredSkillService.findAllLessonPlanningAssessmentTransferredSkill();
		List<WSNameValue> nameValues = new ArrayList<WSNameValue>();
		for(LessonPlanningAssessmentTransferredSkill records : lessonPlanningAssessmentTransferredSkill) {
			Long lessonPlanningAssessmentTransferredSkillId = records.getId();
			String lessonPlanningAssessmentTransferredSkillValue = records.getValue();
			// Only id and value are set; the other WSNameValue fields stay at their defaults.
			WSNameValue  wsNameValue = new WSNameValue();
			wsNameValue.setId(lessonPlanningAssessmentTransferredSkillId);
			wsNameValue.setValue(lessonPlanningAssessmentTransferredSkillValue);
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}
}
