package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.MultiFactorAuthentication;

/**
 * Declares OTP operations over GenericIDGenService typed to MultiFactorAuthentication, rather than
 * GenericService, and adds a lookup by code.
 */
public interface MultiFactorAuthenticationService extends GenericIDGenService<MultiFactorAuthentication> {

    /**
     * Generates the OTP
     */

    String generateOTP();

    /**
     * Verifies the OTP
     */

    String verifyOTP(String code);

    /**
     * Takes the OTP String and returns the matching MultiFactorAuthentication record.
     */
    MultiFactorAuthentication findByCode(String otp);

}
