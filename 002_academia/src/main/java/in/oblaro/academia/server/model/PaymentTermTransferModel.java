/*
 * Bean whose six fields get getters, setters, equals, hashCode and toString generated by Lombok
 * @Data.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Data;

@Data
public class PaymentTermTransferModel {

	private Long paymentPlanFrom;
	private Long paymentPlanTo;
	private Long userId;
	private String status;
	private Boolean copyUnmappedStudent;
	private Date effectiveIntrestDate;
	
}
