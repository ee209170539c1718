/*
 * Declares admission events: two are keyed by admission id, event type and error message text, and
 * one takes a list of StudentTransferCreateSalesOrder records.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.model.StudentTransferCreateSalesOrder;

import java.util.List;

public interface AdmissionSQSEventsService {
	
	void admissionGrantedEvent(Long admissionId, String eventType, String errMsgForEvent);
	
	void updateStudentDetailEvent(Long admissionId, String eventType, String errMsgForEvent);
	void createSalesOrderInSqs(List<StudentTransferCreateSalesOrder> studentTransferCreateSalesOrder);
}
