/*
 * Read-only service for NORegistrationReason records whose one own method hands back the DAO's
 * list inside a read-only transaction that joins any transaction already open. Generic operations
 * are inherited from GenericServiceImpl; the DAO is field-injected, and the package-private
 * constructor leaves all setup to Spring.
 */
package in.oblaro.academia.server.service.impl;

import org.springframework.stereotype.Service;
import in.oblaro.academia.server.dao.NORegistrationReasonDao;
import in.oblaro.academia.server.entity.NORegistrationReason;
import in.oblaro.academia.server.service.NORegistrationReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("noRegistrationReasonService")
public class NORegistrationReasonServiceImpl extends GenericServiceImpl<NORegistrationReason> implements NORegistrationReasonService {
    @Autowired
    NORegistrationReasonDao noRegistrationReasonDao;
    NORegistrationReasonServiceImpl(){

    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<NORegistrationReason> findAllRegistrationDetails() {
        return noRegistrationReasonDao.findAllRegistrationDetails();
    }
}
