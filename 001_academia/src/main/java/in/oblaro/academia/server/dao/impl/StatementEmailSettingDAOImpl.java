/*
 * Loads every StatementEmailSetting entity, joining its language and report template, with no
 * filter.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StatementEmailSettingDAO;
import in.oblaro.academia.server.entity.StatementEmailSetting;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The implementation of  {@link in.oblaro.academia.server.dao.StatementEmailSettingDAO} for {@link StatementEmailSetting} entity
 */
@Repository("statementEmailSettingDAO")
public class StatementEmailSettingDAOImpl extends GenericDAOImpl<StatementEmailSetting, Long> implements StatementEmailSettingDAO {

	public StatementEmailSettingDAOImpl(){
		super(StatementEmailSetting.class);
	}

	@Override
	public List<StatementEmailSetting> findStatementEmailSetting() {
		Criteria criteria = getCriteria();
		criteria.createAlias("language", "language", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reportTemplate", "reportTemplate", JoinType.LEFT_OUTER_JOIN);
        // DISTINCT_ROOT_ENTITY folds rows that repeat the same setting into a single entity, so
        // each setting appears once in the list.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}
}
