/*
 * Serves, to callers with the COREERP or PUBLIC authority, a JSON list of id and value pairs built
 * from every learning-outcome record the service's getAll returns.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LessonPlanAssessmentLearningOutcome;
import in.oblaro.academia.server.service.LessonPlanAssessmentLearningOutcomeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component ("lessonPlanAssessmentLearningOutcomeResource")
@Path ("/lessonPlanAssessmentLearningOutcome")
public class LessonPlanAssessmentLearningOutcomeResource
{
	// Service supplying the learning-outcome entities; the resource holds no other state.
	@Autowired
	private LessonPlanAssessmentLearningOutcomeService lessonPlanAssessmentLearningOutcomeService;
	
	// Unlike the other lesson-plan endpoints, which accept COREERP alone, this one also admits the
	// PUBLIC authority.
	@GET
	@Path ("/findAll")
	@Produces ( MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> getAll()
	{
		List<LessonPlanAssessmentLearningOutcome>lessonPlanAssessmentLearningOutcome=lessonPlanAssessmentLearningOutcomeService.getAll();
		List<WSNameValue>nameValues=new ArrayList<>();
		for(LessonPlanAssessmentLearningOutcome records:lessonPlanAssessmentLearningOutcome)
		{
			Long lessonPlanningAssessmentTransferredSkillId=records.getId();
			String lessonPlanningAssessmentTransferredSkillValue=records.getValue();
		
			// Only id and value are copied into each pair, so any other entity field is dropped;
			// an empty service result gives an empty list.
			WSNameValue wsNameValue=new WSNameValue();
			wsNameValue.setId(lessonPlanningAssessmentTransferredSkillId);
			wsNameValue.setValue(lessonPlanningAssessmentTransferredSkillValue);
		
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}
}
