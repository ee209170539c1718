/*
 * Exports program-subject rows for the given academy locations and intake year into a flat .dat
 * file. The method asks the DAO for raw Object[] rows and picks the output folder from the caller
 * type. It builds a dated file name from the configured ETQE id, then passes each row's ten
 * columns through TvetCommonUtil.lengthCheck into a ProgramSubjectTvetModel. concatenateDataRow
 * joins that model's fields in column order, and each joined row is handed to
 * TvetCommonUtil.generateDataFile under the same path.
 */
package in.oblaro.academia.server.reports.tvet.service.impl;

import in.oblaro.academia.common.tvet.constants.ProgramSubjectTvetConstant;
import in.oblaro.academia.reports.tvet.model.ProgramSubjectTvetModel;
import in.oblaro.academia.server.reports.tvet.dao.ProgramSubjectTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.service.ProgramSubjectTvetReportService;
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

@Service("programSubjectTvetReportService")
public class ProgramSubjectTvetReportServiceImpl implements ProgramSubjectTvetReportService{

	@Autowired
	private ProgramSubjectTvetReportsDAO programSubjectTvetReportsDAO;
	
	/**
	 * Replaces the caller's folderPath when callFrom is "API"; it is joined to the file name with
	 * no separator, so it must end with its own path separator.
	 */
	@Value("${tvet.base.path}")
	private  String fileBasePath;
	
	/**
	 * Leading part of the output file name; the other two report services in this package read the
	 * same property key.
	 */
	@Value("${tvet.etqeID}")
	private  String etqeID;


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer generateDatFileProgramSubjectTvetReport(String callFrom, String folderPath, String academyLocationIds,
			Long intakeYearId) throws IOException {
		List<?> findProgramSubjectOfIntakeCurrentAcademic = programSubjectTvetReportsDAO.findProgramSubjectOfIntakeCurrentAcademic(academyLocationIds, intakeYearId);
		// Putting the constant first keeps a null callFrom from throwing; any value other than
		// "API" keeps the caller's folderPath.
		if("API".equals(callFrom)) {
			folderPath = fileBasePath;
		}
		// The path is built once, so every row of one run goes to the same name even if the date
		// changes mid-run. Example: folderPath "/out/" and etqeID "E1" give
		// "/out/E1_0004_307_v001_" plus the formatted date plus ".dat".
		String filePath = String.join("", folderPath, etqeID+"_0004_307_v001_"+ DateUtil.formatDateYYYYMMDD(new Date())+".dat");
		if(findProgramSubjectOfIntakeCurrentAcademic != null && !findProgramSubjectOfIntakeCurrentAcademic.isEmpty()){
			Iterator<?> flavoursIter = findProgramSubjectOfIntakeCurrentAcademic.iterator();
			while (flavoursIter.hasNext()) {
				// Each row must be an Object[] with at least ten columns in the order read below,
				// or the cast or indexing throws.
				Object[] obj = (Object[]) flavoursIter.next();
				ProgramSubjectTvetModel programSubjectTvetModel = new ProgramSubjectTvetModel();
				
				// A null column reaches lengthCheck as null, not as the text "null"; each field's
				// length limit comes from ProgramSubjectTvetConstant.
				programSubjectTvetModel.setProgramCode(TvetCommonUtil.lengthCheck(obj[0] == null ? null : obj[0].toString(), ProgramSubjectTvetConstant.PROGRAM_CODE_LENGTH));
				programSubjectTvetModel.setSubjectCode(TvetCommonUtil.lengthCheck(obj[1] == null ? null : obj[1].toString(), ProgramSubjectTvetConstant.SUBJECT_CODE_LENGTH));
				programSubjectTvetModel.setProgrammeSubjectStartDate(TvetCommonUtil.lengthCheck(obj[2] == null ? null : obj[2].toString(), ProgramSubjectTvetConstant.PROG_SUBJ_START_DATE_LENGTH));
				programSubjectTvetModel.setProgrammeSubjectEndDate(TvetCommonUtil.lengthCheck(obj[3] == null ? null : obj[3].toString(), ProgramSubjectTvetConstant.PROG_SUBJ_END_DATE_LENGTH));
				
				programSubjectTvetModel.setProviderCode(TvetCommonUtil.lengthCheck(obj[4] == null ? null : obj[4].toString(), ProgramSubjectTvetConstant.PROVIDER_CODE_LENGTH));
				programSubjectTvetModel.setProviderETQEId(TvetCommonUtil.lengthCheck(obj[5] == null ? null : obj[5].toString(), ProgramSubjectTvetConstant.PROVIDER_ETQE_ID_LENGTH));
				programSubjectTvetModel.setProgrammeSubjectStatusId(TvetCommonUtil.lengthCheck(obj[6] == null ? null : obj[6].toString(), ProgramSubjectTvetConstant.PROG_SUBJ_STATUS_ID_LENGTH));
				programSubjectTvetModel.setProgrammeSubjectCredit(TvetCommonUtil.lengthCheck(obj[7] == null ? null : obj[7].toString(), ProgramSubjectTvetConstant.PROG_SUBJ_CREDIT_LENGTH));
				
				programSubjectTvetModel.setProgrammeSubjectTypeId(TvetCommonUtil.lengthCheck(obj[8] == null ? null : obj[8].toString(), ProgramSubjectTvetConstant.PROG_SUBJ_TYPE_ID_LENGTH));
				programSubjectTvetModel.setDateStamp(TvetCommonUtil.lengthCheck(obj[9] == null ? null : obj[9].toString(), ProgramSubjectTvetConstant.DATESTAMP_LENGTH));
				
				
				// Called once per row inside the loop, always with the same filePath.
				TvetCommonUtil.generateDataFile(filePath,  concatenateDataRow(programSubjectTvetModel));
			}
		} else {
			// With no rows the marker text BLANK_FILE is written instead, so a file with this
			// run's name is still produced.
			TvetCommonUtil.generateDataFile(filePath, "BLANK_FILE");
		}
		// The count is the query's row count; an empty result returns 0 even though the marker was
		// written.
		return findProgramSubjectOfIntakeCurrentAcademic.size();
	}

	/**
	 * Field order must match the column order read above; no separator is added, so the row's
	 * layout rests only on this order and on the strings lengthCheck returned.
	 */
	private static String concatenateDataRow(ProgramSubjectTvetModel programSubjectTvetModel) {
		return 
		programSubjectTvetModel.getProgramCode()+		
		programSubjectTvetModel.getSubjectCode()+
		programSubjectTvetModel.getProgrammeSubjectStartDate()+
		programSubjectTvetModel.getProgrammeSubjectEndDate()+
		programSubjectTvetModel.getProviderCode()+
		programSubjectTvetModel.getProviderETQEId()+
		programSubjectTvetModel.getProgrammeSubjectStatusId()+
		programSubjectTvetModel.getProgrammeSubjectCredit()+
		programSubjectTvetModel.getProgrammeSubjectTypeId()+
		programSubjectTvetModel.getDateStamp();
	}

}
