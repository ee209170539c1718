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
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsAbstractExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.fill.JRGzipVirtualizer;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {

    /**
     * Resolved once at class load as a sibling of the output directory. An output directory of
     * /data/output gives /data/jasperTemplates.
     */
    private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolveSibling("jasperTemplates").toString();
    List<String> pathList = new ArrayList<String>();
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
    private FileHandler fileHandler;

    /**
     * Builds an XLSX export. The location map must hold an entry for the export's academy location
     * id, because its path and display fields are read without a null check.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateXcelXLSXReportWithJRGzipVirtualizer(ExportDocumentData exportDocumentData, List<?> listData, Object data,
                                                              ReportTemplateConfiguration reportTemplateConfigurationModel, Map<Long, AcademyLocation> alIdAndAcademyLocationMap) {
        ReportTemplate reportTemplate = null;
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        String logo = alIdAndAcademyLocationMap.get(exportDocumentData.getAcademyLocationId()).getPath();
        String ACADEMIA_LOGO = getAcademiaLogo();

        if (reportTemplateConfigurationModel != null && reportTemplateConfigurationModel.getReportTemplate() != null) {
            reportTemplate = reportTemplateConfigurationModel.getReportTemplate();
            // The primary header logo is chosen in this order: the configured logo, then the
            // location logo if that file exists, then the default academia logo. A location path
            // of "Null" in any case counts as absent.
            if (reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null
                    && !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("")
                    && (imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null)) {
                reportParams.put("image", imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo());
            } else {
                if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && fileHandler.isFileExists(logo)) {
                    reportParams.put("image", logo);
                } else {
                    reportParams.put("image", ACADEMIA_LOGO);
                }
            }
            // The secondary header and footer logos are set only when configured. This method
            // gives them no fallback image.
            if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null
                    && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("")
                    && (imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null)) {
                reportParams.put("SECONDARY_HEADER_LOGO",
                        imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
            }
            if (reportTemplateConfigurationModel.getFooterLogo() != null
                    && !reportTemplateConfigurationModel.getFooterLogo().equals("")
                    && (imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo() != null)) {
                reportParams.put("FOOTER_LOGO", imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
            }
            if (reportTemplateConfigurationModel.getWatermarkImage() != null
                    && !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
                String WATERMARK_LOGO = imageDir + File.separatorChar + reportTemplateConfigurationModel.getWatermarkImage();
                reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
            }
        } else {
            // Without a usable location configuration, the code's default template is used and no
            // logo or watermark parameters are set.
            reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
        }
        // A custom translation value wins over the default. A later entry with the same key
        // overwrites an earlier one.
        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            reportParams.put(trans.getKeyValue(), (trans.getCustomValue() != null) ? trans.getCustomValue() : trans.getDefaultValue());
        }
        if (reportTemplate != null) {
            for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
                reportParams.put(trans.getKeyValue(), (trans.getCustomValue() != null) ? trans.getCustomValue() : trans.getDefaultValue());
            }
        }
        String SUB_REPORT_PATH = getSubReportPath();
        reportParams.put("SUB_REPORT_PATH_URL", SUB_REPORT_PATH);

        // Subreport locations are stored relative to JASPER_DIRECTORY.
        reportParams.put("SUBREPORT_DIR_BODY", JASPER_DIRECTORY + File.separator
                + reportTemplate.getBodyJasperFileLocation());
        reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY + File.separator
                + reportTemplate.getHeaderJasperFileLocation());
        reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY + File.separator
                + reportTemplate.getFooterJasperFileLocation());
        reportParams.put("pageHeaderMultiple", reportTemplate.getRepeatHeaderOnAllPages());
        reportParams.put("pageFooterMultiple", reportTemplate.getRepeatFooterOnAllPages());

        AcademyLocation academyLocation = alIdAndAcademyLocationMap.get(exportDocumentData.getAcademyLocationId());
        reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
        reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());
        reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyLocationName());
        reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
        reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
        reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());
        reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
        reportParams.put("terminology", academyLocation.getTerminology().getCodeName());

        String templateFileFileName = JASPER_DIRECTORY + File.separator
                + reportTemplate.getJasperFileLocation();
        // Translations are applied again after the academy location values, so a translation whose
        // key matches one of those parameters, such as AL_DISPLAY_NAME, overrides it.
        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            reportParams.put(trans.getKeyValue(), (trans.getCustomValue() != null) ? trans.getCustomValue() : trans.getDefaultValue());
        }

        // All rows are wrapped in one SubReport bean, so the main report sees exactly one record
        // and the body subreport iterates its reportList. Three rows in listData give one
        // SubReport holding three items. An empty listData falls back to the single data object,
        // and with neither the list stays empty.
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();
        if (listData != null && !listData.isEmpty()) {
            temp.addAll(listData);
        } else {
            if (data != null) {
                temp.add(data);
            }
        }
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);

        // Every key in pathList names a report parameter holding an image path. A value outside
        // RESOURCE_PATH is treated as a remote image and replaced by the local copy that
        // syncImageAzureToLocal returns. A null result keeps the old value. This must run after
        // all image parameters are set and before the fill reads them.
        pathList.stream().forEach(pt -> {
            Object object = reportParams.get(pt);
            if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
                String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
                if (localPath != null) {
                    reportParams.put(pt, localPath);
                }
            }
        });

        // With false, bean fields are matched by field name rather than by field description.
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);

        // This is the JVM-wide JasperReports context, so setting the Jaxen XPath executer factory
        // here affects every report filled afterwards, not only this one.
        DefaultJasperReportsContext context = DefaultJasperReportsContext.getInstance();
        context.setProperty("net.sf.jasperreports.xpath.executer.factory",
                "net.sf.jasperreports.engine.util.xml.JaxenXPathExecuterFactory");

        try {
            JasperFillManager jfm = JasperFillManager.getInstance(context);
            // The connection is handed to the template as a parameter so subreports can run their
            // own queries.
            reportParams.put("dbConnectionBody", getConnection());
            // The virtualizer keeps at most 5 filled pages uncompressed in memory and gzips the
            // rest, which bounds memory on large exports. It only takes effect when passed as
            // REPORT_VIRTUALIZER.
            JRGzipVirtualizer virtualizer = new JRGzipVirtualizer(5);
            reportParams.put("REPORT_VIRTUALIZER", virtualizer);
            JasperPrint jasperPrint = jfm.fill(templateFileFileName, reportParams, dataSource);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JRXlsxExporter exporter = new JRXlsxExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
            exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
            // Cell type detection writes numeric-looking values as numeric cells instead of text.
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

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ReportTemplateConfiguration findByTemplateCodeAndAcademyLocation(String templateCode, Long academyLocationId) {
        return reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(templateCode, academyLocationId);
    }

    @Override
    public ReportTemplate generatePdfReportforMultipleDocumentsVelocity(ExportDocumentData exportDocumentData, String resource) {

        // Fetching report template using report template code and academyLocationId
        ReportTemplate reportTemplate = getReportTemplateDataVelocity(exportDocumentData, exportDocumentData.getReportParams());

        Map<String, Object> reportParams = exportDocumentData.getReportParams();

        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            reportParams.put(trans.getKeyValue(), (trans.getCustomValue() != null) ? trans.getCustomValue() : trans.getDefaultValue());
        }

        // Translations are put before these two calls, so any key they also set replaces the
        // translated value.
        fillSubReport(reportParams, reportTemplate, resource);

        fillAcademyLocationInfo(reportParams, reportTemplate);

        return reportTemplate;
    }

    /**
     * Get ReportTemplate data from the database
     *
     * @param exportDocuments
     * @param map
     */
    private ReportTemplate getReportTemplateDataVelocity(ExportDocumentData exportDocuments, Map<String, Object> map) {
        List<String> templateNames = new ArrayList<>(0);
        templateNames.add("Student Profile Print");
        templateNames.add("Student Profile Print Buzz");
        templateNames.add("Student Profile Print Velocity");

        // Get the report template configuration from db
        ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocationVelocity(exportDocuments.getCode(), templateNames, exportDocuments.getAcademyLocationId());
        // Get the report template from report template configuration, falling back to the default template
        ReportTemplate reportTemplate = null;
        if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
            reportTemplate = reportTemplateConfiguration.getReportTemplate();
        } else {
            reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocuments.getCode());
        }

        // Fails when neither a location configuration nor a default template exists for the code.
        if (reportTemplate == null) {
            throw new AcademiaApplicationException("reportTemplate_not_found", ErrorCodeEnum.BASE_DB_ERROR);
        }

        // This runs even when no configuration was found, in which case imagePath receives null.
        imagePath(map, reportTemplateConfiguration, exportDocuments);

        return reportTemplate;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReportTemplate> findAllByReportTypeName(String reportTypeName) {
        return this.reportTemplateDAO.findAllByReportTypeName(reportTypeName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReportTemplate> findAllByReportTypeName(String reportTypeName, List<Long> reportTemplateIds) {
        return this.reportTemplateDAO.findAllByReportTypeName(reportTypeName);
    }

    /**
     * Builds a DOCX export. Unlike the XLSX method, it looks up the configuration and academy
     * location itself and throws on a fill or export error instead of returning an empty array.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateDocReport(ExportDocumentData exportDocumentData,
                                    String resourceDir, Map<String, Object> searchParameterMap,
                                    List<?> list) {
        String ACADEMIA_LOGO = getAcademiaLogo();
        // These icons live under RESOURCE_PATH, so the image sync step below leaves them
        // unchanged.
        String INDIAN_RUPEE_SIGN = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar
                + "IndianRupeeSign.png";
        String JASPER_HOME = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar
                + "JASPER_HOME.png";
        String JASPER_TELIPHONE = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar
                + "JASPERT_ELIPHONE.png";
        String JASPER_BRITHDAY = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar
                + "JASPER_BRITHDAY.png";
        String JASPER_BLOOD_GROUP = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar
                + "JASPER_BLOOD_GROUP.png";

        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
        reportParams.put("JASPER_HOME", JASPER_HOME);
        reportParams.put("JASPER_TELIPHONE", JASPER_TELIPHONE);
        reportParams.put("JASPER_BRITHDAY", JASPER_BRITHDAY);
        reportParams.put("JASPER_BLOOD_GROUP", JASPER_BLOOD_GROUP);
        String JASPER_MARKSHEET_IMAGE = getJasperMarksheetImage();
        // The marksheet image parameter is set only when the file exists, so the template must
        // handle it being absent.
        if (fileHandler.isFileExists(JASPER_MARKSHEET_IMAGE)) {
            reportParams.put("JASPER_MARKSHEET_IMAGE_URL", JASPER_MARKSHEET_IMAGE);
        }
        if (reportTemplateConfigurationModel != null) {
            if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null
                    && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("")
                    && (imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null)) {
                // Reading the file serves as an existence check. If the read throws, the default
                // academia logo is used instead.
                try {
                    fileHandler.read(imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
                    reportParams.put("SECONDARY_HEADER_LOGO", imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
                } catch (Exception e) {
                    reportParams.put("SECONDARY_HEADER_LOGO", ACADEMIA_LOGO);
                }
            }
            if (reportTemplateConfigurationModel.getFooterLogo() != null
                    && !reportTemplateConfigurationModel.getFooterLogo().equals("")
                    && (imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo() != null)) {
                try {
                    fileHandler.read(imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
                    reportParams.put("FOOTER_LOGO", imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
                } catch (Exception e) {
                    reportParams.put("FOOTER_LOGO", ACADEMIA_LOGO);
                }
            }
        }
        AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
        if (academyLocation.getPath() != null) {
            // imageDir and the location path are joined with no separator, so imageDir must end
            // with one or the path must start with one. For example, "/img/" plus "a.png" gives
            // "/img/a.png".
            String academyLocationLogoURL = imageDir + academyLocation.getPath();
            if (fileHandler.isFileExists(imageDir + academyLocationLogoURL)
                    || !academyLocationLogoURL.contains("opt")) {
                reportParams.put("ACADEMY_LOCATION_LOGO_URL", academyLocationLogoURL);

            }
        } else {
            // A location without a logo path gets the academia logo, and the "image" parameter
            // gets a blank picture.
            reportParams.put("ACADEMY_LOCATION_LOGO_URL", imageDir + ACADEMIA_LOGO);
            String BLANK_IMAGE = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar
                    + "blank_image.jpg";
            reportParams.put("image", BLANK_IMAGE);
        }
        Address address = locationDAO.findAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId());
        reportParams.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(exportDocumentData.getAcademyLocationId(), address, null, reportParams));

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
            JasperPrint jasperPrint = getJasperPrint(exportDocumentData, resourceDir, searchParameterMap, list, false);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JRDocxExporter exporter = new JRDocxExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
            exporter.exportReport();
            return bos.toByteArray();
        } catch (JRException e) {
            e.printStackTrace();
            Log.error("", e);
            throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

}
