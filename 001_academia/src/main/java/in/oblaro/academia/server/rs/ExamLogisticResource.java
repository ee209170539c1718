/*
 * Exposes JAX-RS endpoints under /examLogistic that convert exam-attendance records between
 * web-service objects and server models with the Dozer mapper and hand them to
 * ExaminationResultService. The two POST endpoints map each incoming record to an
 * ExamLogisticStudentAttendanceModel, pass the whole list to the service in one call and return
 * the service's int result unchanged. The two GET endpoints forward their query parameters to a
 * service lookup and map each returned StudentAttendanceEvalGropModel back to the web-service
 * type, keeping the service's order. Every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSExamLogisticStudentAttendence;
import in.oblaro.academia.server.model.ExamLogisticStudentAttendanceModel;
import in.oblaro.academia.server.model.StudentAttendanceEvalGropModel;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.ArrayList;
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
@Path("/examLogistic")
public class ExamLogisticResource {

	/**
	 * Single service behind all four endpoints; it does the saving and the lookups, while this
	 * class only converts between types.
	 */
	@Autowired
	private ExaminationResultService examinationResultService;

	/**
	 * Shared mapper used in both directions: request objects to models on save, and query rows to
	 * response objects on lookup.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Maps the posted records one by one and saves them as malpractice entries in a single service
	 * call, keeping request order. The body must not be null, since the loop reads it directly; an
	 * empty list reaches the service as an empty list.
	 */
	@POST
	@Path("/saveMultipleStudentMalPractic")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public int saveStudentMalPractic(List<WSExamLogisticStudentAttendence> wsExamLogisticStudentAttendences) {

		List<ExamLogisticStudentAttendanceModel> examLogisticStudentAttendanceModels = new ArrayList<ExamLogisticStudentAttendanceModel>();

		for (WSExamLogisticStudentAttendence wsExamLogisticStudentAttendence : wsExamLogisticStudentAttendences) {

			ExamLogisticStudentAttendanceModel examLogisticStudentAttendanceModel = mapper.map(
					wsExamLogisticStudentAttendence,
					ExamLogisticStudentAttendanceModel.class);

			examLogisticStudentAttendanceModels.add(examLogisticStudentAttendanceModel);
		}

		// The int from the service goes back to the client as it is; its meaning is set by the
		// service.
		return examinationResultService.saveStudentMalPractice(examLogisticStudentAttendanceModels);
	}

	/**
	 * Same conversion as the malpractice endpoint, except that the list is presized to the request
	 * and handed to saveMultipleStudentAttendance, so only the target service method differs.
	 */
	@POST
	@Path("/saveMultipleStudentAttendance")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public int saveMultipleStudentAttendanceMalPractic(List<WSExamLogisticStudentAttendence> wsExamLogisticStudentAttendences) {

		List<ExamLogisticStudentAttendanceModel> examLogisticStudentAttendanceModels = new ArrayList<ExamLogisticStudentAttendanceModel>(
				wsExamLogisticStudentAttendences.size());

		for (WSExamLogisticStudentAttendence wsExamLogisticStudentAttendence : wsExamLogisticStudentAttendences) {

			ExamLogisticStudentAttendanceModel examLogisticStudentAttendanceModel = mapper.map(
					wsExamLogisticStudentAttendence,
					ExamLogisticStudentAttendanceModel.class);
			examLogisticStudentAttendanceModels.add(examLogisticStudentAttendanceModel);

		}

		return examinationResultService.saveMultipleStudentAttendance(examLogisticStudentAttendanceModels);
	}

	/**
	 * Looks up attendance for one evaluation-group schedule; all seven query parameters are
	 * forwarded as received, so any omitted one arrives at the service as null, and scheduleDate
	 * and groupScheduleBatch stay strings for the service to interpret.
	 */
	@GET
	@Path("/findStudentAttendanceWhenEvalGrpSelected")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamLogisticStudentAttendence> findStudentAttendanceWhenEvalGrpSelected(
			@QueryParam("evaluationGroupId") Long evaluationGroupId,
			@QueryParam("courseId") Long courseId, @QueryParam("detailSequenceId") Long detailSequenceId,
			@QueryParam("examCenterType") String examCenterType,
			@QueryParam("examCenterId") Long examCenterId, @QueryParam("scheduleDate") String scheduleDate,
			@QueryParam("groupScheduleBatch") String groupScheduleBatch) {

		List<StudentAttendanceEvalGropModel> studentAttendanceEvalGropModels = examinationResultService
				.findStudentAttendanceWhenEvalGrpSelected(evaluationGroupId, courseId, detailSequenceId,
						examCenterType,
						examCenterId, scheduleDate, groupScheduleBatch);

		List<WSExamLogisticStudentAttendence> wsExamLogisticStudentAttendences = new ArrayList<WSExamLogisticStudentAttendence>(
				studentAttendanceEvalGropModels.size());

		// Unlike the plan-based lookup, whetherExamAttended is left exactly as each row carries
		// it, null included.
		for (StudentAttendanceEvalGropModel examLogisticStudentAttendence : studentAttendanceEvalGropModels) {

			WSExamLogisticStudentAttendence wsExamLogisticStudentAttendenConverted = mapper.map(
					examLogisticStudentAttendence,
					WSExamLogisticStudentAttendence.class);

			wsExamLogisticStudentAttendences.add(wsExamLogisticStudentAttendenConverted);
		}

		return wsExamLogisticStudentAttendences;
	}

	/**
	 * Looks up attendance by program, batch, evaluation plan, course and sequence detail,
	 * forwarding the five query parameters unchanged.
	 */
	@GET
	@Path("/findStudentAttendanceWhenEvalPlanSelected")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamLogisticStudentAttendence> findStudentAttendanceWhenEvalPlanSelected(
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("coursesId") Long coursesId,
			@QueryParam("evaluationSequenceDetailId") Long evaluationSequenceDetailId) {

		List<StudentAttendanceEvalGropModel> studentAttendanceEvalGropModels = examinationResultService
				.findStudentAttendanceWhenEvalPlanSelected(programId, batchId, evaluationPlanId, coursesId,
						evaluationSequenceDetailId);

		List<WSExamLogisticStudentAttendence> wsExamLogisticStudentAttendences = new ArrayList<WSExamLogisticStudentAttendence>(
				studentAttendanceEvalGropModels.size());

		for (StudentAttendanceEvalGropModel examLogisticStudentAttendence : studentAttendanceEvalGropModels) {

			WSExamLogisticStudentAttendence wsExamLogisticStudentAttendenConverted = mapper.map(
					examLogisticStudentAttendence,
					WSExamLogisticStudentAttendence.class);

			// A row with no recorded attendance is presented as attended, so the client sees true
			// instead of null, while rows already holding true or false keep their value; for
			// example, a student never marked comes back with whetherExamAttended = true.
			if (examLogisticStudentAttendence.getWhetherExamAttended() == null) {
				wsExamLogisticStudentAttendenConverted.setWhetherExamAttended(true);
			}

			wsExamLogisticStudentAttendences.add(wsExamLogisticStudentAttendenConverted);
		}

		return wsExamLogisticStudentAttendences;
	}
}
