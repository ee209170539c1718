/*
 * Holds bill numbers as a list next to a receipt date and two Temp fields, all text. billNo is
 * null until a list is set.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SageReceiptsDataModel {

	private List<String> billNo;
	private String receiptDate;
	private String billNoTemp;
	private String receiptDateTemp;
}
