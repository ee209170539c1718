/*
 * Spring bean for fee refund modes that adds no methods of its own. It only hands the injected
 * FeeRefundModeDAO, chosen by bean name through the qualifier, to getBaseDAO so the generic
 * service base can use it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FeeRefundModeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeeRefundMode;
import in.oblaro.academia.server.service.FeeRefundModeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("feeRefundModeService")
public class FeeRefundModeServiceImpl extends GenericServiceImpl<FeeRefundMode> implements FeeRefundModeService {

    @Autowired
    @Qualifier("feeRefundModeDAO")
    private FeeRefundModeDAO feeRefundModeDAO;

    FeeRefundModeServiceImpl() {}

    @Override
    public GenericDAO<FeeRefundMode, Long> getBaseDAO() {
        return feeRefundModeDAO;
    }
}
