/*
 * Finds subject mark records in two ways: the one record for an education history and subject
 * pair, or all records tied to a conversion master at a given assessment level.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SubjectMarkInfoDAO;
import in.oblaro.academia.server.entity.SubjectMarkInfo;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("subjectMarkInfoDAO")
public class SubjectMarkInfoDAOImpl extends GenericDAOImpl<SubjectMarkInfo, Long> implements SubjectMarkInfoDAO {

	public SubjectMarkInfoDAOImpl() {
		super(SubjectMarkInfo.class);
	}

	@Override
	public SubjectMarkInfo findExistingMarkInfo(Long educationHistoryId, Long subjectId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("educationHistory.id", educationHistoryId));
		criteria.add(Restrictions.eq("subject.id", subjectId));
		// There is no row cap, so uniqueResult returns null when the pair has no record and throws
		// if the pair was stored more than once.
		return (SubjectMarkInfo) criteria.uniqueResult();
	}

	@Override
	public List<SubjectMarkInfo> checkPersonValidationForAssessmentLevel(Long conversionMasterId, String assessmentLevel) {
		Criteria criteria = getCriteria(SubjectMarkInfo.class);
		// The inner join drops marks without a conversion master, and DISTINCT_ROOT_ENTITY removes
		// any repeated entities from the joined result.
		criteria.createAlias("conversionMaster", "conversionMaster", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("conversionMaster.id", conversionMasterId));
		criteria.add(Restrictions.eq("assessmentLevel", assessmentLevel));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
