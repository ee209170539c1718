/*
 * Writes the fixed-layout .dat export of subject enrolment rows returned by
 * SubjectEnrolmentTvetReportsDAO.findSubjectEnrolmentOfCurrentYear for the given academy locations
 * and intake year. generateDatFileSubjectEnrolmentReport chooses the folder, builds a dated file
 * name from the etqeID property, and maps each twenty-two-column row into a
 * SubjectEnrolmentTvetModel. Every value goes through TvetCommonUtil.lengthCheck with its
 * SubjectEnrolmentTvetConstant length. concatenateDataRow then joins the values into the line
 * handed to TvetCommonUtil.generateDataFile. An empty or null result writes only the BLANK_FILE
 * marker, and the method returns the number of rows read.
 */
package in.oblaro.academia.server.reports.tvet.service.impl;

import in.oblaro.academia.common.tvet.constants.SubjectEnrolmentTvetConstant;
import in.oblaro.academia.reports.tvet.model.SubjectEnrolmentTvetModel;
import in.oblaro.academia.server.reports.tvet.dao.SubjectEnrolmentTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.service.SubjectEnrolmentTvetReportService;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean subjectEnrolmentTvetReportService; its DAO and the two properties are injected, so
 * an instance built with new has them all null.
 */
@Service("subjectEnrolmentTvetReportService")
public class SubjectEnrolmentReportServiceImpl implements SubjectEnrolmentTvetReportService {

	/**
	 * Source of the raw rows, each an Object[] whose column order fixes the output layout.
	 */
	@Autowired
	private SubjectEnrolmentTvetReportsDAO subjectEnrolmentReportsDAO;

	/**
	 * Folder forced for API calls, replacing the caller's folderPath; it must end with a path
	 * separator since the file name is appended directly.
	 */
	@Value("${tvet.base.path}")
	private String fileBasePath;

	/**
	 * Start of every output file name, read from the tvet.etqeID property.
	 */
	@Value("${tvet.etqeID}")
	private String etqeID;

	/**
	 * Read-only transaction that joins one already open, as the method only reads; returns the row
	 * count, or 0 when the DAO returns null.
	 */
	@Override
	@Transactional(propagation =  Propagation.REQUIRED ,readOnly = true)
	public Integer generateDatFileSubjectEnrolmentReport(String callFrom, String folderPath,String academyLocationIds, Long intakeYearId)
			throws IOException {
		String filePath;
		List<?> subjectEnrolmentModelList = subjectEnrolmentReportsDAO.findSubjectEnrolmentOfCurrentYear(academyLocationIds, intakeYearId);

		// API calls always write into the configured base folder
		if ("API".equals(callFrom)) {
			folderPath = fileBasePath;
		}

		// For example, folderPath "/exports/" gives "/exports/" + etqeID + "_0004_503_v001_" + the
		// DateUtil.formatDateYYYYMMDD date + ".dat". A folder without a trailing slash merges into
		// the name, and runs on the same day share one path.
		filePath = String.join("", folderPath, etqeID + "_0004_503_v001_" + DateUtil.formatDateYYYYMMDD(new Date()) + ".dat");

		if (subjectEnrolmentModelList != null && !subjectEnrolmentModelList.isEmpty()) {
			Iterator<?> flavoursIter = subjectEnrolmentModelList.iterator();
			while (flavoursIter.hasNext()) {
				// A non-array element throws ClassCastException, and an array shorter than 22
				// entries throws ArrayIndexOutOfBoundsException at the first missing index, ending
				// the export part way.
				Object[] obj = (Object[]) flavoursIter.next();
				SubjectEnrolmentTvetModel subjectEnrolmentTvetModel = new SubjectEnrolmentTvetModel();

				// A null column is passed as null rather than the text "null", leaving lengthCheck
				// to decide its output; index i always feeds the i-th setter with its own length
				// constant.
				subjectEnrolmentTvetModel.setNationalId(TvetCommonUtil.lengthCheck(obj[0] == null ? null : obj[0].toString(),SubjectEnrolmentTvetConstant.NATIONAL_ID_LENGTH));
				subjectEnrolmentTvetModel.setPersonAlternateId(TvetCommonUtil.lengthCheck(obj[1] == null ? null : obj[1].toString(),SubjectEnrolmentTvetConstant.PERSON_ALTERNATE_ID_LENGTH));
				subjectEnrolmentTvetModel.setAlternateIdTypeId(TvetCommonUtil.lengthCheck(obj[2] == null ? null : obj[2].toString(),SubjectEnrolmentTvetConstant.ALTERNATE_ID_TYPE_ID_LENGTH));
				subjectEnrolmentTvetModel.setUnitStandardId(TvetCommonUtil.lengthCheck(obj[3] == null ? null : obj[3].toString(),SubjectEnrolmentTvetConstant.UNIT_STANDARD_ID_LENGTH));
				subjectEnrolmentTvetModel.setEnrolmentStatusId(TvetCommonUtil.lengthCheck(obj[4] == null ? null : obj[4].toString(),SubjectEnrolmentTvetConstant.ENROLMENT_STATUS_ID_LENGTH));
				subjectEnrolmentTvetModel.setStaffNumber(TvetCommonUtil.lengthCheck(obj[5] == null ? null : obj[5].toString(),SubjectEnrolmentTvetConstant.STAFF_NUMBER_LENGTH));
				subjectEnrolmentTvetModel.setEnrolmentTypeId(TvetCommonUtil.lengthCheck(obj[6] == null ? null : obj[6].toString(),SubjectEnrolmentTvetConstant.ENROLMENT_TYPE_ID_LENGTH));
				subjectEnrolmentTvetModel.setEnrolmentStatusDate(TvetCommonUtil.lengthCheck(obj[7] == null ? null : obj[7].toString(),SubjectEnrolmentTvetConstant.ENROLMENT_STATUS_DATE_LENGTH));
				subjectEnrolmentTvetModel.setEnrolmentDate(TvetCommonUtil.lengthCheck(obj[8] == null ? null : obj[8].toString(),SubjectEnrolmentTvetConstant.ENROLMENT_DATE_LENGTH));
				// The Filler01 and Filler02 fields, at indexes 9 and 15, take their values from
				// query columns like every other field, so the query must still supply those
				// positions.
				subjectEnrolmentTvetModel.setFiller01(TvetCommonUtil.lengthCheck(obj[9] == null ? null : obj[9].toString(),SubjectEnrolmentTvetConstant.FILLER01_LENGTH));
				subjectEnrolmentTvetModel.setPartOfId(TvetCommonUtil.lengthCheck(obj[10] == null ? null : obj[10].toString(),SubjectEnrolmentTvetConstant.PART_OF_ID_LENGTH));
				subjectEnrolmentTvetModel.setQualificationId(TvetCommonUtil.lengthCheck(obj[11] == null ? null : obj[11].toString(),SubjectEnrolmentTvetConstant.QUALIFICATION_ID_LENGTH));
				subjectEnrolmentTvetModel.setLearnershipId(TvetCommonUtil.lengthCheck(obj[12] == null ? null : obj[12].toString(),SubjectEnrolmentTvetConstant.LEARNERSHIP_ID_LENGTH));
				subjectEnrolmentTvetModel.setProviderCode(TvetCommonUtil.lengthCheck(obj[13] == null ? null : obj[13].toString(),SubjectEnrolmentTvetConstant.PROVIDER_CODE_LENGTH));
				subjectEnrolmentTvetModel.setProviderEtqeId(TvetCommonUtil.lengthCheck(obj[14] == null ? null : obj[14].toString(),SubjectEnrolmentTvetConstant.PROVIDER_ETQE_ID_LENGTH));
				subjectEnrolmentTvetModel.setFiller02(TvetCommonUtil.lengthCheck(obj[15] == null ? null : obj[15].toString(),SubjectEnrolmentTvetConstant.FILLER02_LENGTH));
				subjectEnrolmentTvetModel.setSubjectCode(TvetCommonUtil.lengthCheck(obj[16] == null ? null : obj[16].toString(),SubjectEnrolmentTvetConstant.SUBJECT_CODE_LENGTH));
				subjectEnrolmentTvetModel.setProgrammeCode(TvetCommonUtil.lengthCheck(obj[17] == null ? null : obj[17].toString(),SubjectEnrolmentTvetConstant.PROGRAMME_CODE_LENGTH));
				subjectEnrolmentTvetModel.setEnrolmentStatusReasonId(TvetCommonUtil.lengthCheck(obj[18] == null ? null : obj[18].toString(),SubjectEnrolmentTvetConstant.ENROLMENT_STATUS_REASON_ID_LENGTH));
				subjectEnrolmentTvetModel.setMostRecentRegistrationDate(TvetCommonUtil.lengthCheck(obj[19] == null ? null : obj[19].toString(),SubjectEnrolmentTvetConstant.MOST_RECENT_REGISTRATION_DATE_LENGTH));
				subjectEnrolmentTvetModel.setEnrolmentModeId(TvetCommonUtil.lengthCheck(obj[20] == null ? null : obj[20].toString(),SubjectEnrolmentTvetConstant.ENROLMENT_MODE_ID_LENGTH));
				// Index 21 is the last column read, so rows may carry extra columns beyond it
				// without effect.
				subjectEnrolmentTvetModel.setDateStamp(TvetCommonUtil.lengthCheck(obj[21] == null ? null : obj[21].toString(),SubjectEnrolmentTvetConstant.DATE_STAMP_LENGTH));

				// Called once per row with the same path; the file keeps every row only if
				// generateDataFile adds to it rather than overwriting.
				TvetCommonUtil.generateDataFile(filePath, concatenateDataRow(subjectEnrolmentTvetModel));

			}
		} else {
			// Reached for both a null and an empty list, and both make the method return 0.
			TvetCommonUtil.generateDataFile(filePath, "BLANK_FILE");
		}

		return subjectEnrolmentModelList == null ? 0 : subjectEnrolmentModelList.size();

	}

	/*
	 * Concatenates all the fields into a single data row.
	 */

	private static String concatenateDataRow(SubjectEnrolmentTvetModel subjectEnrolmentTvetModel) {
		// Values are joined with no separator, so each field's place in the line depends on the
		// lengths of the values set above. The order here must follow indexes 0 to 21. A null
		// getter result appears as the letters null under Java string concatenation.
		return subjectEnrolmentTvetModel.getNationalId() + subjectEnrolmentTvetModel.getPersonAlternateId()
				+ subjectEnrolmentTvetModel.getAlternateIdTypeId() + subjectEnrolmentTvetModel.getUnitStandardId()
				+ subjectEnrolmentTvetModel.getEnrolmentStatusId() + subjectEnrolmentTvetModel.getStaffNumber()
				+ subjectEnrolmentTvetModel.getEnrolmentTypeId() + subjectEnrolmentTvetModel.getEnrolmentStatusDate()
				+ subjectEnrolmentTvetModel.getEnrolmentDate() + subjectEnrolmentTvetModel.getFiller01()
				+ subjectEnrolmentTvetModel.getPartOfId() + subjectEnrolmentTvetModel.getQualificationId()
				+ subjectEnrolmentTvetModel.getLearnershipId() + subjectEnrolmentTvetModel.getProviderCode()
				+ subjectEnrolmentTvetModel.getProviderEtqeId() + subjectEnrolmentTvetModel.getFiller02()
				+ subjectEnrolmentTvetModel.getSubjectCode() + subjectEnrolmentTvetModel.getProgrammeCode()
				+ subjectEnrolmentTvetModel.getEnrolmentStatusReasonId()
				+ subjectEnrolmentTvetModel.getMostRecentRegistrationDate() + subjectEnrolmentTvetModel.getEnrolmentModeId()
				+ subjectEnrolmentTvetModel.getDateStamp();
	}

}
