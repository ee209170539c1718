/*
 * Spring service for placement campus periods: it hands its DAO to the GenericServiceImpl base,
 * passes a read-only grid query filtered by campus and academy location straight to the DAO, and
 * wraps creation so that any DAO failure reaches the caller as an AcademiaApplicationException.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementCampusPeriodDAO;
import in.oblaro.academia.server.entity.PlacementCampusPeriod;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.PlacementCampusPeriodModel;
import in.oblaro.academia.server.service.PlacementCampusPeriodService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("placementCampusPeriodService")
public class PlacementCampusPeriodServiceImpl extends GenericServiceImpl<PlacementCampusPeriod> implements PlacementCampusPeriodService{

	PlacementCampusPeriodServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier("placementCampusPeriodDAO")
	private PlacementCampusPeriodDAO placementCampusPeriodDAO;

	/**
	 * The injected period DAO is returned here, so operations inherited from GenericServiceImpl
	 * act on PlacementCampusPeriod rows through it.
	 */
	@Override
	public GenericDAO<PlacementCampusPeriod, Long> getBaseDAO() {
		return placementCampusPeriodDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PlacementCampusPeriodModel> gridData(final DataListCriteria dataListCriteria, Long placementCampusId, Long academyLocationId) {
		return placementCampusPeriodDAO.gridData(dataListCriteria, placementCampusId,academyLocationId);
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(PlacementCampusPeriod placementCampusPeriod) throws ValidationException {
		
		// Every exception from the DAO, whatever its cause, is printed and rethrown with the
		// "Selected period already mapped" message, BASE_DB_ERROR and the original exception as
		// cause, so callers always get that message on a failed insert.
		try {
			return placementCampusPeriodDAO.create(placementCampusPeriod);			
		} catch (Exception e) {
			e.printStackTrace();
			throw new AcademiaApplicationException(new String("Selected period already mapped"), ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}
}
