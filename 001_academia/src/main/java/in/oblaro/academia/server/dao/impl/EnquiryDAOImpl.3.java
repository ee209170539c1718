package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationSaleRefType;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.model.CloseEnqApplicationJobModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over enquiries, projected into models or maps for lookups, closure
 * jobs and dashlet counts.
 */
@Repository("enquiryDAO")
public class EnquiryDAOImpl extends GenericIDGenDAOImpl<Enquiry, Long> implements EnquiryDAO {

	/**
	 * Returns one row per admission enquiry detail of the given enquiries. Status is projected
	 * rather than filtered, so the caller decides which rows are open.
	 */
	@Override
	public List<CloseEnqApplicationJobModel> findAllOpenEnquiryByEnqIds(List<Long> enquiryIds) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);

		// Inner joins drop admission details that have no student detail or enquiry.
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);

		criteria.add(Restrictions.in("enquiry.id", enquiryIds));

		ProjectionList projectionList = Projections.projectionList();

		// Maps each property path to the bean property it fills on CloseEnqApplicationJobModel.
		Map<String, String> queryProjections = new HashMap<>();
		queryProjections.put("enquiry.id", "enquiryId");
		queryProjections.put("enquiryClosureReason.id", "closureReasonId");
		queryProjections.put("enquiry.status", "status");

		DAOUtil.transformResultListToBeanClass(criteria, queryProjections, projectionList, CloseEnqApplicationJobModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public CloseEnqApplicationJobModel findOpenEnquiryByEnqId(Long enquiryId) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);

		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("enquiry.id", enquiryId));

		// An enquiry can have several admission detail rows. Only the first is taken.
		criteria.setMaxResults(1);

		return (CloseEnqApplicationJobModel)executeCriteria(criteria);
	}
	
	@Override
	public List<NameValueModel> findEnquiryByEnquiryCode(String codeOrName, List<Long> academyLocationIds, Boolean onlyOpenEnquiry, String enquiryType, Long enquiryTypeId) {

		Criteria criteria = getCriteria(Enquiry.class);

		// Left joins keep enquiries that have no type, student detail or location, so a code match
		// alone can still return them.
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails","admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocationStd", JoinType.LEFT_OUTER_JOIN);

		if (null != codeOrName) {
			// Print name is matched only for Corporate and Counselling enquiries. Code and student
			// print name are matched for every type, case-insensitively, anywhere in the text.
			criteria.add(Restrictions.or(
					Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE),
					Restrictions.ilike("enquiryStudentDetails.studentPrintName", codeOrName, MatchMode.ANYWHERE),
					Restrictions.and(Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE), Restrictions.eq("enquiryType.code", "Corporate")),
					Restrictions.and(Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE), Restrictions.eq("enquiryType.code", "Counselling"))));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			if (StringUtils.isNotEmpty(enquiryType) && enquiryType.equals("Admission")) {
				criteria.add(Restrictions.in("academyLocationStd.id", academyLocationIds));
			} else {
				criteria.add(Restrictions.in("academyLocationStd.id", academyLocationIds));
			}

		}

		// Open means status "O" and not deleted. Null or false applies neither condition.
		if (onlyOpenEnquiry != null && onlyOpenEnquiry) {
			criteria.add(Restrictions.eq("whetherDeleted", false));
			criteria.add(Restrictions.eq("status", "O"));
		}

		// The type code and enquiryTypeId conditions are combined with AND, so both must hold when
		// both are given.
		if (enquiryType != null && enquiryType.equals("Admission")) {
			criteria.add(Restrictions.eq("enquiryType.code", "Admission"));
		}

		if (enquiryTypeId != null) {
			criteria.add(Restrictions.eq("enquiryType.id", enquiryTypeId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		// The student print name is returned as the value. It is null for enquiries without a
		// student detail.
		projections.put("enquiryStudentDetails.studentPrintName", "value");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Looks up enquiries that already have an application, starting from Application so that only
	 * enquiries reached through an application are returned.
	 */
	@Override
	public List<NameValueModel> findEnquiryByApplicationMadeForEnquiry(String codeOrName, Long academyLocationId, List<Long> alids) {
		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (null != codeOrName) {
			// ilike without a MatchMode takes the pattern as given, so the wildcards are added
			// here to match anywhere in the enquiry code.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("enquiry.code", "%" + codeOrName + "%"))));
		}
		// A single location id takes precedence over the list. When neither is given, results are
		// not limited by location.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		} else if (alids.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", alids));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("enquiry.code", "code");
		projections.put("enquiry.id", "id");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<Enquiry> enquiryUniqueCheck(String code) {
		Criteria criteria = getCriteria(Enquiry.class);

		if (code != null && !code.equalsIgnoreCase(""))
			criteria.add(Restrictions.eq("code", code));

		return executeCriteria(criteria);
	}

	/**
	 * Finds an enquiry at the given location whose first, middle or last name contains the given
	 * text, ignoring case. A blank name matches any enquiry at that location.
	 */
	@Override
	public Enquiry findEnquiryByEnquiryName(String reffreedNameFromFs, Long academylocationId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("academyLocation.id", academylocationId));
		if (StringUtils.isNotBlank(reffreedNameFromFs)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("firstName", reffreedNameFromFs, MatchMode.ANYWHERE)).add(Restrictions.ilike("middleName", reffreedNameFromFs, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("lastName", reffreedNameFromFs, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Caps the result at one row so that uniqueResult does not fail when several enquiries
		// match.
		criteria.setMaxResults(1);
		return (Enquiry) criteria.uniqueResult();
	}

	/**
	 * Counts open ("O"), non-deleted enquiries per location and optionally per source, program
	 * group, program category or creating user, using the same filters and grouping as
	 * getClosedEnquiry.
	 */
	@Override
	public List<Map> getOpenEnquiry(EnquiryCountDashletCriteria enquiryCountCriteria) {
		Criteria criteria = getCriteria(Enquiry.class);

		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("status", "O"));

		if (enquiryCountCriteria != null) {

			// A single dashlet location takes precedence over the list of permitted locations.
			if (enquiryCountCriteria.getDashletFilterAl() == null && enquiryCountCriteria.getAcademyLocationIds().size() > 0) {
				criteria.add(Restrictions.in("academyLocation.id", enquiryCountCriteria.getAcademyLocationIds()));
			}

			if (enquiryCountCriteria.getAccessibleProgramIds() != null && enquiryCountCriteria.getAccessibleProgramIds().size() > 0) {
				criteria.add(Restrictions.in("program.id", enquiryCountCriteria.getAccessibleProgramIds()));
			}

			if (enquiryCountCriteria.getStartDate() != null && enquiryCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.between("enquiryDate", enquiryCountCriteria.getStartDate(), enquiryCountCriteria.getEndDate()));
			} else if (enquiryCountCriteria.getStartDate() != null) {
				criteria.add(Restrictions.ge("enquiryDate", enquiryCountCriteria.getStartDate()));
			} else if (enquiryCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.le("enquiryDate", enquiryCountCriteria.getEndDate()));
			}

			if (enquiryCountCriteria.getDashletFilterAl() != null) {
				criteria.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getDashletFilterAl()));
			}

			if (enquiryCountCriteria.getProgramId() != null && enquiryCountCriteria.getProgramId().size() > 0) {
				criteria.add(Restrictions.in("program.id", enquiryCountCriteria.getProgramId()));
			}

			if (enquiryCountCriteria.getBatchId() != null && enquiryCountCriteria.getBatchId().size() > 0) {
				criteria.add(Restrictions.in("batch.id", enquiryCountCriteria.getBatchId()));
			}

			if (enquiryCountCriteria.getSeatTypeId() != null && enquiryCountCriteria.getSeatTypeId().size() > 0) {
				criteria.add(Restrictions.in("seatType.id", enquiryCountCriteria.getSeatTypeId()));
			}

			if (enquiryCountCriteria.getIntakeYearId() != null) {
				criteria.add(Restrictions.eq("intakeYear.id", enquiryCountCriteria.getIntakeYearId()));
			}

		}

		criteria.add(Restrictions.eq("whetherDeleted", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyCode", "acadmyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("status", "openEnquiry");
		projections.put("academyLocation.id", "acadmyLocationId");
		projections.put("enquirySource.id", "sourceEnqId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("user.id", "createdUserId");

		ProjectionList projectionList = Projections.projectionList();

		projectionList.add(Projections.count("status"), "countEnquiry");

		// Only the first true flag adds a grouping. Location grouping is skipped in
		// program-category mode.
		if (enquiryCountCriteria.getIsSourceWise()) {
			projections.put("enquirySource.enquirySource", "enquirySourceName");
			projectionList.add(Projections.groupProperty("enquirySource.id"), "sourceEnqId");
		} else if (enquiryCountCriteria.getIsProgramGroupWise()) {
			projections.put("programGroup.groupName", "programGroupName");
			projectionList.add(Projections.groupProperty("programGroup.id"), "programGroupId");
		} else if (enquiryCountCriteria.getIsProgramCategoryWise()) {
			projections.put("programCategory.categoryName", "programCategoryName");
			projectionList.add(Projections.groupProperty("programCategory.id"), "programCategoryId");
		} else if (enquiryCountCriteria.getIsUsersWise()) {
			projections.put("user.printName", "createdUserName");
			projectionList.add(Projections.groupProperty("user.id"), "createdUserId");
		}

		if (!enquiryCountCriteria.getIsProgramCategoryWise()) {
			projectionList.add(Projections.groupProperty("academyLocation.id"), "acadmyLocationId");
		}

		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);
	}

	/**
	 * Splits closed enquiries into successful and unsuccessful ones. An enquiry counts as
	 * successful when its code appears as the sale reference of an application whose sale
	 * reference type is ENQUIRED_EARLIER and which has an enquiry student detail.
	 */
	@Override
	public List<Map> getClosedEnquiry(EnquiryCountDashletCriteria enquiryCountCriteria, Boolean isSuccess) {

		// sale references of applications made from an earlier enquiry
		DetachedCriteria successEnquiry = DetachedCriteria.forClass(Application.class);
		successEnquiry.add(Restrictions.isNotNull("enquiryStudentDetail"));
		successEnquiry.add(Restrictions.eq("saleRefType", ApplicationSaleRefType.ENQUIRED_EARLIER.toString()));
		successEnquiry.setProjection(Projections.property("saleRefId"));

		Criteria criteria = getCriteria(Enquiry.class);

		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("status", "C"));

		if (enquiryCountCriteria != null) {

			// A single dashlet location takes precedence over the list of permitted locations. The
			// list applies only when no dashlet location is set.
			if (enquiryCountCriteria.getDashletFilterAl() == null && enquiryCountCriteria.getAcademyLocationIds().size() > 0) {
				criteria.add(Restrictions.in("academyLocation.id", enquiryCountCriteria.getAcademyLocationIds()));
			}

			if (enquiryCountCriteria.getAccessibleProgramIds() != null && enquiryCountCriteria.getAccessibleProgramIds().size() > 0) {
				criteria.add(Restrictions.in("program.id", enquiryCountCriteria.getAccessibleProgramIds()));
			}

			// Both dates give an inclusive range. Only one date gives an open-ended bound, and
			// neither date leaves enquiryDate unfiltered.
			if (enquiryCountCriteria.getStartDate() != null && enquiryCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.between("enquiryDate", enquiryCountCriteria.getStartDate(), enquiryCountCriteria.getEndDate()));
			} else if (enquiryCountCriteria.getStartDate() != null) {
				criteria.add(Restrictions.ge("enquiryDate", enquiryCountCriteria.getStartDate()));
			} else if (enquiryCountCriteria.getEndDate() != null) {
				criteria.add(Restrictions.le("enquiryDate", enquiryCountCriteria.getEndDate()));
			}

			if (enquiryCountCriteria.getDashletFilterAl() != null) {
				criteria.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getDashletFilterAl()));
			}

			if (enquiryCountCriteria.getProgramId() != null && enquiryCountCriteria.getProgramId().size() > 0) {
				criteria.add(Restrictions.in("program.id", enquiryCountCriteria.getProgramId()));
			}

			if (enquiryCountCriteria.getBatchId() != null && enquiryCountCriteria.getBatchId().size() > 0) {
				criteria.add(Restrictions.in("batch.id", enquiryCountCriteria.getBatchId()));
			}

			if (enquiryCountCriteria.getSeatTypeId() != null && enquiryCountCriteria.getSeatTypeId().size() > 0) {
				criteria.add(Restrictions.in("seatType.id", enquiryCountCriteria.getSeatTypeId()));
			}

			if (enquiryCountCriteria.getIntakeYearId() != null) {
				criteria.add(Restrictions.eq("intakeYear.id", enquiryCountCriteria.getIntakeYearId()));
			}
		}

		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyCode", "acadmyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("academyLocation.id", "acadmyLocationId");
		projections.put("enquirySource.id", "sourceEnqId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("user.id", "createdUserId");
		if (isSuccess) {
			// The enquiry code is compared with the application's saleRefId, so the two must hold
			// the same value for an enquiry to count as successful.
			criteria.add(Property.forName("code").in(successEnquiry));
			projections.put("status", "successfullEnquiry");
		} else {
			// The unsuccessful set is the complement of the successful set among closed,
			// non-deleted enquiries that pass the same filters.
			criteria.add(Property.forName("code").notIn(successEnquiry));
			projections.put("status", "unSuccessfullEnquiry");
		}

		ProjectionList projectionList = Projections.projectionList();

		// Counts joined rows with a non-null status. Because of the left joins, an enquiry with
		// several admission details is counted once per detail.
		projectionList.add(Projections.count("status"), "countEnquiry");

		// Only the first true flag, in the order source, program group, program category, user,
		// adds a grouping. The others are ignored.
		if (enquiryCountCriteria.getIsSourceWise()) {
			projections.put("enquirySource.enquirySource", "enquirySourceName");
			projectionList.add(Projections.groupProperty("enquirySource.id"), "sourceEnqId");
		} else if (enquiryCountCriteria.getIsProgramGroupWise()) {
			projections.put("programGroup.groupName", "programGroupName");
			projectionList.add(Projections.groupProperty("programGroup.id"), "programGroupId");
		} else if (enquiryCountCriteria.getIsProgramCategoryWise()) {
			projections.put("programCategory.categoryName", "programCategoryName");
			projectionList.add(Projections.groupProperty("programCategory.id"), "programCategoryId");
		} else if (enquiryCountCriteria.getIsUsersWise()) {
			projections.put("user.printName", "createdUserName");
			projectionList.add(Projections.groupProperty("user.id"), "createdUserId");
		}
		// Rows are also grouped per academy location, except in program-category mode, where a
		// category's counts span all locations.
		if (!enquiryCountCriteria.getIsProgramCategoryWise()) {
			projectionList.add(Projections.groupProperty("academyLocation.id"), "acadmyLocationId");
		}
		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);
	}

	

}
