/*
 * Reads nominated-examiner records for one person through Hibernate Criteria queries, joining the
 * person, examiner name, examiner type, exam type and audit associations by alias before filtering
 * on them. Two lookups turn rows into NominateExaminersModel beans by handing DAOUtil a map from
 * entity property path to bean property name. The third returns whole entities and can narrow the
 * result by examiner type and nominee. Every query filters on person id, and every query is run
 * through the inherited executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.NominateExaminersDao;
import in.oblaro.academia.server.entity.NominateExaminers;
import in.oblaro.academia.server.model.NominateExaminersModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("nominateExaminersDao")
public class NominateExaminersDaoImpl extends GenericDAOImpl<NominateExaminers, Long> implements NominateExaminersDao {

	/**
	 * Passes the entity class to GenericDAOImpl, which types the inherited generic operations for
	 * NominateExaminers keyed by Long.
	 */
	public NominateExaminersDaoImpl() {
		super(NominateExaminers.class);
	}
	
	@Override
	public List<NominateExaminersModel> findNominateExaminersDetails(Long id) {
		Criteria c = getCriteria(NominateExaminers.class);
		// The join is a left outer join, but the equality filter on person.id keeps only rows
		// whose person matches the given id.
		c.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		c.add(Restrictions.eq("person.id", id));
		c.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("examinerName", "examinerName", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("examinerType", "examinerType", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("examType", "examType", JoinType.LEFT_OUTER_JOIN);
		
		// Keys are entity property paths through the aliases above, and values are the
		// NominateExaminersModel property names they fill. For example, "examType.value" becomes
		// examTypeValue.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList list = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("person.id", "person");
		projections.put("examinerType.id", "examinerType");
		projections.put("examinerType.value", "examinerTypeValue");
		projections.put("examinerName.id", "examinerName");
		projections.put("examinerName.code", "examinerNameCode");
		projections.put("examinerName.printName", "examinerPrintName");
		projections.put("examType.id", "examType");
		projections.put("examType.value", "examTypeValue");
		projections.put("emailId", "emailId");
		projections.put("mobileNumber", "mobileNumber");
		projections.put("mobileCountryCode", "mobileCountryCode");
		projections.put("description", "description");
		projections.put("auditDate", "auditDate");
		
		projections.put("auditId.code", "auditIdCode");
		projections.put("auditId.id", "auditId");
		projections.put("auditId.printName", "auditIdName");
		
		// This call also passes the empty ProjectionList built above, unlike the call in
		// findNominateExaminersByPersonId.
		DAOUtil.transformResultListToBeanClass(c, projections, NominateExaminersModel.class, list);
		
		return executeCriteria(c);
	}
	
	@Override
	public List<NominateExaminers> findNominateExaminersDetailsRecord(Long id, Long examinerType, Long nomineeId) {
		Criteria c = getCriteria(NominateExaminers.class);
		c.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("examinerName", "examinerName", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("examinerType", "examinerType", JoinType.LEFT_OUTER_JOIN);
		c.add(Restrictions.eq("person.id", id));
		if (examinerType != null) {
			c.add(Restrictions.eq("examinerType.id", examinerType));
		}
		
		if (nomineeId != null) {
			c.add(Restrictions.eq("examinerName.id", nomineeId));
		}
		return executeCriteria(c);
	}

	@Override
	public List<NominateExaminersModel> findNominateExaminersByPersonId(Long id) {
		Criteria c = getCriteria(NominateExaminers.class);
		c.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("examinerName", "examinerName", JoinType.LEFT_OUTER_JOIN);
		c.add(Restrictions.eq("person.id", id));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// Here the model's id is filled from the nominee's id, not from the nomination row's id as
		// in findNominateExaminersDetails. Callers therefore get nominee identities.
		projections.put("examinerName.id", "id");
		projections.put("examinerName.code", "examinerNameCode");
		projections.put("examinerName.printName", "examinerPrintName");
		
		DAOUtil.transformResultListToBeanClass(c, projections, NominateExaminersModel.class);
		
		return executeCriteria(c);
	}

}
