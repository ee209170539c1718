/*
 * Declares lookups over AlumniPayment records: three name-value searches, each on one text field,
 * plus a paged grid query and its matching count.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AlumniPaymentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniPayment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AlumniPayment;

import java.util.List;

public interface AlumniPaymentService extends GenericService<AlumniPayment> {

	List<WSNameValue> findDonarName(String donerName);

	List<WSNameValue> findAlumniCode(String alumniCode);

	List<WSNameValue> findTransactionId(String transactionId);

	/**
	 * Shares its six filters, in the same order, with findAllAlumniPaymentGridDataCount, so the
	 * grid rows and the total stay consistent; only this method takes DataListCriteria for paging.
	 */
	List<WSAlumniPayment> findAllAlumniPaymentGridData(DataListCriteria searchCriteria, String donerName, String alumniCode,
			String transactionId, String paymentDate, Long fundId, AlumniPaymentStatus paymentStatus);

	Long findAllAlumniPaymentGridDataCount(String donerName, String alumniCode, String transactionId, String paymentDate,
			Long fundId, AlumniPaymentStatus paymentStatus);

}
