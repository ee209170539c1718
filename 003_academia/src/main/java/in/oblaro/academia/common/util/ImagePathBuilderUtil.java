/*
 * Builds relative storage paths for images and documents by putting a fixed folder prefix before a
 * file name, and joins such paths onto a base directory. Most prefixes begin and end with a slash,
 * but the alumni ones have no leading slash. Every method is plain string concatenation with no
 * checks, so the caller must supply a bare file name.
 */
package in.oblaro.academia.common.util;

import java.io.File;

public class ImagePathBuilderUtil {

	public static final String APPLICANT_PATH_PREFIX = "/APPLICANT/";

	public static final String PERSON_PATH_PREFIX = "/PERSON/";
	
	public static final String ACADEMY_LOCATION_PATH_PREFIX = "/ACADEMY_LOCATION/";
	
	public static final String PERSONAL_DATA_CHANGED_PATH_PREFIX = "/PERSONAL_DATA_CHANGED/";
	
	public static final char DOT_CHAR = '.';
	
	public static final String ORGANIZATION_BACKGROUND_IMAGE_PREFIX = "/ORGANIZATION_BACKGROUND/";

	public static final String PROGRAM_GROUP_LOGO_IMAGE_PREFIX = "/PROGRAM_GROUP/";

	public static final String GALLERY_IMAGES = "/GALLERY_IMAGES/"; 
	
	/**
	 * Nested inside GALLERY_IMAGES, as is QUICK_LINK_IMAGES, so these files share that folder
	 * tree.
	 */
	public static final String THESIS_IMAGES = "/GALLERY_IMAGES/THESIS_IMAGES/";
	
	public static final String QUICK_LINK_IMAGES = "/GALLERY_IMAGES/QUICK_LINK_IMAGES/"; 

	public static final String SERVICE_REQUEST = "/service_request/";
	
	/**
	 * Paths built from the four alumni prefixes are relative without a leading slash, unlike those
	 * from the other builders.
	 */
	public static final String ALUMNI_PATH_PREFIX = "Alumni/Funds/";
	
	public static final String ALUMNI_PERSON_PATH_PREFIX = "Alumni/Person/";
	
	public static final String ALUMNI_DOCUMENT_PATH_PREFIX = "Alumni/signup/";
	
	public static final String ALUMNI_NEWS_AND_FEEDS_PATH_PREFIX = "Alumni/NewsAndFeed/";
	
	/**
	 * Both this prefix and PDC_IMAGE_PREFIX sit under PERSON_PATH_PREFIX.
	 */
	public static final String LOGIN_PAGE_IMAGE_PREFIX = "/PERSON/studentAngularPortal/";
	
	public static final String PDC_IMAGE_PREFIX = "/PERSON/pdcImages/";
	
	public static String buildApplicantImagePath(String imageFileName) {
		return APPLICANT_PATH_PREFIX + imageFileName ;
	}
	public static String buildAlumniImagePath(String imageFileName) {
		return ALUMNI_PATH_PREFIX + imageFileName ;
	}
	
	
	public static String buildAlumniPersonImagePath(String imageFileName) {
		return ALUMNI_PERSON_PATH_PREFIX + imageFileName ;
	}
	
	
	public static String buildLoginPageImagePath(String imageFileName) {
		return LOGIN_PAGE_IMAGE_PREFIX + imageFileName ;
	}
	
	
	
	
	public static String buildNewsAndFeedsPath(String imageFileName) {
		return ALUMNI_NEWS_AND_FEEDS_PATH_PREFIX + imageFileName ;
	}
	
	
	public static String buildPersonImagePath(String imageFileName) {
		return PERSON_PATH_PREFIX + imageFileName ;
	}
	
	public static String buildQuickLinkImagePath(String imageFileName) {
		return QUICK_LINK_IMAGES + imageFileName ;
	}
	
	public static String buildAcademyLocationImagePath(String imageFileName) {
		return ACADEMY_LOCATION_PATH_PREFIX + imageFileName ;
	}
	
	public static String buildPersonalDataChangeImagePath(String imageFileName) {
		return PERSONAL_DATA_CHANGED_PATH_PREFIX + imageFileName ;
	}
	
	/**
	 * Always inserts File.separator, even when the relative path already starts with one: base
	 * /data and /PERSON/a.jpg give /data//PERSON/a.jpg on a Unix system.
	 */
	public static String getAbsolutePath(String baseImageDir, String imageRelativePath) {
		return baseImageDir + File.separator + imageRelativePath ;
	}
	
	/**
	 * String.replace swaps every occurrence, so /APPLICANT/x.png becomes /PERSON/x.png; a path
	 * without the prefix comes back unchanged.
	 */
	public static String convertApplicantPathToStudentPath(String applicationImagePath) {
		return applicationImagePath.replace(APPLICANT_PATH_PREFIX, PERSON_PATH_PREFIX);
	}

	public static String buildOrganizationBackgroundImage(String imageFileName) {
		return ORGANIZATION_BACKGROUND_IMAGE_PREFIX +imageFileName;
	}

	public static String buildProgramGroupImage(String imageFileName) {
		return PROGRAM_GROUP_LOGO_IMAGE_PREFIX + imageFileName;
	}

	public static String buildGalleryImages(String imageFileName) {
		return  GALLERY_IMAGES + imageFileName;
		
	}

	public static String buildThesisImages(String imageFileName) {
		return   THESIS_IMAGES + imageFileName;
		
	}
	
	/**
	 * Unlike getAbsolutePath, this joins with the literal slashes inside SERVICE_REQUEST rather
	 * than File.separator.
	 */
	public static String buildECVDocuments(String baseImageDir, String imageRelativePath) {
		return baseImageDir + SERVICE_REQUEST + imageRelativePath;
	}

	/**
	 * The folder named by serviceRequest goes before the file, even though it is the second
	 * argument: a.pdf and 42 give /service_request/42/a.pdf.
	 */
	public static String buildVoluntaryDocuments(String imageFileName, String serviceRequest) {
		return SERVICE_REQUEST + serviceRequest + "/" + imageFileName;
		
	}

	public static String buildAlumniDocumentsPath(String documentUrlPath) {
		return ALUMNI_DOCUMENT_PATH_PREFIX + documentUrlPath;
	}

	public static String buildpdcImagePath(String imageFileName) {
		return PDC_IMAGE_PREFIX + imageFileName;
	}
}
