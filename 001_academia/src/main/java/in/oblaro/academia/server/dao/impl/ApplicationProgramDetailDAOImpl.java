/*
 * Reads offer-letter records (ApplicationProgramDetail rows) for application programs through
 * Hibernate Criteria queries, each method building its own query from getCriteria() of the generic
 * base class. Some methods return whole entities, while others project selected columns through an
 * alias map that DAOUtil turns into WSApplicationProgramDetailModel, WSNameValue,
 * OfferLetterDetailModel or AutoExpiryApplicationProgramModel beans. Where one record per program
 * or admission is wanted, results are sorted by offerLetterSentDate and either capped at one row
 * in descending order or folded into a HashMap in ascending order, so later rows overwrite earlier
 * ones. No state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetailModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationProgramDetailDAO;
import in.oblaro.academia.server.entity.ApplicationProgramDetail;
import in.oblaro.academia.server.model.AutoExpiryApplicationProgramModel;
import in.oblaro.academia.server.model.OfferLetterDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationProgramDetailDAO")
public class ApplicationProgramDetailDAOImpl extends GenericDAOImpl<ApplicationProgramDetail, Long>
		implements ApplicationProgramDetailDAO {

	public ApplicationProgramDetailDAOImpl() {
		super(ApplicationProgramDetail.class);
	}

	/**
	 * Lists offer letters newest first for a program, an application, both, or every record when
	 * both ids are null; each row becomes a WSApplicationProgramDetailModel.
	 */
	@Override
	public List<WSApplicationProgramDetailModel> findByApplicationProgramId(Long applicationProgramId,
			Long applicationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
		// Sender, acceptors and applicant person are left-joined so records not yet sent or
		// accepted still appear with null names; program and application are inner joins, so
		// records lacking either are dropped.
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sentBy", "sentBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("offerLetterAcceptedByUser", "offerLetterAcceptedByUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("offerLetterAcceptedByExternalUser", "offerLetterAcceptedByExternalUser",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("offerLetterAcceptedByApplicantPerson", "offerLetterAcceptedByApplicantPerson",
				JoinType.LEFT_OUTER_JOIN);
		if (applicationProgramId != null) {
			criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		}
		if (applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		criteria.addOrder(Order.desc("offerLetterSentDate"));
		// Each entry pairs a property path (key) with the bean field alias (value);
		// sentBy.printName, for instance, lands in offerLetterSentByName.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("expiryDate", "expiryDate");
		projections.put("offerLetterSentDate", "offerLetterSentDate");
		projections.put("sentBy.printName", "offerLetterSentByName");
		projections.put("offerLetterAcceptanceDate", "offerLetterAcceptanceDate");
		projections.put("offerLetterAcceptedByUser.printName", "offerLetterAcceptedByUserName");
		projections.put("offerLetterAcceptedByExternalUser.id", "offerLetterAcceptedByExternalUserId");
		projections.put("path", "path");
		projections.put("fileName", "fileName");
		projections.put("offerLetterType", "offerLetterType");
		projections.put("offerLetterAcceptedByApplicantPerson.firstName", "offerAcceptedByPersonFirstName");
		projections.put("offerLetterAcceptedByApplicantPerson.lastName", "offerAcceptedByPersonLastName");
		projections.put("person.firstName", "acceptedForFirstName");
		projections.put("person.lastName", "acceptedForLastName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicationProgramDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the single newest offer for the program, optionally limited to one letter type and
	 * to accepted offers; uniqueResult yields null when nothing matches.
	 */
	@Override
	public ApplicationProgramDetail findRecentByApplicationProgramId(Long applicationProgramId, String offerLetterType,
			Boolean acceptedOfferOnly) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		if (offerLetterType != null) {
			criteria.add(Restrictions.eq("offerLetterType", offerLetterType));
		}
		// Accepted here means an internal or external accepting user is set, so an offer accepted
		// only by the applicant person does not count; the acceptor aliases are created only in
		// this branch because only this filter needs them.
		if ((acceptedOfferOnly != null) && (acceptedOfferOnly == Boolean.TRUE)) {
			criteria.createAlias("offerLetterAcceptedByUser", "offerLetterAcceptedByUser", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("offerLetterAcceptedByExternalUser", "offerLetterAcceptedByExternalUser",
					JoinType.LEFT_OUTER_JOIN);
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.isNotNull("offerLetterAcceptedByUser.id"))
					.add(Restrictions.isNotNull("offerLetterAcceptedByExternalUser.id"));
			criteria.add(disjunction);
		}
		criteria.addOrder(Order.desc("offerLetterSentDate"));
		// Descending sent date plus a one-row cap makes uniqueResult return the latest letter
		// instead of failing on several matches.
		criteria.setMaxResults(1);
		return (ApplicationProgramDetail) criteria.uniqueResult();
	}

	/**
	 * Fetches one letter's storage location as a name/value pair: path goes into code and fileName
	 * into value; null when the id is unknown.
	 */
	@Override
	public WSNameValue findOfferLetterDetailsById(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("path", "code");
		projections.put("fileName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return (WSNameValue) criteria.uniqueResult();
	}

	/**
	 * Maps each program whose current status is an issued offer, full or provisional, to its most
	 * recent offer letter.
	 */
	@Override
	public HashMap<Long, ApplicationProgramDetail> getLatestOfferOfAllApplicationPrograms() {
		Criteria criteria = getCriteria(ApplicationProgramDetail.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		Disjunction or = Restrictions.disjunction();
		or.add(Restrictions.eq("applicationProgram.currentStatus", ApplicationProgramStatus.OFFER_LETTER_ISSUED));
		or.add(Restrictions.eq("applicationProgram.currentStatus", ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED));
		criteria.add(or);
		// Ascending order matters: map.put replaces the earlier entry, so the last row per program
		// survives. A program with letters sent at t1 < t2 ends up holding the t2 letter.
		criteria.addOrder(Order.asc("offerLetterSentDate"));
		HashMap<Long, ApplicationProgramDetail> map = new HashMap<>();
		List<ApplicationProgramDetail> applicationProgramDetails = criteria.list();
		applicationProgramDetails.forEach(a -> {
			ApplicationProgramDetail detail = map.put(a.getApplicationProgram().getId(), a);
		});
		return map;
	}

	/**
	 * Maps each program in OFFER_LETTER_ACCEPTED status to one of its offer records; the inner
	 * joins through selection stage, selection process and its admission configuration drop
	 * programs missing any link in that chain.
	 */
	@Override
	public HashMap<Long, ApplicationProgramDetail> getAcceptedOfferOfAllApplicationPrograms() {
		Criteria criteria = getCriteria(ApplicationProgramDetail.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.programSelectionProcessStage", "programSelectionProcessStage",
				JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcessStage.programSelectionProcess", "programSelectionProcess",
				JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcess.programSelectionProcesAdmissionConfiguration",
				"programSelectionProcesAdmissionConfiguration", JoinType.INNER_JOIN);
		criteria.add(
				Restrictions.eq("applicationProgram.currentStatus", ApplicationProgramStatus.OFFER_LETTER_ACCEPTED));
		// No ordering is set, so when a program has several records, the one kept is whichever the
		// database returns last.
		HashMap<Long, ApplicationProgramDetail> map = new HashMap<>();
		List<ApplicationProgramDetail> applicationProgramDetails = criteria.list();
		applicationProgramDetails.forEach(a -> {
			ApplicationProgramDetail detail = map.put(a.getApplicationProgram().getId(), a);
		});
		return map;
	}

	/**
	 * Maps program id to its latest offer record for programs in the given status, optionally
	 * narrowed by academy location and applicant code; a null or empty code adds no filter, since
	 * StringUtils.isNotEmpty is false for both.
	 */
	@Override

	public Map<Long, ApplicationProgramDetail> findApplicationProgramsByOfferExpiryDate(Long academyLocationId,
			String applicantCode, ApplicationProgramStatus offerStatus) {
		Criteria criteria = getCriteria(ApplicationProgramDetail.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("applicationProgram.currentStatus", offerStatus));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("applicationProgram.academyLocation.id", academyLocationId));
		}
		if (StringUtils.isNotEmpty(applicantCode)) {
			criteria.add(Restrictions.eq("application.code", applicantCode));
		}
		// Same last-wins fold as above: ascending sent date leaves the newest letter per program
		// in the map.
		criteria.addOrder(Order.asc("offerLetterSentDate"));
		HashMap<Long, ApplicationProgramDetail> map = new HashMap<>();
		List<ApplicationProgramDetail> applicationProgramDetails = criteria.list();
		applicationProgramDetails.forEach(a -> {
			ApplicationProgramDetail detail = map.put(a.getApplicationProgram().getId(), a);
		});
		return map;
	}

	/**
	 * Builds a map from admission id to accepted offer-letter details for the given admissions,
	 * reaching each admission through the program and its admission details.
	 */
	@Override
	public Map<Long, OfferLetterDetailModel> findRecentByAdmissionIds(List<Long> admissionIds,
			Boolean isAdmissionOfferRequired) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.applicationAdmissionDetails", "applicationAdmissionDetails",
				JoinType.INNER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("sentBy", "sentBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("offerLetterAcceptedByApplicantPerson", "offerLetterAcceptedByApplicantPerson",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("admissions.id", admissionIds));
		criteria.createAlias("offerLetterAcceptedByUser", "offerLetterAcceptedByUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("offerLetterAcceptedByExternalUser", "offerLetterAcceptedByExternalUser",
				JoinType.LEFT_OUTER_JOIN);
		// Only accepted offers are kept: an internal or external accepting user must be present.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.isNotNull("offerLetterAcceptedByUser.id"))
				.add(Restrictions.isNotNull("offerLetterAcceptedByExternalUser.id"));
		criteria.add(disjunction);
		// A TRUE flag restricts the result to ADMISSION letters; null or FALSE leaves every type.
		if ((isAdmissionOfferRequired != null) && (isAdmissionOfferRequired.equals(Boolean.TRUE))) {
			criteria.add(Restrictions.eq("offerLetterType", "ADMISSION"));
		}
		criteria.addOrder(Order.asc("offerLetterSentDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The admission id is projected into the model's id, so the map built below is keyed by
		// admission rather than by offer record.
		projections.put("admissions.id", "id");
		projections.put("offerLetterAcceptanceDate", "offerLetterAcceptanceDate");
		projections.put("offerLetterAcceptedByUser.printName", "offerLetterAcceptedByUserName");
		projections.put("offerLetterAcceptedByExternalUser.id", "offerLetterAcceptedByExternalUserId");
		projections.put("offerLetterType", "offerLetterType");
		projections.put("offerLetterSentDate", "offerLetterSentDate");
		projections.put("sentBy.printName", "sentBy");
		projections.put("person.printName", "acceptedFor");
		projections.put("path", "path");
		projections.put("fileName", "fileName");
		projections.put("offerLetterAcceptedByApplicantPerson.firstName", "offerAcceptedByPersonFirstName");
		projections.put("offerLetterAcceptedByApplicantPerson.lastName", "offerAcceptedByPersonLastName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, OfferLetterDetailModel.class);
		List<OfferLetterDetailModel> model = executeCriteria(criteria);
		// Rows arrive in ascending sent date, so for an admission with two accepted letters the
		// later one replaces the earlier in the map.
		Map map = new HashMap();
		model.forEach(a -> map.put(a.getId(), a));
		return map;
	}

	/**
	 * Maps program id to its latest record among the listed programs, optionally of one letter
	 * type; a null type considers every type.
	 */
	@Override
	public Map<Long, ApplicationProgramDetail> findApplicationProgramsOfferStatusList(List<Long> applicationProgramIds,
			String offerLetterType) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("applicationProgram.id", applicationProgramIds));
		if (offerLetterType != null) {
			criteria.add(Restrictions.eq("offerLetterType", offerLetterType));
		}
		// Ascending order with map.put overwriting keeps the newest record per program.
		criteria.addOrder(Order.asc("offerLetterSentDate"));
		HashMap<Long, ApplicationProgramDetail> map = new HashMap<>();
		List<ApplicationProgramDetail> applicationProgramDetails = criteria.list();
		applicationProgramDetails.forEach(a -> {
			ApplicationProgramDetail detail = map.put(a.getApplicationProgram().getId(), a);
		});
		return map;
	}

	/**
	 * Returns expiry details of the newest ADMISSION letter for a program, or null when the
	 * program has none.
	 */
	@Override
	public AutoExpiryApplicationProgramModel findApplicationProgramId(Long applicationProgramId) {
		Criteria criteria = getCriteria(ApplicationProgramDetail.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		criteria.add(Restrictions.eq("offerLetterType", "ADMISSION"));
		// Sent date descending picks the newest letter; lastUpdate descending, added later, only
		// orders letters that share a sent date.
		criteria.addOrder(Order.desc("offerLetterSentDate"));
		// The explicit projection list selects expiry date, type and application id; both it and
		// the alias map are passed to DAOUtil to shape the AutoExpiryApplicationProgramModel.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("expiryDate"), "expiryDate");
		projectionList.add(Projections.property("offerLetterType"), "offerLetterType");
		projectionList.add(Projections.property("application.id"), "applicationId");
		projections.put("expiryDate", "expiryDate");
		projections.put("offerLetterType", "offerLetterType");
		projections.put("offerLetterSentDate", "offerLetterSentDate");
		projections.put("application.id", "applicationId");
		criteria.addOrder(Order.desc("lastUpdate"));
		criteria.setMaxResults(1);
		criteria.setProjection(projectionList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				AutoExpiryApplicationProgramModel.class);
		return (AutoExpiryApplicationProgramModel) criteria.uniqueResult();
	}

	/**
	 * Returns every record of the listed programs whose type is in the list, oldest sent first,
	 * without reducing them to one per program.
	 */
	@Override
	public List<ApplicationProgramDetail> findApplicationProgramsOfferStatusList(List<Long> applicationProgramIds,
			List<String> offerLetterTypes) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("applicationProgram.id", applicationProgramIds));
		criteria.add(Restrictions.in("offerLetterType", offerLetterTypes));
		criteria.addOrder(Order.asc("offerLetterSentDate"));
		return criteria.list();
	}

	/**
	 * Projected form of the previous query; applicationProgram.id is carried as
	 * applicationProgramId, which lets each row be matched back to its program.
	 */
	@Override
	public List<WSApplicationProgramDetailModel> findApplicationProgramsOfferStatusListByTypes(
			List<Long> applicationProgramIds, List<String> offerLetterTypes) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("applicationProgram.id", applicationProgramIds));
		criteria.add(Restrictions.in("offerLetterType", offerLetterTypes));
		criteria.addOrder(Order.asc("offerLetterSentDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("fileName", "fileName");
		projections.put("id", "id");
		projections.put("offerLetterSentDate", "offerLetterSentDate");
		projections.put("expiryDate", "expiryDate");
		projections.put("applicationProgram.id", "applicationProgramId");
		projections.put("offerLetterType", "offerLetterType");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicationProgramDetailModel.class);
		return executeCriteria(criteria);
	}
}
