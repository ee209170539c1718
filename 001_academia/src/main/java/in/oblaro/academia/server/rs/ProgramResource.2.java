package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.model.TreeResponseModel;
import in.oblaro.academia.common.wsentity.WSCourseGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueCompareByValue;
import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.common.wsentity.WSProgramCourseGroupMapping;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationSetting;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.RequestTypeProgramPeriodMappingService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/*
 * REST endpoints for finding, listing and mapping programs.
 */
@Component
@Path("/program")
@Api(value = "Program")
public class ProgramResource {

    @Autowired
    private ProgramService programService;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private ApplicationService applicationService;

    @Autowired
	OrganizationService organizationService;

    @Autowired
    private RequestTypeProgramPeriodMappingService requestTypeProgramPeriodMappingService;

    @GET
    @Path(value = "/findById")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSProgram findById(@QueryParam(value = "id") Long id) {
        Program program = programService.findProgramById(id);
        Organization organization = organizationService.findOrganization();
        // Starts as an empty map so that, with no organization, the "DF" lookup below returns null
        // and the default pattern stays.
        Map<String, Object> organizationDateSettingsMap = new HashMap<String, Object>();
        if (organization != null) {
            Set<OrganizationSetting> organizationSettings = organization.getOrganizationSettings();
            organizationDateSettingsMap = buildOrganizationDateSettingsMap(organizationSettings);
        }
        // Falls back to dd-MM-yyyy unless the organization's "DF" setting names a DateFormat
        // constant. A key that is not a constant name makes valueOf throw
        // IllegalArgumentException, so the request fails rather than using the default.
        SimpleDateFormat dateformatter = new SimpleDateFormat("dd-MM-yyyy");
		String dateFormatKey = (String) organizationDateSettingsMap.get("DF");
		DateFormat dformat = dateFormatKey != null ? DateFormat.valueOf(dateFormatKey) : null;
		if (dformat != null) {
			dateformatter = new SimpleDateFormat(dformat.getCodeValue());
		}
        // A null flag is reported to the client as HTML content.
        if (program.getIsHtmlContent() == null) {
            program.setIsHtmlContent(true);
        }
        // Cleared on the entity before mapping, so the other-details data is never carried into
        // the returned WSProgram.
        program.setProgramOtherDetails(null);
        WSProgram wsProgram = MappingUtil.includeCustomData(mapper, program, WSProgram.class);
        // The CESM program group is copied by hand, and only its code, value and id. It is set
        // only when both the CESM record and its group exist; otherwise the mapped value is left
        // as is.
        if (program.getProgramCESM() != null && program.getProgramCESM().getProgramGroupCESM() != null) {
        	WSNameValue model = new WSNameValue();
            model.setCode(program.getProgramCESM().getProgramGroupCESM().getCode());
            model.setValue(program.getProgramCESM().getProgramGroupCESM().getValue());
            model.setId(program.getProgramCESM().getProgramGroupCESM().getId());
            wsProgram.setProgramGroupCESM(model);
        }
        if (wsProgram.getAccreditationFromDate() != null) {
			wsProgram.setAccreditationFromDateString(dateformatter.format(wsProgram.getAccreditationFromDate()));
		}
		if (wsProgram.getAccreditationTillDate() != null) {
			wsProgram.setAccreditationTillDateString(dateformatter.format(wsProgram.getAccreditationTillDate()));
		}
        // Replaces the mapped course-group set with slim copies that carry only the mapping id and
        // the course group's code and name. Each mapping is assumed to have a course group,
        // because getCourseGroup() is dereferenced without a check.
        Set<WSProgramCourseGroupMapping> courseGroupSet = wsProgram.getProgramCourseGroupMapping();
        Set<WSProgramCourseGroupMapping> wsProgramCourseGroupMappingSet = new HashSet<>(courseGroupSet.size());
        for (WSProgramCourseGroupMapping courseGroup : courseGroupSet) {
            WSProgramCourseGroupMapping wsProgramCourseGroupMapping = new WSProgramCourseGroupMapping();
            wsProgramCourseGroupMapping.setId(courseGroup.getId());
            WSCourseGroup wSCourseGroup = new WSCourseGroup();
            wSCourseGroup.setCode(courseGroup.getCourseGroup().getCode());
            wSCourseGroup.setGroupName(courseGroup.getCourseGroup().getGroupName());
            wsProgramCourseGroupMapping.setCourseGroup(wSCourseGroup);

            wsProgramCourseGroupMappingSet.add(wsProgramCourseGroupMapping);
        }
        wsProgram.setProgramCourseGroupMapping(wsProgramCourseGroupMappingSet);
        return wsProgram;
    }

    @GET
    @Path(value = "/gridData")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSProgram> loadPrograms(@QueryParam(value = "page") Long page,
                                                  @QueryParam(value = "limit") int limit,
                                                  @QueryParam(value = "sort") String sort) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // limit is a primitive int, so an absent query parameter arrives as 0. page is a Long and
        // may be null.
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<Program> programs = programService.findAllPrograms(null, dataListCriteria);
        List<WSProgram> wsPrograms = new ArrayList<WSProgram>(programs.size());
        // The count uses the same null filter as the list, so it gives the total across all pages,
        // not the size of this page.
        Long totalCount = programService.findTotalProgramsCount(null);
        for (Program program : programs) {
            wsPrograms.add(MappingUtil.includeCustomData(mapper, program, WSProgram.class));
        }
        return new GridData<WSProgram>(page, totalCount, wsPrograms, limit);
    }

    @POST
    @Path(value = "/checkUniqueness")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean checkUniqueness(@QueryParam(value = "programId") Long programId, @QueryParam(value = "fieldToBeChecked") String fieldToBeChecked,
            @QueryParam(value = "value") String value) {
        // The meaning of fieldToBeChecked and the result are decided entirely by ProgramService.
        return programService.checkUniqueness(programId, fieldToBeChecked, value);
    }

    /**
     * Carries no HTTP method or path annotation, so it is not exposed as an endpoint. It always
     * returns true.
     */
    public Boolean validate() {
        return true;
    }

    @GET
    @Path(value = "/findAll")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramsList(@QueryParam(value = "programName") String programName) {
        List<NameValueModel> programs = programService.findAllByName(programName);
        List<WSNameValue> values = new ArrayList<WSNameValue>(programs.size());
        WSNameValue prgValue;
        // Only programs accessible from the current academy location are returned. A null
        // accessible list yields an empty result. contains is a linear scan of a List, run once
        // per program.
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
        for (NameValueModel program : programs) {
            if (accessibleProgramIds != null && accessibleProgramIds.contains(program.getId())) {
                prgValue = new WSNameValue();
                prgValue.setId(program.getId());
                prgValue.setCode(program.getCode());
                prgValue.setValue(program.getValue());
                prgValue.setSequence(program.getSequence());
                values.add(prgValue);
            }
        }
        return values;
    }

    @GET
    @Path(value = "/findAllAccessible")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllAccessiblePrograms(@QueryParam(value = "academyLocationId") Long academyLocationId,
                                                       @QueryParam(value = "programGroupId") Long programGroupId,
                                                       @QueryParam(value = "qry") String qry,
                                                       @QueryParam(value = "modeDeliveryId") Long modeDeliveryId,
                                                       @QueryParam(value = "registrationTypeId") Long registrationTypeId,
                                                       @QueryParam(value ="isformSaleSelection") Boolean isformSaleSelection,
                                                       @QueryParam(value ="isformSubmissionSelection") Boolean isformSubmissionSelection,
                                                       @QueryParam(value = "registrationTypeEnum") Boolean registrationTypeEnum,
                                                       @QueryParam(value = "whetherAdmissionOpen") Boolean whetherAdmissionOpen) {
        List<Long> academyLocationList = new ArrayList<>();
        // With no location given, accessible programs are gathered across all of the user's
        // locations. The original academyLocationId, which may be null, is still what
        // findConfigureProgram receives.
        if (academyLocationId == null) {
            academyLocationList = academiaHelper.getUserAcademyLocationIds();
        } else {
            academyLocationList.add(academyLocationId);
        }
        List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationList);
        ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
        searchCriteria.setFormSale(isformSaleSelection);
        searchCriteria.setFormSubmission(isformSubmissionSelection);
        searchCriteria.setWhetherAdmissionOpen(whetherAdmissionOpen);
        List<ProgramBatchSeatModel> programs = applicationService.findConfigureProgram(academyLocationId, programGroupId, progIdList,
                null, modeDeliveryId, registrationTypeId, registrationTypeEnum, searchCriteria,null);
        List<WSNameValue> finalProgams = new ArrayList<>();
        for (ProgramBatchSeatModel data : programs) {
            // A qry containing "%%%" anywhere matches every program. Any other qry is trimmed and
            // matched case-insensitively as a substring of the program name, so a blank qry also
            // matches all. A null qry matches all.
            if (qry != null) {
                if (qry.contains("%%%")) {
                    WSNameValue ws = new WSNameValue();
                    ws.setId(data.getProgramId());
                    ws.setCode(data.getProgramCode());
                    ws.setValue(data.getProgramName());
                    finalProgams.add(ws);
                } else if (data.getProgramName().toLowerCase().contains(qry.trim().toLowerCase())) {
                    WSNameValue ws = new WSNameValue();
                    ws.setId(data.getProgramId());
                    ws.setCode(data.getProgramCode());
                    ws.setValue(data.getProgramName());
                    finalProgams.add(ws);
                }
            } else {
                WSNameValue ws = new WSNameValue();
                ws.setId(data.getProgramId());
                ws.setCode(data.getProgramCode());
                ws.setValue(data.getProgramName());
                finalProgams.add(ws);
            }
        }
        return finalProgams;
    }

    @GET
    @Path(value = "/findPickListByStudentId")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findPickListByStudentId(@QueryParam(value = "studentId") Long studentId) {
        List<Admission> admissions = admissionService.findByStudentId(studentId);
        List<WSNameValue> wsprograms = new ArrayList<WSNameValue>(admissions.size());
        for (Admission admisison : admissions) {
            Program program = admisison.getProgram();
            WSNameValue programNameValue = mapper.map(program, WSNameValue.class);
            // The code field carries the admission id rather than the program code, so each entry
            // identifies its admission. There is one entry per admission, so a program repeats if
            // the student has several admissions to it.
            String admissionId = String.valueOf(admisison.getId());
            programNameValue.setCode(admissionId);
            wsprograms.add(programNameValue);
        }
        return wsprograms;
    }
    
    @GET
    @Path(value = "/findAllByAcademyLocations")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
    public List<WSNameValue> findAllByAcademyLocation(@QueryParam(value = "academyLocationId") Long academyLocationId,
            @QueryParam(value = "studentId") Long studentId,
            @QueryParam(value = "admissionId") Long admissionId,
            @QueryParam(value = "programName") String programName,
            @QueryParam(value = "academyLocationIds") String academyLocationIds,
            @QueryParam(value = "intakeYearId") Long intakeYearId,
            @QueryParam(value = "academicTermId") Long academicTermId,
            @QueryParam(value = "programGroupId") Long programGroupId) {
        if (admissionId == null) {
            List<Long> idList = new ArrayList<Long>();
            // A single academyLocationId takes precedence over the academyLocationIds string. If
            // neither yields an id, the logged-in location is used, so idList is never empty past
            // this point.
            if (academyLocationId != null) {
                idList.add(academyLocationId);
            } else if (academyLocationIds != null && StringUtils.isNotBlank(academyLocationIds)) {
                idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
            }
            if (idList.isEmpty()) {
                idList.add(academiaHelper.getLoggedInAcademyLocationId());
            }
            List<Long> progIdList = null;
            // Always true after the fallback above, so the accessible ids are always looked up.
            if (!idList.isEmpty()) {
                progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(idList);
            }
            Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
            // Access filtering applies only when the single requested location is the logged-in
            // one. In that case an empty or null accessible list ends the call with an empty
            // result. For any other location set, progIdList is reset to null, so the service
            // receives no program restriction.
            if (idList != null && !idList.isEmpty() && idList.size() == 1 && idList.contains(loggedInALId)) {
                if (progIdList != null && !progIdList.isEmpty()) {
                } else {
                    List<WSNameValue> programList = new ArrayList<WSNameValue>();
                    return programList;
                }
            } else {
                progIdList = null;
            }
            List<WSNameValue> programs = programService.getAllProgramsByAcademyLocations(idList, programName, intakeYearId, academicTermId,
                    null, programGroupId, progIdList);
            return programs;
        }
        // With an admission, programs come from the student's batch records. This branch sorts by
        // value, while the branch without an admission returns the service order unchanged.
        List<ProgramBatchStudent> records = programBatchStudentService.findAllPrograms(studentId, admissionId, true, null);
        List<WSNameValue> returnList = new ArrayList<WSNameValue>(records.size());
        for (ProgramBatchStudent programBatchStudent : records) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(programBatchStudent.getBatch().getProgram().getId());
            wsNameValue.setValue(programBatchStudent.getBatch().getProgram().getProgramName());
            wsNameValue.setCode(programBatchStudent.getBatch().getProgram().getProgramCode());
            wsNameValue.setSequence(programBatchStudent.getBatch().getProgram().getProgramSequence());
            returnList.add(wsNameValue);
        }
        Collections.sort(returnList, new WSNameValueCompareByValue());
        return returnList;
    }
    
    @GET
    @Path(value = "/findProgramsForRegistrationProcess")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
    public List<WSNameValue> findProgramsForRegistrationProcess(@QueryParam(value = "academyLocationId") Long academyLocationId,
            @QueryParam(value = "programName") String programName,
            @QueryParam(value = "academyLocationIds") String academyLocationIds,
            @QueryParam(value = "academicTermId") Long academicTermId,
            @QueryParam(value = "studentId") Long studentId) {
        List<Long> idList = new ArrayList<Long>();
        if (academyLocationId != null) {
            idList.add(academyLocationId);
        } else if (academyLocationIds != null) {
            idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (idList.isEmpty()) {
            idList.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        List<Program> programs = programService.findProgramsForRegistrationProcess(idList, programName, academicTermId, studentId);
        List<WSNameValue> programList = new ArrayList<WSNameValue>(programs.size());
        List<Long> progIdList = null;
        if (!idList.isEmpty()) {
            progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(idList);
        }
        WSNameValue prgValue;
        for (Program program : programs) {
            // Programs outside the accessible set of every listed location are dropped. A null
            // accessible list drops all of them.
            if (progIdList != null && progIdList.contains(program.getId())) {
                prgValue = new WSNameValue();
                prgValue.setId(program.getId());
                prgValue.setCode(program.getProgramCode());
                prgValue.setValue(program.getProgramName());
                prgValue.setSequence(program.getProgramSequence());
                programList.add(prgValue);
            }
        }
        return programList;
    }

    @GET
    @Path(value = "/populateTreeForAllProgramsBatcesByAcademyLocationId")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public TreeResponseModel findAllAccessibledProgramsBatcesByAcademyLocationId(@QueryParam(value = "academyLocationId") Long academyLocationId) {
        boolean flag = true;
        TreeResponseModel mainModel = new TreeResponseModel();
        // A null location gives an empty root with no children, not an error.
        if (academyLocationId == null) {
            return mainModel;
        }
        TreeResponseModel academyLocationProgramBatchModel = new TreeResponseModel();
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        academyLocationProgramBatchModel.setId(academyLocation.getId().toString());
        academyLocationProgramBatchModel.setText(academyLocation.getAcademyLocationName());
        academyLocationProgramBatchModel.setExpanded(true);
        academyLocationProgramBatchModel.setLeaf(false);
        List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByAcademyLocation(academyLocationId);
        List<Program> programs = programService.findProgramsWithAllAssocaiatedBatch(progIdList);
        for (Program program : programs) {
            TreeResponseModel programTreeModel = new TreeResponseModel();
            // The "P" and "B" prefixes keep program and batch nodes apart when their numeric ids
            // coincide. The location node uses its bare id.
            programTreeModel.setId("P" + program.getId());
            programTreeModel.setText(program.getProgramName());
            programTreeModel.setChecked(false);
            // A program node is a leaf only when it has no batches. Batch nodes are always leaves.
            if (!program.getBatches().isEmpty()) {
                flag = false;
            } else {
                flag = true;
            }
            programTreeModel.setLeaf(flag);
            for (Batch batch : program.getBatches()) {
                TreeResponseModel batchTreeModel = new TreeResponseModel();
                batchTreeModel.setId("B" + batch.getId());
                batchTreeModel.setText(batch.getBatchName());
                batchTreeModel.setLeaf(true);
                batchTreeModel.setChecked(false);
                programTreeModel.getChildren().add(batchTreeModel);
            }
            academyLocationProgramBatchModel.getChildren().add(programTreeModel);
        }
        mainModel.getChildren().add(academyLocationProgramBatchModel);
        return mainModel;
    }

    @GET
    @Path(value = "/findByAcademyLocationIds")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllByAcademyLocationIds(@QueryParam(value = "academyLocationIds") String academyLocationIds,
                                                               @QueryParam(value = "programName") String programName,
                                                               @QueryParam(value = "programCategoryId") Long programCategoryId,
                                                               @QueryParam(value = "intakeYearId") Long intakeYearId) {
        List<Long> idList = new ArrayList<Long>();
        // Only null or the exact empty string counts as absent. A whitespace-only value is still
        // parsed.
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<Program> programs = programService.findAllProgramsByAcademyLocations(idList, programName, intakeYearId, null,
                programCategoryId, null);
        List<WSNameValue> programList = new ArrayList<WSNameValue>(programs.size());
        for (Program program : programs) {
            programList.add(mapper.map(program, WSNameValue.class));
        }
        return programList;
    }

    @GET
    @Path(value = "/findAllByAcademyLocationAcademicTermCategory")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllByAcademyLocationAcademicTermCategory(@QueryParam(value = "academyLocationIds") String academyLocationIds,
                                                               @QueryParam(value = "programCategoryId") Long programCategoryId,
                                                               @QueryParam(value = "academicTermId") Long academicTermId) {
        List<Long> idList;
        // With no ids given, this endpoint falls back to all of the user's locations, while
        // findByAcademyLocationIds sends an empty list.
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else {
            idList = academiaHelper.getUserAcademyLocationIds();
        }
        List<Program> programs = programService.findAllProgramsByAcademyLocations(idList, null, null, academicTermId,
                programCategoryId, null);
        List<WSNameValue> programList = new ArrayList<WSNameValue>(programs.size());
        for (Program program : programs) {
            programList.add(mapper.map(program, WSNameValue.class));
        }
        return programList;
    }

    @POST
    @Path(value = "/findAllProgramsByAcademyLocationIds")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramByAcademyLocationIds(@FormParam(value = "academyLocationIds") String academyLocationIds,
                                                               @FormParam(value = "searchText") String searchText,
                                                               @FormParam(value = "periodId") Long periodId,
                                                               @FormParam(value = "requestTypeCode") String requestTypeCode) {
        List<Long> academyLocationIdList = new ArrayList<>();
        // Only a null or exactly empty string skips parsing; an empty list then goes to the
        // service.
        if (academyLocationIds != null && !academyLocationIds.equals("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // With a periodId, programs come from the request-type/period mappings, and searchText is
        // not applied. When no mapping is found, execution falls through to the plain location
        // search, which ignores periodId and requestTypeCode.
        if(periodId != null) {
            List<WSNameValue> returnList = new ArrayList<>();
            List<ServiceRequestTypeModel> mappedProgramPeriodByPeriodId = requestTypeProgramPeriodMappingService.findMappedProgramPeriodByPeriodId(null,
                    Arrays.asList(periodId), requestTypeCode, academyLocationIdList, null, null, null);
            if(mappedProgramPeriodByPeriodId != null && !mappedProgramPeriodByPeriodId.isEmpty()) {
                WSNameValue wsModel;
                for(ServiceRequestTypeModel model : mappedProgramPeriodByPeriodId) {
                    wsModel = new WSNameValue();
                    wsModel.setValue(model.getProgramName());
                    wsModel.setId(model.getProgramId());
                    wsModel.setCode(model.getProgramCode());
                    returnList.add(wsModel);
                }
                return returnList;
            }
        }
        List<Program> programs = programService.findAllProgramsByAcademyLocationIds(academyLocationIdList, searchText);
        List<WSNameValue> programList = new ArrayList<WSNameValue>(programs.size());
        for (Program program : programs) {
            WSNameValue wSNameValue = new WSNameValue();
            wSNameValue.setId(program.getId());
            wSNameValue.setValue(program.getProgramName());
            wSNameValue.setCode(program.getProgramCode());
            programList.add(wSNameValue);
        }
        return programList;
    }

}
