package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.wsentity.WSBankDetail;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.common.wsentity.WSMultiLanguage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSPersonAddress;
import in.oblaro.academia.common.wsentity.WSPersonDisablility;
import in.oblaro.academia.common.wsentity.WSPersonEducationInterventions;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSStudentProfileInformation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonDisability;
import in.oblaro.academia.server.entity.PersonEducationInterventions;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.LanguageCompetencyService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.PersonDisabilityService;
import in.oblaro.academia.server.service.PersonEducationInterventionsService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.StringUtility;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.stereotype.Component;

/**
 * Student REST endpoints, among them the lookup and search endpoints: finding
 * students by name, code, academy location, admission code and scholarship or
 * service request, plus loading a full student profile with its addresses,
 * bank details, disabilities and interventions.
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
	private PersonAddressService personAddressService;

	@Autowired
	private LanguageCompetencyService languageCompetencyService;

	@Autowired
	private PersonDisabilityService personDisabilityService;

	@Autowired
	private PersonEducationInterventionsService personEducationInterventionsService;

	/**
	 * Returns scholarship awardee details after turning the text status into a tri-state flag.
	 * Paging, limit and sort are passed to the service unchanged.
	 */
	@GET
	@Path("/findScholarshipAwardeeListStudentDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findScholarshipAwardeeListStudentDetails(@ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
			@ApiParam(value = "Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam(value = "isMultiAccessAllowForSibiling") @QueryParam("isMultiAccessAllowForSibiling") Boolean isMultiAccessAllowForSibiling,
			@QueryParam("allStudents") Boolean allStudents, @QueryParam("status") String status, @QueryParam("admissionStatus") Boolean admissionStatus, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Strips wildcard characters from the search text before it reaches the query, so a user's
		// own characters cannot act as pattern wildcards.
		studentNameOrCode = StringUtility.removeWildcard(studentNameOrCode);
		Boolean status1 = null;
		// The status text is matched case-insensitively. "true" keeps allStudents as sent. "false"
		// and "All" force allStudents to true, and "All" leaves status1 null so no status filter
		// is passed. A null or any other value also leaves status1 null and allStudents unchanged.
		if (status != null) {
			if (status.equalsIgnoreCase("true")) {
				status1 = true;
			} else if (status.equalsIgnoreCase("false")) {
				status1 = false;
				allStudents = true;
			} else if (status.equalsIgnoreCase("All")) {
				status1 = null;
				allStudents = true;
			}
		}
		return studentService.findScholarshipAwardeeListStudentDetails(studentNameOrCode, feePlanId, academyLocationIds, academicTermId, isMultiAccessAllowForSibiling, allStudents, status1,
				admissionStatus, page, limit, sort);
	}

	@GET
	@Path("/findStudentByNameOrCode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentByNameOrCode(@ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
			@ApiParam(value = "Fee Plan Id") @QueryParam("feePlanId") Long feePlanId, @QueryParam("ids") String ids, @QueryParam("existingStudentCombo") String existingStudentCombo) {
		List<Map> students = new ArrayList<>();
		// The constant comes first so that an absent existingStudentCombo is simply false and does
		// not throw. Only the exact, case-sensitive value "EXISTING_STUDENT" passes true as the
		// seventh argument; every other value passes null there.
		if ("EXISTING_STUDENT".equals(existingStudentCombo)) {
			students = studentService.findStudentDetails(studentNameOrCode, null, feePlanId, ids, null, null, true, null, null);
		} else {
			students = studentService.findStudentDetails(studentNameOrCode, null, feePlanId, ids, null, null, null, null, null);
		}
		// The service returns raw row maps, and each one is converted with Dozer. The list is
		// presized to the row count, so an empty result gives an empty list.
		List<WSStudentDetails> values = new ArrayList<>(students.size());
		for (Map map : students) {
			values.add(mapper.map(map, WSStudentDetails.class));
		}
		return values;
	}

	/**
	 * Builds a full student profile and returns only its person part. Each related collection is
	 * loaded and mapped separately after the base mapping.
	 */
	@GET
	@Path("/findByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSPerson.class)
	public WSPerson findByStudentId(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		Student student = studentService.findById(id);
		// Uses the named Dozer mapping "studentDataMapping". The fields set below overwrite or add
		// to what this mapping produced.
		WSStudent wsStudent = mapper.map(student, WSStudent.class, "studentDataMapping");
		wsStudent.getPerson().setAdmissionDate(admissionService.getAdmissionDate(wsStudent.getId(), null, wsStudent.getStatus()));
		List<LanguageCompetency> languageCompetencyList = languageCompetencyService.findAllLanguageCompetency(wsStudent.getPerson().getId());
		// Language competencies replace the mapped ones only when at least one exists. With none,
		// the person keeps whatever the base mapping gave.
		if (CollectionUtils.isNotEmpty(languageCompetencyList)) {
			List<WSLanguageCompetency> listLanguageCompetency = languageCompetencyList.stream().map(languageCompetency -> {
				WSLanguageCompetency wsLanguageCompetency = new WSLanguageCompetency();
				wsLanguageCompetency.setRead(new WSNameValue(languageCompetency.getRead()));
				wsLanguageCompetency.setSpeak(new WSNameValue(languageCompetency.getSpeak()));
				wsLanguageCompetency.setWrite(new WSNameValue(languageCompetency.getWrite()));
				WSMultiLanguage multiLang = new WSMultiLanguage();
				// Every competency must carry a MultiLanguage and a Person, because both are read
				// here without null checks.
				multiLang.setId(languageCompetency.getMultiLanguage().getId());
				multiLang.setItemValue(languageCompetency.getMultiLanguage().getItemValue());
				multiLang.setEmployeeLanguage(languageCompetency.getMultiLanguage().getEmployeeLanguage());
				wsLanguageCompetency.setMultiLanguage(multiLang);
				wsLanguageCompetency.setPerson(new WSNameValue(languageCompetency.getPerson().getId()));
				wsLanguageCompetency.setId(languageCompetency.getId());
				return wsLanguageCompetency;
			}).collect(Collectors.toList());
			wsStudent.getPerson().setLanguageCompetency(listLanguageCompetency);
		}

		List<PersonAddress> personAddresses = personAddressService.findByPersonId(student.getPerson().getId());
		// Addresses are collected into a HashSet, so entries equal under WSPersonAddress.equals
		// collapse to one and order is not kept. The set is assigned even when it is empty.
		Set<WSPersonAddress> wsPersonAddresses = new HashSet<>(personAddresses.size());
		for (PersonAddress personAddress : personAddresses) {
			WSPersonAddress address = mapper.map(personAddress, WSPersonAddress.class);
			// The pincode value is overwritten with the entity's item code, and only when the
			// mapped address has a pincode.
			if (address.getAddress() != null && address.getAddress().getPincodeNew() != null) {
				address.getAddress().getPincodeNew().setValue(personAddress.getAddress().getPincodeNew().getItemCode());
			}
			wsPersonAddresses.add(address);
		}
		wsStudent.getPerson().setPersonAddresses(wsPersonAddresses);
		// The mapped bank detail and accounting key are replaced only when the entity has them.
		if (student.getPerson().getBankDetail() != null) {
			WSBankDetail wsBankDetail = mapper.map(student.getPerson().getBankDetail(), WSBankDetail.class);
			wsStudent.getPerson().setBankDetail(wsBankDetail);
		}
		if (student.getAccountingKey() != null) {
			String accountingKey = student.getAccountingKey();
			wsStudent.getPerson().setAccountingKey(accountingKey);
		}
		if (student.getPerson() != null && student.getPerson().getAdvisorId() != null) {
			User advisor = student.getPerson().getAdvisorId();
			// The advisor is reduced to a name/value that carries only the user id.
			WSNameValue advisorNameValue = new WSNameValue();
			advisorNameValue.setId(advisor.getId());
			wsStudent.getPerson().setAdvisorId(advisorNameValue);
		}
		List<PersonDisability> personDisabilities = personDisabilityService.findAllPersonDisabilitiesSR(student.getPerson().getId());
		// Disabilities are stored on the WSStudent rather than on its person, and the set is
		// assigned even when it is empty.
		Set<WSPersonDisablility> wspersonDisabilities = new HashSet<>();
		for (PersonDisability personDisability : personDisabilities) {
			WSPersonDisablility wsPersonDisablility = mapper.map(personDisability, WSPersonDisablility.class);
			wspersonDisabilities.add(wsPersonDisablility);
		}
		wsStudent.setPersonDisability(wspersonDisabilities);
		List<PersonEducationInterventions> currentEducationInterventionsList = personEducationInterventionsService.findAllPersonEducationInterventions(wsStudent.getPerson().getId());
		Set<WSPersonEducationInterventions> wscurrentEducationInterventions = new HashSet<>();
		// Interventions are set on the person only when the list is non-empty.
		if (CollectionUtils.isNotEmpty(currentEducationInterventionsList)) {
			for (PersonEducationInterventions personEducationInterventions : currentEducationInterventionsList) {
				WSPersonEducationInterventions wscurrentEducationIntervention = mapper.map(personEducationInterventions, WSPersonEducationInterventions.class);
				wscurrentEducationInterventions.add(wscurrentEducationIntervention);
			}
			wsStudent.getPerson().setPersonEducationInterventions(wscurrentEducationInterventions);
		}
		return wsStudent.getPerson();
	}

	@GET
	@Path("/findStudentByAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findStudentByAcademyLocation(@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Term") @QueryParam("term") String term) {

		// A blank or whitespace-only term becomes null before the lookup.
		term = StringUtils.trimToNull(term);
		return admissionService.findStudentByAcademyLocationOptimized(academyLocationId, term);

	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/searchByAdmissionCode")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> searchByAmissionCode(@ApiParam(value = "Code") @QueryParam("code") String code,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") String academyLocationId) {
		List<Long> academyLocationIds = new ArrayList<Long>();
		// A null, empty or whitespace-only academyLocationId means an empty id list. Arrays.asList
		// gives a fixed-size list.
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		}
		List<Admission> admissionList = admissionService.searchByAmissionCode(code, academyLocationIds);
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (Admission admission : admissionList) {
			// Here id is the admission id, value is the admission code and code is the student's
			// print name. findByAdmissionCode uses the student id instead.
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(admission.getId());
			wsNameValue.setValue(admission.getCode());
			wsNameValue.setCode(admission.getStudent().getPrintName());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findByAdmissionCode")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByAdmissionCode(@ApiParam(value = "Code") @QueryParam("code") String code) {
		List<Long> academyLocationIds = new ArrayList<Long>();
		// The search is limited to every academy location the helper reports as accessible, not to
		// ids taken from the request.
		academyLocationIds.addAll(academiaHelper.getAllAccesibleAcademyLocations());
		List<Admission> admissionList = admissionService.searchByAmissionCode(code, academyLocationIds);
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (Admission admission : admissionList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(admission.getStudent().getId());
			wsNameValue.setValue(admission.getCode());
			wsNameValue.setCode(admission.getStudent().getPrintName());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/searchByStudentName")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('COLLPOLLWSUSER')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> searchByStudentName(@ApiParam(value = "Name") @QueryParam("name") String name, @ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
			@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId, @ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {

		List<Long> academyLocationIdList = new ArrayList<Long>();
		// Only an exact empty string counts as absent here. Unlike searchByAmissionCode, the value
		// is not trimmed, so whitespace goes on to DAOUtil.toLongArray.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<Admission> admissionList = admissionService.searchByStudentName(name, restrictToAL, admissionId, academyLocationIdList, academyLocationId, null, null, null);
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (Admission admission : admissionList) {
			WSNameValue wsNameValue = new WSNameValue();
			// In this endpoint value holds the print name and code holds the student code, which
			// is the reverse of the admission-code endpoints.
			wsNameValue.setId(admission.getStudent().getId());
			wsNameValue.setValue(admission.getStudent().getPrintName());
			wsNameValue.setCode(admission.getStudent().getCode());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findStudentProfileInformation")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentProfileInformation.class)
	public WSStudentProfileInformation searchByStudentId(@ApiParam(value = "Id") @QueryParam("id") Long id) {

		WSStudentProfileInformation studentProfieInfo = new WSStudentProfileInformation();

		return studentProfieInfo;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findCodeByPersonId")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = String.class)
	public String findCodeByPersonId(@ApiParam(value = "Id") @QueryParam("id") Long personId) {
		return studentService.findCodeByPersonId(personId);
	}

	@GET
	@Path("/searchStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> searchStudentByName(@ApiParam(value = "Name") @QueryParam("name") String name) {

		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();
		// The caller must be authenticated through OAuth2 with a
		// CustomUserPasswordAuthenticationToken as the user authentication. Any other type fails
		// with ClassCastException, and a null authentication fails when getUserAuthentication is
		// called. The academy location comes from this token, not from the request.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication au1 = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) au1.getUserAuthentication();
		Long academyLocationId = customUserPasswordAuthenticationToken.getCurrentAcademyLocationId();
		List<Student> studentList = studentService.searchALSpecificStudentsByName(name, academyLocationId);
		for (Student student : studentList) {
			// Null entries in the service result are skipped.
			if (student != null) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(student.getId());
				// The label joins code and print name, so code 1042 with print name X gives "1042
				// / X".
				wsNameValue.setValue(student.getCode() + " / " + student.getPrintName());
				wsNameValueList.add(wsNameValue);
			}
		}
		return wsNameValueList;
	}

	@GET
	@Path("/searchStudentscholarship")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> searchStudentByNameScholarship(@ApiParam(value = "Name") @QueryParam("name") String name, @QueryParam("scholarshipId") Long scholarshipId) {

		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();
		// Same token rule as searchStudentByName: the academy location is the caller's current one
		// from the CustomUserPasswordAuthenticationToken.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication au1 = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) au1.getUserAuthentication();
		Long academyLocationId = customUserPasswordAuthenticationToken.getCurrentAcademyLocationId();
		List<Student> studentList = studentService.searchALSpecificStudentsByNameScholarship(name, academyLocationId, scholarshipId);
		for (Student student : studentList) {
			if (student != null) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(student.getId());
				wsNameValue.setValue(student.getCode() + " / " + student.getPrintName());
				wsNameValueList.add(wsNameValue);
			}
		}
		return wsNameValueList;
	}

	@GET
	@Path("/searchStudentservicerequest")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> searchStudentByNameServiceRequest(@ApiParam(value = "Name") @QueryParam("name") String name, @QueryParam("requestId") Long requestId) {

		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication au1 = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) au1.getUserAuthentication();
		Long academyLocationId = customUserPasswordAuthenticationToken.getCurrentAcademyLocationId();
		// Without a requestId the service is not called and an empty list is returned.
		if (requestId != null) {
			List<StudentTransferReportModel> studentList = studentService.searchALSpecificStudentsByNameServiceRequest(name, academyLocationId, requestId);
			for (StudentTransferReportModel student : studentList) {
				if (student != null) {
					WSNameValue wsNameValue = new WSNameValue();
					// Rows come from the transfer report model, so id is that model's id and the
					// label uses its student code and name.
					wsNameValue.setId(student.getId());
					wsNameValue.setValue(student.getStudentCode() + " / " + student.getStudentName());
					wsNameValueList.add(wsNameValue);
				}
			}
		}
		return wsNameValueList;
	}

}
