/*
 * Spring service for designations. It offers a lookup by name and a list of all designations as
 * name-value pairs for web service clients. Building that list uses the injected Dozer mapper, and
 * the result is cached.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DesignationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.service.DesignationService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("designationService")
public class DesignationServiceImpl extends GenericServiceImpl<Designation> implements DesignationService {

	@Autowired
	@Qualifier("designationDAO")
	private DesignationDAO designationDAO;

	@Autowired
	private DozerBeanMapper mapper;

	DesignationServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<Designation, Long> getBaseDAO() {
		return designationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Designation findByName(String desgFromFS) {
		// The name is passed to the DAO unchanged, inside a read-only transaction.
		return designationDAO.findByName(desgFromFS);
	}
	
	@Override
	@Cacheable(value = "standardMaster", key = "'designations'")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllDesignation() {
		List<Designation> designations = designationDAO.findAll();
		// The list is presized to the number of designations because the loop adds exactly one
		// element per designation.
		List<WSNameValue> wsDesignations = new ArrayList<>(designations.size());
		for (Designation designation : designations) {
			WSNameValue wsDesignationList = mapper.map(designation, WSNameValue.class);
			// The other-language value is copied only when it is non-null, so a null value leaves
			// whatever the mapper set on that field.
			if (null != designation.getValueInOtherLanguage()) {
				wsDesignationList.setDisplayOtherLanguage(designation.getValueInOtherLanguage());
			}
			wsDesignations.add(wsDesignationList);
		}
		return wsDesignations;
	}

}
