/*
 * Exposes GET endpoints under /openAi that turn query parameters into inputs for OpenAIService and
 * return its string result as the JSON response. Most endpoints collect their parameters into a
 * HashMap of label-to-value pairs and hand that map, sometimes with extra arguments, to one
 * service method. The generic-remark and form endpoints forward their parameters unchanged. Every
 * endpoint requires the COREERP authority before its body runs, and the only shared state is the
 * injected service.
 */
package in.oblaro.academia.server.openai.rs;

import in.oblaro.academia.server.openai.OpenAIService;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/openAi")
public class OpenAiResource {

	/**
	 * Filled by Spring field injection, and every endpoint dereferences it, so the class works
	 * only as a Spring-managed bean.
	 */
	@Autowired
	public OpenAIService openAIService;

	/**
	 * Builds the labelled map for a course-level remark and delegates to
	 * genrateCourseWiseStudentRemark. personalObservation goes both inside the map and as a
	 * separate argument, alongside levelValue and transCo.
	 */
	@GET
	@Path("/genrateCourseWiseStudentRemarkAi")	
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String genrateCourseWiseStudentRemarkAi(@QueryParam("personalObservation") String personalObservation,
			@QueryParam("studentName") String studentName,@QueryParam("gender") String gender,@QueryParam("totalMarkGrade") String totalMarkGrade,
			@QueryParam("attendance") String attendance, @QueryParam("program") String program, @QueryParam("batch") String batch,
			@QueryParam("period") String period, @QueryParam("courseCode") String courseCode, @QueryParam("courseVariant") String courseVariant,
			@QueryParam("positiveIncidence ") String positiveIncidence, @QueryParam("negativeIncidence ") String negativeIncidence,
			@QueryParam("levelValue") String levelValue,@QueryParam("transSt") String transSt,@QueryParam("transCo") String transCo) {
		Map<Object, Object> dataMap = new HashMap<>();
		
		// A non-empty transSt prefixes the name key: for example, transSt "Learner" stores the
		// name under "LearnerName". A null or empty transSt falls back to "studentName".
		if (transSt != null && !transSt.isEmpty()) 
			dataMap.put(transSt + "Name", studentName);
		else
			dataMap.put("studentName", studentName);
		
		
		// HashMap accepts null values, so an absent gender, grade or attendance parameter still
		// creates its key, mapped to null.
		dataMap.put("gender", gender);
		dataMap.put("totalMarkGrade", totalMarkGrade);
		dataMap.put("AttendanceAbsentDays", attendance);
		
		// A non-empty transCo replaces the "course" key itself: for example, transCo "Subject"
		// maps "Subject" to the course code. The same transCo is also handed to the service call
		// below.
		if (transCo != null && !transCo.isEmpty())	
			dataMap.put(transCo, courseCode);
		else
			dataMap.put("course", courseCode);
		
		
		dataMap.put("personalObservation", personalObservation);
		return openAIService.genrateCourseWiseStudentRemark(dataMap,personalObservation,levelValue,transCo);
	}

	/**
	 * Wraps subject and details in a two-entry map; a missing parameter becomes a null value
	 * rather than a missing key.
	 */
	@GET
	@Path("/genrateEmailAi")	
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String genrateEmailAi(@QueryParam("subject") String subject, @QueryParam("details") String details) {
		Map<Object, Object> dataMap = new HashMap<>();
		dataMap.put("subject", subject);
		dataMap.put("details", details);
		return openAIService.genrateEmailAi(dataMap);
	}

		/**
		 * Keys here are spaced labels such as "Job Title", unlike the camel-case keys used by most
		 * other endpoints.
		 */
		@GET
	@Path("/generateJobDescription")	
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String generateJobDescription(@QueryParam("jobTitle") String jobTitle, @QueryParam("shortDescription") String shortDescription) {
		Map<Object, Object> dataMap = new HashMap<>();
		dataMap.put("Job Title", jobTitle);
		dataMap.put("Short Description", shortDescription);
		return openAIService.generateJobDescription(dataMap);
	}

	@GET
	@Path("/generateAssignment")	
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String generateAssignment(@QueryParam("assignmentName") String assignmentName, @QueryParam("topics") String topics,
			@QueryParam("type") String type, @QueryParam("shortDescription") String shortDescription) {
		Map<Object, Object> dataMap = new HashMap<>();
		dataMap.put("Assignment Name", assignmentName);
		dataMap.put("topics", topics);
		dataMap.put("type", type);
		dataMap.put("shortDescription", shortDescription);
		return openAIService.generateAssignment(dataMap);
	}


	/**
	 * Forwards every parameter unchanged; a missing id arrives as a null Long, and the service is
	 * called regardless.
	 */
	@GET
	@Path("/openAiGenericRemark")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String openAiGenericRemark(@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, 
			@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@QueryParam("evaluationSequenceId") Long evaluationSequenceId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("personalObservation") String personalObservation, @QueryParam("levelValue") String levelValue) {

		return openAIService.findOpenAIGenericRemark(courseVariantId, evaluationPlanId, evaluationPlanLevelOneId,
				evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId, personalObservation, levelValue);
	}
	
	@GET
	@Path("/genrateStudentWiseRemarkAi")	
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String genrateStudentWiseRemarkAi(@QueryParam("personalObservation") String personalObservation,@QueryParam("studentName") String studentName,@QueryParam("gender") String gender,@QueryParam("status") String status,
			 @QueryParam("attendanceAbsentDays") String attendanceAbsentDays,@QueryParam("attendancePresentDays") String attendancePresentDays,
			 @QueryParam("program") String program, @QueryParam("batch") String batch,@QueryParam("period") String period,
			 @QueryParam("positiveIncidence ") String positiveIncidence, @QueryParam("negativeIncidence ") String negativeIncidence,
			 @QueryParam("levelValue") String levelValue,@QueryParam("transSt") String transSt,@QueryParam("transPo") String transPo) {
		Map<Object, Object> dataMap = new HashMap<>();
		
		// Same name-key rule as the course remark: transSt "Pupil" gives "PupilName", otherwise
		// the key is "studentName".
		if (transSt != null && !transSt.isEmpty())
			dataMap.put(transSt + "Name", studentName);
		else
			dataMap.put("studentName", studentName);
		
		dataMap.put("Gender", gender);
		// Status and both attendance counts are added only when non-empty, so an absent value
		// leaves its key out of the map entirely instead of mapping it to null.
		if (status != null && !status.isEmpty()) 
			dataMap.put("Pass/Fail", status);
		
		
		if (attendanceAbsentDays != null && !attendanceAbsentDays.isEmpty()) 
			dataMap.put("AttendanceAbsentDays", attendanceAbsentDays);
		
		if (attendancePresentDays != null && !attendancePresentDays.isEmpty()) 
			dataMap.put("AttendancePresentDays", attendancePresentDays);
		
		// A non-empty transPo replaces the "program" key and is also passed to
		// genrateProgramWiseStudentRemark, matching how transCo works for courses.
		if (transPo != null && !transPo.isEmpty())
			dataMap.put(transPo, program);
		else
			dataMap.put("program", program);
		
		dataMap.put("personalObservation", personalObservation);
		return openAIService.genrateProgramWiseStudentRemark(dataMap,personalObservation,levelValue,transPo);
	}
	
	/**
	 * Passes the raw prompt straight to generateFormJson, with no map or checks in between.
	 */
	@GET
	@Path("/genrateFormAi")	
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String genrateFormAi(@QueryParam("prompt") String prompt) {
		return openAIService.generateFormJson(prompt);
		
	}
	
	
}
