package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramOtherDetails;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramOtherDetailsService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints under /program that resolve location, group and search filters from query
 * parameters and return programs as name-value rows or grid pages. Every endpoint requires one of
 * the listed authorities.
 */
@Component
@Path("/program")
@Api("Program")
public class ProgramResource {

	@Autowired
	private ProgramService programService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ProgramOtherDetailsService programOtherDetailsService;

	@GET
	@Path("/findParameterizedProgramBatchPeriodDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findParameterizedProgramBatchPeriodDetails(
			@QueryParam("name") String programName,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("whetherSchool") Boolean whetherSchool,
			@QueryParam("courseId") Long courseId,
			@QueryParam("facultyId") Long facultyId,
			@QueryParam("isAllProgram") Boolean isAllProgram,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("studentId") Long studentId,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("sectionType") String sectionType) {
		List<Long> academyLocationList = new ArrayList<>();
		if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")){
			academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// Arguments follow the service signature order, not the query parameter order, so
		// facultyId comes before whetherSchool here. Keep the two aligned when adding parameters.
		List<NameValueModel> valueList = programService.findParameterizedProgramBatchPeriodDetails(programName,
				programGroupId, academyLocationList, intakeYearId, academicTermId, programId, batchId, facultyId,whetherSchool,isAllProgram,periodId,
				courseId, courseVariantId, programCategoryId, sectionType);
		
		List<WSNameValue> values = new ArrayList<>();
		for (NameValueModel value : valueList) {
			values.add(mapper.map(value, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findProgramByStudentIdAndIntakeYearProgramGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYearAndStudentId(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programName") String programName,
			@QueryParam("programGroupId") String programGroupId,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("intakeYear") Long intakeYear,
			@QueryParam("studentId") Long studentId
			){
		
		List<Long> idList = new ArrayList<>();
		
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			
		} else {
			
			// With no ids given, only the logged-in location is used. This list is a growable
			// ArrayList, so add is allowed here.
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
			
		}
		
		List<Long> programGroupIds = new ArrayList<>();
		// Program groups arrive as a comma list. An empty or absent value passes an empty list to
		// the service.
		if(programGroupId != null && !programGroupId.equalsIgnoreCase("")) {
			programGroupIds = Arrays.asList(DAOUtil.toLongArray(programGroupId));
					
		}
		
		
		
		List<NameValueModel> programs = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYearAndStudentId(idList, programName, programGroupIds, programCategoryId, intakeYear, studentId);  

		List<WSNameValue> values = new ArrayList<>(programs.size());

		// Copied by hand rather than through the mapper so that sequence is carried to the
		// response along with id, code and value.
		programs.forEach(program -> {
			WSNameValue prgValue = new WSNameValue();
			prgValue.setId(program.getId());
			prgValue.setCode(program.getCode());
			prgValue.setValue(program.getValue());
			prgValue.setSequence(program.getSequence());
			values.add(prgValue);
		});

		return values;

	}
	
	@GET
	@Path("/findProgramByApplicantOrStudentOrAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
	public List<WSNameValue> getApplicantAndStudentOrAllPrograms(

			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("studentId") Long studentId,
			@QueryParam("applicationId") Long applicationId,
			@QueryParam("academyLocationIds")String academyLocationIds,
			@QueryParam("userAccessibleAl")Boolean userAccessibleAl,
			@QueryParam("programName") String programName) {
     
		List<Long> academyLocationIdList = getAcademyLocationIds(
				academyLocationId,academyLocationIds,userAccessibleAl);
		
		// Programs are first narrowed to those accessible at the resolved locations, and the
		// service filters within that set.
		List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		List<Program> programList = programService.getApplicantAndStudentPrograms(applicationId, studentId, progIdList, programName, programCategoryId, programGroupId);
		List<WSNameValue> wsPrograms = new ArrayList<>();
		for (Program program : programList) {
			WSNameValue ws = new WSNameValue();
			ws.setId(program.getId());
			ws.setValue(program.getProgramName());
			ws.setCode(program.getProgramCode());
			wsPrograms.add(ws);
		}
		return wsPrograms;
	}

	/**
	 * Resolves locations with the single id taking precedence over the comma list. If neither
	 * gives any ids, a true userAccessibleAl falls back to all of the user's locations, and null
	 * or false falls back to the logged-in location.
	 */
	private List<Long> getAcademyLocationIds(Long academyLocationId, String academyLocationIds,Boolean userAccessibleAl ) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationId != null) {
			academyLocationIdList.add(academyLocationId);
		} else if (StringUtils.isNotEmpty(academyLocationIds)) {
			// Arrays.asList gives a fixed-size list, so this branch must not be followed by add
			// calls on the same list.
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if(academyLocationIdList.isEmpty()) {
			if(userAccessibleAl !=null &&  userAccessibleAl) {
				academyLocationIdList = academiaHelper.getUserAcademyLocationIds();
			} else {
				academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
			}	
		}
		return academyLocationIdList;
	}
	
	@GET
	@Path("/findAllProgramByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAllProgramByCriteria(@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("qry") String qry,
			@QueryParam("academyLocationIds")String academyLocationIds,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchPartTime") String batchPartTime,
			@QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired,
			@QueryParam("weatherEnquiryEnable") Boolean weatherEnquiryEnable,
			@QueryParam("modeOfDeliveryId") Long modeOfDeliveryId,
			@QueryParam("registrationTypeId") Long registrationTypeId
			) {
		
		List<Long> academyLocationIdList = new ArrayList<>();
		// Here the comma list wins over the single id, which is the reverse of
		// getAcademyLocationIds. With neither given, the list stays empty and has no
		// logged-in-location fallback.
		if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")){
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}else if (academyLocationId != null) {
			academyLocationIdList.add(academyLocationId);
		}

		
		List<Program> list = programService.findAllProgramByProgramGroupId(programGroupId, academyLocationIdList, qry,
				intakeYearId, programId, batchPartTime, weatherEnquiryEnable, modeOfDeliveryId,registrationTypeId,null);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Program program : list) {
			// Code and value are overwritten after mapping so that they always carry the program
			// code and program name.
			WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
			wsProgram.setCode(program.getProgramCode());
			wsProgram.setValue(program.getProgramName());
			values.add(wsProgram);
		}

		// Only an explicit true appends the "Other" placeholder, with id 0, after all real
		// programs. Null and false add nothing.
		if (isOtherBlankProgramRequired != null) {
			if (isOtherBlankProgramRequired == Boolean.TRUE) {
				WSNameValue otherProgram = new WSNameValue();
				otherProgram.setId(0L);
				otherProgram.setValue("Other");
				values.add(otherProgram);
			}
		}

		return values;
	}
	@GET
	@Path("/findAllByProgramGroupAndEnquiryEnabled")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT') OR hasAuthority('ENQUIRY')")
	public List<WSNameValue> findAllByProgramGroupAndEnquiryEnabled(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programName") String programName,
			@QueryParam("programGroupId") Long programGroupId) {

		List<Long> idList = null;
		// Without location ids no query is made, and an empty list is returned rather than falling
		// back to the logged-in location.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			
		} else {
			return new ArrayList<>();
		}

		List<Program> programs = programService.findAllByProgramGroupAndEnquiryEnabled(idList, programGroupId, programName);

		List<WSNameValue> programList = new ArrayList<>(programs.size());

		for (Program program : programs) {
			programList.add(mapper.map(program, WSNameValue.class));
		}

		return programList;

	}
	@GET
	@Path("/findAllProgramByProgramGroupAndSequence")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAllProgramByProgramGroupAndSequence(
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("qry") String qry,
			@QueryParam("academyLocationIds")String academyLocationIds,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("programId") Long programId,
			@QueryParam("isEnrollmentStatusReportScreen") Boolean isEnrollmentStatusReportScreen ,
			@QueryParam("batchPartTime") String batchPartTime,
			@QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired,
			@QueryParam("modeOfDeliveryId") Long modeOfDeliveryId,
			@QueryParam("registrationTypeId") Long registrationTypeId
			) {
		
		List<Long> academyLocationIdList = new ArrayList<>();
		if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")){
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}else if (academyLocationId != null) {
			academyLocationIdList.add(academyLocationId);
		}else {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		
		List<Long> progIdList ;
		// The list is non-empty unless the id string parsed to no values, so the current-location
		// lookup runs only in that case.
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		} else {
			progIdList = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		}
		List<WSNameValue> returnList = 
				programService.findAllProgramByProgramGroupAndSequenceOptimized(programGroupId, academyLocationIdList, qry,
				intakeYearId, programId, batchPartTime,false, modeOfDeliveryId,registrationTypeId,progIdList, isEnrollmentStatusReportScreen);

		// The placeholder is appended only for an explicit true. It is skipped when the service
		// returns null, and in that case null is returned.
		if (Boolean.TRUE.equals(isOtherBlankProgramRequired)) {
				WSNameValue otherProgram = new WSNameValue();
				otherProgram.setId(0L);
				otherProgram.setValue("Other");
				if(returnList !=null) {
				    returnList.add(otherProgram);
				}

		}

		return returnList;
	}
	
	@GET
	@Path("/findProgramByBatchLevelRegMod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findProgramByBatchLevelRegMod(@QueryParam("qry") String qry,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("isEnrollmentStatusReportScreen") Boolean isEnrollmentStatusReportScreen,
			@QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired,
			@QueryParam("weatherEnquiryEnable") Boolean weatherEnquiryEnable, @QueryParam("modeOfDeliveryId") Long modeOfDeliveryId,
			@QueryParam("registrationTypeEnum") Boolean registrationTypeEnum, @QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programGroupCesmId")Long programGroupCesmId) {

		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		// A row cap of 500 is set only when the trimmed search text has at least 3 characters;
		// shorter or absent text passes null. For example, "ab " trims to "ab" with length 2 and
		// gives null, while "eng" gives 500.
		Integer limit = (qry != null && qry.trim().length() >= 3) ? 500 : null;

		List<Program> list = programService.findProgramByBatchLevelRegMod(academyLocationIdList, qry, intakeYearId, weatherEnquiryEnable, modeOfDeliveryId,
				registrationTypeEnum, programCategoryId, programGroupId, programGroupCesmId, limit);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Program program : list) {
			WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
			Double duration =0.0;
			// One details lookup runs per program. programDuration is set only when the details
			// exist and carry a minimum duration; otherwise it is left unset on the row.
			ProgramOtherDetails programOtherDetails = programOtherDetailsService.findByProgramId(wsProgram.getId());
			if (programOtherDetails != null) {
				if(programOtherDetails.getProgramMinDurationTime() != null) {
					duration = programOtherDetails.getProgramMinDurationTime();
					wsProgram.setProgramDuration(duration);}
			}
			
			// Code, name and the alternate-language name are set after mapping, so they take
			// precedence over whatever the mapper filled in.
			wsProgram.setCode(program.getProgramCode());
			wsProgram.setValue(program.getProgramName());
			wsProgram.setDisplayOtherLanguage(program.getProgramNameLanguageOne());
			values.add(wsProgram);
		}

		if (isOtherBlankProgramRequired != null) {
			if (isOtherBlankProgramRequired == Boolean.TRUE) {
				WSNameValue otherProgram = new WSNameValue();
				otherProgram.setId(0L);
				otherProgram.setValue("Other");
				values.add(otherProgram);
			}
		}
		return values;
	}  
	
	@GET
	@Path("/findProgramsByAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<FeePlanMappingModel> findProgramsByAcademyLocation(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("qry") String qry,
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort
			) {
		
		DataListCriteria dataListCriteria=new DataListCriteria();
		dataListCriteria.setSorters(sort);
		
		dataListCriteria.setPageNo(page);
	    dataListCriteria.setRecordPerPage((long)limit);
		
		// Unlike the other endpoints, the comma list is converted here without an empty-string
		// check or a logged-in-location fallback.
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<FeePlanMappingModel> feePlanMappingModels = programService.findProgramsByAcademyLocation( acadLocationIds,qry,dataListCriteria );
		// The count runs as a separate query with the same locations and search text, so the grid
		// total ignores paging.
		Long totalCount = programService.findProgramsByAcademyLocationCount(acadLocationIds,qry);
		
		return new GridData<>(page, totalCount, feePlanMappingModels, limit);
	}
	
	@GET
	@Path("/findProgramsDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findProgramsDetails(@QueryParam("programName") String programName,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("whetherSchool") Boolean whetherSchool,
			@QueryParam("sectionType") String sectionType,
			@QueryParam("programBaseCourseGrade") String programBaseCourseGrade){
		
		List<Long> idList = new ArrayList<>();
		
		Date date = null ;
		// Only OPEN_SECTION passes the current time to the service. Every other section type,
		// including null, passes a null date.
		if(sectionType != null
				&&sectionType.equals("OPEN_SECTION")) {
			date =new Date();
		}
		// An explicit false for whetherSchool ignores academyLocationIds and uses every accessible
		// location. Null or true uses the passed ids instead.
		if (whetherSchool != null && !whetherSchool) {

			idList.addAll(academiaHelper.getAllAccesibleAcademyLocations());

		} else if (academyLocationIds != null) {
		
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		// An empty result from either branch falls back to the single logged-in location, so the
		// service always receives at least one id.
		if (idList.isEmpty()) {
			
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
			
		}
		
		return programService.findProgramDetails(programName, idList, academicTermId, whetherSchool,date, programBaseCourseGrade);
	} 
	
	@GET
	@Path("/findProgramsAndAcademyDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
	public List<Map> findProgramsAndAcademyDetails(
			@ApiParam("Program Name") @QueryParam("programName") String programName,
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam("Course Ids") @QueryParam("courseIds") String courseIds,
			@ApiParam("Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam("Whether School") @QueryParam("whetherSchool") Boolean whetherSchool,
			@ApiParam("Section Type") @QueryParam("sectionType") String sectionType,
			@ApiParam("Program Base Course Grade") @QueryParam("programBaseCourseGrade") String programBaseCourseGrade){
		
		List<Long> idList = new ArrayList<>();
		
		Date date = null ;
		if(sectionType != null
				&&sectionType.equals("OPEN_SECTION")) {
			date =new Date();
		}
		if (whetherSchool != null && !whetherSchool) {

			idList.addAll(academiaHelper.getAllAccesibleAcademyLocations());

		} else if (academyLocationIds != null) {
		
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		if (idList.isEmpty()) {
			
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
			
		}
		
		return programService.findProgramDetails(programName, idList, academicTermId, whetherSchool,date, programBaseCourseGrade);
	}

	@GET
	@Path("/findProgramsPeriodDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<Map> findProgramPeriodDetail(
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("programName") String programName,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("academicTermId") Long academicTermId,
            @QueryParam("whetherSchool") Boolean whetherSchool,
            @QueryParam("programIds") String programIds,
			@QueryParam("sectionType") String sectionType,
			@QueryParam("periodIds") String periodIds,
			@QueryParam("programBaseCourseGrade") String programBaseCourseGrade,
			@QueryParam("batchIds") String batchIds,
			@QueryParam("batchName") String batchName,
			@QueryParam("periodName") String periodName,
			@QueryParam("isProgramFilter") Boolean isProgramFilter,
			@QueryParam("isBatchFilter") Boolean isBatchFilter
			) {

        List<Long> idList = new ArrayList<>();
        // Location resolution matches findProgramsDetails: an explicit false means all accessible
        // locations, otherwise the passed ids are used, with the logged-in location when none
        // result.
        if (whetherSchool != null && !whetherSchool) {
            idList.addAll(academiaHelper.getAllAccesibleAcademyLocations());

        } else if (academyLocationIds != null) {
            idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        if (idList.isEmpty()) {
            idList.add(academiaHelper.getLoggedInAcademyLocationId());
        }

		Date date = null;
		if (sectionType != null
				&& sectionType.equals("OPEN_SECTION")) {
			date = new Date();
		}

		// Each id filter stays an empty list when its string is null or empty.
		List<Long> programIdList = new ArrayList<>();
		if (programIds != null && !programIds.equalsIgnoreCase("")) {
			programIdList = Arrays.asList(DAOUtil
					.toLongArrayWithOutSpace(programIds));
		}
		List<Long> batchIdList = new ArrayList<>();
		if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil
					.toLongArrayWithOutSpace(batchIds));
		}

		List<Long> periodIdList = new ArrayList<>();
		if(periodIds != null && !periodIds.equalsIgnoreCase("")) {
			periodIdList = Arrays.asList(DAOUtil
					.toLongArrayWithOutSpace(periodIds));
		}
		List<Map> programPeriodDetails = programService.findProgramPeriodDetails(programName, idList, academicTermId,
				whetherSchool, programIdList,date,programBaseCourseGrade,batchIdList,periodIdList, batchName, periodName,isProgramFilter,isBatchFilter);
		GridData<Map> gridData = new GridData<>();
		// The whole result is fetched and then paged in memory, so the total count is the full
		// list size. The page parameter must be present, because intValue() on a null page throws.
		// A missing limit arrives as 0, since the parameter is a primitive int.
		gridData = gridData.customPagination(page.intValue(), programPeriodDetails.size(), programPeriodDetails, limit);

		return gridData;

	}

}
