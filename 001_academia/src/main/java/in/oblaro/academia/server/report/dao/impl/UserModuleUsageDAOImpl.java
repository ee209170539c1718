/*
 * Reports how often each user opened each menu by counting users_system_usage_log rows per user
 * and system_menu display code, optionally per month or day. Each row also carries the name of the
 * parent of the feature's system module, and a matching total is produced for paging. The summary
 * and the count use the same join chain and the same applyCriteria filters, so a row dropped by
 * any inner join is dropped from both. Results reuse LoginFrequencyResponseModel and fill its menu
 * and module fields. Filter values are written into the SQL text, and nothing is bound as a
 * parameter.
 */
package in.oblaro.academia.server.report.dao.impl;

import in.oblaro.academia.common.enumeration.ReportPeriodType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.report.dao.UserModuleusageDAO;
import in.oblaro.academia.server.report.model.LoginFrequencyCriteriaModel;
import in.oblaro.academia.server.report.model.LoginFrequencyResponseModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("userModuleusageDAO")
public class UserModuleUsageDAOImpl extends GenericReportDAOImpl implements UserModuleusageDAO {

  @SuppressWarnings("unchecked")
  @Override
  public List<LoginFrequencyResponseModel> findModuleUsageSummary(LoginFrequencyCriteriaModel criteriaModel) {
    StringBuilder stringBuilder = new StringBuilder(250);
    // moduleName comes from T1, the parent of the module T2 that owns the feature, not from T2
    // itself.
    stringBuilder
        .append(" SELECT u.id userid ,u.code code, u.printName printName, sm.displayCode AS menuName,T1.moduleName AS moduleName,");
    if (Boolean.TRUE.equals(ReportPeriodType.MONTHLY.equals(criteriaModel.getPeriodType()))) {
      stringBuilder.append(" DATE_FORMAT (usul.accessTime, '%M-%Y' ) AS userLoginPeriod, ");
    } else if (Boolean.TRUE.equals(ReportPeriodType.DAILY.equals(criteriaModel.getPeriodType()))) {
      stringBuilder.append(" DATE_FORMAT (usul.accessTime, '%d-%M-%Y' ) AS userLoginPeriod, ");
    } else {
      stringBuilder.append(" '' AS userLoginPeriod, ");
    }
    // COUNT(*) counts the joined log rows in each user, menu and optional period group.
    stringBuilder.append(" COUNT(*) count ");
    stringBuilder.append(" FROM users_system_usage_log usul ");
    stringBuilder.append(" INNER JOIN users u ON u.id = usul.userId ");
    stringBuilder.append(" INNER JOIN feature_privilege fp ON fp.id = usul.featurePrivilegeId ");
    stringBuilder.append(" INNER JOIN system_menu sm ON sm.featurePrivilegeId = usul.featurePrivilegeId ");
    // The joins run from feature to its module to that module's parent, so a usage row whose
    // module has no parent row is removed by the final inner join.
    stringBuilder.append("  INNER JOIN feature T3   ON T3.id = fp.featureId  ");
    stringBuilder.append(" INNER JOIN system_modules T2  ON T2.id =  T3.systemModuleId  ");
    stringBuilder.append(" INNER JOIN system_modules T1 ON T1.id = T2.parentId  ");
    stringBuilder.append(" WHERE true ");
    applyCriteria(criteriaModel, stringBuilder);
    // Rows are grouped by menu display code; the period is added under the same conditions as its
    // label in the SELECT, so each row's label matches its group.
    stringBuilder.append(" GROUP BY usul.userId, menuName ");
    if (Boolean.TRUE.equals(ReportPeriodType.MONTHLY.equals(criteriaModel.getPeriodType()))) {
      stringBuilder.append(" , userLoginPeriod ");
    } else if (Boolean.TRUE.equals(ReportPeriodType.DAILY.equals(criteriaModel.getPeriodType()))) {
      stringBuilder.append(" , userLoginPeriod ");
    }
    // Paging works as in the login-frequency report: the offset is (pageNo - 1) * recordPerPage,
    // so page 2 with 50 records per page becomes 'limit 50 , 50'.
    setPagingCriteria(stringBuilder, criteriaModel.getDataListCriteria());
    SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
    // Scalar names must match the column aliases and the LoginFrequencyResponseModel properties
    // that aliasToBean sets.
    sqlQueryObject.addScalar("userId", new LongType());
    sqlQueryObject.addScalar("code", new StringType());
    sqlQueryObject.addScalar("userLoginPeriod", new StringType());
    sqlQueryObject.addScalar("printName", new StringType());
    sqlQueryObject.addScalar("count", new LongType());
    sqlQueryObject.addScalar("moduleName", new StringType());
    sqlQueryObject.addScalar("menuName", new StringType());
    sqlQueryObject.setResultTransformer(Transformers.aliasToBean(LoginFrequencyResponseModel.class));
    return sqlQueryObject.list();
  }

  private void setPagingCriteria(StringBuilder stringBuilder, DataListCriteria dataListCriteria) {
    // -1 records per page means the whole list is returned without a limit
    if (!dataListCriteria.getRecordPerPage().equals(-1L)) {
      int firstVlaue = ((dataListCriteria.getPageNo().intValue() - 1) * dataListCriteria.getRecordPerPage().intValue());
      stringBuilder.append(" limit " + firstVlaue + " , " + dataListCriteria.getRecordPerPage().intValue());
    }
  }

  @Override
  public Long findRowCount(LoginFrequencyCriteriaModel criteriaModel) {
    StringBuilder stringBuilder = new StringBuilder(250);
    // Counts distinct user, menu and optional period tuples so the total matches the rows
    // findModuleUsageSummary returns without a limit. The joins repeat those of the summary so the
    // same rows are excluded.
    stringBuilder.append(" SELECT COUNT( DISTINCT usul.userId, sm.displayCode ");
    if (Boolean.TRUE.equals(ReportPeriodType.MONTHLY.equals(criteriaModel.getPeriodType()))) {
      stringBuilder.append(" , DATE_FORMAT (usul.accessTime,'%M-%Y' ) ");
    } else if (Boolean.TRUE.equals(ReportPeriodType.DAILY.equals(criteriaModel.getPeriodType()))) {
      stringBuilder.append(" , DATE_FORMAT (usul.accessTime,'%d-%M-%Y' ) ");
    }
    stringBuilder.append(" ) as count ");
    stringBuilder.append(" FROM users_system_usage_log usul ");
    stringBuilder.append(" INNER JOIN users u ON u.id = usul.userId ");
    stringBuilder.append(" INNER JOIN feature_privilege fp ON fp.id = usul.featurePrivilegeId ");
    stringBuilder.append(" INNER JOIN system_menu sm ON sm.featurePrivilegeId = usul.featurePrivilegeId ");
    stringBuilder.append("  INNER JOIN feature T3   ON T3.id = fp.featureId  ");
    stringBuilder.append(" INNER JOIN system_modules T2  ON T2.id =  T3.systemModuleId  ");
    stringBuilder.append(" INNER JOIN system_modules T1 ON T1.id = T2.parentId  ");
    stringBuilder.append(" WHERE true ");
    applyCriteria(criteriaModel, stringBuilder);
    SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
    sqlQueryObject.addScalar("count", new LongType());
    return (Long) sqlQueryObject.uniqueResult();
  }

  /**
   * Unlike the login-frequency report, both date bounds here are inclusive and both are formatted
   * by DateDeserializer.SQL_FORMAT; a null id array adds no filter.
   */
  private void applyCriteria(LoginFrequencyCriteriaModel criteriaModel, StringBuilder stringBuilder) {
    if (criteriaModel.getFromDate() != null) {
      stringBuilder.append(" and usul.accessTime >= ");
      stringBuilder.append("'" + DateDeserializer.SQL_FORMAT.format(criteriaModel.getFromDate()) + "'");
    }

    if (criteriaModel.getToDate() != null) {
      stringBuilder.append(" and usul.accessTime <= ");
      stringBuilder.append("'" + DateDeserializer.SQL_FORMAT.format(criteriaModel.getToDate()) + "'");
    }
    if (criteriaModel.getUserGroupIds() != null) {
      stringBuilder.append(" and u.userGroupId in ");
      stringBuilder.append(DAOUtil.getStringFromArray(criteriaModel.getUserGroupIds()));
    }
    if (criteriaModel.getUserIds() != null) {
      stringBuilder.append(" and u.id in ");
      stringBuilder.append(DAOUtil.getStringFromArray(criteriaModel.getUserIds()));
    }
  }

}
