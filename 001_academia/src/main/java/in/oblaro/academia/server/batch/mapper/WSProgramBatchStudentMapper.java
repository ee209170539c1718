/*
 * Turns one flat-file record into a WSProgramBatchStudent that describes moving a student from the
 * current section to a new one, checking each column against the database as it goes. The
 * admission code is resolved to an Admission and then to the student's current program batch
 * record. That record supplies the record id, the period id, the current section id and the
 * subject of the hold check. The period id then scopes the new-section lookup, the date column is
 * parsed, and finally the admission id, current section id and parsed date go to the transfer
 * check. Each failed rule is passed to throwBindException with one of the message constants and
 * the offending value.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudent;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.util.ProgramAndCoursesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Works as a Spring Batch FieldSetMapper, and its collaborators are field-injected, so it only
 * gets them as a Spring-managed bean.
 */
public class WSProgramBatchStudentMapper extends CommonLoaderMapper implements FieldSetMapper<WSProgramBatchStudent> {

	@Autowired
	private AdmissionDAO admissionDAO;
	
	@Autowired
	private SectionDAO sectionDAO;

	@Autowired
	StudentApplyManageHoldService studentApplyManageHoldService;
	
	@Autowired
	private ProgramBatchStudentDAO programbatchStudentDAO;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private ProgramAndCoursesUtil programAndCoursesUtil;

	/**
	 * Each message goes to throwBindException as the first argument, with the offending column
	 * value or values as the second.
	 */
	private static final String ATTENDANCE_OR_HW_EXIST = "Section can not be transferred for selected students because </br> Attendance is already marked or Assignment has been shared with them.";

	private static final String ADMISSION_IS_VALID_OR_NOT = "Admission Id is not valid";

	private static final String PBS_IS_VALID_OR_NOT = "Batch and isCurrentPeriod is not exist.";

	private static final String ADMISSION_ID_ERROR = "Admission Id can't be empty or null.";

	private static final String NWE_SECTION_VALID_ERROR = "NewAssignedSection is not valid";

	private static final String OLD_SECTION_ERROR = "Current section can't be empty or null";

	private static final String NEW_SECTION_ERROR = "New Assigned section can't be empty or null";

	private static final String SAME_SECTION_ERROR = "The same section can't be assigned again";

	private static final String DATE_TRNSFER_ERROR = "Date of Transfer can't be null or empty";

	private static final String INVALID_DATE_OF_TRNSFER = "Invalid Date of Transfer";
	
	private static final String HOLD_ERROR = "This activity cannot be performed due to a Registration Validation Hold on student";

	/**
	 * Column names read by name from each FieldSet; the tokenizer must declare all five, since
	 * FieldSet.readString by name fails for a name it does not know.
	 */
	private static final String ADMISSION_ID = "AdmissionId";
	
	private static final String STUDENT_ID = "StudentId";

	private static final String CURRENT_SECTION = "CurrentSection";

	private static final String DATE_OF_TRANSFER = "DateOfTransfer";

	private static final String NEWASSIGEN_SECTION = "NewSection";

	@Override
	public WSProgramBatchStudent mapFieldSet(FieldSet fieldSet) throws BindException {
		WSProgramBatchStudent wsProgramBatchStudent = new WSProgramBatchStudent();
		String admissionIdFromFS = fieldSet.readString(ADMISSION_ID);
		String currentSectionFromFS = fieldSet.readString(CURRENT_SECTION);
		String newassigenSectionFromFS = fieldSet.readString(NEWASSIGEN_SECTION);
		String StduentIdFromFS = fieldSet.readString(STUDENT_ID);
		// These stay 0 unless the admission branch finds a current record; periodId then scopes
		// the new-section lookup, and admissionId and fromSectionId feed the final transfer check.
		Long periodId = 0l;
		Long admissionId =0l;
		Long fromSectionId = 0l;
		// The trim is only used for the emptiness test; the untrimmed code is what goes to the
		// DAO, so " A1 " is looked up with its spaces.
		if(admissionIdFromFS != null && !"".equals(admissionIdFromFS.trim())) {
			Admission admission = admissionDAO.findAdmissionByCode(admissionIdFromFS);
			if(admission != null) {
				ProgramBatchStudent programbatchStudent = programbatchStudentDAO.findCurrentRecordByAdmissionId(admission.getId(),null);
				if(programbatchStudent != null) {
					// A current record with no section leaves fromSectionId at 0 for the transfer
					// check.
					if(programbatchStudent.getSection() != null) {
						fromSectionId = programbatchStudent.getSection().getId();
					}
					admissionId = programbatchStudent.getAdmission().getId();
					List<Long> admissionsIds = new ArrayList<>();
					admissionsIds.add(admissionId);
					// The hold service takes a list, so the single admission id is wrapped in one;
					// any id coming back means the student is on hold.
					List<Long> admissionIdsWithPBSHold = studentApplyManageHoldService.getAdmissionIdsWithProgramBatchSectionHold(admissionsIds);
					if(admissionIdsWithPBSHold != null && !admissionIdsWithPBSHold.isEmpty()) {
						throwBindException(HOLD_ERROR, StduentIdFromFS);
					}
					// The period of the current record decides which sections the new-section code
					// is searched in.
					periodId = programbatchStudent.getProgramBatchPeriodConfiguration().getId();
					WSNameValue periodNameValue = new WSNameValue();
					periodNameValue.setId(periodId);
					wsProgramBatchStudent.setProgramBatchPeriodConfiguration(periodNameValue);
					// Carrying the existing record's id makes the result refer to that row rather
					// than describe a new one.
					wsProgramBatchStudent.setId(programbatchStudent.getId());
				}else {
					throwBindException(PBS_IS_VALID_OR_NOT, admissionIdFromFS);
				}
			}else {
				throwBindException(ADMISSION_IS_VALID_OR_NOT, admissionIdFromFS);
			}
		}else {
			throwBindException(ADMISSION_ID_ERROR, admissionIdFromFS);
		}

		if(newassigenSectionFromFS != null && !"".equals(newassigenSectionFromFS.trim())) {
			// The code is looked up only within the student's current period, so a section code
			// that exists only in another period gives null and the not-valid message.
			Section section = sectionDAO.findSectionBySectionCode(periodId, newassigenSectionFromFS);
			if(section != null) {
				WSNameValue newSectionNameValue = new WSNameValue();
				newSectionNameValue.setId(section.getId());
				wsProgramBatchStudent.setSection(newSectionNameValue);
			}else {
				throwBindException(NWE_SECTION_VALID_ERROR, newassigenSectionFromFS);
			}
		}else {
			throwBindException(NEW_SECTION_ERROR, newassigenSectionFromFS);
		}

		// Exact, case-sensitive comparison of the raw texts: "A" against "A" is rejected, but "A"
		// against "a" or "A " passes this check.
		if(currentSectionFromFS != null && !"".equals(currentSectionFromFS.trim()) && newassigenSectionFromFS != null 
				&& !"".equals(newassigenSectionFromFS.trim())) {
			if(currentSectionFromFS.equals(newassigenSectionFromFS)) {
				throwBindException(SAME_SECTION_ERROR, newassigenSectionFromFS + " ," + currentSectionFromFS);
			}
		}

		String dateOfTransferFromFS = fieldSet.readString(DATE_OF_TRANSFER);
		if(dateOfTransferFromFS != null && !"".equals(dateOfTransferFromFS.trim())) {
			// A null from the utility means the text could not be converted; the stored date is
			// what the transfer check reads back from the result object.
			Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(dateOfTransferFromFS);
			if(date != null) {
				wsProgramBatchStudent.setDateOfTransfer(date);
			}else {
				throwBindException(INVALID_DATE_OF_TRNSFER, dateOfTransferFromFS);
			}
		}else {
			throwBindException(DATE_TRNSFER_ERROR, dateOfTransferFromFS);
		}
		// CurrentSection is only checked for being non-blank; the section given to the transfer
		// check is fromSectionId from the student's current record, so the column's text is never
		// matched against it.
		if(currentSectionFromFS != null && !"".equals(currentSectionFromFS.trim())) {
			//For checking database validation like hw and attendence for given startdate
			if(!programAndCoursesUtil.isStudentTransferPossible(admissionId, wsProgramBatchStudent.getDateOfTransfer(), fromSectionId, null)) {
				throwBindException(ATTENDANCE_OR_HW_EXIST, currentSectionFromFS);
			}
		}else {
			throwBindException(OLD_SECTION_ERROR, currentSectionFromFS);
		}
		return wsProgramBatchStudent;
	}
}
