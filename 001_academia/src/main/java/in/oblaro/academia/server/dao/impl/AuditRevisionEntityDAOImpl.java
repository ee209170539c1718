/*
 * Queries audit revision records filtered by AuditRevisionCriteria. Results come either grouped
 * into counts per user, transaction code and day, or as individual revision rows, and each form
 * has a matching total so lists can be paged. Every method first calls applyCriteria and then
 * requires a non-null transactionCode, so listed and counted rows share one filter. The day is
 * derived in SQL: TIMESTAMP is divided by 1000, turning milliseconds into the seconds
 * FROM_UNIXTIME expects, and formatted as year-month-day.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.AuditRevisionCriteria;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSAuditRevisionEntity;
import in.oblaro.academia.server.dao.AuditRevisionEntityDAO;
import in.oblaro.academia.server.entity.audit.AuditRevisionEntity;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

@Repository("auditRevisionEntityDAO")
public class AuditRevisionEntityDAOImpl extends GenericDAOImpl<AuditRevisionEntity, Long> implements AuditRevisionEntityDAO{

	public AuditRevisionEntityDAOImpl() {
		super(AuditRevisionEntity.class);
	}
	
	@Override
	public List<WSAuditRevisionEntity> findByCriteria(AuditRevisionCriteria auditRevisionCriteria) {
		Criteria criteria = this.getCriteria(AuditRevisionEntity.class);
			applyCriteria(criteria, auditRevisionCriteria);
			// Groups by userId, transactionCode and derived day; count is the number of revisions
			// in each group, and aliasToBean copies each alias into WSAuditRevisionEntity.
			criteria.setProjection(
					Projections.projectionList()
					.add(Projections.property("userName"), "userName")
					.add(Projections.groupProperty("userId"), "userId")
					.add(Projections.groupProperty("transactionCode"), "transactionCode")
					.add(Projections.sqlGroupProjection("DATE_FORMAT(FROM_UNIXTIME(TIMESTAMP/1000), '%Y-%m-%d') as transactionDate"
					,"transactionDate",new String[] {"transactionDate"} , new Type[] {StandardBasicTypes.DATE}))
					.add(Projections.rowCount(), "count")
					).setResultTransformer(Transformers.aliasToBean(WSAuditRevisionEntity.class));

		criteria.add(Restrictions.isNotNull("transactionCode"));
			// Paging comes from the criteria's DataListCriteria; findTotalByGroupCriteria gives
			// the matching group total.
			DAOUtil.populatePaginationCriteria(auditRevisionCriteria.getDataListCriteria(), criteria);
			return criteria.list();
	}

	@Override
	public List<WSAuditRevisionEntity> findAllByCriteria(AuditRevisionCriteria auditRevisionCriteria) {
		Criteria criteria = this.getCriteria(AuditRevisionEntity.class);
		applyCriteria(criteria, auditRevisionCriteria);
		// One bean per revision, with the derived day added as transactionDate;
		// findTotalByCriteria gives the matching total.
		criteria.setProjection(
				Projections.projectionList()
				.add(Projections.property("revisionId"), "revisionId")
				.add(Projections.property("classNames"), "classNames")
				.add(Projections.property("userName"), "userName")
				.add(Projections.property("operationModeId"), "operationModeId")
				.add(Projections.property("userId"), "userId")
				.add(Projections.property("ipAddress"), "ipAddress")
				.add(Projections.property("transactionCode"), "transactionCode")
				.add(Projections.sqlProjection("DATE_FORMAT(FROM_UNIXTIME(TIMESTAMP/1000), '%Y-%m-%d') as transactionDate"
						,new String[] {"transactionDate"} , new Type[] {StandardBasicTypes.DATE}))
				).setResultTransformer(Transformers.aliasToBean(WSAuditRevisionEntity.class));

		criteria.add(Restrictions.isNotNull("transactionCode"));
		DAOUtil.populatePaginationCriteria(auditRevisionCriteria.getDataListCriteria(), criteria);
		return criteria.list();
	}

	@Override
	public Long findTotalByGroupCriteria(AuditRevisionCriteria auditRevisionCriteria) {

		Criteria criteria = this.getCriteria(AuditRevisionEntity.class);
		applyCriteria(criteria, auditRevisionCriteria);
		// Uses the same groups as findByCriteria but without paging, so the number of returned
		// rows equals the number of groups.
		criteria.setProjection(Projections.projectionList()
				.add(Projections.rowCount())
				.add(Projections.groupProperty("userId"), "userId")
				.add(Projections.groupProperty("transactionCode"), "transactionCode")
				.add(Projections.sqlGroupProjection("DATE_FORMAT(FROM_UNIXTIME(TIMESTAMP/1000), '%Y-%m-%d') as transactionDate"
				,"transactionDate",new String[] {"transactionDate"} , new Type[] {StandardBasicTypes.DATE}))
				);
		criteria.add(Restrictions.isNotNull("transactionCode"));
		// Every group row is loaded just to be counted; for example, two users each with two codes
		// over three days yield up to 12 groups and a total of 12.
		List list = criteria.list();
		Integer totalRecord = list.size();
		return totalRecord.longValue();
	}

	@Override
	public Long findTotalByCriteria(AuditRevisionCriteria auditRevisionCriteria) {

		Criteria criteria = this.getCriteria(AuditRevisionEntity.class);
		applyCriteria(criteria, auditRevisionCriteria);
		criteria.add(Restrictions.isNotNull("transactionCode"));
			// Plain row count of matching revisions, the total for findAllByCriteria.
			Integer totalRecord = ((Number) criteria
					.setProjection(Projections.rowCount()).uniqueResult())
					.intValue();
		return totalRecord.longValue();
	}
	/**
	 * Each non-null or non-blank field adds one AND restriction, and a null field adds none.
	 * tableName is a case-insensitive substring match on classNames. Start and end dates are
	 * inclusive bounds and timestamp selects a single day. All three compare formatted strings
	 * against the SQL year-month-day text, which depends on SQL_FORMAT producing the same layout.
	 */
	private void applyCriteria(Criteria criteria,AuditRevisionCriteria auditRevisionCriteria) {
		
		if (auditRevisionCriteria.getOperationModeId() != null) {
			criteria.add(Restrictions.eq("operationModeId", auditRevisionCriteria.getOperationModeId()));
		}
		if (auditRevisionCriteria.getUserId() != null) {
			criteria.add(Restrictions.eq("userId", auditRevisionCriteria.getUserId()));
		}
		if (StringUtils.isNotBlank(auditRevisionCriteria.getTableName())) {
			criteria.add(Restrictions.ilike("classNames", "%"+auditRevisionCriteria.getTableName()+"%"));
		}
		if (auditRevisionCriteria.getStartDate() != null) {
			String date = "";
			date = DateDeserializer.SQL_FORMAT.format(auditRevisionCriteria.getStartDate());
			criteria.add(Restrictions.sqlRestriction("DATE_FORMAT(FROM_UNIXTIME(TIMESTAMP/1000), '%Y-%m-%d') >= '"+date+"'"));
		}
		if (StringUtils.isNotBlank(auditRevisionCriteria.getTransactionCode())) {
			criteria.add(Restrictions.eq("transactionCode", auditRevisionCriteria.getTransactionCode()));
		}
		if (auditRevisionCriteria.getEndDate() != null) {
			String date = "";
			date = DateDeserializer.SQL_FORMAT.format(auditRevisionCriteria.getEndDate());
			criteria.add(Restrictions.sqlRestriction("DATE_FORMAT(FROM_UNIXTIME(TIMESTAMP/1000), '%Y-%m-%d') <= '"+date+"'"));
		}
		if (auditRevisionCriteria.getTimestamp() != null) {
			String date = "";
			date = DateDeserializer.SQL_FORMAT.format(auditRevisionCriteria.getTimestamp());
			criteria.add(Restrictions.sqlRestriction("DATE_FORMAT(FROM_UNIXTIME(TIMESTAMP/1000), '%Y-%m-%d') = '"+date+"'"));
		}
	}
}
