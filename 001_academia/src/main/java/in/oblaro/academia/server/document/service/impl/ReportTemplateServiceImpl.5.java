package in.oblaro.academia.server.document.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationAddressService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.OrganizationService;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import net.sf.jasperreports.engine.JRException;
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

@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {

	/**
	 * Resolved once at class load as a sibling folder of the output directory; every template path
	 * is relative to it.
	 */
	private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolveSibling("jasperTemplates").toString();

	List<String> pathList = new ArrayList<>();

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
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private UserDAO userDAO;

	@Autowired
	private AcademyLocationAddressService academyLocationAddressService;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private OrganizationService organizationService;

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public JasperPrint getJasperPrint(ExportDocumentData exportDocumentData, String resourceDir,
			Map<String, Object> searchParameterMap, List<?> list, boolean isIgnorePaging) {
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
						exportDocumentData.getAcademyLocationId());

		Organization organization = organizationService.findOrganization();

		Address address = locationDAO.findAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId());

		ReportTemplate reportTemplate = null;
		// A template configured for this code and location takes priority. Otherwise the default
		// template for the code is used, and with neither the export fails.
		if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfiguration.getReportTemplate();
		} else {
			reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
		}
		if (reportTemplate == null) {
			throw new AcademiaApplicationException("reportTemplate_not_found", ErrorCodeEnum.BASE_DB_ERROR);
		}

		// The caller's own parameter map is filled in place, and each later put replaces an
		// earlier value under the same key.
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			// A custom translation overrides the default; a null custom value falls back to the
			// default.
			reportParams.put(trans.getKeyValue(),
					trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}

		// Computed up front because it is the fallback for every logo below.
		final String ACADEMIA_LOGO = getAcademiaLogo();
		final String RUPEE_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "jasperImages" + File.separatorChar + "rupessLogo.jpg";
		reportParams.put("RUPEE_LOGO", RUPEE_LOGO);

		reportParams.put("SUBREPORT_DIR_BODY",
				JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER",
				JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER",
				JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());

		final String SUB_REPORT_PATH = getSubReportPath();
		reportParams.put("SUB_REPORT_PATH_URL", SUB_REPORT_PATH);
		if (reportParams != null && reportParams.get("programGroupId") != null) {

			Long programGroupId = null;

			// programGroupId may arrive as a String, Integer or Long. An empty String or any other
			// type leaves it null, and a non-numeric String throws NumberFormatException.
			if ((reportParams.get("programGroupId") instanceof String)
					&& !(((String) reportParams.get("programGroupId")).equals(""))) {
				programGroupId = Long.parseLong((String) reportParams.get("programGroupId"));
			}
			if (reportParams.get("programGroupId") instanceof Integer) {
				Integer temp = (Integer) reportParams.get("programGroupId");
				programGroupId = temp.longValue();
			}
			if ((reportParams.get("programGroupId") instanceof Long)) {
				programGroupId = (Long) reportParams.get("programGroupId") ;
			}

			String add = findAddressByLoggedinAcademyLocation(exportDocumentData.getAcademyLocationId(), null,
					programGroupId, reportParams);
			if (add != null && StringUtils.isNotEmpty(add)) {
				reportParams.put("ACADEMY_LOCATION_ADDRESS", add);
			}
			// In this branch, the text address and phone keys are set only when the address text
			// is non-blank. The else branch sets them unconditionally.
			if (address.getAddressText() != null && StringUtils.isNotBlank(address.getAddressText())) {
				reportParams.put("TEXT_ADDRESS", address.getAddressText());
				reportParams.put("AL_PHONE_NO", (address.getPhoneNo() == null) ? "" : address.getPhoneNo());
				// A null phone or cell becomes "", and appending "" turns the cell number into a
				// String.
				reportParams.put("AL_MOBILE", (address.getCellNo() != null) ? address.getCellNo() + "" : "");
			}
		} else {
			reportParams.put("TEXT_ADDRESS", address.getAddressText());
			reportParams.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(
					exportDocumentData.getAcademyLocationId(), address, null, reportParams));
			reportParams.put("AL_PHONE_NO", (address.getPhoneNo() == null) ? "" : address.getPhoneNo());
			reportParams.put("AL_MOBILE", (address.getCellNo() != null) ? address.getCellNo() + "" : "");
		}

		String userInfo = getLoggedInUser();
		// A job run has no logged-in user, so the name of user id 1 is reported instead. Name
		// parts that are null or the literal "Null" in any case are skipped. For example, first
		// "Ada", middle null, last "Lee" gives "Ada Lee". If that user is not found, the name is
		// empty.
		if (reportParams.get("isCalledFromJob") != null && "true".equals(reportParams.get("isCalledFromJob"))) {
			User sysadmin = userDAO.findById(1L);
			StringBuilder user = new StringBuilder("");
			if (sysadmin != null) {
				if (sysadmin.getFirstName() != null && !sysadmin.getFirstName().equalsIgnoreCase("Null")) {
					user.append(sysadmin.getFirstName());
				}
				if (sysadmin.getMiddleName() != null && !sysadmin.getMiddleName().equalsIgnoreCase("Null")) {
					user.append(" " + sysadmin.getMiddleName());
				}
				if (sysadmin.getLastName() != null && !sysadmin.getLastName().equalsIgnoreCase("Null")) {
					user.append(" " + sysadmin.getLastName());
				}
			}
			userInfo = user.toString();
		}
		
		reportParams.put("REPORT_GENERATED_BY", userInfo);
		
		// The whole location block is skipped when the caller already supplied
		// ACADEMY_LOCATION_NAME.
		if (reportParams.get("ACADEMY_LOCATION_NAME") == null) {

			Long academyLocationId = null;

			// Jobs use the location from the export request; interactive calls use the logged-in
			// location.
			if ((reportParams.get("isCalledFromJob") != null) && "true".equals(reportParams.get("isCalledFromJob"))) {
				academyLocationId = exportDocumentData.getAcademyLocationId();
			} else {
				academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			}
			AcademyLocation academyLocation = academyLocationDAO.findById(academyLocationId);
			if (academyLocation != null) {
				reportParams.put("AMOUNT_PARAMETER", "Amount");
				reportParams.put("ACADEMY_LOCATION_NAME",
						academyLocation.getAcademyName() + "-" + academyLocation.getLocationName());
				reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
				reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
				reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
				reportParams.put("ACADEMY_CODE", academyLocation.getAcademyCode());
				reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());

				if (academyLocation.getAcademy() != null && academyLocation.getAcademy().getOrganization() != null) {
					reportParams.put("ORGANIZATION_NAME", academyLocation.getAcademy().getOrganization().getOrgName());
				}

				List<AcademyLocationAddress> academyLocationAddressList = academyLocationAddressService
						.findAllAddressByAcademyLocationId(academyLocation.getId(), null);

				// Phone, email and website always come from the first address in the list.
				if ((academyLocationAddressList != null) && !(academyLocationAddressList.isEmpty())
						&& (academyLocationAddressList.get(0).getAddress() != null)) {
					
					// Only the template named "Receipt Settlement RDPS" replaces
					// ACADEMY_LOCATION_ADDRESS with the first stored address text.
					if(reportTemplate!=null && reportTemplate.getTemplateCode()!=null && reportTemplate.getTemplateName().equalsIgnoreCase("Receipt Settlement RDPS")){
					reportParams.put("ACADEMY_LOCATION_ADDRESS",
							academyLocationAddressList.get(0).getAddress().getAddressText());
					}
					
					// The phone is set only when all three parts exist, joined by hyphens, e.g.
					// "91-22-5550100".
					if ((academyLocationAddressList.get(0).getAddress().getPhoneCountryCode() != null)
							&& (academyLocationAddressList.get(0).getAddress().getPhoneAreaCode() != null)
							&& (academyLocationAddressList.get(0).getAddress().getPhoneNo() != null)) {
						reportParams.put("ACADEMY_LOCATION_PHONE_NO",
								academyLocationAddressList.get(0).getAddress().getPhoneCountryCode() + "-"
										+ academyLocationAddressList.get(0).getAddress().getPhoneAreaCode() + "-"
										+ academyLocationAddressList.get(0).getAddress().getPhoneNo());
					}
					// Every address of type PRMNT writes the billing keys, so if there are
					// several, the last one in the list wins.
					for (AcademyLocationAddress ala : academyLocationAddressList) {
						if (ala.getAddress().getAddressType().getCode().equals("PRMNT")) {
							reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_ONLY", ala.getAddress().getAddressText());
							reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_TEXT",
									ala.getAddress().getAddressText() + "," + ala.getAddress().getCity().getCityName()
											+ ",\n"
											+ ala.getAddress().getCountryRegionByParentRegionId().getCountryRegionName());
							reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_STATE",
									ala.getAddress().getCountryRegionByParentRegionId().getCountryRegionName());
							reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_EMAIL",
									ala.getAddress().getPrimaryeEmailId());
							reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_PHONE",
									ala.getAddress().getCellCountryCode() + " " + ala.getAddress().getCellNo());
							reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_MOBILE",
									ala.getAddress().getPhoneCountryCode() + " " + ala.getAddress().getPhoneAreaCode()
											+ " " + ala.getAddress().getPhoneNo());
						}
					}
					reportParams.put("ACADEMY_LOCATION_EMAIL_ID",
							academyLocationAddressList.get(0).getAddress().getPrimaryeEmailId());
					reportParams.put("ACADEMY_LOCATION_WEBSITE_URL",
							academyLocationAddressList.get(0).getAddress().getWebsiteURL());
				}
			}
		}
		
		String logo = null;
		// The request's location picks the logo; without one, the logged-in location's default
		// logo is used.
		if (exportDocumentData.getAcademyLocationId() != null) {
			logo = academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		} else {
			logo = academyLocationService.getDefaultLogoByLoggedInAcademyLocation();
		}
		
		// A configured primary header logo wins over the location logo, and only then is
		// IS_PRIMARY_LOGO_NOT_APPLY false.
		if ((reportTemplateConfiguration != null) && (reportTemplateConfiguration.getPrimaryHeaderLogo() != null)
				&& !(reportTemplateConfiguration.getPrimaryHeaderLogo().equals(""))) {
			
			final String newPath = imageDir  + File.separator + reportTemplateConfiguration.getPrimaryHeaderLogo();
	        final File f = new File(newPath);
	           // newPath always contains a separator, so it is never empty; this branch is taken
	           // only when the path contains "opt/". A missing file or a directory there falls
	           // back to the blank image instead of failing.
	           if (!StringUtils.isNoneEmpty(newPath) || newPath.contains("opt/")) {
	        	   if (fileHandler.isFileExists(f) && !f.isDirectory()) {
	        		   reportParams.put("image", imageDir + File.separatorChar + reportTemplateConfiguration.getPrimaryHeaderLogo());
		       	        } else {
			       	        reportParams.put("image", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
									+ "jasperImages" + File.separatorChar + "blank_image.jpg");
		       	          }
	           }else {
	        	   fileHandler.read(imageDir + File.separator + reportTemplateConfiguration.getPrimaryHeaderLogo());
				   reportParams.put("image", imageDir + File.separatorChar + reportTemplateConfiguration.getPrimaryHeaderLogo());
				}
			reportParams.put("IS_PRIMARY_LOGO_NOT_APPLY", false);
		} else if ((logo != null) && !(logo.equals("")) && !(logo.equalsIgnoreCase("Null"))) {
			// read is used as a probe; any failure falls back to the application logo.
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
		if ((reportTemplateConfiguration != null) && (reportTemplateConfiguration.getSecondaryHeaderLogo() != null)
				&& !(reportTemplateConfiguration.getSecondaryHeaderLogo().equals(""))) {

			// The secondary, footer and watermark images each fall back to the application logo
			// when unreadable. When they are not configured, their keys are left as the caller set
			// them.
			try {
				fileHandler.read(imageDir + File.separatorChar + reportTemplateConfiguration.getSecondaryHeaderLogo());
				reportParams.put("secondaryHeaderLogo", imageDir + File.separatorChar +  reportTemplateConfiguration.getSecondaryHeaderLogo());
			} catch (Exception e) {
				reportParams.put("secondaryHeaderLogo", ACADEMIA_LOGO);
			}
		}
		if ((reportTemplateConfiguration != null) && (reportTemplateConfiguration.getFooterLogo() != null)
				&& !(reportTemplateConfiguration.getFooterLogo().equals(""))) {

			try {
				fileHandler.read( imageDir + File.separatorChar + reportTemplateConfiguration.getFooterLogo());
				reportParams.put("footerLogo", imageDir + File.separatorChar +  reportTemplateConfiguration.getFooterLogo());
			} catch (Exception e) {
				reportParams.put("footerLogo", ACADEMIA_LOGO);
			}
		}

		if ((reportTemplateConfiguration != null) && (reportTemplateConfiguration.getWatermarkImage() != null)
				&& !(reportTemplateConfiguration.getWatermarkImage().equals(""))) {
			try {
				fileHandler.read( imageDir + File.separatorChar +  reportTemplateConfiguration.getWatermarkImage());
				reportParams.put("WATER_MARK_IMAGE_URL", imageDir + File.separatorChar +  reportTemplateConfiguration.getWatermarkImage());
			} catch (Exception e) {
				reportParams.put("WATER_MARK_IMAGE_URL", ACADEMIA_LOGO);
			}
		}

		final String JASPER_IMAGE_URL = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "jasperImages" + File.separatorChar + "sgsitsIdCard" + File.separatorChar;
		reportParams.put("JASPER_IMAGE_URL", JASPER_IMAGE_URL);

		if (organization != null) {
			reportParams.put("ORG_NAME", organization.getOrgName());
		}

		// Repeat flags come from the configuration whenever one exists, even if its values are
		// null; otherwise they come from the template.
		if (reportTemplateConfiguration != null) {
			reportParams.put("pageHeaderMultiple", reportTemplateConfiguration.getRepeatHeaderOnAllPages());
			reportParams.put("pageFooterMultiple", reportTemplateConfiguration.getRepeatFooterOnAllPages());
		} else if (reportTemplate != null) {
			reportParams.put("pageHeaderMultiple", reportTemplate.getRepeatHeaderOnAllPages());
			reportParams.put("pageFooterMultiple", reportTemplate.getRepeatFooterOnAllPages());
		}

		// Search parameters are copied last, so any key here overwrites a value computed above,
		// including translations, addresses and logos.
		if (searchParameterMap != null) {
			for (Map.Entry<String, Object> entry : searchParameterMap.entrySet()) {
				reportParams.put(entry.getKey(), entry.getValue());
			}

		}
		// Only true is ever written; otherwise any caller-supplied value stays.
		if (isIgnorePaging) {
			reportParams.put("IS_IGNORE_PAGINATION", true);
		}
		
		// Paths outside the local resource directory are fetched to a local copy before filling
		pathList.stream().forEach(pt->{
			Object object = (Object) reportParams.get(pt);
			if(object!=null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
			java.lang.String localPath = fileHandler.syncImageAzureToLocal((java.lang.String) reportParams.get(pt));
			if(localPath!=null)
			reportParams.put(pt, localPath);
			}
		});
		
		// With false, report fields map to bean property names rather than field descriptions.
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource((Collection<?>) list, false);

		final String templateFileFileName = JASPER_DIRECTORY + File.separator
				+ reportTemplate.getJasperFileLocation();

		try {
			// The connection is passed as a parameter, while the main report itself fills from the
			// bean data source.
			reportParams.put("dbConnectionBody", getConnection());
			final JasperPrint jasperPrint = JasperFillManager.fillReport(
					templateFileFileName, reportParams, dataSource);
			return jasperPrint;
		} catch (JRException e) {
			e.printStackTrace();
			Log.error("", e);
			throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	@Override
	@Transactional
	public ReportTemplate findDefaultByTemplateCode(String templateCode) {
		return reportTemplateDAO.findDefaultByTemplateCode(templateCode);
	}
}
