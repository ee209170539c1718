package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.model.AcademiaFreshsalesApplicationModel;
import in.oblaro.academia.server.model.ApplicationProjectionImpl;
import in.oblaro.academia.server.model.RelatedPersonProjection;
import in.oblaro.academia.server.util.DateUtil;

import io.netty.util.internal.StringUtil;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "applicationDAO".
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	/**
	 * Builds the application-create event for one application, with applicant, address, education
	 * and parent or guardian data. Absent values are left unset rather than defaulted.
	 */
	@Override
	public AcademiaFreshsalesApplicationModel getApplicationAndPersonalData(Long id) {
		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		// Every subquery uses "this_", the alias Hibernate's Criteria gives the root application
		// table, so that alias must stay on the root.
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryMultipleMode", "applicationEnquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// This join is inner, unlike the others: an application without a person yields no row, so
		// an empty model is returned.
		criteria.createAlias("person", "applicantPerson", JoinType.INNER_JOIN);
		criteria.createAlias("applicantPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.secondLanguage", "secondLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.currentOrLastSchoolAttended", "currentOrLastSchoolAttended",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.applicantPersonDisability", "applicantPersonDisability",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.countryRegionByParentRegionId", "countryRegionByParentRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.city", "city", JoinType.LEFT_OUTER_JOIN);
		// Disability names are built by a subquery that concatenates every row, not from this
		// single joined row.
		criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.enquirySource", "applicantEnquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.IDType", "studentIdType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		// Education history is read through the summary subquery below. Projected columns do not
		// come from this fetch setting.
		criteria.setFetchMode("applicantPerson.educationHistories", FetchMode.JOIN);
		criteria.createAlias("applicantPerson.applicantPersonEducationInterventions",
				"applicantPersonEducationInterventions", JoinType.LEFT_OUTER_JOIN);

		// The id must be non-null; otherwise the restriction matches no row and an empty model is
		// returned.
		criteria.add(Restrictions.eq("id", id));
		// The address, disability and intervention joins can yield several rows per application.
		// Capping at one row keeps uniqueResult() from failing on duplicates, but which joined
		// address row is kept is up to the database.
		criteria.setMaxResults(1);
		// The SQL group projections below add "this_.id" to GROUP BY, so the joined collections
		// collapse to one row per application. The plain columns then come from whichever joined
		// row MySQL picks.
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("code"), "applicationCode")
				.add(Projections.property("submissionDate"), "applicationDate")
				.add(Projections.property("currentStatus"), "applicationStatus")
				.add(Projections.property("applicationOwner.printName"), "applicationOwnerPrintName")
				.add(Projections.property("applicantAddresses.addressType.id"), "addressTypeId")
				.add(Projections.property("applicantAddresses.addressText"), "streetAddress")
				.add(Projections.property("countryRegionByParentRegionId.countryRegionName"), "province")
				.add(Projections.property("city.cityName"), "city")
				.add(Projections.property("applicantAddresses.pincode"), "postalCode")
				.add(Projections.property("applicantPerson.id"), "apId")
				.add(Projections.property("studentIdType.idTypeName"), "studentIdType")
				.add(Projections.property("applicantPerson.nationalID"), "nationalId")
				.add(Projections.property("applicantPerson.isPermanentResident"), "isPermanentResident")
				.add(Projections.property("applicantPerson.externalSysRefThree"), "contactId")
				.add(Projections.property("salutation.salutationName"), "studentSalutation")
				.add(Projections.property("applicantPerson.firstName"), "studentFirstName")
				.add(Projections.property("applicantPerson.middleName"), "studentMiddleName")
				.add(Projections.property("applicantPerson.lastName"), "studentSurname")
				.add(Projections.property("applicantPerson.mobileCountryCode"), "studentMobileCountryCode")
				.add(Projections.property("applicantPerson.mobileNumber"), "studentMobileNo")
				.add(Projections.property("applicantPerson.emailId"), "studentEmail")
				.add(Projections.property("applicantPerson.alternateMobileCountryCode"), "studentAlternateCountryCode")
				.add(Projections.property("applicantPerson.alternateMobileNo"), "studentAlternateNo")
				.add(Projections.property("applicantPerson.isAsylumSeeker"), "isAsylumSeeker")
				.add(Projections.property("casteCategory.value"), "studentCastCategory")
				.add(Projections.property("campaignSchool.itemValue"), "campaignSchoolName")
				.add(Projections.property("applicantPerson.applicantSchoolPriority"), "schoolPriorityName")
				.add(Projections.property("applicantPerson.emergencyFirstName"), "emergencyFirstName")
				.add(Projections.property("applicantPerson.emergencyLastName"), "emergencyLastName")
				.add(Projections.property("applicantPerson.emergencyMobileCountryCode"), "emergencyMobileCountryCode")
				.add(Projections.property("applicantPerson.emergencyMobileNumber"), "emergencyMobileNumber")
				.add(Projections.property("applicantPerson.isLearnerSACitizen"), "isStudentSaCitizen")
				.add(Projections.property("applicantPerson.externalSysRefOne"), "externalReferenceNumber")
				.add(Projections.property("applicantPerson.comments"), "comment")
				.add(Projections.property("genderCSM.value"), "gender")
				.add(Projections.property("applicantPerson.birthDate"), "studentDateOfBirth")
				.add(Projections.property("nationality.value"), "nationality")
				.add(Projections.property("country.countryName"), "country")
				.add(Projections.property("homeLanguage.name"), "homeLanguage")
				.add(Projections.property("secondLanguage.name"), "secondLanguage")
				.add(Projections.property("religion.value"), "religion")
				.add(Projections.property("currentOrLastSchoolAttended.itemValue"), "currentOrLastSchoolAttendedValue")
				.add(Projections.property("enquirySource.enquirySource"), "enquirySource")
				.add(Projections.property("applicantEnquirySource.enquirySource"), "applicantPersonEnquirySource")
				.add(Projections.sqlGroupProjection(
						"(SELECT GROUP_CONCAT(d.value SEPARATOR ',') FROM applicant_person_disability apd LEFT JOIN drop_down d ON apd.haveDisabilityId = d.id WHERE apd.applicantpersonid = this_.applicantPersonId) AS applicantPersonDisabilityNames",
						"this_.id", new String[] { "applicantPersonDisabilityNames" },
						new Type[] { StandardBasicTypes.STRING }))
				.add(Projections.sqlGroupProjection(
						"IFNULL(CONCAT_WS(',', "
								+ "(SELECT GROUP_CONCAT(emode.itemValue SEPARATOR ',') "
								+ "FROM enquiry_multiple_mode emm "
								+ "JOIN enquiry_mode emode ON emm.enquiryModeId = emode.id "
								+ "WHERE emm.enquiryId = (SELECT esd.enquiryId FROM enq_student_details esd WHERE esd.id = this_.enquiryStudentDetailId LIMIT 1)),"
								+ "(SELECT GROUP_CONCAT(emode2.itemValue SEPARATOR ',') "
								+ "FROM application_enquiry_multiple_mode aemm "
								+ "JOIN enquiry_mode emode2 ON aemm.enquiryModeId = emode2.id "
								+ "WHERE aemm.applicationId = this_.id)"
								+ "), '') AS applicationEnquiryMultipleMode",
						"this_.id", new String[] { "applicationEnquiryMultipleMode" },
						new Type[] { StandardBasicTypes.STRING }))
				.add(Projections.sqlGroupProjection(
						"(SELECT CONCAT_WS('|', eh.instituteName, ep.itemValue, eh.yearOfExamination, ebm.itemValue) "
								+ " FROM applicant_education_histories eh "
								+ " LEFT JOIN exam_passed ep ON eh.examPassedId = ep.id "
								+ " LEFT JOIN exam_board_master ebm ON eh.examBoardId = ebm.id "
								+ " WHERE eh.applicantPersonId = this_.applicantPersonId "
								+ " ORDER BY eh.yearOfExamination ASC LIMIT 1) AS educationHistorySummary",
						"this_.id", new String[] { "educationHistorySummary" },
						new Type[] { StandardBasicTypes.STRING }))
				.add(Projections.sqlGroupProjection(
						"(SELECT GROUP_CONCAT(d.value SEPARATOR ',') FROM applicant_person_education_interventions apei LEFT JOIN drop_down d ON apei.educationInterventionsId = d.id WHERE apei.applicantPersonId = this_.applicantPersonId) AS currentEducationalInterventionsName",
						"this_.id", new String[] { "currentEducationalInterventionsName" },
						new Type[] { StandardBasicTypes.STRING }))
				.add(Projections.sqlProjection(
						"(SELECT IFNULL(ahr.whetherHostelApplicable, 0) "
								+ " FROM applicant_hostel_requirement ahr "
								+ " WHERE ahr.applicantPersonId = this_.applicantPersonId "
								+ " LIMIT 1) AS boardingRequired",
						new String[] { "boardingRequired" }, new Type[] { StandardBasicTypes.BOOLEAN })));
		// aliasToBean matches each projection alias to a property of ApplicationProjectionImpl, so
		// a renamed alias must also exist there as a property.
		criteria.setResultTransformer(Transformers.aliasToBean(ApplicationProjectionImpl.class));
		ApplicationProjectionImpl applicationProjectionImpl = (ApplicationProjectionImpl) criteria.uniqueResult();

		AcademiaFreshsalesApplicationModel event = new AcademiaFreshsalesApplicationModel();

		// Related persons are read only when the main query found a row. The inner join on person
		// means apId is normally present on that row.
		if (applicationProjectionImpl != null && applicationProjectionImpl.getApId() != null) {
			// Fetch related persons (parents, guardian etc.)
			Criteria criteria1 = getCriteria(ApplicantPersonRelationship.class);
			// The left join keeps relationship rows whose related person is missing; their person
			// fields come back null.
			criteria1.createAlias("relatedPerson", "related", JoinType.LEFT_OUTER_JOIN);
			criteria1.createAlias("related.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
			criteria1.createAlias("related.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
			criteria1.createAlias("related.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
			criteria1.createAlias("related.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
			// Deleted relationships are fetched too; the isDeleted check in the loop filters them
			// out.
			criteria1.add(Restrictions.eq("person.id", applicationProjectionImpl.getApId()));
			criteria1.setProjection(Projections.projectionList()
					.add(Projections.property("relationship"), "relationshipType")
					.add(Projections.property("salutation.salutationName"), "salutation")
					.add(Projections.property("related.firstName"), "firstName")
					.add(Projections.property("related.middleName"), "middleName")
					.add(Projections.property("related.lastName"), "lastName")
					.add(Projections.property("related.printName"), "printName")
					.add(Projections.property("genderCSM.value"), "gender")
					.add(Projections.property("related.emailId"), "email")
					.add(Projections.property("related.mobileCountryCode"), "mobileCountryCode")
					.add(Projections.property("related.mobileNumber"), "mobileNumber")
					.add(Projections.property("related.alternateMobileCountryCode"), "alternateMobileCountryCode")
					.add(Projections.property("related.alternateMobileNo"), "alternateMobileNo")
					.add(Projections.property("IDType.idTypeName"), "idType")
					.add(Projections.property("related.nationalID"), "nationalId")
					.add(Projections.property("related.isAlumnus"), "isAlumniOfAdvtechSchool")
					.add(Projections.property("related.schoolAttended"), "schoolAttended")
					.add(Projections.property("isDeleted"), "isDeleted"));
			// The related-person aliases above must match properties of RelatedPersonProjection
			// for aliasToBean to fill them.
			criteria1.setResultTransformer(Transformers.aliasToBean(RelatedPersonProjection.class));

			// Map related persons into the event object
			@SuppressWarnings("unchecked")
			List<RelatedPersonProjection> relatePerson = criteria1.list();
			if (relatePerson != null && !relatePerson.isEmpty()) {
				// Starting empty lets the first sibling be stored without a leading comma.
				String siblings = "";
				for (RelatedPersonProjection related : relatePerson) {
					if (!related.getIsDeleted()) {
						Relationship type = related.getRelationshipType();
						// A null relationship would make this switch throw, so every non-deleted
						// relationship row needs one set.
						switch (type) {
							// When several rows share a relationship, the last one in list order
							// overwrites the earlier ones. The same applies to MOTHER and
							// GUARDIAN.
							case FATHER:
								event.setParent_guardian_1_title(related.getSalutation());
								event.setParent_guardian_1_first_name(related.getFirstName());
								event.setParent_guardian_1_middle_name(related.getMiddleName());
								event.setParent_guardian_1_surname(related.getLastName());
								event.setParent_guardian_1_gender(related.getGender());
								event.setParent_guardian_1_email_address(related.getEmail());
								event.setParent_guardian_1_mobile_number_country_code(related.getMobileCountryCode());
								event.setParent_guardian_1_mobile_number(related.getMobileNumber());
								event.setParent_guardian_1_whatsapp_number_country_code(
										related.getAlternateMobileCountryCode());
								event.setParent_guardian_1_whatsapp_number(related.getAlternateMobileNo());
								event.setParent_guardian_1_id_type(related.getIdType());
								event.setParent_guardian_1_national_id_passport(related.getNationalId());
								event.setParent_guardian_1_alumni_of_advtech_school(
										related.getIsAlumniOfAdvtechSchool());
								event.setParent_guardian_1_school_attended(related.getSchoolAttended());
								break;
							case MOTHER:
								event.setParent_guardian_2_title(related.getSalutation());
								event.setParent_guardian_2_first_name(related.getFirstName());
								event.setParent_guardian_2_middle_name(related.getMiddleName());
								event.setParent_guardian_2_surname(related.getLastName());
								event.setParent_guardian_2_gender(related.getGender());
								event.setParent_guardian_2_email_address(related.getEmail());
								event.setParent_guardian_2_mobile_number_country_code(related.getMobileCountryCode());
								event.setParent_guardian_2_mobile_number(related.getMobileNumber());
								event.setParent_guardian_2_alternate_number_country_code(
										related.getAlternateMobileCountryCode());
								event.setParent_guardian_2_alternate_number(related.getAlternateMobileNo());
								event.setParent_guardian_2_id_type(related.getIdType());
								event.setParent_guardian_2_national_id(related.getNationalId());
								event.setParent_guardian_2_alumni_of_advtech_school(
										related.getIsAlumniOfAdvtechSchool());
								event.setParent_guardian_2_school_attended(related.getSchoolAttended());
								break;
							case GUARDIAN:
								event.setParent_guardian_3_title(related.getSalutation());
								event.setParent_guardian_3_first_name(related.getFirstName());
								event.setParent_guardian_3_middle_name(related.getMiddleName());
								event.setParent_guardian_3_surname(related.getLastName());
								event.setParent_guardian_3_gender(related.getGender());
								event.setParent_guardian_3_email_address(related.getEmail());
								event.setParent_guardian_3_mobile_number_country_code(related.getMobileCountryCode());
								event.setParent_guardian_3_mobile_number(related.getMobileNumber());
								event.setParent_guardian_3_alternate_number_country_code(
										related.getAlternateMobileCountryCode());
								event.setParent_guardian_3_alternate_number(related.getAlternateMobileNo());
								event.setParent_guardian_3_id_type(related.getIdType());
								event.setParent_guardian_3_national_id(related.getNationalId());
								event.setParent_guardian_3_alumni_of_advtech_school(
										related.getIsAlumniOfAdvtechSchool());
								event.setParent_guardian_3_school_attended(related.getSchoolAttended());
								break;
							// Brothers and sisters go into one comma-joined list of print names in
							// query order, e.g. "Sam" then "Sam,Alex".
							case BROTHER:
								if (StringUtil.isNullOrEmpty(siblings)) {
									siblings = related.getPrintName();
								} else {
									siblings = siblings + "," + related.getPrintName();
								}
								break;
							case SISTER:
								if (StringUtil.isNullOrEmpty(siblings)) {
									siblings = related.getPrintName();
								} else {
									siblings = siblings + "," + related.getPrintName();
								}
								break;
							default:
								break;
						}
						// This runs after every non-deleted row, so the final value is the full
						// sibling list. If no row is non-deleted, the sibling name is never set.
						event.setStudentSiblingname(siblings);
					}
				}
			}
		}
		// When no application matches the id, an empty model is returned rather than null, with no
		// event id, type or time.
		if (applicationProjectionImpl != null) {
			// A new random id is generated on each call, so two calls for the same application
			// produce different event ids.
			event.setEventID(UUID.randomUUID().toString());
			event.setEventTime(DateUtil.currentDateInyyMMDDhhmmss(new Date()));
			// The type and trigger are fixed, whatever the application's current status.
			event.setEventType("APPLICATION_CREATE");
			event.setTrigger("APPLICATION");
			event.setApplicationID(applicationProjectionImpl.getApplicationCode());
			// Dates are formatted only when present; a null date leaves the field unset.
			if (applicationProjectionImpl.getApplicationDate() != null) {
				event.setApplicationDate(DateUtil.formatDate(applicationProjectionImpl.getApplicationDate()));
			}
			// The application must have a current status; a null status would fail here.
			event.setApplicationStatus(applicationProjectionImpl.getApplicationStatus().getCodeName());
			event.setApplicationOwner(applicationProjectionImpl.getApplicationOwnerPrintName());
			event.setComment(applicationProjectionImpl.getComment());
			event.setStudentDisabilities(applicationProjectionImpl.getApplicantPersonDisabilityNames());
			event.setStudentCastCategory(applicationProjectionImpl.getStudentCastCategory());
			event.setCampaignSchoolName(applicationProjectionImpl.getCampaignSchoolName());
			event.setSchoolPriorityName(applicationProjectionImpl.getSchoolPriorityName());
			event.setExternalReferenceNumber(applicationProjectionImpl.getExternalReferenceNumber());
			if (applicationProjectionImpl.getEducationHistorySummary() != null) {
				// CONCAT_WS in the query skips NULL values, so a missing field drops its slot
				// rather than leaving it empty. With no exam passed, "School|2019|Board" puts
				// "2019" in parts[1]. Positions line up only when all four values are present and
				// none contains '|'.
				String[] parts = applicationProjectionImpl.getEducationHistorySummary().split("\\|");
				// split() never yields null elements, so the length checks are what guard short
				// summaries.
				if (parts.length > 0 && parts[0] != null)
					event.setInstituteName(parts[0]);
				if (parts.length > 1 && parts[1] != null)
					event.setExamPassedName(parts[1]);
				if (parts.length > 2 && parts[2] != null)
					event.setYearOfCompletion(parts[2]);
				if (parts.length > 3 && parts[3] != null)
					event.setExamBoardName(parts[3]);
			}
			event.setIsPermanentResident(applicationProjectionImpl.getIsPermanentResident());
			// Address fields are copied only when the one kept address row has type id 5; any
			// other type leaves all four unset. The boxed Long needs the 5L literal, because
			// equals(5) would compare against an Integer and never match.
			if (applicationProjectionImpl.getAddressTypeId() != null
					&& applicationProjectionImpl.getAddressTypeId().equals(5L)) {
				event.setStudentStreetAddress(applicationProjectionImpl.getStreetAddress());
				event.setStudentCountryRegion(applicationProjectionImpl.getProvince());
				event.setStudentCity(applicationProjectionImpl.getCity());
				event.setStudentPostalCode(applicationProjectionImpl.getPostalCode());
			}
			event.setContactId(applicationProjectionImpl.getContactId());
			event.setStudentSalutation(applicationProjectionImpl.getStudentSalutation());
			event.setStudentFirstName(applicationProjectionImpl.getStudentFirstName());
			event.setStudentMiddleName(applicationProjectionImpl.getStudentMiddleName());
			event.setStudentSurname(applicationProjectionImpl.getStudentSurname());
			event.setStudentGender(applicationProjectionImpl.getGender());
			// A missing birth date leaves the field unset rather than formatted.
			if (applicationProjectionImpl.getStudentDateOfBirth() != null) {
				event.setStudentDateOfBirth(DateUtil.formatDate(applicationProjectionImpl.getStudentDateOfBirth()));
			}
			event.setStudentNationality(applicationProjectionImpl.getNationality());
			event.setCountry(applicationProjectionImpl.getCountry());
			event.setStudentIdType(applicationProjectionImpl.getStudentIdType());
			event.setStudentNationalID(applicationProjectionImpl.getNationalId());
			event.setIsAsylumSeeker(applicationProjectionImpl.getIsAsylumSeeker());
			event.setStudentHomeLanguage(applicationProjectionImpl.getHomeLanguage());
			event.setStudentSecondLanguage(applicationProjectionImpl.getSecondLanguage());
			event.setStudentReligion(applicationProjectionImpl.getReligion());
			event.setIsStudentSACitizen(applicationProjectionImpl.getIsStudentSaCitizen());
			event.setStudentCurrentEducationInterventions(
					applicationProjectionImpl.getCurrentEducationalInterventionsName());
			event.setStudentCurrentOrLastSchoolAttended(
					applicationProjectionImpl.getCurrentOrLastSchoolAttendedValue());
			event.setEmergencyContactfirstName(applicationProjectionImpl.getEmergencyFirstName());
			event.setEmergencyContactsurname(applicationProjectionImpl.getEmergencyLastName());
			event.setEmergencyContactcontactNumberCountryCode(
					applicationProjectionImpl.getEmergencyMobileCountryCode());
			event.setEmergencyContactcontactNumber(applicationProjectionImpl.getEmergencyMobileNumber());
			// CONCAT_WS skips a NULL side, so modes from only the enquiry or only the application
			// give no stray comma. A mode present in both appears twice.
			event.setSourceOfEntry(applicationProjectionImpl.getApplicationEnquiryMultipleMode());
			event.setStudentMobileCountryCode(applicationProjectionImpl.getStudentMobileCountryCode());
			event.setStudentMobileNo(applicationProjectionImpl.getStudentMobileNo());
			event.setStudentEmail(applicationProjectionImpl.getStudentEmail());
			event.setStudentAlternateCountryCode(applicationProjectionImpl.getStudentAlternateCountryCode());
			event.setStudentAlternateNo(applicationProjectionImpl.getStudentAlternateNo());
			// The enquiry's source takes precedence over the applicant person's own source. If
			// both are null, point of entry stays unset.
			if (applicationProjectionImpl.getEnquirySource() != null) {
				event.setPointOfEntry(applicationProjectionImpl.getEnquirySource());
			} else if (applicationProjectionImpl.getApplicantPersonEnquirySource() != null) {
				event.setPointOfEntry(applicationProjectionImpl.getApplicantPersonEnquirySource());
			}
			// With no hostel row the subquery gives NULL, so this may be null. A row with a null
			// flag gives false through IFNULL.
			event.setBoardingRequired(applicationProjectionImpl.getBoardingRequired());
		}
		return event;
	}

}
