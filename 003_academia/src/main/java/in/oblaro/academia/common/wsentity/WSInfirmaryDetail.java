/*
 * One infirmary visit: who and where, reason, doctor, times, outcome, remarks, whether authority
 * and parents were told, plus medicines, parent details and documents as lists.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.server.entity.InfirmaryMedicineDetail;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInfirmaryDetail extends WSBaseEntity {

	private List<WSInfirmaryParentDetails> personparentIds;
	/**
	 * Holds server-side InfirmaryMedicineDetail entities, not WSInfirmaryMedicineDetail, so this
	 * class depends on the server entity package.
	 */
	private List<InfirmaryMedicineDetail> infirmaryMedicineDetails;
	/**
	 * A raw id, while the other links use WSNameValue.
	 */
	private Long infirmaryReasonId;
	private WSNameValue academyLocation;
	private WSNameValue period;
	private WSNameValue section;
	private WSNameValue doctorUser;
	private WSNameValue department;
	private WSNameValue userGroup;
	private WSNameValue user;
	private Boolean whetherAuthorityInformed;
	private WSNameValue authorityUser;
	private Boolean whetherParentInformed;
	private WSNameValue parentUser;
	private String remark;
	private Date timeIn;
	private Date timeOut;
	private Date infirmaryDate;
	private WSNameValue infirmaryOutcome;
	private String type;
	private List<WSInfirmaryDetailDocument> infirmaryDetailDocuments;
}
