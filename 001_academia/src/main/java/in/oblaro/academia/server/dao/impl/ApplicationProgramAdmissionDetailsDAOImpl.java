/*
 * Reads and updates the admission-detail rows of application programs through Hibernate Criteria,
 * building on the generic DAO, which supplies getCriteria, executeCriteria and the current
 * session. A program can have several rows, and most lookups filter on isLatest so only the
 * current row counts. updateIsLatestForExisingRecords clears that flag in bulk for the given
 * programs. Lookups return either the newest row by descending id, a list, or a map keyed by
 * program or admission id. Several of them join the program, users, escalation people or admission
 * conditions so that those associations come back with the rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.wsentity.WSApplicationProgramAdmissionDetails;
import in.oblaro.academia.server.dao.ApplicationProgramAdmissionDetailsDAO;
import in.oblaro.academia.server.entity.ApplicationProgramAdmissionDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationProgramAdmissionDetailsDAO")
public class ApplicationProgramAdmissionDetailsDAOImpl extends GenericDAOImpl<ApplicationProgramAdmissionDetails, Long> implements ApplicationProgramAdmissionDetailsDAO {

	/**
	 * Hands the entity class to the generic base so its criteria target
	 * ApplicationProgramAdmissionDetails.
	 */
	public ApplicationProgramAdmissionDetailsDAOImpl() {
		super(ApplicationProgramAdmissionDetails.class);
	}
	
	/**
	 * Returns the current row for one program: among isLatest rows, descending id with a limit of
	 * one picks the highest id, so if ids 40 and 42 are both flagged, 42 comes back. uniqueResult
	 * yields null when nothing matches. A null id skips the program filter and returns the newest
	 * flagged row of any program.
	 */
	@Override
	public ApplicationProgramAdmissionDetails findByApplicationProgramId(Long applicationProgramID) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("users", "users", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("firstEscalatedBy", "firstEscalatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("escalatedBy", "escalatedBy", JoinType.LEFT_OUTER_JOIN);
		if(applicationProgramID != null)
			criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramID));
		criteria.add(Restrictions.eq("isLatest", true));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (ApplicationProgramAdmissionDetails) criteria.uniqueResult();
	}

	/**
	 * Returns every row for the program, current or not, newest first; the distinct-root
	 * transformer keeps each entity once even if the outer joins repeat it.
	 */
	@Override
	public List<ApplicationProgramAdmissionDetails> findAllByApplicationProgramId(Long applicationProgramID) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("users", "users", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("firstEscalatedBy", "firstEscalatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("escalatedBy", "escalatedBy", JoinType.LEFT_OUTER_JOIN);
		if(applicationProgramID != null)
			criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramID));
		criteria.addOrder(Order.desc("id"));
	    criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Same selection as findByApplicationProgramId but without joins, so the program, users and
	 * escalation associations are not fetched with the row.
	 */
	@Override
	public ApplicationProgramAdmissionDetails findLatestRecordsByApplicationProgramId(Long applicationProgramId) {
		Criteria criteria = getCriteria();
		if(applicationProgramId != null)
			criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		criteria.add(Restrictions.eq("isLatest", true));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (ApplicationProgramAdmissionDetails) criteria.uniqueResult();
	}

	/**
	 * Maps program id to its current row, only for programs whose status is ESCALATED or
	 * ESCALATION_AFTER_ACCEPTANCE; other ids are absent, and the map is empty rather than null
	 * when nothing matches.
	 */
	@Override
	public Map<Long, ApplicationProgramAdmissionDetails> findLatestRecordsByApplicationProgramIds(List<Long> applicationProgramIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("admissionConditionDetail", "admissionConditionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("applicationProgram.id", applicationProgramIds));
		criteria.add(Restrictions.or(Restrictions.eq("applicationProgram.currentStatus", ApplicationProgramStatus.ESCALATED),
				Restrictions.eq("applicationProgram.currentStatus", ApplicationProgramStatus.ESCALATION_AFTER_ACCEPTANCE)));
		criteria.add(Restrictions.eq("isLatest", true));
		// Ascending order matters because later puts overwrite earlier ones: if program 5 has
		// flagged rows 10 and 12, the map ends with 5 mapped to 12.
		criteria.addOrder(Order.asc("id"));
		List<ApplicationProgramAdmissionDetails> list = new ArrayList<>();
		list = this.executeCriteria(criteria);
		Map<Long, ApplicationProgramAdmissionDetails> resultMap = new HashMap<>();
		if (CollectionUtils.isNotEmpty(list)) {
			for (ApplicationProgramAdmissionDetails object : list) {
				resultMap.put(object.getApplicationProgram().getId(), object);
			}
		}
		return resultMap;
	}

	@Override
	public void updateIsLatestForExisingRecords(List<Long> applicationProgramIds) {
		// Native SQL on table and column names rather than entity properties. It sets isLatest
		// false on every row of the listed programs, and because it runs straight against the
		// database, entities already loaded in the session keep their old value.
		String hql = "UPDATE app_program_adm_details SET app_program_adm_details.isLatest= :isLatest WHERE app_program_adm_details.applicationProgramId IN (:applicationProgramIds)";
		Query query = this.getCrntSession().createSQLQuery(hql);
		
		query.setBoolean("isLatest", Boolean.FALSE);
		query.setParameterList("applicationProgramIds", applicationProgramIds);

		query.executeUpdate();

	}

	/**
	 * Returns all current rows for one program, oldest first; the condition detail is left-joined
	 * so rows without one are kept.
	 */
	@Override
	public List<ApplicationProgramAdmissionDetails> findApplciationProgramAdmissionDetailByApplicationProgramId(Long applicationProgramId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("admissionConditionDetail", "admissionConditionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		criteria.add(Restrictions.eq("isLatest", true));
		criteria.addOrder(Order.asc("id"));
		List<ApplicationProgramAdmissionDetails> list = new ArrayList<>();
		list = this.executeCriteria(criteria);
		return list;
	}

	@Override
	public List<Long> findApplciationProgramAdmissionDetailIdsByApplicationProgramId(Long applicationProgramId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("admissionConditionDetail", "admissionConditionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		criteria.add(Restrictions.eq("isLatest", true));
		// The id projection makes each result a Long, so the list holds ids rather than entities,
		// in no set order.
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	/**
	 * Same lookup as findByApplicationProgramId, but returns only the id, with 0 instead of null
	 * when no current row exists, so callers test for 0.
	 */
	@Override
	public Long findByApplicationProgramIdForJob(Long applicationProgramID) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("users", "users", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("firstEscalatedBy", "firstEscalatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("escalatedBy", "escalatedBy", JoinType.LEFT_OUTER_JOIN);
		if(applicationProgramID != null) {
			criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramID));
		}
		criteria.add(Restrictions.eq("isLatest", true));
		criteria.addOrder(Order.desc("id"));
		ApplicationProgramAdmissionDetails applicationProgAdmissionDetailId = (ApplicationProgramAdmissionDetails) criteria.setMaxResults(1).uniqueResult();
		if(applicationProgAdmissionDetailId != null) {
			return applicationProgAdmissionDetailId.getId();
		} else {
			return 0L;
		}
		
	}	
	

	/**
	 * Maps admission ids to the offer type code of the current row, walking from the program to
	 * its application admission details to their admissions. The projection puts the admission id
	 * into the bean's id and carries offerType, so each bean gives one entry; when two rows reach
	 * the same admission, the later one replaces the earlier.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, String> findLatestByAdmissionIds(List<Long> admissionIds) {
		Criteria criteria = getCriteria(ApplicationProgramAdmissionDetails.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.INNER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("admissions.id", admissionIds));
		criteria.add(Restrictions.eq("isLatest", true));
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admissions.id", "id");
		projections.put("offerType","offerType");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicationProgramAdmissionDetails.class);

		List<WSApplicationProgramAdmissionDetails> model = executeCriteria(criteria);
		Map map = new HashMap<>();
		model.forEach(a-> map.put(a.getId(),a.getOfferType().getCodeValue()));
		return map; 
		 
	}
	
	/**
	 * Loads current rows for many programs by ascending id, left-joining the condition detail and
	 * its admission condition so rows without conditions still appear.
	 */
	@Override
	public List<ApplicationProgramAdmissionDetails> findApplicationProgramAdmissionDetailsWithConditions(List<Long> applicationProgramIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("admissionConditionDetail", "admissionConditionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionConditionDetail.admissionCondition", "admissionCondition", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("applicationProgram.id", applicationProgramIds));
		criteria.add(Restrictions.eq("isLatest", true));
		criteria.addOrder(Order.asc("id"));
		return criteria.list();
	}
}
