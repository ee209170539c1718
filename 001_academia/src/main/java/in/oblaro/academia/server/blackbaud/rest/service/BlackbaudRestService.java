/*
 * Contract for the two HTTP calls the sync job makes: refreshing a token and posting a journal
 * batch.
 */
package in.oblaro.academia.server.blackbaud.rest.service;

public interface BlackbaudRestService {

    public String[] getAccessTokenByRefreshToken(String refreshToken);

    public Boolean postJournalEntryBatches(String jsonString, String accessToken);

}
