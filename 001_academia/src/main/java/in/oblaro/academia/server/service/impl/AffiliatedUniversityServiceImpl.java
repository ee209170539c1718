/*
 * Service for affiliated universities that exposes its qualified DAO as the generic base DAO and
 * adds a lookup by name, which passes the name to the DAO unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AffiliatedUniversityDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AffiliatedUniversity;
import in.oblaro.academia.server.service.AffiliatedUniversityService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("affiliatedUniversityService")
public class AffiliatedUniversityServiceImpl extends GenericServiceImpl<AffiliatedUniversity> implements AffiliatedUniversityService {
	AffiliatedUniversityServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier("affiliatedUniversityDAO")
	AffiliatedUniversityDAO affiliatedUniversityDAO;

	@Override
	public GenericDAO<AffiliatedUniversity, Long> getBaseDAO() {
		return affiliatedUniversityDAO;
	}

	/**
	 * No trimming or case change is applied to the name before the DAO call, so matching follows
	 * the DAO query alone.
	 */
	@Override
	public AffiliatedUniversity findByName(String affiliatedUniversityName) {
		return affiliatedUniversityDAO.findByName(affiliatedUniversityName);
	}
}
