/*
 * JAX-RS endpoints under /gradeDistributionDetail let callers with the COREERP authority create,
 * edit, approve, look up and remove grade distribution details. Each method uses the Dozer mapper
 * to convert incoming web objects into server entities or models. It fills in defaults or the
 * logged-in user, calls GradeDistributionDetailService, and maps any result back to a web object.
 * Approval is the only step with a follow-on effect: when the service reports true, a named job is
 * started through the trigger resource.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DraftGradeDistributionModel;
import in.oblaro.academia.common.wsentity.WSDraftGradeDistributionModel;
import in.oblaro.academia.common.wsentity.WSGrade;
import in.oblaro.academia.common.wsentity.WSGradeDistributionDetailAddUpdate;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeDistributionDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.service.GradeDistributionDetailService;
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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/gradeDistributionDetail")
public class GradeDistributionDetailResource {

	@Autowired
	private GradeDistributionDetailService gradeDistributionDetailService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Used only by approve, to start the marksheet result job after a successful approval.
	 */
	@Autowired
	private QrtzTriggerResource qrtz;

	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSGradeDistributionDetailAddUpdate> wSGradeDistributionDetailAddUpdate) {
		// Starting at zero means an empty list returns 0 rather than null. After the loop it holds
		// only the id from the last create call: saving three entries that get ids 10, 11 and 12
		// returns 12.
		Long gradeDistributionDetailId = 0L;
		// Entries are mapped and saved one at a time, in list order.
		for (WSGradeDistributionDetailAddUpdate draftGradeDistributionResult : wSGradeDistributionDetailAddUpdate) {
			GradeDistributionDetail result = mapper.map(draftGradeDistributionResult, GradeDistributionDetail.class);
			// A missing passing-grade flag is stored as false, so create never receives null for
			// it.
			if (result.getWhetherPassingGrade() == null) {
				result.setWhetherPassingGrade(false);
			}
			gradeDistributionDetailId = gradeDistributionDetailService.create(result);
		}
		return gradeDistributionDetailId;
	}

	@POST
	@Path("/update")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(DraftGradeDistributionModel draftGradeDistributionModel) {
		// A missing body yields a null response instead of reaching the service.
		if (draftGradeDistributionModel == null)
			return null;
		// The user from the security context is mapped to a User entity and attached to the model,
		// so the service knows who made the change.
		User loggedInUser = mapper.map(academiaHelper.getUserFromTheSecurityContext(), User.class);
		draftGradeDistributionModel.setUser(loggedInUser);
		// A null row list is passed through untouched; only existing rows get the same
		// null-to-false passing-grade default that save applies.
		if (draftGradeDistributionModel.getGradeDisributionModels() != null) {
			for (GradeDisributionModel gradeDisributionModel : draftGradeDistributionModel
					.getGradeDisributionModels()) {
				if (gradeDisributionModel.getWhetherPassingGrade() == null) {
					gradeDisributionModel.setWhetherPassingGrade(false);
				}
			}
		}

		return gradeDistributionDetailService.update(draftGradeDistributionModel);

	}

	@POST
	@Path("/approve")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String approve(@QueryParam("draftGradeDistributionId") Long draftGradeDistributionId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("periodId") Long periodId)
			throws InterruptedException {
		Boolean value = gradeDistributionDetailService.approve(draftGradeDistributionId, courseVariantId,
				evaluationPlanId, periodId);
		// Boolean.TRUE.equals treats a null result as not approved, so the job runs only on an
		// explicit true.
		if (Boolean.TRUE.equals(value)) {
			qrtz.triggerJob("Examination Result For Marksheet", true, null);
		}
		// The reply is "SUCCESS" whether or not the job was triggered; only an exception from
		// approve or triggerJob changes the outcome.
		return "SUCCESS";
	}

	@GET
	@Path("/findGrades")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDraftGradeDistributionModel findGrades(@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("evaluationDetailSequneceId") Long evaluationDetailSequneceId,
			@QueryParam("gradeType") String gradeType, @QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("courseVariantIds") String courseVariantIds,
			@QueryParam("periodId") Long periodId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("isRelativeGrade") Boolean isRelativeGrade,
			@QueryParam("draftGradeDistributionId") Long draftGradeDistributionId,
			@QueryParam("isTransferMarksToGrade") Boolean isTransferMarksToGrade) {
		// Defaults to an empty list when courseVariantIds is absent or blank, so the service never
		// receives null for it.
		List<Long> courseVariantIdss = new ArrayList<Long>();
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			// Arrays.asList gives a fixed-size list backed by the array from DAOUtil.toLongArray.
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		// courseVariantId is passed before courseId here, the reverse of the query parameter
		// order.
		DraftGradeDistributionModel values = gradeDistributionDetailService.findGrades(evaluationPlanId,
				evaluationDetailSequneceId, gradeType, courseVariantId, courseId, courseVariantIdss, periodId,
				academicTermId, isRelativeGrade, draftGradeDistributionId, isTransferMarksToGrade);
		return mapper.map(values, WSDraftGradeDistributionModel.class);
	}

	@GET
	@Path("/learningTargetCourseGrades")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSGrade> learningTargetCourseGrades(@QueryParam("gradeType") String gradeType,
			@QueryParam("courseId") Long courseId, @QueryParam("courseCutOff") String courseCutOff,
			@QueryParam("courseMaxMark") String courseMaxMark) {
		// The service receives the grade type plus the cut-off and maximum mark as raw strings.
		List<Grade> gradeList = gradeDistributionDetailService.learningTargetCourseGrades(gradeType, courseCutOff,
				courseMaxMark);
		List<WSGrade> returnGradeList = new ArrayList<WSGrade>(gradeList.size());
		for (Grade gradeListModel : gradeList) {
			WSGrade wsModel = mapper.map(gradeListModel, WSGrade.class);
			returnGradeList.add(wsModel);
		}
		return returnGradeList;
	}

	@POST
	@Path("/remove")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String remove(@QueryParam("draftGradeDistributionId") Long draftGradeDistributionId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("periodId") Long periodId) {
		// "SUCCESS" is returned once remove returns; an exception from the service propagates
		// instead.
		gradeDistributionDetailService.remove(draftGradeDistributionId, courseVariantId, evaluationPlanId, periodId);
		return "SUCCESS";
	}

}
