/*
 * Builds and runs native MySQL report queries over user_login_history that find users whose summed
 * timeSpent is below a caller-given limit. The results come back as a per-user list, as counts per
 * user group, or as counts per group for each login month. Each query builds its SQL text the same
 * way: a base join, an optional academy-location join, the shared filter clauses from
 * applyCriteria, then a HAVING on the limit. After the text becomes an SQLQuery,
 * setCriteriaParameters binds the named placeholders that applyCriteria wrote, so both helpers
 * must test the same criteria fields for null. Hibernate's aliasToBean then copies each column
 * alias onto a property of the result model.
 */
package in.oblaro.academia.server.report.dao.impl;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.report.dao.InactiveUserByUsageReportDAO;
import in.oblaro.academia.server.report.model.InactiveUserGridMode;
import in.oblaro.academia.server.report.model.InactiveUserSearchCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;

import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.DoubleType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("inactiveUserByUsageReportDAO")
public class InactiveUserByUsageReportDAOImpl extends GenericReportDAOImpl implements InactiveUserByUsageReportDAO {

  @SuppressWarnings({"unchecked"})
  @Override
  public List<InactiveUserGridMode> getInactiveUsers(InactiveUserSearchCriteria inactiveUserSearchCriteria) {
    StringBuilder stringBuilder = new StringBuilder(100);
    // Sums timeSpent over the login-history rows that remain after filtering, with one group per
    // user; a user with no matching rows forms no group and does not appear in the result.
    stringBuilder.append(" SELECT u.id AS userId, u.firstName AS firstName,u.middleName, u.lastName AS lastName, ");
    stringBuilder.append(" ulh.ipAddress AS ipAddress,u.code AS userCode, SUM(timeSpent) AS userTotalTimeSpent,  ");
    stringBuilder.append(" u.whetherInternal AS whetherInternal ");
    stringBuilder.append(" FROM  user_login_history ulh  ");
    stringBuilder.append(" INNER JOIN users u ON u.id = ulh.userId ");

    // The alias al is joined only when a filter that applyCriteria writes against al is set,
    // because those clauses name al. When it is joined, users with no matching academy-location
    // row are dropped by the inner join.
    if (inactiveUserSearchCriteria.getAcademyId() != null || inactiveUserSearchCriteria.getLocationId() != null
        || inactiveUserSearchCriteria.getAcademyLocationId() != null) {
      stringBuilder.append(" LEFT JOIN user_academy_locations ual ON ual.userId=u.id ");
      stringBuilder.append(" INNER JOIN  academy_location al ON al.id = ual.academyLocationId ");
    }

    // WHERE true lets applyCriteria begin every clause with 'and' whether or not any filter is
    // set.
    stringBuilder.append(" WHERE true ");

    applyCriteria(inactiveUserSearchCriteria, stringBuilder);

    stringBuilder.append(" GROUP BY u.id   ");
    // The HAVING uses the SELECT alias of the per-user sum: with a limit of 60, a user whose
    // filtered rows sum to 45 is returned and one whose rows sum to exactly 60 is not.
    stringBuilder.append(" HAVING userTotalTimeSpent < :totalUsageLimit ");
    SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
    // Runs only after the SQL text is final, since it binds placeholders that applyCriteria may or
    // may not have written.
    setCriteriaParameters(inactiveUserSearchCriteria, sqlQueryObject);
    // Each scalar name must match a column alias and a property of InactiveUserGridMode, because
    // aliasToBean sets properties by these names; the declared type decides the Java type each
    // property receives.
    sqlQueryObject.addScalar("ipAddress", new StringType());
    sqlQueryObject.addScalar("userCode", new StringType());
    sqlQueryObject.addScalar("whetherInternal", new BooleanType());
    sqlQueryObject.addScalar("userId", new LongType());
    sqlQueryObject.addScalar("firstName", new StringType());
    sqlQueryObject.addScalar("middleName", new StringType());
    sqlQueryObject.addScalar("lastName", new StringType());
    sqlQueryObject.addScalar("userTotalTimeSpent", new DoubleType());
    sqlQueryObject.setResultTransformer(Transformers.aliasToBean(InactiveUserGridMode.class));
    return sqlQueryObject.list();
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public List<ServiceRequestReportResponse> getInactiveUserModuleAndGroupWise(InactiveUserSearchCriteria inactiveUserSearchCriteria) {
    StringBuilder stringBuilder = new StringBuilder(100);
    // The inner query yields one row per user per login month whose time in that month is below
    // the limit, and the outer query counts those users per group and month. For example, with a
    // limit of 60, a user of group G who spent 30 in one month and 200 in the next adds 1 to G for
    // the first month only.
    stringBuilder.append(" SELECT   userGroupName as property , COUNT(userId) as count , loginMonth as month FROM ( ");
    stringBuilder.append(" SELECT ug.id AS userGroupId, ug.userGroupName AS userGroupName, u.id AS userId ");
    stringBuilder.append(" , SUM(timeSpent) AS userTotalTimeSpent , DATE_FORMAT(ulh.loginTime, '%M-%Y') AS loginMonth ");
    stringBuilder.append(" FROM  user_login_history ulh  ");
    stringBuilder.append(" INNER JOIN users u ON u.id = ulh.userId ");
    stringBuilder.append(" INNER JOIN user_groups ug ON ug.id = u.userGroupId ");

    if (inactiveUserSearchCriteria.getAcademyId() != null || inactiveUserSearchCriteria.getLocationId() != null
        || inactiveUserSearchCriteria.getAcademyLocationId() != null) {
      stringBuilder.append(" LEFT JOIN user_academy_locations ual ON ual.userId=u.id ");
      stringBuilder.append(" INNER JOIN  academy_location al ON al.id = ual.academyLocationId ");
    }

    stringBuilder.append(" WHERE TRUE ");

    applyCriteria(inactiveUserSearchCriteria, stringBuilder);

    // Grouping the inner query by month as well makes the limit apply to each month's total rather
    // than to the user's overall total.
    stringBuilder.append(" GROUP BY u.id ,loginMonth");
    stringBuilder.append(" HAVING userTotalTimeSpent < :totalUsageLimit ");
    // A group and month with no qualifying user yields no row rather than a count of zero.
    stringBuilder.append(" ) AS DATA GROUP BY userGroupId  ,loginMonth ");

    SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
    setCriteriaParameters(inactiveUserSearchCriteria, sqlQueryObject);
    // The aliases property, count and month are copied onto ServiceRequestReportResponse by
    // aliasToBean, so they must keep these names.
    sqlQueryObject.addScalar("property", new StringType());
    sqlQueryObject.addScalar("count", new LongType());
    sqlQueryObject.addScalar("month", new StringType());

    sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ServiceRequestReportResponse.class));
    return sqlQueryObject.list();
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public List<ReportResponseModel> getInactiveUserGroupWise(InactiveUserSearchCriteria inactiveUserSearchCriteria) {
    StringBuilder stringBuilder = new StringBuilder(100);
    // This has the same two-level shape without the month: the inner query keeps users whose total
    // over the filtered period is below the limit, and the outer query counts them per group. For
    // example, a group whose users sum to 40 and 100 under a limit of 50 gets a count of 1.
    stringBuilder.append(" SELECT   userGroupName as property , COUNT(userId) as count FROM ( ");
    stringBuilder.append(" SELECT ug.id AS userGroupId, ug.userGroupName AS userGroupName, u.id AS userId ");
    stringBuilder.append(" , SUM(timeSpent) AS userTotalTimeSpent ");
    stringBuilder.append(" FROM  user_login_history ulh  ");
    stringBuilder.append(" INNER JOIN users u ON u.id = ulh.userId ");
    stringBuilder.append(" INNER JOIN user_groups ug ON ug.id = u.userGroupId ");

    if (inactiveUserSearchCriteria.getAcademyId() != null || inactiveUserSearchCriteria.getLocationId() != null
        || inactiveUserSearchCriteria.getAcademyLocationId() != null) {
      stringBuilder.append(" LEFT JOIN user_academy_locations ual ON ual.userId=u.id ");
      stringBuilder.append(" INNER JOIN  academy_location al ON al.id = ual.academyLocationId ");
    }

    stringBuilder.append(" WHERE TRUE ");

    applyCriteria(inactiveUserSearchCriteria, stringBuilder);

    stringBuilder.append(" GROUP BY u.id ");
    stringBuilder.append(" HAVING userTotalTimeSpent < :totalUsageLimit ");
    stringBuilder.append(" ) AS DATA GROUP BY userGroupId  ");

    SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
    setCriteriaParameters(inactiveUserSearchCriteria, sqlQueryObject);
    sqlQueryObject.addScalar("property", new StringType());
    sqlQueryObject.addScalar("count", new LongType());

    sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ReportResponseModel.class));
    return sqlQueryObject.list();
  }

  /**
   * Appends one 'and' clause for each criteria field that is set, so empty criteria leave only
   * WHERE true. Dates are written as quoted literals formatted by DateDeserializer.SQL_FORMAT, and
   * both date bounds are inclusive. The id filters use named placeholders that
   * setCriteriaParameters binds later.
   */
  private void applyCriteria(InactiveUserSearchCriteria inactiveUserSearchCriteria, StringBuilder stringBuilder) {

    if (inactiveUserSearchCriteria.getFromDate() != null) {
      stringBuilder.append(" and ulh.loginTime  >=  ");
      stringBuilder.append("'" + DateDeserializer.SQL_FORMAT.format(inactiveUserSearchCriteria.getFromDate()) + "'");
    }

    if (inactiveUserSearchCriteria.getToDate() != null) {
      stringBuilder.append(" and ulh.loginTime  <=  ");
      stringBuilder.append("'" + DateDeserializer.SQL_FORMAT.format(inactiveUserSearchCriteria.getToDate()) + "'");
    }
    if (inactiveUserSearchCriteria.getAcademyId() != null) {
      stringBuilder.append(" and al.academyId  =  ");
      stringBuilder.append(":academyId ");
    }
    if (inactiveUserSearchCriteria.getLocationId() != null) {
      stringBuilder.append(" and al.locationId  =  ");
      stringBuilder.append(":locationId ");
    }
    if (inactiveUserSearchCriteria.getUserGroupId() != null) {
      stringBuilder.append(" and u.userGroupId  =  ");
      stringBuilder.append(":userGroupId ");
    }
    if (inactiveUserSearchCriteria.getUserId() != null) {
      stringBuilder.append(" and u.id  =  ");
      stringBuilder.append(":userId ");
    }
    if (inactiveUserSearchCriteria.getAcademyLocationId() != null) {
      stringBuilder.append(" and al.Id  =  ");
      stringBuilder.append(":academyLocationId ");
    }

  }

  /**
   * Binds totalUsageLimit every time because each query in this class ends with the HAVING that
   * uses it. Every other parameter is bound under the same null check that applyCriteria used to
   * write its placeholder, since Hibernate rejects binding a name that is absent from the SQL and
   * rejects running a query with a placeholder left unbound.
   */
  private void setCriteriaParameters(InactiveUserSearchCriteria inactiveUserSearchCriteria, SQLQuery sqlQueryObject) {
    sqlQueryObject.setParameter("totalUsageLimit", inactiveUserSearchCriteria.getTotalUsageLimit());
    if (inactiveUserSearchCriteria.getAcademyId() != null) {
      sqlQueryObject.setParameter("academyId", inactiveUserSearchCriteria.getAcademyId());
    }
    if (inactiveUserSearchCriteria.getLocationId() != null) {
      sqlQueryObject.setParameter("locationId", inactiveUserSearchCriteria.getLocationId());
    }
    if (inactiveUserSearchCriteria.getUserGroupId() != null) {
      sqlQueryObject.setParameter("userGroupId", inactiveUserSearchCriteria.getUserGroupId());
    }
    if (inactiveUserSearchCriteria.getUserId() != null) {
      sqlQueryObject.setParameter("userId", inactiveUserSearchCriteria.getUserId());
    }
    if (inactiveUserSearchCriteria.getAcademyLocationId() != null) {
      sqlQueryObject.setParameter("academyLocationId", inactiveUserSearchCriteria.getAcademyLocationId());
    }
  }

}
