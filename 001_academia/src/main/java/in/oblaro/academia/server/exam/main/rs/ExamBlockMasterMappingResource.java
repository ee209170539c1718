/*
 * REST endpoints under /examBlockMasterMapping, each requiring the COREERP authority, that supply
 * option lists for setting up an exam block mapping and then save it. The GET endpoints forward
 * their query parameters to ExamBlockMasterMappingService and return its WSNameValue lists. Later
 * lists take ids picked from earlier ones: course variants take a courseId, program batch periods
 * take a courseId and courseVariantId, and fee plan rules take a feePlanId. The create endpoint
 * saves the master row first and then uses its id for the center and period mappings.
 */
package in.oblaro.academia.server.exam.main.rs;

import in.oblaro.academia.common.exam.dto.ExamBlockMasterMappingModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.exam.main.service.ExamBlockMasterMappingService;

import java.util.List;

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
@Path("/examBlockMasterMapping")
public class ExamBlockMasterMappingResource {

	private static final String HAS_AUTHORITY_COREERP = "hasAuthority('COREERP')";

	@Autowired
	private ExamBlockMasterMappingService examBlockMasterMappingService;

	@GET
	@Path("/findAllCoursesForMapping")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public List<WSNameValue> findAllCoursesForMapping(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academicTermId") Long academicTermId) {
		// These list endpoints make no checks of their own; null parameters reach the service as
		// they are.
		return examBlockMasterMappingService.findAllCoursesForMapping(academyLocationId,
				academicTermId);
	}

	@GET
	@Path("/findAllCourseVariantsForExamBLock")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public List<WSNameValue> findAllCourseVariantsForExamBLock(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("courseId") Long courseId) {
		return examBlockMasterMappingService
				.findAllCourseVariantForExamBLock(academyLocationId, academicTermId, courseId);
	}

	@GET
	@Path("/findAllProgramBatchPeriodForExamBLock")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public List<WSNameValue> findAllProgramBatchPeriodForExamBLock(
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId) {
		return examBlockMasterMappingService
				.findAllProgramBatchPeriodForExamBLock(academyLocationId, academicTermId, courseId, courseVariantId);
	}

	@GET
	@Path("/findAllFeePlanForExamBLock")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public List<WSNameValue> findAllFeePlanForExamBLock(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academicTermId") Long academicTermId) {
		return examBlockMasterMappingService.findAllFeePlanForExamBLock(academyLocationId,
				academicTermId);
	}

	@GET
	@Path("/findAllFeePlanRuleForExamBLock")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public List<WSNameValue> findAllFeePlanRuleForExamBLock(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("feePlanId") Long feePlanId) {
		return examBlockMasterMappingService.findAllFeePlanRuleForExamBLock(
				academyLocationId, academicTermId, feePlanId);
	}

	@GET
	@Path("/findAllCenterNameForExamBLock")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public List<WSNameValue> findAllCenterNameForExamBLock(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("examCenterType") String examCenterType) {
		return examBlockMasterMappingService.findAllCenterNameForExamBLock(academyLocationId,
				examCenterType);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public Long save(ExamBlockMasterMappingModel examBlockMasterMappingModel) {
		// The master mapping must be created first, because its id is what ties the center and
		// period mappings to it.
		Long masterMappingId = examBlockMasterMappingService.createMasterMapping(examBlockMasterMappingModel);
		// If the service returns no id, neither child mapping is attempted and null goes back to
		// the caller.
		if (masterMappingId != null) {
			// The new id is written back into the same model before the child saves, which receive
			// only the model and so read the id from it.
			examBlockMasterMappingModel.setId(masterMappingId);
			// A null or empty center list skips createCenterMapping, and a null or empty period id
			// list skips createPeriodMapping. The two checks are independent, so either mapping
			// can be saved without the other.
			if (examBlockMasterMappingModel.getExamCenterMapping() != null
					&& !examBlockMasterMappingModel.getExamCenterMapping().isEmpty()) {
				examBlockMasterMappingService.createCenterMapping(examBlockMasterMappingModel);
			}
			if (examBlockMasterMappingModel.getPeriodId() != null
					&& !examBlockMasterMappingModel.getPeriodId().isEmpty()) {
				examBlockMasterMappingService.createPeriodMapping(examBlockMasterMappingModel);
			}
		}

		return masterMappingId;
	}
}
