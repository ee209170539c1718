package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryDetailCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.util.DAOUtil;

import io.netty.util.internal.StringUtil;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate criteria queries that look up enquiries by id, code, name,
 * student details and previous enquiries, and the duplicate-student check.
 */
@Repository("enquiryDAO")
public class EnquiryDAOImpl extends GenericIDGenDAOImpl<Enquiry, Long> implements EnquiryDAO {

	@Override
	public Enquiry findEnquiryById(Long id) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByRegisteredBy", "userByRegisteredBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses", "enquiryAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address", "enqaddress1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.countryRegionByParentRegionId", "countryRegionByParentRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.countryRegionByParentRegionId.country", "country",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.country", "country1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryAddresses.address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryMultipleMode.enquiryMode", "enquiryModeNew", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("refEnquirer", "refEnquirer", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReferrerType", "enquiryReferrerType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("refUser", "refUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);

		// Student details are reached through this path without their own alias; only the gender
		// lookup is joined.
		criteria.createAlias("enquiryStudentDetails.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("finance", "finance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails", "enquiryExamsDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetails.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);

		// Joining the address, mode and exam collections yields one row per combination.
		// Collapsing them to distinct roots lets uniqueResult return a single enquiry instead of
		// failing on repeated rows.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("id", id));
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public Enquiry findObjById(Long id) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.add(Restrictions.eq("id", id));
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public Enquiry findEnquirySubTables(Long id) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("assignedToUser", "assignedToUser", JoinType.LEFT_OUTER_JOIN);
		// Collapses repeated root rows so that uniqueResult sees one enquiry.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("id", id));
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public Enquiry findSingleEnquiryByEnquiryCodeLoader(String code, Boolean onlyOpenEnquiry) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		// A null code leaves the query unfiltered. The one-row limit then returns the first
		// enquiry found instead of failing on many rows.
		if (code != null) {
			criteria.add(Restrictions.eq("code", code));

		}
		criteria.setMaxResults(1);
		return (Enquiry) criteria.uniqueResult();

	}
	
	@Override
	public List<Enquiry> searchEnquirerByName(String name, List<Long> academyLocationId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}
		// Pagination from the list criteria is applied only when criteria are supplied.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if (name != null && !name.isEmpty()) {
			// Enquiries whose type has no name are also left out, because the not-equal test on a
			// null type name is not true.
			criteria.add(Restrictions.ne("enquiryType.enquiryTypeName", "Corporate")); 
			// Case-insensitive match of the name anywhere inside the print name.
			criteria.add(Restrictions.or(
					Restrictions.disjunction().add(Restrictions.ilike("printName", name, MatchMode.ANYWHERE))));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	

	@Override
	public Enquiry findEnquiryByEnquiryStudentDetailId(Long enquiryStudentDetailId) {
		Criteria criteria = getCriteria();
		// This is an inner join, so enquiries without student details are never returned.
		criteria.createAlias("enquiryStudentDetails", "esd");
		criteria.add(Restrictions.eq("esd.id", enquiryStudentDetailId));
		criteria.setMaxResults(1);
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public Enquiry findByEnquiryIdForLinkedApplication(Long id) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryClosureReasons", "enquiryClosureReasons", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (Enquiry) criteria.uniqueResult();
	}

	@Override
	public List<Enquiry> getEnquiryWithMatchingPersonalData(String nationalId, String mobileCountryCode,
			String mobileNumber, String emailAddress, String firstName, String lastName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// A row matches if any one of these alternatives holds. The mobile-only and email-only
		// alternatives at the end already cover the name-based ones. For example, the same mobile
		// number alone is enough for a match.
		criteria.add(Restrictions.or(
				!StringUtil.isNullOrEmpty(nationalId)
						? Restrictions.eq("enquiryStudentDetails.nationalId", nationalId)
						: Restrictions.disjunction(),
				Restrictions.and(Restrictions.eq("enquiryStudentDetails.mobileCountryCode", mobileCountryCode),
						Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumber),
						Restrictions.eq("enquiryStudentDetails.emailId", emailAddress)),
				Restrictions.and(Restrictions.eq("enquiryStudentDetails.studentFirstName", firstName),
						Restrictions.eq("enquiryStudentDetails.studentLastName", lastName),
						Restrictions.eq("enquiryStudentDetails.mobileCountryCode", mobileCountryCode),
						Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumber)),
				Restrictions.and(Restrictions.eq("enquiryStudentDetails.studentFirstName", firstName),
						Restrictions.eq("enquiryStudentDetails.studentLastName", lastName),
						Restrictions.eq("enquiryStudentDetails.emailId", emailAddress)),
				Restrictions.and(Restrictions.eq("enquiryStudentDetails.mobileCountryCode", mobileCountryCode),
						Restrictions.eq("enquiryStudentDetails.mobileNumber", mobileNumber)),
				Restrictions.and(
						Restrictions.eq("enquiryStudentDetails.emailId", emailAddress))));
		return executeCriteria(criteria	);
	}

	@Override
	public Enquiry findEnquiryidByenquiryCode(String enquiryCode) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryStudentDetails","enquiryStudentDetails",JoinType.LEFT_OUTER_JOIN);
		// A blank code leaves the query unfiltered. uniqueResult then fails as soon as more than
		// one distinct enquiry exists.
		if(StringUtils.isNotBlank(enquiryCode))
		{
			criteria.add(Restrictions.eq("code",enquiryCode));
			
		}
		return (Enquiry)criteria.uniqueResult();
				
	}


	@Override
	public Boolean isPreviousEnquiryPresent(AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId,
			List<Long> enquiryStudentDetailIds, Boolean validateALAndBatch) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTypeCSM", "registrationTypeCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (validateALAndBatch == null) {
			criteria.add(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()));
			if (admissionEnquiryDetail.getProgram() != null && admissionEnquiryDetail.getProgram().getId() != null) {
				criteria.add(Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()));
				// The intake year only narrows the match when a program is given, in both the null
				// and the TRUE case.
				if(intakeYearId != null) {
					criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
				}
			} else {
				// With no program on the detail, only rows with program id 0 are matched, so
				// program is never left unfiltered.
				criteria.add(Restrictions.eq("program.id", 0L));
			}
			if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
				criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()));
			}
			if(admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
				criteria.add(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()));
			}
			if(admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
				criteria.add(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId()));
			}
			criteria.add(Restrictions.eq("whetherDeleted", false));
		}
		if (Boolean.TRUE.equals(validateALAndBatch)) {
			criteria.add(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()));

			Disjunction nameDisjunction = Restrictions.disjunction();
			Conjunction nameConjunction = Restrictions.conjunction();
			if (admissionEnquiryDetail.getProgram() != null && admissionEnquiryDetail.getProgram().getId() != null) {
				// Each differing choice is added to one OR, so a single difference is enough to
				// count the row as a previous enquiry.
				nameDisjunction.add(Restrictions.not(Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId())));
				if(intakeYearId != null) {
					criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
				}
				
				
				
				if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
					nameDisjunction.add(Restrictions.not(Restrictions.eq("programBatchSeatConfiguration.id", admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId())));
				}
				if(admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
					nameDisjunction.add(Restrictions.not(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId())));
				}
				if(admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
					nameDisjunction.add(Restrictions.not(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId())));
				}
				
				
			} else {
				
				
				
				if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
					nameConjunction.add(Restrictions.not(Restrictions.eq("programBatchSeatConfiguration.id", admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId())));
				}
				if(admissionEnquiryDetail.getModeOfDeliveryCSM() != null && admissionEnquiryDetail.getModeOfDeliveryCSM().getId() != null) {
					nameConjunction.add(Restrictions.eq("modeOfDeliveryCSM.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()));
				}
				if(admissionEnquiryDetail.getRegistrationTypeCSM() != null && admissionEnquiryDetail.getRegistrationTypeCSM().getId() != null) {
					nameConjunction.add(Restrictions.eq("registrationTypeCSM.id", admissionEnquiryDetail.getRegistrationTypeCSM().getId()));
				}
			}
			criteria.add(nameDisjunction);
			criteria.add(Restrictions.eq("whetherDeleted", false));
		}
		if (CollectionUtils.isNotEmpty(enquiryStudentDetailIds)) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}
		// Only the number of matching rows is read; a null count is treated as zero, so the result
		// is false.
		criteria.setProjection(Projections.rowCount());
		Number count = (Number) criteria.uniqueResult();
		return count != null && count.intValue() > 0;
	}

	@Override
	public Boolean isPreviousEnquiryPresentSU(AdmissionEnquiryDetail admissionEnquiryDetail, List<Long> enquiryStudentDetailIds, Boolean isPbstCheckRequired) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// These inner joins mean that details without an enquiry or an enquiry type are never
		// counted.
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.INNER_JOIN);
		// When the check is requested and the detail has no seat configuration, only rows without
		// a configuration count.
		if (Boolean.TRUE.equals(isPbstCheckRequired)) {
			if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() != null) {
				criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()));
			} else {
				criteria.add(Restrictions.isNull("programBatchSeatConfiguration.id"));
			}
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// An empty or null id list does not filter by student, so every other matching row is
		// counted.
		if (CollectionUtils.isNotEmpty(enquiryStudentDetailIds)) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}
		criteria.setProjection(Projections.rowCount());
		Number count = (Number) criteria.uniqueResult();
		return count != null && count.intValue() > 0;
	}
	
	@Override
	public List<WSNameValue> validateIfDuplicateStudentInPrevEnquiryOptimized(
			WSEnquiryDetailCriteria wsEnquiryDetailCriteria, String enquiryStatus) {

		// Every non-null field narrows the match, and all of them must hold. An empty string still
		// filters, because only null is skipped. With all fields null, every non-deleted row
		// matches.
		Criteria criteria = getCriteria();
		criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (wsEnquiryDetailCriteria.getStudentFirstName() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentFirstName",
					wsEnquiryDetailCriteria.getStudentFirstName()));
		}
		if (wsEnquiryDetailCriteria.getStudentMiddleName() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentMiddleName",
					wsEnquiryDetailCriteria.getStudentMiddleName()));
		}
		if (wsEnquiryDetailCriteria.getStudentLastName() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentLastName", 
					wsEnquiryDetailCriteria.getStudentLastName()));
		}
		if (wsEnquiryDetailCriteria.getStudentEmail() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.emailId", 
					wsEnquiryDetailCriteria.getStudentEmail()));
		}
		if (wsEnquiryDetailCriteria.getNationalId() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.nationalId", 
					wsEnquiryDetailCriteria.getNationalId()));
		}
		if (wsEnquiryDetailCriteria.getMobileCountryCode() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.mobileCountryCode", 
					wsEnquiryDetailCriteria.getMobileCountryCode()));
		}
		if (wsEnquiryDetailCriteria.getMobileNumber() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.mobileNumber", 
					wsEnquiryDetailCriteria.getMobileNumber()));
		}
		if (wsEnquiryDetailCriteria.getStudentDateOfBirth() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetails.studentDateOfBirth", 
					wsEnquiryDetailCriteria.getStudentDateOfBirth()));
		}
		if(enquiryStatus != null) {
			criteria.add(Restrictions.eq("enquiry.status", 
					enquiryStatus));
		}
		// Each result holds the enquiry id, its code and the student detail id under the name
		// personId. An enquiry with several matching student details therefore appears once per
		// detail.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("enquiryStudentDetails.id", "personId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	
	}
}
