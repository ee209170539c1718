package in.oblaro.academia.server.security;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.springframework.security.oauth2.common.DefaultOAuth2AccessToken;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.TokenEnhancer;

/**
 * This Token enhancer is responsible to generate Public and Private keys
 * and it also sets authentication object with nonce private key
 *
 */
public class OAuth2TokenEnhancer implements TokenEnhancer {

	/**
	 * this method generates a key pair, puts the public key in the token's
	 * additional information and stores the private key in the authentication
	 */
	@Override
	public OAuth2AccessToken enhance(OAuth2AccessToken accessToken, OAuth2Authentication authentication) {

		// Any exception from key generation or the casts below is printed, and the same token
		// object is still returned to the caller.
		try {
			KeyPair keyPair=generateKeyPair();
			String noncePubKey=getPublicKeyString(keyPair.getPublic());	
			String noncePvtKey=getPrivateKeyString(keyPair.getPrivate());

			Map<String, Object> objAdditionalInfo = accessToken.getAdditionalInformation();

			// The public key is added only when the token has no additional information yet. An
			// existing map is left as it is, so such a token carries no "nonsec" entry while the
			// secret below is still set.
			if(objAdditionalInfo==null || objAdditionalInfo.isEmpty()) {
				Map<String, Object> additionalInfo = new HashMap<>();
				additionalInfo.put("nonsec",noncePubKey);
				((DefaultOAuth2AccessToken) accessToken).setAdditionalInformation(additionalInfo);
			}

			// This cast expects the user authentication to be a
			// CustomUserPasswordAuthenticationToken. Any other type throws and lands in the catch.
			CustomUserPasswordAuthenticationToken customAuth=(CustomUserPasswordAuthenticationToken)authentication.getUserAuthentication();
			// This is the private half of the "nonsec" public key. SecurityToken.getSecrateKey
			// reads it back through the token store.
			customAuth.setNonceSecretKey(noncePvtKey);

		}catch (Exception e) {
			e.printStackTrace();
		}


		return accessToken;
	}


	/**
	 *this method genrate public and private key
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	private static KeyPair generateKeyPair() throws NoSuchAlgorithmException {
		KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
		// A fresh 2048-bit RSA pair is made on every call.
		keyPairGenerator.initialize(2048); 
		return keyPairGenerator.genKeyPair();
	}

	/**
	 * public key to String<br>
	 * this method convert public key to string
	 * @param publicKey
	 * @return
	 */
	private static String getPublicKeyString(PublicKey publicKey) {
		byte[] publicKeyBytes = publicKey.getEncoded();
		// The X.509-encoded public key as standard Base64 text, with no line breaks.
		return Base64.getEncoder().encodeToString(publicKeyBytes);
	}


	/**
	 * Private key to String<br>
	 * this method convert private key to string
	 * @param privateKey
	 * @return
	 */
	private static String getPrivateKeyString(PrivateKey privateKey) {
		byte[] publicKeyBytes = privateKey.getEncoded();
		// The PKCS#8-encoded private key as standard Base64 text.
		return Base64.getEncoder().encodeToString(publicKeyBytes);
	}

}
