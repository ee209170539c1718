/*
 * Serves the links between course groups and courses, mostly by passing each query straight to
 * courseGroupsCourseDAO inside a read-only transaction that joins any caller transaction. Three
 * methods reshape the DAO result. findAllSpecializedCourses swaps courses that have children for
 * their child ids, and getCourseGroupAssciated fills each row's program count.
 * getCourseCreditGrade relabels the marks/grade code and folds rows that share a program batch
 * course param into one row with joined faculty names. Inherited generic operations reach the
 * database through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.model.CourseCreditGradeModel;
import in.oblaro.academia.server.model.CourseGroupAssociateModel;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseGroupsCourseServcie")
public class CourseGroupsCourseServcieImpl extends GenericServiceImpl<CourseGroupsCourse> implements CourseGroupsCourseServcie {

	/**
	 * Backs both the query delegates in this class and, through getBaseDAO, the operations
	 * inherited from GenericServiceImpl.
	 */
	@Autowired
	@Qualifier("courseGroupsCourseDAO")
	CourseGroupsCourseDAO courseGroupsCourseDAO;
	/**
	 * Used only by getCourseGroupAssciated, to count programs per course group.
	 */
	@Autowired
	BatchDAO batchDAO;

	CourseGroupsCourseServcieImpl() {
	}

	@Override
	public GenericDAO<CourseGroupsCourse, Long> getBaseDAO() {
		return courseGroupsCourseDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseGroupsCourse> findByCriteria(DataListCriteria dataListCriteria, Long courseGroupId) {
		return courseGroupsCourseDAO.findByCriteria(dataListCriteria, courseGroupId);
	}


	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Long> findAllProgramCourses(Long batchId) {
		return courseGroupsCourseDAO.findAllProgramCourses(batchId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseGroupsCourse> findDataByCriteria(Long courseGroupId) {
		return courseGroupsCourseDAO.findDataByCriteria(courseGroupId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Long> findCourseGroupCourseByCourseGroupIds(List<Long> courseGroupIds) {
		return courseGroupsCourseDAO.findCourseGroupCourseByCourseGroupIds(courseGroupIds);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseGroupsCourse> findCourseGroupCourseByCourseIdsAndCourseGroupIds(List<Long> courseGroupIds, List<Long> programCourses) {
		return courseGroupsCourseDAO.findCourseGroupCourseByCourseIdsAndCourseGroupIds(courseGroupIds, programCourses);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Long> findAllCourseIdsOfCourseGroup(List<Long> courseGroupIds){
		return  courseGroupsCourseDAO.findAllCourseIdsOfCourseGroup(courseGroupIds);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Long> findAllcoursesProgramCourses(List<Long> courseGroupIds) {
		return  courseGroupsCourseDAO.findAllCourseIdsOfCourseGroup(courseGroupIds);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseGroupsCourse> findCourseOfCourseGroup(Long courseGroupId) {
		return courseGroupsCourseDAO.findCourseOfCourseGroup(courseGroupId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseGroupsCourse> findByPrograms(List<Long> programIds) {
		return courseGroupsCourseDAO.findByPrograms(programIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> findAllSpecializedCourses(Long sectionId) {
		List<CourseGroupsCourse> courses = courseGroupsCourseDAO.findAllSpecializedCourses(sectionId);
		Set<Long> courseIds = new HashSet<>();
		for (CourseGroupsCourse course : courses) {
			// A null child set and an empty one are both treated as having no children, so the
			// course's own id is used.
			if (course.getCourse().getChildCourses() != null && course.getCourse().getChildCourses().size() > 0) {
				Set<Course> childCourses = course.getCourse().getChildCourses();
				for (Course childcourse : childCourses) {
					courseIds.add(childcourse.getId());
				}
			} else {
				courseIds.add(course.getCourse().getId());
			}
		}
		return courseIds;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseGroupAssociateModel> getCourseGroupAssciated(final Long courseId, final Long academyLocationId, final DataListCriteria dataListCriteria) {

		List<CourseGroupAssociateModel> courseGroupCourses = courseGroupsCourseDAO.getCourseGroupAssciated(courseId, academyLocationId, dataListCriteria);
		Map<Long, Integer> programAssociateMap = new HashMap<>();

		for (CourseGroupAssociateModel model : courseGroupCourses) {
			// A count already held in programAssociateMap is reused; otherwise batchDAO is queried
			// for that course group's program course count.
			Integer programCount = programAssociateMap.get(model.getCourseGroupId());
			if (programCount != null) {
				model.setProgramAssociated(programCount);
			} else {
				model.setProgramAssociated(batchDAO.findCourseGroupsProgramCourseCount(model.getCourseGroupId()));
			}
		}
		return courseGroupCourses;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseCreditGradeModel> getCourseCreditGrade(final Long courseId, final String academyLocationIds, final Long academicTermId, final Long courseDepartmentId,
															 final Long programCategoryId, final Long programId, final Long batchId, final Long periodId, final DataListCriteria dataListCriteria) {
		List<CourseCreditGradeModel> courseGroupCourses = courseGroupsCourseDAO.getCourseCreditGrade(courseId, academyLocationIds, academicTermId, courseDepartmentId, programCategoryId, programId, batchId, periodId, dataListCriteria);
		List<CourseCreditGradeModel> courseGroupCoursesList = new ArrayList<CourseCreditGradeModel>();
		Map<Long, CourseCreditGradeModel> facultiesAssociateMap = new HashMap<>();
		CourseCreditGradeModel faculties = null;
		String faculty = null;
		for (CourseCreditGradeModel model : courseGroupCourses) {
			faculties = null;
			// Codes M and G are matched ignoring case and replaced by Marks and Grade; any other
			// value, or null, is left as it is.
			if (model.getCourseMarksGrades() != null && model.getCourseMarksGrades().equalsIgnoreCase("M") && !model.getCourseMarksGrades().equals("")) {
				model.setCourseMarksGrades("Marks");
			} else if (model.getCourseMarksGrades() != null && model.getCourseMarksGrades().equalsIgnoreCase("G") && !model.getCourseMarksGrades().equals("")) {
				model.setCourseMarksGrades("Grade");
			}
			// rows sharing a program batch course param are merged, joining their faculty names
			if (!facultiesAssociateMap.containsKey(model.getProgramBatchCourseParamId())) {
				facultiesAssociateMap.put(model.getProgramBatchCourseParamId(), model);
			} else {
				faculties = facultiesAssociateMap.get(model.getProgramBatchCourseParamId());
				// The newest row replaces the stored one but first takes over the accumulated
				// faculty string. Rows with faculties X, Y and Z for param 5 collapse to the last
				// row, with faculty X,Y,Z, and every other field of the result comes from that
				// last row.
				faculty = faculties.getFaculty() + "," + model.getFaculty();
				model.setFaculty(faculty);
				facultiesAssociateMap.put(model.getProgramBatchCourseParamId(), model);
			}
		}
		// Only the merged rows held in the map become the result, so the earlier duplicates folded
		// into them are dropped here.
		for (Map.Entry<Long, CourseCreditGradeModel> entry : facultiesAssociateMap.entrySet()) {
			CourseCreditGradeModel model = entry.getValue();
			courseGroupCoursesList.add(model);
		}
		return courseGroupCoursesList;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Integer mappedCoursesCount(Long courseGroupId, Boolean whetheMandatory) {
		return courseGroupsCourseDAO.mappedCoursesCount(courseGroupId, whetheMandatory);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public CourseGroupsCourse findCourseGroupCourseByCourseIdAndGroupId(Long courseId, Long courseGroupId) {
		return  courseGroupsCourseDAO.findCourseGroupCourseByCourseIdAndGroupId(courseId,courseGroupId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseGroupsCourse> findCourseGroupCourseByCourseId(Long courseId,Long batchId) {
		return  courseGroupsCourseDAO.findCourseGroupCourseByCourseId(courseId,batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseGroupsCourse> findCourseGroupCourseByCourseGroupId(Long courseGroupId) {
		return  courseGroupsCourseDAO.findCourseGroupCourseByCourseGroupId(courseGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getCountOfProgramCoursesByBatchId(Long batchId) {
		return  courseGroupsCourseDAO.getCountOfProgramCoursesByBatchId(batchId);
	}

}
