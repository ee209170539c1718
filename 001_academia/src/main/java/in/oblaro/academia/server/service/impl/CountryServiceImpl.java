/*
 * Country lookups for the service layer, mostly forwarding to CountryDAO in read-only transactions
 * that join any caller's transaction. Three list methods (the smart search, findAll and the
 * African-countries query) reorder the DAO result the same way. Countries whose sequence is not
 * null, empty or "0" come first in ascending numeric order, then the rest in name order, using the
 * two comparator factories. findAll's ordered list is cached, while findAllCountry and
 * findAllCountryWithCountryCode return DAO output untouched.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.CountryCodeModel;
import in.oblaro.academia.common.wsentity.WSCountry;
import in.oblaro.academia.server.dao.CountryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.service.CountryService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("countryService")
@CacheConfig()
public class CountryServiceImpl extends GenericServiceImpl<Country> implements CountryService {

	@Autowired
	@Qualifier("countryDAO")
	private CountryDAO countryDAO;

	/**
	 * Package-private constructor for Spring; countryDAO is injected afterwards by field, by bean
	 * name.
	 */
	CountryServiceImpl() {}

	@Override
	public GenericDAO<Country, Long> getBaseDAO() {
		return countryDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Country> findAllCountrySmartSearch(String countryName, String isdCode) {

		// Capacity zero; a null or empty search result leaves this list empty, and it is returned
		// as is.
		List<Country> countryFinalList = new ArrayList<>(0);
		List<Country> countryList = countryDAO.findAllCountrySmartSearch(countryName, isdCode);

		Comparator<Country> seqComparator = sequenceComparator();
		Comparator<Country> sortComparator = countryNameComparator();
		if (countryList != null && !(countryList.isEmpty()) && countryList.size() > 0) {
			List<Country> countryWithSequence = new ArrayList<>(0);
			List<Country> countryWithoutSequence = new ArrayList<>(0);
			for (Country countryObj : countryList) {
				// Partition rule shared by all three ordering methods. For example, DAO rows A
				// (seq "2"), B (seq "1"), Chad (null) and Benin ("0") end up as B, A, Benin, Chad.
				if (countryObj.getSequence() == null || countryObj.getSequence().isEmpty() || countryObj.getSequence().equals("0")) {
					countryWithoutSequence.add(countryObj);
				} else {
					countryWithSequence.add(countryObj);
				}
			}
			if (countryWithSequence != null && !(countryWithSequence.isEmpty()) && countryWithSequence.size() > 0) {
				// Collections.sort is stable, so countries with equal sequence numbers keep their
				// DAO order.
				Collections.sort(countryWithSequence, seqComparator);
				countryFinalList.addAll(countryWithSequence);
			}
			if (countryWithoutSequence != null && !(countryWithoutSequence.isEmpty()) && countryWithoutSequence.size() > 0) {
				Collections.sort(countryWithoutSequence, sortComparator);
				countryFinalList.addAll(countryWithoutSequence);
			}
		}
		return countryFinalList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Country findCountryByCountryName(String countryName, String code) {
		return countryDAO.findCountryByCountryName(countryName, code);
	}

	/**
	 * Cached in standardMaster under the fixed key 'country', the same cache the cost-centre list
	 * uses with 'cost_centre'. Later calls skip the DAO and the sorting until eviction, and an
	 * empty result is cached as well.
	 */
	@Override
	@Cacheable(value = "standardMaster", key = "'country'")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Country> findAll() {

		List<Country> countryList = countryDAO.findAll();
		List<Country> countryFinalList = new ArrayList<>(countryList.size());

		Comparator<Country> seqComparator = sequenceComparator();
		Comparator<Country> sortComparator = countryNameComparator();
		// Only a non-empty DAO result gets partitioned and sorted; an empty one yields the empty
		// final list.
		if (CollectionUtils.isNotEmpty(countryList)) {
			List<Country> countryWithSequence = new ArrayList<>(countryList.size());
			List<Country> countryWithoutSequence = new ArrayList<>(countryList.size());
			for (Country countryObj : countryList) {
				if (countryObj.getSequence() == null || countryObj.getSequence().isEmpty() || countryObj.getSequence().equals("0")) {
					countryWithoutSequence.add(countryObj);
				} else {
					countryWithSequence.add(countryObj);
				}
			}
			if (CollectionUtils.isNotEmpty(countryWithSequence)) {
				Collections.sort(countryWithSequence, seqComparator);
				countryFinalList.addAll(countryWithSequence);
			}
			if (CollectionUtils.isNotEmpty(countryWithoutSequence)) {
				Collections.sort(countryWithoutSequence, sortComparator);
				countryFinalList.addAll(countryWithoutSequence);
			}
		}
		return countryFinalList;
	}

	/**
	 * Orders by countryName with String.compareTo, which is case-sensitive and puts uppercase
	 * letters before lowercase. If either Country is null, the pair counts as equal; otherwise
	 * both names must be non-null.
	 */
	private Comparator<Country> countryNameComparator() {
		Comparator<Country> sortComparator = new Comparator<Country>() {
			@Override
			public int compare(Country o1, Country o2) {
				if (o1 != null && o2 != null) {
					return o1.getCountryName().compareTo(o2.getCountryName());
				}
				return 0;
			}

		};
		return sortComparator;
	}

	/**
	 * Parses both sequence strings as ints and subtracts, giving numeric rather than text order:
	 * "10" against "9" yields 1, so 9 sorts first. Only the with-sequence group reaches this
	 * comparator. A sequence that is not a plain integer makes parseInt throw
	 * NumberFormatException out of the calling method.
	 */
	private Comparator<Country> sequenceComparator() {
		Comparator<Country> seqComparator = new Comparator<Country>() {
			@Override
			public int compare(Country o1, Country o2) {
				if (o1 != null && o2 != null) {
					return Integer.parseInt(o1.getSequence()) - Integer.parseInt(o2.getSequence());
				}
				return 0;
			}
		};
		return seqComparator;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Country findCountryByISDCode(String isdCode) {
		return countryDAO.findCountryByISDCode(isdCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Country findCountryByCode(String code) {
		return countryDAO.findCountryByCode(code);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Country> findAllForAIM() {
		return countryDAO.findAllForAIM();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CountryCodeModel numberLengthByCountryCode(String code) {
		return countryDAO.numberLengthByCountryCode(code);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Country> findAllAfricanCountriesByCountryTypeForQuotation(List<String> countryType) {
		List<Country> countryList = countryDAO.findAllAfricanCountriesByCountryTypeForQuotation(countryType);
		List<Country> countryFinalList = new ArrayList<>(countryList.size());

		Comparator<Country> seqComparator = sequenceComparator();
		Comparator<Country> sortComparator = countryNameComparator();
		if (CollectionUtils.isNotEmpty(countryList)) {
			List<Country> countryWithSequence = new ArrayList<>(countryList.size());
			List<Country> countryWithoutSequence = new ArrayList<>(countryList.size());
			for (Country countryObj : countryList) {
				if (countryObj.getSequence() == null || countryObj.getSequence().isEmpty() || countryObj.getSequence().equals("0")) {
					countryWithoutSequence.add(countryObj);
				} else {
					countryWithSequence.add(countryObj);
				}
			}
			if (CollectionUtils.isNotEmpty(countryWithSequence)) {
				Collections.sort(countryWithSequence, seqComparator);
				countryFinalList.addAll(countryWithSequence);
			}
			if (CollectionUtils.isNotEmpty(countryWithoutSequence)) {
				Collections.sort(countryWithoutSequence, sortComparator);
				countryFinalList.addAll(countryWithoutSequence);
			}
		}
		return countryFinalList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCountry> findAllCountryWithCountryCode(){
		return countryDAO.findAllCountryWithCountryCode();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Country findCountryByOthLang(String countryNameOtherLanguage) {
		return countryDAO.findCountryByOthLang(countryNameOtherLanguage);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCountry> findAllCountry(String countryName, String isdCode) {
		return countryDAO.findAllCountries(countryName, isdCode);
	}
}
