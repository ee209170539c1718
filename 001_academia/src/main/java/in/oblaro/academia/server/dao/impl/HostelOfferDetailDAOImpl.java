/*
 * Hibernate Criteria queries over hostel offer details, registered as a Spring repository.
 * findWaitingListDetail flattens an applicant's hostel requirements into WaitingListDetailModel
 * rows. Each row carries the requirement's setup year, allocated resource and any offer.
 * hostelOfferDetailsByApplicantHostelRequirementId loads the offer entities for one requirement
 * along with the applicant, application, issuing location and category associations.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HostelOfferDetailDAO;
import in.oblaro.academia.server.entity.HostelOfferDetail;
import in.oblaro.academia.server.model.WaitingListDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hostelOfferDetailDAO")
public class HostelOfferDetailDAOImpl extends GenericDAOImpl<HostelOfferDetail, Long> implements HostelOfferDetailDAO {

	public HostelOfferDetailDAOImpl() {
		super(HostelOfferDetail.class);
	}

	@Override
	public Long acceptOffer(WaitingListDetailModel waitingListDetailModel) {

		Criteria criteria = getCriteria();
		criteria.createAlias("applicantHostelRequirement", "applicantHostelRequirement");
		return null;
	}

	/**
	 * The right outer join keeps every requirement of the person even when it has no offer detail.
	 * In that case offer columns such as hostelOfferDetailId, hostelFeeAmount and the letter dates
	 * come back null. The later joins are left outer, so a missing setup, year or resource only
	 * nulls those fields.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	@Override
	public List<WaitingListDetailModel> findWaitingListDetail(Long applicantPersonId) {

		Criteria criteria = getCriteria(HostelOfferDetail.class);
		criteria.createAlias("applicantHostelRequirement", "applicantHostelRequirement",JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement.hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup.year", "year", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("applicantHostelRequirement.person.id",applicantPersonId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each entry maps a queried path to the WaitingListDetailModel field it fills; id here is
		// the requirement's id, while the offer's own id goes to hostelOfferDetailId.
		projections.put("applicantHostelRequirement.id","id");
		projections.put("offerLetterExpiryDate","offerLetterExpiryDate");
		projections.put("offerLetterIssueDate","offerLetterIssueDate");
		projections.put("hostelFeeAmount","hostelFeeAmount");
		projections.put("year.value","appliedYear");
		projections.put("applicantHostelRequirement.applicationStatus","hostelApplicationStatus");
		projections.put("id","hostelOfferDetailId");
		projections.put("resource.name","allocatedHostel");
		projections.put("applicantHostelRequirement.positionOnWaitingList","positionOnWaitingList");
		projections.put("hostelApplicationSetup.hostelSetupType","hostelSetupTypeEnum");
		projections.put("applicantHostelRequirement.ranking","ranking");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WaitingListDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Inner joins on person, application and issuing academy location drop offer details missing
	 * any of them; the remaining joins are left outer. DISTINCT_ROOT_ENTITY folds the repeated
	 * offer rows that the joins can produce into one entity each.
	 */
	@Override
	public List<HostelOfferDetail> hostelOfferDetailsByApplicantHostelRequirementId(Long applicantHostelRequirementId) {
		Criteria criteria = getCriteria(HostelOfferDetail.class);
		
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("application.issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("issuedFromAcademyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("hostelStudentCategory", "hostelStudentCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement", "applicantHostelRequirement", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("applicantHostelRequirement.id", applicantHostelRequirementId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
