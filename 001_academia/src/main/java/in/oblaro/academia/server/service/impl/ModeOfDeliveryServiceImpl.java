/*
 * Looks up modes of delivery by delegating each call to the ModeOfDeliveryDAO bean selected by
 * name, which also backs the inherited generic operations. The batch-mapped lookups run in
 * read-only transactions, and the full list is cached so repeated calls skip the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.servicerequest.dao.ModeOfDeliveryDAO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @ClassName : ModeOfDeliveryServiceImpl
 * @Description : Implementation class for Mode Of Delivery implementation
 * 
 */
@Service("modeOfDeliveryService")
public class ModeOfDeliveryServiceImpl extends GenericServiceImpl<ModeOfDelivery> implements ModeOfDeliveryService {

    /**
     * The qualifier picks the bean named modeOfDeliveryDAO when more than one ModeOfDeliveryDAO
     * bean exists.
     */
    @Autowired
    @Qualifier("modeOfDeliveryDAO")
    private ModeOfDeliveryDAO modeOfDeliveryDAO;

    ModeOfDeliveryServiceImpl() {
	// Don't use new to create Service objects
    }

    @Override
    public GenericDAO<ModeOfDelivery, Long> getBaseDAO() {
	return modeOfDeliveryDAO;
    }

    /**
     * Passes the name straight to the DAO; unlike the other finders here it carries no transaction
     * annotation of its own.
     */
    @Override
    public ModeOfDelivery findByName(String modeOfDeliveryName) {
	return modeOfDeliveryDAO.findByName(modeOfDeliveryName);
    }

    /**
     * Returns name-value pairs for modes of delivery linked to batches of the given program id, as
     * the DAO builds them.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllMODMappedByBatch(Long programId) {

	return modeOfDeliveryDAO.findAllMODMappedByBatch(programId);
    }

    /**
     * Takes the same program id, but the DAO's enquiry query decides which pairs come back.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllMODMappedByBatchForEnquiry(Long programId) {
	return modeOfDeliveryDAO.findAllMODMappedByBatchForEnquiry(programId);
    }

    /**
     * Cached under the one fixed key mode_of_delivery in standardMaster, so after the first call
     * the stored list is returned without reaching the DAO while the cache holds it.
     */
    @Override
    @Cacheable(value = "standardMaster", key = "'mode_of_delivery'")
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCodeValueModel> findAllModeOfDelivery() {
	return modeOfDeliveryDAO.findAllModeOfDelivery();
    }

}
