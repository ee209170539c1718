package in.oblaro.academia.server.document.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.OrganizationService;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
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

    private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolveSibling("jasperTemplates").toString();

    List<String> pathList = new ArrayList<>();


    @Value("${document.constant.image.dir}")
    private String imageDir;

    @Autowired
    ReportTemplateDAO reportTemplateDAO;

    @Autowired
    private AcademyLocationDAO academyLocationDAO;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private UserDAO userDAO;
    @Autowired
    private FileHandler fileHandler;

    @Autowired
    private OrganizationService organizationService;


    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public JasperPrint getJasperPrintForEmailStatementOfAccount(ExportDocumentData exportDocumentData, String resourceDir,
                                                                Map<String, Object> searchParameterMap, List<?> list, boolean isIgnorePaging, NameValueModel address,
                                                                ReportTemplateConfiguration reportTemplateConfiguration) {
        String orgName = this.organizationService.findOrgName();
        ReportTemplate reportTemplate = null;
        //use the template of the given configuration if present, else the default template for the code.
        if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
            reportTemplate = reportTemplateConfiguration.getReportTemplate();
        } else {
            reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
        }
        if (reportTemplate == null) {
            //report template not found.
            throw new AcademiaApplicationException("reportTemplate_not_found", ErrorCodeEnum.BASE_DB_ERROR);
        }
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
        }
        String ACADEMIA_LOGO = getAcademiaLogo();
        String RUPEE_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
                + "jasperImages" + File.separatorChar + "rupessLogo.jpg";

        reportParams.put("RUPEE_LOGO", RUPEE_LOGO);

        reportParams.put("SUBREPORT_DIR_BODY", JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());

        reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());

        reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());

        String SUB_REPORT_PATH = getSubReportPath();
        reportParams.put("SUB_REPORT_PATH_URL", SUB_REPORT_PATH);
        if (reportParams != null && reportParams.get("programGroupId") != null) {
            Long programGroupId = null;
            if (reportParams.get("programGroupId") instanceof String && !((String) reportParams.get("programGroupId")).equals("")) {
                programGroupId = Long.parseLong((String) reportParams.get("programGroupId"));
            }
            if (reportParams.get("programGroupId") instanceof Integer) {
                Integer temp = (Integer) reportParams.get("programGroupId");
                programGroupId = temp.longValue();

            }
            if (reportParams.get("programGroupId") instanceof Long) {
                programGroupId = (Long) reportParams.get("programGroupId");
            }
            String add = findAddressByLoggedinAcademyLocation(address);
            if (add != null && StringUtils.isNotEmpty(add)) {
                reportParams.put("ACADEMY_LOCATION_ADDRESS", add);
            }
            if (address.getAddressText() != null && StringUtils.isNotBlank(address.getAddressText())) {
                reportParams.put("TEXT_ADDRESS", address.getAddressText());
                reportParams.put("AL_PHONE_NO", address.getMobileNumber() == null ? "" : address.getMobileNumber());
                reportParams.put("AL_MOBILE", address.getSecondId() != null ? address.getSecondId() + "" : "");
            }
        } else {
            reportParams.put("TEXT_ADDRESS", address.getAddressText());

            reportParams.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(address));
            reportParams.put("AL_PHONE_NO", address.getMobileNumber() == null ? "" : address.getMobileNumber());
            reportParams.put("AL_MOBILE", address.getSecondId() != null ? address.getSecondId() + "" : "");
        }
        String userInfo = getLoggedInUser();
        if (reportParams.get("isCalledFromJob") != null && "true".equals(reportParams.get("isCalledFromJob"))) {
            userInfo = getUserInfoByUserId(1L);
        } else {
            userInfo = getUserInfoByUserId(academiaHelper.getUserIdFromTheSecurityContext());
        }

        reportParams.put("REPORT_GENERATED_BY", userInfo);
        AcademyLocationModel academyLocation = null;
        if (reportParams.get("ACADEMY_LOCATION_NAME") == null) {
            Long academyLocationId = null;
            if (reportParams.get("isCalledFromJob") != null && "true".equals(reportParams.get("isCalledFromJob"))) {
                academyLocationId = exportDocumentData.getAcademyLocationId();
            } else {
                academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            }
            String addressTypeCode = "PRMNT";
            academyLocation = this.academyLocationDAO.findAcademyLocationDetails(academyLocationId, addressTypeCode);
            if (academyLocation == null) {
                academyLocation = this.academyLocationDAO.findAcademyLocationDetails(academyLocationId, null);
            }
            if (academyLocation != null) {
                reportParams.put("AMOUNT_PARAMETER", "Amount");
                reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyName() + "-" + academyLocation.getLocationName());
                reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
                reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
                reportParams.put("AL_DISPLAY_NAME", academyLocation.getAcademyLocationName());
                reportParams.put("ACADEMY_CODE", academyLocation.getAcademyCode());
                reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());
                if (orgName != null) {
                    reportParams.put("ORGANIZATION_NAME", orgName);
                }
                if (reportTemplate != null && reportTemplate.getTemplateCode() != null && reportTemplate.getTemplateName().equalsIgnoreCase("Receipt Settlement RDPS")) {
                    reportParams.put("ACADEMY_LOCATION_ADDRESS", academyLocation.getAddressText());
                }
                if (academyLocation.getPhoneCountryCode() != null && academyLocation.getPhoneAreaCode() != null && academyLocation.getPhoneNo() != null) {
                    reportParams.put("ACADEMY_LOCATION_PHONE_NO", academyLocation.getPhoneCountryCode() + "-" + academyLocation.getPhoneAreaCode() + "-" + academyLocation.getPhoneNo());
                }
                if (academyLocation.getAddressTypeCode() != null && academyLocation.getAddressTypeCode().equalsIgnoreCase("PRMNT")) {
                    reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_ONLY", academyLocation.getAddressText());
                    reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_TEXT", academyLocation.getAddressText() + "," + academyLocation.getCityName() + ",\n" + academyLocation.getCountryRegionName());
                    reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_STATE", academyLocation.getCountryRegionName());
                    reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_EMAIL", academyLocation.getPrimaryEmailId());
                    reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_PHONE", academyLocation.getCellCountryCode() + " " + academyLocation.getCellNo());
                    reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_MOBILE", academyLocation.getPhoneCountryCode() + " " + academyLocation.getPhoneAreaCode() + " " + academyLocation.getPhoneNo());
                    reportParams.put("ACADEMY_LOCATION_EMAIL_ID", academyLocation.getPrimaryEmailId());
                    reportParams.put("ACADEMY_LOCATION_WEBSITE_URL", academyLocation.getWebsiteURL());
                }
            }
        }

        String logo = null;
        if (academyLocation != null) {
            logo = imageDir + academyLocation.getPath();
        } else {
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            IdValueModel alModel = this.academyLocationDAO.findPathByAcademyLocationId(academyLocationId);
            logo = imageDir + alModel.getValue();
        }

        if (reportTemplateConfiguration != null && reportTemplateConfiguration.getPrimaryHeaderLogo() != null && !reportTemplateConfiguration.getPrimaryHeaderLogo().equals("")) {
            String newPath = imageDir + File.separator + reportTemplateConfiguration.getPrimaryHeaderLogo();
            File f = new File(newPath);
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
        if (reportTemplateConfiguration != null && reportTemplateConfiguration.getSecondaryHeaderLogo() != null && !reportTemplateConfiguration.getSecondaryHeaderLogo().equals("")) {
            try {
                fileHandler.read(imageDir + File.separatorChar + reportTemplateConfiguration.getSecondaryHeaderLogo());
                reportParams.put("secondaryHeaderLogo", imageDir + File.separatorChar + reportTemplateConfiguration.getSecondaryHeaderLogo());
            } catch (Exception e) {
                reportParams.put("secondaryHeaderLogo", ACADEMIA_LOGO);
            }
        }
        if (reportTemplateConfiguration != null && reportTemplateConfiguration.getFooterLogo() != null && !reportTemplateConfiguration.getFooterLogo().equals("")) {
            try {
                fileHandler.read(imageDir + File.separatorChar + reportTemplateConfiguration.getFooterLogo());
                reportParams.put("footerLogo", imageDir + File.separatorChar + reportTemplateConfiguration.getFooterLogo());
            } catch (Exception e) {
                reportParams.put("footerLogo", ACADEMIA_LOGO);
            }
        }
        if (reportTemplateConfiguration != null && reportTemplateConfiguration.getWatermarkImage() != null && !reportTemplateConfiguration.getWatermarkImage().equals("")) {
            try {
                fileHandler.read(imageDir + File.separatorChar + reportTemplateConfiguration.getWatermarkImage());
                reportParams.put("WATER_MARK_IMAGE_URL", imageDir + File.separatorChar + reportTemplateConfiguration.getWatermarkImage());
            } catch (Exception e) {
                reportParams.put("WATER_MARK_IMAGE_URL", ACADEMIA_LOGO);
            }
        }
        String JASPER_IMAGE_URL = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
                + "jasperImages" + File.separatorChar + "sgsitsIdCard" + File.separatorChar;
        reportParams.put("JASPER_IMAGE_URL", JASPER_IMAGE_URL);

        if (orgName != null) {
            reportParams.put("ORG_NAME", orgName);
        }
        if (reportTemplateConfiguration != null) {
            reportParams.put("pageHeaderMultiple", reportTemplateConfiguration.getRepeatHeaderOnAllPages());
            reportParams.put("pageFooterMultiple", reportTemplateConfiguration.getRepeatFooterOnAllPages());
        } else if (reportTemplate != null) {
            reportParams.put("pageHeaderMultiple", reportTemplate.getRepeatHeaderOnAllPages());
            reportParams.put("pageFooterMultiple", reportTemplate.getRepeatFooterOnAllPages());
        }
        if (searchParameterMap != null) {
            for (Map.Entry<String, Object> entry : searchParameterMap.entrySet()) {
                // put in report parameters.
                reportParams.put(entry.getKey(), entry.getValue());
            }
        }

        if (isIgnorePaging) {
            reportParams.put("IS_IGNORE_PAGINATION", true);
        }


        pathList.stream().forEach(pt -> {
            Object object = reportParams.get(pt);
            if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
                String localPath = this.fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
                if (localPath != null) {
                    reportParams.put(pt, localPath);
                }
            }
        });
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource((Collection<?>) list, false);

        String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
        JasperPrint jasperPrint = null;
        try {
            // set subreport database connection parameter.

            reportParams.put("dbConnectionBody", getConnection());

            jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
        } catch (JRException e) {
            e.printStackTrace();
            Log.error("", e);
            //Error on generating report.
            throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return jasperPrint;
    }

    private String getUserInfoByUserId(Long userId) {
        String string = "";
        IdValueOtherLangModel userModel = this.userDAO.findFirstAndLastName(userId);
        if (userModel == null) {
            return string;
        } else {
            string = Stream.of(userModel.getCode(), userModel.getValue(), userModel.getSecondValue()).filter(this::isValid).collect(Collectors.joining(" "));
        }
        return string;

    }

    private boolean isValid(String value) {
        return value != null && !"Null".equalsIgnoreCase(value);
    }

}
