/*
 * Response to an enquiry creation: a status, a message and a list of validation error details that
 * is null until set.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import in.oblaro.academia.server.entity.FreshsalesEnquiryErrorDetail;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCreateEnquiryAPIResponse {

	private List<FreshsalesEnquiryErrorDetail> enquiryValidation;
	private String status;
	private String message;
}
