/*
 * Holds an application error reply from the external sales service: codes, status, event, message,
 * a text timestamp, the raw json and a list of per-field error details.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import in.oblaro.academia.server.entity.FreshsalesApplicationErrorDetail;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FreshsalesApplicationErrorResponseModel {

	private String code;
	private String status;
	private String errorCode;
	private String eventType;
	private String eventCode;
	private String message;
	private List<FreshsalesApplicationErrorDetail> errors;
	private String timestamp;
	private String json;
}
