/*
 * Holds an enquiry error reply from the external sales service: codes, status, message, the raw
 * json, a text timestamp, event fields and a list of enquiry error details.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import in.oblaro.academia.server.entity.FreshsalesEnquiryErrorDetail;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FreshsalesEnquiryErrorResponseModel {

	private String code;
	private String status;
	private String errorCode;
	private String message;
	private String json;
	private String timestamp;
	private String eventType;
	private String eventCode;
	private List<FreshsalesEnquiryErrorDetail> errors;
}
