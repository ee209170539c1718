/*
 * Serves the REST endpoints under /courseRemark that link examination remarks to a course, a
 * program or an evaluation plan, and that list and delete those links. Each read endpoint gets
 * NameValueModel rows from CourseRemarkService and maps each one to WSNameValue through the Dozer
 * mapper. The paged endpoints wrap the rows in GridData, with a total found by running the same
 * query a second time without paging. saveMapping and deleteMapping choose their target in a fixed
 * order: course first, then program, then evaluation plan. Two further endpoints gather evaluation
 * plan ids from the course-level and program-level evaluation type services before querying. Every
 * endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseRemark;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseRemark;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseRemarkService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.EvaluationTypeProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

/**
 * Spring bean published as a JAX-RS resource; it keeps no request state of its own, only the
 * injected services below.
 */
@Component
@Path("/courseRemark")
@Api("Course Remark")
public class CourseRemarkResource {
    @Autowired
    private CourseRemarkService courseRemarkService;

    @Autowired
    private EvaluationTypeCourseService evaluationTypeCourseService;

    @Autowired
    private EvaluationTypeProgramService evaluationTypeProgramService;

    /**
     * Used in both directions here: NameValueModel to WSNameValue for responses, and
     * WSCourseRemark to the CourseRemark entity when saving.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private EvaluationPlanService evaluationPlanService;

    @PreAuthorize("hasAuthority('COREERP')")
    @GET
    @Path("/findAllRemarkByCourseId")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllRemarkByCourseId(@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId,
            @ApiParam(value = "Evaluation Plan Id") @QueryParam("evaluationPlanId") Long evaluationPlanId,
            @ApiParam(value = "Program Id") @QueryParam("programId") Long programId) {
        List<WSNameValue> resultList = new ArrayList<>();
        // When all three filters are null the service is never called and an empty list is
        // returned; any single non-null id is enough to run the query.
        if (courseId != null || evaluationPlanId != null || programId != null) {
            // The second argument, a remark id, is passed as null so every remark is returned;
            // saveMapping and deleteMapping fill it in to look for one specific link.
            List<NameValueModel> lists = courseRemarkService.findAllRemarkByCourseId(courseId, null,
                    evaluationPlanId, programId);
            for (NameValueModel list : lists) {
                WSNameValue wsNameValue = mapper.map(list, WSNameValue.class);
                resultList.add(wsNameValue);
            }
        }
        return resultList;
    }

    private class GridDataWSNameValue extends GridData<WSNameValue> {
    }

    @PreAuthorize("hasAuthority('COREERP')")
    @GET
    @Path("/findAllPlanByRemarkId")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = GridDataWSNameValue.class)
    public GridData<WSNameValue> findAllPlanByRemarkId(
            @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
            @ApiParam(value = "Remark Id")@QueryParam("remarkId") Long remarkId,
            @ApiParam(value = "Page") @QueryParam("page") Long page,
            @ApiParam(value = "Limit") @QueryParam("limit") int limit,
            @ApiParam(value = "Sort") @QueryParam("sort") String sort) {

        // Paging and sort settings for the row query; the count query further down passes null
        // criteria instead, so it sees every match.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<WSNameValue> resultList = new ArrayList<>();
        List<Long> academyLocationIdss = new ArrayList<Long>();
        // A null or blank id string leaves an empty list rather than null, so the service always
        // receives a list.
        if (academyLocationIds != null && !(academyLocationIds).trim().equalsIgnoreCase("")) {
            // Arrays.asList gives a fixed-size list backed by the parsed array, so it must not be
            // added to later.
            academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // A missing remarkId leaves resultList empty, but the count query below still runs.
        if (remarkId != null) {
            List<NameValueModel> lists = courseRemarkService.findAllPlanByRemarkId(academyLocationIdss,remarkId, dataListCriteria);
            for (NameValueModel list : lists) {
                WSNameValue wsNameValue = mapper.map(list, WSNameValue.class);
                resultList.add(wsNameValue);
            }
        }
        // The total is the size of the unpaged result; for example, 45 matching plans with limit
        // 10 give at most 10 rows in resultList and a totalCount of 45.
        Long totalCount = (long) courseRemarkService.findAllPlanByRemarkId(academyLocationIdss,remarkId, null).size();
        // GridData carries the requested page and limit back together with the total, so the
        // client can work out how many pages there are.
        return new GridData<>(page, totalCount, resultList, limit);
    }

    @PreAuthorize("hasAuthority('COREERP')")
    @GET
    @Path("/findAllCourseByRemarkId")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = GridDataWSNameValue.class)
    public GridData<WSNameValue> findAllCourseByRemarkId(
            @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
            @ApiParam(value = "Remark Id")@QueryParam("remarkId") Long remarkId,
            @ApiParam(value = "Page") @QueryParam("page") Long page,
            @ApiParam(value = "Limit") @QueryParam("limit") int limit,
            @ApiParam(value = "Sort")@QueryParam("sort") String sort) {

        // Same paging pattern as findAllPlanByRemarkId, but the service method takes the criteria
        // before the location ids.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<WSNameValue> resultList = new ArrayList<>();
        List<Long> academyLocationIdss = new ArrayList<Long>();
        if (academyLocationIds != null && !(academyLocationIds).trim().equalsIgnoreCase("")) {
            academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (remarkId != null) {
            List<NameValueModel> lists = courseRemarkService.findAllCourseByRemarkId(remarkId, dataListCriteria,academyLocationIdss);
            for (NameValueModel list : lists) {
                WSNameValue wsNameValue = mapper.map(list, WSNameValue.class);
                resultList.add(wsNameValue);
            }
        }
        // Unpaged rerun of the query, used only for its size as the total row count.
        Long totalCount = (long) courseRemarkService.findAllCourseByRemarkId(remarkId, null, academyLocationIdss).size();
        return new GridData<>(page, totalCount, resultList, limit);
    }

    @PreAuthorize("hasAuthority('COREERP')")
    @POST
    @Path("/saveMapping")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long saveMapping(@ApiParam(value = "Course Remark") final WSCourseRemark wsCourseRemark) {
        List<NameValueModel> obj = null;
        // The target is picked by precedence: a course is used if present, otherwise a program,
        // otherwise the evaluation plan, even if several are set.
        if (wsCourseRemark.getCourse() != null) {
            // Looks for an existing link between this course and this remark; any hit makes the
            // method return 0 instead of creating a duplicate.
            obj = courseRemarkService.findAllRemarkByCourseId(wsCourseRemark.getCourse().getId(),
                    wsCourseRemark.getExaminationRemark().getId(), null, null);
            if (obj != null && !obj.isEmpty()) {
                return 0L;
            }
            // The whole request object is mapped, so every reference it carries goes into the new
            // entity; the return value is whatever create returns for it.
            CourseRemark courseRemark = mapper.map(wsCourseRemark, CourseRemark.class);
            return courseRemarkService.create(courseRemark);
        } else if (wsCourseRemark.getProgram() != null) {
            // Duplicate check for program-level links, using the program id and the remark id.
            obj = courseRemarkService.findAllRemarkByProgramId(wsCourseRemark.getProgram().getId(),
                    wsCourseRemark.getExaminationRemark().getId());
            if (obj != null && !obj.isEmpty()) {
                return 0L;
            }
            CourseRemark courseRemark = mapper.map(wsCourseRemark, CourseRemark.class);
            return courseRemarkService.create(courseRemark);
        } else {
            // Duplicate check for plan-level links; this branch reads the evaluation plan id
            // without checking it for null first.
            obj = courseRemarkService.findAllRemarkByPlanId(wsCourseRemark.getEvaluationPlan().getId(),
                    wsCourseRemark.getExaminationRemark().getId());
            if (obj != null && !obj.isEmpty()) {
                return 0L;
            }
            CourseRemark courseRemark = mapper.map(wsCourseRemark, CourseRemark.class);
            return courseRemarkService.create(courseRemark);
        }
    }

    @PreAuthorize("hasAuthority('COREERP')")
    @POST
    @Path("/deleteMapping")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = Boolean.class)
    public boolean deleteMapping(@ApiParam(value = "Course Remark") final WSCourseRemark wsCourseRemark) {
        List<NameValueModel> obj = null;
        // Uses the same course, program, plan precedence as saveMapping, so a delete request must
        // carry the same fields as the save that created the link.
        if (wsCourseRemark.getCourse() != null) {
            obj = courseRemarkService.findAllRemarkByCourseId(wsCourseRemark.getCourse().getId(),
                    wsCourseRemark.getExaminationRemark().getId(), null, null);
            for (NameValueModel nameValueModel : obj) {
                // Each match is loaded again by id because delete takes the entity itself, not the
                // NameValueModel row.
                courseRemarkService.delete(courseRemarkService.findById(nameValueModel.getId()));
            }
        } else if (wsCourseRemark.getProgram() != null) {
            obj = courseRemarkService.findAllRemarkByProgramId(wsCourseRemark.getProgram().getId(),
                    wsCourseRemark.getExaminationRemark().getId());
            for (NameValueModel nameValueModel : obj) {
                courseRemarkService.delete(courseRemarkService.findById(nameValueModel.getId()));
            }
        } else {
            obj = courseRemarkService.findAllRemarkByPlanId(wsCourseRemark.getEvaluationPlan().getId(),
                    wsCourseRemark.getExaminationRemark().getId());
            for (NameValueModel nameValueModel : obj) {
                courseRemarkService.delete(courseRemarkService.findById(nameValueModel.getId()));
            }
        }
        // Returns true whether zero, one or several links were deleted.
        return true;
    }

    @PreAuthorize("hasAuthority('COREERP')")
    @GET
    @Path("/findAllProgramByRemarkId")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = GridDataWSNameValue.class)
    public GridData<WSNameValue> findAllProgramByRemarkId(
            @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
            @ApiParam(value = "Remark Id")@QueryParam("remarkId") Long remarkId,
            @ApiParam(value = "Page") @QueryParam("page") Long page,
            @ApiParam(value = "Limit") @QueryParam("limit") int limit,
            @ApiParam(value = "Sort") @QueryParam("sort") String sort) {

        // Same paging and location-id handling as the other grid endpoints.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<WSNameValue> resultList = new ArrayList<>();
        List<Long> academyLocationIdss = new ArrayList<Long>();
        if (academyLocationIds != null && !(academyLocationIds).trim().equalsIgnoreCase("")) {
            academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (remarkId != null){
            List<NameValueModel> lists = courseRemarkService.findAllProgramByRemarkId(remarkId, dataListCriteria, academyLocationIdss);
            for (NameValueModel list : lists) {
                WSNameValue wsNameValue = mapper.map(list, WSNameValue.class);
                resultList.add(wsNameValue);
            }
        }
        // Unpaged rerun, counted for the grid's total.
        Long totalCount = (long) (courseRemarkService.findAllProgramByRemarkId(remarkId, null, academyLocationIdss).size());
        return new GridData<>(page, totalCount, resultList, limit);
    }

    @PreAuthorize("hasAuthority('COREERP')")
    @GET
    @Path("/findEvaluationTypeNameByPeriodId")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "List of Evaluation Level Enum With Out Event", response = EvaluationLevelEnum.class, responseContainer = "List")
    public List<EvaluationLevelEnum> findAllEvaluationLevelListWithOutEvent(@QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId, @QueryParam("isLoader") Boolean isLoader,@QueryParam("evaluationPlanId") Long evaluationPlanId) {
        List<EvaluationLevelEnum> enums = new ArrayList<>();
        // Without a periodId no plans are looked up and an empty list is returned.
        if (periodId != null) {
            Set<Long> evaluationPlanIds = new HashSet<>();
            // An explicit evaluationPlanId skips the period-based search, so only that plan's
            // levels are returned.
            if(evaluationPlanId!=null) {
                evaluationPlanIds.add(evaluationPlanId);
            } else {
                // Plan ids are gathered for the batch and period from both course-level and
                // program-level evaluation types; the Set removes ids that appear in both lists.
                List<Long> evaluationPlanIdfromCourses = evaluationTypeCourseService.findAllEvaluationPlanByPeriod(null, batchId, periodId, null, null, null);
                List<Long> evaluationPlanIdfromProgram = evaluationTypeProgramService.findAllOtherEvaluationPlanByPeriod(null, batchId, periodId, null, null);
                evaluationPlanIds.addAll(evaluationPlanIdfromCourses);
                evaluationPlanIds.addAll(evaluationPlanIdfromProgram);
                // Any null ids from the two services are dropped so they are never passed to the
                // enum query.
                evaluationPlanIds.removeAll(Collections.singleton(null));
            }

            // With no plans found the service is not called and the empty list is returned.
            if (!evaluationPlanIds.isEmpty()){
                enums = courseRemarkService.findEvaluationLevelEnum(evaluationPlanIds,isLoader);
            }
        }
        return enums;
    }

    @PreAuthorize("hasAuthority('COREERP')")
    @GET
    @Path("/findAllPlanByPeriodAndAacademicTerm")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllPlanByPeriodAndAacademicTerm(@QueryParam("periodId") Long periodId,
            @QueryParam("academicTermId") Long academicTermId) {

        // Unlike the method above, periodId and academicTermId are not checked for null before
        // being passed on as filters.
        List<Long> academicPlanIds = evaluationTypeCourseService.findAllEvaluationPlanByPeriod(null,null,periodId,null, null,academicTermId);
        List<Long> otherPlanIds = evaluationTypeProgramService.findAllOtherEvaluationPlanByPeriod(null,null,periodId,null,academicTermId);
        // The program-level ids are appended to the list returned by the course service; nothing
        // removes duplicates here, unlike the Set used above.
        academicPlanIds.addAll(otherPlanIds);
        // Loads the plan entities so their numbers can be read; the result list is sized from
        // however many entities come back.
        List<EvaluationPlan> evaluationPlanList = evaluationPlanService.findEntityInstanceByIds(academicPlanIds);

        final List<WSNameValue> values = new ArrayList<>(evaluationPlanList.size());
        // Each plan becomes a name/value pair of its id and its evaluation plan number; for
        // example, a plan with id 7 and number "EP-03" gives id 7 and value "EP-03".
        evaluationPlanList.forEach ( model -> {
            WSNameValue ep = new WSNameValue();
            ep.setId(model.getId());
            ep.setValue(model.getEvaluationPlanNumber());
            values.add(ep);
        });
        return values;
    }
}
