/*
 * Spring bean for fee refunds with no queries of its own. getBaseDAO returns the FeeRefundDAO that
 * the qualifier named feeRefundDAO selects, and that field stays null until Spring finishes field
 * injection.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FeeRefundDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeeRefund;
import in.oblaro.academia.server.service.FeeRefundService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("feeRefundService")
public class FeeRefundServiceImpl extends GenericServiceImpl<FeeRefund> implements FeeRefundService {

    @Autowired
    @Qualifier("feeRefundDAO")
    private FeeRefundDAO feeRefundDAO;

    FeeRefundServiceImpl() {}

    @Override
    public GenericDAO<FeeRefund, Long> getBaseDAO() {
        return feeRefundDAO;
    }

}
