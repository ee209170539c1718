/*
 * Pairs a bill's status and raise type, typed as enums, with its bill type and settlement status
 * as free strings. Lombok generates the accessors.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentBillDetailModel {

	private BillStatus billStatus;
	private RaiseBillType raiseBillType;
	private String billType;
	private String settlementStatus;
}
