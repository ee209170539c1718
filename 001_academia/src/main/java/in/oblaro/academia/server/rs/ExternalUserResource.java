/*
 * Resets passwords for external users and looks up the application linked to an external user. A
 * reset request targets either a list of ids or a single id. In both paths the new password, and
 * the current one when sent, arrives RSA-encrypted. It is decrypted, checked and hashed with
 * salted SHA-256, and a Base64 copy is kept or cleared according to the storeBase64 property. The
 * bulk path saves all users together and sends notifications on a background thread, while the
 * single path saves and notifies inline.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.PasswordResetModel;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ExternalUserAssociationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.UserPasswordPolicyService;
import in.oblaro.academia.server.util.RSAAlgorithmUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/externalUser")
@Api(value = "External User")
public class ExternalUserResource {

	@Autowired
	private ExternalUserService externalUserService;
	@Autowired
	private ExternalUserAssociationService externalUserAssociationService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private UserPasswordPolicyService userPasswordPolicyService;

	@POST
	@Path("/resetPassword")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Boolean.class)
	public Boolean resetPassword(@ApiParam(value = "Password Reset Model") PasswordResetModel passwordResetModel) {
		// A non-empty ids list takes the bulk path; otherwise the single id field is used.
		if(CollectionUtils.isNotEmpty(passwordResetModel.getIds())){
			return resetMultiplePasswords(passwordResetModel);
		}
		return resetPasswordForOne(passwordResetModel);
	}

	private boolean resetMultiplePasswords(PasswordResetModel passwordResetModel) {
		List<ExternalUser> list = externalUserService.findByIds(passwordResetModel.getIds());
		if (CollectionUtils.isNotEmpty(list)) {

			// Only the first user is checked against the current password. That call also replaces
			// the encrypted new password in the model with the decrypted text, which the loop then
			// hashes with each user's own salt. It must therefore run exactly once, before the
			// loop.
			ExternalUser user = list.get(0);
			setExternalUserPassword(passwordResetModel, user);
			ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);

			for (ExternalUser user1 : list) {
				user1.setPassword(shaPasswordEncoder.encodePassword(passwordResetModel.getNewPassword(), user1.getSalt()));

				if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")){
					// Every user receives the first user's Base64 value, which was computed from
					// the same decrypted password.
					user1.setPasswordBase64(user.getPasswordBase64());
				}else{
					user1.setPasswordBase64(null);
				}
			}

			externalUserService.updateAll(list);
			sendResetPasswordNotification(passwordResetModel, list);
		}
		// Returns true even when no users match the ids, in which case nothing is saved or sent.
		return true;
	}

	/**
	 * A new cached thread pool runs one task that notifies each user in turn with the decrypted
	 * password. shutdown lets that task finish but does not wait for it, so the request returns
	 * straight away.
	 */
	private void sendResetPasswordNotification(PasswordResetModel passwordResetModel, List<ExternalUser> list) {
		ExecutorService executor = Executors.newCachedThreadPool();
		Runnable runnable = () -> {
			for (ExternalUser user1 : list) {
				externalUserService.resetPasswordApplicant(user1, passwordResetModel.getNewPassword());
			}
		};
		executor.execute(runnable);
		try {
			executor.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An unknown id returns false. A mismatching current password throws before anything is saved,
	 * and otherwise the user is updated and then notified on the request thread.
	 */
	private Boolean resetPasswordForOne(PasswordResetModel passwordResetModel) {
		ExternalUser externalUser = externalUserService.findById(passwordResetModel.getId());
		if (externalUser == null) {
			return false;
		}
		setExternalUserPassword(passwordResetModel, externalUser);
		externalUserService.update(externalUser);
		externalUserService.resetPasswordApplicant(externalUser, passwordResetModel.getNewPassword());
		return true;
	}

	/**
	 * Mutates the model: the new password is replaced by its decryption. When a current password
	 * is sent, it is decrypted, hashed with the user's salt and compared with the stored hash, and
	 * a mismatch throws current_password_not_matching.
	 */
	private void setExternalUserPassword(PasswordResetModel passwordResetModel, ExternalUser externalUser) {
		ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
		String currentPassword = passwordResetModel.getCurrentPassword();
		passwordResetModel.setNewPassword(RSAAlgorithmUtil.decrypt((passwordResetModel.getNewPassword().getBytes())));
		if(null != currentPassword){
			currentPassword = RSAAlgorithmUtil.decrypt((currentPassword.getBytes()));
			String encodedPassword = shaPasswordEncoder.encodePassword(currentPassword,externalUser.getSalt() );
			if(!encodedPassword.equals(externalUser.getPassword())){
				throw new AcademiaApplicationException("current_password_not_matching", ErrorCodeEnum.BASE_DB_ERROR);
			}
		}
		String newPassword = shaPasswordEncoder.encodePassword(passwordResetModel.getNewPassword(), externalUser.getSalt());
		externalUser.setPassword(newPassword);

		// A storeBase64 value of true, in any case, keeps a Base64 form of the decrypted password;
		// any other value clears it.
		if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")){
			externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(passwordResetModel.getNewPassword()));
		}else{
			externalUser.setPasswordBase64(null);
		}
	}

	@GET
	@Path("/findAssociatedApplicationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long findApplicationId(@ApiParam(value = "External User Id") @QueryParam("externalUserId") Long externalUserId) {
		// Also open to the APPLICANT and PUBLIC authorities. A null id returns null without
		// calling the service.
		if(externalUserId != null){
			return externalUserAssociationService.findApplicationIdByExternalUserId(externalUserId);
		}
		return null;
	}

}
