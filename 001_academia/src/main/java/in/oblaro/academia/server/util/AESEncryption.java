package in.oblaro.academia.server.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES for the file names put in public links (WhatsApp messages of marksheets, hall tickets and
 * offer letters) and read back by MarksheetFileServlet and OfferLetterFileServlet, with the key of
 * KeyStorageUtil. AES-GCM with a fresh 12-byte IV per call; the result (IV, then cipher text and
 * tag) is URL-safe Base64 without padding, so it can stand as a path segment.
 */
public final class AESEncryption {

	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;

	private static final SecureRandom RANDOM = new SecureRandom();

	private AESEncryption() {
	}

	public static String encrypt(String data, SecretKey key) throws GeneralSecurityException {
		byte[] iv = new byte[IV_LENGTH];
		RANDOM.nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
		byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
		byte[] out = ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
		return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
	}

	/**
	 * The text {@link #encrypt} made with this key; throws when the text was not made so.
	 */
	public static String decrypt(String data, SecretKey key) throws GeneralSecurityException {
		byte[] in = Base64.getUrlDecoder().decode(data);
		if (in.length <= IV_LENGTH) {
			throw new GeneralSecurityException("not an encrypted text");
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
		return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
	}
}
