/*
 * Reads GradeWiseAgregatePercentage rows, each tied to a person and holding a grade name and an
 * aggregate percentage stored as a string. Two lookups return the rows for one person or several;
 * the third picks applicants of one hostel application setup, gender and grade, and turns their
 * rows into a person-id to percentage map.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.server.dao.GradeWiseAgregatePercentageDAO;
import in.oblaro.academia.server.entity.GradeWiseAgregatePercentage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository(value = "gradeWiseAggregatePercentageDAO")
public class GradeWiseAgregatePercentageDAOImpl extends GenericDAOImpl<GradeWiseAgregatePercentage, Long>
		implements GradeWiseAgregatePercentageDAO {

	public GradeWiseAgregatePercentageDAOImpl() {
		super(GradeWiseAgregatePercentage.class);
	}

	@Override
	public List<GradeWiseAgregatePercentage> findGradeWisePercentage(Long applicantPersonId, String gradeName) {
		Criteria criteria = getCriteria(GradeWiseAgregatePercentage.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		// A blank gradeName returns all of the person's grades.
		if (StringUtils.isNotBlank(gradeName))
			criteria.add(Restrictions.eq("gradeName", gradeName));

		return executeCriteria(criteria);
	}

	@Override
	public List<GradeWiseAgregatePercentage> findGradeWisePercentage(List<Long> applicantPersonIds) {
		Criteria criteria = getCriteria(GradeWiseAgregatePercentage.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("person.id", applicantPersonIds));
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, Double> findGradeWisePercentageByWaitingListSetup(String grade, Long setupId, Boolean isForMale) {
		Criteria criteria = getCriteria(GradeWiseAgregatePercentage.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// The person-side joins are left outer, but the restrictions on applicantHostelRequirement
		// and genderCSM below match only rows where those joins found something.
		criteria.createAlias("person.applicantHostelRequirement", "applicantHostelRequirement",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		 
		// isForMale must be non-null. False selects every code other than M; under SQL rules a
		// null gender code fails both branches, so such applicants appear in neither map.
		if(isForMale.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.eq("genderCSM.code", "M"));
		}else {
			criteria.add(Restrictions.not(Restrictions.eq("genderCSM.code", "M")));
		}

		criteria.add(Restrictions.eq("gradeName", grade));
		criteria.add(Restrictions.eq("applicantHostelRequirement.hostelApplicationSetup.id", setupId));
		// Only submitted, non-deleted hostel requirements of the given setup count.
		criteria.add(Restrictions.eq("applicantHostelRequirement.isDeleted", false));
		criteria.add(Restrictions.eq("applicantHostelRequirement.applicationStatus", HostelApplicationStatusEnum.SUBMITTED));
		
		List<GradeWiseAgregatePercentage> list = executeCriteria(criteria);
		
		Map<Long, Double> map = new HashMap<Long, Double>();
		
		if(CollectionUtils.isNotEmpty(list)) {
			list.stream().forEach(a -> {
			        // Blank or non-positive percentages are skipped, e.g. "72.5" stores 72.5 while
			        // "0" is dropped; a person with several rows keeps the last one iterated, and
			        // a non-numeric string makes parseDouble throw.
			        if (StringUtils.isNotBlank(a.getAggregatePercentage()) && Double.parseDouble(a.getAggregatePercentage()) > 0) {
			        	map.put(a.getPerson().getId(), Double.parseDouble(a.getAggregatePercentage()));
			        }
			    });
		}
		
		// An empty result gives an empty map, never null.
		return map;
	}

}
