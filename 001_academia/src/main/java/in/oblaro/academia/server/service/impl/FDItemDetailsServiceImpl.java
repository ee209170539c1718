/*
 * Spring service for FDItemDetails records that forwards two queries to the injected
 * FDItemDetailsDAO and adds a duplicate check for inward docket numbers. The check first drops the
 * docket numbers already stored under the given management item. It then looks up each remaining
 * number by docket and reports the ones found as a comma-separated list. All methods run in
 * read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FDItemDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FDItemDetails;
import in.oblaro.academia.server.service.FDItemDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("fdItemDetailsService")
public class FDItemDetailsServiceImpl extends GenericServiceImpl<FDItemDetails> implements FDItemDetailsService {

    @Autowired
    @Qualifier("fdItemDetailsDAO")
    private FDItemDetailsDAO fdItemDetailsDAO;

    FDItemDetailsServiceImpl() {
    }

    /**
     * @see GenericServiceImpl#getBaseDAO()
     */
    @Override
    public GenericDAO<FDItemDetails, Long> getBaseDAO() {
        return fdItemDetailsDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FDItemDetails> findByCriteria(Long fdManagementItemId, DataListCriteria dataListCriteria) {
        return fdItemDetailsDAO.findByCriteria(fdManagementItemId, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FDItemDetails> findByDocketNoSmartSearch(String docketNo, Long receiverId, Long serviceProviderId, Long academyLocationId) {
        return fdItemDetailsDAO.findByDocketNoSmartSearch(docketNo, receiverId, serviceProviderId, academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSNameValue checkDuplicateDocketForInward(Long fdManagementItemId, List<String> docketNoArray) {

        WSNameValue wsNameValue = new WSNameValue();
        String statusStr = "";
        // Only a positive item id triggers the exclusion step; with a null or zero id, every
        // number in the list is checked against stored records.
        if (fdManagementItemId != null && fdManagementItemId > 0) {
            List<FDItemDetails> list = fdItemDetailsDAO.findByCriteria(fdManagementItemId, null);

            for(FDItemDetails fdItemDetails : list) {

                // List.remove(Object) drops only the first match, so the loop repeats until every
                // copy is gone; for example, [A, A, B] with A stored under this item becomes [B].
                // The removals change the caller's list itself.
                while (docketNoArray.contains(fdItemDetails.getDocketNo())) {

                    docketNoArray.remove(fdItemDetails.getDocketNo());
                }
            }
        }

        if (docketNoArray != null && docketNoArray.size() > 0) {
            for(String docketNo : docketNoArray) {

                // Each lookup uses the docket number alone, so a hit means the number already
                // exists on any inward record.
                FDItemDetails fdItemDetails = fdItemDetailsDAO.findByDocketNo(docketNo);
                if (fdItemDetails != null) {

                    // Each hit is appended with a trailing ", ", and a number still repeated in
                    // the list is appended once per copy.
                    statusStr = statusStr + docketNo + ", ";
                }
            }
        }

        if (statusStr.length() > 0) {

            // Cuts off the final ", ": hits A1 and B2 build "A1, B2, " and end as "A1, B2".
            statusStr = statusStr.substring(0, statusStr.length() - 2);
            wsNameValue.setValue(statusStr);
            wsNameValue.setCode("DOCKETNO");
        } else {

            // The SUCCESS result carries no value; only the DOCKETNO code sets one.
            wsNameValue.setCode("SUCCESS");
        }
        return wsNameValue;
    }

}
