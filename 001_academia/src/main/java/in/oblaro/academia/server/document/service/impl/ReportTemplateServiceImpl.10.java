package in.oblaro.academia.server.document.service.impl;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationAddressService;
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
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {

    /**
     * Resolved once at class load as a folder named "jasperTemplates" beside the output directory.
     * Main templates, header, body and footer subreports, and the virtualizer's swap files all sit
     * under it.
     */
    private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolveSibling("jasperTemplates").toString();

    /**
     * Report parameter keys whose values are image paths. Before filling, each such value is
     * swapped for a local copy. The field belongs to the service instance, which Spring shares
     * across calls by default.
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
    private AcademyLocationAddressService academyLocationAddressService;
    @Autowired
    private FileHandler fileHandler;

    /**
     * Fills location details only when the caller has not already supplied ACADEMY_LOCATION_NAME.
     * REPORT_GENERATED_BY is always overwritten.
     */
    private void fillAcademyLocationInfoForNewPortal(Map<String, Object> reportParams, ReportTemplate reportTemplate, Long academyLocationId) {
        reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());
        if (reportParams.get("ACADEMY_LOCATION_NAME") == null) {
            AcademyLocation academyLocation = academyLocationDAO.findById(academyLocationId);
            if (academyLocation != null) {
                reportParams.put("AMOUNT_PARAMETER", "Amount");
                reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyName() + "-" + academyLocation.getLocationName());
                reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
                reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
                reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
                reportParams.put("ACADEMY_CODE", academyLocation.getAcademyCode());
                reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());
                if (academyLocation.getAcademy() != null && academyLocation.getAcademy().getOrganization() != null) {
                    reportParams.put("ORGANIZATION_NAME", academyLocation.getAcademy().getOrganization().getOrgName());
                }

                List<AcademyLocationAddress> academyLocationAddressList = academyLocationAddressService.findAllAddressByAcademyLocationId(academyLocation.getId(),null);
                // Phone, email and website come from the first address in the list only.
                if (academyLocationAddressList != null && !academyLocationAddressList.isEmpty() && academyLocationAddressList.get(0).getAddress() != null) {
                    // The address text is added only for the template named "Receipt Settlement
                    // RDPS", compared case-insensitively.
                    if (reportTemplate != null && reportTemplate.getTemplateCode() != null && reportTemplate.getTemplateName().equalsIgnoreCase("Receipt Settlement RDPS")) {
                        reportParams.put("ACADEMY_LOCATION_ADDRESS", academyLocationAddressList.get(0).getAddress().getAddressText());
                    }
                    // The phone number is added only when all three parts are present, joined with
                    // hyphens. Example: 91, 22, 12345678 gives "91-22-12345678".
                    if(academyLocationAddressList.get(0).getAddress().getPhoneCountryCode()!=null && academyLocationAddressList.get(0).getAddress().getPhoneAreaCode()!=null && academyLocationAddressList.get(0).getAddress().getPhoneNo()!=null){
                        reportParams.put("ACADEMY_LOCATION_PHONE_NO", academyLocationAddressList.get(0).getAddress().getPhoneCountryCode()+"-"+academyLocationAddressList.get(0).getAddress().getPhoneAreaCode()+"-"+academyLocationAddressList.get(0).getAddress().getPhoneNo());
                    }

                    // Billing fields are taken from every address typed PRMNT. When several match,
                    // the last one in the list wins.
                    for (AcademyLocationAddress ala : academyLocationAddressList){
                            if(ala.getAddress().getAddressType().getCode().equals("PRMNT")){
                                reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_ONLY", ala.getAddress().getAddressText());
                                // Example: "12 Main Rd", "Pune", "Maharashtra" gives "12 Main
                                // Rd,Pune,\nMaharashtra", with the region on a new line.
                                reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_TEXT", ala.getAddress().getAddressText()+","+ala.getAddress().getCity().getCityName()
                                        +",\n"+ala.getAddress().getCountryRegionByParentRegionId().getCountryRegionName());
                                reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_STATE", ala.getAddress().getCountryRegionByParentRegionId().getCountryRegionName());
                                reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_EMAIL", ala.getAddress().getPrimaryeEmailId());
                                reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_PHONE", ala.getAddress().getCellCountryCode()+" "+ala.getAddress().getCellNo());
                                // The parts are joined with single spaces. Example: 91, 22,
                                // 12345678 gives "91 22 12345678".
                                reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_MOBILE", ala.getAddress().getPhoneCountryCode()+" "+ala.getAddress().getPhoneAreaCode()+" "+ala.getAddress().getPhoneNo());
                            }
                    }

                    reportParams.put("ACADEMY_LOCATION_EMAIL_ID", academyLocationAddressList.get(0).getAddress().getPrimaryeEmailId());
                    reportParams.put("ACADEMY_LOCATION_WEBSITE_URL", academyLocationAddressList.get(0).getAddress().getWebsiteURL());
                }

                // The logo is added only for the template with this exact name, compared
                // case-insensitively.
                if (reportTemplate != null && reportTemplate.getTemplateCode() != null && reportTemplate.getTemplateName().equalsIgnoreCase("Applicant Print Profile - RRU Templet")) {
                    String logo = getLogo(academyLocationId);
                    reportParams.put("RRU_LOGO", logo);
                }
            }
        }
    }

    /**
     * Builds the parameters, fills the configured Jasper template and returns the result as XLSX
     * bytes.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateXcelXLSXReportWithJRFileVirtualizer(ExportDocumentData exportDocumentData, List<?> listData, Object data) {
        ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
        ReportTemplate reportTemplate = null;
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        String logo = academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
        String ACADEMIA_LOGO = getAcademiaLogo();
        if (reportTemplateConfigurationModel != null && reportTemplateConfigurationModel.getReportTemplate() != null) {
            reportTemplate = reportTemplateConfigurationModel.getReportTemplate();
            // Precedence for "image": the configured primary header logo under imageDir first,
            // then the location's logo, then the Academia default.
            if (reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null && !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("") &&
                    (imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo()) != null) {
                reportParams.put("image", imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo());
            } else if ((logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && !logo.contains("opt")) || fileHandler.isFileExists(logo)) {
                reportParams.put("image", logo);
            } else {
                reportParams.put("image", ACADEMIA_LOGO);
            }

            if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("") &&
                    (imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo()) != null)
                reportParams.put("SECONDARY_HEADER_LOGO", imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
            if (reportTemplateConfigurationModel.getFooterLogo() != null && !reportTemplateConfigurationModel.getFooterLogo().equals("")
                    && (imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo()) != null)
                reportParams.put("FOOTER_LOGO", imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
            if (reportTemplateConfigurationModel.getWatermarkImage() != null && !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
                // Example: imageDir "/img" with watermark "wm.png" on Unix gives "/img/wm.png".
                String WATERMARK_LOGO = (imageDir + File.separatorChar + reportTemplateConfigurationModel.getWatermarkImage());
                reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
            }
        } else {
            // Without a location-specific configuration, the default template for the code is
            // used. Only "image" is set here: no secondary header, footer or watermark.
            reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
            if ((logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && !logo.contains("opt")) || fileHandler.isFileExists(logo)) {
                reportParams.put("image", logo);
            } else {
                reportParams.put("image", ACADEMIA_LOGO);
            }
        }

        // Applying label translations
        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            // For each key, a custom value overrides the template's default value.
            reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
        }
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
        // These values overwrite any same-named entries the caller put in reportParams.
        AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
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
        // Applying label translations
        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            // This pass runs after the location parameters are set, so a translation whose key
            // matches one of them, such as ACADEMY_NAME, wins.
            reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
        }

        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();

        // A non-empty listData takes precedence over data. The report always gets exactly one
        // SubReport bean. When both inputs are empty, that bean carries an empty list.
        if (listData != null && !listData.isEmpty()) {
            temp.addAll(listData);
        } else if (data != null) {
            temp.add(data);
        }

        subReport.setReportList(temp);
        listForCommonReport.add(subReport);
        JRFileVirtualizer fileVirtualizer = null;

        // Values already under ContextListener.RESOURCE_PATH are left as they are. Other values go
        // through syncImageAzureToLocal and are replaced only when a local path comes back, so on
        // a null result the original value stays.
        pathList.stream().forEach(pt -> {
            Object object = reportParams.get(pt);
            if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
                String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
                if (localPath != null) {
                    reportParams.put(pt, localPath);
                }
            }

        });
        // The false flag maps fields by field name rather than by field description.
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
        DefaultJasperReportsContext context = DefaultJasperReportsContext.getInstance();
        // Sets the XPath executer on the shared default context, so the Jaxen factory applies to
        // every report filled through that context, not just this one.
        context.setProperty("net.sf.jasperreports.xpath.executer.factory", "net.sf.jasperreports.engine.util.xml.JaxenXPathExecuterFactory");
        try {
            JasperFillManager jfm = JasperFillManager.getInstance(context);
            // The database connection is passed in as a parameter alongside the bean data source.
            reportParams.put("dbConnectionBody", getConnection());
            // Keeps at most 5 filled pages in memory and pages the rest out to files in
            // JASPER_DIRECTORY. The cleanup in the finally block deletes those files.
            fileVirtualizer = new JRFileVirtualizer(5, JASPER_DIRECTORY);
            reportParams.put("REPORT_VIRTUALIZER", fileVirtualizer);
            JasperPrint jasperPrint = jfm.fill(templateFileFileName, reportParams, dataSource);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JRXlsxExporter exporter = new JRXlsxExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
            // Each report page becomes its own sheet. Cell type detection writes numeric and date
            // values as typed cells rather than text.
            exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
            exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
            // A white page background is set only for the four master timetable codes. All other
            // codes export with it off.
            if (exportDocumentData.getCode() != null && (exportDocumentData.getCode().equals("MASTER_TIME_TABLE_PDF") || exportDocumentData.getCode().equals("MASTER_TIME_TABLE_CODE_FACULTY_WISE") || exportDocumentData.getCode().equals("MASTER_TIME_TABLE_CODE_ROOM_WISE") || exportDocumentData.getCode().equals("MASTER_TIME_TABLE_SECTION_WISE"))) {
                exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
            } else {
                exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
            }
            exporter.setParameter(JRXlsAbstractExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
            exporter.exportReport();
            return bos.toByteArray();
        } catch (Exception e) {
            Log.error("", e);
        } finally {
            fileVirtualizer.cleanup();
        }
        // Any failure during fill or export is logged and yields a zero-length array, never null.
        return new byte[0];
    }


    /**
     * Returns true only when some map in the additional parameter list has the key "IsExcel" (any
     * case) mapped to TRUE. A null model, a null or empty list, or a null value all give false.
     */
    private Boolean isGenerateMarkSheetInExcel(StudentMarksheetModel studentMarksheetModel) {
        if(studentMarksheetModel != null && studentMarksheetModel.getAdditionalParameterList()!=null && !studentMarksheetModel.getAdditionalParameterList().isEmpty()) {
            for (Map<String, Boolean> map : studentMarksheetModel.getAdditionalParameterList()) {
                for (Map.Entry<String, Boolean> mapItr : map.entrySet()) {
                    if (Boolean.TRUE.equals(mapItr.getKey().equalsIgnoreCase("IsExcel")) && Boolean.TRUE.equals(mapItr.getValue())) {
                        return Boolean.TRUE;
                    }
                }
            }
        }
        return Boolean.FALSE;
    }
}
