/*
 * Reads vehicle service history in read-only transactions. Most methods delegate straight to the
 * DAO. The criteria search also post-processes each row: it copies the row's print name into a new
 * name/value holder and sets that holder as the row's user before returning the rows. getBaseDAO
 * hands the same DAO to the generic base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVehicleServiceHistory;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehicleServiceHistoryDAO;
import in.oblaro.academia.server.entity.VehicleServiceHistory;
import in.oblaro.academia.server.service.VehicleServiceHistoryService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/****************************************************************************
 *   VehicleServiceHistoryServiceImpl class is using for vehicle service history service Implementation.
 ****************************************************************************/

@Service("vehicleServiceHistoryService")
public class VehicleServiceHistoryServiceImpl extends GenericServiceImpl<VehicleServiceHistory> implements VehicleServiceHistoryService {

    /**
     * Autowired by type, so a single VehicleServiceHistoryDAO bean is required.
     */
    @Autowired
    private VehicleServiceHistoryDAO vehicleServiceHistoryDAO;

    /**
     * Package-private constructor used reflectively by Spring.
     */
    VehicleServiceHistoryServiceImpl() {
    }

    /**
     * Supplies the history DAO to the base class as a GenericDAO with Long keys.
     */
    @Override
    public GenericDAO<VehicleServiceHistory, Long> getBaseDAO() {
        return this.vehicleServiceHistoryDAO;
    }

    /**
     * Passes both ids to the DAO, which decides how they pick one history entry.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public VehicleServiceHistory findByVehicle(Long id, Long vehicleId) {
        return this.vehicleServiceHistoryDAO.findByVehicle(id, vehicleId);
    }

    /**
     * Both date bounds and the vehicle id are passed to the DAO unchanged; any range rules are
     * applied there.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSVehicleServiceHistory> findByCriteria(DataListCriteria dataListCriteria, Long vehicleId, Date dateFrom, Date dateTill) {
        List<WSVehicleServiceHistory> wsVehicleServiceHistory = this.vehicleServiceHistoryDAO.findByCriteria(dataListCriteria, vehicleId, dateFrom, dateTill);
        // The result list holds the same objects the DAO returned, in the same order, each one
        // changed in place; an empty DAO result gives an empty list.
        List<WSVehicleServiceHistory> VehicleServiceHistorys = new ArrayList<>();
        // For example, rows with print names "A" and "B" come out with user values "A" and "B".
        for (WSVehicleServiceHistory VehicleServiceHistory : wsVehicleServiceHistory) {
            // each record gets its own user holder so the print names do not overwrite each other
            WSNameValue wsNameValue = new WSNameValue();
            VehicleServiceHistory.getPrintName();
            // The holder's value is filled from the print name; its name part is left unset.
            wsNameValue.setValue(VehicleServiceHistory.getPrintName());
            VehicleServiceHistory.setUser(wsNameValue);
            VehicleServiceHistorys.add(VehicleServiceHistory);
        }
        // Returned only after every row has its user holder set.
        return VehicleServiceHistorys;
    }

    /**
     * Returns the DAO's Double unchanged; the maximum reading is computed in the DAO query.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Double findByMaxValueOdometerReading(Long vehicleId) {
        return this.vehicleServiceHistoryDAO.findByMaxValueOdometerReading(vehicleId);
    }
}
