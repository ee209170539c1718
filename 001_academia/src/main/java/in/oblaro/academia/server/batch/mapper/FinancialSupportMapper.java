/*
 * Turns one row of a financial-support upload into a FinancialSupport entity by reading five
 * columns by position and checking each against stored data in turn. The admission code leads to
 * the student and their current program batch, and the batch limits which semester names are
 * accepted. The institution code and the optional support-type code are matched against master
 * lists. Each failed check goes to throwBindException with a message and the offending value, and
 * a row that only repeats an existing record for the same student and semester is refused.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.entity.AccessAndParticipationFlag;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.FinancialSupport;
import in.oblaro.academia.server.entity.FinancialSupportType;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.FinancialSupportService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StandardMasterService;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class FinancialSupportMapper extends CommonLoaderMapper implements FieldSetMapper<FinancialSupport> {

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private StandardMasterService standardMasterService;

	@Autowired
	private FinancialSupportService financialSupportService;

	private static final String ADMISSION_ID = "Admission ID";
	private static final String SEMESTER = "Semester";
	private static final String FINANCIAL_INSTITUTION = "Financial Institution Name";
	private static final String SUPPORT_PERCENTAGE = "Financial Support Percentage";
	private static final String INVALID_ERROR_MSG = "Invalid Value Entered";
	private static final String INACTIVE_ADMISSION_ID = "Admission ID Entered is Inactive";
	private static final String INVALID_FINANCIAL_INSTITUTION = "Financial Institution Is Invalid";
	private static final String SEMESTER_NOT_OFFERED = "Semester not offered for student's program batch";
	private static final String NEGATIVE_PERCENTAGE_OFFERED = "Percentage must be greater than zero";
	private static final String INVALID_SUPPORT_TYPE = "Financial Support Type Is Invalid";
	private static final String FINANCIAL_SUPPORT_ALREADY_PROVIDED_FOR_SEMESTER = "Financial support has already been provided to the student for this semester.";

	/**
	 * Column order is fixed: 0 admission ID, 1 semester, 2 institution code, 3 percentage, 4
	 * optional support type, matching the header order of the upload template.
	 */
	@Override
	public FinancialSupport mapFieldSet(FieldSet fieldSet) throws BindException {

		FinancialSupport financialSupport = new FinancialSupport();

		String admissionIdFromFS = fieldSet.readString(0);
		String semesterFromFS = fieldSet.readString(1);
		String institutionFromFS = fieldSet.readString(2);
		String percentageFromFS = fieldSet.readString(3);
		String supportTypeFromFS = fieldSet.readString(4);

		// Only the first four columns go through emptyString; the support-type column may be
		// blank, and trimToNull below turns blank or all-space input into null so later code
		// treats it as absent.
		emptyString(ADMISSION_ID, admissionIdFromFS);
		emptyString(SEMESTER, semesterFromFS);
		emptyString(FINANCIAL_INSTITUTION, institutionFromFS);
		emptyString(SUPPORT_PERCENTAGE, percentageFromFS);

		String admissionCode = admissionIdFromFS.trim();
		String semesterValue = semesterFromFS.trim();
		String institutionCode = institutionFromFS.trim();
		String supportTypeCode = StringUtils.trimToNull(supportTypeFromFS);

		Admission admission = this.admissionService.findAdmissionByCode(admissionCode);
		if (admission == null) {
			throwBindException(INVALID_ERROR_MSG, admissionCode);
		}

		// The period argument is null here, and a null result is reported as an inactive admission
		// rather than an invalid one.
		ProgramBatchStudent pbs = this.programBatchStudentService.findByAdmissionAndPeriod(admission.getId(), null);
		if (pbs == null) {
			throwBindException(INACTIVE_ADMISSION_ID, admissionCode);
		}

		financialSupport.setStudent(admission.getStudent());
		Long programBatchId = pbs.getBatch().getId();

		Map<Long, String> offeredSemesters = this.programBatchPeriodConfigurationService
				.getOfferedSemestersByBatchId(programBatchId);

		// Semester names are compared case-insensitively against the batch's offered semesters,
		// and the map key is the period configuration id: with {12=Semester 1, 13=Semester 2}, the
		// input ' semester 2 ' is trimmed and matched to 13. If two ids share a name, the map's
		// iteration order decides which one is taken.
		Long periodConfigId = offeredSemesters.entrySet().stream()
				.filter(e -> e.getValue().equalsIgnoreCase(semesterValue)).map(Map.Entry::getKey).findFirst()
				.orElse(null);

		if (periodConfigId == null) {
			throwBindException(SEMESTER_NOT_OFFERED, semesterValue);
		}

		// Only the id is set, so the period is attached as a reference by id, not as a loaded
		// record.
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(periodConfigId);
		financialSupport.setPeriod(period);

		financialSupport.setBatch(pbs.getBatch());
		financialSupport.setProgram(pbs.getBatch().getProgram());

		// The institution column holds an access-and-participation flag code, matched
		// case-insensitively against the full master list.
		AccessAndParticipationFlag matchedFlag = this.standardMasterService.findAllAccessAndParticipationFlag()
				.stream().filter(flag -> institutionCode.equalsIgnoreCase(flag.getCode())).findFirst().orElse(null);

		if (matchedFlag == null) {
			throwBindException(INVALID_FINANCIAL_INSTITUTION, institutionCode);
		}

		financialSupport.setAccessAndParticipationFlag(matchedFlag);

		// The value is parsed after trimming, so ' 12.5 ' gives 12.5; text such as 'abc' and
		// values such as '0' or '-5' are reported with the raw cell text.
		Double percentage;
		try {
			percentage = Double.parseDouble(percentageFromFS.trim());
		} catch (NumberFormatException e) {
			throwBindException(INVALID_ERROR_MSG, percentageFromFS);
			return null;
		}

		if (percentage <= 0) {
			throwBindException(NEGATIVE_PERCENTAGE_OFFERED, percentageFromFS);
			return null;
		}

		// The percentage is stored in the amount field as entered.
		financialSupport.setFinancialSupportAmount(percentage);

		FinancialSupportType matchedSupportType = null;
		if (supportTypeCode != null) {
			matchedSupportType = this.standardMasterService.findAllFinancialSupportType().stream()
					.filter(type -> supportTypeCode.equalsIgnoreCase(type.getCode())).findFirst().orElse(null);

			if (matchedSupportType == null) {
				throwBindException(INVALID_SUPPORT_TYPE, supportTypeCode);
			}
		}

		// A row matching an existing record for this student and period is refused only when the
		// flag, the percentage and, if given, the support type are all the same. For example, an
		// existing record of flag A, 50.0, type T rejects a row of A, 50, blank type, but accepts
		// A, 60, which the writer then applies as an update.
		FinancialSupport existingFs = this.financialSupportService
				.findFinancialSupportByStudentIdAndPeriodId(admission.getStudent().getId(), periodConfigId);

		if (existingFs != null && existingFs.getId() != null) {
			boolean isDifferent = false;

			if (!existingFs.getAccessAndParticipationFlag().getId().equals(matchedFlag.getId())) {
				isDifferent = true;
			}

			if (!existingFs.getFinancialSupportAmount().equals(percentage)) {
				isDifferent = true;
			}

			if (matchedSupportType != null) {
				if (existingFs.getFinancialSupportType() == null
						|| !existingFs.getFinancialSupportType().getId().equals(matchedSupportType.getId())) {
					isDifferent = true;
				}
			}

			if (!isDifferent) {
				throwBindException(FINANCIAL_SUPPORT_ALREADY_PROVIDED_FOR_SEMESTER, semesterValue);
			}
		}

		// A blank column leaves the type null here, and neither this mapper nor the writer counts
		// a missing type as a change.
		financialSupport.setFinancialSupportType(matchedSupportType);

		return financialSupport;
	}
}
