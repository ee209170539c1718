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
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.OrganizationService;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;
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
     * Resolved once at class load as a sibling of the output directory, so /data/out gives
     * /data/jasperTemplates. Every template path below is relative to it.
     */
    private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolveSibling("jasperTemplates").toString();

    /**
     * Instance state on a singleton service, shared by all requests. Each entry is a
     * report-parameter key whose value may be replaced with a local file path before filling.
     */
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
    private FileHandler fileHandler;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private LocationService locationService;

    private static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
            + "jasperImages" + File.separatorChar + "AcademiaLogo.png";

    private static final String DEFAULT_PROFILE_PHOTO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png";
    private static final String IMAGE_CONSTANT = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages"
            + File.separatorChar;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateTranscript(Object finalInstance, ExportDocumentData exportDocumentData, List<?> finalInstances) {
        // An unknown template code returns a zero-length array rather than throwing, so callers
        // must treat an empty result as "no report".
        ReportTemplate reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
        if (reportTemplate == null) {
            return new byte[0];
        }
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        // The location is expected to exist, because getDisplayName is called on it below without
        // a null check.
        AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(academyLocationId);
        Address address = locationDAO.findAddressByAcademyLocationId(academyLocationId);

        String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
        String SUB_REPORT_PATH = getSubReportPath();

        // This is the caller's own map, modified in place, so the caller can see every key added
        // here.
        Map<String, Object> reportParams = exportDocumentData.getReportParams();

        String logo = academyLocationService.getLogoByAcademyLocation(academyLocationId);
        String ACADEMIA_LOGO = getAcademiaLogo();
        // A stored logo is used only if it is non-empty, is not the literal text "Null" in any
        // case, and the file handler reports that the file exists. Otherwise the bundled logo is
        // used.
        if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && fileHandler.isFileExists(logo)) {
            reportParams.put("image", logo);
        } else {
            reportParams.put("image", ACADEMIA_LOGO);
        }

        // Translations run after the logo, so a translation whose key is "image" replaces it. A
        // custom value wins over the default even when the custom value is empty.
        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
        }
        // This uses the location id from the request, while the address passed in was looked up by
        // the logged-in location id.
        reportParams.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(exportDocumentData.getAcademyLocationId(), address, null, reportParams));

        reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
        if (address != null)
            reportParams.put("TEXT_ADDRESS", address.getAddressText());
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<Object>();
        // A single instance takes precedence over the list. If both are absent, the sub report
        // gets an empty list and the report fills with no detail rows.
        if (finalInstance != null) {
            temp.add(finalInstance);
        } else if (finalInstances != null && !finalInstances.isEmpty()) {
            temp.addAll(finalInstances);
        }
        if (address != null)
            reportParams.put("TEXT_ADDRESS", address.getAddressText());
        reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);
        reportParams.put("SUB_REPORT_PATH_URL", SUB_REPORT_PATH);
        // This runs after all image keys are set so that their final values are the ones synced.
        // Values containing RESOURCE_PATH are left untouched. A null local path keeps the original
        // value. A non-String value under a listed key throws ClassCastException.
        pathList.stream().forEach(pt -> {
            Object object = reportParams.get(pt);
            if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
                String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
                if (localPath != null) {
                    reportParams.put(pt, localPath);
                }
            }
        });
        // The master report iterates exactly one row, the SubReport. Passing false makes fields
        // match bean properties by name rather than by field description.
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
        reportParams.put("SUBREPORT_DIR_BODY", JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
        reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
        reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());
        try {
            // The connection is handed over as a parameter, so the subreports can query the
            // database while the master report fills from the bean data source.
            reportParams.put("dbConnectionBody", getConnection());
            JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
            return bos.toByteArray();
        } catch (Exception e) {
            Log.error("", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Response generateMultiplePdfs(ExportDocumentData exportDocumentData) {
        // This starts from a fresh map, not from the request parameters. Only "ids" and
        // "programBatchSeatConfigId" are copied across, after the image and address keys.
        Map<String, Object> map = new HashMap<>();
        ReportTemplate reportTemplate = getReportTemplateData(exportDocumentData, map);
        // The body template is filled directly here. The header and footer keys used by
        // generateTranscript are not set on this path.
        String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation();
        map.put("ids", exportDocumentData.getReportParams().get("ids"));
        map.put("programBatchSeatConfigId", exportDocumentData.getReportParams().get("programBatchSeatConfigId"));
        return generateJasperReport(exportDocumentData, map, templateFileFileName);
    }

    @Override
    public byte[] generateExcelReportByDataBase(ExportDocumentData exportDocumentData) {
        Map<String, Object> map = new HashMap<>();
        // This throws if neither a location configuration template nor a default template exists.
        // The branches below therefore always find a template, including the default lookup in the
        // else branch.
        ReportTemplate reportTemplate = getReportTemplateData(exportDocumentData, map);
        ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
                exportDocumentData.getAcademyLocationId());

        String logo = academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
        String ACADEMIA_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar
                + "AcademiaLogo.png";

        // Configured logos take precedence. The secondary header, footer and watermark keys are
        // set only when a configuration exists, so the Excel template must tolerate their absence.
        if (reportTemplateConfigurationModel != null && reportTemplateConfigurationModel.getReportTemplate() != null) {
            reportTemplate = reportTemplateConfigurationModel.getReportTemplate();

            // The configured primary logo path is not checked for existence, unlike the location
            // logo in the fallback.
            if (reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null && !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("")
                    && imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null) {
                exportDocumentData.getReportParams().put("image", imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo());
            } else {
                if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && fileHandler.isFileExists(logo)) {
                    exportDocumentData.getReportParams().put("image", logo);
                } else {
                    exportDocumentData.getReportParams().put("image", ACADEMIA_LOGO);
                }
            }
            if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("")
                    && imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null) {
                exportDocumentData.getReportParams().put("SECONDARY_HEADER_LOGO", imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
            }
            if (reportTemplateConfigurationModel.getFooterLogo() != null && !reportTemplateConfigurationModel.getFooterLogo().equals("")
                    && imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo() != null) {
                exportDocumentData.getReportParams().put("FOOTER_LOGO", imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
            }
            if (reportTemplateConfigurationModel.getWatermarkImage() != null && !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
                String WATERMARK_LOGO = (imageDir + File.separatorChar + reportTemplateConfigurationModel.getWatermarkImage());
                exportDocumentData.getReportParams().put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
            }
        } else {
            reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
            if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && fileHandler.isFileExists(logo)) {
                exportDocumentData.getReportParams().put("image", logo);
            } else {
                exportDocumentData.getReportParams().put("image", ACADEMIA_LOGO);
            }

        }
        // Translations are applied after the images, so a translation key can override an image
        // parameter.
        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            exportDocumentData.getReportParams().put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
        }
        String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation();

        pathList.stream().forEach(pt -> {
            Object object = exportDocumentData.getReportParams().get(pt);
            if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
                String localPath = fileHandler.syncImageAzureToLocal((String) exportDocumentData.getReportParams().get(pt));
                if (localPath != null) {
                    exportDocumentData.getReportParams().put(pt, localPath);
                }
            }
        });
        try {
            // Unlike the PDF path, the connection itself drives the master report, so the
            // template's own query supplies the rows.
            JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, exportDocumentData.getReportParams(), getConnection());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JRXlsxExporter exporter = new JRXlsxExporter();
            exporter.setParameter(JRXlsExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRXlsExporterParameter.OUTPUT_STREAM, bos);
            // Each page becomes its own sheet. With cell-type detection, numeric values are
            // written as numbers rather than text.
            exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
            exporter.setParameter(JRXlsExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
            exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
            exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
            exporter.exportReport();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    private Response generateJasperReport(ExportDocumentData exportDocumentData, Map<String, Object> map, String templateFileFileName) {
        try {
            JasperPrint jasperPrint = null;
            byte[] result;
            // If the first fill or export fails, it is retried once with "image" set to the image
            // directory. A second failure is turned into the generic application exception below.
            try {
                jasperPrint = JasperFillManager.fillReport(templateFileFileName, map, getConnection());
                result = JasperExportManager.exportReportToPdf(jasperPrint);
            } catch (Exception e) {
                e.printStackTrace();
                map.put("image", imageDir);
                jasperPrint = JasperFillManager.fillReport(templateFileFileName, map, getConnection());
                result = JasperExportManager.exportReportToPdf(jasperPrint);
            }
            return generateResponse(result, exportDocumentData);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    /**
     * A template configured for the location wins over the default template for the code. The
     * exception carries the message key "reportTemplate_not_found".
     */
    private ReportTemplate getReportTemplateData(ExportDocumentData exportDocumentData, Map<String, Object> map) {
        ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
                exportDocumentData.getAcademyLocationId());

        ReportTemplate reportTemplate = null;
        if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
            reportTemplate = reportTemplateConfiguration.getReportTemplate();
        } else {
            reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
        }

        if (reportTemplate == null) {
            throw new AcademiaApplicationException("reportTemplate_not_found", ErrorCodeEnum.BASE_DB_ERROR);
        }
        // This is called even when no configuration was found. imagePath skips the
        // configuration-driven logos in that case.
        imagePath(map, reportTemplateConfiguration, exportDocumentData);
        return reportTemplate;
    }

    private void imagePath(Map<String, Object> map, ReportTemplateConfiguration reportTemplateConfigurationModel, ExportDocumentData exportDocumentData) {
        map.put("DEFAULT_IMAGE", DEFAULT_PROFILE_PHOTO);
        String RUPEE_LOGO = IMAGE_CONSTANT + "rupessLogo.jpg";
        String INDIAN_RUPEE_SIGN = IMAGE_CONSTANT + "IndianRupeeSign.png";
        // These helpers run before fillDynamicLogo, which always sets "image" last and so decides
        // its final value.
        if (reportTemplateConfigurationModel != null) {
            secondaryHeaderLogo(map, reportTemplateConfigurationModel);
            footerLogo(map, reportTemplateConfigurationModel);
            primaryLogo(map, reportTemplateConfigurationModel);
            WaterMarkLogo(map, reportTemplateConfigurationModel);
        }
        Address address = locationService.findAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId());
        if (address != null) {
            // CELL_NO is set only when an address exists, and it is non-empty only when both the
            // number and the country code are present. For example, "44" and "5550100" give "44
            // 5550100".
            map.put("CELL_NO", address.getCellNo() != null && address.getCellCountryCode() != null ? address.getCellCountryCode() + " " + address.getCellNo() : "");
        }
        // TEXT_ADDRESS may be null, while the phone keys below fall back to an empty string.
        map.put("TEXT_ADDRESS", address != null ? address.getAddressText() : null);
        map.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(exportDocumentData.getAcademyLocationId(), address, null, map));
        map.put("AL_PHONE_NO", address == null || address.getPhoneNo() == null ? "" : address.getPhoneNo());
        // Concatenating with "" turns a non-String cell number into text.
        map.put("AL_MOBILE", address != null && address.getCellNo() != null ? address.getCellNo() + "" : "");
        Organization organization = organizationService.findOrganization();
        if (organization != null) {
            map.put("ORG_NAME", organization.getOrgName());
        }
        map.put("INDIAN_RUPEE_SIGN_LOGO", INDIAN_RUPEE_SIGN);
        map.put("RUPEE_LOGO", RUPEE_LOGO);
        String JASPER_IMAGE_URL = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar +"sgsitsIdCard"+ File.separatorChar;
        map.put("JASPER_IMAGE_URL", JASPER_IMAGE_URL);
        fillDynamicLogo(map, reportTemplateConfigurationModel, exportDocumentData);
    }

    private void fillDynamicLogo(Map<String, Object> map, ReportTemplateConfiguration reportTemplateConfigurationModel, ExportDocumentData exportDocumentData) {
        String logo = null;
        // An explicit location id on the request wins. Otherwise the logged-in location's default
        // logo is used.
        if (exportDocumentData.getAcademyLocationId() != null) {
            logo = academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
        } else {
            logo = academyLocationService.getDefaultLogoByLoggedInAcademyLocation();
        }
        // Handle primary logo from template configuration
        if (reportTemplateConfigurationModel != null && reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null
                && !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("")) {
            try {
                // A configured primary logo is passed on as a download URL. If that fails, a blank
                // image is used rather than the default logo. This is the only branch that sets
                // IS_PRIMARY_LOGO_NOT_APPLY to false.
                String primaryImageUrl = fileHandler.getdownloadurl(imageDir + "/" + reportTemplateConfigurationModel.getPrimaryHeaderLogo());
                map.put("image", primaryImageUrl);
            } catch (Exception e) {
                map.put("image", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + 
                    File.separatorChar + "blank_image.jpg");
            }
            map.put("IS_PRIMARY_LOGO_NOT_APPLY", false);
        } 
        // Check if we have a valid logo from academyLocationService
        else if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null")) {
            try {
                // The read only checks that the logo can be loaded, and its result is discarded.
                // Any failure switches to the bundled logo.
                fileHandler.read(logo);
                map.put("image", logo);
                map.put("IS_PRIMARY_LOGO_NOT_APPLY", true);
            } catch (Exception e) {
                map.put("image", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + 
                    File.separatorChar + "AcademiaLogo.png");
                map.put("IS_PRIMARY_LOGO_NOT_APPLY", true);
            }
        } 
        // No valid logo found, use default
        else {
            map.put("image", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + 
                File.separatorChar + "AcademiaLogo.png");
            map.put("IS_PRIMARY_LOGO_NOT_APPLY", true);
        }
    }

    private void secondaryHeaderLogo(Map<String, Object> map, ReportTemplateConfiguration reportTemplateConfigurationModel) {
        String imagePath = imageDir + File.separator;
        // The read checks that the file is present. When it cannot be read, or no logo is
        // configured, the bundled logo is used, so SECONDARY_HEADER_LOGO is always set.
        if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("")
                && imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null) {
            try {
                fileHandler.read(imagePath + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
                map.put("SECONDARY_HEADER_LOGO", imagePath + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
            } catch (Exception e) {
                map.put("SECONDARY_HEADER_LOGO", ACADEMIA_DEFAULT_LOGO);
            }
        } else {
            map.put("SECONDARY_HEADER_LOGO", ACADEMIA_DEFAULT_LOGO);
        }
    }
}
