/*
 * Criteria reads over Blackboard user-to-course memberships, keyed by Blackboard user and course
 * id strings. Each method adds restrictions and queries only when its main id list has entries,
 * and otherwise returns a new empty list.
 */
package in.oblaro.academia.server.blackboard.dao.impl;

import in.oblaro.academia.server.blackboard.dao.BlackboardUserCourseMembershipDAO;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.BlackBoardUserCourseMembership;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("blackboardUserCourseMembershipDAO")
public class BlackboardUserCourseMembershipDAOImpl extends GenericDAOImpl<BlackBoardUserCourseMembership, Long>
		implements BlackboardUserCourseMembershipDAO {

	public BlackboardUserCourseMembershipDAOImpl() {
		super(BlackBoardUserCourseMembership.class);
	}

	@Override
	public List<BlackBoardUserCourseMembership> getMembership(List<String> bbUserIds, List<String> bbCourseIds) {
		Criteria criteria = getCriteria();
		if (bbUserIds != null && !bbUserIds.isEmpty()) {
			criteria.add(Restrictions.in("blackboardUserId", bbUserIds));
			// The course filter is optional and applies only under a non-empty user list: users
			// [a, b] with null or empty courses return every membership of a and b, while an empty
			// user list returns nothing whatever courses are given.
			if (bbCourseIds != null && !bbCourseIds.isEmpty()) {
				criteria.add(Restrictions.in("blackboardCourseId", bbCourseIds));
			}
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);
		}
		return new ArrayList<>();
	}

	@Override
	public List<BlackBoardUserCourseMembership> getFacultyMembership(List<String> bbCourseIds) {
		Criteria criteria = getCriteria();
		if (bbCourseIds != null && !bbCourseIds.isEmpty()) {
			criteria.add(Restrictions.in("blackboardCourseId", bbCourseIds));
			// Keeps only rows whose role id equals the literal Instructor, so other roles in the
			// same courses are left out.
			criteria.add(Restrictions.eq("courseRoleId", "Instructor"));
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);
		}
		return new ArrayList<>();
	}
}
