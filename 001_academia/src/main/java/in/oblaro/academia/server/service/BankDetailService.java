package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.BankDetail;

 /**
 * Service Interface for BankDetail entity.
 *
 */
public interface BankDetailService extends GenericService<BankDetail> {
	
}
