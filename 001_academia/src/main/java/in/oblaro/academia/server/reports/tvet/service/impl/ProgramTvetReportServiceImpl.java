/*
 * Exports program rows for the given academy locations and intake year into a dated .dat file. The
 * DAO returns raw Object[] rows; the caller type decides whether the caller's folder or the
 * configured base path is used. Each row's thirteen columns are run through
 * TvetCommonUtil.lengthCheck into a ProgramTvetModel. concatenateDataRow then joins them in column
 * order for TvetCommonUtil.generateDataFile. The file name differs from the sibling
 * program-subject export only in its "301" segment.
 */
package in.oblaro.academia.server.reports.tvet.service.impl;

import in.oblaro.academia.common.tvet.constants.ProgramTvetConstant;
import in.oblaro.academia.reports.tvet.model.ProgramTvetModel;
import in.oblaro.academia.server.reports.tvet.dao.ProgramTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.service.ProgramTvetReportService;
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

@Service("programTvetReportService")
public class ProgramTvetReportServiceImpl implements ProgramTvetReportService{

	@Autowired
	private ProgramTvetReportsDAO programTvetReportsDAO;
	
	/**
	 * Used instead of the folderPath argument for API calls; because the join adds nothing between
	 * folder and name, the value needs a trailing separator.
	 */
	@Value("${tvet.base.path}")
	private  String fileBasePath;
	
	/**
	 * Configured ETQE id that begins every file name this service writes.
	 */
	@Value("${tvet.etqeID}")
	private  String etqeID;


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer generateDatFileProgramTvetReport(String callFrom, String folderPath, String academyLocationIds, Long intakeYearId)
			throws IOException {
		List<?> programDetails = programTvetReportsDAO.findProgramOfIntakeCurrentAcademic(academyLocationIds, intakeYearId);
		// "API" compared constant-first so a null callFrom falls through and keeps the passed
		// folderPath.
		if("API".equals(callFrom)) {
			folderPath = fileBasePath;
		}
		// Computed once before the loop, so all rows of a run share one date in the name. Example:
		// folder "/data/" and etqeID "E1" yield "/data/E1_0004_301_v001_" followed by the
		// formatted date and ".dat".
		String filePath = String.join("", folderPath, etqeID+"_0004_301_v001_"+ DateUtil.formatDateYYYYMMDD(new Date())+".dat");
		if(programDetails != null && !programDetails.isEmpty()){
			Iterator<?> flavoursIter = programDetails.iterator();
			while (flavoursIter.hasNext()) {
				// Rows need at least thirteen columns, indices 0 to 12, in the order the setters
				// below read them.
				Object[] obj = (Object[]) flavoursIter.next();
				ProgramTvetModel programTvetModel = new ProgramTvetModel();
				
				// Nulls are forwarded to lengthCheck as null; the limits come from
				// ProgramTvetConstant, one per field.
				programTvetModel.setProgramCode(TvetCommonUtil.lengthCheck(obj[0] == null ? null : obj[0].toString(), ProgramTvetConstant.PROGRAM_CODE_LENGTH));
				programTvetModel.setProgramDescription(TvetCommonUtil.lengthCheck(obj[1] == null ? null : obj[1].toString(), ProgramTvetConstant.PROGRAM_DESCRIPTION_LENGTH));
				programTvetModel.setProgrammeTypeId(TvetCommonUtil.lengthCheck(obj[2] == null ? null : obj[2].toString(), ProgramTvetConstant.PROGRAMME_TYPE_ID_LENGTH));
				programTvetModel.setnQFLevelId(TvetCommonUtil.lengthCheck(obj[3] == null ? null : obj[3].toString(), ProgramTvetConstant.NQF_LEVEL_ID_LENGTH));
				
				programTvetModel.setSubfieldId(TvetCommonUtil.lengthCheck(obj[4] == null ? null : obj[4].toString(), ProgramTvetConstant.SUBFIELD_ID_LENGTH));
				programTvetModel.setaETLevelId(TvetCommonUtil.lengthCheck(obj[5] == null ? null : obj[5].toString(), ProgramTvetConstant.AET_LEVEL_ID_LENGTH));
				programTvetModel.setProgrammeStartDate(TvetCommonUtil.lengthCheck(obj[6] == null ? null : obj[6].toString(), ProgramTvetConstant.PROGRAMME_START_DATE_LENGTH));
				programTvetModel.setProgrammeEndDate(TvetCommonUtil.lengthCheck(obj[7] == null ? null : obj[7].toString(), ProgramTvetConstant.PROGRAMME_END_DATE_LENGTH));
				
				programTvetModel.setProviderCode(TvetCommonUtil.lengthCheck(obj[8] == null ? null : obj[8].toString(), ProgramTvetConstant.PROVIDER_CODE_LENGTH));
				programTvetModel.setProviderETQEId(TvetCommonUtil.lengthCheck(obj[9] == null ? null : obj[9].toString(), ProgramTvetConstant.PROVIDER_ETQE_ID_LENGTH));
				programTvetModel.setProgrammeStatusId(TvetCommonUtil.lengthCheck(obj[10] == null ? null : obj[10].toString(), ProgramTvetConstant.PROGRAMME_STATUS_ID_LENGTH));
				programTvetModel.setProgrammeCredit(TvetCommonUtil.lengthCheck(obj[11] == null ? null : obj[11].toString(), ProgramTvetConstant.PROGRAMME_CREDIT_LENGTH));
				
				programTvetModel.setDateStamp(TvetCommonUtil.lengthCheck(obj[12] == null ? null : obj[12].toString(), ProgramTvetConstant.DATESTAMP_LENGTH));
				
				// Each model becomes one string and is passed on immediately with the same
				// filePath.
				TvetCommonUtil.generateDataFile(filePath,  concatenateDataRow(programTvetModel));
			}
		} else {
			// An empty or null result writes the literal marker BLANK_FILE in place of data rows.
			TvetCommonUtil.generateDataFile(filePath, "BLANK_FILE");
		}
		// Reports how many rows the query returned, which for the non-empty case equals the number
		// of generateDataFile calls.
		return programDetails.size();
	}

	/**
	 * Getter order mirrors indices 0 to 12; changing either side alone shifts every later field in
	 * the output row because nothing separates them.
	 */
	private static String concatenateDataRow(ProgramTvetModel programTvetModel) {
		return 
		programTvetModel.getProgramCode()+		
		programTvetModel.getProgramDescription()+
		programTvetModel.getProgrammeTypeId()+
		programTvetModel.getnQFLevelId()+
		programTvetModel.getSubfieldId()+
		programTvetModel.getaETLevelId()+
		programTvetModel.getProgrammeStartDate()+
		programTvetModel.getProgrammeEndDate()+
		programTvetModel.getProviderCode()+
		programTvetModel.getProviderETQEId()+
		programTvetModel.getProgrammeStatusId()+
		programTvetModel.getProgrammeCredit()+
		programTvetModel.getDateStamp();
	}

}
