/*
 * Queries StudentLevelRemarkStatus rows, which tie a status to an evaluation plan, its level-one
 * and level-two levels, an evaluation sequence and a period configuration. gridData pages the raw
 * entities. findStatusId combines optional filters and projects ids and the status into
 * EvaluationLevelStatusModel rows. findAllLevelForRemark picks one level by name, joins to it and
 * projects a single NameValueModel. In both projecting methods the Criteria is filtered first and
 * then handed to DAOUtil with an alias map before it runs.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationOtherLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentLevelRemarkModel;
import in.oblaro.academia.server.dao.StudentLevelRemarkStatusDAO;
import in.oblaro.academia.server.entity.StudentLevelRemarkStatus;
import in.oblaro.academia.server.model.EvaluationLevelStatusModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The Class StudentLevelRemarkStatusDAOImpl.
 */
@Repository("studentLevelRemarkStatusDAO")
public class StudentLevelRemarkStatusDAOImpl extends GenericDAOImpl<StudentLevelRemarkStatus, Long> implements StudentLevelRemarkStatusDAO {


    /**
     * Instantiates a new student level remark status DAO impl.
     */
    public StudentLevelRemarkStatusDAOImpl() {
        super(StudentLevelRemarkStatus.class);
    }

    @Override
    public List<StudentLevelRemarkStatus> gridData(DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(StudentLevelRemarkStatus.class);
        // Paging and sorting come entirely from DAOUtil. No filter is applied, so every status row
        // is a candidate.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }
    
    @Override
    public List<EvaluationLevelStatusModel> findStatusId(Long  evalPlanId, Long typeId, Long subTypeId, Long methodId, Long periodId, String status, WSStudentLevelRemarkModel wsStudentLevelRemarkModel,List<Long> evaluationPlanIds, String statusType,String levelName){
    	// Every non-null argument adds an equality, and all restrictions are ANDed, so with every
    	// argument null all rows are returned. Passing both evalPlanId and evaluationPlanIds
    	// requires the plan id to satisfy both.
    	Criteria criteria = getCriteria(StudentLevelRemarkStatus.class);
    	if(evalPlanId!=null)
    	criteria.add(Restrictions.eq("evaluationPlan.id",evalPlanId));
    	if(typeId!=null)
    	criteria.add(Restrictions.eq("evaluationPlanLevelOne.id",typeId));
    	if(subTypeId!=null)
    	criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", subTypeId));
    	if(methodId!=null)
    	criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
    	if(periodId!=null)
    	criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
    	if(status!=null)
    	criteria.add(Restrictions.eq("status", status));
    	if(evaluationPlanIds != null && !evaluationPlanIds.isEmpty() )
    		criteria.add(Restrictions.in("evaluationPlan.id" , evaluationPlanIds));
    	
    	// The name search needs both statusType and levelName. The alias is created only in the
    	// branch taken, as a default inner join, so rows without that level drop out. An
    	// unrecognised statusType adds nothing.
    	if(statusType != null && levelName != null) {
    		if(statusType.equals("EVALUATION_TYPE") ) {
    			criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
    			// ilike with ANYWHERE is a case-insensitive substring match: levelName "quiz"
    			// matches a level named "Weekly Quiz".
    			criteria.add(Restrictions.ilike("evaluationPlanLevelOne.levelName", levelName,MatchMode.ANYWHERE));
    		} else if(statusType.equals("EVALUATION_SUB_TYPE")) {
    			criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
    			criteria.add(Restrictions.ilike("evaluationPlanLevelTwo.levelName", levelName,MatchMode.ANYWHERE));
    		}else if(statusType.equals("EVALUATION_METHOD")) {
    			// Method names are stored on the sequence header, so two joins are needed to reach
    			// sequenceName.
    			criteria.createAlias("evaluationSequence", "evaluationSequence");
    			criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
    			criteria.add(Restrictions.ilike("sequenceHeader.sequenceName", levelName,MatchMode.ANYWHERE));
    		}
    	}
    	
    	
    	
    
    	
    	
    
    	
    	Map<String, String> projections = DAOUtil.getProjectionInstance();
        // The status column is exposed as value; the other entries carry the ids of the plan and
        // its levels.
        projections.put("id", "id");
        projections.put("status","value");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
        projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        
        DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationLevelStatusModel.class);
    
    	return executeCriteria(criteria);
    }

    @Override
    public NameValueModel findAllLevelForRemark(String evaluationLevel, Long periodId, List<Long> evaluationIds, Boolean isLoader,
			Long levelId) {

		Criteria criteria = getCriteria(StudentLevelRemarkStatus.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// evaluationLevel must be non-null because equalsIgnoreCase is called on it. Each branch
		// accepts either the evaluation value or the matching assessment value, ignoring case; for
		// example, the value of EVALUATION_TYPE or of ASSESSMENT_CATEGORY selects level one.
		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())
				|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
			criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
			// Every branch fills the same three outputs: the level id as id, its name as value and
			// the status as code. This gives NameValueModel one shape whichever level is chosen.
			projections.put("evaluationPlanLevelOne.id", "id");
			projections.put("evaluationPlanLevelOne.levelName", "value");
			projections.put("status", "code");
			
			criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
			
			// Without levelId or periodId several rows can match. uniqueResult below throws when
			// more than one row comes back, so the filters must narrow the result to one row; it
			// returns null when none match.
			if(levelId != null) {
				criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelId));
			}

		} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())
				|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
			criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			projections.put("evaluationPlanLevelTwo.id", "id");
			projections.put("evaluationPlanLevelTwo.levelName", "value");
			projections.put("status", "code");
			
			criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
			
			if(levelId != null) {
				criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelId));
			}
			
		} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())
				|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
			criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
			// Both joins are left outer, so a sequence without a header is still kept.
			criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
			projections.put("evaluationSequence.id", "id");
			projections.put("sequenceHeader.sequenceName", "value");
			projections.put("status", "code");
			
			criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
			
			if(levelId != null) {
				criteria.add(Restrictions.eq("evaluationSequence.id", levelId));
			}
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId)); // Here passing period config
																							// id
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return (NameValueModel) criteria.uniqueResult();
	}
}
