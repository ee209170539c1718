package in.oblaro.academia.server.document.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsAbstractExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;

import org.apache.commons.lang3.StringUtils;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {
	
	/**
	 * Resolved once when the class loads: a "jasperTemplates" folder beside the configured output
	 * directory. Every main template and subreport path below is built under it.
	 */
	private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolveSibling("jasperTemplates").toString();
	
	/**
	 * Keys of report parameters whose values are image paths. The fill methods swap each such
	 * value for a local copy before filling. The list is one instance shared by every call on this
	 * service bean.
	 */
	List<String> pathList = new  ArrayList<String>();

	@Value("${document.constant.image.dir}")
	private String imageDir;
	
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

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generatePdfReportByCode(ExportDocumentData exportDocumentData, String resourceDir,
			Map<String, Object> searchParameterMap, List<?> list) {
		String ACADEMIA_LOGO = getAcademiaLogo();
		Map<String, Object> reportParams = new HashMap<>();
		ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
				exportDocumentData.getAcademyLocationId());
		
		// With no configuration for this code and location, SECONDARY_HEADER_LOGO and FOOTER_LOGO
		// stay unset.
		if (reportTemplateConfigurationModel != null) {

			if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null
					&& !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("")
					&& (imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo()) != null) {
				// The read only probes that the file can be loaded. Any exception falls back to
				// the default academia logo instead of failing the report.
				try {
					fileHandler.read(imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
					reportParams.put("SECONDARY_HEADER_LOGO",
							imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
				} catch (Exception e) {
					reportParams.put("SECONDARY_HEADER_LOGO", ACADEMIA_LOGO);
				}
			}
			if (reportTemplateConfigurationModel.getFooterLogo() != null
					&& !reportTemplateConfigurationModel.getFooterLogo().equals("")
					&& (imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo()) != null) {
				try {
					fileHandler.read(imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
					reportParams.put("FOOTER_LOGO",
							imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
				} catch (Exception e) {
					reportParams.put("FOOTER_LOGO", ACADEMIA_LOGO);
				}
			}
		}
		// AcademyLocation Logo URL
		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		// The location path is appended to imageDir with no separator, so it is expected to start
		// with one. The "image" parameter is set only when the location or its path is missing.
		if (academyLocation != null && academyLocation.getPath() != null) {
			String academyLocationLogoURL = imageDir + academyLocation.getPath();
			if (fileHandler.isFileExists(imageDir + academyLocationLogoURL) || !academyLocationLogoURL.contains("opt"))
				reportParams.put("ACADEMY_LOCATION_LOGO_URL", academyLocationLogoURL);
		} else {
			reportParams.put("ACADEMY_LOCATION_LOGO_URL", imageDir + ACADEMIA_LOGO);
			reportParams.put("image", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
		}
		
		Address address = locationDAO.findAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		reportParams.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(exportDocumentData.getAcademyLocationId(), address, null, reportParams));
		
		// Values already under RESOURCE_PATH are skipped. Any other path is synced to a local
		// copy, and the parameter is replaced only when the sync returns a path.
		pathList.stream().forEach(pt ->{
			Object object =  reportParams.get(pt);
			if(object!=null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = fileHandler.syncImageAzureToLocal((String)reportParams.get(pt));
				if(localPath!=null) {
					reportParams.put(pt,localPath);
				}
			}
		});
		
		try {
			JasperPrint jasperPrint = getJasperPrintbyCode(exportDocumentData, resourceDir, reportParams, list, false);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The whole PDF is buffered in memory before being returned.
			JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
			byte[] result = bos.toByteArray();
			return result;
		} catch (JRException e) {
			e.printStackTrace();
			Log.error("", e);
			throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Builds its own parameter map. Translations are added first, so any fixed key put later with
	 * the same name, such as "image", wins over a translation.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public JasperPrint getJasperPrintbyCode(ExportDocumentData exportDocumentData, String resourceDir,
			Map<String, Object> searchParameterMap, List<?> list, boolean isIgnorePaging) {
		Map<String, Object> reportParams = new HashMap<>();
		
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		
		ReportTemplate reportTemplate = reportTemplateDAO.findByTemplateCode(exportDocumentData.getCode());
		
		if(reportTemplate != null) {
			for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
				reportParams.put(trans.getKeyValue(), (trans.getCustomValue() != null) ? trans.getCustomValue()
						: trans.getDefaultValue());
			}
		}
		
		String jasperDir = JASPER_DIRECTORY;
		String ACADEMIA_LOGO = getAcademiaLogo();
		String RUPEE_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "rupessLogo.jpg";
		reportParams.put("RUPEE_LOGO", RUPEE_LOGO);
		// A template must exist for the code at this point. Its file locations are read here
		// without a check; the null check above guards only the translations.
		reportParams.put("SUBREPORT_DIR_BODY", jasperDir + File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER", jasperDir + File.separator + reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER", jasperDir + File.separator + reportTemplate.getFooterJasperFileLocation());
		
		reportParams.put("SUB_REPORT_PATH_URL", getSubReportPath());
		String secondaryHeaderLogo = (reportTemplateConfiguration != null ? reportTemplateConfiguration.getSecondaryHeaderLogo() : null);
		String footerLogo = (reportTemplateConfiguration != null ? reportTemplateConfiguration.getFooterLogo() : null);
		
		reportParams.put("secondaryHeaderLogo", getImagePath(secondaryHeaderLogo, ACADEMIA_LOGO));
		reportParams.put("footerLogo", getImagePath(footerLogo, ACADEMIA_LOGO));
		reportParams.put("JASPER_IMAGE_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "sgsitsIdCard" + File.separatorChar);
		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		// The academy location must exist, since its display name is read without a check.
		if (academyLocation.getDisplayName() != null) {
			reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		}
		String logo = null;
		// Without a location id, the logo comes from the logged-in user's default location.
		if (exportDocumentData.getAcademyLocationId() != null) {
			logo = academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		} else {
			logo = academyLocationService.getDefaultLogoByLoggedInAcademyLocation();
		}
		// Primary logo priority: the configured primary header logo, then the location logo, then
		// the academia logo. IS_PRIMARY_LOGO_NOT_APPLY is false only in the first case.
		if (reportTemplateConfiguration != null && reportTemplateConfiguration.getPrimaryHeaderLogo() != null
				&& !reportTemplateConfiguration.getPrimaryHeaderLogo().equals("")) {
			String newPath = imageDir + File.separator + reportTemplateConfiguration.getPrimaryHeaderLogo();
			File f = new File(newPath);
			// Paths without "opt/" go through the file handler, and an exception from that read is
			// not caught here. Paths containing "opt/" are checked as local files and fall back to
			// the blank image.
			if (StringUtils.isNoneEmpty(newPath) && !newPath.contains("opt/")) {
				fileHandler.read(imageDir + File.separator + reportTemplateConfiguration.getPrimaryHeaderLogo());
				reportParams.put("image", imageDir + File.separatorChar + reportTemplateConfiguration.getPrimaryHeaderLogo());
			} else if (fileHandler.isFileExists(f) && !f.isDirectory()) {
				reportParams.put("image", imageDir + File.separatorChar + reportTemplateConfiguration.getPrimaryHeaderLogo());
			} else {
				reportParams.put("image", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
			}
			reportParams.put("IS_PRIMARY_LOGO_NOT_APPLY", false);
			
		} else if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null")) {
			// The location logo is used only if it can be read. Otherwise the academia logo takes
			// its place.
			try {
				fileHandler.read(logo);
				reportParams.put("image", logo);
				reportParams.put("IS_PRIMARY_LOGO_NOT_APPLY", true);
			} catch (Exception e) {
				reportParams.put("image", ACADEMIA_LOGO);
				reportParams.put("IS_PRIMARY_LOGO_NOT_APPLY", true);
			}
		} else {
			reportParams.put("image", ACADEMIA_LOGO);
			reportParams.put("IS_PRIMARY_LOGO_NOT_APPLY", true);
		}
		
		// The second argument turns off field descriptions, so bean properties are matched by
		// field name.
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource((Collection<?>) list, false);
		String templateFileFileName = jasperDir + File.separator	+ ((reportTemplate!=null) ? reportTemplate.getJasperFileLocation() : null);
		try {
			// The connection is passed to the template as the parameter "dbConnectionBody".
			reportParams.put("dbConnectionBody",getConnection());
			return JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
		} catch (JRException e) {
			e.printStackTrace();
			Log.error("", e);
			throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	
	/**
	 * Returns imageDir plus logoPath only when that file can be read. A null or empty path, or any
	 * read failure, gives defaultLogo.
	 */
	private String getImagePath(String logoPath, String defaultLogo) {
		if (logoPath == null || logoPath.equals("")) {
			return defaultLogo;
		}
		try {
			fileHandler.read(imageDir + File.separatorChar + logoPath);
			return imageDir + File.separatorChar + logoPath;
		} catch (Exception e) {
			return defaultLogo;
		}
	}
	

	/*************************************************** Xcel Report Method ************************************************************************************/
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateXcelXLSXReportByCode(ExportDocumentData exportDocumentData, List<?> listData, List<?> listForCommonReport,Object data) {

		exportDocumentData.setCode(exportDocumentData.getCode());
		AcademyLocation academyLocation = academyLocationDAO
				.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		
		// An unknown location returns null rather than an empty array, which is what a failed
		// export returns. Callers must handle both.
		if(academyLocation==null) {
			return null;
		}
		ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		
		ReportTemplate reportTemplate = reportTemplateDAO.findByTemplateCode(exportDocumentData.getCode());
		Map<String, Object> reportParams = new HashMap<String, Object>();
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		String logo = academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		
		// A configuration that carries its own template overrides the template looked up by code.
		// Otherwise the default template for the code is used.
		if (reportTemplateConfigurationModel != null && reportTemplateConfigurationModel.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfigurationModel.getReportTemplate();
			
			//For primary logo
			if (reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null
					&& !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("")
					&& (imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo()) != null ) {
				// The configured primary logo is used as given, without a read or existence check.
				reportParams.put("image",imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo());
			} else if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && fileHandler.isFileExists(logo)) {
				reportParams.put("image", logo);
			} else {
				// The fallback here is the bare file name "AcademiaLogo.png", not the value from
				// getAcademiaLogo.
				reportParams.put("image", "AcademiaLogo.png");
			}
			
			//For secondary logo
			if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null
					&& !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("")
					&& (imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo()) != null) {
				reportParams.put("SECONDARY_HEADER_LOGO",
						imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
			}
			
			//For footer logo
			if (reportTemplateConfigurationModel.getFooterLogo() != null
					&& !reportTemplateConfigurationModel.getFooterLogo().equals("")
					&& (imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo()) != null) {
				reportParams.put("FOOTER_LOGO",
						imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
			}
			
			//For watermark image
			if (reportTemplateConfigurationModel.getWatermarkImage() != null && !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
				String WATERMARK_LOGO =imageDir + File.separatorChar + reportTemplateConfigurationModel.getWatermarkImage();
				reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
			}
		
		} else {
			reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
			if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && fileHandler.isFileExists(logo)) {
				reportParams.put("image", logo);
			} else {
				reportParams.put("image", "AcademiaLogo.png");
			}
		}
		
		
		reportParams.put("SUBREPORT_DIR_BODY", JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());
		reportParams.put("SUB_REPORT_PATH_URL", getSubReportPath());
		
		
		// Unlike the PDF path, translations are applied after the fixed keys. A translation with
		// the same key as a fixed parameter therefore replaces it.
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(), (trans.getCustomValue() != null) ? trans.getCustomValue()
					: trans.getDefaultValue());
		}
		
		
		String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
		
		pathList.stream().forEach(pt ->{
			Object object =  reportParams.get(pt);
			if(object!=null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = fileHandler.syncImageAzureToLocal((String)reportParams.get(pt));
				if(localPath!=null) {
					reportParams.put(pt,localPath);
				}
			}
		});
		
		
		// Only listForCommonReport feeds the report rows.
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource((Collection<?>) listForCommonReport, false);
		JasperPrint jasperPrint;
		try {
			reportParams.put("dbConnectionBody",getConnection());
			jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			JRXlsxExporter exporter = new JRXlsxExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
			// Cell contents that parse as numbers are written as numeric cells rather than text.
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
			// These four timetable codes get a white page background. Every other code is exported
			// with no page background.
			if ((exportDocumentData.getCode() != null)
					&& (exportDocumentData.getCode().equals("MASTER_TIME_TABLE_PDF")
							|| exportDocumentData.getCode().equals("MASTER_TIME_TABLE_CODE_FACULTY_WISE")
							|| exportDocumentData.getCode().equals("MASTER_TIME_TABLE_CODE_ROOM_WISE")
							|| exportDocumentData.getCode().equals("MASTER_TIME_TABLE_SECTION_WISE"))) {
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
			} else {
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
			}
			// Blank spacer rows from the layout are dropped from the sheet.
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS,Boolean.TRUE);
			exporter.exportReport();
			return bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			Log.error("", e);
			return new byte[] {};
		}

	}
}
