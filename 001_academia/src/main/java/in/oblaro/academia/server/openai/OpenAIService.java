package in.oblaro.academia.server.openai;

import java.util.Map;

/**
 * Text generation through the OpenAI chat completions API: student remarks, e-mails, job
 * descriptions, assignments and form definitions. Each method builds a prompt from the values it is
 * given and returns the model's answer as a JSON string.
 */
public interface OpenAIService {

	/**
	 * A remark on a student's performance in one course. dataMap holds the labelled student values;
	 * transCo, when not empty, is the institution's own word for a course.
	 */
	String genrateCourseWiseStudentRemark(Map<Object, Object> dataMap, String personalObservation, String levelValue,
			String transCo);

	/**
	 * A remark on a student's performance over a whole program. transPo, when not empty, is the
	 * institution's own word for a program.
	 */
	String genrateProgramWiseStudentRemark(Map<Object, Object> dataMap, String personalObservation, String levelValue,
			String transPo);

	String genrateEmailAi(Map<Object, Object> dataMap);

	String generateJobDescription(Map<Object, Object> dataMap);

	String generateAssignment(Map<Object, Object> dataMap);

	/**
	 * A generic remark for the students of one assessment level of a course variant, based on their
	 * average mark and grade.
	 */
	String findOpenAIGenericRemark(Long courseVariantId, Long evaluationPlanId, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId, String personalObservation,
			String levelValue);

	/**
	 * A form definition as JSON, described by the prompt. The model's JSON is returned unchanged.
	 */
	String generateFormJson(String prompt);
}
