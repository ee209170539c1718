package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.EnquiryOnlineCurrentStudentDetail;
import in.oblaro.academia.common.wsentity.WSEnquiryDetailCriteria;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;
import in.oblaro.academia.server.model.CheckDuplicateEnquiryModel;
import in.oblaro.academia.server.model.EnquiryDuplicateModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "enquiryDAO")
public class EnquiryDAOImpl extends GenericIDGenDAOImpl<Enquiry, Long> implements EnquiryDAO {

	@Override
	public List<Enquiry> validateIfDuplicateStudentInPrevEnquiryVGU(
			WSEnquiryDetailCriteria wsEnquiryDetailCriteria) {

		Criteria criteria = getCriteria();
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

		// Only null fields are skipped; an empty string still filters for an empty stored value.
		// With every field null, all non-deleted enquiries are returned.
		if (wsEnquiryDetailCriteria.getStudentFirstName() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentFirstName",
					wsEnquiryDetailCriteria.getStudentFirstName()));
		}

		if (wsEnquiryDetailCriteria.getStudentLastName() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentLastName",
					wsEnquiryDetailCriteria.getStudentLastName()));
		}

		if (wsEnquiryDetailCriteria.getStudentEmail() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.emailId", wsEnquiryDetailCriteria.getStudentEmail()));
		}

		if (wsEnquiryDetailCriteria.getMobileCountryCode() != null) {
			criteria.add(
					Restrictions.eq("enquiryStudentDetails.mobileCountryCode", wsEnquiryDetailCriteria.getMobileCountryCode()));
		}

		if (wsEnquiryDetailCriteria.getMobileNumber() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.mobileNumber", wsEnquiryDetailCriteria.getMobileNumber()));
		}

		if (wsEnquiryDetailCriteria.getStudentDateOfBirth() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentDateOfBirth",
					wsEnquiryDetailCriteria.getStudentDateOfBirth()));
		}

		// The join on enquiryStudentDetails is a collection join and no distinct transformer is
		// set, so one enquiry can appear more than once.
		return this.executeCriteria(criteria);
	}

	@Override
	public EnquiryOnlineCurrentStudentDetail getEnquiryOnlineCurrentStudentDetailSU(String studentCode, String studentEmail) {

		EnquiryOnlineCurrentStudentDetail enquiryOnlineCurrentStudentDetail = new EnquiryOnlineCurrentStudentDetail();

		Criteria criteria = getCriteria(Admission.class);
		// Inner joins exclude admissions without a student or person; salutation is optional, so
		// salutationId may be null.
		criteria.createCriteria("student", "student", JoinType.INNER_JOIN);
		criteria.createCriteria("student.person", "person", JoinType.INNER_JOIN);
		criteria.createCriteria("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);

		// With both code and email null, the first active admission found is used.
		if (studentCode != null) {
			criteria.add(Restrictions.eq("student.code", studentCode));
		}

		if (studentEmail != null) {
			criteria.add(Restrictions.eq("person.emailId", studentEmail));
		}

		criteria.add(Restrictions.eq("activeStatus", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("salutation.id", "salutationId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("person.alternateMobileNo", "alternateMobileNo");
		projections.put("person.emailId", "emailId");
		projections.put("person.alternateEmailId", "alternateEmailId");
		projections.put("person.birthDate", "birthDate");

		// The projected aliases must match property names on EnquiryOnlineCurrentStudentDetail for
		// the transformer to fill them.
		DAOUtil.transformResultListToBeanClass(criteria, projections, EnquiryOnlineCurrentStudentDetail.class);

		List<EnquiryOnlineCurrentStudentDetail> enquiryOnlineCurrentStudentDetailList = executeCriteria(criteria);

		// Returns an empty bean rather than null when nothing matches; if several match, only the
		// first is used.
		if (enquiryOnlineCurrentStudentDetailList != null && !enquiryOnlineCurrentStudentDetailList.isEmpty()) {

			enquiryOnlineCurrentStudentDetail = enquiryOnlineCurrentStudentDetailList.get(0);
		}

		return enquiryOnlineCurrentStudentDetail;
	}

	@Override
	public List<AdmissionEnquiryDetail> validateAdmissionDetailsPrevEnquirySU(
			AdmissionEnquiryDetail admissionEnquiryDetail, List<Long> enquiryStudentDetailIds,
			Boolean isPbstCheckRequired) {

		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		// Inner joins drop details whose enquiry or enquiry type is missing.
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.INNER_JOIN);

		// A null flag counts as false. When the check is on and the detail has no seat
		// configuration id, only details without a configuration match. The argument detail is
		// read only in this branch.
		if (Boolean.TRUE.equals(isPbstCheckRequired)) {
			if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
					&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {

				criteria.add(Restrictions.eq("programBatchSeatConfiguration.id",
						admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()));
			} else {
				criteria.add(Restrictions.isNull("programBatchSeatConfiguration.id"));
			}
		}

		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

		// A null or empty id list adds no restriction, so every non-deleted detail whose enquiry
		// has an enquiry type is returned.
		if (CollectionUtils.isNotEmpty(enquiryStudentDetailIds)) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findEnquiryBasedOnPriority(String academyLocationIds, String priority) {
		// A null id list yields an empty result without running the query.
		if (academyLocationIds == null) {
			return new ArrayList<Long>();
		}
		// academyLocationIds is a comma separated list of ids
		List<Long> locationIds = new ArrayList<Long>();
		// Each element must parse as a long after trimming, so "3, 7" gives [3, 7], while "3,,7"
		// or a trailing comma throws NumberFormatException.
		for (String id : academyLocationIds.split(",")) {
			locationIds.add(Long.valueOf(id.trim()));
		}
		StringBuilder sql = new StringBuilder();
		// Matches an enquiry when either its own schoolPriority or the campaign school's priority
		// mapping for the same academy location and intake year equals the given priority.
		// DISTINCT keeps one id per enquiry even when several admission details match.
		sql.append("select\n" + "        distinct this_.id as y0_        \n" + "    from\n"
				+ "        enquiry this_ \t\n" + "            inner join\n"
				+ "        enq_student_details enquirystu1_ \n" + "            on this_.id=enquirystu1_.enquiryId \n"
				+ "            inner join\n" + "        admission_enq_details admissione2_ \n"
				+ "            on enquirystu1_.id=admissione2_.enqStudentDetailsId \n" + "    left outer join\n"
				+ "        campaign_new campaignne4_ \n" + "            on this_.campaignNewId=campaignne4_.id \n"
				+ "    left outer join\n" + "        campaign_school campaignsc5_ \n"
				+ "            on this_.campaignSchoolId=campaignsc5_.id \n" + "    left outer join\n"
				+ "        campaign_school_priority_mapping campaignsc6_ \n"
				+ "            on campaignsc5_.id=campaignsc6_.campaignSchoolId AND campaignsc6_.academyLocationId = admissione2_.academyLocationId \n"
				+ "           AND campaignne4_.intakeYearId = campaignsc6_.intakeYearId\n" + "    \n" + "   \n"
				+ "    inner join\n" + "        academy_location academyloc3_ \n"
				+ "            on admissione2_.academyLocationId=academyloc3_.id \n" + "    where\n"
				+ "        academyloc3_.id in (:academyLocationIds" + "        ) \n"
				+ "        and (\n" + "            this_.schoolPriority=:priority \n"
				+ "            or campaignsc6_.schoolPriority=:priority\n" + "        )");
		Query query = getSQLQueryObject(sql.toString());
		query.setParameterList("academyLocationIds", locationIds);
		query.setParameter("priority", priority);
		@SuppressWarnings("unchecked")
		List<BigInteger> rows = query.list();

		List<Long> data = new ArrayList<Long>();

		// The native query returns ids as BigInteger; null rows are skipped and the rest narrowed
		// with longValue.
		for (java.math.BigInteger row : rows) {
			if (row != null) {
				data.add(row.longValue());
			}
		}
		return data;
	}

	@Override
	public Enquiry findSingleEnquiryByEnquiryCode(String code, Boolean onlyOpenEnquiry) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		// A null code places no restriction on code, so the first row of any enquiry can come
		// back.
		if (code != null) {
			criteria.add(Restrictions.eq("code", code));
		}

		// With a null flag neither block applies, so deleted enquiries of any status can be
		// returned. TRUE restricts to status "O", FALSE to status "C".
		if (onlyOpenEnquiry != null && onlyOpenEnquiry.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
			criteria.add(Restrictions.eq("status", "O"));
		}

		if (onlyOpenEnquiry != null && onlyOpenEnquiry.equals(Boolean.FALSE)) {
			criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
			criteria.add(Restrictions.eq("status", "C"));
		}

		// The collection joins can return several rows for one enquiry; limiting to one row keeps
		// uniqueResult from throwing on multiple results.
		criteria.setMaxResults(1);
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public List<EnquiryDuplicateModel> getAllEnquiriesByAcademyLocationIds(List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		// The alias is plural although the path is singular; the projection keys below must use
		// the alias name.
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		// A null or empty list adds no restriction, so details from every academy location are
		// returned.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("enquiryStudentDetails.studentFirstName", "firstName");
		projections.put("enquiryStudentDetails.studentMiddleName", "middleName");
		projections.put("enquiryStudentDetails.studentLastName", "lastName");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("program.programCode", "program");
		projections.put("batch.batchName", "batch");
		projections.put("seatType.seatName", "seatType");
		projections.put("enquiryStudentDetails.emailId", "email");
		projections.put("enquiryStudentDetails.mobileCountryCode", "mobileCountryCode");
		projections.put("enquiryStudentDetails.mobileNumber", "mobileNo");

		// Each alias value must match a property on EnquiryDuplicateModel.
		DAOUtil.transformResultListToBeanClass(criteria, projections, EnquiryDuplicateModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public Map<Long, Enquiry> findEnquiriesDetailsById(List<Long> ids) {
		Criteria criteria  = getCriteria(Enquiry.class);
    	criteria.add(Restrictions.eq("whetherDeleted", false));		
		criteria.createAlias("campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);			
		criteria.createAlias("campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		// This is an inner join, so only enquiries whose campaign school has at least one priority
		// mapping are returned; ids without one are absent from the map.
		criteria.createAlias("campaignSchool.campaignSchoolPriorityMapping", "campaignSchoolPriorityMapping", JoinType.INNER_JOIN);
		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);			
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryFollowUps", "enquiryFollowUps", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("refUser", "refUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByRegisteredBy", "userByRegisteredBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode.enquiryMode", "enquiryMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses", "enquiryAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.fatherSalutation", "fatherSalutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignedToUser", "assignedToUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));		
		// Collection joins repeat the root row once per child; this collapses them to one Enquiry
		// each before the map is keyed by id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<Enquiry> list = this.executeCriteria(criteria);
		Map<Long, Enquiry> map = new HashMap<Long, Enquiry>();
		for (Enquiry enq : list) {
			map.put(enq.getId(), enq);
		}
		return map;
	}

	@Override
	public Enquiry checkDuplicateEnquiry(CheckDuplicateEnquiryModel checkDuplicateEnquiryModel) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		// Null and empty strings are both ignored. If every field is blank, any non-deleted
		// enquiry matches, and only the first row is returned.
		if (StringUtils.isNotEmpty(checkDuplicateEnquiryModel.getStudentFirstName())) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentFirstName", checkDuplicateEnquiryModel.getStudentFirstName()));
		}
		if (StringUtils.isNotEmpty(checkDuplicateEnquiryModel.getStudentMiddleName())) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentMiddleName", checkDuplicateEnquiryModel.getStudentMiddleName()));
		}
		if (StringUtils.isNotEmpty(checkDuplicateEnquiryModel.getStudentLastName())) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentLastName", checkDuplicateEnquiryModel.getStudentLastName()));
		}
		if (StringUtils.isNotEmpty(checkDuplicateEnquiryModel.getEmailId())) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.emailId", checkDuplicateEnquiryModel.getEmailId()));
		}
		if (StringUtils.isNotEmpty(checkDuplicateEnquiryModel.getMobileCountryCode())) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.mobileCountryCode", checkDuplicateEnquiryModel.getMobileCountryCode()));
		}
		if (StringUtils.isNotEmpty(checkDuplicateEnquiryModel.getMobileNo())) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.mobileNumber", checkDuplicateEnquiryModel.getMobileNo()));
		}
		if (checkDuplicateEnquiryModel.getDateOfBirth() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentDateOfBirth", checkDuplicateEnquiryModel.getDateOfBirth()));
		}
		if (checkDuplicateEnquiryModel.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", checkDuplicateEnquiryModel.getAcademyLocationId()));
		}
		if (checkDuplicateEnquiryModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", checkDuplicateEnquiryModel.getProgramId()));
		}
		if (checkDuplicateEnquiryModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", checkDuplicateEnquiryModel.getBatchId()));
		}
		if (checkDuplicateEnquiryModel.getProgramBatchSeatTypeId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", checkDuplicateEnquiryModel.getProgramBatchSeatTypeId()));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Limits to one row so uniqueResult does not throw when the collection joins produce
		// several matches.
		criteria.setMaxResults(1);

		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public Long findDefaultEnqOwnerByAl(long alId) {
		Criteria criteria = getCriteria(EnquiryDefaultUser.class);
		criteria.add(Restrictions.eq("academyLocation.id", alId));
		criteria.setProjection(Projections.property("defaultUser.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Returns null when the location has no default user mapping; with several, only the first
		// row's id is returned.
		return (Long) criteria.setMaxResults(1).uniqueResult();
	}
}
