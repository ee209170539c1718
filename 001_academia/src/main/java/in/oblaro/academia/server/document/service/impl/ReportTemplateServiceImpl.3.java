package in.oblaro.academia.server.document.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.dao.PersonAddressDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReportTemplateConfigurationModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.StudentDocumentService;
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
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {

	private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH
			.resolveSibling("jasperTemplates").toString();

	List<String> pathList = new ArrayList<>();

	@Value("${document.constant.image.dir}")
	private String imageDir;
	@Value("${document.constant.marksheet.location}")
	private String pdfLocation;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	ReportTemplateDAO reportTemplateDAO;

	@Autowired
	ReportTemplateConfigurationDAO reportTemplateConfigurationDAO;

	@Autowired
	private LocationDAO locationDAO;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Autowired
	private PersonDAO personDAO;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private PersonAddressDAO personAddressDAO;

	@Autowired
	private UserDAO userDAO;

	@Autowired
	@Qualifier("academyLocationAddressDAO")
	private AcademyLocationAddressDAO academyLocationAddressDAO;
	

	@Autowired
	private FileHandler fileHandler;
	

	@Autowired
	private HardDeleteFilesDAO hardDeleteFilesDAO;
	@Autowired
	private FacultyDocumentDAO facultyDocumentDAO;
	@Autowired
	private StudentDocumentService studentDocumentService;
	

	public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String generateMarksheet(Object finalInstance, StudentMarksheetModel studentMarksheetModel,
			List<?> finalInstances, String dynamicHeaderName, Boolean isStudentPortal) {		
		String generatedPdfFileName = null;
		Long reportTemplateId = studentMarksheetModel.getTemplateId();
		Long academyLocationId = studentMarksheetModel.getAcademyLocationId();
		Long programId = studentMarksheetModel.getProgramId();
		Long personId = studentMarksheetModel.getPersonId();
		String semester = studentMarksheetModel.getPeriodName();
		final String ACADEMIA_LOGO = getAcademiaLogo();
		if (finalInstance == null && (finalInstances == null || finalInstances.isEmpty())) {
			return null;
		}

		ReportTemplateConfigurationModel reportTemplateConfigurationModel = reportTemplateConfigurationDAO
				.findConfiguration(reportTemplateId);
		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(academyLocationId);

		if (academyLocation == null) {
			return null;
		}

		Address address = locationDAO.findAddressByAcademyLocationId(academyLocationId);
		List<AcademyLocationAddress> alAddressList=academyLocationAddressDAO.findAllAddressByAcademyLocationId(academyLocationId,
				 null);
		String photoUrl = personDAO.findPersonPhotoUrl(personId);
		String signatureUrl=studentDocumentService.findStudentSignatureUrl(personId);
		
		Map<String, Object> reportParams = new HashMap<>();
		
		if (semester != null && !semester.isEmpty())
			reportParams.put("SEMESTER",semester);

		Person person = personDAO.findDetailsWithAddress(personId);
		if (person != null) {
			if(person.getPrintName()!= null) {
				reportParams.put("PERSON_NAME", person.getPrintName());
			}
			else {
				reportParams.put("PERSON_NAME", "N.A.");
			}
			if(person.getCastCategory() != null && person.getCastCategory().getValue() != null) {
				reportParams.put("CAST_CATEGORY", person.getCastCategory().getValue());
			}else {
				reportParams.put("CAST_CATEGORY", "N.A.");
			}
			
	    }
		
		reportParams.put("VERSION","1.0");
		
		if(person != null && person.getBloodGroup() != null) {
			reportParams.put("BLOOD_GROUP",person.getBloodGroup().toValue());
		}
		
		if(person != null && person.getBirthDate() != null) {
			reportParams.put("DOB",person.getBirthDate());		
		}
		final String SUB_REPORT_PATH = getSubReportPath();
		reportParams.put("SUB_REPORT_PATH_URL", SUB_REPORT_PATH);
		
		if(reportTemplateConfigurationModel.getWatermarkImage() != null && !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
			final String WATERMARK_LOGO = getWaterMarkLogo(reportTemplateConfigurationModel);
			try {
				if(fileHandler.isFileExists(WATERMARK_LOGO) || (WATERMARK_LOGO!=null && !WATERMARK_LOGO.contains("opt"))) {		
					reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
				}
			} catch (Exception e) {
			}				
		}
		
		final String SMILE_LOGO = getSmileLogo();
		try {
			if(fileHandler.isFileExists(SMILE_LOGO) || (SMILE_LOGO!=null && !SMILE_LOGO.contains("opt"))) {		
				reportParams.put("SMILE_IMAGE_URL", SMILE_LOGO);
			}
		} catch (Exception e) {
		}
		

		final String JASPER_MARKSHEET_IMAGE = getJasperMarksheetImage();
		try {
			if(fileHandler.isFileExists(JASPER_MARKSHEET_IMAGE) || (JASPER_MARKSHEET_IMAGE!=null && !JASPER_MARKSHEET_IMAGE.contains("opt"))) {		
				reportParams.put("JASPER_MARKSHEET_IMAGE_URL", JASPER_MARKSHEET_IMAGE);
			}
		} catch (Exception e) {
		}
		
		Date admissionDate = admissionService.findAdmissionDateByPersonId(personId);
		if (admissionDate != null) {
			reportParams.put("ADMISSION_DATE", admissionDate);
		} else {
			reportParams.put("ADMISSION_DATE", "N.A.");
		}

		String logo = academyLocationService.getLogoByAcademyLocation(academyLocationId);

		ReportTemplate reportTemplate = reportTemplateDAO
				.findById(reportTemplateConfigurationModel.getReportTemplateId());
		if (reportTemplate == null) {
			return null;
		}

		if (dynamicHeaderName != null) {
			reportParams.put("TSG_HEADER_TEXT", dynamicHeaderName);
		}
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(),
					trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}
		String primaryLogo = getUpdatedPrimaryHeaderLogo(reportTemplateConfigurationModel);
		try {
			if(fileHandler.isFileExists(primaryLogo) || (primaryLogo!=null && !primaryLogo.contains("opt"))) {
				reportParams.put("image", primaryLogo);
			}
			else if (logo != null && (fileHandler.isFileExists(logo) || !logo.contains("opt"))){
				reportParams.put("image", logo);
			}else {
				reportParams.put("image", ACADEMIA_LOGO);
			}
			if ("KU_SUBTYPE_LEVEL_MARKSHEET".equals(reportTemplateConfigurationModel.getTemplateCode())
					&& !fileHandler.isFileExists(primaryLogo)) {
						reportParams.put("image",
								ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages"+ File.separatorChar + "blank_image.jpg");
					} 

		} catch (Exception e) {
		}
		
		if(reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("") && (getSecondaryHeaderLogo(reportTemplateConfigurationModel) != null)) {
			final String secondaryHeaderLogo = getSecondaryHeaderLogo(reportTemplateConfigurationModel);
			try {
				if(fileHandler.isFileExists(secondaryHeaderLogo) || (secondaryHeaderLogo!=null && !secondaryHeaderLogo.contains("opt"))) {
					reportParams.put("SECONDARY_HEADER_LOGO", secondaryHeaderLogo);
				}
			} catch (Exception e) {
			}			
		}
		
		if(reportTemplateConfigurationModel.getFooterLogo() != null && !reportTemplateConfigurationModel.getFooterLogo().equals("") && (getFooterLogo(reportTemplateConfigurationModel)!=null)) {
			final String footerLogo = getFooterLogo(reportTemplateConfigurationModel);
			try {
				if(fileHandler.isFileExists(footerLogo) || (footerLogo!=null && !footerLogo.contains("opt"))) {
					reportParams.put("FOOTER_LOGO", footerLogo);
				}
			} catch (Exception e) {
			}
		}
		
		if(reportTemplateConfigurationModel.getTemplateCode() != null) {
			final String templateCode = reportTemplateConfigurationModel.getTemplateCode();
			reportParams.put("TEMPLATE_CODE", templateCode);			
		}
		
		NameValueModel nameValueModel = facultyDocumentDAO.findSignatureByProgramId(programId);
		if(nameValueModel!=null) {
			String principalSignaturePath = baseDir + File.separatorChar + nameValueModel.getCode();
			try {
				if(fileHandler.isFileExists(principalSignaturePath) || (principalSignaturePath!=null && !principalSignaturePath.contains("opt"))) {
					reportParams.put("PRINCIPAL_SIGNATURE", principalSignaturePath);
				}
			} catch (Exception e) {
			}
			reportParams.put("PRINCIPAL_NAME", nameValueModel.getValue());
		}

		NameValueModel registrarSignature = facultyDocumentDAO.findRegistrarSignature();
		if(registrarSignature!=null) {
			JOB_LOGGER.info("registrarSignature code :: "+ registrarSignature.getCode());
			JOB_LOGGER.info("registrarSignature value :: "+ registrarSignature.getValue());
			String registrarSignaturePath = baseDir + File.separatorChar + registrarSignature.getCode();
			JOB_LOGGER.info("registrarSignaturePath value :: "+ registrarSignaturePath);
			try {
				if(fileHandler.isFileExists(registrarSignaturePath) || (registrarSignaturePath!=null && !registrarSignaturePath.contains("opt"))) {
					reportParams.put("REGISTRAR_SIGNATURE", registrarSignaturePath);
				}
			} catch (Exception e) {
			}
			reportParams.put("REGISTRAR_NAME", registrarSignature.getValue());
		}

		reportParams.put("SUBREPORT_DIR_BODY",
				JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER",
				JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER",
				JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());

		reportParams.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(academyLocationId, address, studentMarksheetModel.getProgramGroupId(), reportParams));

		reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());
		reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyLocationName());
		reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
		reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
		reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		reportParams.put("ACADEMY_CODE", academyLocation.getAcademyCode());
		reportParams.put("IS_STUDENT_PORTAL",isStudentPortal );		


		if (address != null) {
			reportParams.put("TEXT_ADDRESS", address.getAddressText());
			reportParams.put("AL_PHONE_NO", address.getPhoneNo() == null ?"":address.getPhoneNo());
			reportParams.put("AL_MOBILE_NO", address.getCellNo() == null ? null : address.getCellNo());
			reportParams.put("AL_FAX_NO", address.getFaxNumber() == null ? null : address.getFaxNumber());
			String cellNoWithCode =(address.getCellCountryCode() != null? address.getCellCountryCode() :"") +" " ;
			cellNoWithCode = cellNoWithCode + (address.getCellNo() == null ?"":address.getCellNo());
			reportParams.put("AL_MOBILE_NO_WITH_COUNTRY_CODE", cellNoWithCode);
			reportParams.put("ACADEMY_LOCATION_EMAIL", address.getPrimaryeEmailId());
		}
		
		if (alAddressList!=null) {
		   alAddressList.stream().filter(addressList -> addressList.getAddress().getAddressType().getCode().equalsIgnoreCase("CRNT"))
		   .filter(addressList ->addressList.getAddress().getCity().getCityName() != null)
		   .forEach(alAddressList1-> {
			    reportParams.put("AL_CITY_NAME", alAddressList1.getAddress().getCity().getCityName());			
		   	});
		}

		if (academyLocation.getPath() != null) {

			final String academyLocationLogoURL = imageDir + academyLocation.getPath();
			try {
				if(fileHandler.isFileExists(imageDir+academyLocationLogoURL) || (academyLocationLogoURL!=null && !academyLocationLogoURL.contains("opt"))) {
					reportParams.put("ACADEMY_LOCATION_LOGO_URL", academyLocationLogoURL);
				}
				else if(fileHandler.isFileExists(academyLocationLogoURL)) {
					reportParams.put("ACADEMY_LOCATION_LOGO_URL", academyLocationLogoURL);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			reportParams.put("ACADEMY_LOCATION_LOGO_URL", imageDir + ACADEMIA_LOGO);
		}

		if (photoUrl != null) {
			String photoUrlPath= imageDir + File.separator + photoUrl;
		

			try {
				if(fileHandler.isFileExists(photoUrlPath) || (photoUrlPath!=null && !photoUrlPath.contains("opt"))) {
					reportParams.put("PERSON_LOGO_URL", photoUrlPath);
					reportParams.put("IS_PERSON_LOGO_AVAILABLE",true);
				}else {
					reportParams.put("IS_PERSON_LOGO_AVAILABLE",false);
					reportParams.put("PERSON_LOGO_URL",
							ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png");
					reportParams.put("AVATAR_IMAGE",
							ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png");
				}
					
			} catch (Exception e) {
			}
		} else {
			reportParams.put("IS_PERSON_LOGO_AVAILABLE",false);
			reportParams.put("PERSON_LOGO_URL",
					ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages"
							+ File.separatorChar + "blank_image.jpg");
			reportParams.put("AVATAR_IMAGE",
					ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png");
		}
		
		if (signatureUrl != null) {
			String signatureUrlPath= baseDir + File.separator + signatureUrl;
			
			try {
				if(fileHandler.isFileExists(signatureUrlPath) || (signatureUrlPath!=null && !signatureUrlPath.contains("opt"))) {
					reportParams.put("PERSON_SIGNATURE_URL", signatureUrlPath);
				}
			} catch (Exception e) {
			}
		} else {			
			reportParams.put("PERSON_SIGNATURE_URL",null);
		}

		StringBuilder studentAddress = new StringBuilder("N.A.");

		Address studentAddressTest = null;
		PersonAddress personAddress = personAddressDAO.findPersonAddressByPersonId(personId);
		if (personAddress != null) {
			studentAddressTest = personAddress.getAddress();

		}
		if (person != null) {
			reportParams.put("E_MAIL", person.getEmailId());
			if (person.getMobileNumber() != null) {
				reportParams.put("TELEPHONES", person.getMobileNumber());
			}

		}

		User user = userDAO.getUserCodeByPersonId(personId);

		if (user != null && user.getCode() != null) {
			reportParams.put("USER_CODE", user.getCode());
		}
		if (studentAddressTest != null) {
			studentAddress = new StringBuilder("N.A.");

			if (studentAddressTest.getAddressText() != null) {
				studentAddress.append(studentAddressTest.getAddressText());
			}
			if (studentAddressTest.getCity() != null) {
				studentAddress.append("\n" + studentAddressTest.getCity().getCityName());
			}
			if (studentAddressTest.getCountry() != null) {
				studentAddress.append("\n" + studentAddressTest.getCountry().getCountryName());
			}

			reportParams.put("ADDRESS_LOCAL", studentAddress.toString());
		}
		reportParams.put("pageHeaderMultiple", reportTemplateConfigurationModel.getRepeatHeaderOnAllPages());
		reportParams.put("pageFooterMultiple", reportTemplateConfigurationModel.getRepeatFooterOnAllPages());		

		reportParams.put("MARKSHEET_PUBLISH_DATE",studentMarksheetModel.getPublishDate() );
		reportParams.put("TEACHER_SIGNATURE",studentMarksheetModel.getVersion() );
		
		if (academyLocation.getAcademy() != null &&academyLocation.getAcademy().getOrganization()!=null ) {
			reportParams.put("ORGANIZATION_NAME",academyLocation.getAcademy().getOrganization().getOrgName() );
		}
		
		//organization_logo
		if (academyLocation.getAcademy() != null && academyLocation.getAcademy().getOrganization() != null && academyLocation.getAcademy().getOrganization().getBackgroundImage() != null) {

			final String orgnizationSignaturePath = baseDir + File.separatorChar+academyLocation.getAcademy().getOrganization().getBackgroundImage();	
			try {
				if(fileHandler.isFileExists(orgnizationSignaturePath) || (orgnizationSignaturePath!=null && !orgnizationSignaturePath.contains("opt"))) {
					reportParams.put("ORGANIZATION_LOGO", orgnizationSignaturePath);
				}
			} catch (Exception e) {
			}
		}
		
		if(academyLocationId != null) {
			String id=String.valueOf(academyLocationId);
			reportParams.put("ACADEMY_LOCATION_ID", id);
		}

		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		if (finalInstance != null) {
			temp.add(finalInstance);
		} else if (finalInstances != null && !finalInstances.isEmpty()) {
			temp.addAll(finalInstances);
		}
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		// Replace non-resource image parameters with locally synced copies
		pathList.stream().forEach(pt -> {
			Object object = reportParams.get(pt);
			if(object!=null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				final String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
				if(localPath != null) {
				reportParams.put(pt,localPath); 			
				}			
			  }
		  });
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
		String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
		if (isGenerateMarkSheetInExcel(studentMarksheetModel)) {
			try {
				String pdfFileName = null;
				reportParams.put("dbConnectionBody", getConnection());
				JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				JRXlsxExporter exporter = new JRXlsxExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
				exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
				exporter.exportReport();
				byte[] byteArr = bos.toByteArray();
				if(Boolean.TRUE.equals(isStudentPortal)) {
					pdfFileName = new StringBuilder().append(studentMarksheetModel.getMarksheetName()).append("_ForStudentPortal").append(".xls").toString();
				}else {
				
				 pdfFileName = studentMarksheetModel.getMarksheetName() + ".xls";
				}
				String osName = System.getProperty("os.name");
				if (Boolean.TRUE.equals(studentMarksheetModel.getIsHindiRemark()) && ("Linux".equals(osName))) {
					String filePath = pdfLocation + File.separator + studentMarksheetModel.getFilePath();
					String docFileName = studentMarksheetModel.getMarksheetName() + ".docx";
					String genFilePath = pdfLocation + File.separator + docFileName;
					fileHandler.write(genFilePath, byteArr);
					boolean check = new File(pdfLocation + File.separator, "BATCH_FILE.sh").exists();
					String command = "";
					if ("Linux".equalsIgnoreCase(osName)) {
						command = "libreoffice --headless --convert-to pdf " + genFilePath + " --outdir " + filePath;
					} else {
						fileWriterPdf(check, command);
					}

					Runtime r = Runtime.getRuntime();
					execCommand(command, r);
					HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
					hardDeleteFiles.setFileName(docFileName);
					hardDeleteFiles.setFilePath(pdfLocation);
					hardDeleteFiles.setModuleName("EXAM_MARKSHEET");
					hardDeleteFilesDAO.create(hardDeleteFiles);
				} else {
					String genFilePath = pdfLocation + File.separator + pdfFileName;
					fileHandler.write(genFilePath, byteArr);
				}
				generatedPdfFileName = pdfFileName;
			} catch (Exception e) {
				e.printStackTrace();
				throw new AcademiaApplicationException(
						"Exception in Template configuration, Student Image and marksheet pdf are not available at physical location",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		} else {
			try {
				reportParams.put("dbConnectionBody", getConnection());
				JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
				byte[] byteArr = bos.toByteArray();
				final String pdfFileName ;
				if(Boolean.TRUE.equals(isStudentPortal)) {
					pdfFileName = new StringBuilder().append(studentMarksheetModel.getMarksheetName()).append("_ForStudentPortal").append(".pdf").toString();
				}else {
				
				 pdfFileName = studentMarksheetModel.getMarksheetName() + ".pdf";
				}
				String osName = System.getProperty("os.name");
				if (Boolean.TRUE.equals(studentMarksheetModel.getIsHindiRemark()) && ("Linux".equals(osName))) {
					String filePath = pdfLocation + File.separator + studentMarksheetModel.getFilePath();
					String docFileName = studentMarksheetModel.getMarksheetName() + ".docx";
					String genFilePath = pdfLocation + File.separator + docFileName;
					fileHandler.write(genFilePath, byteArr);
					boolean check = new File(pdfLocation + File.separator, "BATCH_FILE.sh").exists();
					String command = "";
					if ("Linux".equalsIgnoreCase(osName)) {
						command = "libreoffice --headless --convert-to pdf " + genFilePath + " --outdir " + filePath;
					} else {
						fileWriterPdf(check, command);
					}

					Runtime r = Runtime.getRuntime();
					execCommand(command, r);
					HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
					hardDeleteFiles.setFileName(docFileName);
					hardDeleteFiles.setFilePath(pdfLocation);
					hardDeleteFiles.setModuleName("EXAM_MARKSHEET");
					hardDeleteFilesDAO.create(hardDeleteFiles);
				} else {
					String genFilePath = pdfLocation + File.separator + pdfFileName;
					fileHandler.write(genFilePath, byteArr);
				}
				generatedPdfFileName = pdfFileName;
			} catch (Exception e) {
				e.printStackTrace();
				throw new AcademiaApplicationException(
						"Exception in Template configuration, Student Image and marksheet pdf are not available at physical location",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		return generatedPdfFileName;
	}

}
