/*
 * Lists the URL entries attached to one passport-detail or one language-detail record of an
 * applicant, chosen by that record's id. Each method builds a Criteria with a left outer join to
 * the owning record and restricts on its id. It applies paging through DAOUtil only when a
 * DataListCriteria is given, and returns the rows from executeCriteria in the generic base class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantDetailsUrlDao;
import in.oblaro.academia.server.entity.ApplicantDetailsUrl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantDetailsUrlDao")
public class ApplicantDetailsUrlDaoImpl extends GenericDAOImpl<ApplicantDetailsUrl, Long>
		implements ApplicantDetailsUrlDao {

	public ApplicantDetailsUrlDaoImpl() {
		super(ApplicantDetailsUrl.class);
	}

	@Override
	public List<ApplicantDetailsUrl> findUrlDocumentByApplicantPassportDetails(Long id,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ApplicantDetailsUrl.class);
		// The join creates the applicantPassportDetail alias that the id restriction below refers
		// to.
		criteria.createCriteria("applicantPassportDetail", "applicantPassportDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantPassportDetail.id", id));
		if (dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * Mirrors the passport lookup, matching on the linked language detail's id.
	 */
	@Override
	public List<ApplicantDetailsUrl> findApplicantUrlByLanguageId(Long id,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ApplicantDetailsUrl.class);
		criteria.createCriteria("applicantLanguageDetail", "applicantLanguageDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantLanguageDetail.id", id));
		// Without a DataListCriteria every matching row is returned.
		if (dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
}
