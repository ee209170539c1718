/*
 * Serves hostel floor lookups by passing each query to the floor DAO in a read-only transaction
 * that joins an existing one or starts its own. Lookup by resource id keeps only the first row of
 * the DAO's list. The code-name lookup limits results to the current user's academy locations,
 * which it takes from the helper. The floor DAO is also handed to the generic service base as its
 * DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelFloorDAO;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HostelFloorService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelFloorService")
public class HostelFloorServiceImpl extends GenericServiceImpl<HostelFloor> implements HostelFloorService {

    @Autowired
    @Qualifier("hostelFloorDAO")
    private HostelFloorDAO hostelFloorDAO;
    
    /**
     * Used only to supply the user's academy location ids to the code-name lookup.
     */
    @Autowired
    private AcademiaHelper academiaHelper;
    
    HostelFloorServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<HostelFloor, Long> getBaseDAO() {
        return hostelFloorDAO;
    }

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public HostelFloor findHostelFloorByRecourceId(Long resourceId) {
		
		HostelFloor hostelFloor = null;
		// An empty list gives null; with several matches, only the first in DAO order is returned.
		List<HostelFloor> hostelFloorList = hostelFloorDAO.findHostelFloorByRecourceId(resourceId);
		if(hostelFloorList.isEmpty() && hostelFloorList.size() <=0) {
			return null;
		} 
		hostelFloor = hostelFloorList.get(0);
		return hostelFloor;
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<NameValueModel> findHostelFloorCodeNameValues(Long hostelResourceId, ResourceStatus status) {
		return hostelFloorDAO.getHostelFloorCodeNameValues(academiaHelper.getUserAcademyLocationIds(), hostelResourceId, status);
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<HostelFloor> findHostelFloorsByBuildingId(Long buildingId) {
		return hostelFloorDAO.findHostelFloorsByBuildingId(buildingId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public HostelFloor findHostelFloorByFloorName(String floorFromFS) {
		return hostelFloorDAO.findHostelFloorByFloorName(floorFromFS);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public HostelFloor getExistingFloor(String floorIDFS, String Code, Long parentResourceId) {
		
		// Returns a single floor, while the building service's existing-building lookup returns a
		// list; all three arguments go to the DAO unchanged.
		return hostelFloorDAO.getExistingFloor(floorIDFS,Code,parentResourceId);
	}
	
}
