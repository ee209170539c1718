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
import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReportTemplateConfigurationModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.util.DateUtil;
import java.io.ByteArrayOutputStream;
import java.io.File;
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

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {

	private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolveSibling("jasperTemplates").toString();
	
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



	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String generateAllMarksheetReports(List<MarksheetForOtherAndAcademicBothListModel> finalInstanceList, Long reportTemplateId, String templateCode, Map<Long, MarksheetStudentLevelThreeModel> modelMap, Map<String, ExaminationReportDocument> documentMap, List<String> evalLevelNames, ProgramBatchPeriodConfiguration periodConfiguration, Date publishDate, Boolean whetherPublish, HashMap<String, Boolean> studentHoldMap, List<NameValueModel> mailToBeSent) {

		if(null == finalInstanceList) {
			return null;
		}
		if(finalInstanceList.isEmpty()) {
			return null;
		}
		
		Long academyLocationId = finalInstanceList.get(0).getAcademyLocationId();
		AcademyLocation academyLocation= academyLocationDAO.findByAcademyLocationId(academyLocationId);
		if(null == academyLocation) {
			return null;
		}
		
		String ACADEMIA_LOGO = getAcademiaLogo();

		ReportTemplateConfigurationModel reportTemplateConfigurationModel = reportTemplateConfigurationDAO
				.findConfiguration(reportTemplateId);
		ReportTemplate reportTemplate = reportTemplateDAO.findById(reportTemplateConfigurationModel.getReportTemplateId());
		if(null == reportTemplate) {
			return null;
		}
		
		Address address = locationDAO.findAddressByAcademyLocationId(academyLocationId);

		Map<String, Object> reportParams = new HashMap<String, Object>();
		reportParams.put("VERSION", "1.0");
		reportParams.put("SUB_REPORT_PATH_URL",getSubReportPath());
		if(StringUtils.isNotBlank(reportTemplateConfigurationModel.getWatermarkImage())) {
			reportParams.put("WATER_MARK_IMAGE_URL", getWaterMarkLogo(reportTemplateConfigurationModel));
		}
		reportParams.put("SMILE_IMAGE_URL", getSmileLogo());
		reportParams.put("JASPER_MARKSHEET_IMAGE_URL", getJasperMarksheetImage());

		String logo = academyLocationService.getLogoByAcademyLocation(academyLocationId);
		if (StringUtils.isNotBlank(reportTemplateConfigurationModel.getPrimaryHeaderLogo()) && (getUpdatedPrimaryHeaderLogo(reportTemplateConfigurationModel) != null)) {
			reportParams.put("image", getUpdatedPrimaryHeaderLogo(reportTemplateConfigurationModel));
		} else if (StringUtils.isNotBlank(logo) && !logo.equalsIgnoreCase("Null")) {
			if(fileHandler.isFileExists(logo) || !logo.contains("opt")) {
			reportParams.put("image", logo);
			}
		} else if (ACADEMIA_LOGO != null && !ACADEMIA_LOGO.contains("opt") || fileHandler.isFileExists(ACADEMIA_LOGO)) {
			reportParams.put("image", ACADEMIA_LOGO);
		}

		if (StringUtils.isNotBlank(reportTemplateConfigurationModel.getSecondaryHeaderLogo()) && (getSecondaryHeaderLogo(reportTemplateConfigurationModel) != null)) {
			reportParams.put("SECONDARY_HEADER_LOGO", getSecondaryHeaderLogo(reportTemplateConfigurationModel));
		}
		if (StringUtils.isNotBlank(reportTemplateConfigurationModel.getFooterLogo()) && (getFooterLogo(reportTemplateConfigurationModel) != null)) {
			reportParams.put("FOOTER_LOGO", getFooterLogo(reportTemplateConfigurationModel));
		}
		reportParams.put("SUBREPORT_DIR_BODY",
				JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY+ File.separator+reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY+ File.separator+reportTemplate.getFooterJasperFileLocation());
		reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());
		
		reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyLocationName()); 
		reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
		reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
		reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		
		reportParams.put("academicTerm", periodConfiguration.getAcademicTerm().getValue());
		reportParams.put("periodName", periodConfiguration.getPrintName());
		
		if(null != address) {
			updateAdressDetails(address,reportParams);
		}
			
		if (academyLocation.getPath() != null) {
			reportParams.put("ACADEMY_LOCATION_LOGO_URL", imageDir + academyLocation.getPath());
		} else {
			reportParams.put("ACADEMY_LOCATION_LOGO_URL", imageDir + ACADEMIA_LOGO);
		}
		reportParams.put("pageHeaderMultiple", reportTemplateConfigurationModel.getRepeatHeaderOnAllPages());
		reportParams.put("pageFooterMultiple", reportTemplateConfigurationModel.getRepeatFooterOnAllPages());		
		reportParams.put("headerName", "Student Assessment Report");
		if(academyLocation.getAcademy() != null) {
			if(academyLocation.getAcademy().getOrganization() != null) {
				reportParams.put("ORGANIZATION_NAME", academyLocation.getAcademy().getOrganization().getOrgName());
			}
		}
		
		
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}
		
			StringBuilder builder = new StringBuilder();
			for (MarksheetForOtherAndAcademicBothListModel finalInstance : finalInstanceList) {
			
			List<SubReport> listForCommonReport = new ArrayList<>();
			SubReport subReport = new SubReport();
			List<Object> temp = new ArrayList<Object>();
			
			String generatedFileName = null;

			if(null != finalInstance) {
				temp.add(finalInstance);
			}
			
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			
			pathList.stream().forEach(pt -> {
				Object object = reportParams.get(pt);
				if(object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = fileHandler.syncImageAzureToLocal((String)reportParams.get(pt));
				if(localPath != null) {
					reportParams.put(pt,localPath);
					}
				}
			});

			JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);

			String templateFileFileName = JASPER_DIRECTORY+ File.separator+reportTemplate.getJasperFileLocation();

			if (!(templateCode.equals("SIS Assessment Report P3-P6 PDF") || templateCode.equals("SIS Assessment Report S1-S4 PDF") || templateCode.equals("SIS Assessment Report P3-P6 PDF New") || templateCode.equals("SIS Assessment Report S1-S4 PDF New")
					|| templateCode.equalsIgnoreCase("Academic Progress Report PDF") || templateCode.equalsIgnoreCase("SIS Assessment Report P3-P6 PDF New Dynamic Legend")|| templateCode.equalsIgnoreCase("SIS JC IB Student Assessment Report")  || templateCode.equalsIgnoreCase("SIS Assessment Report S1-S4 PDF New Dynamic Legend") || templateCode.equalsIgnoreCase("Sommet Interim Grade Report"))) {
				try {

					reportParams.put("dbConnectionBody",getConnection());

					JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams,dataSource);

					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					JRXlsExporter exporter = new JRXlsExporter();
					exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
					exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
					exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
					exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
					exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
					exporter.setParameter(JRXlsAbstractExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
					exporter.exportReport();

					byte[] byteArr = bos.toByteArray();

					String fileName = finalInstance.getStudentCode() + "_" + finalInstance.getName() + "_"
							+ (DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("&", "-")
									.replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]", "_")
									.toLowerCase());

					String osName = System.getProperty("os.name");
					String filePath = null;
					String genFilePath = null;
					if ("Linux".equals(osName)) {
						filePath = fileName + ".xls";
						genFilePath = pdfLocation + File.separator + filePath;
						fileHandler.write(genFilePath, byteArr);

						boolean check = new File(pdfLocation + File.separator, "BATCH_FILE.sh").exists();
						String command = "";
						if ("Linux".equalsIgnoreCase(osName)) {
							command = "libreoffice --headless --convert-to pdf " + genFilePath + " --outdir " + fileName;
						}
						fileWriterPdf(check, command);
						Runtime r = Runtime.getRuntime();
						execCommand(command, r);

					} else {
						filePath = fileName + ".xls";
						genFilePath = pdfLocation + File.separator + filePath;
						fileHandler.write(genFilePath, byteArr);
					}
					generatedFileName = filePath;

				} catch (Exception e) {
					e.printStackTrace();
					throw new AcademiaApplicationException("Exception in Template configuration. : " + e.getMessage(),
							ErrorCodeEnum.GENERIC_ERROR);
				}
			} else {
				try {

					reportParams.put("dbConnectionBody",getConnection());

					JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams,dataSource);

					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					JasperExportManager.exportReportToPdfStream(jasperPrint, bos);

					byte[] byteArr = bos.toByteArray();

					String fileName = finalInstance.getStudentCode() + "_" + finalInstance.getName() + "_"
							+ (DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("&", "-")
									.replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]", "_")
									.toLowerCase());

					String osName = System.getProperty("os.name");
					String filePath = null;
					String genFilePath = null;
					if ("Linux".equals(osName)) {
						filePath = fileName + ".pdf";
						genFilePath = pdfLocation + File.separator + filePath;
						fileHandler.write(genFilePath, byteArr);

						boolean check = new File(pdfLocation + File.separator, "BATCH_FILE.sh").exists();
						String command = "";
						if ("Linux".equalsIgnoreCase(osName)) {
							command = "libreoffice --headless --convert-to pdf " + genFilePath + " --outdir " + fileName;
						}
						fileWriterPdf(check, command);
						Runtime r = Runtime.getRuntime();
						execCommand(command, r);

					} else {
						filePath = fileName + ".pdf";
						genFilePath = pdfLocation + File.separator + filePath;
						fileHandler.write(genFilePath, byteArr);
					}
					generatedFileName = filePath;

				} catch (Exception e) {
					e.printStackTrace();
					throw new AcademiaApplicationException("Exception in Template configuration. : " + e.getMessage(),
							ErrorCodeEnum.GENERIC_ERROR);
				}
			}

			if (whetherPublish != null && whetherPublish && evalLevelNames != null && !evalLevelNames.isEmpty()) {
				examReportDocumentUpdate(generatedFileName, templateCode, modelMap.get(finalInstance.getAdmissionId()),
						documentMap, evalLevelNames, periodConfiguration, publishDate, studentHoldMap);
				if(!modelMap.get(finalInstance.getAdmissionId()).getIsHold() && modelMap.get(finalInstance.getAdmissionId()).getIsCreated() && modelMap.get(finalInstance.getAdmissionId()).getResultPublish() && modelMap.get(finalInstance.getAdmissionId()).getReportDocumentId() != null){
					NameValueModel nm = new NameValueModel();
					nm.setId(modelMap.get(finalInstance.getAdmissionId()).getReportDocumentId());
					mailToBeSent.add(nm);
				}
			}
			
			builder.append(generatedFileName + "!");
		}

		return builder.toString();

	}
	

	private void updateAdressDetails(Address address, Map<String, Object> reportParams) {
		reportParams.put("TEXT_ADDRESS", address.getAddressText());
		reportParams.put("AL_PHONE_NO", address.getPhoneNo()==null ? "" : address.getPhoneNo());
		
		reportParams.put("AL_MOBILE_NO", address.getCellNo()==null ? null : address.getCellNo());
		String cellNoWithCode = (address.getCellCountryCode()!=null ? address.getCellCountryCode() : "") + " " + (address.getCellNo()==null ? "" : address.getCellNo());
		reportParams.put("AL_MOBILE_NO_WITH_COUNTRY_CODE", cellNoWithCode);
		
		reportParams.put("ACADEMY_LOCATION_EMAIL", address.getPrimaryeEmailId());
		reportParams.put("CELL_COUNTRY_CODE", address.getCellCountryCode()!=null ? address.getCellCountryCode() : "");
		
	}
	
	private final String getFooterLogo(ReportTemplateConfigurationModel reportTemplateConfigurationModel){
	    return imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo();
	}
	
	private final String getSecondaryHeaderLogo(ReportTemplateConfigurationModel reportTemplateConfigurationModel) {
		return imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo();
	}
	
	private final String getUpdatedPrimaryHeaderLogo(ReportTemplateConfigurationModel reportTemplateConfigurationModel){
		return imageDir + File.separatorChar  + reportTemplateConfigurationModel.getPrimaryHeaderLogo();
	}
	
	private final String getJasperMarksheetImage() {
		return ContextListener.RESOURCE_PATH+ File.separatorChar + "images" + File.separatorChar + "jasperImages"+ File.separatorChar+"marksheetImages"+File.separatorChar;
	}
	
	private final String getSmileLogo() {
		return ContextListener.RESOURCE_PATH+File.separatorChar+"images"+ File.separatorChar+"jasperImages"+File.separatorChar+"yellow_smiley.png";
	}
	
	private final String getWaterMarkLogo(ReportTemplateConfigurationModel reportTemplateConfigurationModel) {
		return imageDir + File.separatorChar + reportTemplateConfigurationModel.getWatermarkImage();
	}
	
	private final String getSubReportPath() {
		return JASPER_DIRECTORY+File.separatorChar;
	}

	private String getAcademiaLogo() {
		return ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages"
		+ File.separatorChar + "AcademiaLogo.png";
	}


}
