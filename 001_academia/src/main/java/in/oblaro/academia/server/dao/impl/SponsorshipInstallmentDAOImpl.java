/*
 * Loads sponsorship installments by joining each one through its awarded item to the awardee's
 * student, the sponsor and the fee stage head configuration. Optional filters from the search
 * parameter then apply to those joined fields.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.SponsorshipSearchParam;
import in.oblaro.academia.server.dao.SponsorshipInstallmentDAO;
import in.oblaro.academia.server.entity.SponsorshipInstallment;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "sponsorshipInstallmentDAO")
public class SponsorshipInstallmentDAOImpl extends GenericDAOImpl<SponsorshipInstallment, Long> implements SponsorshipInstallmentDAO {

	public SponsorshipInstallmentDAOImpl() {
		super(SponsorshipInstallment.class);
	}

	@Override
	public List<SponsorshipInstallment> searchInstallmentsForStudent(SponsorshipSearchParam searchParam, Boolean editEvent) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem", "sponsorshipAwardedItem", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardee.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		// A null parameter skips its filter; with none set, every installment is returned.
		if (searchParam.getFeeStageHeadConfigId() != null) {
			criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", searchParam.getFeeStageHeadConfigId()));
		}
		// When editing, exclude the sponsor being edited; otherwise restrict to it
		if (searchParam.getSponsorId() != null && editEvent) {
			// editEvent is unboxed whenever a sponsor id is given, so it must then be non-null.
			// The sponsor join is outer, so ne also drops installments whose item has no sponsor,
			// because comparing a null id is never true in SQL.
			criteria.add(Restrictions.ne("sponsor.id", searchParam.getSponsorId()));
		} else if (searchParam.getSponsorId() != null && !editEvent) {
			criteria.add(Restrictions.eq("sponsor.id", searchParam.getSponsorId()));
		}
		if (searchParam.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", searchParam.getStudentId()));
		}
		return executeCriteria(criteria);
	}

}
