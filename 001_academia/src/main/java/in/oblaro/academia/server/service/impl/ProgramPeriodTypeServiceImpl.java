/*
 * Service for program period types that turns stored types into name-value pairs for callers and
 * caches that list. It takes the DAO and a Dozer mapper through its constructor, so both fields
 * are final and set before any method runs. findTypeName passes a lookup string straight to the
 * DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramPeriodTypeDAO;
import in.oblaro.academia.server.entity.ProgramPeriodType;
import in.oblaro.academia.server.service.ProgramPeriodTypeService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "programPeriodTypeService")
public class ProgramPeriodTypeServiceImpl extends GenericServiceImpl<ProgramPeriodType>
		implements ProgramPeriodTypeService {

	private final ProgramPeriodTypeDAO programPeriodTypeDAO;
	private final DozerBeanMapper mapper;

	/**
	 * Spring calls this constructor with the DAO bean named programPeriodTypeDAO and whichever
	 * DozerBeanMapper bean is available.
	 */
	@Autowired
	ProgramPeriodTypeServiceImpl(@Qualifier("programPeriodTypeDAO")ProgramPeriodTypeDAO programPeriodTypeDAO, DozerBeanMapper mapper) {
		this.programPeriodTypeDAO = programPeriodTypeDAO;
		this.mapper = mapper;
	}

	@Override
	public GenericDAO<ProgramPeriodType, Long> getBaseDAO() {
		return programPeriodTypeDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramPeriodType findTypeName(String prgPeriodTypeFS) {
		return programPeriodTypeDAO.findTypeName(prgPeriodTypeFS);
	}

	/**
	 * The cache key is the fixed string 'program_period_type' in cache standardMaster. After the
	 * first call the stored list is returned without reading the DAO, and later table changes are
	 * not seen while that entry remains.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Cacheable(value = "standardMaster", key="'program_period_type'")
	public List<WSNameValue> findAllProgramPeriodType() {
		List<ProgramPeriodType> programPeriodType = programPeriodTypeDAO.findAll();
		// Sized to the entity count because exactly one pair is added per entity, in the DAO's
		// order.
		List<WSNameValue> wsNameValues = new ArrayList<>(programPeriodType.size());
		for (ProgramPeriodType programPeriodTypes : programPeriodType) {
			// Dozer copies matching properties into a new WSNameValue for each entity.
			WSNameValue wsNameValue = mapper.map(programPeriodTypes, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
}
