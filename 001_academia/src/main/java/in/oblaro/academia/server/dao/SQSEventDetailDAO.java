/*
 * Declares a DAO for SQSEventDetail that lists event details as WSSQSEventDetail models and maps
 * lists of external reference strings to name-value pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSQSEventDetail;
import in.oblaro.academia.server.entity.SQSEventDetail;

import java.util.List;

public interface SQSEventDetailDAO extends GenericDAO<SQSEventDetail, Long> {

	List<WSSQSEventDetail> getSqsEventDetails();

	List<WSNameValue> getExternalRefOne(List<String> externalRefOne);
}
