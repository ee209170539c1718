/*
 * Builds a lookup from staff id to Saral id over every stored HRAcademiaSaralUserMapping row,
 * inside one read-only transaction. All other operations come from GenericServiceImpl via
 * getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HRAcademiaSaralUserMappingDAO;
import in.oblaro.academia.server.entity.HRAcademiaSaralUserMapping;
import in.oblaro.academia.server.service.HRAcademiaSaralUserMappingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrAcademiaSaralUserMappingService")
public class HRAcademiaSaralUserMappingServiceImpl extends GenericServiceImpl<HRAcademiaSaralUserMapping> implements HRAcademiaSaralUserMappingService {

	@Autowired
	@Qualifier("hrAcademiaSaralUserMappingDAO")
	private HRAcademiaSaralUserMappingDAO hrAcademiaSaralUserMappingDAO;

	HRAcademiaSaralUserMappingServiceImpl() {
	}

	@Override
	public GenericDAO<HRAcademiaSaralUserMapping, Long> getBaseDAO() {
		return hrAcademiaSaralUserMappingDAO;
	}

	/**
	 * Loads every row with findAll and puts each one into a fresh HashMap keyed by its staff's id.
	 * With no rows the result is an empty map. If two rows share a staff id, the row later in the
	 * list overwrites the earlier one. Each row needs a non-null staff, because getStaff().getId()
	 * is called on it.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, String> getAcademiaUserAndSaralIdMap() {
		Map<Long, String> academiaUserAndSaralIdMap=new HashMap<>();
		List<HRAcademiaSaralUserMapping> hrAcademiaSaralUserMappingList=hrAcademiaSaralUserMappingDAO.findAll();
		for(HRAcademiaSaralUserMapping hrAcademiaSaralUserMapping:hrAcademiaSaralUserMappingList) {
			academiaUserAndSaralIdMap.put(hrAcademiaSaralUserMapping.getStaff().getId(), hrAcademiaSaralUserMapping.getSaralId());
		}
		return academiaUserAndSaralIdMap;
	}

}
