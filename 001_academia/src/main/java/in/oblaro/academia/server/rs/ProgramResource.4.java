package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.security.model.ProgramModel;
import in.oblaro.academia.common.wsentity.WSBatchResultStatus;
import in.oblaro.academia.common.wsentity.WSCopyProgram;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchResultStatus;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramAreaOfInterest;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.ProgramBatchExamCenter;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCatalogue;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.ProgramDocuments;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.TransferCreditResultStatusCSM;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.customfields.BatchCustomData;
import in.oblaro.academia.server.exam.obe.service.ManageProgramOutComesService;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseSpecialService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramCatalogueService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.ProgramDocumentService;
import in.oblaro.academia.server.service.ProgramPeriodBreakConfigService;
import in.oblaro.academia.server.service.ProgramRelatedCourseService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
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
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.stereotype.Component;

@Component
@Path("/program")
@Api(value = "Program")
public class ProgramResource {


    @Autowired
    private ProgramService programService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private BatchService batchService;

    @Autowired
    private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private ProgramPeriodBreakConfigService programPeriodBreakConfigService;

    @Autowired
    private ProgramCourseGroupService programCourseGroupService;

    @Autowired
    private ProgramBatchCourseService programBatchCourseService;

    @Autowired
    private ProgramBatchCourseSpecialService programBatchCourseSpecialService;

    @Autowired
    private ProgramRelatedCourseService programRelatedCourseService;


    @Autowired
    private SectionService sectionService;

    @Autowired
    private IdDefinitionService idDefinitionService;

    @Autowired
    private ManageProgramOutComesService manageProgramOutComesService;

    @Autowired
    private ProgramCatalogueService programCatalogueService;

    @Autowired
    private ProgramDocumentService programDocumentService;

    @POST
    @Path("/copyProgram")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public String copyProgram(WSCopyProgram copyProgram) {
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
        IdDefinition idDefinition = idDefinitionService.findByTableName("programs");
        if (idDefinition.getWhetherManualId() && copyProgram.getNewProgramCode().isEmpty())
            return "ENTER_PROGRAM_CODE";

        User approver = new User();
        approver.setId(copyProgram.getApproverId());

        Long programId = copyProgram.getProgramId();
        Program program = programService.findById(programId);
        program.setId(null);
        program.setAcademyLocation(academyLocation);
        program.setUser(approver);
        program.setProgramCode(copyProgram.getNewProgramCode());
        program.setProgramName(copyProgram.getNewProgramName());
        program.setProgramShortName(copyProgram.getNewProgramName());
        program.setProgramNameToBePrint(copyProgram.getNewProgramName());
        program.setRemark("");
        program.setVersion(0L);
        program.setProgramSequence(null);
        program.setWhetherCreateNewAdmission(true);
        if (copyProgram.getSucceedingProgramId() != null) {
            program.setSucceedingAcademyLocation(academyLocation);
            Program succeedingProgram = programService.findById(copyProgram.getSucceedingProgramId());
            program.setProgram(succeedingProgram);
            program.setWhetherSucceedingProgram(true);
        }
        Set<ProgramAreaOfInterest> programAreaOfInterests = program.getProgramAreaOfInterests();
        for (ProgramAreaOfInterest programAreaOfInterest : programAreaOfInterests) {
            programAreaOfInterest.setProgram(program);
            programAreaOfInterest.setId(null);
        }
        program.setProgramAreaOfInterests(new HashSet<>());
        program.getProgramAreaOfInterests().addAll(programAreaOfInterests);
        program.getStudentTransTerminates().clear();
        program.setStudentTransTerminates(null);
        program.getScholarshipProgram().clear();
        program.setScholarshipProgram(null);

        program.getSurveys().clear();
        program.setSurveys(null);

        program.getStudentAttendances().clear();
        program.setStudentAttendances(null);
        program.getUserAcademyLocationPrograms().clear();
        program.setUserAcademyLocationPrograms(null);

        program.getResourceBookingProgramses().clear();
        program.setResourceBookingProgramses(null);
        program.getUserProgramses().clear();
        program.setUserProgramses(null);

        //Copying Program Catalogue....
        List<ProgramCatalogue> programCatalogueList = programCatalogueService.gridData(null, programId);
        List<Long> programCatalogueIds = new ArrayList<>();
        Map<Long, List<ProgramDocuments>> documentsMap = null;
        if (programCatalogueList != null && !programCatalogueList.isEmpty()) {
            programCatalogueList.forEach(catalogue -> programCatalogueIds.add(catalogue.getId()));
            if (programCatalogueIds != null && !programCatalogueIds.isEmpty())
                documentsMap = programDocumentService.findByCatalogueIds(programCatalogueIds);

            for (ProgramCatalogue programCatalogue : programCatalogueList) {
                Long cataloueId = programCatalogue.getId();
                programCatalogue.setId(null);
                programCatalogue.setProgram(program);
                Set<ProgramDocuments> documentsSet = new HashSet<>();

                if (documentsMap != null && documentsMap.containsKey(cataloueId)) {
                    List<ProgramDocuments> docList = documentsMap.get(cataloueId);
                    //Re-linking the catalogue's documents to the copied program and catalogue....
                    docList.forEach(docment -> {
                        docment.setId(null);
                        docment.setProgram(program);
                        docment.setProgramCatalogue(programCatalogue);
                        documentsSet.add(docment);
                    });
                    programCatalogue.setProgramDocuments(documentsSet);
                }
            }
        }

        //Copying Batch....
        Long batchId = copyProgram.getBatchId();
        Batch batch = batchService.findById(batchId);
        batch.setId(null);
        batch.setBatchName(copyProgram.getNewBatchName());
        batch.setPrintName(copyProgram.getNewBatchName());
        batch.setProgram(program);
        Set<BatchCustomData> set = new HashSet<>();
        batch.setBatchCustomDatas(set);

        if (copyProgram.getBatchStartDate() != null)
            batch.setStartDate(copyProgram.getBatchStartDate());
        if (copyProgram.getBatchTillDate() != null)
            batch.setTillDate(copyProgram.getBatchTillDate());
        if (copyProgram.getSucceedingBatchId() != null) {
            Batch succeedingBatch = batchService.findById(copyProgram.getSucceedingBatchId());
            batch.setBatchOfSucceedingProgram(succeedingBatch);
        }
        batch.setRetainBatch(null);
        batch.setIsRetentionApplicable(false);

        batch.setSeqAcademyLocations(null);
        batch.setStudentAttendances(null);

        batch.setScholarshipBatch(null);
        batch.setResourceBookingProgramses(null);

        List<BatchResultStatus> batchResultStatus = batchService.getBatchResultStatus(batchId);
        Set<WSBatchResultStatus> wsBatchResultStatus = new HashSet<WSBatchResultStatus>(batchResultStatus.size());

        for (BatchResultStatus batchResultStatusModel : batchResultStatus) {

            WSBatchResultStatus wsBatchResultStatusNew = new WSBatchResultStatus();
            wsBatchResultStatusNew.setId(batchResultStatusModel.getId());

            //Setting batch resultstatus
            WSNameValue resultStatusNamevalue = new WSNameValue();
            resultStatusNamevalue.setId(batchResultStatusModel.getResultStatus().getId());
            resultStatusNamevalue.setValue(batchResultStatusModel.getResultStatus().getValue());
            resultStatusNamevalue.setCode(batchResultStatusModel.getResultStatus().getCode());
            wsBatchResultStatusNew.setResultStatus(resultStatusNamevalue);

            //Setting batch namevalue
            Batch batchEntity = batchResultStatusModel.getBatch();
            WSNameValue batchEntityNamevalue = new WSNameValue();
            batchEntityNamevalue.setId(batchEntity.getId());
            wsBatchResultStatusNew.setBatch(batchEntityNamevalue);

            wsBatchResultStatus.add(wsBatchResultStatusNew);
        }

        Set<BatchResultStatus> batchResultStatusSet = new HashSet<BatchResultStatus>();

        for (WSBatchResultStatus ws : wsBatchResultStatus) {
            BatchResultStatus batchResultStatusnew = new BatchResultStatus();
            WSNameValue wsresultStatus = ws.getResultStatus();
            TransferCreditResultStatusCSM resultStatus = new TransferCreditResultStatusCSM();
            resultStatus.setId(wsresultStatus.getId());
            resultStatus.setValue(wsresultStatus.getValue());
            resultStatus.setCode(wsresultStatus.getCode());
            batchResultStatusnew.setResultStatus(resultStatus);
            batchResultStatusnew.setBatch(batch);
            batchResultStatusSet.add(batchResultStatusnew);
        }

        batch.setBatchResultStatus(batchResultStatusSet);

        List<ProgramBatchSeatConfiguration> seatTypeList = programBatchSeatConfigurationService.findByCriteria(batchId, null);
        List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationService.findAllProgramBatchPeriodConfigByBatchId(batchId, "asc");
        List<ProgramPeriodBreakConfig> periodBreakList = programPeriodBreakConfigService.findByCriteria(batchId, null, null, null);
        List<ProgramCourseGroup> courseGroupList = programCourseGroupService.getProgramCourseGroups(null, batchId, null);
        List<ProgramCourse> courseList = programBatchCourseService.findByCriteria(null, batchId, null);
        List<ProgramBatchCourseSpecial> courseSpecializationList = programBatchCourseSpecialService.loadCourseSpecializationGrid(batchId);
        List<ProgramRelatedCourse> programRelatedCourseList = programRelatedCourseService.loadRelatedCourseGridByBatchId(batchId);

        List<ProgramBatchExamCenter> programBatchExamCenters = new ArrayList<>();
        List<WSManageProgramOutcomeModel> mapProgramOutcomes = manageProgramOutComesService.findMapProgramOutCome(batchId, null);
        List<Long> oldPeriodIdList = new ArrayList<Long>();
        for (ProgramBatchPeriodConfiguration obj : periodList) {
            oldPeriodIdList.add(obj.getId());
        }
        List<Section> oldSectionList = new ArrayList<>();
        if (!oldPeriodIdList.isEmpty()) {
            oldSectionList = sectionService.findAllSectionsByPeriodId(oldPeriodIdList);
        }
        Map<Long, List<Section>> sectionMap = new HashMap<>();
        for (Section section : oldSectionList) {
            Long periodId = section.getPeriod() != null ? section.getPeriod().getId() : null;
            if (sectionMap.get(periodId) != null) {
                List<Section> sectionList = sectionMap.get(periodId);
                sectionList.add(section);
                sectionMap.remove(periodId);
                sectionMap.put(periodId, sectionList);
            } else {
                List<Section> sectionList = new ArrayList<Section>();
                sectionList.add(section);
                sectionMap.put(periodId, sectionList);
            }
        }
        List<ProgramBatchCourseParam> progBatchCouseParamList = new ArrayList<>();
        Map<Long, List<ProgramBatchCourseFaculty>> facultyMap = new HashMap<>();
        try {
            batchService.batchCopy(program, batch, seatTypeList, periodList, periodBreakList, courseGroupList,
                    courseList, courseSpecializationList, programRelatedCourseList, programBatchExamCenters,
                    oldPeriodIdList, sectionMap, progBatchCouseParamList, facultyMap,
                    copyProgram.getFirstPeriodName(), copyProgram.getPeriodStartDate(), copyProgram.getPeriodTillDate(), null, mapProgramOutcomes);

            programCatalogueService.createAll(programCatalogueList);

        } catch (Exception e) {
            return "DUPLICATE_PROGRAM";
        }
        return programBatchPeriodConfigurationService.updatePeriodWithPromotionCriteria(batch.getId(), batchId);
    }

    private void updateContextInToken() {
        //Load all accessible programs and courses
        Map<Long, Set<ProgramModel>> accessibleProgramsAndCourses = academiaHelper.getAccessibleProgramsAndCourses();
        //Update token context
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
        CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = ((CustomUserPasswordAuthenticationToken) oauth2Authentication.getUserAuthentication());
        customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(accessibleProgramsAndCourses);
    }

    @GET
    @Path(value = "/findAllAssignedProgramByFaculty")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllAssignedProgramByFaculty(@QueryParam(value = "facultyId") Long facultyId, @QueryParam(value = "name") String programName,
                                                             @QueryParam(value = "programGroupId") Long programGroupId,
                                                             @QueryParam(value = "courseId") Long courseId, @QueryParam(value = "academyLocationIds") String academyLocationIds,
                                                             @QueryParam(value = "academyId") Long academyId, @QueryParam(value = "locationId") Long locationId, @QueryParam(value = "intakeYearId") Long intakeYearId, @QueryParam(value = "academicTermId") Long academicTermId,
                                                             @QueryParam(value = "courseVariantId") Long courseVariantId, @QueryParam(value = "studentId") Long studentId, @QueryParam(value = "isAllProgram") Boolean isAllProgram,
                                                             @QueryParam(value = "programGroupIds") String programGroupIds, @QueryParam(value = "whetherSchool") Boolean whetherSchool,
                                                             @QueryParam(value = "forReport") Boolean forReport, @QueryParam(value = "sectionType") String sectionType) {
        if (forReport == null) forReport = false;
        if (studentId != null) {
            List<ProgramBatchStudent> records = programBatchStudentService.findAllPrograms(studentId, null, true, null);
            List<WSNameValue> returnList = new ArrayList<>(records.size());
            for (ProgramBatchStudent programBatchStudent : records) {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(programBatchStudent.getBatch().getProgram().getId());
                wsNameValue.setValue(programBatchStudent.getBatch().getProgram().getProgramName());
                wsNameValue.setCode(programBatchStudent.getBatch().getProgram().getProgramCode());
                returnList.add(wsNameValue);
            }
            return returnList;
        }
        List<Long> academyLocationList = new ArrayList<Long>();
        List<Long> programGroupList = new ArrayList<Long>();
        if (programGroupIds != null && !programGroupIds.equalsIgnoreCase("")) {
            programGroupList = Arrays.asList(DAOUtil.toLongArray(programGroupIds));
        }
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationList = new ArrayList<Long>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
        }
        if (academyId != null) {
            AcademyLocation al = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
            if (al != null) {
                academyLocationList.add(al.getId());
                facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
            }
        }
        if (whetherSchool == null && academyLocationList.size() == 1 && courseId == null) {
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationList.get(0));
            if (academyLocation != null && TerminologyEnum.SCHOOL.equals(academyLocation.getTerminology())) {
                whetherSchool = true;
            }
        }
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
        List<WSNameValue> values = new ArrayList<WSNameValue>();
        if (accessibleProgramIds != null && !accessibleProgramIds.isEmpty()) {
            List<NameValueModel> programs = programService.findAllAssignedProgramByFaculty(academyLocationList, facultyId, programName, programGroupId
                    , courseId, accessibleProgramIds, whetherSchool, intakeYearId, academicTermId, courseVariantId, isAllProgram, programGroupList, sectionType);
            for (NameValueModel program : programs) {
                program.setCode(program.getCode() + " / " + program.getSecondValue());
                if (!forReport) {
                    program.setValue(program.getSecondValue());
                } else {
                    program.setValue(program.getCode() + " (" + program.getSequenceNo() + ")");
                }
                values.add(mapper.map(program, WSNameValue.class));
            }
        }
        return values;
    }

    @GET
    @Path(value = "/findAllAssignedProgramByFacultyOfMultiAL")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllAssignedProgramByFacultyOfMultiAL(@QueryParam(value = "facultyId") Long facultyId, @QueryParam(value = "name") String programName,
                                                                      @QueryParam(value = "programGroupId") Long programGroupId,
                                                                      @QueryParam(value = "courseId") Long courseId, @QueryParam(value = "academyLocationIds") String academyLocationIds,
                                                                      @QueryParam(value = "academyId") Long academyId, @QueryParam(value = "locationId") Long locationId,
                                                                      @QueryParam(value = "intakeYearId") Long intakeYearId, @QueryParam(value = "academicTermId") Long academicTermId,
                                                                      @QueryParam(value = "courseVariantId") Long courseVariantId) {
        List<Long> academyLocationList = new ArrayList<Long>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationList = new ArrayList<Long>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
        }
        if (academyId != null) {
            AcademyLocation al = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
            if (al != null) {
                academyLocationList.add(al.getId());
                facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
            }
        }
        Boolean whetherSchool = true;
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
        List<NameValueModel> programs = programService.findAllAssignedProgramByFaculty(academyLocationList, facultyId, programName, programGroupId, courseId, accessibleProgramIds, whetherSchool, intakeYearId, academicTermId, courseVariantId);
        List<WSNameValue> values = new ArrayList<WSNameValue>();
        for (NameValueModel program : programs) {
            if (accessibleProgramIds != null) {
                //Code shows both code and secondValue (program name); value is the secondValue
                program.setCode(program.getCode() + " / " + program.getSecondValue());
                program.setValue(program.getSecondValue());
                values.add(mapper.map(program, WSNameValue.class));
            }
        }
        return values;
    }

    @GET
    @Path(value = "/findAllProgramsByCategoryId")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramByCategoryId(@QueryParam(value = "programCategoryId") Long programCategoryId, @QueryParam(value = "academyLocationId") Long academyLocationId) {
        List<Program> list = programService.findAllProgramByCategoryId(programCategoryId, academyLocationId);
        List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
        List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
        for (Program program : list) {
            if (!(progIdList != null && progIdList.contains(program.getId()))) {
                continue;
            }
            WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
            wsProgram.setCode(program.getProgramCode());
            wsProgram.setValue(program.getProgramName());
            values.add(wsProgram);
        }
        return values;
    }
}
