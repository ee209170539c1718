/*
 * Holds the ids that link one admission to an evaluation event in a period, section and course,
 * with carry-forward, anonymity and dynamic-event flags.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentEventMappingModel {

	private Long id;
	
	private Long admissionId;
	
	private Long periodId;
	
	private Long sectionId;
	
	private Long courseVariantId;
	
	private Long courseId;
	
	private Long evaluationPlanId;
	
	private Long eventId;
	
	private Long dynamicEventId;
	
	private Boolean isCarryforward;
	
	private Boolean whetherEvalAnonymous;
	
	private Boolean whetherDynamicEvent;
	
}
