package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
@Getter
@Setter
public class WSOutstandingVoucherBill extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String billNo;
	private Date dueDate;
	private Double amount;
}
