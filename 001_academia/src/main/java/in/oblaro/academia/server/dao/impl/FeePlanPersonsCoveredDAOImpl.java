/*
 * Looks up FeePlanPersonsCovered rows, each linking a fee plan rule to a student, user or
 * applicant, by id, rule, rule stage, student, fee plan or seat configuration, and finds the
 * highest join sequence under a rule. Every method builds a new Criteria, adds left outer join
 * aliases to reach nested properties, adds equality or IN restrictions, and runs the query with
 * uniqueResult for single lookups or executeCriteria for lists. Several methods skip a filter
 * whose argument is null, so passing null widens the result. The last method selects covered
 * persons still awaiting ad hoc billing and returns chosen columns as maps instead of entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("feePlanPersonsCoveredDAO")
public class FeePlanPersonsCoveredDAOImpl extends GenericDAOImpl<FeePlanPersonsCovered, Long> implements FeePlanPersonsCoveredDAO {

    public FeePlanPersonsCoveredDAOImpl() {
        super(FeePlanPersonsCovered.class);
    }

    @Override
    public FeePlanPersonsCovered findById(Long id) {

        final Criteria criteria = getCriteria();
        // The user, rule, applicant and the applicant's person are joined as left outer joins so a
        // row missing any of them still matches; null comes back when the id is unknown.
        criteria.createAlias("user","user",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule","feePlanRule",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (FeePlanPersonsCovered) criteria.uniqueResult();
    }
    @Override
    public Long getJoinSequence(Long feePlanRuleId) {
        Long joinSequence = 0l;
        final Criteria criteria = getCriteria(FeePlanPersonsCovered.class);
        criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
        try {
            // When the rule has no rows, SQL MAX yields null, and calling longValue() on it throws
            // a NullPointerException that the catch below absorbs; with sequences 1, 2 and 4
            // stored, the result is 4.
            joinSequence = ((Number) criteria.setProjection(Projections.max("joinSequence")).uniqueResult()).longValue();
        } catch (Exception ne){
            // no persons covered yet for this rule: keep 0
        }
        return joinSequence;
    }

    @Override
    public FeePlanPersonsCovered findAllByFeePlanRuleStageAndStudentId(Long feePlanRuleStageId, Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        // The stage id is matched through the rule's feePlanRuleStages path; uniqueResult returns
        // null when nothing matches and throws when more than one row matches.
        criteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
        criteria.add(Restrictions.eq("student.id", studentId));
        return (FeePlanPersonsCovered) criteria.uniqueResult();
    }

    @Override
    public List<FeePlanPersonsCovered> findAllByFeePlanRuleStageStudentIdAndHostelRoomId(Long feePlanRuleStageId, Long studentId) {
        // Uses the same filters as the single-row lookup above but returns every match as a list,
        // so several rows for one student and stage raise no error.
        final Criteria criteria = getCriteria();

        criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
        criteria.add(Restrictions.eq("student.id", studentId));
        return (List<FeePlanPersonsCovered>) executeCriteria(criteria);
    }

    @Override
    public List<FeePlanPersonsCovered> findByStudentAndFeePlan(final List<Long> studentIds, final Long feePlanId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        // hostelRoomAllotment is a left outer join, so persons without an allotment still match;
        // only the student ids and plan id filter the rows.
        criteria.createAlias("hostelRoomAllotment", "hostelRoomAllotment", JoinType.LEFT_OUTER_JOIN);
        
        criteria.add(Restrictions.in("student.id", studentIds));
        criteria.add(Restrictions.eq("feePlan.id",feePlanId));
        return (List<FeePlanPersonsCovered>) executeCriteria(criteria);
    }

	@Override
	public List<FeePlanPersonsCovered> findPersonCoveredByRuleIdAndPersonTypeAndUserId(Long feePlanRuleId, FeePersonIdType feePersonType, Long userId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		// Each filter is added only when its argument is non-null, so with all three null every
		// covered person is returned.
		if(feePlanRuleId!=null) {
			criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		}
		if(feePersonType!=null) {
			criteria.add(Restrictions.eq("feePersonIdType", feePersonType));
		}
		if(userId!=null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		return (List<FeePlanPersonsCovered>) executeCriteria(criteria);
	}

	@Override
	public List<FeePlanPersonsCovered> findByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		return (List<FeePlanPersonsCovered>) executeCriteria(criteria);
	}
	
	@Override
	public List<FeePlanPersonsCovered> findPersonCoveredByStudentIdAndPBSTId(Long studentId, Long pbstId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// The joins run from the person through its rule, fee plan and the plan's academy
		// locations to their seat configuration; a null studentId or pbstId drops that filter.
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if(pbstId!=null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public FeePlanPersonsCovered findAllPersonByFeePlanRuleIdAndStudentId(Long feePlanRuleId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		criteria.add(Restrictions.eq("student.id", studentId));
		// uniqueResult gives null when nothing matches and throws when the student has several
		// rows under the rule; the next method runs the same filters and returns a list instead.
		return (FeePlanPersonsCovered) criteria.uniqueResult();
	}

	@Override
	public List<FeePlanPersonsCovered> findAllPersonByRuleIdAndStudentId(Long feePlanRuleId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		criteria.add(Restrictions.eq("student.id", studentId));
		return (List<FeePlanPersonsCovered>) executeCriteria(criteria);
	}

	@Override
	public List<FeePlanPersonsCovered> findByStudentIds(Set<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// A null or empty set adds no restriction, so every covered person is returned rather than
		// none; this also keeps an empty IN clause out of the SQL.
		if(studentIds!=null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findFeePlanPersonCoveredDetailsForFutureBilling() {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		

		// ArrayList(0) only sets the starting capacity; the list still grows to hold both ids.
		List<Long> feePlanTypeIds = new ArrayList<Long>(0);
		feePlanTypeIds.add(2l);
		feePlanTypeIds.add(3l);

		List<String> stageNames = new ArrayList<String>(0);
		stageNames.add("Default stage");
		stageNames.add("Course execution");

		// Only fee plan type ids 2 and 3 and the two named stages qualify; both filters use IN
		// over the aliases joined above.
		criteria.add(Restrictions.in("feePlanType.id", feePlanTypeIds));
		criteria.add(Restrictions.in("feePlanStage.stageName", stageNames));

		// The plan must be active and mapped, and both its ad hoc billing date flag and its school
		// prorata flag must be TRUE.
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));

		criteria.add(Restrictions.eq("feePlan.whetherBillingDateForAdhoc", Boolean.TRUE)); 
		criteria.add(Restrictions.eq("feePlan.whetherProrataBillingForSchool", Boolean.TRUE));
		
		criteria.add(Restrictions.eq("isBillScheduledForAdhocPeriod", Boolean.TRUE)); 
		// A person qualifies while scheduled for the ad hoc period and not yet billed for it; a
		// null done flag counts as not done, so a row with null or FALSE passes and a row with
		// TRUE is dropped.
		criteria.add(Restrictions.or(Restrictions.isNull("isBillingDoneForAdhocPeriod"), Restrictions.eq("isBillingDoneForAdhocPeriod", Boolean.FALSE)));		
		
		// Each key is a property path through the aliases above, and each value is the name the
		// column comes back under, e.g. feePlan.billingDateForAdhoc is returned as
		// billingDateForAdhoc; DAOUtil applies these to the criteria using the ProjectionList
		// built below.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("feePlan.id", "feePlanId");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feePlan.billingDateForAdhoc", "billingDateForAdhoc");
		projections.put("joinDate", "joinDate");
		projections.put("currency.id", "currencyId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}

}
