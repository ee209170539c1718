/*
 * Turns one row, with columns read by header name, into a seat-type configuration for a program
 * batch. The academy location is resolved first, and its id narrows the program lookup. The
 * program id narrows the batch lookup, and the batch id drives the capacity check and supplies the
 * batch's enquiry flag. The new seat type's capacity must fit within the batch capacity minus the
 * capacities of the seat types already configured. Each failed check hands a message and the
 * offending text to throwBindException from CommonLoaderMapper.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatConfiguration;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.SeatTypeService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class BatchSeatTypeMappingMapper extends CommonLoaderMapper implements FieldSetMapper<WSProgramBatchSeatConfiguration> {

	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private BatchService batchService;
	@Autowired
	private SeatTypeService seatTypeService;
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	@Autowired
	private ProgramDAO programDAO;

	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * FieldSet.readString(String) looks columns up by the names the line tokenizer assigns, so
	 * these header texts must match those names exactly.
	 */
	private static final String LOGGER_INFO = "Mapping fileds to batch";
	private static final String ACADEMY_LOCATION_HEADER = "Academy Location";
	private static final String PROGRAM_HEADER = "Program";
	private static final String BATCH_NAME_HEADER = "Batch Name";
	private static final String SEAT_TYPE_HEADER = "Seat Type";
	private static final String SEAT_CAPACITY_HEADER = "Seat Capacity";
	private static final String ENABLE_ENQUIRIES_HEADER = "Enable Enquiries";

	private static final String INVALID_AL = "Invalid Academy Location.";
	private static final String AL_CANNOT_EMPTY = "Academy Location can't be empty or null";

	private static final String INVALID_PROG = "Invalid Program";
	private static final String INVALID_BATCH = "Invalid Batch";
	private static final String PROG_CANNOT_EMPTY = "Program can't be empty or null";

	private static final String BATCH_PRINT_NAME_CANNOT_EMPTY = "Batch PrintName cannot be empty or null";

	private static final String INVALID_SEAT_TYPE = "Invalid Seat Type";
	private static final String SEAT_TYPE_CANNOT_EMPTY = "Seat Type can't be empty or null";

	private static final String SEAT_CAPCITY_CANNOT_EMPTY = "SeatCapcity can't be empty or null";
	private static final String INVALID_SEAT_CAPCITY = "Invalid SeatCapcity,the seatcapcity should be a nubmer or integer";
	private static final String BATCH_CAPACITY_FULL = "Batch Capacity Full";
	private static final String REMAINING_BATCH_CAPACITY = "Remaining Batch Capacity is";
	private static final String SEAT_CAPACITY_CANNOT_ZERO = "Seat capacity cannot be zero";
	private static final String SEAT_TYPE_ALREADY_EXIST = "Seat Type Already Exist";

	private static final String INVALID_ENABLE_ENQUIRIES = "Invalid value";
	private static final String ENABLE_ENQUIRIES_NOT_ENABLE = "The enquiries are disabled at the batch level.";

	private static final String YES = "Yes";
	private static final String NO = "No";

	@Override
	public WSProgramBatchSeatConfiguration mapFieldSet(FieldSet fieldSet) throws BindException {

		LOGGER.info(LOGGER_INFO);
		WSProgramBatchSeatConfiguration wsBatchSeatType = new WSProgramBatchSeatConfiguration();
		// Each resolved id is carried into the next lookup. isEnableEnquiries is filled from the
		// batch during the capacity step and read by the enquiry step.
		Long alId = 0L;
		Long programId = 0L;
		Long batchId = 0L;
		Boolean isEnableEnquiries = false;

		String alFromFS = fieldSet.readString(ACADEMY_LOCATION_HEADER);
		if (alFromFS != null && !"".equals(alFromFS.trim())) {
			// The whole cell is passed as-is, with no "//" split, unlike the program column.
			AcademyLocation academyLocation = academyLocationService.findAcademyLocationByAcademyandLocation(alFromFS);
			if (academyLocation != null) {
				alId = academyLocation.getId();
			} else {
				throwBindException(INVALID_AL, alFromFS);
			}
		} else {
			throwBindException(AL_CANNOT_EMPTY, alFromFS);
		}

		String progFromFS = fieldSet.readString(PROGRAM_HEADER);
		if (progFromFS != null && !"".equals(progFromFS.trim())) {
			// Keeps the text before the last "//", so "BSC//Bachelor of Science" is looked up as
			// "BSC" within the resolved academy location.
			String programCode = StringUtils.substringBeforeLast(progFromFS, "//");
			Program program = programDAO.findProgramByAcademyLocationAndProgramName(alId, programCode);
			if (program != null) {
				programId = program.getId();
			} else {
				throwBindException(INVALID_PROG, progFromFS);
			}
		} else {
			throwBindException(PROG_CANNOT_EMPTY, progFromFS);
		}

		String batchFS = fieldSet.readString(BATCH_NAME_HEADER);
		if (batchFS != null && !"".equals(batchFS.trim())) {
			// The batch name is matched as typed, without trimming, within the resolved program.
			Batch batch = batchService.findByProgramIdAndBatchName(programId, batchFS);
			if (batch != null) {
				wsBatchSeatType.setBatchId(batch.getId());
				batchId = batch.getId();
			} else {
				throwBindException(INVALID_BATCH, batchFS);
			}
		} else {
			throwBindException(BATCH_PRINT_NAME_CANNOT_EMPTY, batchFS);
		}

		String seatTypeFS = fieldSet.readString(SEAT_TYPE_HEADER);
		if (seatTypeFS != null && !"".equals(seatTypeFS.trim())) {
			SeatType seatType = seatTypeService.findSeatTypeByName(seatTypeFS);
			if (seatType != null) {
				// Copies the seat type's id, name and code into the name-value holder that the
				// request carries.
				WSNameValue seatTypeValue = new WSNameValue();
				seatTypeValue.setId(seatType.getId());
				seatTypeValue.setValue(seatType.getSeatName());
				seatTypeValue.setCode(seatType.getSeatCode());
				wsBatchSeatType.setSeatType(seatTypeValue);
			} else {
				throwBindException(INVALID_SEAT_TYPE, seatTypeFS);
			}
		} else {
			throwBindException(SEAT_TYPE_CANNOT_EMPTY, seatTypeFS);
		}

		String seatCapcityFS = fieldSet.readString(SEAT_CAPACITY_HEADER);
		if (seatCapcityFS != null && !"".equals(seatCapcityFS.trim())) {
			try {
				// Loads every seat configuration already stored for this batch, so the new row can
				// be checked against them.
				List<ProgramBatchSeatConfiguration> configs = programBatchSeatConfigurationService
						.findByCriteria(batchId, null);

				Integer occpiedSeats = 0;
				if (configs != null && configs.size() != 0) {
					// The same seat name, ignoring case, is rejected as a duplicate. The
					// capacities of all other seat types are summed: with General 30 and Reserved
					// 20 already present, adding "NRI" gives 50 occupied seats.
					for (ProgramBatchSeatConfiguration seatConfiguration : configs) {
						if (seatConfiguration.getSeatType().getSeatName().equalsIgnoreCase(seatTypeFS)) {
							throwBindException(SEAT_TYPE_ALREADY_EXIST, seatConfiguration.getSeatType().getSeatName());
						} else {
							occpiedSeats = occpiedSeats + seatConfiguration.getSeatCapacity();
						}
					}
				}
				Batch batch = batchService.findById(batchId);
				isEnableEnquiries = batch.getEnquiryEnable();
				Integer batchCapacity = batch.getSeatCapacity();
				// A batch capacity of 0, or one already covered by the other seat types, is
				// reported as full. With capacity 50 and 50 occupied, the row is rejected.
				if (batchCapacity == 0 || (batchCapacity <= occpiedSeats)) {
					throwBindException(BATCH_CAPACITY_FULL, batchFS);
				} else if (batchCapacity < (occpiedSeats + Long.valueOf(seatCapcityFS))) {
					Integer seatfilled = batchCapacity - occpiedSeats;
					throwBindException(REMAINING_BATCH_CAPACITY, seatfilled + "");
				} else {
					// With capacity 60, 50 occupied and 10 requested, the total exactly fills the
					// batch and is accepted. seatsFilled records the 50 held by the other seat
					// types.
					wsBatchSeatType.setSeatCapacity(Integer.valueOf(seatCapcityFS));
					wsBatchSeatType.setSeatsFilled(occpiedSeats);
				}

				// Zero and negative values pass the capacity checks above, since they never exceed
				// what remains, so they are rejected separately here.
				if (Integer.valueOf(seatCapcityFS) == 0) {
					throwBindException(SEAT_CAPACITY_CANNOT_ZERO, seatCapcityFS);
				} else if (Integer.valueOf(seatCapcityFS) < 0) {
					throwBindException(INVALID_SEAT_CAPCITY, seatCapcityFS);
				}

			} catch (NumberFormatException numberFormatException) {
				// Catches parse failures from both Long.valueOf and Integer.valueOf above and
				// reports them as an invalid capacity.
				throwBindException(INVALID_SEAT_CAPCITY, seatCapcityFS);
			}
		} else {
			throwBindException(SEAT_CAPCITY_CANNOT_EMPTY, seatCapcityFS);
		}

		String enableEnquiries = fieldSet.readString(ENABLE_ENQUIRIES_HEADER);
		if (enableEnquiries != null && !"".equals(enableEnquiries.trim())) {
			// "Yes" is accepted only when the batch itself has enquiries enabled. "No" is accepted
			// either way, and anything else is rejected.
			if (isEnableEnquiries && enableEnquiries.equalsIgnoreCase(YES)) {
				wsBatchSeatType.setWhetherEnableEnquiry(true);
			} else if (!isEnableEnquiries && enableEnquiries.equalsIgnoreCase(YES)) {
				throwBindException(ENABLE_ENQUIRIES_NOT_ENABLE, "");
			} else if (enableEnquiries.equalsIgnoreCase(NO)) {
				wsBatchSeatType.setWhetherEnableEnquiry(false);
			} else {
				throwBindException(INVALID_ENABLE_ENQUIRIES, enableEnquiries);
			}
		} else {
			// A blank cell defaults to enquiries disabled instead of being treated as an error.
			wsBatchSeatType.setWhetherEnableEnquiry(false);
		}

		return wsBatchSeatType;
	}
}
