package in.oblaro.academia.server.document.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationAddressService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.util.DateUtil;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {


    /**
     * Resolved once when the class loads, as a sibling of the configured output directory. An
     * output path of /data/output gives /data/jasperTemplates.
     */
    private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH
        .resolveSibling("jasperTemplates").toString();
    /**
     * Keys in the report parameters whose values are image locations to sync locally before
     * filling. This is one instance field shared by every call on this singleton service. Any
     * value stored under one of these keys must be a String, or the cast in the sync loops throws.
     */
    List<String> pathList = new ArrayList<>();
    @Value(value = "${document.constant.image.dir}")
    private String imageDir;
    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;
    @Value("${document.constant.temp.dir}")
    private String tempDir;
    @Autowired
    ReportTemplateDAO reportTemplateDAO;
    @Autowired
    ReportTemplateConfigurationDAO reportTemplateConfigurationDAO;
    @Autowired
    private AcademyLocationDAO academyLocationDAO;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private AcademyLocationAddressService academyLocationAddressService;
    @Autowired
    private FileHandler fileHandler;
    @Autowired
    private DocumentService documentService;

    /**
     * This path contains RESOURCE_PATH, so the sync loops never try to localise it.
     */
    private static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar
        + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "AcademiaLogo.png";
    /**
     * Ends with a separator so a template location can be appended directly.
     */
    private static final String JASPER_DIRECTORY_COMMON = JASPER_DIRECTORY + File.separator;;


    /**
     * Puts the configured footer logo into the report parameters, falling back to the default logo.
     */
    private void footerLogo(Map<String, Object> map, ReportTemplateConfiguration reportTemplateConfigurationModel) {
        String imagePath = this.imageDir + File.separator;
        if (reportTemplateConfigurationModel.getFooterLogo() != null
            && !reportTemplateConfigurationModel.getFooterLogo().equals("")
            && imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo() != null) {
            // The read result is discarded. It only proves the file is readable, and any failure
            // selects the default logo.
            try {
                fileHandler.read(imagePath + reportTemplateConfigurationModel.getFooterLogo());
                map.put("FOOTER_LOGO", imagePath + reportTemplateConfigurationModel.getFooterLogo());
            } catch (Exception e) {
                map.put("FOOTER_LOGO", ACADEMIA_DEFAULT_LOGO);
            }
        } else {
            map.put("FOOTER_LOGO", ACADEMIA_DEFAULT_LOGO);
        }
    }

    /**
     * Puts the download url of the configured primary header logo into the report parameters, falling back to the
     * default logo.
     */
    private void primaryLogo(Map<String, Object> map, ReportTemplateConfiguration reportTemplateConfigurationModel) {
        String imagePath = imageDir + File.separator;
        if (reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null
            && !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("")
            && imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null) {
            try {
                // Unlike the footer and watermark, which store a file path, this stores a download
                // url.
                fileHandler.read(imagePath + reportTemplateConfigurationModel.getPrimaryHeaderLogo());
                String imageUrl = fileHandler
                    .getdownloadurl(imagePath + reportTemplateConfigurationModel.getPrimaryHeaderLogo());
                map.put("PRIMARY_LOGO", imageUrl);
            } catch (Exception e) {
                map.put("PRIMARY_LOGO", ACADEMIA_DEFAULT_LOGO);
            }
        } else {
            map.put("PRIMARY_LOGO", ACADEMIA_DEFAULT_LOGO);
        }
    }

    /**
     * Puts the configured watermark image into the report parameters, falling back to the default logo.
     */
    private void WaterMarkLogo(Map<String, Object> map, ReportTemplateConfiguration reportTemplateConfigurationModel) {
        String imagePath = this.imageDir + File.separator;
        if (reportTemplateConfigurationModel.getWatermarkImage() != null
            && !reportTemplateConfigurationModel.getWatermarkImage().equals("")
            && imageDir + File.separatorChar + reportTemplateConfigurationModel.getWatermarkImage() != null) {
            try {
                fileHandler.read(imagePath + reportTemplateConfigurationModel.getWatermarkImage());
                map.put("WATER_MARK_IMAGE", imagePath + reportTemplateConfigurationModel.getWatermarkImage());
            } catch (Exception e) {
                map.put("WATER_MARK_IMAGE", ACADEMIA_DEFAULT_LOGO);
            }
        } else {
            map.put("WATER_MARK_IMAGE", ACADEMIA_DEFAULT_LOGO);
        }
    }

    /**
     * Builds a response that serves the given pdf bytes as an attachment.
     */
    private Response generateResponse(byte[] result, ExportDocumentData exportDocumentData) {
        Response.ResponseBuilder responseBuilder = Response.ok(result);
        // A user id 42 and title "Marksheet" give "attachment; filename=42_Marksheet.pdf".
        String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
            + exportDocumentData.getReportTitle() + ".pdf";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }


    @Override
    public ReportTemplate generatePdfReportforMultipleDocuments(ExportDocumentData exportDocumentData,
        String resource) {
        ReportTemplate reportTemplate = getReportTemplateData(exportDocumentData, exportDocumentData.getReportParams());
        Map<String, Object> reportParams = exportDocumentData.getReportParams();

        // Translations are written into the parameters, and only a null custom value falls back to
        // the default. An empty custom value still overrides it.
        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            reportParams.put(trans.getKeyValue(),
                trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
        }
        // These run after the translations, so their fixed keys overwrite any translation that
        // uses the same key.
        fillSubReport(reportParams, reportTemplate, resource);
        fillAcademyLocationInfo(reportParams, reportTemplate);

        // Runs after every other parameter is set, so it sees the final values. Values already
        // under RESOURCE_PATH are bundled and skipped. A null local path keeps the original value.
        pathList.stream().forEach(pt -> {
            Object object = reportParams.get(pt);
            if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
                String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
                if (localPath != null) {
                    reportParams.put(pt, localPath);
                }
            }
        });
        return reportTemplate;
    }

    private void fillSubReport(Map<String, Object> reportParams, ReportTemplate reportTemplate, String resource) {
        String jasperDir = JASPER_DIRECTORY;
        reportParams.put("SUBREPORT_DIR_BODY",
            jasperDir + File.separator + reportTemplate.getBodyJasperFileLocation());
        reportParams.put("SUBREPORT_DIR_HEADER",
            jasperDir + File.separator + reportTemplate.getHeaderJasperFileLocation());
        reportParams.put("SUBREPORT_DIR_FOOTER",
            jasperDir + File.separator + reportTemplate.getFooterJasperFileLocation());

        String SUB_REPORT_PATH = getSubReportPath();
        reportParams.put("SUB_REPORT_PATH_URL", SUB_REPORT_PATH);

        // fill image
        String JASPER_IMAGE_URL = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
            + "jasperImages" + File.separatorChar + "sgsitsIdCard" + File.separatorChar;
        reportParams.put("JASPER_IMAGE_URL", JASPER_IMAGE_URL);
    }

    private void fillAcademyLocationInfo(Map<String, Object> reportParams, ReportTemplate reportTemplate) {

	    // Always overwritten, even when the caller already set it.
	    reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());

        // A caller-supplied ACADEMY_LOCATION_NAME skips this whole block, including
        // AMOUNT_PARAMETER, the address keys and RRU_LOGO.
        if (reportParams.get("ACADEMY_LOCATION_NAME") == null) {
            Long al = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationDAO.findById(al);
            if (academyLocation != null) {
                reportParams.put("AMOUNT_PARAMETER", "Amount");

                // An academy "ABC" with location "North" gives "ABC-North".
                reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyName()
                    + "-" + academyLocation.getLocationName());
                reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
                reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
                reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
                reportParams.put("ACADEMY_CODE", academyLocation.getAcademyCode());
                reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());

                // The organization name is added only when both the academy and its organization
                // exist.
                if (academyLocation.getAcademy() != null && academyLocation.getAcademy().getOrganization() != null) {
                    reportParams.put("ORGANIZATION_NAME",
                        academyLocation.getAcademy().getOrganization().getOrgName());
                }
                List<AcademyLocationAddress> academyLocationAddressList = academyLocationAddressService
                    .findAllAddressByAcademyLocationId(academyLocation.getId(), null);
                // The first address in the list supplies the address text, phone, email and
                // website.
                if (academyLocationAddressList != null && !academyLocationAddressList.isEmpty()) {
                    if (academyLocationAddressList.get(0).getAddress() != null) {

                        if (reportTemplate != null && reportTemplate.getTemplateCode() != null
                            && reportTemplate.getTemplateName().equalsIgnoreCase("Receipt Settlement RDPS")) {

                            reportParams.put("ACADEMY_LOCATION_ADDRESS",
                                academyLocationAddressList.get(0).getAddress().getAddressText());
                        }

                        // Set only when all three parts are present. Country 91, area 20 and
                        // number 1234567 give "91-20-1234567".
                        if (academyLocationAddressList.get(0).getAddress().getPhoneCountryCode() != null
                            && academyLocationAddressList.get(0).getAddress().getPhoneAreaCode() != null
                            && academyLocationAddressList.get(0).getAddress().getPhoneNo() != null) {

                            reportParams.put("ACADEMY_LOCATION_PHONE_NO",
                                academyLocationAddressList.get(0).getAddress().getPhoneCountryCode() + "-"
                                    + academyLocationAddressList.get(0).getAddress().getPhoneAreaCode() + "-"
                                    + academyLocationAddressList.get(0).getAddress().getPhoneNo());
                        }

                        // Every PRMNT address writes the billing keys, so with several of them the
                        // last one wins. BILLING_ADDRESS_PHONE takes the cell fields and
                        // BILLING_ADDRESS_MOBILE the phone fields.
                        for (AcademyLocationAddress ala : academyLocationAddressList) {
                            if (ala.getAddress().getAddressType().getCode().equals("PRMNT")) {

                                reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_ONLY",
                                    ala.getAddress().getAddressText());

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

                if (reportTemplate != null && reportTemplate.getTemplateCode() != null
                    && reportTemplate.getTemplateName().equalsIgnoreCase("Applicant Print Profile - RRU Templet")) {
                    String logo = getLogo(al);
                    reportParams.put("RRU_LOGO", logo);
                }
            }
        }
    }



	/**
	 * Falls back to the default logo when none is configured, or when the configured path contains
	 * "opt" and the file is missing. A missing path without "opt" is returned unchanged.
	 */
	public String getLogo(Long al) {
		String logo = academyLocationService.getLogoByAcademyLocation(al);
		String ACADEMIA_LOGO = getAcademiaLogo();
		if (logo != null) {
			if (!fileHandler.isFileExists(logo) && logo.contains("opt")) {
				logo = ACADEMIA_LOGO;
			}
		} else {
			logo = ACADEMIA_LOGO;
		}
		return logo;
	}

    /**
     * Adds the dbConnectionBody entry to the caller's parameter map. The template path is the
     * jasper directory plus the template's own location.
     */
    @Override
    public byte[] fillReport(final List<?> list, final Map<String, Object> reportParams,
        ReportTemplate reportTemplate) throws IOException, JRException {
        try (final ByteArrayOutputStream bos = new ByteArrayOutputStream();) {
            final String dbConnection = "dbConnectionBody";
            reportParams.put(dbConnection, getConnection());
            String templateFileFileName = JASPER_DIRECTORY_COMMON + reportTemplate.getJasperFileLocation();

            // With field descriptions off, template fields are matched to bean properties by name.
            final JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(list, false);
            final JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams,
                dataSource);
            JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
            return bos.toByteArray();
        }
    }

    /**
     * This method is used to generate the examination concession form for a student and store it as a document.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long generateExaminationConcessionForm(List<Map<String, String>> list) throws IOException, JRException {
        final String templateCode = "EXAM_CONCESSION_FORM";
        String generatedFileName = null;
        Long documentId = null;

        // The default template for this code is used. Only the watermark comes from the logged-in
        // location's configuration.
        final ReportTemplate reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(templateCode);
        Map<String, Object> reportParams = new HashMap<>();

        ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation("EXAM_CONCESSION_FORM", academiaHelper.getLoggedInAcademyLocationId());

        // fill watermark logo
        if (reportTemplateConfiguration != null && reportTemplateConfiguration.getWatermarkImage() != null
            && !reportTemplateConfiguration.getWatermarkImage().equals("")) {

            // This key differs from WATER_MARK_IMAGE used elsewhere. The fallback here is the bare
            // file name, not the full default path, and without a configuration the key is absent.
            try {
                fileHandler.read(imageDir + File.separatorChar + reportTemplateConfiguration.getWatermarkImage());
                reportParams.put("WATER_MARK_IMAGE_URL",
                    imageDir + File.separatorChar + reportTemplateConfiguration.getWatermarkImage());
            } catch (Exception e) {
                reportParams.put("WATER_MARK_IMAGE_URL", "AcademiaLogo.png");
            }
        }

		reportParams.put("SUBREPORT_DIR_BODY",
		    JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER",
		    JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER",
		    JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());
		reportParams.put("pageHeaderMultiple", reportTemplate.getRepeatHeaderOnAllPages());
		reportParams.put("pageFooterMultiple", reportTemplate.getRepeatFooterOnAllPages());

        final List<SubReport> listForCommonReport = new ArrayList<>();

        final SubReport subReport = new SubReport();

        final List<Object> temp = new ArrayList<>();

        // A null list gives an empty report list here, but list.get(0) below then fails. A null or
        // empty list therefore ends in the generic exception.
        if (list != null) {
            temp.addAll(list);
        }

        // The whole list travels inside one SubReport bean, so the main template sees a single row
        // and the rows reach it through reportList.
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);

        pathList.stream().forEach(pt -> {
            Object object = reportParams.get(pt);
            if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
                String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
                if (localPath != null) {
                    reportParams.put(pt, localPath);
                }
            }
        });

        final JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport,
            false);

        final String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();

        try {

            final String dbConnection = "dbConnectionBody";
            reportParams.put(dbConnection, getConnection());
            final JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams,
                dataSource);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
            byte[] byteArr = bos.toByteArray();

            // The name is stdCode, stdName and a timestamp. Only the timestamp part is lowercased
            // and stripped of separators before the whole name is reduced to a file token. Code
            // "S01" and name "A B" start the name "S01_A_B_".
            final String courseName = toFileNameToken(list.get(0).get("stdCode") + "_" + list.get(0).get("stdName")
                + "_" + DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("&", "-").replace("#", "-")
                .replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase());

            String osName = System.getProperty("os.name");

            String filePath = null;
            String genFilePath = null;

            // Both branches write the same temp file. Only the Linux branch also builds the
            // libreoffice command and passes it on with the existence check for BATCH_FILE.sh in
            // pdfLocation.
            if ("Linux".equals(osName)) {

                filePath = courseName + ".pdf";
                genFilePath = tempDir + File.separator + filePath;
                fileHandler.write(genFilePath, byteArr);

                boolean check = new File(pdfLocation + File.separator, "BATCH_FILE.sh").exists();

                String command = "";

                if ("Linux".equalsIgnoreCase(osName)) {
                    command = "libreoffice --headless --convert-to pdf " + genFilePath + " --outdir " + courseName;
                }

                fileWriterPdf(check, command);
                Runtime r = Runtime.getRuntime();
                execCommand(command, r);

            } else {
                filePath = courseName + ".pdf";
                genFilePath = tempDir + File.separator + filePath;
                fileHandler.write(genFilePath, byteArr);
            }

            // The path is only the file name, and updateContent resolves it against tempDir.
            generatedFileName = filePath;

            Document document = new Document();
            document.setPath(generatedFileName);
            document.setName(courseName);
            document.setSubmissionDate(new Date());

            // filePath is set in both branches, so the content is always loaded into the document
            // before it is created.
            if (document.getPath() != null) {
                updateContent(document);
            }
            documentId = documentService.create(document);

        } catch (Exception e) {
            // Any failure in filling, writing or storing surfaces as this same generic error.
            throw new AcademiaApplicationException("Exception in Template configuration.", ErrorCodeEnum.GENERIC_ERROR);
        }

        return documentId;
    }

    /**
     * Restricts a generated file name to letters, digits, underscores and inner hyphens.
     */
    private static String toFileNameToken(String value) {
        // "a/b c" becomes "a_b_c" and "-x" becomes "_x". Inner hyphens are kept.
        return value.replaceAll("[^\\p{L}\\p{N}_-]", "_").replaceFirst("^-", "_");
    }

    /**
     * This method is used to update document content in database.
     *
     * @param document : Document
     */
    private void updateContent(Document document) {
        // Sets the pdf content to database
        byte content[] = fileHandler.read(tempDir + File.separatorChar + document.getPath());
        // The content is held in memory before the temp file is deleted. A failed delete is only
        // printed, so the document is still stored.
        document.setContent(content);
        try {
            // Deletes the pdf file from location
            fileHandler.delete(tempDir + File.separatorChar + document.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The location id is passed in rather than taken from the login, and no image sync runs on
     * these parameters.
     */
    @Override
    public ReportTemplate generatePdfReportForNewApplicantPortal(ExportDocumentData exportDocumentData, String resource, Long academyLocationId) {
        ReportTemplate reportTemplate = getReportTemplateData(exportDocumentData, exportDocumentData.getReportParams());
        Map<String, Object> reportParams = exportDocumentData.getReportParams();

        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            reportParams.put(trans.getKeyValue(),
                trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
        }
        fillSubReport(reportParams, reportTemplate, resource);
        fillAcademyLocationInfoForNewPortal(reportParams, reportTemplate, academyLocationId);
        return reportTemplate;
    }


}
