/*
 * Reads modify-application-status entries through the injected ModifyApplicationStatusDAO; both
 * queries run in read-only transactions that join a caller's transaction or start one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ModifyApplicationStatusDAO;
import in.oblaro.academia.server.entity.ModifyApplicationStatus;
import in.oblaro.academia.server.service.ModifyApplicationStatusService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("modifyApplicationStatusService")
public class ModifyApplicationStatusServiceImpl extends GenericServiceImpl<ModifyApplicationStatus>
	implements ModifyApplicationStatusService {

    @Autowired
    private ModifyApplicationStatusDAO modifyApplicationStatusDAO;

    /**
     * Package-private, so code outside this package cannot construct the service directly; Spring
     * still creates the bean through it.
     */
    ModifyApplicationStatusServiceImpl() {

    }

    /**
     * Returns every entry the DAO's allow query yields, with no enabled filter applied here.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ModifyApplicationStatus> findAllAllowApplicationStatus() {
	return modifyApplicationStatusDAO.findAllAllowApplicationStatus();
    }

    /**
     * Like the previous finder, but the DAO's query is limited to enabled entries.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ModifyApplicationStatus> findAllEnabledAllowApplicationStatus() {
	return modifyApplicationStatusDAO.findAllEnabledAllowApplicationStatus();
    }

}
