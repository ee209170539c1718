/*
 * Reads CompetitiveExamDetail records for a person, matching that person through either the
 * applicantPerson or the person association, and most queries skip rows flagged isDeleted.
 * Single-record lookups return the first row, null, or Hibernate's uniqueResult. List lookups go
 * through executeCriteria, one of them with optional pagination from DataListCriteria. One method
 * instead projects person id and score into NameValueModel beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CompetitiveExamDetailDAO;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("competitiveExamDetailDAO")
public class CompetitiveExamDetailDAOImpl extends GenericDAOImpl<CompetitiveExamDetail, Long>
		implements CompetitiveExamDetailDAO {

	public CompetitiveExamDetailDAOImpl() {
		super(CompetitiveExamDetail.class);
	}

	@Override
	public List<CompetitiveExamDetail> findCompetitiveExamDetail(Long personId, CompetitiveExamDetail.UserType userType,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();

		criteria.createAlias("examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("officerFormativeQualified", "officerFormativeQualified", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// userType picks the column to match: APPLICANT compares applicantPerson.id, and any other
		// value compares person.id. A null userType throws NullPointerException here.
		if (userType.equals(CompetitiveExamDetail.UserType.APPLICANT)) {
			criteria.add(Restrictions.eq("applicantPerson.id", personId));
		} else {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		// With a null dataListCriteria, the full matching list is returned without paging.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public CompetitiveExamDetail findByExamId(Long examId, Long personId, CompetitiveExamDetail.UserType userType) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("isDeleted", false));
		// The examinationName.id test reads the association's key, so no alias is needed.
		criteria.add(Restrictions.eq("examinationName.id", examId));
		if (userType.equals(CompetitiveExamDetail.UserType.APPLICANT)) {
			criteria.add(Restrictions.eq("applicantPerson.id", personId));
		} else {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		List<CompetitiveExamDetail> list = executeCriteria(criteria);
		// Returns null when nothing matches; when several rows match, it returns the first of an
		// unordered list.
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public CompetitiveExamDetail findExistingExamDetails(Long personId, Long applicantPersonId, Long examNameId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));

		// Each null argument drops its filter, so passing only personId 5 matches every
		// non-deleted exam row of person 5.
		if (examNameId != null) {
			criteria.add(Restrictions.eq("examinationName.id", examNameId));
		}
		if (personId != null) {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		if (applicantPersonId != null) {
			criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
		}

		// uniqueResult returns null when nothing matches and throws NonUniqueResultException when
		// more than one row matches, such as two exams for person 5 above.
		return (CompetitiveExamDetail) criteria.uniqueResult();
	}

	@Override
	public List<CompetitiveExamDetail> findExistingExamDetailsForSUOnlinePayment(Long personId, Long applicantPersonId,
			Long examNameId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));

		if (examNameId != null) {
			criteria.add(Restrictions.eq("examinationName.id", examNameId));
		}
		if (personId != null) {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		if (applicantPersonId != null) {
			criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
		}
		// Ascending id gives the list a stable order, unlike findExistingExamDetails, which
		// expects at most one match.
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findCompetitiveExamScore(Set<Long> personIds) {
		Criteria criteria = getCriteria(CompetitiveExamDetail.class);
		
		// A null set leaves the query without a person filter, so it covers every person.
		if (personIds != null) {
			criteria.add(Restrictions.in("person.id", personIds));
			
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// person.id feeds the model's secondId and score feeds its value. The group-by on
		// person.id is passed in the separate ProjectionList.
		projections.put("person.id", "secondId");
		projections.put("score", "value");
		proList.add(Projections.groupProperty("person.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public CompetitiveExamDetail findExistingExamDetailsByApplicantPersonId(Long personId) {
		Criteria criteria = getCriteria();
		// The inner join means only details with an applicant person can match. The exam is fixed
		// to the one whose code is SHL.
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.INNER_JOIN);
		criteria.createAlias("examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("applicantPerson.id", personId));
		criteria.add(Restrictions.eq("examinationName.code", "SHL"));
		// Throws NonUniqueResultException if that applicant has more than one such row.
		return (CompetitiveExamDetail) criteria.uniqueResult();
	}
	
	@Override
	public List<CompetitiveExamDetail> findCompetitiveExamDetailsByPersonId(Long personId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		// Despite the parameter name, the match is on applicantPerson, not person.
		criteria.add(Restrictions.eq("applicantPerson.id", personId));
		criteria.add(Restrictions.eq("isDeleted", Boolean.FALSE));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}


}
