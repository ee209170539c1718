/*
 * Runs Hibernate Criteria queries on Application and its joined person, hostel and program
 * records, while the generic base class stays bound to the event logger entity. Two methods build
 * a DigsConnectRequestModel of contact details plus a list of ApplicationModel entries: one from
 * the application status and one from the per-program statuses. The other two return a hostel flag
 * or an application id. Each method builds a fresh Criteria and keeps no state between calls.
 */
package in.oblaro.academia.server.digsconnect.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.digsconnect.ApplicationModel;
import in.oblaro.academia.server.digsconnect.DigsConnectRequestModel;
import in.oblaro.academia.server.digsconnect.dao.DigsConnectEventLoggerDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.DigsConnectEventLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("digsConnectEventLoggerDAO")
public class DigsConnectEventLoggerDAOImpl extends GenericDAOImpl<DigsConnectEventLogger, Long> implements DigsConnectEventLoggerDAO {

	public DigsConnectEventLoggerDAOImpl() {
		super(DigsConnectEventLogger.class);
	}

	@Override
	public Boolean isHostelApplicable(Long applicationId, String applicationCode) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.applicantHostelRequirement", "applicantHostelRequirement", JoinType.INNER_JOIN);
		// Each filter is added only when its argument is non-null. With both null, the query
		// matches any application whose applicant needs a hostel.
		if(applicationId != null)
			criteria.add(Restrictions.eq("id", applicationId));
		if(applicationCode != null)
			criteria.add(Restrictions.eq("code", applicationCode));
		criteria.add(Restrictions.eq("applicantHostelRequirement.whetherHostelApplicable", Boolean.TRUE));
		criteria.setProjection(Projections.id());
        // Fetching the id of at most one row lets uniqueResult succeed even when several
        // applications match. A null result means no match and gives false.
        criteria.setMaxResults(1);
		return criteria.uniqueResult() == null ? false : true;
	}
	
	// For Application status
	@Override
	public DigsConnectRequestModel getApplicationDetails(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));

		ProjectionList projections = Projections.projectionList()
		        .add(Projections.property("code"))            // 0: code
		        .add(Projections.property("person.emailId"))  // 1: emailId
		        .add(Projections.property("person.mobileCountryCode"))           // 2: mobile
		        .add(Projections.property("person.mobileNumber"))           // 3: mobile
		        .add(Projections.property("person.printName"))              // 4: name
		        .add(Projections.property("currentStatus")); // 5: status
		criteria.setProjection(projections);
		criteria.setMaxResults(1);
		
		Object[] row = (Object[]) criteria.uniqueResult();
		if (row == null) {
			return null;
		}
		// Position 5 of the projection is the application's currentStatus. Only the five listed
		// statuses produce a model; any other status, or a null status, returns null.
		ApplicationStatus statusEnum = (ApplicationStatus) row[5];
		if (!(statusEnum == ApplicationStatus.ADMISSION_GRANTED
		      || statusEnum == ApplicationStatus.DIRECT_ADMISSION
		      || statusEnum == ApplicationStatus.MID_TERM_ADMISSION || statusEnum == ApplicationStatus.SUBMITTED || statusEnum == ApplicationStatus.APPROVED)) {
		    return null;
		}
		
		ApplicationModel appModel = new ApplicationModel();
		appModel.setApplication_id(String.valueOf(row[0]));
		appModel.setStatus(statusEnum.name());

		DigsConnectRequestModel model = new DigsConnectRequestModel();
		// Both user_id and the application entry's application_id hold the application code from
		// position 0, not the numeric id.
		model.setUser_id(String.valueOf(row[0]));               
		model.setUser_email((String) row[1]);
        // The country code and number are joined as text, so "91" and "12345" give "9112345".
        model.setUser_contact_number(row[2] + ((String) row[3]));
		model.setUser_name((String) row[4]);
		model.setApplications(Collections.singletonList(appModel));

		return model;
	}
	
	// For offer letter.
	@Override
	public DigsConnectRequestModel getApplicationDetailsOfferLetter(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		// The left join yields one row per application program, and a single row with a null
		// status when the application has no programs.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));

		ProjectionList projections = Projections.projectionList()
		        .add(Projections.property("code"))            // 0: code
		        .add(Projections.property("person.emailId"))  // 1: emailId
		        .add(Projections.property("person.mobileCountryCode"))   // 2: mobile
		        .add(Projections.property("person.mobileNumber"))        // 3: mobile
		        .add(Projections.property("person.printName"))           // 4: name
		        .add(Projections.property("applicationPrograms.currentStatus")); // 5: status
		criteria.setProjection(projections);

		
		List<Object[]> rows = criteria.list();
		// Null is returned only when no application has this id. An application without programs
		// still returns a model, with an empty list.
		if (rows == null || rows.isEmpty()) {
			return null;
		}

		// Static user details (same across rows)
		Object[] firstRow = rows.get(0);

		DigsConnectRequestModel model = new DigsConnectRequestModel();
		model.setUser_id(String.valueOf(firstRow[0]));
		model.setUser_email((String) firstRow[1]);
		model.setUser_contact_number(firstRow[2] + (String) firstRow[3]);
		model.setUser_name((String) firstRow[4]);

		List<ApplicationModel> applicationModels = new ArrayList<>();

		for (Object[] row : rows) {
			ApplicationProgramStatus status = (ApplicationProgramStatus) row[5];
			// Rows without a program status are skipped. Every other row adds one entry whose id
			// is the shared application code and whose status is that program's status.
			if (status == null) {
				continue;
			}
			
			ApplicationModel appModel = new ApplicationModel();
			appModel.setApplication_id(String.valueOf(row[0]));
			appModel.setStatus(status.name());
			applicationModels.add(appModel);
		}

		model.setApplications(applicationModels);
		return model;
	}

	@Override
	public Long findApplicationIdByApplicantPersonId(Long applicantPersonId) {
		// A null person id returns null without running a query.
		if (applicantPersonId == null) {
            return null;
        }
        Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("person.id", applicantPersonId));
        criteria.setProjection(Projections.property("id"));
        // If the person has several applications, only one id is returned, and since no order is
        // set, which one is not fixed.
        criteria.setMaxResults(1);
        return (Long) criteria.uniqueResult();
	}
}
