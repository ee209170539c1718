/*
 * Reads MultiLanguage rows for a paged grid, for correspondence languages, for employee languages,
 * and by item value, each through its own criteria query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.MultiLanguageDAO;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for {@link MultiLanguage} Entity
 *
 */
@Repository("multiLanguageDAO")
public class MultiLanguageDAOImpl extends GenericDAOImpl<MultiLanguage, Long>implements MultiLanguageDAO {
	public MultiLanguageDAOImpl() {
		super(MultiLanguage.class);
	}

	@Override
	public List<MultiLanguage> gridData(DataListCriteria dataListCriteria) {
		Criteria crit = getCriteria(MultiLanguage.class);
        // DAOUtil shapes the criteria from dataListCriteria before the list is run, so the grid's
        // settings decide which rows come back.
        DAOUtil.populatePaginationCriteria(dataListCriteria, crit);
		return crit.list();
	}

	@Override
	public List<MultiLanguage> findAllCorrspondance() {
		Criteria criteria = getCriteria();
		// Only rows whose correspondenceLang flag is true are returned.
		criteria.add(Restrictions.eq("correspondenceLang", Boolean.TRUE));
		return criteria.list();
	}

	@Override
	public MultiLanguage findByName(String name) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("itemValue", name));
		// Exact match on itemValue; uniqueResult gives null when nothing matches and throws if
		// several distinct rows do.
		return (MultiLanguage) criteria.uniqueResult();
	}

	@Override
	public List<MultiLanguage> findAllEmployeeLanaguge() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.isNotNull("employeeLanguage"));
		// Together with the null check, this keeps only rows whose employeeLanguage is set and
		// nonzero, so a value of 0 is treated like no value.
		criteria.add(Restrictions.not(Restrictions.eq("employeeLanguage", 0L)));
		return criteria.list();
	}

}
