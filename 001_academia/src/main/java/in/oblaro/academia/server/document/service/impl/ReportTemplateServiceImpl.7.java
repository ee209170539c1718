package in.oblaro.academia.server.document.service.impl;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsAbstractExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.fill.JRGzipVirtualizer;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds XLSX exports from Jasper templates. The template comes from the location's configuration,
 * or failing that from the default for the document code. The export then fills shared header,
 * location and translation parameters. Both methods write into the caller's report parameter map
 * and return an empty array when filling or exporting throws.
 */
@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {

	/**
	 * Templates live in a "jasperTemplates" directory beside the output directory, e.g. an output
	 * path of /data/output gives /data/jasperTemplates. Every template and subreport path below is
	 * built under it.
	 */
	private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolveSibling("jasperTemplates").toString();

	/**
	 * Parameter keys whose file values are copied to local paths before filling. With the default
	 * singleton scope this list is shared by every call.
	 */
	List<String> pathList = new ArrayList<>();

	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	ReportTemplateDAO reportTemplateDAO;

	@Autowired
	ReportTemplateConfigurationDAO reportTemplateConfigurationDAO;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private FileHandler fileHandler;
	
	/**
	 * The rows are listData when it is non-empty, else the single data object, else nothing. They
	 * are wrapped in one SubReport, so the main template always sees exactly one bean.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED ,readOnly = true)
	public byte[] generateXcelXLSXReport(ExportDocumentData exportDocumentData, List<?> listData, Object data) {

		// A location-specific configuration wins only when it also carries a template. Otherwise
		// the default template for the code is used.
		ReportTemplateConfiguration reportTemplateConfigurationModel = this.reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
						exportDocumentData.getAcademyLocationId());
		ReportTemplate reportTemplate = null;
		Map<String, Object> reportParams = exportDocumentData.getReportParams();

		String logo = this.academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		String ACADEMIA_LOGO = getAcademiaLogo();
		if (reportTemplateConfigurationModel != null && reportTemplateConfigurationModel.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfigurationModel.getReportTemplate();

			// Header image order is the configured primary logo under imageDir, then the
			// location's logo, then the default logo.
			if (reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null
					&& !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("") && (this.imageDir
							+ File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo()) != null) {
				reportParams.put("image", this.imageDir + File.separatorChar
						+ reportTemplateConfigurationModel.getPrimaryHeaderLogo());
			} else if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && !logo.contains("opt") || this.fileHandler.isFileExists(logo)) {

				reportParams.put("image", logo);
			} else {
				reportParams.put("image", ACADEMIA_LOGO);
			}
			if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null
					&& !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("")
					&& (this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo()) != null) {
				reportParams.put("SECONDARY_HEADER_LOGO", this.imageDir + File.separatorChar
						+ reportTemplateConfigurationModel.getSecondaryHeaderLogo());
			}
			if (reportTemplateConfigurationModel.getFooterLogo() != null
					&& !reportTemplateConfigurationModel.getFooterLogo().equals("")
					&& (this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo()) != null) {
				reportParams.put("FOOTER_LOGO",
						this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
			}
			// The watermark key is added only when one is configured, so any value the caller
			// already put in the map stays otherwise.
			if (reportTemplateConfigurationModel.getWatermarkImage() != null && !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
				String WATERMARK_LOGO = this.imageDir + File.separatorChar
						+ reportTemplateConfigurationModel.getWatermarkImage();
				reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
			}

		} else {
			// Without a configuration only "image" is set. SECONDARY_HEADER_LOGO, FOOTER_LOGO and
			// WATER_MARK_IMAGE_URL keep whatever the caller supplied.
			reportTemplate = this.reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
			if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && !logo.contains("opt") || this.fileHandler.isFileExists(logo)) {

				reportParams.put("image", logo);
			} else {
				reportParams.put("image", ACADEMIA_LOGO);
			}
		}
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(),
					trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}

		/* Add report translations for localization */
		if (reportTemplate != null) {
			for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
				reportParams.put(trans.getKeyValue(),
						trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
			}
		}

		// Subreport locations are relative to JASPER_DIRECTORY. A body location of
		// "fee/body.jasper" becomes JASPER_DIRECTORY/fee/body.jasper.
		String SUB_REPORT_PATH = getSubReportPath();
		reportParams.put("SUB_REPORT_PATH_URL", SUB_REPORT_PATH);
		reportParams.put("SUBREPORT_DIR_BODY", JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());
		reportParams.put("pageHeaderMultiple", reportTemplate.getRepeatHeaderOnAllPages());
		reportParams.put("pageFooterMultiple", reportTemplate.getRepeatFooterOnAllPages());
		// The location must exist and have terminology, since both are dereferenced without
		// checks.
		AcademyLocation academyLocation = this.academyLocationDAO
				.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());
		reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyLocationName());
		reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
		reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
		reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		reportParams.put("terminology", academyLocation.getTerminology().getCodeName());
		reportParams.put("ACADEMIA_DEFAULT_LOGO", ACADEMIA_LOGO);
		
		String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();

		// Translations are written after the fixed keys. A translation whose key matches one, such
		// as ACADEMY_NAME, therefore replaces it. A non-null custom value wins over the default
		// value.
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(),
					trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}

		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		if (listData != null && !listData.isEmpty()) {
			temp.addAll(listData);
		} else {
			if (data != null) {
				temp.add(data);
			}
		}
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		// Values already under RESOURCE_PATH are left alone. For the rest, a null result from the
		// sync keeps the original value.
		this.pathList.stream().forEach(pt -> {
			Object object = reportParams.get(pt);
			if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = this.fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
				if(localPath != null) {
					reportParams.put(pt, localPath);
				}
			}
		});

		// false maps template field names directly to bean properties, not to field descriptions.
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
		try {
			// The connection travels as a parameter so subreports can run their own queries.
			reportParams.put("dbConnectionBody", getConnection());
			JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			JRXlsxExporter exporter = new JRXlsxExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
			// Each report page becomes its own worksheet.
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
			// Numbers and dates are written as typed cells rather than text.
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
			// Only the master timetable codes get a white page background. Every other code
			// exports without one.
			if(exportDocumentData.getCode() != null && (exportDocumentData.getCode().equals("MASTER_TIME_TABLE_PDF") || 
					exportDocumentData.getCode().equals("MASTER_TIME_TABLE_CODE_FACULTY_WISE") || exportDocumentData.getCode().equals("MASTER_TIME_TABLE_CODE_ROOM_WISE") || exportDocumentData.getCode().equals("MASTER_TIME_TABLE_SECTION_WISE"))) {
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
			}else {
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
			}
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
			exporter.exportReport();
			return bos.toByteArray();

		} catch (Exception e) {
			// Failures are logged and swallowed, so callers must treat an empty array as an
			// unsuccessful export.
			Log.error("", e);
		}

		return new byte[0];
	}

	
	/**
	 * Same export, but filled with a gzip virtualizer to limit memory on large reports. Here the
	 * location logo also needs an existing file, the default-template path sets no image, the
	 * background is never white and ACADEMIA_DEFAULT_LOGO is not set.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateXcelXLSXReportWithJRGzipVirtualizer(ExportDocumentData exportDocumentData, List<?> listData, Object data) {
		
		ReportTemplateConfiguration reportTemplateConfigurationModel = this.reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		ReportTemplate reportTemplate = null;
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		String logo = this.academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		String ACADEMIA_LOGO = getAcademiaLogo();
		if (reportTemplateConfigurationModel != null && reportTemplateConfigurationModel.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfigurationModel.getReportTemplate();
			if (reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null && !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("") && (this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo()) != null) {
				reportParams.put("image", this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo());
			} else if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && this.fileHandler.isFileExists(logo)) {
				reportParams.put("image", logo);
			} else {
				reportParams.put("image", ACADEMIA_LOGO);
			}
			if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("") && (this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo()) != null) {
				reportParams.put("SECONDARY_HEADER_LOGO", this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
			}
			if (reportTemplateConfigurationModel.getFooterLogo() != null && 
					!reportTemplateConfigurationModel.getFooterLogo().equals("") && (this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo()) != null) {
				reportParams.put("FOOTER_LOGO",	this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
			}
			if (reportTemplateConfigurationModel.getWatermarkImage() != null && !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
				String WATERMARK_LOGO = this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getWatermarkImage();
				reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
			}
		} else {
			// No "image" parameter is set here, so the template relies on one supplied by the
			// caller.
			reportTemplate = this.reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
		}
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}
		/* Add report translations for localization */
		if (reportTemplate != null) {
			for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
				reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
			}
		}
		String SUB_REPORT_PATH = getSubReportPath();
		reportParams.put("SUB_REPORT_PATH_URL", SUB_REPORT_PATH);
		reportParams.put("SUBREPORT_DIR_BODY", JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());
		reportParams.put("pageHeaderMultiple", reportTemplate.getRepeatHeaderOnAllPages());
		reportParams.put("pageFooterMultiple", reportTemplate.getRepeatFooterOnAllPages());
		AcademyLocation academyLocation = this.academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());
		reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyLocationName());
		reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
		reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
		reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		reportParams.put("terminology", academyLocation.getTerminology().getCodeName());
		String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}
		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		if (listData != null && !listData.isEmpty()) {
			temp.addAll(listData);
		} else {
			if (data != null) {
				temp.add(data);
			}
		}
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		this.pathList.stream().forEach(pt -> {
			Object object = reportParams.get(pt);
			if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = this.fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
				if(localPath != null) {
					reportParams.put(pt, localPath);
				}
			}
		});
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
		// getInstance returns the process-wide default context. The XPath property set on it
		// therefore applies to every fill that uses this context, not just this one.
		DefaultJasperReportsContext context = DefaultJasperReportsContext.getInstance();
		/*
		 * Use the Jaxen XPath library for XPath evaluation in the reports.
		 */
		context.setProperty("net.sf.jasperreports.xpath.executer.factory",
				"net.sf.jasperreports.engine.util.xml.JaxenXPathExecuterFactory");
		try {
			JasperFillManager jfm = JasperFillManager.getInstance(context);
			reportParams.put("dbConnectionBody", getConnection());
			// Up to 5 pages stay uncompressed in memory. Further pages are held gzip-compressed
			// and expanded again when the exporter reads them.
			JRGzipVirtualizer virtualizer = new JRGzipVirtualizer(5); // pages kept in memory before compressing
			// The fill picks up the virtualizer through this standard parameter name. It must be
			// in place before fill is called.
			reportParams.put("REPORT_VIRTUALIZER", virtualizer);
			JasperPrint jasperPrint = jfm.fill(templateFileFileName, reportParams, dataSource);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			JRXlsxExporter exporter = new JRXlsxExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
			// Unlike the non-virtualized export, the white background stays off for every code,
			// timetables included.
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
			exporter.exportReport();
			return bos.toByteArray();
		} catch (Exception e) {
			Log.error("", e);
		}
		return new byte[0];
	}

}
