package in.oblaro.academia.server.xero.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.XeroCreditNoteMapping;

/**
 * DAO for XeroCreditNoteMapping entities, keyed by Long identifiers.
 */
public interface XeroCreditNoteMappingDAO extends GenericDAO<XeroCreditNoteMapping, Long> {

}
