/*
 * Writes the TVET subject extract as a fixed-width .dat file. The DAO returns rows for the given
 * academy locations and intake year. TvetCommonUtil.lengthCheck pads or cuts each cell to its
 * column width. concatenateDataRow joins the cells with no delimiter, and
 * TvetCommonUtil.generateDataFile appends each result as one line. When there are no rows, an
 * empty file is created instead, so each run leaves a file. The method returns the number of rows
 * read.
 */
package in.oblaro.academia.server.reports.tvet.service.impl;

import in.oblaro.academia.common.tvet.constants.SubjectTvetConstant;
import in.oblaro.academia.reports.tvet.model.SubjectTvetModel;
import in.oblaro.academia.server.reports.tvet.dao.SubjectTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.service.SubjectTvetReportService;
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

@Service("subjectTvetReportService")
public class SubjectTvetReportServiceImpl implements SubjectTvetReportService {

	@Autowired
	private SubjectTvetReportsDAO subjectTvetReportsDAO;

	@Value("${tvet.base.path}")
	private String fileBasePath;

	/**
	 * First part of the output file name, placed before the fixed middle part and the formatted
	 * current date.
	 */
	@Value("${tvet.etqeID}")
	private String etqeID;

	public SubjectTvetReportServiceImpl() {
		super();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer generateDatFileSubjectTvetReport(String callFrom, String folderPath, String academyLocationIds, Long intakeYearId)
			throws IOException {
		List<?> subjectTvetModelList = subjectTvetReportsDAO.findSubjectOfCurrentYear(academyLocationIds, intakeYearId);
		// Any other callFrom value, including null, keeps the folderPath passed in by the caller.
		if ("API".equals(callFrom)) {
			folderPath = fileBasePath;
		}
		// String.join with an empty delimiter adds no separator, so the folder path must already
		// end with one. The name changes only with the date, and generateDataFile opens the file
		// with APPEND, so a second run on the same day adds its rows to the earlier file.
		String filePath = String.join("", folderPath, etqeID + "_0004_303_v001_" + DateUtil.formatDateYYYYMMDD(new Date()) + ".dat");
		if (subjectTvetModelList != null && !subjectTvetModelList.isEmpty()) {
			Iterator<?> flavoursIter = subjectTvetModelList.iterator();
			while (flavoursIter.hasNext()) {
				// Each row is an Object[] of twelve cells whose order must match the setters
				// below. A null cell becomes an all-spaces field. For example, with a width of 6,
				// "AB12" becomes "AB12  " and "ABCDEFGH" becomes "ABCDEF".
				Object[] obj = (Object[]) flavoursIter.next();
				SubjectTvetModel subjectTvetModel = new SubjectTvetModel();
				subjectTvetModel.setSubjectCode(
						TvetCommonUtil.lengthCheck(obj[0] == null ? null : obj[0].toString(), SubjectTvetConstant.SUBJECT_CODE_LENGTH));
				subjectTvetModel.setSubjectName(
						TvetCommonUtil.lengthCheck(obj[1] == null ? null : obj[1].toString(), SubjectTvetConstant.SUBJECT_NAME_LENGTH));
				subjectTvetModel.setnQFLevelId(
						TvetCommonUtil.lengthCheck(obj[2] == null ? null : obj[2].toString(), SubjectTvetConstant.NQF_LEVEL_ID_LENGTH));
				subjectTvetModel.setSubfieldId(
						TvetCommonUtil.lengthCheck(obj[3] == null ? null : obj[3].toString(), SubjectTvetConstant.SUBFIELD_ID_LENGTH));
				subjectTvetModel.setaETLevelId(
						TvetCommonUtil.lengthCheck(obj[4] == null ? null : obj[4].toString(), SubjectTvetConstant.AET_LEVEL_ID_LENGTH));
				subjectTvetModel.setSubjectRegStartDate(TvetCommonUtil.lengthCheck(obj[5] == null ? null : obj[5].toString(),
						SubjectTvetConstant.SUBJECT_REG_START_DATE_LENGTH));
				subjectTvetModel.setSubjectRegEndDate(TvetCommonUtil.lengthCheck(obj[6] == null ? null : obj[6].toString(),
						SubjectTvetConstant.SUBJECT_REG_END_DATE_LENGTH));
				subjectTvetModel.setProviderCode(TvetCommonUtil.lengthCheck(obj[7] == null ? null : obj[7].toString(),
						SubjectTvetConstant.PROVIDER_CODE_LENGTH));
				subjectTvetModel.setProviderETQEId(TvetCommonUtil.lengthCheck(obj[8] == null ? null : obj[8].toString(),
						SubjectTvetConstant.PROVIDER_ETQE_ID_LENGTH));
				subjectTvetModel.setSubjectStatusId(TvetCommonUtil.lengthCheck(obj[9] == null ? null : obj[9].toString(),
						SubjectTvetConstant.SUBJECT_STATUS_ID_LENGTH));
				subjectTvetModel.setSubjectCredit(TvetCommonUtil.lengthCheck(obj[10] == null ? null : obj[10].toString(),
						SubjectTvetConstant.SUBJECT_CREDIT_LENGTH));
				subjectTvetModel.setDateStamp(TvetCommonUtil.lengthCheck(obj[11] == null ? null : obj[11].toString(),
						SubjectTvetConstant.DATESTAMP_LENGTH));
				// Each row is written as soon as it is built and ends with CR LF (characters 13
				// and 10). The file is opened again for every row.
				TvetCommonUtil.generateDataFile(filePath, concatenateDataRow(subjectTvetModel));
			}
		} else {
			// BLANK_FILE is a marker, not content: generateDataFile then only creates the file if
			// it is missing and writes nothing to it.
			TvetCommonUtil.generateDataFile(filePath, TvetCommonUtil.BLANK_FILE);
		}
		// Count of rows read from the DAO, which equals the number of lines written in this run.
		return subjectTvetModelList.size();
	}

	/**
	 * The field order here fixes the column positions in the file and must match the order in
	 * which the setters were filled from obj[0] to obj[11]. Every field is padded or cut to its
	 * width, so every line has the same length, the sum of the widths.
	 */
	private static String concatenateDataRow(SubjectTvetModel subjectTvetModel) {
		String concatenateDataRow = subjectTvetModel.getSubjectCode() + subjectTvetModel.getSubjectName()
				+ subjectTvetModel.getnQFLevelId() + subjectTvetModel.getSubfieldId() + subjectTvetModel.getaETLevelId()
				+ subjectTvetModel.getSubjectRegStartDate() + subjectTvetModel.getSubjectRegEndDate()
				+ subjectTvetModel.getProviderCode() + subjectTvetModel.getProviderETQEId()
				+ subjectTvetModel.getSubjectStatusId() + subjectTvetModel.getSubjectCredit()
				+ subjectTvetModel.getDateStamp();

		return concatenateDataRow;
	}

}
