/*
 * Read-only gender lookups, each passed to the gender DAO inside a read-only transaction. Lookups
 * by code-or-value and by student id return entities. The full list is turned into name/value
 * transfer objects and cached, so the DAO is queried again only when that cache entry is absent.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenderDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.service.GenderService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("genderService")
public class GenderServiceImpl extends GenericServiceImpl<GenderCSM> implements GenderService {

	public GenderServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier("genderDAO")
	private GenderDAO genderDAO;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Hands the gender DAO to the generic base class, so the inherited operations act on gender
	 * rows.
	 */
	@Override
	public GenericDAO<GenderCSM, Long> getBaseDAO() {
		return genderDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public GenderCSM findGenderByCodeOrValue(String itemCode, String itemValue) {
		return genderDAO.findGenderByCodeOrValue(itemCode, itemValue);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Optional<GenderCSM> findGenderByStudentId(Long studentId) {
		return genderDAO.findGenderByStudentId(studentId);
	}

	/**
	 * With Spring caching active, the first call stores the converted list under the fixed key
	 * 'gender' in the standardMaster cache. Later calls return that stored list without reaching
	 * the DAO, so edits to gender rows show only after the entry is evicted.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Cacheable(value = "standardMaster", key = "'gender'")
	public List<WSNameValue> findAllGender() {
		List<GenderCSM> gender = genderDAO.findAll();
		List<WSNameValue> wsGenderTypes = new ArrayList<>(gender.size());
		for (GenderCSM genders : gender) {
			WSNameValue wsGender = mapper.map(genders, WSNameValue.class);
			// The other-language label is copied only when it has non-whitespace text; otherwise
			// displayOtherLanguage keeps whatever the mapper set.
			if (StringUtils.isNotBlank(genders.getItemValueOtherLanguage()))
				wsGender.setDisplayOtherLanguage(genders.getItemValueOtherLanguage());
			wsGenderTypes.add(wsGender);
		}
		return wsGenderTypes;
	}

}
