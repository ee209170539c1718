package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgEndorsedStatusDAO;
import in.oblaro.academia.server.entity.ProgEndorsedStatus;
import in.oblaro.academia.server.service.ProgEndorsedStatusService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Service implementation for {@link ProgEndorsedStatus} entity.
 * <p>
 * Extends {@link GenericServiceImpl} to provide basic CRUD operations.
 */
@Service("progEndorsedStatusService")
public class ProgEndorsedStatusServiceImpl extends GenericServiceImpl<ProgEndorsedStatus> implements ProgEndorsedStatusService {

    /**
     * DAO object for performing database operations on ProgEndorsedStatus.
     */
    @Autowired
    @Qualifier("progEndorsedStatusDAO")
    private ProgEndorsedStatusDAO progEndorsedStatusDAO;

    /**
     * Default constructor.
     */
    ProgEndorsedStatusServiceImpl() {
        // Default constructor
    }

    /**
     * Provides the base DAO for generic CRUD operations.
     */
    @Override
    public GenericDAO<ProgEndorsedStatus, Long> getBaseDAO() {
        // The CRUD operations inherited from GenericServiceImpl run through this DAO, so changing
        // the qualifier changes which bean every generic call reaches.
        return progEndorsedStatusDAO;
    }
}
