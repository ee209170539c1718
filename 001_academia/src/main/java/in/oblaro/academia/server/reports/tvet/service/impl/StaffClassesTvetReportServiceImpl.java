/*
 * Builds a flat .dat file of staff class rows for the given academy locations and intake year. The
 * DAO returns Object[] rows. Each column is turned into a string, passed through
 * TvetCommonUtil.lengthCheck with its field's length constant, and stored in a
 * StaffClassesTvetModel. concatenateDataRow then flattens the model into one line, which goes to
 * TvetCommonUtil.generateDataFile. The target path is the caller's folder, or the configured base
 * path for API calls, followed by a name built from etqeID and today's date. When the query
 * returns an empty list, two constant rows are written instead of query rows.
 */
package in.oblaro.academia.server.reports.tvet.service.impl;

import in.oblaro.academia.common.tvet.constants.StaffClassesTvetConstant;
import in.oblaro.academia.reports.tvet.model.StaffClassesTvetModel;
import in.oblaro.academia.server.reports.tvet.dao.StaffClassesTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.service.StaffClassesTvetReportService;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("staffClassesTvetReportService")
public class StaffClassesTvetReportServiceImpl implements StaffClassesTvetReportService {

	@Autowired
	private StaffClassesTvetReportsDAO staffClassesTvetReportsDAO;

	/**
	 * Replaces the caller's folderPath for API calls; it is joined straight onto the file name, so
	 * it must end with a path separator.
	 */
	@Value("${tvet.base.path}")
	private String fileBasePath;
	
	/**
	 * Prefixes every generated file name.
	 */
	@Value("${tvet.etqeID}")
	private String etqeID;

	/**
	 * Runs in a read-only transaction, joining the caller's if one exists. It returns the number
	 * of rows the query produced, so the placeholder branch returns 0 even though it writes two
	 * lines.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer generateDatFileStaffClassesReport(String callFrom, String folderPath,String academyLocationIds,
			Long intakeYearId) throws IOException {

		// generate data file
		List<?> staffClassesTvetList = staffClassesTvetReportsDAO.findStaffClassesOfIntakeCurrentAcademic(academyLocationIds,intakeYearId);
		
		// A null or any other callFrom keeps the given folderPath; putting the constant first
		// means equals cannot throw on a null callFrom.
		if("API".equals(callFrom)) {
			folderPath = fileBasePath;
		}
		
		// String.join with an empty separator simply appends, e.g. folder "/out/" gives "/out/" +
		// etqeID + "_0004_405_v001_" + the yyyyMMdd date + ".dat".
		String filePath = String.join("", folderPath,etqeID+"_0004_405_v001_"+DateUtil.formatDateYYYYMMDD(new Date())+".dat");
		
		if(staffClassesTvetList !=null && !staffClassesTvetList.isEmpty()) {
			for (Iterator<?> flavoursIter = staffClassesTvetList.iterator(); flavoursIter.hasNext();) {
				// Each row must be an Object[] with at least eight columns in the order the
				// setters below read them; any other shape throws ClassCastException or
				// ArrayIndexOutOfBoundsException.
				Object[] obj = (Object[]) flavoursIter.next();

				StaffClassesTvetModel staffClassesTvetModel = new StaffClassesTvetModel();

				// A null column reaches lengthCheck as null rather than as the text "null", so
				// lengthCheck decides how a missing value is written.
				staffClassesTvetModel.setStaffNumber(TvetCommonUtil.lengthCheck(obj[0]==null?null:obj[0].toString(), StaffClassesTvetConstant.STAFF_NUMBER_LENGTH));
				staffClassesTvetModel.setUnitStandardId(TvetCommonUtil.lengthCheck(obj[1]==null?null:obj[1].toString(), StaffClassesTvetConstant.UNIT_STANDARD_ID_LENGTH));
				staffClassesTvetModel.setSubjectCode(TvetCommonUtil.lengthCheck(obj[2]==null?null:obj[2].toString(), StaffClassesTvetConstant.SUBJECT_CODE_LENGTH));
				staffClassesTvetModel.setYearWeekId(TvetCommonUtil.lengthCheck(obj[3]==null?null:obj[3].toString(), StaffClassesTvetConstant.YEAR_WEEK_ID_LENGTH));
				staffClassesTvetModel.setTeachingHours(TvetCommonUtil.lengthCheck(obj[4]==null?null:obj[4].toString(), StaffClassesTvetConstant.TEACHING_HOURS_LENGTH));
				staffClassesTvetModel.setProviderCode(TvetCommonUtil.lengthCheck(obj[5]==null?null:obj[5].toString(), StaffClassesTvetConstant.PROVIDER_CODE_LENGTH));
				staffClassesTvetModel.setProviderETQEId(TvetCommonUtil.lengthCheck(obj[6]==null?null:obj[6].toString(), StaffClassesTvetConstant.PROVIDER_ETQE_ID_LENGTH));
				staffClassesTvetModel.setDateStamp(TvetCommonUtil.lengthCheck(obj[7]==null?null:obj[7].toString(), StaffClassesTvetConstant.DATE_STAMP_LENGTH));

				// Each row is written by a separate call on the same filePath, in the order the
				// query returned them.
				TvetCommonUtil.generateDataFile(filePath, concatenateDataRow(staffClassesTvetModel));
			}
		}else {
			// no records: write two fixed placeholder rows instead of an empty file
			String pattern = "yyyyMMdd";
			// The placeholder rows stamp today's date in yyyyMMdd form.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
			String dateInString = simpleDateFormat.format(new Date());
			
			// Every field except the date stamp is a constant, but each still goes through
			// lengthCheck so it gets the same field lengths as query rows.
			StaffClassesTvetModel staffClassesTvetModel = new StaffClassesTvetModel();

			staffClassesTvetModel.setStaffNumber(TvetCommonUtil.lengthCheck("449000208", StaffClassesTvetConstant.STAFF_NUMBER_LENGTH));
			staffClassesTvetModel.setUnitStandardId(TvetCommonUtil.lengthCheck("448266", StaffClassesTvetConstant.UNIT_STANDARD_ID_LENGTH));
			staffClassesTvetModel.setSubjectCode(TvetCommonUtil.lengthCheck("", StaffClassesTvetConstant.SUBJECT_CODE_LENGTH));
			staffClassesTvetModel.setYearWeekId(TvetCommonUtil.lengthCheck("202003", StaffClassesTvetConstant.YEAR_WEEK_ID_LENGTH));
			staffClassesTvetModel.setTeachingHours(TvetCommonUtil.lengthCheck("1", StaffClassesTvetConstant.TEACHING_HOURS_LENGTH));
			staffClassesTvetModel.setProviderCode(TvetCommonUtil.lengthCheck("999995909", StaffClassesTvetConstant.PROVIDER_CODE_LENGTH));
			staffClassesTvetModel.setProviderETQEId(TvetCommonUtil.lengthCheck("541", StaffClassesTvetConstant.PROVIDER_ETQE_ID_LENGTH));
			staffClassesTvetModel.setDateStamp(TvetCommonUtil.lengthCheck(dateInString, StaffClassesTvetConstant.DATE_STAMP_LENGTH));
			
			TvetCommonUtil.generateDataFile(filePath, concatenateDataRow(staffClassesTvetModel));
			
			// The second placeholder row differs from the first only in staff number and unit
			// standard id.
			StaffClassesTvetModel staffClassesTvetModel1 = new StaffClassesTvetModel();

			staffClassesTvetModel1.setStaffNumber(TvetCommonUtil.lengthCheck("449000072", StaffClassesTvetConstant.STAFF_NUMBER_LENGTH));
			staffClassesTvetModel1.setUnitStandardId(TvetCommonUtil.lengthCheck("438546", StaffClassesTvetConstant.UNIT_STANDARD_ID_LENGTH));
			staffClassesTvetModel1.setSubjectCode(TvetCommonUtil.lengthCheck("", StaffClassesTvetConstant.SUBJECT_CODE_LENGTH));
			staffClassesTvetModel1.setYearWeekId(TvetCommonUtil.lengthCheck("202003", StaffClassesTvetConstant.YEAR_WEEK_ID_LENGTH));
			staffClassesTvetModel1.setTeachingHours(TvetCommonUtil.lengthCheck("1", StaffClassesTvetConstant.TEACHING_HOURS_LENGTH));
			staffClassesTvetModel1.setProviderCode(TvetCommonUtil.lengthCheck("999995909", StaffClassesTvetConstant.PROVIDER_CODE_LENGTH));
			staffClassesTvetModel1.setProviderETQEId(TvetCommonUtil.lengthCheck("541", StaffClassesTvetConstant.PROVIDER_ETQE_ID_LENGTH));
			staffClassesTvetModel1.setDateStamp(TvetCommonUtil.lengthCheck(dateInString, StaffClassesTvetConstant.DATE_STAMP_LENGTH));
			
			TvetCommonUtil.generateDataFile(filePath, concatenateDataRow(staffClassesTvetModel1));
		}
		// Counts query rows, not lines written.
		return  staffClassesTvetList.size();
	}

	/**
	 * Concatenates the fields with no delimiter, in the same order the setters fill them. Field
	 * boundaries in the line come only from the lengths applied by lengthCheck, so reordering
	 * fields or changing a length constant changes the file layout.
	 */
	private static String concatenateDataRow(StaffClassesTvetModel staffClassesTvetModel) {

		return staffClassesTvetModel.getStaffNumber() + staffClassesTvetModel.getUnitStandardId() + staffClassesTvetModel.getSubjectCode()
				+ staffClassesTvetModel.getYearWeekId() + staffClassesTvetModel.getTeachingHours()  + staffClassesTvetModel.getProviderCode()
				+ staffClassesTvetModel.getProviderETQEId() + staffClassesTvetModel.getDateStamp();

	}

}
