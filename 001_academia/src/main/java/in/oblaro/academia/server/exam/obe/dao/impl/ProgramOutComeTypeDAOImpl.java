/*
 * Reads program outcome types, either as full ProgramOutComesType entities or, for one batch, as
 * id and code pairs taken from the types linked to that batch's ManageProgramOutComes rows. Both
 * methods build a fresh Criteria and share no state.
 */
package in.oblaro.academia.server.exam.obe.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ManageProgramOutComes;
import in.oblaro.academia.server.entity.ProgramOutComesType;
import in.oblaro.academia.server.exam.obe.dao.ProgramOutComeTypeDAO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programoutcometypedao")
public class ProgramOutComeTypeDAOImpl extends GenericDAOImpl<ProgramOutComesType, Long> implements ProgramOutComeTypeDAO {
	
	public ProgramOutComeTypeDAOImpl() {
		super(ProgramOutComesType.class);
	}
	
	
	/**
	 * Returns every outcome type entity, with no filter or ordering.
	 */
	@Override
	public List<ProgramOutComesType> findAllProgramOutComes() {

		Criteria criteria = getCriteria(ProgramOutComesType.class);
		return executeCriteria(criteria);
	}


	/**
	 * Queries ManageProgramOutComes rather than the type table, so the pairs come from outcome
	 * rows of the batch and are sorted by type code.
	 */
	@Override
	public List<NameValueModel> findAllBatchOutComeType(Long batchId) {
		Criteria criteria = getCriteria(ManageProgramOutComes.class);

        // The left outer join keeps outcome rows with no type, which yield a null id and code.
        criteria.createAlias("outcomesType", "outcomesType", JoinType.LEFT_OUTER_JOIN);
	    
	    // A null batchId adds no filter, so types from outcome rows of all batches are returned;
	    // batch.id is filtered without a batch alias.
	    if(batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
	    Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("outcomesType.id", "id");
        projections.put("outcomesType.code", "code");
		criteria.addOrder(Order.asc("outcomesType.code"));
	    ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
	    return executeCriteria(criteria);
	}

}
