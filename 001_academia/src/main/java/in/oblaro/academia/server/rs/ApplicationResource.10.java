package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSApplicationCountModel;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicationCountModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.ApplicationCountDashletCriteria;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import org.apache.commons.io.FileUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

// REST endpoints for applications: bulk printing of applicant profile PDFs as a zip,
// and application counts for dashlets.
@Component(value = "applicationResource")
@Path(value = "/application")
public class ApplicationResource {

  @Autowired
  @Qualifier(value = "applicationService")
  private ApplicationService applicationService;

  @Autowired
  private DozerBeanMapper mapper;

  @Autowired
  private AcademiaHelper academiaHelper;

  @Autowired
  private ApplicantPersonService applicantPersonService;

  @Autowired
  private FileHandler fileHandler;

  @Value(value = "${document.constant.bulkProfilePrint.applicant}")
  private String profilePrintLocation;

  @Autowired
  private HardDeleteFilesService hardDeleteFilesService;

  @Autowired
  private ReportTemplateConfigurationService reportTemplateConifgurationService;

  @POST
  @Path(value = "/bulkApplicantProfilePrinting1")
  @Produces(value = "application/pdf")
  @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
  @PreAuthorize(value = "hasAuthority('COREERP')")
  public Response bulkApplicantProfilePrinting(
    @FormParam(value = "applicantIdsCommaSeperated") String applicantIdsCommaSeperated)
    throws JsonParseException, JsonMappingException, IOException {
    List<Long> applicantIds = DAOUtil.StringConvertToListValues(applicantIdsCommaSeperated);
    Date todaysDate = new Date();
    Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

    Map<Long, List<String>> alToFeature = academiaHelper.getPrivilegeForProfilePrint();
    List<String> featureCodes = alToFeature.get(academyLocationId);

    List<Map> applicantPersonIds = applicantPersonService.findApplicantPersonIdbyApplicantIds(applicantIds);
    List<ExportDocumentData> appplicants = new ArrayList<>(applicantIds.size());

    String randomUUID = UUID.randomUUID().toString();
    List<NameValueModel> list = reportTemplateConifgurationService.findAllTemplateByAcademyLocation(academyLocationId,
      null, "Applicant Profile Print");
    if (list != null && !list.isEmpty()) {
      if (list.get(0).getValue().equals("SUNSHINE_APPLICANT_PRINT_PROFILE")
        || list.get(0).getValue().equals("VGU_APPLICANT_PRINT_PROFILE")) {
        return this.profileList(applicantIds, academyLocationId, list.get(0).getValue(), null, null);
      }
    }
    for (Map applicant : applicantPersonIds) {
      ExportDocumentData data = new ExportDocumentData();
      data.setCode("ApplicationSummaryReport");
      if (reportTemplateConifgurationService.findAllTemplateByAcademyLocation(academyLocationId,
        "SunshineApplicationSummaryReport", "Basic Reports") != null
        && !reportTemplateConifgurationService
        .findAllTemplateByAcademyLocation(academyLocationId, "SunshineApplicationSummaryReport",
          "Basic Reports")
        .isEmpty()) {
        data.setCode("SunshineApplicationSummaryReport");
      }
      if (reportTemplateConifgurationService.findAllTemplateByAcademyLocation(academyLocationId,
        "ApplicationSummaryReport_AEI", "Basic Reports") != null
        && !reportTemplateConifgurationService
        .findAllTemplateByAcademyLocation(academyLocationId, "ApplicationSummaryReport_AEI",
          "Basic Reports")
        .isEmpty()) {
        data.setCode("ApplicationSummaryReport");
      }
      data.setUserId("Sysadmin");
      data.setAcademyLocationId(academyLocationId);
      data.setReportTitle((String) applicant.get("firstName"));
      Map<String, Object> reportParams = new HashMap<>(0);
      reportParams.put("reportTitle", (String) applicant.get("firstName"));
      reportParams.put("Sysadmin", "Sysadmin");
      reportParams.put("applicationId", applicant.get("applicationId"));
      reportParams.put("applicantPersionId", (Long) applicant.get("applicantPersionId"));
      reportParams.put("academyLocationId", academyLocationId);
      reportParams.put("code", "ApplicationSummaryReport");
      if (reportTemplateConifgurationService.findAllTemplateByAcademyLocation(academyLocationId,
        "SunshineApplicationSummaryReport", "Basic Reports") != null
        && !reportTemplateConifgurationService
        .findAllTemplateByAcademyLocation(academyLocationId, "SunshineApplicationSummaryReport",
          "Basic Reports")
        .isEmpty()) {
        reportParams.put("code", "SunshineApplicationSummaryReport");
      }
      if (reportTemplateConifgurationService.findAllTemplateByAcademyLocation(academyLocationId,
        "ApplicationSummaryReport_AEI", "Basic Reports") != null
        && !reportTemplateConifgurationService
        .findAllTemplateByAcademyLocation(academyLocationId, "ApplicationSummaryReport_AEI",
          "Basic Reports")
        .isEmpty()) {
        reportParams.put("code", "ApplicationSummaryReport");
      }

      reportParams.put("applicationCode", applicant.get("code"));

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_ADDRESS")) {
        reportParams.put("isAddress", true);
      } else {
        reportParams.put("isAddress", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_DETAILS")) {
        reportParams.put("isApplicationDetail", true);
      } else {
        reportParams.put("isApplicationDetail", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_ADMISSION_DETAILS")) {
        reportParams.put("isAdmissionDetails", true);
      } else {
        reportParams.put("isAdmissionDetails", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_MIDTERM_ADMISSION_DETAILS")) {
        reportParams.put("isMidTermAdmission", true);
      } else {
        reportParams.put("isMidTermAdmission", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_FEE_PLAN")) {
        reportParams.put("isFeePlan", true);
      } else {
        reportParams.put("isFeePlan", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICANT_IDENTITY_DETAILS")) {
        reportParams.put("isIdentity", true);
      } else {
        reportParams.put("isIdentity", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_SIBLINGS")) {
        reportParams.put("isSiblingDetails", true);
      } else {
        reportParams.put("isSiblingDetails", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_PARENTS_GUARDIANS")) {
        reportParams.put("isParentAndGuardian", true);
      } else {
        reportParams.put("isParentAndGuardian", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_EDUCATION")) {
        reportParams.put("isEducation", true);
      } else {
        reportParams.put("isEducation", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_COMPETITIVE_EXAM")) {
        reportParams.put("isCompetitive", true);
      } else {
        reportParams.put("isCompetitive", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_WORK_EXPERIENCE")) {
        reportParams.put("isWorkExp", true);
      } else {
        reportParams.put("isWorkExp", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_MEDICAL_DETAIL")) {
        reportParams.put("isMedical", true);
      } else {
        reportParams.put("isMedical", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_VACCINATION")) {
        reportParams.put("isVaccination", true);
      } else {
        reportParams.put("isVaccination", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_PAYMENT")) {
        reportParams.put("isReceiptPayment", true);
      } else {
        reportParams.put("isReceiptPayment", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_EXTRA_CURRICULAR_ACTIVITY")) {
        reportParams.put("isExtracurricularActivity", true);
      } else {
        reportParams.put("isExtracurricularActivity", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_SERVICEOPTIN")) {
        reportParams.put("isServiceOptIn", true);
      } else {
        reportParams.put("isServiceOptIn", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_DOCUMENTS")) {
        reportParams.put("isDocument", true);
      } else {
        reportParams.put("isDocument", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_COMMUNITIESOPTIN")) {
        reportParams.put("isCommunityOptIn", true);
      } else {
        reportParams.put("isCommunityOptIn", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_FEE_PAYER_DETAILS")) {
        reportParams.put("isFeePayerDetail", true);
      } else {
        reportParams.put("isFeePayerDetail", false);
      }

      if (featureCodes.contains("PC_M3_F_APPLICATIONS_REFERENCES")) {
        reportParams.put("isApplicationRef", true);
      } else {
        reportParams.put("isApplicationRef", false);
      }
      data.setReportParams(reportParams);
      appplicants.add(data);
    }
    List<String> fileLocationToZip = new ArrayList<>(0);
    List<String> fileNames = new ArrayList<>(0);
    String errorFileLocation = profilePrintLocation + "/" + randomUUID;
    Boolean isErrorFileCreated = Boolean.FALSE;
    FileWriter writeOnErrorFile = null;
    File errorFileLocationDir, errorFile;
    try {
      errorFileLocationDir = new File(errorFileLocation);
      errorFileLocationDir.mkdirs();
      errorFile = new File(errorFileLocationDir, "ErrorLog.txt");
      if (fileHandler.isFileExists(errorFile)) {
        writeOnErrorFile = new FileWriter(errorFile, true);
      }
      for (ExportDocumentData applicant : appplicants) {
        byte[] pdfFile = null;
        try { // a failed profile is logged to the error file and skipped
          pdfFile = this.applicationService.generateApplicationForm(applicant);
        } catch (Exception e) {
          if (!isErrorFileCreated) {
            isErrorFileCreated = Boolean.TRUE;
          }
          if (fileHandler.isFileExists(errorFile)) {
            if (writeOnErrorFile != null) {
              writeOnErrorFile
                .write("Could not generate profile for " + ((String) applicant.getReportParams().get("applicationCode")
                  + "_" + applicant.getReportTitle()).replace(" ", "_").replace("&", "-") + "\n");
            }
          }
          continue;
        }
        String fileName = ((String) applicant.getReportParams().get("applicationCode") + "_"
          + applicant.getReportTitle() + "_" + DateUtil.formatDateWithTime(todaysDate)).replaceAll(" ", "_")
          .replaceAll("&", "-").replaceAll("#", "-").replaceAll("%", "-").replace('/', '-')
          .replaceAll("[-+.^:,]", "_");
        fileNames.add(fileName);
        String fileLocation = profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf";
        fileLocationToZip.add(fileLocation);
        FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
      }
      if (writeOnErrorFile != null) {
        writeOnErrorFile.close();
      }
    } finally {
      if (writeOnErrorFile != null) {
        writeOnErrorFile.close();
      }
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
    byte bytes[] = new byte[8192];
    Response.ResponseBuilder responseBuilder = null;
    // building the .zip, including the error log if one was written
    FileInputStream fis = null;
    if (isErrorFileCreated) {
      fileNames.add("ErrorLog");
    }
    for (String fileName : fileNames) {
      try {
        if (fileName.equals("ErrorLog")) {
          fis = new FileInputStream(profilePrintLocation + "/" + randomUUID + "/" + fileName + ".txt");
          zos.putNextEntry(new ZipEntry(fileName + ".txt"));
        } else {
          fis = new FileInputStream(profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf");
          zos.putNextEntry(new ZipEntry(fileName + ".pdf"));
        }
        int bytesRead = 0, bytesBuffered = 0;
        while ((bytesRead = fis.read(bytes)) != -1) {
          zos.write(bytes, 0, bytesRead);
          // need to flush the zip output stream
          bytesBuffered += bytesRead;
          if (bytesBuffered > 1024 * 4) {
            bytesBuffered = 0;
            zos.flush();
          }
        }
        zos.closeEntry();
        fis.close();
      } catch (FileNotFoundException e) {
        throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
      } finally {
        if (fis != null) {
          fis.close();
        }
      }
    }

    zos.flush();
    baos.flush();
    zos.close();
    baos.close();
    // files to delete from the system
    List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
    for (String fileName : fileNames) {
      HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
      if (fileName.equals("ErrorLog")) {
        hardDeleteFile.setFileName(fileName + ".txt");
      } else {
        hardDeleteFile.setFileName(fileName + ".pdf");
      }
      hardDeleteFile.setFilePath(profilePrintLocation + "/" + randomUUID);
      hardDeleteFile.setModuleName("student");
      filesToDelete.add(hardDeleteFile);
    }
    this.hardDeleteFilesService.createAll(filesToDelete);
    // end of file deletion
    responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
    StringBuffer sb = new StringBuffer();
    sb.append("attachment; filename=")
      .append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-")
        .replaceAll("[-+.^:,]", "_"))
      .append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
    String filename = sb.toString();
    responseBuilder.header("Content-Disposition", filename);
    return responseBuilder.build();
  }

  @POST
  @Path(value = "/applicationByProgramCategory")
  @Produces(value = MediaType.APPLICATION_JSON)
  @PreAuthorize(value = "hasAuthority('COREERP')")
  public GridData<WSApplicationCountModel> getApplicationCount(ApplicationCountDashletCriteria appCountCriteria) {

    List<Long> accessibleProgramIds;
    if (appCountCriteria.getAcademyId() != null) {
      appCountCriteria.setAcademyLocationIds(appCountCriteria.getAcademyId());
      accessibleProgramIds = academiaHelper
        .findAllAccessibleProgramsByMultipleAcademyLocation(appCountCriteria.getAcademyId());

    } else {
      appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
      accessibleProgramIds = academiaHelper
        .findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());

    }
    appCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
    List<ApplicationCountModel> applicationCountData = this.applicationService.getApplicationCount(appCountCriteria);
    Long totalApplication;
    List<WSApplicationCountModel> returnList = new ArrayList<>(applicationCountData.size());
    for (ApplicationCountModel data : applicationCountData) {
      Long submittedCount = 0L;
      Long approvedCount = 0L;
      Long rejectedCount = 0L;
      Long directAdmissionCount = 0L;

      if (data.getSubmittedCount() != null) {
        submittedCount = data.getSubmittedCount();
      }
      if (data.getApprovedCount() != null) {
        approvedCount = data.getApprovedCount();
      }
      if (data.getRejectedCount() != null) {
        rejectedCount = data.getRejectedCount();
      }
      if (data.getDirectAdmissionCount() != null) {
        directAdmissionCount = data.getDirectAdmissionCount();
      }
      totalApplication = submittedCount + approvedCount + rejectedCount + directAdmissionCount;
      data.setTotalApplications(totalApplication);
      returnList.add(mapper.map(data, WSApplicationCountModel.class));
    }

    if (returnList.size() > 0) {
      Long totalCount = (long) returnList.size();
      GridData<WSApplicationCountModel> gridData = new GridData<>();
      gridData = gridData.customPagination(appCountCriteria.getPage().intValue(), totalCount.intValue(),
        returnList, appCountCriteria.getLimit());
      return gridData;
    } else {
      return null;
    }
  }

  @POST
  @Path(value = "/applicationByProgramGroup")
  @Produces(value = MediaType.APPLICATION_JSON)
  @PreAuthorize(value = "hasAuthority('COREERP')")
  public GridData<WSApplicationCountModel> getApplicationCountProgramGroup(
    ApplicationCountDashletCriteria appCountCriteria) {
    if (appCountCriteria.getAcademyId() != null) {
      appCountCriteria.setAcademyLocationIds(appCountCriteria.getAcademyId());
      academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(appCountCriteria.getAcademyId());

    } else {
      appCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
      academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
    }

    List<ApplicationCountModel> applicationCountData = this.applicationService
      .getApplicationCountByProgramGroup(appCountCriteria);
    Long totalApplication;
    List<WSApplicationCountModel> returnList = new ArrayList<>(applicationCountData.size());
    for (ApplicationCountModel data : applicationCountData) {
      Long submittedCount = 0L;
      Long approvedCount = 0L;
      Long rejectedCount = 0L;
      Long directAdmissionCount = 0L;

      if (data.getSubmittedCount() != null) {
        submittedCount = data.getSubmittedCount();
      }
      if (data.getApprovedCount() != null) {
        approvedCount = data.getApprovedCount();
      }
      if (data.getRejectedCount() != null) {
        rejectedCount = data.getRejectedCount();
      }
      if (data.getDirectAdmissionCount() != null) {
        directAdmissionCount = data.getDirectAdmissionCount();
      }
      totalApplication = submittedCount + approvedCount + rejectedCount + directAdmissionCount;
      data.setTotalApplications(totalApplication);
      returnList.add(mapper.map(data, WSApplicationCountModel.class));
    }

    if (returnList.size() > 0) {
      Long totalCount = (long) returnList.size();
      GridData<WSApplicationCountModel> gridData = new GridData<>();
      gridData = gridData.customPagination(appCountCriteria.getPage().intValue(), totalCount.intValue(),
        returnList, appCountCriteria.getLimit());
      return gridData;
    } else {
      return null;
    }
  }
}
