/*
 * Serves IntelliMaliSeqNumber entities, with inherited CRUD on IntelliMaliSeqNumberDAO through
 * getBaseDAO. It looks up sequence-number rows for a list of IntelliMali ids. It also exposes
 * intellimaliEmail, a writable transactional method tagged with the INTELLIMALI_TRANSACTION
 * messaging event.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IntelliMaliSeqNumberDAO;
import in.oblaro.academia.server.entity.IntelliMaliSeqNumber;
import in.oblaro.academia.server.service.IntelliMaliSeqNumberService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("intelliMaliSeqNumberService")
public class IntelliMaliSeqNumberServiceImpl extends GenericServiceImpl<IntelliMaliSeqNumber> implements IntelliMaliSeqNumberService {

    @Autowired
    @Qualifier("intelliMaliSeqNumberDAO")
    private IntelliMaliSeqNumberDAO intelliMaliSeqNumberDAO;

    IntelliMaliSeqNumberServiceImpl() {
    }

    @Override
    public GenericDAO<IntelliMaliSeqNumber, Long> getBaseDAO() {
        return intelliMaliSeqNumberDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IntelliMaliSeqNumber> findbyIntelliMaliIdList(List<Long> nullIdList) {
        // The whole id list goes to the DAO in one call; the parameter name nullIdList stands as
        // it is.
        return intelliMaliSeqNumberDAO.findbyIntelliMaliIdList(nullIdList);
    }


    @Messaging(eventCode = "INTELLIMALI_TRANSACTION")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void intellimaliEmail(Long jobId) {

    }
}
