/*
 * Serves the faculty-to-course assignments of program batches: it reads them through
 * ProgramBatchCourseFacultyDAO, reshapes the rows into maps, SessionModel or WSNameValue lists,
 * and writes new assignments. Most read methods hand their filters straight to the DAO. The ones
 * that do more work turn a component into its course, expand a section group into its sections and
 * periods, or merge rows by course variant and add topic and document counts from CourseTopicDAO
 * and CourseDocumentDAO. On the write side, mapFacaultysWithCourseVariant replaces the assignments
 * of each param id with new rows and saves each one through createRecord. createRecord gives each
 * primary and alternate faculty access to the param's program and course through PermissionHelper.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.common.wsentity.WSAssignFacultysModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseDocumentDAO;
import in.oblaro.academia.server.dao.CourseTopicDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.SectionGroupDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WSBlackBoardCourseFacultyMappingModel;
import in.oblaro.academia.server.entity.WSCanvasCourseFacultyMappingModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.model.CourseDesignationIntegrationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SessionModel;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean for faculty assignments; each public method runs in its own Spring
 * transaction, and the getBaseDAO override gives the inherited generic operations the assignment
 * DAO to work on.
 */
@Service("programBatchCourseFacultyService")
public class ProgramBatchCourseFacultyServiceImpl extends GenericServiceImpl<ProgramBatchCourseFaculty> implements ProgramBatchCourseFacultyService {
	/**
	 * Keys read from the DAO's result maps; a lookup with a key that is not in the row returns
	 * null.
	 */
	private static final String PROGRAM_PERIOD_NAME = "programPeriodName";
	private static final String PROGRAM_NAME_TO_BE_PRINT = "programNameToBePrint";
	private static final String FACULTY_ID = "facultyId";
	private static final String ALTERNATE_FACULTY_PRINT_NAME = "alternateFacultyPrintName";
	/**
	 * Public keys of the alternate faculty and person columns, used by buildFacultyList and
	 * addFacultyToList to pick which columns of a row to read.
	 */
	public static final String ALTERNATE_FACULTY_CODE = "alternateFacultyCode";
	public static final String ALTERNATE_FACULTY_ID = "alternateFacultyId";
	public static final String PERSON_ID = "personId";
	/**
	 * Main store of assignment rows; nearly every method reads or writes through it.
	 */
	@Autowired
	@Qualifier("programBatchCourseFacultyDAO")
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

	/**
	 * Reloads a param by id in createRecord, so the batch, program and course can be reached from
	 * a param that carries only its id.
	 */
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	/**
	 * Grants a faculty access to a program and course after an assignment is saved.
	 */
	@Autowired
	private PermissionHelper permissionHelper;

	/**
	 * Turns a component id into its course, or its course id, for the period lookups.
	 */
	@Autowired
	private CourseDAO courseDAO;

	/**
	 * Counts all topics of a course and the topics tied to a faculty, section and variant, for the
	 * SessionModel results.
	 */
	@Autowired
	private CourseTopicDAO courseTopicDAO;

	/**
	 * Gives the program ids the current academy location can reach when the grid is called without
	 * a program.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Counts the documents of a course for each grid row.
	 */
	@Autowired
	private CourseDocumentDAO courseDocumentDAO;

	/**
	 * Expands a section group into section ids and period ids before a parameterized query.
	 */
	@Autowired
	private SectionGroupDAO sectionGroupDAO;

	/**
	 * Package-private and empty; Spring builds the bean and fills the autowired fields after
	 * construction, so no field may be used here.
	 */
	ProgramBatchCourseFacultyServiceImpl() {

	}

	/**
	 * Hands the generic service base its DAO, which deleteAllInstance and the other inherited
	 * operations use.
	 */
	@Override
	public GenericDAO<ProgramBatchCourseFaculty, Long> getBaseDAO() {
		return this.programBatchCourseFacultyDAO;
	}

	/**
	 * Finds faculties for a period, but works on the course of a component when one is given.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFacultiesByPeriodId(Long sectionId, Long courseId, Long periodId, Long facultyId,
			Long componentId, String codeOrName, List<Long> academyLocationIdList, Boolean isAlternativeFaculty,
			Long courseVariantId, Long intakeYearId, Long academicTermId) {
		// With a componentId the courseId argument is ignored, and the id of the course found for
		// that component is passed on in its place.
		if (componentId != null) {
			Course course = this.courseDAO.findCourseCorrespondingToComponent(componentId);
			Long id = course.getId();
			return this.programBatchCourseFacultyDAO.findAllFacultiesByPeriodId(sectionId, id, periodId, facultyId,
					codeOrName, academyLocationIdList, isAlternativeFaculty, courseVariantId, intakeYearId,
					academicTermId);
		}

		return this.programBatchCourseFacultyDAO.findAllFacultiesByPeriodId(sectionId, courseId, periodId, facultyId,
				codeOrName, academyLocationIdList, isAlternativeFaculty, courseVariantId, intakeYearId, academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFacultiesByProgBatchCourseParam(DataListCriteria dataListCriteria,
			Long progBatchCourseParamId) {
		return this.programBatchCourseFacultyDAO.findAllFacultiesByProgBatchCourseParam(dataListCriteria,
				progBatchCourseParamId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFacultiesByCourseAndPeriodId(Long componentId, Long periodId, Long courseId,
			String codeOrName) {
		return this.programBatchCourseFacultyDAO.findAllFacultiesByCourseAndPeriodId(componentId, periodId, courseId,
				codeOrName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFacultiesByCourseVariantId(String codeOrName, Long courseVariantId, Long sectionId) {
		return this.programBatchCourseFacultyDAO.findAllFacultiesByCourseVariantId(codeOrName, courseVariantId,
				sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFaculties(Long courseId, Long componentId, Long sectionId, Long courseVariantId,
			List<Long> couseVariantIds, String name, Long facultyId) {
		return this.programBatchCourseFacultyDAO.findAllFaculties(courseId, componentId, sectionId, courseVariantId,
				couseVariantIds, name, facultyId);
	}

	/**
	 * Flattens assignment rows into one list of faculty entries, one per primary and one per
	 * alternate, with no removal of duplicates.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findFaculties(Long courseId, Long componentId, Long sectionId) {
		List<Map> facultyList = this.programBatchCourseFacultyDAO.findFaculties(courseId, componentId, sectionId,
				null);
		List<Map> mapList = new ArrayList<Map>();
		Map<String, Object> map = null;
		// Each row always adds a primary entry, even if its facultyId is null; e.g. a row with
		// faculty 5 and alternate 9 gives entries 5 and 9, both with the row's variantId.
		for (Map<String, Object> faculty : facultyList) {
			map = new HashMap<>();
			map.put(FACULTY_ID, faculty.get(FACULTY_ID));
			map.put("facultyName", faculty.get("facultyName"));
			map.put("variantId", faculty.get("variantId"));
			mapList.add(map);
			// The alternate entry copies the same variantId as the primary, and its name comes
			// from alternateFacultyName.
			if (faculty.get(ALTERNATE_FACULTY_ID) != null) {
				map = new HashMap<>();
				map.put(FACULTY_ID, faculty.get(ALTERNATE_FACULTY_ID));
				map.put("facultyName", faculty.get("alternateFacultyName"));
				map.put("variantId", faculty.get("variantId"));
				mapList.add(map);
			}
		}
		return mapList;
	}

	/**
	 * Lists the faculties of a course, component and section, leaving out the ids in facultyList
	 * and listing each remaining id once.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findFaculties(Long courseId, Long componentId, Long sectionId, List<Long> facultyList) {
		// An empty facultyList gets 0L added to it, which changes the caller's list, so it must be
		// mutable; an Arrays.asList or Collections.emptyList argument throws
		// UnsupportedOperationException here.
		if (facultyList.size() == 0) {
			facultyList.add(0L);
		}
		List<Map> dbfacultyList = this.programBatchCourseFacultyDAO.findFaculties(courseId, componentId, sectionId,
				null);
		List<Map> mapList = new ArrayList<Map>();
		Map<String, Object> map = null;
		// Ids already added to the result, so a faculty that is primary on one row and alternate
		// on another is still listed once.
		Set<Long> idSet = new HashSet<Long>();
		for (Map<String, Object> faculty : dbfacultyList) {
			// contains uses equals, so the values in facultyList and in the row must be of the
			// same boxed type for the exclusion to match; a Long 5 does not equal an Integer 5.
			if (!facultyList.contains(faculty.get(FACULTY_ID)) && !idSet.contains(faculty.get(FACULTY_ID))) {
				map = new HashMap<String, Object>();
				map.put(FACULTY_ID, faculty.get(FACULTY_ID));
				map.put("facultyName", faculty.get("facultyName"));
				mapList.add(map);
				idSet.add((Long) faculty.get(FACULTY_ID));
			}
			// The alternate is tested apart from the primary, so it is kept even when the primary
			// on the same row was left out.
			if (faculty.get(ALTERNATE_FACULTY_ID) != null && !facultyList.contains(faculty.get(ALTERNATE_FACULTY_ID))
					&& !idSet.contains(faculty.get(ALTERNATE_FACULTY_ID))) {
				map = new HashMap<String, Object>();
				map.put(FACULTY_ID, faculty.get(ALTERNATE_FACULTY_ID));
				map.put("facultyName", faculty.get("alternateFacultyName"));
				mapList.add(map);
				idSet.add((Long) faculty.get(ALTERNATE_FACULTY_ID));
			}
		}
		return mapList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseFaculty> findAllFacultiesByProgBatchCouseParamId(
			List<Long> programBatchCourseParamIds, String orderBy) {
		return this.programBatchCourseFacultyDAO.findAllFacultiesByProgBatchCouseParamId(programBatchCourseParamIds,
				orderBy);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseVariant> findFacultyCourseVariants(Long facultyId, Long courseId, Long evaluationPlanId,
			Long courseVariantId) {
		return this.programBatchCourseFacultyDAO.findFacultyCourseVariants(facultyId, courseId, evaluationPlanId,
				courseVariantId);
	}

	/**
	 * Saves one assignment, then grants program and course access to each faculty on it; returns
	 * "SUCCESS" once done.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createRecord(ProgramBatchCourseFaculty programBatchCourseFaculty) {
		// The row is written before access is granted, so an exception from permissionHelper comes
		// after the create and rolls back with it in the surrounding transaction.
		this.programBatchCourseFacultyDAO.create(programBatchCourseFaculty);

		Staff faculty = programBatchCourseFaculty.getFacultyId();
		Staff alternateFaculty = programBatchCourseFaculty.getAlternateFacultyId();
		// The assignment's param may carry only an id, as the rows built in
		// mapFacaultysWithCourseVariant do, so the full param is reloaded to reach its batch,
		// program and course.
		Long paramId = programBatchCourseFaculty.getProgramBatchCourseParam().getId();

		ProgramBatchCourseParam param = this.programBatchCourseParamameterDAO.findProgramBatchParamById(paramId);
		Program program = param.getBatch().getProgram();
		Course course = param.getCourse();

		// Primary and alternate are each optional; each one that is set gets the same program and
		// course grant.
		if (faculty != null) {
			this.permissionHelper.grantFacultyAccess(faculty, program, course);
		}

		if (alternateFaculty != null) {
			this.permissionHelper.grantFacultyAccess(alternateFaculty, program, course);
		}

		return "SUCCESS";
	}

	/**
	 * Lists one Course for each assignment record found for the faculty and filters, in DAO order,
	 * with duplicates kept.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Course> findFacultyCourses(Long facultyId, String qry, Boolean reqOnlyParent, Long programId,
			Long batchId, Long sectionId, Long periodId, Long academyLocationId, Long academicTermId) {
		List<ProgramBatchCourseFaculty> programBatchCourseFacultyRecords = this.programBatchCourseFacultyDAO
				.findFacultyCourses(facultyId, qry, reqOnlyParent, programId, batchId, sectionId, periodId,
						academyLocationId, academicTermId);
		List<Course> courses = new ArrayList<Course>();
		// A null or empty result from the DAO gives an empty, mutable list.
		if (programBatchCourseFacultyRecords == null || programBatchCourseFacultyRecords.size() == 0) {
			return courses;
		}
		for (ProgramBatchCourseFaculty programBatchCourseFaculty : programBatchCourseFacultyRecords) {
			// The course is taken through the param's course variant, not from the param's own
			// course.
			Course course = programBatchCourseFaculty.getProgramBatchCourseParam().getCourseVariant().getCourse();
			courses.add(course);
		}
		return courses;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findFacultiesByCriteria(Long programId, Long batchId, Long periodId, Long sectionId,
			Long courseVariantId, Long facultyId) {
		return this.programBatchCourseFacultyDAO.findFacultiesByCriteria(programId, batchId, periodId, sectionId,
				courseVariantId, facultyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseFaculty> findFacultiesByCourseVariantId(Long courseVariantId) {
		return this.programBatchCourseFacultyDAO.findFacultiesByCourseVariantId(courseVariantId);
	}

	/**
	 * Builds one SessionModel per assignment row with ids, names and topic counts; every id except
	 * facultyId and alternateFacultyId must be present and numeric, or Long.parseLong throws.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SessionModel> getFacultyProgramCourse(Long programId, Long batchId, Long periodId, Long sectionId,
			Long courseVariantId, Long courseId, Long facultyId, Long alternateFacultyId) {
		List<Map> programFacultyList = this.programBatchCourseFacultyDAO.getFacultyProgramCourse(programId, batchId,
				periodId, sectionId, courseVariantId, courseId, facultyId, alternateFacultyId);
		List<SessionModel> finalList = new ArrayList<>();
		for (Map faculty : programFacultyList) {
			SessionModel sessionModel = new SessionModel();
			sessionModel.setProgramName(String.valueOf(faculty.get(PROGRAM_NAME_TO_BE_PRINT)));
			sessionModel.setProgramId(Long.parseLong(String.valueOf(faculty.get("programId"))));
			sessionModel.setBatchName(String.valueOf(faculty.get("batchName")));
			sessionModel.setBatchId(Long.parseLong(String.valueOf(faculty.get("batchId"))));
			sessionModel.setPeriodName(String.valueOf(faculty.get(PROGRAM_PERIOD_NAME)));
			sessionModel.setPeriodId(Long.parseLong(String.valueOf(faculty.get("periodId"))));
			sessionModel.setSectionCode(String.valueOf(faculty.get("sectionCode")));
			sessionModel.setSectionId(Long.parseLong(String.valueOf(faculty.get("sectionId"))));
			sessionModel.setAlternateFacultyName1(String.valueOf(faculty.get("facultyprintName")));
			// AlternateFacultyId1 first gets the primary id, when set, and is overwritten below
			// when an alternate exists. The other Long.parseLong calls here throw
			// NumberFormatException on a null value.
			if (faculty.get(FACULTY_ID) != null) {
				sessionModel.setAlternateFacultyId1(Long.parseLong(String.valueOf(faculty.get(FACULTY_ID))));
			}
			sessionModel.setCourseName(String.valueOf(faculty.get("courseName")));
			sessionModel.setCourseId(Long.parseLong(String.valueOf(faculty.get("courseId"))));
			sessionModel.setVariantId(Long.parseLong(String.valueOf(faculty.get("courseVariantId"))));
			sessionModel.setProgBatchCourseParamId(
					Long.parseLong(String.valueOf(faculty.get("progBatchCourseParamId"))));
			if (faculty.get(ALTERNATE_FACULTY_ID) != null) {
				sessionModel.setAlternateFacultyId1(Long.parseLong(String.valueOf(faculty.get(ALTERNATE_FACULTY_ID))));
			}
			if (faculty.get(FACULTY_ID) != null) {
				sessionModel.setPrimaryFacultyId(Long.parseLong(String.valueOf(faculty.get(FACULTY_ID))));
			}

			// Two topic queries are run for each row, so a result of n rows costs 2n extra
			// queries.
			List<CourseTopic> totalTopics = this.courseTopicDAO.findAllCourseTopics(null, null,
					(Long) faculty.get("courseId"), null);

			// These arguments are cast rather than parsed, so the row values must be Long objects
			// or a ClassCastException is thrown; a null facultyId passes through as null.
			List<Map> assignedTopics = this.courseTopicDAO.findAllTopicsByFacultySection(
					(Long) faculty.get(FACULTY_ID), (Long) faculty.get("sectionId"),
					(Long) faculty.get("courseVariantId"));

			// A null list from the DAO counts as zero topics.
			sessionModel.setTotalTopic(totalTopics != null ? totalTopics.size() : 0);
			sessionModel.setAssignedTopic(assignedTopics != null ? assignedTopics.size() : 0);

			finalList.add(sessionModel);
		}
		return finalList;
	}

	/**
	 * Same mapping as getFacultyProgramCourse, but over the parameterization query, and
	 * AlternateFacultyId1 is set only from the alternate column, never from the primary.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SessionModel> getParameterizationDetailsByCriteria(Long programId, Long batchId, Long periodId,
			Long sectionId, Long courseVariantId, Long courseId, Long facultyId, Long alternateFacultyId) {
		List<Map> programFacultyList = this.programBatchCourseFacultyDAO.getParameterizationDetailsByCriteria(programId,
				batchId, periodId, sectionId, courseVariantId, courseId, facultyId, alternateFacultyId);
		List<SessionModel> finalList = new ArrayList<>();
		for (Map faculty : programFacultyList) {
			SessionModel sessionModel = new SessionModel();
			sessionModel.setProgramName(String.valueOf(faculty.get(PROGRAM_NAME_TO_BE_PRINT)));
			sessionModel.setProgramId(Long.parseLong(String.valueOf(faculty.get("programId"))));
			sessionModel.setBatchName(String.valueOf(faculty.get("batchName")));
			sessionModel.setBatchId(Long.parseLong(String.valueOf(faculty.get("batchId"))));
			sessionModel.setPeriodName(String.valueOf(faculty.get(PROGRAM_PERIOD_NAME)));
			sessionModel.setPeriodId(Long.parseLong(String.valueOf(faculty.get("periodId"))));
			sessionModel.setSectionCode(String.valueOf(faculty.get("sectionCode")));
			sessionModel.setSectionId(Long.parseLong(String.valueOf(faculty.get("sectionId"))));
			sessionModel.setAlternateFacultyName1(String.valueOf(faculty.get("facultyprintName")));
			sessionModel.setCourseName(String.valueOf(faculty.get("courseName")));
			sessionModel.setCourseId(Long.parseLong(String.valueOf(faculty.get("courseId"))));
			sessionModel.setVariantId(Long.parseLong(String.valueOf(faculty.get("courseVariantId"))));
			sessionModel.setProgBatchCourseParamId(
					Long.parseLong(String.valueOf(faculty.get("progBatchCourseParamId"))));
			// Without an alternate, AlternateFacultyId1 stays unset, while PrimaryFacultyId still
			// gets the primary id.
			if (faculty.get(ALTERNATE_FACULTY_ID) != null) {
				sessionModel.setAlternateFacultyId1(Long.parseLong(String.valueOf(faculty.get(ALTERNATE_FACULTY_ID))));
			}
			if (faculty.get(FACULTY_ID) != null) {
				sessionModel.setPrimaryFacultyId(Long.parseLong(String.valueOf(faculty.get(FACULTY_ID))));
			}
			List<CourseTopic> totalTopics = this.courseTopicDAO.findAllCourseTopics(null, null,
					(Long) faculty.get("courseId"), null);
			List<Map> assignedTopics = this.courseTopicDAO.findAllTopicsByFacultySection(
					(Long) faculty.get(FACULTY_ID), (Long) faculty.get("sectionId"),
					(Long) faculty.get("courseVariantId"));

			sessionModel.setTotalTopic(totalTopics != null ? totalTopics.size() : 0);
			sessionModel.setAssignedTopic(assignedTopics != null ? assignedTopics.size() : 0);

			finalList.add(sessionModel);
		}
		return finalList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseFaculty> findfacultyByVariantAndParamId(Long courseVariantId,
			Long programBatchCourseParamId) {
		return this.programBatchCourseFacultyDAO.findfacultyByVariantAndParamId(courseVariantId,
				programBatchCourseParamId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findSectionFacultyByCourse(Long courseId, Long variantId, Long sectionId) {
		return this.programBatchCourseFacultyDAO.findSectionFacultyByCourse(courseId, variantId, sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getFacultyCourses(List<Long> facultyIds, List<Long> courseVariantIds) {
		return this.programBatchCourseFacultyDAO.getFacultyCourses(facultyIds, courseVariantIds);
	}

	/**
	 * Builds one grid row per course variant, counting how many result rows share that variant and
	 * adding document and topic counts.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SessionModel> getFacultyProgramCourseGridData(Long programId, Long batchId, Long periodId, Long sectionId,
			Long courseVariantId, Long courseId, Long facultyId, Long alternateFacultyId, Long academyLocationId,
			DataListCriteria dataListCriteria, Long academicTermId) {
		List<Long> programIds = new ArrayList<>();
		List<Long> academyLocationIds = new ArrayList<>();
		academyLocationIds.add(academyLocationId);
		// With no programId, the query covers every program the current academy location can
		// reach; if there are none, an empty list is returned and the DAO is never queried.
		if (programId == null) {

			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
			if (accessibleProgramIds == null || accessibleProgramIds.isEmpty()) {
				return new ArrayList<>();
			}
			programIds.addAll(accessibleProgramIds);
		} else {
			programIds.add(programId);
		}

		List<Map> programFacultyList = this.programBatchCourseFacultyDAO.getFacultyProgramCourseGridData(programIds,
				batchId, periodId, sectionId, courseVariantId, courseId, facultyId, alternateFacultyId,
				academyLocationId, dataListCriteria, academicTermId);
		List<SessionModel> finalList = new ArrayList<>();

		// Holds one model per courseVariantId, so the first row for a variant supplies all its
		// shown fields.
		Map<Long, SessionModel> dataMap = new HashMap<Long, SessionModel>();

		for (Map faculty : programFacultyList) {

			Long variantId = (Long) faculty.get("courseVariantId");
			// Later rows for a variant only raise its program count; e.g. three rows with variant
			// 42 give a single model with ProgramAssociated 3, and the names and faculty of the
			// first of them.
			SessionModel sModel = dataMap.get(variantId);
			if (sModel == null) {
				SessionModel sessionModel = new SessionModel();
				// A new variant starts at 1, since the row that creates it counts as its first
				// program.
				Long programAssociated = 1L;
				sessionModel.setProgramName(String.valueOf(faculty.get(PROGRAM_NAME_TO_BE_PRINT)));
				sessionModel.setBatchName(String.valueOf(faculty.get("batchName")));
				sessionModel.setPeriodName(String.valueOf(faculty.get(PROGRAM_PERIOD_NAME)));
				// The alternate's id and print name are taken only when the first row has an
				// alternate id.
				if (faculty.get(ALTERNATE_FACULTY_ID) != null) {
					sessionModel
							.setAlternateFacultyName1(String.valueOf(faculty.get("alternateFacultyprintName")));

					sessionModel.setAlternateFacultyId1(
							Long.parseLong(String.valueOf(faculty.get(ALTERNATE_FACULTY_ID))));
				}
				sessionModel.setCourseName(String.valueOf(faculty.get("courseName")));

				// For component mappings use the parent course
				if (faculty.get("parentCourseId") != null) {
					sessionModel.setCourseId(Long.parseLong(String.valueOf(faculty.get("parentCourseId"))));
				} else {
					sessionModel.setCourseId(Long.parseLong(String.valueOf(faculty.get("courseId"))));
				}

				sessionModel.setVariantId(Long.parseLong(String.valueOf(faculty.get("courseVariantId"))));
				// credits is used when present, otherwise componentCredit; with neither, Credits
				// is left unset.
				if (faculty.get("credits") != null) {
					sessionModel.setCredits(Float.parseFloat(String.valueOf(faculty.get("credits"))));
				} else if (faculty.get("componentCredit") != null) {
					sessionModel.setCredits(Float.parseFloat(String.valueOf(faculty.get("componentCredit"))));
				}
				sessionModel.setProgramAssociated(programAssociated);
				// AlternateFacultyId2 holds the primary faculty id, which the second loop passes
				// to the assigned-topic query; a row without facultyId throws
				// NumberFormatException here.
				sessionModel.setAlternateFacultyId2(Long.parseLong(String.valueOf(faculty.get(FACULTY_ID))));

				/*
				 * For Component Mapping Component related Info.
				 */
				sessionModel.setComponentName(String.valueOf(faculty.get("courseVariantCode")));
				sessionModel.setSectionCode(String.valueOf(faculty.get("sectionCode")));
				// A row without a section falls back to the sectionId argument, which may itself
				// be null.
				sessionModel.setSectionId(faculty.get("sectionId") != null
						? Long.parseLong(String.valueOf(faculty.get("sectionId")))
						: sectionId);
				sessionModel.setComponentType(String.valueOf(faculty.get("componentType")));

				// Academic Term Id and Name
				sessionModel.setAcademicTermId(Long.parseLong(String.valueOf(faculty.get("academicTermId"))));
				sessionModel.setAcademicTermName(String.valueOf(faculty.get("academicTermName")));

				// The key is parsed from the row again, so it matches the variantId lookup only
				// when the row value is already a Long.
				dataMap.put(Long.parseLong(String.valueOf(faculty.get("courseVariantId"))), sessionModel);
			} else {
				sModel.setProgramAssociated(sModel.getProgramAssociated() + 1L);
			}
		}
		// Entries come out in HashMap order, so the returned list does not keep the DAO's sort or
		// paging order.
		for (Map.Entry<Long, SessionModel> entry : dataMap.entrySet()) {
			SessionModel model = entry.getValue();
			// Documents and topics are counted by the course id, which for a component is the
			// parent course.
			model.setDocuments(this.courseDocumentDAO.count(model.getCourseId()));

			List<CourseTopic> totalTopics = this.courseTopicDAO.findAllCourseTopics(null, null, model.getCourseId(),
					null);

			// Assigned topics are looked up by the primary faculty kept in AlternateFacultyId2,
			// and the model's section and variant.
			List<Map> assignedTopics = this.courseTopicDAO.findAllTopicsByFacultySection(model.getAlternateFacultyId2(),
					model.getSectionId(), model.getVariantId());

			model.setTotalTopic(totalTopics != null ? totalTopics.size() : 0);
			model.setAssignedTopic(assignedTopics != null ? assignedTopics.size() : 0);

			finalList.add(model);
		}
		return finalList;
	}

	/**
	 * Lists the program, batch and period names of each grid row, one SessionModel per row with no
	 * merging by variant.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SessionModel> getFacultyAssociatedPrograms(Long programId, Long batchId, Long periodId, Long sectionId,
			Long courseVariantId, Long courseId, Long facultyId, Long alternateFacultyId, Long academyLocationId,
			DataListCriteria dataListCriteria) {
		// A null program list and a null academic term are passed to the grid query, so neither
		// narrows it here.
		List<Long> programIds = null;

		List<SessionModel> finalList = new ArrayList<>();

		List<Map> programFacultyList = this.programBatchCourseFacultyDAO.getFacultyProgramCourseGridData(programIds,
				batchId, periodId, sectionId, courseVariantId, courseId, facultyId, alternateFacultyId,
				academyLocationId, dataListCriteria, null);
		for (Map faculty : programFacultyList) {
			SessionModel sessionModel = new SessionModel();
			sessionModel.setProgramName(String.valueOf(faculty.get(PROGRAM_NAME_TO_BE_PRINT)));
			// A missing batch name becomes an empty string.
			if (faculty.get("batchName") != null) {
				sessionModel.setBatchName(String.valueOf(faculty.get("batchName")));
			} else {
				sessionModel.setBatchName("");
			}
			// Program and period names have no such check; String.valueOf turns a null into the
			// text "null".
			sessionModel.setPeriodName(String.valueOf(faculty.get(PROGRAM_PERIOD_NAME)));
			finalList.add(sessionModel);
		}
		return finalList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getMappedFaculties(Long academyLocationId, Long programId, Long batchId, Long periodId,
			Long sectionId, Long academicTermId, Long courseId, String name) {
		return this.programBatchCourseFacultyDAO.getMappedFaculties(academyLocationId, programId, batchId, periodId,
				sectionId, academicTermId, courseId, name);
	}

	/**
	 * Expands a section group into sections and periods when they are not given, then runs the
	 * parameterized faculty query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getParameterizedFaculties(Long academicTermId, Long programId, Long batchId, Long periodId,
			List<Long> sectionIds, List<Long> courseIds, Long courseVariantId, Long facultyId,
			List<Long> academyLocationIdList, Boolean isAlternativeFaculty, String name, Long courseCategoryId,
			String sectionType, List<Long> componentIds, Boolean isCurrentPeriod, Long intakeYearId,
			Long sectionGroupId, List<Long> programIds) {
		// Stays empty when neither a period nor a section group is given.
		List<Long> periodIds = new ArrayList<>();
		// Sections from the group are used only if the caller gave none; given sections are never
		// mixed with the group's.
		if (sectionGroupId != null && (sectionIds == null || sectionIds.isEmpty())) {
			List<NameValueModel> records = this.sectionGroupDAO.getParameterizedSectionGroupCourseSection(
					sectionGroupId, academyLocationIdList, academicTermId, courseIds);
			for (NameValueModel record : records) {

				// A null list is replaced by a new one, but a non-null empty list is appended to,
				// so the caller's list is changed and must be mutable.
				if (sectionIds == null) {
					sectionIds = new ArrayList<>();
				}
				sectionIds.add(record.getId());
			}
		}
		// A given periodId wins; the group's periods are fetched only when periodId is null, e.g.
		// group 3 with no period gives every period the group has for the batch and program.
		if (sectionGroupId != null && periodId == null) {
			List<NameValueModel> records = this.sectionGroupDAO.findAllPeriodBySectionGroupAndBatchId(sectionGroupId,
					batchId, programId, null);
			for (NameValueModel record : records) {
				periodIds.add(record.getId());
			}
		} else if (periodId != null) {
			periodIds.add(periodId);
		}
		// The given programId and the programIds list are both passed on to the DAO.
		return this.programBatchCourseFacultyDAO.getParameterizedFaculties(academicTermId, programId, batchId, periodIds,
				sectionIds, courseIds, courseVariantId, facultyId, academyLocationIdList, isAlternativeFaculty, name,
				courseCategoryId, sectionType, componentIds, isCurrentPeriod, intakeYearId, programIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAssignFaculty> findAllFacultiesByParametrizationList(List<Long> progBatchCourseParamIds) {
		return this.programBatchCourseFacultyDAO.findAllFacultiesByParametrizationList(progBatchCourseParamIds);
	}

	/**
	 * Replaces the assignments for each model's param ids with one new row for each faculty and
	 * param pair, and saves every row through createRecord.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String mapFacaultysWithCourseVariant(List<WSAssignFacultysModel> wSAssignFacultysModels) {

		// Models are handled one after another, each with its own id lists, set and alternate map,
		// all inside the one transaction of this method.
		for (WSAssignFacultysModel wsAssignFacultysModel : wSAssignFacultysModels) {
			// This list will be going to use for the FK's
			List<Long> programBatchCourseParamIdsList = StringUtils
					.isNotBlank(wsAssignFacultysModel.getProgramBatchCourseParamIds())
							? Arrays.asList(DAOUtil.toLongArray(wsAssignFacultysModel.getProgramBatchCourseParamIds()))
							: Collections.emptyList();

			List<Long> facultysParamIdsList = StringUtils.isNotBlank(wsAssignFacultysModel.getFacultyIds())
					? Arrays.asList(DAOUtil.toLongArray(wsAssignFacultysModel.getFacultyIds()))
					: Collections.emptyList();

			List<Long> alternateFacultyList = StringUtils.isNotBlank(wsAssignFacultysModel.getAlternatFacultyIds())
					? Arrays.asList(DAOUtil.toLongArray(wsAssignFacultysModel.getAlternatFacultyIds()))
					: Collections.emptyList();

			// Starts with the requested faculties in order, without duplicates; the lambda below
			// adds the existing primaries, so a faculty already assigned gets a new row even when
			// not requested, e.g. requested [7] with existing primary 5 gives {7, 5}.
			Set<Long> finalFacultySet = new LinkedHashSet<Long>(facultysParamIdsList);

			// Copied to a mutable list; the positions of its alternates are matched to rows
			// further below.
			List<Long> finalAlternateFacultyList = new ArrayList<>(alternateFacultyList);

			// Alternates of the existing rows, keyed by param id and primary faculty id.
			Map<String, Long> existingAlternateMap = new HashMap<>();

			// Collect the faculties of the existing mappings, then delete those mappings
			List<ProgramBatchCourseFaculty> baseParamList = programBatchCourseParamIdsList.stream().map(paramId -> {
				// This lambda has side effects. It reads and deletes the existing rows and grows
				// finalFacultySet and existingAlternateMap. collect drives it eagerly, so
				// every delete for this model happens, and both collections are complete, before
				// any new row is built.
				ProgramBatchCourseParam paramObj = new ProgramBatchCourseParam();
				paramObj.setId(paramId);

				ProgramBatchCourseFaculty baseObj = new ProgramBatchCourseFaculty();
				baseObj.setProgramBatchCourseParam(paramObj);

				// Fetch existing
				List<ProgramBatchCourseFaculty> existing = this.programBatchCourseFacultyDAO
						.findfacultyByVariantAndParamId(wsAssignFacultysModel.getCourseVariantId(), paramId);

				// Collect
				existing.stream().forEachOrdered(f -> {
					Staff fac = f.getFacultyId();
					if (fac != null) {
						finalFacultySet.add(fac.getId());
					}
					Staff alt = f.getAlternateFacultyId();
					// Keeps each existing alternate under its param and primary faculty, so it
					// returns to the new row with the same faculty and param.
					if (fac != null && alt != null) {
						existingAlternateMap.put(paramId + ":" + fac.getId(), alt.getId());
					}
				});

				// Delete old records only if found
				if (!existing.isEmpty()) {

					deleteAllInstance(existing);
				}

				return baseObj;
			}).collect(Collectors.toList());

			// Builds the cross product of faculties and params, faculty by faculty, with capacity
			// set to their product; e.g. 2 faculties and 3 params give 6 rows, and no params give
			// no rows and nothing deleted.
			List<ProgramBatchCourseFaculty> fullSaveList = finalFacultySet.stream().flatMap(facId -> {

				Staff facultyObj = new Staff();
				facultyObj.setId(facId);

				// The rows for one faculty share one Staff object that carries only the id.
				return baseParamList.stream().map(baseObj -> {
					ProgramBatchCourseFaculty newObj = new ProgramBatchCourseFaculty();
					newObj.setProgramBatchCourseParam(baseObj.getProgramBatchCourseParam());
					newObj.setFacultyId(facultyObj);
					Long existingAlt = existingAlternateMap
							.get(baseObj.getProgramBatchCourseParam().getId() + ":" + facId);
					if (existingAlt != null) {
						Staff altObj = new Staff();
						altObj.setId(existingAlt);
						newObj.setAlternateFacultyId(altObj);
					}
					return newObj;
				});

			}).collect(Collectors
					.toCollection(() -> new ArrayList<>(baseParamList.size() * finalFacultySet.size())));

			// Update alternate faculty IDs
			AtomicInteger idx = new AtomicInteger(0);

			// Bounds the alternate loop so idx never passes the last row.
			int totalSize = fullSaveList.size();

			// Alternates are paired with the saved rows by position only, not by faculty or param.
			// fullSaveList is faculty-major: with faculties {5, 7}, params [10, 11] and alternates
			// [9], the rows run (5,10), (5,11), (7,10), (7,11), and only (5,10) gets alternate 9.
			// Alternates beyond the row count are dropped by limit. Rows beyond the alternate
			// count keep the alternate their faculty and param had before, if any.
			finalAlternateFacultyList.stream().limit(totalSize).forEachOrdered(altId -> {
				ProgramBatchCourseFaculty obj = fullSaveList.get(idx.getAndIncrement());
				if (altId != null) {
					Staff s = new Staff();
					s.setId(altId);
					obj.setAlternateFacultyId(s);
				} else {
					obj.setAlternateFacultyId(null);
				}
			});

			// createRecord is reached by a call inside this object, so it runs in this method's
			// transaction and each row is created and its faculties granted access in the order of
			// fullSaveList.
			fullSaveList.forEach(this::createRecord);

		}

		// The return value is always "SUCCESS"; a failure comes out as an exception, not as a
		// message.
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> getFacultiesByCriteria(Long academyLocationId, Long academicTermId, Long programId, Long batchId,
			Long periodId, Long courseId, Long componentId, Long sectionId) {
		return this.programBatchCourseFacultyDAO.getFacultiesByCriteria(academyLocationId, academicTermId, programId,
				batchId, periodId, courseId, componentId, sectionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseFaculty> findFacultyDetailsBySectionId(Long sectionId) {
		return this.programBatchCourseFacultyDAO.findFacultyDetailsBySectionId(sectionId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllProgramBatchCourseFacultyIds(Long courseVariantId, Long facultyId) {
		return this.programBatchCourseFacultyDAO.findAllProgramBatchCourseFacultyIds(courseVariantId, facultyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllMappedFaculties(DataListCriteria dataListCriteria, Long courseVariantId) {
		return this.programBatchCourseFacultyDAO.findAllMappedFaculties(dataListCriteria, courseVariantId);
	}

	/**
	 * Deletes assignments by id and reports the outcome as text, not as an exception.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteAll(List<Long> ids) {
		String msg = "SUCCESS";
		try {
			this.programBatchCourseFacultyDAO.deleteAll(ids);
		} catch (Exception e) {
			// Any exception is turned into its toString text and returned in place of "SUCCESS",
			// so callers must check the returned string.
			return e.toString();
		}
		return msg;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseFaculty> findFacultiesForMoodleByCourseVariantId(Long courseVariantId,
			Date jobLastRunTimestamp) {
		return this.programBatchCourseFacultyDAO.findFacultiesForMoodleByCourseVariantId(courseVariantId,
				jobLastRunTimestamp);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseDesignationIntegrationModel> getFacultyList(String courseCode, String academicTermCode,
			String courseVariantName, String componentCode, String sectionCode) {
		return this.programBatchCourseFacultyDAO.getFacultyList(courseCode, academicTermCode, courseVariantName,
				componentCode, sectionCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<User>> findFacultysByCBSSectionIds(List<Long> list) {
		return this.programBatchCourseFacultyDAO.findFacultysByCBSSectionIds(list);
	}

	/**
	 * Lists the departments of the assigned faculties, each as a one-entry map of department id to
	 * name, after expanding a section group as getParameterizedFaculties does.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findParametrizedFacultyDepartment(List<Long> academyLocationId, String query, String sectionType,
			Long academicTermId, Long programId, Long batchId, List<Long> sectionids, Long periodId,
			List<Long> courseIds, Long courseVariantId, List<Long> facultyIds, Long courseCategoryId,
			List<Long> componentIds, Boolean isCurrentPeriod, Long intakeYearId, Long sectionGroupId) {
		List<Map> facultDepartmentList;
		List<Long> periodIds = new ArrayList<>();
		// As in getParameterizedFaculties, group sections are used only when no sections were
		// given, and a non-null empty sectionids list is appended to.
		if (sectionGroupId != null && (sectionids == null || sectionids.isEmpty())) {
			List<NameValueModel> records = this.sectionGroupDAO.getParameterizedSectionGroupCourseSection(
					sectionGroupId, academyLocationId, academicTermId, courseIds);
			for (NameValueModel record : records) {

				if (sectionids == null) {
					sectionids = new ArrayList<>();
				}
				sectionids.add(record.getId());
			}
		}

		// A given periodId wins over the group's periods; with neither, periodIds stays empty.
		if (sectionGroupId != null && periodId == null) {
			List<NameValueModel> records = this.sectionGroupDAO.findAllPeriodBySectionGroupAndBatchId(sectionGroupId,
					batchId, programId, null);
			for (NameValueModel record : records) {
				periodIds.add(record.getId());
			}
		} else if (periodId != null) {
			periodIds.add(periodId);
		}
		facultDepartmentList = this.programBatchCourseFacultyDAO.findParametrizedFacultyDepartment(academyLocationId,
				query, sectionType, academicTermId, programId, batchId, sectionids, periodIds, courseIds,
				courseVariantId, facultyIds, courseCategoryId, componentIds, isCurrentPeriod, intakeYearId,
				sectionGroupId);
		// Primary faculty ids whose department was already added; only primary ids are ever put in
		// this set.
		Set<Long> facultyDepartmentIds = new HashSet<>();
		List<Map> facultDepartmentUniqueList = new ArrayList<>();

		if (facultDepartmentList != null && !facultDepartmentList.isEmpty()) {
			for (Map facultDepartment : facultDepartmentList) {

				// Rows with a primary faculty are tested in this branch; rows without one fall to
				// the alternate-only branch below.
				if (facultDepartment.get(FACULTY_ID) != null) {

					// A row's main department is added when its id and name are set and either the
					// primary is in facultyIds and not yet seen, or facultyIds is empty and the
					// row's alternate id is not in the seen set; facultyIds must not be null here.
					if (facultDepartment.get("mainDeptId") != null && facultDepartment.get("mainDeptName") != null
							&& ((!facultyDepartmentIds.contains((Long) facultDepartment.get(FACULTY_ID))
									&& facultyIds.contains((Long) facultDepartment.get(FACULTY_ID)))
									|| (facultyIds.isEmpty()
											&& (!facultyDepartmentIds
													.contains((Long) facultDepartment.get(ALTERNATE_FACULTY_ID)))))) {
						facultyDepartmentIds.add((Long) facultDepartment.get(FACULTY_ID));
						Map<Long, String> tempMap = new HashMap<>();
						tempMap.put((Long) facultDepartment.get("mainDeptId"),
								(String) facultDepartment.get("mainDeptName"));

						facultDepartmentUniqueList.add(tempMap);

						// The alternate's department is added only when the alternate is listed in
						// facultyIds and not in the seen set, so an empty facultyIds never adds
						// it.
						if (facultDepartment.get("alterDeptId") != null
								&& facultDepartment.get("alterDeptName") != null
								&& (!facultyDepartmentIds.contains((Long) facultDepartment.get(ALTERNATE_FACULTY_ID))
										&& facultyIds.contains((Long) facultDepartment.get(ALTERNATE_FACULTY_ID)))) {

							Map<Long, String> tempalterMap = new HashMap<>();
							tempalterMap.put((Long) facultDepartment.get("alterDeptId"),
									(String) facultDepartment.get("alterDeptName"));
							facultDepartmentUniqueList.add(tempalterMap);
						}
					}

				} else if (facultDepartment.get(ALTERNATE_FACULTY_ID) != null
						&& facultDepartment.get("alterDeptName") != null && facultDepartment.get("alterDeptId") != null
						&& ((!facultyDepartmentIds.contains((Long) facultDepartment.get(ALTERNATE_FACULTY_ID))
								&& facultyIds.contains((Long) facultDepartment.get(ALTERNATE_FACULTY_ID)))
								|| (facultyIds.isEmpty()
										&& (!facultyDepartmentIds
												.contains((Long) facultDepartment.get(ALTERNATE_FACULTY_ID)))))) {

					// A row with only an alternate adds its department without recording the id,
					// so the same department can appear more than once.
					Map<Long, String> tempalterMap = new HashMap<>();
					tempalterMap.put((Long) facultDepartment.get("alterDeptId"),
							(String) facultDepartment.get("alterDeptName"));
					facultDepartmentUniqueList.add(tempalterMap);
				}
			}
		}
		// The same department may appear in several entries, since entries are limited by faculty,
		// not by department id; e.g. faculties 5 and 6 of department 1 give two entries for
		// department 1.
		return facultDepartmentUniqueList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findFacultiesForBBByCourseVariantId(Long courseVariantId, Date jobLastRunTimestamp) {
		return this.programBatchCourseFacultyDAO.findFacultiesForBBByCourseVariantId(courseVariantId,
				jobLastRunTimestamp);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSBlackBoardCourseFacultyMappingModel> findFacultiesForBB() {
		return this.programBatchCourseFacultyDAO.findFacultiesForBB();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCanvasCourseFacultyMappingModel> findFacultiesForCanvas() {
		return this.programBatchCourseFacultyDAO.findFacultiesForCanvas();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getMappedFacultiesCostDefinitions(Long academyLocationId, Long programId,
			List<Long> batchIds, List<Long> periodIds, Long sectionId, Long academicTermId, Long courseId, String name,
			List<Long> academicTermIdsList, List<Long> courseIdsList, List<Long> courseVariantIdsList) {
		return this.programBatchCourseFacultyDAO.getMappedFacultiesCostDefinitions(academyLocationId, programId,
				batchIds, periodIds, sectionId, academicTermId, courseId, name, academicTermIdsList, courseIdsList,
				courseVariantIdsList);
	}

	/**
	 * Groups the loader rows by course variant.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<Map>> findAllFacultiesForLoader(List<Long> variantIds) {
		List<Map> allProgramBatchCourseFaculty = this.programBatchCourseFacultyDAO.findAllFacultiesForLoader();
		// Rows without a courseVariantId are dropped; the key is cast, so the value must be a
		// Long, and each group keeps the rows in DAO order.
		return allProgramBatchCourseFaculty.stream()
				.filter(entry -> entry.get("courseVariantId") != null)
				.collect(Collectors.groupingBy(entry -> (Long) entry.get("courseVariantId")));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllFacultieIdsByProgBatchCourseParamId(Long progBatchCourseParamId) {
		// A null id returns an empty, immutable list without a query.
		if (progBatchCourseParamId == null) {
			return Collections.emptyList();
		}
		return this.programBatchCourseFacultyDAO.findAllFacultieIdsByProgBatchCourseParamId(progBatchCourseParamId);
	}

	/**
	 * Same filters as findAllFacultiesByPeriodId, but a component is turned straight into its
	 * course id, and the rows become id and label pairs through buildFacultyList.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllFacultiesByPeriodIdOptimized(Long sectionId, Long courseId, Long periodId,
			Long facultyId, Long componentId, String codeOrName, List<Long> academyLocationIdList,
			Boolean isAlternativeFaculty, Long courseVariantId, Long intakeYearId, Long academicTermId,
			Long programId) {
		List<Map> returnMap = new ArrayList<>();

		// A componentId replaces the courseId argument, as in findAllFacultiesByPeriodId.
		if (componentId != null) {
			Long id = this.courseDAO.findCourseIdCorrespondingToComponent(componentId);
			returnMap = this.programBatchCourseFacultyDAO.findAllFacultiesByPeriodIdOptimized(sectionId, id, periodId,
					facultyId, codeOrName, academyLocationIdList, isAlternativeFaculty, courseVariantId, intakeYearId,
					academicTermId, programId);
		} else {
			returnMap = this.programBatchCourseFacultyDAO.findAllFacultiesByPeriodIdOptimized(sectionId, courseId,
					periodId, facultyId, codeOrName, academyLocationIdList, isAlternativeFaculty, courseVariantId,
					intakeYearId, academicTermId, programId);
		}

		// facultyId and isAlternativeFaculty are also passed here, where they choose which columns
		// become the results.
		return buildFacultyList(returnMap, facultyId, isAlternativeFaculty);
	}

	/**
	 * Turns result rows into id, label and person entries, reading the primary or the alternate
	 * columns of each row.
	 */
	public List<WSNameValue> buildFacultyList(List<Map> returnMap, Long facultyId, Boolean isAlternativeFaculty) {

		// A null list gives an empty, immutable list; an empty list gives an empty, mutable one.
		if (returnMap == null) {
			return Collections.emptyList();
		}

		List<WSNameValue> returnList = new ArrayList<>();

		for (Map pbFaculty : returnMap) {

			// With no facultyId, isAlternativeFaculty picks the columns, and a null counts as
			// false, so the primary columns are read.
			if (facultyId == null) {
				if (Boolean.TRUE.equals(isAlternativeFaculty)) {
					addFacultyToList(returnList, pbFaculty, ALTERNATE_FACULTY_ID, ALTERNATE_FACULTY_CODE,
							ALTERNATE_FACULTY_PRINT_NAME, PERSON_ID);
				} else {
					addFacultyToList(returnList, pbFaculty, FACULTY_ID, "facultyCode", "facultyPrintName", PERSON_ID);
				}
			} else {
				// When a facultyId is given the alternate columns are always read, whatever
				// isAlternativeFaculty says.
				addFacultyToList(returnList, pbFaculty, ALTERNATE_FACULTY_ID, ALTERNATE_FACULTY_CODE,
						ALTERNATE_FACULTY_PRINT_NAME, PERSON_ID);
			}
		}

		return returnList;
	}

	/**
	 * Adds one entry when the row has an id under idKey; rows without one are skipped.
	 */
	private void addFacultyToList(List<WSNameValue> returnList, Map pbFaculty, String idKey, String codeKey,
			String nameKey, String personId) {

		// A null id means the row has no faculty in those columns, so it adds nothing.
		if (pbFaculty.get(idKey) != null) {
			WSNameValue value = new WSNameValue();
			value.setId((Long) pbFaculty.get(idKey));
			// The label is code, a slash and name; e.g. code F12 and name Print gives "F12 /
			// Print", and a missing code gives "null / Print".
			value.setValue((String) pbFaculty.get(codeKey) + " / " + (String) pbFaculty.get(nameKey));
			Object personsId = pbFaculty.get(personId);
			// The person id is cast, not parsed, so it must be a Long or null.
			value.setPersonId((Long) personsId);
			returnList.add(value);
		}
	}

}
