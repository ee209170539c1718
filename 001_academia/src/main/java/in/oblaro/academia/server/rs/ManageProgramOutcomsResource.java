/*
 * Serves the program outcome screens as a JAX-RS resource: listing outcomes for a batch and
 * outcome type, deleting one only when nothing maps to it, saving outcomes in bulk, listing
 * courses for periods, building a paginated per-batch summary of mapping counts, and saving an
 * indirect attainment weightage that outcomes are then linked to. Every endpoint requires the
 * COREERP authority. Requests pass straight to the injected services, and Dozer copies service
 * models into the response models. Writes stamp the user from the security context and the current
 * time as last updated by and last update.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ManageAttainment;
import in.oblaro.academia.server.entity.ManageProgramOutComes;
import in.oblaro.academia.server.entity.ProgramOutComesType;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exam.obe.service.ManageProgramOutComesService;
import in.oblaro.academia.server.exam.obe.service.MapCourseAndProgramOutComesService;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSManageAttainment;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.service.ManageAttainmentService;
import in.oblaro.academia.server.service.MapCourseProgramOutComesService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/manageProgramOutcomeResource")
public class ManageProgramOutcomsResource {

    @Autowired
    private ManageProgramOutComesService manageProgramOutComesService;

    /**
     * Its mapping count is one of the two counts checked before a delete.
     */
    @Autowired
    private MapCourseAndProgramOutComesService courseAndProgramOutComesService;

    /**
     * Holds the second mapping count checked before a delete, and also serves the course lookup by
     * period ids.
     */
    @Autowired
    private MapCourseProgramOutComesService courseProgramOutComesService;

    /**
     * Copies each service model into a new response object of the target class.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ProgramService programService;

    @Autowired
    private ManageAttainmentService manageAttainmentService;

    /**
     * A named logger that receives the failures caught in both create endpoints before they are
     * turned into an ALREADY_EXISTS reply.
     */
    private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

    /**
     * Both query parameters are required here; the dropdown variant below passes nulls through to
     * its service instead.
     */
    @GET
    @Path("/findMapProgramOutCome")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSManageProgramOutcomeModel> findMapProgramOutCome(@QueryParam("batchId") Long batchId, @QueryParam("outcomeId") Long programOutcomeTypeId) {
        List<WSManageProgramOutcomeModel> list = null;

        // When either id is missing the service is not called and an empty list is returned.
        if(batchId != null && programOutcomeTypeId != null) {
            list = this.manageProgramOutComesService.findMapProgramOutCome(batchId , programOutcomeTypeId);

            // The service already returns WSManageProgramOutcomeModel, so the mapping produces a
            // new object of the same class for each entry and keeps their order.
            List<WSManageProgramOutcomeModel> values = new ArrayList<WSManageProgramOutcomeModel>(list.size());
            for (WSManageProgramOutcomeModel programOutComesType : list) {
                values.add(mapper.map(programOutComesType, WSManageProgramOutcomeModel.class));
            }
            return values;
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * Deletion is exposed as a GET and answers with a Boolean rather than an error, so callers
     * must check the returned value.
     */
    @GET
    @Path("/deleteManageProgramOutComes")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean deleteManageProgramOutComes(@QueryParam("id") Long programOutComeId) {
        Integer courseandProgramOutcomeCount = this.courseAndProgramOutComesService.findMappingData(programOutComeId);
        Integer courseProgramOutComesServiceCount = this.courseProgramOutComesService.findMappingData(programOutComeId);
        // A count above zero in either service blocks the delete; for example counts 0 and 2
        // return false and leave the outcome in place.
        if (courseandProgramOutcomeCount > 0 || courseProgramOutComesServiceCount > 0) {

            return false;
        }
        this.manageProgramOutComesService.delete(programOutComeId);
        return true;
    }


    /**
     * Saves a list of outcomes in order, updating entries that carry an id and creating those that
     * do not.
     */
    @POST
    @Path("/create")
    @Consumes("application/json")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public String create(List<WSManageProgramOutcomeModel> manageProgramOutcomeModelsList) {
        // Stays SUCCESS_ADD only when no entry reaches the update branch; for example entries
        // [new, existing, new] end with SUCCESS_UPDATE. An empty list returns SUCCESS_ADD without
        // saving anything.
        String message = "SUCCESS_ADD";
        // One entity object is reused for every list entry, and each pass overwrites every field
        // set below before the save.
        ManageProgramOutComes outComes = new ManageProgramOutComes();
        for (WSManageProgramOutcomeModel manageProgramOutcomeModel: manageProgramOutcomeModelsList) {
            Batch batch = new Batch();
            batch.setId(manageProgramOutcomeModel.getBatchId());
            outComes.setBatch(batch);

            outComes.setProgramOutComeCode(manageProgramOutcomeModel.getProgramOutComeCode());
            outComes.setDescription(manageProgramOutcomeModel.getDescription());

            ProgramOutComesType comesType = new ProgramOutComesType();
            comesType.setId(manageProgramOutcomeModel.getProgramOutcomeTypeId());
            outComes.setOutcomesType(comesType);


            User user = new User();
            // The editing user is read from the security context on every pass and set as an
            // id-only User reference.
            user.setId(this.academiaHelper.getUserFromTheSecurityContext().getId());
            outComes.setLastUpdatedBy(user);
            outComes.setLastUpdate(new Date());

            // A null id here means the entry is created; any other value means the update branch
            // is taken.
            outComes.setId(manageProgramOutcomeModel.getId());
            outComes.setIndirectAttainment(manageProgramOutcomeModel.getIndirectAttainment());
            try {
            if (manageProgramOutcomeModel.getId() != null) {
                this.manageProgramOutComesService.update(outComes);
                message = "SUCCESS_UPDATE";
            } else {
                this.manageProgramOutComesService.create(outComes);
            }
            } catch(Exception e) {
                PROGRAMANDCOURSEMODULELOGGER.error(e.getMessage(), e);
                return "ALREADY_EXISTS";
            }
        }
        return message;
    }

    /**
     * Returns courses for the given periods as name/value pairs, with each label prefixed by the
     * course code.
     */
    @GET
    @Path("/findCourseByPeriodIds")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findCourseByPeriodIds(@QueryParam("periodId") String periodId , @QueryParam("outcomeTypeId") Long outcomeTypeId) {
        List<Long> periodIds = new ArrayList<>();

        // A null or empty periodId leaves the id list empty, and that empty list is still passed
        // to the service.
        if(periodId != null && !periodId.equalsIgnoreCase("")){
            periodIds = Arrays.asList(DAOUtil.toLongArray(periodId));
        }
        List<NameValueModel> list = this.courseProgramOutComesService.findCourseByPeriodIds(periodIds , outcomeTypeId);
        List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
        for (NameValueModel course : list) {
            // Changes the service's model in place before mapping; for example code CS101 with
            // value Data Structures becomes "CS101 / Data Structures".
            course.setValue(course.getCode() + " / " + course.getValue());
            WSNameValue wsCourse = mapper.map(course,WSNameValue.class);
            values.add(wsCourse);
        }
        return values;
    }

    /**
     * Passes batchId and programOutcomeTypeId to the service even when they are null, so filtering
     * on missing ids is left to the service.
     */
    @GET
    @Path("/findMapProgramOutComeDropdown")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSManageProgramOutcomeModel> findMapProgramOutComeDropdown(@QueryParam("batchId") Long batchId,
                                                                           @QueryParam("outcomeId") Long programOutcomeTypeId) {
        List<WSManageProgramOutcomeModel> list = null;

        list = this.manageProgramOutComesService.findMapProgramOutComeDropdown(batchId, programOutcomeTypeId);

            List<WSManageProgramOutcomeModel> values = new ArrayList<WSManageProgramOutcomeModel>(list.size());
            for (WSManageProgramOutcomeModel programOutComesType : list) {
                values.add(mapper.map(programOutComesType, WSManageProgramOutcomeModel.class));
            }
            return values;
    }

    /**
     * Builds one summary row per batch with counts of period mappings, program outcomes, courses
     * and course outcomes. Batches with no period mapping are dropped before customPagination cuts
     * out the requested page.
     */
    @GET
    @Path("/findCourseAndProgramMappingOutcomes")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSManageCourseAndProgramOutcomeModel> findCourseAndProgramMappingOutcomes(@QueryParam("batchId") Long batchId,
                                                                                              @QueryParam("programId") Long programId, @QueryParam("page") Integer page, @QueryParam("limit") int limit) {
        List<WSManageCourseAndProgramOutcomeModel> andProgramOutcomeModelsList = new ArrayList<>();
        GridData<WSManageCourseAndProgramOutcomeModel> gridData = new GridData<>();

        // The bulk path runs only when both ids are missing; supplying either one takes the
        // per-batch path below.
        if(programId == null && batchId == null) {

            // Batches are limited to the programs accessible at the current academy location.
            List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
            List<Long> batchIds = new ArrayList<>();

            List<WSManageCourseAndProgramOutcomeModel> list = this.programService.findAllbatchByProgramIds(accessibleProgramIds);

            if (list.size() > 0) {
                for (WSManageCourseAndProgramOutcomeModel wsManageCourseAndProgramOutcomeModel : list) {
                    andProgramOutcomeModelsList.add(wsManageCourseAndProgramOutcomeModel);
                    batchIds.add(wsManageCourseAndProgramOutcomeModel.getBatchId());
                }
            }

            // Four bulk queries cover every batch at once, and their rows are tallied per batch id
            // in the maps below.
            List<WSManageCourseAndProgramOutcomeModel> programPeriodMappingDataList = this.courseAndProgramOutComesService.findAllProgramPeriodMappingData(batchIds);
            List<WSManageProgramOutcomeModel> programOutComeDescriptionList = this.courseAndProgramOutComesService.findAllProgramOutComeDescription(batchIds);
            List<WSManageCourseAndProgramOutcomeModel> courseBatchMappingDataList = this.courseAndProgramOutComesService.findAllCourseBatchMappingData(batchIds);
            List<WSManageCourseAndProgramOutcomeModel> courseOutcomeMappingDataList = this.courseAndProgramOutComesService.findAllCourseOutcomeMappingData(batchIds);

            Map<Long, Long> periodCountMap = new HashMap<>();
            Map<Long, Long> programOutcomeCount = new HashMap<>();
            Map<Long, Long> courseCount = new HashMap<>();
            Map<Long, Long> courseOutcomeCount = new HashMap<>();

            // Each row adds one to its batch's tally; for example rows for batches 7, 7 and 9 give
            // {7=2, 9=1}.
            for (WSManageCourseAndProgramOutcomeModel programPeriodMappingData : programPeriodMappingDataList) {
                if (periodCountMap.containsKey(programPeriodMappingData.getBatchId())) {
                    periodCountMap.put(programPeriodMappingData.getBatchId(), periodCountMap.get(programPeriodMappingData.getBatchId()) + 1);
                } else {
                    periodCountMap.put(programPeriodMappingData.getBatchId(), 1L);
                }
            }

            for (WSManageProgramOutcomeModel programOutComeDescription : programOutComeDescriptionList) {
                if (programOutcomeCount.containsKey(programOutComeDescription.getBatchId())) {
                    programOutcomeCount.put(programOutComeDescription.getBatchId(), programOutcomeCount.get(programOutComeDescription.getBatchId()) + 1);
                } else {
                    programOutcomeCount.put(programOutComeDescription.getBatchId(), 1L);
                }
            }

            for (WSManageCourseAndProgramOutcomeModel courseBatchMappingData : courseBatchMappingDataList) {
                if (courseCount.containsKey(courseBatchMappingData.getBatchId())) {
                    courseCount.put(courseBatchMappingData.getBatchId(), courseCount.get(courseBatchMappingData.getBatchId()) + 1);
                } else {
                    courseCount.put(courseBatchMappingData.getBatchId(), 1L);
                }
            }

            for (WSManageCourseAndProgramOutcomeModel courseOutcomeMappingData : courseOutcomeMappingDataList) {
                if (courseOutcomeCount.containsKey(courseOutcomeMappingData.getBatchId())) {
                    courseOutcomeCount.put(courseOutcomeMappingData.getBatchId(), courseOutcomeCount.get(courseOutcomeMappingData.getBatchId()) + 1);
                } else {
                    courseOutcomeCount.put(courseOutcomeMappingData.getBatchId(), 1L);
                }
            }
            List<WSManageCourseAndProgramOutcomeModel> finalList = new ArrayList<>();
            for (WSManageCourseAndProgramOutcomeModel wsManageCourseAndProgramOutcomeModel : andProgramOutcomeModelsList) {
                // A batch with no rows in a list gets a null count from the map rather than zero.
                wsManageCourseAndProgramOutcomeModel.setPeriodCount(periodCountMap.get(wsManageCourseAndProgramOutcomeModel.getBatchId()));
                wsManageCourseAndProgramOutcomeModel.setProgramOutcomeCount(programOutcomeCount.get(wsManageCourseAndProgramOutcomeModel.getBatchId()));
                wsManageCourseAndProgramOutcomeModel.setCourseCount(courseCount.get(wsManageCourseAndProgramOutcomeModel.getBatchId()));
                wsManageCourseAndProgramOutcomeModel.setCourseOutcomeCount(courseOutcomeCount.get(wsManageCourseAndProgramOutcomeModel.getBatchId()));
                // The null check is needed because the map lookup yields null for batches with no
                // period rows; those batches are left out of the grid.
                if(wsManageCourseAndProgramOutcomeModel.getPeriodCount() != null && wsManageCourseAndProgramOutcomeModel.getPeriodCount() > 0) {
                    finalList.add(wsManageCourseAndProgramOutcomeModel);
                }
            }
            // The total passed to pagination is the size after filtering, so the page count covers
            // only the rows kept.
            Integer totalCount = finalList.size();
             gridData = gridData.customPagination(page, totalCount, finalList, limit);
        } else{
            // Here the service receives programId and batchId, either of which may be null.
            List<WSManageCourseAndProgramOutcomeModel> list = this.programService.findAllbatchByProgramId(programId, batchId);

            if(list.size() > 0 ) {
            for (WSManageCourseAndProgramOutcomeModel wsManageCourseAndProgramOutcomeModel: list) {
                andProgramOutcomeModelsList.add(wsManageCourseAndProgramOutcomeModel);
            }
        }
            List<WSManageCourseAndProgramOutcomeModel> finalList = new ArrayList<>();
            for (WSManageCourseAndProgramOutcomeModel wsManageCourseAndProgramOutcome : andProgramOutcomeModelsList) {
                // Four service queries run for each batch, and each count is the size of the
                // returned list, so counts here are never null.
                wsManageCourseAndProgramOutcome.setPeriodCount((long) this.courseAndProgramOutComesService.findProgramPeriodMappingData(wsManageCourseAndProgramOutcome.getBatchId()).size());
                wsManageCourseAndProgramOutcome.setProgramOutcomeCount((long) this.courseAndProgramOutComesService.findProgramOutComeDescription(wsManageCourseAndProgramOutcome.getBatchId()).size());
                wsManageCourseAndProgramOutcome.setCourseCount((long) this.courseAndProgramOutComesService.findCourseBatchMappingData(wsManageCourseAndProgramOutcome.getBatchId()).size());
                wsManageCourseAndProgramOutcome.setCourseOutcomeCount((long) this.courseAndProgramOutComesService.findCourseOutcomeMappingData(wsManageCourseAndProgramOutcome.getBatchId()).size());
                // No null check is needed on this path because the count comes from a list size.
                if(wsManageCourseAndProgramOutcome.getPeriodCount() > 0) {
                    finalList.add(wsManageCourseAndProgramOutcome);
                }
            }
            Integer totalCount = finalList.size();
            gridData = gridData.customPagination(page, totalCount, finalList, limit);
        }
        return gridData;
    }


    /**
     * Saves one attainment weightage record from the first entry, then links each listed program
     * outcome to that record and copies its indirect attainment value.
     */
    @POST
    @Path("/createIndirectAttainment")
    @Consumes("application/json")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public String createIndirectAttainment(List<WSManageAttainment> wsManageAttainmentList) {
        String message = "SUCCESS_ADD";
        // This holds the id of the attainment record updated or created below. It stays null when
        // the first list entry is null, and the loop further down then links outcomes to an
        // attainment carrying that null id.
        Long manageAttainmentId = null;

        // A null or empty list returns SUCCESS_ADD without writing anything.
        if (wsManageAttainmentList == null || wsManageAttainmentList.isEmpty()) {
            return message;
        }

        // Batch, outcome type, reference file and weightages come from the first entry only; the
        // same fields on later entries are ignored.
        if (wsManageAttainmentList != null && wsManageAttainmentList.get(0) != null) {
            ManageAttainment manageAttainmentEntity = new ManageAttainment();

            Batch batch = new Batch();
            batch.setId(wsManageAttainmentList.get(0).getBatchId());
            manageAttainmentEntity.setBatch(batch);

            ProgramOutComesType programOutComesType = new ProgramOutComesType();
            programOutComesType.setId(wsManageAttainmentList.get(0).getProgramOutcomeTypeId());
            manageAttainmentEntity.setOutcomesType(programOutComesType);

            // The reference document is set only when an id is present, as an id-only Document
            // reference.
            if(wsManageAttainmentList.get(0).getReferenceFileId() != null) {
                Document document = new Document();
                document.setId(wsManageAttainmentList.get(0).getReferenceFileId());
                manageAttainmentEntity.setReferenceFileId(document);
            }

            // direct weightage is the remainder of 100 after the indirect weightage
            Double directWeightage = 0.0;

            // For example an indirect weightage of 30 gives a direct weightage of 70.0; a null
            // indirect weightage leaves the direct weightage at 0.0 and stores null as the
            // indirect one.
            if(wsManageAttainmentList.get(0).getIndirectAttainmentWeightage() != null){
                directWeightage = 100 - wsManageAttainmentList.get(0).getIndirectAttainmentWeightage();
            }

            User user = new User();
            user.setId(this.academiaHelper.getUserFromTheSecurityContext().getId());
            manageAttainmentEntity.setLastUpdatedBy(user);
            manageAttainmentEntity.setLastUpdate(new Date());

            manageAttainmentEntity.setIndirectAttainmentWeightage(wsManageAttainmentList.get(0).getIndirectAttainmentWeightage());
            manageAttainmentEntity.setDirectAttainmentWeightage(directWeightage);

            // An existing attainment id means update and reuse of that id; otherwise the id
            // returned by create is used.
            if (wsManageAttainmentList.get(0).getManageAttainmentId() != null) {
                manageAttainmentEntity.setId(wsManageAttainmentList.get(0).getManageAttainmentId());
                // Unlike create, the update call is not wrapped in a try, so its failures are not
                // turned into ALREADY_EXISTS here.
                this.manageAttainmentService.update(manageAttainmentEntity);
                manageAttainmentId = wsManageAttainmentList.get(0).getManageAttainmentId();
            } else {
                try {
                    manageAttainmentId = this.manageAttainmentService.create(manageAttainmentEntity);
                } catch (Exception e) {
                    PROGRAMANDCOURSEMODULELOGGER.error(e.getMessage(), e);
                    // Returning here means no program outcome has been linked yet.
                    return "ALREADY_EXISTS";
                }
            }
        }

        // Entries without an id, or whose outcome is not found, are skipped silently.
        for (WSManageAttainment manageAttainmentModel : wsManageAttainmentList) {
                    if (manageAttainmentModel.getId() != null) {
                        ManageProgramOutComes manageProgramOutComes = this.manageProgramOutComesService.findById(manageAttainmentModel.getId());
                        if (manageProgramOutComes != null) {
                            // An id-only attainment object is enough to set the link on the loaded
                            // outcome.
                            ManageAttainment manageAttainmentEntity = new ManageAttainment();
                            manageAttainmentEntity.setId(manageAttainmentId);

                            manageProgramOutComes.setManageAttainment(manageAttainmentEntity);
                            manageProgramOutComes.setIndirectAttainment(manageAttainmentModel.getIndirectAttainment());

                            try {
                                if (manageAttainmentModel.getId() != null) {
                                    this.manageProgramOutComesService.update(manageProgramOutComes);
                                }
                            } catch (Exception e) {
                                // Only the message is logged here, without the stack trace. The
                                // attainment record and any outcomes already updated are not
                                // undone before ALREADY_EXISTS is returned.
                                PROGRAMANDCOURSEMODULELOGGER.error(e.getMessage());
                                return "ALREADY_EXISTS";
                            }
                        }
                    }
                }
        // The method returns SUCCESS_ADD even when the attainment record was updated rather than
        // created.
        return message;
    }

}
