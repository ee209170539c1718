/*
 * Looks up Nationality rows by code, by name or by other-language code, or lists them all sorted
 * by value. Each single-row lookup skips its filter when the argument is blank. All of them end in
 * uniqueResult, so each expects at most one matching row and throws when several distinct rows
 * match.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.NationalityDAO;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for {@link Nationality}
 *
 */
@Repository("nationalityDAO")
public class NationalityDAOImpl extends GenericDAOImpl<Nationality, Long> implements NationalityDAO {

	public NationalityDAOImpl() {
		super(Nationality.class);
	}

	@Override
	public Nationality findNationalityByNationalityCode(String nationalityCode){
		Criteria crit = getCriteria(Nationality.class);
		if (StringUtils.isNotBlank(nationalityCode)) {
			// Case-insensitive substring match: a code of "AB" matches "ab" and also "XABY", so a
			// short code can hit several rows.
			crit.add(Restrictions.ilike("code", "%" + nationalityCode + "%"));
		}
		return (Nationality) crit.uniqueResult();
	}

	@Override
	public Nationality findNationalityByName(String nationalityFromFS) {
		Criteria crit = getCriteria(Nationality.class);
		if (StringUtils.isNotBlank(nationalityFromFS)) {
			// Exact comparison against the value column, the same column findAll sorts on.
			crit.add(Restrictions.eq("value", nationalityFromFS));
		}
		return (Nationality) crit.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Nationality> findAll() throws AcademiaApplicationException {
		Criteria crit = getCriteria();
		// Sorting by value is done in the query, so the list arrives in ascending value order.
		crit.addOrder(Order.asc("value"));
		return executeCriteria(crit);
	}
	@Override
	public Nationality getNationality(String nationalityCode) {
		Criteria crit = getCriteria(Nationality.class);
		if (StringUtils.isNotBlank(nationalityCode)) {
		// Unlike findNationalityByNationalityCode, this compares the code exactly, so "AB" matches
		// only a code stored as "AB".
		crit.add(Restrictions.eq("code", nationalityCode));
		}
		return (Nationality) crit.uniqueResult();
	}

	@Override
	public Nationality getNationalityByOthLangCode(String othLangCode) {
		Criteria crit = getCriteria(Nationality.class);
		if (StringUtils.isNotBlank(othLangCode)) {
		// Exact comparison against codeInOtherLanguage, used when the caller holds the code in the
		// other language.
		crit.add(Restrictions.eq("codeInOtherLanguage", othLangCode));
		}
		return (Nationality) crit.uniqueResult();
	}
}
