/*
 * Handles two exam-eligibility actions under /examResultEventStudents: marking detention for a
 * posted list of students and listing evaluation plans for a program. Both endpoints convert
 * between web-service and server models with Dozer and delegate the work to
 * ExamResultEventStudentsService, requiring the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSExamEligibleStudent;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamResultEventStudentsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/examResultEventStudents")
@Api
public class ExamResultEventStudentsResource {

	@Autowired
	private ExamResultEventStudentsService examResultEventStudentsService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Maps each posted student to an ExamEligibleStudentModel in request order and returns the
	 * Boolean result of markDetentionToStudent unchanged.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean save(List<WSExamEligibleStudent> wsExamEligibleStudents) {

		List<ExamEligibleStudentModel> eligibleStudentModels = new ArrayList<ExamEligibleStudentModel>();

		for (WSExamEligibleStudent wsExamEligibleStudent : wsExamEligibleStudents) {

			ExamEligibleStudentModel eligibleStudentModel = mapper.map(wsExamEligibleStudent,
					ExamEligibleStudentModel.class);

			eligibleStudentModels.add(eligibleStudentModel);
		}

		return examResultEventStudentsService.markDetentionToStudent(eligibleStudentModels);
	}
	
	/**
	 * academyLocationIds arrives as one string that DAOUtil.toLongArray turns into ids; program,
	 * intake year and academic term are passed through as received.
	 */
	@GET
	@Path("/findAllPlanByProgram")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPlanByProgram(@QueryParam("programId") Long programId,@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId) {
		
		// Starts as an empty list, so an absent or empty-string parameter reaches the service as
		// an empty list rather than null.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			// Arrays.asList gives a fixed-size view of the array, so the list can be read but not
			// grown.
			academyLocationIdList = Arrays
					.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		List<WSNameValue> wsNameValue = new ArrayList<WSNameValue>();
		List<NameValueModel> students = examResultEventStudentsService.findAllPlanByProgram(programId,academyLocationIdList,intakeYearId,academicTermId);
		// Each plan comes back as a NameValueModel and is mapped to WSNameValue in the service's
		// order.
		for (NameValueModel nameValueModel : students) {
			wsNameValue.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		return wsNameValue;
	}

}
