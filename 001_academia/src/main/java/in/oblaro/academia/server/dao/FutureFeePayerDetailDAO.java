/*
 * Adds nothing beyond GenericDAO; findById is redeclared with the same FutureFeePayerDetail return
 * type.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FutureFeePayerDetail;

public interface FutureFeePayerDetailDAO extends GenericDAO<FutureFeePayerDetail, Long> {

	@Override
	public FutureFeePayerDetail findById(Long id);

}
