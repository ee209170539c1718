/*
 * Hibernate data access for application program stage rows, each linking one applicant's
 * application program to one stage of a program selection process. Almost every method builds a
 * Criteria on ApplicationProgramStage, chains aliases from the stage out to its application
 * program, application, person, batch-seat configuration, quotas, bills and stage definitions,
 * adds filters, and then either lists entities or projects columns into a report bean;
 * findStageStatistic runs a native SQL query instead. Private helpers build shared criteria so
 * that a list method and its count method apply the same filters. The session, criteria factory
 * and query executors come from GenericDAOImpl, and updateAll depends on the injected batch size.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.beans.ProgramSelectionStageStatisticBean;
import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ProgramWithdrawalCode;
import in.oblaro.academia.common.enumeration.SearchReplacementStatus;
import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.common.model.SearchReplaceApplicantRequest;
import in.oblaro.academia.common.wsentity.WSApplicantStageFeeDetail;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageDetails;
import in.oblaro.academia.common.wsentity.WSBulkSelectionStageStatusUpdateModel;
import in.oblaro.academia.server.dao.ApplicationProgramStageDAO;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.ReplacementCandidate;
import in.oblaro.academia.server.model.SelectionStageModel;
import in.oblaro.academia.server.model.SelectionStageReportModel;
import in.oblaro.academia.server.model.StageFeeFeePlanModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.TypeLocatorImpl;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.EnumType;
import org.hibernate.type.IntegerType;
import org.hibernate.type.LongType;
import org.hibernate.type.Type;
import org.hibernate.type.TypeResolver;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean registered under the name applicationProgramStageDAO, with the generic
 * base class bound to ApplicationProgramStage entities keyed by Long.
 */
@Repository("applicationProgramStageDAO")
public class ApplicationProgramStageDAOImpl extends GenericDAOImpl<ApplicationProgramStage, Long> implements ApplicationProgramStageDAO{

	/**
	 * Flush interval for updateAll, read from the hibernate.batch_size property. It must be a
	 * positive number, because updateAll takes the index modulo this value and a zero divisor
	 * throws ArithmeticException.
	 */
	@Value("${hibernate.batch_size}")
	private Integer batchSize;
	
	/**
	 * Passes the entity class to GenericDAOImpl so that its inherited operations act on
	 * ApplicationProgramStage.
	 */
	public ApplicationProgramStageDAOImpl() {
		super(ApplicationProgramStage.class);
	}

	/**
	 * Updates each entity through the inherited update, then flushes pending changes and clears
	 * the session whenever the index is a multiple of batchSize. With batchSize 50 and 120
	 * entities, flushes happen right after indexes 0, 50 and 100, and the updates for indexes 101
	 * to 119 are still pending in the session when the method returns. Clearing detaches every
	 * entity the session held, so instances loaded earlier are no longer managed once this method
	 * has run.
	 */
	@Override
	public void updateAll(List<ApplicationProgramStage> entities) throws ValidationException {
		Session session = getCrntSession();
		for (int i = 0; i < entities.size(); i++) {
			super.update(entities.get(i));
            // The index is tested after the update, so index 0 triggers a flush on the very first
            // entity.
            if (i % batchSize == 0) {
                session.flush();
                session.clear();
            }
        }
	}

	/**
	 * Loads the stage rows of one program selection process stage and can also join marks and
	 * evaluation-parameter data. Each Boolean flag counts as false when it is null. The Moodle
	 * flag narrows the result to in-progress rows that have no marks recorded.
	 */
	@Override
	public List<ApplicationProgramStage> findByProgramSelectionProcessStageId(Long programSelectionProcessStageId,
			Boolean isMoodle, Boolean isStageMarksRequired, Boolean callForVGUDroolCalculation) {
         Criteria criteria = getCriteria(ApplicationProgramStage.class);				
		//-------------------- RESTRICTIONS AND ALIAS ----------------------------
		{
			criteria.add(Restrictions.eq("programSelectionProcessStage.id", programSelectionProcessStageId));
			criteria.createAlias("applicationProgram", "applicationProgram",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationProgram.application", "application",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("application.person", "person",
					JoinType.LEFT_OUTER_JOIN);	
			criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage",
					JoinType.LEFT_OUTER_JOIN);
			// Stage marks are joined only when the caller asks for them, so plain lookups avoid
			// the extra outer join.
			if(null != isStageMarksRequired && isStageMarksRequired) {
				criteria.createAlias("applicationProgramStageMarks", "applicationProgramStageMarks",
						JoinType.LEFT_OUTER_JOIN);	
			}
			
			// Both the Moodle path and the drool-calculation path need the stage's evaluation
			// parameters and their weightages, so either flag adds the same three-level join
			// chain.
			if((null != isMoodle && isMoodle) || (null != callForVGUDroolCalculation && callForVGUDroolCalculation)) {
				criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage",
						JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("selectionProcessStage.selectionProcessStageEvaluationParams", "selectionProcessStageEvaluationParams",
						JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("selectionProcessStageEvaluationParams.selectionStageEvalParamWeightages", "selectionStageEvalParamWeightages",
						JoinType.LEFT_OUTER_JOIN);
			}
			// A row that already has a total mark or a stage mark is left out, so running this
			// lookup again does not return rows that were marked in the meantime.
			if(null != isMoodle && isMoodle) {
				criteria.add(Restrictions.eq("currentStatus", ApplicationProgramStageStatusEnum.INPROGRESS));
				criteria.add(Restrictions.isNull("totalMarks"));
				criteria.add(Restrictions.isNull("stageMarks"));
			}
		}
                return criteria.list();
         }

	/**
	 * Fetches one stage row by primary key together with its process stage and application
	 * program. uniqueResult returns null when no row has that id.
	 */
	@Override
	public ApplicationProgramStage findByApplicationProgramStageId(Long id) {
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		return (ApplicationProgramStage)criteria.uniqueResult();
	}

	/**
	 * Lists the rows of one process stage that have the given status. They are ranked by quota
	 * rank or by stage rank, depending on the flag, and selection rank breaks ties. The flag is
	 * unboxed, so it must not be null.
	 */
	@Override
	public List<ApplicationProgramStage> findByStatusAndProgramSelectionProcessStageId(
			Long programSelectionProcessStageId,
			ApplicationProgramStageStatusEnum status, Boolean whetherSortByQuotaRank) {
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.createAlias("applicationProgram", "applicationProgram",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcessStage.id", programSelectionProcessStageId));
		criteria.add(Restrictions.like("currentStatus", status));
		// Example: with the flag true, rows with quotaRank 1, 2 and 2 come out in that order, and
		// the two rank-2 rows are then ordered by their selectionRank.
		if(whetherSortByQuotaRank)
		   criteria.addOrder(Order.asc("quotaRank"));
		else
		   criteria.addOrder(Order.asc("stageRank"));
		criteria.addOrder(Order.asc("selectionRank"));
		
		return criteria.list();
	}

	
	/**
	 * Counts the SELECTED rows of one process stage by replacing the select list with a row count.
	 * The Number result is narrowed to int and then widened back to Long.
	 */
	@Override
	public Long findSelectedCount(Long programSelectionProcessStageId) {
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.add(Restrictions.eq("programSelectionProcessStage.id", programSelectionProcessStageId));
		criteria.add(Restrictions.like("currentStatus", ApplicationProgramStageStatusEnum.SELECTED));
		Integer totalRecords =  ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecords.longValue();
	}
	
	/**
	 * Counts the SELECTED rows of a process stage whose application holds the given quota. The
	 * inner joins drop stage rows that lack an application program or an application. The quota
	 * alias is an outer join, but it is then filtered on the quota id, so only applications that
	 * carry that quota are counted.
	 */
	@Override	
	public Long findSelectedCount(Long programSelectionProcessStageId, Long quotaId) {				
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.createAlias("applicationProgram", "applicationProgram",
				JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application",
				JoinType.INNER_JOIN);
		criteria.createAlias("application.applicationQuotas", "applicationQuotas",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.like("currentStatus", ApplicationProgramStageStatusEnum.SELECTED));
		criteria.add(Restrictions.eq("programSelectionProcessStage.id", programSelectionProcessStageId));
		criteria.add(Restrictions.eq("applicationQuotas.quota.id", quotaId));
		criteria.setProjection(Projections.groupProperty("applicationQuotas.quota.id"));
		Integer totalRecords =  ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecords.longValue();		
	}

	
	/**
	 * Finds the single stage row that links one process stage to one application program.
	 * uniqueResult returns null when there is none and throws NonUniqueResultException when
	 * several rows match, so the pair is expected to be unique.
	 */
	@Override
	public ApplicationProgramStage findByProgramSelectionProcessStageAndApplicationProgramId(
			Long programSelectionProcessStageId, Long applicationProgramId) {
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.createAlias("applicationProgram", "applicationProgram",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcessStage.id", programSelectionProcessStageId))
				.add(Restrictions.eq("applicationProgram.id", applicationProgramId));		
		return (ApplicationProgramStage)criteria.uniqueResult();
	}


	/**
	 * Finds an applicant's stage row by selection process, stage definition and application
	 * instead of by process-stage id. The filter is on the application rather than the application
	 * program, so uniqueResult throws if two of the application's programs have rows for the same
	 * process and stage.
	 */
	@Override
	public ApplicationProgramStage findByProcessStageAndApplicationId(Long programSelectionProcessId,
			Long selectionProcessStageId, Long applicationId) {
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.createAlias("applicationProgram", "applicationProgram",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcessStage.programSelectionProcess.id", programSelectionProcessId));		
		criteria.add(Restrictions.eq("programSelectionProcessStage.selectionProcessStage.id", selectionProcessStageId));		
		criteria.add(Restrictions.eq("applicationProgram.application.id", applicationId));	
		return (ApplicationProgramStage)criteria.uniqueResult();
	}


	/**
	 * Builds per-quota seat statistics for one process stage with native SQL. Each configured
	 * stage quota is left-joined to the stage's applicant rows through the applicants' application
	 * quotas. Rows are grouped by stage quota and applicant status, so a quota yields one row per
	 * status present, with its count and the quota's seat limits. Example: a quota with 3 SELECTED
	 * and 2 WAITING applicants produces two rows with counts 3 and 2. A quota with no applicants
	 * produces one row with a null status and count 0, because COUNT skips the null ids from the
	 * missing side.
	 */
	@Override
	public List<ProgramSelectionStageStatisticBean> findStageStatistic(Long programSelectionProcessStageId, Long quotaTypeId) {
	StringBuffer buffer = new StringBuffer();
	
	// Column aliases must match the property names of ProgramSelectionStageStatisticBean, because
	// aliasToBean fills the bean by alias.
	buffer.append(" SELECT psps.id as programSelectionProcessStageId,  COUNT(apsdata.id) AS count , "); 
	buffer.append(" pspsq.id as programSelectionProcesStageQuotaId, apsdata.currentStatus as currentStatus, "); 
	buffer.append(" pspsq.minSeat as minSeat, pspsq.maxSeat as maxSeat, ");
	buffer.append(" pspsq.overriddenMinSeat as overriddenMinSeat, pspsq.overriddenMaxSeat as overriddenMaxSeat, ");
	buffer.append(" q.quotaTypeId as quotaTypeId, pspsq.quotaId as quotaId ");
	buffer.append(" FROM prog_slctn_process_stage_quota pspsq "); 
	buffer.append(" LEFT OUTER JOIN program_slctn_process_stages psps ON psps.id=pspsq.programSelectionProcessStageId  "); 
	buffer.append("  LEFT OUTER JOIN quota q ON q.id=pspsq.quotaId  "); 
	buffer.append("  LEFT JOIN  ");
	// The derived table holds one row per applicant stage row per application quota and is already
	// limited to this process stage. An application with two quotas is therefore counted under
	// both.
	buffer.append(" ( SELECT aps.id as id ,aps.currentStatus as currentStatus ,aq.quotaId as quotaId FROM application_prog_stage aps  "); 
	buffer.append(" LEFT OUTER JOIN application_program ap  ON aps.applicationProgramId=ap.id  "); 
	buffer.append(" LEFT OUTER JOIN  application_quota aq ON aq.applicationId=ap.applicationId  "); 
	buffer.append(" WHERE aps.programSelectionProcessStageId= :programSelectionProcessStageId  ");
	// A given quota type filters both the applicant rows and the configured quotas. The named
	// parameter appears in both places but is bound only once below.
	if(quotaTypeId != null) {
	buffer.append(" AND aq.quotaTypeId = :quotaTypeId ");
	}
	buffer.append(" ) AS apsdata ON apsdata.quotaId = pspsq.quotaId");
	buffer.append(" WHERE psps.id= :programSelectionProcessStageId ");
	if(quotaTypeId != null) {
	buffer.append(" AND q.quotaTypeId = :quotaTypeId ");
	}
    // Grouping by status and stage-quota id produces the per-status counts, and ordering by quota
    // type keeps the quotas of one type together.
    buffer.append(" GROUP BY apsdata.currentStatus, pspsq.id "); 
    buffer.append(" ORDER BY  q.quotaTypeId ");
    
    SQLQuery query = (SQLQuery)getSQLQueryObject(buffer.toString());
    query.setParameter("programSelectionProcessStageId", programSelectionProcessStageId);
    if(quotaTypeId != null)
      query.setParameter("quotaTypeId", quotaTypeId);
    // Explicit scalar types make the numeric columns arrive as Long and Integer, which aliasToBean
    // needs in order to match the bean's property types.
    query.addScalar("programSelectionProcessStageId", new LongType());
    query.addScalar("count", new LongType());
    query.addScalar("programSelectionProcesStageQuotaId", new LongType());
	query.addScalar("quotaTypeId", new LongType());
	query.addScalar("quotaId", new LongType());
	// The status column is read through Hibernate's EnumType, configured with the enum class and a
	// type parameter, so the bean receives ApplicationProgramStageStatusEnum values rather than
	// raw column values.
	Properties params = new Properties();
	  params.put("enumClass", "in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum");
	  params.put("type", "12");
	  Type enumType = new TypeLocatorImpl(new TypeResolver()).custom(EnumType.class, params);
	query.addScalar("currentStatus", enumType);
	query.addScalar("minSeat", new IntegerType());
	query.addScalar("maxSeat", new IntegerType());
	query.addScalar("overriddenMinSeat", new IntegerType());
	query.addScalar("overriddenMaxSeat", new IntegerType());
	query.setResultTransformer(Transformers.aliasToBean(ProgramSelectionStageStatisticBean.class));
	return executeHQLSelectQuery(query);
	}		

	
	/**
	 * Lists the stage rows that are eligible for replacement and projects them into
	 * ReplacementCandidate beans, each alias naming the bean property it fills. Pagination is
	 * applied only when list criteria are supplied. findCount uses the same filter builder, so the
	 * total matches the pages.
	 */
	@Override
	public List<ReplacementCandidate> findCandidates(SearchReplaceApplicantRequest searchReplaceApplicantRequest, DataListCriteria dataListCriteria) {
		Criteria criteria = getReplacableCandidatesCriteria(searchReplaceApplicantRequest);
		 //---------------------- PROJECTIONS ----------------------------
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("id"), "id");
        proList.add(Projections.property("application.code"), "applicationId");
        proList.add(Projections.property("application.currentStatus"), "applicationStatus");
        proList.add(Projections.property("application.id"), "applicationPrimaryId");
        proList.add(Projections.property("person.fullName"), "name");
        proList.add(Projections.property("person.id"), "personId");
        proList.add(Projections.property("applicationProgram.currentStatus"), "applicationProgramStatus");
        proList.add(Projections.property("currentStatus"), "stageStaus");
        proList.add(Projections.property("stageRank"), "rank");
        proList.add(Projections.property("applicationProgram.offerLetterIssueDate"), "offerLetterSentDate");
        proList.add(Projections.property("applicationProgram.offerLetterAcceptanceDate"), "offerLetterAcceptanceDate");
        proList.add(Projections.property("quotaRank"), "quotaRank");
        criteria.setProjection(proList);
        criteria.setResultTransformer(Transformers.aliasToBean(ReplacementCandidate.class));
        if(dataListCriteria != null)
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}
	
	
	/**
	 * Builds the filter shared by the replacement searches. The inner joins drop any stage row
	 * that lacks an application, person, seat configuration, batch, academy location or process
	 * stage. The selection process must select in batches, have admission open and allow
	 * replacement. Each optional id, stage list or status filter adds nothing when it is null or
	 * empty.
	 */
	private Criteria getReplacableCandidatesCriteria(SearchReplaceApplicantRequest searchReplaceApplicantRequest) {	
		////---------------------- CRITERIA AND ALIAS ---------------------------
        Criteria criteria = getCriteria(ApplicationProgramStage.class);
        criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
        criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
        criteria.createAlias("application.person", "person", JoinType.INNER_JOIN);
        // createAlias without a join type uses an inner join, so the batch and academy location
        // aliases also exclude rows that have no match.
        criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN)
                .createAlias("programBatchSeatConfiguration.batch", "batch");              
        criteria.createAlias("applicationProgram.academyLocation", "academyLocation");
        criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.INNER_JOIN);
        criteria.createAlias("programSelectionProcessStage.programSelectionProcess", "programSelectionProcess", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("programSelectionProcess.whetherSelectionInBatches", Boolean.TRUE));
        criteria.add(Restrictions.eq("programSelectionProcess.whetherAdmissionOpen", Boolean.TRUE));
        criteria.add(Restrictions.eq("programSelectionProcess.whetherReplacementAllowed", Boolean.TRUE));
        if(searchReplaceApplicantRequest.getAcademyId()!=null)
            criteria.add(Restrictions.eq("academyLocation.academy.id", searchReplaceApplicantRequest.getAcademyId()));
        if(searchReplaceApplicantRequest.getLocationId()!=null)
            criteria.add(Restrictions.eq("academyLocation.location.id", searchReplaceApplicantRequest.getLocationId()));
        if(searchReplaceApplicantRequest.getProgramId() != null)
           criteria.add(Restrictions.eq("batch.program.id", searchReplaceApplicantRequest.getProgramId()));
        if(searchReplaceApplicantRequest.getBatchId() != null)
           criteria.add(Restrictions.eq("batch.id", searchReplaceApplicantRequest.getBatchId()));
        	
        if(searchReplaceApplicantRequest.getSeatTypeId() != null)
        	criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", searchReplaceApplicantRequest.getSeatTypeId()));
        	
        if(searchReplaceApplicantRequest.getStagesId() != null && searchReplaceApplicantRequest.getStagesId().size() > 0)
        	criteria.add(Restrictions.in("programSelectionProcessStage.id", searchReplaceApplicantRequest.getStagesId()));
        
        // The quota and quota-type aliases are created only when filtering on them, as inner
        // joins, so applications without a mandatory quota drop out only in those cases.
        if(searchReplaceApplicantRequest.getQuotaId() != null) {
        	criteria.createAlias("applicationProgram.mandatoryQuota", "mandatoryQuota", JoinType.INNER_JOIN);
        	criteria.add(Restrictions.eq("mandatoryQuota.id", searchReplaceApplicantRequest.getQuotaId()));
        }
        if(searchReplaceApplicantRequest.getQuotaTypeId() != null) {
        	criteria.createAlias("applicationProgram.mandatoryQuotaType", "mandatoryQuotaType", JoinType.INNER_JOIN);
        	criteria.add(Restrictions.eq("mandatoryQuotaType.id", searchReplaceApplicantRequest.getQuotaTypeId()));
        }
        // A requested stage status is combined by AND with the replacement rule below. For
        // example, asking for SELECTED rows among candidates to be replaced, without the
        // after-stage flag, matches nothing, because that branch requires WITHDRAWN.
        if(searchReplaceApplicantRequest.getStageStatus() != null) {
        	criteria.add(Restrictions.eq("currentStatus", searchReplaceApplicantRequest.getStageStatus()));
        }
        
        // Candidates to be replaced are either withdrawn at stage level or, when replacement after
        // the stage is allowed, belong to application programs that were withdrawn with one of the
        // after-offer codes or whose offer letter was rejected. Candidates who can replace them
        // are rows in any status from getStatusforReplaceBy. Any other search status adds neither
        // rule.
        if(searchReplaceApplicantRequest.getSearchReplacementStatus() == SearchReplacementStatus.CANDIDATE_TO_BE_REPLACED) {
        	if(!searchReplaceApplicantRequest.getWhetherReplaceAfterStage())
           	criteria.add(Restrictions.eq("currentStatus", ApplicationProgramStageStatusEnum.WITHDRAWN));
        	else 
        	criteria.add(Restrictions.disjunction()
        			.add(Restrictions.in("applicationProgram.withdrawalCode", getStatusforTobeReplace()))
        			.add(Restrictions.eq("applicationProgram.currentStatus", ApplicationProgramStatus.OFFER_LETTER_REJECTED))

        			);
        } else if (searchReplaceApplicantRequest.getSearchReplacementStatus() == SearchReplacementStatus.CANDIDATE_BY_REPLACED) {
        	criteria.add(Restrictions.in("currentStatus", getStatusforReplaceBy()));
        }  
        
        // Both branches exclude rows that are already under replacement or that carry a
        // replacement status, so rows already taken into a replacement are not offered again.
        criteria.add(Restrictions.eq("isUnderReplacement", false));
        criteria.add(Restrictions.isNull("replacementStatus"));
		return criteria;
	}
	
	
	/**
	 * Withdrawal codes that make an application program replaceable when replacement after the
	 * stage is allowed. A fresh list is built on every call.
	 */
	private List<ProgramWithdrawalCode> getStatusforTobeReplace() {
		List<ProgramWithdrawalCode> status = new ArrayList<ProgramWithdrawalCode>();
		status.add(ProgramWithdrawalCode.WITHDRAW_AFTER_OFFER_LETTER_DUE);
		status.add(ProgramWithdrawalCode.WITHDRAW_AFTER_OFFER_LETTER_ISSUE);
		status.add(ProgramWithdrawalCode.WITHDRAW_AFTER_OFFER_LETTER_REJECT);
		status.add(ProgramWithdrawalCode.WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER);
		status.add(ProgramWithdrawalCode.WITHDRAW_AFTER_ADMISSOIN);
		status.add(ProgramWithdrawalCode.WITHDRAW_AFTER_TRIAL_ADMISSOIN);
		status.add(ProgramWithdrawalCode.WITHDRAW_AFTER_PROVISIONA_ADMISSOIN);
		return status;
	}
	
	/**
	 * Stage statuses of rows that may fill a vacated seat. SELECTED and WITHDRAWN are not in the
	 * list, so selected or withdrawn rows are never offered as replacements.
	 */
	private List<ApplicationProgramStageStatusEnum> getStatusforReplaceBy() {
		List<ApplicationProgramStageStatusEnum> status = new ArrayList<ApplicationProgramStageStatusEnum>();
		status.add(ApplicationProgramStageStatusEnum.NOTSTARTED);
		status.add(ApplicationProgramStageStatusEnum.INPROGRESS);
		status.add(ApplicationProgramStageStatusEnum.REJECTED);
		status.add(ApplicationProgramStageStatusEnum.WAITING);
		status.add(ApplicationProgramStageStatusEnum.ENTRY_CRITERIA_FAILD);
		status.add(ApplicationProgramStageStatusEnum.ENTRY_CRITERIA_PASSED);
		status.add(ApplicationProgramStageStatusEnum.EXIT_CRITERIA_FAILD);
		status.add(ApplicationProgramStageStatusEnum.EXIT_CRITERIA_PASSED);
		status.add(ApplicationProgramStageStatusEnum.NEXT_STAGE_ENTRY_CRITERIA_FAILD);
		status.add(ApplicationProgramStageStatusEnum.NEXT_STAGE_ENTRY_CRITERIA_PASSED);
		return status;
	}	
	
	/**
	 * Counts the rows that match the same replacement filter as findCandidates by swapping in a
	 * row-count projection.
	 */
	@Override
	public Long findCount(SearchReplaceApplicantRequest searchReplaceApplicantRequest) {
		Criteria criteria = getReplacableCandidatesCriteria(searchReplaceApplicantRequest);
		Integer totalRecords =  ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecords.longValue();		
	}


	/**
	 * Maps each requested stage row id to one of the requested quota ids held by its application.
	 * Null or empty lists return an empty map before any query is built, which also keeps the
	 * in-restrictions from receiving empty lists. If an application holds two of the requested
	 * quotas, both rows come back and the row read last wins. For example, stage 7 with quotas 3
	 * and 5 maps to whichever of the two rows arrives second.
	 */
	@Override
	public Map<Long, Long> findApplicationQuota(List<Long> applicationProgramStageIds,
			List<Long> quotaIds) {
		Map<Long, Long> map = new HashMap<>();
		if(applicationProgramStageIds == null || quotaIds == null 
				|| applicationProgramStageIds.size() == 0 || quotaIds.size() == 0)
		return map;
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.applicationQuotas", "applicationQuotas",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", applicationProgramStageIds));
		criteria.add(Restrictions.in("applicationQuotas.quota.id", quotaIds));
		criteria.setProjection(Projections.projectionList().
		add(Projections.property("id")).
		add(Projections.property("applicationQuotas.quota.id")));
		// Each row comes back as an Object array in projection order: the stage id first, the
		// quota id second.
		List<Object> list = criteria.list();
		for (Object object : list) {
			 Object[] arr = (Object[] ) object;
			 map.put((Long)arr[0],(Long)arr[1]);
		}
		return map;
	}
	

	/**
	 * Searches fee-stage rows by applicant details, with optional pagination. The early exits mean
	 * a caller never gets an unfiltered listing of every open stage.
	 */
	@Override
	public List<ApplicationProgramStage> findStageFeeDetails(SearchApplicantRequest searchApplicantRequest,
			DataListCriteria dataListCriteria) {
		// Return an empty list if the search request is null
		if (Objects.isNull(searchApplicantRequest)) {
			return Collections.emptyList();
		}
		// Return an empty list if no search field is given
		if (StringUtils.isBlank(searchApplicantRequest.getApplicantName())
				&& StringUtils.isBlank(searchApplicantRequest.getApplicationId())
				&& StringUtils.isBlank(searchApplicantRequest.getReceiptNo())
				&& StringUtils.isBlank(searchApplicantRequest.getToken())
				&& searchApplicantRequest.getApplicationFormId() == null) {
			return Collections.emptyList();
		}
		Criteria criteria = applySearchStageFeeCriteria(searchApplicantRequest);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}


	/**
	 * Builds the stage-fee search shared by the list and count methods. The inner joins require
	 * the full chain from stage definition and application program to person, batch, program,
	 * academy, location and seat type. Rows are ordered by application program priority. Each
	 * given field adds an exact, case-insensitive match, and the receipt and token joins are added
	 * only when those fields are used.
	 */
	private Criteria applySearchStageFeeCriteria(SearchApplicantRequest searchApplicantRequest) {
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN)
				.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN)
				.createAlias("application.person", "person", JoinType.INNER_JOIN)
				.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN)
				.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN)
				.createAlias("batch.program", "program", JoinType.INNER_JOIN)
				.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.INNER_JOIN)
				.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN)
				.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN)
				.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN)
				.addOrder(Order.asc("applicationProgram.priority"));
		// NOTSTARTED or INPROGRESS
		criteria.add(Restrictions.disjunction().add(Restrictions.eq("currentStatus", ApplicationProgramStageStatusEnum.NOTSTARTED)).add(Restrictions.eq("currentStatus", ApplicationProgramStageStatusEnum.INPROGRESS)));

		if (StringUtils.isNotBlank(searchApplicantRequest.getApplicationId())) {
			criteria.add(Restrictions.ilike("application.code", searchApplicantRequest.getApplicationId(), MatchMode.EXACT));
		}

		// The name must equal the first, middle or last name as a whole, ignoring case. Two words
		// typed together, such as a first and last name, therefore match none of the three fields.
		if (StringUtils.isNotBlank(searchApplicantRequest.getApplicantName())) {
			final Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("person.firstName", searchApplicantRequest.getApplicantName(), MatchMode.EXACT))
					.add(Restrictions.ilike("person.middleName", searchApplicantRequest.getApplicantName(), MatchMode.EXACT))
					.add(Restrictions.ilike("person.lastName", searchApplicantRequest.getApplicantName(), MatchMode.EXACT));

			criteria.add(nameDisjunction);
		}
		// An application can have many fee details, so this join can repeat a stage row. The
		// distinct transformer at the end collapses such repeats.
		if (StringUtils.isNotBlank(searchApplicantRequest.getReceiptNo())) {
			criteria.createAlias("application.applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.ilike("receiptHeader.receiptNo", searchApplicantRequest.getReceiptNo(), MatchMode.EXACT));
		}
		if (StringUtils.isNotBlank(searchApplicantRequest.getToken())) {
			criteria.createAlias("application.applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.ilike("applicationForm.token", searchApplicantRequest.getToken(), MatchMode.EXACT));
		}
		// A token and a form id can both be given, and each adds its own condition.
		if (searchApplicantRequest.getApplicationFormId() != null) {
			criteria.add(Restrictions.eq("application.applicationForm.id", searchApplicantRequest.getApplicationFormId()));
		}
		// Joined collections can return the same stage several times. This transformer keeps one
		// instance of each stage in the returned list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria;
	}
	
	/**
	 * Counts the rows that findStageFeeDetails would list for the same request, using the same
	 * early exits that return zero.
	 */
	@Override
	public Long findStageFeeDetailsCount(SearchApplicantRequest searchApplicantRequest) {
		// Return zero if the search request is null
		if (Objects.isNull(searchApplicantRequest)) {
			return 0L;
		}
		// Return zero if no search field is given
		if (StringUtils.isBlank(searchApplicantRequest.getApplicantName())
				&& StringUtils.isBlank(searchApplicantRequest.getApplicationId())
				&& StringUtils.isBlank(searchApplicantRequest.getReceiptNo())
				&& StringUtils.isBlank(searchApplicantRequest.getToken())
				&& searchApplicantRequest.getApplicationFormId() == null) {
			return 0L;
		}
		Criteria criteria = applySearchStageFeeCriteria(searchApplicantRequest);
		// setProjection replaces the distinct transformer, so distinct stage ids are counted to
		// match the list.
		Integer totalRecords = ((Number) criteria.setProjection(Projections.countDistinct("id")).uniqueResult()).intValue();
		return totalRecords.longValue();	
	}


	/**
	 * Lists all stage rows of one application program with their stage definitions joined, keeping
	 * each stage once.
	 */
	@Override
	public List<ApplicationProgramStage> findByApplicationProgramId(Long applicationProgramId) {
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.INNER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		return criteria.list();
	}
	

	/**
	 * Counts stage rows per selection stage for the admission dashboard, after applying its
	 * program, batch, seat, quota and date filters. ALIAS_TO_ENTITY_MAP builds one map per
	 * selection stage id, holding the stage name under stageName and the row count under count.
	 */
	@Override
	public List<Map<String, Object>> findStageStatistics(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria = getCriteria(ApplicationProgramStage.class);		
		addPBSTCriteria(admissionDashboradCriteria, criteria);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.INNER_JOIN);				
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.INNER_JOIN);
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("selectionStage.id"));		
		projectionList.add(Projections.property("selectionStage.stageName"), "stageName");
		projectionList.add(Projections.rowCount(), "count");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
		return criteria.list();			
		
	}
	
	/**
	 * Adds the dashboard filters used by the stage statistics. The academy location list is read
	 * with size(), so it must be a non-null list, and an empty list adds no location filter. With
	 * neither date, the upper bound is now. With only a start date, the range runs from the start
	 * to now. With only an end date, both the end date and now bound it. With both dates, the
	 * range runs from start to end.
	 */
	private void addPBSTCriteria(AdmissionDashboradCriteria admissionDashboradCriteria, Criteria criteria) {
		criteria.createAlias("applicationProgram", "applicationProgram",JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		if(admissionDashboradCriteria.getSeatTypeId()!=null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", admissionDashboradCriteria.getSeatTypeId()));
		}
		if(admissionDashboradCriteria.getAcademyLocationIds().size() > 0) {
			criteria.createAlias("applicationProgram.academyLocation","academyLocation",JoinType.INNER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id",admissionDashboradCriteria.getAcademyLocationIds()));			
		}
		if(admissionDashboradCriteria.getBatchId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.batch.id", admissionDashboradCriteria.getBatchId()));
		}
		if(admissionDashboradCriteria.getProgramId() != null) {
			criteria.add(Restrictions.eq("applicationProgram.program.id", admissionDashboradCriteria.getProgramId()));
		}
		if(admissionDashboradCriteria.getQuotaId() != null) {
			criteria.createAlias("applicationProgram.mandatoryQuota", "mandatoryQuota", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuota.id", admissionDashboradCriteria.getQuotaId()));
		}
		if(admissionDashboradCriteria.getQuotaTypeId() != null) {		
			criteria.createAlias("applicationProgram.mandatoryQuotaType", "mandatoryQuotaType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuotaType.id", admissionDashboradCriteria.getQuotaTypeId()));
		}
		
		// The start date is parsed, written as a yyyy-MM-dd string and parsed again, so any time
		// of day in the input is dropped from the lower bound.
		if (admissionDashboradCriteria.getStartDate() != null) {
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			String roomAvailableDate = ft.format(DAOUtil.stringToDateConvertion(admissionDashboradCriteria.getStartDate()));
			criteria.add(Restrictions.ge("application.applicationCreatedOn",
							DAOUtil.stringToDateConvertion(roomAvailableDate)));			
			if (admissionDashboradCriteria.getEndDate() == null) {
				criteria.add(Restrictions.le("application.applicationCreatedOn",new Date()));
			}
		}

		if (admissionDashboradCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("application.applicationCreatedOn",
					DAOUtil.stringToDateConvertion(admissionDashboradCriteria.getEndDate())));
			// With only an end date, the extra bound at now also excludes applications created
			// after the current moment, even when the end date lies later.
			if (admissionDashboradCriteria.getStartDate() == null)
				criteria.add(Restrictions.le("application.applicationCreatedOn", new Date()));
		}
		if (admissionDashboradCriteria.getStartDate() == null && admissionDashboradCriteria.getEndDate() == null) {
			criteria.add(Restrictions.le("application.applicationCreatedOn", new Date()));
		}		
	}


	/**
	 * Lists applicants in one in-progress process stage for an exact program, academy location,
	 * batch and seat type, projected into ApplicationProgramModel beans. Both Boolean flags are
	 * unboxed and must be non-null. When a fee plan applies and is not bypassed, only stages that
	 * have a settled bill are returned.
	 */
	@Override
	public List<ApplicationProgramModel> findApplicantByProgramSelectionStage(Long programId, Long acdemyLocationId, Long batchId,Long seatTypeId, Long progrmSelectionStageId, Boolean whetherFeePlanApplicable,Boolean whetherFeePlanByPass) {
		Criteria criteria = getCriteria();	
		criteria.createAlias("programSelectionProcessStage","programSelectionProcessStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage","selectionProcessStage",JoinType.LEFT_OUTER_JOIN);
		// The bill join is added only in the fee-plan case, so otherwise stages are listed
		// whatever their billing state.
		if(whetherFeePlanApplicable && !whetherFeePlanByPass) {
			criteria.createAlias("billHeaders","billHeaders",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("billHeaders.billStatus", BillStatus.SETTLED));
		}
		criteria.createAlias("applicationProgram","applicationProgram",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application","application",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);		
		
		// Every one of these equality filters is always applied, so callers must supply all the
		// ids.
		criteria.add(Restrictions.eq("academyLocation.id", acdemyLocationId));		
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		criteria.add(Restrictions.eq("programSelectionProcessStage.id", progrmSelectionStageId));
		// The process stage itself must be INPROGRESS; the applicant's own stage status is not
		// filtered here.
		criteria.add(Restrictions.eq("programSelectionProcessStage.currentStatus", SelectionStageStatusEnum.INPROGRESS));
		
		// Each key is a property path through the aliases above, and each value is the
		// ApplicationProgramModel property it fills.
		Map<String, String> projections = new HashMap<>();
		projections.put("application.code", "applicantCode");
		projections.put("person.printName", "applicantName");
		projections.put("seatType.seatName", "seatType");
		projections.put("applicationProgram.id", "applicationProgramId");
		projections.put("selectionProcessStage.id", "selectionProcessId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationProgramModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Lists outstanding program fee bills for applicant stages, newest bill update first, with one
	 * result per bill and its billable amounts summed into feeAmount. SETTLED and CANCELLED bills
	 * are skipped, and only fee plans of type Program count. Optional application-code and name
	 * filters narrow the list, and pagination is applied when list criteria are given.
	 */
	@Override
	public List<StageFeeFeePlanModel> findStageFeeApplicants(SearchApplicantRequest searchApplicantRequest, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.INNER_JOIN);
		// Bills and their fee-plan rule stages are inner-joined, so a stage without a bill, or a
		// bill without rule lines, does not appear.
		criteria.createAlias("billHeaders", "billHeaders", JoinType.INNER_JOIN);
		criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcessStage.feePlan", "feePlan", JoinType.INNER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN)
				.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN)
				.createAlias("application.person", "person", JoinType.INNER_JOIN)
				.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN)
				.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN)
				.createAlias("batch.program", "program", JoinType.INNER_JOIN)
				.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.INNER_JOIN)
				.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN)
				.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN)
				.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN)
				.addOrder(Order.desc("billHeaders.lastUpdate"));
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.programSelectionProcess", "programSelectionProcess", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("feePlanType.feePlanType","Program"));
		criteria.add(Restrictions.ne("billHeaders.billStatus",BillStatus.SETTLED));
		criteria.add(Restrictions.ne("billHeaders.billStatus",BillStatus.CANCELLED));
		
		if (StringUtils.isNotBlank(searchApplicantRequest.getApplicationId())) {
			criteria.add(Restrictions.ilike("application.code", searchApplicantRequest.getApplicationId(), MatchMode.EXACT));
		}

		// Unlike the fee-detail search, the print name is matched anywhere in the text, so part of
		// a full name also matches.
		if (StringUtils.isNotBlank(searchApplicantRequest.getApplicantName())) {
			final Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("person.firstName", searchApplicantRequest.getApplicantName(), MatchMode.EXACT))
					.add(Restrictions.ilike("person.middleName", searchApplicantRequest.getApplicantName(), MatchMode.EXACT))
					.add(Restrictions.ilike("person.printName", searchApplicantRequest.getApplicantName(), MatchMode.ANYWHERE))
					.add(Restrictions.ilike("person.lastName", searchApplicantRequest.getApplicantName(), MatchMode.EXACT));

			criteria.add(nameDisjunction);
		}
		
		Map<String,String> projections = DAOUtil.getProjectionInstance();
			projections.put("application.id","applicationId");
			projections.put("application.code","code");
			projections.put("person.printName","applicantName");
			projections.put("academy.academyName","academyName");
			projections.put("program.programName","programName");
			projections.put("location.locationName","locationName");
			projections.put("batch.batchName","batchName");
			projections.put("seatType.seatName","seatTypeName");
			projections.put("selectionStage.stageName","stageName");
			projections.put("feePlan.feePlanName","feePlanName");
			projections.put("billHeaders.billNo","billNo");
			projections.put("billHeaders.id","billId");
			projections.put("billHeaders.billStatus","billStatus");
			projections.put("feePlan.id","feeId");
			projections.put("currency.id","currencyId");
			projections.put("currency.name","currencyName");
			projections.put("academyLocation.id","academyLocationId");
			projections.put("programSelectionProcess.numberOfBatch","numberOfSlot");
			projections.put("programSelectionProcessStage.batchSlot","batchSlot");
			ProjectionList projectionList = Projections.projectionList();
			// Grouping by bill id collapses the bill's rule-stage lines. Example: a bill with
			// lines of 1000 and 500 yields one row with feeAmount 1500.
			projectionList.add(Projections.groupProperty("billHeaders.id"));
			projectionList.add(Projections.sum("billFeePlanRuleStages.billableAmount"),"feeAmount");
		
			DAOUtil.transformResultListToBeanClass(criteria, projections, StageFeeFeePlanModel.class,projectionList);
		
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * Reports the stage rows of one batch-seat configuration, highest stageTotalMarks first. The
	 * rows are grouped by stage row id, so joined marks and evaluation parameters still yield one
	 * row per stage row. The columns come from the projections map and include weighted stage
	 * marks and the marks remark.
	 */
	@Override
	public List<SelectionStageReportModel> findSelectionStageReport(Long pbsConfigId,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
			
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgramStageMarks", "applicationProgramStageMarks", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionProcessStageEvaluationParams", "selectionProcessStageEvaluationParams",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application","application",JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("application.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbsConfigId));
		criteria.addOrder(Order.desc("stageTotalMarks"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);	

		Map<String,String> projections = new HashMap<String, String>();
		projections.put("application.code","applicantCode");
		projections.put("person.printName","printName");
		projections.put("selectionStage.stageName","selectionStageName");
		projections.put("effectiveStageMarkWithWeightage","stageEffectiveMarks");
		projections.put("stageMarkWithWeightage","stageTotalMarks");
		projections.put("stageRank","rank");
		projections.put("currentStatus","currentStatus");
		projections.put("applicationProgramStageMarks.remarks","remark");
		projections.put("selectionProcessStageEvaluationParams.evaluationType","evaluationType");


		//----------------------- PROJECTIONS ---------------------------
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,SelectionStageReportModel.class);

		if(Objects.nonNull(dataListCriteria)){
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);	
	}
	
	/**
	 * Export data for one batch-seat configuration, ungrouped, with one row per stage row and
	 * marks entry, so an applicant appears once per evaluation parameter mark. Stage rows without
	 * marks still appear through the outer joins, with null parameter columns. Ordering by stage
	 * order, stage name and weightage id keeps the rows of one stage and parameter together.
	 */
	@Override
	public List<SelectionStageReportModel> findSelectionStageExportReportData(Long programBatchSeatConfigId) {
		Criteria criteria = getCriteria();
				
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgramStageMarks", "applicationProgramStageMarks", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgramStageMarks.selectionStageEvalParamWeightage", "selectionStageEvalParamWeightage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application","application",JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("application.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigId));
		criteria.addOrder(Order.asc("selectionProcessStage.stageOrder"));
		criteria.addOrder(Order.asc("selectionStage.stageName"));		
		criteria.addOrder(Order.asc("selectionStageEvalParamWeightage.id"));

		Map<String,String> projections = new HashMap<String, String>();
		projections.put("application.code","applicantCode");
		projections.put("person.printName","printName");
		projections.put("selectionStage.stageName","selectionStageName");
		projections.put("totalMarks","totalMarks");
		projections.put("effectiveStageMarkWithWeightage","stageEffectiveMarks");
		projections.put("stageRank","rank");
		projections.put("currentStatus","currentStatus");
		projections.put("applicationProgramStageMarks.remarks","remark");
		projections.put("selectionStageEvalParamWeightage.evaluationParameter","evaluationParameterName");
		projections.put("applicationProgramStageMarks.marksObtained","evaluationParameterMarks");
		projections.put("id", "applicationProgramStageId");
		projections.put("selectionProcessStage.stageOrder", "stageOrder");
		projections.put("programSelectionProcessStage.id", "programSelectionProcessStageId");


		//----------------------- PROJECTIONS ---------------------------
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,SelectionStageReportModel.class);

		
		return executeCriteria(criteria);	
	}
	


	/**
	 * Lists the evaluation parameters configured for the stages of one batch-seat configuration.
	 * Grouping by weightage id returns each parameter once, with its stage name. Here the
	 * configuration is reached through the selection process, whereas the report methods reach it
	 * through the application program.
	 */
	@Override
	public List<SelectionStageReportModel> getEvaluationParameter(Long pbsId){
		Criteria criteria = getCriteria();
		
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionProcessStageEvaluationParams", "selectionProcessStageEvaluationParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStageEvaluationParams.selectionStageEvalParamWeightages", "selectionStageEvalParamWeightages", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbsId));
		criteria.addOrder(Order.asc("selectionProcessStage.stageOrder"));
		Map<String,String> projections = new HashMap<String, String>();
		projections.put("selectionStageEvalParamWeightages.evaluationParameter","evaluationParameterName");
		projections.put("selectionStage.stageName","selectionStageName");
		projections.put("id","applicationProgramStageId");
		projections.put("programSelectionProcessStage.id","programSelectionProcessStageId");

									
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("selectionStageEvalParamWeightages.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,SelectionStageReportModel.class);
		return executeCriteria(criteria);		
	}
	
	/**
	 * Lists one applicant stage row's marks per evaluation parameter, with weightage and marks
	 * obtained, ordered by parameter name. All joins are inner, so a stage row with no marks
	 * entries returns an empty list.
	 */
	@Override
	public List<SelectionStageModel> getStageMarksInfo(Long applicationProgramStageId) {
		Criteria criteria = getCriteria();		
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgramStageMarks", "applicationProgramStageMarks", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgramStageMarks.selectionStageEvalParamWeightage", "selectionStageEvalParamWeightage",JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application","application",JoinType.INNER_JOIN);		
		criteria.createAlias("application.person","person",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", applicationProgramStageId));
		criteria.addOrder(Order.asc("selectionStageEvalParamWeightage.evaluationParameter"));
		
		Map<String,String> projections = new HashMap<>();
		
		projections.put("application.code","applicantCode");
		projections.put("person.printName","printName");
		projections.put("selectionStage.stageName","selectionStageName");
		projections.put("stageMarks","stageEffectiveMarks");
		projections.put("selectionStageEvalParamWeightage.weightage","evaluationParameterWeightage");
		projections.put("selectionStageEvalParamWeightage.evaluationParameter","evaluationParameterName");
		projections.put("applicationProgramStageMarks.marksObtained","evaluationParameterObtainedMarks");
		projections.put("id","applicationProgramStageId");
		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,SelectionStageModel.class);
		return executeCriteria(criteria);	
	}
	
	/**
	 * Lists every stage row of one application program in stage order. Each row carries the
	 * stage's weightage, the weightages carried over from previous stages and the flag for
	 * including previous-stage performance. Outer joins keep stages that have no weightage
	 * settings, with those columns null. A stage with several evaluation parameters or previous
	 * weightages appears once per combination.
	 */
	@Override
	public List<SelectionStageModel> getEffectiveMarksInfo(Long applicantProgramId) {
		Criteria criteria = getCriteria();		
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application","application",JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("application.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStagePreviousWeightage","currentSlcStageWeightage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionProcessStageEvaluationParams","slcStageEvalParam",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("slcStageEvalParam.selectionStagePreviousWeightages","previousSlcStageWeightage",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationProgram.id", applicantProgramId));
		criteria.addOrder(Order.asc("selectionProcessStage.stageOrder"));
		
		Map<String,String> projections = new HashMap<>();
		
		projections.put("application.code","applicantCode");
		projections.put("person.printName","printName");
		projections.put("selectionProcessStage.stageOrder","stageOrder");
		projections.put("selectionStage.stageName","selectionStageName");
		projections.put("stageMarks","stageEffectiveMarks");
		projections.put("currentSlcStageWeightage.weightage","stageWeightage");
		projections.put("previousSlcStageWeightage.weightage","previousStageWeightage");
		projections.put("slcStageEvalParam.includePrevsStagePerformance","includePrevsStagePerformance");
		projections.put("id","applicationProgramStageId");
		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,SelectionStageModel.class);
		return executeCriteria(criteria);	
	}

	/**
	 * Lists the in-progress stage rows of one academy location, with application and person
	 * joined.
	 */
	@Override
	public List<ApplicationProgramStage> findApplicationsByALId(Long academyLocationIds) {
		Criteria criteria = getCriteria(ApplicationProgramStage.class);

		criteria.createAlias("applicationProgram","applicationProgram",JoinType.INNER_JOIN);

		criteria.createAlias("applicationProgram.application","application",JoinType.INNER_JOIN);
		criteria.createAlias("application.person","person",JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("applicationProgram.academyLocation.id",academyLocationIds));
		criteria.add(Restrictions.eq("currentStatus",ApplicationProgramStageStatusEnum.INPROGRESS));
		return criteria.list();
	}
	
	/**
	 * Loads the stage rows of the given application programs and groups them in a MultiValueMap
	 * keyed by application program id, so get on the map returns the collection of that program's
	 * stages. A program with no stage rows has no key.
	 */
	@Override
	public MultiMap findByApplicationProgramIds(List<Long> applicationProgramIds) {
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.INNER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.in("applicationProgram.id", applicationProgramIds));
		List<ApplicationProgramStage> list= criteria.list();
		MultiMap map =new MultiValueMap();		
		list.forEach(a->map.put(a.getApplicationProgram().getId(), a));
		return map;
	}
	
	/**
	 * Runs the same query as findByApplicationProgramIds but returns a flat list.
	 */
	@Override
	public List<ApplicationProgramStage> findByApplicationProgramIdList(List<Long> applicationProgramIds) {
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.INNER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.in("applicationProgram.id", applicationProgramIds));
		return criteria.list();
	}
	
	/**
	 * Finds applicant stage details for the bulk stage status upload. A given application code
	 * takes precedence over all other filters.
	 */
	@Override
	public List<WSBulkSelectionStageStatusUpdateModel> findApplicantByProgramSelectionStageForLoader(Long academyLocationId, Long intakeYearId, List<Long> programIds, List<Long> batchIds, List<Long> seatTypeIds, List<Long> progrmSelectionStageIds, List<String> stageStatuses, String applicationCode) {
		// Only selection processes that do not select in batches are searched, and applications
		// already granted admission are excluded on both search paths. The stage status history is
		// outer-joined, so a stage row appears once per status entry, with that entry's approver,
		// reason, remark and date.
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.createAlias("programSelectionProcessStage","programSelectionProcessStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage","selectionProcessStage",JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("programSelectionProcessStage.programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage","selectionStage",JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("applicationProgram.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram","applicationProgram",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application","application",JoinType.LEFT_OUTER_JOIN);						
		criteria.createAlias("application.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgramStageStatuses", "applicationProgramStageStatuses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgramStageStatuses.approvedBy", "approvedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgramStageStatuses.unsuccessfulReason", "unsuccessfulReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcess.whetherSelectionInBatches", false));
		criteria.add(Restrictions.ne("application.currentStatus", ApplicationStatus.ADMISSION_GRANTED));
		
		// A non-blank code bypasses every filter below. A blank code falls through to the filters,
		// and when all of them are null or empty the result covers every eligible row.
		if(StringUtils.isNotBlank(applicationCode) && applicationCode != null) {
			//Search by applicationCode
			criteria.add(Restrictions.eq("application.code",applicationCode));
		}else {
		//Search by filters
			if(academyLocationId != null) {
		        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		        }
			if (intakeYearId != null) {
		        criteria.add(Restrictions.eq("batch.intakeYear.id",intakeYearId));
		        }
			if (programIds != null && !programIds.isEmpty()) {
		        criteria.add(Restrictions.in("program.id",programIds));
		        }
			if (batchIds != null && !batchIds.isEmpty()) {
		        criteria.add(Restrictions.in("batch.id",batchIds));
		        }
			if(seatTypeIds!=null && !seatTypeIds.isEmpty()){
		        criteria.add(Restrictions.in("programBatchSeatConfiguration.id",seatTypeIds));
		    }
			// The stage id list is compared with the selection stage definition id, not with the
			// process stage id.
			if (progrmSelectionStageIds != null && !progrmSelectionStageIds.isEmpty()) {
		        criteria.add(Restrictions.in("selectionStage.id",progrmSelectionStageIds));
		        }
			// Status names are converted with fromCodeName and unmatched names are dropped. If
			// none match, no status filter is added at all, so a list holding only unknown names
			// returns rows of every status.
			if (stageStatuses != null && !stageStatuses.isEmpty()) {
	        List<ApplicationProgramStageStatusEnum> enumStatusList = stageStatuses.stream()
	                .map(ApplicationProgramStageStatusEnum::fromCodeName)
	                .filter(Objects::nonNull)
	                .collect(Collectors.toList());
				if (!enumStatusList.isEmpty()) {
			        criteria.add(Restrictions.in("currentStatus", enumStatusList));
			    }
	        }
		}
	
		// Each key is a property path and each value the WSBulkSelectionStageStatusUpdateModel
		// property it fills, kept in insertion order.
		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("id","applicationProgramStageId");
		projections.put("application.id","applicationId");
		projections.put("application.code","applicantCode");
		projections.put("person.printName","applicantName");
		projections.put("applicationProgram.id","applicationProgramId");
		projections.put("program.programName","programName");		
		projections.put("program.programCode","programCode");		
		projections.put("batch.batchName","batchName");		
		projections.put("seatType.seatName","seatTypeName");			
		projections.put("academyLocation.displayName","academyLocationName");
		projections.put("currentStatus","currentStatus");	
		projections.put("approvedBy.printName","userName");
		projections.put("approvedBy.id","lastAppovedById");
		projections.put("unsuccessfulReason.value","unsuccessfulReasonTest");
		projections.put("applicationProgramStageStatuses.remark","remark");
		projections.put("applicationProgramStageStatuses.approvedDate","approvedDate");
		projections.put("selectionStage.id","selectionProcessId");
		projections.put("selectionStage.stageName","selectionStage");
		projections.put("programSelectionProcessStage.id","programSelectionProcessStageId");
		
			
		DAOUtil.transformResultListToBeanClass(criteria, projections,WSBulkSelectionStageStatusUpdateModel.class);
		return executeCriteria(criteria);	
	}
	
	/**
	 * Lists stage name, status, selection process id and application program id for the stage rows
	 * of the given programs. createAlias without a join type makes inner joins, so stage rows with
	 * no selection process or stage definition are left out.
	 */
	@Override
	public List<WSApplicationProgramStageDetails> findProgramStageDetailsByApplicationProgramIdList(List<Long> applicationProgramIds) {
		 Criteria criteria = getCriteria(ApplicationProgramStage.class);		
		 //createAlias
		 criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage");
		 criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage");
	     criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage");
	     criteria.createAlias("selectionProcessStage.selectionProcess", "selectionProcess");
	     criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	     criteria.add(Restrictions.in("applicationProgram.id", applicationProgramIds));
		 
			//----------------------- PROJECTIONS -----------------------------
		 	Map<String, String> projections = new LinkedHashMap<>();
			projections.put("selectionProcess.id","id");
			projections.put("selectionStage.stageName","stageName");
			projections.put("currentStatus","currentStatus");
			projections.put("applicationProgram.id","applicationProgramId");
			
			DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicationProgramStageDetails.class);
			//Execute Criteria
			return executeCriteria(criteria);	
	}
	
	/**
	 * Variant of findStageFeeApplicants that produces WSApplicantStageFeeDetail beans, with the
	 * same joins, bill-status rules, per-bill grouping and ordering. Its only filter is the
	 * application id. That id must be a numeric string, because it is parsed with Long.valueOf and
	 * compared with the application's primary key; a non-numeric value throws
	 * NumberFormatException.
	 */
	@Override
	public List<WSApplicantStageFeeDetail>  findStageFeeApplicantsOptimized(SearchApplicantRequest searchApplicantRequest, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.INNER_JOIN);
		criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcessStage.feePlan", "feePlan", JoinType.INNER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN)
				.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN)
				.createAlias("application.person", "person", JoinType.INNER_JOIN)
				.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN)
				.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN)
				.createAlias("batch.program", "program", JoinType.INNER_JOIN)
				.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.INNER_JOIN)
				.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN)
				.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN)
				.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN)
				.addOrder(Order.desc("billHeaders.lastUpdate"));
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.programSelectionProcess", "programSelectionProcess", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("feePlanType.feePlanType","Program"));
		criteria.add(Restrictions.ne("billHeaders.billStatus",BillStatus.SETTLED));
		criteria.add(Restrictions.ne("billHeaders.billStatus",BillStatus.CANCELLED));

		if (StringUtils.isNotBlank(searchApplicantRequest.getApplicationId())) {
			criteria.add(Restrictions.eq("application.id",Long.valueOf(searchApplicantRequest.getApplicationId())));
		}

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("application.id","applicationId");
		projections.put("application.code","code");
		projections.put("person.printName","applicantName");
		projections.put("academy.academyName","academyName");
		projections.put("program.programName","programName");
		projections.put("location.locationName","locationName");
		projections.put("batch.batchName","batchName");
		projections.put("seatType.seatName","seatTypeName");
		projections.put("selectionStage.stageName","stageName");
		projections.put("feePlan.feePlanName","feePlanName");
		projections.put("billHeaders.billNo","billNo");
		projections.put("billHeaders.id","billId");
		projections.put("billHeaders.billStatus","billStatus");
		projections.put("feePlan.id","feeId");
		projections.put("currency.id","currencyId");
		projections.put("currency.name","currencyName");
		projections.put("academyLocation.id","academyLocationId");
		projections.put("programSelectionProcess.numberOfBatch","numberOfSlot");
		projections.put("programSelectionProcessStage.batchSlot","batchSlot");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("billHeaders.id"));
		projectionList.add(Projections.sum("billFeePlanRuleStages.billableAmount"),"feeAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicantStageFeeDetail.class,projectionList);

		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}

		return executeCriteria(criteria);
	}

	/**
	 * Counts the bills that findStageFeeApplicants would list for the same request, using the same
	 * joins, bill-status rules, application-code filter and name filter. A null count is reported
	 * as zero.
	 */
	@Override
	public Long findTotalApplicationSelectionStageFeeCount( SearchApplicantRequest searchApplicantRequest){
		Criteria criteria = getCriteria(ApplicationProgramStage.class);
		criteria.createAlias("programSelectionProcessStage", "programSelectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.INNER_JOIN);
		criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionStage", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcessStage.feePlan", "feePlan", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN)
				.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN)
				.createAlias("application.person", "person", JoinType.INNER_JOIN);

		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN)
				.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN)
				.createAlias("batch.program", "program", JoinType.INNER_JOIN)
				.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.INNER_JOIN)
				.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN)
				.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN)
				.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.programSelectionProcess", "programSelectionProcess", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("feePlanType.feePlanType","Program"));
		criteria.add(Restrictions.ne("billHeaders.billStatus",BillStatus.SETTLED));
		criteria.add(Restrictions.ne("billHeaders.billStatus",BillStatus.CANCELLED));

		if (StringUtils.isNotBlank(searchApplicantRequest.getApplicationId())) {
			criteria.add(Restrictions.ilike("application.code", searchApplicantRequest.getApplicationId(), MatchMode.EXACT));
		}

		if (StringUtils.isNotBlank(searchApplicantRequest.getApplicantName())) {
			final Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("person.firstName", searchApplicantRequest.getApplicantName(), MatchMode.EXACT))
					.add(Restrictions.ilike("person.middleName", searchApplicantRequest.getApplicantName(), MatchMode.EXACT))
					.add(Restrictions.ilike("person.printName", searchApplicantRequest.getApplicantName(), MatchMode.ANYWHERE))
					.add(Restrictions.ilike("person.lastName", searchApplicantRequest.getApplicantName(), MatchMode.EXACT));

			criteria.add(nameDisjunction);
		}
		// The count is taken over distinct bill ids because the rule-stage join produces several
		// rows per bill, which matches the one row per bill in the list method.
		criteria.setProjection(Projections.countDistinct("billHeaders.id"));
		Long totalCount = (Long) criteria.uniqueResult();

		return totalCount != null ? totalCount : 0L;
	}
}
