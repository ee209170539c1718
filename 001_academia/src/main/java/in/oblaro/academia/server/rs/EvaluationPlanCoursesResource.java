/*
 * Exposes evaluation-plan course mappings as JSON endpoints under /evaluationPlanCourses, each
 * guarded by the COREERP authority. Most methods follow one path. Query parameters, with ID lists
 * arriving as strings and turned into List<Long> through DAOUtil.toLongArray, go to
 * EvaluationPlanCoursesService, and the returned entities or NameValueModel rows are converted by
 * the shared Dozer mapper into WS types. Writes go through save, which maps a posted list into
 * entities for mapCourses, and delete, which hands parsed IDs to unMapCourses. findAllPlans also
 * asks EvaluationSequenceDetailService about each plan, and the room-allocation endpoints build an
 * EvaluationPlanDetailsModel for EvaluationTypeCourseService.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanCourses;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationPlanCourses;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanCoursesService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Holds no state beyond the injected services and mapper, so the endpoints can be called in any
 * order.
 */
@Component
@Path("/evaluationPlanCourses")
@Api
public class EvaluationPlanCoursesResource {

    @Autowired
    private EvaluationPlanCoursesService evaluationPlanCoursesService;

    /**
     * Used only by findAllPlans, to mark plans that have anonymous events.
     */
    @Autowired
    private EvaluationSequenceDetailService evaluationSequenceDetailService;

   /**
    * Shared Dozer mapper that converts between entities, NameValueModel rows and the WS transfer
    * types in both directions.
    */
   @Autowired
    private DozerBeanMapper mapper;

    /**
     * Used only by the two room-allocation endpoints at the end of this class.
     */
    @Autowired
    private EvaluationTypeCourseService evaluationTypeCourseService;

    @GET
    @Path("/findById")
    @Consumes({"text/plain"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSEvaluationPlanCourses findById(@QueryParam("id") Long id) {
        // The lookup is delegated unchanged, so a missing id reaches the service as null.
        EvaluationPlanCourses evaluationPlanCourses = this.evaluationPlanCoursesService.findById(id);
        // Converts the entity into its WS form so that JSON carries the transfer type rather than
        // the persistence entity.
        return this.mapper.map(evaluationPlanCourses, WSEvaluationPlanCourses.class);
    }

    @POST
    @Path("/create")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public String save(List<WSEvaluationPlanCourses> wsEvaluationPlanCourses) throws ValidationException {
        // Builds the whole entity list before calling the service, so mapCourses receives every
        // posted row in a single call.
        List<EvaluationPlanCourses> planCourses = new ArrayList<>();

        // A null request body throws NullPointerException here, while an empty JSON array reaches
        // mapCourses as an empty list.
        for (WSEvaluationPlanCourses wsEvaluationPlanCourses2 : wsEvaluationPlanCourses) {
            EvaluationPlanCourses evaluationPlanCourses = this.mapper.map(wsEvaluationPlanCourses2, EvaluationPlanCourses.class);
            planCourses.add(evaluationPlanCourses);
        }

        // The String result of mapCourses is returned to the client as is, and any
        // ValidationException it raises propagates out of this method.
        return this.evaluationPlanCoursesService.mapCourses(planCourses);
    }

    @DELETE
    @Path("/delete")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean delete(@QueryParam("deletableIds") String deletableIds, @QueryParam("evaluationPlanId") Long evaluationPlanId) {
        List<Long> mapIds = new ArrayList<>();
        // A null or whitespace-only deletableIds leaves mapIds empty. For example, "  " trims to
        // "" and unMapCourses is called with an empty list and the plan id.
        if (deletableIds != null && !deletableIds.trim().equalsIgnoreCase("")) {
            // Arrays.asList gives a fixed-size view backed by the parsed array, so the service
            // must not add to or remove from this list.
            mapIds = Arrays.asList(DAOUtil.toLongArray(deletableIds));
        }
        return this.evaluationPlanCoursesService.unMapCourses(mapIds, evaluationPlanId);
    }

    @GET
    @Path("/gridData")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSEvaluationPlanCourses> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("courseName") String courseName) {
        // The sort, page and limit parameters are folded into the criteria that page the first
        // query.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<WSEvaluationPlanCourses> planCourses = this.evaluationPlanCoursesService.gridData(evaluationPlanId, courseVariantId, courseName, dataListCriteria);
        // Pre-sized to the page's row count, since exactly one mapped element is added per row.
        List<WSEvaluationPlanCourses> wPlanCourses = new ArrayList<>(planCourses.size());
        for (WSEvaluationPlanCourses ePlanCourses : planCourses) {
            // The service already returns WS objects, and each is still passed through the mapper
            // so the response holds fresh copies.
            WSEvaluationPlanCourses wsEvaluationPlanCourses = this.mapper.map(ePlanCourses, WSEvaluationPlanCourses.class);
            wPlanCourses.add(wsEvaluationPlanCourses);
        }
        // Total count is taken from an unpaged query (no criteria)
        Long totalCount = (long)this.evaluationPlanCoursesService.gridData(evaluationPlanId, courseVariantId, courseName, null).size();
        // GridData receives the requested page and limit unchanged, together with the page rows
        // and the full count.
        return new GridData<>(page, totalCount, wPlanCourses, limit);
    }

    @GET
    @Path("/findAllCourses")
    @Consumes({"text/plain"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllUnMappedCourses(@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("courseVariant") Long courseVariantId, @QueryParam("courseName") String courseName) {
        // The course variant arrives under the query name courseVariant, not courseVariantId as
        // elsewhere. The first service argument is always null here, and the service list is
        // returned without mapping.
        return this.evaluationPlanCoursesService.findAllCoursesOptimized(null, evaluationPlanId, courseName, courseVariantId);
    }

    @GET
    @Path("/findAllCoursesAndCourseVariantsContainsInEvaluationPlans")
    @Consumes({"text/plain"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCoursesAndCourseVariantsContainsInEvaluationPlans(@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("courseName") String courseName,@QueryParam("facultyId") Long facultyId,@QueryParam("periodId") Long periodId,@QueryParam("batchId") Long batchId,@QueryParam("programId") Long programId,@QueryParam("academicTermId") Long academicTermId,@QueryParam("departmentId") Long departmentId, @QueryParam("whetherChildCourse") Boolean whetherChildCourse) {
        List<Long> academyLocationIdList = new ArrayList<>();
        // StringUtils.isNotBlank treats null, "" and whitespace-only strings alike, so any of them
        // leaves the location list empty.
        if (StringUtils.isNotBlank(academyLocationIds))
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        // Note the argument order: batchId is passed before periodId, which differs from the order
        // of the query parameters.
        List<NameValueModel> planCourses = this.evaluationPlanCoursesService.findAllCourses(evaluationPlanId, courseVariantId, academyLocationIdList, courseName, facultyId, batchId, periodId,programId,academicTermId,departmentId,whetherChildCourse);
        List<WSNameValue> wsNameValues = new ArrayList<>();
        // Each NameValueModel row is mapped one-to-one into WSNameValue, keeping the service's
        // order.
        planCourses.forEach(plan -> wsNameValues.add(this.mapper.map(plan, WSNameValue.class)));
        return wsNameValues;
    }

    @GET
    @Path("/findAllPlans")
    @Consumes({"text/plain"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEvaluationPlanModel> findAllPlans(@QueryParam("evaluationPlantype") String evaluationPlantype, @QueryParam("academyLocationId") Long academyLocationId,
                                                    @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("evaluationStage") String evaluationStage, @QueryParam("courseVariantId") Long courseVariantId,
                                                    @QueryParam("courseId") Long courseId, @QueryParam("facultyId") Long facultyId, @QueryParam("evaluationPlanNumber") String evaluationPlanNumber,
                                                    @QueryParam("whetherDynamicPlan") Boolean whetherDynamicPlan, @QueryParam("completionStatus") Boolean completionStatus,@QueryParam("academicTermId") Long academicTermId,@QueryParam("programId") Long programId ,@QueryParam("batchId") Long batchId
            ,@QueryParam("periodId") Long periodId,@QueryParam("sectionId") Long sectionId, @QueryParam("isHostFacultyCheck") Boolean isHostFacultyCheck) {
        List<Long> locations = new ArrayList<>();
        // Location filter is applied only when no host faculty check is requested
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("") && (isHostFacultyCheck == null || ((isHostFacultyCheck != null) && (Boolean.FALSE.equals(isHostFacultyCheck))))) {
            locations = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // The same locations list, possibly left empty by the rule above, is used here and again
        // for the anonymous-event lookup below.
        List<NameValueModel> evaluationPlans = this.evaluationPlanCoursesService.findAllPlans(evaluationPlantype, evaluationStage, academyLocationId,courseVariantId, evaluationPlanNumber,  courseId,  locations,  facultyId,whetherDynamicPlan, completionStatus,programId,batchId,periodId,sectionId,academicTermId);
        List<WSEvaluationPlanModel> wsEvaluationPlanModels = new ArrayList<>();
        for (NameValueModel plan : evaluationPlans) {
            WSEvaluationPlanModel wsEvaluationPlanModel = this.mapper.map(plan, WSEvaluationPlanModel.class);
            // Runs one extra query per plan. secondCheck is true when findAllAnonymousEventCount
            // returns any row for this plan id under the same type, stage, location, variant,
            // number, course, faculty and dynamic-plan filters.
            wsEvaluationPlanModel.setSecondCheck(!this.evaluationSequenceDetailService.findAllAnonymousEventCount(evaluationPlantype, evaluationStage,
                            academyLocationId,courseVariantId, evaluationPlanNumber,  courseId,  locations,  facultyId,whetherDynamicPlan,plan.getId()).isEmpty());
            // String concatenation turns the row's check value into text. For example, true
            // becomes "true".
            wsEvaluationPlanModel.setCode(plan.getCheck()+"");
            // Set after mapping, so this value from the row's isBoardingSchool field replaces
            // whatever the mapper put there.
            wsEvaluationPlanModel.setWhetherTotalEventWeightageC(plan.getIsBoardingSchool());
            wsEvaluationPlanModels.add(wsEvaluationPlanModel);
        }
        return wsEvaluationPlanModels;
    }

    @GET
    @Path("/findAllCoursesContainingInPlan")
    @Consumes({"text/plain"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCoursesContainingInPlan(@QueryParam("evaluationPlanId") Long evaluationPlanId,
                                               @QueryParam("academicTermId") Long academicTermId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("qry") String qry,
                                               @QueryParam("name") String searchText) {
        // A non-empty qry takes priority over name. For example, qry="Phy" with name="Math"
        // searches "Phy", while qry="" keeps "Math".
        if(qry !=null && !qry.equals("")){
            searchText = qry;
        }
        List<Long> locations = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            locations = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // Only plan id, locations, search text and academic term filter this call, and every other
        // filter of findAllCourses is passed as null.
        List<NameValueModel> evaluationPlans = this.evaluationPlanCoursesService.findAllCourses(evaluationPlanId, null, locations, searchText, null, null, null,null,academicTermId,null,null);
        List<WSNameValue> wsNameValues = new ArrayList<>();
        evaluationPlans.forEach(plan -> wsNameValues.add(this.mapper.map(plan, WSNameValue.class)));
        return wsNameValues;
    }

    @GET
    @Path("/findAllCoursesByOrganizationLevel")
    @Consumes({"text/plain"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCoursesByOrganizationLevel(@QueryParam("evaluationPlanId") Long evaluationPlanId,
                                                            @QueryParam("academicTermId") Long academicTermId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("qry") String qry,
                                                            @QueryParam("name") String searchText) {
        // Same qry-over-name rule as findAllCoursesContainingInPlan.
        if(qry !=null && !qry.equals("")){
            searchText = qry;
        }
        // Unlike findAllCoursesContainingInPlan, no location list is passed here, and the service
        // receives null for it along with the other unused filters.
        List<NameValueModel> evaluationPlans = this.evaluationPlanCoursesService.findAllCoursesByOrganizationLevel(evaluationPlanId, null, null, searchText, null, null, null,null,academicTermId,null,null);
        List<WSNameValue> wsNameValues = new ArrayList<>();
        evaluationPlans.forEach(plan -> wsNameValues.add(this.mapper.map(plan, WSNameValue.class)));
        return wsNameValues;
    }

    @GET
    @Path("/findAllCoursesAndCourseGradeTypeByPlanId")
    @Consumes({"text/plain"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCodeValueModel> findAllCoursesAndCourseGradeTypeByPlanId(@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("courseName") String courseName,@QueryParam("facultyId") Long facultyId,@QueryParam("periodId") Long periodId,@QueryParam("batchId") Long batchId) {
        List<Long> locations = new ArrayList<>();
        // A null or blank academyLocationIds yields an empty list rather than null for the
        // service.
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            locations = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // The service already returns WSCodeValueModel items, so no mapping is done here. As in
        // other calls, batchId comes before periodId.
        return this.evaluationPlanCoursesService.findAllCoursesAndCourseGradeTypeByPlanId(evaluationPlanId, courseVariantId, locations, courseName, facultyId, batchId, periodId);
    }

    @GET
    @Path("/findAllPlansByCourseId")
    @Consumes({"text/plain"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEvaluationPlanModel> findAllPlansByCourseId(@QueryParam("academyLocationId") Long academyLocationId,
                                                              @QueryParam("courseId") Long courseId, @QueryParam("componentId") Long componentId,@QueryParam("academicTermId") Long academicTermId) {
        List<NameValueModel> planCourses = null;
        // Filters only by course, location and academic term.
        planCourses = this.evaluationPlanCoursesService.findAllPlansByCourseId(courseId, academyLocationId, academicTermId);
        List<WSEvaluationPlanModel> wsNameValues = new ArrayList<>();
        for (NameValueModel plan : planCourses) {
            wsNameValues.add(this.mapper.map(plan, WSEvaluationPlanModel.class));
        }
        return wsNameValues;
    }


    @GET
    @Path("/findAllPlansByTypeCourseId")
    @Consumes({"text/plain"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEvaluationPlanModel> findAllPlansByTypeCourseId(@QueryParam("academyLocationId") Long academyLocationId,
                                                              @QueryParam("courseId") Long courseId,@QueryParam("academicTermId") Long academicTermId) {
        List<NameValueModel> planCourses = null;
       // Makes the same service call as findAllPlansByCourseId with the same three filters, so
       // both endpoints return the same plans for equal inputs.
       planCourses = this.evaluationPlanCoursesService.findAllPlansByCourseId(courseId, academyLocationId, academicTermId);
        List<WSEvaluationPlanModel> wsNameValues = new ArrayList<>();
        for (NameValueModel plan : planCourses) {
            wsNameValues.add(this.mapper.map(plan, WSEvaluationPlanModel.class));
        }
        return wsNameValues;
    }


    @GET
    @Path("/findAllPlansByCourseIds")
    @Consumes({"text/plain"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEvaluationPlanModel> findAllPlansByCourseIds(@QueryParam("academyLocationId") Long academyLocationId,
                                                              @QueryParam("courseId") String courseIds, @QueryParam("componentId") Long componentId, @QueryParam("academicTermId") Long academicTermId) {
        List<NameValueModel> planCourses = null;
        List<Long> courseIdsList = new ArrayList<>();
        // The query parameter is named courseId but holds a list of ids. A null or blank value
        // becomes an empty list for the service.
        if (courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
            courseIdsList  = Arrays.asList(DAOUtil.toLongArray(courseIds));
        }
        // Unlike the single-course variants, componentId is passed on to the service here.
        planCourses = this.evaluationPlanCoursesService.findAllPlansByCourseIds(courseIdsList, academyLocationId, academicTermId, componentId);
        List<WSEvaluationPlanModel> wsNameValues = new ArrayList<>();
        for (NameValueModel plan : planCourses) {
            // Each row becomes a WSEvaluationPlanModel by plain mapping, with none of the extra
            // fields that findAllPlans sets.
            wsNameValues.add(this.mapper.map(plan, WSEvaluationPlanModel.class));
        }
        return wsNameValues;
    }

    @GET
    @Path("/findAllCoursesAndCourseVariantsByPlan")
    @Consumes({"text/plain"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCoursesAndCourseVariantsByPlan(@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("courseName") String courseName,@QueryParam("facultyId") Long facultyId,@QueryParam("periodId") Long periodId,@QueryParam("batchId") Long batchId,@QueryParam("programId") Long prgramId,@QueryParam("academicTermId") Long academicTermId,@QueryParam("departmentId") Long departmentId, @QueryParam("whetherChildCourse") Boolean whetherChildCourse) {
        // No location filter applies here. The program id arrives as prgramId and is passed in the
        // program position, with batchId again before periodId.
        List<NameValueModel> planCourses = this.evaluationPlanCoursesService.findAllCoursesByPlan(evaluationPlanId, courseVariantId, courseName, facultyId, batchId, periodId,prgramId,academicTermId,departmentId,whetherChildCourse);
        List<WSNameValue> wsNameValues = new ArrayList<>();
        planCourses.forEach(plan -> wsNameValues.add(this.mapper.map(plan, WSNameValue.class)));
        return wsNameValues;
    }


    @GET
    @Path("/findCourseForRoomAllocation")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NameValueModel> findCourseForRoomAllocation(@QueryParam("evaluationPlanId")  Long evaluationPlanId, @QueryParam("academicTermId") Long academicTermId,@QueryParam("administeredBy") String administeredBy,@QueryParam("evaluationPlanIds") String evaluationPlanIds) {
           // The model is filled before the guard below. The query parameter administeredBy feeds
           // setAdministrativeBy.
           EvaluationPlanDetailsModel model = new EvaluationPlanDetailsModel();
           model.setAcademicTermId(academicTermId);
           model.setEvaluationPlanId(evaluationPlanId);
           model.setAdministrativeBy(administeredBy);
           model.setEvaluationPlanIds(evaluationPlanIds);
           // An empty list comes back only when both evaluationPlanId and evaluationPlanIds are
           // null. A blank but non-null evaluationPlanIds still reaches the service.
           if (evaluationPlanId == null && evaluationPlanIds == null && !StringUtils.isNotBlank(evaluationPlanIds)) {
               return new ArrayList<>();
           }
           // Course lookup for room allocation is done by EvaluationTypeCourseService, not by the
           // plan-courses service.
           List<NameValueModel> roomAllocationCourses = evaluationTypeCourseService.findCourseForRoomAllocation(model);


        return roomAllocationCourses;
    }

    @GET
    @Path("/findCourseForRoomAllocationByEvaluationPlanId")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NameValueModel> findCourseForRoomAllocationByEvaluationPlanIdWithConductedDate(@QueryParam("evaluationPlanId")  Long evaluationPlanId, @QueryParam("academicTermId") Long academicTermId,@QueryParam("administrativeBy") String administrativeBy,@QueryParam("evaluationPlanIds") String evaluationPlanIds) {
         // Same model setup as findCourseForRoomAllocation, except that the query parameter here
         // is named administrativeBy.
         EvaluationPlanDetailsModel model = new EvaluationPlanDetailsModel();
         model.setAcademicTermId(academicTermId);
         model.setEvaluationPlanId(evaluationPlanId);
         model.setAdministrativeBy(administrativeBy);
         model.setEvaluationPlanIds(evaluationPlanIds);
         // The same guard as findCourseForRoomAllocation, but it returns null instead of an empty
         // list when both plan inputs are null.
         if (evaluationPlanId == null && evaluationPlanIds == null && !StringUtils.isNotBlank(evaluationPlanIds)) {
             return null;
         }
         // Delegates to the variant of the service lookup that includes conducted dates, and
         // returns its list unchanged.
         return evaluationTypeCourseService.findCourseForRoomAllocationByEvaluationPlanIdWithConductedDate(model);
    }
}
