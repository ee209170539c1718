/*
 * Maps one row of a period-sequence upload to a WSProgramPeriodSeq, acting as a Spring Batch
 * FieldSetMapper. The period id column selects a ProgramBatchPeriodConfiguration. The program
 * code, program name, batch and period columns must each match that configuration, ignoring case,
 * and matches on batch and period copy their ids onto the result. Last, the Current Period
 * Sequence column must be a whole number in range and becomes the period sequence. Failures go
 * through throwBindException with a message and the offending value.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSProgramPeriodSeq;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class PeriodSequenceMapper extends CommonLoaderMapper implements FieldSetMapper<WSProgramPeriodSeq> {

	@Autowired
	private ProgramService programService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	/**
	 * Header names the tokenizer must supply; the id columns are lower case, unlike the display
	 * labels that follow.
	 */
	private static final String PERIOD_ID_HEADER = "period id";
	private static final String PROGRAM_ID_HEADER = "program id";
	private static final String BATCH_ID_HEADER = "batch id";
	private static final String PROG_CODE_HEADER = "Program Code";
	private static final String PROG_NAME_HEADER = "Program Name";
	private static final String CURRENT_SEQUENCE_HEADER = "Current Period Sequence";
	private static final String BATCH_HEADER = "Batch";
	private static final String PERIOD_HEADER = "Period";

	private static final String INVALID_PROG_CODE = "Invalid Program code";
	private static final String INVALID_PROG_NAME = "Invalid Program Name";
	private static final String INVALID_BATCH_NAME = "Invalid Batch Name";
	private static final String INVALID_PERIOD_SEQUENCE = "Invalid Period Sequence";
	private static final String INVALID_PERIOD_NAME = "Invalid Period Name";
	private static final String PERIOD_SEQUENCE_RANGE = "Period sequence range should be between 1 to 100000";
	
	private static final String PROGRAM_CODE_CANT_BE_EMPTY = "Program code can't be empty or Null";
	private static final String PROGRAM_NAME_CANT_BE_EMPTY = "Program name can't be empty or Null";
	
	private static final String BATCH_CANT_BE_EMPTY = "Batch can't be empty or Null";
	private static final String PERIOD_CANT_BE_EMPTY = "Period can't be empty or Null";
	
	private static final String CURRENT_PERIOD_CANT_BE_EMPTY = "Current Period can't be empty or Null";
	private static final String CURRENT_PERIOD_NUMARIC_ACCEPT_NUMERIC_VALUE = "Current Period field accept numeric Value only";
	String validation = INVALID_PERIOD_SEQUENCE;

	@Override
	public WSProgramPeriodSeq mapFieldSet(FieldSet fieldSet) throws BindException {

		WSProgramPeriodSeq period = new WSProgramPeriodSeq();

		String periodId = fieldSet.readString(PERIOD_ID_HEADER);
		fieldSet.readString(PROGRAM_ID_HEADER);
		fieldSet.readString(BATCH_ID_HEADER);

		// Long.parseLong throws NumberFormatException on a blank or non-numeric period id, before
		// any of the named checks below.
		ProgramBatchPeriodConfiguration programPeriod = programBatchPeriodConfigurationService
				.findById(Long.parseLong(periodId));

		// Program code validation
		String progCodeFromFS = fieldSet.readString(PROG_CODE_HEADER);
		if (progCodeFromFS == null || "".equals(progCodeFromFS.trim())) {
			throwBindException(PROGRAM_CODE_CANT_BE_EMPTY, progCodeFromFS);
		} else {
			// Program code and name are both compared against the program reached through the
			// configuration's batch, so the row must agree with that one program on each.
			if (!programPeriod.getBatch().getProgram().getProgramCode().equalsIgnoreCase(progCodeFromFS)) {
				throwBindException(INVALID_PROG_CODE, progCodeFromFS);
			}
		}

		// Program name validation
		String progNameFromFS = fieldSet.readString(PROG_NAME_HEADER);
		if (progNameFromFS == null || "".equals(progNameFromFS.trim())) {
			throwBindException(PROGRAM_NAME_CANT_BE_EMPTY, progNameFromFS);
		} else {
			if (!programPeriod.getBatch().getProgram().getProgramNameToBePrint().equalsIgnoreCase(progNameFromFS)) {
				throwBindException(INVALID_PROG_NAME, progNameFromFS);
			}
		}

		// Batch validation
		String batchNameFromFS = fieldSet.readString(BATCH_HEADER);
		if (batchNameFromFS == null || "".equals(batchNameFromFS.trim())) {
			throwBindException(BATCH_CANT_BE_EMPTY, batchNameFromFS);
		} else {
			if (!programPeriod.getBatch().getBatchName().equalsIgnoreCase(batchNameFromFS)) {
				throwBindException(INVALID_BATCH_NAME, batchNameFromFS);
			} else {
				// The batch id comes from the matched configuration, not from the file's batch id
				// column.
				period.setBatchId(programPeriod.getBatch().getId());
			}
		}

		// Period validation
		String periodNameFromFS = fieldSet.readString(PERIOD_HEADER);
		if (periodNameFromFS == null || "".equals(periodNameFromFS.trim())) {
			throwBindException(PERIOD_CANT_BE_EMPTY, periodNameFromFS);
		} else {
			if (!programPeriod.getPrintName().equalsIgnoreCase(periodNameFromFS)) {
				throwBindException(INVALID_PERIOD_NAME, periodNameFromFS);
			} else {
				// The period id set here is the id of the configuration found from the period id
				// column.
				period.setPeriodId(programPeriod.getId());
			}
		}

		// Period sequence validation
		String currentSequenceFromFS = fieldSet.readString(CURRENT_SEQUENCE_HEADER);
		if (currentSequenceFromFS == null || "".equals(currentSequenceFromFS.trim())) {
			throwBindException(CURRENT_PERIOD_CANT_BE_EMPTY, currentSequenceFromFS);

		} else {

			try {
				// Parsed only to test the text; the value is parsed again below. "12a" and "3.5"
				// fail here, and so does " 7", because the text is not trimmed.
				Integer.parseInt(currentSequenceFromFS);
			} catch (Exception e) {
				throwBindException(CURRENT_PERIOD_NUMARIC_ACCEPT_NUMERIC_VALUE, currentSequenceFromFS);
			}

			// Accepts 1 to 99999 inclusive: 0 and 100000 both fail this check, and 99999 passes.
			if (!(1 <= Integer.valueOf(currentSequenceFromFS) && Integer.valueOf(currentSequenceFromFS) < 100000)) {
				throwBindException(PERIOD_SEQUENCE_RANGE, currentSequenceFromFS);
			} else {
				// Leading zeros are lost in parsing, e.g. "007" is stored as 7.
				period.setPeriodSeq(Integer.valueOf(currentSequenceFromFS));
			}
		}

		// The result holds the batch id, period id and sequence; the names read from the file are
		// not kept.
		return period;
	}
}
