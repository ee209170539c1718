/*
 * Spring service for course readings that combines plain DAO delegation with two pieces of logic:
 * a cascading delete and an Excel export. Most read methods join or open a read-only transaction
 * and return whatever the reading DAO yields. delete walks a reading's uploaded-document links,
 * removing each link and its document before the reading itself. generateReadingMaterialReport
 * cleans the report title and turns entries of the report parameter map into typed filters,
 * defaulting the location to the logged-in one. It then queries export rows, fills blank course
 * names and hands the rows to the report template service, which renders the bytes.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.CourseReadingDAO;
import in.oblaro.academia.server.dao.CourseReadingUploadDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.CourseReading;
import in.oblaro.academia.server.entity.CourseReadingTopic;
import in.oblaro.academia.server.entity.CourseReadingUploadDocument;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CoursePlanningAndReadingGridModel;
import in.oblaro.academia.server.model.CourseReadingAcademicTermModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseReadingService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseReadingService")
public class CourseReadingServiceImpl extends GenericServiceImpl<CourseReading> implements CourseReadingService {

	/**
	 * Keys read from the export's report parameter map. ACADEMIC_TERM_ID is looked up in upper
	 * case while the other keys are camel case, so callers must use these exact spellings.
	 */
	private final static String ISBN13 = "isbn13";
	private final static String ISBN10 = "isbn10";
	private static final String READING_TYPE_ID = "readingTypeId";
	private static final String READING_NAME_ID = "readingNameId";
	private static final String COURSE_DEPARTMENT_ID = "courseDepartmentId";
	private static final String ACADEMY_LOCATION_IDS = "academyLocationIds";
	private static final String ACADEMIC_TERM_ID = "ACADEMIC_TERM_ID";

	/**
	 * Package-private and injected by bean name. getBaseDAO and every delegating method in this
	 * class use it.
	 */
	@Autowired
	@Qualifier("courseReadingDAO")
	CourseReadingDAO courseReadingDAO;
	/**
	 * Injected by type. It is used only by delete, to remove the stored document behind each link.
	 */
	@Autowired
	private DocumentDAO documentDAO;
	/**
	 * Supplies the logged-in academy location, which becomes the export's location filter when
	 * none is given.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Filled from the document.constant.image.dir property when the bean is created.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;
	/**
	 * Renders the export rows into the byte array that generateReadingMaterialReport returns.
	 */
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	
	/**
	 * Used by delete to remove each reading-to-document link before the reading itself.
	 */
	@Autowired
	private CourseReadingUploadDocumentDAO courseReadingUploadDocumentDAO;

	CourseReadingServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<CourseReading, Long> getBaseDAO() {
		return courseReadingDAO;
	}

	/**
	 * Overridden here so the lookup runs inside a read-only transaction. The DAO's result is
	 * returned unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseReading findById(Long id) {
		return courseReadingDAO.findById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseReadingTopic> getCourseReadingTopics(Long courseReadingId) {
		return courseReadingDAO.getCourseReadingTopics(courseReadingId);
	}

	/**
	 * The ten filters go through in the DAO's own parameter order. This method adds only the
	 * read-only transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CoursePlanningAndReadingGridModel> getCoursePlanningAndReadingGrid(DataListCriteria dataListCriteria,
			List<Long> academyLocationIdList, Long readingTypeId, Long invtItemMasterId, Long programId, Long batchId,
			Long periodId, Long courseId, Long academicTermId, Long courseDepartmentId) {
		return courseReadingDAO.getCoursePlanningAndReadingGrid(dataListCriteria, academyLocationIdList, readingTypeId,
				invtItemMasterId, programId, batchId, periodId, courseId, academicTermId, courseDepartmentId);

	}

	/**
	 * Returns raw Maps exactly as the DAO builds them. Rows are not typed here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findCourseReadingByCourseIdAndReadTypeId(Long courseId, Long courseReadingTypeId) {
		return courseReadingDAO.findCourseReadingByCourseIdAndReadTypeId(courseId, courseReadingTypeId);
	}

	/**
	 * Runs in one read-write transaction, so the link deletions, document deletions and reading
	 * deletion commit or roll back together.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id) {
		// If no reading matches and findById yields null, the next line throws
		// NullPointerException and nothing is deleted.
		CourseReading courseReading = courseReadingDAO.findById(id);
		Set<CourseReadingUploadDocument> documentMappings = courseReading.getCourseReadingDocuments();
		// Each link is deleted before the document it references, and every link goes before the
		// reading. The set is only read during the loop and is never modified.
		for (CourseReadingUploadDocument documentMapping : documentMappings) {
			courseReadingUploadDocumentDAO.delete(documentMapping);
			documentDAO.delete(documentMapping.getDocument());
		}

		// The reading is removed last, after its links and their documents.
		courseReadingDAO.delete(courseReading);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getCourseReadingCourses(Long readingId) {
		return courseReadingDAO.getCourseReadingCourses(readingId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseReading findCourseReadingByCourseIdAndReadingId(Long courseId, Long readingId) {
		return courseReadingDAO.findCourseReadingByCourseIdAndReadingId(courseId, readingId);
	}

	/**
	 * courseName and academicTermId are passed as given; a null is not replaced here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCourseReadingCourses(Long readingId, String courseName, Long academicTermId) {
		return courseReadingDAO.findCourseReadingCourses(readingId, courseName, academicTermId);
	}

	/**
	 * Every filter stays null when its key is missing or maps to an empty string, and the DAO
	 * receives that null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateReadingMaterialReport(ExportDocumentData exportDocumentData) {
		// Example: the title "Reading List 2/3.v1" becomes "Reading_List_2-3.v1" after the first
		// two replacements. The regex then turns the hyphen and dot into underscores, giving
		// "Reading_List_2_3_v1". The caller's ExportDocumentData is changed in place, and a null
		// title throws NullPointerException.
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		Long academicTermId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long courseDepartmentId = null;
		Long courseId = null;
		Long readingNameId = null;
		Long readingTypeId = null;
		String isbn10 = null;
		String isbn13 = null;
		String academyLocationIds = null;
		// Each block treats a missing key and an empty-string value alike. Any other value is
		// turned to text and parsed, so "12" gives 12L, while "abc" or "1.5" throws
		// NumberFormatException and aborts the export.
		if (exportDocumentData.getReportParams().get(ACADEMIC_TERM_ID) != null
				&& !exportDocumentData.getReportParams().get(ACADEMIC_TERM_ID).equals("")) {
			academicTermId = Long.parseLong(exportDocumentData.getReportParams().get(ACADEMIC_TERM_ID).toString());
		}
		// Kept as text here; it is converted into a list of ids further down.
		if (exportDocumentData.getReportParams().get(ACADEMY_LOCATION_IDS) != null
				&& !exportDocumentData.getReportParams().get(ACADEMY_LOCATION_IDS).equals("")) {
			academyLocationIds = exportDocumentData.getReportParams().get(ACADEMY_LOCATION_IDS).toString();
		}
		if (exportDocumentData.getReportParams().get("programId") != null
				&& !exportDocumentData.getReportParams().get("programId").equals("")) {
			programId = Long.parseLong(exportDocumentData.getReportParams().get("programId").toString());
		}
		if (exportDocumentData.getReportParams().get("batchId") != null
				&& !exportDocumentData.getReportParams().get("batchId").equals("")) {
			batchId = Long.parseLong(exportDocumentData.getReportParams().get("batchId").toString());
		}
		if (exportDocumentData.getReportParams().get("periodId") != null
				&& !exportDocumentData.getReportParams().get("periodId").equals("")) {
			periodId = Long.parseLong(exportDocumentData.getReportParams().get("periodId").toString());
		}
		if (exportDocumentData.getReportParams().get(COURSE_DEPARTMENT_ID) != null
				&& !exportDocumentData.getReportParams().get(COURSE_DEPARTMENT_ID).equals("")) {
			courseDepartmentId = Long
					.parseLong(exportDocumentData.getReportParams().get(COURSE_DEPARTMENT_ID).toString());
		}
		if (exportDocumentData.getReportParams().get("courseId") != null
				&& !exportDocumentData.getReportParams().get("courseId").equals("")) {
			courseId = Long.parseLong(exportDocumentData.getReportParams().get("courseId").toString());
		}
		if (exportDocumentData.getReportParams().get(READING_NAME_ID) != null
				&& !exportDocumentData.getReportParams().get(READING_NAME_ID).equals("")) {
			readingNameId = Long.parseLong(exportDocumentData.getReportParams().get(READING_NAME_ID).toString());
		}
		if (exportDocumentData.getReportParams().get(READING_TYPE_ID) != null
				&& !exportDocumentData.getReportParams().get(READING_TYPE_ID).equals("")) {
			readingTypeId = Long.parseLong(exportDocumentData.getReportParams().get(READING_TYPE_ID).toString());
		}
		// Both ISBN filters also stay as text here and become Long lists below.
		if (exportDocumentData.getReportParams().get(ISBN10) != null
				&& !exportDocumentData.getReportParams().get(ISBN10).equals("")) {
			isbn10 = exportDocumentData.getReportParams().get(ISBN10).toString();
		}
		if (exportDocumentData.getReportParams().get(ISBN13) != null
				&& !exportDocumentData.getReportParams().get(ISBN13).equals("")) {
			isbn13 = exportDocumentData.getReportParams().get(ISBN13).toString();
		}

		// When no location ids are given, the list holds just the logged-in academy location, so
		// the location filter never defaults to an empty list.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			// Arrays.asList yields a fixed-size list over the converted array, so later code must
			// not add to it.
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// Each ISBN list stays empty rather than null when its parameter is absent, and the DAO
		// receives the empty list in that case.
		List<Long> isbnTenIdList = new ArrayList<Long>();
		if (isbn10 != null && !isbn10.isEmpty()) {
			isbnTenIdList = Arrays.asList(DAOUtil.toLongArray(isbn10));
		}
		List<Long> isbnThirteenIdList = new ArrayList<Long>();
		if (isbn13 != null && !isbn13.isEmpty()) {
			isbnThirteenIdList = Arrays.asList(DAOUtil.toLongArray(isbn13));
		}
		// Argument order differs from the order the parameters were read above. It runs: location
		// list, term, program, batch, period, reading name, reading type, the two ISBN lists,
		// department and finally course.
		List<CourseReadingAcademicTermModel> courseReadingAcademicTermModels = courseReadingDAO
				.findCourseReadingExportReportData(academyLocationIdList, academicTermId, programId, batchId, periodId,
						readingNameId, readingTypeId, isbnTenIdList, isbnThirteenIdList, courseDepartmentId, courseId);
		// Rows without their own course name take the parent course name. For example, a row with
		// courseName "" and parentcourseName "Biology I" is exported as "Biology I". A row whose
		// parent name is also null keeps a null name.
		for(CourseReadingAcademicTermModel courseReadingAcademicTermModel : courseReadingAcademicTermModels) {
			if(courseReadingAcademicTermModel.getCourseName() == null || courseReadingAcademicTermModel.getCourseName().isEmpty()) {
				courseReadingAcademicTermModel.setCourseName(courseReadingAcademicTermModel.getParentcourseName());
			}
		}
		  // The third argument is passed as null, and the bytes returned come straight from
		  // generateXcelReport.
		  return reportTemplateService.generateXcelReport(exportDocumentData,
		courseReadingAcademicTermModels, null);
		 }

	/**
	 * Returns the DAO's Integer for the item master id unchanged, in a read-only transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer checkDependency(Long invtItemMasterId) {
		return courseReadingDAO.checkDependency(invtItemMasterId);
	}
}
