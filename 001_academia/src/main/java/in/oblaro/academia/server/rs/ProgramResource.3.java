package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.security.model.ProgramPermissionModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationPurposeService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.RequestTypeProgramPeriodMappingService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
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
	private UserService userService;

	@Autowired
	private CourseService courseService;

	@Autowired
	private PermissionHelper permissionHelper;

	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private OrganizationUnitService organizationUnitService;
	
	@Autowired
	private AcademyLocationPurposeService academyLocationPurposeService;
	
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	
	@Autowired
	private RequestTypeProgramPeriodMappingService requestTypeProgramPeriodMappingService;
	
	/**
	 * This method is used to get the list of programs based on various
	 * information like program Name , program code ,academyid and
	 * academyLocationId .
	 * 
	 * @param programName
	 * @param programCode
	 * @param academyId
	 * @param academyLocationId
	 * @return
	 */
	@GET
	@Path("/findByCodeOrName")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findByNameorCode(@QueryParam("programName") String programName,
			@QueryParam("programCode") String programCode, @QueryParam("academyId") Long academyId,
			@QueryParam("academyLocationId") Long academyLocationId) {

		List<Program> programs = programService.findByNameorCode(programName, programCode, academyId, academyLocationId);
		List<Map> programList = new ArrayList<>();
		Map map = null;
		List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		for (Program program : programs) {
			if (progIdList != null && progIdList.contains(program.getId())) {
				map = new HashMap<>();
				map.put("programCode", program.getProgramCode());
				map.put("programName", program.getProgramName());
				map.put("id", program.getId());
				programList.add(map);
			}
		}

		return programList;
	}

	/**
	 * This method is used to get the list of programs based on course id,
	 * course ids, program name, academy location id or course variant id.
	 * 
	 * @param courseId
	 * @param courseIds
	 * @param academyLocationId
	 * @param programNameValue
	 * @param courseVariantId
	 * @return
	 */
	@GET
	@Path("/findProgramsMappedToCourse")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findAllProgramsMappedToCourse(@QueryParam("courseId") Long courseId,@QueryParam("courseIds") String courseIds,@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("programNameValue") String programNameValue,@QueryParam("courseVariantId") Long courseVariantId) {
		List<Long> courseIdList = null;
		List<Long> courseVariantIds = new ArrayList<>();
		List<Map> maps =null;
		List<Map> returnList = new ArrayList<>();
		if (courseIds != null && StringUtils.isNotBlank(courseIds)) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		if (courseIdList != null && courseIdList.isEmpty()) {
			courseIdList = null;
		}
		if (courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
			List<NameValueModel> programs = programBatchCourseParamameterService.findAllProgramsByCourseVariantIds(courseVariantIds, null);
			for (NameValueModel program : programs) {
				Map<String,String> programMap = new HashMap<>();
				programMap.put("programName", program.getValue());
				programMap.put("programId", program.getId().toString());
				programMap.put("programCode", program.getCode());
				returnList.add(programMap);
			}
		} else {
			maps = programService.findAllProgramsMappedToCourse(courseId, courseIdList,programNameValue);
			for (Map map : maps) {
				if (academyLocationId != null && (map.get("academyLocationId")== null || !((Long)map.get("academyLocationId")).equals(academyLocationId))) {
					continue;
				}
				returnList.add(map);
			}
		}


		return returnList;
	}
	
	/**
	 * This method is used to withdraw the program
	 * @param studentId
	 * @param programId
	 * @param serviceRequestId
	 * @param executionDate
	 * @return
	 */
	@GET
	@Path("/withdraw")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String withdraw(@QueryParam("studentId") Long studentId, @QueryParam("programId") Long programId,
			@QueryParam("serviceRequestId") Long serviceRequestId,
			@QueryParam("executionDate") DateParam executionDate) {
		return programService.transfer(studentId, programId, null, serviceRequestId, executionDate.getDate(), true);
	}

	@GET
	@Path("/transfer")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String transfer(@QueryParam("studentId") Long studentId, @QueryParam("oldProgramId") Long oldProgramId,
			@QueryParam("newProgramId") Long newProgramId, @QueryParam("serviceRequestId") Long serviceRequestId,
			@QueryParam("executionDate") DateParam executionDate) {
		return programService.transfer(studentId, oldProgramId, newProgramId, serviceRequestId, executionDate.getDate(),
				false);
	}

	/**
	 * Gives program batch tree for permissions.
	 * 
	 * @return
	 */
	@GET
	@Path("/findProgramBatchTree")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public ProgramPermissionModel programBatchTree() {
		List<Program> programs = programService.programBatchTree();
		ProgramPermissionModel mainModel = new ProgramPermissionModel();

		for (Program program : programs) {
			ProgramPermissionModel programPermissionModel = new ProgramPermissionModel();
			programPermissionModel.setId(program.getId().toString());
			programPermissionModel.setText(program.getProgramName());
			for (Batch batch : program.getBatches()) {
				ProgramPermissionModel batchPermissionModel = new ProgramPermissionModel();
				batchPermissionModel.setId(batch.getId().toString());
				batchPermissionModel.setText(batch.getBatchName());
				programPermissionModel.getChildren().add(batchPermissionModel);
			}
			mainModel.getChildren().add(programPermissionModel);
		}
		return mainModel;
	}

	/**
	 * This method is used to get program using academy Location Id,program Name,
	 * program GroupId and true or false value according to isProgramTransfer
	 * Request is true or false .
	 * 
	 * @param academyLocationId
	 * @param programName
	 * @param programGroupId
	 * @param isProgramTransferRequest
	 * @return
	 */
	@GET
	@Path("/findAllProgramsByAcademyLocationId")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramsByAcademyLocationId(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programName") String programName, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("isProgramTransferRequest") Boolean isProgramTransferRequest,@QueryParam("periodId") Long periodId,@QueryParam("requestTypeCode") String requestTypeCode,@QueryParam("isEditRequest") Boolean isEditRequest) {
		List<Long> idList = new ArrayList<>();
		if (academyLocationId != null) {
			idList.add(academyLocationId);
		} else {
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		
		if(periodId != null) {
			List<WSNameValue> programList = requestTypeProgramPeriodMappingService.findMappedProgramPeriodByPeriodIdOptimize(Arrays.asList(periodId), requestTypeCode, Arrays.asList(academyLocationId),programGroupId);
			if(programList != null && !programList.isEmpty()) {
				return programList;
			}
		}
		if(isEditRequest != null && isEditRequest && idList != null && !idList.isEmpty()) {
			idList.clear();
		}

		List<WSNameValue> programs = programService.findProgramsByAcademyLocationOptimize(idList, programName,
				programGroupId, isProgramTransferRequest);
		return programs;
	}

	/**
	 * This method is used to copy program by its id and also using academy
	 * Location Id .
	 * 
	 * @param fromProgramId
	 * @param academyLocationId
	 * @return
	 */
	@GET
	@Path("/copy")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String copy(@QueryParam("fromProgramId") Long fromProgramId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		return programService.copy(fromProgramId, academyLocationId);
	}

	/**
	 * This method is used to revoke and grant the access to particular user .
	 * 
	 * @param id
	 * @param type
	 * @param userId
	 * @return
	 */
	@GET
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Path("/academy")
	@PreAuthorize("hasAuthority('COREERP')")
	public String grantRevoke(@QueryParam("id") Long id, @QueryParam("type") String type,
			@QueryParam("userId") Long userId) {
		User user = userService.findById(userId);
		AcademyLocation academyLocation = academyLocationService.findById(1L);
		if (type.equalsIgnoreCase("program")) {
			permissionHelper.revoke(user);
			Program program = programService.findById(id);
			permissionHelper.grantProgramCordinatorAccess(user, program);
		} else if (type.equalsIgnoreCase("course")) {
			permissionHelper.revoke(user);
			Course course = courseService.findById(id);
			permissionHelper.grantCourseCordinatorAccess(user, course, academyLocation);
		} else if (type.equalsIgnoreCase("faculty")) {
			permissionHelper.revoke(user);
			Course course = courseService.findById(id);
			Program program = programService.findById(id);
			permissionHelper.grantFacultyAccess(user, program, course);
		} else if (type.equalsIgnoreCase("hod")) {
			permissionHelper.revoke(user);
			Department department = departmentService.findById(id);
			permissionHelper.grantHODAccess(department);
		} else if (type.equalsIgnoreCase("isu")) {
			permissionHelper.revoke(user);
			OrganizationUnit organizationUnit = organizationUnitService.findById(id);
			permissionHelper.grantOrganizationUnitAccess(organizationUnit);
		}else if (type.equalsIgnoreCase("alp")) {
			permissionHelper.revoke(user);
			AcademyLocationPurpose academyLocationPurpose = academyLocationPurposeService.findById(id);
			permissionHelper.grantALPAccess(academyLocationPurpose);
		}
		return "SUCCESS";
	}

	/**
	 * This method is used to get the list of programs by its name and code using
	 * current AcademyLocationId.
	 * 
	 * @param qry
	 * @return List of Program
	 */

	@GET
	@Path("/programsNameAndCode")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramSS(@QueryParam("qry") String qry) {
		return programService.findAllProgramOptimized(academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation(),
				qry);
	}

	@GET
	@Path("/findPickListByAdmissionId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findPickListByAdmisionId(@QueryParam("admissionId") Long admissionId) {
		if (admissionId != null) {
			Long programId = admissionService.findAssociatedProgram(admissionId);
			Program programAdmittedTo = programService.findById(programId);
			return mapper.map(programAdmittedTo, WSNameValue.class);
		}
		return null;
	}

	/**
	 * This method is used to get the list of programs by Academy Location and
	 * program group.
	 * 
	 * @param academyLocationIds
	 * @return List of Program
	 */

	@GET
	@Path("/findAllByAcademyLocationsAndProgramGroup")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT') OR hasAuthority('ENQUIRY')")
	public List<WSNameValue> findAllByAcademyLocationsAndProgramGroup(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programName") String programName,
			@QueryParam("programGroupId") Long programGroupId) {
		List<Long> idList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else if (idList.isEmpty()) {
			return Collections.emptyList();
		}
		List<Program> programs = programService.findAllByAcademyLocationsAndProgramGroup(idList, programGroupId,
				programName);
		List<WSNameValue> programList = new ArrayList<>(programs.size());
		for (Program program : programs) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setValue(program.getProgramName());
			wsNameValue.setCode(program.getProgramCode());
			wsNameValue.setId(program.getId());
			programList.add(wsNameValue);
		}
		return programList;
	}

	/**
	 * This method is used to get the list of active programs by Academy
	 * Location and program group.
	 * 
	 * @param academyLocationIds
	 * @return List of Program
	 */

	@GET
	@Path("/findAllActiveProgramsByAcademyLocationsAndProgramGroup")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT') OR hasAuthority('ENQUIRY')")
	public List<WSNameValue> findAllActiveProgramsByAcademyLocationsAndProgramGroup(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programGroupId")  Long programGroupId) {

		List<Long> idList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else if (idList.isEmpty()) {
			return Collections.emptyList();
		}

		List<Program> programs = programService.findAllActiveProgramsByAcademyLocationsAndProgramGroup(idList,
				programGroupId);
		List<WSNameValue> programList = new ArrayList<>(programs.size());
		for (Program program : programs) {
			programList.add(mapper.map(program, WSNameValue.class));
		}
		return programList;
	}

	/**
	 * This method is used to get Program By Academy Location Id and Program Name
	 * 
	 * @param academyLocationId
	 * @param programName
	 * @return List Of Programs
	 */
	@GET
	@Path("/findAllProgramsByAcademyLocationIdAndProgramName")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramsByAcademyLocationIdAndProgramName(
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programName") String programName) {

		List<Long> list = new ArrayList<>();
		list.add(academyLocationId);

		List<Program> programs = programService.findAllProgramsByAcademyLocations(list, programName, null, null, null,
				null);
		List<WSNameValue> programList = new ArrayList<>(programs.size());
		for (Program program : programs) {
			programList.add(mapper.map(program, WSNameValue.class));
		}
		return programList;
	}

	/**
	 * This method is used to get associated Program with cbs.
	 * 
	 * @param qry
	 * @param courseVariantId
	 * @return List of WsNameValue
	 */

	@GET
	@Path("/programsAssociatedWithCourse")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramAssociatedwithCBSwithSS(@QueryParam("qry") String qry,
			@QueryParam("courseVariantId") Integer courseVariantId) {
		List<Program> list = programService.findAllProgramAssociatedwithCBSwithSS(qry, courseVariantId);
		List<Long> progIdList = academiaHelper
				.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Program program : list) {
			if (progIdList != null && progIdList.contains(program.getId())) {
				WSNameValue wsCourse = mapper.map(program, WSNameValue.class);
				wsCourse.setCode(program.getProgramCode());
				wsCourse.setValue(program.getProgramName());
				values.add(wsCourse);
			}
		}
		return values;
	}

	@GET
	@Path("/findAllProgramByProgramGroupId")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAllProgramByProgramGroupId(@QueryParam("programGroupId") Long programGroupId,@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("qry") String qry,@QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("intakeYearId") Long intakeYearId,@QueryParam("programId") Long programId,@QueryParam("isEnrollmentStatusReportScreen") Boolean isEnrollmentStatusReportScreen , @QueryParam("batchPartTime") String  batchPartTime,@QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired,@QueryParam("modeOfDeliveryId") Long  modeOfDeliveryId,@QueryParam("registrationTypeId") Long registrationTypeId,@QueryParam("programDepartmentIds") String programDepartmentIds) {
		
		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> programDepartmentIdList = new ArrayList<>();	
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else if (academyLocationId != null) {
			academyLocationIdList.add(academyLocationId);
		} else {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		if(StringUtils.isNotEmpty(programDepartmentIds)) {
			programDepartmentIdList = Arrays.asList(DAOUtil.toLongArray(programDepartmentIds));
		}
		List<WSNameValue> list = programService.findAllProgramByProgramGroupIdOptimized(programGroupId, academyLocationIdList, qry,intakeYearId,programId,batchPartTime,false,modeOfDeliveryId,registrationTypeId,programDepartmentIdList);
		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		}else {
			academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		}

		if(isEnrollmentStatusReportScreen != null && isEnrollmentStatusReportScreen) {
			// Sort by other-language display name, then sequence, then short name
			Comparator<WSNameValue> sortComparator = new Comparator<WSNameValue>(){
				@Override
				public int compare(WSNameValue o1, WSNameValue o2){
					if(o1==null || o2 == null) {
						return 0;
					}
					else if(o1.getDisplayOtherLanguage().equals(o2.getDisplayOtherLanguage())) {
						Integer i1 = 0;
						Integer i2 = 0;
						if(o1.getSequence() != null) {
							i1 = o1.getSequence();
						}
						if(o2.getSequence() != null) {
							i2 = o2.getSequence();
						}
						if(i1.compareTo(i2) == 0) {
							return o1.getProgramShortName().compareTo(o2.getProgramShortName());
						} else {
							return i1.compareTo(i2);
						}
					}
					else {
						return  o1.getDisplayOtherLanguage().compareTo(o2.getDisplayOtherLanguage());
					} 
				}
			};
			Collections.sort(list, sortComparator);
		}

		for (WSNameValue program : list) {
			if(isEnrollmentStatusReportScreen != null && isEnrollmentStatusReportScreen) {
				program.setValue(program.getProgramShortName() +" ("+ program.getDisplayOtherLanguage() + ")");
				
			} else {
				program.setValue(program.getProgramShortName());
			}
		}
		if(isOtherBlankProgramRequired != null && isOtherBlankProgramRequired == Boolean.TRUE) {
			WSNameValue otherProgram = new WSNameValue();
			otherProgram.setId(0l);
			otherProgram.setValue("Other");
			list.add(otherProgram);
		}
		return list;
	}

}
