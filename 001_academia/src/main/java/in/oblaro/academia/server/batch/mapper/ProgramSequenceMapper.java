/*
 * Maps one row of a program-sequence upload to a WSProgram, acting as a Spring Batch
 * FieldSetMapper. The program id, code and name columns are copied when present, and blank ones
 * are left unset; only the id is parsed. The Sequence column, when present, must be an integer in
 * range and not already used within the academy location given in its own column. Every returned
 * program gets status 'O'.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.server.service.ProgramService;

import java.util.List;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class ProgramSequenceMapper extends CommonLoaderMapper implements FieldSetMapper<WSProgram> {

	@Autowired
	private ProgramService programService;

	private static final String PROGRAM_ID_HEADER = "Program Id";
	private static final String PROG_CODE_HEADER = "Program Code";
	private static final String PROG_NAME_HEADER = "Program Name";
	private static final String AL_HEADER = "Academy Location Id";
	private static final String PROG_SEQUENCE_HEADER = "Sequence";

	private static final String INVALID_PROG_ID = "Invalid Program Id";
	
	private static final String INVALID_PROG_SEQUENCE = "Invalid Program Sequence";
	private static final String PROG_SEQUENCE_IS_ALREADY_EXIST = "program sequence is already exist";
	private static final String PROG_SEQUENCE_RANGE = "program sequence range should be between 1 to 100000";
	private static final String PROG_SEQUENCE_INVALID = "Program Sequence Invalid";

	/**
	 * Instance field holding the message for the sequence check; each row overwrites it, and the
	 * catch below reports whatever value it holds when an exception arrives.
	 */
	String validation = INVALID_PROG_SEQUENCE;

	@Override
	public WSProgram mapFieldSet(FieldSet fieldSet) throws BindException {

		WSProgram wsProgram = new WSProgram();

		String validationMsg = INVALID_PROG_ID;
		// Validations for program Id
		String progIdFromFS = fieldSet.readString(PROGRAM_ID_HEADER);
		if (progIdFromFS != null && !"".equals(progIdFromFS.trim())) {

			// A non-numeric id, e.g. "12x", makes Long.valueOf throw, and the row fails with
			// Invalid Program Id.
			try {
				Long progId = Long.valueOf(progIdFromFS);
				wsProgram.setId(progId);
			} catch (Exception exception) {
				throwBindException(validationMsg, progIdFromFS);
			}
		}

		// Validation for Program Code
		String progCodeFromFS = fieldSet.readString(PROG_CODE_HEADER);
		if (progCodeFromFS != null && !"".equals(progCodeFromFS.trim())) {
			wsProgram.setProgramCode(progCodeFromFS);

		}

		// Validation for Program Name
		String progNameFromFS = fieldSet.readString(PROG_NAME_HEADER);
		if (progNameFromFS != null && !"".equals(progNameFromFS.trim())) {
			wsProgram.setProgramName(progNameFromFS);
		}

		// Validation for Sequence
		String programSequenceFS = fieldSet.readString(PROG_SEQUENCE_HEADER);
		String alFromFS = fieldSet.readString(AL_HEADER);

		if (programSequenceFS != null && !"".equals(programSequenceFS.trim())) {
			Integer progSeq = null;

			try {
				// Set before parsing, so a NumberFormatException from Integer.valueOf here or from
				// Long.valueOf of the location below is reported as Program Sequence Invalid.
				validation = PROG_SEQUENCE_INVALID;
				progSeq = Integer.valueOf(programSequenceFS);

				if (progSeq > 0 && progSeq <= 100000) {

					// The academy location column is parsed only when a sequence is given; blank
					// or non-numeric text throws and is handled by the catch below.
					Long academyLocationId = Long.valueOf(alFromFS);

					// Returns sequence numbers for the location; if the list holds progSeq, e.g. 5
					// for a requested 5, the sequence counts as taken.
					List<Integer> programSeqs = programService.findAndGetProgramSequenceNumber(null, progSeq, academyLocationId);
					// First check whether sequence is already exists or not.
					boolean programSequenceExist = programSeqs.contains(progSeq);
					if (programSequenceExist == false) {
						wsProgram.setProgramSequence(progSeq);
					} else {
						validation = PROG_SEQUENCE_IS_ALREADY_EXIST;
						throwBindException(validation, programSequenceFS);
					}

				}else {
					validation = PROG_SEQUENCE_RANGE;
					throwBindException(validation, programSequenceFS);
				}
			} catch (Exception exception) {
				throwBindException(validation, programSequenceFS);
			}
		}
		
		wsProgram.setStatus('O');
		return wsProgram;
	}
}
