package in.oblaro.academia.server.powerbi;

import com.microsoft.aad.adal4j.AuthenticationContext;
import com.microsoft.aad.adal4j.AuthenticationResult;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Fetches a Power BI access token through ADAL4J with a username and password, and keeps it in a
 * static field that every instance shares.
 */
public class PowerBIAccessToken {
	private static final Logger LOGGER = LogManager.getLogger(PowerBIAccessToken.class);
	private static final String DEFAULT_AUTHORITY = "https://login.microsoftonline.com/common/oauth2/authorize";
	private static final String DEFAULT_POWER_BI_RESOURCE_ID = "https://analysis.windows.net/powerbi/api";
	private String authority = DEFAULT_AUTHORITY;
	private String powerBiResourceId = DEFAULT_POWER_BI_RESOURCE_ID;
	private String nativeClientId;
	private String tenant;
	private String username;
	private String password;
	private ExecutorService executor;

	public PowerBIAccessToken(String nativeClientId, String tenant, String username, String password) {
		// With no executor given, each instance gets its own single-thread executor for the token
		// request.
		this(nativeClientId, tenant, username, password, Executors.newSingleThreadExecutor());
	}

	/*
	 * Constructor that can handle pre-setting all params as well as taking in an
	 * outside authentication executor to use during authentication.
	 */
	public PowerBIAccessToken(String nativeClientId, String tenant, String username, String password,
			ExecutorService executor) {
		this.nativeClientId = nativeClientId;
		this.tenant = tenant;
		this.username = username;
		this.password = password;
		this.executor = executor;
	}

	/** The Azure AD authority the token is asked of (the powerbi.authority setting). */
	public void setAuthority(String authority) {
		this.authority = authority;
	}

	private static ReadWriteLock tokenLock = new ReentrantReadWriteLock();
	private static String cachedToken;
	/**
	 * Cache lifetime in seconds. 1300 s is about 21.7 minutes before a new token is requested.
	 */
	private static final int EXPIRATION_DURATION = 1300;
	/**
	 * Reset to System.nanoTime() each time a token request is sent.
	 */
	private static long activated_time = Long.MAX_VALUE;

	/**
	 * Authenticates against AAD and returns the access token response
	 * 
	 * @return The access token response
	 */
	public String authenticate() {
		try {
			tokenLock.readLock().lock();

			// A null cache means no token has been fetched yet or the last request returned null,
			// so a request is made.
			if (cachedToken == null) {
				try {
					// The read lock is released before the write lock is taken, because a
					// ReentrantReadWriteLock cannot upgrade a held read lock.
					tokenLock.readLock().unlock();
					tokenLock.writeLock().lock();

					cachedToken = _authenticate();

					// Taking the read lock before the write lock is released downgrades the lock,
					// so the outer finally still holds a read lock to release.
					tokenLock.readLock().lock();
				} finally {

					tokenLock.writeLock().unlock();
				}
			} else if (checkExpiration()) {
				try {
					tokenLock.readLock().unlock();
					tokenLock.writeLock().lock();

					if (checkExpiration()) {
						cachedToken = _authenticate();
					}

					tokenLock.readLock().lock();
				} finally {
					tokenLock.writeLock().unlock();
				}
			}
		} finally {
			try {
				tokenLock.readLock().unlock();
			} catch (IllegalMonitorStateException e) {
				// Ignore because it's fine, lock should have been released.
			}
		}

		return cachedToken;
	}

	private String _authenticate() {
		try {
			AuthenticationContext authenticationContext = new AuthenticationContext(authority, true, executor);

			// The principal sent to AAD is built as username + "@" + tenant.
			return getAccessToken(authenticationContext, powerBiResourceId, nativeClientId,
					username + "@" + tenant, password);

		}

		catch (ExecutionException | InterruptedException | IOException e) {
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			LOGGER.error("Power BI access token request failed", e);
		}

		// Any checked exception from the request is logged here, and the method returns null.
		return null;
	}

	/**
	 * Gets access token for the PowerBI resource
	 *
	 * @param authenticationContext
	 * @param resourceId
	 * @param clientId
	 * @param username
	 * @param password
	 *
	 * @return the access token string
	 */
	private String getAccessToken(AuthenticationContext authenticationContext, String resourceId, String clientId,
			String username, String password) throws ExecutionException, InterruptedException {

		Future<AuthenticationResult> g = authenticationContext.acquireToken(resourceId, clientId, username, password,
				null);
		// The time is recorded when the request is sent, before the result arrives, so expiry
		// counts from sending.
		activated_time = System.nanoTime();

		// get() blocks until the executor finishes the token request.
		return g.get().getAccessToken();

	}

	private boolean checkExpiration() {

		// Converts nanoseconds to milliseconds for comparison with EXPIRATION_DURATION * 1000,
		// which is 1,300,000 ms.
		long activeFor = (System.nanoTime() - activated_time) / 1000000;
		if (activeFor >= EXPIRATION_DURATION * 1000) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns the static cache with no lock and no expiry check. It is null until a token has been
	 * stored.
	 */
	public String getCachedToken() {
		return cachedToken;
	}

}
