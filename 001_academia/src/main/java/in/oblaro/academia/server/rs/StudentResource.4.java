package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSValueNameModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.DisciplinaryActionDetailService;
import in.oblaro.academia.server.service.DisciplinaryActionSUService;
import in.oblaro.academia.server.service.IncidentService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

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
    private PersonRelationshipService personRelationshipService;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private DisciplinaryActionDetailService disciplinaryActionDetailService;

    @Autowired
    private IncidentService incidentService;

    @Autowired
    CourseVariantService courseVariantService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    DisciplinaryActionSUService disciplinaryActionSUService;

    @GET
    @Path("/findStudentDetailsByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudentDetails.class)
    public WSStudentDetails studentBasicDetailsById(@ApiParam("Student Id") @QueryParam("studentId") Long studentId) {
        List<Map> students = studentService.studentBasicDetailsById(studentId);
        List<WSStudentDetails> values = new ArrayList<>(students.size());
        academiaHelper.getLoggedInAcademyLocationId();
        for (Map map : students) {
            values.add(mapper.map(map, WSStudentDetails.class));
        }
        WSStudentDetails wsStudentDtl = new WSStudentDetails();
        if (values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                WSStudentDetails temp = values.get(i);
                if (i == 0) {
                    wsStudentDtl = temp;
                } else {
                    if (temp.getApplicationID() != null) {
                        wsStudentDtl.setApplicationID(wsStudentDtl.getApplicationID() + "," + temp.getApplicationID());
                    }
                    if (temp.getAdmissionID() != null) {
                        wsStudentDtl.setAdmissionID(wsStudentDtl.getAdmissionID() + "," + temp.getAdmissionID());
                    }
                    if (temp.getProgramName() != null) {
                        wsStudentDtl.setProgramName(wsStudentDtl.getProgramName() + "," + temp.getProgramName());
                    }
                    if (temp.getBatch() != null) {
                        wsStudentDtl.setBatch(wsStudentDtl.getBatch() + "," + temp.getBatch());
                    }
                    if (temp.getPeriod() != null) {
                        wsStudentDtl.setPeriod(wsStudentDtl.getPeriod() + "," + temp.getPeriod());
                    }
                    if (temp.getSeatType() != null) {
                        wsStudentDtl.setSeatType(wsStudentDtl.getSeatType() + "," + temp.getSeatType());
                    }
                    if (temp.getSectionCode() != null && !temp.getSectionCode().equals("")) {
                        wsStudentDtl.setSectionCode(wsStudentDtl.getSectionCode() + "," + temp.getSectionCode());
                    }
                }
            }
        }
        return wsStudentDtl;
    }

    @GET
    @Path("/getStudemtAllDetailsById")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
    public List<Map> getstudentAllDetailsById(@ApiParam("Student Id") @QueryParam("studentId") Long studentId) {
        return studentService.getstudentAllDetailsById(studentId);
    }

    @GET
    @Path("/findStudentDetailsForFlyOutByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudentDetails.class)
    public WSStudentDetails studentBasicDetailsForFlyOutById(@ApiParam("Student Id") @QueryParam("studentId") Long studentId) {
        List<Map> students = studentService.studentBasicDetailsForFlyOutByIdForFee(studentId);
        List<WSStudentDetails> values = new ArrayList<>(students.size());
        academiaHelper.getLoggedInAcademyLocationId();
        for (Map map : students) {
            values.add(mapper.map(map, WSStudentDetails.class));
        }
        WSStudentDetails wsStudentDtl = new WSStudentDetails();
        if (values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                WSStudentDetails temp = values.get(i);
                if (i == 0) {
                    wsStudentDtl = temp;
                } else {
                    if (temp.getApplicationID() != null) {
                        wsStudentDtl.setApplicationID(wsStudentDtl.getApplicationID() + "," + temp.getApplicationID());
                    }
                    if (temp.getAdmissionID() != null) {
                        wsStudentDtl.setAdmissionID(wsStudentDtl.getAdmissionID() + "," + temp.getAdmissionID());
                    }
                    if (temp.getProgramName() != null) {
                        wsStudentDtl.setProgramName(wsStudentDtl.getProgramName() + "," + temp.getProgramName());
                    }
                    if (temp.getBatch() != null) {
                        wsStudentDtl.setBatch(wsStudentDtl.getBatch() + "," + temp.getBatch());
                    }
                    if (temp.getPeriod() != null) {
                        wsStudentDtl.setPeriod(wsStudentDtl.getPeriod() + "," + temp.getPeriod());
                    }
                    if (temp.getSeatType() != null) {
                        wsStudentDtl.setSeatType(wsStudentDtl.getSeatType() + "," + temp.getSeatType());
                    }
                    if (temp.getSectionCode() != null && !temp.getSectionCode().equals("")) {
                        if ((wsStudentDtl.getSectionCode() != null) && !wsStudentDtl.getSectionCode().equals("")) {
                            wsStudentDtl.setSectionCode(wsStudentDtl.getSectionCode() + "," + temp.getSectionCode());
                        } else {
                            wsStudentDtl.setSectionCode(temp.getSectionCode());
                        }
                    }
                    if (temp.getAdvisorName() != null) {
                        wsStudentDtl.setAdvisorName(temp.getAdvisorName());
                    }
                }
            }
        }
        if (wsStudentDtl.getPersonId() != null) {
            PersonRelationship personRelationship =
                    personRelationshipService.findRelationshipDetailsByPersonId(wsStudentDtl.getPersonId(),
                            Relationship.FATHER);
            if (personRelationship != null) {
                String fatherName = personRelationship.getRelatedPerson().getFirstName();
                if (personRelationship.getRelatedPerson().getMiddleName() != null &&
                        !personRelationship.getRelatedPerson().getMiddleName().trim().equals("")) {
                    fatherName += " " + personRelationship.getRelatedPerson().getMiddleName();
                }
                if (personRelationship.getRelatedPerson().getLastName() != null &&
                        !personRelationship.getRelatedPerson().getLastName().trim().equals("")) {
                    fatherName += " " + personRelationship.getRelatedPerson().getLastName();
                }
                wsStudentDtl.setFatherName(fatherName);
            }
        }

        ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria = new ProgSlctnProcessSearchCriteria();
        wsProgSlctnProcessSearchCriteria.setUserId(studentId);
        AcademyLocation acadLoc = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
        if (acadLoc != null && acadLoc.getCurrency() != null) {
            wsProgSlctnProcessSearchCriteria.setIsALBaseCurrencyDefined(Boolean.TRUE);
        }
        FeeDashletModel dashletModel = billHeaderService.findBillingCountForStudent(wsProgSlctnProcessSearchCriteria);
        if (dashletModel != null) {
            wsStudentDtl.setTotalBillAmount(dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue() : 0d);
            wsStudentDtl.setTotalAcadReceiptAmount(dashletModel.getAcadLocReceiptCurrency());
            wsStudentDtl.setTotalAcadPaymentAmount(dashletModel.getAcadLocCurrency());
            wsStudentDtl.setTotalOutStanding(dashletModel.getTotalOutStanding());
            wsStudentDtl.setTotalAcadDiscountAmount(dashletModel.getTotalDiscountAmount());
            wsStudentDtl.setTotalAcadAdvanceFeeAmount(dashletModel.getTotalAdvanceFee());
            wsStudentDtl.setTotalAcadInvoiceAmount(dashletModel.getTotalInvoiceAmount());
            wsStudentDtl.setTotalConvertedOutstanding(dashletModel.getTotalConvertedOutstanding());
            wsStudentDtl.setTotalAcadDicountAmount(dashletModel.getAcadLocDiscountAmount());
            wsStudentDtl.setTotalAcadLocAdvanceAmount(dashletModel.getAcadLocAdvanceAmount());
            wsStudentDtl.setTotalReceiptAmount(dashletModel.getTotalReceiptAmount() != null ?
                    dashletModel.getTotalReceiptAmount().doubleValue() : 0d);
            wsStudentDtl.setTotalPaymentAmount(dashletModel.getTotalPaymentAmount() != null ?
                    dashletModel.getTotalPaymentAmount().doubleValue() : 0d);
            Double totalBalanceConverted = (dashletModel.getTotalBillAmount() != null ?
                    dashletModel.getTotalBillAmount().doubleValue() : 0d)
                    + (dashletModel.getTotalPaymentAmount() != null ? dashletModel.getTotalPaymentAmount().doubleValue() :
                    0d) - ((dashletModel.getTotalCreditNoteAmount() != null ?
                    dashletModel.getTotalCreditNoteAmount().doubleValue() : 0d)
                    + (dashletModel.getTotalReceiptAmount() != null ?
                    dashletModel.getTotalReceiptAmount().doubleValue() : 0d));
            if (totalBalanceConverted != null && !totalBalanceConverted.equals(0D)) {
                totalBalanceConverted = (Math.round(totalBalanceConverted * 100d) / 100d);
            } else {
                totalBalanceConverted = 0.0;
            }
            wsStudentDtl.setTotalBalance(totalBalanceConverted);

        }

        UserFlyoutModel flyoutModel = studentService.findStudentPrimaryAddressById(wsStudentDtl.getId());
        if (flyoutModel != null) {
            wsStudentDtl.setAlternateEmailId(flyoutModel.getAlternateEmailId());
            wsStudentDtl.setAddressText(flyoutModel.getAddressText());
        }
        UserFlyoutModel flyoutModel1 = studentService.findStudentCellNoAndEmailIDByStudentId(wsStudentDtl.getId());
        if (flyoutModel1 != null) {
            if (flyoutModel1.getPhoneNo() != null && !flyoutModel1.getPhoneNo().trim().equalsIgnoreCase("") &&
                    flyoutModel1.getCellCountryCode() != null && !flyoutModel1.getCellCountryCode().trim().equalsIgnoreCase("")) {
                wsStudentDtl.setCellNo(Long.parseLong(flyoutModel1.getPhoneNo()));
                wsStudentDtl.setCellCountryCode(flyoutModel1.getCellCountryCode());
            }
            wsStudentDtl.setPrimaryeEmailId(flyoutModel1.getPrimaryEmailId());
        }

        return wsStudentDtl;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/searchByStudentNameAndAdmissionCode")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSValueNameModel> searchByStudentNameAndAdmissionCode(
            @ApiParam("Name") @QueryParam("name") String name,
            @ApiParam("Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
            @ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
        if (restrictToAL == null) {
            restrictToAL = true;
        }
        List<Long> academyLocationId = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationId = DAOUtil.StringConvertToListValues(academyLocationIds);
        }
        List<Admission> admissionList = admissionService.searchByStudentNameAndAdmissionCode(name, restrictToAL, academyLocationId);
        List<WSValueNameModel> wsNameValueList = new ArrayList<>();
        for (Admission admission : admissionList) {
            WSValueNameModel wsNameValue = new WSValueNameModel();
            wsNameValue.setId(admission.getStudent().getId());
            wsNameValue.setSecondId(admission.getId());
            wsNameValue.setValue(admission.getStudent().getPrintName());
            wsNameValue.setCode(admission.getCode());
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }

    @GET
    @Path("/findProgramBatchSeatConfigurationByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = ProgramBatchSeatConfigurationModel.class, responseContainer = "List")
    public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByStudentId(
            @ApiParam("Student Id") @QueryParam("studentId") Long studentId) {
        List<ProgramBatchSeatConfigurationModel> list
                = studentService.findCurrentProgramBatchSeatConfigurationByStudentId(studentId);
        if (list.isEmpty()) {
            list = studentService.findProgramBatchSeatConfigurationByStudentId(studentId);
        }
        return list;

    }

    @GET
    @Path("/findProgramBatchSeatByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findProgramBatchSeatByStudentId(@ApiParam("Student Id") @QueryParam("studentId") Long studentId,
                                                             @QueryParam("isPostSchool") Boolean isPostSchool,
                                                             @QueryParam("flag") Boolean flag, @QueryParam("isInactive") Boolean isInactive) {
        List<ProgramBatchSeatConfigurationModel> list = null;

        if (Boolean.TRUE.equals(isPostSchool)) {
            list = studentService.findCurrentMappedProgramBatchSeatByStudentId(studentId);
        } else {
            list = studentService.findCurrentProgramBatchSeatByStudentId(studentId);
            if (list.isEmpty()) {
                list = studentService.findProgramBatchSeatByStudentId(studentId, flag, isInactive);

            }
        }
        List<WSNameValue> returnList = new ArrayList<>(list.size());
        if (list != null && !list.isEmpty()) {
            for (ProgramBatchSeatConfigurationModel programBatchSeatConfigurationModel : list) {
                if (Boolean.TRUE.equals(isPostSchool)) {
                    WSNameValue value = new WSNameValue();
                    value.setValue(programBatchSeatConfigurationModel.getProgramName() + "-" + programBatchSeatConfigurationModel.getBatchName() + "-" + programBatchSeatConfigurationModel.getSeatType());
                    value.setId(programBatchSeatConfigurationModel.getProgramBatchSeatConfigId());
                    returnList.add(value);
                } else {
                    if (programBatchSeatConfigurationModel.getProgramBatchSeatConfigId() != null) {
                        WSNameValue value = mapper.map(programBatchSeatConfigurationModel, WSNameValue.class);
                        returnList.add(value);
                    }
                }
            }
        }

        return returnList;
    }

    @GET
    @Path("/findStudentDetailsByAcademyLocationIds")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
    public List<WSStudentDetails> findStudentDetailsByAcademyLocationIds(
            @ApiParam("Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
            @ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
            @ApiParam("Program Group Id") @QueryParam("programGroupId") Long programGroupId,
            @ApiParam("Intake Year Id") @QueryParam("intakeYearId") Long intakeYearId,
            @ApiParam("Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
            @ApiParam("Program Ids") @QueryParam("programIds") String programIds,
            @ApiParam("Disciplinary Action Id") @QueryParam("disciplinaryActionId") Long disciplinaryActionId,
            @ApiParam("Incident Unique Identifier") @QueryParam("incidentUniqueIdentifier") String incidentUniqueIdentifier,
            @ApiParam("Is Disciplinary Add Students Screen") @QueryParam("isDisciplinaryAddStudentsScreen") Boolean isDisciplinaryAddStudentsScreen,
            @ApiParam("Course Id") @QueryParam("courseId") Long courseId,
            @ApiParam("Course Variant Id") @QueryParam("courseVariantId") Long courseVariantId,
            @ApiParam("Course Category") @QueryParam("courseCategoryId") Long courseCategoryId,
            @QueryParam("facultyId") Long facultyId, @QueryParam("disciplinaryActionIdSu") Long disciplinaryActionIdSu, @QueryParam("limit") Integer limit) {

        // Without explicit ids, fall back to the logged-in location unless on the disciplinary add-students screen
        List<Long> academyLocationId = Optional.ofNullable(academyLocationIds)
                .filter(s -> !s.isEmpty())
                .map(DAOUtil::StringConvertToListValues)
                .orElseGet(() -> {
                    if (isDisciplinaryAddStudentsScreen == null || Boolean.FALSE.equals(isDisciplinaryAddStudentsScreen)) {
                        return Collections.singletonList(academiaHelper.getLoggedInAcademyLocationId());
                    } else {
                        return new ArrayList<>();
                    }
                });

        List<Long> courseVariantList = facultyId != null ? courseVariantService.findAllByCourseNew(courseId, facultyId) : Collections.emptyList();

        List<Long> programIdList = (programIds != null && !programIds.trim().isEmpty())
                ? Arrays.asList(DAOUtil.toLongArrayWithOutSpace(programIds)) : Collections.emptyList();

        Set<Long> excludedStudentIds = new HashSet<>();
        if (disciplinaryActionId != null) {
            excludedStudentIds.addAll(disciplinaryActionDetailService.findDisciplinaryActionStudentIds(disciplinaryActionId));
        }
        if (disciplinaryActionIdSu != null) {
            excludedStudentIds.addAll(disciplinaryActionSUService.findDisciplinaryActionStudentIds(disciplinaryActionIdSu));
        }
        if (incidentUniqueIdentifier != null) {
            excludedStudentIds.addAll(incidentService.findStudentsInvolvedId(incidentUniqueIdentifier));
        }

        return fetchStudentsNew(
                studentNameOrCode,
                academyLocationId,
                programIdList,
                programGroupId,
                intakeYearId,
                academicTermId,
                courseId,
                courseVariantId,
                courseCategoryId,
                courseVariantList,
                limit,
                isDisciplinaryAddStudentsScreen,
                excludedStudentIds
        );
    }

}
