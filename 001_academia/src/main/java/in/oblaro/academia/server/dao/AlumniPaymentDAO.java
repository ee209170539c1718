/*
 * Declares AlumniPayment persistence keyed by Long. It provides name-value lookups by donarName,
 * alumni code or transaction id, and a grid query with a matching count. Only the grid methods
 * take academy location ids, a programme id and an AlumniPaymentStatus.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AlumniPaymentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniPayment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AlumniPayment;

import java.util.List;

public interface AlumniPaymentDAO extends GenericDAO<AlumniPayment, Long> {

	public List<WSNameValue> findDonarName(String donarName);
	public List<WSNameValue> findAlumniCode(String alumniCode);
	public List<WSNameValue> findTransactionId(String transactionID);
	public List<WSAlumniPayment> findAllAlumniPaymentGridData(DataListCriteria c, String donarName, String alumniCode, List<Long> academyLocationIds, String transactionId, Long alProgrammeId, AlumniPaymentStatus paymentStatus);
	/**
	 * Takes every grid filter except DataListCriteria.
	 */
	public Long findAllAlumniPaymentGridDataCount(String donarName, String alumniCode, List<Long> academyLocationIds, String transactionId, Long alProgrammeId, AlumniPaymentStatus paymentStatus);

}
