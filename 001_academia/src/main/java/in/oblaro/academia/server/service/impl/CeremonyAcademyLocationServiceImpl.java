/*
 * Thin read-only layer over the ceremony academy location DAO. Each query opens or joins a
 * read-only transaction and returns the DAO result unchanged, and getBaseDAO hands the same DAO to
 * GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCeremonyAcademyLocation;
import in.oblaro.academia.server.dao.CeremonyAcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CeremonyAcademyLocation;
import in.oblaro.academia.server.service.CeremonyAcademyLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation for {@link CeremonyAcademyLocation}
 *
 */
@Service("ceremonyAcademyLocationService")
public class CeremonyAcademyLocationServiceImpl extends GenericServiceImpl<CeremonyAcademyLocation> implements CeremonyAcademyLocationService {

	@Autowired
	@Qualifier("ceremonyAcademyLocationDAO")
	private CeremonyAcademyLocationDAO ceremonyAcademyLocationDAO;

	CeremonyAcademyLocationServiceImpl() {
	}

	@Override
	public GenericDAO<CeremonyAcademyLocation, Long> getBaseDAO() {
		return ceremonyAcademyLocationDAO;
	}

	/**
	 * Returns the DAO's grid rows for the ceremony id under the given list criteria.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CeremonyAcademyLocation> gridData(DataListCriteria dataListCriteria, Long ceremonyId)
	{
		return ceremonyAcademyLocationDAO.gridData(dataListCriteria, ceremonyId);
	}

	/**
	 * Returns the DAO's web-service mappings for the given id, with the period configuration ids
	 * passed along to the same query.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCeremonyAcademyLocation> findMappingByCeremonyAcademyLocation(Long id, List<Long> periodConfigIds) {
		return ceremonyAcademyLocationDAO.findMappingByCeremonyAcademyLocation(id, periodConfigIds);
	}

}
