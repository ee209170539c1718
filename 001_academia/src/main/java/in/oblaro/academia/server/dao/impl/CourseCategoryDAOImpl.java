/*
 * Looks up course categories through Hibernate Criteria: by exact name, all sorted by name, by a
 * case-insensitive name fragment, and as id-name pairs for given courses; one method instead
 * returns courses sorted by the name of their category. Each method builds a fresh criteria, adds
 * only the filters whose arguments are given, and runs it through the inherited helpers.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseCategoryDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCategory;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseCategoryDAO")
public class CourseCategoryDAOImpl extends GenericDAOImpl<CourseCategory, Long> implements CourseCategoryDAO {

	public CourseCategoryDAOImpl() {
		super(CourseCategory.class);
	}

	@Override
	public CourseCategory findCategory(String courseCategoryFromFS) {
		// Matches the name exactly. Capping the result at one row keeps uniqueResult from failing
		// when several categories share the name, and a name with no match gives null.
		final Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("categoryName", courseCategoryFromFS));
		criteria.setMaxResults(1);
		return (CourseCategory) criteria.uniqueResult();
	}

	@Override
	public List<CourseCategory> findAll() throws AcademiaApplicationException {
		final Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("categoryName"));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<Course> findCourseCategoryByAccesibleAl(Long deptId, Long subDepartmentId,
			List<Long> academyLocationIds, List<Long> courseIdList) {
		Criteria criteria = this.getCriteria(Course.class);

		// Category and department are inner joins, so courses missing either are dropped. The head
		// of department and the academy location are outer joins, so their absence does not remove
		// a course.
		criteria.createAlias("department", "department", JoinType.INNER_JOIN);
		criteria.createAlias("courseCategory", "courseCategory", JoinType.INNER_JOIN);
		criteria.createAlias("department.hod", "hod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// Each filter below is added only when its argument is given; with none, every course that
		// has a department and a category is returned.
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(deptId !=null){
			criteria.add(Restrictions.eq("department.id", deptId));
		}
		if (subDepartmentId != null) {
			criteria.add(Restrictions.eq("subDepartment.id", subDepartmentId));
		}
		if (courseIdList != null && !courseIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", courseIdList));
		}

		criteria.addOrder(Order.asc("courseCategory.categoryName"));
		return executeCriteria(criteria);
	}

	/**
	 * Search the course categories based on qry string
	 */
	@Override
	public List<CourseCategory> getAllCourseCategory(String qry) {
		final Criteria criteria = this.getCriteria();

		// A null query returns every category. Otherwise the trimmed text is matched anywhere in
		// the name, ignoring case, so " math " finds "Applied Mathematics".
		if (qry != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("categoryName", qry.trim(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("categoryName"));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> getCourseCategoryByCourseIds(List<Long> courseIds) {
		Criteria criteria = this.getCriteria();
		// The default inner join leaves out categories with no courses and yields one row per
		// category and course pair. With a null or empty id list no course filter is applied.
		criteria.createAlias("courses", "course");
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The course id becomes the model's id and the category name becomes its value.
		projections.put("course.id", "id");
		projections.put("categoryName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return this.executeCriteria(criteria);
	}
}
