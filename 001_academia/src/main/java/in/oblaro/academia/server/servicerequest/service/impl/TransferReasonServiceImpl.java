/*
 * Wires the transfer reason DAO into the generic service base; it adds no methods of its own.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.TransferReason;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.impl.TransferReasonDAO;
import in.oblaro.academia.server.servicerequest.service.TransferReasonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("transferReasonService")
public class TransferReasonServiceImpl extends GenericServiceImpl<TransferReason> implements TransferReasonService {

    @Autowired
    @Qualifier("transferReasonDAO")
    private TransferReasonDAO transferReasonDAO;

    /**
     * Gives the generic base the DAO to use for transfer reasons.
     */
    @Override
    public GenericDAO<TransferReason, Long> getBaseDAO() {
        return transferReasonDAO;
    }

}
