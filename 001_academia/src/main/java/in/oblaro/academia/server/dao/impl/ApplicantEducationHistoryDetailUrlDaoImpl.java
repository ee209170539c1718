/*
 * Loads the URL-document rows attached to one education-history detail by joining each row to its
 * parent detail and matching the parent's id. Paging from the caller's list criteria is applied
 * when given, and the base class supplies the criteria and runs it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDetailUrlDao;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailUrl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantEducationHistoryDetailUrlDao")
public class ApplicantEducationHistoryDetailUrlDaoImpl extends GenericDAOImpl<ApplicantEducationHistoryDetailUrl, Long> implements ApplicantEducationHistoryDetailUrlDao {

	public ApplicantEducationHistoryDetailUrlDaoImpl() {
		super(ApplicantEducationHistoryDetailUrl.class);
	}

	@Override
	public List<ApplicantEducationHistoryDetailUrl> findUrlDocumentByApplicantEducationHistoryDetail(Long id,
			DataListCriteria dataListCriteria) {
		final Criteria criteria = this.getCriteria(ApplicantEducationHistoryDetailUrl.class);
		criteria.createCriteria("applicantEducationHistoryDetail", "applicantEducationHistoryDetail", JoinType.LEFT_OUTER_JOIN);
		// This filter uses the alias made by the join above, so that join must be created first.
		criteria.add(Restrictions.eq("applicantEducationHistoryDetail.id", id));
		// Paging is applied only when criteria are supplied; with null, every matching row comes
		// back in one list.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

}
