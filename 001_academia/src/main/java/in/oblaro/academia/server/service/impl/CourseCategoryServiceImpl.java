/*
 * Course category service that passes category lookups to CourseCategoryDAO inside read-only
 * transactions. The lookups cover a single category, all categories matching a query string,
 * category name-value pairs for a set of course ids, and courses filtered by department,
 * sub-department, academy locations and course ids.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseCategoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCategory;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseCategoryService")
public class CourseCategoryServiceImpl extends GenericServiceImpl<CourseCategory> implements CourseCategoryService {

	/**
	 * Picks the DAO bean named "courseCategoryDAO" by its qualifier.
	 */
	@Autowired
	@Qualifier("courseCategoryDAO")
	private CourseCategoryDAO courseCategoryDao;

	/**
	 * A package-private no-argument constructor, which Spring can still use to build the bean.
	 */
	CourseCategoryServiceImpl() {
	}

	@Override
	public GenericDAO<CourseCategory, Long> getBaseDAO() {
		return this.courseCategoryDao;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseCategory findCategory(String courseCategoryFromFS) {
		return courseCategoryDao.findCategory(courseCategoryFromFS);
	}

	/**
	 * Returns Course entities, not categories, limited to the given department, sub-department,
	 * academy locations and course ids.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Course> findCourseCategoryByAccesibleAl(Long deptId, Long subDepartmentId,
			List<Long> academyLocationIds, List<Long> courseIdList) {
		return courseCategoryDao.findCourseCategoryByAccesibleAl(deptId, subDepartmentId, academyLocationIds,
				courseIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseCategory> getAllCourseCategory(String qry) {
		return courseCategoryDao.getAllCourseCategory(qry);
	}
	
	/**
	 * Returns name-value pairs from the DAO for the given course ids.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getCourseCategoryByCourseIds(List<Long> courseIds){
		return courseCategoryDao.getCourseCategoryByCourseIds(courseIds);
	}

}
