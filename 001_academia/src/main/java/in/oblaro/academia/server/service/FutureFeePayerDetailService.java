/*
 * Generic FutureFeePayerDetail service plus a create call that takes a WSFeePayerDetail and
 * returns a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.server.entity.FutureFeePayerDetail;

public interface FutureFeePayerDetailService extends GenericService<FutureFeePayerDetail> {

    public Long createForPerson(WSFeePayerDetail bloodGroup);
}
