/*
 * Turns each imported alumni person into a login account, then saves the person linked to that
 * account. Each account gets a random 12-character password, stored RSA-encrypted and also as a
 * bcrypt reset password. The account starts active and unlocked, with a reset required and a
 * pending new-user message. It is created through the DAO, reread by its id and attached to the
 * person before the person is saved.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.MessageAction;
import in.oblaro.academia.common.enumeration.MessageStatus;
import in.oblaro.academia.server.dao.AlumniUserDAO;
import in.oblaro.academia.server.entity.AlumniPerson;
import in.oblaro.academia.server.entity.AlumniUser;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.service.AlumniPersonService;
import in.oblaro.academia.server.util.RSAAlgorithmUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ImportAlumniWriter implements ItemWriter<AlumniPerson> {
	@Autowired
	private AlumniPersonService alumniPersonService;

	@Autowired
	private AlumniUserDAO alumniUserDAO;

	@Autowired
	private EntitySequenceGenerator entitySequenceGenerator;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Holds the id returned for the most recently saved person. It keeps its value across write
	 * calls on the same instance and is not read in this class.
	 */
	Long insertedId = 0L;

	private String generateRandomPassword() {
		// The alphabet has 72 symbols: 26 upper-case letters, 26 lower-case letters, 10 digits and
		// 10 punctuation marks. Each of the 12 positions is drawn independently, so characters may
		// repeat.
		String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()";
		SecureRandom random = new SecureRandom();
		int forgetPasswordLength = 12;
		StringBuilder password = new StringBuilder(forgetPasswordLength);
		for (int i = 0; i < forgetPasswordLength; i++) {
			password.append(characters.charAt(random.nextInt(characters.length())));
		}
		return password.toString();
	}

	private AlumniUser createAlumniUser(AlumniPerson alumniPersonObj) throws Exception {
		AlumniUser alumniUser = new AlumniUser();
		String password = generateRandomPassword();

		alumniUser.setAdmissionCode(alumniPersonObj.getAdmissionCode());
		alumniUser.setStudentCode(alumniPersonObj.getStudentCode());
		// The email is trimmed before it is stored. A null email throws NullPointerException and
		// stops the chunk.
		alumniUser.setEmailId(alumniPersonObj.getEmailId().trim());
		alumniUser.setWhetherActive(true);
		alumniUser.setWhetherDeleted(false);
		alumniUser.setAccountLocked(false);
		alumniUser.setPasswordResetRequired(true);
		alumniUser.setFailedLoginAttempts(0);
		alumniUser.setMessageAction(MessageAction.NEW_USER_CREATION);
		alumniUser.setMessageStatus(MessageStatus.PENDING);

		try {
			alumniUser.setEncrypt(RSAAlgorithmUtil.encryptReturn(password));
		} catch (InvalidKeyException | InvalidKeySpecException | BadPaddingException | IllegalBlockSizeException
				| NoSuchPaddingException | NoSuchAlgorithmException e) {
			// Any of the listed crypto failures is wrapped in a plain Exception, which propagates
			// out of write.
			throw new Exception("Error during password encryption", e);
		}

		alumniUser.setCreatedDate(new Date());
		// the login password never matches the generated one; only the reset password does
		alumniUser.setPassword(academiaHelper.bcryptEncodedePassword(password + "wrongEntry"));
		alumniUser.setResetPassword(academiaHelper.bcryptEncodedePassword(password));

		return alumniUser;
	}

	@Override
	public void write(List<? extends AlumniPerson> alumniPerson) throws Exception {
		for (AlumniPerson alumniPersonObj : alumniPerson) {

			AlumniUser alumniUser = createAlumniUser(alumniPersonObj);
			// The unique id is assigned before the DAO create call, so it is already set when the
			// account is saved.
			entitySequenceGenerator.setGenerateUniqueId(alumniUser, alumniUser.getId());
			Long alumniUserId = alumniUserDAO.create(alumniUser);

			// Rereading by the returned id gives the person the loaded account rather than the
			// in-memory object.
			AlumniUser alumniUserObj = alumniUserDAO.findById(alumniUserId);

			alumniPersonObj.setAlumniUser(alumniUserObj);
			insertedId = alumniPersonService.create(alumniPersonObj);
		}
	}
}
