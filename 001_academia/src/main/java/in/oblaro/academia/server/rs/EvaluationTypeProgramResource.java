/*
 * Exposes JAX-RS endpoints under /evaluationTypeProgramResource for reading, creating, updating
 * and deleting evaluation-type-program records, and for filling lookup lists of programs, batches,
 * periods, sections and evaluation plans. Each method takes query parameters or a JSON body and
 * hands them to EvaluationTypeProgramService. It then turns the entities, NameValueModel rows or
 * raw maps it gets back into web-service objects, mostly through the injected Dozer mapper. Every
 * endpoint requires the COREERP authority. Service failures on create, and failed dependency
 * checks on delete, are rethrown as AcademiaApplicationException with VALIDATION_EXCEPTION so
 * callers get a validation error instead of a raw exception.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSEvaluationTypeProgram;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationTypeProgramService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Spring-managed JAX-RS root resource: the two injected fields are set once and shared by all
 * requests, and no method stores request data in fields.
 */
@Component
@Path("/evaluationTypeProgramResource")
public class EvaluationTypeProgramResource {

    /**
     * Dozer mapper that copies matching properties between server entities or models and the WS
     * types returned to callers.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private EvaluationTypeProgramService evaluationTypeProgramService;

    /**
     * Returns at most one WSEvaluationTypeProgram for the given plan, period, section, plan number
     * and course; note the query parameter is spelled evaluationPlainId.
     */
    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSEvaluationTypeProgram findById(
            @QueryParam("evaluationPlainId") Long evaluationPlainId,
            @QueryParam("periodId") Long periodId,
            @QueryParam("sectionId") Long sectionId,
            @QueryParam("evaluationPlanNumber") String evaluationPlanNumber,
            @QueryParam("courseId") Long courseId) {
        // The fifth service argument is always null here; findAllEvaluationTypeProgramById uses
        // the same service query but passes null for the plan number too.
        List<EvaluationTypeProgram> evaluationTypeProgram = evaluationTypeProgramService.findProgramCoverageDetailsById(evaluationPlainId, periodId, sectionId, evaluationPlanNumber, null, courseId);
        WSEvaluationTypeProgram wsEvaluationTypeProgram = null;
        // Every row is mapped but each pass overwrites the previous one, so rows A, B, C return
        // only C; an empty result leaves the method returning null.
        for (EvaluationTypeProgram eProgram : evaluationTypeProgram) {
            wsEvaluationTypeProgram = mapper.map(eProgram, WSEvaluationTypeProgram.class);
        }
        return wsEvaluationTypeProgram;
    }


    /**
     * Creates records from the posted body and returns the Long produced by the service's
     * mapAllSection call.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSEvaluationTypeProgram wSEvaluationTypeProgram) {
        EvaluationTypeProgram evaluationTypeProgram = mapper.map(wSEvaluationTypeProgram, EvaluationTypeProgram.class);
        // Any exception from mapAllSection, whatever its cause, is reported as the section being
        // already mapped, and the original exception is not attached.
        try {
            return evaluationTypeProgramService.mapAllSection(evaluationTypeProgram);
        } catch (Exception e) {
            throw new AcademiaApplicationException("Selected section is already mapped.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    /**
     * Maps the body to an entity and lets the service update it; nothing is returned to the
     * caller.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSEvaluationTypeProgram wSEvaluationTypeProgram) {
        EvaluationTypeProgram evaluationTypeProgram = mapper.map(wSEvaluationTypeProgram, EvaluationTypeProgram.class);
        evaluationTypeProgramService.update(evaluationTypeProgram);
    }

    @POST
    @Path("/updateAll")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void updateAll(List<WSEvaluationTypeProgram> lstOfwSEvaluationTypeProgram) {
        // Builds the entity list in the same order as the request body, so the service receives
        // one entity per posted item in one updateAll call.
        List<EvaluationTypeProgram> lstOfEvaluationTypePrg = new ArrayList<>();
        for (WSEvaluationTypeProgram wSEvaluationTypeProgram : lstOfwSEvaluationTypeProgram) {
            EvaluationTypeProgram evaluationTypeProgram = mapper.map(wSEvaluationTypeProgram, EvaluationTypeProgram.class);
            lstOfEvaluationTypePrg.add(evaluationTypeProgram);
        }
        evaluationTypeProgramService.updateAll(lstOfEvaluationTypePrg);

    }

    /**
     * Bulk delete driven by an ids string that is passed to the service as received, with no
     * parsing here.
     */
    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@QueryParam("ids") String ids) {
        // A false result from the service is reported as an open dependency; a true result returns
        // normally with no body.
        if (!evaluationTypeProgramService.deleteRecordsWithDependency(ids)) {
            throw new AcademiaApplicationException("Please remove dependency before deleting.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    /**
     * Unlike findById, returns every matching row, each enriched with the academy location name.
     */
    @GET
    @Path("/findAllEvaluationTypeProgramById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEvaluationTypeProgram> findAllEvaluationTypeProgramById(
            @QueryParam("evaluationPlanId") Long evaluationPlanId,
            @QueryParam("periodId") Long periodId,
            @QueryParam("sectionId") Long sectionId,
            @QueryParam("courseId") Long courseId) {

        List<EvaluationTypeProgram> evaluationTypeProgram = evaluationTypeProgramService.findProgramCoverageDetailsById(evaluationPlanId, periodId, sectionId, null, null, courseId);
        List<WSEvaluationTypeProgram> wSEvaluationTypePrograms = new ArrayList<>();
        WSEvaluationTypeProgram wsEvaluationTypeProgram = null;
        // The loop variable is named map, but it is an EvaluationTypeProgram entity, not a Map.
        for (EvaluationTypeProgram map : evaluationTypeProgram) {
            wsEvaluationTypeProgram = mapper.map(map, WSEvaluationTypeProgram.class);
            // The chain configuration → batch → program is followed without checks; only the
            // academy location is tested for null, so a program without a location keeps whatever
            // location name the mapper produced.
            if (map.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation() != null) {
                wsEvaluationTypeProgram.setAcademyLocationName(map.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation().getAcademyLocationName());
            }
            wSEvaluationTypePrograms.add(wsEvaluationTypeProgram);
        }
        return wSEvaluationTypePrograms;


    }

    @GET
    @Path("/findAllSectionByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllSectionByCriteria(
            @QueryParam("evaluationPlanId") Long evaluationPlanId,
            @QueryParam("evaluationType") String evaluationType,
            @QueryParam("evaluationStage") String evaluationStage,
            @QueryParam("categoryId") Long categoryId,
            @QueryParam("eventId") Long eventId) {


        // Raw map rows from the service; each must hold "id" as a Long and "sectionCode" as a
        // String, or the casts below throw ClassCastException.
        List<Map> evaluationTypePrograms = evaluationTypeProgramService.findAllSectionByCriteria(evaluationPlanId, evaluationType, evaluationStage, categoryId, eventId);
        // Presized to the row count because exactly one WSNameValue is added per row.
        List<WSNameValue> wSEvaluationTypePrograms = new ArrayList<>(evaluationTypePrograms.size());
        for (Map evaluationPlan : evaluationTypePrograms) {
            // Builds each pair by hand instead of through the mapper, so only the id and the
            // section code (as value) are set.
            WSNameValue etp = new WSNameValue();
            etp.setId((Long) evaluationPlan.get("id"));
            etp.setValue((String) evaluationPlan.get("sectionCode"));
            wSEvaluationTypePrograms.add(etp);
        }
        return wSEvaluationTypePrograms;
    }

    @GET
    @Path("/programsNameAndCode")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllPrograms(@QueryParam("evaluationPlanId") Long evaluationPlanId,
                                             @QueryParam("programName") String programName,
                                             @QueryParam("facultyId") Long facultyId,
                                             @QueryParam("academyLocationId") Long academyLocationId,
                                             @QueryParam("academyLocationIds") String academyLocationIds,
                                             @QueryParam("academicTermId") Long academicTermId,
                                             @QueryParam("isHostFacultyCheck") Boolean isHostFacultyCheck) {
        // The location-id string is parsed only when it is non-blank and isHostFacultyCheck is
        // explicitly FALSE; with null or TRUE the service gets an empty list, e.g. ids sent with
        // isHostFacultyCheck=true are ignored.
        List<Long> academyLocationIdss = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("") && isHostFacultyCheck != null && Boolean.FALSE.equals(isHostFacultyCheck)) {
            // Arrays.asList returns a fixed-size list backed by the parsed array, so the service
            // must not add to or remove from it.
            academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // The single academyLocationId and the parsed list are both forwarded; isHostFacultyCheck
        // is passed on unchanged, including null.
        List<NameValueModel> programs = evaluationTypeProgramService.findAllPrograms(evaluationPlanId, academyLocationId, programName, academyLocationIdss, facultyId, academicTermId, isHostFacultyCheck);
        List<WSNameValue> wsPrograms = new ArrayList<>(programs.size());
        for (NameValueModel program : programs) {
            WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
            // Label is "code / value", with " (academy-country)" appended only when
            // isHostFacultyCheck is TRUE; e.g. code P1 and name Physics give "P1 / Physics", or
            // "P1 / Physics (A-X)" with academy A and country X. Null counts as false.
            wsProgram.setValue(program.getCode() + " / " + program.getValue() + (isHostFacultyCheck != null && isHostFacultyCheck ? " (" + program.getAcademyName() + "-" + program.getCountryName() + ")" : ""));
            wsPrograms.add(wsProgram);
        }
        return wsPrograms;
    }


    @GET
    @Path("/findAllAvailBatches")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueModel> findAllBatches(@QueryParam("evaluationPlanId") Long evaluationPlanId,
                                                 @QueryParam("academyLocationId") Long academyLocationId,
                                                 @QueryParam("programId") Long programId,
                                                 @QueryParam("batchName") String batchName,
                                                 @QueryParam("facultyId") Long facultyId,
                                                 @QueryParam("academicTermId") Long academicTermId,
                                                 @QueryParam("isHostFacultyCheck") Boolean isHostFacultyCheck) {
        // For a host-faculty lookup, location and faculty are passed to the service as null, so
        // batches are not filtered by the caller's location or faculty.
        if (isHostFacultyCheck != null && Boolean.TRUE.equals(isHostFacultyCheck)) {
            academyLocationId = null;
            facultyId = null;
        }
        // academicTermId is forwarded here, although the period and section lookups below do not
        // take it.
        List<NameValueModel> batches = evaluationTypeProgramService.findAllBatches(evaluationPlanId, academyLocationId, programId, batchName, facultyId, academicTermId);
        List<WSNameValueModel> wsBatches = new ArrayList<>(batches.size());
        for (NameValueModel batch : batches) {
            wsBatches.add(mapper.map(batch, WSNameValueModel.class));
        }
        return wsBatches;
    }

    @GET
    @Path("/findAllPeriodBybatchId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllPeriodBybatchId(@QueryParam("evaluationPlanId") Long evaluationPlanId,
                                                    @QueryParam("academyLocationId") Long academyLocationId,
                                                    @QueryParam("programId") Long programId,
                                                    @QueryParam("batchId") Long batchId,
                                                    @QueryParam("periodName") String periodName,
                                                    @QueryParam("facultyId") Long facultyId,
                                                    @QueryParam("isHostFacultyCheck") Boolean isHostFacultyCheck) {
        // Same host-faculty rule as findAllBatches: location and faculty are nulled before the
        // service call.
        if (isHostFacultyCheck != null && Boolean.TRUE.equals(isHostFacultyCheck)) {
            academyLocationId = null;
            facultyId = null;
        }
        List<NameValueModel> periods = evaluationTypeProgramService.findAllPeriods(evaluationPlanId, academyLocationId, programId, batchId, periodName, facultyId);
        List<WSNameValue> wsPeriods = new ArrayList<>(periods.size());
        for (NameValueModel period : periods) {
            WSNameValue wsPeriod = mapper.map(period, WSNameValue.class);
            wsPeriods.add(wsPeriod);
        }
        return wsPeriods;
    }

    @GET
    @Path("/findAllSections")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllSections(@QueryParam("evaluationPlanId") Long evaluationPlanId,
                                             @QueryParam("academyLocationId") Long academyLocationId,
                                             @QueryParam("programId") Long programId,
                                             @QueryParam("batchId") Long batchId,
                                             @QueryParam("periodId") Long periodId,
                                             @QueryParam("sectionName") String sectionName,
                                             @QueryParam("facultyId") Long facultyId,
                                             @QueryParam("isHostFacultyCheck") Boolean isHostFacultyCheck) {
        // Same host-faculty rule again; the lists below are named periods but hold section rows.
        if (isHostFacultyCheck != null && Boolean.TRUE.equals(isHostFacultyCheck)) {
            academyLocationId = null;
            facultyId = null;
        }
        List<NameValueModel> periods = evaluationTypeProgramService.findAllSections(evaluationPlanId, academyLocationId, programId, batchId, periodId, sectionName, facultyId);
        List<WSNameValue> wsPeriods = new ArrayList<>(periods.size());
        for (NameValueModel period : periods) {
            WSNameValue wsPeriod = mapper.map(period, WSNameValue.class);
            wsPeriods.add(wsPeriod);
        }
        return wsPeriods;
    }

    /**
     * Lists mapped section evaluation entries for one period and section, converting each model to
     * a WSNameValue in service order.
     */
    @GET
    @Path("/findAllMappedSectionEvalListByPeriodId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllMappedSectionEvalListByPeriodId(@QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId) {
        List<WSNameValue> wsNameValue = new ArrayList<>();
        List<NameValueModel> students = evaluationTypeProgramService.findAllMappedSectionEvalListByPeriodId(periodId, sectionId);
        for (NameValueModel nameValueModel : students) {
            wsNameValue.add(mapper.map(nameValueModel, WSNameValue.class));
        }
        return wsNameValue;
    }

    @DELETE
    @Path("/deleteEvaluationTypeProgram")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void deleteEvaluationTypeProgram(@QueryParam("id") Long id, @QueryParam("evaluationPlanId") Long evaluationPlanId,
                                            @QueryParam("periodId") Long periodId,
                                            @QueryParam("sectionId") Long sectionId) {
        // Counts dependent records by plan, period and section, but the delete itself uses id, so
        // callers must send values that describe the same record for the check to mean anything.
        Long size = evaluationTypeProgramService.findDependency(evaluationPlanId, periodId, sectionId);
        // Only a count of exactly zero allows the delete; the Long is unboxed for the comparison
        // and any positive count raises the dependency error.
        if (size == 0) {
            evaluationTypeProgramService.delete(id);
        } else {
            throw new AcademiaApplicationException("Please remove dependency before deleting.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @GET
    @Path("/findAllProgramsForOtherType")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramsForOtherType(@QueryParam("evaluationPlanId") Long evaluationPlanId,
                                                         @QueryParam("programName") String programName,
                                                         @QueryParam("facultyId") Long facultyId,
                                                         @QueryParam("academyLocationId") Long academyLocationId,
                                                         @QueryParam("academyLocationIds") String academyLocationIds,
                                                         @QueryParam("academicTermId") Long academicTermId,
                                                         @QueryParam("name") String name) {
        // A non-empty name overrides programName, e.g. programName "phy" with name "chem" searches
        // for "chem"; a null or empty name keeps programName.
        if (name != null && !StringUtils.isEmpty(name)) {
            programName = name;
        }
        // Only plan, program name, faculty and academic term reach the service for this lookup.
        List<NameValueModel> programs = evaluationTypeProgramService.findAllProgramsForOtherType(evaluationPlanId, programName, facultyId, academicTermId);
        List<WSNameValue> wsPrograms = new ArrayList<>(programs.size());
        for (NameValueModel program : programs) {
            WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
            wsPrograms.add(wsProgram);
            // Unlike findAllPrograms, the academy-country suffix is always added; setting it after
            // add still changes the listed item because the list holds the same object.
            wsProgram.setValue(program.getCode() + " / " + program.getValue() + " (" + program.getAcademyName() + "-" + program.getCountryName() + ")");
        }
        return wsPrograms;
    }

    @GET
    @Path("/findAllEvaluationPlanForOtherType")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllEvaluationPlanForOtherType(@QueryParam("academyLocationId") Long academyLocationId,
                                                               @QueryParam("academicTermId") Long academicTermId,
                                                               @QueryParam("qry") String qry) {
        // The free-text qry is passed to the service as received, with no trimming or empty check.
        List<NameValueModel> evaluationPlanList = evaluationTypeProgramService.findAllEvaluationPlanForOtherType(academyLocationId, academicTermId, qry);
        List<WSNameValue> evaluationPlan = new ArrayList<>(evaluationPlanList.size());
        for (NameValueModel plan : evaluationPlanList) {
            WSNameValue wsPlan = mapper.map(plan, WSNameValue.class);
            evaluationPlan.add(wsPlan);
        }
        return evaluationPlan;
    }

    @GET
    @Path("/findAllPlanByProgramBatchPeriodForOther")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllPlanByProgramBatchPeriodForOther(@QueryParam("academyLocationId") Long academyLocationId,
                                                                     @QueryParam("academicTermId") Long academicTermId,
                                                                     @QueryParam("qry") String qry,
                                                                     @QueryParam("programId") Long programId,
                                                                     @QueryParam("batchId") Long batchId,
                                                                     @QueryParam("periodId") Long periodId,
                                                                     @QueryParam("sectionId") Long sectionId,
                                                                     @QueryParam("isHostFacultyCheck") Boolean isHostFacultyCheck) {
        // isHostFacultyCheck is forwarded unchanged here; location is not nulled as it is in the
        // batch, period and section lookups.
        List<NameValueModel> evaluationPlanList = evaluationTypeProgramService.findAllPlanByProgramBatchPeriodForOther(academyLocationId, academicTermId, qry, programId, batchId, periodId, sectionId, isHostFacultyCheck);
        List<WSNameValue> evaluationPlan = new ArrayList<>(evaluationPlanList.size());
        for (NameValueModel plan : evaluationPlanList) {
            WSNameValue wsPlan = mapper.map(plan, WSNameValue.class);
            evaluationPlan.add(wsPlan);
        }
        return evaluationPlan;
    }
}
