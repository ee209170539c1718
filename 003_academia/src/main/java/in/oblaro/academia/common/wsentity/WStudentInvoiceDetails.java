/*
 * Holds one student billing line as a plain bean: student identity, bill type, category and status
 * enums, a document number and date, accounting codes, an amount, hostel stay details and program
 * data. It extends no base class and has no logic beyond storing and returning each value. Most
 * fields begin with a capital letter, but the accessors use standard bean names, so tools binding
 * through getters and setters see properties such as studentCode.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;

import java.util.Date;

public class WStudentInvoiceDetails {

	/**
	 * Because fields are capitalised, each setter's parameter, such as studentCode, differs from
	 * its field and the assignment needs no this. Renaming a parameter to the field's exact name
	 * would turn the assignment into a self-assignment and silently drop the value.
	 */
	private String StudentCode;

	private String StudentName;

	/**
	 * This field shares its name with the enum type. Inside the class, an unqualified
	 * RaiseBillType in an expression names this field, while in declarations such as the getter's
	 * return type it still names the enum.
	 */
	private RaiseBillType RaiseBillType;

	private String DocumentNumber;

	private Date BillDate;

	private String BlockCode;

	private String Description1;

	/**
	 * Description1Temp is a separate field from Description1; neither setter touches the other.
	 */
	private String Description1Temp;

	private String GLAccount;

	private String CostCenter;

	private String Campus;

	/**
	 * Amount is a boxed Double that stays null until set, and unboxing a null, as in arithmetic,
	 * throws NullPointerException.
	 */
	private Double Amount;

	private String HostelName;

	private String Intakeyear;

	private String RoomType;

	private Date CheckInDate;

	private Date CheckOutDate;

	private String programName;

	private Long batchId;

	/**
	 * billHeaderId, like programName and batchId, has a lowercase name matching its setter
	 * parameter, which is why these setters qualify the assignment with this.
	 */
	private Long billHeaderId;

	private RaiseBillCategory raiseBillCategory;

	private BillStatus billStatus;

	private String fieldOfStudyLanguageTwo;

	public String getStudentCode() {
		return StudentCode;
	}

	public void setStudentCode(String studentCode) {
		StudentCode = studentCode;
	}

	public String getStudentName() {
		return StudentName;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public String getDocumentNumber() {
		return DocumentNumber;
	}

	public void setDocumentNumber(String documentNumber) {
		DocumentNumber = documentNumber;
	}

	public String getBlockCode() {
		return BlockCode;
	}

	public void setBlockCode(String blockCode) {
		BlockCode = blockCode;
	}

	public String getGLAccount() {
		return GLAccount;
	}

	public void setGLAccount(String gLAccount) {
		GLAccount = gLAccount;
	}

	public String getCostCenter() {
		return CostCenter;
	}

	public void setCostCenter(String costCenter) {
		CostCenter = costCenter;
	}

	public String getCampus() {
		return Campus;
	}

	public void setCampus(String campus) {
		Campus = campus;
	}

	public Double getAmount() {
		return Amount;
	}

	public void setAmount(Double amount) {
		Amount = amount;
	}

	public String getHostelName() {
		return HostelName;
	}

	public void setHostelName(String hostelName) {
		HostelName = hostelName;
	}

	public String getIntakeyear() {
		return Intakeyear;
	}

	public void setIntakeyear(String intakeyear) {
		Intakeyear = intakeyear;
	}

	public String getRoomType() {
		return RoomType;
	}

	public void setRoomType(String roomType) {
		RoomType = roomType;
	}

	public Date getCheckInDate() {
		return CheckInDate;
	}

	public void setCheckInDate(Date checkInDate) {
		CheckInDate = checkInDate;
	}

	public Date getCheckOutDate() {
		return CheckOutDate;
	}

	public void setCheckOutDate(Date checkOutDate) {
		CheckOutDate = checkOutDate;
	}

	public RaiseBillType getRaiseBillType() {
		return RaiseBillType;
	}

	public void setRaiseBillType(RaiseBillType raiseBillType) {
		RaiseBillType = raiseBillType;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getDescription1() {
		return Description1;
	}

	public void setDescription1(String description1) {
		Description1 = description1;
	}

	public Date getBillDate() {
		return BillDate;
	}

	public void setBillDate(Date billDate) {
		BillDate = billDate;
	}

	public Long getBillHeaderId() {
		return billHeaderId;
	}

	public void setBillHeaderId(Long billHeaderId) {
		this.billHeaderId = billHeaderId;
	}

	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}

	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}

	public BillStatus getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(BillStatus billStatus) {
		this.billStatus = billStatus;
	}

	public String getFieldOfStudyLanguageTwo() {
		return fieldOfStudyLanguageTwo;
	}

	public void setFieldOfStudyLanguageTwo(String fieldOfStudyLanguageTwo) {
		this.fieldOfStudyLanguageTwo = fieldOfStudyLanguageTwo;
	}

	public String getDescription1Temp() {
		return Description1Temp;
	}

	public void setDescription1Temp(String description1Temp) {
		Description1Temp = description1Temp;
	}

}
