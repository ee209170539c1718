/*
 * Turns one row of a period-dates upload into a WSProgramBatchPeriodActivityDateDetails, acting as
 * a Spring Batch FieldSetMapper for a flat-file reader. The row's Period Id is looked up first,
 * and that configuration is the reference for the later checks. The program, batch and period
 * names must match it, ignoring case. The category must name a known period event, and no
 * activity-date record may already exist for that period and event. Both dates must parse, with
 * the end after the start. Each failed check goes to throwBindException with its message and the
 * offending text.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodActivityDateDetails;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.PeriodEventNameCSM;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.service.PeriodEventNameCSMService;
import in.oblaro.academia.server.service.ProgramBatchPeriodActivityDateDetailsService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;

import java.util.Date;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class PeriodDatesMapper extends CommonLoaderMapper implements FieldSetMapper<WSProgramBatchPeriodActivityDateDetails> {

	@Autowired
	private PeriodEventNameCSMService periodEventNameCSMService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private ProgramBatchPeriodActivityDateDetailsService programBatchPeriodActivityDateDetailsService;

	private static final String PROGRAM_NAME_HEADER = "Program Name";
	private static final String BATCH_HEADER = "Batch";
	private static final String PERIOD_HEADER = "Period";
	private static final String CATEGORY_HEADER = "Category";
	private static final String START_DATE_HEADER = "Start Date";
	private static final String END_DATE_HEADER = "End Date";
	/**
	 * Column names passed to FieldSet.readString, so the tokenizer must be configured with exactly
	 * these labels.
	 */
	private static final String PERIOD_ID_HEADER = "Period Id";

	private static final String INVALID_PROG_NAME = "Invalid Program Name";
	private static final String INVALID_BATCH_NAME = "Invalid Batch Name";
	private static final String INVALID_PERIOD_NAME = "Invalid Period Name";
	private static final String PROGRAM_NAME_CANT_BE_EMPTY = "Program name can't be empty or Null";
	private static final String BATCH_CANT_BE_EMPTY = "Batch can't be empty or Null";
	private static final String PERIOD_CANT_BE_EMPTY = "Period can't be empty or Null";
	private static final String CATEGORY_CANT_BE_EMPTY = "Category can't be empty or Null";

	private static final String INVALID_START_DATE = "Invalid Start Date";
	private static final String START_DATE_CANNOT_EMPTY = "Start Date can't be empty or null";

	private static final String INVALID_END_DATE = "Invalid End Date";
	private static final String END_DATE_CANNOT_EMPTY = "End Date can't be empty or null";

	private static final String DUPLICATE_RECORD_EXIST = "Record already exist for";

	private static final String INVALID_EVENT_NAME = "Invalid Category or Event Name";
	/**
	 * Message built at the end-date check from the rejected value; it lives on the instance rather
	 * than in a local, so every row mapped by this mapper writes to the same field.
	 */
	private String END_DATE_VALIDATON;

	@Override
	public WSProgramBatchPeriodActivityDateDetails mapFieldSet(FieldSet fieldSet) throws BindException {

		WSProgramBatchPeriodActivityDateDetails period = new WSProgramBatchPeriodActivityDateDetails();

		// The period id column drives the configuration lookup; Long.parseLong throws
		// NumberFormatException on blank or non-numeric text before any named check runs.
		String periodId = fieldSet.readString(PERIOD_ID_HEADER);
		ProgramBatchPeriodConfiguration programPeriod = programBatchPeriodConfigurationService
				.findById(Long.parseLong(periodId));

		// Validations for program
		String progNameFromFS = fieldSet.readString(PROGRAM_NAME_HEADER);
		if (progNameFromFS == null || "".equals(progNameFromFS.trim())) {
			throwBindException(PROGRAM_NAME_CANT_BE_EMPTY, progNameFromFS);
		} else {
			// Case is ignored but the file text is not trimmed, so "mba" matches a stored print
			// name "MBA" while " MBA" does not.
			if (!programPeriod.getBatch().getProgram().getProgramNameToBePrint().equalsIgnoreCase(progNameFromFS)) {
				throwBindException(INVALID_PROG_NAME, progNameFromFS);
			}
		}

		// Validations for Batch

		String batchNameFromFS = fieldSet.readString(BATCH_HEADER);
		if (batchNameFromFS == null || "".equals(batchNameFromFS.trim())) {
			throwBindException(BATCH_CANT_BE_EMPTY, batchNameFromFS);
		} else {
			if (!programPeriod.getBatch().getBatchName().equalsIgnoreCase(batchNameFromFS)) {
				throwBindException(INVALID_BATCH_NAME, batchNameFromFS);
			}
		}

		// Validations for Period

		String periodNameFromFS = fieldSet.readString(PERIOD_HEADER);
		if (periodNameFromFS == null || "".equals(periodNameFromFS.trim())) {
			throwBindException(PERIOD_CANT_BE_EMPTY, periodNameFromFS);
		} else {
			if (!programPeriod.getPrintName().equalsIgnoreCase(periodNameFromFS)) {
				throwBindException(INVALID_PERIOD_NAME, periodNameFromFS);
			} else {
				// Only the configuration id is carried on the result, not its names.
				WSNameValue programPeriodConfig = new WSNameValue();
				programPeriodConfig.setId(programPeriod.getId());
				period.setProgramPeriodConfig(programPeriodConfig);
			}
		}

		// Validations for Category

		String categoryHeaderFromFS = fieldSet.readString(CATEGORY_HEADER);
		if (categoryHeaderFromFS == null || "".equals(categoryHeaderFromFS.trim())) {
			throwBindException(CATEGORY_CANT_BE_EMPTY, categoryHeaderFromFS);
		} else {
			PeriodEventNameCSM eventName = periodEventNameCSMService.findByName(categoryHeaderFromFS);
			if (eventName == null) {
				throwBindException(INVALID_EVENT_NAME, categoryHeaderFromFS);
			} else {
				// The stored event value must be non-empty and equal the file text exactly, case
				// included; otherwise the category is rejected like an unknown one.
				if (!eventName.getValue().isEmpty() && eventName.getValue().equals(categoryHeaderFromFS)) {
					// Duplicate lookup uses the parsed period id and the event id, so a period can
					// hold dates for a given event only once; this failure is reported with the
					// period name as the value.
					Boolean recordExist = programBatchPeriodActivityDateDetailsService
							.isDuplicateRecordForLoader(Long.parseLong(periodId), eventName.getId());
					if (recordExist) {
						throwBindException(DUPLICATE_RECORD_EXIST, periodNameFromFS);
					} else {
						WSNameValue eventNameValue = new WSNameValue();
						eventNameValue.setId(eventName.getId());
						period.setPeriodEventName(eventNameValue);
					}
				} else {
					throwBindException(INVALID_EVENT_NAME, categoryHeaderFromFS);
				}
			}
		}

		// Validations for Start Date
		String startDateFS = fieldSet.readString(START_DATE_HEADER);
		if (startDateFS == null || "".equals(startDateFS.trim())) {
			throwBindException(START_DATE_CANNOT_EMPTY, startDateFS);

		} else {
			// A null result from the conversion is treated as unparseable text and reported as
			// Invalid Start Date.
			Date startDate = commonCodeImportUtility.getConvertedDateFromFieldSet(startDateFS);
			if (startDate != null) {
				period.setStartDate(startDate);
			} else {
				throwBindException(INVALID_START_DATE, startDateFS);
			}
		}

		// Validations for End Date
		String endDateFS = fieldSet.readString(END_DATE_HEADER);
		if (endDateFS == null || "".equals(endDateFS.trim())) {
			throwBindException(END_DATE_CANNOT_EMPTY, endDateFS);

		} else {
			Date endDate = commonCodeImportUtility.getConvertedDateFromFieldSet(endDateFS);
			// The end must be strictly after the start date already stored on the result. If both
			// parse to the same instant, before() is false, and the row falls to the second
			// branch.
			if (endDate != null && period.getStartDate().before(endDate)) {
				period.setEndDate(endDate);
			} else if (endDate != null && !period.getStartDate().before(endDate)) {
				END_DATE_VALIDATON = "End date :" + endDateFS + " must be after the Start date";
				// The message carries the end date text, while the value passed alongside it is
				// the start date text.
				throwBindException(END_DATE_VALIDATON, startDateFS);
			} else {
				throwBindException(INVALID_END_DATE, endDateFS);
			}
		}

		// The returned object carries ids for the period configuration and the event plus the two
		// dates, not the names read from the file.
		return period;
	}

}
