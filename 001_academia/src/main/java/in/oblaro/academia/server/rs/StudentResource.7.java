package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAdmissionModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportDetailModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/student")
@Api(value = "Student")
public class StudentResource {

    private static final Logger logger = LogManager.getLogger();

    @Autowired
    private StudentService studentService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private PersonService personService;

    @Value("${document.constant.bulkProfilePrint.student}")
    private String profilePrintLocation;

    @Autowired
    private HardDeleteFilesService hardDeleteFilesService;


    @GET
    @Produces("application/json")
    @Path("/findStudentByNameStudentId")
    @ApiOperation(value = "No Description Available", response = NameValueModel.class, responseContainer = "List")
    public List<NameValueModel> findStudentByNameStudentId(@ApiParam(value = "Name") @QueryParam("name") String name
            , @ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL
            , @ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId
            , @ApiParam(value = "Period Id") @QueryParam("periodId") Long periodId
            , @QueryParam("whetherNotAllowDuplicateAdmission") Boolean whetherNotAllowDuplicateAdmission
            , @QueryParam("page") Long page
            , @QueryParam("limit") int limit
            , @QueryParam("sort") String sort) {
        List<StudentAdmissionModel> modelList = admissionService.searchByStudentIdOptimize(name, restrictToAL, studentId, periodId, page, limit, sort);

        List<NameValueModel> nameValueModelList = new ArrayList<>();

        Set<Long> studentIds = new HashSet<>();
        if (whetherNotAllowDuplicateAdmission != null && whetherNotAllowDuplicateAdmission) {
            for (StudentAdmissionModel admission : modelList) {
                if (!studentIds.contains(admission.getStudentId())) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(admission.getStudentId());
                    nameValueModel.setValue(admission.getStudentCode() + " / " + admission.getStudentPrintName());
                    nameValueModel.setCode(admission.getAdmissionCode());
                    nameValueModel.setSecondValue(admission.getStudentPrintName());
                    nameValueModel.setSecondId(admission.getAdmissionId());
                    nameValueModelList.add(nameValueModel);
                    studentIds.add(admission.getStudentId());
                }
            }
        } else {
            for (StudentAdmissionModel admission : modelList) {
                if (admission.getAdmissionCode() != null) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(admission.getStudentId());
                    nameValueModel.setValue(admission.getStudentCode() + " / " + admission.getStudentPrintName());
                    nameValueModel.setCode(admission.getAdmissionCode());
                    nameValueModel.setSecondValue(admission.getStudentPrintName());
                    nameValueModel.setSecondId(admission.getAdmissionId());
                    nameValueModelList.add(nameValueModel);
                }
            }
        }
        return nameValueModelList;
    }

    @GET
    @Path("/findStudentByAcademyLocationId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findStudentByAcademyLocationId(@ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
                                                            @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
                                                            @ApiParam(value = "Program Group Id") @QueryParam("programGroupId") Long programGroupId,
                                                            @ApiParam(value = "Intake Year Id") @QueryParam("intakeYearId") Long intakeYearId,
                                                            @ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
                                                            @ApiParam(value = "Program Ids") @QueryParam("programIds") String programIds) {
        List<Long> academyLocationId = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationId = DAOUtil.StringConvertToListValues(academyLocationIds);
        }
        List<Long> programIdList = new ArrayList<>();
        if (programIds != null && !programIds.equalsIgnoreCase(""))
            programIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(programIds));
        List<Map> students = studentService.findStudentByAcademyLocationId(studentNameOrCode, academyLocationId,programIdList, programGroupId, intakeYearId, academicTermId);

        List<WSNameValue> values = new ArrayList<>(students.size());
        for (Map map : students) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId((Long) map.get("id"));
            wsNameValue.setCode((String) map.get("studentCode"));
            wsNameValue.setValue((String) map.get("studentName"));
            values.add(wsNameValue);
        }
        return values;
    }

    @POST
    @Path("/bulkStudentProfilePrinting")
    @Produces("application/pdf")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response bulkStudentProfilePrinting(@FormParam("studentIdsCommaSeperated") String studentIdsCommaSeperated) throws JsonParseException, JsonMappingException, IOException {
        List<Long> studentIds = DAOUtil.StringConvertToListValues(studentIdsCommaSeperated);

        Date todaysDate = new Date();

        logger.info("after date:-" + new Date());
        Map<Long, List<String>> alToFeature = academiaHelper.getPrivilegeForProfilePrint();
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<String> featureCodes = alToFeature.get(academyLocationId);
        List<Map> studentPersonIds = personService.findPersonStudentIdbyStudentIds(studentIds, null, null,null);
        List<ExportDocumentData> students = new ArrayList<>(studentPersonIds.size());
        String randomUUID = UUID.randomUUID().toString();
        for (Map student : studentPersonIds) {
            ExportDocumentData data = new ExportDocumentData();
            data.setCode("StudentSummaryReport");
            data.setUserId("Sysadmin");
            data.setAcademyLocationId(academyLocationId);
            data.setReportTitle((String) student.get("studentCode"));
            data.setAdmissionId((Long) student.get("admissionId"));
            Map<String, Object> reportParams = new HashMap<>(0);
            reportParams.put("studentId", student.get("studentId"));
            reportParams.put("studentPersonId", student.get("personId"));
            reportParams.put("academyLocationId", academyLocationId);
            reportParams.put("admissionId", student.get("admissionId"));
            reportParams.put("code", "StudentSummaryReport");
            reportParams.put("firstName", student.get("firstName"));
            reportParams.put("isAddress",featureCodes.contains("PS_M9_F_STUDENT_ADDRESSES"));
            reportParams.put("isIdentity",featureCodes.contains("PS_M9_F_STUDENT_IDENTITY_DETAILS"));
            reportParams.put("isSiblings",featureCodes.contains("PS_M9_F_STUDENT_SIBLING"));
            reportParams.put("isParentAndGuardian",featureCodes.contains("PS_M9_F_STUDENT_PARENTS_GUARDIANS"));
            reportParams.put("isEducation",featureCodes.contains("PS_M9_F_STUDENT_EDUCATION"));
            reportParams.put("isCompetitive",featureCodes.contains("PS_M9_F_STUDENT_COMPETITIVE_EXAM"));
            reportParams.put("isWorkExp",featureCodes.contains("PS_M9_F_STUDENT_WORK_EXPERIENCE"));
            reportParams.put("isResearch",featureCodes.contains("PS_M9_F_STUDENT_RESEARCH_DETAILS"));
            reportParams.put("isMedical",featureCodes.contains("PS_M9_F_STUDENT_MEDICAL_DETAIL"));
            reportParams.put("isVaccination",featureCodes.contains("PS_M9_F_STUDENT_VACCINATION"));
            reportParams.put("isPhysicalChar",featureCodes.contains("PS_M9_F_STUDENT_PHYSICAL_CHARACTERISTICS"));
            reportParams.put("isScholarShip",featureCodes.contains("PS_M9_F_STUDENT_SCHOLARSHIP_AWARDEE"));
            reportParams.put("isReceipt",featureCodes.contains("PS_M9_F_STUDENT_PAYMENT_RECIEVED"));
            reportParams.put("isTraining",featureCodes.contains("PS_M9_F_STUDENT_TRAINING"));
            reportParams.put("isPatent",featureCodes.contains("PS_M9_F_STUDENT_PATENT_DETAILS"));
            reportParams.put("isSeminar",featureCodes.contains("PS_M9_F_STUDENT_SEMINAR_DETAILS"));
            reportParams.put("isBilling",featureCodes.contains("PS_M9_F_STUDENT_PENDING_BILLS"));
            reportParams.put("isExtraCurricular",featureCodes.contains("PS_M9_F_STUDENT_EXTRA_CURRICULAR_ACTIVITY"));
            reportParams.put("isHostal",featureCodes.contains("PS_M9_F_STUDENT_HOSTEL_DETAILS"));
            reportParams.put("isRefund",featureCodes.contains("PS_M9_F_STUDENT_REFUND"));
            reportParams.put("isDisciplinaryAction",featureCodes.contains("PS_M9_F_STUDENT_DISCIPLINARY_ACTIONS"));
            reportParams.put("isPositiveIncident",featureCodes.contains("PS_M9_F_STUDENT_POSITIVE_INCIDENTS"));
            reportParams.put("isService",featureCodes.contains("PS_M9_F_STUDENT_SERVICES_HISTORY"));
            reportParams.put("idDocument",featureCodes.contains("PS_M9_F_STUDENT_ONLINE_DOCUMENTS"));
            reportParams.put("isAcademicHistory" , featureCodes.contains("PS_M9_F_STUDENT_VIEW_ACADEMIC_HISTORY"));
            reportParams.put("isCommunityOptIn",featureCodes.contains("PS_M9_F_STUDENT_COMMUNITIES_OPT"));
            reportParams.put("isFeePayerDetail",featureCodes.contains("PS_M9_F_STUDENT_FEE_PAYER_DETAILS"));
            reportParams.put("isNegativeIncident",featureCodes.contains("PS_M9_F_STUDENT_NEGATIVE_INCIDENTS"));
            reportParams.put("isStudentAcademicTopics",featureCodes.contains("PS_M9_F_STUDENT_ACADEMICS_TOPIC"));
            reportParams.put("isStudentOtherInformation",featureCodes.contains("PS_M9_F_STUDENT_OTHER_INFORMATION"));

            data.setReportParams(reportParams);
            students.add(data);
        }

        logger.info("after for loop:-" + new Date());

        String errorFileLocation = profilePrintLocation + "/" + randomUUID;
        List<String> fileLocationToZip = new ArrayList<>(0);
        List<String> fileNames = new ArrayList<>(0);
        File errorFileLocationDir = new File(errorFileLocation);
        errorFileLocationDir.mkdirs();
        File errorFile = new File(errorFileLocationDir, "ErrorLog.txt");
        FileWriter writeOnErrorFile;
        Boolean isErrorFileCreated = Boolean.FALSE;
        try (FileWriter _writeOnErrorFile = new FileWriter(errorFile, true);) {

            writeOnErrorFile = _writeOnErrorFile;
            for (ExportDocumentData student : students) {
                byte[] pdfFile = null;
                try {
                    logger.info("student code:--- " + student.getUserId());
                    logger.info("before service:-" + new Date());
                    pdfFile = studentService.generateApplicationForm(student);
                } catch (Exception e) {
                    if (!isErrorFileCreated)
                        isErrorFileCreated = Boolean.TRUE;
                    writeOnErrorFile.write("Could not generate profile for " + (student.getReportTitle() + "_" + (String) student.getReportParams().get("firstName")).replace(" ", "_").replace("&", "-") + "\n");
                    continue;
                }
                String fileName = (student.getReportTitle() + "_" + (String) student.getReportParams().get("firstName") + "_" + DateUtil.formatDateWithTime(todaysDate) + "_" + new Date().getTime()).replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace('/', '-').replaceAll("[-+.^:,]", "_");
                fileNames.add(fileName);
                String fileLocation = profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf";
                fileLocationToZip.add(fileLocation);
                FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
                logger.info("after service:-" + new Date());
                logger.info("------------------------------------------------");
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);

        byte bytes[] = new byte[8192];
        Response.ResponseBuilder responseBuilder = null;
        if (isErrorFileCreated)
            fileNames.add("ErrorLog");

        for (String fileName : fileNames) {
            try (FileInputStream fis = fileName.equals("ErrorLog") ? new FileInputStream(profilePrintLocation + "/" + randomUUID + "/" + fileName + ".txt") : new FileInputStream(profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf");) {
                if (fileName.equals("ErrorLog")) {
                    zos.putNextEntry(new ZipEntry(fileName + ".txt"));
                } else {
                    zos.putNextEntry(new ZipEntry(fileName + ".pdf"));
                }
                int bytesRead = 0, bytesBuffered = 0;
                while ((bytesRead = fis.read(bytes)) != -1) {
                    zos.write(bytes, 0, bytesRead);
                    bytesBuffered += bytesRead;
                    if (bytesBuffered > 1024 * 4) {
                        // flush the zip buffer to output stream after every 4 KB
                        bytesBuffered = 0;
                        zos.flush();
                    }
                }
                zos.closeEntry();
                fis.close();
            } catch (FileNotFoundException e) {
                throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        zos.flush();
        baos.flush();
        zos.close();
        baos.close();
        // data set for deleteFile

        List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);

        for (String fileName : fileNames) {
            HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
            if (fileName.equals("ErrorLog")) {
                hardDeleteFile.setFileName(fileName + ".txt");
            } else {
                hardDeleteFile.setFileName(fileName + ".pdf");
            }
            hardDeleteFile.setFilePath(profilePrintLocation + "/" + randomUUID);
            hardDeleteFile.setModuleName("STUDENT");
            filesToDelete.add(hardDeleteFile);
        }

        hardDeleteFilesService.createAll(filesToDelete);

        responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
        StringBuffer sb = new StringBuffer();
        sb.append("attachment; filename=").append(
                academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_")
        ).append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
        String filename = sb.toString();
        responseBuilder.header("Content-Disposition", filename);
        logger.info("before response:-" + new Date());
        logger.info("------------------------------------------------");
        return responseBuilder.build();

    }

    @GET
    @Path("/findForHostelApplicationRoomAllottment")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottment(@QueryParam("academyLocationId") Long academyLocationId
            , @QueryParam("studentId") Long studentId
            , @QueryParam("programGroupId") Long programGroupId
            , @QueryParam("intakeYearId") Long intakeYearId
            , @QueryParam("academicTermId") Long academicTermId
            , @QueryParam("programId") Long programId
            , @QueryParam("batchId") Long batchId
            , @QueryParam("periodId") Long periodId
            , @QueryParam("seatTypeId") Long seatTypeId
            , @QueryParam("sectionId") Long sectionId
            , @QueryParam("settlementStatus") String billStatus) {
        return studentService.findForHostelApplicationRoomAllottment(academyLocationId, studentId, programGroupId, intakeYearId, academicTermId, programId, batchId, periodId, seatTypeId, sectionId, billStatus);
    }

    @GET
    @Path("/studentSucceedingEnrollmentReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportModel.class, responseContainer = "List")
    public List<StudentEnrollmentStatusReportModel> studentSucceedingEnrollmentReport(@ApiParam(value = "Program Id") @QueryParam("programId") Long programId,
                                                                                      @ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
                                                                                      @ApiParam(value = "Program Group Id") @QueryParam("programGroupId") Long programGroupId,
                                                                                      @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = DAOUtil.StringConvertToListValues(academyLocationIds);
        }
        return studentService.studentSucceedingEnrollmentReport(academyLocationId, programGroupId, programId, academyLocationIdList);
    }

    @GET
    @Path("/studentCurrentEnrollmentReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportModel.class, responseContainer = "List")
    public List<StudentEnrollmentStatusReportModel> studentCurrentEnrollmentReport(@ApiParam(value = "Program Id") @QueryParam("programId") Long programId,
                                                                                   @ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
                                                                                   @ApiParam(value = "Program Group Id") @QueryParam("programGroupId") Long programGroupId,
                                                                                   @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = DAOUtil.StringConvertToListValues(academyLocationIds);
        }
        return studentService.studentCurrentEnrollmentReport(academyLocationId, programGroupId, programId, academyLocationIdList);
    }

    @GET
    @Path("/studentLeftReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
    public List<StudentEnrollmentStatusReportDetailModel> studentLeftReport(@ApiParam(value = "Batch Id") @QueryParam("batchId") Long batchId) {
        return studentService.studentLeftReport(batchId);
    }


}
