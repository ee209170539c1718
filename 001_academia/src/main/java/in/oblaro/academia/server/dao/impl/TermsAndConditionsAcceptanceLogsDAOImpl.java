/*
 * Reads the log of terms-and-conditions acceptances. One query returns a single log row for
 * whichever user id is given, checking the internal user, then the external user, then the alumni
 * user. The report query chooses its joins and projected columns by portal id, then adds optional
 * portal, date-range and location filters and paging. It maps the rows into
 * WSTermsAndConditionsAcceptanceLogReportModel beans through DAOUtil and fills in a formatted date
 * string on each.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.TermsAndConditionsAcceptanceLogsDAO;
import in.oblaro.academia.server.entity.TermsAndConditionsAcceptanceLogs;
import in.oblaro.academia.server.entity.WSTermsAndConditionsAcceptanceLogReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("termsAndConditionsAcceptanceLogsDAO")
public class TermsAndConditionsAcceptanceLogsDAOImpl
		extends GenericDAOImpl<TermsAndConditionsAcceptanceLogs, Long> 
			implements TermsAndConditionsAcceptanceLogsDAO {

	public TermsAndConditionsAcceptanceLogsDAOImpl() {
		super(TermsAndConditionsAcceptanceLogs.class);
	}
		
	@Override
	public TermsAndConditionsAcceptanceLogs findTermsAndConditionsShowPopup(
			Long userId, Long externalUserId, Long alumniId) {
		Criteria criteria = getCriteria(TermsAndConditionsAcceptanceLogs.class);
		
		// Only the first non-null id is used. If all three are null, no user filter is added and
		// any log row may come back.
		if(userId != null) {
			criteria.createAlias("userId", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", userId));
		} else if (externalUserId != null) {
			criteria.createAlias("externalUserId", "externalUser", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("externalUser.id", externalUserId));
		} else if(alumniId != null) {
			criteria.createAlias("alumniUser", "alumniUser", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("alumniUser.id", alumniId));
		}
		
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Capping the result at one row keeps uniqueResult from throwing when a user has several
		// acceptance rows. No ordering is set, so the database decides which row is returned.
		criteria.setMaxResults(1);
		return (TermsAndConditionsAcceptanceLogs) criteria.uniqueResult();
 	}

	@Override
	public List<WSTermsAndConditionsAcceptanceLogReportModel> gridReport(Integer portalId, List<Long> academyLocationIds,
			Date fromDate, Date toDate, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(TermsAndConditionsAcceptanceLogs.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Portal 10 takes the code from the alumni user and the name from its person, and drops
		// rows that have no alumni user.
		if (portalId != null && portalId.intValue() == 10) {
			criteria.createAlias("alumniUser", "alumniUser", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("alumniUser.alumniPerson", "alumniPerson", JoinType.LEFT_OUTER_JOIN);
			
			criteria.add(Restrictions.isNotNull("alumniUser"));
			
			projections.put("portal", "portal");
			projections.put("alumniUser.alumniCode", "code"); 	
			projections.put("alumniPerson.printName", "name"); 
		} 
		else if (portalId != null && portalId.intValue() == 6) {
			criteria.createAlias("externalUserId", "externalUser", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("externalUserId.externalUserAssociation", "externalUserAssociation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("externalUserAssociation.application", "application", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
			
			criteria.add(Restrictions.isNotNull("externalUserId"));
			
			projections.put("portal", "portal");
			projections.put("externalUser.loginId", "code"); 	
			projections.put("person.printName", "name"); 
		}
		else {
			criteria.createAlias("userId", "user", JoinType.LEFT_OUTER_JOIN);
			
			projections.put("portal", "portal");
			projections.put("user.code", "code");
			projections.put("user.printName", "name");
		}

		// A null portal id adds no portal filter, so the report covers every portal while still
		// using the internal-user columns.
		if (portalId != null) {
			criteria.add(Restrictions.eq("portal", portalId));
		}

		if (fromDate != null) {
			criteria.add(Restrictions.ge("acceptanceDate", fromDate));
		}

		// Both bounds are inclusive. A toDate at midnight excludes acceptances made later that
		// same day.
		if (toDate != null) {
			criteria.add(Restrictions.le("acceptanceDate", toDate));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {

			criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		projections.put("id", "id");
		projections.put("acceptanceDate", "acceptanceDate");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections,
				WSTermsAndConditionsAcceptanceLogReportModel.class);
		List<WSTermsAndConditionsAcceptanceLogReportModel> list = executeCriteria(criteria);

		// Each bean with a date gets a string made of day/month/four-digit year, a spaced dash,
		// then 24-hour time with seconds. Beans with a null date get no string.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");

		for (WSTermsAndConditionsAcceptanceLogReportModel model : list) {
			if (model.getAcceptanceDate() != null) {
				model.setAcceptanceDateStr(sdf.format(model.getAcceptanceDate()));
			}
		}

		return list;
	}
	 
}
