/*
 * Serves read-only JSON lists about one evaluation plan over JAX-RS, each open only to callers
 * holding the COREERP authority. Every endpoint delegates to EvaluationPlanListService. Most build
 * a DataListCriteria from sort, page and limit, fetch one list with it, then call the same service
 * method again with null criteria and use that list's size as the total in a GridData. Some
 * results pass through the shared DozerBeanMapper into web-service types; others go out as the
 * service returns them.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanCourses;
import in.oblaro.academia.common.wsentity.WSEvaluationTypeCourse;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationTypeCourseModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanListService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evalutionPlanList")
public class EvaluationPlanListResource {

	/**
	 * Injected by Spring; the grid endpoints read from this service twice per request, once for
	 * rows and once for the total.
	 */
	@Autowired
	private EvaluationPlanListService evaluationPlanListService;

	/**
	 * Dozer mapper that copies matching properties from each service result into a new web-service
	 * object.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Filters the plan's mapped courses by name and returns one grid page of them. Because limit
	 * is a primitive int, JAX-RS passes 0 when the query parameter is absent, while a missing page
	 * arrives as null; both go unchanged into the criteria and the GridData.
	 */
	@GET
	@Path("/getMappedCourses")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationPlanCourses> getMappedCourses(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,
			@QueryParam(value = "evaluationPlanId") Long evaluationPlanId, @QueryParam(value = "name") String name) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// Fetches the rows for the requested page and sort, then maps each to
		// WSEvaluationPlanCourses, keeping the service's order.
		List<WSEvaluationPlanCourses> wPlanCourses = evaluationPlanListService
				.evalutionPlanListCourse(name, evaluationPlanId, dataListCriteria).stream()
				.map(ePlanCourses -> mapper.map(ePlanCourses, WSEvaluationPlanCourses.class))
				.collect(Collectors.toList());

		// Runs the same query with null criteria and counts the result, so the total does not
		// depend on the page size; if that call returns 25 courses, totalCount is 25 even when the
		// page list holds fewer.
		Long totalCount = (long) evaluationPlanListService
				.evalutionPlanListCourse(name, evaluationPlanId, null)
				.size();

		return new GridData<>(page, totalCount, wPlanCourses, limit);
	}
	
	/**
	 * Lists level-one entries of the plan, optionally filtered by isStatus; the service already
	 * returns WSCourseDetailAndDetailSeqId objects, so they are returned without a mapping step.
	 */
	@GET
	@Path("/getEvaluationPlanLevelOneList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseDetailAndDetailSeqId> getEvaluationPlanLevelOneList(@QueryParam(value = "evaluationPlanId") Long evaluationPlanId,
			@QueryParam("isStatus") Boolean isStatus,@QueryParam(value = "page") Long page, 
			@QueryParam(value = "limit") int limit,@QueryParam(value = "sort") String sort){
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSCourseDetailAndDetailSeqId> evalType = evaluationPlanListService.getEvaluationPlanLevelOneList(evaluationPlanId, isStatus, dataListCriteria);
		Long totalCount = (long) evaluationPlanListService
				.getEvaluationPlanLevelOneList(evaluationPlanId, isStatus, null)
				.size();
		return new GridData<>(page, totalCount, evalType,limit);
	}
	
	/**
	 * Lists the academy locations linked to the plan as a grid page; this service method takes the
	 * criteria first and the plan id second, unlike evalutionPlanListCourse.
	 */
	@GET
	@Path("/findAcademyLocationByplan")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationPlanAcademyLocation> findAcademyLocationByplan(@QueryParam(value="page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,
			@QueryParam(value = "evaluationPlanId") Long evaluationPlanId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSEvaluationPlanAcademyLocation> evalPlanALList = evaluationPlanListService.findAcademyLocationByplan(dataListCriteria, evaluationPlanId);
		// Presized to the page list; each entry is copied through Dozer into a fresh
		// WSEvaluationPlanAcademyLocation.
		List<WSEvaluationPlanAcademyLocation> wsEvaluationPlanAcademyLocations = new ArrayList<>(evalPlanALList.size());
		evalPlanALList.forEach(model -> {
			wsEvaluationPlanAcademyLocations.add(mapper.map(model, WSEvaluationPlanAcademyLocation.class));
		});
		Long totalCount = (long) evaluationPlanListService
				.findAcademyLocationByplan(null, evaluationPlanId)
				.size();
		return new GridData<>(page, totalCount, wsEvaluationPlanAcademyLocations, limit);
	}
	
	/**
	 * Returns every method row for the plan as a plain list rather than a GridData, passing null
	 * as the second service argument, so no page number or total reaches the caller.
	 */
	@GET
	@Path("/findAllMethodsByEvalPlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseDetailAndDetailSeqId> findAllMethodsByEvalPlanId(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,
			@QueryParam(value = "evaluationPlanId") Long evaluationPlanId) {
		List<CourseDetailAndDetailSeqIdModel> list = evaluationPlanListService.findAllMethodsByEvalPlanId(evaluationPlanId, null);
		List<WSCourseDetailAndDetailSeqId> returnList = new ArrayList<>(list.size());
		list.forEach(model -> {
			returnList.add(mapper.map(model, WSCourseDetailAndDetailSeqId.class));
		});
		return returnList;
	}
	
	/**
	 * Level-two entries for the plan as a grid page; the service's objects are returned without
	 * mapping.
	 */
	@GET
	@Path("/getEvaluationPlanLevelTwoList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseDetailAndDetailSeqId> getEvaluationPlanLevelTwoList(
			@QueryParam(value = "evaluationPlanId") Long evaluationPlanId, @QueryParam("isStatus") Boolean isStatus,
			@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSCourseDetailAndDetailSeqId> evalSubType = evaluationPlanListService.getEvaluationPlanLevelTwoList(dataListCriteria, evaluationPlanId);
		Long totalCount =  (long) evaluationPlanListService.getEvaluationPlanLevelTwoList(null, evaluationPlanId).size();
		return new GridData<>(page, totalCount, evalSubType, limit);
	}
	
	/**
	 * Lists course variants mapped to the plan; each EvaluationTypeCourseModel is copied into a
	 * WSEvaluationTypeCourse before the grid wrapper is built.
	 */
	@GET
	@Path("/getAllMappedCourseVariant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationTypeCourse> getAllMappedCourseVariant(@QueryParam(value = "evaluationPlanId") Long evaluationPlanId, @QueryParam("isGroupBy") Boolean isGroupBy,
			@QueryParam("page") Long page,@QueryParam(value = "limit") int limit,@QueryParam(value = "sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<EvaluationTypeCourseModel> planCourses = evaluationPlanListService.getAllMappedCourseVariant(evaluationPlanId, dataListCriteria);
		List<WSEvaluationTypeCourse> returnList = new ArrayList<>(planCourses.size());
		for(EvaluationTypeCourseModel list: planCourses) {
			returnList.add(mapper.map(list, WSEvaluationTypeCourse.class));
		}
		Long totalCount = (long) evaluationPlanListService.getAllMappedCourseVariant(evaluationPlanId, null)
				.size();
		return new GridData<>(page, totalCount, returnList, limit);
	}
	
	/**
	 * Lists the plan's events as name-value pairs; here the plan id arrives under the query name
	 * evalPlanId, not evaluationPlanId.
	 */
	@GET
	@Path("/getEvaluationPlanEventsList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<NameValueModel> getEvaluationPlanEventsList(@QueryParam(value = "evalPlanId") Long evalPlanId,
			@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,
			@QueryParam(value = "sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List <NameValueModel> returnList = evaluationPlanListService.getEvaluationPlanEventsList(evalPlanId, dataListCriteria);
		Long totalCount = (long) evaluationPlanListService.getEvaluationPlanEventsList(evalPlanId, null)
				.size();
		return new GridData<>(page, totalCount, returnList, limit);
	}
}
