package in.oblaro.academia.server.util;

import in.oblaro.academia.server.config.CommonPropertiesLoader;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * RSA for what the clients send encrypted (passwords, request nonces) and for the ids and paths the
 * server puts in links. The server's key pair is kept in two files named in common.properties
 * ({@code rsa.private.key.location}: PKCS#8, {@code rsa.public.key.location}: X.509, both raw DER);
 * the first use creates them when they are absent, as KeyStorageUtil does for the AES key. The
 * clients encrypt with the public key; the encrypted text travels as standard Base64.
 * A nonce may instead be encrypted with the public key of the caller's token (OAuth2TokenEnhancer,
 * "nonsec"): {@link #decryptNonce} takes the private half of that pair.
 */
public final class RSAAlgorithmUtil {

	private static final Logger LOG = LogManager.getLogger(RSAAlgorithmUtil.class);

	private static final String ALGORITHM = "RSA";
	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	private static final int KEY_SIZE = 2048;

	private static volatile KeyPair keyPair;

	private RSAAlgorithmUtil() {
	}

	/**
	 * The data encrypted with the server's public key, as the bytes of its Base64 text.
	 */
	public static byte[] encrypt(String data) throws InvalidKeyException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException, NoSuchAlgorithmException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, serverKeyPair().getPublic());
		byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encode(encrypted);
	}

	/**
	 * {@link #encrypt} as text.
	 */
	public static String encryptReturn(String data) throws InvalidKeyException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, NoSuchAlgorithmException {
		return new String(encrypt(data), StandardCharsets.US_ASCII);
	}

	/**
	 * The text that the Base64 bytes hold, encrypted with the server's public key; null (and a
	 * warning) when they cannot be decrypted with the server's private key.
	 */
	public static String decrypt(byte[] data) {
		try {
			return decrypt(Base64.getMimeDecoder().decode(data), serverKeyPair().getPrivate());
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			LOG.warn("Cannot decrypt the data with the server key: " + e.getMessage());
			return null;
		}
	}

	/**
	 * The nonce (Base64 text) decrypted with a token's private key (Base64 of its PKCS#8 form).
	 */
	public static String decryptNonce(String nonce, String privateKeyBase64) throws GeneralSecurityException {
		PrivateKey privateKey = KeyFactory.getInstance(ALGORITHM)
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKeyBase64)));
		return decrypt(Base64.getMimeDecoder().decode(nonce), privateKey);
	}

	/**
	 * The Base64 text of {@link #encrypt} made safe for a URL query ("+", "/" and "=" escaped).
	 */
	public static String byteArrayToURLString(byte[] data) {
		try {
			return URLEncoder.encode(new String(data, StandardCharsets.US_ASCII), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decrypt(byte[] encrypted, PrivateKey privateKey) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
	}

	private static KeyPair serverKeyPair() throws NoSuchAlgorithmException, InvalidKeySpecException {
		if (keyPair == null) {
			synchronized (RSAAlgorithmUtil.class) {
				if (keyPair == null) {
					keyPair = loadOrCreateKeyPair();
				}
			}
		}
		return keyPair;
	}

	private static KeyPair loadOrCreateKeyPair() throws NoSuchAlgorithmException, InvalidKeySpecException {
		CommonPropertiesLoader properties = CommonPropertiesLoader.getInstance();
		String privateKeyLocation = properties.getProperty("rsa.private.key.location");
		String publicKeyLocation = properties.getProperty("rsa.public.key.location");
		if (privateKeyLocation == null || publicKeyLocation == null) {
			throw new IllegalStateException(
					"common.properties names no rsa.private.key.location / rsa.public.key.location");
		}
		File privateKeyFile = new File(privateKeyLocation);
		File publicKeyFile = new File(publicKeyLocation);
		try {
			if (!privateKeyFile.exists() || !publicKeyFile.exists()) {
				KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM);
				generator.initialize(KEY_SIZE);
				KeyPair created = generator.generateKeyPair();
				write(privateKeyFile, created.getPrivate().getEncoded());
				write(publicKeyFile, created.getPublic().getEncoded());
				LOG.info("Created the server's RSA key pair: " + privateKeyFile + ", " + publicKeyFile);
				return created;
			}
			KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
			PrivateKey privateKey = keyFactory
					.generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(privateKeyFile.toPath())));
			PublicKey publicKey = keyFactory
					.generatePublic(new X509EncodedKeySpec(Files.readAllBytes(publicKeyFile.toPath())));
			return new KeyPair(publicKey, privateKey);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read or write the server's RSA key pair", e);
		}
	}

	private static void write(File file, byte[] bytes) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		Files.write(file.toPath(), bytes);
	}
}
