/*
 * Reads exam concession dependent fields, both to list those of one concession as
 * WSExamConcessionDependentField beans and to check whether a field name is already taken. Both
 * methods build a Hibernate Criteria, add a restriction only for each non-null argument, and run
 * it through the inherited executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSExamConcessionDependentField;
import in.oblaro.academia.server.dao.ExamConcessionDependentFieldDAO;
import in.oblaro.academia.server.entity.ExamConcessionDependentField;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO for ExamConcessionDependentField entity
 */
@Repository("ExamConcessionDependentFieldDAO")
public class ExamConcessionDependentFieldDAOImpl extends GenericDAOImpl<ExamConcessionDependentField, Long>
		implements ExamConcessionDependentFieldDAO {

	public ExamConcessionDependentFieldDAOImpl() {

		super(ExamConcessionDependentField.class);
	}

	
	/**
	 * Left joins the concession so that its id can be filtered and projected. A null
	 * examConcessionId returns the dependent fields of every concession.
	 */
	@Override
   public List<WSExamConcessionDependentField> findAllDepnedentFieldByConcessionId(Long examConcessionId,Boolean isLevelTwo) {

		Criteria criteria = getCriteria(ExamConcessionDependentField.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("examConcession", "examConcession", JoinType.LEFT_OUTER_JOIN);
		if (examConcessionId != null) {
			criteria.add(Restrictions.eq("examConcession.id", examConcessionId));
		}
		if (Boolean.TRUE.equals(isLevelTwo)) {

		}
		projections.put("id", "id");
		projections.put("examConcession.id", "examConcessionId");
		projections.put("dependentFieldType", "dependentFieldType");
		projections.put("dependentFieldName", "dependentFieldName");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSExamConcessionDependentField.class);
		return executeCriteria(criteria);	
	}
	
	
	/**
	 * True when a dependent field other than the one with this id already uses this exact name.
	 * The check spans the fields of every concession, not just one. A null or empty name together
	 * with a null id returns true whenever any dependent field exists.
	 */
	@Override
	public Boolean findByExamCancellationDependentField(String dependentFieldName, Long id) {

		Criteria criteria = getCriteria(ExamConcessionDependentField.class);
		
		if (dependentFieldName != null && !dependentFieldName.isEmpty()) {
			criteria.add(Restrictions.eq("dependentFieldName", dependentFieldName));
		}
		
		if (id != null) {
			criteria.add(Restrictions.ne("id", id));
		}
		return !(executeCriteria(criteria).isEmpty());
	}


}
