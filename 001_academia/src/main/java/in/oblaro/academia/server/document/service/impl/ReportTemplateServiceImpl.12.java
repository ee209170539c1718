package in.oblaro.academia.server.document.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.dao.impl.ConcessionDependentServiceRequestDetailDAOImpl;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.ExamConcessionDetailsModel;
import in.oblaro.academia.server.model.ExamConsessionApprovalLetterDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReportTemplateConfigurationModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ExaminationReportDocumentService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.servicerequest.dao.ExamConcessionFormDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionFormDetail;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {

    private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolveSibling("jasperTemplates").toString();
    List<String> pathList = new ArrayList<>();

    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;

    @Value("${document.constant.temp.dir}")
    private String tempDir;

    @Autowired
    ReportTemplateDAO reportTemplateDAO;
    @Autowired
    ReportTemplateConfigurationDAO reportTemplateConfigurationDAO;
    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private FileHandler fileHandler;
     @Autowired
    private DocumentService documentService;
    @Autowired
    private ExaminationReportDocumentService examinationReportDocumentService;
    @Autowired
    private HardDeleteFilesService hardDeleteFilesService;
    @Autowired
    private ConcessionDependentServiceRequestDetailDAOImpl examConcession;
    @Autowired
    private ServiceRequestSettingDAO serviceRequestSettingDAO;
    @Autowired
    private ExamConcessionFormDetailDAO examConcessionFormDetailDAO;
    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

    /**
     * Points a report record at a newly generated file and publishes it, or holds it back when the
     * student is on hold. Records are looked up by "admissionId-levelName-templateCode", e.g.
     * "42-Semester-1-MARKSHEET".
     */
    private void examReportDocumentUpdate(String genratedPath, String templateCode, MarksheetStudentLevelThreeModel model, Map<String, ExaminationReportDocument> docList, List<String> levelNames, ProgramBatchPeriodConfiguration period, Date publishDate, HashMap<String, Boolean> studentHoldMap) {

        String key = null;
        String levelName = null;
        // With several level names, only "Semester-1" and "Semester-2" (any case) are used, and
        // the later one in list order wins. If neither is present, key and levelName stay null.
        if (levelNames.size() > 1) {
            for (String levelNameItr : levelNames) {
                if (levelNameItr.equalsIgnoreCase("Semester-1")) {
                    key = model.getAdmissionId() + "-" + levelNameItr + "-" + templateCode;

                    levelName = levelNameItr;
                } else if (levelNameItr.equalsIgnoreCase("Semester-2")) {
                    key = model.getAdmissionId() + "-" + levelNameItr + "-" + templateCode;
                    levelName = levelNameItr;
                }
            }
        } else {
            // A single-level list supplies the level directly. An empty list throws here, so
            // callers must pass at least one name.
            levelName = levelNames.get(0);
            key = model.getAdmissionId() + "-" + levelName + "-" + templateCode;
        }

        if (docList.containsKey(key)) {
            ExaminationReportDocument report = docList.get(key);
            // The previous file is queued for hard deletion under pdfLocation. This must come
            // before setDocumentPath, because it reads the old path from the same record.
            HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
            hardDeleteFiles.setFileName(docList.get(key).getDocumentPath());
            hardDeleteFiles.setFilePath(pdfLocation);
            hardDeleteFiles.setModuleName("STUDENT_ASSESSMENT_REPORT");
            hardDeleteFilesService.create(hardDeleteFiles);
            report.setDocumentPath(genratedPath);
            // A hold applies under either key: "studentId_periodId" holds one period, a bare
            // studentId holds every period. A held report is unpublished and its publish date is
            // cleared.
            if (studentHoldMap.containsKey(model.getStudentId() + "_" + model.getPeriodId()) || (studentHoldMap.containsKey(Long.toString(model.getStudentId())))) {
                report.setIsPublish(false);
                report.setPublishDate(null);
                model.setIsHold(true);
            } else {
                report.setIsPublish(true);
                report.setPublishDate(publishDate);
            }
            examinationReportDocumentService.update(report);
            model.setReportDocumentId(report.getId());
            model.setResultPublish(report.getIsPublish());

        } else {
            ExaminationReportDocument report = new ExaminationReportDocument();
            Admission admission = new Admission();
            admission.setId(model.getAdmissionId());
            report.setAdmission(admission);
            report.setPeriod(period);
            report.setLevelName(levelName);
            report.setReportType(templateCode);
            report.setDocumentName(model.getProgram() + "-" + levelName);
            report.setDocumentPath(genratedPath);
            if (studentHoldMap.containsKey(model.getStudentId() + "_" + model.getPeriodId()) || (studentHoldMap.containsKey(Long.toString(model.getStudentId())))) {
                report.setIsPublish(false);
                report.setPublishDate(null);
                model.setIsHold(true);
            } else {
                report.setIsPublish(true);
                report.setPublishDate(publishDate);
            } 
            // Without a level name no row is created and no document id is set, yet the model is
            // still marked as created below.
            if (levelName != null) {
                model.setReportDocumentId(examinationReportDocumentService.create(report));
            }
            model.setResultPublish(report.getIsPublish());
            model.setIsCreated(true);

        }

    }
    

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long generateApprovalLetter(Long serviceRequestID, Long academyLocationId, Long assigneeId, Boolean isAutoApproved) throws IOException, JRException {
        
        List<ExamConsessionApprovalLetterDetailsModel> examConcessionList = examConcession.getExamConcessionDetails(serviceRequestID);
        if (examConcessionList != null) {
            EXAMINATION_LOGGER.info("generateApprovalLetter examConcessionList Size::" + examConcessionList.size());
        }
        List<NameValueModel> dependentantFieldList = new ArrayList<NameValueModel>();
        Optional<ExamConsessionApprovalLetterDetailsModel> examConcessionOptional = Optional.empty();
        // One concession yields one row per dependent field, and only the rows of the highest
        // concession id are kept. For ids 7, 7, 9, 9, the two rows with id 9 remain.
        if (examConcessionList != null && !examConcessionList.isEmpty()) {
            Long maxConcessionId = examConcessionList.stream().mapToLong(ExamConsessionApprovalLetterDetailsModel::getId).max().orElse(-1);
            List<ExamConsessionApprovalLetterDetailsModel> latestRecords = new ArrayList<>();
            EXAMINATION_LOGGER.info("generateApprovalLetter maxConcessionId ::" + maxConcessionId);
            for (ExamConsessionApprovalLetterDetailsModel model : examConcessionList) {
                EXAMINATION_LOGGER.info("generateApprovalLetter examConcessionList iteration ::" + model.getId());
                if (model.getId().equals(maxConcessionId)) {
                    latestRecords.add(model);
                }

            }
            if (!latestRecords.isEmpty()) {
                // Each dependent field becomes a name/value pair: the label goes in firstName and
                // the value in lastName.
                dependentantFieldList = latestRecords.stream().map(ec -> {
                    NameValueModel model = new NameValueModel();
                    model.setFirstName(ec.getDependentFieldLabel());
                    model.setLastName(ec.getDependentFieldvalue());
                    return model;
                }).collect(Collectors.toList());
                // Student, dates and remark are shared by all rows of one concession, so the first
                // kept row is enough.
                examConcessionOptional = latestRecords.stream().findFirst();
                EXAMINATION_LOGGER.info("generateApprovalLetter examConcessionOptional  ::");
            }
        }
        NameValueModel assigneeAndApprover = serviceRequestSettingDAO.findApproverAndAssignee(academyLocationId);
        if (assigneeAndApprover != null) {
            EXAMINATION_LOGGER.info("generateApprovalLetter assigneeAndApprover   ::" + assigneeAndApprover.getFirstName());
        }
        ExamConcessionDetailsModel model = new ExamConcessionDetailsModel();
        List<ExamConcessionDetailsModel> returnModel = new ArrayList<ExamConcessionDetailsModel>();
        // With no concession rows the model stays blank, but it is still added below, so the
        // report fills with one empty record.
        if (examConcessionOptional.isPresent()) {
            ExamConsessionApprovalLetterDetailsModel examConsessionApprovalLetterDetailsModel = examConcessionOptional.get();
            ExamConsessionApprovalLetterDetailsModel studentDetails = examConcession.getStudentDetails(examConsessionApprovalLetterDetailsModel.getStudentIds());
            EXAMINATION_LOGGER.info("generateApprovalLetter studentDetails  ::" + studentDetails.getStudentName());
            model.setStudentName(studentDetails.getStudentName());
            model.setStudentId(studentDetails.getStudentId());
            model.setContactNo(studentDetails.getCountryCode() + "-" + studentDetails.getContactNo());
            model.setEmailId(studentDetails.getEmailId());
            model.setProgramName(studentDetails.getProgramName());
            model.setBatch(studentDetails.getBatchName());
            model.setSuNumber(studentDetails.getSuNumber());
            model.setAssigneeName(assigneeAndApprover != null && StringUtils.isNotBlank(assigneeAndApprover.getFirstName()) ? assigneeAndApprover.getFirstName() : "");
            // With no approver found, the letter shows "Auto Approved". A missing assignee prints
            // as an empty string.
            model.setApproverName(assigneeAndApprover != null && StringUtils.isNotBlank(assigneeAndApprover.getLastName()) ? assigneeAndApprover.getLastName() : "Auto Approved");
            model.setDependententFields(dependentantFieldList);
            model.setStartDate(examConsessionApprovalLetterDetailsModel.getStartDate());
            model.setEndDate(examConsessionApprovalLetterDetailsModel.getEndDate());
            model.setRemark(examConsessionApprovalLetterDetailsModel.getRemark());
        }

        EXAMINATION_LOGGER.info("generateApprovalLetter Before adding Model student and batchName   ::" + model.getStudentName() + " " + model.getBatch());
        returnModel.add(model);
        String ACADEMIA_LOGO = getAcademiaLogo();
        String templateCode = "EXAM_CONCESSION_APPROVAL_LETTER";
        String generatedFileName = null;
        Long documentId = null;
        ReportTemplate reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(templateCode);
        Map<String, Object> reportParams = new HashMap<String, Object>();
        // A default template must exist for this code, otherwise getId fails here.
        ReportTemplateConfigurationModel reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findConfigurationByReportTempId(reportTemplate.getId(), academyLocationId);
        String logo = academyLocationService.getLogoByAcademyLocation(academyLocationId);
        try {
            String primaryLogo = getUpdatedPrimaryHeaderLogo(reportTemplateConfigurationModel);
            // The configured header logo is used unless it is missing on disk and is null or
            // contains "opt". The location logo is then tested the same way, and the Academia logo
            // is the last fallback. Any exception here is only printed, which leaves "image"
            // unset.
            if (!(fileHandler.isFileExists(primaryLogo)) && (primaryLogo == null || primaryLogo.contains("opt"))) {
                if (!(fileHandler.isFileExists(logo)) && (logo == null || logo.contains("opt"))) {
                    reportParams.put("image", ACADEMIA_LOGO);
                } else {
                    reportParams.put("image", logo);
                }
            } else {
                reportParams.put("image", primaryLogo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A custom translation overrides the default. These are put after "image", so a
        // translation keyed "image" would replace the logo.
        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
        }

        reportParams.put("SUBREPORT_DIR_BODY", JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
        reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
        reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());
        reportParams.put("pageHeaderMultiple", reportTemplate.getRepeatHeaderOnAllPages());
        reportParams.put("pageFooterMultiple", reportTemplate.getRepeatFooterOnAllPages());
        reportParams.put("REPORT_GENERATED_BY", this.getLoggedInUser());
        List<SubReport> listForCommonReport = new ArrayList<SubReport>();
        SubReport subReport = new SubReport();
        subReport.setReportList(returnModel);
        listForCommonReport.add(subReport);
        // Each listed parameter whose value lies outside ContextListener.RESOURCE_PATH is replaced
        // by a local copy when the sync returns a path.
        pathList.stream().forEach(pt -> {
            Object object = reportParams.get(pt);
            if (object != null && !(object.toString().contains(ContextListener.RESOURCE_PATH))) {
                String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
                if (localPath != null) {
                    reportParams.put(pt, localPath);
                }
            }
        });
        // The whole letter is one SubReport bean wrapping the model list. The false flag makes
        // Jasper read fields by name, not by field description.
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);

        String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();

        try {
            reportParams.put("dbConnectionBody", getConnection());
            JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
            byte[] byteArr = bos.toByteArray();
            StringBuilder builder = new StringBuilder();
            builder.append(model.getStudentId() != null ? model.getStudentId() + " " : "");
            builder.append("Exam Concession Approval Letter");

            // Spaces become underscores and other punctuation becomes "_". For example, student
            // 123 gives "123_exam_concession_approval_letter". Without a student id, every letter
            // gets the same name.
            String fileName = builder.toString().replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase();
            String osName = System.getProperty("os.name");
            String filePath = null;
            String genFilePath = null;
            // On both branches the PDF is written to tempDir. Only on Linux are the batch file and
            // the libreoffice command also run.
            if ("Linux".equals(osName)) {
                filePath = fileName + ".pdf";
                genFilePath = tempDir + File.separator + filePath;
                fileHandler.write(genFilePath, byteArr);
                boolean check = new File(pdfLocation + File.separator, "BATCH_FILE.sh").exists();
                String command = "";
                if ("Linux".equalsIgnoreCase(osName)) {

                    command = "libreoffice --headless --convert-to pdf " + genFilePath + " --outdir " + fileName;
                }
                this.fileWriterPdf(check, command);
                Runtime r = Runtime.getRuntime();
                this.execCommand(command, r);
            } else {
                filePath = fileName + ".pdf";
                genFilePath = tempDir + File.separator + filePath;
                fileHandler.write(genFilePath, byteArr);
            }
            generatedFileName = filePath;
            Document document = new Document();
            // The stored path is the bare file name, not the tempDir path.
            document.setPath(generatedFileName);
            document.setName(fileName);
            document.setSubmissionDate(new Date());

            if (document.getPath() != null) {
                updateContent(document);
            }            
            documentId = documentService.create(document);
            // The letter is attached only when a concession form exists for the request. Otherwise
            // the document is still created and its id returned.
            ExamConcessionFormDetail examConcessionFormDetail = examConcessionFormDetailDAO.findByServiceRequestId(serviceRequestID);
            if (examConcessionFormDetail != null) {
                examConcessionFormDetail.setApprovalLetter(document);
                examConcessionFormDetailDAO.update(examConcessionFormDetail);
            }
            return documentId;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AcademiaApplicationException("Exception in Template configuration.", ErrorCodeEnum.GENERIC_ERROR);
        }
    }

    

}
