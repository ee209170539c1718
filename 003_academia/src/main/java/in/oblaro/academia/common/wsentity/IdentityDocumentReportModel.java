/*
 * Serves both as a filter and as a row for an identity document report. The id and date-range
 * fields narrow the search, while the name, number and date fields describe each returned
 * document. Every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IdentityDocumentReportModel {

	private Long identityDocTypeId;
	private Long studentId;
	private Long intakeYearId;
	private Long programId;
	private Long batchId;
	private Long periodId;
	/**
	 * The issuing and validity filters come as from/to pairs. Each bound starts null, and nothing
	 * here checks that from comes before to.
	 */
	private Date issuingFromDate;
	private Date issuingToDate;
	private Date validityFromDate;
	private Date validityToDate;
	private Long academicTermId;
	private Long programGroupId;
	private Long sectionId;
	private Long academyLocationId;
	private String encryptedDocumentId;
	/**
	 * These two id lists start null rather than empty, so a reader must check for null before
	 * iterating.
	 */
	private List<Long> configuredProgramGroupIdList;
	private List<Long> accessibleProgramIdList;
	private Long documentId;
	private String studentCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String identityDocumentType;
	private String identityDocumentNumber;
	private String issuingAuthority;
	private String issuedPlace;
	private Date issuedDate;
	private Date validTillDate;
	private String intakeYear;
	private String periodName;
	private String documentName;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentLastName;
	private String programGroupName;
	private String sectionName;
}
