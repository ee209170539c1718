package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.ApplicationListMultiPleEnquiryModeCriteria;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	/**
	 * Counts approved applications, grouped by intake year plus the dimensions that viewTarget
	 * selects. The count runs over joined application-program rows, so an application with two
	 * matching programs adds 2, not 1. viewTarget and category must be non-null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findApprovedApplicationsByMultipleALAndIntake(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds,
			List<Long> academyIds, Long programId, Long batchId, String viewTarget, Date startDate, Date endDate,
			String category, List<Long> seatTypeIds) {
		// All of these joins are inner, so an application missing a program, location, seat
		// configuration, batch or intake year is never counted.
		Criteria criteria = this.getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);

		// academyLocationIds must not be null, and an empty list means no location filter. The
		// other lists accept either null or empty for no filter.
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if ((intakeYearIds != null) && (!intakeYearIds.isEmpty())) {
			criteria.add(Restrictions.in("intakeYear.id", intakeYearIds));
		}

		// The "academy" alias is created only in the ACADEMY_WISE branch below, so this filter
		// needs that viewTarget. Criteria resolves aliases when the query runs, so creating the
		// join later still applies here.
		if ((academyIds != null) && (!academyIds.isEmpty())) {
			criteria.add(Restrictions.in("academy.id", academyIds));
		}

		// The "programGroup" alias likewise exists only for PROGRAM_GROUP_WISE and PROGRAM_WISE.
		if ((programGroupIds != null) && (!programGroupIds.isEmpty())) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		// Both date bounds are inclusive, and either may be null to leave that side open.
		if (startDate != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", endDate));
		}

		// The seat type join is added only when filtering on it. The in-restriction keeps only
		// rows whose seat type matches, so rows with no seat type drop out despite the outer join.
		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}

		Set<Object> currentStatusSet = new HashSet<>();
		// "summary" counts APPROVED only. Any other category also counts ADMISSION_GRANTED.
		if (!category.equals("summary")) {
			currentStatusSet.add(ApplicationStatus.ADMISSION_GRANTED);
		}
		currentStatusSet.add(ApplicationStatus.APPROVED);

		criteria.add(Restrictions.in("currentStatus", currentStatusSet));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("applicationCreatedOn", "date");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount(), "noOfApprovedApplication");
		proList.add(Projections.groupProperty("intakeYear.id"));

		// PROGRAM_WISE also takes this branch, so it groups by program group as well as by
		// program.
		if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
			criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			projections.put("programGroup.groupName", "programGroupName");
			projections.put("programGroup.id", "programGroupId");
			proList.add(Projections.groupProperty("programGroup.id"));

		}

		// Under ACADEMY_WISE, academyLocationName carries the academy name and rows group by
		// academy instead of location. The branch below fills that key in every other case, so
		// only one of them ever writes it.
		if (viewTarget.equals("ACADEMY_WISE")) {
			criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
			projections.put("academy.id", "academyId");
			projections.put("academy.academyName", "academyLocationName");
			proList.add(Projections.groupProperty("academy.id"));
		}

		if (viewTarget.equals("PROGRAM_WISE")) {
			projections.put("program.id", "programId");
			projections.put("program.programName", "programName");
			projections.put("program.programSequence", "programSequence");
			proList.add(Projections.groupProperty("program.id"));
		}

		if (!viewTarget.equals("ACADEMY_WISE")) {
			proList.add(Projections.groupProperty("academyLocation.id"));
			projections.put("academyLocation.displayName", "academyLocationName");
		}
		// "byday" groups on the stored applicationCreatedOn value, so rows merge only when that
		// value is identical. Null timestamps are excluded so they cannot form a group of their
		// own.
		if (category.equals("byday")) {
			criteria.add(Restrictions.isNotNull("applicationCreatedOn"));
			proList.add(Projections.groupProperty("applicationCreatedOn"));
		}

		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				SalesAndAdmissionEnrollmentReport.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Counts REJECTED and WITHDRAWN applications with the same filters and grouping as the
	 * approved query. There is no category parameter, so no per-day grouping is possible.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findRejectedApplicationsByMultipleALAndIntake(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds,
			List<Long> academyIds, Long programId, Long batchId, String viewTarget, Date startDate, Date endDate,
			List<Long> seatTypeIds) {
		Criteria criteria = this.getCriteria(Application.class);

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);

		// academyLocationIds must not be null here either, and empty means no location filter.
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if ((intakeYearIds != null) && (!intakeYearIds.isEmpty())) {
			criteria.add(Restrictions.in("intakeYear.id", intakeYearIds));
		}

		// This filter depends on the "academy" alias, which only the ACADEMY_WISE branch creates.
		if ((academyIds != null) && (!academyIds.isEmpty())) {
			criteria.add(Restrictions.in("academy.id", academyIds));
		}

		if ((programGroupIds != null) && (!programGroupIds.isEmpty())) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (startDate != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", endDate));
		}

		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}

		// WITHDRAWN is counted together with REJECTED in the same total.
		Set<Object> currentStatusSet = new HashSet<>();
		currentStatusSet.add(ApplicationStatus.WITHDRAWN);
		currentStatusSet.add(ApplicationStatus.REJECTED);

		criteria.add(Restrictions.in("currentStatus", currentStatusSet));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount(), "noOfRejectedApplication");
		proList.add(Projections.groupProperty("intakeYear.id"));

		if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
			criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			projections.put("programGroup.groupName", "programGroupName");
			projections.put("programGroup.id", "programGroupId");
			proList.add(Projections.groupProperty("programGroup.id"));

		}

		if (viewTarget.equals("ACADEMY_WISE")) {
			criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
			projections.put("academy.id", "academyId");
			projections.put("academy.academyName", "academyLocationName");
			proList.add(Projections.groupProperty("academy.id"));
		}

		if (viewTarget.equals("PROGRAM_WISE")) {
			projections.put("program.id", "programId");
			projections.put("program.programName", "programName");
			projections.put("program.programSequence", "programSequence");
			proList.add(Projections.groupProperty("program.id"));
		}

		if (!viewTarget.equals("ACADEMY_WISE")) {
			proList.add(Projections.groupProperty("academyLocation.id"));
			projections.put("academyLocation.displayName", "academyLocationName");
		}

		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				SalesAndAdmissionEnrollmentReport.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Counts applications in SUBMITTED, REJECTED, WITHDRAWN, APPROVED or ADMISSION_GRANTED.
	 * FORM_SALE_TOKEN_GENERATED is left out of this total but is counted as pending, so the
	 * pending count is not a subset of this one.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findAllApplicationsByMultipleALAndIntake(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds,
			List<Long> academyIds, Long programId, Long batchId, String viewTarget, Date startDate, Date endDate,
			String category, List<Long> seatTypeIds) {
		Criteria criteria = this.getCriteria(Application.class);

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);

		// academyLocationIds must not be null, and empty means no location filter.
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if ((intakeYearIds != null) && (!intakeYearIds.isEmpty())) {
			criteria.add(Restrictions.in("intakeYear.id", intakeYearIds));
		}

		// This filter depends on the "academy" alias, which only the ACADEMY_WISE branch creates.
		if ((academyIds != null) && (!academyIds.isEmpty())) {
			criteria.add(Restrictions.in("academy.id", academyIds));
		}

		if ((programGroupIds != null) && (!programGroupIds.isEmpty())) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (startDate != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", endDate));
		}

		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}

		Set<Object> currentStatusSet = new HashSet<>();
		currentStatusSet.add(ApplicationStatus.SUBMITTED);
		currentStatusSet.add(ApplicationStatus.REJECTED);
		currentStatusSet.add(ApplicationStatus.WITHDRAWN);
		currentStatusSet.add(ApplicationStatus.APPROVED);
		currentStatusSet.add(ApplicationStatus.ADMISSION_GRANTED);

		criteria.add(Restrictions.in("currentStatus", currentStatusSet));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("applicationCreatedOn", "date");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount(), "noOfApplication");
		proList.add(Projections.groupProperty("intakeYear.id"));

		if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
			criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			projections.put("programGroup.groupName", "programGroupName");
			projections.put("programGroup.id", "programGroupId");
			proList.add(Projections.groupProperty("programGroup.id"));

		}

		if (viewTarget.equals("ACADEMY_WISE")) {
			criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
			projections.put("academy.id", "academyId");
			projections.put("academy.academyName", "academyLocationName");
			proList.add(Projections.groupProperty("academy.id"));
		}

		if (viewTarget.equals("PROGRAM_WISE")) {
			projections.put("program.id", "programId");
			projections.put("program.programName", "programName");
			projections.put("program.programSequence", "programSequence");
			proList.add(Projections.groupProperty("program.id"));
		}

		if (!viewTarget.equals("ACADEMY_WISE")) {
			proList.add(Projections.groupProperty("academyLocation.id"));
			projections.put("academyLocation.displayName", "academyLocationName");
		}
		// As in the approved query, each distinct stored timestamp becomes its own group, and null
		// timestamps are excluded.
		if (category.equals("byday")) {
			criteria.add(Restrictions.isNotNull("applicationCreatedOn"));
			proList.add(Projections.groupProperty("applicationCreatedOn"));
		}

		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				SalesAndAdmissionEnrollmentReport.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Pending means SUBMITTED or FORM_SALE_TOKEN_GENERATED. SUBMITTED rows are therefore counted
	 * in the all-applications total as well.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findPendingApplicationsByMultipleALAndIntake(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds,
			List<Long> academyIds, Long programId, Long batchId, String viewTarget, Date startDate, Date endDate,
			List<Long> seatTypeIds) {
		Criteria criteria = this.getCriteria(Application.class);

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);

		// academyLocationIds must not be null, and empty means no location filter.
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if ((intakeYearIds != null) && (!intakeYearIds.isEmpty())) {
			criteria.add(Restrictions.in("intakeYear.id", intakeYearIds));
		}

		// This filter depends on the "academy" alias, which only the ACADEMY_WISE branch creates.
		if ((academyIds != null) && (!academyIds.isEmpty())) {
			criteria.add(Restrictions.in("academy.id", academyIds));
		}

		if ((programGroupIds != null) && (!programGroupIds.isEmpty())) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (startDate != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", endDate));
		}

		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}

		Set<Object> currentStatusSet = new HashSet<>();
		currentStatusSet.add(ApplicationStatus.SUBMITTED);
		currentStatusSet.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);

		criteria.add(Restrictions.in("currentStatus", currentStatusSet));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount(), "noOfPendingApplication");
		proList.add(Projections.groupProperty("intakeYear.id"));

		if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
			criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			projections.put("programGroup.groupName", "programGroupName");
			projections.put("programGroup.id", "programGroupId");
			proList.add(Projections.groupProperty("programGroup.id"));

		}

		if (viewTarget.equals("ACADEMY_WISE")) {
			criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
			projections.put("academy.id", "academyId");
			projections.put("academy.academyName", "academyLocationName");
			proList.add(Projections.groupProperty("academy.id"));
		}

		if (viewTarget.equals("PROGRAM_WISE")) {
			projections.put("program.id", "programId");
			projections.put("program.programName", "programName");
			projections.put("program.programSequence", "programSequence");
			proList.add(Projections.groupProperty("program.id"));
		}

		if (!viewTarget.equals("ACADEMY_WISE")) {
			proList.add(Projections.groupProperty("academyLocation.id"));
			projections.put("academyLocation.displayName", "academyLocationName");
		}

		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				SalesAndAdmissionEnrollmentReport.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the ids of applications linked to any of the given enquiry modes, optionally
	 * narrowed to one application code. With no modes and a blank code, it returns every
	 * application that has at least one enquiry-mode row.
	 */
	@Override
	public List<Long> getApplicationIdsByEnqModeIds(
			ApplicationListMultiPleEnquiryModeCriteria applicationListMultiPleEnquiryModeCriteria) {

		Set<Long> enquiryModeIds = applicationListMultiPleEnquiryModeCriteria.getEnquiryModeIds();
		String applicationCode = applicationListMultiPleEnquiryModeCriteria.getApplicationCode();

		Criteria criteria = this.getCriteria(ApplicationEnquiryMultipleMode.class);
		criteria.createAlias("enquiryMode", "enquiryMode", JoinType.INNER_JOIN);
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);

		// A null or empty set means no enquiry-mode filter.
		if ((enquiryModeIds != null) && (!enquiryModeIds.isEmpty())) {
			criteria.add(Restrictions.in("enquiryMode.id", enquiryModeIds));
		}

		// A null, empty or whitespace-only code is ignored, not matched literally.
		if (StringUtils.isNotBlank(applicationCode)) {
			criteria.add(Restrictions.eq("application.code", applicationCode));
		}
		ProjectionList proList = Projections.projectionList();
		// Grouping on the id removes duplicates when an application matches several enquiry modes.
		// For example, one application linked to two of the given modes yields one id.
		proList.add(Projections.groupProperty("application.id"));
		criteria.setProjection(proList);
		return criteria.list();
	}


}
