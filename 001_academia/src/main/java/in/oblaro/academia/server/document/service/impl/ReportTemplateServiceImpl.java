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

@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {
	
	private static final String ACADEMIC_PROGRESS_REPORT_PDF = "Academic Progress Report PDF";

	private static final String SIS_ASSESSMENT_REPORT_S1_S4_PDF_NEW = "SIS Assessment Report S1-S4 PDF New";

	private static final String SIS_JC_IB_STUDENT_ASSESSMENT_REPORT_PDF_NEW = "SIS JC IB Student Assessment Report";

	private static final String SIS_ASSESSMENT_REPORT_P3_P6_PDF_NEW = "SIS Assessment Report P3-P6 PDF New";
	
	private static final String SIS_ASSESSMENT_REPORT_S1_S4_PDF = "SIS Assessment Report S1-S4 PDF";
	
	private static final String SIS_ASSESSMENT_REPORT_P3_P6_PDF = "SIS Assessment Report P3-P6 PDF";
	
	private static final String ORGANIZATION_NAME = "ORGANIZATION_NAME";

	private static final String ORGANIZATION_LOGO = "ORGANIZATION_LOGO";
	private static final Logger logger = LogManager.getLogger();
	private static final String TERMINOLOGY = "terminology";
	
	private static final String GARGI = "gargi";
    private static final String DOCX = ".docx";
    
    private static final String IS_PRIMARY_LOGO_NOT_APPLY = "IS_PRIMARY_LOGO_NOT_APPLY";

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
	
	List<String> pathList = new ArrayList<>();

    private static final String WATER_MARK_IMAGE_URL = "WATER_MARK_IMAGE_URL";

    private static final String ISSUE_ON_GENERATING_REPORT_PLEASE_CONTACT_TO_ADMIN = "Issue on generating report. Please Contact to admin.";
    
    private static final String HALL_TICKET_NUMBER = "HALL_TICKET_NUMBER";
    
	private static final String FOOTER_LOGO = "FOOTER_LOGO";
	
	private static final String SECONDARY_HEADER_LOGO = "SECONDARY_HEADER_LOGO";
	private static final String ACADEMIA_LOGO_PNG = "AcademiaLogo.png";
	
	private static final String ACADEMY_ADDRESS_CELL_NO = "CELL_NO";

	private static final String IS_EXCEL = "IsExcel";
 
	private static final String STUDENT_ASSESSMENT_REPORT = "Student Assessment Report";
	
	private static final String HEADER_NAME = "headerName";

	private static final String ACADEMY_LOCATION_ID = "ACADEMY_LOCATION_ID";
	
	private static final String RRU_LOGO = "RRU_LOGO";

	private static final String SIS_ASSESSMENT_REPORT_P3_P6_PDF_NEW_DYNAMIC_LEGEND = "SIS Assessment Report P3-P6 PDF New Dynamic Legend";

	private static final String SIS_ASSESSMENT_REPORT_S1_S4_PDF_DYNAMIC_LEGEND = "SIS Assessment Report S1-S4 PDF New Dynamic Legend";
	
	private static final String INTERIM_GRADE_REPORT = "Sommet Interim Grade Report";
	
	/**
	 * Resolved once at class load to a folder named jasperTemplates next to the output directory.
	 * An output path of /data/output gives /data/jasperTemplates. OUTPUT_DIRECTORY_PATH must
	 * already be set when this class is loaded.
	 */
	private static final String JASPER_DIRECTORY = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolveSibling(JASPER_TEMPLATES)
			.toString();
	
    @Value(value = "${document.constant.image.dir}")
	private String imageDir;
	
	@Value(value = "${document.constant.marksheet.location}")
	private String pdfLocation;
	
	@Value(value = "${document.constant.base.dir}")
	private String baseDir;
	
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

    /**
     * getCurrentSession only works when a session is bound to the current context, typically
     * inside an active transaction. Otherwise Hibernate throws.
     */
    public Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    /**
     * The cast requires the current session to be Hibernate's SessionImpl. The returned JDBC
     * connection is the one that session uses, so it lives only as long as the session.
     */
    public Connection getConnection() {
        SessionImpl sessionImpl = (SessionImpl) this.getSession();
        return sessionImpl.connection();
    }

    /**
     * Fills the per-instance list of parameter keys naming logos, signatures and images. Since the
     * list is an instance field, each bean instance holds its own copy.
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
	 * The trailing space here and the padding around OUTDIR let the pieces be concatenated into
	 * one command line. For example: "libreoffice --headless --convert-to pdf in.docx --outdir
	 * /tmp".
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
	 * Built at class load from RESOURCE_PATH with the platform separator. On Linux it ends in
	 * /images/jasperImages/AcademiaLogo.png.
	 */
	private static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
			+ File.separatorChar + "jasperImages" + File.separatorChar + "AcademiaLogo.png";
	
	private static final String DEFAULT_PROFILE_PHOTO = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
			+ File.separatorChar + "avatar1.png";
	
	/**
	 * Ends with a separator, so a file name can be appended directly.
	 */
	private static final String IMAGE_CONSTANT =ContextListener.RESOURCE_PATH +File.separatorChar+"images"+File.separatorChar+"jasperImages"+File.separatorChar;
	
	/**
	 * Ends with a separator, so a template file name can be appended directly.
	 */
	private static final String JASPER_DIRECTORY_COMMON = JASPER_DIRECTORY + File.separator;
	
	
	/**
	 * The literal text "Null" in name fields is treated like a missing value.
	 */
	private static final String NULL = "Null";
	
	/**
	 * Public so other classes can log to the same named logger.
	 */
	public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");
	
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
	
    /**
     * Builds the multi-line address printed on reports and, as a side effect, puts PRINCIPAL_NAME
     * and eMISNumber into reportParams when program group details exist. A program group address
     * of type "Current" wins over the location address. With several "Current" entries, the last
     * one in the list is used.
     */
    private String findAddressByLoggedinAcademyLocation(Long academyLocationId, Address address, Long programGroupId,Map<String, Object> reportParams) {
        StringBuilder buffer = new StringBuilder("");
        Boolean isProgGroupAddressAvailable = false;
    	if(programGroupId != null) {
    		ProgramGroupDetails programGroupDetails = programGroupDetailsDAO.findByAcademyLocationIdAndProgramGroupId(academyLocationId, programGroupId);
    		if(programGroupDetails != null) {
    			reportParams.put("PRINCIPAL_NAME", programGroupDetails.getPrincipal() != null ? programGroupDetails.getPrincipal().getPrintName() : null);
                reportParams.put("eMISNumber", programGroupDetails.geteMISNumber());
    			for(ProgramGroupAddress programGroupAddress : programGroupDetails.getProgramGroupAddress()) {
    				if(programGroupAddress.getAddress() != null && programGroupAddress.getAddress().getAddressType() != null && programGroupAddress.getAddress().getAddressType().getAddressTypeName().equals("Current")) {
    					address = programGroupAddress.getAddress();
    					isProgGroupAddressAvailable = true;
    				}
    			}
    		}
    	}
        // Falls back to the academy location's address whenever an id is given and no program
        // group address matched. This replaces the address passed in, even when the lookup returns
        // null. The passed address is only used when academyLocationId is null.
        if (academyLocationId != null && isProgGroupAddressAvailable==false) {
        	address = locationDAO.findAddressByAcademyLocationId(academyLocationId);
        }

        // With no address at all the result is an empty string. Otherwise the line break is always
        // written, so the text is "street\ncity, region, country region, country". For example "12
        // Main St\nPune, Maharashtra, India".
        if (address != null) {
            boolean addressAppended = false;

            if (address.getAddressText() != null) {
                buffer.append(address.getAddressText());
            }

           
            buffer.append("\n");
           
            if (address.getCity() != null) {
                buffer.append(address.getCity().getCityName());
               

            }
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
     * Joins the security-context user's first, middle and last names with single spaces, skipping
     * parts that are null or the text "Null" in any case. "Asha", "NULL", "Rao" gives "Asha Rao".
     * With no user in context it returns an empty string. If the first name is skipped, the result
     * starts with a space.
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

}
