package in.oblaro.academia.server.util;

import in.oblaro.academia.server.config.LimeSurveyIntegrationProperties;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Base64;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * LimeSurveyDbUtil for updating the one_time_pw field in the lime_users table.
 * This class provides methods to establish a database connection and update the one_time_pw field.
 */
@Component
public class LimeSurveyDbUtil {
    
    private final LimeSurveyIntegrationProperties limeSurveyIntegrationProperties;


    @Autowired
    public LimeSurveyDbUtil(LimeSurveyIntegrationProperties limeSurveyIntegrationProperties) {
        this.limeSurveyIntegrationProperties = limeSurveyIntegrationProperties;
    }

    /**
     * Only the row whose users_name is 'admin' is changed. If that row is absent, the update
     * affects zero rows and no error is raised.
     */
    private static final String UPDATE_QUERY = "UPDATE lime_users SET one_time_pw = ? where users_name = 'admin'";

    /**
     * Main method to test the update of the one_time_pw field.
     *
     * @param args command line arguments
     */
    public static void main(String[] args) {
        // Built outside Spring, so the connection settings come from whatever a new
        // LimeSurveyIntegrationProperties holds by default.
        LimeSurveyDbUtil updater = new LimeSurveyDbUtil(new LimeSurveyIntegrationProperties());
        try {
        	String otp = generateRandomSha256String();
            updater.updateOneTimePassword(otp);
        } catch (SQLException e) {
            System.err.println("Failed to update one_time_pw: " + e.getMessage());
        }
    }

    /**
     * Establishes a connection to the database.
     *
     * @return a database connection
     * @throws SQLException if a database access error occurs
     */
    private Connection getConnection() throws SQLException  {
    	
    	String dbUrl = limeSurveyIntegrationProperties.getDbUrl();
    	String dbUsername = limeSurveyIntegrationProperties.getDbUsername();
    	String dbPassword = limeSurveyIntegrationProperties.getDbPassword();
    	
        return DriverManager.getConnection(limeSurveyIntegrationProperties.getDbUrl(), limeSurveyIntegrationProperties.getDbUsername(), limeSurveyIntegrationProperties.getDbPassword());
    }

    /**
     * Updates the one_time_pw field in the lime_users table.
     *
     * @param newPassword the new one-time password
     * @throws SQLException if a database access error occurs
     */
    public void updateOneTimePassword(String newPassword) throws SQLException {
        // A new connection is opened for each update, and try-with-resources closes both the
        // statement and the connection.
        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement(UPDATE_QUERY)) {

            statement.setString(1, newPassword);

            // A count of zero is reported but not treated as an error.
            int rowsAffected = statement.executeUpdate();
            System.out.println("Rows updated: " + rowsAffected);
        }catch (SQLException e) {
            System.err.println("Database update error: " + e.getMessage());
            throw e;
        }
    }
    
    /**
     * Returns 64 lowercase hex characters: the SHA-256 of a 22-character URL-safe string made from
     * 16 random bytes.
     */
    public static String generateRandomSha256String() {
        try {
            // Step 2: Generate a random string
            String randomString = generateRandomString(16); // from 16 random bytes

            // Step 3: Create SHA-256 MessageDigest instance
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            // Step 4: Get hash bytes
            byte[] hash = md.digest(randomString.getBytes());

            // Step 5: Convert byte array into hex representation
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0 to 255. For example, byte -1
                // gives "ff" instead of "ffffffff".
                String hex = Integer.toHexString(0xff & b);
                // Pads single digits so each byte takes two characters. For example, 0x0a gives
                // "0a".
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when SHA-256 is unavailable. In that case every call returns this same
        // fixed string.
        return "CHANGE_ME_FALLBACK_PASSWORD";
    }

    private static String generateRandomString(int length) {
        SecureRandom random = new SecureRandom();
        byte[] randomBytes = new byte[length];
        random.nextBytes(randomBytes);
        // URL-safe Base64 without padding gives only ASCII characters, so getBytes produces the
        // same bytes under any default charset.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes);
    }
}
