/*
 * Exposes evaluation-group-to-program/batch mappings as JAX-RS endpoints under
 * /evaluationGroupProgramBatches, each gated by the COREERP authority. Most endpoints hand their
 * query parameters to a service, then copy each returned model into a web-service type with the
 * Dozer mapper, keeping the service's order. The two grid endpoints call their service twice, once
 * with paging criteria for the page rows and once with null criteria to count the total.
 * Hall-ticket generation keeps a per-evaluation-group status string in Redis, so a second request
 * for the same group is refused while a run is marked as in progress.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplyForEvaluationGroupListing;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupProgramBatches;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationGroupProgramBatches;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.EvaluationGroupProgramBatchesModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupProgramBatchesService;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component registered as a JAX-RS resource; it holds no request state of its own, and the
 * only state shared between calls is the Redis status key used by hall-ticket generation.
 */
@Component
@Path("/evaluationGroupProgramBatches")
@Api
public class EvaluationGroupProgramBatchesResource {

    @Autowired
    private EvaluationGroupProgramBatchesService evaluationGroupProgramBatchesService;
    /**
     * Dozer mapper used for both directions: incoming WS objects to entities in save, and service
     * models to WS objects in the read endpoints.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    ProgramBatchStudentService programBatchStudentService;
    @Autowired
    EvaluationGroupService evaluationGroupService;
    /**
     * Selected by bean name because the status key for hall-ticket generation is a plain string
     * value, read and written through this template only.
     */
    @Autowired
    @Qualifier("stringRedisTemplate")
    private StringRedisTemplate redisTemplate;
    /**
     * Redis value meaning no generation is running for the group; it is also the seed written when
     * the key is missing or has no expiry.
     */
    private static final String SUCCESS = "SUCCESS";
    /**
     * Redis value meaning a generation is running; compared case-insensitively against what GETSET
     * returns.
     */
    private static final String IN_PROGRESS= "In_Progress";


    @GET
    @Path("/findById")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSEvaluationGroupProgramBatches findById(@QueryParam(value = "id") Long id) {
        EvaluationGroupProgramBatches evaluationGroupProgramBatches = evaluationGroupProgramBatchesService.findById(id);
        return mapper.map(evaluationGroupProgramBatches, WSEvaluationGroupProgramBatches.class);
    }

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSEvaluationGroupProgramBatches wsEvaluationGroupProgramBatches) throws ValidationException {
        // The WS payload is converted to the entity before the try block, so a mapping failure
        // here is not turned into the duplicate-mapping message below.
        EvaluationGroupProgramBatches evaluationGroupProgramBatches = mapper.map(wsEvaluationGroupProgramBatches, EvaluationGroupProgramBatches.class);
        try {
            return evaluationGroupProgramBatchesService.create(evaluationGroupProgramBatches);
        } catch (Exception e) {
            // Any exception from create, whatever its cause, reaches the client as this single
            // validation message with VALIDATION_EXCEPTION.
            throw new AcademiaApplicationException("Selected program already mapped.",ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean delete(@QueryParam(value = "deletableIds") String deletableIds) {
        List<Long> mapIds = new ArrayList<>();
        if (deletableIds != null && !deletableIds.trim().equalsIgnoreCase("")) {
            mapIds = Arrays.asList(DAOUtil.toLongArray(deletableIds));
        }
        // Each id is deleted in its own service call in the given order; an exception from one
        // call stops the loop, and the ids after it are not reached.
        for (Long long1 : mapIds) {
            evaluationGroupProgramBatchesService.delete(long1);
        }
        return true;
    }

    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSEvaluationGroupProgramBatches> gridData(
            @QueryParam(value = "page") Long page,
            @QueryParam(value = "limit") int limit,
            @QueryParam(value = "sort") String sort,
            @QueryParam(value = "academyLocationId") Long academyLocationId,
            @QueryParam(value = "evaluationGroupId") Long evaluationGroupId,
            @QueryParam(value = "programId") Long programId,
            @QueryParam(value = "batchId") Long batchId,
            @QueryParam(value = "filterName") String filterName
														) {
        // Paging and sorting come only from sort, page and limit; the remaining parameters are
        // filters passed to the service.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<EvaluationGroupProgramBatchesModel> groupProgramBatches = evaluationGroupProgramBatchesService.gridData(dataListCriteria, academyLocationId, evaluationGroupId,
                programId,
                batchId, filterName);

        List<WSEvaluationGroupProgramBatches> wsList = new ArrayList<>();
        for (EvaluationGroupProgramBatchesModel programBatches : groupProgramBatches) {
            WSEvaluationGroupProgramBatches wsEvaluationGroupProgramBatches = mapper.map(programBatches, WSEvaluationGroupProgramBatches.class);
            wsList.add(wsEvaluationGroupProgramBatches);
        }

        // Same filters with null criteria; the size of that second list is reported as the total,
        // so a request with page 2 and limit 10 can still show a total of, say, 37.
        Long totalCount = (long) evaluationGroupProgramBatchesService.gridData(null, academyLocationId, evaluationGroupId,
                programId, batchId, filterName).size();

        return new GridData<>(page, totalCount, wsList, limit);

    }

    @GET
    @Path("/findAllPrograms")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllPrograms(@QueryParam(value = "academyLocationId") Long academyLocationId, @QueryParam(value = "evaluationGroupId") Long evaluationGroupId,
                                             @QueryParam(value = "name") String name, @QueryParam(value = "intakeYearId") Long intakeYearId, @QueryParam(value = "academicTermId") Long academicTermId,
                                             @QueryParam(value = "programDepartmentId") Long programDepartmentId, @QueryParam(value = "programCategoryId") Long programCategoryId) {

        // Program choices for the evaluation group, narrowed by location, name text, intake year,
        // academic term, department and category.
        List<NameValueModel> list = evaluationGroupProgramBatchesService.findAllPrograms(academyLocationId, evaluationGroupId, name, intakeYearId, academicTermId,
                programDepartmentId, programCategoryId);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
        for (NameValueModel program : list) {
            WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
            wsNameValues.add(wsProgram);
        }
        return wsNameValues;
    }

    @GET
    @Path("/findAllBatchByProgramId")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllBatches(@QueryParam(value = "academyLocationId") Long academyLocationId, @QueryParam(value = "evaluationGroupId") Long evaluationGroupId,
                                            @QueryParam(value = "programId") Long programId,
                                            @QueryParam(value = "name") String name, @QueryParam(value = "intakeYearId") Long intakeYearId, @QueryParam(value = "academicTermId") Long academicTermId) {

        // Batch choices for one program within the evaluation group, filtered by location, name
        // text, intake year and academic term.
        List<NameValueModel> list = evaluationGroupProgramBatchesService.findAllBatches(academyLocationId, evaluationGroupId, programId,
                name, intakeYearId, academicTermId);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
        for (NameValueModel batch : list) {
            WSNameValue wsBatch = mapper.map(batch, WSNameValue.class);
            wsNameValues.add(wsBatch);
        }
        return wsNameValues;
    }

    @GET
    @Path("/findAllPeriodBybatchId")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllPeriodsByEvaluationProgramBatches(@QueryParam(value = "academyLocationId") Long academyLocationId,
                                                                      @QueryParam(value = "batchId") Long batchId,
                                                                      @QueryParam(value = "studentTypeEnum") StudentResultStatusEnum studentTypeEnum
            , @QueryParam(value = "name") String name, @QueryParam(value = "academicTermId") Long academicTermId) {

        // Periods come from the program-batch-student service rather than the mapping service,
        // filtered by batch, student result type, name text and academic term.
        List<NameValueModel> list = programBatchStudentService.findAllPeriodsByEvaluationProgramBatch(academyLocationId, batchId, studentTypeEnum
                , name, academicTermId);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
        for (NameValueModel batch : list) {
            WSNameValue wsBatch = mapper.map(batch, WSNameValue.class);
            wsNameValues.add(wsBatch);
        }
        return wsNameValues;
    }

    @GET
    @Path("/findAllStudentForHallTicketGeneration")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplyForEvaluationGroupListing> findAllStudentForHallTicketGeneration(
            @QueryParam(value = "page") Long page,
            @QueryParam(value = "limit") int limit,
            @QueryParam(value = "sort") String sort,
            @QueryParam(value = "programId") Long programId,
            @QueryParam(value = "batchId") Long batchId,
            @QueryParam(value = "admissionId") Long admissionId,
            @QueryParam(value = "evaluationGroupId") Long evaluationGroupId,
            @QueryParam(value = "applicationStatus") String applicationStatus,
            @QueryParam(value = "hallTicketNo") String hallTicketNo,
            @QueryParam(value = "feesStatus") String feesStatus,
            @QueryParam(value = "documentStatus") String documentStatus,
            @QueryParam(value = "centerAllocationStatus") String centerAllocationStatus,
            @QueryParam(value = "evaluationGroupStatus") String evaluationGroupStatus,
            @QueryParam(value = "admissionIds") String admissionIds,
            @QueryParam(value = "periodId") Long periodId,
            @QueryParam(value = "reportEnum") PreExaminationReportEnum reportEnum,
            @QueryParam(value = "studentTypeEnum") StudentResultStatusEnum studentTypeEnum,
            @QueryParam(value = "isHallTicketGenerated") String isHallTicketGenerated,
            @QueryParam(value = "isHallTicketPublished") String isHallTicketPublished) {

        // Lists students eligible for hall tickets, paged like gridData.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> admissionIdList = new ArrayList<>();
        // Only a null or exactly empty admissionIds string skips parsing; any other value goes to
        // DAOUtil.toLongArray.
        if (admissionIds != null && !admissionIds.equalsIgnoreCase("")) {
            admissionIdList = Arrays.asList(DAOUtil.toLongArray(admissionIds));
        }
        // Many positional nulls fill service parameters this endpoint does not set; the argument
        // order must match the service signature exactly, because several neighbouring slots share
        // the type String or Long.
        List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingModels = evaluationGroupProgramBatchesService.findAllStudentForHallTicketGeneration(evaluationGroupId,
                programId,batchId, admissionId, hallTicketNo, applicationStatus, feesStatus, documentStatus, centerAllocationStatus,
                dataListCriteria, null,admissionIdList, null, periodId, reportEnum, null, null, studentTypeEnum, null, null, null, null,
                isHallTicketGenerated, isHallTicketPublished);

        List<WSApplyForEvaluationGroupListing> wsEvaluationGroupStudentCovereds = new ArrayList<WSApplyForEvaluationGroupListing>(applyForEvaluationGroupListingModels.size());
        for (ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel : applyForEvaluationGroupListingModels) {
            WSApplyForEvaluationGroupListing wsEvaluationGroupStudentCovered = mapper.map(applyForEvaluationGroupListingModel, WSApplyForEvaluationGroupListing.class);
            wsEvaluationGroupStudentCovereds.add(wsEvaluationGroupStudentCovered);
        }
        // Repeats the call with identical arguments except null criteria, and counts the result
        // for the grid total.
        Long totalCount = (long) evaluationGroupProgramBatchesService.findAllStudentForHallTicketGeneration(evaluationGroupId,
                programId,batchId, admissionId, hallTicketNo, applicationStatus, feesStatus, documentStatus, centerAllocationStatus,
                null, null,admissionIdList, null, periodId, reportEnum, null, null, studentTypeEnum, null, null, null, null, isHallTicketGenerated,
                isHallTicketPublished).size();

        // Built with the raw GridData type, so the element type is not checked here.
        return new GridData(page, totalCount, wsEvaluationGroupStudentCovereds, limit);
    }


    @POST
    @Path("/generateHallTicket")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String generateHallTicket(WSApplyForEvaluationGroupListing model) {

        // Optional explicit admission ids for the run; empty when the model carries none.
        List<Long> admissionIdList = new ArrayList<>();
        if (model.getAdmissionIds() != null && !model.getAdmissionIds().equalsIgnoreCase("")) {
            admissionIdList = Arrays.asList(DAOUtil.toLongArray(model.getAdmissionIds()));
        }
        String msg = null;
        // One status key per evaluation group, so runs for different groups do not block each
        // other; a null group id yields the key HALL_TICKET_null.
        String redisKey = "HALL_TICKET_"+model.getEvaluationGroupId();
        // Redis reports a negative TTL when the key is missing or has no expiry, and the template
        // can return null.
        Long ttlSeconds = redisTemplate.getExpire(redisKey,TimeUnit.SECONDS);
        // With no live expiry the key is seeded as SUCCESS for 15 minutes, so the GETSET below
        // never finds a stale value that can't expire.
        if (ttlSeconds == null || ttlSeconds <=0){
            redisTemplate.opsForValue().set(redisKey,SUCCESS,15L,TimeUnit.MINUTES);
        }
        // GETSET reads the old status and marks the group in progress in one atomic step, so two
        // concurrent requests cannot both see SUCCESS. For example, the first request gets SUCCESS
        // and proceeds, and a second request arriving during the run gets In_Progress back.
        String currentStatus = redisTemplate.opsForValue().getAndSet(redisKey,IN_PROGRESS);
        if (currentStatus !=null && currentStatus.equalsIgnoreCase(IN_PROGRESS)){
            // GETSET drops the key's expiry, so the running mark gets its remaining time back.
            redisTemplate.expire(redisKey,ttlSeconds != null && ttlSeconds > 0 ? ttlSeconds : TimeUnit.MINUTES.toSeconds(15L),TimeUnit.SECONDS);
            // The busy case returns this marker to the caller instead of throwing, and no
            // generation is started.
            msg = "HALL_TICKET_ALREADY_INPROGRESS";
        }else {
            // Rewrites the mark with a full 15-minute life counted from the start of this run;
            // after 15 minutes the key expires even if the run is still going.
            redisTemplate.opsForValue().set(redisKey,IN_PROGRESS,15L,TimeUnit.MINUTES);
            try {
                // The message returned by the service becomes the response body.
                msg = evaluationGroupProgramBatchesService.generateHallTicket(model.getEvaluationGroupId(), model.getProgramId(),
                        model.getBatchId(),
                        model.getAdmissionId(),
                        model.getHallticket(),
                        model.getApplicationStatus(),
                        model.getBillStatus(),
                        model.getDocumentStatus(),
                        model.getCenterAllotted(), model.getTemplateConfigId(),
                        admissionIdList, model.getPeriodId(), model.getPreExaminationReportEnum(), model.getStudentTypeEnum());
            }catch (Exception e){
                // The exception propagates to the caller unchanged; the finally block still runs
                // first.
                throw e;
            }finally {
                // Restores SUCCESS whether the service returned or threw, so a failed run doesn't
                // leave the group blocked until the key expires.
                redisTemplate.opsForValue().set(redisKey,SUCCESS,15L,TimeUnit.MINUTES);
            }
        }
        return msg;
    }
    @GET
    @Path("/findCourseForEventGrpMapping")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findCourseForEventGrpMapping(@QueryParam(value = "academyLocationId") Long academyLocationId,
                                                          @QueryParam(value = "evaluationGroupId") Long evaluationGroupId,
                                                          @QueryParam(value = "searchText") String searchText) {

        // Course choices for event-group mapping, filtered by location, evaluation group and free
        // search text.
        List<NameValueModel> list = evaluationGroupProgramBatchesService.findCourseForEventGrpMapping(academyLocationId, evaluationGroupId, searchText);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
        for (NameValueModel batch : list) {
            WSNameValue wsBatch = mapper.map(batch, WSNameValue.class);
            wsNameValues.add(wsBatch);
        }
        return wsNameValues;
    }

    @GET
    @Path("/findAllEvaluationGroupByProgramBatch")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllEvaluationGroupByProgramBatch(
            @QueryParam(value = "programId") Long programId,
            @QueryParam(value = "batchId") Long batchId) {

        // Evaluation groups that a given program and batch belong to, as name/value pairs.
        List<NameValueModel> list = evaluationGroupProgramBatchesService.findAllEvaluationGroupByProgramBatch(programId,
                batchId);

        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
        for (NameValueModel batch : list) {
            WSNameValue wsBatch = mapper.map(batch, WSNameValue.class);
            wsNameValues.add(wsBatch);
        }
        return wsNameValues;
    }

    @GET
    @Path("/findAllPeriodsByEvaluationProgramBatcheGroup")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllPeriodsByEvaluationProgramBatcheGroup(@QueryParam(value = "academyLocationId") Long academyLocationId,
                                                                      @QueryParam(value = "batchId") Long batchId,
                                                                      @QueryParam(value = "studentTypeEnum") StudentResultStatusEnum studentTypeEnum
            , @QueryParam(value = "name") String name, @QueryParam(value = "groupId") Long groupId) {

        // Periods here come from the evaluation-group service and are filtered by group id instead
        // of academic term, unlike findAllPeriodsByEvaluationProgramBatches.
        List<NameValueModel> list = evaluationGroupService.findAllPeriodsByEvaluationProgramBatcheGroup(academyLocationId, batchId, studentTypeEnum
                , name, groupId);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
        for (NameValueModel batch : list) {
            WSNameValue wsBatch = mapper.map(batch, WSNameValue.class);
            wsNameValues.add(wsBatch);
        }
        return wsNameValues;
    }

    @POST
    @Path("/saveProgramBatches")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveProgramBatches(List<WSEvaluationGroupProgramBatches> programBatches) {
        // Passes the WS list straight to the service without Dozer mapping, and returns the
        // service's Long result as is.
        return evaluationGroupProgramBatchesService.saveProgramBatches(programBatches);
    }

	  @GET
	  @Path("/findAllProgramsByGroupId")
	  @Produces(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP')")
	  public List<WSNameValue> findAllPrograms(@QueryParam("academyLocationId") Long academyLocationId,
												@QueryParam("academicTermId") Long academicTermId,
												@QueryParam("evaluationGroupId") Long evaluationGroupId ,
												@QueryParam("code") String code) {


		  // Program choices linked to an evaluation group, filtered by location, academic term and
		  // code.
		  List<NameValueModel> list = evaluationGroupProgramBatchesService.findAllProgramsByGroupId(academyLocationId, academicTermId,
				  evaluationGroupId, code);
	    List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();

	    for (NameValueModel program : list) {
	      WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
	      wsNameValues.add(wsProgram);
	    }
			return wsNameValues;
	  }
}
