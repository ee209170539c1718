/*
 * Reads business-rule-to-period mappings through Hibernate Criteria queries, each method building
 * a fresh Criteria from the base class and running it with executeCriteria. Id arguments are
 * optional filters: a null or empty value skips that restriction rather than matching nothing.
 * Methods returning model beans fill a map of property paths to result names and hand it, with the
 * target class, to DAOUtil. No state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.BusinessRulePeriodMappingDAO;
import in.oblaro.academia.server.entity.BusinessRulePeriodMapping;
import in.oblaro.academia.server.entity.Flag;
import in.oblaro.academia.server.model.BusinessRulePeriodMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("businessRulePeriodMappingDAO")
public class BusinessRulePeriodMappingDAOImpl extends GenericDAOImpl<BusinessRulePeriodMapping, Long> implements BusinessRulePeriodMappingDAO {
	
	public BusinessRulePeriodMappingDAOImpl() {
		super(BusinessRulePeriodMapping.class);
	}

	/**
	 * Returns each period id once, because of the distinct projection. For rule 7 and periodIds
	 * [3, 4, 9], only those of 3, 4 and 9 that have a mapping row for rule 7 come back. A null
	 * rule id drops the rule filter, so both arguments null returns every mapped period id.
	 */
	@Override
	public List<Long> findByBusinessRuleIdAndPeriodIds(Long BusinessRuleId,List<Long> periodIds) {
		Criteria criteria = getCriteria(BusinessRulePeriodMapping.class);
		criteria.createAlias("businessRule", "businessRule");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		if(BusinessRuleId != null)criteria.add(Restrictions.eq("businessRule.id", BusinessRuleId));
		if(periodIds != null && !periodIds.isEmpty())criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		criteria.setProjection(Projections.distinct(Projections.property("programBatchPeriodConfiguration.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists one rule's mappings with program, batch, period and location names, sorted by program
	 * sequence and then program name. Each createAlias is an inner join, so a mapping with no
	 * batch, program, location or period is left out.
	 */
	@Override
	public List<BusinessRulePeriodMappingModel> findAllBusinessRulePeriodMappingByBusinessRuleId(
			DataListCriteria dataListCriteria, Long businessRuleId) {
		Criteria criteria = getCriteria(BusinessRulePeriodMapping.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("program", "program");
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("businessRule", "businessRule");
		
		if(businessRuleId != null) criteria.add(Restrictions.eq("businessRule.id", businessRuleId));
		// Keys are property paths through the aliases above; values are the names each one is
		// given in the result.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName","batchName");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName","PeriodName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("businessRule.id", "businessRuleId");
		projections.put("id", "id");

		
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
	    // Paging is applied only when dataListCriteria is given; null returns every row.
	    if(dataListCriteria!=null) {
	    	DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	    }
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BusinessRulePeriodMappingModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists, for each mapped rule and period, the students currently sectioned there, as rule id
	 * (id), period id (secondId) and student id (longValue). A student in two periods of the same
	 * rule gives two rows.
	 */
	@Override
	public List<NameValueModel> findAllMappedPBSStudents(Collection<Long> businessRuleIds) {
		Criteria criteria = getCriteria(BusinessRulePeriodMapping.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.programBatchStudents", "programBatchStudents");
		criteria.createAlias("programBatchStudents.admission", "admission");
		criteria.createAlias("admission.student", "student");
		
		// Only the current-section link counts, so a student's earlier sections in the period are
		// skipped.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		
		if (businessRuleIds != null && !businessRuleIds.isEmpty()) {
			criteria.add(Restrictions.in("businessRule.id", businessRuleIds));
		}
		
		// A student counts when no inactive reason code is set, the admission is active and
		// temporaryInActive is false or unset; the disjunction lets a null flag pass as not
		// temporarily inactive.
		Conjunction conjunction = Restrictions.conjunction();
		conjunction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjunction.add(Restrictions.eq("admission.activeStatus", true));
		
		Disjunction disjunction = Restrictions.disjunction();

		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		
		conjunction.add(disjunction);
		
		criteria.add(conjunction);

		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("businessRule.id", "id");
		projections.put("programBatchPeriodConfiguration.id", "secondId");
		projections.put("student.id", "longValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Finds the distinct rules, as id, code and value, reachable from Flag rows. Given lists
	 * combine with AND on the same mapping join, so one mapping must match every given list.
	 */
	@Override
	public List<WSNameValue> findBusinessRuleByProgrammeAndBatch(List<Long> academyLocationIds, List<Long> programmeIds,	List<Long> batchIds) {
		
		Criteria criteria = getCriteria(Flag.class);
		criteria.createAlias("businessRule", "businessRule");
		
		// The mapping join is created only when at least one list is non-empty, since only the
		// filters below use it; with all three null or empty, every rule that has a Flag is
		// returned.
		if ((academyLocationIds != null && !academyLocationIds.isEmpty())
				|| (programmeIds != null && !programmeIds.isEmpty())
				|| (batchIds != null && !batchIds.isEmpty())) {
			criteria.createAlias("businessRule.businessRulePeriodMapping", "businessRulePeriodMapping");
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("businessRulePeriodMapping.academyLocation.id", academyLocationIds));
		}
		if (programmeIds != null && !programmeIds.isEmpty()) {
			criteria.add(Restrictions.in("businessRulePeriodMapping.program.id", programmeIds));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("businessRulePeriodMapping.batch.id", batchIds));
		}

		ProjectionList proList = Projections.projectionList().add(Projections.property("businessRule.id"), "id")
				.add(Projections.property("businessRule.codeValue"), "code")
				.add(Projections.property("businessRule.nameValue"), "value");

		// Distinct over the whole list folds repeats from several matching mappings or flags;
		// aliasToBean then sets id, code and value on each WSNameValue by these alias names.
		criteria.setProjection(Projections.distinct(proList));
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);

	}
}
