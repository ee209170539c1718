/*
 * Manages the links between courses and academy locations, mostly by passing queries straight to
 * CourseAcademyLocationDAO inside read-only transactions. A few methods do more work. Creating or
 * deleting a link repeats the same change for each child course of the linked course. The batch
 * lookup first gathers the batch's course ids from BatchCourseDAO. Two course-list methods reshape
 * the DAO rows: one drops courses sectioned at component level, and the other merges child courses
 * into their parents and returns one name-value map per parent.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.BatchCourseDAO;
import in.oblaro.academia.server.dao.CourseAcademyLocationDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseAcademyLocationService")
public class CourseAcademyLocationServiceImpl extends GenericServiceImpl<CourseAcademyLocation> implements CourseAcademyLocationService {

	/**
	 * Qualified by bean name, so the DAO bean registered as "courseAcademyLocationDAO" is injected
	 * even if other beans share its type.
	 */
	@SuppressWarnings("all")
	@Autowired
	@Qualifier("courseAcademyLocationDAO")
	CourseAcademyLocationDAO courseAcademyLocationDAO;

	@Autowired
	CourseGroupsCourseDAO courseGroupsCourseDAO;

	@Autowired
	CourseDAO courseDAO;

	@Autowired
	private BatchCourseDAO batchCourseDAO;

	CourseAcademyLocationServiceImpl() {
	}

	/**
	 * Hands the location-link DAO to the generic service base as its DAO.
	 */
	@Override
	public GenericDAO<CourseAcademyLocation, Long> getBaseDAO() {
		return courseAcademyLocationDAO;
	}

	/**
	 * Finds location links for a batch, given the ids of the courses already mapped to that batch
	 * through BatchCourseDAO.findByCriteria with only the batch id set.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseAcademyLocation> findAllCoursesFromAcademyLocation(DataListCriteria dataListCriteria,
			Long batchId, String programMarkingType, String editPrgCourse) {

		List<Long> coursesIds = new ArrayList<Long>();
		List<BatchCourse> mappedCourses = batchCourseDAO.findByCriteria(batchId, null, null, null);
		// A null or empty mapping result falls through with coursesIds left empty.
		if (mappedCourses == null || mappedCourses.size() == 0) {

		} else {
			// One id is added per BatchCourse row; a course mapped twice gives its id twice.
			for (BatchCourse batchCourse : mappedCourses) {
				coursesIds.add(batchCourse.getCourse().getId());
			}
		}

		// placeholder id so the DAO query never gets an empty list
		if (coursesIds.size() == 0) {
			// For example, a batch with no mapped courses sends the list [0] instead of an empty
			// list.
			coursesIds.add(0L);
		}

		return courseAcademyLocationDAO.findAllCoursesFromAcademyLocation(dataListCriteria, batchId, coursesIds,
				programMarkingType, editPrgCourse);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseAcademyLocation> findAllByCourseId(Long courseId) {
		return courseAcademyLocationDAO.findAllByCourseId(courseId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseAcademyLocation findByCourseIdAcademyLocationId(Long courseId, Long academyLocationId) {
		return courseAcademyLocationDAO.findByCourseIdAcademyLocationId(courseId, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseAcademyLocation> findByAcademyLocation(List<Long> academyLocationId, String name, Long facultyId,
			List<Long> courseId) {
		return courseAcademyLocationDAO.findByAcademyLocation(academyLocationId, name, facultyId, courseId);
	}

	/**
	 * Creates the link, then creates an identical link from each child course of the linked course
	 * to the same academy location, all in one transaction, so a failure on any child rolls back
	 * the parent link too. Only the parent link's id is returned. The link must carry a course,
	 * since its id is read.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(CourseAcademyLocation courseAcademyLocation) throws AcademiaApplicationException {
		Long courseAcademyLocationId = courseAcademyLocationDAO.create(courseAcademyLocation);
		Course parentCourse = courseAcademyLocation.getCourse();
		List<Course> childCourses = courseDAO.findChildCourses(parentCourse.getId());
		for (Course course : childCourses) {

			// Each child link is a new entity that shares only the academy location with the
			// parent link; no other fields are copied.
			CourseAcademyLocation childCourseAcademyLocation = new CourseAcademyLocation();
			childCourseAcademyLocation.setCourse(course);
			childCourseAcademyLocation.setAcademyLocation(courseAcademyLocation.getAcademyLocation());

			courseAcademyLocationDAO.create(childCourseAcademyLocation);
		}
		return courseAcademyLocationId;
	}

	/**
	 * Deletes the link, then, for each child course of the linked course, looks up that child's
	 * link at the same academy location and deletes it. All deletes share one transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(CourseAcademyLocation courseAcademyLocation) throws AcademiaApplicationException {
		courseAcademyLocationDAO.delete(courseAcademyLocation);
		Course parentCourse = courseAcademyLocation.getCourse();
		List<Course> childCourses = courseDAO.findChildCourses(parentCourse.getId());
		for (Course course : childCourses) {
			courseAcademyLocationDAO.delete(courseAcademyLocationDAO
					.findByCourseIdAcademyLocationId(course.getId(), courseAcademyLocation.getAcademyLocation().getId()));
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllActiveCourseByAcademyLocation(List<Long> academyLocationIds, String sectionType, String name,Long academicTermId){
		return courseAcademyLocationDAO.findAllActiveCourseByAcademyLocation(academyLocationIds,sectionType,name,academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseAcademyLocation> findByAcademyLocation(Long academyLocationId, String courseName) {
		return courseAcademyLocationDAO.findByAcademyLocation(academyLocationId, courseName);
	}

	/**
	 * Returns the DAO's active-course rows, keeping only those whose "sectionAtComponentLevel"
	 * value is null or false.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllActiveCourseByAcademyLocationIds(List<Long> academyLocationIdList, String sectionType,
			String name) {
		List<Map> returnMap = new ArrayList<>();
		List<Map> courses = courseAcademyLocationDAO.findAllActiveCourseByAcademyLocationIds(academyLocationIdList,
				sectionType, name);
		for (Map course : courses) {
			// The null check comes before the Boolean cast, so a row with no value is kept rather
			// than causing a failure on unboxing. For example, rows with true, false and null keep
			// the last two.
			if (course.get("sectionAtComponentLevel") != null && (Boolean) course.get("sectionAtComponentLevel"))
				continue;
			else
				returnMap.add(course);
		}
		return returnMap;
	}


	/**
	 * Loads the courses assigned to a faculty member and returns one map per distinct course, with
	 * keys "courseId", "courseCodeName", "sectionType" and "sectionAtComponentLevel".
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllActiveCourseByAssignedFacultyId(List<Long> academyLocationIds, Long facultyId, String name,
											  String sectionType,Long academicTermId, Long departmentId) {
		List<Course> courses = courseAcademyLocationDAO.findAllActiveCourseByAssignedFacultyId(academyLocationIds, facultyId,
				name, sectionType,academicTermId,departmentId);

		// child courses are collapsed into their parent course
		Map<Long, Course> map = new HashMap<>();

		for (Course course : courses) {

			Course tempCourse = course;
			// Only one level is climbed: a child is replaced by its direct parent, and the
			// parent's own parent is not followed.
			if (course.getParentCourse() != null) {
				tempCourse = course.getParentCourse();
			}

			// Keying by id removes duplicates, so two children of the same parent produce one
			// entry. Output order follows the HashMap, not the DAO's order.
			map.put(tempCourse.getId(), tempCourse);
		}


		List<Map> mapList = new ArrayList<>();
		Map<String, Object> assignedCourses = null;

		for (Map.Entry<Long, Course> entry : map.entrySet()) {

			Course course = entry.getValue();

			// A new map is built for each course, so the entries in the returned list share no
			// state.
			assignedCourses = new HashMap<>();
			assignedCourses.put("courseId", course.getId());
			assignedCourses.put("courseCodeName", course.getCourseCodeName());
			assignedCourses.put("sectionType", course.getAssignSectionType());
			assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());

			mapList.add(assignedCourses);

		}
		return mapList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCourses(List<Long> acadIds) {
		return courseAcademyLocationDAO.findCourses(acadIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByAcademyLocationIdForExamRemark(List<Long> idList, String name, Long facultyId) {
		return courseAcademyLocationDAO.findByAcademyLocationIdForExamRemark(idList, name, facultyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseAcademyLocation> findByAcademyLocationWithCourse(List<Long> academyLocationList, String name,
			List<Long> courseIdList) {
		return courseAcademyLocationDAO.findByAcademyLocationWithCourse(academyLocationList, name, courseIdList);
	}



	/**
	 * Takes the batch ids as one string, converts them to a list of Long values, and runs the DAO
	 * query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllActiveCourseByBatchIds(String batchId, String name) {

		List<Long> batchIds = null;

		// A null or empty string leaves batchIds null, and the DAO receives null rather than an
		// empty list.
		if (batchId != null && !"".equalsIgnoreCase(batchId)) {
			// Arrays.asList wraps the converted array in a fixed-size list.
			batchIds = Arrays.asList(DAOUtil.toLongArray(batchId));
		}

		return courseAcademyLocationDAO.findAllActiveCourseByBatchIds(batchIds, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseAcademyLocation> findCourseByAcademyLocation(Long academyLocationIds) {
		return courseAcademyLocationDAO.findCourseByAcademyLocation(academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByAcademyLocationOptimized(Collection<Long> academyLocationIds, String query, Long facultyId, Collection<Long> courseIds){
		return courseAcademyLocationDAO.findByAcademyLocationOptimized(academyLocationIds, query, facultyId, courseIds);
	}
}
