/*
 * Binds GenericDAO to BankDetail with Long ids and declares no methods of its own.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.BankDetail;

public interface BankDetailDAO extends GenericDAO<BankDetail, Long> {

}
