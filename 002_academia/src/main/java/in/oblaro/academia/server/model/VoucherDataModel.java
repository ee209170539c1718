/*
 * Holds one voucher as a mutable bean: narration, number, type name, bill type, date and an
 * ArrayList of VoucherDetailModel lines. Accessors store and return values as given, with no
 * checks or copies.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.VoucherBillType;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.ArrayList;
import java.util.Date;

public class VoucherDataModel extends BaseEntity {

	private String narration;

	private String voucherNumber;

	private String voucherTypeName;
	
	private VoucherBillType billType;
	
	private Date vocuherDate;
	
	/**
	 * The list is kept by reference. The setter stores the caller's list and the getter hands back
	 * that same object, so edits made through either side show in both. It stays null until set.
	 */
	private ArrayList<VoucherDetailModel> aLLLEDGERENTRIES;
	

	public VoucherBillType getBillType() {
		return billType;
	}

	public void setBillType(VoucherBillType billType) {
		this.billType = billType;
	}

	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public String getVoucherNumber() {
		return voucherNumber;
	}

	public void setVoucherNumber(String voucherNumber) {
		this.voucherNumber = voucherNumber;
	}

	public String getVoucherTypeName() {
		return voucherTypeName;
	}

	public void setVoucherTypeName(String voucherTypeName) {
		this.voucherTypeName = voucherTypeName;
	}

	public Date getVocuherDate() {
		return vocuherDate;
	}

	public void setVocuherDate(Date vocuherDate) {
		this.vocuherDate = vocuherDate;
	}

	public ArrayList<VoucherDetailModel> getaLLLEDGERENTRIES() {
		return aLLLEDGERENTRIES;
	}

	public void setaLLLEDGERENTRIES(ArrayList<VoucherDetailModel> aLLLEDGERENTRIES) {
		this.aLLLEDGERENTRIES = aLLLEDGERENTRIES;
	}
	

}
