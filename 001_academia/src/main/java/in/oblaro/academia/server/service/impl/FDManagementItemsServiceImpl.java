/*
 * Spring service for FDManagementItems records, built on GenericIDGenServiceImpl and a
 * GenericIDGenDAO rather than the plain generic pair. Each method forwards its arguments unchanged
 * to the injected FDManagementItemsDAO in a read-only transaction. The methods are a filtered grid
 * query, two smart searches scoped by receiver and academy location, and a lookup by inward
 * number.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FDManagementItemsDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.FDManagementItems;
import in.oblaro.academia.server.service.FDManagementItemsService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("fdManagementItemsService")
public class FDManagementItemsServiceImpl extends GenericIDGenServiceImpl<FDManagementItems> implements FDManagementItemsService {

    /**
     * Injected by bean name; it must be a GenericIDGenDAO for getBaseDAO to return it.
     */
    @Autowired
    @Qualifier("fdManagementItemsDAO")
    private FDManagementItemsDAO fdManagementItemsDAO;

    FDManagementItemsServiceImpl() {
    }

    /**
     * @see GenericIDGenServiceImpl#getBaseDAO()
     */
    @Override
    public GenericIDGenDAO<FDManagementItems, Long> getBaseDAO() {
        // Gives the id-generating base class the same DAO instance that the queries below use.
        return fdManagementItemsDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FDManagementItems> gridData(DataListCriteria dataListCriteria, String entryType, Long itemCategoryId, String inwardNo, Long receiverId, Long serviceProviderId, String docketNo, Long inwardEntryById, String billNo, Date fromDate, Date toDate, Long academyLocationId) {
        // All twelve filter arguments pass through in the same order, and the DAO decides which
        // nulls are ignored. Paging comes from dataListCriteria.
        return fdManagementItemsDAO.gridData(dataListCriteria, entryType, itemCategoryId, inwardNo, receiverId, serviceProviderId, docketNo, inwardEntryById, billNo, fromDate, toDate, academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FDManagementItems> findByInwardNoSmartSearch(String inwardNo, Long receiverId, Long academyLocationId) {
        // Matches partial inward numbers within one receiver and location, as far as the DAO's
        // query allows.
        return fdManagementItemsDAO.findByInwardNoSmartSearch(inwardNo, receiverId, academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FDManagementItems> findByBillNoSmartSearch(String billNo, Long receiverId, Long academyLocationId) {
        return fdManagementItemsDAO.findByBillNoSmartSearch(billNo, receiverId, academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public FDManagementItems findByInwardNo(String inwardNo) {
        // Returns a single record rather than a list; what happens when none match, or several do,
        // depends on the DAO.
        return fdManagementItemsDAO.findByInwardNo(inwardNo);
    }
}
