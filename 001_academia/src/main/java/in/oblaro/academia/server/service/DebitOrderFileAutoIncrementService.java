/*
 * Stores DebitOrderFileAutoIncrement records. It fetches the last inserted one and redeclares the
 * inherited update and create, which return the updated entity and a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DebitOrderFileAutoIncrement;

public interface DebitOrderFileAutoIncrementService extends GenericService<DebitOrderFileAutoIncrement> {

    /**
     * Find last inserted record
     *
     * @return
     */
    DebitOrderFileAutoIncrement findLastInsertedRecord();

    /**
     * @param dbit
     */
    @Override
    DebitOrderFileAutoIncrement update(DebitOrderFileAutoIncrement dbit);

    /**
     * @param dbit
     */
    @Override
    Long create(DebitOrderFileAutoIncrement dbit);
}
