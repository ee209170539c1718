/*
 * Spring service for FTPServerConfiguration records that adds one lookup by academy location to
 * the generic service. The lookup is forwarded to the injected DAO in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FTPServerConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FTPServerConfiguration;
import in.oblaro.academia.server.service.FTPServerConfigurationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("ftpServerConfigurationService")
public class FTPServerConfigurationServiceImpl extends GenericServiceImpl<FTPServerConfiguration> implements FTPServerConfigurationService {

    @Autowired
    @Qualifier("ftpServerConfigurationDAO")
    private FTPServerConfigurationDAO ftpServerConfigurationDAO;

    FTPServerConfigurationServiceImpl() {
    }

    @Override
    public GenericDAO<FTPServerConfiguration, Long> getBaseDAO() {
        // Returns the injected DAO, so the base class works with the same instance as the lookup
        // below.
        return ftpServerConfigurationDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FTPServerConfiguration findByAcademyLoaction(Long academyLocationId) {
        // Returns a single configuration for the location id; what happens when none exists is
        // left to the DAO.
        return ftpServerConfigurationDAO.findByAcademyLoaction(academyLocationId);
    }
}
