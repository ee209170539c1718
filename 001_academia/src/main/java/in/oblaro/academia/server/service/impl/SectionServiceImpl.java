/*
 * Manages academic sections: program-batch period sections, and course sections that each get
 * their own course variant. Write paths run checks before they persist anything: a duplicate
 * section code, a clash with a section group name, and seat capacity. Course-section edits rename
 * the linked variant's code and descriptions to carry the new section code. Other write paths move
 * a student from one section to another, create many course sections with their parameters and
 * faculty mappings, or build a student photo PDF. Most of the remaining methods are read-only
 * transactional calls into the section DAO, sometimes with light filtering, grouping or labelling
 * of the results.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanProgramsModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSSection;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.SectionGroupDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceProgramModel;
import in.oblaro.academia.server.model.CommonAttendanceModel;
import in.oblaro.academia.server.model.GalleryMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.StudentPhotoReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.EvaluationTypeProgramService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ProgramAndCoursesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation class for Section Service
 * 
 * @see Section
 * 
 *
 */
@Service("sectionService")
public class SectionServiceImpl extends GenericServiceImpl<Section> implements SectionService {
	/**
	 * Folder and file name of the stock avatar image, under the resource path, used in the photo
	 * report when a teacher or student has no stored photo.
	 */
	private static final String IMAGES = "images";
	private static final String AVATAR1_PNG = "avatar1.png";
	/**
	 * Status given to every course variant created in this service.
	 */
	private static final String NOT_STARTED = "Not Started";
	/**
	 * Result string returned instead of an id or "success" when a section code is already taken.
	 */
	private static final String SECTION_CODE_ALREADY_EXIST = "section code already exist";
	/**
	 * Result string returned when a section group already uses the requested code.
	 */
	private final static String SECTION_GROUP_ALREADY_EXIST = "Section Group already created with same name";
	private final static String SECTION_GROUP_CANNOT_BE_EDITED = "Section Group cannot be edited from this screen";

	/**
	 * Named logger that records failures of single entries in the bulk course-section creation, so
	 * one bad entry does not stop the rest.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	/**
	 * Primary DAO. getBaseDAO hands it to the generic base service, so the inherited generic
	 * operations also go through it.
	 */
	@Autowired
	@Qualifier("sectionDAO")
	private SectionDAO sectionDAO;

	@Autowired
	private BatchDAO batchDAO;

	@Autowired
	private CourseDAO courseDAO;

	@Autowired
	private CourseVariantDAO courseVariantDAO;

	/**
	 * Period configurations. save reads the seat capacity of a period from here, and
	 * updateProgramBatchSectionDetaills uses it to reach the period's batch.
	 */
	@Autowired
	private ProgramBatchPeriodConfigurationDAO configurationDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

	@Autowired
	private ProgramAndCoursesUtil programAndCoursesUtil;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	AcademyLocationService academyLocationService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private UserDAO userDAO;

	@Autowired
	private EvaluationTypeProgramService evaluationTypeProgramService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;

	@Autowired
	private CourseService courseService;

	@Autowired
	private CourseVariantService courseVariantService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

	/**
	 * Section groups are read as Section rows: one lookup returns a Section that carries a
	 * whether-section-group flag, and another matches a group by its code.
	 */
	@Autowired
	@Qualifier("sectionGroupDAO")
	private SectionGroupDAO sectionGroupDAO;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Base directory that is joined with each stored photo file name before the image is synced to
	 * a local path for the report.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	SectionServiceImpl() {
	}

	/**
	 * Supplies the DAO that the generic base class uses for its standard create, read and update
	 * operations on Section.
	 */
	@Override
	public GenericDAO<Section, Long> getBaseDAO() {
		return sectionDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findAllSectionByPeriodId(Long periodId, Long courseId, String assignSectionType,
			Long courseComponentId, Long sectionId, Boolean wheatherSchool, Long academicTermId) {
		return this.sectionDAO.findAllSectionByPeriodId(periodId, courseId, assignSectionType, courseComponentId,
				sectionId, wheatherSchool, academicTermId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findAllSectionBySectionId(String assignSectionType, Long sectionId) {
		return this.sectionDAO.findAllSectionBySectionId(assignSectionType, sectionId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findByCriteria(DataListCriteria dataListCriteria, Long periodId) {
		return this.sectionDAO.findByCriteria(dataListCriteria, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalProgramBatchSectionCount(Long periodId) {
		return this.sectionDAO.findTotalProgramBatchSectionCount(periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkUniqueness(Long periodId, Long courseVariantId, String sectionName) {
		Long sectionCount = this.sectionDAO.findSectionCountByPeriodAndCode(periodId, sectionName);
		if (sectionCount == null || sectionCount.equals(0L)) {
			return false;
		}
		return true;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findByCriteriaUsingCourseVariantId(DataListCriteria dataListCriteria, Long courseId,
			Long componentId, String viewPastRecords, Long intakeYear, Boolean whetherSchool, Long academicTermId,
			List<Long> academyLocationIds, Long periodId, Long programId) {
		// When a component is given, the caller's courseId is replaced by the id of the course
		// tied to that component, so component-level sections are always looked up under that
		// course. The lookup is expected to find one.
		if (componentId != null) {
			Course course = courseDAO.findCourseCorrespondingToComponent(componentId);
			Long id = course.getId();
			return this.sectionDAO.findByCriteriaUsingCourseVariantId(dataListCriteria, id, componentId,
					viewPastRecords, intakeYear, whetherSchool, academicTermId, academyLocationIds, periodId, programId);
		}
		return this.sectionDAO.findByCriteriaUsingCourseVariantId(dataListCriteria, courseId, componentId,
				viewPastRecords, intakeYear, whetherSchool, academicTermId, academyLocationIds, periodId, programId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCourseSectionCount(Long courseId) {
		return this.sectionDAO.findTotalCourseSectionCount(courseId);
	}

	@Override
	@Transactional
	public String save(Section section, List<WSEvaluationPlanProgramsModel> evaluationPlanProgramsModel) {
		Long periodId = section.getPeriod().getId();
		// Planned total is the seats already allotted in the period plus this section's max
		// capacity, with null counted as 0. Example: existing 60 and new 30 give 90. A period
		// capacity of 100 allows the section; a capacity of 80 rejects it.
		Long maxCapacityCount = this.sectionDAO.findTotalSeatsByPeriod(periodId);
		maxCapacityCount = (maxCapacityCount != null ? maxCapacityCount : 0)
				+ (section.getMaxCapacity() != null ? section.getMaxCapacity() : 0);
		// The period's seat capacity is unboxed in the comparison below, so the period
		// configuration needs one set.
		Integer seatCapacity = this.configurationDAO.findSeatCapacityByPeriodId(periodId);
		String sectionName = section.getSectionCode();
		Boolean checkSectionNameUnique = this.checkUniqueness(periodId, null, sectionName);
		if (checkSectionNameUnique) {
			return SECTION_CODE_ALREADY_EXIST;
		}
		// A row found by this code blocks the save only if it is flagged as a section group; an
		// ordinary section with the same code is already handled by checkUniqueness.
		Section sectionGroup = sectionGroupDAO.findSectionByCode(section.getSectionCode(), null);
		if (sectionGroup != null && sectionGroup.getWhetherSectionGroup() != null
				&& sectionGroup.getWhetherSectionGroup().equals(true)) {
			return SECTION_GROUP_ALREADY_EXIST;
		}

		if (seatCapacity >= maxCapacityCount) {
			// The section is created first so that its generated id can be stamped onto each
			// evaluation-plan model before mapping.
			Long sectionId = this.sectionDAO.create(section);
			if (evaluationPlanProgramsModel != null && !evaluationPlanProgramsModel.isEmpty()) {
				// Each model is mapped by Dozer into an EvaluationTypeProgram entity and then
				// passed to the evaluation service to link the plan with the new section.
				for (WSEvaluationPlanProgramsModel evaluationPlanProgramsModelValue : evaluationPlanProgramsModel) {
					evaluationPlanProgramsModelValue.setSectionId(sectionId);
					EvaluationTypeProgram evaluationTypeProgram = mapper
							.map(evaluationPlanProgramsModelValue, EvaluationTypeProgram.class);
					evaluationTypeProgramService.mapAllSection(evaluationTypeProgram);

				}
			}
			return sectionId.toString();
		} else {
			return "count of sections is greater";
		}

	}

	/**
	 * Update the Section Details while updating section on program and batches
	 * module
	 */
	@Override
	@Transactional
	public String updateProgramBatchSectionDetaills(Section section) {
		Section orgSection = sectionDAO.findById(section.getId());
		Integer enrolledStudentsInSection = sectionDAO.findEnrolledStudentInSectionById(section.getId());
		// Only when the section already has program-batch students and the max capacity is
		// changing must the new capacity hold everyone enrolled. Example: 25 enrolled and a new
		// capacity of 20 is rejected; 25 enrolled and 30 is accepted.
		if (!orgSection.getProgramBatchStudents().isEmpty()
				&& !orgSection.getMaxCapacity().equals(section.getMaxCapacity())) {
			if (enrolledStudentsInSection > section.getMaxCapacity()) {
				return "SECTIONS_ROOMCAPAACITY_UNALTERABLE";
			}
		}
		Long periodId = section.getPeriod().getId();
		ProgramBatchPeriodConfiguration periodConfiguration = this.configurationDAO.findById(periodId);
		Long batchId = periodConfiguration.getBatch().getId();
		// The period total has this section's stored capacity taken out and the new value added
		// in. Example: total 90, stored 30, new 40 gives 100, which passes when the batch seat
		// capacity is at least 100.
		Integer countOfSection = this.sectionDAO.countOfSection(periodId);
		Section section2 = this.sectionDAO.findById(section.getId());
		Integer sectionMaxCapacity = section2.getMaxCapacity();
		countOfSection = countOfSection - (sectionMaxCapacity != null ? sectionMaxCapacity : 0);
		Integer total = countOfSection + (section.getMaxCapacity() != null ? section.getMaxCapacity() : 0);
		// This limit comes from the batch of the section's period. save reads the limit from the
		// period configuration instead.
		Batch batch = this.batchDAO.findById(batchId);
		// Compared against the other program-batch sections of the same period; keeping the stored
		// code unchanged never counts as a clash.
		Boolean uniqueness = this.checkSectionCodeUniqueness(section);
		Integer seatCapacity = batch.getSeatCapacity();
		if (uniqueness) {
			return SECTION_CODE_ALREADY_EXIST;
		}
		Section sectionGroup = sectionGroupDAO.findSectionGroupByCode(section.getSectionCode());
		// Any section group whose code equals the new code, ignoring case, blocks the update.
		if (sectionGroup != null
				&& sectionGroup.getSectionCode().equalsIgnoreCase(section.getSectionCode())) {
			return SECTION_GROUP_ALREADY_EXIST;
		}

		if (seatCapacity >= total) {
			this.sectionDAO.update(section);
			return "success";
		}
		return "count of sections is greater";
	}

	/**
	 * Create the Section for course Variant while creating the course section
	 */
	@Override
	@Transactional
	public String saveCourseSectionDetails(Section section, Calendar calendar, Course course) {

		if (course != null) {

			Long courseId = course.getId();
			// Create-mode check: a non-null courseId makes the check compare the new code against
			// the course's sections in the section's academic term.
			Boolean checkSectionNameUnique = checkUniquenessCourseSection(courseId, section);
			if (checkSectionNameUnique) {
				return SECTION_CODE_ALREADY_EXIST;
			} else {
				this.sectionDAO.create(section);
				course = courseDAO.findById(course.getId());
				// Academy location of the variant: the section's own location when it has a
				// positive id, otherwise the logged-in user's location. A failed lookup also falls
				// back to the logged-in location.
				Long alId = academiaHelper.getLoggedInAcademyLocationId();
				AcademyLocation acadLoc = null;
				if (section.getAcademyLocationId() != null && section.getAcademyLocationId() > 0) {
					acadLoc = academyLocationService.findById(section.getAcademyLocationId());
				} else {
					acadLoc = academyLocationService.findById(alId);
				}

				if (acadLoc == null) {
					acadLoc = academyLocationService.findById(alId);
				}

				CourseVariant courseVariant = new CourseVariant();
				courseVariant.setCourse(course);

				// Code and both descriptions use the same pattern: course code, course name, term
				// value and section code joined by "/". Example: "C101/Physics/T1/A". This branch
				// needs an academic term on the section.
				courseVariant.setCourseVariantCode(course.getCourseCode() + "/" + course.getCourseName() + "/"
						+ section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
				courseVariant.setCourseVariantDescription(course.getCourseCode() + "/" + course.getCourseName() + "/"
						+ section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
				courseVariant.setCourseVariantShortDescription(course.getCourseCode() + "/" + course.getCourseName()
						+ "/" + section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
				courseVariant.setCalendar(calendar);
				courseVariant.setCourseStatus(true);
				courseVariant.setCourseVariantStatus(NOT_STARTED);
				courseVariant.setCourse(course);
				courseVariant.setAcademyLocation(acadLoc);
				Long courseVariantId = this.courseVariantDAO.create(courseVariant);
				// Linking the section to the saved variant and updating it is what ties the two
				// rows together; the section was created without a variant.
				section.setCourseVariant(courseVariant);
				this.sectionDAO.update(section);
				return courseVariantId.toString();
			}
		} else {
			Long courseVariantId = null;
			Long componentId = section.getComponent();
			// Without a course, the section is attached to the course that matches its component
			// id.
			Course childCourse = courseDAO.findCourseCorrespondingToComponent(componentId);
			Boolean checkSectionNameUnique = checkUniquenessCourseSection(childCourse.getId(), section);
			if (checkSectionNameUnique) {
				return SECTION_CODE_ALREADY_EXIST;
			} else {
				this.sectionDAO.create(section);
				// In this branch the variant's academy location is always the logged-in user's
				// location; the section's own location id is not consulted.
				Long alId = academiaHelper.getLoggedInAcademyLocationId();
				AcademyLocation acadLoc = academyLocationService.findById(alId);
				CourseVariant courseVariant = new CourseVariant();
				courseVariant.setCourse(childCourse);
				// The term part of the code is optional here. Without a term the pattern shrinks
				// to course code/name/section code, for example "C101/Physics/A".
				if (section.getAcademicTerm() != null) {
					courseVariant.setCourseVariantCode(childCourse.getCourseCode() + "/" + childCourse.getCourseName()
							+ "/" + section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
					courseVariant.setCourseVariantDescription(childCourse.getCourseCode() + "/"
							+ childCourse.getCourseName() + "/" + section.getAcademicTerm().getValue() + "/"
							+ section.getSectionCode());
					courseVariant.setCourseVariantShortDescription(childCourse.getCourseCode() + "/"
							+ childCourse.getCourseName() + "/" + section.getAcademicTerm().getValue() + "/"
							+ section.getSectionCode());
				} else {
					courseVariant.setCourseVariantCode(
							childCourse.getCourseCode() + "/" + childCourse.getCourseName() + "/" + section.getSectionCode());
					courseVariant.setCourseVariantDescription(childCourse.getCourseCode() + "/"
							+ childCourse.getCourseName() + "/" + section.getSectionCode());
					courseVariant.setCourseVariantShortDescription(childCourse.getCourseCode() + "/"
							+ childCourse.getCourseName() + "/" + section.getSectionCode());

				}
				courseVariant.setCalendar(calendar);
				courseVariant.setCourseStatus(true);
				courseVariant.setCourseVariantStatus(NOT_STARTED);
				courseVariant.setAcademyLocation(acadLoc);
				courseVariantId = this.courseVariantDAO.create(courseVariant);
				section.setCourseVariant(courseVariant);
				this.sectionDAO.update(section);
				return courseVariantId.toString();

			}
		}
	}

	@Override
	public Boolean checkUniquenessCourseSection(Long courseId, Section section) {

		// This is the create check. The new code is compared, ignoring case, with every section of
		// the course in the section's academic term, or, when it has none, of no term.
		if (courseId != null) {
			String sectionCode = "";
			String sectionName = section.getSectionCode();
			List<Section> sections = this.sectionDAO.getSectionDetailsBasedonCourseId(courseId,
					section.getAcademicTerm() != null ? section.getAcademicTerm().getId() : null, null);
			for (Section sectionDetails : sections) {
				sectionCode = sectionDetails.getSectionCode();
				// The term condition means that when the new section has no term, only existing
				// sections with no term count as duplicates. A same-code section that has a term
				// does not block it.
				if (sectionName.equalsIgnoreCase(sectionCode)
						&& (section.getAcademicTerm() != null || sectionDetails.getAcademicTerm() == null)) {
					return true;
				}
			}

		}

		else {
			// In Edit case if section code is same then checkuniqueness return false from this block.
			if (section.getComponent() != null) {
				// Edit of a component-level section: the course comes from the component, and the
				// section must carry an academic term because its id is read directly.
				Long componentId = section.getComponent();
				Long courseVariantId = section.getCourseVariant().getId();
				CourseVariant courseVariant = this.courseVariantDAO.findById(courseVariantId);
				Course course = courseDAO.findCourseCorrespondingToComponent(componentId);
				List<Section> sections = this.sectionDAO.getSectionDetailsBasedonCourseId(course.getId(),
						section.getAcademicTerm().getId(), null);
				// The stored row supplies the code before the edit, which is both the reference
				// for "unchanged" and the text that replaceSectionCode substitutes.
				Section sectionDetails = this.sectionDAO.findById(section.getId());
				String sectionCode = sectionDetails.getSectionCode();
				String updatedSectionCode = section.getSectionCode();
				// Updating course variant code, short and Description upon section code update.
				String oldCourseVariantCode = courseVariant.getCourseVariantCode();
				// A duplicate is only possible when the code changed, ignoring case. Example:
				// stored "A" renamed to "B" fails when the course and term already have a section
				// "b".
				if (!updatedSectionCode.equalsIgnoreCase(sectionCode)) {
					for (Section section2 : sections) {
						if (updatedSectionCode.equalsIgnoreCase(section2.getSectionCode())) {
							return true;
						}
					}
				}
				// The rename is applied to the fetched variant after the duplicate check above,
				// so it is not done when this method returns true.
				String newCourseVariantCode = replaceSectionCode(oldCourseVariantCode, sectionCode, updatedSectionCode);
				courseVariant.setCourseVariantCode(newCourseVariantCode);
				String oldCourseVariantDes = courseVariant.getCourseVariantDescription();
				String newCourseVariantDes = replaceSectionCode(oldCourseVariantDes, sectionCode, updatedSectionCode);
				courseVariant.setCourseVariantDescription(newCourseVariantDes);
				String oldCourseVariantShortDesc = courseVariant.getCourseVariantShortDescription();
				String newCourseVariantShortDesc = replaceSectionCode(oldCourseVariantShortDesc, sectionCode,
						updatedSectionCode);
				courseVariant.setCourseVariantShortDescription(newCourseVariantShortDesc);
				section.setCourseVariant(courseVariant);

				// In Edit case if section code is same then checkuniqueness return false.
				if (updatedSectionCode.equalsIgnoreCase(sectionCode)) {
					return false;
				}

			} else {
				// Edit of a course-level section: the course is read from the section's current
				// variant, and the section must carry an academic term.
				Long courseVariantId = section.getCourseVariant().getId();
				CourseVariant courseVariant = this.courseVariantDAO.findById(courseVariantId);
				Long courseDetailsId = courseVariant.getCourse().getId();
				List<Section> sections = this.sectionDAO.getSectionDetailsBasedonCourseId(courseDetailsId,
						section.getAcademicTerm().getId(), null);
				Section sectionDetails = this.sectionDAO.findById(section.getId());
				String sectionCode = sectionDetails.getSectionCode();
				String updatedSectionCode = section.getSectionCode();
				// Updating course variant code, short and Description upon section code update.
				String oldCourseVariantCode = courseVariant.getCourseVariantCode();
				// Same rule as the component branch: an unchanged code skips the duplicate search,
				// and a changed one is compared with every section fetched for the course and
				// term.
				if (!updatedSectionCode.equalsIgnoreCase(sectionCode)) {
					for (Section section2 : sections) {
						if (updatedSectionCode.equalsIgnoreCase(section2.getSectionCode())) {
							return true;
						}
					}
				}
				// Reached only when no duplicate was found. The fetched variant's code and
				// descriptions are rewritten and set on the section, so the caller's later update
				// carries them.
				String newCourseVariantCode = replaceSectionCode(oldCourseVariantCode, sectionCode, updatedSectionCode);
				courseVariant.setCourseVariantCode(newCourseVariantCode);
				String oldCourseVariantDes = courseVariant.getCourseVariantDescription();
				String newCourseVariantDes = replaceSectionCode(oldCourseVariantDes, sectionCode, updatedSectionCode);
				courseVariant.setCourseVariantDescription(newCourseVariantDes);
				String oldCourseVariantShortDesc = courseVariant.getCourseVariantShortDescription();
				String newCourseVariantShortDesc = replaceSectionCode(oldCourseVariantShortDesc, sectionCode,
						updatedSectionCode);
				courseVariant.setCourseVariantShortDescription(newCourseVariantShortDesc);
				section.setCourseVariant(courseVariant);

				// In Edit case if section code is same then checkuniqueness return false.
				if (updatedSectionCode.equalsIgnoreCase(sectionCode)) {
					return false;
				}

			}
		}
		return false;
	}

	/**
	 * Replaces the last occurrence of the old section code, which is where the variant text
	 * carries it.
	 */
	private String replaceSectionCode(String text, String oldCode, String newCode) {
		// Searching from the end finds the section code in its usual place as the last "/"
		// segment. Example: "C101/Physics/T1/A" with "A" replaced by "B" becomes
		// "C101/Physics/T1/B". When the old code does not occur, the text comes back unchanged.
		int index = text.lastIndexOf(oldCode);
		if (index < 0) {
			return text;
		}
		return text.substring(0, index) + newCode + text.substring(index + oldCode.length());
	}

	/**
	 * while updating the section code checkuniqueness for duplication in batch period not allowed same section code
	 * 
	 * @param section
	 * @return true or false
	 * 
	 */
	public Boolean checkSectionCodeUniqueness(Section section) {
		// Only sections of this assignment type within the section's period are compared.
		final String assignSectionType = "programBatchSection";
		Long periodId = section.getPeriod().getId();
		List<Section> sections = this.sectionDAO.findAllSectionByPeriodId(periodId, null, assignSectionType, null, null,
				null, null);
		// Loads the stored row to learn the code before the edit; the passed section carries the
		// edited code.
		Section sectionDetails = this.sectionDAO.findById(section.getId());
		String updatedSectionCode = section.getSectionCode();
		String sectionCode = sectionDetails.getSectionCode();
		// In Edit case if section code is same then checkuniqueness return false.
		boolean b=false;
		if (updatedSectionCode.equalsIgnoreCase(sectionCode)) {
			return false;
		}
		// Any program-batch section of the period with the new code, ignoring case, makes the
		// result true. Example: stored "A", new "b", and the period holds "B" gives true.
		for (Section section2 : sections) {
			if (updatedSectionCode.equalsIgnoreCase(section2.getSectionCode())) {
				b=true;
			}
		}
		return b;
	}

	/**
	 * Update Course Section details while editing the course section
	 */
	@Override
	@Transactional
	public String updateCourseSectionDetails(Section section) {
		Boolean checkSectionCodeUniqueness = checkUniquenessCourseSection(null, section);
		if (checkSectionCodeUniqueness) {
			return SECTION_CODE_ALREADY_EXIST;
		}
		this.sectionDAO.update(section);
		return "success";
	}

	@Override
	@Transactional
	public Map<Long, String> updateAllCourseSectionDetails(Boolean isCourseSection, List<Section> sections) {
		// Failures map a section id to a readable message; only sections that pass go into a
		// single updateAll call at the end.
		Map<Long, String> sectionUpdateFail = new HashMap<>();
		List<Section> updateAllSection = new ArrayList<>();
		// Codes accepted so far in this call, by section id. Each later section is checked against
		// them, so two entries renamed to the same code in one course and term let the first
		// through and fail the second.
		HashMap<Long, String> updatedSectionEntry = new HashMap<>();
		for (Section section : sections) {
			Boolean checkSectionCodeUniqueness = checkUniquenessOpenCourseSection(null, section, updatedSectionEntry);
			if (checkSectionCodeUniqueness) {
				// A failed section is left out of the update entirely, but the others in the list
				// still go ahead.
				sectionUpdateFail.put(section.getId(), "section code " + section.getSectionCode() + " already exist");
			} else {
				updateAllSection.add(section);
				updatedSectionEntry.put(section.getId(), section.getSectionCode());
			}
		}
		if (!updateAllSection.isEmpty()) {
			this.sectionDAO.updateAll(updateAllSection);
		}
		return sectionUpdateFail;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> getAllNotStartedOrInProgressSection(Long courseId) {
		return this.sectionDAO.getAllNotStartedOrInProgressSection(courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findSectionOrFacultyByPeriodId(Long evaluationPlanId, Long periodId, Long facultyId,
			Long coursVariantId, Boolean isMapProgramSection) {
		if (facultyId != null) {
			// The faculty filter is kept only when that user's group id is 2; for any other group
			// the search runs without a faculty filter.
			User user = userDAO.findById(facultyId);
			if (user.getUserGroup().getId() != 2) {
				facultyId = null;
			}
		}
		List<Map> lstOfMap = null;
		// The evaluation-plan-aware query is used only when isMapProgramSection is true; null or
		// false uses the plain section-or-faculty query.
		if (isMapProgramSection != null && isMapProgramSection) {
			lstOfMap = sectionDAO.findSectionByPeriodId(periodId, facultyId, coursVariantId, evaluationPlanId);
		} else {
			lstOfMap = sectionDAO.findSectionOrFacultyByPeriodId(periodId, facultyId, coursVariantId);
		}
		List<Map> lstOfMapOfSectionGroup = sectionGroupDAO.findSectionGroupByPeriodId(periodId);
		// Section-group rows are added onto the DAO's list, so that list has to be one that can be
		// added to.
		lstOfMap.addAll(lstOfMapOfSectionGroup);
		return lstOfMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findSectionsForRegistrationProcess(Long periodId, String academyLocationIds, Long academicTermId,
			Long programId, Long batchId) {
		List<Map> lstOfMap = null;
		lstOfMap = sectionDAO.findSectionsForRegistrationProcess(periodId, academyLocationIds, academicTermId, programId,
				batchId);
		return lstOfMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllSectionListByParentCourseNComponentId(Long parentCourseId, Long componentId,
			Boolean sectionAtComponentLevel, Long admissionId, Boolean wheatherSchool, Long academicTermId,
			Long studentId, List<Long> courseIds) {
		return this.sectionDAO.findAllSectionListByParentCourseNComponentId(parentCourseId, componentId,
				sectionAtComponentLevel, admissionId, wheatherSchool, academicTermId, studentId, courseIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByAcademyLocationProgramBatch(Long academyLocationId, Long programId, Long batchId,
			Long periodId, Long sectionId, String programName, List<Long> academyLocationIds, Long academicTermId) {
		return this.sectionDAO.findByAcademyLocationProgramBatch(academyLocationId, programId, batchId, periodId,
				sectionId, programName, academyLocationIds, academicTermId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findAllSectionsByBatchIds(String batchIds, String searchQry) {
		return this.sectionDAO.findAllSectionsByBatchIds(batchIds, searchQry);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findAllSectionsByPeriodId(Long periodId) {
		// Runs the same DAO query as getSectionDetails.
		return this.sectionDAO.getSectionDetails(periodId);
	}

	@Override
	@Transactional
	public String transfer(Long studentId, Long programId, Long toSectionId, Long serviceRequestId, Date date) {
		StringBuffer message = null;
		message = new StringBuffer();
		Section section = sectionDAO.findById(toSectionId);
		Integer maxCapacity = section.getMaxCapacity();

		// The student's record in the program; its admission is used for the transfer check and
		// for finding course enrollments.
		ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findByStudentProgram(studentId, programId);

		if (section.getPeriod() != null) {
			Long sectionId = section.getId();
			Long periodId = section.getPeriod().getId();

			// Counts the students already in the target section and adds one for the incoming
			// student. Example: capacity 40 with 39 enrolled gives 40 and is allowed; 40 enrolled
			// gives 41 and returns "seat capacity full" at once.
			Integer studentEnrolled = this.programBatchStudentDAO.studentEnrollementCount(sectionId, periodId);
			studentEnrolled = studentEnrolled + 1;

			if (maxCapacity >= studentEnrolled) {
				if (programAndCoursesUtil.isStudentTransferPossible(programBatchStudent.getAdmission().getId(), date,
						null, null)) {
					ProgramBatchStudent programBatchStudent2;
					// The old record is closed (not current, exit date now) before a copy is
					// created as current in the target section, so the old row is kept as history.
					programBatchStudent.setIsCurrentSection(false);
					programBatchStudent.setExitDate(new Date());
					programBatchStudentDAO.update(programBatchStudent);
					programBatchStudent2 = copy(programBatchStudent);
					programBatchStudent2.setIsCurrentSection(true);
					programBatchStudent2.setSection(section);

					programBatchStudentDAO.create(programBatchStudent2);
				} else {
					// When the move is not allowed, nothing is changed and the message is returned
					// at the end of the method.
					message.append("Admission " + programBatchStudent.getAdmission().getId()
							+ " can't be transfered as he has some records in old section after date specified");
				}
			} else {
				message.append("seat capacity full");
				return message.toString();
			}
		} else {
			Integer studentEnrolled = this.studentCourseEnrollmentDAO.studentEnrollementCount(section.getId(), null,
					null);
			studentEnrolled = studentEnrolled + 1;

			if (maxCapacity >= studentEnrolled) {
				if (programAndCoursesUtil.isStudentTransferPossible(programBatchStudent.getAdmission().getId(), date,
						null, null)) {
					// Takes the first enrollment the DAO returns for this admission in the target
					// variant's course; the list is expected to be non-empty.
					StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentDAO
							.findAllEnrollments(programBatchStudent.getAdmission().getId(),
									section.getCourseVariant().getCourse().getId(), null)
							.get(0);
					studentCourseEnrollment.setExitDate(new Date());
					studentCourseEnrollment.setIsCurrentSection(false);
					studentCourseEnrollmentDAO.update(studentCourseEnrollment);

					Long admissionId = programBatchStudent.getAdmission().getId();
					// Finds the course detail of the admission's old section, which is read from
					// the enrollment before any change.
					ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO
							.findBySectionAdmissionId(studentCourseEnrollment.getSection().getId(), admissionId, null);
					programBatchCourseDetail.setIsCurrentSection(false);
					programBatchCourseDetailsDAO.update(programBatchCourseDetail);

					// New current rows pointing at the target section replace the closed ones for
					// both the enrollment and the course detail.
					StudentCourseEnrollment studentCourseEnrollment1 = copy(studentCourseEnrollment);
					studentCourseEnrollment1.setSection(section);

					studentCourseEnrollmentDAO.create(studentCourseEnrollment1);

					ProgramBatchCourseDetail programBatchCourseDetail1 = copy(programBatchCourseDetail);
					programBatchCourseDetail1.setSection(section);
					programBatchCourseDetailsDAO.create(programBatchCourseDetail1);
				} else {
					message.append("Admission " + programBatchStudent.getAdmission().getId()
							+ " can't be transfered as he has some records in old section after date specified");
				}
			} else {
				message.append("seat capacity full");
				return message.toString();
			}
		}
		if (message.length() == 0) {
			return "SUCCESS";
		} else
			return message.toString();
	}

	/**
	 * Builds a new, unsaved course detail marked as current with a request date of now. It shares
	 * the referenced entities with the source and keeps the source section until the caller
	 * changes it.
	 */
	private ProgramBatchCourseDetail copy(ProgramBatchCourseDetail programBatchCourseDetail) {
		ProgramBatchCourseDetail programBatchCourseDetail1 = new ProgramBatchCourseDetail();
		programBatchCourseDetail1.setCourseVariant(programBatchCourseDetail.getCourseVariant());
		programBatchCourseDetail1.setProgramBatchPeriodConfiguration(
				programBatchCourseDetail.getProgramBatchPeriodConfiguration());
		programBatchCourseDetail1.setEnrollmentRequirement(programBatchCourseDetail.getEnrollmentRequirement());
		programBatchCourseDetail1.setWhetherRequirementReceived(programBatchCourseDetail.getWhetherRequirementReceived());
		programBatchCourseDetail1.setWhetherRejected(programBatchCourseDetail.getWhetherRejected());
		programBatchCourseDetail1.setWhetherEnrolled(programBatchCourseDetail.getWhetherEnrolled());
		programBatchCourseDetail1.setWhetherDeEnrolled(programBatchCourseDetail.getWhetherDeEnrolled());
		programBatchCourseDetail1.setRejectionReason(programBatchCourseDetail.getRejectionReason());
		programBatchCourseDetail1.setDeEnrollReason(programBatchCourseDetail.getDeEnrollReason());
		programBatchCourseDetail1.setAdmission(programBatchCourseDetail.getAdmission());
		programBatchCourseDetail1.setSection(programBatchCourseDetail.getSection());
		programBatchCourseDetail1.setWhetherOptional(programBatchCourseDetail.getWhetherOptional());
		programBatchCourseDetail1.setIsCurrentSection(true);
		programBatchCourseDetail1.setRequestDate(new Date());
		return programBatchCourseDetail1;
	}

	/**
	 * Builds a new current enrollment dated now, carrying over the outcome flags and marks, and
	 * keeping the source section until the caller changes it.
	 */
	private StudentCourseEnrollment copy(StudentCourseEnrollment studentCourseEnrollment) {
		StudentCourseEnrollment studentCourseEnrollment1 = new StudentCourseEnrollment();
		studentCourseEnrollment1.setCourseVariant(studentCourseEnrollment.getCourseVariant());
		studentCourseEnrollment1.setAdmission(studentCourseEnrollment.getAdmission());
		studentCourseEnrollment1.setSection(studentCourseEnrollment.getSection());
		studentCourseEnrollment1.setProgramBatchPeriodConfiguration(
				studentCourseEnrollment.getProgramBatchPeriodConfiguration());
		studentCourseEnrollment1.setSectionType(studentCourseEnrollment.getSectionType());
		studentCourseEnrollment1.setWhetherOptional(studentCourseEnrollment.getWhetherOptional());
		studentCourseEnrollment1.setWhetherAudit(studentCourseEnrollment.getWhetherAudit());
		studentCourseEnrollment1.setWhetherSpecialized(studentCourseEnrollment.getWhetherSpecialized());
		studentCourseEnrollment1.setEnrollmentDate(new Date());
		studentCourseEnrollment1.setWhetherPassed(studentCourseEnrollment.getWhetherPassed());
		studentCourseEnrollment1.setWhetherFailed(studentCourseEnrollment.getWhetherFailed());
		studentCourseEnrollment1.setMarksObtained(studentCourseEnrollment.getMarksObtained());
		studentCourseEnrollment1.setWhetherCourseExempted(studentCourseEnrollment.getWhetherCourseExempted());
		studentCourseEnrollment1.setIsCurrentSection(true);
		return studentCourseEnrollment1;
	}

	/**
	 * Builds a new program-batch record with an entry date of now and no exit date. The
	 * current-section flag is not set here; the caller sets it.
	 */
	private ProgramBatchStudent copy(ProgramBatchStudent original) {
		ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
		programBatchStudent.setAdmission(original.getAdmission());
		programBatchStudent.setSection(original.getSection());
		programBatchStudent.setProgramBatchPeriodConfiguration(original.getProgramBatchPeriodConfiguration());
		programBatchStudent.setProgramBatchSeatConfiguration(original.getProgramBatchSeatConfiguration());
		programBatchStudent.setBatch(original.getBatch());
		programBatchStudent.setEntryDate(new Date());
		programBatchStudent.setExitDate(null);
		programBatchStudent.setIsCurrentPeriod(original.getIsCurrentPeriod());
		programBatchStudent.setIsPeriodCompleted(original.getIsPeriodCompleted());
		return programBatchStudent;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findAllSectionsByPeriodId(List<Long> periodIds) {
		return this.sectionDAO.findAllSectionsByPeriodId(periodIds);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findAllSectionsByPeriodId(Long periodId, String orderBy) {
		return this.sectionDAO.findAllSectionsByPeriodId(periodId, orderBy);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Section findSectionDetailBySectionId(Long sectionId) {
		return this.sectionDAO.findSectionDetailBySectionId(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getSectionList(Long variantId) {
		CourseVariant courseVariant = this.courseVariantDAO.findById(variantId);
		Set<Section> sections = courseVariant.getSections();
		Section currentSection = null;
		// With several sections in the variant's set, the one kept is the last in the set's
		// iteration order.
		if (sections != null && sections.size() != 0) {
			for (Section section : sections) {
				currentSection = section;
			}
		}

		CourseComponent component = courseVariant.getCourse().getComponent();
		Course parentCourse = courseVariant.getCourse().getParentCourse();
		List<Map> mapList = null;
		// A variant of a plain course searches by its own course. A variant of a component course
		// searches by the parent course and the component id.
		if (component == null) {
			mapList = this.sectionDAO.findAllSectionListByParentCourseNComponentId(
					courseVariant.getCourse().getId(), null, null, null, null, null, null, null);
		} else {
			mapList = this.sectionDAO.findAllSectionListByParentCourseNComponentId(parentCourse.getId(),
					component.getId(), null, null, null, null, null, null);
		}
		List<Map> returnList = new ArrayList<>();
		for (Map map : mapList) {
			// Skips the variant's own section. The map's "sectionId" value must be of the same
			// type as the section id for equals to match.
			if (currentSection != null && map.get("sectionId").equals(currentSection.getId())) {
				continue;
			} else {
				returnList.add(map);
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Section findSectionByCourseVaraint(Long courseVariantId) {
		return this.sectionDAO.findSectionByCourseVaraint(courseVariantId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findAllSectionsByCourse(Long courseId, Long roomId) {
		return this.sectionDAO.findAllSectionsByCourse(courseId, roomId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findAllSuccedingSections(Long periodId) {
		ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationService.findById(periodId);
		List<Section> empty = new ArrayList<>();
		// The last-period flag is unboxed, so it must be set on the period.
		if (period.getIsLastPeriodOfProgram()) {
			Batch currentBatch = period.getBatch();
			Batch succedingBatch = currentBatch.getBatchOfSucceedingProgram();
			if (succedingBatch == null) {
				return empty;
			}
			Set<ProgramBatchPeriodConfiguration> periodsOfSuccedingBatch = succedingBatch.getProgBatchPeriodConfigs();
			ProgramBatchPeriodConfiguration firstPeriodOfSuccedingBatch = null;
			for (ProgramBatchPeriodConfiguration pbpc : periodsOfSuccedingBatch) {
				if (pbpc.getProgramPeriodSeq().intValue() == 1) {
					firstPeriodOfSuccedingBatch = pbpc;
					break;
				}
			}
			if (firstPeriodOfSuccedingBatch != null) {
				List<Section> sectionList = new ArrayList<>();
				sectionList.addAll(firstPeriodOfSuccedingBatch.getSectionses());
				return sectionList;
			} else {
				return empty;
			}
		} else {
			int periodSeqence = period.getProgramPeriodSeq();
			Batch currentBatch = period.getBatch();
			Set<ProgramBatchPeriodConfiguration> periodsOfCurrentBatch = currentBatch.getProgBatchPeriodConfigs();
			ProgramBatchPeriodConfiguration nextPeriodOfCurrentBatch = null;
			for (ProgramBatchPeriodConfiguration pbpc : periodsOfCurrentBatch) {
				if (pbpc.getProgramPeriodSeq().intValue() == periodSeqence + 1) {
					nextPeriodOfCurrentBatch = pbpc;
					break;
				}
			}
			if (nextPeriodOfCurrentBatch != null) {
				List<Section> sectionList = new ArrayList<>();
				sectionList.addAll(nextPeriodOfCurrentBatch.getSectionses());
				return sectionList;
			} else {
				return empty;
			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<Section>> findAllSuccedingSectionsOfPeriods(List<Long> periodIds) {
		Map<Long, List<Section>> periodToSuccedingSections = new HashMap<>();
		List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationService.findByIds(periodIds);
		if (periodList != null && !periodList.isEmpty()) {
			// toMap rejects null values, and the helper returns a list, possibly empty, in every
			// case.
			Map<Long, List<Section>> periodToSections = periodList.stream()
					.collect(Collectors.toMap(ProgramBatchPeriodConfiguration::getId, this::findSuccedingSections));
			periodToSuccedingSections.putAll(periodToSections);
			return periodToSuccedingSections;
		} else
			return new HashMap<>();

	}

	/**
	 * Same rules as findAllSuccedingSections for one period. A last period whose succeeding batch
	 * has no period at position 1 ends in the empty list at the bottom. The empty lists returned
	 * here cannot be modified.
	 */
	private List<Section> findSuccedingSections(ProgramBatchPeriodConfiguration period) {
		if (period.getIsLastPeriodOfProgram()) {
			Batch currentBatch = period.getBatch();
			Batch succeedingBatch = currentBatch.getBatchOfSucceedingProgram();
			if (succeedingBatch == null) {
				return Collections.emptyList();
			}
			ProgramBatchPeriodConfiguration firstPeriodOfSucceedingBatch = null;

			for (ProgramBatchPeriodConfiguration pbpc : succeedingBatch.getProgBatchPeriodConfigs()) {
				if (pbpc.getProgramPeriodSeq() == 1) {
					firstPeriodOfSucceedingBatch = pbpc;
					break;
				}
			}

			if (firstPeriodOfSucceedingBatch != null) {
				return new ArrayList<>(firstPeriodOfSucceedingBatch.getSectionses());
			}
		} else {
			int periodSeqence = period.getProgramPeriodSeq();
			Batch currentBatch = period.getBatch();
			Set<ProgramBatchPeriodConfiguration> periodsOfCurrentBatch = currentBatch.getProgBatchPeriodConfigs();
			for (ProgramBatchPeriodConfiguration pbpc : periodsOfCurrentBatch) {
				if (pbpc.getProgramPeriodSeq() == periodSeqence + 1) {
					return new ArrayList<>(pbpc.getSectionses());
				}
			}
		}
		return Collections.emptyList();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Section findSectionsByCVandCode(Long cvId, String sectionFromFS) {

		return this.sectionDAO.findSectionsByCVandCode(cvId, sectionFromFS);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Section findSectionBySectionCode(Long periodId, String sectionCode) {
		return this.sectionDAO.findSectionBySectionCode(periodId, sectionCode);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Section findSectionByCourse(Long courseId, String sectionFromFS, Long componentId, Long academicTermId,
			Long academyLocationId) {
		return this.sectionDAO.findSectionByCourse(courseId, sectionFromFS, componentId, academicTermId,
				academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> getSectionDetails(Long periodId) {
		return this.sectionDAO.getSectionDetails(periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllAssignedSection(Long courseId, Long componentId, Long facultyId, Long academicTermId,
			Long programId, Long batchId, Long periodId, Long academyLocationId, Long intakeYear) {
		return this.sectionDAO.findAllAssignedSection(courseId, componentId, facultyId, academicTermId, programId,
				batchId, periodId, academyLocationId, intakeYear);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findByAcademyLocation(Long academyLocationId) {
		return this.sectionDAO.findByAcademyLocation(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findSectionSmartSearchByPeriodId(Long periodId, String qry) {
		return this.sectionDAO.findSectionSmartSearchByPeriodId(periodId, qry);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> getSectionsByVariant(Long variantId, Long periodId) {
		return this.sectionDAO.getSectionsByVariant(variantId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSViewSchduleModel> getPeriodSectionList(Long academicTermId, List<Long> academyLocationIds,
			Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, String courseType) {
		return this.sectionDAO.getPBSCourseSessions(academicTermId, academyLocationIds, programId, batchId, periodId,
				sectionId, courseId, courseType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCourseVariantBySectionId(Long sectionId) {
		return this.sectionDAO.findCourseVariantBySectionId(sectionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateStudentPhotoReport(ExportDocumentData exportDocumentData) {
		Long periodId = null;
		Long sectionId = null;

		List<StudentPhotoReportModel> returnList = new ArrayList<>();
		StudentPhotoReportModel studentPhotoReportModel = new StudentPhotoReportModel();
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			// Period and section ids are accepted as any Number in the parameters; missing or
			// empty-string values leave them null.
			if (exportDocumentData.getReportParams().get("periodId") != null
					&& !exportDocumentData.getReportParams().get("periodId").equals("")) {
				periodId = ((Number) exportDocumentData.getReportParams().get("periodId")).longValue();
			}
			if (exportDocumentData.getReportParams().get("sectionId") != null
					&& !exportDocumentData.getReportParams().get("sectionId").equals("")) {
				sectionId = ((Number) exportDocumentData.getReportParams().get("sectionId")).longValue();
			}

		}

		List<StudentPhotoReportModel> enrolledStudentList = this.programBatchStudentDAO
				.studentPhotoReportEnrolledStudentList(sectionId, periodId);
		if (enrolledStudentList != null && !enrolledStudentList.isEmpty()) {

			// The header fields (location, class teacher, intake year, program, section) are read
			// from the first row only, so every row is expected to share them.
			studentPhotoReportModel.setAlDisplayName(enrolledStudentList.get(0).getAlDisplayName());
			studentPhotoReportModel.setClassTeacherName(enrolledStudentList.get(0).getClassTeacherName());
			exportDocumentData.getReportParams().put("classTeacherName",
					enrolledStudentList.get(0).getClassTeacherName());

			studentPhotoReportModel.setIntakeYear(enrolledStudentList.get(0).getIntakeYear());
			studentPhotoReportModel.setProgramName(enrolledStudentList.get(0).getProgramName());
			// The section's print name is preferred; the plain section name is used when the print
			// name is null.
			studentPhotoReportModel
					.setSectionPrintName(enrolledStudentList.get(0).getSectionPrintName() != null
							? enrolledStudentList.get(0).getSectionPrintName()
							: enrolledStudentList.get(0).getSectionName());

			if (enrolledStudentList.get(0).getClassTeacherPhotoUrl() != null) {
				// Photo file names are made into a path under the image directory and then synced
				// to a local file. The local path returned replaces the remote one in both the
				// model and the parameters.
				studentPhotoReportModel.setClassTeacherPhotoUrl(
						imageDir + File.separatorChar + enrolledStudentList.get(0).getClassTeacherPhotoUrl());
				String localPath = fileHandler.syncImageAzureToLocal(studentPhotoReportModel.getClassTeacherPhotoUrl());
				studentPhotoReportModel.setClassTeacherPhotoUrl(localPath);
				exportDocumentData.getReportParams().put("classTeacherPhotoUrl", localPath);
			} else {
				// With no teacher photo, the stock avatar from the resource path is used in both
				// the model and the parameters.
				studentPhotoReportModel.setClassTeacherPhotoUrl(
						ContextListener.RESOURCE_PATH + File.separatorChar + IMAGES + File.separatorChar + AVATAR1_PNG);
				exportDocumentData.getReportParams().put("classTeacherPhotoUrl",
						ContextListener.RESOURCE_PATH + File.separatorChar + IMAGES + File.separatorChar + AVATAR1_PNG);

			}
			studentPhotoReportModel.setEmployeeCode(enrolledStudentList.get(0).getEmployeeCode());
			exportDocumentData.getReportParams().put("employeeCode", enrolledStudentList.get(0).getEmployeeCode());

			for (StudentPhotoReportModel studentList : enrolledStudentList) {
				StudentPhotoReportModel stdListModel = new StudentPhotoReportModel();

				stdListModel.setStudentCode(studentList.getStudentCode());
				stdListModel.setStudentName(studentList.getStudentName());

				// Each student photo follows the same rule: sync under the image directory when
				// present, otherwise use the stock avatar.
				if (studentList.getStudentPhotoUrl() != null) {
					stdListModel.setStudentPhotoUrl(
							imageDir + File.separatorChar + studentList.getStudentPhotoUrl());
					String localPath = fileHandler
							.syncImageAzureToLocal(imageDir + File.separatorChar + studentList.getStudentPhotoUrl());
					stdListModel.setStudentPhotoUrl(localPath);
				} else {
					stdListModel.setStudentPhotoUrl(
							ContextListener.RESOURCE_PATH + File.separatorChar + IMAGES + File.separatorChar + AVATAR1_PNG);

				}
				returnList.add(stdListModel);
			}

		}
		// The PDF service receives one sub-report whose list holds the single header model.
		studentPhotoReportModel.setStudentPhotoModels(returnList);
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(studentPhotoReportModel);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return this.reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null,
				listForCommonReport);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getParameterizedSectionList(Long variantId, Long periodId) {
		CourseVariant courseVariant = this.courseVariantDAO.findById(variantId);
		Set<Section> sections = courseVariant.getSections();
		Section currentSection = null;
		if (sections != null && sections.size() != 0) {
			for (Section section : sections) {
				currentSection = section;
			}
		}

		CourseComponent component = courseVariant.getCourse().getComponent();
		Course parentCourse = courseVariant.getCourse().getParentCourse();
		List<Map> mapList = null;
		if (component == null) {
			mapList = this.sectionDAO.findAllParameterizedSectionListByParentCourseNComponentId(
					courseVariant.getCourse().getId(), null, null, null, null, periodId);
		} else {
			mapList = this.sectionDAO.findAllParameterizedSectionListByParentCourseNComponentId(parentCourse.getId(),
					component.getId(), null, null, null, periodId);
		}
		List<Map> returnList = new ArrayList<>();
		for (Map map : mapList) {
			if (currentSection != null && map.get("sectionId").equals(currentSection.getId())) {
				continue;
			} else {
				returnList.add(map);
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllSectionOfAcademicTerm(Long academicTermId, Long academyLocationId, Long calendarId) {
		// The DAO's fourth filter is always passed as null from here.
		return this.sectionDAO.findAllSectionOfAcademicTerm(academicTermId, academyLocationId, calendarId, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findEvalTypeBySectionId(Long sectionId) {
		return sectionDAO.findEvalTypeBySectionId(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllFacultiesByProgramid(List<Long> academyLocationIdList, List<Long> programIdList) {
		return this.sectionDAO.findAllFacultiesByProgramid(academyLocationIdList, programIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer findSectionMaxCapacityById(Long sectionId) {
		return this.sectionDAO.findSectionMaxCapacityById(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AttendanceProgramModel> findAttendanceProgram(List<Long> academyLocationIdList, Long academicTermId,
			Long facultyId, Boolean onlyCurrentRecords, String name, Long programGroupId, Boolean wheatherSchool) {
		List<AttendanceProgramModel> models = this.sectionDAO.findAttendanceProgram(academyLocationIdList,
				academicTermId, facultyId, onlyCurrentRecords, name, programGroupId);

		boolean flag = false;
		Date d = new Date();
		Date dt = null;

		String delimeter = " / ";
		if (wheatherSchool != null && wheatherSchool == true) {
			for (AttendanceProgramModel model : models) {
				model.setValue(model.getProgramCode() + delimeter + model.getProgramName() + delimeter
						+ model.getBatchName() + delimeter + model.getSectionName());
				// Today goes through DateUtil's format and parse before the comparison. The flag
				// is true when that value lies between start and till date, both ends included.
				dt = DateUtil.parseDate(DateUtil.formatDate(d));
				if (dt != null && dt.compareTo(model.getStartDate()) >= 0 && dt.compareTo(model.getTillDate()) <= 0) {
					flag = true;
				} else {
					flag = false;
				}
				model.setCurrentBatch(flag);
			}
		} else {
			for (AttendanceProgramModel model : models) {
				model.setValue(model.getProgramCode() + delimeter + model.getProgramName() + delimeter
						+ model.getBatchName() + delimeter + model.getPeriodName() + delimeter + model.getSectionName());
				dt = DateUtil.parseDate(DateUtil.formatDate(d));
				if (dt != null && dt.compareTo(model.getStartDate()) >= 0 && dt.compareTo(model.getTillDate()) <= 0) {
					flag = true;
				} else {
					flag = false;
				}
				model.setCurrentBatch(flag);

			}
		}

		return models;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CommonAttendanceModel> findPeriods(List<Long> academyLocationIdList, Long academicTermId, Long facultyId,
			Boolean onlyCurrentRecords, String name, Long programGroupId, Boolean wheatherSchool) {
		boolean flag = false;
		Date d = new Date();
		Date dt = null;
		List<CommonAttendanceModel> models = this.sectionDAO.findPeriods(academyLocationIdList, academicTermId,
				facultyId, onlyCurrentRecords, name, programGroupId, wheatherSchool);
		for (CommonAttendanceModel model : models) {
			dt = DateUtil.parseDate(DateUtil.formatDate(d));
			if (dt != null && dt.compareTo(model.getBatchStartDate()) >= 0
					&& dt.compareTo(model.getBatchTillDate()) <= 0) {
				flag = true;
			} else {
				flag = false;
			}
			model.setCurrentBatch(flag);
		}

		List<CommonAttendanceModel> commonAttendanceModels = new ArrayList<>();
		for (CommonAttendanceModel commonAttendanceModel : models) {
			// This filter is applied here on top of the DAO query, which also received
			// onlyCurrentRecords.
			if (onlyCurrentRecords != null && onlyCurrentRecords.equals(true)) {
				if (commonAttendanceModel.getCurrentBatch().equals(true)) {
					commonAttendanceModels.add(commonAttendanceModel);
				}
			} else {
				commonAttendanceModels.add(commonAttendanceModel);
			}
		}

		return commonAttendanceModels;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Section findSectionAndFacultyDetailBySectionId(Long sectionId) {
		return this.sectionDAO.findSectionAndFacultyDetailBySectionId(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAttendanceProgramSection(String name, List<Long> academyLocationIdList,
			Long academicTermId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Boolean onlyCurrentRecords) {
		return this.sectionDAO.findAttendanceProgramSection(name, academyLocationIdList, academicTermId, programGroupId,
				programId, batchId, periodId, onlyCurrentRecords);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getParameterizedCourseSection(String sectionType, List<Long> courseIds,
			Long academicTermId, Long intakeYearId, List<Long> academyLocationIds, Long programId, Long batchId,
			Long periodId) {
		return this.sectionDAO.getParameterizedCourseSection(sectionType, courseIds, academicTermId, intakeYearId,
				academyLocationIds, programId, batchId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findFacultyByALProgramBatchPeriodId(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId, Long programGroupId, Long academicTermId, String name) {
		return this.sectionDAO.findFacultyByALProgramBatchPeriodId(academyLocationId, programId, batchId, periodId,
				sectionId, programGroupId, academicTermId, name);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findSectionAndFacultyDetailBySectionIds(List<Long> sectionId) {
		return this.sectionDAO.findSectionAndFacultyDetailBySectionIds(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findByAlProgramBatch(List<Long> alList, List<Long> programList, List<Long> batchList,
			List<Long> sectionList) {
		return this.sectionDAO.findByAlProgramBatch(alList, programList, batchList, sectionList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GalleryMappingModel> findSectionsByBatchIds(List<Long> batchIds) {
		return this.sectionDAO.findSectionsByBatchIds(batchIds);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchPeriodConfiguration findSectionAndFacultyDetailsBySectionId(Long sectionId,
			List<Long> userids) {
		return this.sectionDAO.findSectionAndFacultyDetailsBySectionId(sectionId, userids);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getSectionMaster(String name) {
		return this.sectionDAO.getSectionMaster(name);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> saveMultipleCourseSectionDetails(List<WSSection> wsSections, StringBuffer sb) {
		List<Long> idList = new ArrayList<>();
		// All variants created in this call take the logged-in user's academy location.
		Long alId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation acadLoc = academyLocationService.findById(alId);
		wsSections.forEach(wsSection -> {
			try {
				idList.addAll(createMultipleSection(acadLoc, wsSection, sb));
			} catch (Exception e) {
				PROGRAMANDCOURSEMODULELOGGER.error(e);
				e.printStackTrace();
			}
		});

		return idList;

	}

	/**
	 * Builds one course section with its variant and, for each listed period that belongs to the
	 * course, a course parameter row and an optional faculty mapping. It returns the parameter
	 * ids. A duplicate code appends the course code to the buffer, creates nothing, and returns an
	 * empty list.
	 */
	private List<Long> createMultipleSection(AcademyLocation acadLoc, WSSection wsSection, StringBuffer sb) {
		List<Long> paramIds = new ArrayList<>();
		// Period ids arrive as one string and are split into a list by DAOUtil.
		List<Long> periodIds = DAOUtil.StringConvertToListValues(wsSection.getPeriodIds());
		Long facultyId = null;
		Long AlternateFacultyId = null;
		// A faculty or alternate faculty counts only when its id is present; an id of 0 is treated
		// as absent further down.
		if (wsSection.getFacultyId() != null && wsSection.getFacultyId().getId() != null) {
			facultyId = wsSection.getFacultyId().getId();
		}
		if (wsSection.getAlternateId() != null && wsSection.getAlternateId().getId() != null) {
			AlternateFacultyId = wsSection.getAlternateId().getId();
		}

		// Related entities such as term, room, evaluation plan, course and calendar are set as new
		// objects that carry only an id (and the term value), not loaded rows.
		Section section = new Section();
		AcademicTerm academicTerm = new AcademicTerm();
		academicTerm.setId(wsSection.getAcademicTerm().getId());
		academicTerm.setValue(wsSection.getAcademicTerm().getValue());

		if (wsSection.getHomeRoom() != null) {
			InternalResource classRoom = new InternalResource();
			classRoom.setId(wsSection.getHomeRoom() != null ? wsSection.getHomeRoom().getId() : null);
			section.setClassRoom(classRoom);
		}

		section.setAcademicTerm(academicTerm);
		section.setSectionCode(wsSection.getSectionCode());
		section.setAlternateName(wsSection.getAlternateName());
		section.setMinCapacity(wsSection.getMinCapacity());
		section.setMaxCapacity(wsSection.getMaxCapacity());
		section.setStudentCourseEnrollmentCriteria(wsSection.getStudentCourseEnrollmentCriteria());
		section.setSectionRule(wsSection.getSectionRule());
		if (wsSection.getEvaluationPlan() != null) {
			EvaluationPlan evePlan = new EvaluationPlan();
			evePlan.setId(wsSection.getEvaluationPlan().getId());
			section.setEvaluationPlan(evePlan);
		}

		WSCourse wsCourse = courseService.findCourseDataById(wsSection.getCourse().getId());
		Course course = new Course();
		course.setId(wsCourse.getId());
		// sectionCode Uniqueness Check
		Boolean checkSectionNameUnique = false;
		String sectionCode = "";
		String sectionName = section.getSectionCode();
		// Any section of the course in the same term with the same code, ignoring case, stops this
		// entry. The loop stops at the first match, so each skipped course is recorded only once.
		List<Section> sections = this.courseVariantService.getSectionDetailsBasedonCourseId(
				wsSection.getCourse().getId(), section.getAcademicTerm().getId());
		for (Section sectionDetails : sections) {
			sectionCode = sectionDetails.getSectionCode();
			if (sectionName.equalsIgnoreCase(sectionCode)) {
				checkSectionNameUnique = true;
				sb.append(wsCourse.getCourseCode());
				sb.append(",");
				break;
			}
		}
		if (!checkSectionNameUnique) {
			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setCourse(course);
			// Variant texts follow the course/name/term/section pattern used in
			// saveCourseSectionDetails, so the term value must be present on the input.
			courseVariant.setCourseVariantCode(wsCourse.getCourseCode() + "/" + wsCourse.getCourseName() + "/"
					+ section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
			courseVariant.setCourseVariantDescription(wsCourse.getCourseCode() + "/" + wsCourse.getCourseName() + "/"
					+ section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
			courseVariant.setCourseVariantShortDescription(wsCourse.getCourseCode() + "/" + wsCourse.getCourseName()
					+ "/" + section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
			Calendar calendar = new Calendar();
			calendar.setId(wsSection.getCalender().getId());
			courseVariant.setCalendar(calendar);
			courseVariant.setCourseStatus(true);
			courseVariant.setCourseVariantStatus(NOT_STARTED);
			courseVariant.setCourse(course);
			courseVariant.setAcademyLocation(acadLoc);
			// The variant is created before the section so the section can reference it, and the
			// section is created before the parameter rows that reference both.
			this.courseVariantService.create(courseVariant);
			section.setCourseVariant(courseVariant);
			this.sectionDAO.create(section);
			if (periodIds != null && !periodIds.isEmpty()) {
				for (Long periodId : periodIds) {
					// The program course link is looked up by the parent course id when the course
					// has a parent, otherwise by its own id. Periods with no such link are
					// skipped.
					ProgramCoursePeriod programCoursePeriod = programCoursePeriodService.findByPeriodAndCourseId(
							periodId, wsCourse.getParentCourseId() != null ? wsCourse.getParentCourseId() : wsCourse.getId());
					if (programCoursePeriod != null) {
						ProgramBatchCourseParam param = new ProgramBatchCourseParam();
						param.setCourse(course);
						param.setSection(section);
						param.setCourseVariant(courseVariant);
						param.setBatch(programCoursePeriod.getProgramCourse().getBatch());
						param.setProgramBatchPeriodConfiguration(programCoursePeriod.getPeriod());
						param.setParameterizationDate(new Date());
						// Credits, cut-off, grade type, max mark and marks grades come from the
						// course; the optional flag comes from the program course.
						param.setCourseCredits(wsCourse.getCourseCredits());
						param.setCourseCutOff(wsCourse.getCourseCutOff());
						param.setCourseGradeType(wsCourse.getCourseGradeType());
						param.setCourseMaxMark(wsCourse.getCourseMaxMark());
						param.setWhetherOptional(programCoursePeriod.getProgramCourse().getWhetherOptional());
						param.setCourseMarksGrades(wsCourse.getCourseMarksGrades());
						param.setIsEnrollmentBasedOnCourseCategory(false);
						Long id = programBatchCourseParamameterService.create(param);
						List<ProgramBatchCourseFaculty> programBatchCourseFaculties = new ArrayList<>();
						// A single mapping holds whichever of the faculty and alternate faculty
						// are non-zero, and none is created when both are absent or zero. Example:
						// faculty 0 and alternate 7 give a mapping with only the alternate set.
						if (id != null && ((facultyId != null && !facultyId.equals(0L)) || (AlternateFacultyId != null && !AlternateFacultyId.equals(0L)))) {

							ProgramBatchCourseFaculty mapping = new ProgramBatchCourseFaculty();
							if (facultyId != null && !facultyId.equals(0L)) {
								Staff faculty = new Staff();
								faculty.setId(facultyId);
								mapping.setFacultyId(faculty);
							}
							if (AlternateFacultyId != null && !AlternateFacultyId.equals(0L)) {
								Staff alternateFaculty = new Staff();
								alternateFaculty.setId(AlternateFacultyId);
								mapping.setAlternateFacultyId(alternateFaculty);
							}
							// The mapping refers to the new parameter row through an object that
							// carries only its id.
							ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
							programBatchCourseParam.setId(id);
							mapping.setProgramBatchCourseParam(programBatchCourseParam);
							programBatchCourseFacultyService
									.create(mapping);

						}
						paramIds.add(id);
					}

				}
			}

		}
		return paramIds;
	}

	/**
	 * @param courseId could be null.
	 * @param section
	 * @return boolean true for section code Already Exist and false for section
	 *         code
	 * does not exist.
	 */
	@Override
	public Boolean checkUniquenessOpenCourseSection(Long courseId, Section section,
			HashMap<Long, String> updatedSectionEntry) {

		// Edit check used by the bulk update. The course comes from the section's current variant,
		// and the academic term is optional here, unlike in checkUniquenessCourseSection.
		Long courseVariantId = section.getCourseVariant().getId();
		CourseVariant courseVariant = this.courseVariantDAO.findById(courseVariantId);
		Long courseDetailsId = courseVariant.getCourse().getId();
		Long academicTermId = null;
		if (section.getAcademicTerm() != null) {
			academicTermId = section.getAcademicTerm().getId();
		}
		List<Section> sections = this.sectionDAO.getSectionDetailsBasedonCourseId(courseDetailsId, academicTermId,
				section.getId());
		// The stored code is the text to substitute in the variant fields, and updatedSectionCode
		// is the text put in its place.
		Section sectionDetails = this.sectionDAO.findById(section.getId());
		String sectionCode = sectionDetails.getSectionCode();
		String updatedSectionCode = section.getSectionCode();
		HashMap<String, String> duplicateEntry = new HashMap<>();
		HashMap<String, String> duplicateSectionEntry = new HashMap<>();
		// Builds lower-cased lookups of the fetched variant codes and section codes. Codes
		// accepted earlier in the same batch for those section ids are added, so the lookup
		// reflects pending renames as well as stored rows.
		sections.forEach(model -> {
			duplicateEntry.put(model.getCourseVariant().getCourseVariantCode().toLowerCase(),
					model.getCourseVariant().getCourseVariantCode());
			duplicateSectionEntry.put(model.getSectionCode().toLowerCase(), model.getSectionCode());
			if (updatedSectionEntry.containsKey(model.getId())) {
				String acceptedCode = updatedSectionEntry.get(model.getId());
				duplicateSectionEntry.put(acceptedCode.toLowerCase(), acceptedCode);
			}
		});

		// Updating course variant code, short and Description upon section code update.
		String oldCourseVariantCode = courseVariant.getCourseVariantCode();
		// Both the duplicate check and the rename substitute only the last occurrence of the old
		// section code in the variant text.
		String newCourseVariantCode = replaceSectionCode(oldCourseVariantCode, sectionCode, updatedSectionCode);
		// A duplicate is found in three cases, all ignoring case. The renamed variant code matches
		// one of the fetched variant codes. The new section code matches one of the fetched
		// section codes or a code already accepted for one of them in the same batch. Or this
		// section id was already accepted earlier in the same batch. For
		// example, an existing section "a" blocks a rename to "A".
		if (!duplicateEntry.containsKey(newCourseVariantCode.toLowerCase())
				&& !duplicateSectionEntry.containsKey(updatedSectionCode.toLowerCase())
				&& !updatedSectionEntry.containsKey(section.getId())) {
			// Only when no duplicate is found are the code and both descriptions rewritten and the
			// variant attached to the section; a duplicate leaves the variant untouched.
			courseVariant.setCourseVariantCode(newCourseVariantCode);
			String oldCourseVariantDes = courseVariant.getCourseVariantDescription();
			String newCourseVariantDes = replaceSectionCode(oldCourseVariantDes, sectionCode, updatedSectionCode);
			courseVariant.setCourseVariantDescription(newCourseVariantDes);
			String oldCourseVariantShortDesc = courseVariant.getCourseVariantShortDescription();
			String newCourseVariantShortDesc = replaceSectionCode(oldCourseVariantShortDesc, sectionCode,
					updatedSectionCode);
			courseVariant.setCourseVariantShortDescription(newCourseVariantShortDesc);
			section.setCourseVariant(courseVariant);
			return false;
		} else
			return true;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findSectionByCourseVaraintAndSectionName(Long courseVariantId, String sectionName)

	{
		return this.sectionDAO.findSectionByCourseVaraintAndSectionName(courseVariantId, sectionName);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public MultiMap findAllSectionsByPeriodIds(Set<Long> periodIds) {
		List<NameValueModel> section = this.sectionDAO.getSectionByPeriodIds(periodIds);
		MultiMap map = new MultiValueMap();
		section.forEach(a -> {
			map.put(a.getSecondId(), a);
		});
		return map;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public MultiMap findSectionsByPeriodIds(List<Long> periodIds) {
		if (periodIds != null && periodIds.size() > 0) {
			List<Section> section = sectionDAO.findAllSectionByPeriodIds(periodIds);
			@SuppressWarnings({ "unchecked", "rawtypes" })
			MultiMap map = new MultiValueMap();
			section.forEach(a -> {
				map.put(a.getPeriod().getId(), a);
			});
			return map;
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findByIds(List<Long> sectionIds) {
		return this.sectionDAO.findSectionAndFacultyDetailBySectionIds(sectionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findByCourseIdAndCourseVariantId(DataListCriteria dataListCriteria, List<Long> alList,
			Long academicTermId, Long courseId, Long courseVariantId) {
		return this.sectionDAO.findByCourseIdAndCourseVariantId(dataListCriteria, alList, academicTermId, courseId,
				courseVariantId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getSectionByPeriodIds(Set<Long> periodIds) {
		return this.sectionDAO.getSectionByPeriodIds(periodIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> getSectionDetailForMoodle(Long periodId, Date jobLastRunTimestamp) {
		return this.sectionDAO.getSectionDetailForMoodle(periodId, jobLastRunTimestamp);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllSectionNamesByBatchIds(List<Long> batchIdList, String searchQuery) {
		return this.sectionDAO.findAllSectionNamesByBatchIds(batchIdList, searchQuery);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getSectionByStudentId(Set<Long> stuIds) {
		return this.sectionDAO.getSectionByStudentId(stuIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<User>> findFacultysBySectionIds(List<Long> list) {
		return this.sectionDAO.findFacultysBySectionIds(list);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PeriodBasicModel> getAllSectionByCourseId(List<Long> courseIds, Set<Long> sectionIds,
			List<Long> academicTermIds) {
		return this.sectionDAO.getAllSectionByCourseId(courseIds, sectionIds, academicTermIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findAllSectionByPeriodIds(List<Long> periodIds) {
		return this.sectionDAO.findAllSectionByPeriodIds(periodIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findImportSectionsForRegistrationProcess(List<Long> periodIdList,
			String academyLocationIds, Long academicTermId, List<Long> programIdList, List<Long> batchIdList,
			String name) {
		return this.sectionDAO.findImportSectionsForRegistrationProcess(periodIdList, academyLocationIds,
				academicTermId, programIdList, batchIdList, name);
	}

	/**
	 * @see in.oblaro.academia.server.service.SectionService#getSectionsOfVariants(java.util.List) .
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<Section>> getSectionsOfVariants(List<Long> variantIds) {
		List<Section> sectionsOfVariants = sectionDAO.getSectionsOfVariants(variantIds);
		Map<Long, List<Section>> sectionsMap = new HashMap<>();
		sectionsMap = sectionsOfVariants.stream().collect(Collectors.groupingBy(section -> {
			CourseVariant courseVariant = section.getCourseVariant();
			return courseVariant != null ? courseVariant.getId() : null;
		}));
		return sectionsMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findAllSectionsByPeriodIdForPromotion(Long periodId, String orderBy) {
		return this.sectionDAO.findAllSectionsByPeriodIdForPromotion(periodId,orderBy);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSNameValue findSectionMaxCapacityAndIdById(Long sectionId) {
		return this.sectionDAO.findSectionMaxCapacityAndIdById(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSProgBatchPeriodModel> findPBSSections(List<Long> periodIds) {
		return this.sectionDAO.findPBSSections(periodIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSProgBatchPeriodModel findSectionByCourseForLoader(Long courseId, String sectionFromFS, Long componentId, Long academicTermId, Long academyLocationId) {
		return this.sectionDAO.findSectionByCourseForLoader(courseId, sectionFromFS, componentId, academicTermId, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findSectionCodeBySectionId(Long sectionId) {
		return this.sectionDAO.findSectionCodeBySectionId(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Long> findEvalTypeAndCourseVariantBySectionId(Long sectionId) {
		return this.sectionDAO.findEvalTypeAndCourseVariantBySectionId(sectionId);
	}
}
