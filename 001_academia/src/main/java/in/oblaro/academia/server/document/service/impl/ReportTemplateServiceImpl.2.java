package in.oblaro.academia.server.document.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.EvaluationGroupHallTicketDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsAbstractExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {
	/**
	 * Computed once at class load. The templates live beside the output directory: an output path
	 * of /data/out gives /data/jasperTemplates.
	 */
	private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolveSibling("jasperTemplates").toString();
	/**
	 * Keys of reportParams whose image values are moved to local paths before filling. The service
	 * is a single Spring bean, so every request shares this one list.
	 */
	List<String> pathList = new ArrayList<>();
	@Value("${document.constant.image.dir}")
	private String imageDir;
	@Value("${document.constant.marksheet.location}")
	private String pdfLocation;	
	@Autowired
	ReportTemplateDAO reportTemplateDAO;
	@Autowired
	ReportTemplateConfigurationDAO reportTemplateConfigurationDAO;
	@Autowired
	private LocationDAO locationDAO;
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private FileHandler fileHandler;
	@Autowired
	EvaluationGroupHallTicketDAO evaluationGroupHallTicketDAO;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generatePdfReport(final ExportDocumentData exportDocumentData, final String resourceDir, Map<String, Object> searchParameterMap, final List<?> list) {
		final String ACADEMIA_LOGO = getAcademiaLogo();
		final String INDIAN_RUPEE_SIGN = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
				+ File.separatorChar + "jasperImages" + File.separatorChar + "IndianRupeeSign.png";
		final String JASPER_HOME = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "jasperImages" + File.separatorChar + "JASPER_HOME.png";
		final String JASPER_TELIPHONE = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "jasperImages" + File.separatorChar + "JASPERT_ELIPHONE.png";
		final String JASPER_BRITHDAY = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "jasperImages" + File.separatorChar + "JASPER_BRITHDAY.png";
		final String JASPER_BLOOD_GROUP = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "jasperImages" + File.separatorChar + "JASPER_BLOOD_GROUP.png";
		final Map<String, Object> reportParams = exportDocumentData.getReportParams();
	
		final ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		// For KCU_STUDENT_ID_CARD all four configured images are required, and the request is
		// rejected before any parameter is written. When no configuration exists for the code and
		// location, this check is skipped.
		if(reportTemplateConfigurationModel!=null && exportDocumentData.getCode().equals("KCU_STUDENT_ID_CARD")) {
			if((reportTemplateConfigurationModel.getSecondaryHeaderLogo()==null) || reportTemplateConfigurationModel.getFooterLogo()==null || reportTemplateConfigurationModel.getWatermarkImage()==null || reportTemplateConfigurationModel.getPrimaryHeaderLogo()==null) {
				throw new AcademiaApplicationException("Invalid report template configuration.",ErrorCodeEnum.VALIDATION_EXCEPTION );
			}
		}
		
		boolean duplicateCheck = false;
		if (exportDocumentData != null && reportParams != null) {
			Object docType = reportParams.get("documentType");
			// String.valueOf turns a missing documentType into "null", so the flag is true only
			// for "Duplicate" in any letter case.
			duplicateCheck = "Duplicate".equalsIgnoreCase(String.valueOf(docType));
		}
		// reportParams is the caller's map and is changed in place; it must be non-null here.
		reportParams.put("JASPER_HOME", JASPER_HOME);
		reportParams.put("JASPER_TELIPHONE", JASPER_TELIPHONE);
		reportParams.put("JASPER_BRITHDAY", JASPER_BRITHDAY);
		reportParams.put("JASPER_BLOOD_GROUP", JASPER_BLOOD_GROUP);
		reportParams.put("DUPLICATE_CHECK", duplicateCheck);
		
		final String JASPER_MARKSHEET_IMAGE = getJasperMarksheetImage();
		
		// Set only when the file exists; otherwise the key keeps whatever the caller supplied, if
		// anything.
		if(fileHandler.isFileExists(JASPER_MARKSHEET_IMAGE)) {
			reportParams.put("JASPER_MARKSHEET_IMAGE_URL", JASPER_MARKSHEET_IMAGE);
		}
		
		if(reportTemplateConfigurationModel!=null && reportTemplateConfigurationModel.getSecondaryHeaderLogo()!=null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("") && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo())!=null) {
			// The read only probes that the file can be loaded; its result is discarded. Any
			// exception switches the parameter to ACADEMIA_LOGO.
			try {
				 fileHandler.read(imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo());
				reportParams.put("SECONDARY_HEADER_LOGO", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo());
			}catch (Exception e) {
				reportParams.put("SECONDARY_HEADER_LOGO",ACADEMIA_LOGO);
			}			
		}
		
		if(reportTemplateConfigurationModel!=null && reportTemplateConfigurationModel.getFooterLogo()!=null && !reportTemplateConfigurationModel.getFooterLogo().equals("")  && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo())!=null) {
			try {
				fileHandler.read(imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo());
				reportParams.put("FOOTER_LOGO", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo());
			}catch (Exception e) {
				reportParams.put("FOOTER_LOGO",ACADEMIA_LOGO);
			}			
		}
		
		// The location must exist, since getPath is called without a null check.
		final AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		
		if(academyLocation.getPath() != null) {
			final String academyLocationLogoURL = this.imageDir+academyLocation.getPath();
			// The logo URL is kept if the file exists, or if the path does not contain "opt". A
			// missing file whose path contains "opt" leaves ACADEMY_LOCATION_LOGO_URL unset, with
			// no fallback.
			if(fileHandler.isFileExists(academyLocationLogoURL) || !academyLocationLogoURL.contains("opt")) {
				reportParams.put("ACADEMY_LOCATION_LOGO_URL",academyLocationLogoURL);
			}
		}else {
			// With no location path, the default logo is prefixed with imageDir and a blank image
			// fills "image".
			reportParams.put("ACADEMY_LOCATION_LOGO_URL",this.imageDir+ACADEMIA_LOGO);
			reportParams.put("image",ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar	+ "jasperImages" + File.separatorChar + "blank_image.jpg");
		}
		
		final Address address = locationDAO.findAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		
		// The address is passed exactly as found, possibly null.
		reportParams.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(exportDocumentData.getAcademyLocationId(), address, null, reportParams));
		
		// Each key listed in pathList names a parameter holding an image location. A value that
		// does not already lie under RESOURCE_PATH is handed to syncImageAzureToLocal, and a
		// non-null result replaces it. A null result keeps the original value. The value must be a
		// String because of the cast. This runs after every image parameter is set, so the fill
		// sees the replaced paths.
		pathList.stream().forEach(pt -> {
			Object object = reportParams.get(pt);
			if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
				if (localPath != null) {
					reportParams.put(pt, localPath);
				}
			}
		});
		try {
			JasperPrint jasperPrint = getJasperPrint(exportDocumentData, resourceDir, searchParameterMap, list,false);
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
			byte[] result = bos.toByteArray();
			// When a hall ticket number is present, the PDF is also written to pdfLocation. Only
			// the file name is stored on the ticket: number HT01 gives pdfLocation/HT01.pdf and
			// stores "HT01.pdf". getEvaluationGroupHallTicket must then be non-null.
			if(reportParams.get("HALL_TICKET_NUMBER")!=null) {
				String genFilePath = pdfLocation+File.separator+reportParams.get("HALL_TICKET_NUMBER")+".pdf";
				fileHandler.write(genFilePath, result);
				final EvaluationGroupHallTicket evaluationGroupHallTicket = exportDocumentData.getEvaluationGroupHallTicket();
				evaluationGroupHallTicket.setHallTicketPath(reportParams.get("HALL_TICKET_NUMBER") + ".pdf");
				evaluationGroupHallTicketDAO.update(evaluationGroupHallTicket);
			}
			return result;
		} catch (final JRException e) {
			Log.error("", e);
			e.printStackTrace();
			throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	
	}

	/**
	 * Builds a DOCX from the same template lookup as the PDF. It adds only the rupee sign,
	 * secondary header and footer logos, with no ID card validation or location logo.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateDocxReport(final ExportDocumentData exportDocumentData, final String resourceDir, final Map<String, Object> searchParameterMap, final List<?> list) {
		final String ACADEMIA_LOGO = getAcademiaLogo();
		final String INDIAN_RUPEE_SIGN = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
				+ File.separatorChar + "jasperImages" + File.separatorChar + "IndianRupeeSign.png";

		final Map<String, Object> reportParams = exportDocumentData.getReportParams();
		final ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		reportParams.put("INDIAN_RUPEE_SIGN_LOGO", INDIAN_RUPEE_SIGN);
		
		if(reportTemplateConfigurationModel!=null && reportTemplateConfigurationModel.getSecondaryHeaderLogo()!=null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("") && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo())!=null) {
			try {
				fileHandler.read(imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo());
				reportParams.put("SECONDARY_HEADER_LOGO", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo());
			}catch (Exception e) {
				reportParams.put("SECONDARY_HEADER_LOGO",ACADEMIA_LOGO);
			}			
		}
		
		if(reportTemplateConfigurationModel!=null && reportTemplateConfigurationModel.getFooterLogo()!=null && !reportTemplateConfigurationModel.getFooterLogo().equals("") && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo())!=null) {
			try {
				fileHandler.read(imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo());
				reportParams.put("FOOTER_LOGO", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo());
			}catch (Exception e) {
				reportParams.put("FOOTER_LOGO",ACADEMIA_LOGO);
			}			
		}
		pathList.stream().forEach(pt -> {
			Object object = reportParams.get(pt);
			if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
				if (localPath != null) {
					reportParams.put(pt, localPath);
				}
			}
		});

		JasperPrint jasperPrint;
		try {
			jasperPrint = getJasperPrint(exportDocumentData, resourceDir, searchParameterMap, list,false);
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			final JRDocxExporter exporter = new JRDocxExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
			exporter.exportReport();

			return bos.toByteArray();
		} catch (Exception e) {
			Log.error("", e);
			throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	
	

	/**
	 * Builds an XLSX. A location-specific configuration that has a template wins; otherwise the
	 * default template for the code is used.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateXcelReport(final ExportDocumentData exportDocumentData, final List<?> listData,final Object data) {
		ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		ReportTemplate reportTemplate = null;
		final Map<String, Object> reportParams = exportDocumentData.getReportParams();
		String logo = academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		final String ACADEMIA_LOGO = getAcademiaLogo();
		final Address address = locationDAO.findAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		if(address!=null) {
			reportParams.put("TEXT_ADDRESS",address.getAddressText());
		}
		if(reportTemplateConfigurationModel!=null && reportTemplateConfigurationModel.getReportTemplate()!=null) {
			reportTemplate = reportTemplateConfigurationModel.getReportTemplate();
			// The configured primary header logo is used without an existence check. The location
			// logo must be non-empty, not the text "Null", and exist on file; otherwise
			// ACADEMIA_LOGO is used.
			if(reportTemplateConfigurationModel.getPrimaryHeaderLogo()!=null && !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("") && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getPrimaryHeaderLogo())!=null) {
				reportParams.put("image", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getPrimaryHeaderLogo());
			}else if(logo!=null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && fileHandler.isFileExists(logo)) {
				reportParams.put("image", logo);
			}else {
				reportParams.put("image",ACADEMIA_LOGO);
			}
			
			if(reportTemplateConfigurationModel.getSecondaryHeaderLogo()!=null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("") && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo())!=null) {
				reportParams.put("SECONDARY_HEADER_LOGO", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo());
			}
			
			if(reportTemplateConfigurationModel.getFooterLogo()!=null && !reportTemplateConfigurationModel.getFooterLogo().equals("") && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo())!=null) {
				reportParams.put("FOOTER_LOGO", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo());
			}
			
			if(reportTemplateConfigurationModel.getWatermarkImage()!=null && !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
				String WATERMARK_LOGO = this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getWatermarkImage();
				reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
			}
			
		}else {
			reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
			if(logo!=null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && fileHandler.isFileExists(logo)) {
				reportParams.put("image", logo);
			}else {
				reportParams.put("image", ACADEMIA_LOGO);
			}
		}
		// reportTemplate must be non-null here, including when findDefaultByTemplateCode finds
		// nothing.
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(),trans.getCustomValue()!=null?trans.getCustomValue():trans.getDefaultValue());
		}
		if(reportTemplate!=null) {
			for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
				reportParams.put(trans.getKeyValue(),trans.getCustomValue()!=null?trans.getCustomValue():trans.getDefaultValue());
			}
		}
		final String SUB_REPORT_PATH = getSubReportPath();
		reportParams.put("SUB_REPORT_PATH_URL", SUB_REPORT_PATH);
		// Subreport paths are absolute under JASPER_DIRECTORY so the main template can load them
		// directly.
		reportParams.put("SUBREPORT_DIR_BODY", JASPER_DIRECTORY +  File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY + File.separator +  reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY +  File.separator + reportTemplate.getFooterJasperFileLocation());
		reportParams.put("pageHeaderMultiple", reportTemplate.getRepeatHeaderOnAllPages());
		reportParams.put("pageFooterMultiple", reportTemplate.getRepeatFooterOnAllPages());
		final AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());
		reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyLocationName());
		reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
		reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
		reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		// The location must have a terminology, since getCodeName is called on it directly.
		reportParams.put("terminology", academyLocation.getTerminology().getCodeName());
		final String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
		// These puts come after the fixed keys above, so a translation whose key matches one of
		// them, such as ACADEMY_NAME, replaces that value. A null custom value falls back to the
		// default value.
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(),trans.getCustomValue()!=null?trans.getCustomValue():trans.getDefaultValue());
		}

		// The main template gets one record, a SubReport wrapping all rows. listData takes
		// priority over data, and if both are empty the wrapped list is empty.
		final List<SubReport> listForCommonReport = new ArrayList<>();
		final SubReport subReport = new SubReport();
		final List<Object> temp = new ArrayList<>(); 
		if(listData!=null && !listData.isEmpty()) {
			temp.addAll(listData);
		}else if(data!=null) {
			temp.add(data);
		}
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		pathList.stream().forEach(pt -> {
			Object object = reportParams.get(pt);
			if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
				if (localPath != null) {
					reportParams.put(pt, localPath);
				}
			}
		});
		// false maps field names straight to bean properties rather than to field descriptions.
		final JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
		try {
			// Added inside the try so a failure to obtain the connection falls into the
			// empty-result path.
			reportParams.put("dbConnectionBody", getConnection());
			final JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams,dataSource);
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();

			final JRXlsxExporter exporter = new JRXlsxExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
			// One sheet per page. Numeric text is written as numeric cells, and empty rows between
			// bands are dropped.
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
			exporter.exportReport();
			return bos.toByteArray();
		} catch (Exception e) {
			Log.error("", e);
			return new byte[0];
		}
	}
}
