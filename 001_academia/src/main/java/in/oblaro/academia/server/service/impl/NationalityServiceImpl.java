/*
 * Looks up Nationality entities through the injected NationalityDAO and turns the full list into
 * web-service objects. Each lookup passes its argument to the DAO unchanged, inside a read-only
 * transaction that joins any open one. findAllNationality reads every entity through the inherited
 * findAll and maps each one with the shared Dozer mapper. It then stores the result in the Spring
 * cache, so later calls return the cached list without reaching the database.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNationality;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.NationalityDAO;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.service.NationalityService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value="nationalityService")
public class NationalityServiceImpl extends GenericServiceImpl<Nationality> implements NationalityService {

	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	@Qualifier(value="nationalityDAO")
	private NationalityDAO nationalityDAO;
	
	NationalityServiceImpl() {
	}
	/**
	 * Gives the generic superclass this class's DAO as its base DAO.
	 */
	@Override
	public GenericDAO<Nationality, Long> getBaseDAO() {
		return nationalityDAO;
	}
	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Nationality findNationalityByNationalityCode(String nationalityCode) {
		return nationalityDAO.findNationalityByNationalityCode(nationalityCode);
	}
	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Nationality findNationalityByName(String nationalityFromFS) {
		return nationalityDAO.findNationalityByName(nationalityFromFS);
	}
	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Nationality getNationality(String nationalityCode) {
	    return nationalityDAO.getNationality(nationalityCode);
    }
	
	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Nationality getNationalityByOthLangCode(String othLangCode) {
	    return nationalityDAO.getNationalityByOthLangCode(othLangCode);
    }

	/**
	 * The cache key is the fixed string 'nationalities', so this argument-free call is cached once
	 * in standardMaster. After the first call the body does not run again until that entry is
	 * evicted, and database changes stay unseen until then.
	 */
	@Override
	@Cacheable(value = "standardMaster", key = "'nationalities'")
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNationality> findAllNationality() {
		List<Nationality> nationalities = findAll();
		List<WSNationality> wsNationalities = new ArrayList<WSNationality>(nationalities.size());
		// When there are no entities the loop is skipped and the empty, pre-sized list is
		// returned, not null.
		if(!nationalities.isEmpty()) {
			for(Nationality nationality : nationalities) {
				wsNationalities.add(mapper.map(nationality, WSNationality.class));
			}
		}
		return wsNationalities;
	}


}
