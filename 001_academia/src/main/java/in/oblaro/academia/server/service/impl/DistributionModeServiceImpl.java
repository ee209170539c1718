/*
 * Service for distribution modes, registered as distributionModeService. It gives its generic base
 * class the injected DAO through getBaseDAO and forwards the mode list query to that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DistributionModeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DistributionMode;
import in.oblaro.academia.server.service.DistributionModeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("distributionModeService")
public class DistributionModeServiceImpl extends GenericServiceImpl<DistributionMode> implements DistributionModeService {

    @Autowired
    @Qualifier("distributionModeDAO")
    private DistributionModeDAO distributionModeDAO;

    DistributionModeServiceImpl() {

    }

    @Override
    public GenericDAO<DistributionMode, Long> getBaseDAO() {
        return distributionModeDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<DistributionMode> getDistributionModeList() {
        return distributionModeDAO.getDistributionModeList();
    }
}
