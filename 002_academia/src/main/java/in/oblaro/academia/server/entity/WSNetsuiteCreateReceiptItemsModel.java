/*
 * Plain Lombok bean for one receipt line: document, apply flag and amount.
 */
package in.oblaro.academia.server.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNetsuiteCreateReceiptItemsModel {

	private Long id;
	private String doc;
	private Boolean apply;
	private Double amount;
}
