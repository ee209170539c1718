/*
 * Engagement details for one student, with each lookup held as an id and a display name. These
 * cover study intention, fee eligibility, incoming exchange, employer, teacher status, entry route
 * and research council student, plus two reference strings.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentEngagementDetail extends WSBaseEntity {

	private Long studentId;
	private String researchCouncilStudentIdentifier;
	private String ukriStudentshipReferenceNumber;
	private Long studyIntentionId;
	private String studyIntentionName;
	private Long feeEligibilityId;
	private String feeEligibilityName;
	private Long incomingExchangeId;
	private String incomingExchangeName;
	private Long nhsEmployerId;
	private String nhsEmployerName;
	private Long qualifiedTeacherStatusId;
	private String qualifiedTeacherStatusName;
	private Long ittEntryRouteId;
	private String ittEntryRouteName;
	private Long researchCouncilStudentId;
	private String researchCouncilStudentName;
}
