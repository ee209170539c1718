/*
 * Serves ControlPanelFeaturePrivilege entities and adds no queries of its own. It only supplies
 * ControlPanelFeaturePrivilegeDao through getBaseDAO for the inherited GenericServiceImpl code.
 * With no explicit name on @Service, Spring derives the bean name from the class name.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ControlPanelFeaturePrivilegeDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ControlPanelFeaturePrivilege;
import in.oblaro.academia.server.service.ControlPanelFeaturePrivilegeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ControlPanelFeaturePrivilegeServiceImpl extends GenericServiceImpl<ControlPanelFeaturePrivilege> implements ControlPanelFeaturePrivilegeService {

    ControlPanelFeaturePrivilegeServiceImpl() {
    }

    @Autowired
    ControlPanelFeaturePrivilegeDao controlPanelFeaturePrivilegeDao;

    @Override
    public GenericDAO<ControlPanelFeaturePrivilege, Long> getBaseDAO() {
        return controlPanelFeaturePrivilegeDao;
    }

}
