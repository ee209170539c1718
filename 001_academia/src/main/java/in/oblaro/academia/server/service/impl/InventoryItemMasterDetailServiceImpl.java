/*
 * Serves inventory item master detail records. getBaseDAO gives the generic base class the
 * qualified detail DAO, and the one added query, all detail rows for one inventory item id, goes
 * straight to that DAO inside a read-only transaction that joins any already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InventoryItemMasterDetailDAO;
import in.oblaro.academia.server.entity.InvtItemMasterDetail;
import in.oblaro.academia.server.service.InventoryItemMasterDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("inventoryItemMasterDetailService")
public class InventoryItemMasterDetailServiceImpl extends GenericServiceImpl<InvtItemMasterDetail> implements InventoryItemMasterDetailService {

    @Autowired
    @Qualifier("inventoryItemMasterDetailDAO")
    private InventoryItemMasterDetailDAO inventoryItemMasterDetailDAO;
    
    InventoryItemMasterDetailServiceImpl(){
    }

    @Override
    public GenericDAO<InvtItemMasterDetail, Long> getBaseDAO() {
        return inventoryItemMasterDetailDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<InvtItemMasterDetail> findAllInventoryItemDetailByItemId(Long inventoryItemId) {
       // No filtering or mapping happens here; the DAO's list is returned as is.
       return  inventoryItemMasterDetailDAO.findAllInventoryItemDetailByItemId(inventoryItemId);
    }
   
}
