/*
 * Declares the persistence contract for ModeOfDelivery entities keyed by Long. It offers a name
 * lookup, batch-scoped listings that return name-value pairs, and a full listing that returns
 * code-value models.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ModeOfDelivery;

import java.util.List;

public interface ModeOfDeliveryDAO extends GenericDAO<ModeOfDelivery, Long> {

	ModeOfDelivery findByName(String name);

	/**
	 * Both batch listings take one batch id and return name-value pairs; this one and the enquiry
	 * variant below are declared separately.
	 */
	List<WSNameValue> findAllMODMappedByBatch(Long batchId);

	List<WSNameValue> findAllMODMappedByBatchForEnquiry(Long batchId);

	/**
	 * Takes no filter and returns code-value models rather than entities.
	 */
	List<WSCodeValueModel> findAllModeOfDelivery();

}
