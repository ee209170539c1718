package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseNQFLevelDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseNQFLevel;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * This class CourseNQFLevelDAOImpl.java is DAO class responsible for Crud
 * operation related to courseNQFLevelDAO.
 */
@Repository("courseNQFLevelDAO")
public class CourseNQFLevelDAOImpl extends GenericDAOImpl<CourseNQFLevel, Long> implements CourseNQFLevelDAO {

	public CourseNQFLevelDAOImpl() {
		super(CourseNQFLevel.class);
	}

	/*
	 * For Dependency checking from NQF Course Level to Course
	 * 
	 */
	@Override
	public Long checkDependencyExitorNot(Long masterId) {
		Criteria criteria = getCriteria(Course.class);
		criteria.add(Restrictions.eq("courseNQFLevel.id", masterId));
		// The full list of referencing courses is loaded only to be counted.
		List<Course> list = criteria.list();

		// A non-zero result means this level is still used by that many courses.
		if (!list.isEmpty()) {
			return new Long(list.size());
		} else {
			return 0L;
		}

	}

	/**
	 * Find an NQF Course Level By Name
	 * 
	 * @param CourseNQFLevelName name
	 * @return unique
	 */
	@Override
	public CourseNQFLevel findByName(String CourseNQFLevelName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("itemValue", CourseNQFLevelName));
		// uniqueResult returns null when no level has this itemValue and throws when more than one
		// does.
		return (CourseNQFLevel) criteria.uniqueResult();
	}

}
