/*
 * Service bean for hostel availability history records. Besides the generic operations it bases on
 * its DAO, it returns the first history record the DAO lists for a room.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelAvailableHistoryDetailsDAO;
import in.oblaro.academia.server.entity.HostelAvailableHistoryDetails;
import in.oblaro.academia.server.service.HostelAvailableHistoryDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelAvailableHistoryDetailsService")
public class HostelAvailableHistoryDetailsServiceImpl extends GenericServiceImpl<HostelAvailableHistoryDetails> implements HostelAvailableHistoryDetailsService {

    /**
     * Qualified by bean name so this specific DAO is injected and given as the base DAO.
     */
    @Autowired
    @Qualifier("hostelAvailableHistoryDetailsDAO")
    private HostelAvailableHistoryDetailsDAO hostelAvailableHistoryDetailsDAO;

    HostelAvailableHistoryDetailsServiceImpl() {
    }

    @Override
    public GenericDAO<HostelAvailableHistoryDetails, Long> getBaseDAO() {
        return hostelAvailableHistoryDetailsDAO;
    }

    /**
     * The DAO decides the order of the list. The record returned as the last updated is just
     * whichever record the DAO puts first.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public HostelAvailableHistoryDetails findLastUpdatedDetail(Long hostelRoomId) {
        List<HostelAvailableHistoryDetails> list = hostelAvailableHistoryDetailsDAO.findDetailByRoom(hostelRoomId);
        // An empty list gives null rather than an exception, so callers must handle a room with no
        // history.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
