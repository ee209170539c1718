package in.oblaro.academia.server.document.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.ReportTemplateConfigurationModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.docgen.model.DynamicDocumentData;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsAbstractExporterParameter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.docx4j.XmlUtils;
import org.docx4j.convert.in.xhtml.XHTMLImporterImpl;
import org.docx4j.jaxb.Context;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.NumberingDefinitionsPart;
import org.docx4j.wml.RFonts;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * Resolved once at class load: a "jasperTemplates" directory beside the output directory.
	 */
	private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH
			.resolveSibling("jasperTemplates").toString();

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

	/**
	 * Launch failures are logged and swallowed, so the caller carries on as if the command ran.
	 */
	private void execCommand(String command, Runtime r) {
		try {
			r.exec(command);
		} catch (IOException io) {
			Log.error("", io);
		}
	}

	private void execCommand(String[] command, Runtime r) {
		try {
			r.exec(command);
		} catch (IOException io) {
			Log.error("", io);
		}
	}

	/**
	 * Keys named here are rewritten in every call. The list lives on the service instance, not on
	 * each call.
	 */
	List<String> pathList = new ArrayList<>();

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String generateMarksheetReports(MarksheetForOtherAndAcademicBothListModel finalInstance, Long reportTemplateId,
			String templateCode) {
		// A missing model, location or template yields null instead of an exception.
		if (finalInstance == null) {
			return null;
		}

		String generatedFileName = null;
		final Long academyLocationId = finalInstance.getAcademyLocationId();

		String ACADEMIA_LOGO = getAcademiaLogo();
		
		ReportTemplateConfigurationModel reportTemplateConfigurationModel = reportTemplateConfigurationDAO
				.findConfiguration(reportTemplateId);

		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(academyLocationId);
		if (academyLocation == null) {
			return null;
		}

		Address address = locationDAO.findAddressByAcademyLocationId(academyLocationId);

		Map<String, Object> reportParams = new HashMap<>();
		reportParams.put("VERSION", "1.0");
		final String SUB_REPORT_PATH = getSubReportPath();
		reportParams.put("SUB_REPORT_PATH_URL", SUB_REPORT_PATH);

		// The watermark parameter is set only for a non-empty configured image; otherwise the
		// report sees it as absent.
		if (reportTemplateConfigurationModel.getWatermarkImage() != null
				&& !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
			final String WATERMARK_LOGO =getWaterMarkLogo(reportTemplateConfigurationModel);
			reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
			
		}
		final String SMILE_LOGO = getSmileLogo();
		reportParams.put("SMILE_IMAGE_URL", SMILE_LOGO);

		final String JASPER_MARKSHEET_IMAGE = getJasperMarksheetImage();

		reportParams.put("JASPER_MARKSHEET_IMAGE_URL", JASPER_MARKSHEET_IMAGE);

		String logo = academyLocationService.getLogoByAcademyLocation(academyLocationId);

		// The template comes from the configuration's own template id, not from the
		// reportTemplateId argument.
		ReportTemplate reportTemplate = reportTemplateDAO.findById(reportTemplateConfigurationModel.getReportTemplateId());
		if (reportTemplate == null) {
			return null;
		}

		// Logo order: the configured primary header logo, then the location logo, then the default
		// logo. A location or default logo is used only if its file exists or its path does not
		// contain "opt"; otherwise no "image" is set.
		if (reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null
				&& !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("") && getUpdatedPrimaryHeaderLogo(
						reportTemplateConfigurationModel) != null) {
			reportParams.put("image", getUpdatedPrimaryHeaderLogo(reportTemplateConfigurationModel));
		} else if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null")) {
			if (fileHandler.isFileExists(logo) || !logo.contains("opt")) {
				reportParams.put("image", logo);
			}
		} else if (fileHandler.isFileExists(ACADEMIA_LOGO)|| (ACADEMIA_LOGO != null && !ACADEMIA_LOGO.contains("opt"))) {
			reportParams.put("image", ACADEMIA_LOGO);
		}

		if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null
				&& !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("")
				&& getSecondaryHeaderLogo(reportTemplateConfigurationModel) != null) {
			reportParams.put("SECONDARY_HEADER_LOGO",
					getSecondaryHeaderLogo(reportTemplateConfigurationModel));
		}

		if (reportTemplateConfigurationModel.getFooterLogo() != null
				&& !reportTemplateConfigurationModel.getFooterLogo().equals("") && getFooterLogo(reportTemplateConfigurationModel) != null) {
			reportParams.put("FOOTER_LOGO", 
					getFooterLogo(reportTemplateConfigurationModel));
		}
		
		// Subreport paths are the template's relative locations under JASPER_DIRECTORY.
		reportParams.put("SUBREPORT_DIR_BODY",
				JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER",
				JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER",
				JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());

		reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());
		reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyLocationName());
		reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
		reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
		reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		
		if (address != null) {
			updateAdressDetails(address, reportParams);
		}

		// imageDir is joined with no separator, so it must end with one.
		if (academyLocation.getPath() != null) {
			reportParams.put("ACADEMY_LOCATION_LOGO_URL",
					imageDir + academyLocation.getPath());
		} else {
			reportParams.put("ACADEMY_LOCATION_LOGO_URL", imageDir + ACADEMIA_LOGO);
		}

		reportParams.put("pageHeaderMultiple", reportTemplateConfigurationModel.getRepeatHeaderOnAllPages());
		reportParams.put("pageFooterMultiple", reportTemplateConfigurationModel.getRepeatFooterOnAllPages());
		reportParams.put("headerName", "Student Assessment Report");
				
		if (academyLocation.getAcademy() != null && academyLocation.getAcademy().getOrganization() != null) {
			reportParams.put("ORGANIZATION_NAME", academyLocation.getAcademy().getOrganization().getOrgName());
		}

		List<SubReport> listForCommonReport = new ArrayList<>();

		SubReport subReport = new SubReport();

		List<Object> temp = new ArrayList<>();
		if (finalInstance != null) {
			temp.add(finalInstance);
		}

		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		
		// replace remote image paths with locally synced copies
		pathList.stream().forEach(pt -> {
			Object object = reportParams.get(pt);
			if(object != null) {
				// Paths already under RESOURCE_PATH are left alone. If the sync returns null, the
				// key keeps its old value.
				if(!object.toString().contains(ContextListener.RESOURCE_PATH)) {
					String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
					if(localPath != null)
						reportParams.put(pt, localPath);
				}
			}
		});

		// The data source holds one SubReport wrapping the single model. With false, fields are
		// matched by property name.
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
		String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
		// The first four codes must match exactly, case included; the rest ignore case.
		// templateCode must not be null. Every other code produces an XLS export.
		if (templateCode.equals("SIS Assessment Report P3-P6 PDF")
				|| templateCode.equals("SIS Assessment Report S1-S4 PDF")
				|| templateCode.equals("SIS Assessment Report P3-P6 PDF New")
				|| templateCode.equals("SIS Assessment Report S1-S4 PDF New") || templateCode.equalsIgnoreCase("Academic Progress Report PDF")
				|| templateCode.equalsIgnoreCase("SIS Assessment Report P3-P6 PDF New Dynamic Legend") || templateCode.equalsIgnoreCase("SIS JC IB Student Assessment Report") || templateCode.equalsIgnoreCase("SIS Assessment Report S1-S4 PDF New Dynamic Legend")) {
			try {
				reportParams.put("dbConnectionBody", getConnection());
				JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
				byte[] byteArr = bos.toByteArray();

				// Only the timestamp is cleaned and lower-cased; the student code and name are
				// joined in unchanged. In the timestamp, spaces become "_", "&", "#", "%" and "/"
				// become "-", and then "-", "+", ".", "^", ":" and "," all become "_". A time such
				// as 12:30 ends up as 12_30.
				String fileName = finalInstance.getStudentCode() + "_" + finalInstance.getName() + "_"
						+ DateUtil.formatDateWithTime(new Date()).replace(" ", "_")
								.replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-")
								.replaceAll("[-+.^:,]", "_").toLowerCase();
				String osName = System.getProperty("os.name");
				String filePath = null;
				String genFilePath = null;
				// os.name must equal "Linux" exactly. Any other value only writes the file.
				if ("Linux".equals(osName)) {
					filePath = fileName + ".pdf";
					genFilePath = pdfLocation + File.separator + filePath;
					fileHandler.write(genFilePath, byteArr);
					boolean check = new File(pdfLocation + File.separator, "BATCH_FILE.sh").exists();
					String command = "";
					String[] commandArgs = new String[0];
					if ("Linux".equalsIgnoreCase(osName)) {
						command = "libreoffice --headless --convert-to pdf " + genFilePath + " --outdir "
								+ fileName;
						commandArgs = new String[] { "libreoffice", "--headless", "--convert-to", "pdf", genFilePath,
								"--outdir", fileName };
					}
					// On Linux, the written file is also passed to libreoffice in a separate
					// process. exec returns without waiting for it to finish.
					fileWriterPdf(check, command);
					Runtime r = Runtime.getRuntime();
					execCommand(commandArgs, r);
				} else {
					filePath = fileName + ".pdf";
					genFilePath = pdfLocation + File.separator + filePath;
					fileHandler.write(genFilePath, byteArr); 
				}
				generatedFileName = filePath;
			} catch (Exception e) {
				throw new AcademiaApplicationException(
						"Exception in Template configuration.", ErrorCodeEnum.GENERIC_ERROR);
			}

			return generatedFileName;
		} else {
			try {
				reportParams.put("dbConnectionBody", getConnection());
				JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				JRXlsExporter exporter = new JRXlsExporter();

				exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
				exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
				// One sheet per page, typed numeric cells, no forced white fill, and empty gaps
				// between rows removed.
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
				exporter.exportReport();

				byte[] byteArr = bos.toByteArray();

				String fileName = finalInstance.getStudentCode() + "_" + finalInstance.getName() + "_"
						+ DateUtil.formatDateWithTime(new Date()).replace(" ", "_")
								.replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-")
								.replaceAll("[-+.^:,]", "_").toLowerCase();
				String osName = System.getProperty("os.name");
				String filePath = null;
				String genFilePath = null;
				if ("Linux".equals(osName)) {
					filePath = fileName + ".xls";
					genFilePath = pdfLocation + File.separator + filePath;
					fileHandler.write(genFilePath, byteArr);
					boolean check = new File(pdfLocation + File.separator, "BATCH_FILE.sh").exists();
					String command = "";
					String[] commandArgs = new String[0];
					if ("Linux".equalsIgnoreCase(osName)) {
						command = "libreoffice --headless --convert-to pdf " + genFilePath + " --outdir "
								+ fileName;
						commandArgs = new String[] { "libreoffice", "--headless", "--convert-to", "pdf", genFilePath,
								"--outdir", fileName };
					}
					fileWriterPdf(check, command);
					Runtime r = Runtime.getRuntime();
					execCommand(commandArgs, r);
				} else {
					filePath = fileName + ".xls";
					genFilePath = pdfLocation + File.separator + filePath;
					fileHandler.write(genFilePath, byteArr); 
				}
				generatedFileName = filePath;
			} catch (Exception e) {
				throw new AcademiaApplicationException(
						"Exception in Template configuration.", ErrorCodeEnum.GENERIC_ERROR);
			}

			return generatedFileName;
		}
	}

	/**
	 * This method will generate HtmlToPdfCertificate
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public byte[] generateHtmlToPdfCertificate(String htmlFormat, String templateCode, Boolean isWordFile) {
		// Callers get an empty array, never null, for missing HTML or an unknown template code.
		final byte[] empty = new byte[0];
		if (htmlFormat == null)
			return empty;

		ReportTemplate reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(templateCode);
		if (reportTemplate == null) {
			return empty;
		}

		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();

		List<Object> temp = new ArrayList<>();
		DynamicDocumentData html = new DynamicDocumentData();
		html.setHtmlContent(htmlFormat);
		if (html != null) {
			temp.add(html);
		}

		subReport.setReportList(temp);
		listForCommonReport.add(subReport);

		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
		String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();

		Map<String, Object> reportParams = new HashMap<>();
		reportParams.put("SUBREPORT_DIR_BODY",
				JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER",
				JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER",
				JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());

		try {
			reportParams.put("dbConnectionBody", getConnection());

			JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Word output is built straight from the HTML with docx4j. The filled Jasper print
			// does not feed into it.
			if(Boolean.TRUE.equals(isWordFile)) {
			    // Created in the default temp directory, then saved and read back as the result.
			    File tempFile2 = File.createTempFile("Student_certificate", ".docx", null);
				WordprocessingMLPackage wordMLPackage = WordprocessingMLPackage.createPackage();
				RFonts arialRFonts = Context.getWmlObjectFactory().createRFonts();
				// The same family goes in all four script slots, so Latin, complex and East Asian
				// text share one font. It is registered as a mapping and as the document default.
				arialRFonts.setAscii("gargi");  
				arialRFonts.setHAnsi("gargi");
				arialRFonts.setEastAsia("gargi");
				arialRFonts.setCs("gargi");
				XHTMLImporterImpl.addFontMapping("gargi", arialRFonts);
				wordMLPackage.getMainDocumentPart().getPropertyResolver().getDocumentDefaultRPr().setRFonts(arialRFonts);
			    // The numbering part must be in place before conversion so that HTML lists get
			    // numbering definitions.
			    NumberingDefinitionsPart ndp = new NumberingDefinitionsPart();
				wordMLPackage.getMainDocumentPart().addTargetPart(ndp);
			    ndp.unmarshalDefaultNumbering();
			    XHTMLImporterImpl XHTMLImporter = new XHTMLImporterImpl(wordMLPackage);
			    XHTMLImporter.setHyperlinkStyle("Hyperlink");
			    wordMLPackage.getMainDocumentPart().getContent().addAll(XHTMLImporter.convert(htmlFormat, null));
			    logger.info(XmlUtils.marshaltoString(wordMLPackage.getMainDocumentPart().getJaxbElement(), true, true));
			    wordMLPackage.save(tempFile2);
			    for(String s : wordMLPackage.getMainDocumentPart().fontsInUse()) {
			    	logger.info("fontttttttttttttttttt: " +s);
			    }
			    return Files.readAllBytes(tempFile2.toPath());
			}
			
            JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
			return bos.toByteArray();
		} catch (Exception e) {
			Log.error("", e);
			throw new RuntimeException(e);

		}
	}

}
