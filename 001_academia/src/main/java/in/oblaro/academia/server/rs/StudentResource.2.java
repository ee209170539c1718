package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.common.wsentity.WSMultiLanguage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSPhysicalCharacteristics;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.LanguageCompetencyService;
import in.oblaro.academia.server.service.PhysicalCharacteristicsService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.StringUtility;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource under /student that turns student entities into WS objects. Every endpoint is a
 * GET producing JSON and requires the COREERP authority.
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
    private PhysicalCharacteristicsService physicalCharacteristicsService;

    @Autowired
    private StudentDocumentService studentDocumentService;

    @Autowired
    private DocumentStatusService documentStatusService;

    @Autowired
    private LanguageCompetencyService languageCompetencyService;

	@Autowired
	StudentApplyManageHoldService studentApplyManageHoldService;

	@Autowired
	StudentFinanceHoldService studentFinanceHoldService;

    @GET
    @Path("/{id}")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSStudent.class)
    public WSStudent findById(@ApiParam(value = "Id") @PathParam("id") Long id) {
        Student student = studentService.findById(id);
        WSStudent wsStudent = mapper.map(student, WSStudent.class, "studentDataMapping");
        wsStudent.setAdmissionDate(admissionService.getAdmissionDate(wsStudent.getId(), null, wsStudent.getStatus()));
        Set<PersonRelationship> personRelationships = student.getPerson().getPersonRelationships();
        Set<WSNameValue> wsNameValues = wsStudent.getPerson().getPersonRelationships();
        // The mapped relationship set is emptied and rebuilt from the entity, so each entry
        // carries only the related person's id and the relationship code name.
        wsNameValues.clear();
        for (PersonRelationship personRelationship : personRelationships) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(personRelationship.getRelatedPerson().getId());
            wsNameValue.setValue(personRelationship.getRelationship().getCodeName());
            wsNameValues.add(wsNameValue);
        }
        // The admission lookup runs only when the student has admissions. Otherwise the admission
        // code and id stay as the mapper set them.
        if (!CollectionUtils.isEmpty(student.getAdmissions())) {
            Long admissionId = null;
            admissionId = admissionService.findAdmissionIdByStudentId(student.getId(), null);
            // A result of 0 counts as no match for the null flag, so the lookup is retried with
            // false.
            if (admissionId == 0l) {
                admissionId = admissionService.findAdmissionIdByStudentId(student.getId(), false);
            }
            if (admissionId != null) {
                Admission admission = admissionService.findById(admissionId);
                // The code and id are set together, and only when the admission row is found.
                if (admission != null) {
                    String admissionCode = admission.getCode();
                    wsStudent.setAdmissionCode(admissionCode);
                    wsStudent.setAdmissionID(admissionId);
                }
            }

        }
        Person person = student.getPerson();
        WSPerson wsperson = MappingUtil.includeCustomData(mapper, person, WSPerson.class);
        // The formatted date of birth is derived from the mapped birth date, so it must run after
        // the custom-data mapping.
        wsperson.setDateOfBirth(OrgDateTimeUtils.getFormattedDate(wsperson.getBirthDate()));
        PhysicalCharacteristics pCData = physicalCharacteristicsService.findLatestPhysicalCharacteristics(student.getPerson().getId());
        if (pCData != null) {
            WSPhysicalCharacteristics wsPCData = mapper.map(pCData, WSPhysicalCharacteristics.class);
            wsperson.setPhysicalCharacteristics(wsPCData);
        }

        List<LanguageCompetency> languageCompetencylist = languageCompetencyService.findAllLanguageCompetency(wsperson.getId());
        List<WSLanguageCompetency> listLanguageCompetency = new ArrayList<WSLanguageCompetency>();
        // With no competencies, the list is never set, and the person keeps whatever the mapping
        // produced.
        if (CollectionUtils.isNotEmpty(languageCompetencylist)) {
            for (LanguageCompetency languageCompetency : languageCompetencylist) {
                WSLanguageCompetency wsLanguageCompetency = new WSLanguageCompetency();
                WSNameValue read = new WSNameValue();
                WSNameValue speak = new WSNameValue();
                WSMultiLanguage multiLang = new WSMultiLanguage();
                WSNameValue write = new WSNameValue();
                WSNameValue personId = new WSNameValue();
                read.setId(languageCompetency.getRead());
                speak.setId(languageCompetency.getSpeak());
                write.setId(languageCompetency.getWrite());
                // Each competency must have a multi-language entry and a person, since both are
                // read without a check.
                multiLang.setId(languageCompetency.getMultiLanguage().getId());
                multiLang.setItemValue(languageCompetency.getMultiLanguage().getItemValue());
                multiLang.setEmployeeLanguage(languageCompetency.getMultiLanguage().getEmployeeLanguage());
                personId.setId(languageCompetency.getPerson().getId());
                wsLanguageCompetency.setMultiLanguage(multiLang);
                wsLanguageCompetency.setRead(read);
                wsLanguageCompetency.setId(languageCompetency.getId());
                wsLanguageCompetency.setSpeak(speak);
                wsLanguageCompetency.setWrite(write);
                wsLanguageCompetency.setPerson(personId);
                listLanguageCompetency.add(wsLanguageCompetency);
            }
            wsperson.setLanguageCompetency(listLanguageCompetency);
        }

        wsStudent.setPerson(wsperson);

        return wsStudent;
    }

    @GET
    @Path("/findStudentDetailsByStudentIdAndAdmisisonId")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSStudent.class)
    public WSStudent findStudentDetailsByStudentIdAndAdmisisonId(@QueryParam("id") Long id, @QueryParam("admissionId") Long admissionId) {
        Student student = studentService.findById(id);
        studentService.findByEmploymentStatus(id);
        WSStudent wsStudent = mapper.map(student, WSStudent.class);
        Long studentId = student.getId();
        List<StudentDocument> allStudentDocuments = studentDocumentService.findByStudentId(student.getId());

        if (allStudentDocuments != null) {
            // stops at the first document marked as invalid
            documentLoop:
            for (StudentDocument studentRequiredDocument : allStudentDocuments) {
                if (studentRequiredDocument != null) {
                    // If the status list is null or empty, this document is never checked.
                    List<DocumentStatusCSM> alldocumentStatus = documentStatusService.findAll();
                    if (alldocumentStatus != null) {
                        for (DocumentStatusCSM documentStatusCSM : alldocumentStatus) {
                            if (studentRequiredDocument.getDocumentStatusCSM() != null
                                    && Boolean.TRUE
                                    .equals(studentRequiredDocument.getDocumentStatusCSM().getIsInvalidDocument())) {
                                // Only true is ever written. When no document is flagged, the
                                // field keeps its mapped value.
                                wsStudent.setIsInvalidDocument(
                                        studentRequiredDocument.getDocumentStatusCSM().getIsInvalidDocument());
                                break documentLoop;
                            }
                        }

                    }
                }
            }
        }

        wsStudent.setAdmissionDate(admissionService.getAdmissionDate(wsStudent.getId(), null, wsStudent.getStatus()));
        // The admission date must not be null here, or getTime throws. The timestamp is its epoch
        // milliseconds as text, e.g. 1500 ms gives "1500".
        Timestamp admissionDateTimeStamp = new Timestamp(wsStudent.getAdmissionDate().getTime());
        String timeStamp = String.valueOf(admissionDateTimeStamp.getTime());
        if(timeStamp !=null) {
        	wsStudent.setTimestamp(timeStamp);
        }
        
        Set<PersonRelationship> personRelationships = student.getPerson().getPersonRelationships();
        Set<WSNameValue> wsNameValues = wsStudent.getPerson().getPersonRelationships();
        wsNameValues.clear();
        for (PersonRelationship personRelationship : personRelationships) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(personRelationship.getRelatedPerson().getId());
            wsNameValue.setValue(personRelationship.getRelationship().getCodeName());
            wsNameValues.add(wsNameValue);
        }
        // This starts as a blank Admission rather than null. When no id resolves, the code and id
        // below are still set, copied from this blank object.
        Admission admission = new Admission();
        // The lookup with the null flag happens only when the caller gave no id. Unlike findById,
        // there is no retry with false.
        if (admissionId == null) {
            admissionId = admissionService.findAdmissionIdByStudentId(student.getId(), null);
        }

        // An id of 0 is treated the same as no admission.
        if (admissionId != null && admissionId != 0l) {
            admission = admissionService.findById(admissionId);
        }
        if (admission != null) {
            String admissionCode = admission.getCode();
            wsStudent.setAdmissionCode(admissionCode);
            wsStudent.setAdmissionID(admissionId);
        }

        Person person = student.getPerson();
        WSPerson wsperson = MappingUtil.includeCustomData(mapper, person, WSPerson.class);
        SimpleDateFormat dateformatter = new SimpleDateFormat("dd-MM-yyyy");

        // The "dateFormat" entry, when present, replaces the dd-MM-yyyy default for birth,
        // valid-till and admission dates.
        HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();

        if (map.get("dateFormat") != null) {
            dateformatter = map.get("dateFormat");
        }

        if (person.getBirthDate() != null) {
            wsperson.setStudentBirthDate(dateformatter.format(person.getBirthDate()));
        }

        if (person.getValidTill() != null) {
            wsperson.setStudentValidTill(dateformatter.format(person.getValidTill()));
        }

        if (admission != null && admission.getAdmissionDate() != null) {
            wsperson.setStudentDateOfAdmission(dateformatter.format(admission.getAdmissionDate()));
        }

        // The status is cleared first, so it stays null unless an admission with a status id is
        // found.
        wsperson.setStudentStatus(null);
        if (admissionId != null && admissionId != 0l) {
            // This reuses the admission variable with the status lookup's result. From here on, it
            // no longer holds the findById result.
            admission = admissionService.findStudentStatusById(admissionId);
            WSNameValue wsName = new WSNameValue();

            if (admission != null && admission.getStudentStatus() != null
                    && admission.getStudentStatus().getId() != null) {
                wsName.setId(admission.getStudentStatus().getId());
                wsName.setCode(admission.getStudentStatus().getCode());
                wsName.setValue(admission.getStudentStatus().getValue());
                wsperson.setStudentStatus(wsName);

            }
        }

        wsperson.setDateOfBirth(OrgDateTimeUtils.getFormattedDate(wsperson.getBirthDate()));
        PhysicalCharacteristics pCData = physicalCharacteristicsService.findLatestPhysicalCharacteristics(student.getPerson().getId());
        if (pCData != null) {
            WSPhysicalCharacteristics wsPCData = mapper.map(pCData, WSPhysicalCharacteristics.class);
            wsperson.setPhysicalCharacteristics(wsPCData);
        }

        List<LanguageCompetency> languageCompetencylist = languageCompetencyService.findAllLanguageCompetency(wsperson.getId());
        List<WSLanguageCompetency> listLanguageCompetency = new ArrayList<WSLanguageCompetency>();
        if (CollectionUtils.isNotEmpty(languageCompetencylist)) {
            for (LanguageCompetency languageCompetency : languageCompetencylist) {
                WSLanguageCompetency wsLanguageCompetency = new WSLanguageCompetency();
                WSNameValue read = new WSNameValue();
                WSNameValue speak = new WSNameValue();
                WSMultiLanguage multiLang = new WSMultiLanguage();
                WSNameValue write = new WSNameValue();
                WSNameValue personId = new WSNameValue();
                read.setId(languageCompetency.getRead());
                speak.setId(languageCompetency.getSpeak());
                write.setId(languageCompetency.getWrite());
                multiLang.setId(languageCompetency.getMultiLanguage().getId());
                multiLang.setItemValue(languageCompetency.getMultiLanguage().getItemValue());
                multiLang.setEmployeeLanguage(languageCompetency.getMultiLanguage().getEmployeeLanguage());
                personId.setId(languageCompetency.getPerson().getId());
                wsLanguageCompetency.setMultiLanguage(multiLang);
                wsLanguageCompetency.setRead(read);
                wsLanguageCompetency.setId(languageCompetency.getId());
                wsLanguageCompetency.setSpeak(speak);
                wsLanguageCompetency.setWrite(write);
                wsLanguageCompetency.setPerson(personId);
                listLanguageCompetency.add(wsLanguageCompetency);
            }
            wsperson.setLanguageCompetency(listLanguageCompetency);
        }

        wsStudent.setPerson(wsperson);

        
        Long activeHoldsCount = 0L;
        
        // any failure while counting holds reports zero active holds
        try {
			 // Apply holds are counted with the false flag and added to the finance holds, e.g. 2
			 // apply holds and 1 finance hold give 3.
			 Long studentHoldCount=(long) studentApplyManageHoldService.findStudentApplyHoldByCriteria(studentId, null,null, null, null, false).size();
			 Long studentFinanceHoldCount= (long) studentFinanceHoldService.findHoldsByStudentId(null, studentId, null).size();
			 activeHoldsCount=studentHoldCount+studentFinanceHoldCount;
		}catch(Exception e) {
			activeHoldsCount=0L;
		}
		
		wsStudent.setActiveHoldsCount(activeHoldsCount);

        return wsStudent;
    }

    @GET
    @Path("/findStudentDetailsByStudentId")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSStudent.class)
    public List<WSStudent> findStudentDetailsByStudentId(@QueryParam("studentId") Long studentId) {
        List<WSStudent> wsStudentsList = new ArrayList<WSStudent>();

        List<Admission> admissionList = admissionService.findByStudentDataId(studentId);

        for (Admission admission : admissionList) {
            Student student = admission.getStudent();
            WSStudent wsStudent = mapper.map(student, WSStudent.class);
            wsStudent.setAdmissionDate(admission.getAdmissionDate());
            String admissionCode = admission.getCode();
            String programName = admission.getProgram().getProgramName();
            String programCode = admission.getProgram().getProgramCode();

            // Joins program code, program name and admission code with slashes, e.g. "BSC",
            // "Physics", "A12" give "BSC/Physics/A12". A null part appears as the text "null".
            String admissionFinalName = programCode + "/" +  programName + "/" + admissionCode;
            wsStudent.setAdmissionCode(admissionFinalName);
            wsStudent.setAdmissionID(admission.getId());
            // The id is the admission id rather than the student id, so entries for the same
            // student stay distinct.
            wsStudent.setId(admission.getId());
            wsStudent.setAdmissionValue(admissionCode);

            Person person = student.getPerson();
            WSPerson wsperson = MappingUtil.includeCustomData(mapper, person, WSPerson.class);
            // The status is cleared so the mapped value is never returned from this endpoint.
            wsperson.setStudentStatus(null);

            wsperson.setDateOfBirth(OrgDateTimeUtils.getFormattedDate(wsperson.getBirthDate()));
            wsStudent.setPerson(wsperson);

            wsStudentsList.add(wsStudent);
        }

        return wsStudentsList;
    }

    @GET
    @Path("/pickListItem")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findPickListStudents() {
        // Only students at the current user's academy locations are listed.
        List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        List<Student> students = studentService.findAllByAcademyLocations(academyLocationIds);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(0);
        for (Student student : students) {
            WSNameValue wsNameValue = mapper.map(student, WSNameValue.class);
            // The display value is first name, a space, then last name. Null names show as "null".
            wsNameValue.setValue(student.getFirstName() + " " + student.getLastName());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    @GET
    @Path("/validateStudent")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long validateStudent(
            @ApiParam(value = "Student Id") @QueryParam("studentId") String studentId,
            @ApiParam(value = "Student Name") @QueryParam("studentName") String studentName
    ) {
        return studentService.validateStudent(studentId, studentName);
    }


    @GET
    @Path("/findByStudentCode")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudent.class)
    public WSStudent findByStudentCode(
            @ApiParam(value = "Student Code") @QueryParam("studentCode") String studentCode
    ) {
        Student student = studentService.findByStudentCode(studentCode);
        // An unknown code returns an empty WSStudent rather than null.
        WSStudent wsStudent = new WSStudent();

        if (student != null) {
            Person person = student.getPerson();
            // These fields are cleared on the loaded entity itself before mapping, so the response
            // carries none of them.
            person.setHaveDisabilities(null);
            person.setCurrentEducationalInterventions(null);
            person.setAdvisorId(null);
            person.setExamCenterCSM(null);
            person.setAllIntakeYear(null);
            student.setPerson(person);
            wsStudent = mapper.map(student, WSStudent.class, "existingstudentMappingWithoutJoin");
        }
        return wsStudent;
    }

    @GET
    @Path("/findAllByStudentCode")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudent.class, responseContainer = "List")
    public List<WSStudent> findAllByStudentCode(
            @ApiParam(value = "Student Code") @QueryParam("studentCode") String studentCode
    ) {
        List<Student> students = studentService.findAllByStudentCode(studentCode);
        List<WSStudent> wsStudents = new ArrayList<WSStudent>(0);
        for (Student student : students) {
            // A null entry still adds an empty WSStudent, keeping one result per returned student.
            WSStudent wsStudent = new WSStudent();
            if (student != null) {
                wsStudent = mapper.map(student, WSStudent.class, "studentCodeSearchMapping");

                // This endpoint formats birth dates as yyyy-MM-dd, unlike the dd-MM-yyyy default
                // used above.
                SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date birthDate = student.getPerson().getBirthDate();
                if (birthDate != null) {
                    wsStudent.getPerson().setDobString(newFormat.format(birthDate));
                }

            }
            wsStudents.add(wsStudent);
        }
        return wsStudents;
    }

    @GET
    @Path("/findStudentDetailsByStudentNameAndCode")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")

    public List<WSStudentDetails> findSponsorDetails(
            @ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
            @ApiParam(value = "Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,
            @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
            @ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
            @ApiParam(value = "isMultiAccessAllowForSibiling") @QueryParam("isMultiAccessAllowForSibiling") Boolean isMultiAccessAllowForSibiling,
            @QueryParam("allStudents") Boolean allStudents, @QueryParam("status") Boolean status,
            @QueryParam("admissionStatus") Boolean admissionStatus, @QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("isInactive") String isInactive) {

        // Wildcards are stripped from the search text before it reaches the query.
        studentNameOrCode = StringUtility.removeWildcard(studentNameOrCode);

        Boolean status1 = null;
        // "true" and "false" (any case) become the inactive filter. "All" leaves it null and
        // forces allStudents to true. Any other or missing value leaves it null and allStudents as
        // given.
        if (isInactive != null) {
            if (isInactive.equalsIgnoreCase("true"))
                status1 = true;
            else if (isInactive.equalsIgnoreCase("false"))
                status1 = false;
            else if (isInactive.equalsIgnoreCase("All")) {
                status1 = null;
                allStudents = true;
            }
        }

        // status1 is passed last and separately from status, so the two filters are not merged.
        return studentService.findStudentsDetail(studentNameOrCode, feePlanId, academyLocationIds, academicTermId,
                isMultiAccessAllowForSibiling, allStudents, status, admissionStatus, page, limit, sort, status1);
    }

}
