package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import io.netty.util.internal.StringUtil;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("enquiryDAO")
public class EnquiryDAOImpl extends GenericIDGenDAOImpl<Enquiry, Long> implements EnquiryDAO {

	@Autowired
	AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;


	@Override
	public Long findFirstMatchingEnquiryStudentDetailId(AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId, List<Long> enquiryStudentDetailIds, Boolean validateALAndBatch) {

		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		// Left outer joins keep details that have no student detail, mode, registration type or
		// batch, so filters on the missing side are the only thing that can drop them.
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTypeCSM", "registrationTypeCSM", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// The intake year is reached through the batch, so a detail without a batch never
		// satisfies an intake year filter.
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		

		// A null flag matches on location, program and options, TRUE matches a differing program
		// or option, and FALSE adds no filters beyond the id list.
		if (validateALAndBatch == null) {
			// match on the same location, program, intake year and the given options

			criteria.add(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()));

			if (admissionEnquiryDetail.getProgram() != null && admissionEnquiryDetail.getProgram().getId() != null) {
				criteria.add(Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()));
			
			if(intakeYearId != null)	
				criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
			
			} else {
				// Without a program id the query is pinned to program id 0 rather than left open,
				// and the intake year filter is skipped in that case.
				criteria.add(Restrictions.eq("program.id", 0L));
			}

			if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
					&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
				criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()));
			}
			if (admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
				criteria.add(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()));
			}
			if (admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
				criteria.add(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId()));
			}
			criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		}
		if (Boolean.TRUE.equals(validateALAndBatch)) {
			// match on the same location where the program or any of the given options differ
			criteria.add(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()));
			// A row qualifies here when any one given value differs from the enquiry, so a single
			// differing option is enough to return a match.
			Disjunction nameDisjunction = Restrictions.disjunction();
			Conjunction nameConjunction = Restrictions.conjunction();
			if (admissionEnquiryDetail.getProgram() != null && admissionEnquiryDetail.getProgram().getId() != null) {
				nameDisjunction.add(Restrictions.not(Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId())));
				
			// The intake year filter applies only when a program id is present, the same as in the
			// null-flag branch.
			if (intakeYearId != null)		
				criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
				
				
				
				if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
						&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
					nameDisjunction.add(Restrictions.not(Restrictions.eq("programBatchSeatConfiguration.id",
							admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId())));
				}
				
				if (admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
					nameDisjunction.add(Restrictions.not(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId())));
				}
				if (admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
					nameDisjunction.add(Restrictions.not(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId())));
				}
			} else {
				if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
						&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
					nameConjunction.add(Restrictions.not(Restrictions.eq("programBatchSeatConfiguration.id",
							admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId())));
				}
				if (admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
					nameConjunction.add(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()));
				}
				if (admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
					nameConjunction.add(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId()));
				}
			}
			criteria.add(nameDisjunction);
			criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		}

		if (CollectionUtils.isNotEmpty(enquiryStudentDetailIds)) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}

		criteria.setProjection(Projections.property("enquiryStudentDetail.id"));
		// Limiting to one row keeps uniqueResult from throwing when several details match, and it
		// returns null when none match.
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();

	}

	@Override
	public Long validateAdmissionDetailsPrevEnquirySUOptimized(AdmissionEnquiryDetail admissionEnquiryDetail, List<Long> enquiryStudentDetailIds, Boolean isPbstCheckRequired) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Inner joins drop details whose enquiry or enquiry type is absent, even though neither is
		// filtered on.
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.INNER_JOIN);
		if (Boolean.TRUE.equals(isPbstCheckRequired)) {
			if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
					&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
				criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()));
			} else {
				// When the check is required but the given detail has no seat configuration, only
				// rows without one match.
				criteria.add(Restrictions.isNull("programBatchSeatConfiguration.id"));
			}
		}
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		if (CollectionUtils.isNotEmpty(enquiryStudentDetailIds)) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}
		criteria.setProjection(Projections.property("enquiryStudentDetail.id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();

	}


	@Override
	public List<NameValueModel> findEnquiryByEnquiryCodeOptimized(String codeOrName, List<Long> academyLocationIds, Boolean onlyOpenEnquiry, String enquiryType, Long enquiryTypeId,
			Date fromDate, Boolean isSchool) {
		Criteria criteria = getCriteria(Enquiry.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		// The type code test ignores case in the argument but compares the stored code exactly
		// against "Admission".
		if (StringUtils.equalsIgnoreCase(enquiryType, "Admission") || enquiryTypeId != null) {
			if (StringUtils.equalsIgnoreCase(enquiryType, "Admission")) {
				criteria.add(Restrictions.eq("enquiryType.code", "Admission"));
			}
			if (enquiryTypeId != null) {
				criteria.add(Restrictions.eq("enquiryType.id", enquiryTypeId));
			}
		}

		if (StringUtils.isNotBlank(codeOrName)) {
			// A null isSchool takes the same path as TRUE and searches student print names.
			if (isSchool != null) {
				if (Boolean.TRUE.equals(isSchool)) {
					// This default inner join drops enquiries without student details and yields
					// one row per matching student detail.
					criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails");
					// An enquiry's own print name counts only for the Corporate and Counselling
					// types, while the code and student print names count for every type.
					final Disjunction disjunction = Restrictions.or(Restrictions.like("code", codeOrName, MatchMode.ANYWHERE),
							Restrictions.like("enquiryStudentDetails.printName", codeOrName, MatchMode.ANYWHERE),
							Restrictions.and(Restrictions.like("printName", codeOrName, MatchMode.ANYWHERE),
									Restrictions.in("enquiryType.code", Arrays.asList("Corporate", "Counselling"))));
					criteria.add(disjunction);
					projections.put("enquiryStudentDetails.printName", "value");
				} else {
					criteria.add(Restrictions.or(Restrictions.like("code", codeOrName, MatchMode.ANYWHERE), Restrictions.like("printName", codeOrName, MatchMode.ANYWHERE)));
					projections.put("printName", "value");
				}
			} else {
				criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails");
				final Disjunction disjunction = Restrictions.or(Restrictions.like("code", codeOrName, MatchMode.ANYWHERE),
						Restrictions.like("enquiryStudentDetails.printName", codeOrName, MatchMode.ANYWHERE),
						Restrictions.and(Restrictions.like("printName", codeOrName, MatchMode.ANYWHERE),
								Restrictions.in("enquiryType.code", Arrays.asList("Corporate", "Counselling"))));
				criteria.add(disjunction);
				projections.put("enquiryStudentDetails.printName", "value");
			}
		}

		// The from date is inclusive.
		Optional.ofNullable(fromDate).ifPresent(date -> criteria.add(Restrictions.ge("enquiryDate", date)));

		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		// A null flag counts as false, so deleted and closed enquiries are included.
		if (onlyOpenEnquiry != null && onlyOpenEnquiry) {
			criteria.add(Restrictions.eq("whetherDeleted", false));
			criteria.add(Restrictions.eq("status", "O"));
		}
		// without any filter only the first page is returned
		if (StringUtils.isBlank(codeOrName) && CollectionUtils.isEmpty(academyLocationIds) && fromDate == null) {
			final DataListCriteria dataListCriteria = new DataListCriteria();
			dataListCriteria.setPageNo(1L);
			dataListCriteria.setRecordPerPage(Long.valueOf(500));
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// These aliases fill NameValueModel properties, and "value" stays unset when no search
		// text was given.
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");

		DAOUtil.createProjection(criteria, projections);
		criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return executeCriteria(criteria);
	}

	@Override
	public Enquiry findEnquiryDetailByenquiryCode(String enquiryCode) {
		Criteria criteria = getCriteria(Enquiry.class);
		// Joined collections repeat the same Enquiry instance per child row, which uniqueResult
		// accepts, but two distinct enquiries with this code make it throw.
		criteria.setFetchMode("enquiryStudentDetails", FetchMode.JOIN);
		criteria.setFetchMode("enquiryMultipleMode", FetchMode.JOIN);
		criteria.setFetchMode("enquiryExamsDetails", FetchMode.JOIN);
		criteria.setFetchMode("genderCSM", FetchMode.JOIN);
		criteria.add(Restrictions.eq("code", enquiryCode));
		return (Enquiry) criteria.uniqueResult();
	}

	/*
	 * Returns the student detail ids of matching enquiries, grouped by enquiry id.
	 */
	@Override
	public Map<Long, List<Long>> getEnquiryWithPersonalDataAsMap(String nationalId, String mobileCountryCode, String mobileNumber, String emailAddress, String firstName,
			String lastName) {
		final Criteria criteria = getCriteria();

		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);

		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("id"), "enquiryId")
				.add(Projections.property("enquiryStudentDetails.id"), "studentDetailId"));

		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		// The cut-off applies only when the property is non-blank and parses to a date, and it
		// keeps rows updated on or after it.
		if(!StringUtil.isNullOrEmpty(academiaFreshsalesIntegrationProperties.getEnquiryCutOffDate().trim())) { 
			Date cutOffDate = DateUtil.parseDate(academiaFreshsalesIntegrationProperties.getEnquiryCutOffDate());
			if(cutOffDate != null) {
				criteria.add(Restrictions.ge("lastUpdate", cutOffDate));
			}
		}
		// A detail matches on the national id when one is given, or on any listed combination of
		// contact and name fields.
		final Disjunction orConditions = Restrictions.disjunction();
		if (!StringUtil.isNullOrEmpty(nationalId)) {
			orConditions.add(Restrictions.eq("enquiryStudentDetails.nationalId", nationalId));
		}
		orConditions.add(Restrictions.and(
				Restrictions.eq("enquiryStudentDetails.mobileCountryCode", mobileCountryCode),
				Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumber),
				Restrictions.eq("enquiryStudentDetails.emailId", emailAddress)));
		orConditions.add(Restrictions.and(
				Restrictions.eq("enquiryStudentDetails.studentFirstName", firstName),
				Restrictions.eq("enquiryStudentDetails.studentLastName", lastName),
				Restrictions.eq("enquiryStudentDetails.mobileCountryCode", mobileCountryCode),
				Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumber)));
		orConditions.add(Restrictions.and(
				Restrictions.eq("enquiryStudentDetails.studentFirstName", firstName),
				Restrictions.eq("enquiryStudentDetails.studentLastName", lastName),
				Restrictions.eq("enquiryStudentDetails.emailId", emailAddress)));
		orConditions.add(Restrictions.and(
				Restrictions.eq("enquiryStudentDetails.mobileCountryCode", mobileCountryCode),
				Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumber)));
		// Email alone or mobile alone is already enough, so any detail sharing either with the
		// input is returned.
		orConditions.add(Restrictions.eq("enquiryStudentDetails.emailId", emailAddress));

		criteria.add(orConditions);

		List<Object[]> rows = criteria.list();

		// An enquiry with several matching student details lists all of them, and no matching rows
		// gives an empty map.
		return rows.stream()
				.collect(Collectors.groupingBy(
						r -> (Long) r[0],
						Collectors.mapping(r -> (Long) r[1], Collectors.toList())
						));
	}

	@Override
	public List<NameValueModel> findEnquiryByEnquiryCodeAndEnquiryId(String codeOrName,
			List<Long> academyLocationIds, Boolean onlyOpenEnquiry, String enquiryType, Long enquiryTypeId, Date fromDate, Boolean isSchool,
			Long enquiryId) {
		Criteria criteria = getCriteria(Enquiry.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		if(enquiryId!=null)
			criteria.add(Restrictions.eq("id", enquiryId));
		
		if(enquiryTypeId != null)
			criteria.add(Restrictions.eq("enquiryType.id", enquiryTypeId));
		
		// Unlike the search above, the type code here is compared exactly as given.
		if(StringUtils.isNotBlank(enquiryType))
			criteria.add(Restrictions.eq("enquiryType.code", enquiryType));
		
		if(fromDate != null)
			criteria.add(Restrictions.ge("enquiryDate", fromDate));
		
		if (Boolean.TRUE.equals(onlyOpenEnquiry)) {
			criteria.add(Restrictions.eq("whetherDeleted", false));
			criteria.add(Restrictions.eq("status", "O"));
		}

		if(CollectionUtils.isNotEmpty(academyLocationIds))
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		
		// The left outer join keeps school enquiries that have no student detail, but it returns
		// one row per student detail when there are several.
		if(Boolean.TRUE.equals(isSchool)) {
			criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
			projections.put("enquiryStudentDetails.printName", "value");
		}else
			projections.put("printName", "value");
		
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		// This search is not paginated, so every matching row is returned.
		DAOUtil.createProjection(criteria, projections);
		criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return executeCriteria(criteria);
	}

}
