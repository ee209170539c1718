/*
 * Data access for job offers made on placement applications: a single-offer lookup, a check of
 * which admissions already hold an offered application, and a filterable report that turns offers
 * into WSPlacementJobDetailModel rows. The report joins each offer up through its application to
 * the admission, student and person, and across to the campus and the recruiting academy. It adds
 * a restriction for each non-null argument plus two fixed conditions, then has DAOUtil map aliased
 * paths onto the model.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.enumeration.PlacementOfferStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPlacementJobDetailModel;
import in.oblaro.academia.server.dao.PlacementJobApplicationOfferDAO;
import in.oblaro.academia.server.entity.PlacementJobApplication;
import in.oblaro.academia.server.entity.PlacementJobApplicationOffer;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("placementJobApplicationOfferDAO")
public class PlacementJobApplicationOfferDAOImpl extends GenericDAOImpl<PlacementJobApplicationOffer, Long>
		implements PlacementJobApplicationOfferDAO {

	public PlacementJobApplicationOfferDAOImpl() {
		super(PlacementJobApplicationOffer.class);
	}

	/**
	 * Looks up the offer by its own id and joins its document in the same query. uniqueResult
	 * yields null when no offer has that id.
	 */
	@Override
	public PlacementJobApplicationOffer findPlacementJobOfferByDocumentId(Long placementJobOfferId) {
		Criteria criteria = getCriteria(PlacementJobApplicationOffer.class);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", placementJobOfferId));
		return (PlacementJobApplicationOffer) criteria.uniqueResult();
	}

	/**
	 * Queries applications rather than offers. It returns the admission id of each application
	 * whose admission is among ids and whose offer status is OFFERED. No distinct is applied, so
	 * an admission with two offered applications appears twice.
	 */
	@Override
	public List<Long> findByAllOfferedStudentByAddmissionId(List<Long> ids) {
		Criteria criteria = getCriteria(PlacementJobApplication.class);
		criteria.add(Restrictions.in("admission.id", ids));
		criteria.add(Restrictions.eq("offerStatus", PlacementOfferStatusEnum.OFFERED));
		criteria.setProjection(Projections.property("admission.id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSPlacementJobDetailModel> getPlacementDetailReport(DataListCriteria dataListCriteria,
			Long intakeYearId, Long placementTypeId, Long placementDriveId, Long coordinatorId,
			Long recruitingOrganizationId, Long campusLocationId, Long programId, Long batchId, Long periodId,
			Date startDate, Date endDate) {

		Criteria criteria = getCriteria(PlacementJobApplicationOffer.class);

		// The root is the offer, so each result row describes one offer and reaches the student
		// through its application and admission.
		criteria.createAlias("placementJobApplication", "placementJobApplication", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplication.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("admission.batch", "batch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("placementJobApplication.placementCampusRecruitingOrganization",
				"placementCampusRecruitingOrganization", JoinType.LEFT_OUTER_JOIN);
		// The recruiting organization's location and the campus organizer's location are separate
		// aliases, recruitingAcademyLocation and academyLocation, so the two filters below test
		// different locations.
		criteria.createAlias("placementCampusRecruitingOrganization.academyLocation", "recruitingAcademyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("recruitingAcademyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampusRecruitingOrganization.placementCampus", "placementCampus",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampus.placementType", "placementType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampus.campusCoordinator", "campusCoordinator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampus.organizingAcademyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);

		// Intake Year
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id",intakeYearId));
		}

		// Drive Name
		if (placementDriveId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementDriveId));
		}

		// Placement Type
		if (placementTypeId != null) {
			criteria.add(Restrictions.eq("placementType.id", placementTypeId));
		}

		// Campus Coordinator
		if (coordinatorId != null) {
			criteria.add(Restrictions.eq("campusCoordinator.id", coordinatorId));
		}
		// Recruiting org code (Recruting Academy Location)
		if (recruitingOrganizationId != null) {
			criteria.add(Restrictions.eq("recruitingAcademyLocation.id", recruitingOrganizationId));
		}

		// Campus Location (Organizing Academy Location)
		if (campusLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", campusLocationId));
		}

		// Program / Course
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		// Batch
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		// Period (Semester/Year)
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		// startDate
		if (startDate != null) {
			// Both date bounds are inclusive on dateOfJoining. With a start and end on the first
			// and last day of a month, offers joining on either of those days are kept. An offer
			// with no joining date is dropped whenever either bound is given.
			criteria.add(Restrictions.ge("dateOfJoining", startDate));
		}

		// endDate
		if (endDate != null) {
			// The or wraps a single condition, so it acts as a plain upper bound.
			criteria.add(Restrictions.or(Restrictions.le("dateOfJoining", endDate)));
		}
		// These two conditions always apply. They compare joined columns in the WHERE clause, so
		// an offer whose recruiting location has no academy, or whose academy is not of the
		// recruiting-organization type, is excluded despite the outer joins.
		criteria.add(Restrictions.eq("placementJobApplication.offerStatus", PlacementOfferStatusEnum.OFFERED));
		criteria.add(Restrictions.eq("academy.academicTypeCode", AcademyType.RECRUITING_ORGANIZATION));
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// The model id is the application id, not the offer id, so two offers on one application
		// would share an id.
		projections.put("placementJobApplication.id", "id");
		projections.put("student.code", "studentCode");
		projections.put("person.lastName", "lastName");
		projections.put("person.firstName", "firstName");
		projections.put("person.nationalID", "nationalId");
		projections.put("genderCSM.value", "gender");
		projections.put("castCategory.value", "casteCategory");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("academy.shortCode", "employerCode");
		projections.put("academy.industryCategoryDes", "industryCategory");
		projections.put("academy.academyName", "employerName");
		projections.put("program.programName", "programName");
		projections.put("dateOfJoining", "placedDate");
		projections.put("placementJobApplication.offerStatus", "offerStatus");
		projections.put("remark", "remarks");
		

		ProjectionList projectionList = Projections.projectionList();

		// This call passes the model class before an empty ProjectionList and adds no group-by,
		// unlike the application queries.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSPlacementJobDetailModel.class, projectionList);

		return executeCriteria(criteria);

	}
}
