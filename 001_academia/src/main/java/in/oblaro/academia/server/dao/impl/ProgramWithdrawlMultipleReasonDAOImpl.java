/*
 * Queries the link rows that attach withdrawal reasons to a program withdrawal request detail,
 * registered as the repository bean ProgramWithdrawlMultipleReasonDAO on the ID-generating generic
 * DAO. One query loads the link entities for a given detail. The other narrows details by
 * admission, academic term and period configuration and projects only the distinct reason texts.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramWithdrawlMultipleReasonDAO;
import in.oblaro.academia.server.entity.ProgramWithdrawlMultipleReason;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("ProgramWithdrawlMultipleReasonDAO")
public class ProgramWithdrawlMultipleReasonDAOImpl extends GenericIDGenDAOImpl<ProgramWithdrawlMultipleReason, Long>
		implements ProgramWithdrawlMultipleReasonDAO {

	public ProgramWithdrawlMultipleReasonDAOImpl() {
		super(ProgramWithdrawlMultipleReason.class);
	}

	@Override
	public List<ProgramWithdrawlMultipleReason> findAllGridData(DataListCriteria dataListCriteria,
			List<String> columnsInOrderToSort) {
		return null;
	}

	/**
	 * The inner join on the detail means links without a detail never appear; the reason is
	 * left-joined, so a link whose reason is null is still returned.
	 */
	@Override
	public List<ProgramWithdrawlMultipleReason> findByProgramWithdrawlRequestDetailId(
			Long programWithdrawlRequestDetailId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programWithdrawalRequestDetail", "programWithdrawalRequestDetail",
				JoinType.INNER_JOIN);
		criteria.createAlias("programWithdrawalReason", "programWithdrawalReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programWithdrawalRequestDetail.id", programWithdrawlRequestDetailId));
		return criteria.list();
	}
	/**
	 * Each of the three ids is optional and a null one drops its filter, so passing all nulls
	 * returns reason texts across every detail that has an academic term.
	 */
	@Override
	public List<String> findByAdmIdandPeriodId(Long admisionId, Long periodId, Long termId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programWithdrawalRequestDetail", "programWithdrawalRequestDetail",
				JoinType.INNER_JOIN);
		criteria.createAlias("programWithdrawalRequestDetail.academicTerm", "academicTerm",
				JoinType.INNER_JOIN);
		criteria.createAlias("programWithdrawalReason", "programWithdrawalReason", JoinType.LEFT_OUTER_JOIN);
		if(admisionId!=null) {
			criteria.add(Restrictions.eq("programWithdrawalRequestDetail.admission.id", admisionId));
		}
		if(termId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id",termId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("programWithdrawalRequestDetail.programBatchPeriodConfiguration.id",periodId));
		}
		
		// The distinct projection turns the result into plain strings, one per distinct reason
		// value; links with no reason add a single null entry through the left join.
		criteria.setProjection(Projections.distinct(Projections.property("programWithdrawalReason.value")));
		return criteria.list();
	}
}
