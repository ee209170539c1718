/*
 * Read-only contract over tuition credit grantor entities: list them all or fetch one by id,
 * without the generic service.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TuitionCreditGrantedBy;

import java.util.List;

public interface TuitionCreditGrantedByService {

	public List<TuitionCreditGrantedBy> findAllTuitionCreditGrantedBy();

	public TuitionCreditGrantedBy findById(Long id);
}
