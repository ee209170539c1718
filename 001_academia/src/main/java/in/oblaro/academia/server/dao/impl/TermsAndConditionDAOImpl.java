/*
 * Finds the terms-and-conditions record for a portal by mapping the numeric portal id to one role
 * flag and filtering on it. The list lookup projects a few columns into WSTermsAndCondition beans
 * through DAOUtil. The single lookup loads the entity with its URL set fetched in the same query,
 * then copies it by hand into a WSTermsAndCondition holding WSTermsAndConditionUrl children. Both
 * lookups return null for a portal id outside the mapped set.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TermsAndConditionDAO;
import in.oblaro.academia.server.entity.TermsAndConditionCSM;
import in.oblaro.academia.server.entity.TermsAndConditionUrl;
import in.oblaro.academia.server.entity.WSTermsAndCondition;
import in.oblaro.academia.server.entity.WSTermsAndConditionUrl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("termsAndConditionDAO")
public class TermsAndConditionDAOImpl extends GenericDAOImpl<TermsAndConditionCSM, Long> implements TermsAndConditionDAO {

	public TermsAndConditionDAOImpl() {
		super(TermsAndConditionCSM.class);
	}

	@Override
	public TermsAndConditionCSM findByTermsAndConditionId(Long id) {
		return null;
	}

	@Override
	public List<WSTermsAndCondition> findAllByALIdAndPortalId(Long portalId, Long academyLocationId) {
		// A null portal id returns null rather than an empty list, so callers must check for null.
		if (portalId == null)
			return null;
		Criteria criteria = getCriteria(TermsAndConditionCSM.class);

		// Each portal id filters on one role flag, as in findTermsandConditionByPortalName.
		switch (portalId.intValue()) {
		// Portal ids 1, 2, 3, 7, 6 and 10 select the admin, faculty, student, parent, applicant
		// and alumni flags; for example, portal 7 keeps only records with isParent true.
		case 1:
			criteria.add(Restrictions.eq("isAdmin", true));
			break;
		case 2:
			criteria.add(Restrictions.eq("isFaculty", true));
			break;
		case 3:
			criteria.add(Restrictions.eq("isStudent", true));
			break;
		case 7:
			criteria.add(Restrictions.eq("isParent", true));
			break;
		case 6:
			criteria.add(Restrictions.eq("isApplicant", true));
			break;
		case 10:
			criteria.add(Restrictions.eq("isAlumini", true));
			break;
		default:
			return null;
		}
		// Only the id and five of the six role flags are projected. isAlumini, numberOfDays, the
		// text, the heading and the URLs are not among these columns.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("isAdmin", "isAdmin");
		projections.put("isFaculty", "isFaculty");
		projections.put("isParent", "isParent");
		projections.put("isStudent", "isStudent");
		projections.put("isApplicant", "isApplicant");

		ProjectionList proList = Projections.projectionList();
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSTermsAndCondition.class);
		return executeCriteria(criteria);

	}

	@Override
	public WSTermsAndCondition findTermsandConditionByPortalName(Long portalId, String portalName) {
		Criteria criteria = getCriteria(TermsAndConditionCSM.class);

		// portalId must be non-null, because intValue() is called on it directly.
		switch (portalId.intValue()) {
		case 1:
			criteria.add(Restrictions.eq("isAdmin", true));
			break;
		case 2:
			criteria.add(Restrictions.eq("isFaculty", true));
			break;
		case 3:
			criteria.add(Restrictions.eq("isStudent", true));
			break;
		case 7:
			criteria.add(Restrictions.eq("isParent", true));
			break;
		case 6:
			criteria.add(Restrictions.eq("isApplicant", true));
			break;
		case 10:
			criteria.add(Restrictions.eq("isAlumini", true));
			break;
		default:
			return null;
		}
		// Fetching the URL collection in the same select repeats the root row once per URL, and
		// DISTINCT_ROOT_ENTITY folds these back into one entity. uniqueResult still throws if two
		// distinct records carry the selected flag.
		criteria.setFetchMode("termsAndConditionUrls", FetchMode.JOIN);
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		TermsAndConditionCSM entity = (TermsAndConditionCSM) criteria.uniqueResult();
		if (entity == null)
			return null;
		WSTermsAndCondition ws = new WSTermsAndCondition();
		ws.setId(entity.getId());
		ws.setIsAdmin(entity.getIsAdmin());
		ws.setIsParent(entity.getIsParent());
		ws.setIsFaculty(entity.getIsFaculty());
		ws.setIsStudent(entity.getIsStudent());
		ws.setIsApplicant(entity.getIsApplicant());
		ws.setIsAlumini(entity.getIsAlumini());
		ws.setNumberOfDays(entity.getNumberOfDays());
		ws.setTermsAndCondition(entity.getTermsAndCondition());
		ws.setHeading(entity.getHeading());

		// The copy always receives a non-null set, which is empty when the entity has no URLs.
		Set<WSTermsAndConditionUrl> wsTermsAndConditionUrls = new HashSet<WSTermsAndConditionUrl>();
		Set<TermsAndConditionUrl> termsAndConditionUrls = entity.getTermsAndConditionUrls();

		if (termsAndConditionUrls != null) {
			for (TermsAndConditionUrl val : termsAndConditionUrls) {
				WSTermsAndConditionUrl wsUrl = new WSTermsAndConditionUrl();
				wsUrl.setId(val.getId());
				wsUrl.setLink(val.getLink());
				wsUrl.setLinkTitle(val.getLinkTitle());

				wsTermsAndConditionUrls.add(wsUrl);
			}
		}
		ws.setWsTermsAndConditionUrls(wsTermsAndConditionUrls);
		return ws;
	}

	@Override
	public List<WSTermsAndCondition> getAllTermsAndCondition(List<Long> academyLocationIds) {
		return null;
	}

}
