/*
 * Looks up CreditFeeMapping rows, the per-credit fee settings tied to a program, batch, period,
 * seat type, payment group, payment term and course type, through Hibernate Criteria built on
 * GenericDAOImpl. Every finder follows one pattern. It gets a fresh Criteria, creates join
 * aliases, and adds an equality filter for each non-null argument. It then returns one entity, a
 * list, or a map built from projected columns. A null argument widens the search instead of
 * matching null, so passing fewer ids can match more rows. The single-result finders rely on
 * Hibernate's uniqueResult, which returns null when nothing matches and throws when more than one
 * row matches.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CourseType;
import in.oblaro.academia.server.dao.CreditFeeMappingDAO;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("creditFeeMappingDAO")
public class CreditFeeMappingDAOImpl extends GenericDAOImpl<CreditFeeMapping, Long> implements CreditFeeMappingDAO {

	public CreditFeeMappingDAOImpl() {
		super(CreditFeeMapping.class);
	}

	/**
	 * Finds the one mapping for the given ids whose course type is unset. Each null id drops its
	 * filter, so with all ids null every mapping lacking a course type is a candidate.
	 */
	@Override
	public CreditFeeMapping findAllCreditFeeMapping(Long programId, Long batchId, Long periodId, Long seatTypeId) {
		Criteria criteria = getCriteria();

		// Left outer joins keep mappings whose association is null, but an id filter on that alias
		// still excludes them, because a null id never equals the argument.
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		// Only the course-type-neutral mapping qualifies here; rows carrying REGULAR, REPEAT or
		// any other course type never match.
		criteria.add(Restrictions.isNull("courseType"));

		return (CreditFeeMapping) criteria.uniqueResult();
	}

	/**
	 * Takes its filters from the period chain of the given ProgramCoursePeriod: the program via
	 * period, batch and program, the batch via period and batch, and the period itself. The chain
	 * is dereferenced without null checks, so a missing period, batch or program throws
	 * NullPointerException; only a null id skips its filter. Seat type is aliased but not
	 * filtered, and course type is not filtered at all.
	 */
	@Override
	public List<CreditFeeMapping> findForCreditBasedFeePlanCreation(ProgramCoursePeriod programCoursePeriod) {
		Criteria criteria = getCriteria();

		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		if (programCoursePeriod.getPeriod().getBatch().getProgram().getId() != null) {
			criteria.add(Restrictions.eq("program.id", programCoursePeriod.getPeriod().getBatch().getProgram().getId()));
		}

		if (programCoursePeriod.getPeriod().getBatch().getId() != null) {
			criteria.add(Restrictions.eq("batch.id", programCoursePeriod.getPeriod().getBatch().getId()));
		}

		if (programCoursePeriod.getPeriod().getId() != null) {
			criteria.add(Restrictions.eq("period.id", programCoursePeriod.getPeriod().getId()));
		}
		// Caps the query at one row, so the returned list holds zero or one mapping even when
		// several seat types or course types match the period chain.
		criteria.setMaxResults(1);
		return executeCriteria(criteria);
	}

	/**
	 * Exact lookup that also narrows by payment group, payment term and course type. A null course
	 * type means no course-type filter, not a requirement that it be unset as in
	 * findAllCreditFeeMapping.
	 */
	@Override
	public CreditFeeMapping findCreditFeeMappingByPaymentGrpAndCourseType(Long programId, Long batchId, Long periodId, Long seatTypeId, Long paymentGroupId, Long paymentTermId, CourseType courseType) {
		Criteria criteria = getCriteria();

		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroup", "paymentGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		if(paymentGroupId!=null){
			criteria.add(Restrictions.eq("paymentGroup.id",paymentGroupId));
		}

		if(paymentTermId!=null){
			criteria.add(Restrictions.eq("paymentTerm.id",paymentTermId));
		}
		if(courseType !=null){
			criteria.add(Restrictions.eq("courseType",courseType));
		}

		return (CreditFeeMapping) criteria.uniqueResult();
	}

	/**
	 * Returns the matching mappings keyed by course type, each value a map holding
	 * creditFeeMappingId and amountPerCredit. When isRegular is true the query filters REGULAR,
	 * when false it filters REPEAT, and when null it leaves both in; only the null case lets the
	 * map hold an entry for each type.
	 */
	@Override
	public Map<CourseType, Map> findCreditFeeMappingByPBPSPIds(Long programId, Long batchId, Long periodId, Long seatTypeId, Long paymentTermId, Boolean isRegular) {
		Criteria criteria = getCriteria();

		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		if (paymentTermId != null) {
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));
		}
		if (isRegular != null && isRegular) {
			criteria.add(Restrictions.eq("courseType", CourseType.REGULAR));
		}
		if (isRegular != null && !isRegular) {
			criteria.add(Restrictions.eq("courseType", CourseType.REPEAT));
		}

		// Projects only the id, course type and amount under these aliases; the loop below reads
		// each row back by the alias names, so the two must stay in step.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","creditFeeMappingId");
		projections.put("courseType","courseType");
		projections.put("amountPerCredit","amountPerCredit");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> map = executeCriteria(criteria);

		// Example: rows (REGULAR, 5, 100.0) and (REPEAT, 6, 150.0) give
		// {REGULAR={creditFeeMappingId=5, amountPerCredit=100.0}, REPEAT={creditFeeMappingId=6,
		// amountPerCredit=150.0}}. When two rows share a course type the later one overwrites the
		// earlier, and a row with no course type lands under the null key.
		Map<CourseType,Map> newMap =new HashMap<>();
		for(Map map1:map){
			Map m =new HashMap<>();
			m.put("creditFeeMappingId",map1.get("creditFeeMappingId"));
			m.put("amountPerCredit",map1.get("amountPerCredit"));
			newMap.put((CourseType) map1.get("courseType"),m);
		}
		return newMap;
	}
	/**
	 * Same filters and map shape as findCreditFeeMappingByPBPSPIds, plus an optional filter on the
	 * allowAdditionalCourseBilling flag; a null flag is left unfiltered.
	 */
	@Override
	public Map<CourseType, Map> findAdditionalCourseCreditFeeMappingByPBPSPIds(Long programId, Long batchId,
			Long periodId, Long seatTypeId, Long paymentTermId, Boolean isRegular,
			Boolean allowAdditionalCourseBilling) {
		Criteria criteria = getCriteria();

		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		if (paymentTermId != null) {
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));
		}
		if (isRegular != null && isRegular) {
			criteria.add(Restrictions.eq("courseType", CourseType.REGULAR));
		}
		if (isRegular != null && !isRegular) {
			criteria.add(Restrictions.eq("courseType", CourseType.REPEAT));
		}
		
		if (allowAdditionalCourseBilling != null) {
			criteria.add(Restrictions.eq("allowAdditionalCourseBilling", allowAdditionalCourseBilling));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","creditFeeMappingId");
		projections.put("courseType","courseType");
		projections.put("amountPerCredit","amountPerCredit");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> map = executeCriteria(criteria);

		Map<CourseType,Map> newMap =new HashMap<>();
		for(Map map1:map){
			Map m =new HashMap<>();
			m.put("creditFeeMappingId",map1.get("creditFeeMappingId"));
			m.put("amountPerCredit",map1.get("amountPerCredit"));
			newMap.put((CourseType) map1.get("courseType"),m);
		}
		return newMap;
	}

	/**
	 * Single-result counterpart of findAdditionalCourseCreditFeeMappingByPBPSPIds that takes an
	 * explicit course type instead of isRegular. The paymentGroup alias is joined, but nothing
	 * filters on it.
	 */
	@Override
	public CreditFeeMapping findAllCreditFeeMappingForAdditionlCourses(Long programId, Long batchId, Long periodIdTemp, Long seatTypeId, Long paymentTermId,
			CourseType courseType, Boolean allowAdditionalCourseBilling) {
		Criteria criteria = getCriteria();

		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroup", "paymentGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodIdTemp != null) {
			criteria.add(Restrictions.eq("period.id", periodIdTemp));
		}

		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		if(paymentTermId!=null){
			criteria.add(Restrictions.eq("paymentTerm.id",paymentTermId));
		}
		if(courseType !=null){
			criteria.add(Restrictions.eq("courseType",courseType));
		}
		if (allowAdditionalCourseBilling != null) {
			criteria.add(Restrictions.eq("allowAdditionalCourseBilling", allowAdditionalCourseBilling));
		}


		return (CreditFeeMapping) criteria.uniqueResult();
	}

	/**
	 * Maps each period id in futurePeriodIds to its amount per credit for the given payment term,
	 * restricted to the single course type that the isReguler flag selects.
	 */
	@Override
	public Map<Long, Double> findAmountPerCreditByfuturePeriodId(List<Long> futurePeriodIds,
			Long paymentTermId, boolean isReguler) {
		Criteria criteria = getCriteria(CreditFeeMapping.class);
		// These aliases use Hibernate's default inner join, so mappings without a period or
		// payment term never appear, unlike the outer joins in the other finders.
		criteria.createAlias("period", "period");
		criteria.createAlias("paymentTerm", "paymentTerm");
		// A null list skips the period filter, so every period with a matching row is returned.
		if (futurePeriodIds != null) {
			criteria.add(Restrictions.in("period.id", futurePeriodIds));
		}
		if (paymentTermId != null) {
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));
		}
		if (isReguler) {
			criteria.add(Restrictions.eq("courseType", CourseType.REPEAT));
		} else {
			criteria.add(Restrictions.eq("courseType", CourseType.REGULAR));
		}

		// Rows come back as Object[] in projection order, with index 0 holding the period id and
		// index 1 holding the amount.
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("period.id"), "futurePeriodId")
				.add(Projections.property("amountPerCredit"), "amountPerCredit")
				);

		List<Object[]> resultList = criteria.list();

		// Example: rows [7, 120.0] and [8, null] give {7=120.0, 8=0.0}. A period with several
		// matching rows keeps the last amount read.
		Map<Long, Double> resultMap = new HashMap<>();
		for (Object[] row : resultList) {
			Long id = (Long) row[0];
			Double amount = (Double) row[1];
			resultMap.put(id, amount != null ? amount : 0.0);
		}

		return resultMap;
	}

	/**
	 * Like findAllCreditFeeMapping but without the unset-course-type condition, so uniqueResult
	 * throws when the given ids match rows for more than one course type or payment setting.
	 */
	@Override
	public CreditFeeMapping findAllCreditFeeMappingForCreditBasedCFD(Long programId, Long batchId, Long periodId, Long seatTypeId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		return (CreditFeeMapping) criteria.uniqueResult();
	}
	
	/**
	 * Loads a mapping by id with payment group and payment term joined. A null id drops the only
	 * filter, so the query spans every mapping and succeeds only when at most one exists.
	 */
	@Override
	public CreditFeeMapping findPaymentGroupAndPaymentTermByCreditFeeMappingId(Long creditFeeMappingId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("paymentGroup", "paymentGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		

		if (creditFeeMappingId != null) {
			criteria.add(Restrictions.eq("id", creditFeeMappingId));
		}

		return (CreditFeeMapping) criteria.uniqueResult();
	}


}
