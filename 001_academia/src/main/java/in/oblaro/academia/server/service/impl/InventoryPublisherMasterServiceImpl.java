/*
 * Serves publisher master records. getBaseDAO gives the generic base class the qualified publisher
 * DAO, and one read-only lookup returns publishers for a name string.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InventoryPublisherMasterDAO;
import in.oblaro.academia.server.entity.InvtPublisherMaster;
import in.oblaro.academia.server.service.InventoryPublisherMasterService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("inventoryPublisherMasterService")
public class InventoryPublisherMasterServiceImpl extends GenericServiceImpl<InvtPublisherMaster> implements InventoryPublisherMasterService {

    @Autowired
    @Qualifier("inventoryPublisherMasterDAO")
    private InventoryPublisherMasterDAO inventoryPublisherMasterDAO;

    /**
     * Package-private constructor used by Spring; the DAO field is injected after it runs.
     */
    InventoryPublisherMasterServiceImpl() {
    }

    @Override
    public GenericDAO<InvtPublisherMaster, Long> getBaseDAO() {
        return inventoryPublisherMasterDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<InvtPublisherMaster> getInventoryPublisherMasterList(String name) {
        // The name goes to the DAO unchanged; how it matches is up to the DAO query.
        return inventoryPublisherMasterDAO.getInventoryPublisherMasterList(name);
    }
}
