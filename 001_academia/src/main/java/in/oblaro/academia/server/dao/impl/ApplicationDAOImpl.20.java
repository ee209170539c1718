package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.model.BuzzDocumentDetailsModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.AcademiaApplicationByIdResponse;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.ApplicantNominationLoaderModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries on Application and related entities. Most methods project chosen
 * properties into model beans through DAOUtil, mapping entity path to bean field.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	@Override
	public Map<String, BuzzDocumentDetailsModel> findAllApplicationDocumentDetailsById(Long applicationId) {
		Criteria criteria = getCriteria(ApplicationRequiredDocuments.class);
		
		criteria.createAlias("applicationId", "application", JoinType.INNER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.INNER_JOIN);
		// A left join, so a required document with no uploaded file still appears, with a null
		// documentFileName.
		criteria.createAlias("extendedDocument", "documents", JoinType.LEFT_OUTER_JOIN);
		
		// With a null id there is no application filter. Documents of every application are then
		// folded into one map by code.
		if(applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		Map<String, String> projections=DAOUtil.getProjectionInstance();
		
		projections.put("documents.path", "documentFileName");
		projections.put("documentType.code", "documentCode");		  
		projections.put("status", "documentStatus");
		
		ProjectionList projectionList=Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, BuzzDocumentDetailsModel.class, projectionList );
		
		List<BuzzDocumentDetailsModel> list=executeCriteria(criteria);
		Map<String,BuzzDocumentDetailsModel> resultMap=new HashMap<>();
		// Keyed by document type code. Rows sharing a code overwrite each other, and the last one
		// in list order wins. No order is set on the query, so which one survives is not fixed.
		list.forEach(obj-> {
			resultMap.put(obj.getDocumentCode(), obj);	
		});
		return resultMap;
	}


	@Override
	public List<ProgramBatchSeatModel> findConfigureProgramList(List<Long> academyLocationIds, Long programGroupId,
                                                                List<Long> programIds, String qry, Long modeDeliveryId, Long registrationTypeId,
                                                                Boolean registrationTypeEnum, ProgSlctnProcessSearchCriteria searchCriteria, Long setupId) {
		
		Criteria criteria=getCriteria(Program.class);
		
		
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		// The inner joins from here on mean only programs with a batch that has a seat config
		// linked to a selection process are returned. The left join on batches does not keep
		// batch-less programs.
		criteria.createAlias("batches"+'.'+"progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs"+'.'+"programSelectionProcesses", "programSelectionProcesses",JoinType.INNER_JOIN);
		criteria.createAlias("batches"+".modeOfDelivery", "modeOfDelivery",JoinType.LEFT_OUTER_JOIN);
    		
    	
	    	// A null list skips the location filter, but an empty list is still passed to the IN
	    	// restriction. The program filter below skips both null and empty.
	    	if(academyLocationIds!=null) {
				criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
					
			}
			
			if(programIds!=null && programIds.size()>0) {
				criteria.add(Restrictions.in("id",programIds));
					
			}
			
			
			if(qry!=null && !qry.trim().equals("")) {
				Disjunction nameRestriction=Restrictions.disjunction();
				nameRestriction.add(Restrictions.like("programName",qry,MatchMode.ANYWHERE));
				nameRestriction.add(Restrictions.like("programCode",qry,MatchMode.ANYWHERE));
				criteria.add(nameRestriction);
			}  	
			
			// Sequence first, then name, breaks ties between programs that share a sequence.
			criteria.addOrder(Order.asc("programSequence"));
			criteria.addOrder(Order.asc("programName"));
		
			// With no search criteria the default is admission-open processes only. With criteria
			// given, each flag adds its filter only when it is TRUE. A criteria object with all
			// flags null or false applies no process filter at all.
			if(searchCriteria==null) {
				criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
			}
		
			if(searchCriteria!=null && searchCriteria.getFormSale()!=null && searchCriteria.getFormSale()) {
				criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
			}
			if(searchCriteria!=null && searchCriteria.getFormSubmission()!=null && searchCriteria.getFormSubmission()) {
				criteria.add(Restrictions.eq("programSelectionProcesses.formSubmissionStatus", Boolean.TRUE));
			}
			
			if(searchCriteria!=null && searchCriteria.getWhetherAdmissionOpen()!=null && searchCriteria.getWhetherAdmissionOpen()) {
				criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
			}
			
			
			// These aliases are created only when a setup is given. Being inner joins, they keep
			// only seat configs that are linked to that portal setup.
			if(setupId != null) {
				criteria.createAlias("progBatchSeatConfigs"+'.'+"applicantPortalApplyTo", "applicantPortalApplyTo",JoinType.INNER_JOIN);
				criteria.createAlias("applicantPortalApplyTo"+'.'+"applicantPortalSetup", "applicantPortalSetup",JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
			}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("programNameLanguageOne", "programGroupNOLang");
	
		ProjectionList projectionList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		
		return executeCriteria(criteria);
	
	
	}


	@Override
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndNameStd(String codeOrName,
			List<Long> academyLocationIds, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person");		
	    criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("applicationPrograms"+'.'+"applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("applicationAdmissionDetails.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
	
	    if(StringUtils.isNotBlank(codeOrName)) {
	    	// Each wrapper holds a single LIKE, so this amounts to code LIKE or printName LIKE.
	    	// The input is not escaped, so % or _ in it also act as wildcards.
	    	criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")), Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + codeOrName + "%"))));
	    }
	    criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
	    
	    if (academyLocationIds != null) {
	    	criteria.add(Restrictions.in("applicationPrograms"+'.'+"academyLocation.id", academyLocationIds));
	    }
	    
	    // These restrictions are on left-joined aliases, so rows with no admission or student fail
	    // them. Only applications with an active admission and an active student are returned.
	    criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
	    criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
	    
	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    
	    projections.put("id", "id");
	    projections.put("person.printName", "printName");
	    projections.put("code", "code");
	    projections.put("person.id", "personId");	   
	       	
	    ProjectionList projectionList = Projections.projectionList();
	    // Groups on application code, so the fan-out across programs, admission details and
	    // admissions does not repeat an application per row.
	    projectionList.add(Projections.groupProperty("code"));
	        
	    // Add the pagination criteria values to criteria
	    if (dataListCriteria != null) {
	    	// Paging is set on the criteria before the projection and transformer are attached.
	    	DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	    }
	    
	    DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicationSmartsearch.class, projectionList);
	    return executeCriteria(criteria);
		
	}


	@Override
	public AcademiaApplicationByIdResponse findPendingApplicationByCodeOptimize(String code,
			String applicantEmailId) {
		Criteria criteria = getCriteria(Application.class);
		
		criteria.createAlias("person", "person");
		
		criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.customData", "customData", JoinType.LEFT_OUTER_JOIN);
		// The FATHER condition sits in the join's ON clause, not the WHERE clause, so an applicant
		// with no father record is still returned, with null father fields. Moving it into a
		// restriction would drop those applicants.
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN,Restrictions.eq("personRelationships.relationship", Relationship.FATHER));
		criteria.createAlias("personRelationships"+".relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.otherInformations", "otherInformations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantHostelRequirement", "applicantHostelRequirement", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("otherInformations"+"."+"otherInformationCustomData", "otherInformationCustomData", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram"+'.'+"programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration"+'.'+"batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		// Only applications in this one status count as pending. Add statuses to this set to widen
		// the match.
		Set<Object> currentStatusList = new HashSet<>();
		currentStatusList.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		criteria.add(Restrictions.in("currentStatus", currentStatusList));
		
		criteria.add(Restrictions.eq("code", code));
		// With a null or empty email the match is by code alone.
		if(applicantEmailId!=null&&!applicantEmailId.isEmpty()) {
			criteria.add(Restrictions.eq("person.emailId", applicantEmailId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("code", "applicationCode");
		projections.put("academyLocation.academy.id", "academyId");
		projections.put("academyLocation.location.id", "locationId");
		projections.put("batch.intakeYear.id", "intakeYearId");
		projections.put("batch.modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("batch.batchPartTime", "isBatchPartTime");
		projections.put("applicationProgram.program.id", "programId");
		projections.put("person.salutation.id", "studentSalutationId");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentSurname");
		projections.put("person.emailId", "studentEmail");
		projections.put("person.mobileCountryCode", "studentMobileCountryCode");
		projections.put("person.mobileNumber", "studentMobileNo");
		projections.put("person.alternateMobileCountryCode", "studentAlternateCountryCode");
		projections.put("person.alternateMobileNo", "studentAlternateNo");
		projections.put("applicantAddresses.addressText", "address");
		projections.put("applicantAddresses.country.id", "countryId");
		projections.put("applicantAddresses.countryRegionByParentRegionId.id", "countryRegionId");
		projections.put("applicantAddresses.city.id", "cityId");
		projections.put("customData.cf1", "suburb");
		projections.put("applicantAddresses.pincode", "pincode");
		projections.put("person.isLearnerSACitizen", "isStudentCitizen");
		projections.put("person.isPermanentResident", "isPermanentResident");
		projections.put("person.isAsylumSeeker", "isAsylumSeeker");
		projections.put("person.nationalID", "nationalId");
		projections.put("person.nationality.id", "nationalityId");
		projections.put("person.casteCategory.id", "castCategoryId");
		projections.put("person.birthDate", "dob");
		projections.put("person.genderCSM.id", "genderId");
		projections.put("person.comments", "comment");
		projections.put("relatedPerson.salutation.id", "fatherSalutationId");
		projections.put("relatedPerson.firstName", "fatherFirstName");
		projections.put("relatedPerson.lastName", "fatherSurname");
		projections.put("relatedPerson.emailId", "fatherEmail");
		projections.put("relatedPerson.mobileCountryCode", "fatherMobileCountryCode");
		projections.put("relatedPerson.mobileNumber", "fatherMobileNo");
		projections.put("relatedPerson.alternateMobileCountryCode", "fatherAlternateCountryCode");
		projections.put("relatedPerson.alternateMobileNo", "fatherAlternateNo");
		projections.put("otherInformationCustomData" + ".cf1", "sponsoredName");
		projections.put("educationHistories.examPassed.id", "examPassedId");
		projections.put("educationHistories.place", "examPassedOther");
		projections.put("educationHistories.yearOfExamination", "yearOfExamination");
		projections.put("educationHistories.instituteName", "instituteName");
		projections.put("person.enquirySource.id", "sourceId");
		projections.put("applicationOwner.id","userId");
		projections.put("applicantHostelRequirement.whetherHostelApplicable","isHostelRequried");
		projections.put("id", "applicationId");
		projections.put("person.id", "applicantPersonId");
		
		ProjectionList projectionList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AcademiaApplicationByIdResponse.class);
		
		// The left joins to addresses, relationships, other informations and education histories
		// can give several rows for one application. Limiting to one row stops uniqueResult from
		// throwing, but with no order set, which address or education row is returned is not
		// fixed. Returns null when nothing matches.
		criteria.setMaxResults(1);
		
		return (AcademiaApplicationByIdResponse) criteria.uniqueResult();
	}


	@Override
	public List<ApplicantNominationLoaderModel> fetchTheListofApplicantForImportUtiltyForScholarshipNomination(
			List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds, Long academicTermId,
			String scholarshipCategory) {

		Criteria criteria=getCriteria(Application.class);
		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram"+".academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram"+'.'+"programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms"+'.'+"applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// createCriteria registers the join like the aliases around it. The returned sub-criteria
		// is not kept, so every later restriction goes on the root.
		criteria.createCriteria("programBatchPeriodConfiguration"+'.'+"academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration"+'.'+"batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch"+'.'+"program", "program", JoinType.LEFT_OUTER_JOIN);

		
		// Null and empty lists both skip their filter here, so empty inputs mean "all".
		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
	    	criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
	    }
	    if (CollectionUtils.isNotEmpty(programIds)) {
	    	criteria.add(Restrictions.in("program.id", programIds));
	    }
	    
	    if (CollectionUtils.isNotEmpty(batchIds)) {
	    	criteria.add(Restrictions.in("batch.id", batchIds));
	    }
	    
	    if (CollectionUtils.isNotEmpty(periodIds)) {
	    	criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
	    }
	    
	   

	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    projections.put("id", "applicantId");
	    projections.put("code", "applicantCode");
	    projections.put("person.printName", "applicantName");
	    projections.put("person.externalSysRefOne", "externalReferenceNumber1");
	   
	    
	    projections.put("program.programName", "programName");
	    
	    projections.put("program.programCode", "programCode");
	    projections.put("batch.batchName", "batchName");
	    
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantNominationLoaderModel.class);

		return executeCriteria(criteria);
	}


	@Override
	public List<ApplicantNominationLoaderModel> fetchTheListofApplicantForImportUtiltyForScholarshipAward(
			List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
			Long accountingYearId, String scholarshipCategory) {
		Criteria criteria=getCriteria(Application.class);
		
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward"+'.'+"accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward"+'.'+"scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms"+'.'+"applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchPeriodConfiguration"+'.'+"academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration"+'.'+"batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch"+'.'+"program", "program", JoinType.LEFT_OUTER_JOIN);
		
		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
	    	criteria.add(Restrictions.in("academyLocation.id" ,academyLocationIds));
	    }
	    if (CollectionUtils.isNotEmpty(programIds)) {
	    	criteria.add(Restrictions.in("program.id", programIds));
	    }
	    
	    if (CollectionUtils.isNotEmpty(batchIds)) {
	    	criteria.add(Restrictions.in("batch.id", batchIds));
	    }
	    
	    if (CollectionUtils.isNotEmpty(periodIds)) {
	    	criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
	    }
	    if (accountingYearId != null) {
	    	// Applies only when given. Without it, nominations from any accounting year match.
	    	criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
	    }
	    // Category text is matched case-insensitively against three fixed labels. Null or any
	    // other text adds no category filter.
	    if(scholarshipCategory!=null && scholarshipCategory.equalsIgnoreCase("NOMINATION BASED")){
	    
	    	criteria.add(Restrictions.eq("scholarship.scholarshipCategory",ScholarshipCategoryEnum.NOMINATION));
	    }else if(scholarshipCategory!=null && scholarshipCategory.equalsIgnoreCase("NSFAS BASED")){
	    	criteria.add(Restrictions.eq("scholarship.scholarshipCategory",ScholarshipCategoryEnum.NSFAS));
	    }else if(scholarshipCategory!=null && scholarshipCategory.equalsIgnoreCase("NRF BASED")){
	    	criteria.add(Restrictions.eq("scholarship.scholarshipCategory",ScholarshipCategoryEnum.NRF));
	    }
	    	// This filter is always applied, whatever the category. Applications with no NOMINATED
	    	// scholarship record are excluded even though the join is a left join.
	    	criteria.add(Restrictions.eq("scholarshipNominateOrAward.status", ScholarshipNominateOrAwardStatus.NOMINATED));
	   
	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    projections.put("id", "applicantId");
	    projections.put("code", "applicantCode");
	    projections.put("person.printName", "applicantName");
	    projections.put("person.externalSysRefOne", "externalReferenceNumber1");
	   
	    
	    projections.put("program.programName", "programName");
	    
	    projections.put("program.programCode", "programCode");
	    projections.put("scholarship.id", "scholarshipId");
	    projections.put("scholarship.scholarshipName", "scholarshipName");
	    projections.put("scholarship.maxAmountPerStudent", "amount");
	    projections.put("scholarship.scholarshipAmountType", "scholarshipAmountType");
	    projections.put("scholarship.scholarshipCode", "scholarshipCode");
	    projections.put("batch.batchName", "batchName");
	    
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantNominationLoaderModel.class);

		return executeCriteria(criteria);
	}


	@Override
    public Application findByApplicationPersonId(Long applicantionPersonId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("person.id", applicantionPersonId));
        // Duplicate root rows from the joins are collapsed before uniqueResult checks for
        // uniqueness. More than one distinct Application for the person still throws. Returns null
        // when none.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (Application) criteria.uniqueResult();
    }


	@Override
	public Long findApplicationByApplicationId(Long applicationId) {
		Criteria criteria=getCriteria();
		if(applicationId !=null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		// The row limit keeps uniqueResult from throwing when several rows match. With a null id
		// no restriction is added, so any one row's id may come back.
		Application application = (Application)criteria.setMaxResults(1).uniqueResult();
		if(application != null) {
			return application.getId();
		}
		// Callers get 0, not null, when nothing is found.
		return 0L;
	} // findApplicationByApplicationId()

}
