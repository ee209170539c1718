/*
 * Answers the queries behind the applicant portal setup screens. It finds setups by name, lists
 * the users who created setups, builds the filtered and paged setup grid, and lists a setup's
 * existing links with their academy, location, program, batch and seat type. It also finds the
 * academy locations a setup is linked to, and the active setup for a program-batch-seat
 * configuration. Most methods build a Hibernate Criteria from aliased joins, then add restrictions
 * only for the non-null inputs, so a null filter means "any". Where rows are returned as flat
 * beans rather than entities, DAOUtil maps each property path to a bean property.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantPortalMappingModel;
import in.oblaro.academia.common.wsentity.WSApplicantPortalSetup;
import in.oblaro.academia.server.dao.ApplicantPortalSetupDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantPortalApplyTo;
import in.oblaro.academia.server.entity.ApplicantPortalModules;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * @Seat Applicant-Portal Module
 *
 */
@Repository("applicantPortalSetupDAO")
public class ApplicantPortalSetupDAOImpl extends GenericDAOImpl<ApplicantPortalSetup, Long> implements ApplicantPortalSetupDAO {

	public ApplicantPortalSetupDAOImpl() {
		super(ApplicantPortalSetup.class);
	}

	@Override
	public List<ApplicantPortalSetup> findAllApplicationSetupName(String SetupName) {
		Criteria criteria = getCriteria(ApplicantPortalSetup.class);
		if (SetupName != null) {
			// This is a case-insensitive substring match. For example, "eng" matches a setup named
			// "Engineering Intake". A null name returns every setup.
			criteria.add(Restrictions.ilike("setupName", SetupName, MatchMode.ANYWHERE));
		}
		// Only id and setupName are selected. aliasToBean builds new ApplicantPortalSetup objects
		// holding just those two fields, not managed entities.
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("id"), "id")
				.add(Projections.property("setupName"), "setupName"))
				.setResultTransformer(Transformers.aliasToBean(ApplicantPortalSetup.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<User> findAllApplicationSetupUser(String user) {
		Criteria criteria = getCriteria(ApplicantPortalSetup.class);
		// The query is rooted at setups and applies no distinct. A user who created three setups
		// therefore appears three times.
		criteria.createAlias("createdBy", "createdBy", JoinType.INNER_JOIN);
		if (user != null) {
			// A user matches when the text occurs, ignoring case, in any one of the six name or
			// code fields.
			Disjunction searchFields = Restrictions.disjunction();
			searchFields.add(Restrictions.ilike("createdBy.code", user, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("createdBy.firstName", user, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("createdBy.middleName", user, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("createdBy.lastName", user, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("createdBy.shortName", user, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("createdBy.printName", user, MatchMode.ANYWHERE));
			criteria.add(searchFields);
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("createdBy.id", "id");
		projections.put("createdBy.code", "code");
		projections.put("createdBy.firstName", "firstName");
		projections.put("createdBy.lastName", "lastName");
		projections.put("createdBy.printName", "printName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, User.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSApplicantPortalSetup> findAllApplicantPortalSetupGridData(DataListCriteria dataListCriteria, WSApplicantPortalSetup wsApplicantSetup) {
		Criteria criteria = getCriteria(ApplicantPortalSetup.class);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		// The setup's own academy location gets the alias createdFromAL, so it stays separate from
		// the academy locations of its links, which take the plain academyLocation alias.
		criteria.createAlias("academyLocation", "createdFromAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalApplyTo.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalApplyTo.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// The wsApplicantSetup argument must be non-null, since each filter reads from it.
		if (wsApplicantSetup.getApplicantSetupId() != null) {
			criteria.add(Restrictions.eq("id", wsApplicantSetup.getApplicantSetupId()));
		}
		if (wsApplicantSetup.getMappingStatus() != null) {
			criteria.add(Restrictions.eq("mappingStatus", wsApplicantSetup.getMappingStatus()));
		}
		if (wsApplicantSetup.getCreatedById() != null) {
			criteria.add(Restrictions.eq("createdBy.id", wsApplicantSetup.getCreatedById()));
		}
		// A location matches either the setup's own location or the location of any of its links.
		// This lets a setup show up for a location it was created from even if it is not linked
		// there.
		if (wsApplicantSetup.getAcademyLocationId() != null) {
			Disjunction or = Restrictions.disjunction();
			or.add(Restrictions.eq("createdFromAL.id", wsApplicantSetup.getAcademyLocationId()));
			or.add(Restrictions.eq("academyLocation.id", wsApplicantSetup.getAcademyLocationId()));
			criteria.add(or);
		}
		// Filters on program group, program, batch or seat type go through the left-joined link
		// rows. Once any of them is set, only setups with at least one matching link remain.
		if (wsApplicantSetup.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programGroup.id", wsApplicantSetup.getProgramGroupId()));
		}
		if (wsApplicantSetup.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", wsApplicantSetup.getProgramId()));
		}
		if (wsApplicantSetup.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", wsApplicantSetup.getBatchId()));
		}
		if (wsApplicantSetup.getSeatType() != null) {
			criteria.add(Restrictions.eq("seatType.id", wsApplicantSetup.getSeatType()));
		}
		// Both date bounds are inclusive and can be set independently, leaving the range open on
		// either side.
		if (wsApplicantSetup.getStartDate() != null) {
			criteria.add(Restrictions.ge("createdDate", wsApplicantSetup.getStartDate()));
		}
		if (wsApplicantSetup.getEndDate() != null) {
			criteria.add(Restrictions.le("createdDate", wsApplicantSetup.getEndDate()));
		}		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		if (dataListCriteria != null) {
			// Paging and sorting are applied only when criteria are supplied; otherwise every
			// matching setup comes back.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// The grid needs only these flat fields. The creator's printName comes from the left join,
		// so a setup without a creator still appears, with printName unset.
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("setupName", "setupName");
		projections.put("createdDate", "createdDate");
		projections.put("mappingStatus", "mappingStatus");
		projections.put("status", "status");
		projections.put("createdBy.printName", "printName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicantPortalSetup.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantPortalModules> findApplicantPortalModuleSetupData() {
		// No restriction is added, so every module row is returned.
		Criteria criteria = getCriteria(ApplicantPortalModules.class);
		return executeCriteria(criteria);
	}

	@Override
	public Boolean isDuplicateSetupName(String setupName) {
		Criteria criteria = getCriteria(ApplicantPortalSetup.class);
		// Equality is exact, not a substring match. Any existing setup with this name makes the
		// result true.
		criteria.add(Restrictions.eq("setupName", setupName));
		List<ApplicantPortalSetup> list = (List<ApplicantPortalSetup>) criteria.list();
		if (!list.isEmpty() && list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<WSApplicantPortalMappingModel> getExistingMappinOfApplicantPortalSetup(Long applicantSetupId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ApplicantPortalApplyTo.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// The link is the root, so each row is one link; the outer joins keep a link even when its
		// location or configuration is absent.
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (applicantSetupId != null) {
			criteria.add(Restrictions.eq("applicantPortalSetup.id", applicantSetupId));
		}
		// Paging is applied only when criteria are given and their list is non-empty. Otherwise
		// all links of the setup are returned.
		if (dataListCriteria != null && !dataListCriteria.getList().isEmpty()) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("academy.academyName", "academy");
		projections.put("location.locationName", "location");
		projections.put("program.programShortName", "program");
		projections.put("batch.printName", "batch");
		projections.put("program.programCode", "programCode");
		projections.put("seatType.seatName", "seatType");
		projections.put("applicantPortalSetup.setupName", "setupName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicantPortalMappingModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademyLocation> findMappedAcademyLocation(Long setupId,Long pbstId) {
		Criteria criteria  = getCriteria(AcademyLocation.class);
		// Locations are reached through their links, so only locations linked to at least one
		// setup are candidates.
		criteria.createAlias("applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.INNER_JOIN);
		criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
		if (setupId != null) {
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}
		if (pbstId != null) {
			// The configuration join is added only when a configuration id is given, so the
			// location query stays as narrow as its inputs.
			criteria.createAlias("applicantPortalApplyTo.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		}
		// A location linked several times to the same setup would repeat once per link.
		// Distinct-root collapses it to one entry.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public ApplicantPortalSetup findActiveByPBSTId(Long seatTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicantPortalApplyTo", "applicantPortalApplyTo",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalApplyTo.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		// The seatTypeId parameter is compared with the configuration id. Restricting on a column
		// from the outer-joined table drops setups with no matching link, so the joins behave as
		// inner joins here.
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", seatTypeId));
		criteria.add(Restrictions.eq("status", Boolean.TRUE));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		// uniqueResult returns null when no active setup uses the configuration. If two distinct
		// active setups use it, uniqueResult throws.
		return (ApplicantPortalSetup) criteria.uniqueResult();
	}
}
