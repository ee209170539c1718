/*
 * Looks up examination names through ExaminationNameDAO: the full list, a single name by its name,
 * or a map keyed by each name's value.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExaminationNameDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExaminationName;
import in.oblaro.academia.server.service.ExaminationNameService;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationNameService")
public class ExaminationNameServiceImpl extends GenericServiceImpl<ExaminationName> implements ExaminationNameService {

	@Autowired
	@Qualifier("examinationNameDAO")
	private ExaminationNameDAO examinationNameDAO;

	ExaminationNameServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ExaminationName, Long> getBaseDAO() {
		return examinationNameDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExaminationName> findAll() {
		return examinationNameDAO.findAll();
	}
	
	@Override
	public HashMap<String, ExaminationName> findAllExaminationName() {
		HashMap<String, ExaminationName> examinationNameMap = new HashMap<String, ExaminationName>();
		List<ExaminationName> examinationNameLists = examinationNameDAO.findAll();
		// Keys come from getValue(). If two names share a value, the one later in the DAO's order
		// replaces the earlier, so the map can hold fewer entries than the list. The map is
		// rebuilt from a fresh read on every call.
		for(ExaminationName examinationName: examinationNameLists) {
			examinationNameMap.put(examinationName.getValue(), examinationName);
		}
		return examinationNameMap;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ExaminationName findByName(String Name) {
		return examinationNameDAO.findByName(Name);
	}

}
