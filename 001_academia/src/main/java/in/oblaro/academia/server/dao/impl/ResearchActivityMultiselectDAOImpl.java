/*
 * Reads and bulk-deletes ResearchActivityMultiselect rows that belong to one student thesis title.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ResearchActivityMultiselectDAO;
import in.oblaro.academia.server.entity.ResearchActivityMultiselect;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("researchActivityMultiselectDAO")
public class ResearchActivityMultiselectDAOImpl extends GenericDAOImpl<ResearchActivityMultiselect, Long> implements
		ResearchActivityMultiselectDAO {

	public ResearchActivityMultiselectDAOImpl() {
		super(ResearchActivityMultiselect.class);
	}

	/**
	 * Both associations are left outer joins. However, the equality restriction on
	 * studentThesisTitle.id keeps only rows that have a title with that id. dataListCriteria is
	 * not applied to the query.
	 */
	@Override
	public List<ResearchActivityMultiselect> findResearchActivityMultiselectId(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ResearchActivityMultiselect.class);
		criteria.createCriteria("studentThesisTitle", "studentThesisTitle", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("researchActivity", "researchActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentThesisTitle.id", id));
		return executeCriteria(criteria);
	}
	
	/**
	 * A null id does nothing. Otherwise one HQL bulk DELETE removes every row for the title in the
	 * database without loading them, so ResearchActivityMultiselect objects already held in the
	 * current session are not updated by it.
	 */
	@Override
	public void deleteResearchActivityMultiselectId(Long studentThesisTitleId) {
		
		if(studentThesisTitleId != null) {
			String hql = "DELETE FROM ResearchActivityMultiselect E1 "
					+ " WHERE E1.studentThesisTitle.id =:studentThesisTitleId ";
			Query query = getCrntSession().createQuery(hql);
			query.setParameter("studentThesisTitleId", studentThesisTitleId);
			
			query.executeUpdate();
		}
		
		
	}
	
}
