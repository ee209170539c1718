package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import io.netty.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over Application and its applicant person, mostly projected straight into
 * web-service or report beans.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl  extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO
{
	/**
	 * Supplies the cut-off date used by the duplicate check.
	 */
	@Autowired
	AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;
	
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getIdsByDuplicatePersonalData(DuplicateApplicationCriteria duplicateApplicationCriteria, String applicationCode)
	{
		Criteria criteria = getCriteria();

		criteria.createAlias("person", "person");
		

		// A non-null code restricts the check to that one application. Null checks all
		// applications.
		if(applicationCode != null) {

			criteria.add(Restrictions.eq("code", applicationCode));
		}
		
		// The cut-off filter is used only when the configured date is non-blank and parses.
		// Applications whose lastUpdate is before it are not reported as duplicates. The property
		// is trimmed before the blank check, so it must not be null.
		if(!StringUtil.isNullOrEmpty(academiaFreshsalesIntegrationProperties.getApplicationCutOffDate().trim())) {
		Date cutOffDate = DateUtil.parseDate(academiaFreshsalesIntegrationProperties.getApplicationCutOffDate());
		
		if (cutOffDate != null) {

			criteria.add(Restrictions.ge("lastUpdate", cutOffDate));
		}
		}
		
		// Soft-deleted applications are never reported as duplicates.
		criteria.add(Restrictions.eq("whetherDeleted" ,false));
		// An application counts as a duplicate if any one branch holds. Because the last two
		// branches match on the mobile number alone and on the email alone, sharing either value
		// is already enough. The national ID branch is the only one that needs neither.
		criteria.add(Restrictions.or(
				Restrictions.eq("person.nationalID", duplicateApplicationCriteria.getNationalId()),
				Restrictions.and(Restrictions.eq("person.mobileCountryCode",duplicateApplicationCriteria.getMobileCountryCode()),
						Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber()),
						Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail())
						), 
				Restrictions.and(
						Restrictions.eq("person.firstName",duplicateApplicationCriteria.getFirstName()),
						Restrictions.eq("person.lastName", duplicateApplicationCriteria.getLastName()),
						Restrictions.eq("person.mobileCountryCode",duplicateApplicationCriteria.getMobileCountryCode()),
						Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber())
						),
				
				Restrictions.and(
						Restrictions.eq("person.firstName",duplicateApplicationCriteria.getFirstName()),
						Restrictions.eq("person.lastName", duplicateApplicationCriteria.getLastName()),
						Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail())
						),
				
				Restrictions.and(Restrictions.eq("person.mobileCountryCode",duplicateApplicationCriteria.getMobileCountryCode()),
						Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber())
						), 
				Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail())));

		
	
		// Only ids are returned, one per matching application row.
		criteria.setProjection(Projections.property("id"));

		return criteria.list();

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndNameNew(String codeOrName, List<Long> academyLocationIds,Boolean isApplicationGrid, DataListCriteria dataListCriteria)
	{
		// match on application code
		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person", "person");

		criteria.add(Restrictions.like("code", codeOrName, MatchMode.ANYWHERE));
		criteria.add(Restrictions.eq("whetherDeleted" ,false));
		
		if(academyLocationIds != null) {
			
			 // This is an inner join on the programs. Applications with no program at one of the
			 // given locations are dropped, and one with several such programs yields a row per
			 // program.
			 criteria.createAlias("applicationPrograms", "applicationPrograms");
			 criteria.add(Restrictions.in("applicationPrograms.academyLocation.id", academyLocationIds));
		}
		
		// A null flag counts as false. The grid hides applications still at a token-generated or
		// sold stage.
		if (isApplicationGrid != null && isApplicationGrid) {

			Set<Object> applicationStatus = new HashSet<>(3);
			applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.SOLD);
			criteria.add(Restrictions.not(Restrictions.in("currentStatus",applicationStatus)));

		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.printName", "printName");
		projections.put("code", "code");
		projections.put("person.id", "personId");
		
		ProjectionList projectionList = Projections.projectionList();
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClassWithoutDistinct(criteria, projections, WSApplicationSmartsearch.class, projectionList);
		
		List<WSApplicationSmartsearch> list1 = executeCriteria(criteria);
		
		// Name matches are queried separately from code matches and appended after them. Nothing
		// is deduplicated, so an application whose code and print name both contain the text
		// appears twice. dataListCriteria is applied to each query on its own rather than to the
		// combined list.
		Criteria criteria2 = getCriteria(Application.class);

		criteria2.createAlias("person", "person");

		criteria2.add(Restrictions.like("person.printName", codeOrName, MatchMode.ANYWHERE));
		criteria2.add(Restrictions.eq("whetherDeleted" ,false));
		if(academyLocationIds != null) {
			
			 criteria2.createAlias("applicationPrograms", "applicationPrograms");
			 criteria2.add(Restrictions.in("applicationPrograms.academyLocation.id", academyLocationIds));
		}
		if (isApplicationGrid != null && isApplicationGrid) {

			Set<Object> applicationStatus = new HashSet<>(3);
			applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.SOLD);
			criteria2.add(Restrictions.not(Restrictions.in("currentStatus",applicationStatus)));

		}
		Map<String, String> projections1 = DAOUtil.getProjectionInstance();
		projections1.put("id", "id");
		projections1.put("person.printName", "printName");
		projections1.put("code", "code");
		projections1.put("person.id", "personId");
		
			
		ProjectionList projectionList1 = Projections.projectionList();
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria2);
		}

		DAOUtil.transformResultListToBeanClassWithoutDistinct(criteria2, projections1, WSApplicationSmartsearch.class, projectionList1);

		List<WSApplicationSmartsearch> list2 = executeCriteria(criteria2);
		
		// combine the code matches and the name matches
		List<WSApplicationSmartsearch> list3 = new ArrayList<>();

		if (list1 != null && !list1.isEmpty()) {
			list3.addAll(list1);
		}

		if (list2 != null && !list2.isEmpty()) {
			list3.addAll(list2);
		}

		return list3;
	}
	
	@Override
	public String findNationalIdByApplicationId(Long applicationId, Long applicantPersonId) {
		Criteria criteria = null;
		// applicationId takes precedence when both ids are given. With neither, null is returned
		// without querying.
		if (applicationId != null) {
			criteria = getCriteria(Application.class);
			criteria.add(Restrictions.eq("id", applicationId));
			criteria.createAlias("person", "person");
			criteria.setProjection(Projections.property("person.nationalID"));
		} else if (applicantPersonId != null) {
			criteria = getCriteria(ApplicantPerson.class);
			criteria.add(Restrictions.eq("id", applicantPersonId));
			criteria.setProjection(Projections.property("nationalID"));
		}
		if (criteria == null) {
			return null;
		}
		String nationalId = (String)criteria.uniqueResult();
		// An empty national ID is reported as null, so callers see a single "absent" value.
		return (nationalId != null && !nationalId.isEmpty()) ? nationalId : null;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllApplicationByMultipleAcademyAndIntakeYearOptimized(FeeReportModel feeReportModel, DataListCriteria dataListCriteria)
	{
		Criteria criteria = getCriteria();
		
		criteria.createAlias("person", "person");
		// Left joins keep applications without programs. Once a location filter is added, though,
		// only applications with a program at one of those locations remain.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// The program and batch aliases are created only when isMultiCurrency is true, yet the
		// intake year, seat, program and batch filters below all refer to them, so those filters
		// need the multi-currency flag set. The inner join on program.batches also yields one row
		// per batch of the program.
		if(feeReportModel.getIsMultiCurrency() != null && feeReportModel.getIsMultiCurrency()) {
			criteria.createAlias("applicationPrograms.program","program");
			criteria.createAlias("program.batches","batch");
		}
		
		// The applicant code filter matches either the application code or the print name,
		// anywhere in the text.
		if(StringUtils.isNotBlank(feeReportModel.getApplicantCode())) {
			criteria.add(
					Restrictions.or(
							Restrictions.like("code", feeReportModel.getApplicantCode(), MatchMode.ANYWHERE) , 
							Restrictions.like("person.printName", feeReportModel.getApplicantCode(), MatchMode.ANYWHERE)));
		}
		
		if (feeReportModel.getAcademyLocationIds() != null && !feeReportModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));
		}
		
		// The intake year is matched by id through the batch, so it relies on the batch alias
		// above.
		if (feeReportModel.getIntakeYear() != null) {
			criteria.createAlias("batch.intakeYear", "intakeYear");
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		
		// The seat join is outer, but the equality filter on its id keeps only applications with
		// that seat configuration.
		if (feeReportModel.getSeatId() != null) {
			criteria.createAlias("batch.progBatchSeatConfigs" , "progBatchSeatConfigs" , JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("progBatchSeatConfigs.id",feeReportModel.getSeatId()));
		}
		
		// Program and batch ids narrow the multi-currency join; without that flag these aliases
		// are not defined.
		if(feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id",feeReportModel.getProgramId()));
		}
		
		if(feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id",feeReportModel.getBatchId()));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("person.printName", "value");
		projections.put("code", "code");
		
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		if(dataListCriteria != null) {
	        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	    }
		
	    return executeCriteria(criteria);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicationDetailsWithProgramModel> getApplicationForBulkUpdateApplicationStatusLoader(Long academyLocationId, Long intakeYearId, List<Long> programGroupIdList, List<Long> programIdList, List<Long> batchIdList, List<Long> seatTypeIdList, String applicationStatus 
			) {
		
		Criteria criteria = getCriteria(Application.class);
		
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "pbsConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbsConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// This inner join follows the left join to program, so application programs with no
		// program or no program group are dropped even though the program join is outer.
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("pbsConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// These two filters are always added, so both ids are expected to be set.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		
		if(programIdList!=null) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if(programGroupIdList!=null) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIdList));
		}
		if(batchIdList!=null) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		if(seatTypeIdList!=null) {
			criteria.add(Restrictions.in("seatType.id", seatTypeIdList));
		}
		
		
		// Only applications in the given status whose program row is ACTIVE are returned.
		// academyLocationId and intakeYearId are always applied, while each list filter is skipped
		// when its list is null.
		criteria.add(Restrictions.eq("currentStatus", ApplicationStatus.fromCodeName(applicationStatus)));
		criteria.add(Restrictions.eq("applicationProgram.currentStatus", ApplicationProgramStatus.ACTIVE));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "applicantCode");
		projections.put("person.printName","applicantName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName","programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("currentStatus", "currentApplicationStatus");
		projections.put("applicationProgram.currentStatus","currentStatus");
		projections.put("id", "applicationId");
		projections.put("applicationProgram.id", "applicationProgramId");
		projections.put("pbsConfig.id", "progBatchSeatConfigId");
		

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by application, application program and batch collapses the rows repeated by
		// the joins into one row per combination.
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.groupProperty("applicationProgram.id"));
		projectionList.add(Projections.groupProperty("batch.id"));
		
		criteria.setProjection(projectionList);
		

	    DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationDetailsWithProgramModel.class,projectionList);
	
	    // Newest applications come first.
	    criteria.addOrder(Order.desc("applicationCreatedOn"));
	    return criteria.list();
	}

	@Override
	public Application findApplicationByApplicationCode(String applicationCode) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("enquiryStudentDetail","enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms","applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person","person", JoinType.LEFT_OUTER_JOIN);
		
		// Person lookups are fetched in the same query as the application instead of by separate
		// selects. The collection aliases below are left joins, so missing addresses, histories or
		// relationships do not drop the application.
		criteria.setFetchMode("person.salutation", FetchMode.JOIN);
		criteria.setFetchMode("person.genderCSM", FetchMode.JOIN);
		criteria.setFetchMode("person.nationality", FetchMode.JOIN);
		criteria.setFetchMode("person.homeLanguage", FetchMode.JOIN);
		criteria.setFetchMode("person.secondLanguage", FetchMode.JOIN);
		criteria.setFetchMode("person.religion", FetchMode.JOIN);
		criteria.setFetchMode("person.casteCategory", FetchMode.JOIN);
		criteria.setFetchMode("person.enquirySource", FetchMode.JOIN);
		criteria.setFetchMode("person.applicantPersonDisability", FetchMode.JOIN);
		criteria.setFetchMode("person.applicantPersonEducationInterventions", FetchMode.JOIN);
		criteria.setFetchMode("person.currentEducationalInterventions", FetchMode.JOIN);
		criteria.setFetchMode("person.currentOrLastSchoolAttended", FetchMode.JOIN);
		criteria.createAlias("person.haveDisabilities","haveDisabilities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses","applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories","educationHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships","personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.setFetchMode("person.applicantHostelRequirement", FetchMode.JOIN);
		
		criteria.createAlias("applicationOwner","applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationEnquiryMultipleMode","applicationEnquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		
		// With a blank code no restriction is added. uniqueResult then fails if more than one
		// application exists, so callers must pass a code.
		if(StringUtils.isNotBlank(applicationCode)) {
			criteria.add(Restrictions.eq("code",applicationCode));
		}
		return (Application) criteria.uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Long getApplicationIdbyApplicantPersonId(Long applicantPersonId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person","person");
		criteria.add(Restrictions.eq("person.id",applicantPersonId));
		criteria.setProjection(Projections.property("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// setMaxResults(1) keeps only one id when the person has several applications. There is no
		// ordering, so which one comes back is not fixed.
		return  (Long)criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Long getApplicationIdbyApplicationCode(String applicationCode) {
		Criteria criteria = getCriteria(Application.class);
		criteria.add(Restrictions.eq("code",applicationCode));
		criteria.setProjection(Projections.property("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return  (Long)criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public ApplicationDetailsWithProgramModel getApplicationDataForBulkUpdateApplicationStatusLoader(Long applicationId, Long applicationProgramId){
			
			Criteria criteria = getCriteria(Application.class);
			
			criteria.createAlias("person", "person", JoinType.INNER_JOIN);
			criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.INNER_JOIN);
			criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationProgram.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "pbsConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbsConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			criteria.createAlias("pbsConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			
			// Both ids are optional. With neither, the first grouped row of any application is
			// returned.
			if(applicationId != null) {
				criteria.add(Restrictions.eq("id", applicationId));
			}
			if(applicationProgramId!=null) {
				criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
			}
			
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("code", "applicantCode");
			projections.put("person.printName","applicantName");
			projections.put("academyLocation.academyLocationName", "academyLocationName");
			projections.put("program.programCode", "programCode");
			projections.put("program.programName","programName");
			projections.put("batch.batchName", "batchName");
			projections.put("seatType.seatName", "seatTypeName");
			projections.put("currentStatus", "currentApplicationStatus");
			projections.put("applicationProgram.currentStatus","currentStatus");
			projections.put("id", "applicationId");
			projections.put("applicationProgram.id", "applicationProgramId");

			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.groupProperty("id"));
			projectionList.add(Projections.groupProperty("applicationProgram.id"));
			projectionList.add(Projections.groupProperty("batch.id"));
			
			criteria.setProjection(projectionList);

			DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationDetailsWithProgramModel.class,projectionList);
			
		    List<ApplicationDetailsWithProgramModel> aApplicationDetailList = criteria.list();
		    // An empty result gives null rather than an exception.
		    if(aApplicationDetailList != null && !aApplicationDetailList.isEmpty()) {
		    	return aApplicationDetailList.get(0);
		    }
		    return null;
	}

	@Override
	public Map<String, Object> getApplicationStatusByApplicationCode(String applicationCode) {
		Criteria criteria = getCriteria(Application.class);
		Map<String, Object > result = new HashMap<>();
		// The code should identify at most one application; uniqueResult fails when several share
		// it.
		criteria.add(Restrictions.eq("code", applicationCode));

		Application application = (Application) criteria.uniqueResult();
		Boolean aAvailable = (application != null);

		// The status is the enum constant's name, and it stays null when no application has the
		// code.
		String applicationStatus = aAvailable ? application.getCurrentStatus().name() : null ;
		result.put("available", aAvailable);
		result.put("applicationStatus", applicationStatus);
		return result;
	}
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllApplicationByMultipleAcademyOptimized(String codeOrName, List<Long> academyLocationIds, DataListCriteria dataListCriteria)
	{
		Criteria criteria = getCriteria();
		
		criteria.createAlias("person", "person");
		
		// A blank search text adds no filter, so all applications are listed, within the given
		// locations if any.
		if(StringUtils.isNotBlank(codeOrName)) {
			criteria.add(
					Restrictions.or(
							Restrictions.like("code", codeOrName, MatchMode.ANYWHERE) , 
							Restrictions.like("person.printName", codeOrName, MatchMode.ANYWHERE)));
		}
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// These are inner joins, so applications without a program at a listed location are
			// left out, and one with several matching programs can repeat.
			criteria.createAlias("applicationPrograms", "applicationPrograms");
			criteria.createAlias("applicationPrograms.academyLocation", "academyLocation");
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		if(dataListCriteria != null) {
	        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	    }
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("person.printName", "value");
		projections.put("code", "code");
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);
	}
}
