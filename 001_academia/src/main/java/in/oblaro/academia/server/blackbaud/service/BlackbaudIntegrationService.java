/*
 * Contract for the daily sync job: read the stored OAuth details, build a journal batch for one
 * date, and post it using an access token.
 */
package in.oblaro.academia.server.blackbaud.service;

import in.oblaro.academia.server.entity.ClientOauthDetails;
import in.oblaro.academia.server.model.BlackbaudJournalModel;

import java.util.Date;

public interface BlackbaudIntegrationService {

    public ClientOauthDetails fetchOauthDetails();

    public BlackbaudJournalModel fetchDataForBlackBaud(Date date);

    public void generatAndPushToEdgeNXT(String accessToken);

}
