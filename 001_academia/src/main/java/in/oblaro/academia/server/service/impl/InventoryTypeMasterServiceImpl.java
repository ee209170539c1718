/*
 * Serves inventory type master records. getBaseDAO hands the qualified type DAO to the generic
 * base class, and two read-only queries go straight to that DAO. One lists types for a course
 * resource type and reading-material flag, and the other finds a type by its item category value.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InventoryTypeMasterDAO;
import in.oblaro.academia.server.entity.InvtTypeMaster;
import in.oblaro.academia.server.service.InventoryTypeMasterService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("inventoryTypeMasterService")
public class InventoryTypeMasterServiceImpl extends GenericServiceImpl<InvtTypeMaster> implements InventoryTypeMasterService {

    @Autowired
    @Qualifier("inventoryTypeMasterDAO")
    private InventoryTypeMasterDAO inventoryTypeMasterDAO;

    InventoryTypeMasterServiceImpl() {
    }

    @Override
    public GenericDAO<InvtTypeMaster, Long> getBaseDAO() {
        return inventoryTypeMasterDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<InvtTypeMaster> getInventoryTypeMasterList(String courseResourceType, Boolean isReadingMaterial) {
        // Both filters pass through unchanged, including a null Boolean flag; any meaning of null
        // is left to the DAO.
        return inventoryTypeMasterDAO.getInventoryTypeMasterList(courseResourceType, isReadingMaterial);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public InvtTypeMaster findItemCategoryByValue(String itemCategory) {
        // Returns a single entity, not a list, for the given category string.
        return inventoryTypeMasterDAO.findItemCategoryByValue(itemCategory);
    }

}
