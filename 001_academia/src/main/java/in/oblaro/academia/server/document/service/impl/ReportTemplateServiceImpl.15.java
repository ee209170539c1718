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
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang3.StringUtils;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Report template service. Builds PDF and Jasper report output: it gathers
 * logos, addresses and report parameters, then fills and exports the reports.
 */
@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {
	
	/**
	 * Resolved once at class load as a sibling of the output directory: "/data/out" gives
	 * "/data/jasperTemplates".
	 */
	private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolveSibling("jasperTemplates").toString();
	
	 /**
	  * Keys of report parameters holding image paths to be copied locally before filling. The list
	  * is shared by every call on this singleton service.
	  */
	 List<String> pathList = new ArrayList<String>();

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

	/**
	 * Fills the template named by the export code for the given location and exports it as PDF
	 * bytes.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly =true)
	public byte[] generatePdfReportByCodeEmail(ExportDocumentData exportDocumentData, String resourceDir, Map<String, Object> searchParameterMap,List<?> list){
		String ACADEMIA_LOGO = getAcademiaLogo();
		Map<String, Object> reportParams = new HashMap<String, Object>();		
		
		ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),exportDocumentData.getAcademyLocationId());		

		if(reportTemplateConfigurationModel != null) {
			
			// A null or empty logo name leaves SECONDARY_HEADER_LOGO unset. read only probes the
			// file: its result is discarded, and any exception switches to ACADEMIA_LOGO.
			if(reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("") && 
					(imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo()) != null ) {
				try {
					fileHandler.read(imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
					 reportParams.put("SECONDARY_HEADER_LOGO", (imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo()));
				} catch (Exception e){
					 reportParams.put("SECONDARY_HEADER_LOGO",ACADEMIA_LOGO );
				}
			}

			// Same rule as the secondary logo, for FOOTER_LOGO.
			if(reportTemplateConfigurationModel.getFooterLogo() != null && !reportTemplateConfigurationModel.getFooterLogo().equals("") 
					 && (imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo()) != null) {
				try {					
					fileHandler.read(imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
					 reportParams.put("FOOTER_LOGO", (imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo()));
				} catch (Exception e){
					reportParams.put("FOOTER_LOGO",ACADEMIA_LOGO );
				}
			}
		}
		
		// The id must name an existing location, since getPath is called on the result.
		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		
		// The else below pairs with this null check, not with the file test. A path that is set
		// but fails the test leaves ACADEMY_LOCATION_LOGO_URL unset and "image" untouched.
		if(academyLocation.getPath() != null) {
			// The stored path is appended with no separator, so it must start with one: imageDir
			// "/img" and path "/loc/a.png" give "/img/loc/a.png".
			String academyLocationLogoURL = imageDir+academyLocation.getPath();
			
			// A logo path containing "opt" is used only if the file exists; any other path is used
			// as is.
			if(fileHandler.isFileExists(academyLocationLogoURL) || !academyLocationLogoURL.contains("opt"))
				reportParams.put("ACADEMY_LOCATION_LOGO_URL", academyLocationLogoURL);
			} else {
				reportParams.put("ACADEMY_LOCATION_LOGO_URL", imageDir+ACADEMIA_LOGO);
				
				String IMAGE_URL =  ContextListener.RESOURCE_PATH+
						 File.separatorChar + "images"+
						 File.separatorChar + "jasperImages"+ File.separatorChar+ "blank_image.jpg";  
				reportParams.put("image",IMAGE_URL );
			}		
		 
		 Address address = locationDAO.findAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		 
		 reportParams.put("ACADEMY_LOCATION_ADDRESS",findAddressByLoggedinAcademyLocation(exportDocumentData.getAcademyLocationId(),address,
					null,reportParams));
		 
		 // Each key in pathList whose value is not under RESOURCE_PATH is replaced by the local
		 // path syncImageAzureToLocal returns. A null result keeps the original value.
		 pathList.stream().forEach(pt ->{
				Object object = reportParams.get(pt);
				if(object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
					String localPath = fileHandler.syncImageAzureToLocal((String)reportParams.get(pt));
					if(localPath != null)
						reportParams.put(pt, localPath);
				}
			});
		
		 JasperPrint jasperPrint = null;
		try {
			
			jasperPrint = getJasperPrintbyCodeEmail(exportDocumentData, resourceDir, reportParams, list, false);
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
	       
	        JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
	        
	        byte[] result = bos.toByteArray();
	        
			return result;
		} catch (JRException e) {
			// Only JRException is turned into AcademiaApplicationException; other runtime
			// exceptions pass through unchanged.
			Log.error("", e);
			throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",ErrorCodeEnum.VALIDATION_EXCEPTION);		
		}
	}

	
	/**
	 * Fills the template named by the export code for a single record, with logos, translations
	 * and subreport paths as parameters.
	 */
	@Transactional(readOnly = true ,propagation = Propagation.REQUIRED) 
	public JasperPrint getJasperPrintbyCodeEmail(ExportDocumentData exportDocumentData, String resourceDir, Map<String, Object> searchParameterMap,List<?> list,boolean isIgnorePaging){
		JasperPrint jasperPrint = null;

		Map<String, Object> reportParams = new HashMap<String, Object>();
		
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		
		// The template code must resolve, since its file locations are read below without a null
		// check.
		ReportTemplate reportTemplate = reportTemplateDAO.findByTemplateCode(exportDocumentData.getCode());
		
		if (reportTemplate != null) {
			// A custom translation overrides the default, and a repeated key keeps the last value.
			for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
				reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
			}
			
		}
		String ACADEMIA_LOGO = getAcademiaLogo();
		
		String RUPEE_LOGO = ContextListener.RESOURCE_PATH+File.separatorChar + "images"+File.separatorChar + "jasperImages"+
				File.separatorChar+"rupessLogo.jpg"; 		 
		reportParams.put("RUPEE_LOGO", RUPEE_LOGO);
		
		reportParams.put("SUBREPORT_DIR_BODY",JASPER_DIRECTORY +File.separator
				+ reportTemplate.getBodyJasperFileLocation());

		reportParams.put("SUBREPORT_DIR_HEADER",
				JASPER_DIRECTORY + File.separator
						+ reportTemplate.getHeaderJasperFileLocation());

		reportParams.put("SUBREPORT_DIR_FOOTER",
				JASPER_DIRECTORY + File.separator
						+ reportTemplate.getFooterJasperFileLocation());
		
		
		 //provide subreport path
		 reportParams.put("SUB_REPORT_PATH_URL",getSubReportPath());
		
		// Fall back to the default logo when no logo is configured
		String secondaryHeaderLogo = reportTemplateConfiguration != null ? reportTemplateConfiguration.getSecondaryHeaderLogo() :null ;
		String footerLogo = reportTemplateConfiguration != null ? reportTemplateConfiguration.getFooterLogo() : null;
		
		reportParams.put("secondaryHeaderLogo", getImagePath(secondaryHeaderLogo,ACADEMIA_LOGO));		
		reportParams.put("footerLogo", getImagePath(footerLogo,ACADEMIA_LOGO));
		reportParams.put("JASPER_IMAGE_URL",
				ContextListener.RESOURCE_PATH + File.separatorChar + "images"+
		 File.separatorChar + "jasperImages"+ File.separatorChar+ "sgsitsIdCard" +File.separatorChar);
		
		
		// Without a matching location no report is filled and null is returned.
		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		if (academyLocation == null)
			return jasperPrint;
		
		reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyLocationName());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		
		String logo =null;
		// Without an explicit location id the default logo of the logged-in location is used.
		if(exportDocumentData.getAcademyLocationId() != null)
			logo =  academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		else 
			logo =  academyLocationService.getDefaultLogoByLoggedInAcademyLocation();

		// A configured primary header logo wins over the location logo. Only this branch sets
		// IS_PRIMARY_LOGO_NOT_APPLY to false.
		if (reportTemplateConfiguration != null && reportTemplateConfiguration.getPrimaryHeaderLogo() != null && !reportTemplateConfiguration.getPrimaryHeaderLogo().equals("")) {
			String newPath = imageDir + File.separator + reportTemplateConfiguration.getPrimaryHeaderLogo();
			File f = new File(newPath);
			
			// newPath always holds at least imageDir plus a separator, so any path without "opt/"
			// goes through read, and nothing here catches what read throws. Paths under "opt/" are
			// used only if they name an existing regular file; otherwise the blank image is used.
			if (StringUtils.isNoneEmpty(newPath) && !newPath.contains("opt/")) {
				fileHandler.read(imageDir + File.separator + reportTemplateConfiguration.getPrimaryHeaderLogo());
				reportParams.put("image", imageDir + File.separatorChar + reportTemplateConfiguration.getPrimaryHeaderLogo());
			}else if (fileHandler.isFileExists(f) && !f.isDirectory()) {
				
				reportParams.put("image", imageDir+ File.separatorChar + reportTemplateConfiguration.getPrimaryHeaderLogo() );
			} else {
				reportParams.put("image", ContextListener.RESOURCE_PATH + File.separatorChar + "images"+
				 File.separatorChar + "jasperImages"+ File.separatorChar+ "blank_image.jpg");
				
			}
			reportParams.put("IS_PRIMARY_LOGO_NOT_APPLY", false);
		}
		else if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null")) {
			try {
				fileHandler.read(logo);
				reportParams.put("image", logo);
				reportParams.put("IS_PRIMARY_LOGO_NOT_APPLY", true);				
			} catch (Exception e){
				reportParams.put("image", ACADEMIA_LOGO);
				reportParams.put("IS_PRIMARY_LOGO_NOT_APPLY", true);
			}
			
		} else {
			
			reportParams.put("image", ACADEMIA_LOGO);
			reportParams.put("IS_PRIMARY_LOGO_NOT_APPLY", true);
			
		}
		
		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<Object>();
		// Only the first element of list reaches the report, so list must not be empty. A null
		// first element yields an empty row list inside the single SubReport.
		if (list.get(0) != null) {
			temp.add(list.get(0));
		}			
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);

		// false makes JasperReports map report fields to bean properties by field name rather than
		// by field description.
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport,false);
		String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
		try {
			reportParams.put("dbConnectionBody", getConnection());
			jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
		} catch (JRException e) {	
			e.printStackTrace();
			Log.error("", e);
			throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return jasperPrint;
	}

	
	@Override
	@Transactional(readOnly = true ,propagation = Propagation.REQUIRED) 
	public ReportTemplate findByReportTypeAndTemplateName(String reportType, String templateName) {
		return reportTemplateDAO.findByReportTypeAndTemplateName(reportType, templateName);
	}

	
	/**
	 * Fills the statement-of-account report and exports it as PDF. When HALL_TICKET_NUMBER is set,
	 * the PDF is also saved and recorded on the hall ticket.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly =true)
	public byte[] generatePdfReportForEmailStatementOfAccount(ExportDocumentData exportDocumentData, String resourceDir, Map<String, Object> searchParameterMap,List<?> list){
		String ACADEMIA_LOGO = getAcademiaLogo();
		
		String JASPER_HOME = ContextListener.RESOURCE_PATH + File.separatorChar + "images"+ 
		File.separatorChar + "jasperImages"+ File.separatorChar+ "JASPER_HOME.png";
		
		String JASPER_TELIPHONE = ContextListener.RESOURCE_PATH + File.separatorChar + "images"+ 
				File.separatorChar + "jasperImages"+ File.separatorChar+ "JASPERT_ELIPHONE.png";
		
		String JASPER_BRITHDAY=ContextListener.RESOURCE_PATH + File.separatorChar + "images"+ 
				File.separatorChar + "jasperImages"+ File.separatorChar+ "JASPER_BRITHDAY.png";
		
		String JASPER_BLOOD_GROUP=ContextListener.RESOURCE_PATH + File.separatorChar + "images"+ 
				File.separatorChar + "jasperImages"+ File.separatorChar+ "JASPER_BLOOD_GROUP.png";
		
		
		// Parameters are written into the map returned by getReportParams, which must be non-null
		// and mutable.
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		
		reportParams.put("JASPER_HOME",JASPER_HOME);
		reportParams.put("JASPER_TELIPHONE",JASPER_TELIPHONE );
		reportParams.put("JASPER_BRITHDAY", JASPER_BRITHDAY);
		reportParams.put("JASPER_BLOOD_GROUP",JASPER_BLOOD_GROUP);
		
		// The marksheet image parameter is set only when the file exists and is absent otherwise.
		final String JASPER_MARKSHEET_IMAGE = getJasperMarksheetImage();
		if(fileHandler.isFileExists(JASPER_MARKSHEET_IMAGE))
			reportParams.put("JASPER_MARKSHEET_IMAGE_URL", JASPER_MARKSHEET_IMAGE);
		
		if(reportTemplateConfiguration != null) {
		
			// Same logo rules as in generatePdfReportByCodeEmail.
			if(reportTemplateConfiguration.getSecondaryHeaderLogo() != null && !reportTemplateConfiguration.getSecondaryHeaderLogo().equals("") && 
					(imageDir + File.separatorChar + reportTemplateConfiguration.getSecondaryHeaderLogo()) != null ) {
				try {
					fileHandler.read(imageDir + File.separatorChar + reportTemplateConfiguration.getSecondaryHeaderLogo());
				 reportParams.put("SECONDARY_HEADER_LOGO", (imageDir + File.separatorChar + reportTemplateConfiguration.getSecondaryHeaderLogo()));
				} catch (Exception e){
					 reportParams.put("SECONDARY_HEADER_LOGO",ACADEMIA_LOGO );
				}
			}

			if(reportTemplateConfiguration.getFooterLogo() != null && !reportTemplateConfiguration.getFooterLogo().equals("") 
					 && (imageDir + File.separatorChar + reportTemplateConfiguration.getFooterLogo()) != null) {
				try {					
					fileHandler.read(imageDir + File.separatorChar + reportTemplateConfiguration.getFooterLogo());
				  reportParams.put("FOOTER_LOGO", (imageDir + File.separatorChar + reportTemplateConfiguration.getFooterLogo()));
				} catch (Exception e){
					 reportParams.put("FOOTER_LOGO",ACADEMIA_LOGO );
				}
			}
			
		}
		
		// The result must be non-null: its value is the logo path and its id selects the address.
		IdValueModel alModel = academyLocationDAO.findPathByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		
		// As above, the else pairs with this null check, not with the file test.
		if(alModel.getValue() != null) {
			String academyLocationLogoURL = imageDir+alModel.getValue();
			
			if(fileHandler.isFileExists(academyLocationLogoURL) || !academyLocationLogoURL.contains("opt"))
				reportParams.put("ACADEMY_LOCATION_LOGO_URL", academyLocationLogoURL);
			} else {
				reportParams.put("ACADEMY_LOCATION_LOGO_URL", imageDir+ACADEMIA_LOGO);
				
				String IMAGE_URL =  ContextListener.RESOURCE_PATH+
						 File.separatorChar + "images"+
						 File.separatorChar + "jasperImages"+ File.separatorChar+ "blank_image.jpg";  
				reportParams.put("image",IMAGE_URL );
			}		
		 
		 NameValueModel address = locationDAO.findLocationAddressById(alModel.getId());
		 
		 reportParams.put("ACADEMY_LOCATION_ADDRESS",findAddressByLoggedinAcademyLocation(address));
		 
		 // Same sync rule as in generatePdfReportByCodeEmail.
		 pathList.stream().forEach(pt->{
				Object object = reportParams.get(pt);
				if(object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
					String localPath = fileHandler.syncImageAzureToLocal((String)reportParams.get(pt));
					if(localPath != null)
						reportParams.put(pt, localPath);
				}
			});
		
		 JasperPrint jasperPrint = null;
		try {
			
			jasperPrint = getJasperPrintForEmailStatementOfAccount(exportDocumentData, resourceDir, searchParameterMap, list, false,address,reportTemplateConfiguration);
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
	       
	        JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
	        
	        byte[] result = bos.toByteArray();
	        
	        // With a hall ticket number the PDF is also written to pdfLocation as "<number>.pdf",
	        // e.g. "HT42.pdf". Only that file name, not the full path, is stored on the hall
	        // ticket, which must then be non-null.
	        if (reportParams.get("HALL_TICKET_NUMBER") != null) {

				String genFilePath = pdfLocation + File.separator + reportParams.get("HALL_TICKET_NUMBER")
						+ ".pdf";

				fileHandler.write(genFilePath, result);
				
				 EvaluationGroupHallTicket evaluationGroupHallTicket = exportDocumentData.getEvaluationGroupHallTicket();
				 evaluationGroupHallTicket.setHallTicketPath(reportParams.get("HALL_TICKET_NUMBER")+ ".pdf");
				 
				 evaluationGroupHallTicketDAO.update(evaluationGroupHallTicket);
				
			}
			
			return result;
		} catch (JRException e) {
			Log.error("", e);
			throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",ErrorCodeEnum.VALIDATION_EXCEPTION);		
		}
	}

	/**
	 * The newline after the address text is always emitted. Region and country always get a ", "
	 * prefix because addressAppended is set before they are checked. Example: "1 High St",
	 * "Springfield", "North", "Country" gives "1 High St\nSpringfield, North, Country". A null
	 * city with region "North" gives "1 High St\n, North", and a null address gives "".
	 */
	private String findAddressByLoggedinAcademyLocation(NameValueModel address) {
		StringBuilder buffer = new StringBuilder("");
		if (address != null) {
			boolean addressAppended = false;
			if (address.getAddressText() != null) buffer.append(address.getAddressText());
			buffer.append("\n");
			if (address.getCityName() != null) buffer.append(address.getCityName());
			addressAppended=true;
			if (address.getCountryRegionName() != null) {
				if (addressAppended)
					buffer.append(", "+address.getCountryRegionName());
				else {
					buffer.append(address.getCountryRegionName());
					addressAppended = true;
				}
			}
			if (address.getCountryName() != null) {
				if (addressAppended)
					buffer.append(", "+address.getCountryName());
				else
					buffer.append(address.getCountryName());
			}
		}
		return buffer.toString();
	}

}
