package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCreditFeeMappingGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over ProgramBatchPeriodConfiguration. In every method a null argument
 * means its filter is left out, not that it matches null.
 */
@Repository("programBatchPeriodConfigurationDAO")
public class ProgramBatchPeriodConfigurationDAOImpl extends GenericDAOImpl<ProgramBatchPeriodConfiguration, Long>
implements ProgramBatchPeriodConfigurationDAO
{

	
	@SuppressWarnings("unchecked")
	@Override
	public List<WSCreditFeeMappingGrid> findPaymentGrpPaymentTrmByProgramBatchPeriodSeatType(DataListCriteria dataListCriteria, Long academicTermId, Long programId, Long batchId, List<Long> periodIds, Long seatTypeId, List<Long> academyLocIds, Long programGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program" , JoinType.LEFT_OUTER_JOIN);
		// progBatchSeatConfigs and paymentTerms are collections, so each period yields one row per
		// seat config and payment term pair. Periods without them still appear, with null columns.
		criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// This is the only inner join in the grid query. Configurations whose batch has no
		// program, or whose program has no academy location, are dropped even when academyLocIds
		// is empty.
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.paymentGroupAcademyLocation", "paymentGroupAcademyLocation" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupAcademyLocation.paymentGroup", "paymentGroup" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroup.paymentTerms", "paymentTerms" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup" , JoinType.LEFT_OUTER_JOIN);
		if(academyLocIds!=null && !academyLocIds.isEmpty())
		criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
		
		if(programGroupId!=null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		
		if (academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));

		}
		if (batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));

		}
		if(periodIds!=null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("id", periodIds));
		
		if(seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		

		
		// Keys are property paths and values are bean property names. A HashMap holds one alias
		// per path, so putting the same path again replaces its earlier alias.
		Map<String, String> projections = new HashMap<String, String>();
		
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("id", "periodId");
		projections.put("programPeriodName", "periodName");
		projections.put("seatType.id", "seatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("academyLocation.id", "academyLoacationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("id", "programBatchPeriodConfigId");
		projections.put("progBatchSeatConfigs.id", "programBatchSeatConfigId");
		projections.put("paymentGroup.id", "paymentGroupId");
		projections.put("paymentGroup.name", "paymentGroupName");
		projections.put("paymentTerms.id", "paymentTermId");
		projections.put("paymentTerms.name", "paymentTermName");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("programGroup.id", "programGroupId");
		
		// Pagination is applied to the joined rows, so a page counts seat config and payment term
		// combinations, not periods.
		if (dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,WSCreditFeeMappingGrid.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchPeriodConfiguration> findPeriodByBatchAndPeriodSequence(Long batchId, Long periodId, Integer periodSeq) {
		Criteria criteria = getCriteria();
		// createAlias without a join type is an inner join, so periods without a batch never
		// match.
		criteria.createAlias("batch", "batch");
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			// When periodId and periodSeq are both given, a row must be below both.
			criteria.add(Restrictions.lt("id", periodId));
		}
		if (periodSeq != null) {
			criteria.add(Restrictions.lt("programPeriodSeq", periodSeq));
		}
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public CurrentPeriodModel getPeriodDeatils(Long batchId, String periodName)
	{
		Criteria criteria = getCriteria();
		if(batchId != null)
		{
			// No alias is created here; batch.id is read from the root row's own association.
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodName != null)
		{
			criteria.add(Restrictions.eq("programPeriodName", periodName));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, CurrentPeriodModel.class);
		// uniqueResult returns null when nothing matches and throws when more than one row
		// matches. With a null batchId or periodName, several periods can match.
		return (CurrentPeriodModel) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSPeriodRegistrationDetail> getRegistrationDetails(Set<Long> periodIds)
	{
		Criteria criteria = getCriteria();
		// The inner join drops periods without a registration term setup. The left join keeps them
		// with null dates and repeats them once per termwise registration.
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("registrationTermSetupDetail.termwisePeriodRegistrations"
				,"termwisePeriodRegistration", JoinType.LEFT_OUTER_JOIN);
		// Unlike the grid query, periodIds is used without a null or empty check, so callers pass
		// at least one id.
		criteria.add(Restrictions.in("id", periodIds));
		criteria.add(Restrictions.eq("registrationProcessReq", Boolean.TRUE));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("termwisePeriodRegistration.periodStartDate", "periodStartDate");
		projections.put("termwisePeriodRegistration.periodEndDate", "periodEndDate");
		projections.put("registrationTermSetupDetail.whetherAutoApproved", "whetherAutoApproved");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("termwisePeriodRegistration.studentPeriodStartDate", "studentPeriodStartDate");
		projections.put("termwisePeriodRegistration.studentPeriodEndDate", "studentPeriodEndDate");
		projections.put("id", "id");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSPeriodRegistrationDetail.class);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchPeriodConfiguration getCurrentPeriodByBatch(Long batchId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// With a null batchId, every batch's current period matches, and uniqueResult throws if
		// there is more than one.
		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchPeriodConfiguration> getAllPeriodsBeforCurrentPeriod(Long batchId, Integer periodSequence) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodSequence != null) {
			criteria.add(Restrictions.lt("programPeriodSeq", periodSequence));
		}
		return criteria.list();
	}

	@Override
	public ProgramBatchPeriodConfiguration findAllPeriodByProgramBatchId(Long academicTermId, Long programId, Long batchId, Long periodId, String academicTermSeq, Integer periodSeq, Integer batchSeq, String batchPrefix) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch" , JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program" , JoinType.INNER_JOIN);
		
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (periodId!=null) {
			// Excludes the given period itself.
			criteria.add(Restrictions.ne("id", periodId));
		}
		if (academicTermSeq!=null) {
			criteria.add(Restrictions.eq("academicTerm.sequence", academicTermSeq));
		}
		if (batchSeq!=null) {
			// Looks in the next batch. For example, batchSeq 3 matches only batches whose
			// programBatchSeq is 4.
			criteria.add(Restrictions.eq("batch.programBatchSeq", batchSeq+1));
		}
		if (batchPrefix!=null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix", batchPrefix));
		}
		if (periodSeq!=null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSeq));
		}
		// Capping at one row keeps uniqueResult from throwing on several matches. No order is set,
		// so which of them comes back is up to the database.
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public ProgramBatchPeriodConfiguration findAllPeriodByProgramBatchIdWithoutDateCheck(Long academicTermId, Long programId,
			Long batchId, Long periodId, String academicTermSeq,
			Integer periodSeq, String batchPrefix, Integer batchSequence) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch" , JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program" , JoinType.INNER_JOIN);
		
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (periodId!=null) {
			criteria.add(Restrictions.ne("id", periodId));
		}
		if (academicTermSeq!=null) {
			criteria.add(Restrictions.eq("academicTerm.sequence", academicTermSeq));
		}
		if (periodSeq!=null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSeq));
		}
		if (batchPrefix!=null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix", batchPrefix));
		}
		if (batchSequence!=null) {
			// Together with the ascending order and the one-row cap, this picks the nearest later
			// batch. For example, batchSequence 2 with batches 3 and 5 present returns batch 3.
			criteria.add(Restrictions.gt("batch.programBatchSeq", batchSequence));
		}
		criteria.addOrder(Order.asc("batch.programBatchSeq"));
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findByBatchIdAndPeriodSeq(Long batchId, Integer periodSequence) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCampusDetails", "programBatchCampusDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCampusDetails.academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodSequence != null) {
			// ge includes the given sequence itself, so the starting period is part of the result.
			criteria.add(Restrictions.ge("programPeriodSeq", periodSequence));
		}
		List<ProgramBatchPeriodConfiguration> list = criteria.list();
		List<ProgramBatchPeriodConfiguration> returnList = new ArrayList<>();
		if(list != null && !list.isEmpty()) {
			// the joins repeat root rows; keep the first row of each period
			List<Long> ids = new ArrayList<>();
			// Keeps the rows in query order, taking each period at its first occurrence.
			list.forEach(config -> {
				if(ids.contains(config.getId()) == false) {
					returnList.add(config);
					ids.add(config.getId());
				}
			});
		}
		return returnList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findByBatchId(Long batchId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		// No distinct transformer is set here, unlike findAllCurrentAndFuturePeriodByBatchId. A
		// period with several campus details is returned once per detail.
		criteria.createAlias("programBatchCampusDetails", "programBatchCampusDetails", JoinType.LEFT_OUTER_JOIN);
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		return criteria.list();
	}

	@Override
	public ProgramBatchPeriodConfiguration findByProgramAndPeriodSequence(Long programId, Integer periodSequence, Long batchId, Integer academicTermSequence, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (academicTermSequence!=null) {
			// academicTerm.sequence is compared as a String, so 3 becomes "3" and will not match a
			// stored "03".
			criteria.add(Restrictions.eq("academicTerm.sequence",String.valueOf(academicTermSequence)));
		}
		if (periodSequence!=null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSequence));
		}
		if (academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// Without an order, the single row kept from several matches is whichever the database
		// yields first.
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}
	

	@Override
	public Boolean isCurrentPeriod(Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.add(Restrictions.eq("id", periodId));
		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
		// Only whether any row exists matters. An empty result means the period is not flagged as
		// current.
		if (criteria.list().isEmpty()) {
			return false ;
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findCurrentAndFuturePeriodAcademicTerm(Long batchId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch" , JoinType.INNER_JOIN);
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!=null) {
			// Current and later periods are chosen by id, not by programPeriodSeq. This relies on
			// a batch's period ids rising in period order.
			criteria.add(Restrictions.ge("id", periodId));
		}
		// Periods that share an academic term each add a row, so the same term can appear more
		// than once.
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("academicTerm.value", "value");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.id", "id");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,WSNameValue.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllCurrentAndFuturePeriodByBatchId(Long batchId, Integer programPeriodSeq) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCampusDetails", "programBatchCampusDetails", JoinType.LEFT_OUTER_JOIN);
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(programPeriodSeq != null) {
			criteria.add(Restrictions.ge("programPeriodSeq", programPeriodSeq));
		}
		// Collapses the repeated root rows from the campus detail join in memory, after the query
		// runs.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public ProgramBatchPeriodConfiguration findCurrentBatchPeriodByIds(Long programId, Integer periodSequence, Long batchId, Long academicTermId, String batchPrefix, Integer batchSequence,
			String academicTermSeq) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch" , JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program" , JoinType.INNER_JOIN);
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId!=null) {
			// Excludes the caller's own batch. With batchSequence, the ascending order and the
			// one-row cap, this returns the nearest later batch with the same prefix.
			criteria.add(Restrictions.ne("batch.id",batchId));
		}
		if (batchPrefix!=null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix",batchPrefix));
		}
		if (periodSequence!=null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSequence));
		}
		if (academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (batchSequence!=null) {
			criteria.add(Restrictions.gt("batch.programBatchSeq", batchSequence));
		}
		if (academicTermSeq!=null) {
			criteria.add(Restrictions.eq("academicTerm.sequence", academicTermSeq));
		}
		criteria.addOrder(Order.asc("batch.programBatchSeq"));
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public ProgramBatchPeriodConfiguration findCurrentBatchPeriodByIdAndPeriodSequence(Long programId, Integer periodSequence, Long batchId, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch" , JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program" , JoinType.INNER_JOIN);
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId!=null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		if (periodSequence!=null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSequence));
		}
		if (academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public ProgramBatchPeriodConfiguration findByProgramAndPeriodSequenceAndAcademicTermSeq(Long programId, Integer periodSequence, Long batchId, Integer academicTermSequence,
			Long periodId, Integer batchSeq, String batchPrefix) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (academicTermSequence!=null) {
			criteria.add(Restrictions.eq("academicTerm.sequence",String.valueOf(academicTermSequence)));
		}
		if (periodSequence!=null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSequence));
		}
		if(periodId != null) {
			// Only periods with a larger id than the given one are considered.
			criteria.add(Restrictions.gt("id", periodId));
		}
		if(batchSeq != null) {
			// Targets the batch right after batchSeq. For example, 4 matches programBatchSeq 5.
			criteria.add(Restrictions.eq("batch.programBatchSeq", batchSeq + 1));
		}
		if(batchPrefix != null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix", batchPrefix));
		}
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}
}
