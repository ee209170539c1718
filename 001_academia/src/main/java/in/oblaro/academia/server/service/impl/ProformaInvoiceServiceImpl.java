/*
 * Creates proforma invoices and turns them into downloadable PDFs for a student's program batch
 * period. saveProformaInvoice looks up the student's ProgramBatchStudent, sums the proforma bill
 * amounts and stores a new ProformaInvoice. generateProformaInvoice picks a report template, fills
 * a WSProformaInvoice with address, bank, student and bill data, and renders it through
 * ReportTemplateService. It then writes the PDF under the configured directory, stores a Document
 * holding both path and bytes, and links that Document back to the invoice. Both methods need a
 * ProgramBatchStudent for the student and period, and fail with IllegalArgumentException when none
 * exists.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSProformaInvoice;
import in.oblaro.academia.common.wsentity.WSProformaInvoiceModel;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.BankDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.ProformaInvoiceDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ProformaInvoice;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ProformaBillingModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ProformaInvoiceService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.util.DateUtil;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.ws.rs.core.Response;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation for managing {@link ProformaInvoice} entities.
 * Handles saving proforma invoices and generating PDF documents.
 */
@Service("proformaInvoiceService")
public class ProformaInvoiceServiceImpl extends GenericIDGenServiceImpl<ProformaInvoice> implements ProformaInvoiceService {

    /**
     * Path for saving generated proforma invoice PDFs (from configuration).
     */
    @Value("${document.constant.temp.dir}")
    private String proformaInvoicePdf;
    
    /**
     * Supplies the proforma bill lines whose amounts saveProformaInvoice adds up into the invoice
     * amount.
     */
    @Autowired
    private BillHeaderService billHeaderService;
    /**
     * DAO for ProgramBatchStudent.
     */
    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;
    /**
     * DAO for ProformaInvoice.
     */
    @Autowired
    private ProformaInvoiceDAO proformaInvoiceDAO;
    /**
     * Service for ReportTemplateConfiguration.
     */
    @Autowired
    private ReportTemplateConfigurationService reportTemplateConfigurationService;
    /**
     * Service for ReportTemplate.
     */
    @Autowired
    private ReportTemplateService reportTemplateService;
    /**
     * DAO for Academy Location Address.
     */
    @Autowired
    private AcademyLocationAddressDAO academyLocationAddressDAO;

    /**
     * DAO for Bank.
     */
    @Autowired
    private BankDAO bankDAO;
    /**
     * DAO for BillHeader.
     */
    @Autowired
    private BillHeaderDAO billHeaderDAO;
    /**
     * DAO for Document.
     */
    @Autowired
    private DocumentDAO documentDAO;

    /**
     * Package-private constructor.
     */
    ProformaInvoiceServiceImpl() {
    }

    /**
     * Saves a new ProformaInvoice for a student for a given period and location.
     *
     * @param studentId the ID of the student
     * @param periodId the ID of the program batch period
     * @param academyLocationId the ID of the academy location
     * @return ID of the saved ProformaInvoice
     * @throws IllegalArgumentException if no ProgramBatchStudent found
     */
    @Transactional
    @Override
    public Long saveProformaInvoice(Long studentId, Long periodId, Long academyLocationId) {
        // The seat and period configurations stored on the invoice come from this record, so the
        // save cannot go ahead without it.
        ProgramBatchStudent pbs = programBatchStudentDAO.findByStudentIdandPeriodId(studentId, periodId);
        if (pbs == null) {
            throw new IllegalArgumentException("No ProgramBatchStudent found for studentId=" + studentId + ", periodId=" + periodId);
        }
        // Null bill models are dropped before summing; for bills of 1500.0 and 250.5 the amount is
        // 1750.5, and an empty list gives 0.0.
        double invoiceAmount = billHeaderService.findAllBillDataForProforma(studentId, periodId, pbs.getProgramBatchSeatConfiguration().getId()).stream()
        		.filter(Objects::nonNull)
        		.mapToDouble(ProformaBillingModel::getAmount)
    		    .sum();
       
        // The invoice date is set to the moment of saving, and generateProformaInvoice later
        // resets it when the PDF is made.
        ProformaInvoice proformaInvoice = new ProformaInvoice();
        proformaInvoice.setInvoiceDate(new Date());
        // Only the id is set on this Student, which serves as a reference for the invoice's
        // student link rather than a loaded record.
        Student student = new Student();
        student.setId(studentId);
        proformaInvoice.setStudent(student);
        proformaInvoice.setInvoiceAmount(invoiceAmount);
        // As with the student, this AcademyLocation carries only its id.
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(academyLocationId);
        proformaInvoice.setAcademyLocation(academyLocation);
        proformaInvoice.setProgramBatchSeatConfig(pbs.getProgramBatchSeatConfiguration());
        proformaInvoice.setProgramBatchPeriodConfig(pbs.getProgramBatchPeriodConfiguration());
        // The javadoc states that create returns the id of the new invoice, and this method passes
        // that value straight back.
        return proformaInvoiceDAO.create(proformaInvoice);
    }

    /**
     * Generates a PDF for a ProformaInvoice using the specified template and data.
     * Saves the PDF to disk and creates a Document record.
     *
     * @param exportDocumentData data for generating the report
     * @param proformaInvoiceId the ID of the ProformaInvoice
     * @return Response containing the PDF file for download
     * @throws AcademiaApplicationException if the report template is not found
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public Response generateProformaInvoice(ExportDocumentData exportDocumentData, Long proformaInvoiceId) {
        // A template set up for this code and academy location takes priority over the default
        // one.
        ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationService
                .findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
        ReportTemplate reportTemplate;
        if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
            reportTemplate = reportTemplateConfiguration.getReportTemplate();
        } else {
            // If the location has no configuration, or its configuration has no template, the
            // default template for the same code is used.
            reportTemplate = reportTemplateService.findDefaultByTemplateCode(exportDocumentData.getCode());
        }
        if (reportTemplate == null) {
            // Neither a location-specific nor a default template exists for the code, so no report
            // can be rendered.
            throw new AcademiaApplicationException("reportTemplate_not_found", ErrorCodeEnum.BASE_DB_ERROR);
        }
        // This lookup runs before the template-code check, so a missing enrolment fails the call
        // for every template code.
        ProgramBatchStudent pbs = programBatchStudentDAO.findByStudentIdandPeriodId(exportDocumentData.getStudentId(), exportDocumentData.getProgBatchPeriodConfigId());
        if (pbs == null) {
            throw new IllegalArgumentException("No ProgramBatchStudent found for studentId=" + exportDocumentData.getStudentId() + ", periodId=" + exportDocumentData.getProgBatchPeriodConfigId());
        }
        WSProformaInvoice wsProformaInvoice = new WSProformaInvoice();
        // The stored invoice supplies the invoice number for the report, and receives the document
        // link at the end of the method.
        ProformaInvoice proformaInvoice = proformaInvoiceDAO.findById(proformaInvoiceId);
        // Report fields are filled only for this template code; for any other code the report
        // receives a WSProformaInvoice with none of these fields set.
        if ("STUDENT_PROFORMA_INVOICE".equalsIgnoreCase(reportTemplate.getTemplateCode())) {
            List<WSProformaInvoice> addressData = academyLocationAddressDAO
                    .findProformaAddressDetailsByALId(exportDocumentData.getAcademyLocationId(), 10L);
            // Only the first address row is used, and when there are none the address and phone
            // fields stay unset.
            if (addressData != null && !addressData.isEmpty()) {
                WSProformaInvoice addr = addressData.get(0);
                wsProformaInvoice.setAcademyLocationPhysicalAddress(addr.getAcademyLocationPhysicalAddress());
                wsProformaInvoice.setPhoneNumber(addr.getPhoneNumber());
                wsProformaInvoice.setPhoneAreaCode(addr.getPhoneAreaCode());
                wsProformaInvoice.setPhoneCountryCode(addr.getPhoneCountryCode());
                wsProformaInvoice.setAcademyLocationPrintName(addr.getAcademyLocationPrintName());
            }
            wsProformaInvoice.setInvoiceNo(proformaInvoice.getProformaInvoiceNo());
            // The printed date is the time of generation, not the invoice date stored when the
            // invoice was saved.
            wsProformaInvoice.setDate(new Date());
            WSProformaInvoice bankDetails = bankDAO
                    .findBankDetailsForProformaByAcademyLocationId(exportDocumentData.getAcademyLocationId());
            // Bank fields stay unset when the location has no bank details.
            if (bankDetails != null) {
                wsProformaInvoice.setBankName(bankDetails.getBankName());
                wsProformaInvoice.setAccountName(bankDetails.getAccountName());
                wsProformaInvoice.setBranchName(bankDetails.getBranchName());
                wsProformaInvoice.setBranchNumber(bankDetails.getBranchNumber());
                wsProformaInvoice.setSwiftCode(bankDetails.getSwiftCode());
                wsProformaInvoice.setAccountNumber(bankDetails.getAccountNumber());
            }
            WSProformaInvoice studentData = programBatchStudentDAO.findStudentDetailsForPerforma(exportDocumentData.getStudentId(), exportDocumentData.getProgBatchPeriodConfigId());
            // Student, term and qualification fields stay unset when no details are found for the
            // student and period.
            if (studentData != null) {
                wsProformaInvoice.setStudentCode(studentData.getStudentCode());
                wsProformaInvoice.setStudentPrintName(studentData.getStudentPrintName());
                wsProformaInvoice.setAcademicTerm(studentData.getAcademicTerm());
                wsProformaInvoice.setQualification(studentData.getQualification());
                wsProformaInvoice.setPaymentTerm(studentData.getPaymentTerm());
                wsProformaInvoice.setPeriodprintName(studentData.getPeriodprintName());
            }

            List<ProformaBillingModel> moduleBills = billHeaderDAO
                    .findModuleBillDataForProforma(exportDocumentData.getStudentId(), exportDocumentData.getProgBatchPeriodConfigId(), pbs.getProgramBatchSeatConfiguration().getId());
            // A bill that is CANCELLED and has a zero amount gets a null amount, so the nonNull
            // filter below leaves it out; a zero bill that is not cancelled keeps its 0.0.
            moduleBills.forEach(model -> {
                if (Double.compare(model.getAmount(), 0d) == 0 && BillStatus.CANCELLED.equals(model.getBillStatus())) {
                    model.setAmount(null);
                }
            });
            // Only module bills count here: module amounts of 1000.0, null and 0.0 give a total of
            // 1000.0.
            double totalAmount = moduleBills.stream().map(ProformaBillingModel::getAmount).filter(Objects::nonNull).mapToDouble(Double::doubleValue).sum();
            wsProformaInvoice.setTotalAmount(totalAmount);
            List<ProformaBillingModel> serviceTypeBills = billHeaderDAO
                    .findServiceTypeBillsForProforma(exportDocumentData.getStudentId(), exportDocumentData.getProgBatchPeriodConfigId(), pbs.getProgramBatchSeatConfiguration().getId());
            // Service-type bills are added on top of the module total, so module bills of 1000.0
            // and service bills of 200.0 give a total of 1000.0 and a final total of 1200.0.
            totalAmount += serviceTypeBills.stream().map(ProformaBillingModel::getAmount).filter(Objects::nonNull).mapToDouble(Double::doubleValue).sum();
            wsProformaInvoice.setFinalTotalAmount(totalAmount);
            wsProformaInvoice.setModuleData(moduleBills);
            wsProformaInvoice.setServiceBillsData(serviceTypeBills);
        }
        // The report gets a list holding this one record, wrapped in a single SubReport.
        List<WSProformaInvoice> reportList = Collections.singletonList(wsProformaInvoice);
        SubReport subReport = new SubReport();
        subReport.setReportList(reportList);
        List<SubReport> listForCommonReport = Collections.singletonList(subReport);
        byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
        // Download name in the form ProformaInvoice_<studentCode>_<formatted date>.pdf; the
        // student code part is left out when no code was set, and spaces become hyphens.
        String filename = "ProformaInvoice" + (wsProformaInvoice.getStudentCode() != null ? "_" + wsProformaInvoice.getStudentCode() : "") + "_" + DateUtil.formatDateWithTime(new Date()) + ".pdf";
        filename = filename.replaceAll(" ", "-");
        // The file name on disk is built the same way without the extension, and colons are also
        // turned into hyphens before ".pdf" is added.
        String proformaFileName = "ProformaInvoice" + (wsProformaInvoice.getStudentCode() != null ? "_" + wsProformaInvoice.getStudentCode() : "")
                + "_" + DateUtil.formatDateWithTime(new Date());
        proformaFileName = proformaFileName.replaceAll(" ", "-");
        proformaFileName = proformaFileName.replaceAll(":", "-");
        // The directory comes from the document.constant.temp.dir property; mkdir creates only the
        // last directory level, so its parent must already exist.
        String destinationDir = proformaInvoicePdf + File.separatorChar;
        File destDir = new File(destinationDir);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        String filePath = proformaFileName + ".pdf";
        String genProformaInvoiceFilePath = destDir + File.separator + filePath;
        // A write failure is rethrown unchecked before any Document row is created, and the
        // rollbackFor setting rolls back the transaction.
        try {
            FileUtils.writeByteArrayToFile(new File(genProformaInvoiceFilePath), pdfFile);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not write proforma invoice PDF to " + genProformaInvoiceFilePath, e);
        }
        // The Document keeps both the disk path and the PDF bytes, and it is named with the
        // download name rather than the name on disk.
        Document document = new Document();
        document.setName(filename);
        document.setSubmissionDate(new Date());
        document.setPath(genProformaInvoiceFilePath);
        // The creator is a User reference carrying the student's id.
        User user = new User();
        user.setId(exportDocumentData.getStudentId());
        document.setCreatedBy(user);
        document.setStatus(DocumentStatus.SUBMITTED);
        document.setContent(pdfFile);
        document.setDocumentType(null);
        document.setDocumentStatusCSM(null);
        documentDAO.create(document);
        // The invoice is updated only after the Document has been created, so it points to a
        // stored record, and its invoice date moves to now.
        proformaInvoice.setDocument(document);
        proformaInvoice.setDocumentName(filename);
        proformaInvoice.setInvoiceDate(new Date());
        proformaInvoiceDAO.update(proformaInvoice);
        // The PDF bytes make up the response body, and the Content-Disposition header asks the
        // client to save it under the download name.
        return Response.ok(pdfFile).header("Content-Disposition", "attachment; filename=\"" + filename + "\"").build();
    }

    /**
     * Gets grid data of ProformaInvoices for a student.
     *
     * @param studentId the ID of the student
     * @param dataListCriteria list criteria
     * @return list of WSProformaInvoiceModel
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSProformaInvoiceModel> gridData(Long studentId, DataListCriteria dataListCriteria) {
        // The DAO applies the list criteria to the given student's invoices, inside a read-only
        // transaction.
        return proformaInvoiceDAO.gridData(studentId, dataListCriteria);
    }
}
