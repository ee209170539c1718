/*
 * Data access contract for TransferReason entities keyed by Long ids, with nothing beyond the
 * generic DAO.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.TransferReason;

public interface TransferReasonDAO extends GenericDAO<TransferReason, Long> { 

}
