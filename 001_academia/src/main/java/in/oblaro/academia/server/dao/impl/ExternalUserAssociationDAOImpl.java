/*
 * Reads associations that link an external user to an application, each through one Hibernate
 * Criteria query on ExternalUserAssociation. Lookups by application id expect at most one
 * association, while lookups by external user id cap the result at one row, so several
 * associations for one user raise no error. Two methods return projections instead of entities:
 * one fills an ExternalUserDetailModel with application and academy location details, the other a
 * WSUserContectInfo with the applicant's contact fields.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.model.ExternalUserDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("externalUserAssociationDAO")
public class ExternalUserAssociationDAOImpl extends GenericDAOImpl<ExternalUserAssociation, Long> implements ExternalUserAssociationDAO {
	
	public ExternalUserAssociationDAOImpl() {
		super(ExternalUserAssociation.class);
	}

	@Override
	public ExternalUserAssociation findByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria(ExternalUserAssociation.class);
		criteria.add(Restrictions.eq("application.id", applicationId));
		// uniqueResult throws if more than one association has this application id, and returns
		// null if none does.
		return (ExternalUserAssociation) criteria.uniqueResult();
	}

	@Override
	public ExternalUserAssociation findApplicationIdByExternalUserId(Long externalUserId) {
		Criteria criteria = getCriteria(ExternalUserAssociation.class);
        criteria.add(Restrictions.eq("externalUser.id", externalUserId));
		// With the row cap, a user with several associations gets one of them in no set order
		// instead of an exception. The whole entity is returned, not just the application id.
		criteria.setMaxResults(1);
        return (ExternalUserAssociation) criteria.uniqueResult();
	}

	@Override
	public ExternalUserAssociation findExternalUserByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria(ExternalUserAssociation.class);
		// These default inner joins drop any association that lacks an application or an external
		// user.
		criteria.createAlias("application", "application");
		criteria.createAlias("externalUser", "externalUser");
		criteria.add(Restrictions.eq("application.id", applicationId));
		return (ExternalUserAssociation) criteria.uniqueResult();
	}

	@Override
	public ExternalUserDetailModel findApplicationByExternalUserId(Long externalUserId) {
		Criteria criteria = getCriteria(ExternalUserAssociation.class);
		// Left joins keep the row even when the application has no programs or locations, and
		// leave those projected fields null.
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("application.id"), "applicationId");
		proList.add(Projections.property("issuedFromAcademyLocation.displayName"), "issuedFromALName");
		proList.add(Projections.property("issuedFromAcademyLocation.id"), "issuedFromALId");
		proList.add(Projections.property("programBatchSeatConfiguration.id"), "programBatchSheetConfigId");
		proList.add(Projections.property("academyLocation.id"), "academyLocationId");
		proList.add(Projections.property("academyLocation.displayName"), "academyLocationName");
		proList.add(Projections.property("academyLocation.logoUrl"), "academyLocationLogo");
		proList.add(Projections.property("issuedFromAcademyLocation.logoUrl"), "issuedFromALLogoUrl");
		criteria.add(Restrictions.eq("externalUser.id", externalUserId));
		// An application with several programs yields one row per program, and the cap keeps only
		// the first, so the location fields come from a program the database picks.
		criteria.setMaxResults(1);
		// aliasToBean fills the model by the alias names above, so each alias must match a
		// property of ExternalUserDetailModel.
		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(ExternalUserDetailModel.class));
		return (ExternalUserDetailModel) criteria.uniqueResult();
	}

	@Override
	public WSUserContectInfo findIdDetailsByPersonIdOrExternalUserId(Long userId, Long personId) {
		Criteria criteria = getCriteria(ExternalUserAssociation.class);
		criteria.createAlias("application", "application");
		criteria.createAlias("application.person", "person");
		criteria.createAlias("externalUser", "externalUser");
		// A given userId takes precedence and personId is then ignored; personId is used only when
		// userId is null.
		if (userId != null) {
			criteria.add(Restrictions.eq("externalUser.id", userId));
		} else {
			criteria.add(Restrictions.eq("person.id", personId));
		}

		// Each entry maps a joined property path to the WSUserContectInfo property it fills.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("externalUser.id", "userId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.printName", "printName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSUserContectInfo.class, projectionList);

		// Without a row cap, more than one matching association makes uniqueResult throw.
		return (WSUserContectInfo) criteria.uniqueResult();
	}
}
