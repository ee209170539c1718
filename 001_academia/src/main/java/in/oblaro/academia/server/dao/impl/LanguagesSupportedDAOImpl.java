/*
 * Reads the supported-language table, returning either the entries whose status flag is true or
 * one entry by primary key. The single lookup is cached under its id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LanguagesSupportedDAO;
import in.oblaro.academia.server.entity.LanguagesSupported;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Repository(value = "languagesSupportedDAO")
public class LanguagesSupportedDAOImpl extends GenericDAOImpl<LanguagesSupported, Long> implements LanguagesSupportedDAO {

	public LanguagesSupportedDAOImpl() {
		super(LanguagesSupported.class);
	}

	@Override
	public List<LanguagesSupported> findAllActive() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("status", true));
		// Calls criteria.list directly rather than the inherited executeCriteria helper.
		return criteria.list();
	}
	
	/**
	 * The result is cached in findAllStaticCache under the id, so repeat calls with the same id
	 * skip the database, including a cached null for an unknown id unless the cache is set to
	 * refuse nulls.
	 */
	@Cacheable(value="findAllStaticCache", key = "#id")
	@Override
	public LanguagesSupported findById(Long id) {
		return (LanguagesSupported) getCriteria().add(Restrictions.idEq(id)).uniqueResult();
	}
}
