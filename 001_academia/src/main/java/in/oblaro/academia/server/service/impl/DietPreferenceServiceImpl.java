/*
 * Spring service for diet preferences whose one custom method returns the DAO's list of all diet
 * preferences inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DietPreferenceDAO;
import in.oblaro.academia.server.entity.DietPreference;
import in.oblaro.academia.server.service.DietPreferenceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("dietPreferenceService")
public class DietPreferenceServiceImpl extends GenericServiceImpl<DietPreference> implements DietPreferenceService {

	@Autowired
	private DietPreferenceDAO dietPreferenceDAO;

	DietPreferenceServiceImpl() {
		super();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<DietPreference> findAllDietPreference() {
		// The DAO's list is returned unchanged, with no filtering or mapping here.
		return dietPreferenceDAO.findAllDietPreference();
	}
}
