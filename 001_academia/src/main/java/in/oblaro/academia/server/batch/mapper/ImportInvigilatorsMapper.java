/*
 * Maps one row of an invigilator import sheet to an ImportInvigilatorsModel, requiring at least 12
 * fields. Position, gender, first and last name, identification number, email, mobile number and
 * status must be non-blank, while nationality, address, race and qualification are copied only
 * when present. Status must read active or inactive in any letter case and is stored as a boolean.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.model.ImportInvigilatorsModel;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.validation.BindException;

public class ImportInvigilatorsMapper extends CommonLoaderMapper implements FieldSetMapper<ImportInvigilatorsModel> {

	/**
	 * Appended to a field label after a space, giving messages such as "Email can't be empty or
	 * null."
	 */
	private static final String ERROR_MSG = "can't be empty or null.";
	private static final String INDEX_MSG = "Required Column is Missing.";
	
	/**
	 * Set again at the start of each row and cleared by a row with fewer than 12 fields, which
	 * raises the missing-column error.
	 */
	private boolean isIndexCorrect = true;    
	
	@Override
	public ImportInvigilatorsModel mapFieldSet(FieldSet fieldSet) throws BindException {
		
		isIndexCorrect = true;
		// The flag guards the block below, so indexes up to 11 are read only when 12 or more
		// fields exist.
		if (isIndexCorrect && fieldSet.getFieldCount() < 12) {
			isIndexCorrect = false;
			throwBindException(INDEX_MSG, "");
		}

		ImportInvigilatorsModel importInvigilatorsModel = new ImportInvigilatorsModel();

		String values[] = fieldSet.getValues();

		if (isIndexCorrect) {

			// Kept values are stored as read, with any surrounding spaces; trimming is used only
			// for the blank test.
			String position = values[0];
			if (position != null && !"".equals(position.trim()))
				importInvigilatorsModel.setPosition(position);
			else
				throwBindException("Position" + " " + ERROR_MSG, "");

			String gender = values[1];
			if (gender != null && !"".equals(gender.trim()))
				importInvigilatorsModel.setGender(gender);
			else
				throwBindException("Gender" + " " + ERROR_MSG, "");

			String name = values[2];
			if (name != null && !"".equals(name.trim()))
				importInvigilatorsModel.setFirstName(name);
			else
				throwBindException("Name" + " " + ERROR_MSG, "");

			String lastName = values[3];
			if (lastName != null && !"".equals(lastName.trim()))
				importInvigilatorsModel.setLastName(lastName);
			else
				throwBindException("Last Name" + " " + ERROR_MSG, "");

			String idNumber = values[4];
			if (idNumber != null && !"".equals(idNumber.trim()))
				importInvigilatorsModel.setIdentificationNumber(idNumber);
			else
				throwBindException("Identification Number" + " " + ERROR_MSG, "");
			
			// Optional: a blank nationality leaves the model field unset instead of rejecting the
			// row.
			String nationality = values[5];
			if (nationality != null && !"".equals(nationality.trim()))
				importInvigilatorsModel.setNationality(nationality);

			String email = values[6];
			if (email != null && !"".equals(email.trim()))
				importInvigilatorsModel.setEmailId(email);
			else
				throwBindException("Email" + " " + ERROR_MSG, "");

			String mobileNumber = values[7];
			if (mobileNumber != null && !"".equals(mobileNumber.trim()))
				importInvigilatorsModel.setPhoneNumber(mobileNumber);
			else
				throwBindException("Mobile number" + " " + ERROR_MSG, ""); 
			
			// Address, race and qualification follow the same optional rule as nationality.
			String address = values[8];
			if (address != null && !"".equals(address.trim()))
				importInvigilatorsModel.setAddress(address);
			
			String race = values[9];
			if (race != null && !"".equals(race.trim()))
				importInvigilatorsModel.setRace(race);
			
			String qualification = values[10];
			if (qualification != null && !"".equals(qualification.trim()))
				importInvigilatorsModel.setHighestEducationQualification(qualification);
			
			String status = values[11];
            if (status != null && !status.trim().isEmpty()) {
                // Trimmed and lower-cased first, so " Active " and "INACTIVE" both match; any
                // other text is rejected with the original value.
                switch (status.trim().toLowerCase()) {
                    case "active":
                    	importInvigilatorsModel.setStatus(true);
                       break;
                    case "inactive":
                    	importInvigilatorsModel.setStatus(false);
                       break;
                    default:
                        throwBindException("Invalid Status", status);
                }
            } else {
                throwBindException("Status" + " " + ERROR_MSG, "");
            }

		}

		return importInvigilatorsModel;
	}

}
