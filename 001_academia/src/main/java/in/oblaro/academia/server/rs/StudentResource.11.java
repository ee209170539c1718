package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentStatementResponseModel;
import in.oblaro.academia.common.wsentity.WSExistingStudentFSBModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentAdmissionForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentDashletStatement;
import in.oblaro.academia.common.wsentity.WSStudentDetailForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSStudentGreyQuest;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StudentSageX3Model;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.ExtracurricularActivityService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/student")
@Api(value = "Student")
public class StudentResource {

	/** The mapper. List Model Converter. */
	@Autowired
	private DozerBeanMapper mapper;


	/** The studentService. Injected Using Spring. */
	@Autowired
	private StudentService studentService;

	/** The AcademiaHelper. Injected Using Spring. */
	@Autowired
	private AcademiaHelper academiaHelper;



	/** The programBatchStudentService. Injected Using Spring. */
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	
	/** The extracurricularActivityService. Injected Using Spring. */
	@Autowired
	private ExtracurricularActivityService extracurricularActivityService;
	
	@Autowired
	private AcademicTermService academicTermService;


	@GET
	@Path("/findStudentDetailsByStudentNameAndCodeAndNationalId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentDetailsByNationalId(
			@ApiParam("Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
			@ApiParam("Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam("Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam("isMultiAccessAllowForSibiling")@QueryParam("isMultiAccessAllowForSibiling") Boolean isMultiAccessAllowForSibiling,
			@QueryParam("allStudents") Boolean allStudents,
			@QueryParam("status") Boolean status,
			@QueryParam("admissionStatus") Boolean admissionStatus,
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("isInactive") Boolean isInactive) {
		List<Long> academyLocationIdList = new ArrayList<>();

		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);

		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		if (isMultiAccessAllowForSibiling != null && isMultiAccessAllowForSibiling == true) {
			// search across all academy locations the user can access
			List<Long> alIds = new ArrayList<>();
			List<WSStudentDetails> wsStudents = new ArrayList<>(0);
			alIds.addAll(academiaHelper.getAllAccesibleAcademyLocations());
			List<Map> studentMap = this.studentService.findStudentDetails(studentNameOrCode, alIds, allStudents,dataListCriteria);
			for (Map map : studentMap) {
				WSStudentDetails wsStudentDetails = this.mapper.map(map, WSStudentDetails.class);
				if (map.get("studentName") != null
						&& !"".equals(String.valueOf(map.get("studentName")))) {
					wsStudentDetails.setStudentName(String.valueOf(map.get("studentName")));
				} else {
					String printName = "";
					if (map.get("firstName") != null || "".equals(String.valueOf(map.get("firstName")))) {
						printName = printName + String.valueOf(map.get("firstName"));
					}
					if (map.get("middleName") != null || "".equals(String.valueOf(map.get("middleName")))) {
						printName = printName + " " + map.get("middleName") ;
					}
					if (map.get("lastName") != null || "".equals(String.valueOf(map.get("lastName")))) {
						printName = printName + " " + map.get("lastName");
					}
					wsStudentDetails.setStudentName(printName.trim());
				}
				if (map.get("status") != null) {
					if (map.get("status").equals(true)) {
						wsStudentDetails.setStudentStatus("Active");
					} else {
						wsStudentDetails.setStudentStatus("Inactive");
					}
				}
				wsStudents.add(wsStudentDetails);
			}
			Collections.sort(wsStudents, new Comparator<WSStudentDetails>() {
				@Override
				public int compare(WSStudentDetails obj1, WSStudentDetails obj2) {
					if (obj1.getStudentName() != null && obj2.getStudentName() != null) {
						return obj1.getStudentName().compareTo(obj2.getStudentName());
					}
					return 0;
				}
			});
			return wsStudents;
		} else {
			List<Map> students = this.studentService.findStudentDetailsByNationalId(studentNameOrCode, null, feePlanId,
					null, academicTermId, true, allStudents, status, admissionStatus,dataListCriteria,academyLocationIdList,isInactive);
			List<WSStudentDetails> values = new ArrayList<WSStudentDetails>(students.size());

			if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
				academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			}
			if (academyLocationIdList.isEmpty()) {
				if (isMultiAccessAllowForSibiling == null) {
					academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
				} else if (isMultiAccessAllowForSibiling) {
					academyLocationIdList.addAll(academiaHelper.getAllAccesibleAcademyLocations());
				}

			}
			academyLocationIdList.removeAll(Collections.singleton(null));
			for (Map map : students) {
				if (!academyLocationIdList.isEmpty()) {
					WSStudentDetails wsStudentDetails = this.mapper.map(map, WSStudentDetails.class);
					if (map.get("studentName") != null
							&& !"".equals(String.valueOf(map.get("studentName")))) {
						wsStudentDetails.setStudentName(String.valueOf(map.get("studentName")));
					} else {
						String printName = "";
						if (map.get("firstName") != null || "".equals(String.valueOf(map.get("firstName")))) {
							printName = printName + String.valueOf(map.get("firstName"));
						}
						if (map.get("middleName") != null || "".equals(String.valueOf(map.get("middleName")))) {
							printName = printName + " " + map.get("middleName") ;
						}
						if (map.get("lastName") != null || "".equals(String.valueOf(map.get("lastName")))) {
							printName = printName + " " + map.get("lastName");
						}
						wsStudentDetails.setStudentName(printName.trim());
					}
					if (map.get("status") != null) {
						if (map.get("status").equals(true)) {
							wsStudentDetails.setStudentStatus("Active");
						} else {
							wsStudentDetails.setStudentStatus("Inactive");
						}
					}
					values.add(wsStudentDetails);
				}
			}
			Collections.sort(values, new Comparator<WSStudentDetails>() {
				@Override
				public int compare(WSStudentDetails obj1, WSStudentDetails obj2) {
					if (obj1.getStudentName() != null && obj2.getStudentName() != null) {
						return obj1.getStudentName().compareTo(obj2.getStudentName());
					}
					return 0;
				}
			});
			return values;
		}
	}

	@GET
	@Path("/findNationalIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public List<WSNameValue> findNationalIds(@QueryParam("nationalId") String nationalId,@QueryParam("query") String query) {
		List<String> nationalIdList = this.studentService.findNationalIds(nationalId,query);
		List<WSNameValue> wsnationalIdList = new ArrayList<WSNameValue>(nationalIdList.size());
		for (String nationalID : nationalIdList) {
			WSNameValue wSNameValue = new WSNameValue();
			wSNameValue.setValue(nationalID);
			wsnationalIdList.add(wSNameValue);
		}
		return wsnationalIdList;
	}
	
	
	@GET
	@Path("/findExistingStudentFSB")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public WSExistingStudentFSBModel findExistingStudentFSB(@QueryParam("nationalId") String nationalId,@QueryParam("studentCode") String studentCode,@QueryParam("emailAddress") String emailAddress) {
		WSExistingStudentFSBModel wsExistingStudentFSBModel = this.studentService.findExistingStudentFSB(nationalId, studentCode, emailAddress);
		return wsExistingStudentFSBModel;
	}
	

	@GET
	@Path("/findStudentDetailsForExtracurricularActivity")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentDetailsForExtracurricularActivity(
			@ApiParam("Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
			@ApiParam("Program Ids") @QueryParam("programIds") String programIds,
			@QueryParam("isExtracurricularAddStudentsScreen") Boolean isExtracurricularAddStudentsScreen,
			@QueryParam("extracurricularActivityId") Long extracurricularActivityId) {
		List<Long> programIdList = new ArrayList<>();

		if (programIds != null && !programIds.equalsIgnoreCase("")) {
			programIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(programIds));
		}

		List<Long> involvedExtracurricularStudents = new ArrayList<Long>();
		
		if(extracurricularActivityId != null) {
			List<Map> extracurricularStudents = extracurricularActivityService.findAllExtracurricularStudents(extracurricularActivityId);
			
			if(extracurricularStudents != null && extracurricularStudents.size() > 0) {
				for(Map extracurricularStudent: extracurricularStudents) {
					involvedExtracurricularStudents.add((Long) extracurricularStudent.get("studentId"));
				}
			}
		}

		List<Map> students = null;

		if (studentNameOrCode != null && studentNameOrCode.contains("/")) {
			// the part before "/" is the student code
			String[] parts = studentNameOrCode.split("/", 2);
			String studentCode = parts[0].trim();
			if (isExtracurricularAddStudentsScreen != null && isExtracurricularAddStudentsScreen == true) {

				students = programBatchStudentService.findAllActiveStudentsForExtracurricularAddstudents(programIdList.get(0),
						null, studentCode);

			}

		} else {
			if (isExtracurricularAddStudentsScreen != null && isExtracurricularAddStudentsScreen == true) {

				students = programBatchStudentService.findAllActiveStudentsForExtracurricularAddstudents(programIdList.get(0),
						null, studentNameOrCode);
			}

		}

		List<WSStudentDetails> values = new ArrayList<WSStudentDetails>(students.size());
		for (Map map : students) {
			WSStudentDetails wsStudentDetails = this.mapper.map(map, WSStudentDetails.class);
			if (((Map<?, ?>) map).get("status").equals(true)) {
				wsStudentDetails.setStudentStatus("Active");
			}
			if (((Map<?, ?>) map).get("status").equals(false)) {
				wsStudentDetails.setStudentStatus("Inactive");
			}
			if (wsStudentDetails.getFirstName() == null) {
				wsStudentDetails.setFirstName("");
			}
			if (wsStudentDetails.getLastName() == null) {
				wsStudentDetails.setLastName("");
			}
			if (wsStudentDetails.getStudentName() == null) {
				wsStudentDetails.setStudentName(wsStudentDetails.getFirstName() + " " + wsStudentDetails.getLastName());
			}

			Long studentId = wsStudentDetails.getId();

			if (wsStudentDetails.getStatus()) {
				wsStudentDetails.setStudentStatus("Active");
			} else {
				wsStudentDetails.setStudentStatus("Inactive");
			}

			if (extracurricularActivityId != null && involvedExtracurricularStudents.size() > 0) {
				if (!involvedExtracurricularStudents.contains(studentId)) {
					values.add(wsStudentDetails);
				}
			}
		}
		return values;
	}

	@GET
	@Path("/findStudentDetailsByNameCodeAndAlIds")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentDetailsByNameCodeAndAlIds(
			@ApiParam("Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationId") String academyLocationId) {
		List<Long> academyLocationIds = new ArrayList<>();
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<Map> students = this.studentService.findStudentDetailsByNameCodeAndAlIds(studentNameOrCode,
				academyLocationIds);
		List<WSStudentDetails> values = new ArrayList<WSStudentDetails>(students.size());
		for (Map map : students) {
			WSStudentDetails wsStudentDetails = this.mapper.map(map, WSStudentDetails.class);
			if (map.get("studentName") != null
					&& !"".equals(String.valueOf(map.get("studentName")))) {
				wsStudentDetails.setStudentName(String.valueOf(map.get("studentName")));
			} else {
				String printName = "";
				if (map.get("firstName") != null || "".equals(String.valueOf(map.get("firstName")))) {
					printName = printName + String.valueOf(map.get("firstName"));
				}
				if (map.get("middleName") != null || "".equals(String.valueOf(map.get("middleName")))) {
					printName = printName + " " + map.get("middleName") ;
				}
				if (map.get("lastName") != null || "".equals(String.valueOf(map.get("lastName")))) {
					printName = printName + " " + map.get("lastName");
				}
				wsStudentDetails.setStudentName(printName.trim());
			}
			if (map.get("status") != null) {
				if (map.get("status").equals(true)) {
					wsStudentDetails.setStudentStatus("Active");
				} else {
					wsStudentDetails.setStudentStatus("Inactive");
				}
			}
			values.add(wsStudentDetails);
		}
		Collections.sort(values, new Comparator<WSStudentDetails>() {
			@Override
			public int compare(WSStudentDetails obj1, WSStudentDetails obj2) {
				if (obj1.getStudentName() != null && obj2.getStudentName() != null) {
					return obj1.getStudentName().compareTo(obj2.getStudentName());
				}
				return 0;
			}
		});
		return values;
	}

	@POST
	@Path("/downloadStudentStatement")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public StudentStatementResponseModel downloadStudentStatment(
			WSStudentDashletStatement wsStudentDashletStatement) {
		return this.studentService.downloadStudentStatment(wsStudentDashletStatement);
	}
	

	@GET
	@Path("/getAdmissionsForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSStudentAdmissionForIntegration> getAdmissionsForStudent(@QueryParam("studentId") String studentId) {
		return this.studentService.getAdmissionsForStudent(studentId);
	}
	
	
	@GET
	@Path("/getStudentDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSStudentDetailForIntegration> getStudentDetails(@QueryParam("studentId") String studentId,@QueryParam("externalReference1") String externalReference1,@QueryParam("emailId") String emailId,@QueryParam("academicTerm") String academicTerm) {
		if (StringUtils.isNotBlank(academicTerm) && StringUtils.isBlank(studentId) && StringUtils.isBlank(externalReference1) && StringUtils.isBlank(emailId)) {
            throw new AcademiaApplicationException("Please enter a value in at least one of the following fields: Student ID, External Reference 1, or Email ID", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
		if(StringUtils.isNotBlank(academicTerm)) {
			List<WSNameValue> academicTermList = academicTermService.getAcademicTermByCode(academicTerm,null);
			if(academicTermList==null || academicTermList.isEmpty()) {
				 throw new AcademiaApplicationException("Invalid Academic Term. Please enter a valid Academic Term", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		return this.studentService.getStudentDetails(studentId,externalReference1,emailId,academicTerm);
	}
	

	@POST
	@Path("/findStudentSageX3Data")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = List.class)
	public List<StudentSageX3Model> findStudentSageX3Data(@FormParam("JobTillDate") String JobTillDate)
			throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (JobTillDate != null) {
			return this.studentService.findStudentSageX3Data(formatter.parse(JobTillDate));
		} else {
			return this.studentService.findStudentSageX3Data(null);
		}
	}
	
	
	@GET
	@Path("/getStudentDetailWithParent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public WSStudentGreyQuest getStudentDetailWithParent(@QueryParam("studentId") Long studentId, @QueryParam("parentId") Long parentId) {
		return this.studentService.getStudentDetailWithParent(studentId, parentId);
	}  
	
	@GET
	@Path("/isStudentExistsByNationalId")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isStudentExistsByNationalId(@QueryParam("nationalId") String nationalId) {
		int totalCount = this.studentService.findStudentCountByNationalId(nationalId);
		if(totalCount >0) {
			return true;
		}
		else {
			return false;
		}
	}
}
