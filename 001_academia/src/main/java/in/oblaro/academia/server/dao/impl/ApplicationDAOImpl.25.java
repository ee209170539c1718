package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.aim.OfferLetterModel;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgramDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.AcademiaFreshsalesApplicationModel;
import in.oblaro.academia.server.model.ApplicationProjectionImpl;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	@Override
	public AcademiaFreshsalesApplicationModel getApplicantPersonRelationships(Long applicantPersonId) {
		
		String sql = "CALL sp_get_applicant_relationship_details(:applicant_person_id)";

		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameter("applicant_person_id", applicantPersonId);

		@SuppressWarnings("unchecked")
		List<Object[]> results = query.list();

		// No rows gives null, but rows that are all deleted give an empty model, so callers must
		// handle both.
		if (results == null || results.isEmpty()) {
			return null;
		}

		AcademiaFreshsalesApplicationModel event = new AcademiaFreshsalesApplicationModel();
		String siblings = null;

		for (Object[] row : results) {

			int i = 0;

			// Columns are read by position, so this order must match the result set of
			// sp_get_applicant_relationship_details exactly. Adding or reordering a column in the
			// procedure shifts every field after it.
			String relationshipCode = (String) row[i++]; 
			String salutation = (String) row[i++];
			String firstName = (String) row[i++];
			String middleName = (String) row[i++];
			String lastName = (String) row[i++];
			String printName = (String) row[i++];
			String email = (String) row[i++];
			String mobileCountryCode = (String) row[i++];
			String mobileNumber = (String) row[i++];
			String alternateMobileCountryCode = (String) row[i++];
			String alternateMobileNumber = (String) row[i++];
			String idType = (String) row[i++];
			String nationalId = (String) row[i++];
			Boolean isAlumnus = (Boolean) row[i++];
			String schoolAttended = (String) row[i++];
			Boolean isDeleted = (Boolean) row[i++];

			// Deleted rows are dropped before the code is parsed, so a deleted row with an
			// unrecognised relationship code is skipped rather than failing the whole call.
			if (Boolean.TRUE.equals(isDeleted)) {
				continue;
			}

			// valueOf throws for a null code or one that matches no Relationship constant, and
			// that aborts the whole mapping rather than skipping the row.
			Relationship type = Relationship.valueOf(relationshipCode);

			// If two live rows share a relationship, the later row's values overwrite the earlier
			// ones.
			switch (type) {

			case FATHER:

				event.setParent_guardian_1_title(salutation);
				event.setParent_guardian_1_first_name(firstName);
				event.setParent_guardian_1_middle_name(middleName);
				event.setParent_guardian_1_surname(lastName);
				event.setParent_guardian_1_email_address(email);
				event.setParent_guardian_1_mobile_number_country_code(mobileCountryCode);
				event.setParent_guardian_1_mobile_number(mobileNumber);
				event.setParent_guardian_1_whatsapp_number_country_code(alternateMobileCountryCode);
				event.setParent_guardian_1_whatsapp_number(alternateMobileNumber);
				event.setParent_guardian_1_id_type(idType);
				event.setParent_guardian_1_national_id_passport(nationalId);
				// A null alumnus flag is stored as false, never null.
				event.setParent_guardian_1_alumni_of_advtech_school(isAlumnus != null ? isAlumnus : false);
				event.setParent_guardian_1_school_attended(schoolAttended);
				break;

			case MOTHER:

				event.setParent_guardian_2_title(salutation);
				event.setParent_guardian_2_first_name(firstName);
				event.setParent_guardian_2_middle_name(middleName);
				event.setParent_guardian_2_surname(lastName);
				event.setParent_guardian_2_email_address(email);
				event.setParent_guardian_2_mobile_number_country_code(mobileCountryCode);
				event.setParent_guardian_2_mobile_number(mobileNumber);
				event.setParent_guardian_2_alternate_number_country_code(alternateMobileCountryCode);
				event.setParent_guardian_2_alternate_number(alternateMobileNumber);
				event.setParent_guardian_2_id_type(idType);
				event.setParent_guardian_2_national_id(nationalId);
				event.setParent_guardian_2_alumni_of_advtech_school(isAlumnus != null ? isAlumnus : false);
				event.setParent_guardian_2_school_attended(schoolAttended);
				break;

			case GUARDIAN:

				event.setParent_guardian_3_title(salutation);
				event.setParent_guardian_3_first_name(firstName);
				event.setParent_guardian_3_middle_name(middleName);
				event.setParent_guardian_3_surname(lastName);
				event.setParent_guardian_3_email_address(email);
				event.setParent_guardian_3_mobile_number_country_code(mobileCountryCode);
				event.setParent_guardian_3_mobile_number(mobileNumber);
				event.setParent_guardian_3_alternate_number_country_code(alternateMobileCountryCode);
				event.setParent_guardian_3_alternate_number(alternateMobileNumber);
				event.setParent_guardian_3_id_type(idType);
				event.setParent_guardian_3_national_id(nationalId);
				event.setParent_guardian_3_alumni_of_advtech_school(isAlumnus != null ? isAlumnus : false);
				event.setParent_guardian_3_school_attended(schoolAttended);
				break;

			case BROTHER:
			case SISTER:

				// Siblings are joined with commas in row order. For example, "Ann" and then "Bob"
				// give "Ann,Bob".
				if (siblings == null || siblings.isEmpty()) {
					siblings = printName;
				} else {
					siblings = siblings + "," + printName;
				}
				break;

			default:
				break;
			}

		}

		return event;
	}
	
	@Override
	public List<AcademiaFreshsalesApplicationModel> fetchApplicationProgramData(AcademiaFreshsalesApplicationModel inputModel, Long applicationId) {

		String sql = "CALL sp_get_application_program_data(:application_id)";
		
		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameter("application_id", applicationId);

		@SuppressWarnings("unchecked")
		List<Object[]> results = query.list();

		// The empty list is immutable, so callers must not add to it.
		if (results == null || results.isEmpty()) {
			return Collections.emptyList();
		}
		
		List<AcademiaFreshsalesApplicationModel> models = new ArrayList<AcademiaFreshsalesApplicationModel>();

		for (Object[] row : results) {
			int i = 0;

		// i++ runs before the ternary branch, so i - 1 points back at the column just tested for
		// null. This keeps every later column on the same index sequence.
		inputModel.setContactId(row[i++] != null ? (String) row[i - 1] : null);
		inputModel.setBrand((String) row[i++]);
		inputModel.setCampus((String) row[i++]);
		inputModel.setGrade((String) row[i++]);
		inputModel.setIntake((String) row[i++]);
		inputModel.setSeatType((String) row[i++]);
		inputModel.setSchoolPhase((String) row[i++]);
		// toString lets these status columns arrive as any type, not only text.
		inputModel.setAdmission_status(row[i++] != null ? row[i - 1].toString() : null);
		inputModel.setAdmission_commitment_fee_status(row[i++] != null ? row[i - 1].toString() : null);
		inputModel.setOffer_status(row[i++] != null ? row[i - 1].toString() : null);
		inputModel.setBoardingRequired(row[i++] != null ? (Boolean) row[i - 1] : null);
		models.add(inputModel);
		}
		
		return models;
	}

	@Override
	 public ApplicationProjectionImpl findApplicationProjectionById(Long applicationId) {

	    String sql = "CALL sp_get_application_projection_by_id(:application_id)";

	    Query query = getCrntSession().createSQLQuery(sql);

	    query.setParameter("application_id", applicationId);

	    // uniqueResult fails if the procedure returns more than one row, so it must yield at most
	    // one row per application.
	    Object[] result = (Object[]) query.uniqueResult();

	    if (result == null) return null;

	    ApplicationProjectionImpl p = new ApplicationProjectionImpl();

	    int i = 0;

	    p.setApplicationCode((String) result[i++]);
	    p.setApplicationDate((Date) result[i++]);

	    // A null status leaves the field unset. A code that matches no ApplicationStatus constant
	    // throws.
	    String statusCode = (String) result[i++];
	    if (statusCode != null) {
	        p.setApplicationStatus(ApplicationStatus.valueOf(statusCode));
	    }
	    
	    p.setApplicationOwnerPrintName((String) result[i++]);

	    // Numeric ids are read through Number because the driver may return Integer, Long or
	    // BigInteger. A direct cast to Long would fail on the others.
	    p.setAddressTypeId(result[i++] != null ? ((Number) result[i - 1]).longValue() : null);
	    p.setStreetAddress((String) result[i++]);
	    p.setProvince((String) result[i++]);
	    p.setCity((String) result[i++]);
	    p.setPostalCode((String) result[i++]);

	    // String.valueOf accepts the contact id whether the column comes back as text or as a
	    // number.
	    p.setContactId(result[i++] != null ? String.valueOf(result[i - 1]) : null);
	    p.setNationalId((String) result[i++]);

	    p.setApId(result[i++] != null ? ((Number) result[i - 1]).longValue() : null);

	    p.setStudentFirstName((String) result[i++]);
	    p.setStudentMiddleName((String) result[i++]);
	    p.setStudentSurname((String) result[i++]);

	    p.setEmergencyFirstName((String) result[i++]);
	    p.setEmergencyLastName((String) result[i++]);
	    p.setEmergencyMobileCountryCode((String) result[i++]);
	    p.setEmergencyMobileNumber((String) result[i++]);

	    p.setIsStudentSaCitizen(result[i++] != null ? (Boolean) result[i - 1] : null);
	    p.setComment((String) result[i++]);

	    p.setGender((String) result[i++]);
	    p.setStudentDateOfBirth((Date) result[i++]);
	    p.setNationality((String) result[i++]);
	    p.setCountry((String) result[i++]);
	    p.setHomeLanguage((String) result[i++]);
	    p.setSecondLanguage((String) result[i++]);
	    p.setReligion((String) result[i++]);
	    p.setCurrentEducationalInterventionsName((String) result[i++]);
	    p.setCurrentOrLastSchoolAttendedValue((String) result[i++]);
	    p.setEnquirySource((String) result[i++]);
	    p.setApplicantPersonDisabilityNames((String) result[i++]);
	    p.setApplicationEnquiryMultipleMode((String) result[i++]);

	    return p;
	}
	
	public Map<String, String> getEntityNamesByIdMap(Map<String, Long> entityIdMap) {

	    Map<String, String> resultMap = new HashMap<>();

	    for (Map.Entry<String, Long> entry : entityIdMap.entrySet()) {

	        String entityAlias = entry.getKey();
	        Long id = entry.getValue();

	        // Aliases are matched ignoring case, but the result keys are always "student" or
	        // "application". Other aliases are ignored, and an id with no match maps to null.
	        switch (entityAlias.toLowerCase()) {

	            case "student": {

	                Criteria criteria = getCriteria(Student.class);
	                criteria.add(Restrictions.eq("id", id));
	                criteria.setProjection(Projections.property("studentName"));

	                String name = (String) criteria.uniqueResult();
	                resultMap.put("student", name);
	                break;
	            }

	            case "application": {

	                Criteria criteria = getCriteria(Application.class);
	                // A left join keeps an application that has no enquiry student detail. Its
	                // name then comes back null.
	                criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
	                criteria.add(Restrictions.eq("id", id));
	                criteria.setProjection(Projections.property("enquiryStudentDetail.studentName"));

	                String name = (String) criteria.uniqueResult();
	                resultMap.put("application", name);
	                break;
	            }

	            default:
	                break;
	        }
	    }

	    return resultMap;
	}
	
	@Override
	public List<OfferLetterModel> getOfferLetter(String applicantID, String nationalID) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "appProgram");
		criteria.createAlias("appProgram.program", "program");
		criteria.createAlias("appProgram.applicationProgramDetails", "appProgramDetail");
		criteria.createAlias("person", "applicantPerson");

		// Only programs whose current status is offer letter issued, and whose detail is an
		// ADMISSION offer letter, qualify.
		criteria.add(Restrictions.eq("appProgram.currentStatus", ApplicationStatus.OFFER_LETTER_ISSUED));
		criteria.add(Restrictions.eq("appProgramDetail.offerLetterType", "ADMISSION"));
		
		// Blank filters are skipped. With both blank, every issued admission offer letter is
		// returned.
		if (applicantID != null && !applicantID.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicantID));
		}
		if (nationalID != null && !nationalID.isEmpty()) {
			criteria.add(Restrictions.eq("applicantPerson.nationalID", nationalID));
		}

		// This correlated subquery keeps only the ADMISSION detail with the latest lastUpdate for
		// each application program. Details that share that exact timestamp all come back.
		DetachedCriteria subquery = DetachedCriteria.forClass(ApplicationProgramDetail.class, "subDetail")
				.setProjection(Projections.max("lastUpdate"))
				.add(Restrictions.eqProperty("subDetail.applicationProgram", "appProgramDetail.applicationProgram"))
				.add(Restrictions.eq("subDetail.offerLetterType", "ADMISSION"));

		criteria.add(Subqueries.propertyEq("appProgramDetail.lastUpdate", subquery));

		// Each key is a property path on the criteria, and each value is the bean property it
		// fills.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "applicantID");
		projections.put("applicantPerson.nationalID", "nationalID");
		projections.put("program.programName", "programName");
		projections.put("appProgramDetail.path", "filePath");
		projections.put("appProgramDetail.fileName", "fileName");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, OfferLetterModel.class, projectionList);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns the applications whose code or applicant name contains the given text.
	 */
	@Override
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeName(String codeOrName, List<Long> academyLocationIds,Boolean isApplicationGrid,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		// The code must be non-null only when searching by text. Without text, applications with
		// no code are returned too.
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions
					.and(Restrictions.or(Restrictions.like("code", "%" + codeOrName + "%"),
							Restrictions.like("person.printName", "%" + codeOrName + "%")),
							Restrictions.isNotNull("code")));
		}
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		if (academyLocationIds != null) {
			// An application matches if any of its programs, or the location it was issued from,
			// is in the list. A null list applies no location filter.
			criteria.add(Restrictions.or(Restrictions.in("applicationPrograms.academyLocation.id", academyLocationIds),
					Restrictions.in("issuedFromAcademyLocation.id", academyLocationIds)));
		}
		// The grid view hides applications that are still at a token-generated or sold stage.
		if (isApplicationGrid != null && isApplicationGrid) {
			Set<Object> applicationStatus = new HashSet<>(3);
			applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.SOLD);
			criteria.add(Restrictions.not(Restrictions.in("currentStatus", applicationStatus)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.printName", "printName");
		projections.put("code", "code");
		projections.put("person.id", "personId");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping on code collapses the rows multiplied by the left join on applicationPrograms
		// into one per application code.
		projectionList.add(Projections.groupProperty("code"));
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicationSmartsearch.class, projectionList);
		return executeCriteria(criteria);
	}
	
	/**
	 * Finds existing applications matching the duplicate criteria, optionally restricted to the given mode of
	 * delivery.
	 */
	@Override
	public List<WSApplicationSmartsearch> checkDuplicateApplicationBuzzOptimize(
			DuplicateApplicationCriteria duplicateApplicationCriteria, Long pbstIdForNewProgram) {
		Criteria criteria = getCriteria();
		setCheckDuplicateApplicationCriteria(criteria, duplicateApplicationCriteria, pbstIdForNewProgram);
		// A program with no mode of delivery still matches. The left join plus the isNull branch
		// keeps it rather than excluding it.
		if (duplicateApplicationCriteria.getModeOfDelivery() != null) {
			Disjunction or = Restrictions.disjunction();
			criteria.createAlias("program.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
			or.add(Restrictions.eq("modeOfDelivery.id", duplicateApplicationCriteria.getModeOfDelivery()));
			or.add(Restrictions.isNull("modeOfDelivery.id"));
			criteria.add(or);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicationSmartsearch.class, projectionList);
		return executeCriteria(criteria);
	}
	
	/*
	 * Retrieves the configured programs filtered by academy location, program group, program ids, name or code,
	 * mode of delivery, part time flag, selection process state and applicant portal setup.
	 */
	@Override
	public List<WSNameValue> findConfigureProgramWithWSNameValueList(Long academyLocationId, Long programGroupId,
			List<Long> programIds, String qry, Long modeDeliveryId, Long registrationTypeId,
			Boolean registrationTypeEnum, ProgSlctnProcessSearchCriteria searchCriteria, Long setupId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		// These inner joins hang off the left-joined batches, so a program with no batch that has
		// a seat config and a selection process is dropped anyway.
		criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses",
				JoinType.INNER_JOIN);
		criteria.createAlias("batches.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails", "programOtherDetails", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (programIds != null && programIds.size() > 0) {
			criteria.add(Restrictions.in("id", programIds));
		}
		// A blank or whitespace-only query applies no name filter. Otherwise the text may appear
		// anywhere in the name or the code.
		if (qry != null && !qry.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (modeDeliveryId != null) {
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeDeliveryId));
		}
		if (registrationTypeEnum != null) {
			criteria.add(Restrictions.eq("batches.batchPartTime", registrationTypeEnum));
		}
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));

		// With no search criteria, only admission-open selection processes count. Otherwise each
		// flag set to true adds its own filter, and a false or null flag adds none.
		if (searchCriteria == null) {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		if (searchCriteria != null && searchCriteria.getFormSale() != null && searchCriteria.getFormSale()) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
		}
		if (searchCriteria != null && searchCriteria.getFormSubmission() != null && searchCriteria.getFormSubmission()) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSubmissionStatus", Boolean.TRUE));
		}
		if (searchCriteria != null && searchCriteria.getWhetherAdmissionOpen() != null
				&& searchCriteria.getWhetherAdmissionOpen()) {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		// Only programs with status 'O' are listed.
		criteria.add(Restrictions.eq("status", 'O'));
		// The portal setup joins are inner joins, so they are added only when a setup id is given.
		// Otherwise programs without a portal setup would be dropped.
		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo",
					JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup",
					JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");
		projections.put("programNameLanguageOne", "displayOtherLanguage");
		projections.put("printNameInOtherLanguage1", "programNameInOtherLanguage");
		projections.put("programShortName", "programShortName");
		projections.put("programOtherDetails.programMinDurationTime", "programDuration");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}	
	
	
}
