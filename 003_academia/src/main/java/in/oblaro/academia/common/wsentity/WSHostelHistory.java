/*
 * One entry of a hostel history: ids as strings, hostel location down to bed, status, dates and
 * who allotted it.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelHistory {

	private String studentId;
	private String userId;
	private String checkInRemark;
	private String hostelCode;
	private String hostelName;
	private String buildingCode;
	private String buildingName;
	private String floorNo;
	private String roomNo;
	private String roomType;
	/**
	 * The document reference as a name-value pair, beside encryptedDocId, which nothing here
	 * derives from it.
	 */
	private WSNameValue documentId;
	private String encryptedDocId;
	private String status;
	private String bedNo;
	private Date checkInDate;
	private Date allotmentDate;
	private Date checkOutDate;
	private String allottedBy;
}
