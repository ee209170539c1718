/*
 * Serves placement job locations by passing each query straight to the job location DAO or the
 * location master DAO inside a read-only Spring transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementJobLocationDAO;
import in.oblaro.academia.server.dao.PlacementJobLocationMasterDAO;
import in.oblaro.academia.server.entity.PlacementJobLocation;
import in.oblaro.academia.server.entity.PlacementJobLocationMaster;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.PlacementJobLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("placementJobLocationService")
public class PlacementJobLocationServiceImpl extends GenericServiceImpl<PlacementJobLocation> implements PlacementJobLocationService {
	/**
	 * Returned by getBaseDAO, so the inherited generic operations act on job locations through
	 * this DAO.
	 */
	@Autowired
	@Qualifier("placementJobLocationDAO")
	private PlacementJobLocationDAO placementJobLocationDAO;
	@Autowired
	private PlacementJobLocationMasterDAO placementJobLocationMasterDAO;
	
	PlacementJobLocationServiceImpl() {
		super();
	}
	
	@Override
	public GenericDAO<PlacementJobLocation, Long> getBaseDAO() {
		return this.placementJobLocationDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PlacementJobLocation> gridData(DataListCriteria dataListCriteria, Long placementJobId) {
		return placementJobLocationDAO.gridData(dataListCriteria, placementJobId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PlacementJobLocationMaster> findAllLocation(String placementJobLocation) {
		return placementJobLocationMasterDAO.findAllLocation(placementJobLocation);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllPlacementJobLocation(Long placementJobId, String placementJobLocation) {
		return placementJobLocationDAO.findAllPlacementJobLocation(placementJobId, placementJobLocation);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PlacementJobLocation> findAllLocations(Long placementJobId,List<Long> locationMasterIds) {
		return placementJobLocationDAO.findAllLocations(placementJobId, locationMasterIds);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllPlacementJobDesignation(Long placementJobId, Long locationMasterId, 
			Long placementJobLocationId, String placementJobDesignation) {
		return placementJobLocationDAO.findAllPlacementJobDesignation(placementJobId, locationMasterId,
				placementJobLocationId, placementJobDesignation);
	}
	
}
