/*
 * Serves ControlPanelSystemModule entities with no methods of its own beyond getBaseDAO. That
 * method returns the injected ControlPanelSystemModuleDao for the inherited GenericServiceImpl
 * code.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ControlPanelSystemModuleDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ControlPanelSystemModule;
import in.oblaro.academia.server.service.ControlPanelSystemModuleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ControlPanelSystemModuleServiceImpl extends GenericServiceImpl<ControlPanelSystemModule> implements ControlPanelSystemModuleService {

    ControlPanelSystemModuleServiceImpl() {
    }

    @Autowired
    ControlPanelSystemModuleDao controlPanelSystemModuleDao;
     
    @Override
    public GenericDAO<ControlPanelSystemModule, Long> getBaseDAO() {
        return controlPanelSystemModuleDao;
    }

}
