package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeReportModelOptimized;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDatesModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportDetailModel;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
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

/**
 * Student REST resource: student reports, program and student lookups,
 * and student status and admission helpers.
 */
@Component
@Path("/student")
@Api(value = "Student")
public class StudentResource {
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private ServiceRequestService serviceRequestService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

    @GET
	@Path("/studentLeavingReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentLeavingReport(@ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		return studentService.studentLeavingReport(batchId);
	}

	@GET
	@Path("/studentCurrentReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentReport(@ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		return studentService.studentCurrentReport(batchId);
	}

	@GET
	@Path("/studentRepeatReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentRepeatReport(@ApiParam("Program Id") @QueryParam("programId") Long programId, @ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		return studentService.studentRepeatReport(programId);	
	
	}

	@GET
	@Path("/studentStartingReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentStartingReport(@ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		return studentService.studentStartingReport(batchId);
	}

	@GET
	@Path("/studentCurrentTotalReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentTotalReport(@ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		return studentService.studentCurrentTotalReport(batchId);
	}

	@GET
	@Path("/studentConfirmedReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentConfirmedReport(@ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		return studentService.studentConfirmedReport(batchId);
	}

	@GET
	@Path("/studentProjectedPromotionReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentProjectedPromotionReport(@ApiParam("Program Id") @QueryParam("programId") Long programId){
		return studentService.studentProjectedPromotionReport(programId);
	}

	@GET
	@Path("/studentSucceedingTotalReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentSucceedingTotalReport(@ApiParam("Program Id") @QueryParam("programId") Long programId, @ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		
		// The service takes batchId before programId, the reverse of this method's parameter
		// order.
		return studentService.studentSucceedingTotalReport(batchId,programId);
	}
	
	
	/**
	 * Student leaver report as a paged grid, filtered by student, program, batch, period, term,
	 * intake year, status, locations and an optional date range. Null date parameters are passed
	 * on as null dates.
	 */
	@GET
    @Path("/studentLeaverReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentTransferReportModel> studentLeaverReport(@QueryParam ("page") Long page, @QueryParam("limit")int limit,
                                                                   @QueryParam("sort") String sort, @QueryParam("studentId")Long studentId,
                                                                   @QueryParam("intakeYear") Long intakeYear,
                                                                   @QueryParam("programId")Long programId, 
                                                                   @QueryParam("studentStatus") String studentStatus,
                                                                   @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("programGroupId") Long programGroup,
                                                                   @QueryParam("term") Long academicTerm,
																   @QueryParam("academyLocationIds")String  academyLocationIds,
																   @QueryParam("fromDate") DateParam fromDate,
																   @QueryParam("toDate") DateParam toDate) {
		// When academyLocationIds is missing or blank, an empty list is passed on. Unlike the
		// lookups below, this report does not fall back to the user's locations.
		List<Long> academyLocationIdList = new ArrayList(0);
		if (academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = restrictToUserAcademyLocations(DAOUtil.StringConvertToListValues(academyLocationIds));
		}
		
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<StudentTransferReportModel> leaverReports =  serviceRequestService.getStudentLeaverReport(dataListCriteria,studentId,programId,studentStatus,batchId,periodId, academicTerm, programGroup,intakeYear,academyLocationIdList,fromDate!=null?fromDate.getDate():null,toDate!=null?toDate.getDate():null);
        Long totalCount = (long)leaverReports.size();
        GridData<StudentTransferReportModel> gridData = new GridData<>();
        // page must be present, because a missing page fails on intValue. The total count comes
        // from the size of the list the service returned.
        gridData = gridData.customPagination(page.intValue(),totalCount.intValue(), leaverReports,limit);
        return gridData;
    }
	/**
	 * Lists the program groups of an academic term as id/value pairs, matched by programGroupName,
	 * for the logged-in academy location.
	 */
	@GET
	@Path("/findProgramGroupByAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgramGroupByAcademicTerm(@QueryParam("academicTermId") Long academicTermId,
															@QueryParam("programGroupName") String programGroupName,
															@QueryParam("academyLocationId") Long academyLocationId) {
		// the logged-in academy location always replaces the requested one
		academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<Map> programGroups = studentService.findProgramGroupByAcademicTerm(academicTermId, programGroupName, academyLocationId);
		List<WSNameValue> wsProgramGroups = new ArrayList<>(programGroups.size());
		for (Map programGroup : programGroups) {
			WSNameValue wsNameValue = new WSNameValue();
			// Each row must carry "id" as a Long and "programGroupName" as a String; any other
			// type fails the cast.
			wsNameValue.setId((Long) programGroup.get("id"));
			wsNameValue.setValue((String) programGroup.get("programGroupName"));
			wsProgramGroups.add(wsNameValue);
		}
		return wsProgramGroups;
	}

	/**
	 * Lists programs as id/name/code entries, limited to the resolved academy locations and to the
	 * programs the user can access. The screen flags change how the query is built and how names
	 * are labelled.
	 */
	@GET
	@Path("/findProgramByAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgramByAcademicTerm(@QueryParam("academyLocationId") Long academyLocationId,
													   @QueryParam("programGroupId") Long programGroupId,@QueryParam("programName") String programName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("admissionId") Long admissionId, @QueryParam("isCommunityReportScreen") Boolean isCommunityReportScreen, @QueryParam("academyLocationIds")String academyLocIds, @QueryParam("isStudentLeaversReportScreen") Boolean isStudentLeaversReportScreen,@QueryParam("isSectionTransferScreen") Boolean isSectionTransferScreen) {
		List<Map> programs = new ArrayList<Map>();
			List<Long> academyLocationIds = new ArrayList(0);
		// A nonzero single academyLocationId takes precedence over the academyLocationIds list. If
		// neither is given, all of the user's locations are used. A value of 0 counts as absent.
		if (academyLocationId!=null && academyLocationId!=0L) {
			academyLocationIds.add(academyLocationId);
			academyLocationIds = restrictToUserAcademyLocations(academyLocationIds);
		} else if (academyLocIds!=null && !academyLocIds.equalsIgnoreCase(""))  {
			academyLocationIds = restrictToUserAcademyLocations(DAOUtil.StringConvertToListValues(academyLocIds));
		} else {
			academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}
			// With an admissionId, only the program of the first active program-batch row is
			// returned, and the location and accessible-program filters below are skipped. If no
			// row is found, programs stays empty and the result is an empty list.
			if(admissionId!=null) {
				List<ProgramBatchStudent> programBatchStdList = programBatchStudentService.findAllPrograms(null,admissionId,Boolean.TRUE,null);
				if(programBatchStdList!=null && !programBatchStdList.isEmpty()) {
					ProgramBatchStudent pbst = programBatchStdList.get(0);
					pbst.getBatch().getProgram().getId();
					Program program =pbst.getBatch().getProgram();
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(program.getId());
					if(isStudentLeaversReportScreen!=null && isStudentLeaversReportScreen) {
						// The leavers screen labels a program with its location in parentheses,
						// e.g. "Physics (North Campus)".
						String programNameWithAl = program.getProgramNameToBePrint() +" ("+program.getAcademyLocation().getDisplayName()+")";
						wsNameValue.setValue(programNameWithAl);
					}else {
						wsNameValue.setValue(program.getProgramNameToBePrint());
					}
					wsNameValue.setCode(program.getProgramCode());
					List<WSNameValue> values = new ArrayList<>();
					values.add(wsNameValue);
					return values;
				}
			}else if(isSectionTransferScreen!=null && isSectionTransferScreen){
				Long al = academiaHelper.getLoggedInAcademyLocationId();
				programs = studentService.findProgramByAcademicTerm(programGroupId, programName, academicTermId, al);
			}
			else {
				programs = studentService.findProgramByAcademicTerm(programGroupId, programName, academicTermId, null);
			}
		WSNameValue wsNameValue = null;
		List<WSNameValue> values = new ArrayList<>(programs.size());
		// The accessible programs are computed for the resolved locations, not for the single
		// location used in the query.
		List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
		if(isStudentLeaversReportScreen!=null && isStudentLeaversReportScreen) {
			for (Map program : programs) {
				// A program is kept only when its academyLocationId is in the resolved list and
				// its id is among the accessible programs. Both checks use equals, so the map
				// values must be Long; an Integer value would never match.
				if(academyLocationIds!=null && academyLocationIds.contains(program.get("academyLocationId")))
					if(programIds.contains(program.get("id"))) {
						wsNameValue = new WSNameValue();
						wsNameValue.setId((Long) program.get("id"));
						String academyLocDisplayName = (String) program.get("programName") +" ("+(String) program.get("academyLocationDisplayName")+")";
						wsNameValue.setValue(academyLocDisplayName);
						wsNameValue.setCode((String) program.get("programCode"));
						values.add(wsNameValue);
					}
			}
		}else {
			for (Map program : programs) {
				if(academyLocationIds!=null && academyLocationIds.contains(program.get("academyLocationId")))
					if(programIds.contains(program.get("id"))) {
						wsNameValue = new WSNameValue();
						wsNameValue.setId((Long) program.get("id"));
						wsNameValue.setValue((String) program.get("programName"));
						wsNameValue.setCode((String) program.get("programCode"));
						values.add(wsNameValue);
					}
			}
		}
		return values;
	}

	@GET
	@Path("/getStudentAcademicDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> getStudentAcademicDetails(@QueryParam("studentId") Long studentId) {
		List<Map> studentAcademicDetails = studentService.getStudentAcademicDetails(studentId);
		return studentAcademicDetails;
	}
	
	@DELETE
	@Path("/deleteStudents")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteStudents(@QueryParam("studentIds") String studentIds){
		Boolean flag = studentService.deleteStudents(studentIds);
		if(flag){
			return true;
		}else{
			return false;
		}
	}
	
	@POST
	@Path("/reActiveStudents")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean reActiveStudents(@QueryParam("studentIds") String studentIds){
		return studentService.reActivateStudents(studentIds);
	}
	
	/**
	 * Student search by name or code, optionally by fee plan. Results are limited to the requested
	 * locations the user can access, or to all of the user's locations when none are requested.
	 */
	@GET
	@Path("/findStudentByNameAndCode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentDetailsByNameAndCode(@ApiParam("Student Name Or Code")@QueryParam("studentNameOrCode") String studentNameOrCode,@ApiParam("Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,@ApiParam("Academy Location Ids")@QueryParam("academyLocationIds") String academyLocationIds) {

		List<WSStudentDetails> values = null;
		
		// The search itself ignores academyLocationIds; location filtering happens only after the
		// rows are returned.
		List<Map> students = studentService.findStudentDetails(studentNameOrCode, null, feePlanId,null,null,null,null, null,  null);
		
		values = new ArrayList<>(students.size());
		
		List<Long> academyLocationIdList = new ArrayList<Long>();

		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList.addAll(restrictToUserAcademyLocations(Arrays.asList(DAOUtil.toLongArray(academyLocationIds))));
		} else {
			academyLocationIdList.addAll(academiaHelper.getUserAcademyLocationIds());
		}

		// Null ids are removed so that a student row with a null academyLocationId cannot match a
		// null entry.
		academyLocationIdList.removeAll(Collections.singleton(null));

		for (Map map : students) {

			// An empty location list returns no students at all; it does not mean "no
			// restriction".
			if (!academyLocationIdList.isEmpty()) {
				if (academyLocationIdList.contains(map.get("academyLocationId"))) {
					WSStudentDetails wsStudentDetails = mapper.map(map, WSStudentDetails.class);
					// A non-blank studentName is used as is. Otherwise the name is built from the
					// first, middle and last name parts, separated by spaces and trimmed.
					if(map.get("studentName")!=null && !"".equals(String.valueOf(map.get("studentName")))){
					wsStudentDetails.setStudentName(String.valueOf(map.get("studentName")));
					}else{
						String printName="";
						if(map.get("firstName")!=null || ("".equals(String.valueOf(map.get("firstName")))))
							printName += String.valueOf(map.get("firstName"));
						if(map.get("middleName")!=null || ("".equals(String.valueOf(map.get("middleName")))))
							printName +=" "+map.get("middleName");
						if(map.get("lastName")!=null || ("".equals(String.valueOf(map.get("lastName")))))
							printName +=" "+map.get("lastName");
						wsStudentDetails.setStudentName(printName.trim());
					}
					wsStudentDetails.setAdvisorName(String.valueOf(map.get("advisorName")));
					values.add(wsStudentDetails);
				}
			}
		}
		
		// Sorts by student name with String.compareTo, so the order is case-sensitive and
		// uppercase sorts before lowercase. A pair where either name is null compares as equal.
		Collections.sort(values, new Comparator<WSStudentDetails>() {
			@Override
			public int compare(WSStudentDetails obj1, WSStudentDetails obj2) {
				if(obj1.getStudentName()!=null && obj2.getStudentName()!=null)
					return obj1.getStudentName().compareTo(obj2.getStudentName());
				
				return 0;
			}
		});
		
		return values;
	}

	@GET
	@Path("/findDatesByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<StudentDatesModel> findDatesByStudentId(@QueryParam("studentId") Long studentId) {

		// Only active admissions are used. A student with none yields an empty id list for the
		// date lookup.
		List<Admission> admissionList = admissionService.findActiveAdmissionDetailsByStudentId(studentId);
		List<Long> admissionIds = new ArrayList<Long>();
		for(Admission admission : admissionList){
			admissionIds.add(admission.getId());
		}
		return  studentService.findDatesByAdmissionId(admissionIds);
	}
    
	/**
	 * Student lookup for fee filters. It returns id, value and code for each student, plus a
	 * sequence flag derived from the row's check.
	 */
	@GET
	@Path("/findStudentByProgramIdBatchIdSeatTypeId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findStudentByProgramIdBatchIdSeatTypeId(@QueryParam("academyLocationIds")String academyLocationId, @QueryParam("programGroup") Long programGroup,
																		  @QueryParam("programCategory") Long programCategory,
																		  @QueryParam("batch") Long batch,
																		  @QueryParam("seatType") Long seatType,
																		  @QueryParam("program") Long program,
																		  @QueryParam("intakeYear") Long intakeYear,
																		  @QueryParam("section") Long section,
																		  @QueryParam("studentNameOrCode")String NameCode,
																		  @QueryParam("allStudent")Boolean allStudent,
																			@QueryParam("period") Long period,

																		  @QueryParam("page") Long page,
																		  @QueryParam("limit") int limit,
																		  @QueryParam("sort") String sort){
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Any sort parsed from the sort parameter is dropped; only the paging values from the
		// criteria are kept.
		dataListCriteria.setSorters(null);


		List<Long> academyLocationIds = new ArrayList(0);
		// A missing or empty academyLocationIds falls back to every location the user has.
		// Supplied ids are narrowed to those locations.
		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			academyLocationIds.addAll(restrictToUserAcademyLocations(Arrays.asList(DAOUtil.toLongArray(academyLocationId))));
		} else {
			academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}

		FeeReportModelOptimized feeReportModel = new FeeReportModelOptimized();
		feeReportModel.setProgramGroupId(programGroup);
		feeReportModel.setIntakeYear(intakeYear);
		feeReportModel.setSeatId(seatType);
		feeReportModel.setProgramCategoryId(programCategory);
		feeReportModel.setAcademyLocationIds(academyLocationIds);
		feeReportModel.setProgramId(program);
		feeReportModel.setStudentName(NameCode);
		feeReportModel.setSectionId(section);
		feeReportModel.setPeriodId(period);
		// allStudent is set only when supplied; otherwise the model keeps its own default.
		if(allStudent!=null) feeReportModel.setAllStudent(allStudent);
		List<NameValueModel> list = studentService.findStudentByProgramIdBatchIdSeatTypeId(feeReportModel,dataListCriteria);
		List<WSNameValue> values = new ArrayList<>();
		for(NameValueModel nameValueModel:list){
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setValue(nameValueModel.getValue());
			wsNameValue.setId(nameValueModel.getId());
			wsNameValue.setCode(nameValueModel.getCode());
			// A checked entry gets sequence 1 and any other entry gets 0, so clients can tell
			// checked rows apart.
			if(nameValueModel.getCheck()) {
				wsNameValue.setSequence(1);
			}else {
				wsNameValue.setSequence(0);
			}
			values.add(wsNameValue);

		}
		return values;
	}

	/**
	 * Student search for service requests. It can be narrowed by the comma-separated ids, and each
	 * row is mapped field by field into WSStudentDetails.
	 */
	@GET
	@Path("/findStudentByNameOrCodeForStudentRequest")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentByNameOrCodeForStudentRequest(@ApiParam("Student Name Or Code")@QueryParam("studentNameOrCode") String studentNameOrCode,@ApiParam("Fee Plan Id")@QueryParam("feePlanId") Long feePlanId,@QueryParam("ids") String ids) {

		List<WSStudentDetails> values = null;

		List<Map> students = 
				serviceRequestService.findStudentDetailsForStudentRequest(studentNameOrCode, null,ids);

		values = new ArrayList<>(students.size());

		for (Map map : students) {
			values.add(mapper.map(map, WSStudentDetails.class));
		}
		return values;
	}
	
	
	@GET
	@Path("/getAdmissionIdsByUserIds")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> getAdmissionIdsByUserIds(@QueryParam("userIds") String userIds) {
		List<Long> userIdList = new ArrayList<>();
		// A missing or whitespace-only userIds sends an empty list to the service.
		if (userIds !=null && !userIds.trim().equalsIgnoreCase("")) {
			userIdList = Arrays.asList(DAOUtil.toLongArray(userIds));
		}
		return studentService.getAdmissionIdsByUserIds(userIdList);
	}

	/**
	 * Returns the requested ids that the user may access, in the requested order, keeping
	 * duplicates. If either list is null the result is empty, so an unknown user location set
	 * allows nothing. Example: requested [3, 5, 9] with user locations [5, 9, 12] gives [5, 9].
	 */
	private List<Long> restrictToUserAcademyLocations(List<Long> requestedLocationIds) {
		List<Long> allowed = new ArrayList<Long>();
		List<Long> userLocationIds = academiaHelper.getUserAcademyLocationIds();
		if (requestedLocationIds != null && userLocationIds != null) {
			allowed.addAll(requestedLocationIds);
			allowed.retainAll(userLocationIds);
		}
		return allowed;
	}
}
