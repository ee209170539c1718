/*
 * Reads GroupBatchSeatType rows, either as entities or as NameValueModel projections that describe
 * the seat type reached through programBatchSeatConfiguration. Each query starts from a fresh
 * Criteria and adds an equality or IN restriction only for arguments that are non-null, and for
 * collections non-empty. It then hands the criteria to executeCriteria. The projection queries
 * join the configuration and its seatType, map entity paths to result names, and pass that mapping
 * to DAOUtil before the query runs. No state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GroupBatchSeatTypeDAO;
import in.oblaro.academia.server.entity.GroupBatchSeatType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("groupBatchSeatTypeDAO")
public class GroupBatchSeatTypeDAOImpl extends GenericDAOImpl<GroupBatchSeatType, Long> implements GroupBatchSeatTypeDAO {

	public GroupBatchSeatTypeDAOImpl() {
		super(GroupBatchSeatType.class);
	}

	/**
	 * Filters by sequence detail, course variant and section, leaving out each null argument, so a
	 * call with all nulls returns every row.
	 */
	@Override
	public List<GroupBatchSeatType> findAllGroupBatchSeatType(Long ecentId, Long courseVariantId, Long sectionId) {
		Criteria criteria = getCriteria(GroupBatchSeatType.class);

		if(ecentId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", ecentId));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Left outer joins keep rows whose configuration or seat type is missing instead of dropping
	 * them. Each of the six ids filters only when it is non-null. Each result row is given the row
	 * id, the seat code as code, the seat name as value and the configuration id as secondId. A
	 * group-by on the configuration id is passed alongside.
	 */
	@Override
	public List<NameValueModel> findAllSeatTypeByEvalGroupId(Long evaluationGroupId, Long evalDetailSeqId, Long sectionId, Long periodId, Long courseVariantId, Long programBatchSeatConfigId) {
		Criteria criteria = getCriteria(GroupBatchSeatType.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		
		// Keys are property paths on the joined aliases, and values are the names those columns
		// get in the NameValueModel result.
		projections.put("id", "id");
		projections.put("seatType.seatCode", "code");
		projections.put("seatType.seatName", "value");
		projections.put("programBatchSeatConfiguration.id", "secondId");
		
		if(evalDetailSeqId !=null ) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalDetailSeqId));
		}
		
		if(evaluationGroupId !=null ) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		
		if(sectionId !=null ) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(periodId !=null ) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(courseVariantId !=null ) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(programBatchSeatConfigId!=null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigId));
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
		// DAOUtil receives the path mapping and the grouping list here, before executeCriteria
		// runs the query.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * A null or empty list adds no restriction, so the method returns every row rather than none,
	 * and no empty IN clause reaches the query.
	 */
	@Override
	public List<GroupBatchSeatType> findAllGroupBatchSeatTypeBydetailSeqIds(List<Long> sequenceDetailIds) {

		Criteria criteria = getCriteria(GroupBatchSeatType.class);
		if (sequenceDetailIds != null && !sequenceDetailIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", sequenceDetailIds));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<GroupBatchSeatType> findAllGroupBatchSeatTypeByCriteria(Long eventId, Long courseVariantId, Long sectionId, Long periodId) {
		Criteria criteria = getCriteria(GroupBatchSeatType.class);

		if(eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		// When no course variant is given but a section is, only rows with no course variant
		// match. For example, (5, null, 9, null) returns rows with event 5, section 9 and a null
		// course variant. (5, null, null, null) applies no course-variant filter at all.
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} else if (sectionId != null) {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Collection form of the lookup: each non-empty collection becomes an IN filter, and null or
	 * empty ones are skipped. These aliases use the default inner join, so unlike the single-id
	 * version, rows without a configuration or seat type are left out.
	 */
	public List<NameValueModel> findAllSeatTypeByEvalGroupId(Collection<Long> evaluationGroupIds,
			Collection<Long> evalDetailSeqIds, Collection<Long> sectionIds) {
		Criteria criteria = getCriteria(GroupBatchSeatType.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		
		projections.put("id", "id");
		projections.put("seatType.seatCode", "code");
		projections.put("seatType.seatName", "value");
		projections.put("programBatchSeatConfiguration.id", "secondId");
		
		if(evalDetailSeqIds != null && !evalDetailSeqIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", evalDetailSeqIds));
		}
		if(evaluationGroupIds != null && !evaluationGroupIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationGroup.id", evaluationGroupIds));
		}
		if(sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		
		// Groups on the configuration id, as the single-id version does.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Takes one evaluation group id plus collections of sequence detail and section ids, and joins
	 * with left outer joins. Besides id, code, value and secondId, it puts the sequence detail id
	 * into longValue and the section id into programBatchStudentId, so each row shows which event
	 * and section it belongs to.
	 */
	@Override
	public List<NameValueModel> findAllSeatTypeByEvalGroupId(Long evaluationGroupId,
			Collection<Long> evalDetailSeqIds, Collection<Long> sectionIds) {
		Criteria criteria = getCriteria(GroupBatchSeatType.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		
		projections.put("id", "id");
		projections.put("seatType.seatCode", "code");
		projections.put("seatType.seatName", "value");
		projections.put("programBatchSeatConfiguration.id", "secondId");
		projections.put("evaluationSequenceDetail.id", "longValue");
		projections.put("section.id", "programBatchStudentId");
		
		if(evalDetailSeqIds != null && !evalDetailSeqIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", evalDetailSeqIds));
		}
		if(evaluationGroupId !=null ) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if(sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		
		// The list stays empty, so no group-by is applied here, unlike the other two projection
		// queries.
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}
}
