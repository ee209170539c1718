package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSEnquiryProgramBatchDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchDepartment;
import in.oblaro.academia.server.entity.OrganizationSetting;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.GetProgramModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramDetailsModel;
import in.oblaro.academia.server.model.ProgramIntegrationModel;
import in.oblaro.academia.server.service.CamundaService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource for programs: looks up programs, batches and program details by
 * academy location, course, student, applicant and program group, and approves or rejects programs.
 */
@Component
@Path("/program")
@Api("Program")
public class ProgramResource {
	public static Logger log = LogManager.getLogger(ProgramResource.class);

	@Autowired
	private ProgramService programService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService;
	@Autowired
	private ProgramCourseService programCourseService;
	
	@Autowired
	private CamundaService camundaService;
	@GET
	@Path("/findProgramPeriodDetailWithBatch")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
    public List<Map> findProgramPeriodDetailWithBatch(@ApiParam("Program Name") @QueryParam("programName") String programName,
                                                      @ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
                                                      @ApiParam("Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
                                                      @ApiParam("Whether School") @QueryParam("whetherSchool") Boolean whetherSchool,
                                                      @ApiParam("Section Type") @QueryParam("sectionType") String sectionType,
                                                      @ApiParam("Program Base Course Grade") @QueryParam("programBaseCourseGrade") String programBaseCourseGrade,
                                                      @ApiParam("Program Ids") @QueryParam("programIds") String programIds) {
		List<Long> idList = new ArrayList<>();
		// When whetherSchool is explicitly false, every accessible academy location is used and
		// academyLocationIds is ignored. Otherwise, including a null whetherSchool, the supplied
		// ids are used.
		if(whetherSchool!= null && !whetherSchool){
			idList.addAll(academiaHelper.getAllAccesibleAcademyLocations());
		}else if(academyLocationIds!=null){
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
        // With no location chosen, the search falls back to the logged-in user's academy location.
        if (idList.isEmpty()) {
            idList.add(academiaHelper.getLoggedInAcademyLocationId());
        }
		Date date = null;
		// Only the OPEN_SECTION section type passes the current date to the service; every other
		// value, and null, passes a null date.
		if(sectionType !=null && sectionType.equals("OPEN_SECTION"))
			 date = new Date();
		List<Long> programIdList = new ArrayList<>();
		// A null or empty programIds gives an empty list, not null, to the service.
		if(programIds!=null && ! programIds.equalsIgnoreCase("")){
			programIdList=Arrays.asList(DAOUtil.toLongArrayWithOutSpace(programIds));
		}
        // The trailing nulls leave the service's extra filters unset.
        return this.programService.findProgramPeriodDetails(programName, idList, academicTermId, whetherSchool,programIdList,date,programBaseCourseGrade,null,null,null,null,null,null);
	}

	@GET
	@Path("/findByPaymentPlanId")
	@Produces({ "application/json" })
	    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramSS(@QueryParam("qry") String qry, @QueryParam("paymentPlanId") Long paymentPlanId) {
        // The text search runs first, and the results are then kept only if their id is mapped to
        // the payment plan. A null mapping list returns an empty result.
        List<Program> list = this.programService.findAllProgramSS(qry);
        List<Long> progIdList = this.studentPaymentPlanEnrollmentService.findMappedProgramsByPaymentPlan(paymentPlanId);
        List<WSNameValue> values = new ArrayList<>(list.size());
        for (Program program : list) {
            if (progIdList != null && progIdList.contains(program.getId())) {
                // Code and value are set after mapping, so they always come from programCode and
                // programName, whatever the mapper filled in.
                WSNameValue wsCourse = this.mapper.map(program, WSNameValue.class);
                wsCourse.setCode(program.getProgramCode());
                wsCourse.setValue(program.getProgramName());
                values.add(wsCourse);
            }
        }
        return values;
    }

	@POST
	@Path("/findProgramBatch")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueModel> findProgramBatch(WSBatchPeriodModel wsBatchPeriodModel) {
		List<Long> academyLocationIdList = new ArrayList<>();
		// An empty or missing academyLocationIds is passed on as an empty list. There is no
		// fallback to the logged-in location here.
		if(wsBatchPeriodModel.getAcademyLocationIds()!=null && !wsBatchPeriodModel.getAcademyLocationIds().equalsIgnoreCase("")){
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(wsBatchPeriodModel.getAcademyLocationIds()));
		}
        List<NameValueModel> records = this.programService.findProgramBatch(academyLocationIdList, wsBatchPeriodModel.getAcademicTermId(),
                wsBatchPeriodModel.getProgramName(), wsBatchPeriodModel.getId());
        List<WSNameValueModel> returnList = new ArrayList<>(records.size());
        for (NameValueModel record : records) {
            // The record itself is changed so the shown value reads "code - value". For example,
            // code P01 and value Science become "P01 - Science".
            record.setValue(record.getCode() + " - " + record.getValue());
            returnList.add(mapper.map(record, WSNameValueModel.class));
        }
        return returnList;
    }

	@GET
	@Path("/findProgramsByALAndCourseIdForFeePlanMapping")
	@Produces({ "application/json" })
	    @PreAuthorize("hasAuthority('COREERP')")
    public List<FeePlanMappingModel> findProgramsByALAndCourseIdForFeePlanMapping(@QueryParam("academyLocationIds") String academyLocationIds,
                                                                                  @QueryParam("courseIds") String courseIds) {

        // Both parameters are comma-separated id strings converted to lists of Long before the
        // lookup.
        List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        List<Long> courseIdList = DAOUtil.StringConvertToListValues(courseIds);
        List<FeePlanMappingModel> programs = programCourseService.findProgramsByALAndCourseIdForFeePlanMapping(acadLocationIds, courseIdList);

        // Course names are rewritten as "code / name", e.g. "C10 / Physics". If one entry throws,
        // the error is logged and the list is still returned. Entries already rewritten keep the
        // new text and the rest keep the old.
        try {
            for (FeePlanMappingModel returnList : programs) {
                returnList.setCourseName(returnList.getCourseCode() + " / " + returnList.getCourseName());
            }
        } catch (Exception e) {
            log.error(e);
        }
        return programs;
    }

	@GET
	@Path("/findProgramByALCourseIdAndProgramName")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
    public List<Map> findProgramByALCourseIdAndProgramName(@QueryParam("academyLocationIds") String academyLocationIds,
                                                           @QueryParam("courseIds") String courseIds, @QueryParam("programName") String programName) {

        List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        List<Long> courseIdList = DAOUtil.StringConvertToListValues(courseIds);

        return this.programCourseService.findProgramByALCourseIdAndProgramName(acadLocationIds, courseIdList, programName);
    }

    /**
     * Collects only the DF and TF organization settings into a map under those keys. Other field
     * codes are skipped, a repeated code keeps the last value seen, and an empty set gives an
     * empty map.
     */
    private Map<String, Object> buildOrganizationDateSettingsMap(Set<OrganizationSetting> organizationSettings) {
        Map<String, Object> organizationDateSettingsMap = new HashMap<>();
        for (OrganizationSetting organizationSetting : organizationSettings) {
            if (organizationSetting.getEntitySetting().getFieldCode().equals("DF")) {
                organizationDateSettingsMap.put("DF", organizationSetting.getOrgSettingvalue());
                // A DF setting cannot also be TF, so the second check is skipped.
                continue;
            }
            if (organizationSetting.getEntitySetting().getFieldCode().equals("TF")) {
                organizationDateSettingsMap.put("TF", organizationSetting.getOrgSettingvalue());
            }
        }

        return organizationDateSettingsMap;
    }


	@GET
	@Path("/findProgramBatchByAcademyLocationAndAcademicTerm")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueModel> findProgramBatchByAcademyLocationAndAcademicTerm(@QueryParam("academyLocationIds") String academyLocationIds,
                                                                                   @QueryParam("academicTermId") Long academicTermId, @QueryParam("programName") String programName) {
		List<Long> academyLocationIdList = new ArrayList<>();
		// A null or empty string falls back to the logged-in user's academy location. Unlike
		// findProgramPeriodDetailWithBatch, there is no path that uses all accessible locations.
		if(academyLocationIds!=null && !academyLocationIds.isEmpty())
		{
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
	    }
		else
		{
          academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
         }
        List<NameValueModel> records = programService.findProgramBatchByAcademyLocationAndAcademicTerm(academyLocationIdList, academicTermId, programName);
        List<WSNameValueModel> returnList = new ArrayList<>(records.size());
        for (NameValueModel record : records) {
            returnList.add(mapper.map(record, WSNameValueModel.class));
        }
        return returnList;
    }

	@GET
	@Path("/findByIdUWC")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public WSEnquiryProgramBatchDetails findProgramBatchByIdUWC(@QueryParam("id") Long id, @QueryParam("isApplyNow") Boolean isApplyNow) {
        return programService.findProgramBatchByIdUWC(id, isApplyNow);
    }

	@GET
	@Path("/findPrgmAndBatchNameByAcademyLocation")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findPrgmAndBatchNameByAcademyLocation(@QueryParam("name") String qry) {
        return programService.findPrgmAndBatchNameByAcademyLocation(qry);
    }

    @GET
    @Path("/getProgramList")
    @Produces({"application/json"})
            @PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find by criteria", response = ProgramIntegrationModel.class, responseContainer = "List")
    public List<ProgramIntegrationModel> getProgramList(@ApiParam("Faculty Short Code") @QueryParam("facultyShortCode") String academyShortCode,
                                                        @ApiParam("Faculty Campus Short Code") @QueryParam("facultyCampusShortCode") String academyLocationShortCode,
                                                        @ApiParam("Program Code") @QueryParam("programCode") String programCode,
                                                        @ApiParam("Program Group Name") @QueryParam("programGroupName") String programGroupName,
                                                        @ApiParam("Program Category Name") @QueryParam("programCategoryName") String programCategoryName,
                                                        @ApiParam("Department Short Code") @QueryParam("departmentShortCode") String departmentShortCode,
                                                        @ApiParam("Mode Of Delivery Code") @QueryParam("modeOfDeliveryCode") String modeOfDeliveryCode,
                                                        @ApiParam("Intake Year Code") @QueryParam("intakeYearCode") String intakeYearCode) {

        // A blank program code returns an empty list without querying, so the other filters alone
        // never produce results.
        if (StringUtils.isBlank(programCode))
            return new ArrayList<>();

        return programService.getProgramList(academyShortCode, academyLocationShortCode, programCode, programGroupName,
                programCategoryName, departmentShortCode, modeOfDeliveryCode, intakeYearCode);
    }

    @GET
    @Path("/getSaqaIdByProgramId")
    @Produces({"application/json"})
            @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = String.class)
    public String findSaqaIdByProgramId(@ApiParam("Id") @QueryParam("id") Long id) {
        Program program = programService.findById(id);
        return program.getSaqaId();
    }

	@GET
	@Path("/getProgramAndAcademyLocation")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public List<GetProgramModel> getProgramAndAcademyLocation(@QueryParam("academyLocationIds") String academyLocationIds,
                                                              @QueryParam("programIds") String programIds, @QueryParam("name") String name,
                                                              @QueryParam("programGroupId") String programGroupIds) {

        List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
        List<Long> progGrpIds = DAOUtil.StringConvertToListValues(programGroupIds);

        List<GetProgramModel> programs = programService.getProgramAndAcademyLocation(progIds, acadLocationIds, name, progGrpIds,
                null);

        // Programs with a sequence sort by it ascending. Programs without one sort ahead of all
        // sequenced programs and are ordered among themselves by name. For example, sequences 2,
        // null, 1 sort as null, 1, 2.
        Comparator<GetProgramModel> comp = new Comparator<GetProgramModel>() {

            @Override
            public int compare(GetProgramModel o1, GetProgramModel o2) {
                if (o1.getProgramSequence() != null && o2.getProgramSequence() != null
                        && !o1.getProgramSequence().equals(o2.getProgramSequence())) {
                    return o1.getProgramSequence().compareTo(o2.getProgramSequence());
                } else if (o1.getProgramSequence() == null && o2.getProgramSequence() == null) {
                    return o1.getProgramName().compareTo(o2.getProgramName());
                } else if (o1.getProgramSequence() == null) {
                    return -1;
                } else if (o2.getProgramSequence() == null) {
                    return 1;
                }

                // Two equal non-null sequences compare as 0 with no name tie-break.
                // Collections.sort is stable, so such programs keep the order the service
                // returned.
                return 0;

            }
        };

        Collections.sort(programs, comp);
        return programs;
    }
	@GET
	@Path("/getProgramAndAcademyLocationPagination")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public GridData<GetProgramModel> getProgramAndAcademyLocationPagination(@QueryParam("academyLocationIds") String academyLocationIds,
																			@QueryParam("programIds") String programIds,
																			@QueryParam("name") String name,
																			@QueryParam("programGroupId") String programGroupIds,
																			@QueryParam("page") Long page,
																			@QueryParam("limit") int limit,
																			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// A missing limit arrives as 0 because the parameter is a primitive int.
		dataListCriteria.setRecordPerPage((long)limit);

        List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
        List<Long> progGrpIds = DAOUtil.StringConvertToListValues(programGroupIds);

        // Paging is applied by the service through dataListCriteria, so the sort below only
        // reorders the rows of the current page, not the whole result.
        List<GetProgramModel> programs = programService.getProgramAndAcademyLocation(progIds, acadLocationIds, name, progGrpIds,dataListCriteria);

		// The total is counted by a separate query with the same filters but no paging, so the
		// grid can show the full number of pages.
		Long totalCount = programService.getProgramAndAcademyLocationCount(progIds, acadLocationIds, name,progGrpIds);

		Comparator<GetProgramModel> comp = new Comparator<GetProgramModel>() {

			@Override
			public int compare(GetProgramModel o1, GetProgramModel o2) {
				if (o1.getProgramSequence() != null && o2.getProgramSequence() != null
						&& !o1.getProgramSequence().equals(o2.getProgramSequence())) {
					return o1.getProgramSequence().compareTo(o2.getProgramSequence());
				} else if (o1.getProgramSequence() == null && o2.getProgramSequence() == null) {
					return o1.getProgramName().compareTo(o2.getProgramName());
				} else if (o1.getProgramSequence() == null) {
					return -1;
				} else if (o2.getProgramSequence() == null) {
					return 1;
				}

				return 0;

			}
		};

		Collections.sort(programs, comp);
		// The page and limit given by the caller are echoed back with the total so the grid can
		// work out page counts.
		return new GridData(page, totalCount, programs, limit);
	}

	@GET
	@Path("/findProgramByStudentApplicantId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findProgramByStudentApplicantId(@QueryParam("academyLocationId") Long academyLocationId,
                                                             @QueryParam("studentId") Long studentId,
                                                             @QueryParam("applicationId") Long applicationId,
                                                             @QueryParam("programName") String programName,
                                                             @QueryParam("academyLocationIds") String academyLocationIds)
    {
      // The programName comes first, followed by positional arguments; the nulls leave those
      // filters unset.
      return programService.findProgramByStudentApplicantId(programName, null, academyLocationId, studentId, applicationId, null, null,academyLocationIds);
    }

	@GET
	@Path("/findAllProgramsByAL")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramsByAL(@QueryParam("academyLocationIds") String academyLocationIds,
                                                 @QueryParam("qry") String qry) {
		List<Long> alIds = new ArrayList<>();
        // A blank academyLocationIds searches across all of the user's academy locations instead
        // of only the logged-in one.
        if (StringUtils.isBlank(academyLocationIds)) {
            alIds = academiaHelper.getUserAcademyLocationIds();
        } else {
            alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        return programService.findAllProgramsByAL(alIds, qry);
    }

	@GET
	@Path("/findProgramAndAcademyLocationDetails")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<ProgramDetailsModel> findProgramAndAcademyLocationDetails(@QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("name") String name) {
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        return programService.findProgramAndAcademyLocationDetails(acadLocationIds,name);
    }

    @GET
    @Path("/approveOrRejectProgram")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public String approveOrRejectProgram(@QueryParam("programId") Long programId, @QueryParam("isApprove") Boolean isApprove) {

        // The program is loaded before the workflow check so that the same instance gets its
        // status changed once the task is done. The workflow task is completed before the status
        // is saved, so a later failure in update leaves the task closed and the status unchanged.
        Boolean flag = false;
        Program program = programService.findById(programId);
        if (camundaService.isCamundaIntegrationEnabled()) {
            // The business key is the program id plus "_program_key", so program 42 looks for
            // "42_program_key". The task must belong to the logged-in user's code; when no such
            // task is completed the call returns false.
            flag = this.camundaService.completeTaskByBusinessKeyAndAssignee(programId + "_program_key", academiaHelper.getUserFromTheSecurityContext().getCode());
        } else {
            flag = true;
        }
        // Without a completed task the program status is left untouched and the caller gets
        // NO_TASK_ASSIGN instead of SUCCESS.
        if (!flag) {
            return "NO_TASK_ASSIGN";
        }
        // Approval stores 'O' and rejection stores 'C'; isApprove must be present for this choice.
        program.setStatus(isApprove ? 'O' : 'C');
        this.programService.update(program);
        return "SUCCESS";
    }

	@GET
	@Path("/findProgramByALAndStudentId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<WSProgramBatchDepartment> findProgramByALAndStudentId(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("studentId") Long studentId,@QueryParam("isActive") String isActive) {
		 // isActive is read as a three-way value. "true" and "false" (any case) become TRUE and
		 // FALSE. Absent or any other text passes null to the service.
		 Boolean status = null;
		 if(isActive !=null)
		 {
			  if(isActive.equalsIgnoreCase("true"))
			  {
				  status = Boolean.TRUE;
			  }
			  else if(isActive.equalsIgnoreCase("false"))
			  {
				  status = Boolean.FALSE;
			  }
		 }
        return programService.findProgramByALAndStudentId(academyLocationId, studentId,status);
    }

	@GET
	@Path("/findProgramByALAndApplicantId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<WSProgramBatchDepartment> findProgramByALAndApplicantId(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("applicantId") Long applicantId) {
        return programService.findProgramByALAndApplicantId(academyLocationId, applicantId);
    }

	@GET
	@Path("/findProgramByAcademyLocationAndAcademicTerm")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<NameValueModel> findProgramByAcademyLocationAndAcademicTerm(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("academicTermId") Long academicTermId, @QueryParam("name") String name) {
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);

        return programService.findProgramByAcademyLocationAndAcademicTerm(acadLocationIds, academicTermId, name);
    }

	@GET
	@Path("/findAllProgramByALAndProgramGroup")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<IdValueOtherLangModel> findAllProgramByALAndProgramGroup(@QueryParam("academyLocationId") Long academyLocationId,
																		 @QueryParam("programGroupId") Long programGroupId, @QueryParam("query") String query,
																		 @QueryParam("intakeYear") String intakeYear) throws ParseException {
		return programService.findAllProgramByALAndProgramGroup(academyLocationId, programGroupId, query, intakeYear);
	}
    @GET
    @Path("/findAllProgramCoordinators")
    @Produces({"application/json"})
            @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramCoordinators(@QueryParam("academyLocationId") Long academyLocationId,
                                                        @QueryParam("programId") Long programId, @QueryParam("qry") String qry) {

        // Without an academy location no lookup is made and an empty list is returned.
        return academyLocationId != null ? programService.findAllProgramCoordinators(academyLocationId, programId, qry) : new ArrayList<>();
    }
}
