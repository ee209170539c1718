/*
 * Returns the last inserted DebitOrderFileAutoIncrement record.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DebitOrderFileAutoIncrement;

public interface DebitOrderFileAutoIncrementDAO extends GenericDAO<DebitOrderFileAutoIncrement, Long> {

    DebitOrderFileAutoIncrement findLastInsertedRecord();
}
