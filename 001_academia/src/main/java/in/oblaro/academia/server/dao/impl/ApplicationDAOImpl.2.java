package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO
{
	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public Application findApplicantPersonDetailsByApplicationId(Long id) 
	{
		Criteria criteria = getCriteria(Application.class);
		// The person join is inner, so an application without a person yields null. Every other
		// association is optional.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentOrLastSchoolAttended", "currentOrLastSchoolAttended", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.countryRecruitment", "countryRecruitment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.allIntakeYear", "allIntakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.dietPreference", "dietPreference", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("id", id));
		return (Application) criteria.uniqueResult();
	}

	@Override
	public Application findApplicantPersonByApplicationId(Long id) 
	{
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (Application) criteria.uniqueResult();
	}

	@Override
	public Application findApplicationHavingDisabilityOtherThanNone(Long applicationId, List<String> disabilityValueList) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.INNER_JOIN);
		criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisabilities", JoinType.INNER_JOIN);
		// Limits the joined lookup values to the disability type before the value check.
		criteria.add(Restrictions.eq("haveDisabilities.type", "HaveDisabilities"));
		// The application is returned only when its disability value lies outside the given list.
		// Inner joins give null when the person has no disability record.
		criteria.add(Restrictions.not(Restrictions.in("haveDisabilities.value", disabilityValueList)));
		criteria.add(Restrictions.eq("id", applicationId));
		return (Application) criteria.uniqueResult();
	}

	@Override
	public Application findRelatedPersonByIdWithPersonDetails(Long id) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// The related person's aliases are prefixed so they cannot clash with the applicant's own
		// nationality, country and similar aliases.
		criteria.createAlias("relatedPerson.nationality", "relatedPersonNationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.country", "relatedPersonCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.casteCategory", "relatedPersonCasteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.religion", "relatedPersonReligion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.domicile", "relatedPersonDomicile", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("id", id));
		return (Application) criteria.uniqueResult();
	}
	
	@Override
	public List<Application> findApplicantPersonDetails(List<Long> ids) {
		// These paths start from the applicantHostelRequirement alias, so they must be added after
		// the base criteria defines it.
		Criteria criteria = createFullApplicationCriteria();
		criteria.createAlias("applicantHostelRequirement.applicantHostelDetails", "applicantHostelDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement.personCustomData", "personCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Application> findApplicantPersonDetailsLoader(List<Long> ids) {
		Criteria criteria = createFullApplicationCriteriaLoader();
		criteria.createAlias("applicantHostelRequirement.applicantHostelDetails", "applicantHostelDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement.personCustomData", "personCustomData", JoinType.LEFT_OUTER_JOIN);
		
		// These paths start from the applicantAddresses alias defined by the base criteria.
		criteria.createAlias("applicantAddresses.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
		// The two country joins need separate alias names because each alias may be registered
		// only once per criteria.
		criteria.createAlias("countryRegionByParentRegionId.country", "country1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.country", "country2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Application> findApplicantPersonOtherDetails(List<Long> ids) {
		Criteria criteria = createFullApplicationCriteriaForEnquiredEarlier();
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Application> findApplicantionsByIds(List<Long> ids) {
		Criteria criteria = getCriteria(Application.class);
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}
	
	private Criteria createFullApplicationCriteria() {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonEducationInterventions", "applicantPersonEducationInterventions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantHostelRequirement", "applicantHostelRequirement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.employeeId", "employeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.customData", "customData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.communities", "communities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistories.subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.workExperiences", "workExperiences", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("workExperiences.experienceType", "experienceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
		return criteria;
	}
	
	/**
	 * Joins the applicant's medical, activity, service and profile lookups that the full criteria
	 * does not cover.
	 */
	private Criteria createFullApplicationCriteriaForEnquiredEarlier() {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		
		criteria.createAlias("person.medicalHistories", "medicalHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicalHistories.conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.vaccinationInfo", "vaccinationInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.extracurricularActivities", "extracurricularActivities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("extracurricularActivities.activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.serviceOpteds", "serviceOpteds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceOpteds.service", "service", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.contactLanguage", "contactLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.secondaryCitizenship", "secondaryCitizenship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.armsOfService", "armsOfService", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.mustering", "mustering", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		
		
		return criteria;
	}

	@Override
	public List<Application> findApplicantsToGenerateAppId(DataListCriteria dataListCriteria) {
		Criteria criteria = assignAppIdSearchCriteria();
		// A null criteria means no paging, so every matching application is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Builds the search for applications that still need an application id, limited to programs at
	 * the user's academy locations. An application is picked when any of three things holds: it
	 * has no code, it has a fee detail without a receipt number, or its form has a token.
	 */
	private Criteria assignAppIdSearchCriteria() {
	    List<Long> useraccessibleAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
	    // Applications having a program at one of the user's academy locations
        DetachedCriteria programDetachedCriteria = DetachedCriteria.forClass(Application.class);
        programDetachedCriteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
        programDetachedCriteria.add(Restrictions.in("applicationPrograms.academyLocation.id", useraccessibleAcademyLocationIds));
        programDetachedCriteria.setProjection(Property.forName("id"));
        
        // Applications with a fee detail lacking a receipt number, or with no fee detail at all
        DetachedCriteria feeDetachedCriteria = DetachedCriteria.forClass(Application.class);
        // A left join is used so that applications with no fee detail at all also get a null
        // receiptNo and match.
        feeDetachedCriteria.createAlias("applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN);
        feeDetachedCriteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        feeDetachedCriteria.add(Restrictions.isNull("receiptHeader.receiptNo"));
        feeDetachedCriteria.setProjection(Property.forName("id"));
        
        Criteria applicationCriteria = getCriteria(Application.class);
        // Inner joins drop applications that lack a person or an application form, even when they
        // meet the disjunction.
        applicationCriteria.createAlias("person", "person", JoinType.INNER_JOIN);
        applicationCriteria.createAlias("applicationForm", "applicationForm", JoinType.INNER_JOIN);
        Disjunction disjunction = Restrictions.disjunction();
        
        // The three conditions are OR-ed, so meeting any single one is enough.
        disjunction.add(Restrictions.isNull("code"))
                    .add(Subqueries.propertyIn("id", feeDetachedCriteria))
                    .add(Restrictions.isNotNull("applicationForm.token"));
        applicationCriteria.add(disjunction);
        // Location scoping sits outside the disjunction, so it applies to every branch. An
        // application with several programs passes if at least one of them is at an accessible
        // location.
        applicationCriteria.add(Subqueries.propertyIn("id",programDetachedCriteria));
        
        return applicationCriteria;
	}
	
	@Override
	public Long findCountOfApplicantsToGenerateAppId() {
		// Builds the same criteria as the list query so the count matches it, but without
		// pagination.
		Criteria criteria = assignAppIdSearchCriteria();
		// The row count projection replaces the entity result. Going through Number accepts
		// whatever numeric type the count comes back as.
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecords.longValue();
	}

	@Override
	public Application findApplicationByApplicationProgramId(Long applicationProgramId) {
		List<Long> useraccessibleAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", applicationProgramId));
	    // The location filter below means an application program outside the user's academy
	    // locations is not found.
	    criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	    criteria.add(Restrictions.in("academyLocation.id", useraccessibleAcademyLocationIds));
	    ApplicationProgram applicationProgram = (ApplicationProgram)criteria.uniqueResult();
	    return applicationProgram.getApplication();
	}

	@Override
	public Application findByApplicationCode(String code) {
		Criteria criteria = createFullApplicationCriteria();
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", code));
		// Capping at one row keeps uniqueResult to a single row even when the code or the
		// collection joins yield several.
		criteria.setMaxResults(1);
		return (Application) criteria.uniqueResult();
	}

	@Override
	public Long findNoOfApplicationsSold(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria =getCriteria(Application.class);
		addPBSTCriteria(admissionDashboradCriteria, criteria);
		// Only applications created through form sale count as sold.
		criteria.add(Restrictions.eq("applicationCreationSource", ApplicationSource.FORM_SALE));
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecords.longValue();
	}
	
	@Override
	public Long findNoOfApplicationsSubmitted(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria =getCriteria(Application.class);
		addPBSTCriteria(admissionDashboradCriteria, criteria);
		criteria.add(Restrictions.eq("currentStatus", ApplicationStatus.SUBMITTED));
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecords.longValue();
	}
	
	@Override
	public Long findNoOfApplicationsNotSubmitted(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria =getCriteria(Application.class);
		// These three statuses are what counts as created but not yet submitted.
		Set<Object> currentStatusList = new HashSet<>();
		currentStatusList.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		currentStatusList.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
		currentStatusList.add(ApplicationStatus.SOLD);

		addPBSTCriteria(admissionDashboradCriteria, criteria);
		criteria.add(Restrictions.le("applicationCreatedOn", new Date()));
		criteria.add(Restrictions.in("currentStatus", currentStatusList));
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecords.longValue();
	}
	
	/**
	 * Adds the dashboard filters shared by the sold, submitted and not-submitted counts. Each
	 * optional id is applied only when non-null. The joins to program and seat configuration are
	 * inner, so applications without them are never counted.
	 */
	private void addPBSTCriteria(AdmissionDashboradCriteria admissionDashboradCriteria, Criteria criteria)
	{
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		
		if(admissionDashboradCriteria.getSeatTypeId() !=null)
		{
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", admissionDashboradCriteria.getSeatTypeId()));
		}
		
		// An empty location list means no location filter. The list itself must not be null.
		if(admissionDashboradCriteria.getAcademyLocationIds().size() >0)
		{
			// Aliases are created only inside their branch, so each alias name is registered at
			// most once per criteria.
			criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", admissionDashboradCriteria.getAcademyLocationIds()));
		}
		
		if(admissionDashboradCriteria.getBatchId() !=null)
		{
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.batch.id", admissionDashboradCriteria.getBatchId()));
		}
		
		if(admissionDashboradCriteria.getProgramId() !=null)
		{
			criteria.add(Restrictions.eq("applicationProgram.program.id", admissionDashboradCriteria.getProgramId()));
		}
		
		if(admissionDashboradCriteria.getQuotaTypeId() !=null)
		{
			criteria.createAlias("applicationProgram.mandatoryQuotaType", "mandatoryQuotaType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuotaType.id", admissionDashboradCriteria.getQuotaTypeId()));
		}
		if(admissionDashboradCriteria.getQuotaId() !=null)
		{
			criteria.createAlias("applicationProgram.mandatoryQuota", "mandatoryQuota", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuota.id", admissionDashboradCriteria.getQuotaId()));
		}
		// Date window rules. With start only, the window is start to now. With end only, it is up
		// to end and also not after now. With neither, it is anything up to now. With both, it is
		// start to end, with no cap at now.
		if(admissionDashboradCriteria.getStartDate()!=null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", DAOUtil.stringToDateConvertion(admissionDashboradCriteria.getStartDate())));
			if(admissionDashboradCriteria.getEndDate()==null) {
				criteria.add(Restrictions.le("applicationCreatedOn", new Date()));
			}
		}
		if(admissionDashboradCriteria.getEndDate()!=null) {
			criteria.add(Restrictions.le("applicationCreatedOn", DAOUtil.stringToDateConvertion(admissionDashboradCriteria.getEndDate())));
			if(admissionDashboradCriteria.getStartDate()==null) {
				criteria.add(Restrictions.le("applicationCreatedOn", new Date()));
			}
		}
		if(admissionDashboradCriteria.getStartDate()==null && admissionDashboradCriteria.getEndDate()==null) {
			criteria.add(Restrictions.le("applicationCreatedOn", new Date()));
		}
	
	}
	
	@Override
	public List<Application> checkUniqueness(String applicationCode, Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		if (applicationCode != null) {
			// The code is compared case-insensitively, so codes differing only in letter case
			// clash.
			criteria.add(Restrictions.eq("code", applicationCode).ignoreCase());
		}

		// Excludes the application being edited so it does not clash with itself. When both
		// arguments are null, every application is returned.
		if (applicationId != null) {
			criteria.add(Restrictions.ne("id", applicationId));
		}
		
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria();
		// Left joins give one row per application program. An application with no program still
		// yields one row with null ids.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", applicationId));
		// Keys are property paths and values are bean property names on the model. Since it is a
		// map, a path appears only once.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("program.id", "programId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "programBatchSeatConfigName");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batchName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfigurationModel.class);
		return executeCriteria(criteria);
	}
}
