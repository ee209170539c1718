/*
 * Contract for turning report templates and data into output documents, and for finding templates
 * by report type, code, name or academy location. Generators take the export request, usually with
 * a bean list as the data rows. Depending on the method they return raw bytes, a String, an Image,
 * a JAX-RS Response, a Long or the chosen ReportTemplate. The JasperReports types in the
 * signatures show that engine does the rendering. Only fillReport, getDynamicExcelReport,
 * generateExaminationConcessionForm and generateApprovalLetter declare checked exceptions; the
 * other methods declare none.
 */
package in.oblaro.academia.server.document.service;

import ar.com.fdvs.dj.domain.builders.ColumnBuilderException;

import in.oblaro.academia.common.beans.DynamicJasperExcelModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.awt.Image;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * This service is used to generate reports (PDF, XLSX, DOCX and others)
 * from report templates.
 */
public interface ReportTemplateService {

	/**
	 * parameterMap carries the report parameters and jRBeanList the rows; the resulting PDF comes
	 * back as a byte array.
	 */
	public byte[] generatePdfReport(ExportDocumentData exportDocument, String reportTypeCode, Map<String, Object> parameterMap, List<?> jRBeanList);
	
	/**
	 * The comparator is typed Object, so the compiler accepts any value for it here and in the
	 * other generators that take one.
	 */
	public byte[] generateXcelReport(ExportDocumentData exportDocument, List<?> jRBeanList,Object comparator);

	public String generateMarksheet(Object comparator,StudentMarksheetModel studentMarkSheet, List<?> jRBeanList, String reportNameforMarksheet,Boolean isHoduser);

	public List<ReportTemplate> findAllByReportType(Long reportTypeId, String orderFieldname);

	public ReportTemplate findById(Long reportTemplateId);

	/**
	 * Built with DynamicJasper, whose ColumnBuilderException surfaces here. It returns a filled
	 * but unexported JasperPrint, so the caller picks the output format.
	 */
	public JasperPrint getDynamicExcelReport(DynamicJasperExcelModel dynamicJasperExcelModel) throws ColumnBuilderException, JRException, ClassNotFoundException;

	public ReportTemplate findByTemplateCode(String reportTemplate);
	
	public List<NameValueModel> findAllTemplateByAcademyLocation(Long reportTypeId,String titleFieldname, String fieldValue, Long documentStatusId);

	public Image generateImage(ExportDocumentData exportDocument, String reportTypeCode, Map<String, Object> parameterMap, List<?> jRBeanList);
	
	public ReportTemplate findDefaultByTemplateCode(String templateCode);
	
	public String generateMarksheetReports(MarksheetForOtherAndAcademicBothListModel studentList,Long reportPrefixName, String reportName);

	public byte[] generateDocxReport(ExportDocumentData exportDocument, String reportTypeCode, Map<String, Object> parameterMap, List<?> jRBeanList);
	
	public byte[] generateXcelXLSXReport(ExportDocumentData exportDocument, List<?> jRBeanList,Object comparator);

	public byte[] generateTranscript(Object comparator, ExportDocumentData exportDocument, List<?> jRBeanList);

	public byte[] generateXcelXLSXReportWithJRGzipVirtualizer(ExportDocumentData exportDocument, List<?> jRBeanList, Object comparator);
	
	/**
	 * Takes an HTML string instead of a bean list. addWaterMark is a Boolean object, so the
	 * signature also admits null.
	 */
	public byte[] generateHtmlToPdfCertificate(String html, String filePath,Boolean addWaterMark);

	/**
	 * Returns a ready JAX-RS Response rather than bytes, so the result goes straight back to an
	 * HTTP caller.
	 */
	public Response generateMultiplePdfs(ExportDocumentData exportDocument);

	public byte[] generateExcelReportByDataBase(ExportDocumentData exportDocument);

	public ReportTemplate generatePdfReportforMultipleDocuments(ExportDocumentData exportDocument,String reporttemplate);
	
	/**
	 * Fills the given template with the beans and parameters and returns the output bytes.
	 * IOException and JRException pass to the caller rather than being handled inside.
	 */
	public byte[] fillReport(List<?> jRBeanList ,Map<String, Object> parameters, ReportTemplate reportTemplate) throws IOException, JRException ;

	/**
	 * Each map in contextData holds string keys and values. The result is a Long rather than the
	 * rendered content.
	 */
	public Long generateExaminationConcessionForm(List<Map<String, String>> contextData) throws IOException, JRException ;
	
	public ReportTemplate generatePdfReportForNewApplicantPortal(ExportDocumentData exportDocument, String reportTypeCode, Long locationId);

	public byte[] generateXcelXLSXReportWithJRFileVirtualizer(ExportDocumentData exportDocument, List<?> jRBeanList,Object comparator);
	
	/**
	 * The largest generator, combining the student lists with per-student results, report
	 * documents keyed by String, allotted subject codes, batch period configuration, convocation
	 * date and flag maps into one String result.
	 */
	public String generateAllMarksheetReports(List<MarksheetForOtherAndAcademicBothListModel> studentList, Long reportPrefixName, String reportName,
			Map<Long,MarksheetStudentLevelThreeModel> resultMap, Map<String,ExaminationReportDocument> examinationReportDocumentMap, List<String> allottedSbjCodeWithSlot,
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration, Date convocationDate ,Boolean intakeBatch,HashMap<String,Boolean> marksheetParametetMap,List<NameValueModel> centers);
	
	public Long generateApprovalLetter(Long academyLocationId,Long reportPrefixName, Long studentSbjDeatailIds,Boolean isTc) throws IOException, JRException;

	public ReportTemplateConfiguration findByTemplateCodeAndAcademyLocation(String templateCode, Long academyLocationId);

	/**
	 * Overload of the gzip-named Excel generator that also takes a template configuration and
	 * academy locations keyed by Long.
	 */
	public byte[] generateXcelXLSXReportWithJRGzipVirtualizer(ExportDocumentData exportDocument, List<?> jRBeanList, Object comparator, ReportTemplateConfiguration reportTemplateConfiguration,
			Map<Long, AcademyLocation> academyMap);

	public ReportTemplate generatePdfReportforMultipleDocumentsVelocity(ExportDocumentData exportDocument, String reporttemplate);

	public List<ReportTemplate> findAllByReportTypeName(String reportType);

	/**
	 * Overload that narrows the name lookup with a list of report type ids.
	 */
	public List<ReportTemplate> findAllByReportTypeName(String reportType, List<Long> reportTypeIds);

	public byte[] generateDocReport(ExportDocumentData exportDocument, String reportTypeCode, Map<String, Object> parameterMap, List<?> jRBeanList);

	public byte[] generatePdfReportByCode(ExportDocumentData exportDocument, String reportCode, Map<String, Object> parameterMap, List<?> jRBeanList);

	/**
	 * Takes two separate bean lists, unlike the other Excel generators.
	 */
	public byte[] generateXcelXLSXReportByCode(ExportDocumentData exportDocument, List<?> jRBeanList, List<?> jRBeanList1, Object comparator);
	
	public byte[] generatePdfReportByCodeEmail(ExportDocumentData exportDocument, String reportTypeCode, Map<String, Object> parameterMap, List<?> jRBeanList);

	public ReportTemplate findByReportTypeAndTemplateName(String reportType, String templateName);

	public byte[] generatePdfReportForEmailStatementOfAccount(ExportDocumentData exportDocument, String reportTypeCode, Map<String, Object> parameterMap, List<?> jRBeanList);


}
