/*
 * Fetches the finance mappings that belong to one program-completion award type, joined to their
 * award type and program category.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramCompletionAwardFinanceMappingDAO;
import in.oblaro.academia.server.entity.ProgramCompletionAwardFinanceMapping;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("ProgramCompletionAwardFinanceMappingDAO")
public class ProgramCompletionAwardFinanceMappingDAOImpl extends GenericDAOImpl<ProgramCompletionAwardFinanceMapping, Long>
 implements ProgramCompletionAwardFinanceMappingDAO{
	
	public ProgramCompletionAwardFinanceMappingDAOImpl() {
		super(ProgramCompletionAwardFinanceMapping.class);
	}

	/**
	 * createCriteria joins are inner joins, so mappings that lack an award type or a program
	 * category are left out. A null or zero id returns a new empty list without running a query;
	 * any other id filters on the award type's id.
	 */
	@Override
	public List<ProgramCompletionAwardFinanceMapping> findByprogramCompletionAwardTypeId(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("programCompletionAwardTypeCSM","programCompletionAwardTypeCSM");
		criteria.createCriteria("programCategory", "programCategory");
		if (id != null && id != 0) {
			criteria.add(Restrictions.eq("programCompletionAwardTypeCSM.id", id));
		}else {
			return new ArrayList<ProgramCompletionAwardFinanceMapping>();
		}
		return this.executeCriteria(criteria);
	}

}
