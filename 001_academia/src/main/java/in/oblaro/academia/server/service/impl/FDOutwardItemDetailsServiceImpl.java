/*
 * Spring service for FDOutwardItemDetails records that forwards three queries to the injected DAO
 * and adds two duplicate checks for an outward entry. One check covers docket numbers and the
 * other internal packet numbers. Both follow the same path: they drop the numbers already stored
 * under the given outward management item and look up each remaining number across all records.
 * They report the hits as a comma-separated value with a code, or return SUCCESS when none are
 * found. Every method runs in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FDOutwardItemDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FDOutwardItemDetails;
import in.oblaro.academia.server.service.FDOutwardItemDetailsService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("fdOutwardItemDetailsService")
public class FDOutwardItemDetailsServiceImpl extends GenericServiceImpl<FDOutwardItemDetails> implements FDOutwardItemDetailsService {

    @Autowired
    @Qualifier("fdOutwardItemDocumentDAO")
    private FDOutwardItemDetailsDAO fdOutwardItemDetailsDAO;

    FDOutwardItemDetailsServiceImpl() {
    }

    /**
     * @see GenericServiceImpl#getBaseDAO()
     */
    @Override
    public GenericDAO<FDOutwardItemDetails, Long> getBaseDAO() {
        // Gives the base class the same DAO instance that the queries and checks below use.
        return fdOutwardItemDetailsDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FDOutwardItemDetails> findByCriteria(Long fdManagementOutwardItemId, DataListCriteria dataListCriteria) {
        return fdOutwardItemDetailsDAO.findByCriteria(fdManagementOutwardItemId, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FDOutwardItemDetails> findOutwardByInternalPacketNoSmartSearch(String internalPacketNo, Long senderId, Long serviceProviderId, Long academyLocationId) {
        return fdOutwardItemDetailsDAO.findOutwardByInternalPacketNoSmartSearch(internalPacketNo, senderId, serviceProviderId, academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FDOutwardItemDetails> findOutwardByDocketNoSmartSearch(String docketNo, Long senderId, Long serviceProviderId, Long academyLocationId) {
        return fdOutwardItemDetailsDAO.findOutwardByDocketNoSmartSearch(docketNo, senderId, serviceProviderId, academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSNameValue checkDuplicateDocketForOutward(Long fdManagementOutwardItemId, List<String> docketNoList) {

        WSNameValue wsNameValue = new WSNameValue();
        String statusStr = "";
        // Copying through a HashSet removes repeated numbers and leaves the caller's list
        // untouched. The order then follows the set's iteration, so the reported numbers need not
        // follow the input order.
        docketNoList = new ArrayList<>(new HashSet(docketNoList));
        if (fdManagementOutwardItemId != null && fdManagementOutwardItemId > 0) {
            List<FDOutwardItemDetails> list = fdOutwardItemDetailsDAO.findByCriteria(fdManagementOutwardItemId, null);

            for(FDOutwardItemDetails fdOutwardItemDetails : list) {

                // Because the list has no repeats, one remove per stored number clears it fully;
                // for example, [D1, D2] with D1 already under this item leaves [D2].
                if (docketNoList.contains(fdOutwardItemDetails.getDocketNo())) {

                    docketNoList.remove(fdOutwardItemDetails.getDocketNo());
                }
            }
        }

        if (docketNoList != null && docketNoList.size() > 0) {
            for(String docketNo : docketNoList) {

                // The lookup is made without the item id, so a hit means the docket exists on any
                // outward record.
                FDOutwardItemDetails fdOutwardItemDetails = fdOutwardItemDetailsDAO.findByDocketNo(docketNo);
                if (fdOutwardItemDetails != null) {

                    statusStr = statusStr + docketNo + ", ";
                }
            }
        }

        if (statusStr.length() > 0) {

            // Cuts off the trailing ", ": hits D2 and D7 build "D2, D7, " and end as "D2, D7".
            statusStr = statusStr.substring(0, statusStr.length() - 2);
            wsNameValue.setValue(statusStr);
            wsNameValue.setCode("DOCKETNO");
        } else {

            wsNameValue.setCode("SUCCESS");
        }
        return wsNameValue;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSNameValue checkDuplicateInternalPacketNoForOutward(Long fdManagementOutwardItemId, List<String> internalPacketNoList) {

        WSNameValue wsNameValue = new WSNameValue();
        String statusStr = "";
        // Unlike the docket check, this list is neither copied nor deduplicated. Removals change
        // the caller's list, and remove drops only the first copy, so [P1, P1] with P1 stored here
        // leaves [P1], which is then looked up and reported.
        if (fdManagementOutwardItemId != null && fdManagementOutwardItemId > 0) {
            List<FDOutwardItemDetails> list = fdOutwardItemDetailsDAO.findByCriteria(fdManagementOutwardItemId, null);

            for(FDOutwardItemDetails fdOutwardItemDetails : list) {

                if (internalPacketNoList.contains(fdOutwardItemDetails.getInternalPacketNo())) {

                    internalPacketNoList.remove(fdOutwardItemDetails.getInternalPacketNo());
                }
            }
        }

        if (internalPacketNoList != null && internalPacketNoList.size() > 0) {
            for(String internalPacketNo : internalPacketNoList) {

                // Looks up each remaining packet number across all outward records; a non-null
                // result counts as a duplicate.
                FDOutwardItemDetails fdOutwardItemDetails = fdOutwardItemDetailsDAO.findByInternalPacketNo(internalPacketNo);
                if (fdOutwardItemDetails != null) {

                    statusStr = statusStr + internalPacketNo + ", ";
                }
            }
        }

        if (statusStr.length() > 0) {

            statusStr = statusStr.substring(0, statusStr.length() - 2);
            wsNameValue.setValue(statusStr);
            // This check uses its own code, INTERNALPACKETNO, in place of DOCKETNO, so the two
            // failures can be told apart from the code alone.
            wsNameValue.setCode("INTERNALPACKETNO");
        } else {

            wsNameValue.setCode("SUCCESS");
        }
        return wsNameValue;
    }
}
