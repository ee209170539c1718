/*
 * Manages section groups, which are Section rows flagged as groups, and links each group to course
 * variants and to program batch periods. Creating a link calls autoParameterize, which walks every
 * period and variant of the group and adds any missing program course, program course period,
 * course parameter and faculty rows. The two auto-enroll methods take the students of a group and
 * give each one a course detail row and then a course enrollment row in each variant's single
 * course section. The two unmap methods either delete the dependent rows or refuse with a status
 * string when attendance, assignments, readings or enrollments exist. Most other methods pass
 * straight through to the section group DAO inside a transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SectionGroupStudentDataModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseDetails;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseParam;
import in.oblaro.academia.common.wsentity.WSSectionGroupCourseVariant;
import in.oblaro.academia.common.wsentity.WSSectionGroupPeriod;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.BatchCourseDAO;
import in.oblaro.academia.server.dao.CourseHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.CourseReadingVariantDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionGroupCourseVariantDAO;
import in.oblaro.academia.server.dao.SectionGroupDAO;
import in.oblaro.academia.server.dao.SectionGroupPeriodDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseHomeWorkAssignment;
import in.oblaro.academia.server.entity.CourseReadingVariant;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.SectionGroupCourseVariant;
import in.oblaro.academia.server.entity.SectionGroupPeriod;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CodeNameValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SectionGroupModel;
import in.oblaro.academia.server.model.SectionGroupPeriodModel;
import in.oblaro.academia.server.model.SectionGroupVariantModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.SectionGroupService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name sectionGroupService. The generic base class reaches its
 * persistence layer through getBaseDAO.
 */
@Service("sectionGroupService")
public class SectionGroupServiceImpl extends GenericServiceImpl<Section> implements SectionGroupService {

	/**
	 * Main query source for groups, their variants, periods, students and enrollment checks.
	 */
	@Autowired
	@Qualifier("sectionGroupDAO")
	private SectionGroupDAO sectionGroupDAO;

	/**
	 * Writes and deletes the link rows between a group and a course variant.
	 */
	@Autowired
	@Qualifier("sectionGroupCourseVariantDAO")
	private SectionGroupCourseVariantDAO groupCourseVariantDAO;

	/**
	 * Writes and deletes the link rows between a group and a period.
	 */
	@Autowired
	@Qualifier("sectionGroupPeriodDAO")
	private SectionGroupPeriodDAO groupPeriodDAO;

	@Autowired
	AcademyLocationService academyLocationService;

	/**
	 * Course detail rows. Enrollment creates or reactivates them, and unmapping with the delete
	 * flag removes them.
	 */
	@Autowired
	@Qualifier("programBatchCourseDetailsDAO")
	ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

	/**
	 * Dozer mapper that turns the WS transfer objects built here into entities before they are
	 * persisted.
	 */
	@Autowired
	DozerBeanMapper mapper;

	/**
	 * Used only to find and delete parameter rows while unmapping. autoParameterize creates
	 * parameters through the parameter service instead.
	 */
	@Autowired
	@Qualifier("programBatchCourseParamameterDAO")
	ProgramBatchCourseParamameterDAO pbcpDAO;

	/**
	 * Used to delete faculty rows, which point at parameter rows, before those parameters are
	 * deleted.
	 */
	@Autowired
	@Qualifier("programBatchCourseFacultyDAO")
	ProgramBatchCourseFacultyDAO pbcfDAO;

	/**
	 * Supplies the batch courses whose optional flag decides the flag of a newly created program
	 * course.
	 */
	@Autowired
	private BatchCourseService batchCourseService;

	/**
	 * The qualifier string is written exactly as the bean is registered.
	 */
	@Autowired
	@Qualifier("studntCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	/**
	 * Read only as a dependency check: any attendance blocks an unmap that does not delete
	 * students.
	 */
	@Autowired
	private StudentCourseAttendanceDAO studentCourseAttendanceDAO;

	/**
	 * Read only as a dependency check: any homework assignment blocks an unmap that does not
	 * delete students.
	 */
	@Autowired
	private CourseHomeWorkAssignmentDAO courseHomeWorkAssignmentDAO;

	/**
	 * Program batch student rows. They are deleted and restored when a group period is unmapped.
	 */
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	/**
	 * Read only as a dependency check: any reading blocks an unmap that does not delete students.
	 */
	@Autowired
	CourseReadingVariantDAO courseReadingVariantDAO;

	/**
	 * Looks up program courses for a batch and course, and creates new ones in autoParameterize.
	 */
	@Autowired
	ProgramBatchCourseService programBatchCourseService;

	@Autowired
	BatchCourseDAO batchCourseDAO;

	/**
	 * Finds existing parameters for a section and period, and creates new parameters in
	 * autoParameterize.
	 */
	@Autowired
	ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	/**
	 * Creates the faculty row tied to a newly created parameter.
	 */
	@Autowired
	ProgramBatchCourseFacultyService programBatchCourseFacultyService;

	/**
	 * Creates program course period links when an existing program course lacks the current
	 * period.
	 */
	@Autowired
	ProgramCoursePeriodService programCoursePeriodService;

	/**
	 * Reads the AutoEnrollmentTypeOnCourseEnrollment setting that both auto-enroll methods
	 * compute.
	 */
	@Autowired
	@Qualifier("dropDownDAO")
	private DropDownDAO dropDownDAO;
	/**
	 * Provides program course period details, used to check whether a program course already
	 * covers a period.
	 */
	@Autowired
	ProgramCourseService programCourseService;

	/**
	 * Package-private no-argument constructor. Spring injects the fields after construction, so
	 * they are still null inside it.
	 */
	SectionGroupServiceImpl() {
	}

	/**
	 * Gives the inherited generic CRUD methods the section group DAO, so they work on Section
	 * entities.
	 */
	@Override
	public GenericDAO<Section, Long> getBaseDAO() {
		return sectionGroupDAO;
	}

	/**
	 * Delegates to the DAO. The transaction is writable and joins any transaction the caller
	 * already has.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Section> findAll() {
		return sectionGroupDAO.findAll();
	}

	/**
	 * Returns a status string rather than throwing. A duplicate code gives "Section Group Code
	 * already exist" and nothing is saved; otherwise the group is created and "SUCCESS" is
	 * returned.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveSectionGroup(Section sectionGroup) {
		// The second argument is null here, whereas the update path passes the record's own id.
		// Any match blocks creation.
		Section tempSection = sectionGroupDAO.findSectionByCode(sectionGroup.getSectionCode(), null);
		if (tempSection != null) {
			return "Section Group Code already exist";
		}
		// Both flags are forced whatever the caller sent: the row becomes a group and is hidden
		// from course registration.
		sectionGroup.setWhetherSectionGroup(true);
		sectionGroup.setIsShowOnCourseRegistration(false);
		sectionGroupDAO.create(sectionGroup);
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateSectionGroup(Section sectionGroup) {
		// Unlike save, the record's own id is passed along with the code. A non-null result blocks
		// the update with the same message.
		Section tempSection = sectionGroupDAO.findSectionByCode(sectionGroup.getSectionCode(), sectionGroup.getId());
		if (tempSection != null) {
			return "Section Group Code already exist";
		}
		// Only the group flag is forced on update. The course registration visibility flag keeps
		// the value the caller supplied.
		sectionGroup.setWhetherSectionGroup(true);
		sectionGroupDAO.update(sectionGroup);
		return "SUCCESS";
	}

	/**
	 * Builds one display model per group the DAO matches, with variant, period and
	 * enrolled-student counts. When nothing but status narrows the search, it also appends groups
	 * that have no period or course mapped. Each matched group costs three more DAO calls, so the
	 * cost grows with the size of the result. isAcademyLocationIdNull is unboxed in the final
	 * test, so it must not be null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SectionGroupModel> findByCriteria(DataListCriteria dataListCriteria, Long sectionGroupId,
			Long programId, Long batchId, Long periodId, Long courseId, Boolean wheatherSchool, Long courseVariantId,
			Long academicTermId, List<Long> academyLocationIdList, Boolean isAcademyLocationIdNull, Boolean status,
			Boolean unmappedSectionGroups) {
		List<SectionGroupModel> sectionGroups = new ArrayList<SectionGroupModel>();
		SectionGroupModel sectionGroupModel = null;
		// isAcademyLocationIdNull is not passed to the DAO. It only decides below whether the
		// extra unmapped groups are appended.
		List<Section> sectionGroupList = sectionGroupDAO.findByCriteria(dataListCriteria, sectionGroupId, programId,
				batchId, periodId, courseId, wheatherSchool, courseVariantId, academicTermId, academyLocationIdList,
				status, unmappedSectionGroups);
		for (Section sectionGroup : sectionGroupList) {
			sectionGroupModel = new SectionGroupModel();
			sectionGroupModel.setSectionGroupId(sectionGroup.getId());
			sectionGroupModel.setSectionGroupName(sectionGroup.getSectionCode());
			sectionGroupModel.setPrintName(sectionGroup.getAlternateName());
			// A null ready-to-enroll value is reported as false.
			sectionGroupModel.setWhetherReadyToEnroll(
					sectionGroup.getWhetherReadyToEnroll() != null ? sectionGroup.getWhetherReadyToEnroll() : false);
			// Room and coordinator names are filled only when those relations exist. Otherwise the
			// model fields stay unset.
			if (sectionGroup.getClassRoom() != null) {
				sectionGroupModel.setHomeRoom(sectionGroup.getClassRoom().getName());
			}
			sectionGroupModel.setMaxCapacity(sectionGroup.getMaxCapacity());
			if (sectionGroup.getClassTeacher() != null) {
				sectionGroupModel.setCoordinator(sectionGroup.getClassTeacher().getPrintName());
			}
			// Counts come from the size of the full lists returned for this group, limited to the
			// same location list as the main search.
			Integer variantCount = sectionGroupDAO
					.findCourseVariantBySectionGroupId(null, sectionGroupModel.getSectionGroupId(), academyLocationIdList)
					.size();
			sectionGroupModel.setCourseVariantCount(variantCount);
			Integer periodCount = sectionGroupDAO
					.findPeriodBySectionGroupId(null, sectionGroupModel.getSectionGroupId(), academyLocationIdList)
					.size();
			sectionGroupModel.setPeriodCount(periodCount);
			Integer studentCount = sectionGroupDAO.getStudentsEnrolledInSectionGroup(sectionGroup.getId(),
					academyLocationIdList);
			sectionGroupModel.setEnrollmentCount(studentCount);
			sectionGroups.add(sectionGroupModel);
		}
		// Appended only when every filter id is null and the caller marks the location filter as
		// absent. For example, a call with only status set appends the unmapped groups; adding a
		// programId suppresses them. Appended rows carry no counts.
		if (isAcademyLocationIdNull && sectionGroupId == null && programId == null
				&& batchId == null && periodId == null && courseId == null && courseVariantId == null
				&& academicTermId == null) {
			List<Section> sectionGroupWithoutPeriodCourseList = sectionGroupDAO
					.findAllSectionGroupWithoutPeriodCourseMapped(status);
			// Same field mapping as the loop above, minus the three count queries.
			for (Section sectionGroupWithoutPeriodCourse : sectionGroupWithoutPeriodCourseList) {
				sectionGroupModel = new SectionGroupModel();
				sectionGroupModel.setSectionGroupId(sectionGroupWithoutPeriodCourse.getId());
				sectionGroupModel.setSectionGroupName(sectionGroupWithoutPeriodCourse.getSectionCode());
				sectionGroupModel.setPrintName(sectionGroupWithoutPeriodCourse.getAlternateName());
				sectionGroupModel.setWhetherReadyToEnroll(sectionGroupWithoutPeriodCourse.getWhetherReadyToEnroll() != null
						? sectionGroupWithoutPeriodCourse.getWhetherReadyToEnroll()
						: false);
				if (sectionGroupWithoutPeriodCourse.getClassRoom() != null) {
					sectionGroupModel.setHomeRoom(sectionGroupWithoutPeriodCourse.getClassRoom().getName());
				}
				sectionGroupModel.setMaxCapacity(sectionGroupWithoutPeriodCourse.getMaxCapacity());
				if (sectionGroupWithoutPeriodCourse.getClassTeacher() != null) {
					sectionGroupModel.setCoordinator(sectionGroupWithoutPeriodCourse.getClassTeacher().getPrintName());
				}
				sectionGroups.add(sectionGroupModel);
			}
		}
		return sectionGroups;
	}

	/**
	 * Returns "ALREADY_MAPPED" without writing when the group already holds the variant. Otherwise
	 * it saves the link, parameterizes the group across all its periods and returns "SUCCESS".
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String mapCourseVariant(SectionGroupCourseVariant sectionGroupCourseVariant) {

		String msg = "SUCCESS";
		String alreadyMapped = "ALREADY_MAPPED";
		Long sectionGroupId = sectionGroupCourseVariant.getSectionGroup().getId();
		// A group without an id skips the duplicate check and goes straight to creating the link.
		if (sectionGroupId != null) {
			boolean preMapped = false;
			List<CourseVariant> cvList = sectionGroupDAO.findCourseVariantBySectionGroupId(sectionGroupId, null);
			for (CourseVariant cv : cvList) {
				// Compared by variant id, so each variant id in the list must be non-null.
				if (cv.getId().equals(sectionGroupCourseVariant.getCourseVariant().getId())) {
					preMapped = true;
					break;
				}
			}
			if (preMapped) {
				return alreadyMapped;
			}
		}
		// The link is created before autoParameterize so that the variant list it reads back for
		// this group can include the new variant. The three null filters mean every period of the
		// group is processed.
		groupCourseVariantDAO.create(sectionGroupCourseVariant);
		autoParameterize(sectionGroupCourseVariant.getSectionGroup(), null, null, null);
		return msg;
	}

	/**
	 * Mirrors mapCourseVariant for periods: the duplicate check is by period id, then the link is
	 * created and the whole group is parameterized again.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String mapPeriod(SectionGroupPeriod sectionGroupPeriod) {

		String msg = "SUCCESS";
		String alreadyMapped = "ALREADY_MAPPED";
		Long sectionGroupId = sectionGroupPeriod.getSectionGroup().getId();
		if (sectionGroupId != null) {
			boolean preMapped = false;
			List<ProgramBatchPeriodConfiguration> pbpcList = sectionGroupDAO.findPeriodsBySectionGroupId(sectionGroupId);
			for (ProgramBatchPeriodConfiguration period : pbpcList) {
				if (period.getId().equals(sectionGroupPeriod.getPeriod().getId())) {
					preMapped = true;
					break;
				}
			}
			if (preMapped) {
				return alreadyMapped;
			}
		}
		// autoParameterize only creates missing rows, so running it again for the whole group
		// after adding one period leaves the existing parameters unchanged.
		groupPeriodDAO.create(sectionGroupPeriod);
		autoParameterize(sectionGroupPeriod.getSectionGroup(), null, null, null);
		return msg;
	}

	/**
	 * Returns the DAO's variant models for the group, limited by the given location list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SectionGroupVariantModel> findCourseVariants(DataListCriteria dataListCriteria, Long sectionGroupId,
			List<Long> academyLocationIdList) {
		return sectionGroupDAO.findCourseVariantBySectionGroupId(dataListCriteria, sectionGroupId,
				academyLocationIdList);
	}

	/**
	 * Returns the DAO's period models for the group, limited by the given location list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SectionGroupPeriodModel> findPeriods(DataListCriteria dataListCriteria, Long sectionGroupId,
			List<Long> academyLocationIdList) {
		return sectionGroupDAO.findPeriodBySectionGroupId(dataListCriteria, sectionGroupId, academyLocationIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Course> getCoursesMapped(Long sectionGroupId, Boolean whetherOptional) {
		return sectionGroupDAO.getCoursesMapped(sectionGroupId, whetherOptional);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllSectionGroup(Long academicTermId, List<Long> academyLocationIdList) {
		return sectionGroupDAO.findAllSectionGroup(academicTermId, academyLocationIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SectionGroupStudentDataModel> getSectionGroupStudents(DataListCriteria dataListCriteria,
			Long sectionGroupId, List<Long> academyLocationIdList) {
		return sectionGroupDAO.getSectionGroupStudents(dataListCriteria, sectionGroupId, academyLocationIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findSectionGroupByPeriodForSectionSearch(Long periodId) {
		// Delegates to the DAO.
		return sectionGroupDAO.findSectionGroupByPeriodForSectionSearch(periodId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Section> findSectionGroupByPeriod(Long periodId, Long sectionId) {
		return sectionGroupDAO.findSectionGroupByPeriod(periodId, sectionId);
	}

	/**
	 * Enrolls every student of the group into each mandatory variant that the DAO reports for it.
	 * The setting flag is computed here and passed down to enrollStudents. The location argument
	 * is not read.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void autoEnrollStudentsInMandatoryCoursesOfSectionGroup(Section sec, Long curerntAL) {
		Boolean autoEnrollmentTypeOnCourseEnrollment = false;
		DropDown dropDown = dropDownDAO.findByName("AutoEnrollmentTypeOnCourseEnrollment");
		// Only the value yes, in any letter case, turns the flag on. A missing setting, a null
		// value, or any other text leaves it false.
		if (dropDown != null && dropDown.getValue() != null && !"".equals(dropDown.getValue())
				&& dropDown.getValue().equalsIgnoreCase("yes")) {
			autoEnrollmentTypeOnCourseEnrollment = true;
		}
		List<CourseVariant> courseVariantsToEnrollIn = sectionGroupDAO.findAllMandatoryCourseVariantsToEnroll(sec);
		if (courseVariantsToEnrollIn != null && courseVariantsToEnrollIn.size() != 0) {
			// Students are loaded once, and only when at least one variant needs enrolling. The
			// same list is reused for every variant.
			List<SectionGroupStudentDataModel> students = sectionGroupDAO.getSectionGroupStudents(null, sec.getId(),
					null);
			for (CourseVariant cv : courseVariantsToEnrollIn) {
				// Variants that do not have exactly one section are skipped.
				Section courseSection = getCourseSectionOfCSCourseVariant(cv);
				if (courseSection != null) {
					enrollStudents(courseSection, cv, students, autoEnrollmentTypeOnCourseEnrollment);
				}
			}
		}
	}

	/**
	 * Enrolls the given students into one variant's course section. Three lookups are done once
	 * per call and then checked per student: admissions already in the section, admissions that
	 * already have course detail rows, and admissions that already passed the course. For example,
	 * with students A, B and C, where A passed and B is already admitted, only C reaches
	 * enrollIfNotAlready.
	 */
	public void enrollStudents(Section sec, CourseVariant cv, List<SectionGroupStudentDataModel> students,
			Boolean autoEnrollmentTypeOnCourseEnrollment) {
		List<Long> alreadyAdmitted = sectionGroupDAO.getAdmissionsAlreadyIn(sec, cv);
		List<Long> alreadyCreatedPBCD = sectionGroupDAO.getPBCDAlreadyIn(sec, cv);
		// All admission ids go into a single passed-course query instead of one query per student.
		List<Long> admissionIds = students.stream().map(SectionGroupStudentDataModel::getAdmissionId)
				.collect(Collectors.toList());
		List<Long> passdedAdmissionIds = studentCourseEnrollmentDAO
				.findPassedAdmissionIdsByCourseId(cv.getCourse().getId(), admissionIds);
		for (SectionGroupStudentDataModel student : students) {
			// A student is skipped if they passed the variant's course or are already admitted to
			// the section. Either list may be null, and null counts as no match.
			if ((passdedAdmissionIds != null && !passdedAdmissionIds.isEmpty()
					&& passdedAdmissionIds.contains(student.getAdmissionId()))
					|| (alreadyAdmitted != null && alreadyAdmitted.contains(student.getAdmissionId()))) {
				continue;
			}
			enrollIfNotAlready(sec, cv, student, alreadyCreatedPBCD, autoEnrollmentTypeOnCourseEnrollment);
		}
	}

	/**
	 * Both branches end by creating an enrollment row. They differ only in whether the course
	 * detail row is reactivated or created first. The course detail row is handled first, so a
	 * student is never given an enrollment without one.
	 */
	public void enrollIfNotAlready(Section sec, CourseVariant cv, SectionGroupStudentDataModel student,
			List<Long> pbcdAlreadyCreated, Boolean autoEnrollmentTypeOnCourseEnrollment) {
		// A listed admission has a course detail row for this section and variant, so that row is
		// reused. pbcdAlreadyCreated must not be null.
		if (pbcdAlreadyCreated.contains(student.getAdmissionId())) {
			updatePBCDrecord(sec, cv, student);
			createSCErecord(sec, cv, student, autoEnrollmentTypeOnCourseEnrollment);
		} else {
			createPBCDrecord(sec, cv, student);
			createSCErecord(sec, cv, student, autoEnrollmentTypeOnCourseEnrollment);
		}
	}

	/**
	 * Creates the course enrollment row, but only when two checks both find nothing: no enrollment
	 * in the course for the student's period, and no row for the exact admission, variant, period
	 * and section. The new row is a current, non-optional, non-audit, non-specialized course
	 * section enrollment dated now.
	 */
	void createSCErecord(Section sec, CourseVariant cv, SectionGroupStudentDataModel student,
			Boolean autoEnrollmentTypeOnCourseEnrollment) {
		boolean isStudentEnrolledInCourse = sectionGroupDAO.isStudentEnrolledInCourseSCE(student.getAdmissionId(),
				cv.getCourse().getId(), student.getPeriodId());
		if (!isStudentEnrolledInCourse) {
			// A null answer counts as not a repeat, so the status is set only on an explicit true.
			Boolean isEnrollAsRepeatCourse = studentCourseEnrollmentDAO.isEnrollAsRepeatCourse(student.getAdmissionId(),
					cv.getCourse().getId());
			StudentCourseEnrollment studentCourseEnroll = studentCourseEnrollmentDAO
					.findByAdmissionVariantPeriodSectionId(student.getAdmissionId(), cv.getId(), student.getPeriodId(),
							sec.getId());
			if (studentCourseEnroll == null) {
				WSStudentCourseEnrollments ob = new WSStudentCourseEnrollments();
				ob.setAdmissionId(student.getAdmissionId());
				ob.setAdmissionCode(student.getAdmissionCode());
				ob.setCourseVariantId(cv.getId());
				ob.setCourseId(cv.getCourse().getId());
				ob.setMarksObtained(null);
				ob.setProgramBatchPeriodConfigurationId(student.getPeriodId());
				ob.setProgramBatchSeatConfigurationId(student.getProgramBatchSeatchConfigid());
				ob.setSectionId(sec.getId());
				ob.setWhetherCompleted(null);
				// Dozer copies the transfer object. The fields that follow are set on the entity
				// directly after mapping.
				StudentCourseEnrollment toCommit = mapper.map(ob, StudentCourseEnrollment.class);
				toCommit.setEnrollmentDate(new Date());
				toCommit.setWhetherOptional(false);
				toCommit.setWhetherAudit(false);
				toCommit.setWhetherSpecialized(false);
				toCommit.setSectionType("CourseSection");
				toCommit.setIsCurrentSection(true);
				if (isEnrollAsRepeatCourse != null && isEnrollAsRepeatCourse) {
					// Rows that are not repeats keep whatever status the entity defaults to.
					toCommit.setEnrollCourseStatus("Repeat");
				}
				studentCourseEnrollmentDAO.create(toCommit);
			}
		}
	}

	/**
	 * Creates a course detail row marked as enrolled, mandatory and non-optional, with the request
	 * dated now. It does so only when no row exists for the admission, variant, section and
	 * period, and the student is not already enrolled in the course for that period. The transfer
	 * object takes ids as strings, so the admission, course, variant, section and period ids must
	 * all be non-null.
	 */
	void createPBCDrecord(Section sec, CourseVariant cv, SectionGroupStudentDataModel student) {
		boolean isStudentEnrolledInCourse = sectionGroupDAO.isStudentEnrolledInCourse(student.getAdmissionId(),
				cv.getCourse().getId(), student.getPeriodId());
		ProgramBatchCourseDetail progBatchCourseDetails = programBatchCourseDetailsDAO
				.findByAdmissionVariantPeriodSectionId(student.getAdmissionId(), cv.getId(), sec.getId(),
						student.getPeriodId());
		// Both conditions are needed: an existing row for this exact period, or an enrollment in
		// the course, stops creation.
		if (progBatchCourseDetails == null && !(isStudentEnrolledInCourse)) {
			WSProgramBatchCourseDetails ob = new WSProgramBatchCourseDetails();
			ob.setAdmissionNo(student.getAdmissionId().toString());
			ob.setCourseId(cv.getCourse().getId().toString());
			ob.setCourseVariantId(cv.getId().toString());
			ob.setSectionId(sec.getId().toString());
			ob.setPeriodId(student.getPeriodId().toString());
			ob.setSectionType("CourseSection");
			ob.setWhetherDeEnrolled(false);
			ob.setWhetherEnrolled(true);
			ob.setWhetherRequirementReceived(true);
			ob.setWhetherMandatory(true);
			ProgramBatchCourseDetail pbcd = mapper.map(ob, ProgramBatchCourseDetail.class);
			pbcd.setIsCurrentSection(true);
			pbcd.setRequestDate(new Date());
			pbcd.setWhetherOptional(false);
			pbcd.setWhetherRejected(false);
			programBatchCourseDetailsDAO.create(pbcd);
		}
	}

	/**
	 * Reached only when the admission already has a course detail row in this section and variant.
	 * If a row already matches the student's period, nothing changes. Otherwise the row found with
	 * a null period is reactivated: enrolled again, de-enrollment cleared, rejection lifted,
	 * marked as current and non-optional.
	 */
	void updatePBCDrecord(Section sec, CourseVariant cv, SectionGroupStudentDataModel student) {
		ProgramBatchCourseDetail progBatchCourseDetails = programBatchCourseDetailsDAO
				.findByAdmissionVariantPeriodSectionId(student.getAdmissionId(), cv.getId(), sec.getId(),
						student.getPeriodId());
		if (progBatchCourseDetails == null) {
			ProgramBatchCourseDetail pbcd = programBatchCourseDetailsDAO.findByAdmissionVariantSection(
					student.getAdmissionId(), cv.getId(), sec.getId(), null);
			pbcd.setIsCurrentSection(true);
			pbcd.setWhetherDeEnrolled(false);
			pbcd.setWhetherEnrolled(true);
			pbcd.setDeEnrollReason(null);
			pbcd.setWhetherRejected(false);
			pbcd.setWhetherRequirementReceived(true);
			pbcd.setWhetherOptional(false);
			programBatchCourseDetailsDAO.update(pbcd);
		}
	}

	/**
	 * Ensures the program and parameter setup for every pair of an allowed group period and a
	 * group variant. For each pair it gets or creates the program course for the period's batch,
	 * links it to the period, and, if the course section has no parameter for that period, creates
	 * a parameter and its faculty row. Any null filter argument is ignored. For example, a group
	 * with two periods and three variants that each have one section can yield up to six new
	 * parameters.
	 */
	void autoParameterize(Section sectionGroup, Long periodIdParam, Long program, Long batchId) {
		List<ProgramBatchPeriodConfiguration> periodsSG = sectionGroupDAO
				.findPeriodsBySectionGroupId(sectionGroup.getId());
		List<CourseVariant> courseVariants = sectionGroupDAO
				.findCourseVariantBySectionGroupId(sectionGroup.getId(), null);
		// Maps a variant id to a faculty id. It is built once for the group and read for each new
		// parameter.
		Map<Long, Long> courseVariantFaculty = sectionGroupDAO.findCVFacultyBySectionGroupId(sectionGroup.getId());
		// Nothing happens unless the group has at least one period and at least one variant.
		if (periodsSG != null && courseVariants != null && periodsSG.size() != 0 && courseVariants.size() != 0) {
			for (ProgramBatchPeriodConfiguration period : periodsSG) {
				Long periodId = period.getId();
				// The program filter applies only when the period has a batch with a program, and
				// the batch filter only when the period has a batch. For example, a periodIdParam
				// of 7 keeps only period 7.
				if ((program != null && period.getBatch() != null && period.getBatch().getProgram() != null
						&& !program.equals(period.getBatch().getProgram().getId()))
						|| (batchId != null && period.getBatch() != null && !batchId.equals(period.getBatch().getId()))
						|| (periodIdParam != null && !periodIdParam.equals(periodId))) {
					continue;
				}
				for (CourseVariant cv : courseVariants) {
					Long courseVariantId = cv.getId();
					// Variants without exactly one section are skipped, as is a section with no
					// id.
					Section courseSection = getCourseSectionOfCSCourseVariant(cv);
					if (courseSection == null) {
						continue;
					}
					Long sectionId = courseSection.getId();
					if (sectionId == null) {
						continue;
					}
					// Stays true when no program course or batch course sets it.
					Boolean whetherOptional = true;
					Long courseId = cv.getCourse().getId();
					Long programCourseId;
					Long parentCourseId = null;
					// For a child course, program course lookup and creation use the parent course
					// id. The parameter created below still uses the variant's own course id.
					if (cv.getCourse().getParentCourse() != null) {
						parentCourseId = cv.getCourse().getParentCourse().getId();
						courseId = parentCourseId;
					}
					// Existing parameters are looked up by section and period, not by variant.
					List<ProgramBatchCourseParam> existingParams = programBatchCourseParamameterService
							.findAllBySectionId(courseSection.getId(), periodId);
					List<ProgramCourse> existingProgramCourses = programBatchCourseService
							.findCourseExist(period.getBatch().getId(), courseId);
					// Only the first program course found decides the id and the optional flag,
					// because the loop breaks after one pass. The 0L value is overwritten straight
					// away.
					if (existingProgramCourses != null && !existingProgramCourses.isEmpty()) {
						programCourseId = 0L;
						for (ProgramCourse programCourses : existingProgramCourses) {
							programCourseId = programCourses.getId();
							// Unboxed, so a program course with a null optional flag would throw
							// here.
							if (programCourses.getWhetherOptional()) {
								whetherOptional = true;
							} else {
								whetherOptional = false;
							}
							break;
						}
						List<Long> courseIds = new ArrayList<>();
						courseIds.add(courseId);

						// If the program course has no detail for this course and period, a
						// program course period link is created. Its program course and period are
						// id-only entities.
						List<NameValueModel> programPeriodDetails = programCourseService
								.findProgramCoursePeriodDetail(courseIds, null, periodId);
						if (programPeriodDetails == null || programPeriodDetails.isEmpty()) {
							ProgramCoursePeriod programCoursePeriod = new ProgramCoursePeriod();
							ProgramCourse programCourse = new ProgramCourse();
							programCourse.setId(programCourseId);
							ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
							programBatchPeriodConfiguration.setId(periodId);
							programCoursePeriod.setProgramCourse(programCourse);
							programCoursePeriod.setPeriod(programBatchPeriodConfiguration);
							programCoursePeriodService.create(programCoursePeriod);
						}
					} else {
						// No program course exists for this batch and course, so one is built
						// together with its single period link, with both sides pointing at each
						// other, and saved through the program course service.
						ProgramCourse newProgramCourse = new ProgramCourse();
						Set<ProgramCoursePeriod> programCoursePeriods = new HashSet<ProgramCoursePeriod>();
						ProgramCoursePeriod newProgramCoursePeriod = new ProgramCoursePeriod();
						ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
						programBatchPeriodConfiguration.setId(periodId);
						newProgramCoursePeriod.setPeriod(programBatchPeriodConfiguration);
						newProgramCoursePeriod.setProgramCourse(newProgramCourse);
						programCoursePeriods.add(newProgramCoursePeriod);
						newProgramCourse.setBatch(period.getBatch());
						Course course = new Course();
						course.setId(courseId);
						newProgramCourse.setCourse(course);
						newProgramCourse.setProgramCoursePeriod(programCoursePeriods);
						newProgramCourse.setEnrollmentCriteria("FIRST_COME");
						// Batch courses are searched by course id alone, with the other filters
						// null.
						List<BatchCourse> checkBatchCourse = batchCourseService.findByCriteria(null, courseId, null,
								null);
						// the last batch course decides whether the course is optional
						for (BatchCourse bc : checkBatchCourse) {
							if (bc.getWhetherOptional()) {
								whetherOptional = true;
								newProgramCourse.setWhetherOptional(true);
							} else {
								whetherOptional = false;
								newProgramCourse.setWhetherOptional(false);
							}
						}
						newProgramCourse.setIsOfferedYearly(false);
						programBatchCourseService.create(newProgramCourse);
					}
					// A parameter is created only when the section has none for this period.
					// Repeated calls therefore add no duplicate parameters, and existing ones are
					// never changed.
					if (existingParams == null || existingParams.isEmpty()) {
						WSProgramBatchCourseParam newparam = new WSProgramBatchCourseParam();
						Date date = new Date();
						// The parameterization time is the current instant, stored as a Timestamp.
						long time = date.getTime();
						Timestamp ts = new Timestamp(time);
						newparam.setBatchId(period.getBatch().getId());
						// Grading values, cut-off, maximum mark and credits are copied from the
						// variant's own course. The optional flag comes from the program or batch
						// course chosen above.
						newparam.setCourseId(cv.getCourse().getId());
						newparam.setCourseVariantCodeId(cv.getId());
						newparam.setSectionCodeId(sectionId);
						newparam.setProgramPeriodNameId(periodId);
						newparam.setCourseMarksGrades(cv.getCourse().getCourseMarksGrades());
						newparam.setCourseGradeType(cv.getCourse().getCourseGradeType());
						newparam.setCourseCutOff(cv.getCourse().getCourseCutOff());
						newparam.setCourseMaxMark(cv.getCourse().getCourseMaxMark());
						newparam.setCourseCredits(cv.getCourse().getCourseCredits());
						newparam.setWhetherOptional(whetherOptional);
						newparam.setParameterizationDate(ts);
						ProgramBatchCourseParam pbpcToCommit = mapper.map(newparam, ProgramBatchCourseParam.class);
						programBatchCourseParamameterService.create(pbpcToCommit);
						// Faculty mapping
						Long facultyId = courseVariantFaculty.get(courseVariantId);
						// Variants with no entry in the faculty map get a parameter but no faculty
						// row.
						if (facultyId != null) {
							ProgramBatchCourseFaculty pbcf = new ProgramBatchCourseFaculty();
							pbcf.setProgramBatchCourseParam(pbpcToCommit);
							WSStaff staff = new WSStaff();
							staff.setId(facultyId);
							// The Staff entity carries only the faculty id, mapped from the
							// transfer object.
							Staff staffObject = mapper.map(staff, Staff.class);
							pbcf.setFacultyId(staffObject);
							programBatchCourseFacultyService.create(pbcf);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the DAO result unchanged, as raw maps.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFacultiesByCourseId(Long courseId, Long courseVariantId) {
		return sectionGroupDAO.findAllFacultiesByCourseId(courseId, courseVariantId);
	}

	/**
	 * Returns true as soon as the group has a mapped variant, then a mapped period, then an
	 * enrolled student, checked in that order. A null student count counts as zero.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findIfAnyAssociationExists(Long id) {
		if (sectionGroupDAO.findCourseVariantBySectionGroupId(null, id, null).size() > 0) {
			return true;
		}
		if (sectionGroupDAO.findPeriodBySectionGroupId(null, id, null).size() > 0) {
			return true;
		}
		Integer countOfStudentEnrolled = sectionGroupDAO.getStudentsEnrolledInSectionGroup(id, null);
		if (countOfStudentEnrolled != null && countOfStudentEnrolled > 0) {
			return true;
		}
		return false;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long isCourseVariantMappedWithASectionGroup(Long courseVariantId) {
		return sectionGroupDAO.isCourseVariantMappedWithASectionGroup(courseVariantId);
	}

	/**
	 * Returns the variant's section only when its section set holds exactly one element and that
	 * element is non-null. A null set, an empty set, or two or more sections give null. For
	 * example, a variant in sections S1 and S2 gets no course section, and callers then skip it.
	 */
	private Section getCourseSectionOfCSCourseVariant(CourseVariant cv) {
		Set<Section> sectionsOfCV = cv.getSections();
		Section courseSection = null;
		if (sectionsOfCV != null && sectionsOfCV.size() == 1) {
			for (Section sec : sectionsOfCV) {
				if (sec != null) {
					courseSection = sec;
				}
			}
		}
		return courseSection;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCoursesBySectionGroupAndLocationIds(List<Long> sectionGroupIds,
			List<Long> academyLocationIds, Long academicTermId, String name) {
		return sectionGroupDAO.findAllCoursesBySectionGroupAndLocationIds(sectionGroupIds, academyLocationIds,
				academicTermId, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramsBySectionGroupAndLocationIds(Long sectionGroupId,
			List<Long> academyLocationIds, Long programId, Long academicTermId, String name) {
		return sectionGroupDAO.findAllProgramsBySectionGroupAndLocationIds(sectionGroupId, academyLocationIds, programId,
				academicTermId, name);
	}

	/**
	 * Builds lighter models than findByCriteria, with code, print name, variant count and period
	 * count but no enrollment count and no location limit on the counts. The transaction is
	 * writable even though only reads are made.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<SectionGroupModel> findListOfSectionGroupByCriteria(List<Long> academyLocationIds, Long academicTermId,
			Long sectionGroupId, Long programId, Long batchId, Long periodId, Long courseId, Long courseVariantId) {
		List<SectionGroupModel> sectionGroups = new ArrayList<SectionGroupModel>();
		SectionGroupModel sectionGroupModel = null;
		List<CodeNameValueModel> sectionGroupList = sectionGroupDAO.findListOfSectionGroupByCriteria(academyLocationIds,
				academicTermId, sectionGroupId, programId, batchId, periodId, courseId, courseVariantId);
		// Drops rows that CodeNameValueModel's equals treats as duplicates and keeps the DAO's
		// order.
		Set<CodeNameValueModel> sectionGroupSet = new LinkedHashSet<CodeNameValueModel>(sectionGroupList);

		for (CodeNameValueModel sectionGroup : sectionGroupSet) {
			sectionGroupModel = new SectionGroupModel();
			sectionGroupModel.setSectionGroupId(sectionGroup.getId());
			sectionGroupModel.setSectionGroupName(sectionGroup.getCode());
			sectionGroupModel.setPrintName(sectionGroup.getName());
			Integer variantCount = sectionGroupDAO
					.findCourseVariantBySectionGroupId(null, sectionGroupModel.getSectionGroupId(), null).size();
			sectionGroupModel.setCourseVariantCount(variantCount);
			Integer periodCount = sectionGroupDAO
					.findPeriodBySectionGroupId(null, sectionGroupModel.getSectionGroupId(), null).size();
			sectionGroupModel.setPeriodCount(periodCount);
			sectionGroups.add(sectionGroupModel);
		}
		return sectionGroups;
	}

	/**
	 * Unmaps the given group-period links. With the delete flag set, it deletes the enrollments,
	 * course detail requests, program batch students, faculty rows and parameters tied to the
	 * group's variants in those periods. Without the flag, it first checks for attendance,
	 * assignments, readings and enrollments, and returns "DEPENDENCY_EXIST" or "STUDENT_ENROLLED"
	 * at the first hit without deleting anything. It returns "SUCCESS" otherwise, including for
	 * null or empty input. The group id comes from the first element, so every element must belong
	 * to one group.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String unMapSectionGroupPeriod(List<WSSectionGroupPeriod> sectionGroupPeriod,
			Boolean deleteEnrolledStudentFlag) {
		List<SectionGroupVariantModel> sectionGroupVariantList = new ArrayList<SectionGroupVariantModel>();
		if (sectionGroupPeriod != null && !sectionGroupPeriod.isEmpty()) {
			// Every variant of the group is affected, not just some. Only the periods are limited
			// to those being unmapped.
			sectionGroupVariantList = sectionGroupDAO
					.findCourseVariantBySectionGroupId(null, sectionGroupPeriod.get(0).getSectionGroupId(), null);
			List<Long> periodIds = new ArrayList<>();
			List<Long> sectionGroupPeriodIds = new ArrayList<>();
			List<Long> admissionIds = new ArrayList<Long>();
			// Collects the period ids used to scope the cleanup, and the link row ids to delete at
			// the end.
			for (WSSectionGroupPeriod wsSectionGroupPeriod : sectionGroupPeriod) {
				periodIds.add(wsSectionGroupPeriod.getPeriodId());
				sectionGroupPeriodIds.add(wsSectionGroupPeriod.getId());
			}
			/**
			 * GET ALL COURSE VARIANTS MAPPED WITH SECTION GROUP
			 */
			if (sectionGroupVariantList != null && !sectionGroupVariantList.isEmpty()) {
				// The set removes repeated variant ids before they are used in the queries.
				Set<Long> allCourseVariantIds = new HashSet<Long>();
				for (SectionGroupVariantModel sectionGroupVariantModel : sectionGroupVariantList) {
					allCourseVariantIds.add(sectionGroupVariantModel.getCourseVariantId());
				}

				/**
				 * DELETE ALL STUDENT ENROLLED OR REGISTERED IN THAT COURSE VARIANT OF UNMAPPED
				 * SG-PERIOD
				 */
				if (deleteEnrolledStudentFlag != null && deleteEnrolledStudentFlag == true) {
					// Deletion runs in a fixed order: enrollments, course detail requests, program
					// batch students, faculty rows, parameters, and finally the group-period links
					// themselves.
					List<Long> studentCourseEnrollmentIds = studentCourseEnrollmentDAO
							.getStudentCourseEnrollmentIdList(allCourseVariantIds, periodIds, false);
					if (studentCourseEnrollmentIds != null && !studentCourseEnrollmentIds.isEmpty()) {
						studentCourseEnrollmentDAO.deleteAll(studentCourseEnrollmentIds);
					}
					// DELETE ALL ENROLLMENT REQUEST PENDING IN THAT COURSE VARIANT OF UNMAPPED
					// SG-PERIOD

					List<ProgramBatchCourseDetail> programBatchCourseDetails = programBatchCourseDetailsDAO
							.getProgramBatchCourseDetailIdList(allCourseVariantIds, periodIds, false, null);
					if (programBatchCourseDetails != null && !programBatchCourseDetails.isEmpty()) {
						programBatchCourseDetailsDAO.deleteAllInstance(programBatchCourseDetails);
					}

					// UNDO EXITING BATCH FOR STUDENTS WHEN UNMAPPING SGP
					List<ProgramBatchStudent> deleteprogramBatchStudents = programBatchStudentDAO
							.findPBSListForUnmappedPeriodAndCourseVariant(periodIds,
									sectionGroupPeriod.get(0).getSectionGroupId(), null, true);
					// Only the admissions whose rows are deleted here are collected, so the
					// restore step touches only those students.
					if (deleteprogramBatchStudents != null && !deleteprogramBatchStudents.isEmpty()) {
						for (ProgramBatchStudent programBatchStudent : deleteprogramBatchStudents) {
							admissionIds.add(programBatchStudent.getAdmission().getId());

						}
						programBatchStudentDAO.deleteAllInstance(deleteprogramBatchStudents);
					}
					// Their remaining program batch student rows in the same periods are made
					// current again, with the exit date cleared.
					if (!admissionIds.isEmpty()) {
						List<ProgramBatchStudent> updateprogramBatchStudents = programBatchStudentDAO
								.findPBSListForUnmappedPeriodAndCourseVariant(periodIds, null, admissionIds, false);
						if (updateprogramBatchStudents != null && !updateprogramBatchStudents.isEmpty()) {
							for (ProgramBatchStudent programBatchStudent : updateprogramBatchStudents) {
								programBatchStudent.setIsCurrentSection(true);
								programBatchStudent.setExitDate(null);
							}
							programBatchStudentDAO.updateAll(updateprogramBatchStudents);
						}
					}
					// Faculty rows are deleted before their parameters because each faculty row
					// refers to a parameter.
					List<ProgramBatchCourseParam> parameterList = pbcpDAO
							.findAllProgramBatchCourseParamForUnmappedSectionGroupPeriod(periodIds, allCourseVariantIds,
									false);
					if (parameterList != null && !parameterList.isEmpty()) {
						List<Long> parameterIds = new ArrayList<>();
						for (ProgramBatchCourseParam programBatchCourseParam : parameterList) {
							parameterIds.add(programBatchCourseParam.getId());
						}
						if (!parameterIds.isEmpty()) {
							List<ProgramBatchCourseFaculty> programBatchCourseFacultys = pbcfDAO
									.findAllFacultiesByProgBatchCouseParamId(parameterIds, null);
							if (programBatchCourseFacultys != null && !programBatchCourseFacultys.isEmpty()) {
								pbcfDAO.deleteAllInstance(programBatchCourseFacultys);
							}
						}
						// DELETE ALL PARAMETER OF COURSE VARIANTS WHICH IS UNMAPPED
						pbcpDAO.deleteAllInstance(parameterList);
					}

					// The link rows are deleted last, after everything that depends on them.
					if (!sectionGroupPeriodIds.isEmpty()) {
						groupPeriodDAO.deleteAll(sectionGroupPeriodIds);
					}
				}

				/**
				 * NOT DELETING ALL STUDENT ENROLLED OR REGISTERED IN THAT COURSE VARIANT OF
				 * UNMAPPED SG-PERIOD
				 */

				else {

					// CHECK IF ATTENDANCE EXIST OF SELECTED COURSE VARIANTS OR NOT,IF EXIST THEN
					// NOT ALLOWED TO UNMAPPED ANY COURSE VARIANTS
					List<Long> cvIds = new ArrayList<>(allCourseVariantIds);
					// The checks run in order: attendance, then assignments, then readings give
					// "DEPENDENCY_EXIST", and enrollments give "STUDENT_ENROLLED". The first hit
					// returns before anything is deleted.
					List<CourseWiseAttendanceModel> attendanceList = studentCourseAttendanceDAO.findByCourseVariantId(
							cvIds, null, null, periodIds, null, null, null, null, null, true);
					if (attendanceList != null && !attendanceList.isEmpty()) {
						return "DEPENDENCY_EXIST";
					}

					// CHECK IF ASSIGNMENT EXIST OF SELECTED COURSE VARIANTS OR NOT,IF EXIST THEN
					// NOT ALLOWED TO UNMAPPED ANY COURSE VARIANTS
					List<CourseHomeWorkAssignment> hwAssignmentList = courseHomeWorkAssignmentDAO
							.findAssignments(cvIds, periodIds);
					if (hwAssignmentList != null && !hwAssignmentList.isEmpty()) {
						return "DEPENDENCY_EXIST";
					}

					// CHECK IF READING EXIST OF SELECTED COURSE VARIANTS OR NOT,IF EXIST THEN NOT
					// ALLOWED TO UNMAPPED ANY COURSE VARIANTS
					List<CourseReadingVariant> courseReadingVariants = courseReadingVariantDAO
							.findAllCourseReadingCourseVariantIdsForUnmapped(cvIds, periodIds);
					if (courseReadingVariants != null && !courseReadingVariants.isEmpty()) {
						return "DEPENDENCY_EXIST";
					}

					// CHECK IF ANY STUDENT ALREADY ENROLLED IN STUDENT COURSE ENROLLMENT IN
					// SELECTED COURSE VARIANTS OR NOT,IF EXIST THEN
					// NOT ALLOWED TO UNMAPPED ANY COURSE VARIANTS

					List<NameValueModel> studentCourseEnrollmentList = studentCourseEnrollmentDAO
							.findStudentsCountInCourseVariantsForRegistration(allCourseVariantIds, periodIds, true);
					if (studentCourseEnrollmentList != null && !studentCourseEnrollmentList.isEmpty()) {
						return "STUDENT_ENROLLED";
					}
					// UNDO EXITING BATCH FOR STUDENTS WHEN UNMAPPING SGP
					List<ProgramBatchStudent> deleteprogramBatchStudents = programBatchStudentDAO
							.findPBSListForUnmappedPeriodAndCourseVariant(periodIds,
									sectionGroupPeriod.get(0).getSectionGroupId(), null, true);
					// Once the checks pass, the cleanup matches the delete branch except that
					// enrollments and course detail requests are not deleted, since the checks
					// above left none to remove.
					if (deleteprogramBatchStudents != null && !deleteprogramBatchStudents.isEmpty()) {
						for (ProgramBatchStudent programBatchStudent : deleteprogramBatchStudents) {
							admissionIds.add(programBatchStudent.getAdmission().getId());

						}
						programBatchStudentDAO.deleteAllInstance(deleteprogramBatchStudents);
					}
					if (!admissionIds.isEmpty()) {
						List<ProgramBatchStudent> updateprogramBatchStudents = programBatchStudentDAO
								.findPBSListForUnmappedPeriodAndCourseVariant(periodIds, null, admissionIds, false);
						if (updateprogramBatchStudents != null && !updateprogramBatchStudents.isEmpty()) {
							for (ProgramBatchStudent programBatchStudent : updateprogramBatchStudents) {
								programBatchStudent.setIsCurrentSection(true);
								programBatchStudent.setExitDate(null);
							}
							programBatchStudentDAO.updateAll(updateprogramBatchStudents);
						}
					}
					// Faculty rows are deleted before their parameters, as in the delete branch.
					List<ProgramBatchCourseParam> parameterList = pbcpDAO
							.findAllProgramBatchCourseParamForUnmappedSectionGroupPeriod(periodIds, allCourseVariantIds,
									false);
					if (parameterList != null && !parameterList.isEmpty()) {
						List<Long> parameterIds = new ArrayList<>();
						for (ProgramBatchCourseParam programBatchCourseParam : parameterList) {
							parameterIds.add(programBatchCourseParam.getId());
						}
						if (!parameterIds.isEmpty()) {
							List<ProgramBatchCourseFaculty> programBatchCourseFacultys = pbcfDAO
									.findAllFacultiesByProgBatchCouseParamId(parameterIds, null);
							if (programBatchCourseFacultys != null && !programBatchCourseFacultys.isEmpty()) {
								pbcfDAO.deleteAllInstance(programBatchCourseFacultys);
							}
						}
						// DELETE ALL PARAMETER OF COURSE VARIANTS WHICH IS UNMAPPED

						pbcpDAO.deleteAllInstance(parameterList);
					}

					// The group-period links go last here as well.
					if (!sectionGroupPeriodIds.isEmpty()) {
						groupPeriodDAO.deleteAll(sectionGroupPeriodIds);

					}
				}

			}

			/**
			 * IF THERE IS NO COURSE VARIANT MAPPED WITH UNMAPPED PERIODS.
			 */

			else {
				// With no variants mapped to the group, there is nothing dependent to check or
				// clean, so only the links are deleted.
				if (!sectionGroupPeriodIds.isEmpty()) {
					groupPeriodDAO.deleteAll(sectionGroupPeriodIds);
				}

			}
		}
		// Reached on success and on null or empty input. Failed checks have already returned their
		// own status.
		return "SUCCESS";
	}

	/**
	 * Mirrors unMapSectionGroupPeriod, but the variants come from the input and the periods are
	 * every period of the group. Its delete-flag cleanup removes enrollments, course detail
	 * requests, faculty rows, parameters and the group-variant links. Program batch student rows
	 * are never touched. Without the flag, the same dependency checks return "DEPENDENCY_EXIST" or
	 * "STUDENT_ENROLLED" before anything is deleted. The group id comes from the first element.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String unMapSectionGroupCourseVariants(List<WSSectionGroupCourseVariant> sectionGroupCourseVariant,
			Boolean deleteEnrolledStudentFlag) {
		List<SectionGroupPeriodModel> sectionGroupPeriodList = new ArrayList<SectionGroupPeriodModel>();
		if (sectionGroupCourseVariant != null && !sectionGroupCourseVariant.isEmpty()) {
			// Periods are read from the first element's group, so all elements must share that
			// group.
			sectionGroupPeriodList = sectionGroupDAO.findPeriodBySectionGroupId(null,
					sectionGroupCourseVariant.get(0).getSectionGroupId(), null);
			List<Long> periodIds = new ArrayList<>();
			List<Long> sectionGroupCourseVariantIds = new ArrayList<>();
			Set<Long> allCourseVariantIds = new HashSet<Long>();
			// Variant ids go into a set, so duplicates are dropped. Link ids stay in a list for
			// the final delete.
			for (WSSectionGroupCourseVariant wsSectionGroupCourseVariant : sectionGroupCourseVariant) {
				allCourseVariantIds.add(wsSectionGroupCourseVariant.getCourseVariantId());
				sectionGroupCourseVariantIds.add(wsSectionGroupCourseVariant.getId());
			}

			/**
			 * GET ALL PERIODS MAPPED WITH SECTION GROUP
			 */

			if (sectionGroupPeriodList != null && !sectionGroupPeriodList.isEmpty()) {
				// Cleanup spans every period of the group, not only some of them.
				for (SectionGroupPeriodModel sectionGroupPeriodModel : sectionGroupPeriodList) {
					periodIds.add(sectionGroupPeriodModel.getPeriodId());
				}

				/**
				 * DELETE ALL STUDENT ENROLLED OR REGISTERED IN THAT COURSE VARIANT OF
				 * SELECTED UNMAPPED SGC
				 */
				if (deleteEnrolledStudentFlag != null && deleteEnrolledStudentFlag == true) {
					// Enrollments and requests are deleted first, then faculty rows and
					// parameters, then the group-variant links.
					List<Long> studentCourseEnrollmentIds = studentCourseEnrollmentDAO
							.getStudentCourseEnrollmentIdList(allCourseVariantIds, periodIds, false);
					if (studentCourseEnrollmentIds != null && !studentCourseEnrollmentIds.isEmpty()) {
						studentCourseEnrollmentDAO.deleteAll(studentCourseEnrollmentIds);
					}
					// DELETE ALL ENROLLMENT REQUEST PENDING IN THAT COURSE VARIANT OF UNMAPPED SGC
					List<ProgramBatchCourseDetail> programBatchCourseDetails = programBatchCourseDetailsDAO
							.getProgramBatchCourseDetailIdList(allCourseVariantIds, periodIds, false, null);
					if (programBatchCourseDetails != null && !programBatchCourseDetails.isEmpty()) {
						programBatchCourseDetailsDAO.deleteAllInstance(programBatchCourseDetails);
					}
					// Faculty rows are deleted before the parameters they reference.
					List<ProgramBatchCourseParam> parameterList = pbcpDAO
							.findAllProgramBatchCourseParamForUnmappedSectionGroupPeriod(periodIds, allCourseVariantIds,
									false);
					if (parameterList != null && !parameterList.isEmpty()) {
						List<Long> parameterIds = new ArrayList<>();
						for (ProgramBatchCourseParam programBatchCourseParam : parameterList) {
							parameterIds.add(programBatchCourseParam.getId());
						}
						if (!parameterIds.isEmpty()) {
							List<ProgramBatchCourseFaculty> programBatchCourseFacultys = pbcfDAO
									.findAllFacultiesByProgBatchCouseParamId(parameterIds, null);
							if (programBatchCourseFacultys != null && !programBatchCourseFacultys.isEmpty()) {
								pbcfDAO.deleteAllInstance(programBatchCourseFacultys);
							}
						}
						// DELETE ALL PARAMETER OF COURSE VARIANTS WHICH IS UNMAPPED

						pbcpDAO.deleteAllInstance(parameterList);
					}
					// The group-variant links are removed last.
					if (!sectionGroupCourseVariantIds.isEmpty()) {
						groupCourseVariantDAO.deleteAll(sectionGroupCourseVariantIds);
					}
				}
				/**
				 * NOT DELETING ALL STUDENT ENROLLED OR REGISTERED IN THAT COURSE VARIANT OF
				 * SELECTED UNMAPPED SGC
				 */

				else {
					// CHECK IF ATTENDANCE EXIST OF SELECTED COURSE VARIANTS OR NOT,IF EXIST THEN
					// NOT ALLOWED TO UNMAPPED ANY COURSE VARIANTS
					List<Long> cvIds = new ArrayList<>(allCourseVariantIds);
					// The same four checks in the same order as the period unmap. Any hit returns
					// before any deletion.
					List<CourseWiseAttendanceModel> attendanceList = studentCourseAttendanceDAO.findByCourseVariantId(
							cvIds, null, null, periodIds, null, null, null, null, null, true);
					if (attendanceList != null && !attendanceList.isEmpty()) {
						return "DEPENDENCY_EXIST";
					}

					// CHECK IF ASSIGNMENT EXIST OF SELECTED COURSE VARIANTS OR NOT,IF EXIST THEN
					// NOT ALLOWED TO UNMAPPED ANY COURSE VARIANTS
					List<CourseHomeWorkAssignment> hwAssignmentList = courseHomeWorkAssignmentDAO
							.findAssignments(cvIds, periodIds);
					if (hwAssignmentList != null && !hwAssignmentList.isEmpty()) {
						return "DEPENDENCY_EXIST";
					}

					// CHECK IF READING EXIST OF SELECTED COURSE VARIANTS OR NOT,IF EXIST THEN NOT
					// ALLOWED TO UNMAPPED ANY COURSE VARIANTS

					List<CourseReadingVariant> courseReadingVariants = courseReadingVariantDAO
							.findAllCourseReadingCourseVariantIdsForUnmapped(cvIds, periodIds);
					if (courseReadingVariants != null && !courseReadingVariants.isEmpty()) {
						return "DEPENDENCY_EXIST";
					}

					// CHECK IF ANY STUDENT ALREADY ENROLLED IN STUDENT COURSE ENROLLMENT IN
					// SELECTED COURSE VARIANTS OR NOT,IF EXIST THEN
					// NOT ALLOWED TO UNMAPPED ANY COURSE VARIANTS

					List<NameValueModel> studentCourseEnrollmentList = studentCourseEnrollmentDAO
							.findStudentsCountInCourseVariantsForRegistration(allCourseVariantIds, periodIds, true);
					if (studentCourseEnrollmentList != null && !studentCourseEnrollmentList.isEmpty()) {
						return "STUDENT_ENROLLED";
					}
					// With no dependencies found, only the faculty rows, parameters and links are
					// removed.
					List<ProgramBatchCourseParam> parameterList = pbcpDAO
							.findAllProgramBatchCourseParamForUnmappedSectionGroupPeriod(periodIds, allCourseVariantIds,
									false);
					if (parameterList != null && !parameterList.isEmpty()) {
						List<Long> parameterIds = new ArrayList<>();
						for (ProgramBatchCourseParam programBatchCourseParam : parameterList) {
							parameterIds.add(programBatchCourseParam.getId());
						}
						if (!parameterIds.isEmpty()) {
							List<ProgramBatchCourseFaculty> programBatchCourseFacultys = pbcfDAO
									.findAllFacultiesByProgBatchCouseParamId(parameterIds, null);
							if (programBatchCourseFacultys != null && !programBatchCourseFacultys.isEmpty()) {
								pbcfDAO.deleteAllInstance(programBatchCourseFacultys);
							}
						}
						// DELETE ALL PARAMETER OF COURSE VARIANTS WHICH IS UNMAPPED

						pbcpDAO.deleteAllInstance(parameterList);
					}

					if (!sectionGroupCourseVariantIds.isEmpty()) {
						groupCourseVariantDAO.deleteAll(sectionGroupCourseVariantIds);

					}
				}
			}

			/**
			 * IF THERE IS NO PERIOD MAPPED WITH UNMAPPED COURSE VARIANT.
			 */

			else {
				// A group with no periods has no parameters or enrollments to check, so only the
				// links are deleted.
				if (!sectionGroupCourseVariantIds.isEmpty()) {
					groupCourseVariantDAO.deleteAll(sectionGroupCourseVariantIds);
				}

			}
		}
		// Returned on success and on null or empty input alike.
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllBatchBySectionGroupAndProgramId(Long sectionGroupId, Long programId,
			Long academicTermId) {
		return sectionGroupDAO.findAllBatchBySectionGroupAndProgramId(sectionGroupId, programId, academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPeriodBySectionGroupAndBatchId(Long sectionGroupId, Long batchId,
			Long academicTermId) {
		// The third DAO argument is fixed at null. The other arguments pass through unchanged.
		return sectionGroupDAO.findAllPeriodBySectionGroupAndBatchId(sectionGroupId, batchId, null, academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllSectionGroupCourses(Long sectionGroupId, Long programId, Long batchId,
			Long periodId, String name, Long academicTermId, List<Long> academyLocationIdList) {
		// Delegates to the DAO with the arguments in the same order.
		return sectionGroupDAO.findAllSectionGroupCourses(sectionGroupId, programId, batchId, periodId, name,
				academicTermId, academyLocationIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllSectionGroupCourseVariants(Long sectionGroupId, Long courseId, Long programId,
			Long batchId, Long periodId, Long academicTermId, List<Long> academyLocationIdList) {
		// Delegates to the DAO with the arguments in the same order.
		return sectionGroupDAO.findAllSectionGroupCourseVariants(sectionGroupId, courseId, programId, batchId, periodId,
				academicTermId, academyLocationIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getAllSectionGroup(Long academicTermId, List<Long> academyLocationIdList,
			Long programId, Long batchId, Long periodId) {
		return sectionGroupDAO.getAllSectionGroup(academicTermId, academyLocationIdList, programId, batchId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getParameterizedSectionGroupCourses(Long sectionGroupId, Long academicTermId,
			List<Long> academyLocationIdList, Long programId, Long batchId, Long periodId, Long courseId, String name,
			List<Long> programIds) {
		// The arguments are reordered for the DAO: the location list comes before a fixed null and
		// the term id.
		return sectionGroupDAO.getParameterizedSectionGroupCourses(sectionGroupId, academyLocationIdList, null,
				academicTermId, programId, batchId, periodId, courseId, name, programIds);
	}

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getParameterizedSectionGroupProgramBatchPeriod(String programName,
			Long sectionGroupId, Long academicTermId, List<Long> academyLocationIdList, Long programId, Long batchId,
			Long programCategoryId) {
		// The DAO takes the location list before the term id. The other arguments keep their
		// order.
		return sectionGroupDAO.getParameterizedSectionGroupProgramBatchPeriod(programName, sectionGroupId,
				academyLocationIdList, academicTermId, programId, batchId, programCategoryId);
	}

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map<String, Object>> findAvailableFacultiesForSubstitute(Long courseVariantId, String name) {
		// Returns the DAO's raw maps unchanged.
		return sectionGroupDAO.findAvailableFacultiesForSubstitute(courseVariantId, name);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map<String, Object>> findCourseVariantForSubstitute(Long courseVariantId, Long facultyId) {
		return sectionGroupDAO.findCourseVariantForSubstitute(courseVariantId, facultyId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> getParameterizedSectionGroupCourseSection(Long sectionGroupId,
			List<Long> academyLocationIds, Long academicTermId, List<Long> courseIds) {
		// Delegates to the DAO with the arguments in the same order.
		return sectionGroupDAO.getParameterizedSectionGroupCourseSection(sectionGroupId, academyLocationIds,
				academicTermId, courseIds);
	}

	/**
	 * Groups the sections found for the given periods by period id. Null or empty input returns
	 * null, not an empty map.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MultiMap findSectionGroupByPeriodIds(List<Long> periodIds) {
		if (periodIds != null && periodIds.size() > 0) {
			List<Section> section = sectionGroupDAO.findSectionGroupByPeriodIds(periodIds);
			// MultiValueMap keeps every section put under the same key. For example, sections A
			// and B in period 5 give a key 5 whose value is a collection holding both.
			MultiMap map = new MultiValueMap();
			section.forEach(action -> {
				// Sections without a period are left out of the map.
				if (action.getPeriod() != null) {
					map.put(action.getPeriod().getId(), action);
				}
			});
			return map;
		}
		return null;
	}

	/**
	 * Same flow as the mandatory variant, but the variant list comes from the optional-course
	 * query. The location argument is not read.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void autoEnrollStudentsInOptionalCoursesOfSectionGroup(Section sec, Long curerntAL) {
		List<CourseVariant> courseVariantsToEnrollIn = sectionGroupDAO.findAllOptionalCourseVariantsToEnroll(sec);
		Boolean autoEnrollmentTypeOnCourseEnrollment = false;
		DropDown dropDown = dropDownDAO.findByName("AutoEnrollmentTypeOnCourseEnrollment");
		if (dropDown != null && dropDown.getValue() != null && !"".equals(dropDown.getValue())
				&& dropDown.getValue().equalsIgnoreCase("yes")) {
			autoEnrollmentTypeOnCourseEnrollment = true;
		}
		if (courseVariantsToEnrollIn != null && courseVariantsToEnrollIn.size() != 0) {
			List<SectionGroupStudentDataModel> students = sectionGroupDAO.getSectionGroupStudents(null, sec.getId(),
					null);
			for (CourseVariant cv : courseVariantsToEnrollIn) {
				Section courseSection = getCourseSectionOfCSCourseVariant(cv);
				if (courseSection != null) {
					enrollStudents(courseSection, cv, students, autoEnrollmentTypeOnCourseEnrollment);
				}
			}
		}
	}

	/**
	 * Links each given variant to its group, then parameterizes that group with the period,
	 * program and batch filters, so only matching periods get new rows. A variant already mapped
	 * to any of the listed groups is skipped, so the check covers those groups together rather
	 * than each one alone.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void mapMultipleCourseVariant(List<SectionGroupCourseVariant> sectionGroupCourseVariantLst, Long periodId,
			Long programId, Long batchId) {
		List<SectionGroupCourseVariant> sectionGropLst = new ArrayList<>();
		// Every element must have a section group, because its id is read here.
		List<Long> sectionGroupIdLst = sectionGroupCourseVariantLst.stream()
				.map(sectionGroup -> sectionGroup.getSectionGroup().getId()).collect(Collectors.toList());
		if (sectionGroupIdLst != null && !sectionGroupIdLst.isEmpty()) {
			List<CourseVariant> courseVariantLst = sectionGroupDAO
					.findCourseVariantBySectionGroupIds(sectionGroupIdLst);
			List<Long> mapCourseVarientIdLst = courseVariantLst.stream().map(courseVarient -> courseVarient.getId())
					.collect(Collectors.toList());
			for (SectionGroupCourseVariant model : sectionGroupCourseVariantLst) {
				// Membership is tested against the variant ids of all listed groups together.
				if (!mapCourseVarientIdLst.contains(model.getCourseVariant().getId())) {
					sectionGropLst.add(model);
					if (sectionGropLst != null && !sectionGropLst.isEmpty()) {
						groupCourseVariantDAO.createAll(sectionGropLst);
					}
					autoParameterize(model.getSectionGroup(), periodId, programId, batchId);
				}
			}
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Section> findBySectionGroupIds(List<Long> listOfGroupIds) {
		// Delegates to the DAO inside a writable transaction.
		return sectionGroupDAO.findBySectionGroupIds(listOfGroupIds);
	}

}
