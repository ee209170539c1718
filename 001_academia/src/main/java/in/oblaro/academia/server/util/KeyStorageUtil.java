package in.oblaro.academia.server.util;

import in.oblaro.academia.server.config.CommonPropertiesLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * KEY_FILE_PATH is read once, when the class loads. A missing property makes every key operation
 * fail.
 */
public class KeyStorageUtil {
	// Store securely in a file

	private static final String KEY_FILE_PATH = CommonPropertiesLoader.getInstance().getProperty("private.key.location");

	// Generate AES Key
	public static SecretKey generateKey() throws Exception {
		KeyGenerator keyGen = KeyGenerator.getInstance("AES");
		// A 256-bit key is 32 bytes, and that is the length written to and expected from the key
		// file.
		keyGen.init(256); // 256-bit key
		return keyGen.generateKey();
	}

	// Save Key to File
	public static void saveKey(SecretKey secretKey) throws IOException {
		// The raw key bytes are written with no header or encoding, so the file holds exactly the
		// key.
		byte[] keyBytes = secretKey.getEncoded();
		File keyFile = new File(KEY_FILE_PATH);
		File parentDir = keyFile.getParentFile();

		// Ensure parent directory exists
		if (parentDir != null && !parentDir.exists()) {
			parentDir.mkdirs();
		}
		try (FileOutputStream fos = new FileOutputStream(keyFile)) {
			fos.write(keyBytes);
		}
	}

	// Load Key from File
	public static SecretKey loadKey() throws Exception {
		// Check if the key file exists
		File keyFile = new File(KEY_FILE_PATH);
		// The first load creates and stores a new key. Deleting the file makes the next load
		// produce a different key.
		if (!keyFile.exists()) {
			// Generate a new key and save it
			SecretKey secretKey = generateKey();
			saveKey(secretKey);
		}

		// Load the key from the file
		byte[] keyBytes = Files.readAllBytes(new File(KEY_FILE_PATH).toPath());
		// The file bytes are used as is. An empty file makes SecretKeySpec throw
		// IllegalArgumentException.
		return new SecretKeySpec(keyBytes, "AES");
	}
}
