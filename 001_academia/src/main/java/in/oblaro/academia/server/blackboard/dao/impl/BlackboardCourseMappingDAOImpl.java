/*
 * Hibernate Criteria reads for course mappings and de-enrollment rows, registered as a Spring
 * repository named blackBoardCourseMappingDAO. The course lookup joins each mapping to its course
 * variant and filters on variant ids, while the de-enrollment read adds no restriction and returns
 * every row of its entity.
 */
package in.oblaro.academia.server.blackboard.dao.impl;

import in.oblaro.academia.server.blackboard.dao.BlackboardCourseMappingDAO;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.BlackBoardCourseMapping;
import in.oblaro.academia.server.entity.BlackBoardDeenrollment;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("blackBoardCourseMappingDAO")
public class BlackboardCourseMappingDAOImpl extends GenericDAOImpl<BlackBoardCourseMapping, Long>
		implements BlackboardCourseMappingDAO {

	public BlackboardCourseMappingDAOImpl() {
		super(BlackBoardCourseMapping.class);
	}

	@Override
	public List<BlackBoardCourseMapping> findByCourseVId(List<Long> ids) {
		List<BlackBoardCourseMapping> resultList = new ArrayList<>();
		Criteria criteria = getCriteria();
		// The alias makes the join that lets the variant id be named as academiaCourseVariant.id;
		// a null or empty id list skips the query and returns an empty list.
		criteria.createAlias("academiaCourseVariant", "academiaCourseVariant");
		if (ids != null && !ids.isEmpty()) {
			criteria.add(Restrictions.in("academiaCourseVariant.id", ids));
			// Keeps each mapping once even if the join yields it on several rows.
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			resultList = executeCriteria(criteria);
		}
		return resultList;
	}

	@Override
	public List<BlackBoardDeenrollment> getDenrollmentDataForBlackBoard() {
		Criteria criteria = getCriteria(BlackBoardDeenrollment.class);
		return executeCriteria(criteria);
	}

	}
