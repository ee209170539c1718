/*
 * Builds Hibernate Criteria queries over placement job applications for list screens and for a
 * student's own applications, plus a plain lookup by recruiting-organization link. gridData and
 * findAppliedJobByStudentId follow one pattern. They left-join the application to its campus, job,
 * admission, student, resumes, offers and joinings, and keep only the admission's current-period
 * enrolment row. They add one restriction for each non-null argument, then map aliased paths onto
 * PlacementJobApplicationModel properties through DAOUtil, with a group-by on the application id.
 * Pagination is applied only when a DataListCriteria is given, and the plain lookup returns
 * entities rather than models.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PlacementApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementJoiningStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementOfferStatusEnum;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PlacementJobApplicationDAO;
import in.oblaro.academia.server.entity.PlacementJobApplication;
import in.oblaro.academia.server.model.PlacementJobApplicationModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("placementJobApplicationDAO")
public class PlacementJobApplicationDAOImpl extends GenericDAOImpl<PlacementJobApplication, Long>
		implements PlacementJobApplicationDAO {

	/**
	 * Binds the inherited GenericDAOImpl operations to PlacementJobApplication.
	 */
	public PlacementJobApplicationDAOImpl() {
		super(PlacementJobApplication.class);
	}

	/**
	 * Every filter argument is optional: a null one adds no restriction, and the non-null ones are
	 * combined with AND. A null dataListCriteria returns all matching rows unpaged.
	 */
	@Override
	public List<PlacementJobApplicationModel> gridData(DataListCriteria dataListCriteria, Long placementCampusId,
			Long jobTitleId, Long recruitingOrganizationALId, PlacementApplicationStatusEnum applicationStatus,
			Long selectionStageId, PlacementOfferStatusEnum offerStatus, 
			PlacementJoiningStatusEnum joiningStatus, Long programId, 
			Long batchId, Long admissionId) {
		Criteria criteria = getCriteria(PlacementJobApplication.class);
		
		// All joins are left outer, so an application with no campus link, offer, resume or
		// joining still yields a row with null columns for that side. The WHERE conditions further
		// down can still drop such rows.
		criteria.createAlias("placementCampusRecruitingOrganization", "placementCampusRecruitingOrganization",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampusRecruitingOrganization.placementCampus", "placementCampus",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJob", "placementJob", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJob.slctnProcess", "slctnProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Where a joined path holds several rows, each adds a joined row. For example, two resumes
		// and three offers on one application give six combinations before the group-by on id.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.completions", "completions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampusRecruitingOrganization.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplicationResumes", "placementJobApplicationResumes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplicationOffers", "placementJobApplicationOffers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplicationOffers.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		// The offer letter and the resume both lead to a document, so they need distinct aliases:
		// offerLetterDoc is the offer side and document, further down, is the resume side.
		criteria.createAlias("placementJobApplicationOffers.document", "offerLetterDoc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplicationJoinings", "placementJobApplicationJoinings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplicationOffers.placementJobLocation", "placementJobLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobLocation.placementJobLocationMaster", "placementJobLocationMaster",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplicationResumes.document", "document", JoinType.LEFT_OUTER_JOIN);
		
		// This compares a left-joined column to true in the WHERE clause. An application whose
		// admission has no enrolment row marked as the current period is therefore dropped, and
		// only the current-period row feeds periodName.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		// Keeps enrolments with no exit date, or admissions with a completion whose category
		// contains Passing Out in any letter case, so a category such as passing out - final also
		// matches.
		criteria.add(Restrictions.or(Restrictions.isNull("programBatchStudents.exitDate"),
				Restrictions.ilike("completions.completionCategory", "Passing Out", MatchMode.ANYWHERE)));
		
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		// The recruiting organization filter compares against the academy location reached through
		// the campus-organization link, not against the link's own id.
		if (recruitingOrganizationALId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", recruitingOrganizationALId));
		}
		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		}
		if (jobTitleId != null) {
			criteria.add(Restrictions.eq("placementJob.id", jobTitleId));
		}
		if (applicationStatus != null) {
			criteria.add(Restrictions.eq("applicationStatus", applicationStatus));
		}

		// The stage join is created only here, so the query carries no per-stage rows unless this
		// filter is used. It keeps applications whose job's selection process has the given stage
		// among its stages.
		if (selectionStageId != null) {
			criteria.createAlias("slctnProcess.selectionProcessStages", "selectionProcessStages",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("selectionProcessStages.selectionStage.id", selectionStageId));

		}
		if (offerStatus != null) {
			criteria.add(Restrictions.eq("offerStatus", offerStatus));
		}
		if (joiningStatus != null) {
			criteria.add(Restrictions.eq("joiningStatus", joiningStatus));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// Each entry maps a criteria path, written through the aliases above, to the
		// PlacementJobApplicationModel property that is filled from it. The proList below is
		// handed to DAOUtil together with this map.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");

		// -- Student Information
		projections.put("student.id", "studentId");
		projections.put("programBatchStudents.programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("student.person.id", "personId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");

		// Placement Details
		projections.put("academyLocation.academyLocationName", "recruitingOrgName");
		projections.put("placementJob.jobTitle", "jobTitle");
		projections.put("placementCampus.campusName", "placementCampus");
		projections.put("applicationStatus", "applicationStatus");
		// The selectionStage property is filled from the selection process name, not from a stage.
		projections.put("slctnProcess.name", "selectionStage");
		projections.put("offerStatus", "offerStatus");
		projections.put("joiningStatus", "joiningStatus");
		projections.put("placementJobLocationMaster.value", "jobLocation");
		projections.put("placementJobApplicationOffers.salaryPackage", "salaryPkg");

		 // Resume Details
        projections.put("document.id", "documentId");
        projections.put("document.name", "documentName");
 
        // Job Details
        projections.put("placementCampus.id", "placementCampusId");
        projections.put("placementJob.id", "placementJobId");
        projections.put("placementJobApplicationOffers.id", "placementJobOfferId");

        projections.put("placementJobLocationMaster.id", "jobLocationId");
        // jobDesignationId receives the job location link's id, while jobLocationId above receives
        // the master value's id.
        projections.put("placementJobLocation.id","jobDesignationId");
        projections.put("placementJobApplicationOffers.dateOfJoining", "dateOfJoining");
        projections.put("placementJobApplicationJoinings.id", "placementJobJoiningId");
        projections.put("placementJobApplicationJoinings.usersByConfirmedBy.id", "usersByConfirmedById");
        projections.put("placementJobApplicationJoinings.joiningDate", "joiningDate");

        projections.put("placementCampusRecruitingOrganization.id", "placementRecrutingId");
        projections.put("offerLetterDoc.id","offerLetterDocId");
        projections.put("offerLetterDoc.name","offerLetterDocName");
        projections.put("admission.id","admissionId");
        projections.put("placementJobApplicationOffers.stipend", "stipend");
        projections.put("sponsor.id", "sponsorId");
        projections.put("sponsor.sponsorName", "sponsorName");
        projections.put("placementJobApplicationOffers.remark", "remark");

		// Pagination settings are applied to the criteria only when the caller supplies them.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// The group on the application id is already in proList when proList and the projection
		// map are passed to DAOUtil.
		proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PlacementJobApplicationModel.class);
		// Runs the query and returns the rows as PlacementJobApplicationModel beans.
		return executeCriteria(criteria);
	}

	/**
	 * Returns full entities with no joins or projections, matching on the campus-organization link
	 * id. gridData uses a parameter of the same name against the academy location id instead, so
	 * the two expect different kinds of id.
	 */
	@Override
	public List<PlacementJobApplication> findAllByRecruitingOrganizationAL(Long recruitingOrganizationALId) {

		Criteria criteria = getCriteria(PlacementJobApplication.class);
		criteria.add(Restrictions.eq("placementCampusRecruitingOrganization.id", recruitingOrganizationALId));
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same join chain and enrolment conditions as gridData, but always joins selection
	 * stages. It filters on the campus end date through status, and it has no program or batch
	 * filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PlacementJobApplicationModel> findAppliedJobByStudentId(DataListCriteria dataListCriteria, 
			Long placementCampusId, Long recruitingOrganizationALId, String status, Long admissionId) {

		Criteria criteria = getCriteria(PlacementJobApplication.class);
		criteria.createAlias("placementCampusRecruitingOrganization", "placementCampusRecruitingOrganization",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampusRecruitingOrganization.placementCampus", "placementCampus",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJob", "placementJob", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJob.slctnProcess", "slctnProcess", JoinType.LEFT_OUTER_JOIN);
		// These joins are made unconditionally so that selectionStageName can be projected. A
		// process with several stages gives one joined row per stage before the group-by.
		criteria.createAlias("slctnProcess.selectionProcessStages", "selectionProcessStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStages.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.completions", "completions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampusRecruitingOrganization.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplicationResumes", "placementJobApplicationResumes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplicationOffers", "placementJobApplicationOffers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplicationOffers.document", "offerLetterDoc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplicationJoinings", "placementJobApplicationJoinings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplicationOffers.placementJobLocation", "placementJobLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobLocation.placementJobLocationMaster", "placementJobLocationMaster",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplicationResumes.document", "document", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.or(Restrictions.isNull("programBatchStudents.exitDate"),
				Restrictions.ilike("completions.completionCategory", "Passing Out", MatchMode.ANYWHERE)));

		if (recruitingOrganizationALId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", recruitingOrganizationALId));
		}

		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("student.id", admissionId));
		}

		// The constant is on the left, so a null status raises no exception and, like any code
		// other than ACTIVE or INACTIVE, adds no date filter. ACTIVE, matched without regard to
		// case, keeps campuses that end at or after the current moment or have no end date.
		if (Status.ACTIVE.getCodeValue().equalsIgnoreCase(status)) {
			criteria.add(Restrictions.or(Restrictions.ge("placementCampus.endDate", new Date()),
					Restrictions.isNull("placementCampus.endDate")));
		} else if (Status.INACTIVE.getCodeValue().equalsIgnoreCase(status)) {
			// INACTIVE keeps campuses whose end date is before now. A null end date never
			// satisfies this comparison in SQL, so open-ended campuses appear only under ACTIVE or
			// with no status filter.
			criteria.add(Restrictions.lt("placementCampus.endDate", new Date()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");

		// -- Student Information
		projections.put("student.id", "studentId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");

		// Placement Details
		projections.put("academyLocation.academyLocationName", "recruitingOrgName");
		projections.put("placementJob.jobTitle", "jobTitle");
		projections.put("placementCampus.campusName", "placementCampus");
		projections.put("applicationStatus", "applicationStatus");
		projections.put("offerStatus", "offerStatus");
		projections.put("joiningStatus", "joiningStatus");
		projections.put("placementJobLocationMaster.value", "jobLocation");
		projections.put("placementJobApplicationOffers.salaryPackage", "salaryPkg");

		// Resume Details
		projections.put("document.id", "documentId");
		projections.put("document.name", "documentName");

		// Job Details
		projections.put("placementCampus.id", "placementCampusId");
		projections.put("placementJob.id", "placementJobId");
		projections.put("placementJobApplicationOffers.id", "placementJobOfferId");

		projections.put("placementJobLocationMaster.id", "jobLocationId");
		projections.put("placementJobApplicationOffers.dateOfJoining", "dateOfJoining");

		projections.put("placementJobApplicationJoinings.joiningDate", "joiningDate");

		projections.put("placementCampusRecruitingOrganization.id", "placementRecrutingId");
		projections.put("offerLetterDoc.id", "offerLetterDocId");
		projections.put("offerLetterDoc.name", "offerLetterDocName");
		projections.put("admission.id", "admissionId");
		// The campus window is returned so the caller can see the dates that the status filter
		// tested.
		projections.put("placementCampus.startDate", "placementCampusStartDate");
		projections.put("placementCampus.endDate", "placementCampusEndDate");
		projections.put("selectionStage.stageName", "selectionStageName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// As in gridData, the group on id is in proList before DAOUtil receives it.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PlacementJobApplicationModel.class);
		return executeCriteria(criteria);
	}


}
