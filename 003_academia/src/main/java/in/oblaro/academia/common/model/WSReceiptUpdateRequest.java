/*
 * Holds six string fields for a receipt update; Lombok @Data generates the getters, setters,
 * equals and hashCode.
 */
package in.oblaro.academia.common.model;

import lombok.Data;

@Data
public class WSReceiptUpdateRequest {
	private String receiptNumber;
	private String costCenter;
	private String narration;
	private String externalReceiptNumber;
	private String instrumentNumber;
	private String instrumentDate;
}
