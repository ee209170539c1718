/*
 * Exposes evaluation-plan and examination-result operations as JAX-RS endpoints under
 * /evaluationPlanResource. Most endpoints require the COREERP authority, though several read
 * endpoints near the end carry no such check. A typical request turns comma-separated id strings
 * into Long lists with DAOUtil.toLongArray, calls EvaluationPlanService or
 * EvaluationPlanRankService, and converts the returned entities or models into WS transfer objects
 * with the shared Dozer mapper. Paged grids usually run the same service query twice: once with a
 * DataListCriteria for the page rows, and once with null criteria, taking the list size as the
 * total. Create and update first clear the plan fields that do not belong to the plan's type.
 * Export endpoints parse a JSON form field, ask a service for the file bytes and return them with
 * a Content-Disposition attachment header.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.AssessmentCourseModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAssessmentCourseModel;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSCourseTopic;
import in.oblaro.academia.common.wsentity.WSCourseWiseExamResult;
import in.oblaro.academia.common.wsentity.WSEvalSeqDetailFieldList;
import in.oblaro.academia.common.wsentity.WSEvaluationPlan;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanDetails;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanDetailsModel;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanGrid;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanStatusModel;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanTopic;
import in.oblaro.academia.common.wsentity.WSExamAttendance;
import in.oblaro.academia.common.wsentity.WSExaminationMarksDistributionChart;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.common.wsentity.WSExaminationResultReportGridModel;
import in.oblaro.academia.common.wsentity.WSGPAReportModel;
import in.oblaro.academia.common.wsentity.WSGradeWiseReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSRevisedGrade;
import in.oblaro.academia.common.wsentity.WSRosterReportModel;
import in.oblaro.academia.common.wsentity.WSStudentAcademicHistoryModel;
import in.oblaro.academia.server.dao.EvaluationPlanAcademyLocationDAO;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DraftGradeDistribution;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationPlanDetails;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.ExamAcademyLocationModel;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamRevisedGrade;
import in.oblaro.academia.server.model.ExaminationResultReportGridModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.model.GradeWiseReportModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.StudentAcadmicHistoryModel;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.CourseTopicService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.DraftGradeDistributionService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Spring-managed component that doubles as the JAX-RS resource. Every instance field is an
 * injected collaborator and every other field is a static constant, so no per-request state is
 * kept in fields and all requests share the same collaborators.
 */
@Component
@Path("/evaluationPlanResource")
public class EvaluationPlanResource {

	private static final String ATTACHMENT_FILENAME = "attachment; filename=";

	/**
	 * Header name set on every export response so the browser saves the returned bytes as a file
	 * rather than displaying them.
	 */
	private static final String CONTENT_DISPOSITION = "Content-Disposition";

	/**
	 * Default distribution status shown when a row has no draft grade distribution, or when its
	 * distribution status is not one of the recognised values.
	 */
	private static final String PENDING = "Pending";

	/**
	 * Serves two purposes: it is the key for reading the plan number out of the untyped result
	 * maps, and it is the name of several query parameters, so renaming it changes both the map
	 * lookup and the public API.
	 */
	private static final String EVALUATION_PLAN_NUMBER = "evaluationPlanNumber";

	/**
	 * Named logger that receives the exceptions swallowed by delete and updateZScoreRevisedGrade
	 * and the exceptions rethrown by changeHierarchyStatus.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	/**
	 * Dozer mapper shared by all endpoints for entity/model to WS conversions in both directions;
	 * one call selects the named mapping id mappingForPlanRankProgramBatch.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private CourseAcademyLocationService courseAcademyLocationService;
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private EvaluationPlanService evaluationPlanService;

	@Autowired
	private CourseTopicService courseTopicService;

	@Autowired
	private EvaluationPlanRankService evaluationPlanRankService;

	@Autowired
	private CourseVariantService courseVariantService;

	@Autowired
	private DraftGradeDistributionService draftGradeDistributionService;
	/**
	 * Used directly, bypassing the service layer, to resolve the academy-location id list for the
	 * criteria grid.
	 */
	@Autowired
	private EvaluationPlanAcademyLocationDAO evaluationPlanAcademyLocationDAO;

	/**
	 * Fallback pattern for academic-history dates when the organization defines no "DF" formatter.
	 */
	private static final String DD_MM_YYYY = "dd-MM-yyyy";

	/**
	 * Key under which updateOrganizationFormat stores the organization's date formatter; callers
	 * read the same key to decide whether to replace the fallback pattern.
	 */
	private static final String DATE_FORMAT = "dateFormat";

	@Autowired
	private OrganizationService organizationService ;
	
	/**
	 * Loads one plan by id and converts it to its WS form with the shared mapper.
	 */
	@GET
	@Path("/findById")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationPlan findById(@QueryParam("id") Long id) {
		EvaluationPlan evaluationPlan = evaluationPlanService.findById(id);
		return mapper.map(evaluationPlan, WSEvaluationPlan.class);

	}

	/**
	 * Creates a plan from the payload. The three type checks are independent and case-insensitive,
	 * so a type that matches none of them leaves every mapped association in place. The cleaned
	 * plan is then passed, together with the payload's evaluationPlanId, to
	 * createAndCopyEvaluationPlan, and the Long returned by the service is the response body.
	 */
	@POST
	@Path("/create")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSEvaluationPlan wSEvaluationPlan) {
		// The mapper builds a new entity from the payload, so the clean-up helpers below change
		// only this copy and never the incoming WS object.
		EvaluationPlan evaluationPlan = mapper.map(wSEvaluationPlan, EvaluationPlan.class);

		if (StringUtils.equalsIgnoreCase(wSEvaluationPlan.getEvaluationPlanType(),
				EvaluationTypeEnum.ACADEMICS.toValue())) {
			setAcademicEvaluationPaln(evaluationPlan);
		}
		if (StringUtils.equalsIgnoreCase(wSEvaluationPlan.getEvaluationPlanType(),
				EvaluationTypeEnum.EXTERNAL_ORGANISATION.toValue())) {
			setExternalCoursesEvaluationPaln(evaluationPlan);

		}
		if (StringUtils.equalsIgnoreCase(wSEvaluationPlan.getEvaluationPlanType(), EvaluationTypeEnum.OTHER.toValue())) {
			setOtherCoursesEvaluationPaln(evaluationPlan);
		}
		// The payload's evaluationPlanId travels separately from the mapped plan; the service
		// receives both and decides how the existing plan relates to the one being created.
		return evaluationPlanService.createAndCopyEvaluationPlan(wSEvaluationPlan.getEvaluationPlanId(),
				evaluationPlan);

	}

	/**
	 * Keeps only the course association for academic plans by clearing the external course master
	 * and the other category. The parent plan reference survives only when whetherInheritplan is
	 * true, so a non-inheriting plan is saved with no link to another plan.
	 */
	private void setAcademicEvaluationPaln(EvaluationPlan evaluationPlan) {
		if (!evaluationPlan.getWhetherInheritplan()) {
			evaluationPlan.setEvaluationPlan(null);
		}
		evaluationPlan.setExternalCourseMaster(null);
		evaluationPlan.setEvaluationPlanOtherCategory(null);

	}

	/**
	 * External-organisation plans keep only the external course master: the course and the other
	 * category are cleared, and the parent plan is cleared unless the plan inherits.
	 */
	private void setExternalCoursesEvaluationPaln(EvaluationPlan evaluationPlan) {
		if (!evaluationPlan.getWhetherInheritplan()) {
			evaluationPlan.setEvaluationPlan(null);
		}
		evaluationPlan.setCourse(null);
		evaluationPlan.setEvaluationPlanOtherCategory(null);
	}

	/**
	 * Plans of type OTHER keep only the other category: the external course master and the course
	 * are cleared, and the parent plan is cleared unless the plan inherits. Together the three
	 * helpers leave each plan with at most one of the course, external course and other category
	 * associations that the mapping supplied.
	 */
	private void setOtherCoursesEvaluationPaln(EvaluationPlan evaluationPlan) {
		if (!evaluationPlan.getWhetherInheritplan()) {
			evaluationPlan.setEvaluationPlan(null);
		}
		evaluationPlan.setExternalCourseMaster(null);
		evaluationPlan.setCourse(null);
	}

	/**
	 * Updates a plan. The hierarchy status is computed once, up front, and pushed to the plan's
	 * hierarchy for ACADEMICS and OTHER plans before the plan itself is saved.
	 * EXTERNAL_ORGANISATION plans get the same field clean-up but no hierarchy status change.
	 */
	@POST
	@Path("/update")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSEvaluationPlan wSEvaluationPlan) {
		EvaluationPlan evaluationPlan = mapper.map(wSEvaluationPlan, EvaluationPlan.class);
		// The status is derived for every plan type, so the payload must carry a remark default
		// status even when no hierarchy call later uses it.
		String status = getEvaluationPlanStatus(wSEvaluationPlan);
		if (StringUtils.equalsIgnoreCase(wSEvaluationPlan.getEvaluationPlanType(),
				EvaluationTypeEnum.ACADEMICS.toValue())) {
			setAcademicEvaluationPaln(evaluationPlan);
			// The hierarchy is addressed by the payload's id, which is the plan being updated and
			// not the inherited plan id used by save.
			evaluationPlanService.changeHierarchyStatusForAcademicsByPlanId(wSEvaluationPlan.getId(), status);
		}
		if (StringUtils.equalsIgnoreCase(wSEvaluationPlan.getEvaluationPlanType(),
				EvaluationTypeEnum.EXTERNAL_ORGANISATION.toValue())) {
			setExternalCoursesEvaluationPaln(evaluationPlan);
		}
		if (StringUtils.equalsIgnoreCase(wSEvaluationPlan.getEvaluationPlanType(), EvaluationTypeEnum.OTHER.toValue())) {
			setOtherCoursesEvaluationPaln(evaluationPlan);
			evaluationPlanService.changeHierarchyStatusForOtherByPlanId(wSEvaluationPlan.getId(), status);
		}
		// Saving happens last, after the type-specific fields have been cleared and any hierarchy
		// status has been changed.
		evaluationPlanService.update(evaluationPlan);

	}

	/**
	 * Turns the remark default status into a hierarchy status: the OPEN code name becomes the
	 * pending code and any other value becomes completed. For example, a value equal to OPEN's
	 * code name yields STAUS_PENDING's code name, and any other value yields COMPLETED. The
	 * comparison is an exact, case-sensitive equals, unlike the case-insensitive type checks in
	 * update.
	 */
	private String getEvaluationPlanStatus(WSEvaluationPlan wSEvaluationPlan) {
		return wSEvaluationPlan.getRemarkDefaultStatus().equals(EvaluationPlanStatusEnum.OPEN.getCodeName())
				? EvaluationPlanStatusEnum.STAUS_PENDING.getCodeName()
				: EvaluationPlanStatusEnum.COMPLETED.getCodeName();
	}

	/**
	 * Returns the service's result, or false if the service throws. The exception is only logged,
	 * so a client gets the same false for a failed delete as for a delete the service declined.
	 */
	@DELETE
	@Path("/delete")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("id") Long id) {
		Boolean status = false;
		try {
			status = evaluationPlanService.deleteEvaluationPlan(id);
		} catch (Exception e) {
			EXAMINATION_LOGGER.error("Error :: ", e);
		}
		return status;
	}

	/**
	 * Builds course choices for a picker. Each item's display value becomes "name / code"; for
	 * example value "Physics" with code "PHY101" becomes "Physics / PHY101". Items missing either
	 * part are left out, and the trailing true flag sent to the service is what distinguishes this
	 * lookup from the course-and-variant lookup, which sends null.
	 */
	@GET
	@Path("/findAllCoursesContainsInEvaluationPlans")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCoursesContainsInEvaluationPlans(
			@QueryParam("evaluationPlantype") String evaluationPlantype,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("name") String name,
			@QueryParam("facultyId") Long facultyId) {
		List<NameValueModel> courses = evaluationPlanService.findAllCoursesContainsInEvaluationPlans(
				evaluationPlantype, academyLocationId, name, facultyId, true);
		List<WSNameValue> wsNameValues = new ArrayList<>(courses.size());
		courses.forEach(nameValueModel -> {
			WSNameValue nameValue = mapper.map(nameValueModel, WSNameValue.class);
			// Both parts must be present; otherwise the item is skipped instead of showing a label
			// with a missing half.
			if(nameValueModel.getValue() !=null && nameValueModel.getCode() !=null) {
			nameValue.setValue(nameValueModel.getValue() + " / " + nameValueModel.getCode());
			wsNameValues.add(nameValue);
			}
		});
		return wsNameValues.stream().filter(e -> e.getValue() != null)
				.collect(Collectors.toList());
	}

	/**
	 * Maps each plan returned for the course or category and plan type one to one, with no
	 * filtering.
	 */
	@GET
	@Path("/findAllEvaluationPlansCorrespondingToCourse")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationPlansCorrespondingToCourse(
			@QueryParam("evaluationPlantype") String evaluationPlantype, @QueryParam("courseId") Long courseId,
			@QueryParam("catagoryId") Long catagoryId) {
		List<NameValueModel> courses = evaluationPlanService.findAllEvaluationPlansCorrespondingToCourse(courseId,
				catagoryId, evaluationPlantype);
		List<WSNameValue> wsNameValues = new ArrayList<>(courses.size());
		courses.forEach(nameValueModel -> {
			wsNameValues.add(mapper.map(nameValueModel, WSNameValue.class));
		});
		return wsNameValues;
	}

	/**
	 * Although the path mentions a course id, the input is a plan id: the plan is loaded first and
	 * its course id drives the topic lookup, so the plan must have a course association. Each
	 * topic is mapped, and when the mapped topic carries plan topics, the topic's name is copied
	 * onto the first one returned by the set's iterator.
	 */
	@GET
	@Path("/findCourseTopicsByCourseId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseTopic> findCourseTopicsByCourseId(@QueryParam("evaluationPlanId") Long evaluationPlanId) {
		EvaluationPlan evaluationPlan = evaluationPlanService.findById(evaluationPlanId);
		// Dereferences the plan's course, which the clean-up helpers clear for external and
		// other-category plans, so this lookup depends on the plan being one that kept its course.
		List<CourseTopic> courseTopics = courseTopicService.findAllCourseTopicsByCourseId(evaluationPlan.getCourse().getId());
		List<WSCourseTopic> values = new ArrayList<>(courseTopics.size());
		courseTopics.forEach(courseTopic -> {
			WSCourseTopic ws = mapper.map(courseTopic, WSCourseTopic.class);
			Set<WSEvaluationPlanTopic> evaluationPlanTopics = ws.getEvaluationPlanTopics();
			// Calls size directly, which relies on the mapped topic always holding a set, possibly
			// empty, rather than null.
			if (evaluationPlanTopics.size() > 0) {
				// Only one plan topic is named. If the set holds several, which one comes first
				// depends on the set implementation, not on this code.
				evaluationPlanTopics.iterator().next().setTopicName(ws.getTopicName());
				ws.setEvaluationPlanTopics(evaluationPlanTopics);
			}
			values.add(ws);
		});
		return values;
	}

	/**
	 * Copies each untyped row into a grid DTO. The string keys and the casts must match what the
	 * service puts in each map: a renamed key yields a null field, and a value of another type
	 * throws ClassCastException.
	 */
	@GET
	@Path("/getEvaluationPlanGrid")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvaluationPlanGrid> findAllEvaluationPlanGrid() {
		List<Map> evaluationPlanList = evaluationPlanService.findAllEvaluationPlanGrid();
		List<WSEvaluationPlanGrid> values = new ArrayList<>(evaluationPlanList.size());
		for (Map evaluationPlan : evaluationPlanList) {
			WSEvaluationPlanGrid ep = new WSEvaluationPlanGrid();
			ep.setEvaluationPlanId((Long) evaluationPlan.get("evaluationPlanId"));
			ep.setCourseId((Long) evaluationPlan.get("courseId"));
			ep.setEvaluationPlanNumber((String) evaluationPlan.get(EVALUATION_PLAN_NUMBER));
			ep.setCourseName((String) evaluationPlan.get("courseName"));
			ep.setSequenceName((String) evaluationPlan.get("sequenceName"));
			ep.setDetailSequenceNumber((String) evaluationPlan.get("detailSequenceNumber"));
			ep.setPlannedDate((Date) evaluationPlan.get("plannedDate"));
			ep.setEvaluationPlanType((String) evaluationPlan.get("evaluationPlanType"));
			ep.setEvaluationStage((String) evaluationPlan.get("evaluationStage"));
			values.add(ep);
		}
		return values;
	}

	/**
	 * Reduces each plan row to id plus plan number for a dropdown. The service takes qry before
	 * courseId, which is a different order from this method's parameters.
	 */
	@GET
	@Path("/getAllEvaluationPlanByEPType")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationPlanByEvaluationPlanType(
			@QueryParam("evaluationPlanType") String evaluationPlanType,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("courseId") Long courseId,
			@QueryParam("qry") String qry,
			@QueryParam("academicTermId") Long academicTermId) {
		List<Map> evaluationPlanList = evaluationPlanService.findAllEvaluationPlanByEvaluationPlanType(
				evaluationPlanType, academyLocationId,qry, courseId,academicTermId);
		List<WSNameValue> values = new ArrayList<>(evaluationPlanList.size());
		for (Map evaluationPlan : evaluationPlanList) {
			WSNameValue ep = new WSNameValue();
			ep.setId((Long) evaluationPlan.get("id"));
			ep.setValue((String) evaluationPlan.get(EVALUATION_PLAN_NUMBER));
			values.add(ep);
		}
		return values;
	}

	/**
	 * Passes null as the plan-number filter; findAllEvaluationPlanByCourseAndEvalPlanNo calls the
	 * same service method with a number and with the external and other-category ids set to null.
	 */
	@GET
	@Path("/getAllEvaluationPlanByCourse")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationPlanByCourse(@QueryParam("courseId") Long courseId,
			@QueryParam("externalCourseId") Long externalCourseId,
			@QueryParam("otherCategoryId") Long otherCategoryId) {
		List<Map> evaluationPlanList = evaluationPlanService.findAllEvaluationPlanByCourse(courseId, externalCourseId,
				otherCategoryId, null);
		List<WSNameValue> values = new ArrayList<>(evaluationPlanList.size());
		for (Map evaluationPlan : evaluationPlanList) {
			WSNameValue ep = new WSNameValue();
			ep.setId((Long) evaluationPlan.get("id"));
			ep.setValue((String) evaluationPlan.get(EVALUATION_PLAN_NUMBER));
			values.add(ep);
		}
		return values;
	}

	/**
	 * Turns each variant row into id plus courseVariantCode, read from the map keys "id" and
	 * "courseVariantCode".
	 */
	@GET
	@Path("/getCourseVariantByEvalPlanId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCourseVariantByEvalPlanId(@QueryParam("evalPlanId") Long evalPlanId) {
		List<Map> evaluationPlanList = evaluationPlanService.findAllCourseVariantByEvalPlanId(evalPlanId);
		List<WSNameValue> values = new ArrayList<>(evaluationPlanList.size());
		List<CourseVariant> accesibleCVlist = courseVariantService.findAllCourseVariantsByLoggedInAcademyLocation();
		List<Long> accesibleCourseVarIDlist = new ArrayList<>();
		accesibleCVlist.forEach(cva -> {
			accesibleCourseVarIDlist.add(cva.getId());
		});
		for (Map evaluationPlan : evaluationPlanList) {
			WSNameValue ep = new WSNameValue();
			Long id = (Long) evaluationPlan.get("id");
			ep.setId(id);
			ep.setValue((String) evaluationPlan.get("courseVariantCode"));
			values.add(ep);
		}

		return values;
	}

	/**
	 * Broad plan filter that forwards every criterion to the service. Both the single sectionId
	 * and the comma-separated sectionIds list are passed, and a blank sectionIds becomes an empty
	 * list.
	 */
	@GET
	@Path("/findAllEvaluationPlanByCourseAndEvaluationStage")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationPlanByCourseAndEvaluationStage(@QueryParam("courseId") Long courseId,
			@QueryParam("externalCourseId") Long externalCourseId,
			@QueryParam("otherCategoryId") Long otherCategoryId,
			@QueryParam("evaluationStage") String evaluationStage, @QueryParam("status") String status,
			@QueryParam(EVALUATION_PLAN_NUMBER) String evaluationPlanNumber,
			@QueryParam("evaluationPlanType") String evaluationPlanType, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("sectionIds") String sectionIds,
			@QueryParam("whetherDynamicPlan") Boolean whetherDynamicPlan, @QueryParam("facultyId") Long facultyId,
			@QueryParam("academicTermId") Long academicTermId,@QueryParam("isHostFacultyCheck") Boolean isHostFacultyCheck) {
		// When the host-faculty check is requested, the academy location and faculty filters are
		// dropped before the query, so the results are not narrowed by either.
		if(isHostFacultyCheck!=null && Boolean.TRUE.equals(isHostFacultyCheck)) {
			academyLocationId=null;
			facultyId=null;
		}
		List<Long> sectionIdss = new ArrayList<>();
		if (sectionIds != null && StringUtils.isNotBlank(sectionIds)) {
			// DAOUtil.toLongArray turns the comma-separated text into ids; for example "4,7"
			// becomes [4, 7].
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		List<NameValueModel> evaluationPlanList = evaluationPlanService.findAllEvaluationPlanByCourseAndEvaluationStage(
				courseId, externalCourseId, otherCategoryId, evaluationStage, status, evaluationPlanNumber,
				evaluationPlanType, programId, batchId, periodId, sectionId, academyLocationId, courseVariantId,
				sectionIdss, whetherDynamicPlan,facultyId, academicTermId);
		List<WSNameValue> values = new ArrayList<>(evaluationPlanList.size());
		evaluationPlanList.forEach(evaluationPlan -> {
			values.add(mapper.map(evaluationPlan, WSNameValue.class));
		});
		return values;
	}

	/**
	 * Copies id, value and code by hand rather than with the mapper. The service's third argument,
	 * an academy-location list, is null here; findAllEvaluationEventCourse passes a real list.
	 */
	@GET
	@Path("/getCourseByEvaluationPlanId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findCourseByEvalPlanId(@QueryParam("evalPlanId") Long evalPlanId,
			@QueryParam("name") String name) {

		List<NameValueModel> courses = evaluationPlanService.findCourseByEvalPlanId(evalPlanId, name, null);
		List<WSNameValue> values = new ArrayList<>(courses.size());
		courses.forEach(course -> {
			WSNameValue ep = new WSNameValue();
			ep.setId(course.getId());
			ep.setValue(course.getValue());
			ep.setCode(course.getCode());
			values.add(ep);
		});
		return values;
	}

	/**
	 * Lists plans whose status is not completed, keeping only id and value for each one.
	 */
	@GET
	@Path("/getAllEvalPlanWhichStatusNotCompleted")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalPlanWhichStatusNotCompleted() {
		List<NameValueModel> evalPlanList = evaluationPlanService.findAllEvalPlanWhichStatusNotCompleted();
		List<WSNameValue> values = new ArrayList<>(evalPlanList.size());
		evalPlanList.forEach(evalPlan -> {
			WSNameValue ep = new WSNameValue();
			ep.setId(evalPlan.getId());
			ep.setValue(evalPlan.getValue());
			values.add(ep);
		});
		return values;
	}

	/**
	 * Lists a plan's evaluation sequences, mapping each one to a name/value pair.
	 */
	@GET
	@Path("/findAllEvalSequencesByEvalPlanId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalSequencesByEvalPlanId(@QueryParam("evalPlanId") Long evalPlanId) {
		List<NameValueModel> evalSequences = evaluationPlanService.findAllEvalSequencesByEvalPlanId(evalPlanId);
		List<WSNameValue> wsEvalSequences = new ArrayList<>(evalSequences.size());
		evalSequences.forEach(evalSequence -> {
			WSNameValue wsEvalSequence = mapper.map(evalSequence, WSNameValue.class);
			wsEvalSequences.add(wsEvalSequence);
		});
		return wsEvalSequences;
	}

	/**
	 * Lists the courses tied to an evaluation sequence detail, copying only id and value.
	 */
	@GET
	@Path("/findCourseByEvalSeqDetailId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findCourseByEvalSeqDetailId(@QueryParam("evalSeqDetailId") Long evalSeqDetailId) {
		List<NameValueModel> courseList = evaluationPlanService.findCourseByEvalSeqDetailId(evalSeqDetailId);
		List<WSNameValue> values = new ArrayList<>(courseList.size());
		courseList.forEach(nameValue -> {
			WSNameValue ep = new WSNameValue();
			ep.setId(nameValue.getId());
			ep.setValue(nameValue.getValue());
			values.add(ep);
		});
		return values;
	}

	/**
	 * The query parameter "name" carries the plan number, which is passed as the fourth argument
	 * of the shared course lookup; the external course and other category filters stay null.
	 */
	@GET
	@Path("/findAllEvaluationPlanByCourseAndEvalPlanNo")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationPlanByCourseAndEvalPlanNo(@QueryParam("courseId") Long courseId,
			@QueryParam(value = "name") String evaluationPlanNumber) {
		List<Map> evaluationPlanList = evaluationPlanService.findAllEvaluationPlanByCourse(courseId, null, null,
				evaluationPlanNumber);
		List<WSNameValue> values = new ArrayList<>(evaluationPlanList.size());
		for (Map evaluationPlan : evaluationPlanList) {
			WSNameValue ep = new WSNameValue();
			ep.setId((Long) evaluationPlan.get("id"));
			ep.setValue((String) evaluationPlan.get(EVALUATION_PLAN_NUMBER));
			values.add(ep);
		}
		return values;
	}

	/**
	 * A blank academyLocationIds becomes an empty list instead of null, so the service always
	 * receives a list.
	 */
	@GET
	@Path("/findAllEvaluationPlanNoBySearch")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationPlanNoBySearch(
			@QueryParam(value = "academyLocationIds") String academyLocationIds,
			@QueryParam(EVALUATION_PLAN_NUMBER) String evaluationPlanNumber) {
		List<Long> academyLocationIdss = new ArrayList<>();
		if (StringUtils.isNotBlank(academyLocationIds)) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> evalPlanNumbers = evaluationPlanService.findAllEvaluationPlanNoBySearch(academyLocationIdss,
				evaluationPlanNumber);
		List<WSNameValue> wsEvalPlanNumbers = new ArrayList<>(evalPlanNumbers.size());
		evalPlanNumbers.forEach(evalPlanNumber -> {
			WSNameValue wsEvalPlanNumber = mapper.map(evalPlanNumber, WSNameValue.class);
			wsEvalPlanNumbers.add(wsEvalPlanNumber);
		});
		return wsEvalPlanNumbers;
	}

	/**
	 * Fetches a plan's detail model and converts it to the WS detail model.
	 */
	@GET
	@Path("/findEvaluationPlanDetail")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationPlanDetailsModel findEvaluationPlanDetail(@QueryParam("evalPlanId") Long evalPlanId) {
		EvaluationPlanDetailsModel evaluationPlanDetailsModel = evaluationPlanService.findEvaluationPlanDetail(evalPlanId);
		return mapper
				.map(evaluationPlanDetailsModel, WSEvaluationPlanDetailsModel.class);
	}

	/**
	 * The academy location comes from the logged-in user through academiaHelper, not from the
	 * request. Only the course ids and the school flag are taken from the caller.
	 */
	@GET
	@Path("/findAllCourseVariantByCourseIds")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCourseVariantByCourseIds(@QueryParam(value = "courseIds") String courseIds,@QueryParam("wheatherSchool") Boolean wheatherSchool) {
		List<Long> courseIdss = new ArrayList<>();
		if (StringUtils.isNotBlank(courseIds)) {
			courseIdss = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		List<NameValueModel> courseVarients = evaluationPlanService.findAllCourseVariantByCourseIds(courseIdss,academiaHelper.getLoggedInAcademyLocationId(),wheatherSchool);
		List<WSNameValue> esCourseVarients = new ArrayList<>(courseVarients.size());
		courseVarients.forEach(courseVarient -> {
			WSNameValue wsCourseVarient = mapper.map(courseVarient, WSNameValue.class);
			esCourseVarients.add(wsCourseVarient);
		});
		return esCourseVarients;
	}

	/**
	 * Passes the candidate plan number and the current plan id straight to the service and returns
	 * its boolean unchanged.
	 */
	@GET
	@Path("/checkUniqueness")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean checkUniqueness(@QueryParam(EVALUATION_PLAN_NUMBER) String evaluationPlanNumber,
			@QueryParam("evalPlanId") Long evalPlanId) {
		return evaluationPlanService.checkUniqueness(evaluationPlanNumber, evalPlanId);
	}

	/**
	 * Same academy-location parsing as the plan-number search, with the plan type and evaluation
	 * stage added as filters.
	 */
	@GET
	@Path("/findAllEvaluationPlanByAcademyLocations")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationPlanByAcademyLocations(
			@QueryParam(value = "academyLocationIds") String academyLocationIds,
			@QueryParam(EVALUATION_PLAN_NUMBER) String evaluationPlanNumber,
			@QueryParam("evaluationPlanType") String evaluationPlanType,
			@QueryParam("evaluationStage") String evaluationStage) {
		List<Long> academyLocationIdss = new ArrayList<>();
		if (StringUtils.isNotBlank(academyLocationIds)) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> evalPlanNumbers = evaluationPlanService.findAllEvaluationPlanByAcademyLocations(
				academyLocationIdss, evaluationPlanNumber, evaluationPlanType, evaluationStage);
		List<WSNameValue> wsEvalPlanNumbers = new ArrayList<>(evalPlanNumbers.size());
		evalPlanNumbers.forEach(evalPlanNumber -> {
			WSNameValue wsEvalPlanNumber = mapper.map(evalPlanNumber, WSNameValue.class);
			wsEvalPlanNumbers.add(wsEvalPlanNumber);
		});
		return wsEvalPlanNumbers;
	}

	/**
	 * Parses four optional comma-separated inputs into lists, queries level names with details,
	 * then renumbers the rows. Blank inputs become empty lists, never null.
	 */
	@GET
	@Path("/findAlllevelNameWithDetails")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseDetailAndDetailSeqId> findAlllevelNameWithDetails(
			@QueryParam(value = "academyLocationIds") String academyLocationIds,
			@QueryParam(value = "sectionIds") String sectionIds, @QueryParam("periodId") Long periodId,
			@QueryParam("batchId") Long batchId, @QueryParam("evaluationLevel") String evaluationLevel,
			@QueryParam("isConsiderProgramTransfer") Boolean isConsiderProgramTransfer,
			@QueryParam("isConsolidated") Boolean isConsolidated, @QueryParam(value = "studentIds") String studentIds,
			@QueryParam("isGroupBy") Boolean isGroupBy,
			@QueryParam("evalPlanLevelValue") String evalPlanLevelValue) {
		List<Long> academyLocationIdss = new ArrayList<>();
		List<Long> sectionIdss = new ArrayList<>();
		List<Long> studentIdss = new ArrayList<>();
		List<String> evalLevelList = new ArrayList<>();
		if (StringUtils.isNotBlank(studentIds)) {
			studentIdss = Arrays.asList(DAOUtil.toLongArray(studentIds));
		}
		if (StringUtils.isNotBlank(academyLocationIds)) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (StringUtils.isNotBlank(sectionIds)) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		// evalPlanLevelValue is split on commas, each non-empty piece is trimmed and empty pieces
		// are skipped; for example "A, B,,C" becomes [A, B, C].
		if (StringUtils.isNotBlank(evalPlanLevelValue)) {
			String[] values = evalPlanLevelValue.split(",");
			for (String value : values) {
				if (!StringUtils.isEmpty(value)) {
					evalLevelList.add(StringUtils.trim(value));
				}
			}
		}
		List<CourseDetailAndDetailSeqIdModel> levels = evaluationPlanService.findAlllevelNameWithDetails(
				academyLocationIdss, sectionIdss, periodId, batchId, evaluationLevel, isConsiderProgramTransfer,
				isConsolidated, studentIdss, isGroupBy, evalLevelList);
		List<WSCourseDetailAndDetailSeqId> wsLevels = new ArrayList<>(levels.size());
		// Ids are reassigned as 1, 2, 3 and so on, in the order the service returned the rows,
		// overwriting any id the service set, so an id here identifies a row position and not a
		// stored record.
		long i = 1;
		for (CourseDetailAndDetailSeqIdModel evalPlanNumber : levels) {
			evalPlanNumber.setId(i);
			WSCourseDetailAndDetailSeqId wsLevel = mapper.map(evalPlanNumber,
					WSCourseDetailAndDetailSeqId.class);
			wsLevels.add(wsLevel);
			i++;
		}
		return wsLevels;
	}

	/**
	 * Returns the service's models directly, with no WS mapping, so their fields form this
	 * endpoint's JSON.
	 */
	@GET
	@Path("/findAlllevelValueByLevelName")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAlllevelValueByLevelName(@QueryParam("evaluationLevel") String evaluationLevel) {
		return evaluationPlanService.findAlllevelValueByLevelName(evaluationLevel);
	}

	/**
	 * Lists mark-to-grade candidates. Each mapped row receives display defaults: the distribution
	 * entry date is re-formatted through DateUtil, a row with no draft distribution id is marked
	 * Pending, and a row without a type is treated as MARK_BASED.
	 */
	@GET
	@Path("/findCoursesForMarkToGradeStatus")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvalSeqDetailFieldList> findAllCoursesForMarkToGrade(
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId,
			@QueryParam("gradeStatus") String gradeStatus,
			@QueryParam("courseVariantIds") String courseVariantIds) {
		List<Long> courseVariantIdss = new ArrayList<>();
		// A null or empty courseVariantIds becomes an empty list; any other text is parsed as
		// comma-separated ids.
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		List<EvalSeqDetailFieldList> evaluationPlans = evaluationPlanService.findAllCoursesForMarkToGrade(
				courseId, courseVariantId, programId, batchId, periodId, sectionId, gradeStatus, courseVariantIdss);
		List<WSEvalSeqDetailFieldList> wsEvalSeqDetailFieldList = new ArrayList<>(evaluationPlans.size());
		for (EvalSeqDetailFieldList evaluationSequenceDetail : evaluationPlans) {
			WSEvalSeqDetailFieldList wSEvaluationSequenceDetail = mapper
					.map(evaluationSequenceDetail, WSEvalSeqDetailFieldList.class);
			if (evaluationSequenceDetail.getDistributionEntryDate() != null) {
				// The formatted string replaces whatever the mapper copied, so the client receives
				// DateUtil's date format.
				wSEvaluationSequenceDetail
						.setDistributionEntryDate(DateUtil.formatDate(evaluationSequenceDetail.getDistributionEntryDate()));
			}
			if (evaluationSequenceDetail.getDraftGradeDistributionId() == null) {
				wSEvaluationSequenceDetail.setDistributionStatus(PENDING);
			}
			if (evaluationSequenceDetail.getType() == null) {
				wSEvaluationSequenceDetail.setType("MARK_BASED");
			}

			wsEvalSeqDetailFieldList.add(wSEvaluationSequenceDetail);

		}

		return wsEvalSeqDetailFieldList;
	}

	/**
	 * The service answers with a map keyed by position: 1 min, 2 max, 3 to 5 the three quartiles,
	 * 6 mean, 7 standard deviation, 8 total, 9 mean grade point. A key that is absent leaves the
	 * matching chart field null.
	 */
	@GET
	@Path("/findMarksDistributionChart")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSExaminationMarksDistributionChart findMarkDistributionChart(@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("gradeType") String gradeType,
			@QueryParam("courseVariantIds") String courseVariantIds,
			@QueryParam("periodId") Long periodId, @QueryParam("academicTermId") Long academicTermId) {
		List<Long> courseVariantIdss = new ArrayList<>();
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		// All positional reads below depend on this numbering; changing the key order in the
		// service silently moves values into other chart fields.
		Map<Integer, Double> marksDistributionChartmap = evaluationPlanService.findCountSumMinMax(evaluationPlanId, courseId, courseVariantId, gradeType, courseVariantIdss,periodId,academicTermId);
		WSExaminationMarksDistributionChart wsExaminationMarksDistributionChart = new WSExaminationMarksDistributionChart();
		wsExaminationMarksDistributionChart.setMinMarks(marksDistributionChartmap.get(1));
		wsExaminationMarksDistributionChart.setMaxMarks(marksDistributionChartmap.get(2));
		wsExaminationMarksDistributionChart.setFirstQuartile(marksDistributionChartmap.get(3));
		wsExaminationMarksDistributionChart.setSecondQuartile(marksDistributionChartmap.get(4));
		wsExaminationMarksDistributionChart.setThirdQuartile(marksDistributionChartmap.get(5));
		wsExaminationMarksDistributionChart.setMean(marksDistributionChartmap.get(6));
		wsExaminationMarksDistributionChart.setStandardDeviation(marksDistributionChartmap.get(7));
		wsExaminationMarksDistributionChart.setTotal(marksDistributionChartmap.get(8));
		wsExaminationMarksDistributionChart.setMeanGradePoint(marksDistributionChartmap.get(9));
		return wsExaminationMarksDistributionChart;
	}

	/**
	 * Paged result grid for one plan. The page rows come from a call with paging criteria, and the
	 * total comes from a second, unpaged call whose list size is taken, so the query runs twice
	 * per request.
	 */
	@GET
	@Path("/findStudentByEvaluationPlanId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminationResultAddUpdate> findExaminationResultByEvalSeqDetailId(
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("courseVariantIds") String courseVariantIds, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("academicTermId") Long academicTermId) {
		List<Long> courseVariantIdss = new ArrayList<>();
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<EvaluationPlanRank> evaluationPlanRankList = evaluationPlanRankService.findResultByPlanId(dataListCriteria,
				evaluationPlanId, courseId, courseVariantId, periodId, courseVariantIdss, academicTermId);
		List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdateList = new ArrayList<>(
				evaluationPlanRankList.size());
		// A null DataListCriteria asks the service for every matching row; only the count of that
		// list is used.
		Long totalCount = (long) evaluationPlanRankService.findResultByPlanId(null, evaluationPlanId, courseId,
				courseVariantId, periodId, courseVariantIdss, academicTermId).size();
		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRankList) {
			WSExaminationResultAddUpdate wsExaminationResultAddUpdate = mapper
					.map(evaluationPlanRank, WSExaminationResultAddUpdate.class,"mappingForPlanRankProgramBatch");
			// stdName is filled from studentName so clients reading either field see the same
			// value.
			wsExaminationResultAddUpdate.setStdName(wsExaminationResultAddUpdate.getStudentName());
			wsExaminationResultAddUpdate.setFinalGrade(wsExaminationResultAddUpdate.getFinalGrade());
			wsExaminationResultAddUpdateList.add(wsExaminationResultAddUpdate);
		}
		return new GridData<>(page, totalCount, wsExaminationResultAddUpdateList,
				limit);
	}

	/**
	 * Reduces each plan row for the course variant, program, batch, period and section filters to
	 * id plus plan number.
	 */
	@GET
	@Path("/findAllEvaluationPlanByCourseVariantId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationPlanByCourseVariantId(
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId) {
		List<Map> evaluationPlanList = evaluationPlanService.findAllEvaluationPlanByCourseVariantId(courseVariantId,
				programId, batchId, periodId, sectionId);
		List<WSNameValue> values = new ArrayList<>(evaluationPlanList.size());
		for (Map evaluationPlan : evaluationPlanList) {
			WSNameValue ep = new WSNameValue();
			ep.setId((Long) evaluationPlan.get("id"));
			ep.setValue((String) evaluationPlan.get(EVALUATION_PLAN_NUMBER));
			values.add(ep);
		}
		return values;
	}

	/**
	 * Lists the levels of a plan, with the transfer-credit flag passed on unchanged, and maps each
	 * row to the WS detail form.
	 */
	@GET
	@Path("/findAllLevelsWithEvalPlanId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseDetailAndDetailSeqId> findAllLevelsWithEvalPlanId(
			@QueryParam("evalPlanId") Long evalPlanId,@QueryParam("isTransferCredit") Boolean isTransferCredit) {
		List<CourseDetailAndDetailSeqIdModel> lists = evaluationPlanService.findAllLevelsWithEvalPlanId(evalPlanId,isTransferCredit);
		List<WSCourseDetailAndDetailSeqId> resultList = new ArrayList<>(lists.size());
		for (CourseDetailAndDetailSeqIdModel list : lists) {
			resultList.add(mapper.map(list, WSCourseDetailAndDetailSeqId.class));
		}
		return resultList;
	}

	/**
	 * Lists evaluation details for a level id and level name, mapping each row one to one.
	 */
	@GET
	@Path("/findAllEvaluationDetails")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseDetailAndDetailSeqId> findAllEvaluationDetails(@QueryParam("levelId") Long levelId,
			@QueryParam("levelName") String levelName) {
		List<CourseDetailAndDetailSeqIdModel> lists = evaluationPlanService.findAllEvaluationDetails(levelId, levelName);
		List<WSCourseDetailAndDetailSeqId> resultList = new ArrayList<>(lists.size());
		for (CourseDetailAndDetailSeqIdModel list : lists) {
			resultList.add(mapper.map(list, WSCourseDetailAndDetailSeqId.class));
		}
		return resultList;
	}

	/**
	 * Same service lookup as findAllCoursesContainsInEvaluationPlans, but with null as the final
	 * flag. Results are mapped to course-detail DTOs with no label building and no filtering.
	 */
	@GET
	@Path("/findAllCoursesAndCourseVariantsContainsInEvaluationPlans")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseDetailAndDetailSeqId> findAllCoursesAndCourseVariantsContainsInEvaluationPlans(
			@QueryParam("evaluationPlantype") String evaluationPlantype,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("name") String name,
			@QueryParam("facultyId") Long facultyId) {
		List<NameValueModel> courses = evaluationPlanService.findAllCoursesContainsInEvaluationPlans(
				evaluationPlantype, academyLocationId, name, facultyId,null);
		List<WSCourseDetailAndDetailSeqId> wsNameValues = new ArrayList<>(courses.size());
		academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		for (NameValueModel nameValueModel : courses) {
			wsNameValues.add(mapper.map(nameValueModel, WSCourseDetailAndDetailSeqId.class));
		}
		return wsNameValues;
	}

	/**
	 * Branches on type: "event", compared case-insensitively, lists courses attached to plans; any
	 * other non-blank type lists courses linked to the academy locations. A null or empty type
	 * returns an empty list without any query.
	 */
	@GET
	@Path("/findAllEvaluationEventCourse")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationEventCourse(@QueryParam("type") String type, 
			@QueryParam(value = "academyLocationIds") String academyLocationIds,@QueryParam("name") String name) {
		// Unlike most parsers in this class, this list stays null, not empty, when no ids are
		// given, and null is what both branches receive.
		List<Long> idList = null;
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (type != null && !type.equalsIgnoreCase("")) {
			if (type.equalsIgnoreCase("event")) {
				List<NameValueModel> courses = evaluationPlanService.findCourseByEvalPlanId(null, name, idList);
				List<WSNameValue> values = new ArrayList<>(courses.size());
				for (NameValueModel course : courses) {
					WSNameValue ep = new WSNameValue();
					ep.setId(course.getId());
					ep.setValue(course.getValue());
					ep.setCode(course.getCode());
					values.add(ep);
				}
				return values;
			} else {
				List<CourseAcademyLocation> courses = courseAcademyLocationService.findByAcademyLocation(idList,name,null,null);
				List<WSNameValue> wsNameValues = new ArrayList<>(courses.size());
				for (CourseAcademyLocation courseAcademyLocation : courses) {
					// Each course-academy-location link is replaced by its course, so the same
					// course linked to several locations can appear more than once.
					wsNameValues.add(mapper.map(courseAcademyLocation.getCourse(), WSNameValue.class));
				}
				return wsNameValues;
			}
		}
		return new ArrayList<>();
	}

	/**
	 * Paged plan search. The rows and the total come from two different service methods, so both
	 * must apply the same filters for the grid's page count to match its contents.
	 */
	@GET
	@Path("/findAllEvaluationPlanByCriteria")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationPlanDetails> findAllEvaluationPlanByCriteria(@QueryParam("type") String type,
			@QueryParam("academyLocationIds") Long academyLocationIds, @QueryParam("stage") String stage,
			@QueryParam("planStatus") String planStatus, @QueryParam("eventStatus") String eventStatus,
			@QueryParam("courseId") Long courseId, @QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("programId") Long programId,
			@QueryParam("periodId") Long periodId, @QueryParam("batchId") Long batchId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("methodId") Long methodId,
			@QueryParam("fromDate") String fromDate, @QueryParam("tillDate") String tillDate,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("schemeType") String schemeType) {
		// schemeType is tri-state: null or empty means no filter, otherwise Boolean.parseBoolean
		// applies, so "TRUE" gives true while "yes" or "1" gives false.
		Boolean schemeTypeNew=null;
		if(schemeType==null || schemeType.isEmpty()) {
			schemeTypeNew=null;
		}else {
			schemeTypeNew=Boolean.parseBoolean(schemeType);
		}
		// Academy-location ids come from the DAO, using the plan id and the user's academy
		// locations, and are copied into a new ArrayList. The single academyLocationIds query
		// parameter is passed separately as a Long, despite its plural name.
		List<Long> idList = new ArrayList<>(evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId,academiaHelper.getUserAcademyLocationIds()));
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The from and till strings are converted with DAOUtil.stringToDateConvertion here and
		// again for the count call, so both calls see the same dates.
		List<EvaluationPlanDetails> lists = evaluationPlanService.findAllEvaluationPlanByCriteria(type, idList, stage,
				planStatus, eventStatus, courseId, evaluationPlanId, courseVariantId, programId, periodId, batchId,
				sectionId, methodId, null, DAOUtil.stringToDateConvertion(fromDate), DAOUtil.stringToDateConvertion(tillDate), dataListCriteria,
				academyLocationIds,academicTermId,schemeTypeNew);
		List<WSEvaluationPlanDetails> resultList = new ArrayList<>(lists.size());
		for (EvaluationPlanDetails list : lists) {
			resultList.add(mapper.map(list, WSEvaluationPlanDetails.class));
		}
		Long totalCount = evaluationPlanService.findAllEvaluationPlanByCriteriaCount(type, idList, stage, planStatus,
				eventStatus, courseId, evaluationPlanId, courseVariantId, programId, periodId, batchId, sectionId,
				methodId, DAOUtil.stringToDateConvertion(fromDate), DAOUtil.stringToDateConvertion(tillDate), academyLocationIds,academicTermId,schemeTypeNew);
		return new GridData<WSEvaluationPlanDetails>(page, totalCount, resultList, limit);
	}

	/**
	 * Copies one level of the evaluation hierarchy. The level name picks which copy runs and the
	 * matching source id must be non-null; any other combination returns null. evaluationLevel
	 * itself must be non-null, because it is compared with equalsIgnoreCase.
	 */
	@GET
	@Path("/copyHierarchy")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long copyHierarchy(@QueryParam("evaluationLevel") String evaluationLevel,
			@QueryParam("levelName") String levelName, @QueryParam("copyFromLevelOneId") Long copyFromLevelOneId,
			@QueryParam("copyFromLevelTwoId") Long copyFromLevelTwoId,
			@QueryParam("copyFromLevelThreeId") Long copyFromLevelThreeId,
			@QueryParam("sequenceHeaderId") Long evaluationLevelId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId) {
		Long value = null;
		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())
				&& copyFromLevelOneId != null) {
			value = evaluationPlanService.copyEvaluationType(copyFromLevelOneId, evaluationLevelId, levelName,
					evaluationPlanId);
		} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())
				&& copyFromLevelTwoId != null) {
			value = evaluationPlanService.copyEvaluationSubType(copyFromLevelTwoId, evaluationLevelId, levelName,
					evaluationPlanId);
		} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())
				&& copyFromLevelThreeId != null) {
			// The method-level copy takes no levelName, unlike the type and sub-type copies.
			value = evaluationPlanService.copyEvaluationMethod(copyFromLevelThreeId, evaluationLevelId,
					evaluationPlanId);
		}

		return value;
	}

	/**
	 * Forwards every field of the status model to the service in positional order, so the argument
	 * order must match the service signature exactly. Any exception is logged and replaced by a
	 * validation exception.
	 */
	@POST
	@Path("/changeHierarchyStatus")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean changeHierarchyStatus(WSEvaluationPlanStatusModel evaluationPlanStatus) {
		try {
			return evaluationPlanService.changeHierarchyStatus(evaluationPlanStatus.getTypeId(),
					evaluationPlanStatus.getSubTypeId(), evaluationPlanStatus.getMethodId(),
					evaluationPlanStatus.getEvalPlanId(), evaluationPlanStatus.getStatus(),
					evaluationPlanStatus.getEvaluationTypeCourseId(), evaluationPlanStatus.getEvaluationTypeProgramId(),
					evaluationPlanStatus.getSectionId(), evaluationPlanStatus.getCourseVariantId(),
					evaluationPlanStatus.getIsDynamicEvent(), evaluationPlanStatus.getCourseId(),
					evaluationPlanStatus.getEventStatus(),evaluationPlanStatus.getPeriodId(),
					evaluationPlanStatus.getIsAcademic(),evaluationPlanStatus.getWhetherSubjectRemark(),
					evaluationPlanStatus.getRemarkAsHostFaculty(),evaluationPlanStatus.getAcademyLocationId());
		} catch (Exception e) {
			EXAMINATION_LOGGER.error("Error :: ", e);
			// The thrown exception is built from a fixed message and error code only, so the
			// client sees the same text whatever went wrong; the log holds the real cause.
			throw new AcademiaApplicationException("Status can not be change.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Student search for pickers. A null or empty academyLocationIds becomes an empty list, and
	 * the studentTypeEnum query value is bound directly to the enum.
	 */
	@GET
	@Path("/findAllStudents")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllStudents(@QueryParam("studentName") String studentName,
			@QueryParam("courseId") Long courseId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("facultyId") Long facultyId, @QueryParam("sectionId") Long sectionId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("studentTypeEnum") StudentResultStatusEnum studentTypeEnum) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<WSNameValue> wsNameValue = new ArrayList<>();
		List<NameValueModel> students = evaluationPlanRankService.findAllStudents(studentName, courseId, programId,
				batchId, periodId, sectionId,facultyId, academyLocationIdList, studentTypeEnum);
		for (NameValueModel nameValueModel : students) {
			wsNameValue.add(mapper.map(nameValueModel, WSNameValue.class));
		}

		return wsNameValue;
	}

	/**
	 * Paged roster report. The rows use paging criteria, and the total comes from a dedicated
	 * count method with the same filters.
	 */
	@GET
	@Path("/findAllRosterReport")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSRosterReportModel> findAllRosterReport(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("courseId") Long courseId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId,
			@QueryParam("facultyId") Long facultyId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("studentStatus") String studentStatus,@QueryParam("isCorePortal") Boolean isCorePortal) {
		// From the core portal, a request without a program returns an empty grid with total 0
		// before any query runs.
		if (programId == null && Boolean.TRUE.equals(isCorePortal)) {
		 	return new GridData(page, 0L, new ArrayList(), limit);
        }
		Boolean finalStatus = null;
		// studentStatus is tri-state: blank means no filter, "true" in any letter case means true,
		// and any other text means false.
		if(studentStatus != null && !studentStatus.trim().isEmpty()) {
			if(studentStatus.equalsIgnoreCase("true")) {
				finalStatus = true;
			}else {
				finalStatus = false;
			}
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<RosterReportModel> rosterReportList = evaluationPlanRankService.findAllRosterReport(academyLocationIdList,
				courseId, programId, batchId, periodId, sectionId,facultyId, admissionId, intakeYearId, academicTermId,
				courseVariantId, dataListCriteria, finalStatus);
		List<WSRosterReportModel> wsRosterReportList = new ArrayList<WSRosterReportModel>(rosterReportList.size());
		for (RosterReportModel rosterReport : rosterReportList) {
			wsRosterReportList.add(mapper.map(rosterReport, WSRosterReportModel.class));
		}
		rosterReportList=null;
		
		Long totalCount= evaluationPlanRankService.findAllRosterReportCount(academyLocationIdList,
				courseId, programId, batchId, periodId, sectionId,facultyId, admissionId, intakeYearId, academicTermId,
				courseVariantId, finalStatus);
		academyLocationIdList=null;
		GridData<WSRosterReportModel> gridData = new GridData<WSRosterReportModel>(page, totalCount, wsRosterReportList, limit);
		wsRosterReportList=null;
		return gridData;
	}

	/**
	 * Grade-wise summary paged in memory. The service returns every matching row, ids 0, 1, 2 and
	 * so on are assigned in order, and customPagination cuts the requested page from the full
	 * list.
	 */
	@GET
	@Path("/findGradeWiseReport")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGradeWiseReportModel> findGradeWiseReport(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("courseId") Long courseId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("page") Long page, 
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("gradeName") String gradeName, @QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("status") Boolean status) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<GradeWiseReportModel> reportList = evaluationPlanRankService.findGradeWiseReport(academyLocationIdList,
				courseId, programId, batchId, periodId, intakeYearId,
				academicTermId, gradeName, programCategoryId, courseVariantId,admissionId,null, status);
		List<WSGradeWiseReportModel> wsReportList = new ArrayList<WSGradeWiseReportModel>(reportList.size());
		Long id=0L;
		for (GradeWiseReportModel report : reportList) {
			// Ids start at 0 here, unlike the level lists that start at 1; for example three rows
			// get 0, 1 and 2.
			report.setId(id);
			wsReportList.add(mapper.map(report, WSGradeWiseReportModel.class));
			id++;
		}
		Long totalCount = (long) reportList.size();
		GridData<WSGradeWiseReportModel> gridData = new GridData<>();
		// page is converted with intValue, so this endpoint needs the page parameter, and the
		// total is simply the size of the full list.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsReportList, limit);
		wsReportList=null;
		return gridData;
	}

	/**
	 * Students behind a grade-wise figure. The page rows come from a call with paging criteria and
	 * the total from the same call with null criteria.
	 */
	@GET
	@Path("/findGradeWiseReportStudentGrid")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGradeWiseReportModel> findGradeWiseStudentList(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("courseId") Long courseId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("grade") String grade, @QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,
			 @QueryParam("courseVariantId") Long courseVariantId,@QueryParam("admissionId") Long admissionId,
			 @QueryParam("gradePoint") Double gradePoint,@QueryParam("status") Boolean status) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<GradeWiseReportModel> studentList = evaluationPlanRankService.findGradeWiseStudentList(
				academyLocationIdList, courseId, programId, batchId, periodId,
				dataListCriteria, grade, programCategoryId, intakeYearId, academicTermId, courseVariantId,admissionId, null ,status);
		List<WSGradeWiseReportModel> wsStudentList = new ArrayList<WSGradeWiseReportModel>(studentList.size());
		for (GradeWiseReportModel studentReport : studentList) {
			wsStudentList.add(mapper.map(studentReport, WSGradeWiseReportModel.class));
		}
		Long totalCount = (long) evaluationPlanRankService.findGradeWiseStudentList(
				academyLocationIdList, courseId, programId, batchId, periodId, 
				null, grade, programCategoryId, intakeYearId, academicTermId, courseVariantId,admissionId, null,status).size();
		GridData<WSGradeWiseReportModel> gridData = new GridData<>(page, totalCount, wsStudentList, limit);
		wsStudentList=null;
		return gridData;
	}

	/**
	 * GPA report, filtered by SGPA and CGPA ranges. The same query runs twice, once paged for the
	 * rows and once with null criteria for the total.
	 */
	@GET
	@Path("/findGPAReport")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGPAReportModel> findGPAReport(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, 
			@QueryParam("page") Long page,@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("sgpaRangeFrom") Double sgpaRangeFrom,@QueryParam("sgpaRangeTo") Double sgpaRangeTo,
			@QueryParam("cgpaRangeFrom") Double cgpaRangeFrom,@QueryParam("cgpaRangeTo") Double cgpaRangeTo,
			@QueryParam("programCategoryId") Long programCategoryId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<GPAReportModel> reportList = evaluationPlanRankService.findGPAReport(academyLocationIdList,
				evaluationGroupId, programId, batchId, periodId,
				intakeYearId, academicTermId, admissionId, sgpaRangeFrom, sgpaRangeTo,
				cgpaRangeFrom, cgpaRangeTo, programCategoryId, dataListCriteria);
		List<WSGPAReportModel> wsReportList = new ArrayList<WSGPAReportModel>(reportList.size());
		for (GPAReportModel report : reportList) {
			wsReportList.add(mapper.map(report, WSGPAReportModel.class));
		}
		Long totalCount = (long) evaluationPlanRankService.findGPAReport(academyLocationIdList,
				evaluationGroupId, programId, batchId, periodId,
				intakeYearId, academicTermId, admissionId, sgpaRangeFrom, sgpaRangeTo,
				cgpaRangeFrom, cgpaRangeTo, programCategoryId, null).size();
		GridData<WSGPAReportModel> gridData = new GridData<>(page, totalCount, wsReportList, limit);
		wsReportList=null;
		return gridData;
	}

	/**
	 * Lists the events under a level id and level name, mapping each row to the WS detail form.
	 */
	@GET
	@Path("/findAllEventsByLevelId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseDetailAndDetailSeqId> findAllEventsByLevelId(@QueryParam("levelId") Long levelId,
			@QueryParam("levelName") String levelName) {
		List<CourseDetailAndDetailSeqIdModel> lists = evaluationPlanService.findAllEventsByLevelId(levelId, levelName);
		List<WSCourseDetailAndDetailSeqId> resultList = new ArrayList<>(lists.size());
		for (CourseDetailAndDetailSeqIdModel list : lists) {
			resultList.add(mapper.map(list, WSCourseDetailAndDetailSeqId.class));
		}
		return resultList;
	}

	/**
	 * Approves the listed plan-rank records and returns the service's Long. A blank or
	 * whitespace-only id string becomes an empty list, and the service is still called with it.
	 */
	@GET
	@Path("/updateApproveEvalPlanRank")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateApproveEvalPlanRank(@QueryParam("evalPlanRankIds") String evalPlanRankIds) {
		List<Long> evalPlanRankDetailIds = new ArrayList<>();
		if (evalPlanRankIds != null && !evalPlanRankIds.trim().equalsIgnoreCase("")) {
			evalPlanRankDetailIds = Arrays.asList(DAOUtil.toLongArray(evalPlanRankIds));
		}
		return evaluationPlanRankService.updateApproveEvalPlanRank(evalPlanRankDetailIds);
	}

	/**
	 * Returns the service's grade distribution models directly. The last two service arguments are
	 * always null from this endpoint.
	 */
	@GET
	@Path("/findGradeListByEP")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<GradeDisributionModel> findGradeListByEP(@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("evaluationDetailSequneceId") Long evaluationDetailSequneceId,
			@QueryParam("gradeType") String gradeType, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("courseVariantIds") String courseVariantIds) {
		List<Long> courseVariantIdss = new ArrayList<>();
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		return evaluationPlanRankService.findGradeListByEP(evaluationPlanId,evaluationDetailSequneceId,gradeType,
				courseVariantId,courseVariantIdss,null,null);
	}

	/**
	 * Paged mark-to-grade list enriched with draft distribution status. For each row the service
	 * is asked for its distributions, so one extra lookup runs per row. An optional gradeStatus
	 * filter is then applied in memory to the page already fetched.
	 */
	@GET
	@Path("findAllCoursesMarkToGrade")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvalSeqDetailFieldList> findAllCoursesMarkToGrade(@QueryParam("sectionType") String sectionType,
			@QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("gradeStatus") String gradeStatus,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			 @QueryParam("courseVariantIds") String courseVariantIds,
			 @QueryParam("academicTermId") Long academicTermId,
			 @QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> courseVariantIdss = new ArrayList<>();
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		List<Long> academyLocationIdss = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<EvalSeqDetailFieldList> evaluationPlans = evaluationPlanRankService.findAllCoursesMarkToGrade(dataListCriteria,sectionType,
				courseId, courseVariantId, programId, batchId, periodId, sectionId,gradeStatus, courseVariantIdss, academicTermId, academyLocationIdss);
		List<WSEvalSeqDetailFieldList> wsEvalSeqDetailFieldList = new ArrayList<>(evaluationPlans.size());
		List<WSEvalSeqDetailFieldList> wsEvalSeqDetailFieldStatusList = new ArrayList<>(evaluationPlans.size());
		for (EvalSeqDetailFieldList evaluationSequenceDetail : evaluationPlans) {
			WSEvalSeqDetailFieldList wSEvaluationSequenceDetail = mapper
					.map(evaluationSequenceDetail, WSEvalSeqDetailFieldList.class);
			if (evaluationSequenceDetail.getDistributionEntryDate() != null) {
				wSEvaluationSequenceDetail
						.setDistributionEntryDate(DateUtil.formatDate(evaluationSequenceDetail.getDistributionEntryDate()));
			}
			if (evaluationSequenceDetail.getType() == null) {
				wSEvaluationSequenceDetail.setType("MARK_BASED");
			}
			// Looks up distributions by the row's course variant, plan and course; the last two
			// criteria are always null here.
			List<DraftGradeDistribution>  distributionResult=  draftGradeDistributionService.findDistributionStatusByEP(evaluationSequenceDetail.getCourseVariantId(),
					evaluationSequenceDetail.getEvalPlanId(), evaluationSequenceDetail.getCourseId(),null,null);
			if(distributionResult.isEmpty()) {
				wSEvaluationSequenceDetail.setDistributionStatus(PENDING);
				wSEvaluationSequenceDetail.setDraftGradeDistributionId(null);
			}else {
				// Every distribution is visited and each one overwrites the previous values, so
				// the last one returned decides both the id and the status. For example, DRAFT
				// followed by APPROVED leaves APPROVED with the second id.
				for(DraftGradeDistribution DraftGradeDistributionDetails:distributionResult) {
					wSEvaluationSequenceDetail.setDraftGradeDistributionId(DraftGradeDistributionDetails.getId());
					// Only PENDING, DRAFT and APPROVED are passed through; any other status string
					// is shown as Pending. The status must be non-null, because equals is called
					// on it.
					if(DraftGradeDistributionDetails.getDistributionStatus().equals(PENDING)) {
						wSEvaluationSequenceDetail.setDistributionStatus(PENDING);
					}
					else if(DraftGradeDistributionDetails.getDistributionStatus().equals("DRAFT")) {
						wSEvaluationSequenceDetail.setDistributionStatus("DRAFT");
					}
					else if(DraftGradeDistributionDetails.getDistributionStatus().equals("APPROVED")) {
						wSEvaluationSequenceDetail.setDistributionStatus("APPROVED");
					}else {
						wSEvaluationSequenceDetail.setDistributionStatus(PENDING);
					}
				}
			}
			// The approval status always mirrors the distribution status settled above.
			wSEvaluationSequenceDetail.setApprovalStatus(wSEvaluationSequenceDetail.getDistributionStatus());
			wsEvalSeqDetailFieldList.add(wSEvaluationSequenceDetail);
		}
		Iterator<WSEvalSeqDetailFieldList>iter = null;
		// With no gradeStatus every row is kept. Otherwise rows are kept when their status equals
		// gradeStatus ignoring case, so "approved" keeps APPROVED rows, and rejected rows are also
		// removed from the source list through the iterator.
		if(gradeStatus == null || gradeStatus.isEmpty()) {
			wsEvalSeqDetailFieldStatusList = wsEvalSeqDetailFieldList;
		}else {
   		   iter = wsEvalSeqDetailFieldList.listIterator();
		   while (iter.hasNext()) {
		      WSEvalSeqDetailFieldList wsList = iter.next();
		      if (wsList.getDistributionStatus().equalsIgnoreCase(gradeStatus)) { wsEvalSeqDetailFieldStatusList.add(wsList); } else { iter.remove(); }
		   }
		}
		 // The total is the number of rows kept from the page the service returned.
		 long totalCount = wsEvalSeqDetailFieldStatusList.size();
		return new GridData<WSEvalSeqDetailFieldList>(page, totalCount, wsEvalSeqDetailFieldStatusList, limit);
	}

	/**
	 * Roster PDF export. The form field holds JSON, which Jackson turns into ExportDocumentData.
	 * The file is named userId_reportTitle.pdf, so a user id of 12 and the title Roster give
	 * "12_Roster.pdf".
	 */
	@POST
	@Path("/generateGradeRosterReports")
	@Produces({ "application/pdf" })
	@Consumes({ "application/x-www-form-urlencoded" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateGradeRosterReports(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper()
				.readValue(tabulationRegisterParams, ExportDocumentData.class);
		byte[] pdfFile = evaluationPlanRankService.generateGradeRosterReports(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header(CONTENT_DISPOSITION, filename);

		return responseBuilder.build();
	}

	/**
	 * Transfer-credit plan lookup. Every filter is passed through and the final service argument
	 * is null.
	 */
	@GET
	@Path("/findTransferCreditEvalPlan")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findTransferCreditEvalPlan(@QueryParam("evaluationPlanType") String evaluationPlanType,
			@QueryParam("restrictToTransferCredit") Boolean restrictToTransferCredit,
			@QueryParam(EVALUATION_PLAN_NUMBER) String evaluationPlanNumber,
			@QueryParam("restrictToAL") Boolean restrictToAL,
			@QueryParam("markGradeType") String markGradeType) {
		List<NameValueModel> courses = evaluationPlanService.findTransferCreditEvalPlan(evaluationPlanType,restrictToTransferCredit,evaluationPlanNumber,restrictToAL, markGradeType,null);
		List<WSNameValue> wsNameValues = new ArrayList<>(courses.size());
		for (NameValueModel nameValueModel : courses) {
			wsNameValues.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		return wsNameValues;
	}

	/**
	 * Grade-wise Excel export. The file name is the report title plus the current time in
	 * milliseconds, so the title Grades at 12345 ms gives "Grades_12345.xls".
	 */
	@POST
	@Path("/generateGradeWiseReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateGradeWiseReport(@FormParam("exportDocumentData") String gradeReportParams)
			throws IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper()
				.readValue(gradeReportParams, ExportDocumentData.class);
		byte[] xcelFile = evaluationPlanRankService.generateGradeWiseReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	/**
	 * Lists the program categories that have the given grade name, mapped to name/value pairs.
	 */
	@GET
	@Path("/findAllProgramCategoryByGradeName")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramCategoryByGradeName(@QueryParam("gradeName") String gradeName) {
		List<NameValueModel> programCategories = evaluationPlanRankService.findAllProgramCategoryByGradeName(gradeName);
		List<WSNameValue> wsNameValues = new ArrayList<>(programCategories.size());
		for (NameValueModel programCategory : programCategories) {
			WSNameValue wsNameValue = mapper.map(programCategory, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * Student picker for the grade-wise report. Every criterion is forwarded in the service's own
	 * parameter order, and the academy-location text becomes an empty list when blank.
	 */
	@GET
	@Path("/findAllGradeWiseStudent")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllGradeWiseStudent(@QueryParam("studentName") String studentName,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId, 
			@QueryParam("periodId") Long periodId,@QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId,							
			@QueryParam("studentTypeEnum") StudentResultStatusEnum studentTypeEnum,
			@QueryParam("academyLocationIds") String academyLocationIds, 
			@QueryParam("gradeName") String gradeName, @QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("wheatherSchool") Boolean wheatherSchool,
			 @QueryParam("studentStatus") Boolean studentStatus) 
	{
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<WSNameValueModel> wsNameValueModel = new ArrayList<>();
		List<NameValueModel> students = evaluationPlanRankService.findAllGradeWiseStudent(studentName,
				programCategoryId,  intakeYearId, academicTermId,programId, batchId, periodId, courseId, courseVariantId,
				studentTypeEnum,academyLocationIdList, gradeName, evaluationPlanId, wheatherSchool, studentStatus);
		for (NameValueModel nameValueModel : students) {
			wsNameValueModel.add(mapper.map(nameValueModel, WSNameValueModel.class));
		}
		return wsNameValueModel;

	}

	/**
	 * Paged academic history for a student or admission. The rows are mapped, then their publish
	 * and result-declaration dates are turned into strings using the organization's date format,
	 * or dd-MM-yyyy when the organization defines none.
	 */
	@GET
	@Path("/findAllStudentAcademicHistory")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentAcademicHistoryModel> findAllStudentAcademicHistory(
			@QueryParam("admissionId") Long admissionId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("studentId") Long studentId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		// The organization format is fetched on every request, so a change in organization
		// settings shows up without a restart.
		HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();
		if (mapDate.get(DATE_FORMAT) != null) {
			dateformatter = mapDate.get(DATE_FORMAT);
		}
		List<StudentAcadmicHistoryModel> reportList = evaluationPlanRankService.findAllStudentAcademicHistory(
				admissionId, null, dataListCriteria, studentId);
		List<WSStudentAcademicHistoryModel> wsReportList = new ArrayList<>(reportList.size());
		for (StudentAcadmicHistoryModel report : reportList) {
			wsReportList.add(mapper.map(report, WSStudentAcademicHistoryModel.class));
		}
		for (WSStudentAcademicHistoryModel studentAcademicHistoryModelList : wsReportList) {
			// Each date is formatted only when present; a null date leaves its string field unset
			// instead of failing.
			if (studentAcademicHistoryModelList.getPublishDate() != null) {
				studentAcademicHistoryModelList
						.setStudentPublishDate(dateformatter.format(studentAcademicHistoryModelList.getPublishDate()));
			}
			if (studentAcademicHistoryModelList.getResultDeclarationDate() != null) {
				studentAcademicHistoryModelList.setStudentResultDeclarationDate(
						dateformatter.format(studentAcademicHistoryModelList.getResultDeclarationDate()));
			}
		}

		// The total repeats the query with null criteria and counts the result.
		Long totalCount = (long) evaluationPlanRankService
				.findAllStudentAcademicHistory(admissionId, null, null, studentId).size();
		GridData<WSStudentAcademicHistoryModel> gridData = new GridData<>(page, totalCount, wsReportList, limit);
		wsReportList=null;
		return gridData;
	}

	/**
	 * Academic history by program, batch, period and admission, with no date formatting; the total
	 * again comes from a second, unpaged call.
	 */
	@GET
	@Path("/findAllStudentAcademicHistoryByAdmissionId")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentAcademicHistoryModel> studentAcademicHistoryByAdmissionId(
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("admissionId") Long admissionId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StudentAcadmicHistoryModel> studentAcademicHistory = evaluationPlanRankService
				.findStudentAcademicHistoryByAdmissionId(programId, batchId, periodId, admissionId, dataListCriteria);
		List<WSStudentAcademicHistoryModel> wsStudentAcademicHistoryModel = new ArrayList<>();
		for (StudentAcadmicHistoryModel sahm : studentAcademicHistory) {
			wsStudentAcademicHistoryModel.add(mapper.map(sahm, WSStudentAcademicHistoryModel.class));
		}
		Long totalCount = (long) evaluationPlanRankService
				.findStudentAcademicHistoryByAdmissionId(programId, batchId, periodId, admissionId, null).size();
		GridData<WSStudentAcademicHistoryModel> gridData = new GridData<>(page, totalCount, wsStudentAcademicHistoryModel, limit);
		wsStudentAcademicHistoryModel=null;
		return gridData;
	}

	/**
	 * Returns one page of criteria-based grades with no total, because the paging criteria are
	 * applied but no GridData wrapper is built.
	 */
	@GET
	@Path("/findAllCriteriaBasedGradeList")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamAttendance> findAllCriteriaBasedGradeList(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("courseVariantIds") String courseVariantIds) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> courseVariantIdss = new ArrayList<>();
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		List<ExamAttendanceModel> criteriaBasedGradeList = evaluationPlanRankService.findAllCriteriaBasedGradeList(
				dataListCriteria, programId, batchId, courseId, courseVariantId, evaluationPlanId, periodId, admissionId, courseVariantIdss);
		List<WSExamAttendance> wsStudentList = new ArrayList<>();
		for (ExamAttendanceModel criteriaBasedGrade : criteriaBasedGradeList) {
			WSExamAttendance wsStudentListing = mapper.map(criteriaBasedGrade, WSExamAttendance.class);
			wsStudentList.add(wsStudentListing);
		}
		return wsStudentList;
	}

	/**
	 * Maps every revised grade and saves them in one service call. An empty request returns false
	 * without calling the service.
	 */
	@POST
	@Path("/updateRevisedGrade")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateRevisedGrade(List<WSRevisedGrade> wsRevisedGrades) {
		List<ExamRevisedGrade> examRevisedGradeModels = new ArrayList<>();
		Boolean status=false;
		for (WSRevisedGrade wsModel : wsRevisedGrades) {
			examRevisedGradeModels.add(mapper.map(wsModel, ExamRevisedGrade.class));
		}
		if (!examRevisedGradeModels.isEmpty()) {
             status =evaluationPlanRankService.updateRevisedGrade(examRevisedGradeModels);
		}
		return status;
	}
	/**
	 * Program picker for a plan. Each label becomes "name / code" as in the course picker, but
	 * here no row is skipped when a part is missing.
	 */
	@GET
	@Path("/evaluationPlanPrograms")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramContainsInEvaluationPlans(
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programName") String programName) {
		List<NameValueModel> programs = evaluationPlanService.findAllProgramsContainsInEvaluationPlans(
				evaluationPlanId, academyLocationId, programName);
		List<WSNameValue> wsNameValues = new ArrayList<>(programs.size());
		for (NameValueModel nameValueModel : programs) {
			WSNameValue nameValue = mapper.map(nameValueModel, WSNameValue.class);
			nameValue.setValue(nameValueModel.getValue()+ " / " +nameValueModel.getCode());
			wsNameValues.add(nameValue);
		}
		return wsNameValues;
	}

	/**
	 * Returns the service's level values for a level name and plan directly, without WS mapping.
	 */
	@GET
	@Path("/findAlllevelValueByEvalPlan")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAlllevelValueByEvalPlan(@QueryParam("evaluationLevel") String evaluationLevel,@QueryParam("evaluationPlanId") Long evaluationPlanId) {
		return evaluationPlanService.findAlllevelValueByEvalPlan(evaluationLevel,evaluationPlanId);
	}

	/**
	 * Both id lists are parsed only when non-empty and are passed as empty lists otherwise. The
	 * service takes name and term first, so the argument order differs from the query parameter
	 * order.
	 */
	@GET
	@Path("/findAllRelativeGradeTypeCourses")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllRelativeGradeTypeCourses(
			@QueryParam("courseId") Long courseId,
			@QueryParam(value = "academyLocationIds") String academyLocationIds,
			@QueryParam("name") String name,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("type") String type, @QueryParam("courseVariantIds") String courseVariantIds, 
			@QueryParam("courseVariantId") Long courseVariantId,@QueryParam("periodId") Long periodId) {
		List<Long> courseVariantIdss = new ArrayList<>();
		List<Long> academyLocationIdss = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		return evaluationPlanRankService.findAllRelativeGradeTypeCourses(name,academicTermId,courseId,type,courseVariantIdss, 
				courseVariantId,periodId, academyLocationIdss);
	}

	/**
	 * Passes the level, program, batch, period, plan and both flags straight to the service and
	 * returns its models unmapped.
	 */
	@GET
	@Path("/findAllAssessmentLevelNameList")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllAssessmentLevelNameList(@QueryParam("evaluationLevel") String evaluationLevel,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("whetherCalculateAverage") Boolean whetherCalculateAverage,
			@QueryParam("isGroupBy") Boolean isGroupBy) {
		return evaluationPlanService.findAllAssessmentLevelNameList(evaluationLevel,programId, batchId,periodId,evaluationPlanId,whetherCalculateAverage,isGroupBy);
	}

	/**
	 * Plan Excel export. The JSON comes from a form field, and the file is named with the report
	 * title plus the current time in milliseconds.
	 */
	@POST
	@Path("/exportXcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXcelReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper()
				.readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] xcelFile = evaluationPlanService.generateEvaluationPlanExportReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}
	
	/**
	 * Saves z-score revised grades and returns a status word. An empty request returns "SUCCESS"
	 * without calling the service, and any exception from the service is logged and reported as
	 * "DEPENDENCY_EXISTS", whatever its actual cause.
	 */
	@POST
	@Path("/updateZScoreRevisedGrade")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateZScoreRevisedGrade(List<WSRevisedGrade> wsRevisedGrades) {
		List<ExamRevisedGrade> examRevisedGradeModels = new ArrayList<>();
		String status = "SUCCESS";
		for (WSRevisedGrade wsModel : wsRevisedGrades) {
			examRevisedGradeModels.add(mapper.map(wsModel, ExamRevisedGrade.class));
		}
		if (!examRevisedGradeModels.isEmpty()) {
			try {
				status = evaluationPlanRankService.updateZScoreRevisedGrade(examRevisedGradeModels);
			} catch (Exception e) {
				EXAMINATION_LOGGER.error("Error :: ", e);
				return "DEPENDENCY_EXISTS";
			}
		}

		return status;
	}
	
	/**
	 * Lists plans for an academic term filtered by stage, type, program, batch, period, section
	 * and academy location, mapped to name/value pairs.
	 */
	@GET
	@Path("/findAllEvaluationPlanByAcademicTerm")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationPlanByAcademicTerm(@QueryParam("evaluationStage") String evaluationStage,
			@QueryParam("evaluationPlanType") String evaluationPlanType, 
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academicTermId") Long academicTermId) {
		List<NameValueModel> evaluationPlanList = evaluationPlanService.findAllEvalPlanByAcademicTermId(evaluationStage,
				evaluationPlanType, programId, batchId, periodId, sectionId,academyLocationId, academicTermId);
		List<WSNameValue> values = new ArrayList<>(evaluationPlanList.size());
		for (NameValueModel evaluationPlan : evaluationPlanList) {
			values.add(mapper.map(evaluationPlan, WSNameValue.class));
		}
		return values;
	}
	
	/**
	 * CGPA analysis Excel export, using the same form-field parsing and timestamped file name as
	 * the other Excel exports.
	 */
	@POST
	@Path("/generateCgpaAnalysisReportReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateCgpaAnalysisReportReport(@FormParam("exportDocumentData") String analysisReportParams)
			throws IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper()
				.readValue(analysisReportParams, ExportDocumentData.class);
		byte[] xcelFile = evaluationPlanService.generateCgpaAnalysisReportReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}
	/**
	 * Result-analysis PDF export, named userId_reportTitle.pdf like the roster PDF.
	 */
	@POST
	@Path("/generateResultAnalysisReport")
	@Produces({ "application/pdf" })
	@Consumes({ "application/x-www-form-urlencoded" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateResultAnalysisReport(@FormParam("exportDocumentData") String resultAnalysisReportParams)
			throws IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper()
				.readValue(resultAnalysisReportParams, ExportDocumentData.class);
		byte[] pdfFile = evaluationPlanService.generateResultAnalysisReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header(CONTENT_DISPOSITION, filename);

		return responseBuilder.build();
	}
	/**
	 * Grades within a mark range for one plan. The service already returns WS objects, so no
	 * mapping is done, and the total comes from a second call with null criteria.
	 */
	@GET
	@Path("/findGradesByMarksRange")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminationResultAddUpdate> findGradesByMarksRange(@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("courseVariantIds") String courseVariantIds, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("markRangeFrom") Double markRangeFrom, @QueryParam("markRangeTo") Double markRangeTo) {
		List<Long> courseVariantIdss = new ArrayList<>();
		if (courseVariantIds != null && !courseVariantIds.equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSExaminationResultAddUpdate> evaluationPlanRankList = evaluationPlanRankService.findGradesByMarksRange(dataListCriteria,
				evaluationPlanId, courseId, courseVariantId, periodId,courseVariantIdss,academicTermId,markRangeFrom,markRangeTo);
		Long totalCount = (long) evaluationPlanRankService.findGradesByMarksRange(null, evaluationPlanId, courseId,
				courseVariantId, periodId, courseVariantIdss, academicTermId, markRangeFrom, markRangeTo).size();
		return new GridData<>(page, totalCount, evaluationPlanRankList, limit);
	}
	/**
	 * Course picker used for exam statistics. id, value and code are copied by hand, and the
	 * service's third argument is null.
	 */
	@GET
	@Path("/findCoursesByEvalPlanIdForExamStatistics")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findCoursesByEvalPlanIdForExamStatistics(@QueryParam("evalPlanId") Long evalPlanId,
			@QueryParam("name") String name) {
		List<NameValueModel> courses = evaluationPlanService.findCoursesByEvalPlanIdForExamStatistics(evalPlanId,
				name,null);
		List<WSNameValue> values = new ArrayList<>(courses.size());
		for (NameValueModel course : courses) {
			WSNameValue ep = new WSNameValue();
			ep.setId(course.getId());
			ep.setValue(course.getValue());
			ep.setCode(course.getCode());
			values.add(ep);
		}
		return values;
	}
	
	/**
	 * Exam program picker. The service results are kept only when the program id is among the
	 * programs the helper reports as accessible for the same academy locations.
	 */
	@GET
	@Path("/findAllExamPrograms")
	@Consumes({"application/json"})
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllExamPrograms(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("whetherMarksheet") Boolean whetherMarksheet,
			@QueryParam("intakeYearId") Long intakeYearId, 
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("name") String name,
			@QueryParam("admissionId") Long admissionId
			) throws ParseException, InterruptedException, ExecutionException {

		List<Long> academyLocationIdses = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			// Ids are added into a new ArrayList rather than wrapped with Arrays.asList, so the
			// list passed on is resizable.
			academyLocationIdses.addAll(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
		}
		List<NameValueModel> listValue = evaluationPlanRankService.findAllExamPrograms(academyLocationIdses,intakeYearId,name,academicTermId,admissionId);
		List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdses);
		List<WSNameValueModel> wsList = new ArrayList<>(listValue.size());
		listValue.forEach(value -> {
			// contains runs a linear search of programIds for each result.
			if (programIds.contains(value.getId())) {
				wsList.add(mapper.map(value, WSNameValueModel.class));
			}
		});
		return wsList;
	}
	
	/**
	 * Exam batch picker for a program, with the academy-location text parsed into ids when
	 * non-blank.
	 */
	@GET
	@Path("/findAllExamBatches")
	@Consumes({"application/json"})
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllExamBatches(@QueryParam("programId") Long programId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("whetherMarksheet") Boolean whetherMarksheet,
			@QueryParam("intakeYearId") Long intakeYearId, 
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("name") String name,
			@QueryParam("admissionId") Long admissionId
			) throws ParseException{

		List<Long> academyLocationIdses = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")){
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> listValue = evaluationPlanRankService.findAllExamBatches(academyLocationIdses,intakeYearId,name,academicTermId,admissionId,programId);
	    List<WSNameValueModel> wsList = new ArrayList<>(listValue.size());
	    listValue.forEach(value ->{
				wsList.add(mapper.map(value, WSNameValueModel.class));
	    });
		return wsList;
	}
	
	/**
	 * Exam period picker. It forwards program, batch and period along with the shared filters, in
	 * the service's parameter order.
	 */
	@GET
	@Path("/findAllExamPeriods")
	@Consumes({"application/json"})
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllExamPeriods(@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("whetherMarksheet") Boolean whetherMarksheet,
			@QueryParam("intakeYearId") Long intakeYearId, 
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("name") String name,
			@QueryParam("admissionId") Long admissionId
			) throws ParseException{

		List<Long> academyLocationIdses = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")){
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> listValue = evaluationPlanRankService.findAllExamPeriods(academyLocationIdses,intakeYearId,name,academicTermId,admissionId,programId,batchId,periodId);
	    List<WSNameValueModel> wsList = new ArrayList<>(listValue.size());
	    listValue.forEach(value ->{
				wsList.add(mapper.map(value, WSNameValueModel.class));
	    });
		return wsList;
	}
	
	/**
	 * POST twin of findAlllevelNameWithDetails that takes form fields instead of query parameters,
	 * with the same parsing and renumbering.
	 */
	@POST
	@Path("/findAlllevelNameWithDetailsPost")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseDetailAndDetailSeqId> findAlllevelNameWithDetailsPost(
			@FormParam("academyLocationIds")String academyLocationIds,
			@FormParam("sectionIds") String sectionIds, @FormParam("periodId") Long periodId,
			@FormParam("batchId") Long batchId, @FormParam("evaluationLevel") String evaluationLevel,
			@FormParam("isConsiderProgramTransfer") Boolean isConsiderProgramTransfer,
			@FormParam("isConsolidated") Boolean isConsolidated,
			@FormParam("studentIds") String studentIds,
			@FormParam("isGroupBy") Boolean isGroupBy,
			@FormParam(value = "evalPlanLevelValue") String evalPlanLevelValue) {
		  // When all ten form fields are absent, an empty list is returned without calling the
		  // service.
		  if(academyLocationIds==null && sectionIds==null && periodId==null && batchId==null && evaluationLevel==null
			&& isConsiderProgramTransfer==null && isConsolidated==null && studentIds==null && isGroupBy==null && evalPlanLevelValue==null)
		  {
			  return new ArrayList<>();
		  }
		List<Long> academyLocationIdss = new ArrayList<>();
		List<Long> sectionIdss = new ArrayList<>();
		List<Long> studentIdss = new ArrayList<>();
		List<String> evalLevelList = new ArrayList<>();
		if (studentIds != null && !studentIds.trim().equalsIgnoreCase("")) {
			studentIdss = Arrays.asList(DAOUtil.toLongArray(studentIds));
		}
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		if (evalPlanLevelValue != null && !evalPlanLevelValue.trim().equalsIgnoreCase("")) {
			// Pieces are checked for emptiness before trimming, so "A, B" becomes [A, B] while a
			// whitespace-only piece is added as an empty string.
			String[] values = evalPlanLevelValue.split(",");
			for(int i=0;i<values.length;i++) {
				if(!values[i].isEmpty()) {
					evalLevelList.add(values[i].trim());
				}
			}
		}
		
		List<CourseDetailAndDetailSeqIdModel> levels = evaluationPlanService.findAlllevelNameWithDetails(
				academyLocationIdss, sectionIdss, periodId, batchId, evaluationLevel, isConsiderProgramTransfer,
				isConsolidated, studentIdss, isGroupBy, evalLevelList);
		List<WSCourseDetailAndDetailSeqId> wsLevels = new ArrayList<>(levels.size());
		// Rows are numbered from 1 in service order, matching the GET variant.
		long i = 1;
		for (CourseDetailAndDetailSeqIdModel evalPlanNumber : levels) {
			evalPlanNumber.setId(i);
			WSCourseDetailAndDetailSeqId wsLevel = mapper.map(evalPlanNumber,
					WSCourseDetailAndDetailSeqId.class);
			wsLevels.add(wsLevel);
			i = i+1;
		}
		return wsLevels;
	}
	
	/**
	 * Same as the academic-history grid but backed by the mark-type service query. Dates are
	 * formatted with the organization pattern, falling back to dd-MM-yyyy.
	 */
	@GET
	@Path("/findAllStudentAcademicHistoryForMarksType")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentAcademicHistoryModel> findAllStudentAcademicHistoryForMarkType(
			@QueryParam("admissionId") Long admissionId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("studentId") Long studentId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StudentAcadmicHistoryModel> reportList = evaluationPlanRankService.findAllStudentAcademicHistoryForMarkType(
				admissionId, null, dataListCriteria, studentId);
		List<WSStudentAcademicHistoryModel> wsReportList = new ArrayList<>(reportList.size());
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();
		if (mapDate.get(DATE_FORMAT) != null) {
			dateformatter = mapDate.get(DATE_FORMAT);
		}
		for (StudentAcadmicHistoryModel report : reportList) {
			wsReportList.add(mapper.map(report, WSStudentAcademicHistoryModel.class));
		}
		for (WSStudentAcademicHistoryModel studentAcademicHistoryModelList : wsReportList) {
			if (studentAcademicHistoryModelList.getPublishDate() != null) {
				studentAcademicHistoryModelList
						.setStudentPublishDate(dateformatter.format(studentAcademicHistoryModelList.getPublishDate()));
			}
			if (studentAcademicHistoryModelList.getResultDeclarationDate() != null) {
				studentAcademicHistoryModelList.setStudentResultDeclarationDate(
						dateformatter.format(studentAcademicHistoryModelList.getResultDeclarationDate()));
			}
		}

		Long totalCount = (long) evaluationPlanRankService
				.findAllStudentAcademicHistoryForMarkType(admissionId, null, null, studentId).size();
		GridData<WSStudentAcademicHistoryModel> gridData = new GridData<>(page, totalCount, wsReportList, limit);
		wsReportList=null;
		return gridData;
	}
	
	/**
	 * Paged examination result grid, built from a paged call for the rows and an unpaged call
	 * whose size is the total.
	 */
	@GET
	@Path("/getExaminationResultReportGrid")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminationResultReportGridModel> getExaminationResultReportGrid(
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("status") Boolean status, @QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<ExaminationResultReportGridModel> reportList = evaluationPlanRankService.getExaminationResultReportGrid(
				programId, batchId, periodId, admissionId, status, courseId, courseVariantId, dataListCriteria);
		List<WSExaminationResultReportGridModel> wsReportList = new ArrayList<>(reportList.size());

		reportList.stream()
				.forEach(report -> wsReportList.add(mapper.map(report, WSExaminationResultReportGridModel.class)));

		Long totalCount = (long) evaluationPlanRankService
				.getExaminationResultReportGrid(programId, batchId, periodId, admissionId, status, 
						courseId, courseVariantId,null).size();
		return new GridData<>(page, totalCount, wsReportList, limit);
	}
	/**
	 * Course-wise exam results. Without a programId an empty grid with total 0 is returned before
	 * any service call; otherwise the rows and the total come from paged and unpaged calls.
	 */
	@GET
	@Path("/findCourseWiseExamResultList")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseWiseExamResult> findCourseWiseExamResultList(@QueryParam("type") String type,
			@QueryParam("evaluationStage") String evaluationStage, @QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,@QueryParam("admissionId") Long admissionId, @QueryParam("status") Boolean status,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("userStatus") Boolean userStatus, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		if(programId==null) {
			return new GridData<>(page, 0L, Collections.emptyList(), limit);
		}
		List<WSCourseWiseExamResult> wiseExamResultList = evaluationPlanRankService.findCourseWiseExamResultList(type,evaluationStage,programId,	batchId, 
				periodId,admissionId, status, courseId, courseVariantId, userStatus,dataListCriteria);
		Long totalCount = (long) evaluationPlanRankService.findCourseWiseExamResultList(type,evaluationStage,programId,	batchId,
				periodId,admissionId, status, courseId, courseVariantId, userStatus, null).size();
		return new GridData<>(page, totalCount, wiseExamResultList, limit);
	}
	/**
	 * Returns the service's name/value list for the term and name filter unchanged.
	 */
	@GET
	@Path("/findEvaluationPlanByAcademicTerm")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findEvaluationPlanByAcademicTerm(@QueryParam("academicTermId") Long academicTermId, @QueryParam("name") String name) {
		return evaluationPlanService.findAllEvaluationPlanByAcademicTerm(academicTermId, name);
	}
	
	/**
	 * Both a single academy location and a parsed id list are sent, and the service decides how to
	 * combine them.
	 */
	@GET
	@Path("/findAllPlansByAcademicIdAndAcademyLocation")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPlansByAcademicIdAndAcademyLocation(
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academicTermId") Long academicTermId,@QueryParam("qry") String qry,@QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		return evaluationPlanService.findAllPlansByAcademicIdAndAcademyLocation(academyLocationId,
				academicTermId,qry,academyLocationIdList);
	}
	
	/**
	 * Returns the plan's assessment scheme rows exactly as the service builds them.
	 */
	@GET
	@Path("/findAllAssessmentScheme")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseDetailAndDetailSeqId> findAllAssessmentScheme(@QueryParam("evaluationPlanId") Long evaluationPlanId) {
		return evaluationPlanService.findAllAssessmentScheme(evaluationPlanId);
	}
	/**
	 * Builds a one-entry map from the organization's formatters. Each entry with code "DF", in any
	 * letter case, is converted through DateFormat.fromCodeName into a SimpleDateFormat pattern,
	 * and a later DF entry replaces an earlier one. With no DF entry the map is empty and callers
	 * keep dd-MM-yyyy. A new SimpleDateFormat is made on each call because that class is not
	 * thread-safe and must not be shared between requests.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String, SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			if (formatter.getCode().equalsIgnoreCase("DF")) {
				map.put(DATE_FORMAT,
						 new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}
		return map;
	}
	/**
	 * Returns the service's current-course rows for an admission, student and period without
	 * mapping.
	 */
	@GET
	@Path("/findAllCurrentCourseData")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EvaluationPlanRankCourseModel> findAllCurrentCourseData(
			@QueryParam("admissionId") Long admissionId,@QueryParam("studentId") Long studentId,@QueryParam("periodId") Long periodId
			) {
		return evaluationPlanRankService.findAllCurrentCourseData(admissionId,studentId,periodId);
	}

	
	/**
	 * Wraps the term id and the dynamic-scheme flag into a model, because the service takes a
	 * model rather than separate arguments.
	 */
	@GET
	@Path("/findAllEvalPlanByAcademicTerm")
	@Produces({ "application/json" })
	public List<EvaluationPlanDetailsModel> findAllEvalPlanByAcademicTerm(
			@QueryParam("academicTermId") Long academicTermId,@QueryParam("whetherDynamicScheme") Boolean whetherDynamicScheme) {
		EvaluationPlanDetailsModel model= new EvaluationPlanDetailsModel();
		model.setAcademicTermId(academicTermId);
		model.setWhetherDynamicScheme(whetherDynamicScheme);
		return evaluationPlanService.findAllEvalPlanByAcademicTerm(model);
	}
	
	/**
	 * A null plan id returns an empty list without calling the service.
	 */
	@GET
	@Path("/findAllSchemeLevelNamesByPlanId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseDetailAndDetailSeqId> findAllSchemeLevelNamesByPlanId(@QueryParam("evaluationPlanId") Long evaluationPlanId) {
		return  evaluationPlanId!=null?evaluationPlanService.findAllSchemeLevelNamesByPlanId(evaluationPlanId):new ArrayList<>();
	}
	
	/**
	 * Free-text plan search within a term, passing the dynamic-scheme flag, the query text and
	 * administrativeBy straight through.
	 */
	@GET
	@Path("/findAllEvalPlanByAcademicTermSmartSearch")
	@Produces({ "application/json" })
	public List<EvaluationPlanDetailsModel> findAllEvalPlanByAcademicTermSmartSearch(
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("whetherDynamicScheme") Boolean whetherDynamicScheme,
			@QueryParam("qry") String qry, @QueryParam("administrativeBy") String administrativeBy) {
		return evaluationPlanService.findAllEvalPlanByAcademicTermSmartSearch(academicTermId,whetherDynamicScheme,qry,administrativeBy);
	}

	/**
	 * Returns the service's weightage flag for a dynamic scheme plan.
	 */
	@GET
	@Path("/findWeightageStatusForDynamicScheme")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean findWeightageStatusForDynamicScheme(@QueryParam("evaluationPlanId") Long evaluationPlanId) {
		return evaluationPlanService.findWeightageStatusForDynamicScheme(evaluationPlanId);
	}
	
	/**
	 * Returns the academy locations mapped to a student as the service's models.
	 */
	@GET
	@Path("/findMappedAcademyLocationsByStudent")
	@Produces({ "application/json" })
	public List<ExamAcademyLocationModel> findMappedAcademyLocationsByStudent(@QueryParam("studentId") Long studentId) {
		return evaluationPlanRankService.findMappedAcademyLocationsByStudent(studentId);
	}
	
    /**
     * Without a plan id an empty list is returned at once. Otherwise each service model is mapped
     * to a name/value pair through a stream.
     */
    @GET
    @Path("/findALLCourseVariantByCourseLevel")
    @Produces("application/json")
    public List<WSNameValue> findALLCourseVariantByCourseLevel(@QueryParam("courseId") Long courseId,
            @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("academyLocationId") Long academyLocationId) 
    { 
    	if(evaluationPlanId==null) {
    	    return Collections.emptyList();	
    	}
        List<NameValueModel> modelList = evaluationPlanRankService.findALLCourseVariantByCourseLevel( courseId, evaluationPlanId, academyLocationId);
        return  modelList.stream().map(report ->mapper.map(report, WSNameValue.class))
                .collect(Collectors.toList());

    }
    @POST
	@Path("/findAllAssessmentCourse")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAssessmentCourseModel> findAllAssessmentCourse(@RequestBody AssessmentCourseModel model) {
		return evaluationPlanRankService.findAllAssessmentCourse(model);
	}

}
