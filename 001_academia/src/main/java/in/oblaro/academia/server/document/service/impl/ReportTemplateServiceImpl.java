/*
 * Builds report output from Jasper template files. A typical generate method picks a template (the
 * academy location's configuration first, otherwise the default for the code). It then fills a
 * parameter map with translated labels, sub-report paths, logo paths, addresses and location
 * names. The report is filled with a bean data source plus a JDBC connection from the current
 * Hibernate session, then exported as PDF, DOCX, XLS or XLSX bytes. Image keys named in pathList
 * go through fileHandler.syncImageAzureToLocal just before each fill. Marksheet, concession and
 * hall ticket methods also write files, append commands to BATCH_FILE.sh and save document
 * records.
 */
package in.oblaro.academia.server.document.service.impl;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.EvaluationGroupHallTicketDAO;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.dao.PersonAddressDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.ProgramGroupDetailsDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.dao.impl.ConcessionDependentServiceRequestDetailDAOImpl;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.ProgramGroupAddress;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationAddressService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ExaminationReportDocumentService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.servicerequest.dao.ExamConcessionFormDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.internal.SessionImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.reportmodel.SubReport;
import java.io.ByteArrayOutputStream;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsAbstractExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import org.jfree.util.Log;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReportTemplateConfigurationModel;
import java.util.Date;
import java.util.HashMap;
import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.builders.ColumnBuilderException;
import ar.com.fdvs.dj.domain.builders.DynamicReportBuilder;
import ar.com.fdvs.dj.domain.builders.StyleBuilder;
import ar.com.fdvs.dj.domain.entities.columns.AbstractColumn;
import in.oblaro.academia.common.beans.AbstractColumnModel;
import in.oblaro.academia.common.beans.DynamicJasperExcelModel;
import in.oblaro.academia.common.beans.StyleBuilderModel;
import java.awt.Image;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import net.sf.jasperreports.engine.JasperPrintManager;
import in.oblaro.academia.server.entity.Organization;
import java.util.Collection;
import org.apache.commons.lang3.StringUtils;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.docgen.model.DynamicDocumentData;
import java.nio.file.Files;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import org.docx4j.XmlUtils;
import org.docx4j.convert.in.xhtml.XHTMLImporterImpl;
import org.docx4j.jaxb.Context;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.NumberingDefinitionsPart;
import org.docx4j.wml.RFonts;
import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.fill.JRGzipVirtualizer;
import javax.ws.rs.core.Response;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;
import in.oblaro.academia.server.entity.Document;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.model.ExamConcessionDetailsModel;
import in.oblaro.academia.server.model.ExamConsessionApprovalLetterDetailsModel;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionFormDetail;
import java.util.Optional;
import java.util.stream.Collectors;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import java.util.stream.Stream;

@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {
	
	/**
	 * Assessment report template codes. generateMarksheetReports and generateAllMarksheetReports
	 * compare templateCode against literal strings with these same values to choose PDF output
	 * over XLS output, so a new assessment code needs adding to those comparisons as well as here.
	 */
	private static final String ACADEMIC_PROGRESS_REPORT_PDF = "Academic Progress Report PDF";

	private static final String SIS_ASSESSMENT_REPORT_S1_S4_PDF_NEW = "SIS Assessment Report S1-S4 PDF New";

	private static final String SIS_JC_IB_STUDENT_ASSESSMENT_REPORT_PDF_NEW = "SIS JC IB Student Assessment Report";

	private static final String SIS_ASSESSMENT_REPORT_P3_P6_PDF_NEW = "SIS Assessment Report P3-P6 PDF New";
	
	private static final String SIS_ASSESSMENT_REPORT_S1_S4_PDF = "SIS Assessment Report S1-S4 PDF";
	
	private static final String SIS_ASSESSMENT_REPORT_P3_P6_PDF = "SIS Assessment Report P3-P6 PDF";
	
	/**
	 * Report parameter keys. JasperReports matches parameter values to the parameters declared in
	 * a template by exact name, so the text of each key has to stay equal to the name the template
	 * declares.
	 */
	private static final String ORGANIZATION_NAME = "ORGANIZATION_NAME";

	private static final String ORGANIZATION_LOGO = "ORGANIZATION_LOGO";
	/**
	 * Logger used by generateHtmlToPdfCertificate to print the generated WordprocessingML XML and
	 * the fonts in use at info level.
	 */
	private static final Logger logger = LogManager.getLogger();
	private static final String TERMINOLOGY = "terminology";
	
	/**
	 * Font name registered as the docx4j font mapping and as the document default run font in the
	 * Word branch of generateHtmlToPdfCertificate.
	 */
	private static final String GARGI = "gargi";
    private static final String DOCX = ".docx";
    
    /**
     * Parameter that getJasperPrint, fillDynamicLogo and the by-code fill methods set to false
     * when a configured primary header logo was used, and to true when the location logo or the
     * built-in logo was used instead.
     */
    private static final String IS_PRIMARY_LOGO_NOT_APPLY = "IS_PRIMARY_LOGO_NOT_APPLY";

    /**
     * Key under which callers may pass a program group id. getJasperPrint accepts it as a String,
     * Integer or Long and normalises it to Long before looking up a program group address.
     */
    private static final String PROGRAM_GROUP_ID = "programGroupId";
    
    private static final String BIN_BASH = "#!/bin/bash";
    
    private static final String IS_PERSON_LOGO_AVAILABLE = "IS_PERSON_LOGO_AVAILABLE";

    private static final String AVATAR_IMAGE = "AVATAR_IMAGE";

    private static final String PERSON_LOGO_URL = "PERSON_LOGO_URL";

	private static final String ACADEMY_LOCATION_LOGO_URL = "ACADEMY_LOCATION_LOGO_URL";
    
    private static final String AL_PHONE_NO = "AL_PHONE_NO";
    
    private static final String TEXT_ADDRESS = "TEXT_ADDRESS";
    
    private static final String CELL_COUNTRY_CODE = "CELL_COUNTRY_CODE";

    private static final String ACADEMY_LOCATION_ADDRESS = "ACADEMY_LOCATION_ADDRESS";

	private static final String LOCATION_CODE = "LOCATION_CODE";

	private static final String LOCATION_NAME = "LOCATION_NAME";

	private static final String ACADEMY_NAME = "ACADEMY_NAME";

	private static final String ACADEMY_LOCATION_NAME = "ACADEMY_LOCATION_NAME";
	
	private static final String REPORT_GENERATED_BY = "REPORT_GENERATED_BY";
	
    private static final String AL_DISPLAY_NAME = "AL_DISPLAY_NAME";
    
    private static final String PAGE_FOOTER_MULTIPLE = "pageFooterMultiple";

	private static final String PAGE_HEADER_MULTIPLE = "pageHeaderMultiple";

	private static final String SUBREPORT_DIR_FOOTER = "SUBREPORT_DIR_FOOTER";

	private static final String SUBREPORT_DIR_HEADER = "SUBREPORT_DIR_HEADER";

	private static final String SUBREPORT_DIR_BODY = "SUBREPORT_DIR_BODY";
	
	private static final String SUB_REPORT_PATH_URL = "SUB_REPORT_PATH_URL";
	
	private static final String JASPER_TEMPLATES = "jasperTemplates";
	
	/**
	 * Keys of report parameters that hold image paths. Before each fill, every listed key whose
	 * value is non-null and does not contain ContextListener.RESOURCE_PATH is passed to
	 * fileHandler.syncImageAzureToLocal, and a non-null result replaces the value. The constructor
	 * fills the list once and later code only reads it, so adding a key here makes every generate
	 * method sync that image.
	 */
	List<String> pathList = new ArrayList<>();

    private static final String WATER_MARK_IMAGE_URL = "WATER_MARK_IMAGE_URL";

    /**
     * Generic message used when a Jasper fill or export fails. The same text also appears as a
     * literal in the catch blocks, so the two must be changed together.
     */
    private static final String ISSUE_ON_GENERATING_REPORT_PLEASE_CONTACT_TO_ADMIN = "Issue on generating report. Please Contact to admin.";
    
    private static final String HALL_TICKET_NUMBER = "HALL_TICKET_NUMBER";
    
	private static final String FOOTER_LOGO = "FOOTER_LOGO";
	
	private static final String SECONDARY_HEADER_LOGO = "SECONDARY_HEADER_LOGO";
	/**
	 * Bare file name of the built-in logo. It is also listed in pathList as a parameter key,
	 * although the methods in this class put that logo under other keys.
	 */
	private static final String ACADEMIA_LOGO_PNG = "AcademiaLogo.png";
	
	private static final String ACADEMY_ADDRESS_CELL_NO = "CELL_NO";

	/**
	 * Key looked for in StudentMarksheetModel's additional parameter maps.
	 * isGenerateMarkSheetInExcel compares keys against the same literal, ignoring case.
	 */
	private static final String IS_EXCEL = "IsExcel";
 
	private static final String STUDENT_ASSESSMENT_REPORT = "Student Assessment Report";
	
	private static final String HEADER_NAME = "headerName";

	private static final String ACADEMY_LOCATION_ID = "ACADEMY_LOCATION_ID";
	
	private static final String RRU_LOGO = "RRU_LOGO";

	private static final String SIS_ASSESSMENT_REPORT_P3_P6_PDF_NEW_DYNAMIC_LEGEND = "SIS Assessment Report P3-P6 PDF New Dynamic Legend";

	private static final String SIS_ASSESSMENT_REPORT_S1_S4_PDF_DYNAMIC_LEGEND = "SIS Assessment Report S1-S4 PDF New Dynamic Legend";
	
	private static final String INTERIM_GRADE_REPORT = "Sommet Interim Grade Report";
	
	/**
	 * Sibling folder named jasperTemplates next to the configured output directory. resolveSibling
	 * replaces the last path element, so an output path of /data/out gives /data/jasperTemplates.
	 * Every template, body, header and footer file location from ReportTemplate is joined onto
	 * this folder with a separator.
	 */
	private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolveSibling(JASPER_TEMPLATES)
			.toString();
	
    /**
     * Base folder for configured logos, watermarks and person photos. Most callers join it with a
     * separator, but the academy location path is appended directly, so there the joined value is
     * right only if the stored path or imageDir supplies the separator.
     */
    @Value(value = "${document.constant.image.dir}")
	private String imageDir;
	
	/**
	 * Folder where marksheets and hall ticket PDFs are written and where BATCH_FILE.sh is appended
	 * to. The marksheet methods return file names relative to this folder.
	 */
	@Value(value = "${document.constant.marksheet.location}")
	private String pdfLocation;
	
	/**
	 * Base folder for principal, registrar and student signature files and for the organization
	 * background image used in generateMarksheet.
	 */
	@Value(value = "${document.constant.base.dir}")
	private String baseDir;
	
	/**
	 * Scratch folder for the concession form and approval letter PDFs. updateContent reads each
	 * file back into the Document entity and then deletes it from here.
	 */
	@Value(value = "${document.constant.temp.dir}")
	private String tempDir;
	
	@Value(value = "${azure.storage}")
	private String isAzureShare;
	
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
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private PersonAddressDAO personAddressDAO;

    @Autowired
    private UserDAO userDAO;

    @Autowired
    private AcademyLocationAddressService academyLocationAddressService;

    @Autowired
    @Qualifier(value = "academyLocationAddressDAO")
    private AcademyLocationAddressDAO academyLocationAddressDAO;

    /**
     * Hibernate factory supplied through setSessionFactory. getSession and getConnection read it
     * on every fill, so it must be injected before any generate method runs.
     */
    private SessionFactory sessionFactory;

    @Autowired
    private FileHandler fileHandler;

    @Autowired
    private HardDeleteFilesDAO hardDeleteFilesDAO;
    
    @Autowired
    private FacultyDocumentDAO facultyDocumentDAO;

    @Autowired
    private ProgramGroupDetailsDAO programGroupDetailsDAO;
    
    @Autowired
	private StudentDocumentService studentDocumentService;
    
    @Autowired
	private OrganizationService organizationService;
    
    @Autowired
    EvaluationGroupHallTicketDAO evaluationGroupHallTicketDAO;
    
    @Autowired
    private LocationService locationService;
    
    @Autowired
	private DocumentService documentService;
    
    @Autowired
   	private ExaminationReportDocumentService examinationReportDocumentService;
       
	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;
		
	@Autowired 
	private ConcessionDependentServiceRequestDetailDAOImpl examConcession;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;
	
	@Autowired
	private ExamConcessionFormDetailDAO examConcessionFormDetailDAO;;


    @Autowired
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    /**
     * Casts to Hibernate's SessionImpl to reach the JDBC connection behind the current session.
     * Each fill passes this connection as dbConnectionBody, or directly to fillReport, so the
     * template's own queries run on it. The connection stays owned by the session and is not
     * closed here.
     */
    public Connection getConnection() {
        SessionImpl sessionImpl = (SessionImpl) this.getSession();
        return sessionImpl.connection();
    }

    /**
     * Seeds pathList with the image parameter keys, in a fixed order. The order does not change
     * the result, because each key is synced independently of the others.
     */
    ReportTemplateServiceImpl() {
	super();
		pathList.add(ORGANIZATION_LOGO);
		pathList.add(PERSON_LOGO_URL);
		pathList.add(ACADEMY_LOCATION_LOGO_URL);
		pathList.add(WATER_MARK_IMAGE_URL);
		pathList.add(FOOTER_LOGO);
		pathList.add(SECONDARY_HEADER_LOGO);
		pathList.add(ACADEMIA_LOGO_PNG);
		pathList.add(RRU_LOGO);
		pathList.add("image");
		pathList.add("SMILE_IMAGE_URL");
		pathList.add("JASPER_MARKSHEET_IMAGE_URL");
		pathList.add("PRINCIPAL_SIGNATURE");
		pathList.add("REGISTRAR_SIGNATURE");
		pathList.add("TEACHER_SIGNATURE");
		pathList.add("PERSON_SIGNATURE_URL");
		pathList.add("secondaryHeaderLogo");
		pathList.add("images");
	}

	private static final String LINUX = "Linux";
	private static final String OS_NAME = "os.name";
	/**
	 * Start of the headless conversion command. The marksheet and concession methods build the
	 * same text inline, then append the generated file path, the --outdir flag and an output
	 * folder.
	 */
	private static final String LIBREOFFICE_COMMAND_PART_ONE = "libreoffice --headless --convert-to pdf ";
	private static final String OUTDIR = " --outdir ";
	private static final String MARKSHEET_EXT_DOCX = ".docx";
	private static final String MARKSHEET_EXT_PDF = ".pdf";
	private static final String DB_CONNECTION_BODY = "dbConnectionBody";
	private static final String MARKSHEET_EXT_EXCEL = ".xls";
	private static final String FOR_STUDENT_PORTAL = "_ForStudentPortal";
	
	private static final String WATER_MARK_IMAGE = "WATER_MARK_IMAGE";
	private static final String PRIMARY_LOGO = "PRIMARY_LOGO";
	
	private static final String ACADEMIA_LOGO = "AcademiaLogo.png";
	
	private static final String DEFAULT_DP = "avatar1.png";
	
	/**
	 * Absolute fallback logo under the web resource folder. secondaryHeaderLogo, footerLogo,
	 * primaryLogo and WaterMarkLogo put it whenever a configured image is absent or
	 * fileHandler.read throws. Because it contains RESOURCE_PATH, the pathList sync leaves it
	 * unchanged.
	 */
	private static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
			+ File.separatorChar + "jasperImages" + File.separatorChar + "AcademiaLogo.png";
	
	/**
	 * Avatar under the resource folder. imagePath always puts it as DEFAULT_IMAGE for templates
	 * that need a placeholder photo.
	 */
	private static final String DEFAULT_PROFILE_PHOTO = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
			+ File.separatorChar + "avatar1.png";
	
	/**
	 * Prefix for images under the resource jasperImages folder, ending in a separator so that a
	 * bare file name can be appended directly, as imagePath does for the rupee images.
	 */
	private static final String IMAGE_CONSTANT =ContextListener.RESOURCE_PATH +File.separatorChar+"images"+File.separatorChar+"jasperImages"+File.separatorChar;
	
	/**
	 * Template folder with a trailing separator. fillReport appends the template's Jasper file
	 * location to it directly.
	 */
	private static final String JASPER_DIRECTORY_COMMON = JASPER_DIRECTORY + File.separator;
	
	
	/**
	 * Text that some stored name fields hold instead of null. getLoggedInUser skips any name part
	 * equal to it, ignoring case.
	 */
	private static final String NULL = "Null";
	
	/**
	 * Named logger for the marksheet print job. generateMarksheet logs the registrar signature
	 * code, value and resolved path to it.
	 */
	public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");
	
	/**
	 * Named logger for examination concession processing. generateApprovalLetter traces the row
	 * count, the chosen id and the student details to it.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
	
    /**
     * Builds the multi-line academy address and, as a side effect, puts PRINCIPAL_NAME and
     * eMISNumber when program group details exist. A program group address of type Current wins;
     * otherwise a non-null academyLocationId reloads the location address, so the address argument
     * counts only for a null id. Output is the text, a newline, then city, parent region, region
     * and country joined by ", ". Example: text T, city C, parent region P, region R, country N
     * gives "T\nC, P, R, N".
     */
    private String findAddressByLoggedinAcademyLocation(Long academyLocationId, Address address, Long programGroupId,Map<String, Object> reportParams) {
        StringBuilder buffer = new StringBuilder("");
        Boolean isProgGroupAddressAvailable = false;
    	if(programGroupId != null) {
    		// Program group details are looked up by both the location and the group id.
    		// PRINCIPAL_NAME is put even when there is no principal, as null, which replaces any
    		// principal name the caller set earlier.
    		ProgramGroupDetails programGroupDetails = programGroupDetailsDAO.findByAcademyLocationIdAndProgramGroupId(academyLocationId, programGroupId);
    		if(programGroupDetails != null) {
    			reportParams.put("PRINCIPAL_NAME", programGroupDetails.getPrincipal() != null ? programGroupDetails.getPrincipal().getPrintName() : null);
                reportParams.put("eMISNumber", programGroupDetails.geteMISNumber());
    			// Each address whose type name equals Current replaces the previous match, so with
    			// several current addresses the last one in the collection's order is used.
    			for(ProgramGroupAddress programGroupAddress : programGroupDetails.getProgramGroupAddress()) {
    				if(programGroupAddress.getAddress() != null && programGroupAddress.getAddress().getAddressType() != null && programGroupAddress.getAddress().getAddressType().getAddressTypeName().equals("Current")) {
    					address = programGroupAddress.getAddress();
    					isProgGroupAddressAvailable = true;
    				}
    			}
    		}
    	}
        // Reached when no program group address was found. The location lookup may return null, in
        // which case the method returns an empty string.
        if (academyLocationId != null && isProgGroupAddressAvailable==false) {
        	address = locationDAO.findAddressByAcademyLocationId(academyLocationId);
        }

        if (address != null) {
            boolean addressAppended = false;

            if (address.getAddressText() != null) {
                buffer.append(address.getAddressText());
            }

           
            // The newline is appended even when the address text is null, so the location line
            // always starts on the second line.
            buffer.append("\n");
           
            if (address.getCity() != null) {
                buffer.append(address.getCity().getCityName());
               

            }
            // Set after the city step whether or not a city was present, so every later part gets
            // a ", " prefix.
            addressAppended = true;
            if (address.getCountryRegionByParentRegionId() != null) {
                if (addressAppended) {
                    buffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                } else {
                    buffer.append(address.getCountryRegionByParentRegionId().getCountryRegionName());
                    addressAppended = true;
                }
            }

            if (address.getCountryRegionByCountryRegionId() != null) {
                if (addressAppended) {
                    buffer.append(", " + address.getCountryRegionByCountryRegionId().getCountryRegionName());
                } else {
                    buffer.append(address.getCountryRegionByCountryRegionId().getCountryRegionName());
                    addressAppended = true;
                }
            }

            // The country comes from the city's country record, so it is printed only when a city
            // exists.
            if (address.getCity() != null && address.getCity().getCountry() != null
                    && address.getCity().getCountry().getCountryName() != null) {
                if (addressAppended) {
                    buffer.append(", " + address.getCity().getCountry().getCountryName());
                } else {
                    buffer.append(address.getCity().getCountry().getCountryName());
                }
            }

        }
        return buffer.toString();
    }
    
    /**
     * Joins the first, middle and last name of the security-context user with single spaces,
     * skipping null parts and parts equal to "Null" in any case. Example: "F", "Null", "L" gives
     * "F L". With no user the result is "". If only the middle and last names are present, the
     * result starts with a space.
     */
    private String getLoggedInUser() {
    	WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
    	StringBuilder user = new StringBuilder("");
    	if(wsUser != null) {
    		if(wsUser.getFirstName() != null && !wsUser.getFirstName().equalsIgnoreCase(NULL)) {
    			user.append(wsUser.getFirstName());
    		}
    		if(wsUser.getMiddleName() != null && !wsUser.getMiddleName().equalsIgnoreCase(NULL)) {
    			user.append(" "+wsUser.getMiddleName());
    		}
    		if(wsUser.getLastName() != null && !wsUser.getLastName().equalsIgnoreCase(NULL)) {
    			user.append(" "+wsUser.getLastName());
    		}
    	}
    	return user.toString();
    }


	/**
	 * Produces PDF bytes for a template code. It adds icon paths, the duplicate flag, header and
	 * footer logos, the location logo and the address to the caller's report parameters. Template
	 * choice and filling are left to getJasperPrint, and the result is exported to PDF. When
	 * HALL_TICKET_NUMBER is present it also writes the PDF under pdfLocation and records the file
	 * name on the hall ticket. A JRException becomes an AcademiaApplicationException with the
	 * generic message.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generatePdfReport(final ExportDocumentData exportDocumentData, final String resourceDir, Map<String, Object> searchParameterMap, final List<?> list) {
		// A local with the same name as the class constant, holding the absolute resource path of
		// the built-in logo. It is used as the fallback for the header and footer logos.
		final String ACADEMIA_LOGO = getAcademiaLogo();
		final String INDIAN_RUPEE_SIGN = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
				+ File.separatorChar + "jasperImages" + File.separatorChar + "IndianRupeeSign.png";
		final String JASPER_HOME = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "jasperImages" + File.separatorChar + "JASPER_HOME.png";
		final String JASPER_TELIPHONE = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "jasperImages" + File.separatorChar + "JASPERT_ELIPHONE.png";
		final String JASPER_BRITHDAY = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "jasperImages" + File.separatorChar + "JASPER_BRITHDAY.png";
		final String JASPER_BLOOD_GROUP = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "jasperImages" + File.separatorChar + "JASPER_BLOOD_GROUP.png";
		// The caller's own parameter map is changed in place, so the keys set in this method stay
		// in exportDocumentData after the call returns.
		final Map<String, Object> reportParams = exportDocumentData.getReportParams();
	
		// Same lookup that getJasperPrint repeats. This copy drives only the ID card validation
		// and the secondary header and footer logo parameters.
		final ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		// For KCU_STUDENT_ID_CARD, an existing configuration must carry all four images: secondary
		// header, footer, watermark and primary header. One missing image rejects the request
		// before anything is rendered. Without any configuration the check is skipped.
		if(reportTemplateConfigurationModel!=null && exportDocumentData.getCode().equals("KCU_STUDENT_ID_CARD")) {
			if((reportTemplateConfigurationModel.getSecondaryHeaderLogo()==null) || reportTemplateConfigurationModel.getFooterLogo()==null || reportTemplateConfigurationModel.getWatermarkImage()==null || reportTemplateConfigurationModel.getPrimaryHeaderLogo()==null) {
				throw new AcademiaApplicationException("Invalid report template configuration.",ErrorCodeEnum.VALIDATION_EXCEPTION );
			}
		}
		
		// DUPLICATE_CHECK is true only when documentType equals "Duplicate", ignoring case.
		// String.valueOf turns a missing value into "null", which gives false.
		boolean duplicateCheck = false;
		if (exportDocumentData != null && reportParams != null) {
			Object docType = reportParams.get("documentType");
			duplicateCheck = "Duplicate".equalsIgnoreCase(String.valueOf(docType));
		}
		// Fixed icon paths under the resource folder for templates that draw them. They are not
		// pathList keys, so they are never synced.
		reportParams.put("JASPER_HOME", JASPER_HOME);
		reportParams.put("JASPER_TELIPHONE", JASPER_TELIPHONE);
		reportParams.put("JASPER_BRITHDAY", JASPER_BRITHDAY);
		reportParams.put("JASPER_BLOOD_GROUP", JASPER_BLOOD_GROUP);
		reportParams.put("DUPLICATE_CHECK", duplicateCheck);
		
		// Points to a folder ending in a separator, not to a single file. It is set only when
		// fileHandler reports that the folder exists.
		final String JASPER_MARKSHEET_IMAGE = getJasperMarksheetImage();
		
		if(fileHandler.isFileExists(JASPER_MARKSHEET_IMAGE)) {
			reportParams.put("JASPER_MARKSHEET_IMAGE_URL", JASPER_MARKSHEET_IMAGE);
		}
		
		// fileHandler.read serves only as a probe: the bytes are discarded. Any exception switches
		// SECONDARY_HEADER_LOGO to the built-in logo. Without a configured value the key keeps
		// whatever the caller put.
		if(reportTemplateConfigurationModel!=null && reportTemplateConfigurationModel.getSecondaryHeaderLogo()!=null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("") && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo())!=null) {
			try {
				 fileHandler.read(imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo());
				reportParams.put("SECONDARY_HEADER_LOGO", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo());
			}catch (Exception e) {
				reportParams.put("SECONDARY_HEADER_LOGO",ACADEMIA_LOGO);
			}			
		}
		
		// Same probe-then-fallback as the secondary header logo, applied to FOOTER_LOGO.
		if(reportTemplateConfigurationModel!=null && reportTemplateConfigurationModel.getFooterLogo()!=null && !reportTemplateConfigurationModel.getFooterLogo().equals("")  && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo())!=null) {
			try {
				fileHandler.read(imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo());
				reportParams.put("FOOTER_LOGO", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo());
			}catch (Exception e) {
				reportParams.put("FOOTER_LOGO",ACADEMIA_LOGO);
			}			
		}
		
		// Precondition: the document's academy location id resolves to a location, because its
		// path is read without a null check.
		final AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		
		if(academyLocation.getPath() != null) {
			// The logo is used when fileHandler finds it or when the joined path does not contain
			// "opt". A missing file on an "opt" path leaves ACADEMY_LOCATION_LOGO_URL as the
			// caller set it.
			final String academyLocationLogoURL = this.imageDir+academyLocation.getPath();
			if(fileHandler.isFileExists(academyLocationLogoURL) || !academyLocationLogoURL.contains("opt")) {
				reportParams.put("ACADEMY_LOCATION_LOGO_URL",academyLocationLogoURL);
			}
		}else {
			// Without a location path, the URL is imageDir followed by the absolute built-in logo
			// path, and a blank image is supplied as the primary image parameter.
			reportParams.put("ACADEMY_LOCATION_LOGO_URL",this.imageDir+ACADEMIA_LOGO);
			reportParams.put("image",ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar	+ "jasperImages" + File.separatorChar + "blank_image.jpg");
		}
		
		// Passed as the fallback address. findAddressByLoggedinAcademyLocation repeats the same
		// lookup itself whenever the id is non-null, so this value only matters for a null id.
		final Address address = locationDAO.findAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		
		reportParams.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(exportDocumentData.getAcademyLocationId(), address, null, reportParams));
		
		// Rewrites the pathList image parameters before the fill. Values that already contain
		// RESOURCE_PATH are left as they are. Each value is cast to String, so a pathList key must
		// never hold a non-String value.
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
			// getJasperPrint reloads the template and sets its own image, address, watermark and
			// location parameters on exportDocumentData.getReportParams() before filling, and
			// copies searchParameterMap over them.
			JasperPrint jasperPrint = getJasperPrint(exportDocumentData, resourceDir, searchParameterMap, list,false);
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
			byte[] result = bos.toByteArray();
			// With a hall ticket number, the PDF is saved as <number>.pdf under pdfLocation and
			// that file name is stored on the ticket from exportDocumentData, which must then be
			// non-null. Example: number HT1 writes pdfLocation/HT1.pdf and stores "HT1.pdf".
			if(reportParams.get("HALL_TICKET_NUMBER")!=null) {
				String genFilePath = pdfLocation+File.separator+reportParams.get("HALL_TICKET_NUMBER")+".pdf";
				fileHandler.write(genFilePath, result);
				final EvaluationGroupHallTicket evaluationGroupHallTicket = exportDocumentData.getEvaluationGroupHallTicket();
				evaluationGroupHallTicket.setHallTicketPath(reportParams.get("HALL_TICKET_NUMBER") + ".pdf");
				evaluationGroupHallTicketDAO.update(evaluationGroupHallTicket);
			}
			return result;
		} catch (final JRException e) {
			Log.error("", e);
			e.printStackTrace();
			throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	
	}

	/**
	 * DOCX counterpart of generatePdfReport. It sets the rupee sign and the header and footer
	 * logos, syncs image paths, lets getJasperPrint choose and fill the template, and exports with
	 * JRDocxExporter into memory. It adds no location logo, address or hall ticket handling. Any
	 * exception, including the AcademiaApplicationException from getJasperPrint, is rewrapped with
	 * the generic message.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateDocxReport(final ExportDocumentData exportDocumentData, final String resourceDir, final Map<String, Object> searchParameterMap, final List<?> list) {
		final String ACADEMIA_LOGO = getAcademiaLogo();
		final String INDIAN_RUPEE_SIGN = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
				+ File.separatorChar + "jasperImages" + File.separatorChar + "IndianRupeeSign.png";

		final Map<String, Object> reportParams = exportDocumentData.getReportParams();
		final ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		reportParams.put("INDIAN_RUPEE_SIGN_LOGO", INDIAN_RUPEE_SIGN);
		
		// Probe-then-fallback for the configured secondary header logo. A failed read puts the
		// built-in logo in its place.
		if(reportTemplateConfigurationModel!=null && reportTemplateConfigurationModel.getSecondaryHeaderLogo()!=null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("") && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo())!=null) {
			try {
				fileHandler.read(imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo());
				reportParams.put("SECONDARY_HEADER_LOGO", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo());
			}catch (Exception e) {
				reportParams.put("SECONDARY_HEADER_LOGO",ACADEMIA_LOGO);
			}			
		}
		
		if(reportTemplateConfigurationModel!=null && reportTemplateConfigurationModel.getFooterLogo()!=null && !reportTemplateConfigurationModel.getFooterLogo().equals("") && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo())!=null) {
			try {
				fileHandler.read(imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo());
				reportParams.put("FOOTER_LOGO", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo());
			}catch (Exception e) {
				reportParams.put("FOOTER_LOGO",ACADEMIA_LOGO);
			}			
		}
		pathList.stream().forEach(pt -> {
			Object object = reportParams.get(pt);
			if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
				if (localPath != null) {
					reportParams.put(pt, localPath);
				}
			}
		});

		JasperPrint jasperPrint;
		try {
			jasperPrint = getJasperPrint(exportDocumentData, resourceDir, searchParameterMap, list,false);
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Uses the older JRExporterParameter API. The print and the output stream must both be
			// set before exportReport writes the DOCX into the byte stream.
			final JRDocxExporter exporter = new JRDocxExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
			exporter.exportReport();

			return bos.toByteArray();
		} catch (Exception e) {
			Log.error("", e);
			throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * XLSX export that does not go through getJasperPrint. It picks the configured or default
	 * template and sets logos, translations, sub-report paths, paging flags and location names
	 * itself. All rows are wrapped in one SubReport and filled with the session connection, and
	 * the result is exported one page per sheet. Any failure during fill or export is logged and
	 * an empty array is returned instead of an exception.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateXcelReport(final ExportDocumentData exportDocumentData, final List<?> listData,final Object data) {
		ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		ReportTemplate reportTemplate = null;
		final Map<String, Object> reportParams = exportDocumentData.getReportParams();
		// Logo path from the location service. It becomes the image only when it is non-empty, not
		// "Null" and found by fileHandler.
		String logo = academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		final String ACADEMIA_LOGO = getAcademiaLogo();
		final Address address = locationDAO.findAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		// TEXT_ADDRESS is set only when the location has an address; otherwise any caller value
		// stays.
		if(address!=null) {
			reportParams.put("TEXT_ADDRESS",address.getAddressText());
		}
		// With a configured template, image is the configured primary header logo if one is set,
		// else the location logo, else the built-in logo. The secondary, footer and watermark
		// images are set without probing the files.
		if(reportTemplateConfigurationModel!=null && reportTemplateConfigurationModel.getReportTemplate()!=null) {
			reportTemplate = reportTemplateConfigurationModel.getReportTemplate();
			if(reportTemplateConfigurationModel.getPrimaryHeaderLogo()!=null && !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("") && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getPrimaryHeaderLogo())!=null) {
				reportParams.put("image", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getPrimaryHeaderLogo());
			}else if(logo!=null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && fileHandler.isFileExists(logo)) {
				reportParams.put("image", logo);
			}else {
				reportParams.put("image",ACADEMIA_LOGO);
			}
			
			if(reportTemplateConfigurationModel.getSecondaryHeaderLogo()!=null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("") && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo())!=null) {
				reportParams.put("SECONDARY_HEADER_LOGO", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getSecondaryHeaderLogo());
			}
			
			if(reportTemplateConfigurationModel.getFooterLogo()!=null && !reportTemplateConfigurationModel.getFooterLogo().equals("") && (this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo())!=null) {
				reportParams.put("FOOTER_LOGO", this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getFooterLogo());
			}
			
			if(reportTemplateConfigurationModel.getWatermarkImage()!=null && !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
				String WATERMARK_LOGO = this.imageDir+File.separatorChar+reportTemplateConfigurationModel.getWatermarkImage();
				reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
			}
			
		}else {
			// Without a configuration, the default template for the code is used and only the
			// image parameter is chosen. Header, footer and watermark keys keep the caller's
			// values.
			reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
			if(logo!=null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && fileHandler.isFileExists(logo)) {
				reportParams.put("image", logo);
			}else {
				reportParams.put("image", ACADEMIA_LOGO);
			}
		}
		// A missing template, including when findDefaultByTemplateCode finds nothing, is
		// rejected here.
		if (reportTemplate == null) {
			// The error text is a message key rather than a sentence, and the code marks the
			// failure as a database error.
			throw new AcademiaApplicationException("reportTemplate_not_found", ErrorCodeEnum.BASE_DB_ERROR);
		}
		// Each translation key becomes a parameter holding the custom value, or the default value
		// when no custom value exists. A translation whose key matches a parameter set earlier
		// replaces that value.
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(),trans.getCustomValue()!=null?trans.getCustomValue():trans.getDefaultValue());
		}
		if(reportTemplate!=null) {
			for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
				reportParams.put(trans.getKeyValue(),trans.getCustomValue()!=null?trans.getCustomValue():trans.getDefaultValue());
			}
		}
		// SUB_REPORT_PATH_URL ends in a separator so a template can append a file name to it. The
		// three SUBREPORT_DIR values are full paths to the body, header and footer files.
		final String SUB_REPORT_PATH = getSubReportPath();
		reportParams.put("SUB_REPORT_PATH_URL", SUB_REPORT_PATH);
		reportParams.put("SUBREPORT_DIR_BODY", JASPER_DIRECTORY +  File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY + File.separator +  reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY +  File.separator + reportTemplate.getFooterJasperFileLocation());
		reportParams.put("pageHeaderMultiple", reportTemplate.getRepeatHeaderOnAllPages());
		reportParams.put("pageFooterMultiple", reportTemplate.getRepeatFooterOnAllPages());
		// Precondition: the location exists and has a terminology, because display name and
		// terminology code are read without null checks.
		final AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());
		reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyLocationName());
		reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
		reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
		reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		reportParams.put("terminology", academyLocation.getTerminology().getCodeName());
		final String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(),trans.getCustomValue()!=null?trans.getCustomValue():trans.getDefaultValue());
		}

		// The rows are wrapped in a single SubReport bean, so the main data source holds one
		// record whose reportList carries them. listData wins over data. When both are empty, the
		// list stays empty and the record still exists.
		final List<SubReport> listForCommonReport = new ArrayList<>();
		final SubReport subReport = new SubReport();
		final List<Object> temp = new ArrayList<>(); 
		if(listData!=null && !listData.isEmpty()) {
			temp.addAll(listData);
		}else if(data!=null) {
			temp.add(data);
		}
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		// Syncs the image parameters just before the fill, after every logo key above has been
		// decided.
		pathList.stream().forEach(pt -> {
			Object object = reportParams.get(pt);
			if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
				if (localPath != null) {
					reportParams.put(pt, localPath);
				}
			}
		});
		// The false argument makes the data source resolve fields by name rather than by field
		// description.
		final JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
		try {
			// The session connection goes in as dbConnectionBody for templates that run their own
			// queries. It is the connection of the read-only transaction around this method.
			reportParams.put("dbConnectionBody", getConnection());
			final JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams,dataSource);
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();

			final JRXlsxExporter exporter = new JRXlsxExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
			// One sheet per page, cell types detected from the values, no forced white background,
			// and blank space between rows removed.
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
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

	/**
	 * Renders one student's marksheet under pdfLocation and returns its file name. Returns null
	 * when there is no data, no academy location or no template. It builds a new parameter map
	 * from the configuration, person, admission date, signatures, location address and logos, then
	 * fills the template. An IsExcel flag selects XLSX, otherwise PDF. With the Hindi remark flag
	 * on Linux it also starts a conversion and records a HardDeleteFiles row. Fill and write
	 * failures become AcademiaApplicationException.
	 */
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
		// Something must be rendered: either a single instance or a non-empty list. The single
		// instance takes precedence when both are given.
		if (finalInstance == null && (finalInstances == null || finalInstances.isEmpty())) {
			return null;
		}

		// The configuration is looked up by template id and used without a null check, so the id
		// must resolve to a configuration.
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
		
		// A new map rather than the caller's, so every value the template needs has to be put
		// here, and nothing from an earlier call carries over.
		Map<String, Object> reportParams = new HashMap<>();
		
		// SEMESTER is put only for a non-empty period name; templates otherwise see the parameter
		// as absent.
		if (semester != null && !semester.isEmpty())
			reportParams.put("SEMESTER",semester);

		// PERSON_NAME and CAST_CATEGORY fall back to "N.A." when their source is missing. When no
		// person is found, neither key is set.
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
		
		// BLOOD_GROUP and DOB are added only when the person has them, with the blood group turned
		// into its display value.
		if(person != null && person.getBloodGroup() != null) {
			reportParams.put("BLOOD_GROUP",person.getBloodGroup().toValue());
		}
		
		if(person != null && person.getBirthDate() != null) {
			reportParams.put("DOB",person.getBirthDate());		
		}
		final String SUB_REPORT_PATH = getSubReportPath();
		reportParams.put("SUB_REPORT_PATH_URL", SUB_REPORT_PATH);
		
		// Images in this method use a looser test than the probing methods. A path is kept when
		// fileHandler finds it or when it does not contain "opt". Exceptions from the check are
		// swallowed and leave the key unset.
		if(reportTemplateConfigurationModel.getWatermarkImage() != null && !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
			final String WATERMARK_LOGO = getWaterMarkLogo(reportTemplateConfigurationModel);
			try {
				if(fileHandler.isFileExists(WATERMARK_LOGO) || (WATERMARK_LOGO!=null && !WATERMARK_LOGO.contains("opt"))) {		
					reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
				}
			} catch (Exception e) {
			}				
		}
		
		// Smile and marksheet image paths lie under RESOURCE_PATH, so the "opt" part of the test
		// depends only on that resource path.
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
		
		// ADMISSION_DATE holds either a Date or the text "N.A.", depending on whether an admission
		// date exists.
		Date admissionDate = admissionService.findAdmissionDateByPersonId(personId);
		if (admissionDate != null) {
			reportParams.put("ADMISSION_DATE", admissionDate);
		} else {
			reportParams.put("ADMISSION_DATE", "N.A.");
		}

		// The location logo is fetched before the template check, but it is only used as the
		// second choice for the primary image.
		String logo = academyLocationService.getLogoByAcademyLocation(academyLocationId);

		ReportTemplate reportTemplate = reportTemplateDAO
				.findById(reportTemplateConfigurationModel.getReportTemplateId());
		// Returning null here, after several lookups, means no file is produced when the
		// configuration points to a template id with no row.
		if (reportTemplate == null) {
			return null;
		}

		// TSG_HEADER_TEXT is set only when a dynamic header is given. The translations are put
		// afterwards and would replace it if one used the same key.
		if (dynamicHeaderName != null) {
			reportParams.put("TSG_HEADER_TEXT", dynamicHeaderName);
		}
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(),
					trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}
		// Primary image precedence: the configured primary header logo, then the location logo,
		// then the built-in logo. Each candidate passes when it exists or its path lacks "opt".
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
			// For KU_SUBTYPE_LEVEL_MARKSHEET, a missing primary logo file is replaced by the blank
			// image, overriding whatever fallback was chosen above.
			if ("KU_SUBTYPE_LEVEL_MARKSHEET".equals(reportTemplateConfigurationModel.getTemplateCode())
					&& !fileHandler.isFileExists(primaryLogo)) {
						reportParams.put("image",
								ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages"+ File.separatorChar + "blank_image.jpg");
					} 

		} catch (Exception e) {
		}
		
		// Secondary header and footer logos are joined to imageDir by the helper methods and set
		// under the same exists-or-no-"opt" test.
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
		
		// Passes the configuration's template code to the report under TEMPLATE_CODE.
		if(reportTemplateConfigurationModel.getTemplateCode() != null) {
			final String templateCode = reportTemplateConfigurationModel.getTemplateCode();
			reportParams.put("TEMPLATE_CODE", templateCode);			
		}
		
		// The principal signature comes from a faculty document linked to the program. Its code is
		// a path relative to baseDir and its value is the name put under PRINCIPAL_NAME.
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

		// The registrar signature does not depend on the program. Its code, value and resolved
		// path are written to the print job log before the path is tested.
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

		// Passing the marksheet's program group lets a program-specific Current address override
		// the location address. When details exist, the program group principal also replaces the
		// PRINCIPAL_NAME set from the faculty signature above, even with a null value.
		reportParams.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(academyLocationId, address, studentMarksheetModel.getProgramGroupId(), reportParams));

		reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());
		reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyLocationName());
		reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
		reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
		reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		reportParams.put("ACADEMY_CODE", academyLocation.getAcademyCode());
		reportParams.put("IS_STUDENT_PORTAL",isStudentPortal );		


		// The phone falls back to "" while mobile and fax stay null.
		// AL_MOBILE_NO_WITH_COUNTRY_CODE is the country code, a space, then the number: "CC" and
		// "NNN" give "CC NNN", and with neither the value is a single space.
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
		
		// Only current (CRNT) addresses with a city name count. Each match overwrites
		// AL_CITY_NAME, so the last one wins. Every row is expected to carry an address, an
		// address type and a city.
		if (alAddressList!=null) {
		   alAddressList.stream().filter(addressList -> addressList.getAddress().getAddressType().getCode().equalsIgnoreCase("CRNT"))
		   .filter(addressList ->addressList.getAddress().getCity().getCityName() != null)
		   .forEach(alAddressList1-> {
			    reportParams.put("AL_CITY_NAME", alAddressList1.getAddress().getCity().getCityName());			
		   	});
		}

		// With a location path, the URL is imageDir plus that path, kept under the
		// exists-or-no-"opt" test. Without a path, imageDir is joined to the built-in logo path.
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

		// Person photo handling. A photo that exists, or whose path lacks "opt", is used and
		// IS_PERSON_LOGO_AVAILABLE becomes true; otherwise the avatar is used for both
		// PERSON_LOGO_URL and AVATAR_IMAGE. With no photo at all, PERSON_LOGO_URL becomes the
		// blank image.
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
		
		// The student signature path is joined to baseDir, not imageDir. With no signature, the
		// key is put explicitly as null.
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
		// The student's address comes from the person's address link, and ADDRESS_LOCAL is set
		// only when that link exists.
		PersonAddress personAddress = personAddressDAO.findPersonAddressByPersonId(personId);
		if (personAddress != null) {
			studentAddressTest = personAddress.getAddress();

		}
		// E_MAIL is always put for a known person, even when null. TELEPHONES is added only when a
		// mobile number exists.
		if (person != null) {
			reportParams.put("E_MAIL", person.getEmailId());
			if (person.getMobileNumber() != null) {
				reportParams.put("TELEPHONES", person.getMobileNumber());
			}

		}

		// USER_CODE comes from the user account tied to the person, when that account has a code.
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
		// Here the paging flags come from the configuration model, not from the template.
		reportParams.put("pageHeaderMultiple", reportTemplateConfigurationModel.getRepeatHeaderOnAllPages());
		reportParams.put("pageFooterMultiple", reportTemplateConfigurationModel.getRepeatFooterOnAllPages());		

		reportParams.put("MARKSHEET_PUBLISH_DATE",studentMarksheetModel.getPublishDate() );
		// TEACHER_SIGNATURE is filled with the marksheet model's version value.
		reportParams.put("TEACHER_SIGNATURE",studentMarksheetModel.getVersion() );
		
		if (academyLocation.getAcademy() != null &&academyLocation.getAcademy().getOrganization()!=null ) {
			reportParams.put("ORGANIZATION_NAME",academyLocation.getAcademy().getOrganization().getOrgName() );
		}
		
		//organization_logo
		if (academyLocation.getAcademy() != null && academyLocation.getAcademy().getOrganization() != null && academyLocation.getAcademy().getOrganization().getBackgroundImage() != null) {

			// The organization's background image, joined to baseDir, is passed as
			// ORGANIZATION_LOGO under the same exists-or-no-"opt" test.
			final String orgnizationSignaturePath = baseDir + File.separatorChar+academyLocation.getAcademy().getOrganization().getBackgroundImage();	
			try {
				if(fileHandler.isFileExists(orgnizationSignaturePath) || (orgnizationSignaturePath!=null && !orgnizationSignaturePath.contains("opt"))) {
					reportParams.put("ORGANIZATION_LOGO", orgnizationSignaturePath);
				}
			} catch (Exception e) {
			}
		}
		
		// The location id is passed to the template as a String.
		if(academyLocationId != null) {
			String id=String.valueOf(academyLocationId);
			reportParams.put("ACADEMY_LOCATION_ID", id);
		}

		// One SubReport bean wraps either the single instance or the whole list, so the template's
		// main data source always has exactly one record.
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
		// The data source resolves fields by name, and the main template file comes from the
		// template's Jasper file location.
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
		String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
		// isGenerateMarkSheetInExcel decides between the XLSX exporter here and the PDF exporter
		// in the else branch. The file names differ by extension.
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
					// The file name is the marksheet name, plus _ForStudentPortal when requested,
					// then the extension. "M1" gives "M1_ForStudentPortal.xls" or "M1.xls".
					pdfFileName = new StringBuilder().append(studentMarksheetModel.getMarksheetName()).append("_ForStudentPortal").append(".xls").toString();
				}else {
				
				 pdfFileName = studentMarksheetModel.getMarksheetName() + ".xls";
				}
				String osName = System.getProperty("os.name");
				// Hindi remark on Linux: the bytes are written, a headless conversion into
				// pdfLocation/filePath is launched, and a HardDeleteFiles row is created for the
				// .docx name under pdfLocation. Other cases only write the file.
				if (Boolean.TRUE.equals(studentMarksheetModel.getIsHindiRemark()) && ("Linux".equals(osName))) {
					String filePath = pdfLocation + File.separator + studentMarksheetModel.getFilePath();
					String docFileName = studentMarksheetModel.getMarksheetName() + ".docx";
					String genFilePath = pdfLocation + File.separator + pdfFileName;
					fileHandler.write(genFilePath, byteArr);
					boolean check = new File(pdfLocation + File.separator, "BATCH_FILE.sh").exists();
					String command = "";
					if ("Linux".equalsIgnoreCase(osName)) {
						command = "libreoffice --headless --convert-to pdf " + genFilePath + " --outdir " + filePath;
					} else {
						fileWriterPdf(check, command);
					}

					// Runtime.exec starts the process and returns immediately. This method neither
					// waits for the conversion nor checks its result.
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
				// In the PDF branch, the exported bytes are written under the .docx file name, and
				// that file is what the conversion command and the HardDeleteFiles row refer to.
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
		// Only the file name is returned, relative to pdfLocation; callers join it to the folder
		// themselves.
		return generatedPdfFileName;
	}


    // Appends a command to the batch shell script; the shebang line is written first when check is false
    private void fileWriterPdf(boolean check, String command) {

        // Opens the script in append mode, so each call adds one line. The caller's exists check
        // decides whether the shebang goes first, so that check must happen before the first
        // write. An IOException is logged and not thrown.
        try (FileWriter fw = new FileWriter(pdfLocation + File.separator + "BATCH_FILE.sh", true); BufferedWriter bw = new BufferedWriter(fw); PrintWriter out = new PrintWriter(bw)) {
            if (!check) {
                out.println("#!/bin/bash");
            }
            out.println(command);
        } catch (IOException e) {
            Log.error("", e);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReportTemplate> findAllByReportType(Long reportTypeId, String reportTemplateName) {
        return reportTemplateDAO.findAllByReportType(reportTypeId, reportTemplateName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ReportTemplate findById(Long id) {
        return reportTemplateDAO.findById(id);
    }

    /**
     * Builds a report layout at run time from column models and styles, with no template file.
     * Header, text and number styles, the columns, title, subtitle and colspan go into a
     * DynamicReport, and ClassicLayoutManager turns it into a JasperPrint over the model's data
     * list. The caller exports the print.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public JasperPrint getDynamicExcelReport(DynamicJasperExcelModel dynamicJasperExcelModel) throws ColumnBuilderException, JRException, ClassNotFoundException {
        Style headerStyle = createStyle(dynamicJasperExcelModel.getHeaderStyle());
        Style detailTextStyle = createStyle(dynamicJasperExcelModel.getDetailTextStyle());
        Style detailNumberStyle = createStyle(dynamicJasperExcelModel.getDetailNumberStyle());
        DynamicReport dynaReport = getReport(headerStyle, detailTextStyle, detailNumberStyle, dynamicJasperExcelModel);

        JasperPrint jasperPrint = DynamicJasperHelper.generateJasperPrint(
                dynaReport,
                new ClassicLayoutManager(),
                new JRBeanCollectionDataSource(dynamicJasperExcelModel.getDataList()));

        return jasperPrint;
    }

    /**
     * The titles, full-width flag and colspan are read from getDynamicJasperReportModel without a
     * null check, so that model and its colspan must be present. The title and subtitle styles are
     * applied only when set.
     */
    private DynamicReport getReport(Style headerStyle, Style detailTextStyle, Style detailNumStyle, DynamicJasperExcelModel dynamicJasperExcelModel) throws ColumnBuilderException, ClassNotFoundException {
        DynamicReportBuilder report = new DynamicReportBuilder();

        addColumnInReport(headerStyle, detailTextStyle, detailNumStyle, report, dynamicJasperExcelModel.getAbstractColumnModels());

        if (dynamicJasperExcelModel.getDynamicJasperReportModel()!=null && dynamicJasperExcelModel.getDynamicJasperReportModel().getHeaderTitleStyle()!=null) {
            Style titleStyle = createStyle(dynamicJasperExcelModel.getDynamicJasperReportModel().getHeaderTitleStyle());
            report.setTitleStyle(titleStyle);
        }

        if (dynamicJasperExcelModel.getDynamicJasperReportModel()!=null && dynamicJasperExcelModel.getDynamicJasperReportModel().getHeaderSubTitleStyle()!=null) {
            Style subTitleStyle = createStyle(dynamicJasperExcelModel.getDynamicJasperReportModel().getHeaderSubTitleStyle());
            report.setSubtitleStyle(subTitleStyle);
        }

        report.setTitle(dynamicJasperExcelModel.getDynamicJasperReportModel().getHeaderTitle());
        report.setSubtitle(dynamicJasperExcelModel.getDynamicJasperReportModel().getHeaderSubTitle());
        report.setUseFullPageWidth(dynamicJasperExcelModel.getDynamicJasperReportModel().getUseFullPageWidth());

        // When isColumnColspan is false, the colspan covers columnQuantity columns starting at
        // fromColumnNumber. When true, it spans fromColumnNumber to toColumnNumber and also
        // applies a column style.
        if (!dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getIsColumnColspan())
            report.setColspan(dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getFromColumnNumber(), dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getColumnQuantity(),
                    dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getColumnTitle());
        else
            report.setColspan(dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getFromColumnNumber(), dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getToColumnNumber(),
                    dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getColumnTitle(), dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getColumnStyle());

        return report.build();
    }

    /**
     * Adds one column per model in list order, sharing the header style. The detail style is the
     * text style unless the class test below selects the number style.
     */
    private void addColumnInReport(Style headerStyle, Style detailTextStyle, Style detailNumStyle, DynamicReportBuilder report, List<AbstractColumnModel> abstractColumnModels) {
        for (AbstractColumnModel abstractColumnModel : abstractColumnModels) {
            Style numberOrText = detailTextStyle;
            if (!abstractColumnModel.getClass().equals(String.class) && detailNumStyle != null)
                numberOrText = detailNumStyle;

            report.addColumn(
                    createColumn(abstractColumnModel.getColumnProperty(), abstractColumnModel.getClass(),
                            abstractColumnModel.getColumnTitle(), abstractColumnModel.getWidth(),
                            headerStyle, numberOrText));
        }
    }

    /**
     * Builds a single column bound to the named bean property. The property type is given by class
     * name, together with the title, width, detail style and header style.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private AbstractColumn createColumn(String property, Class<?> type, String title, int width, Style headerStyle, Style detailStyle) throws ColumnBuilderException {
        return ColumnBuilder.getNew().setColumnProperty(property, type.getName()).setTitle(title).setWidth(width).setStyle(detailStyle).setHeaderStyle(headerStyle).build();
    }

    /**
     * Copies each style attribute of the model onto a StyleBuilder, in the order shown, and builds
     * the style.
     */
    private Style createStyle(StyleBuilderModel style) {
        StyleBuilder sb = new StyleBuilder(true);
        sb.setBackgroundColor(style.getBackGroundColor());
        sb.setBorder(style.getBorderType());
        sb.setBorderBottom(style.getBorderBottomType());
        sb.setBorderColor(style.getBorderColor());
        sb.setBorderLeft(style.getBorderLeft());
        sb.setBorderRight(style.getBorderRight());
        sb.setBorderTop(style.getBorderTop());
        sb.setFont(style.getFontType());
        sb.setHorizontalAlign(style.getHorizontalAlignType());
        sb.setName(style.getName());
        sb.setPadding(style.getPadding());
        sb.setPaddingBottom(style.getPaddingBottom());
        sb.setPaddingBotton(style.getPaddingBotton());
        sb.setPaddingLeft(style.getPaddingLeft());
        sb.setPaddingRight(style.getPaddingRight());
        sb.setPaddingTop(style.getPaddingTop());
        sb.setParentStyleName(style.getParentStyleName());
        sb.setPattern(style.getPattern());
        sb.setRotation(style.getRotation());
        sb.setStretching(style.getStreching());
        sb.setStretchWithOverflow(style.getStretchWithOverflow());
        sb.setTextColor(style.getTextColor());
        sb.setTransparency(style.getTransparencyType());
        sb.setTransparent(style.getIsTransparent());
        sb.setVerticalAlign(style.getVerticalAlign());
        return sb.build();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ReportTemplate findByTemplateCode(String templateCode) {
        return reportTemplateDAO.findByTemplateCode(templateCode);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllTemplateByAcademyLocation(Long academyLocationId, String templateName, String reportType, Long reportId) {
        // A null academy location falls back to the logged-in user's location before the
        // configured templates are listed.
        if (academyLocationId == null)
            academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        return reportTemplateConfigurationDAO.findAllTemplateByAcademyLocation(academyLocationId, templateName, reportType, reportId);
    }

    /**
     * Renders the first page (index 0) at zoom 2 as an image. isIgnorePaging true makes
     * getJasperPrint set IS_IGNORE_PAGINATION, so the whole report is laid out as that single
     * page. Any failure becomes the generic AcademiaApplicationException.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Image generateImage(ExportDocumentData exportDocumentData, String resourceDir, Map<String, Object> searchParameterMap, List<?> list) {
        try {
            JasperPrint jasperPrint = getJasperPrint(exportDocumentData, resourceDir, searchParameterMap, list, true);
            return JasperPrintManager.printPageToImage(jasperPrint, 0, 2f);
        } catch (Exception e) {
            throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

	/**
	 * Shared fill step for the PDF, DOCX and image exports. It chooses the configured or default
	 * template and writes translations, sub-report paths, address and phone, generated-by,
	 * location details, logos, paging flags and the caller's search parameters into
	 * exportDocumentData's report parameters. It then syncs image paths and fills the template
	 * with list as data and the session connection. A missing template and a JRException both
	 * become AcademiaApplicationException.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public JasperPrint getJasperPrint(ExportDocumentData exportDocumentData, String resourceDir,
			Map<String, Object> searchParameterMap, List<?> list, boolean isIgnorePaging) {
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
						exportDocumentData.getAcademyLocationId());

		// The organization is read once per fill and only its name is used, as ORG_NAME.
		Organization organization = organizationService.findOrganization();

		Address address = locationDAO.findAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId());

		ReportTemplate reportTemplate = null;
		if (reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfiguration.getReportTemplate();
		} else {
			reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
		}
		if (reportTemplate == null) {
			throw new AcademiaApplicationException("reportTemplate_not_found", ErrorCodeEnum.BASE_DB_ERROR);
		}

		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		// Translations go in first, so any key set later in this method with the same name
		// replaces the translated value.
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(),
					trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}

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
		// programGroupId may arrive as a String, Integer or Long. "42" and 42 both become 42L. An
		// empty String leaves it null, so the address then comes from the location. A non-numeric
		// String makes Long.parseLong throw.
		if (reportParams != null && reportParams.get("programGroupId") != null) {

			Long programGroupId = null;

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

			// A null address argument lets the program group Current address win, otherwise the
			// location's address. The text is put only when non-empty, so an empty result keeps
			// the caller's value.
			String add = findAddressByLoggedinAcademyLocation(exportDocumentData.getAcademyLocationId(), null,
					programGroupId, reportParams);
			if (add != null && StringUtils.isNotEmpty(add)) {
				reportParams.put("ACADEMY_LOCATION_ADDRESS", add);
			}
			// With a program group, TEXT_ADDRESS and the phone parameters are set only when the
			// location address has non-blank text.
			if (address != null && address.getAddressText() != null && StringUtils.isNotBlank(address.getAddressText())) {
				reportParams.put("TEXT_ADDRESS", address.getAddressText());
				reportParams.put("AL_PHONE_NO", (address.getPhoneNo() == null) ? "" : address.getPhoneNo());
				reportParams.put("AL_MOBILE", (address.getCellNo() != null) ? address.getCellNo() + "" : "");
			}
		} else {
			// Without a program group, the address parameters are always set, with "" for a
			// missing phone or mobile.
			reportParams.put("TEXT_ADDRESS", address != null ? address.getAddressText() : null);
			reportParams.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(
					exportDocumentData.getAcademyLocationId(), address, null, reportParams));
			reportParams.put("AL_PHONE_NO", (address == null || address.getPhoneNo() == null) ? "" : address.getPhoneNo());
			reportParams.put("AL_MOBILE", (address != null && address.getCellNo() != null) ? address.getCellNo() + "" : "");
		}

		String userInfo = getLoggedInUser();
		// Job runs pass isCalledFromJob as the String "true". Then the generated-by name comes
		// from the user with id 1 instead of the security context. A Boolean true does not equal
		// the String and counts as not from a job.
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
		
		// Location details are filled only when the caller has not set ACADEMY_LOCATION_NAME. A
		// job uses the document's location; an interactive call uses the logged-in user's
		// location.
		if (reportParams.get("ACADEMY_LOCATION_NAME") == null) {

			Long academyLocationId = null;

			if ((reportParams.get("isCalledFromJob") != null) && "true".equals(reportParams.get("isCalledFromJob"))) {
				academyLocationId = exportDocumentData.getAcademyLocationId();
			} else {
				academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			}
			AcademyLocation academyLocation = academyLocationDAO.findById(academyLocationId);
			if (academyLocation != null) {
				reportParams.put("AMOUNT_PARAMETER", "Amount");
				// ACADEMY_LOCATION_NAME joins academy and location names with a hyphen: academy
				// "A" and location "L" give "A-L".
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

				if ((academyLocationAddressList != null) && !(academyLocationAddressList.isEmpty())
						&& (academyLocationAddressList.get(0).getAddress() != null)) {
					
					// For the template named Receipt Settlement RDPS, the first address's text
					// replaces the composed ACADEMY_LOCATION_ADDRESS.
					if(reportTemplate!=null && reportTemplate.getTemplateCode()!=null && reportTemplate.getTemplateName().equalsIgnoreCase("Receipt Settlement RDPS")){
					reportParams.put("ACADEMY_LOCATION_ADDRESS",
							academyLocationAddressList.get(0).getAddress().getAddressText());
					}
					
					// The phone is set only when country code, area code and number are all
					// present, joined with hyphens as "CC-AA-NNN".
					if ((academyLocationAddressList.get(0).getAddress().getPhoneCountryCode() != null)
							&& (academyLocationAddressList.get(0).getAddress().getPhoneAreaCode() != null)
							&& (academyLocationAddressList.get(0).getAddress().getPhoneNo() != null)) {
						reportParams.put("ACADEMY_LOCATION_PHONE_NO",
								academyLocationAddressList.get(0).getAddress().getPhoneCountryCode() + "-"
										+ academyLocationAddressList.get(0).getAddress().getPhoneAreaCode() + "-"
										+ academyLocationAddressList.get(0).getAddress().getPhoneNo());
					}
					// Each permanent (PRMNT) address fills the billing keys, so with several the
					// last one wins. The billing text is the address text, a comma, the city, a
					// comma and newline, then the parent region. A null part in the joined phone
					// values shows as the text "null".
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
					// Email and website always come from the first address in the list, whatever
					// its type.
					reportParams.put("ACADEMY_LOCATION_EMAIL_ID",
							academyLocationAddressList.get(0).getAddress().getPrimaryeEmailId());
					reportParams.put("ACADEMY_LOCATION_WEBSITE_URL",
							academyLocationAddressList.get(0).getAddress().getWebsiteURL());
				}
			}
		}
		
		// Fallback logo: the given location's logo, or the logged-in location's default when no
		// location id is given.
		String logo = null;
		if (exportDocumentData.getAcademyLocationId() != null) {
			logo = academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		} else {
			logo = academyLocationService.getDefaultLogoByLoggedInAcademyLocation();
		}
		
		// With a configured primary logo whose path contains "opt/", the file is used only if it
		// exists and is not a directory, otherwise the blank image is used. Any other path is read
		// once as a probe and a failed read propagates out of this method.
		// IS_PRIMARY_LOGO_NOT_APPLY is false only on this branch.
		if ((reportTemplateConfiguration != null) && (reportTemplateConfiguration.getPrimaryHeaderLogo() != null)
				&& !(reportTemplateConfiguration.getPrimaryHeaderLogo().equals(""))) {
			
			final String newPath = imageDir  + File.separator + reportTemplateConfiguration.getPrimaryHeaderLogo();
	        final File f = new File(newPath);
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
		// These use the camelCase keys secondaryHeaderLogo and footerLogo. The upper-case
		// SECONDARY_HEADER_LOGO and FOOTER_LOGO put by callers stay as they were.
		if ((reportTemplateConfiguration != null) && (reportTemplateConfiguration.getSecondaryHeaderLogo() != null)
				&& !(reportTemplateConfiguration.getSecondaryHeaderLogo().equals(""))) {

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

		// A watermark that cannot be read falls back to the built-in logo rather than being left
		// unset.
		if ((reportTemplateConfiguration != null) && (reportTemplateConfiguration.getWatermarkImage() != null)
				&& !(reportTemplateConfiguration.getWatermarkImage().equals(""))) {
			try {
				fileHandler.read( imageDir + File.separatorChar +  reportTemplateConfiguration.getWatermarkImage());
				reportParams.put("WATER_MARK_IMAGE_URL", imageDir + File.separatorChar +  reportTemplateConfiguration.getWatermarkImage());
			} catch (Exception e) {
				reportParams.put("WATER_MARK_IMAGE_URL", ACADEMIA_LOGO);
			}
		}

		// Folder of ID card images under the resource path, ending in a separator so templates can
		// append file names.
		final String JASPER_IMAGE_URL = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "jasperImages" + File.separatorChar + "sgsitsIdCard" + File.separatorChar;
		reportParams.put("JASPER_IMAGE_URL", JASPER_IMAGE_URL);

		if (organization != null) {
			reportParams.put("ORG_NAME", organization.getOrgName());
		}

		// The paging flags prefer the configuration and fall back to the template's own settings.
		if (reportTemplateConfiguration != null) {
			reportParams.put("pageHeaderMultiple", reportTemplateConfiguration.getRepeatHeaderOnAllPages());
			reportParams.put("pageFooterMultiple", reportTemplateConfiguration.getRepeatFooterOnAllPages());
		} else if (reportTemplate != null) {
			reportParams.put("pageHeaderMultiple", reportTemplate.getRepeatHeaderOnAllPages());
			reportParams.put("pageFooterMultiple", reportTemplate.getRepeatFooterOnAllPages());
		}

		// Search parameters are copied last, before the sync, so they override anything computed
		// above under the same key.
		if (searchParameterMap != null) {
			for (Map.Entry<String, Object> entry : searchParameterMap.entrySet()) {
				reportParams.put(entry.getKey(), entry.getValue());
			}

		}
		if (isIgnorePaging) {
			reportParams.put("IS_IGNORE_PAGINATION", true);
		}
		
		// Paths outside the local resource directory are fetched to a local copy before filling
		pathList.stream().forEach(pt->{
			Object object = reportParams.get(pt);
			if(object!=null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
			java.lang.String localPath = fileHandler.syncImageAzureToLocal((java.lang.String) reportParams.get(pt));
			if(localPath!=null)
			reportParams.put(pt, localPath);
			}
		});
		
		// list becomes the main data source directly, unlike the SubReport wrapping used by the
		// Excel and marksheet methods.
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource((Collection<?>) list, false);

		final String templateFileFileName = JASPER_DIRECTORY + File.separator
				+ reportTemplate.getJasperFileLocation();

		try {
			reportParams.put("dbConnectionBody", getConnection());
			return JasperFillManager.fillReport(
					templateFileFileName, reportParams, dataSource);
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

	/**
	 * Runs the command through Runtime.exec(String), which splits the text on whitespace, so a
	 * path containing spaces becomes several arguments. An IOException is only logged.
	 */
	private void execCommand(String command, Runtime r) {
		try {
			r.exec(command);
		} catch (IOException io) {
			Log.error("", io);
		}
	}

	/**
	 * The array form passes each element as one argument, so paths with spaces stay intact.
	 */
	private void execCommand(String[] command, Runtime r) {
		try {
			r.exec(command);
		} catch (IOException io) {
			Log.error("", io);
		}
	}

	/**
	 * Renders one assessment marksheet under pdfLocation and returns the file name. Returns null
	 * when the instance, location or template is missing. The listed assessment and progress
	 * report codes produce PDF; every other code produces XLS through JRXlsExporter. On Linux a
	 * conversion command is appended to BATCH_FILE.sh and started; elsewhere only the file is
	 * written. Any failure becomes a GENERIC_ERROR AcademiaApplicationException.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String generateMarksheetReports(MarksheetForOtherAndAcademicBothListModel finalInstance, Long reportTemplateId,
			String templateCode) {
		if (finalInstance == null) {
			return null;
		}

		String generatedFileName = null;
		final Long academyLocationId = finalInstance.getAcademyLocationId();

		String ACADEMIA_LOGO = getAcademiaLogo();
		
		// Configuration is found by template id and used unguarded for the watermark, logos and
		// template id, so it must exist.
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

		// Watermark, smile and marksheet images are set without any existence check in this
		// method.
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

		ReportTemplate reportTemplate = reportTemplateDAO.findById(reportTemplateConfigurationModel.getReportTemplateId());
		if (reportTemplate == null) {
			return null;
		}

		// Image precedence: the configured primary logo, then the location logo if it exists or
		// lacks "opt", then the built-in logo. A non-empty location logo that fails its test
		// leaves image unset.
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
		
		// updateAdressDetails sets the text, phone, mobile, combined mobile, email and country
		// code keys.
		if (address != null) {
			updateAdressDetails(address, reportParams);
		}

		// The location logo URL is set without any existence check, as imageDir plus the stored
		// path or the built-in logo path.
		if (academyLocation.getPath() != null) {
			reportParams.put("ACADEMY_LOCATION_LOGO_URL",
					imageDir + academyLocation.getPath());
		} else {
			reportParams.put("ACADEMY_LOCATION_LOGO_URL", imageDir + ACADEMIA_LOGO);
		}

		reportParams.put("pageHeaderMultiple", reportTemplateConfigurationModel.getRepeatHeaderOnAllPages());
		reportParams.put("pageFooterMultiple", reportTemplateConfigurationModel.getRepeatFooterOnAllPages());
		// headerName is fixed to Student Assessment Report for every marksheet rendered here.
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
				if(!object.toString().contains(ContextListener.RESOURCE_PATH)) {
					String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
					if(localPath != null)
						reportParams.put(pt, localPath);
				}
			}
		});

		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
		String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
		// The first four codes are compared case-sensitively; the rest use equalsIgnoreCase.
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

				// File name: student code, name and a timestamp. Only the timestamp is
				// transformed: spaces become _, &#%/ become -, then - + . ^ : , become _, and it
				// is lower-cased. Example: code S1, name N, timestamp "X a/b 10:30" gives
				// "S1_N_x_a_b_10_30".
				String fileName = finalInstance.getStudentCode() + "_" + finalInstance.getName() + "_"
						+ DateUtil.formatDateWithTime(new Date()).replace(" ", "_")
								.replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-")
								.replaceAll("[-+.^:,]", "_").toLowerCase();
				String osName = System.getProperty("os.name");
				String filePath = null;
				String genFilePath = null;
				// The outdir argument is the bare file name, a relative path that resolves against
				// the started process's working directory.
				if ("Linux".equals(osName)) {
					filePath = fileName + ".pdf";
					genFilePath = pdfLocation + File.separator + filePath;
					fileHandler.write(genFilePath, byteArr);
					boolean check = new File(pdfLocation + File.separator, "BATCH_FILE.sh").exists();
					String command = "";
					// commandArgs starts empty and is filled only on Linux, which this branch
					// already requires. The string form goes to BATCH_FILE.sh and the array form
					// to execCommand.
					String[] commandArgs = new String[0];
					if ("Linux".equalsIgnoreCase(osName)) {
						command = "libreoffice --headless --convert-to pdf " + genFilePath + " --outdir "
								+ fileName;
						commandArgs = new String[] { "libreoffice", "--headless", "--convert-to", "pdf", genFilePath,
								"--outdir", fileName };
					}
					// The exists check is taken before this write, so the shebang is added only
					// when the script is new.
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
		// Returns an empty array for null HTML or an unknown default template. The HTML is wrapped
		// in a DynamicDocumentData bean inside one SubReport and the template is always filled.
		// When isWordFile is true, the docx4j conversion of the HTML is returned instead of the
		// filled report; otherwise the filled report is exported as PDF.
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
		// Only the sub-report paths and the connection are supplied; no logos, translations or
		// location details are put for this template.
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
			if(Boolean.TRUE.equals(isWordFile)) {
			    // Temporary file in the default temp folder, removed in finally even when saving
			    // or reading fails.
			    File tempFile2 = File.createTempFile("Student_certificate", ".docx", null);
			    try {
				WordprocessingMLPackage wordMLPackage = WordprocessingMLPackage.createPackage();
				// One RFonts object names the gargi font for ASCII, high ANSI, East Asian and
				// complex script text. It is registered as the importer's mapping and set as the
				// document default, so imported runs use that font.
				RFonts arialRFonts = Context.getWmlObjectFactory().createRFonts();
				arialRFonts.setAscii("gargi");  
				arialRFonts.setHAnsi("gargi");
				arialRFonts.setEastAsia("gargi");
				arialRFonts.setCs("gargi");
				XHTMLImporterImpl.addFontMapping("gargi", arialRFonts);
				wordMLPackage.getMainDocumentPart().getPropertyResolver().getDocumentDefaultRPr().setRFonts(arialRFonts);
			    // Default numbering definitions are added before import so that lists in the HTML
			    // have numbering to refer to.
			    NumberingDefinitionsPart ndp = new NumberingDefinitionsPart();
				wordMLPackage.getMainDocumentPart().addTargetPart(ndp);
			    ndp.unmarshalDefaultNumbering();
			    XHTMLImporterImpl XHTMLImporter = new XHTMLImporterImpl(wordMLPackage);
			    XHTMLImporter.setHyperlinkStyle("Hyperlink");
			    // convert parses htmlFormat as XHTML with no base URL, and the resulting blocks
			    // are appended to the main document body.
			    wordMLPackage.getMainDocumentPart().getContent().addAll(XHTMLImporter.convert(htmlFormat, null));
			    // Logs the whole document XML and each font in use at info level, which can be
			    // large for long certificates.
			    logger.info(XmlUtils.marshaltoString(wordMLPackage.getMainDocumentPart().getJaxbElement(), true, true));
			    wordMLPackage.save(tempFile2);
			    for(String s : wordMLPackage.getMainDocumentPart().fontsInUse()) {
			    	logger.info("fontttttttttttttttttt: " +s);
			    }
			    return Files.readAllBytes(tempFile2.toPath());
			    } finally {
			    	Files.deleteIfExists(tempFile2.toPath());
			    }
			}
			
            JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
			return bos.toByteArray();
		} catch (Exception e) {
			Log.error("", e);
			// Every failure is rethrown unchecked, with the original exception as its cause.
			throw new RuntimeException(e);

		}
	}


	/**
	 * XLSX export like generateXcelReport, with the same template choice, logos, translations and
	 * location names, plus ACADEMIA_DEFAULT_LOGO. The four master time table codes get a white
	 * page background. Failures are logged and an empty array is returned.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED ,readOnly = true)
	public byte[] generateXcelXLSXReport(ExportDocumentData exportDocumentData, List<?> listData, Object data) {

		ReportTemplateConfiguration reportTemplateConfigurationModel = this.reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
						exportDocumentData.getAcademyLocationId());
		ReportTemplate reportTemplate = null;
		Map<String, Object> reportParams = exportDocumentData.getReportParams();

		String logo = this.academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		String ACADEMIA_LOGO = getAcademiaLogo();
		if (reportTemplateConfigurationModel != null && reportTemplateConfigurationModel.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfigurationModel.getReportTemplate();

			if (reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null
					&& !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("") && (this.imageDir
							+ File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo()) != null) {
				reportParams.put("image", this.imageDir + File.separatorChar
						+ reportTemplateConfigurationModel.getPrimaryHeaderLogo());
			} else if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && !logo.contains("opt") || this.fileHandler.isFileExists(logo)) {

				reportParams.put("image", logo);
			} else {
				reportParams.put("image", ACADEMIA_LOGO);
			}
			if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null
					&& !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("")
					&& (this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo()) != null) {
				reportParams.put("SECONDARY_HEADER_LOGO", this.imageDir + File.separatorChar
						+ reportTemplateConfigurationModel.getSecondaryHeaderLogo());
			}
			if (reportTemplateConfigurationModel.getFooterLogo() != null
					&& !reportTemplateConfigurationModel.getFooterLogo().equals("")
					&& (this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo()) != null) {
				reportParams.put("FOOTER_LOGO",
						this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
			}
			if (reportTemplateConfigurationModel.getWatermarkImage() != null && !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
				String WATERMARK_LOGO = this.imageDir + File.separatorChar
						+ reportTemplateConfigurationModel.getWatermarkImage();
				reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
			}

		} else {
			reportTemplate = this.reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
			if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && !logo.contains("opt") || this.fileHandler.isFileExists(logo)) {

				reportParams.put("image", logo);
			} else {
				reportParams.put("image", ACADEMIA_LOGO);
			}
		}
		// Precondition: a template exists for the code, either configured or default, because its
		// translations are read directly.
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(),
					trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}

		/* Add report translations for localization */
		if (reportTemplate != null) {
			for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
				reportParams.put(trans.getKeyValue(),
						trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
			}
		}

		String SUB_REPORT_PATH = getSubReportPath();
		reportParams.put("SUB_REPORT_PATH_URL", SUB_REPORT_PATH);
		reportParams.put("SUBREPORT_DIR_BODY", JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());
		reportParams.put("pageHeaderMultiple", reportTemplate.getRepeatHeaderOnAllPages());
		reportParams.put("pageFooterMultiple", reportTemplate.getRepeatFooterOnAllPages());
		AcademyLocation academyLocation = this.academyLocationDAO
				.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());
		reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyLocationName());
		reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
		reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
		reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		reportParams.put("terminology", academyLocation.getTerminology().getCodeName());
		// Gives the template the absolute built-in logo path under ACADEMIA_DEFAULT_LOGO as a
		// fallback of its own.
		reportParams.put("ACADEMIA_DEFAULT_LOGO", ACADEMIA_LOGO);
		
		String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();

		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(),
					trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}

		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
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
		// Syncs the image parameters after all logo keys are final and before the data source is
		// built.
		this.pathList.stream().forEach(pt -> {
			Object object = reportParams.get(pt);
			if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = this.fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
				if(localPath != null) {
					reportParams.put(pt, localPath);
				}
			}
		});

		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
		try {
			reportParams.put("dbConnectionBody", getConnection());
			JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			JRXlsxExporter exporter = new JRXlsxExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
			// The four master time table codes are exported with a white page background; every
			// other code without one.
			if(exportDocumentData.getCode() != null && (exportDocumentData.getCode().equals("MASTER_TIME_TABLE_PDF") || 
					exportDocumentData.getCode().equals("MASTER_TIME_TABLE_CODE_FACULTY_WISE") || exportDocumentData.getCode().equals("MASTER_TIME_TABLE_CODE_ROOM_WISE") || exportDocumentData.getCode().equals("MASTER_TIME_TABLE_SECTION_WISE"))) {
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
			}else {
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
			}
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
			exporter.exportReport();
			return bos.toByteArray();

		} catch (Exception e) {
			Log.error("", e);
		}

		return new byte[0];
	}

	/**
	 * Same XLSX flow as generateXcelXLSXReport, but fills through a JasperFillManager bound to the
	 * default context, with the Jaxen XPath executer and a gzip virtualizer, so only a few pages
	 * stay uncompressed in memory. Without a configuration, image keeps the caller's value.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateXcelXLSXReportWithJRGzipVirtualizer(ExportDocumentData exportDocumentData, List<?> listData, Object data) {
		
		ReportTemplateConfiguration reportTemplateConfigurationModel = this.reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		ReportTemplate reportTemplate = null;
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		String logo = this.academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		String ACADEMIA_LOGO = getAcademiaLogo();
		if (reportTemplateConfigurationModel != null && reportTemplateConfigurationModel.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfigurationModel.getReportTemplate();
			if (reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null && !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("") && (this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo()) != null) {
				reportParams.put("image", this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo());
			} else if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && this.fileHandler.isFileExists(logo)) {
				reportParams.put("image", logo);
			} else {
				reportParams.put("image", ACADEMIA_LOGO);
			}
			if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("") && (this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo()) != null) {
				reportParams.put("SECONDARY_HEADER_LOGO", this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
			}
			if (reportTemplateConfigurationModel.getFooterLogo() != null && 
					!reportTemplateConfigurationModel.getFooterLogo().equals("") && (this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo()) != null) {
				reportParams.put("FOOTER_LOGO",	this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
			}
			if (reportTemplateConfigurationModel.getWatermarkImage() != null && !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
				String WATERMARK_LOGO = this.imageDir + File.separatorChar + reportTemplateConfigurationModel.getWatermarkImage();
				reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
			}
		} else {
			reportTemplate = this.reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
		}
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}
		/* Add report translations for localization */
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
		AcademyLocation academyLocation = this.academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());
		reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyLocationName());
		reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
		reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
		reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		reportParams.put("terminology", academyLocation.getTerminology().getCodeName());
		String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}
		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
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
		this.pathList.stream().forEach(pt -> {
			Object object = reportParams.get(pt);
			if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = this.fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
				if(localPath != null) {
					reportParams.put(pt, localPath);
				}
			}
		});
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
		// getInstance returns the shared default context, so setting the property affects every
		// later fill in the JVM, not only this one.
		DefaultJasperReportsContext context = DefaultJasperReportsContext.getInstance();
		/*
		 * Use the Jaxen XPath library for XPath evaluation in the reports.
		 */
		context.setProperty("net.sf.jasperreports.xpath.executer.factory",
				"net.sf.jasperreports.engine.util.xml.JaxenXPathExecuterFactory");
		try {
			JasperFillManager jfm = JasperFillManager.getInstance(context);
			reportParams.put("dbConnectionBody", getConnection());
			JRGzipVirtualizer virtualizer = new JRGzipVirtualizer(5); // pages kept in memory before compressing
			// REPORT_VIRTUALIZER is the built-in parameter name the fill reads to page out filled
			// pages.
			reportParams.put("REPORT_VIRTUALIZER", virtualizer);
			JasperPrint jasperPrint = jfm.fill(templateFileFileName, reportParams, dataSource);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			JRXlsxExporter exporter = new JRXlsxExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
			exporter.exportReport();
			return bos.toByteArray();
		} catch (Exception e) {
			Log.error("", e);
		}
		return new byte[0];
	}

    /**
     * Renders a transcript PDF from the default template only. Logo, address text and display name
     * come from the logged-in user's academy location, while ACADEMY_LOCATION_ADDRESS uses the
     * document's location id. Returns an empty array when no default template exists. Fill and
     * export failures are rethrown unchecked.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateTranscript(Object finalInstance, ExportDocumentData exportDocumentData, List<?> finalInstances) {
        ReportTemplate reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
        if (reportTemplate == null) {
            return new byte[0];
        }
        // The location comes from the security context, not from exportDocumentData, so the
        // logged-in location must exist.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(academyLocationId);
        Address address = locationDAO.findAddressByAcademyLocationId(academyLocationId);

        String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
        String SUB_REPORT_PATH = getSubReportPath();

        Map<String, Object> reportParams = exportDocumentData.getReportParams();

        String logo = academyLocationService.getLogoByAcademyLocation(academyLocationId);
        String ACADEMIA_LOGO = getAcademiaLogo();
        // The location logo is used only when non-empty, not "Null" and found by fileHandler;
        // otherwise the built-in logo is used.
        if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && fileHandler.isFileExists(logo)) {
            reportParams.put("image", logo);
        } else {
            reportParams.put("image", ACADEMIA_LOGO);
        }

        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
        }
        reportParams.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(exportDocumentData.getAcademyLocationId(), address, null, reportParams));

        reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
        if (address != null)
            reportParams.put("TEXT_ADDRESS", address.getAddressText());
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<Object>();
        // A single instance takes precedence over the list; with neither, the SubReport carries an
        // empty list.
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
        pathList.stream().forEach(pt -> {
            Object object = reportParams.get(pt);
            if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
                String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
                if (localPath != null) {
                    reportParams.put(pt, localPath);
                }
            }
        });
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
        reportParams.put("SUBREPORT_DIR_BODY", JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
        reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
        reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());
        try {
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

    /**
     * Fills the template's body file straight from the database connection, with no bean data. It
     * uses a new map holding image, address and organization defaults from getReportTemplateData,
     * plus ids and programBatchSeatConfigId from the caller. The PDF is returned as an attachment
     * response.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Response generateMultiplePdfs(ExportDocumentData exportDocumentData) {
        Map<String, Object> map = new HashMap<>();
        ReportTemplate reportTemplate = getReportTemplateData(exportDocumentData, map);
        // Only the body file is filled; the template's main Jasper file location is not used here.
        String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation();
        map.put("ids", exportDocumentData.getReportParams().get("ids"));
        map.put("programBatchSeatConfigId", exportDocumentData.getReportParams().get("programBatchSeatConfigId"));
        return generateJasperReport(exportDocumentData, map, templateFileFileName);
    }

    @Override
    public byte[] generateExcelReportByDataBase(ExportDocumentData exportDocumentData) {
        Map<String, Object> map = new HashMap<>();
        ReportTemplate reportTemplate = getReportTemplateData(exportDocumentData, map);
        ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
                exportDocumentData.getAcademyLocationId());

        String logo = academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
        String ACADEMIA_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar
                + "AcademiaLogo.png";

        if (reportTemplateConfigurationModel != null && reportTemplateConfigurationModel.getReportTemplate() != null) {
            reportTemplate = reportTemplateConfigurationModel.getReportTemplate();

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
            // The fill receives a Connection instead of a data source, so rows come from the
            // template's own query, with the report parameters passed in unchanged.
            JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, exportDocumentData.getReportParams(), getConnection());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JRXlsxExporter exporter = new JRXlsxExporter();
            exporter.setParameter(JRXlsExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRXlsExporterParameter.OUTPUT_STREAM, bos);
            exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
            exporter.setParameter(JRXlsExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
            // Here the page background is always white, and any failure is wrapped rather than
            // returned as an empty array.
            exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
            exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
            exporter.exportReport();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    /**
     * Fills and exports to PDF. On any failure it retries once with image set to imageDir itself,
     * and if the retry also fails, wraps the error. The bytes are wrapped into an attachment
     * response.
     */
    private Response generateJasperReport(ExportDocumentData exportDocumentData, Map<String, Object> map, String templateFileFileName) {
        try {
            JasperPrint jasperPrint = null;
            byte[] result;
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
     * Chooses the configured template, else the default for the code, and throws
     * reportTemplate_not_found when neither exists. Then it fills map with image and address
     * defaults through imagePath, passing the configuration even when it is null.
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
        imagePath(map, reportTemplateConfiguration, exportDocumentData);
        return reportTemplate;
    }

    /**
     * Puts the default photo, logos, address, organization, rupee and ID card image keys into map.
     * Configured secondary, footer, primary and watermark images are set only when a configuration
     * exists. fillDynamicLogo then decides image and IS_PRIMARY_LOGO_NOT_APPLY.
     */
    private void imagePath(Map<String, Object> map, ReportTemplateConfiguration reportTemplateConfigurationModel, ExportDocumentData exportDocumentData) {
        map.put("DEFAULT_IMAGE", DEFAULT_PROFILE_PHOTO);
        String RUPEE_LOGO = IMAGE_CONSTANT + "rupessLogo.jpg";
        String INDIAN_RUPEE_SIGN = IMAGE_CONSTANT + "IndianRupeeSign.png";
        if (reportTemplateConfigurationModel != null) {
            secondaryHeaderLogo(map, reportTemplateConfigurationModel);
            footerLogo(map, reportTemplateConfigurationModel);
            primaryLogo(map, reportTemplateConfigurationModel);
            WaterMarkLogo(map, reportTemplateConfigurationModel);
        }
        Address address = locationService.findAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId());
        if (address != null) {
            // CELL_NO is the country code, a space and the number only when both are set,
            // otherwise "". "CC" and "NNN" give "CC NNN".
            map.put("CELL_NO", address.getCellNo() != null && address.getCellCountryCode() != null ? address.getCellCountryCode() + " " + address.getCellNo() : "");
        }
        map.put("TEXT_ADDRESS", address != null ? address.getAddressText() : null);
        // The address passed here comes from locationService, but the formatter reloads it through
        // locationDAO whenever the location id is non-null.
        map.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(exportDocumentData.getAcademyLocationId(), address, null, map));
        map.put("AL_PHONE_NO", address == null || address.getPhoneNo() == null ? "" : address.getPhoneNo());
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

    /**
     * Unlike the other logo choices, the configured primary logo becomes a download URL from
     * fileHandler.getdownloadurl; an exception there selects the blank image. The location logo is
     * probed with read and falls back to the built-in logo.
     */
    private void fillDynamicLogo(Map<String, Object> map, ReportTemplateConfiguration reportTemplateConfigurationModel, ExportDocumentData exportDocumentData) {
        String logo = null;
        if (exportDocumentData.getAcademyLocationId() != null) {
            logo = academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
        } else {
            logo = academyLocationService.getDefaultLogoByLoggedInAcademyLocation();
        }
        // Handle primary logo from template configuration
        if (reportTemplateConfigurationModel != null && reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null
                && !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("")) {
            try {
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

    /**
     * Always sets SECONDARY_HEADER_LOGO: the configured file if fileHandler.read succeeds, else
     * ACADEMIA_DEFAULT_LOGO. The read is only a probe and its bytes are discarded.
     */
    private void secondaryHeaderLogo(Map<String, Object> map, ReportTemplateConfiguration reportTemplateConfigurationModel) {
        String imagePath = imageDir + File.separator;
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

    /**
     * Puts the configured footer logo into the report parameters, falling back to the default logo.
     */
    private void footerLogo(Map<String, Object> map, ReportTemplateConfiguration reportTemplateConfigurationModel) {
        String imagePath = this.imageDir + File.separator;
        if (reportTemplateConfigurationModel.getFooterLogo() != null
            && !reportTemplateConfigurationModel.getFooterLogo().equals("")
            && imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo() != null) {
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
                // The file is probed first, then a download URL is stored under PRIMARY_LOGO. The
                // image key itself is chosen separately by fillDynamicLogo.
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
                // The key here is WATER_MARK_IMAGE, distinct from the WATER_MARK_IMAGE_URL used by
                // the other methods.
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
        // The header value is the user id, an underscore, the report title and .pdf: user 7 and
        // title Fees give "attachment; filename=7_Fees.pdf".
        String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
            + exportDocumentData.getReportTitle() + ".pdf";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    /**
     * Prepares but does not render. It resolves the template and fills image, address,
     * translations, sub-report paths and location info into the caller's report parameters, syncs
     * image paths, and returns the template so the caller can fill it.
     */
    @Override
    public ReportTemplate generatePdfReportforMultipleDocuments(ExportDocumentData exportDocumentData,
        String resource) {
        // The document's own parameter map is passed as imagePath's target, so the image and
        // address defaults land directly in it.
        ReportTemplate reportTemplate = getReportTemplateData(exportDocumentData, exportDocumentData.getReportParams());
        Map<String, Object> reportParams = exportDocumentData.getReportParams();

        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            reportParams.put(trans.getKeyValue(),
                trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
        }
        fillSubReport(reportParams, reportTemplate, resource);
        fillAcademyLocationInfo(reportParams, reportTemplate);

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

    /**
     * Puts the body, header and footer file paths, the base sub-report path and the ID card image
     * folder.
     */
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

    /**
     * Always sets REPORT_GENERATED_BY from the security context. Location details and billing
     * keys, plus RRU_LOGO for the Applicant Print Profile - RRU Templet template, are added only
     * when ACADEMY_LOCATION_NAME is absent, using the logged-in user's location.
     */
    private void fillAcademyLocationInfo(Map<String, Object> reportParams, ReportTemplate reportTemplate) {

	    reportParams.put("REPORT_GENERATED_BY", getLoggedInUser());

        if (reportParams.get("ACADEMY_LOCATION_NAME") == null) {
            Long al = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationDAO.findById(al);
            if (academyLocation != null) {
                reportParams.put("AMOUNT_PARAMETER", "Amount");

                reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyName()
                    + "-" + academyLocation.getLocationName());
                reportParams.put("ACADEMY_NAME", academyLocation.getAcademyName());
                reportParams.put("LOCATION_NAME", academyLocation.getLocationName());
                reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
                reportParams.put("ACADEMY_CODE", academyLocation.getAcademyCode());
                reportParams.put("LOCATION_CODE", academyLocation.getLocationCode());

                if (academyLocation.getAcademy() != null && academyLocation.getAcademy().getOrganization() != null) {
                    reportParams.put("ORGANIZATION_NAME",
                        academyLocation.getAcademy().getOrganization().getOrgName());
                }
                List<AcademyLocationAddress> academyLocationAddressList = academyLocationAddressService
                    .findAllAddressByAcademyLocationId(academyLocation.getId(), null);
                if (academyLocationAddressList != null && !academyLocationAddressList.isEmpty()) {
                    if (academyLocationAddressList.get(0).getAddress() != null) {

                        if (reportTemplate != null && reportTemplate.getTemplateCode() != null
                            && reportTemplate.getTemplateName().equalsIgnoreCase("Receipt Settlement RDPS")) {

                            reportParams.put("ACADEMY_LOCATION_ADDRESS",
                                academyLocationAddressList.get(0).getAddress().getAddressText());
                        }

                        if (academyLocationAddressList.get(0).getAddress().getPhoneCountryCode() != null
                            && academyLocationAddressList.get(0).getAddress().getPhoneAreaCode() != null
                            && academyLocationAddressList.get(0).getAddress().getPhoneNo() != null) {

                            reportParams.put("ACADEMY_LOCATION_PHONE_NO",
                                academyLocationAddressList.get(0).getAddress().getPhoneCountryCode() + "-"
                                    + academyLocationAddressList.get(0).getAddress().getPhoneAreaCode() + "-"
                                    + academyLocationAddressList.get(0).getAddress().getPhoneNo());
                        }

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
	 * Returns the location logo unless it is null, or is a path containing "opt" that fileHandler
	 * cannot find. In those cases it returns the built-in logo path.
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
     * Fills the template under JASPER_DIRECTORY_COMMON with list as bean data and the session
     * connection as dbConnectionBody, and returns PDF bytes. reportParams is changed in place, and
     * IOException and JRException propagate to the caller.
     */
    @Override
    public byte[] fillReport(final List<?> list, final Map<String, Object> reportParams,
        ReportTemplate reportTemplate) throws IOException, JRException {
        try (final ByteArrayOutputStream bos = new ByteArrayOutputStream();) {
            final String dbConnection = "dbConnectionBody";
            reportParams.put(dbConnection, getConnection());
            String templateFileFileName = JASPER_DIRECTORY_COMMON + reportTemplate.getJasperFileLocation();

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
        // Uses the default EXAM_CONCESSION_FORM template, while the watermark comes from the
        // logged-in location's configuration. The template must exist, because its file paths are
        // read directly.
        final String templateCode = "EXAM_CONCESSION_FORM";
        String generatedFileName = null;
        Long documentId = null;

        final ReportTemplate reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(templateCode);
        Map<String, Object> reportParams = new HashMap<>();

        ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation("EXAM_CONCESSION_FORM", academiaHelper.getLoggedInAcademyLocationId());

        // fill watermark logo
        if (reportTemplateConfiguration != null && reportTemplateConfiguration.getWatermarkImage() != null
            && !reportTemplateConfiguration.getWatermarkImage().equals("")) {

            try {
                fileHandler.read(imageDir + File.separatorChar + reportTemplateConfiguration.getWatermarkImage());
                reportParams.put("WATER_MARK_IMAGE_URL",
                    imageDir + File.separatorChar + reportTemplateConfiguration.getWatermarkImage());
            } catch (Exception e) {
                // On a failed watermark read, the value is the bare file name AcademiaLogo.png,
                // not the resource path used elsewhere.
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

        // list must hold at least one map, because its first entry supplies stdCode and stdName
        // for the file name below.
        if (list != null) {
            temp.addAll(list);
        }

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

            // The raw name is stdCode_stdName_timestamp, where only the timestamp is
            // punctuation-mapped and lower-cased; toFileNameToken then maps every other character
            // to _. Example: "S1", "A B", timestamp "x 10:30" gives "S1_A_B_x_10_30".
            final String courseName = toFileNameToken(list.get(0).get("stdCode") + "_" + list.get(0).get("stdName")
                + "_" + DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("&", "-").replace("#", "-")
                .replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase());

            String osName = System.getProperty("os.name");

            String filePath = null;
            String genFilePath = null;

            if ("Linux".equals(osName)) {

                filePath = courseName + ".pdf";
                // Written to tempDir. updateContent then reads the file into the Document and
                // deletes it, so only the database copy remains.
                genFilePath = tempDir + File.separator + filePath;
                fileHandler.write(genFilePath, byteArr);

                boolean check = new File(pdfLocation + File.separator, "BATCH_FILE.sh").exists();

                String command = "";

                if ("Linux".equalsIgnoreCase(osName)) {
                    // The outdir is the bare name, a relative path for the started process.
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

            generatedFileName = filePath;

            Document document = new Document();
            document.setPath(generatedFileName);
            document.setName(courseName);
            document.setSubmissionDate(new Date());

            if (document.getPath() != null) {
                updateContent(document);
            }
            // documentService.create returns the new document id, which is this method's result.
            documentId = documentService.create(document);

        } catch (Exception e) {
            // Any failure, including the write or the document save, becomes GENERIC_ERROR with a
            // generic message; the cause is not attached.
            throw new AcademiaApplicationException("Exception in Template configuration.", ErrorCodeEnum.GENERIC_ERROR);
        }

        return documentId;
    }

    /**
     * Restricts a generated file name to letters, digits, underscores and inner hyphens.
     */
    private static String toFileNameToken(String value) {
        // \p{L} and \p{N} keep letters and digits of any script. A leading hyphen becomes _, so
        // the name cannot start with -. Example: "-a.b" gives "_a_b".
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
        // The path is resolved against tempDir, matching where the concession methods write. A
        // delete failure is printed and the content is still kept.
        document.setContent(content);
        try {
            // Deletes the pdf file from location
            fileHandler.delete(tempDir + File.separatorChar + document.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same preparation as generatePdfReportforMultipleDocuments, except that the location comes
     * from the academyLocationId argument instead of the security context and image paths are not
     * synced here.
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

    /**
     * REPORT_GENERATED_BY is always replaced. Location, phone, billing and RRU logo keys are
     * filled from the given location only when ACADEMY_LOCATION_NAME is absent.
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
                if (academyLocationAddressList != null && !academyLocationAddressList.isEmpty() && academyLocationAddressList.get(0).getAddress() != null) {
                    if (reportTemplate != null && reportTemplate.getTemplateCode() != null && reportTemplate.getTemplateName().equalsIgnoreCase("Receipt Settlement RDPS")) {
                        reportParams.put("ACADEMY_LOCATION_ADDRESS", academyLocationAddressList.get(0).getAddress().getAddressText());
                    }
                    if(academyLocationAddressList.get(0).getAddress().getPhoneCountryCode()!=null && academyLocationAddressList.get(0).getAddress().getPhoneAreaCode()!=null && academyLocationAddressList.get(0).getAddress().getPhoneNo()!=null){
                        reportParams.put("ACADEMY_LOCATION_PHONE_NO", academyLocationAddressList.get(0).getAddress().getPhoneCountryCode()+"-"+academyLocationAddressList.get(0).getAddress().getPhoneAreaCode()+"-"+academyLocationAddressList.get(0).getAddress().getPhoneNo());
                    }

                    for (AcademyLocationAddress ala : academyLocationAddressList){
                            if(ala.getAddress().getAddressType().getCode().equals("PRMNT")){
                                reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_ONLY", ala.getAddress().getAddressText());
                                reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_TEXT", ala.getAddress().getAddressText()+","+ala.getAddress().getCity().getCityName()
                                        +",\n"+ala.getAddress().getCountryRegionByParentRegionId().getCountryRegionName());
                                reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_STATE", ala.getAddress().getCountryRegionByParentRegionId().getCountryRegionName());
                                reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_EMAIL", ala.getAddress().getPrimaryeEmailId());
                                reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_PHONE", ala.getAddress().getCellCountryCode()+" "+ala.getAddress().getCellNo());
                                reportParams.put("ACADEMY_LOCATION_BILLING_ADDRESS_MOBILE", ala.getAddress().getPhoneCountryCode()+" "+ala.getAddress().getPhoneAreaCode()+" "+ala.getAddress().getPhoneNo());
                            }
                    }

                    reportParams.put("ACADEMY_LOCATION_EMAIL_ID", academyLocationAddressList.get(0).getAddress().getPrimaryeEmailId());
                    reportParams.put("ACADEMY_LOCATION_WEBSITE_URL", academyLocationAddressList.get(0).getAddress().getWebsiteURL());
                }

                if (reportTemplate != null && reportTemplate.getTemplateCode() != null && reportTemplate.getTemplateName().equalsIgnoreCase("Applicant Print Profile - RRU Templet")) {
                    String logo = getLogo(academyLocationId);
                    reportParams.put("RRU_LOGO", logo);
                }
            }
        }
    }

    /**
     * XLSX export like the gzip variant, but pages that overflow memory are written to files. The
     * four master time table codes get a white background. Failures are logged and an empty array
     * is returned.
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
                String WATERMARK_LOGO = (imageDir + File.separatorChar + reportTemplateConfigurationModel.getWatermarkImage());
                reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
            }
        } else {
            reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
            if ((logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && !logo.contains("opt")) || fileHandler.isFileExists(logo)) {
                reportParams.put("image", logo);
            } else {
                reportParams.put("image", ACADEMIA_LOGO);
            }
        }

        // Applying label translations
        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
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
            reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
        }

        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();

        if (listData != null && !listData.isEmpty()) {
            temp.addAll(listData);
        } else if (data != null) {
            temp.add(data);
        }

        subReport.setReportList(temp);
        listForCommonReport.add(subReport);
        // Declared outside the try block so that finally can reach the virtualizer created inside
        // it.
        JRFileVirtualizer fileVirtualizer = null;

        pathList.stream().forEach(pt -> {
            Object object = reportParams.get(pt);
            if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
                String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
                if (localPath != null) {
                    reportParams.put(pt, localPath);
                }
            }

        });
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);
        DefaultJasperReportsContext context = DefaultJasperReportsContext.getInstance();
        context.setProperty("net.sf.jasperreports.xpath.executer.factory", "net.sf.jasperreports.engine.util.xml.JaxenXPathExecuterFactory");
        try {
            JasperFillManager jfm = JasperFillManager.getInstance(context);
            reportParams.put("dbConnectionBody", getConnection());
            // Keeps at most five pages in memory and writes the rest as files under the template
            // folder.
            fileVirtualizer = new JRFileVirtualizer(5, JASPER_DIRECTORY);
            reportParams.put("REPORT_VIRTUALIZER", fileVirtualizer);
            JasperPrint jasperPrint = jfm.fill(templateFileFileName, reportParams, dataSource);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JRXlsxExporter exporter = new JRXlsxExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
            exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
            exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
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
            // cleanup deletes the virtualizer's swap files after the export, whether it succeeded
            // or not.
            fileVirtualizer.cleanup();
        }
        return new byte[0];
    }

    /**
     * True only when some map in additionalParameterList has the key IsExcel, ignoring case, with
     * the value Boolean.TRUE. A null value or a missing key gives false.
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

	/**
	 * Batch version of generateMarksheetReports. Shared parameters are built once from the first
	 * instance's academy location; then each instance gets its own fill, export and file. When
	 * publishing, each file goes to examReportDocumentUpdate, and students not on hold with a
	 * created, published document are added to mailToBeSent. Returns each file name followed by
	 * "!", as "a.pdf!b.pdf!".
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String generateAllMarksheetReports(List<MarksheetForOtherAndAcademicBothListModel> finalInstanceList, Long reportTemplateId, String templateCode, Map<Long, MarksheetStudentLevelThreeModel> modelMap, Map<String, ExaminationReportDocument> documentMap, List<String> evalLevelNames, ProgramBatchPeriodConfiguration periodConfiguration, Date publishDate, Boolean whetherPublish, HashMap<String, Boolean> studentHoldMap, List<NameValueModel> mailToBeSent) {

		if(null == finalInstanceList) {
			return null;
		}
		if(finalInstanceList.isEmpty()) {
			return null;
		}
		
		// Every instance is assumed to share the first one's academy location, which is loaded
		// once.
		Long academyLocationId = finalInstanceList.get(0).getAcademyLocationId();
		AcademyLocation academyLocation= academyLocationDAO.findByAcademyLocationId(academyLocationId);
		if(null == academyLocation) {
			return null;
		}
		
		String ACADEMIA_LOGO = getAcademiaLogo();

		ReportTemplateConfigurationModel reportTemplateConfigurationModel = reportTemplateConfigurationDAO
				.findConfiguration(reportTemplateId);
		// The configuration must resolve, because its template id is read without a null check.
		ReportTemplate reportTemplate = reportTemplateDAO.findById(reportTemplateConfigurationModel.getReportTemplateId());
		if(null == reportTemplate) {
			return null;
		}
		
		Address address = locationDAO.findAddressByAcademyLocationId(academyLocationId);

		Map<String, Object> reportParams = new HashMap<String, Object>();
		reportParams.put("VERSION", "1.0");
		reportParams.put("SUB_REPORT_PATH_URL",getSubReportPath());
		// isNotBlank also rejects whitespace-only names, unlike the empty-string checks used
		// elsewhere.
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
		
		// periodConfiguration must be non-null and have an academic term, because both are read
		// directly.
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
		
		
		// Translations go in after the fixed keys, so a translation with the same key overrides
		// them for every student.
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
		}
		
			// Collects the file names; its order follows finalInstanceList.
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
			
			// The shared map is synced again on every iteration before that student's fill.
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

			// Note the negation: codes outside the list, which here also contains Sommet Interim
			// Grade Report, export XLS, and listed codes export PDF.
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

					// Same naming as the single marksheet method: only the timestamp part is
					// lower-cased and punctuation-mapped.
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

			// Publishing needs whetherPublish true and at least one level name, and modelMap must
			// contain each instance's admission id.
			if (whetherPublish != null && whetherPublish && evalLevelNames != null && !evalLevelNames.isEmpty()) {
				examReportDocumentUpdate(generatedFileName, templateCode, modelMap.get(finalInstance.getAdmissionId()),
						documentMap, evalLevelNames, periodConfiguration, publishDate, studentHoldMap);
				// Queues the document id for mail only when the student is not on hold, the record
				// is marked created, the result is published and a document id exists.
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

	/**
	 * AL_PHONE_NO becomes "" when absent, while AL_MOBILE_NO stays null. The combined mobile is
	 * "CC NNN", with a leading space when the code is missing and a lone space when both are
	 * missing.
	 */
	private void updateAdressDetails(Address address, Map<String, Object> reportParams) {
		reportParams.put("TEXT_ADDRESS", address.getAddressText());
		reportParams.put("AL_PHONE_NO", address.getPhoneNo()==null ? "" : address.getPhoneNo());
		
		reportParams.put("AL_MOBILE_NO", address.getCellNo()==null ? null : address.getCellNo());
		String cellNoWithCode = (address.getCellCountryCode()!=null ? address.getCellCountryCode() : "") + " " + (address.getCellNo()==null ? "" : address.getCellNo());
		reportParams.put("AL_MOBILE_NO_WITH_COUNTRY_CODE", cellNoWithCode);
		
		reportParams.put("ACADEMY_LOCATION_EMAIL", address.getPrimaryeEmailId());
		reportParams.put("CELL_COUNTRY_CODE", address.getCellCountryCode()!=null ? address.getCellCountryCode() : "");
		
	}

	/**
	 * These path builders only concatenate imageDir, a separator and the configured name; they
	 * never return null and never check the file.
	 */
	private final String getFooterLogo(ReportTemplateConfigurationModel reportTemplateConfigurationModel){
	    return imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo();
	}

	private final String getSecondaryHeaderLogo(ReportTemplateConfigurationModel reportTemplateConfigurationModel) {
		return imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo();
	}

	private final String getUpdatedPrimaryHeaderLogo(ReportTemplateConfigurationModel reportTemplateConfigurationModel){
		return imageDir + File.separatorChar  + reportTemplateConfigurationModel.getPrimaryHeaderLogo();
	}

	/**
	 * Points to the marksheetImages folder, ending in a separator, not to a single file.
	 */
	private final String getJasperMarksheetImage() {
		return ContextListener.RESOURCE_PATH+ File.separatorChar + "images" + File.separatorChar + "jasperImages"+ File.separatorChar+"marksheetImages"+File.separatorChar;
	}

	private final String getSmileLogo() {
		return ContextListener.RESOURCE_PATH+File.separatorChar+"images"+ File.separatorChar+"jasperImages"+File.separatorChar+"yellow_smiley.png";
	}

	private final String getWaterMarkLogo(ReportTemplateConfigurationModel reportTemplateConfigurationModel) {
		return imageDir + File.separatorChar + reportTemplateConfigurationModel.getWatermarkImage();
	}

	/**
	 * Ends with a separator so a template can append a file name to it.
	 */
	private final String getSubReportPath() {
		return JASPER_DIRECTORY+File.separatorChar;
	}

	private String getAcademiaLogo() {
		return ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages"
		+ File.separatorChar + "AcademiaLogo.png";
	}

    /**
     * Creates or updates the ExaminationReportDocument for one student and level. The key is
     * admissionId-level-templateCode. With several level names, the last Semester-1 or Semester-2
     * in list order is used; other names leave the key and level null. Example: admission 15,
     * [Semester-1, Semester-2], code C gives "15-Semester-2-C".
     */
    private void examReportDocumentUpdate(String genratedPath, String templateCode, MarksheetStudentLevelThreeModel model, Map<String, ExaminationReportDocument> docList, List<String> levelNames, ProgramBatchPeriodConfiguration period, Date publishDate, HashMap<String, Boolean> studentHoldMap) {

        String key = null;
        String levelName = null;
        if (levelNames.size() > 1) {
            for (String levelNameItr : levelNames) {
                if (levelNameItr.equalsIgnoreCase("Semester-1")) {
                    key = model.getAdmissionId() + "-" + levelNameItr + "-" + templateCode;

                    levelName = levelNameItr;
                } else if (levelNameItr.equalsIgnoreCase("Semester-2")) {
                    key = model.getAdmissionId() + "-" + levelNameItr + "-" + templateCode;
                    levelName = levelNameItr;
                }
            }
        } else {
            levelName = levelNames.get(0);
            key = model.getAdmissionId() + "-" + levelName + "-" + templateCode;
        }

        // Existing document: the old file is queued in HardDeleteFiles under pdfLocation, the path
        // is replaced and the publish state is recomputed from the hold map.
        if (docList.containsKey(key)) {
            ExaminationReportDocument report = docList.get(key);
            HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
            hardDeleteFiles.setFileName(docList.get(key).getDocumentPath());
            hardDeleteFiles.setFilePath(pdfLocation);
            hardDeleteFiles.setModuleName("STUDENT_ASSESSMENT_REPORT");
            hardDeleteFilesService.create(hardDeleteFiles);
            report.setDocumentPath(genratedPath);
            // A student is on hold when the map has studentId_periodId or studentId alone. Held
            // reports are unpublished with no date and the model is flagged.
            if (studentHoldMap.containsKey(model.getStudentId() + "_" + model.getPeriodId()) || (studentHoldMap.containsKey(Long.toString(model.getStudentId())))) {
                report.setIsPublish(false);
                report.setPublishDate(null);
                model.setIsHold(true);
            } else {
                report.setIsPublish(true);
                report.setPublishDate(publishDate);
            }
            examinationReportDocumentService.update(report);
            model.setReportDocumentId(report.getId());
            model.setResultPublish(report.getIsPublish());

        } else {
            // New document: the admission is referenced by id only. It is created only when a
            // level name was resolved, while isCreated is set to true regardless.
            ExaminationReportDocument report = new ExaminationReportDocument();
            Admission admission = new Admission();
            admission.setId(model.getAdmissionId());
            report.setAdmission(admission);
            report.setPeriod(period);
            report.setLevelName(levelName);
            report.setReportType(templateCode);
            report.setDocumentName(model.getProgram() + "-" + levelName);
            report.setDocumentPath(genratedPath);
            if (studentHoldMap.containsKey(model.getStudentId() + "_" + model.getPeriodId()) || (studentHoldMap.containsKey(Long.toString(model.getStudentId())))) {
                report.setIsPublish(false);
                report.setPublishDate(null);
                model.setIsHold(true);
            } else {
                report.setIsPublish(true);
                report.setPublishDate(publishDate);
            } 
            if (levelName != null) {
                model.setReportDocumentId(examinationReportDocumentService.create(report));
            }
            model.setResultPublish(report.getIsPublish());
            model.setIsCreated(true);

        }

    }

    /**
     * Builds the exam concession approval letter PDF for a service request. It keeps only the
     * concession rows with the highest id, turns their dependent fields into name/value pairs and
     * adds student and assignee details. It then renders the default
     * EXAM_CONCESSION_APPROVAL_LETTER template, stores the PDF as a Document whose content is read
     * from tempDir, links it to the concession form and returns the document id.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long generateApprovalLetter(Long serviceRequestID, Long academyLocationId, Long assigneeId, Boolean isAutoApproved) throws IOException, JRException {
        
        List<ExamConsessionApprovalLetterDetailsModel> examConcessionList = examConcession.getExamConcessionDetails(serviceRequestID);
        if (examConcessionList != null) {
            EXAMINATION_LOGGER.info("generateApprovalLetter examConcessionList Size::" + examConcessionList.size());
        }
        List<NameValueModel> dependentantFieldList = new ArrayList<NameValueModel>();
        Optional<ExamConsessionApprovalLetterDetailsModel> examConcessionOptional = Optional.empty();
        if (examConcessionList != null && !examConcessionList.isEmpty()) {
            // The largest id among the rows, where rows sharing it form the latest concession. Ids
            // 3, 5, 5 keep both rows with id 5.
            Long maxConcessionId = examConcessionList.stream().mapToLong(ExamConsessionApprovalLetterDetailsModel::getId).max().orElse(-1);
            List<ExamConsessionApprovalLetterDetailsModel> latestRecords = new ArrayList<>();
            EXAMINATION_LOGGER.info("generateApprovalLetter maxConcessionId ::" + maxConcessionId);
            for (ExamConsessionApprovalLetterDetailsModel model : examConcessionList) {
                EXAMINATION_LOGGER.info("generateApprovalLetter examConcessionList iteration ::" + model.getId());
                if (model.getId().equals(maxConcessionId)) {
                    latestRecords.add(model);
                }

            }
            if (!latestRecords.isEmpty()) {
                // Each latest row contributes its label as firstName and its value as lastName.
                dependentantFieldList = latestRecords.stream().map(ec -> {
                    NameValueModel model = new NameValueModel();
                    model.setFirstName(ec.getDependentFieldLabel());
                    model.setLastName(ec.getDependentFieldvalue());
                    return model;
                }).collect(Collectors.toList());
                examConcessionOptional = latestRecords.stream().findFirst();
                EXAMINATION_LOGGER.info("generateApprovalLetter examConcessionOptional  ::");
            }
        }
        NameValueModel assigneeAndApprover = serviceRequestSettingDAO.findApproverAndAssignee(academyLocationId);
        if (assigneeAndApprover != null) {
            EXAMINATION_LOGGER.info("generateApprovalLetter assigneeAndApprover   ::" + assigneeAndApprover.getFirstName());
        }
        ExamConcessionDetailsModel model = new ExamConcessionDetailsModel();
        List<ExamConcessionDetailsModel> returnModel = new ArrayList<ExamConcessionDetailsModel>();
        if (examConcessionOptional.isPresent()) {
            ExamConsessionApprovalLetterDetailsModel examConsessionApprovalLetterDetailsModel = examConcessionOptional.get();
            // Student details come from the student ids on the first latest row.
            ExamConsessionApprovalLetterDetailsModel studentDetails = examConcession.getStudentDetails(examConsessionApprovalLetterDetailsModel.getStudentIds());
            EXAMINATION_LOGGER.info("generateApprovalLetter studentDetails  ::" + studentDetails.getStudentName());
            model.setStudentName(studentDetails.getStudentName());
            model.setStudentId(studentDetails.getStudentId());
            model.setContactNo(studentDetails.getCountryCode() + "-" + studentDetails.getContactNo());
            model.setEmailId(studentDetails.getEmailId());
            model.setProgramName(studentDetails.getProgramName());
            model.setBatch(studentDetails.getBatchName());
            model.setSuNumber(studentDetails.getSuNumber());
            // The assignee defaults to "" and the approver to "Auto Approved" when the setting is
            // missing or blank.
            model.setAssigneeName(assigneeAndApprover != null && StringUtils.isNotBlank(assigneeAndApprover.getFirstName()) ? assigneeAndApprover.getFirstName() : "");
            model.setApproverName(assigneeAndApprover != null && StringUtils.isNotBlank(assigneeAndApprover.getLastName()) ? assigneeAndApprover.getLastName() : "Auto Approved");
            model.setDependententFields(dependentantFieldList);
            model.setStartDate(examConsessionApprovalLetterDetailsModel.getStartDate());
            model.setEndDate(examConsessionApprovalLetterDetailsModel.getEndDate());
            model.setRemark(examConsessionApprovalLetterDetailsModel.getRemark());
        }

        EXAMINATION_LOGGER.info("generateApprovalLetter Before adding Model student and batchName   ::" + model.getStudentName() + " " + model.getBatch());
        // The model is added even without concession rows, so the letter is still rendered with
        // empty fields.
        returnModel.add(model);
        String ACADEMIA_LOGO = getAcademiaLogo();
        String templateCode = "EXAM_CONCESSION_APPROVAL_LETTER";
        String generatedFileName = null;
        Long documentId = null;
        ReportTemplate reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(templateCode);
        Map<String, Object> reportParams = new HashMap<String, Object>();
        // The configuration is found by template id and location. Any exception while choosing the
        // image, including one caused by a missing configuration, is printed and leaves image
        // unset.
        ReportTemplateConfigurationModel reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findConfigurationByReportTempId(reportTemplate.getId(), academyLocationId);
        String logo = academyLocationService.getLogoByAcademyLocation(academyLocationId);
        try {
            String primaryLogo = getUpdatedPrimaryHeaderLogo(reportTemplateConfigurationModel);
            // The primary logo wins when it exists or lacks "opt"; otherwise the location logo
            // under the same test; otherwise the built-in logo.
            if (!(fileHandler.isFileExists(primaryLogo)) && (primaryLogo == null || primaryLogo.contains("opt"))) {
                if (!(fileHandler.isFileExists(logo)) && (logo == null || logo.contains("opt"))) {
                    reportParams.put("image", ACADEMIA_LOGO);
                } else {
                    reportParams.put("image", logo);
                }
            } else {
                reportParams.put("image", primaryLogo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            reportParams.put(trans.getKeyValue(), trans.getCustomValue() != null ? trans.getCustomValue() : trans.getDefaultValue());
        }

        reportParams.put("SUBREPORT_DIR_BODY", JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
        reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
        reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());
        reportParams.put("pageHeaderMultiple", reportTemplate.getRepeatHeaderOnAllPages());
        reportParams.put("pageFooterMultiple", reportTemplate.getRepeatFooterOnAllPages());
        reportParams.put("REPORT_GENERATED_BY", this.getLoggedInUser());
        List<SubReport> listForCommonReport = new ArrayList<SubReport>();
        SubReport subReport = new SubReport();
        subReport.setReportList(returnModel);
        listForCommonReport.add(subReport);
        pathList.stream().forEach(pt -> {
            Object object = reportParams.get(pt);
            if (object != null && !(object.toString().contains(ContextListener.RESOURCE_PATH))) {
                String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
                if (localPath != null) {
                    reportParams.put(pt, localPath);
                }
            }
        });
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);

        String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();

        try {
            reportParams.put("dbConnectionBody", getConnection());
            JasperPrint jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
            byte[] byteArr = bos.toByteArray();
            StringBuilder builder = new StringBuilder();
            builder.append(model.getStudentId() != null ? model.getStudentId() + " " : "");
            builder.append("Exam Concession Approval Letter");

            // File name: the student id, a space and the letter title, then mapped like the other
            // names. Id 42 gives "42_exam_concession_approval_letter".
            String fileName = builder.toString().replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase();
            String osName = System.getProperty("os.name");
            String filePath = null;
            String genFilePath = null;
            if ("Linux".equals(osName)) {
                filePath = fileName + ".pdf";
                genFilePath = tempDir + File.separator + filePath;
                fileHandler.write(genFilePath, byteArr);
                boolean check = new File(pdfLocation + File.separator, "BATCH_FILE.sh").exists();
                String command = "";
                if ("Linux".equalsIgnoreCase(osName)) {

                    command = "libreoffice --headless --convert-to pdf " + genFilePath + " --outdir " + fileName;
                }
                this.fileWriterPdf(check, command);
                Runtime r = Runtime.getRuntime();
                this.execCommand(command, r);
            } else {
                filePath = fileName + ".pdf";
                genFilePath = tempDir + File.separator + filePath;
                fileHandler.write(genFilePath, byteArr);
            }
            generatedFileName = filePath;
            Document document = new Document();
            document.setPath(generatedFileName);
            document.setName(fileName);
            document.setSubmissionDate(new Date());

            if (document.getPath() != null) {
                updateContent(document);
            }            
            documentId = documentService.create(document);
            // Links the stored letter to the concession form of the service request, when such a
            // form exists.
            ExamConcessionFormDetail examConcessionFormDetail = examConcessionFormDetailDAO.findByServiceRequestId(serviceRequestID);
            if (examConcessionFormDetail != null) {
                examConcessionFormDetail.setApprovalLetter(document);
                examConcessionFormDetailDAO.update(examConcessionFormDetail);
            }
            return documentId;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AcademiaApplicationException("Exception in Template configuration.", ErrorCodeEnum.GENERIC_ERROR);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateXcelXLSXReportWithJRGzipVirtualizer(ExportDocumentData exportDocumentData, List<?> listData, Object data,
                                                              ReportTemplateConfiguration reportTemplateConfigurationModel, Map<Long, AcademyLocation> alIdAndAcademyLocationMap) {
        // Variant for batch callers that already hold the configuration and a map of academy
        // locations by id, so nothing about the location is loaded here. The map must contain the
        // document's location.
        ReportTemplate reportTemplate = null;
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        // The raw stored path, not joined to imageDir. It is used only if fileHandler finds it.
        String logo = alIdAndAcademyLocationMap.get(exportDocumentData.getAcademyLocationId()).getPath();
        String ACADEMIA_LOGO = getAcademiaLogo();

        if (reportTemplateConfigurationModel != null && reportTemplateConfigurationModel.getReportTemplate() != null) {
            reportTemplate = reportTemplateConfigurationModel.getReportTemplate();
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
            reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
        }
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
        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            reportParams.put(trans.getKeyValue(), (trans.getCustomValue() != null) ? trans.getCustomValue() : trans.getDefaultValue());
        }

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

        pathList.stream().forEach(pt -> {
            Object object = reportParams.get(pt);
            if (object != null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
                String localPath = fileHandler.syncImageAzureToLocal((String) reportParams.get(pt));
                if (localPath != null) {
                    reportParams.put(pt, localPath);
                }
            }
        });

        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listForCommonReport, false);

        // Sets the Jaxen XPath property on the shared default context before each fill.
        DefaultJasperReportsContext context = DefaultJasperReportsContext.getInstance();
        context.setProperty("net.sf.jasperreports.xpath.executer.factory",
                "net.sf.jasperreports.engine.util.xml.JaxenXPathExecuterFactory");

        try {
            JasperFillManager jfm = JasperFillManager.getInstance(context);
            reportParams.put("dbConnectionBody", getConnection());
            JRGzipVirtualizer virtualizer = new JRGzipVirtualizer(5);
            reportParams.put("REPORT_VIRTUALIZER", virtualizer);
            JasperPrint jasperPrint = jfm.fill(templateFileFileName, reportParams, dataSource);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JRXlsxExporter exporter = new JRXlsxExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
            exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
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

    /**
     * Like generatePdfReportforMultipleDocuments, but the configuration is resolved among three
     * Student Profile Print names and image paths are not synced here.
     */
    @Override
    public ReportTemplate generatePdfReportforMultipleDocumentsVelocity(ExportDocumentData exportDocumentData, String resource) {

        // Fetching report template using report template code and academyLocationId
        ReportTemplate reportTemplate = getReportTemplateDataVelocity(exportDocumentData, exportDocumentData.getReportParams());

        Map<String, Object> reportParams = exportDocumentData.getReportParams();

        for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
            reportParams.put(trans.getKeyValue(), (trans.getCustomValue() != null) ? trans.getCustomValue() : trans.getDefaultValue());
        }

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
        // Candidate template names handed to findByTemplateCodeAndAcademyLocationVelocity together
        // with the code and the location.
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

        if (reportTemplate == null) {
            throw new AcademiaApplicationException("reportTemplate_not_found", ErrorCodeEnum.BASE_DB_ERROR);
        }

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
     * DOCX export that first sets icon paths, header and footer logos, the location logo and the
     * address in the same way as generatePdfReport, then lets getJasperPrint fill. A JRException
     * is wrapped with the generic message.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateDocReport(ExportDocumentData exportDocumentData,
                                    String resourceDir, Map<String, Object> searchParameterMap,
                                    List<?> list) {
        String ACADEMIA_LOGO = getAcademiaLogo();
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
        // The marksheet image folder is put only when fileHandler reports that it exists.
        if (fileHandler.isFileExists(JASPER_MARKSHEET_IMAGE)) {
            reportParams.put("JASPER_MARKSHEET_IMAGE_URL", JASPER_MARKSHEET_IMAGE);
        }
        if (reportTemplateConfigurationModel != null) {
            if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null
                    && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("")
                    && (imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null)) {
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
        // Precondition: the location exists. A stored logo path is kept when found or free of
        // "opt"; without a path, a blank image becomes the primary image.
        if (academyLocation.getPath() != null) {
            String academyLocationLogoURL = imageDir + academyLocation.getPath();
            if (fileHandler.isFileExists(academyLocationLogoURL)
                    || !academyLocationLogoURL.contains("opt")) {
                reportParams.put("ACADEMY_LOCATION_LOGO_URL", academyLocationLogoURL);

            }
        } else {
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

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generatePdfReportByCode(ExportDocumentData exportDocumentData, String resourceDir,
			Map<String, Object> searchParameterMap, List<?> list) {
		// PDF export that computes header and footer logos, the location logo and the address into
		// a new map, then exports the print built by getJasperPrintbyCode.
		String ACADEMIA_LOGO = getAcademiaLogo();
		Map<String, Object> reportParams = new HashMap<>();
		ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
				exportDocumentData.getAcademyLocationId());
		
		if (reportTemplateConfigurationModel != null) {

			if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null
					&& !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("")
					&& (imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo()) != null) {
				try {
					fileHandler.read(imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
					reportParams.put("SECONDARY_HEADER_LOGO",
							imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
				} catch (Exception e) {
					reportParams.put("SECONDARY_HEADER_LOGO", ACADEMIA_LOGO);
				}
			}
			if (reportTemplateConfigurationModel.getFooterLogo() != null
					&& !reportTemplateConfigurationModel.getFooterLogo().equals("")
					&& (imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo()) != null) {
				try {
					fileHandler.read(imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
					reportParams.put("FOOTER_LOGO",
							imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
				} catch (Exception e) {
					reportParams.put("FOOTER_LOGO", ACADEMIA_LOGO);
				}
			}
		}
		// AcademyLocation Logo URL
		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		// A null location and a null path both lead to the fallback branch.
		if (academyLocation != null && academyLocation.getPath() != null) {
			String academyLocationLogoURL = imageDir + academyLocation.getPath();
			if (fileHandler.isFileExists(academyLocationLogoURL) || !academyLocationLogoURL.contains("opt"))
				reportParams.put("ACADEMY_LOCATION_LOGO_URL", academyLocationLogoURL);
		} else {
			reportParams.put("ACADEMY_LOCATION_LOGO_URL", imageDir + ACADEMIA_LOGO);
			reportParams.put("image", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
		}
		
		Address address = locationDAO.findAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		reportParams.put("ACADEMY_LOCATION_ADDRESS", findAddressByLoggedinAcademyLocation(exportDocumentData.getAcademyLocationId(), address, null, reportParams));
		
		pathList.stream().forEach(pt ->{
			Object object =  reportParams.get(pt);
			if(object!=null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = fileHandler.syncImageAzureToLocal((String)reportParams.get(pt));
				if(localPath!=null) {
					reportParams.put(pt,localPath);
				}
			}
		});
		
		try {
			JasperPrint jasperPrint = getJasperPrintbyCode(exportDocumentData, resourceDir, reportParams, list, false);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
			return bos.toByteArray();
		} catch (JRException e) {
			e.printStackTrace();
			Log.error("", e);
			throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Fills by template code using a new map of translations, the rupee logo, sub-report paths,
	 * secondary and footer logos through getImagePath, the display name and the primary image,
	 * with list as data. The template comes from findByTemplateCode rather than from the
	 * configuration.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public JasperPrint getJasperPrintbyCode(ExportDocumentData exportDocumentData, String resourceDir,
			Map<String, Object> searchParameterMap, List<?> list, boolean isIgnorePaging) {
		Map<String, Object> reportParams = new HashMap<>();
		
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		
		ReportTemplate reportTemplate = reportTemplateDAO.findByTemplateCode(exportDocumentData.getCode());
		
		if(reportTemplate != null) {
			for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
				reportParams.put(trans.getKeyValue(), (trans.getCustomValue() != null) ? trans.getCustomValue()
						: trans.getDefaultValue());
			}
		}
		
		String jasperDir = JASPER_DIRECTORY;
		String ACADEMIA_LOGO = getAcademiaLogo();
		String RUPEE_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "rupessLogo.jpg";
		reportParams.put("RUPEE_LOGO", RUPEE_LOGO);
		// reportTemplate is read here directly, so a template must exist for the code even though
		// translations were guarded.
		reportParams.put("SUBREPORT_DIR_BODY", jasperDir + File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER", jasperDir + File.separator + reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER", jasperDir + File.separator + reportTemplate.getFooterJasperFileLocation());
		
		reportParams.put("SUB_REPORT_PATH_URL", getSubReportPath());
		String secondaryHeaderLogo = (reportTemplateConfiguration != null ? reportTemplateConfiguration.getSecondaryHeaderLogo() : null);
		String footerLogo = (reportTemplateConfiguration != null ? reportTemplateConfiguration.getFooterLogo() : null);
		
		reportParams.put("secondaryHeaderLogo", getImagePath(secondaryHeaderLogo, ACADEMIA_LOGO));
		reportParams.put("footerLogo", getImagePath(footerLogo, ACADEMIA_LOGO));
		reportParams.put("JASPER_IMAGE_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "sgsitsIdCard" + File.separatorChar);
		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		if (academyLocation.getDisplayName() != null) {
			reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		}
		String logo = null;
		if (exportDocumentData.getAcademyLocationId() != null) {
			logo = academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		} else {
			logo = academyLocationService.getDefaultLogoByLoggedInAcademyLocation();
		}
		if (reportTemplateConfiguration != null && reportTemplateConfiguration.getPrimaryHeaderLogo() != null
				&& !reportTemplateConfiguration.getPrimaryHeaderLogo().equals("")) {
			String newPath = imageDir + File.separator + reportTemplateConfiguration.getPrimaryHeaderLogo();
			File f = new File(newPath);
			// Paths without "opt/" are read as a probe and a failed read propagates. Paths with it
			// use the file if it exists and is not a directory, otherwise the blank image.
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
		
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource((Collection<?>) list, false);
		String templateFileFileName = jasperDir + File.separator	+ ((reportTemplate!=null) ? reportTemplate.getJasperFileLocation() : null);
		try {
			reportParams.put("dbConnectionBody",getConnection());
			return JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
		} catch (JRException e) {
			e.printStackTrace();
			Log.error("", e);
			throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Returns imageDir/logoPath when fileHandler can read it, otherwise defaultLogo. Null or empty
	 * input returns the default without touching the file system.
	 */
	private String getImagePath(String logoPath, String defaultLogo) {
		if (logoPath == null || logoPath.equals("")) {
			return defaultLogo;
		}
		try {
			fileHandler.read(imageDir + File.separatorChar + logoPath);
			return imageDir + File.separatorChar + logoPath;
		} catch (Exception e) {
			return defaultLogo;
		}
	}

	/*************************************************** Xcel Report Method ************************************************************************************/
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateXcelXLSXReportByCode(ExportDocumentData exportDocumentData, List<?> listData, List<?> listForCommonReport,Object data) {

		// The caller supplies already-wrapped rows in listForCommonReport, which becomes the data
		// source as given.
		exportDocumentData.setCode(exportDocumentData.getCode());
		AcademyLocation academyLocation = academyLocationDAO
				.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		
		// Returns null for an unknown location and an empty array on failure. The fallback image
		// here is the bare name AcademiaLogo.png rather than a resource path.
		if(academyLocation==null) {
			return null;
		}
		ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		
		// Looked up by code first, then replaced by the configured or default template below.
		ReportTemplate reportTemplate = reportTemplateDAO.findByTemplateCode(exportDocumentData.getCode());
		Map<String, Object> reportParams = new HashMap<String, Object>();
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		String logo = academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		
		if (reportTemplateConfigurationModel != null && reportTemplateConfigurationModel.getReportTemplate() != null) {
			reportTemplate = reportTemplateConfigurationModel.getReportTemplate();
			
			//For primary logo
			if (reportTemplateConfigurationModel.getPrimaryHeaderLogo() != null
					&& !reportTemplateConfigurationModel.getPrimaryHeaderLogo().equals("")
					&& (imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo()) != null ) {
				reportParams.put("image",imageDir + File.separatorChar + reportTemplateConfigurationModel.getPrimaryHeaderLogo());
			} else if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && fileHandler.isFileExists(logo)) {
				reportParams.put("image", logo);
			} else {
				reportParams.put("image", "AcademiaLogo.png");
			}
			
			//For secondary logo
			if (reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null
					&& !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("")
					&& (imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo()) != null) {
				reportParams.put("SECONDARY_HEADER_LOGO",
						imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
			}
			
			//For footer logo
			if (reportTemplateConfigurationModel.getFooterLogo() != null
					&& !reportTemplateConfigurationModel.getFooterLogo().equals("")
					&& (imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo()) != null) {
				reportParams.put("FOOTER_LOGO",
						imageDir + File.separatorChar + reportTemplateConfigurationModel.getFooterLogo());
			}
			
			//For watermark image
			if (reportTemplateConfigurationModel.getWatermarkImage() != null && !reportTemplateConfigurationModel.getWatermarkImage().equalsIgnoreCase("")) {
				String WATERMARK_LOGO =imageDir + File.separatorChar + reportTemplateConfigurationModel.getWatermarkImage();
				reportParams.put("WATER_MARK_IMAGE_URL", WATERMARK_LOGO);
			}
		
		} else {
			reportTemplate = reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
			if (logo != null && !logo.equals("") && !logo.equalsIgnoreCase("Null") && fileHandler.isFileExists(logo)) {
				reportParams.put("image", logo);
			} else {
				reportParams.put("image", "AcademiaLogo.png");
			}
		}
		
		
		// Translations are put after the sub-report paths, so a translation with one of those keys
		// would replace it.
		reportParams.put("SUBREPORT_DIR_BODY", JASPER_DIRECTORY + File.separator + reportTemplate.getBodyJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_HEADER", JASPER_DIRECTORY + File.separator + reportTemplate.getHeaderJasperFileLocation());
		reportParams.put("SUBREPORT_DIR_FOOTER", JASPER_DIRECTORY + File.separator + reportTemplate.getFooterJasperFileLocation());
		reportParams.put("SUB_REPORT_PATH_URL", getSubReportPath());
		
		
		for (ReportTemplateTranslations trans : reportTemplate.getReportTemplateTranslations()) {
			reportParams.put(trans.getKeyValue(), (trans.getCustomValue() != null) ? trans.getCustomValue()
					: trans.getDefaultValue());
		}
		
		
		String templateFileFileName = JASPER_DIRECTORY + File.separator + reportTemplate.getJasperFileLocation();
		
		pathList.stream().forEach(pt ->{
			Object object =  reportParams.get(pt);
			if(object!=null && !object.toString().contains(ContextListener.RESOURCE_PATH)) {
				String localPath = fileHandler.syncImageAzureToLocal((String)reportParams.get(pt));
				if(localPath!=null) {
					reportParams.put(pt,localPath);
				}
			}
		});
		
		
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource((Collection<?>) listForCommonReport, false);
		JasperPrint jasperPrint;
		try {
			reportParams.put("dbConnectionBody",getConnection());
			jasperPrint = JasperFillManager.fillReport(templateFileFileName, reportParams, dataSource);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			JRXlsxExporter exporter = new JRXlsxExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bos);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
			if ((exportDocumentData.getCode() != null)
					&& (exportDocumentData.getCode().equals("MASTER_TIME_TABLE_PDF")
							|| exportDocumentData.getCode().equals("MASTER_TIME_TABLE_CODE_FACULTY_WISE")
							|| exportDocumentData.getCode().equals("MASTER_TIME_TABLE_CODE_ROOM_WISE")
							|| exportDocumentData.getCode().equals("MASTER_TIME_TABLE_SECTION_WISE"))) {
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
			} else {
				exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
			}
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS,Boolean.TRUE);
			exporter.exportReport();
			return bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			Log.error("", e);
			return new byte[] {};
		}

	}

/**
 * Report template service. Builds PDF and Jasper report output: it gathers
 * logos, addresses and report parameters, then fills and exports the reports.
 */

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly =true)
	public byte[] generatePdfReportByCodeEmail(ExportDocumentData exportDocumentData, String resourceDir, Map<String, Object> searchParameterMap,List<?> list){
		// Email variant of generatePdfReportByCode: the logos, location logo and address go into a
		// new map, and the PDF comes from getJasperPrintbyCodeEmail, which renders only the first
		// list element.
		String ACADEMIA_LOGO = getAcademiaLogo();
		Map<String, Object> reportParams = new HashMap<String, Object>();		
		
		ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),exportDocumentData.getAcademyLocationId());		

		if(reportTemplateConfigurationModel != null) {
			
			if(reportTemplateConfigurationModel.getSecondaryHeaderLogo() != null && !reportTemplateConfigurationModel.getSecondaryHeaderLogo().equals("") && 
					(imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo()) != null ) {
				try {
					fileHandler.read(imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo());
					 reportParams.put("SECONDARY_HEADER_LOGO", (imageDir + File.separatorChar + reportTemplateConfigurationModel.getSecondaryHeaderLogo()));
				} catch (Exception e){
					 reportParams.put("SECONDARY_HEADER_LOGO",ACADEMIA_LOGO );
				}
			}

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
		
		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		
		// Precondition: the location exists, because its path is read directly.
		if(academyLocation.getPath() != null) {
			String academyLocationLogoURL = imageDir+academyLocation.getPath();
			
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
			Log.error("", e);
			throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.",ErrorCodeEnum.VALIDATION_EXCEPTION);		
		}
	}

	/**
	 * Like getJasperPrintbyCode, but it also sets ACADEMY_LOCATION_NAME and returns null when the
	 * location is missing. Only list.get(0) is wrapped in a single SubReport, so list must be
	 * non-empty.
	 */
	@Transactional(readOnly = true ,propagation = Propagation.REQUIRED) 
	public JasperPrint getJasperPrintbyCodeEmail(ExportDocumentData exportDocumentData, String resourceDir, Map<String, Object> searchParameterMap,List<?> list,boolean isIgnorePaging){
		JasperPrint jasperPrint = null;

		Map<String, Object> reportParams = new HashMap<String, Object>();
		
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		
		ReportTemplate reportTemplate = reportTemplateDAO.findByTemplateCode(exportDocumentData.getCode());
		
		if (reportTemplate != null) {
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
		
		
		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		if (academyLocation == null)
			return jasperPrint;
		
		reportParams.put("ACADEMY_LOCATION_NAME", academyLocation.getAcademyLocationName());
		reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());
		
		String logo =null;
		if(exportDocumentData.getAcademyLocationId() != null)
			logo =  academyLocationService.getLogoByAcademyLocation(exportDocumentData.getAcademyLocationId());
		else 
			logo =  academyLocationService.getDefaultLogoByLoggedInAcademyLocation();

		if (reportTemplateConfiguration != null && reportTemplateConfiguration.getPrimaryHeaderLogo() != null && !reportTemplateConfiguration.getPrimaryHeaderLogo().equals("")) {
			String newPath = imageDir + File.separator + reportTemplateConfiguration.getPrimaryHeaderLogo();
			File f = new File(newPath);
			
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
		// Only the first element is rendered, and later elements are ignored.
		if (list.get(0) != null) {
			temp.add(list.get(0));
		}			
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);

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

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly =true)
	public byte[] generatePdfReportForEmailStatementOfAccount(ExportDocumentData exportDocumentData, String resourceDir, Map<String, Object> searchParameterMap,List<?> list){
		// Statement-of-account PDF. Icons and logos go into the caller's report parameters, while
		// the location path and address come from lighter projections.
		// getJasperPrintForEmailStatementOfAccount fills with that address and configuration. A
		// hall ticket number also writes and records the PDF, as generatePdfReport does.
		String ACADEMIA_LOGO = getAcademiaLogo();
		
		String JASPER_HOME = ContextListener.RESOURCE_PATH + File.separatorChar + "images"+ 
		File.separatorChar + "jasperImages"+ File.separatorChar+ "JASPER_HOME.png";
		
		String JASPER_TELIPHONE = ContextListener.RESOURCE_PATH + File.separatorChar + "images"+ 
				File.separatorChar + "jasperImages"+ File.separatorChar+ "JASPERT_ELIPHONE.png";
		
		String JASPER_BRITHDAY=ContextListener.RESOURCE_PATH + File.separatorChar + "images"+ 
				File.separatorChar + "jasperImages"+ File.separatorChar+ "JASPER_BRITHDAY.png";
		
		String JASPER_BLOOD_GROUP=ContextListener.RESOURCE_PATH + File.separatorChar + "images"+ 
				File.separatorChar + "jasperImages"+ File.separatorChar+ "JASPER_BLOOD_GROUP.png";
		
		
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationDAO
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(), exportDocumentData.getAcademyLocationId());
		
		reportParams.put("JASPER_HOME",JASPER_HOME);
		reportParams.put("JASPER_TELIPHONE",JASPER_TELIPHONE );
		reportParams.put("JASPER_BRITHDAY", JASPER_BRITHDAY);
		reportParams.put("JASPER_BLOOD_GROUP",JASPER_BLOOD_GROUP);
		
		final String JASPER_MARKSHEET_IMAGE = getJasperMarksheetImage();
		if(fileHandler.isFileExists(JASPER_MARKSHEET_IMAGE))
			reportParams.put("JASPER_MARKSHEET_IMAGE_URL", JASPER_MARKSHEET_IMAGE);
		
		if(reportTemplateConfiguration != null) {
		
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
		
		// alModel must be non-null: its value is the logo path and its id selects the location
		// address.
		IdValueModel alModel = academyLocationDAO.findPathByAcademyLocationId(exportDocumentData.getAcademyLocationId());
		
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
		 
		 // The projection carries the address fields that the single-argument formatter joins.
		 NameValueModel address = locationDAO.findLocationAddressById(alModel.getId());
		 
		 reportParams.put("ACADEMY_LOCATION_ADDRESS",findAddressByLoggedinAcademyLocation(address));
		 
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
	 * Formats a projected address as the text, a newline, then city, region and country joined
	 * with ", ". Text T, city C, region R, country N gives "T\nC, R, N". A null address gives "".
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

    /**
     * Fill step for the statement of account. The template comes from the passed configuration or
     * the default, and the address parameters from the projected address. Generated-by comes from
     * user 1 for jobs, otherwise the security-context user. Location details come from
     * findAcademyLocationDetails, preferring a PRMNT address. Then logos, paging and search
     * parameters are set before list is filled.
     */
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
        // address must be non-null in both branches, because its text and phone fields are read
        // directly.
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
        // getLoggedInUser's result is always replaced: jobs use user 1 and other calls the
        // security-context user id, both formatted by getUserInfoByUserId.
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
            // A permanent address is tried first; without one, the details are loaded with no
            // address type filter.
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
                // Billing and contact keys are set only when the loaded address type is PRMNT.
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

        // The fallback logo is imageDir plus the location path, taken from the loaded details or,
        // without them, from the logged-in location's path projection.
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

    /**
     * Joins code, value and secondValue of the name projection with spaces, dropping null and
     * "Null" parts. ("F", "Null", "L") gives "F L". No user gives "".
     */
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
