/*
 * Produces a paged per-user summary of login-history rows, giving each user's number of rows and
 * summed timeSpent, optionally split into monthly or daily periods, along with a total row count
 * for paging. Both queries add the same filters through applyCriteria and pick the period
 * expression from the same period-type test. As a result, findRowCount equals the number of rows
 * the summary yields without a limit. Every filter value is written into the SQL text, and no
 * named parameters are bound.
 */
package in.oblaro.academia.server.report.dao.impl;

import in.oblaro.academia.common.enumeration.ReportPeriodType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.report.dao.UserLoginFrequencyDAO;
import in.oblaro.academia.server.report.model.LoginFrequencyCriteriaModel;
import in.oblaro.academia.server.report.model.LoginFrequencyResponseModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("userLoginFrequencyDAO")
public class UserLoginFrequencyDAOImpl extends GenericReportDAOImpl implements UserLoginFrequencyDAO {

  @SuppressWarnings("unchecked")
  @Override
  public List<LoginFrequencyResponseModel> findUserLoginSummary(LoginFrequencyCriteriaModel criteriaModel) {
    StringBuilder stringBuilder = new StringBuilder(250);
    stringBuilder.append(" SELECT ulh.userId userId, users.code code, users.printName printName, ");
    // MONTHLY labels each row with a month-year string and DAILY with a day-month-year string; any
    // other period type, including null, gives an empty label and one row per user across the
    // whole range.
    if (Boolean.TRUE.equals(ReportPeriodType.MONTHLY.equals(criteriaModel.getPeriodType()))) {
      stringBuilder.append(" DATE_FORMAT (ulh.loginTime,'%M-%Y' ) AS userLoginPeriod, ");
    } else if (Boolean.TRUE.equals(ReportPeriodType.DAILY.equals(criteriaModel.getPeriodType()))) {
      stringBuilder.append(" DATE_FORMAT (ulh.loginTime,'%d-%M-%Y' ) AS userLoginPeriod, ");
    } else {
      stringBuilder.append(" '' AS userLoginPeriod, ");
    }

    stringBuilder.append(" COUNT(ulh.userId) count, ");
    stringBuilder.append(" SUM(timeSpent) timeSpent ");
    stringBuilder.append(" FROM user_login_history ulh ");
    stringBuilder.append(" INNER JOIN users users ON users.id = ulh.userId ");
    stringBuilder.append(" WHERE true ");

    applyCriteria(criteriaModel, stringBuilder);

    stringBuilder.append(" GROUP BY ulh.userId");
    // The period grouping must be added under exactly the same conditions as the label in the
    // SELECT, or rows would be split or merged differently from their labels.
    if (Boolean.TRUE.equals(ReportPeriodType.MONTHLY.equals(criteriaModel.getPeriodType()))) {
      stringBuilder.append(" , userLoginPeriod ");
    } else if (Boolean.TRUE.equals(ReportPeriodType.DAILY.equals(criteriaModel.getPeriodType()))) {
      stringBuilder.append(" , userLoginPeriod ");
    }

    // Paging is appended after GROUP BY, so the limit applies to the grouped rows rather than to
    // raw login rows.
    setPagingCriteria(stringBuilder, criteriaModel.getDataListCriteria());

    SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
    sqlQueryObject.addScalar("userId", new LongType());
    sqlQueryObject.addScalar("code", new StringType());
    sqlQueryObject.addScalar("printName", new StringType());
    sqlQueryObject.addScalar("userLoginPeriod", new StringType());
    sqlQueryObject.addScalar("count", new LongType());
    // timeSpent is mapped as a string, so the model receives the sum as text.
    sqlQueryObject.addScalar("timeSpent", new StringType());
    sqlQueryObject.setResultTransformer(Transformers.aliasToBean(LoginFrequencyResponseModel.class));
    return sqlQueryObject.list();
  }

  private void setPagingCriteria(StringBuilder stringBuilder, DataListCriteria dataListCriteria) {
    // -1 records per page means the whole list is returned without a limit
    if (!dataListCriteria.getRecordPerPage().equals(-1L)) {
      // Converts the one-based page number into a zero-based offset: page 3 with 20 records per
      // page gives 'limit 40 , 20', and page 1 gives offset 0.
      int firstVlaue = ((dataListCriteria.getPageNo().intValue() - 1) * dataListCriteria.getRecordPerPage().intValue());
      stringBuilder.append(" limit " + firstVlaue + " , " + dataListCriteria.getRecordPerPage().intValue());
    }
  }

  @Override
  public Long findRowCount(LoginFrequencyCriteriaModel criteriaModel) {
    StringBuilder stringBuilder = new StringBuilder(250);
    // Counts distinct user-and-period pairs, matching the GROUP BY of findUserLoginSummary; when
    // no period type is set, only distinct users are counted. No paging is applied, so the result
    // is the total across all pages.
    stringBuilder.append(" SELECT COUNT( DISTINCT ulh.userId ");
    if (Boolean.TRUE.equals(ReportPeriodType.MONTHLY.equals(criteriaModel.getPeriodType()))) {
      stringBuilder.append(" , DATE_FORMAT (ulh.loginTime,'%M-%Y' ) ");
    } else if (Boolean.TRUE.equals(ReportPeriodType.DAILY.equals(criteriaModel.getPeriodType()))) {
      stringBuilder.append(" , DATE_FORMAT (ulh.loginTime,'%d-%M-%Y' ) ");
    }
    stringBuilder.append(" ) as count ");
    stringBuilder.append(" FROM user_login_history ulh ");
    stringBuilder.append(" INNER JOIN users users ON users.id = ulh.userId ");
    stringBuilder.append(" WHERE true ");
    applyCriteria(criteriaModel, stringBuilder);
    SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
    sqlQueryObject.addScalar("count", new LongType());
    return (Long) sqlQueryObject.uniqueResult();
  }

  /**
   * The from bound is inclusive and formatted by DateDeserializer.SQL_FORMAT, while the to bound
   * is exclusive and formatted by DateUtil.formatSQToDate.
   */
  private void applyCriteria(LoginFrequencyCriteriaModel criteriaModel, StringBuilder stringBuilder) {
    if (criteriaModel.getFromDate() != null) {
      stringBuilder.append(" and ulh.loginTime >= ");
      stringBuilder.append("'" + DateDeserializer.SQL_FORMAT.format(criteriaModel.getFromDate()) + "'");
    }

    if (criteriaModel.getToDate() != null) {
      stringBuilder.append(" and ulh.loginTime < ");
      stringBuilder.append("'" + DateUtil.formatSQToDate(criteriaModel.getToDate()) + "'");
    }
    // DAOUtil.getStringFromArray turns each id array into text that is placed directly after 'in',
    // so that text must be the parenthesised list SQL expects; a null array adds no filter.
    if (criteriaModel.getUserGroupIds() != null) {
      stringBuilder.append(" and users.userGroupId in ");
      stringBuilder.append(DAOUtil.getStringFromArray(criteriaModel.getUserGroupIds()));
    }
    if (criteriaModel.getUserIds() != null) {
      stringBuilder.append(" and users.id in ");
      stringBuilder.append(DAOUtil.getStringFromArray(criteriaModel.getUserIds()));
    }
  }

}
