/*
 * Spring service for Feature records that supplies its FeatureDAO to GenericServiceImpl through
 * getBaseDAO. It adds one lookup by module id that forwards to the DAO in a read-only transaction,
 * joining the caller's transaction if there is one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FeatureDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Feature;
import in.oblaro.academia.server.service.FeatureService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class FeatureServiceImpl.
 */
@Service("featureService")
public class FeatureServiceImpl extends GenericServiceImpl<Feature> implements FeatureService {
				
				/** The feature DAO. */
				@Autowired
    @Qualifier("featureDAO")
    private FeatureDAO featureDAO;

    /**
     * Package-private no-argument constructor used when Spring creates the bean; featureDAO stays
     * null until field injection runs.
     */
    FeatureServiceImpl() {
				}

				@Override
    public GenericDAO<Feature, Long> getBaseDAO() {
					return featureDAO;
				}
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Feature> findByModuleId(Long moduleId) {
					return this.featureDAO.findByModuleId(moduleId);
				}
}
